/*
 * On-screen text kept as public static, non-final strings, so any code can read them or reassign
 * them at runtime. Many are fragments meant to be joined with numbers or names, which is why some
 * carry leading or trailing spaces. describeCollection builds a sentence from a cash amount, an XP
 * amount and a duration formatted by TimeFormatter.
 */
package com.zenlenix.sig.engine.support;

/**
 * This class contains string values which are displayed on the screen
 */
public class UiMessages {
	public static String GAME_TITLE = "Mafia Empire";
	
	/**
	 * The spaces on both sides separate the label from the numbers it is joined to.
	 */
	public static String COINS_LABEL = " Coins ";
	
	public static String LOADING_FRIEND_EMPIRE = "Loading friend's empire";
	public static String RATED_FRIEND_SUCCESS = " You have successfully rated friend's Empire ";
	public static String LOADING_OWN_EMPIRE = "Loading your empire";
	/**
	 * Ends with a space so the caller can append the price directly.
	 */
	public static String UNLOCK_NURSERY = "Unlock nursery for ";
	public static String GROW_EGG_CONFIRM = "Are you sure you want to grow your egg for ";
	/**
	 * The caller appends the invalid id after the trailing space.
	 */
	public static String INVALID_ANIMATION_ERROR = "Exception occured - invalid animation Id ";
	public static String SYNC_FAILED = "Sync failed. Check your internet connection and try again";
	public static String SESSION_DISCARDED = "An error has occured, your last game session discarded";
	public static String CONNECTION_ERROR = "Cannot connect to server, check if internet is avaiable and retry";
	public static String INVALID_RESPONSE = "Server response is invalid";
	public static String DATA_LOAD_ERROR = "There is some problem while loading data from the server";
	public static String EMPIRE_LOAD_ERROR = "There is some problem while loading empire";
	public static String LEVEL_UP_FAILED = "Level up call failed, cannot connect to server";
	/**
	 * The percentage, duration and coin cost are fixed in the text and are not derived from any
	 * value, so they must be changed by hand together with the actual boost rules.
	 */
	public static String BUY_BOOST_CONFIRM = "Are you sure you want to buy 20% boost for 4 hours spending 15 coins";
	public static String NOT_ENOUGH_POPULATION = "You donot have enough population to perform this action, Please increase your population by building houses.";
	public static String NOT_ENOUGH_CASH = "You have not enough cash to perform this action";
	public static String NOT_ENOUGH_COINS = "You have not enough coins to perform this action";
	public static String SELECT_TO_MOVE = "Select and drag a building to move";
	public static String SELECT_TO_SELL = "Select building to sell";
	public static String SOLD_SUCCESS = "Object sold successfully";
	public static String CASH_FROM = "Cash from";
	public static String CASH_IN_ASSETS = "Cash in your assets";
	public static String COINS_IN_ASSETS = " coins in your assets";
	
	/**First time instructions and tutorials**/
	public static String WELCOME_TEXT = " Welcome to Mafia Empire! \nYou own a private territory that you \ncan use for all illegal activities. \nBuild businesses, weapon factories \nand decorate your empire. You \ncollect protection money from \nbusinesses and invest money in \nbuilding weapons. Launch attack \non other empires and become the \ninvincible Mafia Empire.";
	/**
	 * The \n breaks set the line wrapping by hand and are never recomputed, so edited text needs
	 * its breaks placed again.
	 */
	public static String BUSINESS_TUTORIAL = " Launch an illegal business by \nplacing the building in your empire\n. You collect protection money \nfrom businesses.";
	public static String FACTORY_TUTORIAL = "Build weapon factory by placing \nfactory in your empire. \nThis helps in building weapons.";
	public static String WEAPON_ORDER_TUTORIAL = "Place a weapon order in your \nfactory to produce desired weapons.";
	public static String PROTECTION_DUE_TUTORIAL = "Protection money is due on \nthe business. Collect protection \nmoney now!";
	public static String ORDER_READY_TEXT = "Your order is ready. Collect \nyour order immediately!";
	public static String ATTACK_TUTORIAL = "Launch attack on other empires \nand win reputation points and \nenhance your level";
	public static String TRAINING_DONE = "Great, You have finished \ntraining. \nNow start playing";
	
	public static String WITHDRAW_LIMIT_ERROR = "You cannot withdraw amount more than you have in your account!";
	public static String DEPOSIT_LIMIT_ERROR = "Cannot deposit cash more than in your hands! ";
	public static String POSITION_ADJUST_ERROR = "Please adjust position of the object on map so you can place it properly";
	/**
	 * There is no trailing space or punctuation, so the caller must add a separator before the
	 * game name.
	 */
	public static String JOIN_MESSAGE = "Join me on Mafia Empire for Android. My game name is";
	/**
	 * Currently identical to JOIN_MESSAGE, so either can be changed without affecting the other.
	 */
	public static String JOIN_MESSAGE_ALT = "Join me on Mafia Empire for Android. My game name is";
	public static String MAP_LOAD_ERROR = "Cannot load complete map. Please, update you  application";
	/**
	 * The singular and plural forms are padded with spaces so they can sit between numbers and
	 * other words.
	 */
	public static String BUSINESS_WORD = " business ";
	public static String BUSINESSES_WORD = " businesses ";
	/**
	 * Showing collection Message
	 * @param cash cash collected each time
	 * @param xp XP gained each time
	 * @param interval collection interval
	 * @return the collection message
	 */
	public static String describeCollection( int cash,int xp,int interval){
			
			// For example, describeCollection(100, 5, t) gives "Collect 100 cash and 5 XP after
			// every " + TimeFormatter.formatDuration(t) + " ." with a space before the final
			// period.
			return "Collect "+cash+" cash and "+xp+" XP after every "+TimeFormatter.formatDuration(interval)+" .";
			
		
	}
}
