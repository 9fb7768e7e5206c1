/*
 * Shows a paged popup of news or messages. Rows come from a MessageDao into allMessages, one page
 * of pageSize is copied into visibleItems, and the MissionScrollView listAdapter asks createNode
 * for each row. The tab, paging and row-button classes change its package fields directly. Each
 * refresh follows one order: requestRefresh posts a RefreshTask that clears the adapter,
 * visibleItems is refilled, waitForRefresh spins until refreshDone is set, and populate then
 * rebuilds the rows. The camera zoom is forced to 1 while the popup is open and restored in hide.
 */
package com.zenlenix.sig.empirewar.views;

import android.app.ProgressDialog;
import android.util.DisplayMetrics;
import android.view.Display;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.database.MessageDao;
import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ListPanel;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.constants.Tunables;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class NewsInboxView extends MissionPopup implements MapNodeFactory{

	private TextureRegion menuLeftRegion;
	/**
	 * touchDownY, touchUpY and swipePending are written by MessageEntrySprite to tell a tap from a
	 * scroll.
	 */
	public float touchDownY =0;
	public float touchUpY =0;
	public boolean swipePending = false;
	AnimatedSprite newsTab, messagesTab;
	int newsTabMode = 1;
	int messageTabMode = 2;
	int tabMode = 1;
	/**
	 * Index in allMessages where the next forward page starts.
	 */
	int pageOffset = 0;
	/**
	 * Total reported by the loader, read only when a new MessageDao is made. It decreases by one
	 * per removal and decides whether the paging buttons, the placeholder row and the row buttons
	 * appear.
	 */
	private int messageCount = 0;
	int pageSize = 10;
	/**
	 * Volatile, so that the write made by RefreshTask is seen by the loop in waitForRefresh.
	 */
	volatile boolean refreshDone = false;
	/**
	 * Set when a forward load adds fewer than 9 rows, which leaves pageOffset at the start of that
	 * last page.
	 */
	boolean endReached = false;
	
	private Sprite nextButton,previousButton;
	private Entity container;
	private int itemOffsetY = 39;
	private  float savedZoom2 = 1.0f;
	public  MissionScrollView listAdapter;
	private ListPanel messageList;
	private TiledTextureRegion newsTabRegion;
	private TiledTextureRegion messageTabRegion;
	public ArrayList<Object> visibleItems = new ArrayList<Object>();
	public ArrayList<Object> allMessages = new ArrayList<Object>();
	private List<SIGMessagesDTO> fetchedMessages=new ArrayList<SIGMessagesDTO>();
	/**
	 * Null means the current tab has no loader yet. The fetch methods then make one, fixing its
	 * type and messageCount.
	 */
	MessageDao messageLoader;
	public ArrayList<Object> extraItems = new ArrayList<Object>();
	public NewsInboxView(SIGMainGameActivity activity, MissionPopup parent,List<SIGMessagesDTO> fetchedMessages, List<SIGMessagesDTO> extraItems) {
		super(activity,parent);
		// Saved so that hide can restore the zoom the map had before the popup opened.
		savedZoom2 = this.activity.getZoomCamera().getZoomFactor();
		this.activity.getZoomCamera().setZoomFactor(1.0f);
		initialize();
	}

	private void initialize(){
		// Loading runs before buildLayout so that messageCount is known when deciding whether to
		// attach the paging buttons.
		loadNextPage();
		onReady();
		buildLayout();
		
	}
	@Override
	public void detachChildren() {
		super.detachChildren();
		resetView();
	}
	
	public void onReady() {		
		
	}
	
	public void buildLayout(){
		loadTextures();
		activity.getZoomCamera().setCenter(200f, 1560f);
		container = new Entity();
		// Centres the list background horizontally within the panel.
		float panelX = getPanel().getX() + (getPanel().getWidth() - ((ResourceLoadScreen)activity.getHudController()).panel1Bg.getWidth())/2f;
		float panelY = getPanel().getY();
		
		// Despite its name, this is the background's Y, which puts its bottom 20 units above the
		// panel's bottom.
		float panelHeight = getPanel().getHeight() - ((ResourceLoadScreen)activity.getHudController()).panel1Bg.getHeight() + panelY -20;
		Sprite petSprite = new Sprite(panelX, panelHeight, ((ResourceLoadScreen)activity.getHudController()).panel1Bg);
		
		showLabel("DAILY NEWS");
		listAdapter = new MissionScrollView((EWMain) activity, this);
		
		Display d = activity.getWindowManager().getDefaultDisplay(); 
		float width = d.getWidth();
		float height = d.getHeight();
		
		final DisplayMetrics metrics = new DisplayMetrics();
	     activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Ratio of the metrics height to the display height, used to scale the list height.
		float nativeRatio = (float)metrics.heightPixels/height ;
		
		
		float tabX = getPanel().getWidth()*0.1f;
		float tabY =(getPanel().getHeight()*.05f);
		newsTab = new NewsTabButton(this, tabX, tabY, newsTabRegion);
		newsTab.stopAnimation(1);
		container.attachChild(newsTab);
		registerAndAddTouchArea(newsTab);
		
		tabX = getPanel().getWidth()*0.24f;
		tabY = getPanel().getHeight()*.05f;
		messagesTab = new MessagesTabButton(this, tabX, tabY, messageTabRegion);
		messagesTab.stopAnimation(0);
		container.attachChild(messagesTab);
		registerAndAddTouchArea(messagesTab);
		
		float x = (int) ((int)activity.getZoomCamera().getCenterX() - 300.07504f);
		float str = 0.54f;
		int h;
		int mara;
		int i = activity.getResources().getDisplayMetrics().densityDpi;
		// Screen density chooses the list height mara and its Y h, where h lies below the camera's
		// maximum Y by the centre plus a fraction of the screen width. For example, a
		// medium-density display 800 high with a ratio of 1 gives mara = (int)(800*0.54) = 432,
		// and h uses 0.22 because the height is over 700.
		switch (i) {
		case DisplayMetrics.DENSITY_LOW: //120
			mara = (int) ( height*str*nativeRatio);
			h = (int) (activity.getZoomCamera().getMaxY() - ((int)activity.getZoomCamera().getCenterY()+ ScreenScale.screenWidth*.39f));
			break;
		case DisplayMetrics.DENSITY_MEDIUM: //160
			mara = (int) ( height*str*nativeRatio);
			if(height >700){
				h = (int) (activity.getZoomCamera().getMaxY() - ((int)activity.getZoomCamera().getCenterY()+ ScreenScale.screenWidth*.22f));
			}
			else {
				h = (int) (activity.getZoomCamera().getMaxY() - ((int)activity.getZoomCamera().getCenterY()+ ScreenScale.screenWidth*.39f));
			}
		
			break;
		case DisplayMetrics.DENSITY_HIGH://240
			mara = (int) ( height*.57f*nativeRatio);
			h = (int) (activity.getZoomCamera().getMaxY() - ((int)activity.getZoomCamera().getCenterY()+ ScreenScale.screenWidth*.33f));
	
			break;
		case DisplayMetrics.DENSITY_XHIGH://320
			mara = (int) ( height*.6f*nativeRatio);
			h = (int) (activity.getZoomCamera().getMaxY() - ((int)activity.getZoomCamera().getCenterY()+ ScreenScale.screenWidth*.31f));
			
			break;
		default:
			mara = (int) (height*.58f*nativeRatio);
			h = (int) (activity.getZoomCamera().getMaxY() - ((int)activity.getZoomCamera().getCenterY()+ ScreenScale.screenWidth*.33f));
			break;
		}
		
		messageList =new ListPanel((int) x, h,(int) width *2, (int) mara);
		messageList.attachChild(listAdapter);
		petSprite.attachChild(messageList);
		container.attachChild(petSprite);
		
		float btnX = getPanel().getWidth()*.83f;
		float btnY = getPanel().getHeight()/2 - menuLeftRegion.getHeight()/2 + itemOffsetY;
		
		nextButton = new NextPageButton(this,  btnX, btnY, menuLeftRegion);
		nextButton.setFlippedHorizontal(true);
		
		
		btnX = getPanel().getWidth()*.1f; 
		btnY = getPanel().getHeight()/2 - menuLeftRegion.getHeight()/2 + itemOffsetY;
		// Both buttons are built even when not attached, because hideNavButtons later refers to
		// them.
		previousButton = new PreviousPageButton(this, btnX, btnY, menuLeftRegion.clone());
		
		
		// Paging appears only when there are more than 10 messages, which matches hideNavButtons
		// removing it at 10 or fewer.
		if(messageCount > 10 ){
			container.attachChild(nextButton);
			registerAndAddTouchArea(nextButton);	
		
			container.attachChild(previousButton);
			registerAndAddTouchArea(previousButton);	
		}
		
		this.attachChild(container);
	}
	public void resetView(){
		Tunables.scaleA =0.0f;
		Tunables.scaleC =0.0f;
		listAdapter.unbindTouch();
		visibleItems.clear();
	}
	public void requestRefresh() {
		// Only posts the task. Callers must call waitForRefresh before populate so that the clear
		// runs first.
		activity.getEngine().runOnUpdateThread(new RefreshTask(this));
	}
	 
	 
	

	@Override
	public ArrayList<Object> getNodes() {
		// Returns the live visibleItems list, which the paging code refills in place.
		return getVisibleItems();

	}
	
	/**
	 * Refetches the current tab and appends rows while allMessages holds fewer than messageCount,
	 * skipping a row whose id equals the last one stored. Once allMessages is full, later fetches
	 * add nothing. It then appends the next page to visibleItems.
	 */
	final void loadNextPage(){ 
		if(tabMode == newsTabMode){
			fetchedMessages = fetchNewsList();
		}
		else if (tabMode == messageTabMode){
			fetchedMessages = fetchMessageList();
			
		}
		for (int j=0; j < fetchedMessages.size() ; j++){
			if(allMessages.size() < messageCount){
				if(allMessages.size() ==0){
			allMessages.add(fetchedMessages.get(j));
				}
				else if (fetchedMessages.get(j).getId() !=((SIGMessagesDTO)allMessages.get(allMessages.size()-1)).getId()){
				allMessages.add(fetchedMessages.get(j));
				}
			}
		}
		// Counts successful adds, starting from 1.
		int i =1;
		
		int j;
		for(j =pageOffset; j<pageSize+pageOffset; j++){
			// Indices past the end throw and are skipped, so a short last page just yields fewer
			// rows.
			try{
				visibleItems.add(allMessages.get(j));	
				i++;
			}
			catch(Exception e){
				
			}
		}
		// With 23 messages and pageOffset 20, only 3 rows are added, so i = 4 < 10; endReached is
		// set and pageOffset stays 20. A full page gives i = 11 and moves pageOffset from 20 to
		// 30.
		if (i >= pageSize)
		pageOffset =j ; 
		else{
			endReached = true;
		}
		// An empty inbox gets one placeholder row. Because messageCount is 0, createNode gives it
		// no button.
		if(messageCount ==0){
				SIGMessagesDTO msg = new SIGMessagesDTO();
				msg.setMessage("You have no message in your inbox");
				msg.setName("Empire War");
				msg.setNewsType(1);
				visibleItems.add(msg);
		}
		
	}
	
/**
 * After the end was reached, pageOffset still marks the start of the short page, so the page
 * before it is [pageOffset-pageSize, pageOffset). Otherwise pageOffset is already past the shown
 * page, so it steps back two pages and leaves pageOffset at the end of the page shown. For
 * example, with pageOffset 30 after showing 20..29, it shows 10..19 and sets pageOffset to 20.
 * Negative indices throw and are skipped.
 */
final void loadPreviousPage(){
		
		if (endReached ){
			for(int j =pageOffset -pageSize; j<pageOffset; j++){
				try{
					visibleItems.add(allMessages.get(j));	
				}
				catch(Exception e){
					
				}
			}
		endReached = false;
		
		}
		else {
			int j;
			for(j =pageOffset -pageSize*2; j<pageOffset-pageSize; j++){
				try{
					visibleItems.add(allMessages.get(j));	
				}
				catch(Exception e){
					
				}
			}	
		pageOffset =j ; 
		}
		
	}	
	private ArrayList<Object> getVisibleItems() {
		return visibleItems;
	}
	
	
		boolean isBeyondBottom(float y){
			// The threshold is the background's Y as set in buildLayout, shifted by a fixed 1375.
			float panelbottom  = (getPanel().getY()+getPanel().getHeight() -     ((ResourceLoadScreen)activity.getHudController()).panel1Bg.getHeight()-20  +      //window inner y
			   1375);
				if(y >= panelbottom )
					return true;				
				return false;
			}
			
	@Override
	public Entity createNode(Object item, int i,int posY) {
				Sprite itemSprite;
				int posX =50;
				int posy= posY;
				itemSprite = new Sprite(posX,posy,((ResourceLoadScreen)activity.getHudController()).itemBg);				
				
				SIGMessagesDTO msg = (SIGMessagesDTO) item;
				// The stored time is in milliseconds, so it is divided by 1000 before formatting.
				String timeText = TimeFormatter.formatDuration(msg.getTime()/1000) + " ago";
				ChangeableText txtItem = new ChangeableText(itemSprite.getWidth()*.04f, itemSprite.getHeight()*.07f,((FontLoader)activity.getDataController()).brownFont, timeText, timeText.length());
				// A time of 0 leaves the row without a time label.
				if(msg.getTime()!=0)
					itemSprite.attachChild(txtItem);
				
				String messg = msg.getMessage();
				// Text longer than 97 characters is cut to its first 90 plus "...", then wrapped
				// at 40 characters.
				if(messg.length()>(3*32)+1){
					messg = messg.substring(0,(3*32)-6) + "...";				
				}
				messg = EWUtils.wrapText(messg,40);
				txtItem = new ChangeableText(itemSprite.getWidth()*.05f, itemSprite.getHeight()*.33f,((FontLoader)activity.getDataController()).brownFont, messg, messg.length());
				txtItem.setScale(.9f);
				itemSprite.attachChild(txtItem);
				
				AnimatedSprite b2;
		 
				float x = .77f, y=.3f;
				b2 = new MessageEntrySprite(this, x*itemSprite.getWidth(), y*itemSprite.getHeight() , ((ResourceLoadScreen)activity.getHudController()).btnAnimated.clone(),msg);					
				b2.stopAnimation(0);
				 
			String  buttontxt= "DELETE";
				if(msg.getNewsType() == 6 ||  msg.getNewsType()== 5 ){
					buttontxt = "\tFIGHT";
				}
				else if (msg.getNewsType()== 7){
					buttontxt = "VISIT ";
				}
				ChangeableText b2txt = new ChangeableText(b2.getWidth()*.2f, b2.getHeight()*.1f, ((FontLoader)activity.getDataController()).creamFont, buttontxt, buttontxt.length());					
				
				  
				b2txt.setPosition((b2.getWidth()/2 - b2txt.getWidth()/2) , (b2.getHeight()/2 - b2txt.getHeight()/2) );				
				
				b2.attachChild(b2txt);					
				// With messageCount 0 the button is neither attached nor touchable.
				if(messageCount > 0){
					registerAndAddTouchArea(b2);
					itemSprite.attachChild(b2);
				}
				return itemSprite;
				
	}
	/**
	 * Deletes the row from storage, posts the clear and hides paging if 10 or fewer rows remain.
	 * It then drops the row from both lists and waits for the clear before repopulating. Any
	 * exception is logged.
	 */
	void removeMessage(SIGMessagesDTO msg){ 
		try{
		messageLoader.deleteById(activity, msg.getId());
		requestRefresh();
		hideNavButtons();
		removeMessageById(msg.getId());
		waitForRefresh();
		listAdapter.populate();
		}
		catch(Exception e){
			Logger.logException(e);
		}
		
		
	}
	private void hideNavButtons(){			
		
			if(messageLoader != null && messageLoader.countMessages() <= 10){
					nextButton.setVisible(false);
					previousButton.setVisible(false);
					unregisterAndRemoveTouchArea(nextButton);
					unregisterAndRemoveTouchArea(previousButton);
				
				
			}
		}
	
	@Override
	public void hide() {
		super.hide();

		activity.getZoomCamera().setZoomFactor(savedZoom2);
	}
	/**
	 * Removes the first match from each list. messageCount is decreased even if no row matches.
	 */
	private void removeMessageById(int id){
			for (int i =0; i< visibleItems.size();i++){
				if (((SIGMessagesDTO)visibleItems.get(i)).getId() == id){
					visibleItems.remove(i);
					break;
				}
			}
			
			for (int i =0; i< allMessages.size();i++){
				if (((SIGMessagesDTO)allMessages.get(i)).getId() == id){
					allMessages.remove(i);
					break;
				}
			}
			
			
			messageCount--;
			
			
			
	}
	 
	/**
	 * The id is passed to SyncThread, which hands it to setLoadedJob.
	 */
	public void startSync( int user_id){
		
		activity.showSplash();
		ProgressDialog progressDialog = Dialogs.showLoadingDialog(activity, UiMessages.LOADING_FRIEND_EMPIRE);
		new SyncThread(this, user_id, progressDialog).start();
	}
	

	
	private List<SIGMessagesDTO> fetchMessageList() {
		
	    // The loader's type and messageCount are set only when the loader is first made after a
	    // reset; later calls just reload.
	    List<SIGMessagesDTO> messages=null;	  
		if(messageLoader != null)
		{	
			messages = messageLoader.loadMessages(activity);
		}
		else
		{
			messageLoader = new MessageDao(activity);
			messageLoader.setMessageType(0);
			messageCount = messageLoader.countMessages();
			messages = messageLoader.loadMessages(activity);
		}
		return messages;
	}
	
	private List<SIGMessagesDTO> fetchNewsList() {
	    List<SIGMessagesDTO> news=null;	   
		if(messageLoader != null)
		{	
			news = messageLoader.loadMessages(activity);
		}
		else
		{
			messageLoader = new MessageDao(activity);
			// Type 1 is the news counterpart of the 0 used in fetchMessageList.
			messageLoader.setMessageType(1);
			messageCount = messageLoader.countMessages();
			news = messageLoader.loadMessages(activity);
		}
		return news;
	}
 /**
  * Dropping messageLoader makes the next fetch create a loader for the current tab and reread
  * messageCount.
  */
 final void resetPaging(){
	 newsTab.setScale(1f);
	 messagesTab.setScale(1f);
	 
	 allMessages.clear();
	 messageLoader = null;
	 pageOffset = 0;
	 messageCount = 0;
	 endReached = false;
  }
 // Busy-waits until the refresh posted to the update thread has run.
 final void waitForRefresh(){
	 while(refreshDone == false){
		 
	 }
	 // Clears the flag so that the next wait blocks until the next RefreshTask runs.
	 refreshDone = false;
 }
 private void loadTextures(){
		// A failed load is logged, and the regions stay null.
		try {
			menuLeftRegion = activity.getTextureLoader().loadTextureRegionFrom("menu_left", true);
			newsTabRegion = activity.getTextureLoader().loadTiledRegionFrom("newsTab", 1, 2, true);
			messageTabRegion = activity.getTextureLoader().loadTiledRegionFrom("messageTab", 1, 2, true);
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

 @Override
	public void onAfterResume() {
		// Touch on the list is bound on resume and unbound on pause, as resetView also does.
		listAdapter.bindTouch();
	}
	@Override
	public void onAfterPause() {
		
		listAdapter.unbindTouch();
	}

}
