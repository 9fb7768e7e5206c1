/*
 * Drives the engine's menu dialogs on a freshly registered city, one scenario per test: the
 * leaderboard tabs, fights and the hitlist, godfather offers, the bank, the profile, the command
 * center tap, a weapon sale and the buttons of the menu and others dialogs. Each test first calls
 * start or menu, which register the city, close its popups and store the activity in the main
 * field that the other helpers read. Server answers arrive asynchronously, so most steps wait with
 * GameStart.until on a visible result rather than a fixed delay.
 */
package com.zenlenix.sig.engine.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.empirewar.views.UserProfileScene;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The engine's dialogs, each from its opener on the loaded city (the referral dialog opens at the
 * tutorial's end, in TutorialTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuDialogsTest {

	/**
	 * Set by start and by the command-center test; it stays null until one of them runs.
	 */
	private EWMain main;

	@Test
	public void theLeaderboardListsRowsOnEachTab() throws Exception {
		menu("Leona").findViewById(R.id.btn_leader_board).performClick();
		LeaderboardDialog board = Players.dialog(LeaderboardDialog.class);
		GameStart.idle(300);
		ViewGroup rows = (ViewGroup) board.findViewById(R.id.linearLayout2);
		// tabs and columns are parallel arrays: the header shown for tabs[i] must read columns[i].
		int[] tabs = { R.id.buttonGameLevel, R.id.buttonFightsWon, R.id.buttonBountyKills, R.id.ButtonGangSize };
		String[] columns = { "Level", "Fights", "Kills", "Neighbours" };
		for (int tab = 0; tab < tabs.length; tab++) {
			// The first tab loads as the dialog opens
			if (tab > 0) {
				// Old rows are removed first so that the wait below sees only the new tab's rows.
				rows.removeAllViews();
				board.findViewById(tabs[tab]).performClick();
			}
			GameStart.until(() -> rows.getChildCount() > 0);
			// Each tab must list at least three rows.
			assertTrue(rows.getChildCount() >= 3);
			assertEquals(columns[tab], ((TextView) board.findViewById(R.id.textView4)).getText().toString());
		}
	}

	@Test
	public void aRivalIsAttackedPutOnTheHitlistAndAttackedFromIt() throws Exception {
		start("Rhea");
		Taps.tapHud(main, Players.hudButton(main, "InfoButton"));
		GameStart.until(() -> Players.dialog(FightDialog.class) != null);
		FightDialog fights = Players.dialog(FightDialog.class);
		View viktor = row(fights.findViewById(R.id.fight_lin_container), "Viktor");
		// Energy is read before the attack so that the one-point cost can be checked.
		int energy = main.getPlayerHud().getUserInfo().getEnergy();
		viktor.findViewById(R.id.btn_attack).performClick();
		GameStart.until(() -> Players.dialog(FightResultDialog.class) != null);
		// The fight's energy point comes back only when the server's recharge time has passed
		GameStart.idle(3000);
		assertEquals(energy - 1, main.getPlayerHud().getUserInfo().getEnergy());
		// The result offers an attack booster, bought through the booster offers
		Players.dialog(FightResultDialog.class).findViewById(R.id.btn_boost_offer).performClick();
		GameStart.idle(300);
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		GameStart.until(() -> main.getPlayerHud().getUserInfo().getAttackBoosterRemainingTime() > 0);
		// After the purchase, the booster's remaining time must be above 14000.
		assertTrue(main.getPlayerHud().getUserInfo().getAttackBoosterRemainingTime() > 14000);
		Players.dialog(FightResultDialog.class).findViewById(R.id.btn_cancel).performClick();

		// Cash is read before the hitlist request; the wait below ends once the server's reply
		// changes it.
		int cash = main.getPlayerHud().getUserInfo().getCash();
		viktor.findViewById(R.id.btn_hit_list).performClick();
		Players.dialog(AddToHitlistDialog.class).findViewById(R.id.btnYes).performClick();
		GameStart.until(() -> main.getPlayerHud().getUserInfo().getCash() != cash);
		// Mara's bounty ($800) is more than the cash left: refused without a request
		row(fights.findViewById(R.id.fight_lin_container), "Mara").findViewById(R.id.btn_hit_list).performClick();
		Players.dialog(AddToHitlistDialog.class).findViewById(R.id.btnYes).performClick();
		GameStart.until(() -> UiMessages.NOT_ENOUGH_CASH.equals(message()));
		assertEquals(UiMessages.NOT_ENOUGH_CASH, message());
		// The hitlist tab is then opened, and the rival added above must show up in it before the
		// attack from there.
		fights.findViewById(R.id.ll_hitlist).performClick();
		ViewGroup hitlist = (ViewGroup) fights.findViewById(R.id.hitlist_lin_container);
		GameStart.until(() -> row(hitlist, "Viktor") != null);
		row(hitlist, "Viktor").findViewById(R.id.btn_hitlist_attack).performClick();
		GameStart.until(() -> Players.dialog(FightResultDialog.class) != null);
	}

	@Test
	public void aGodfatherOfferIsClaimed() throws Exception {
		menu("Gina").findViewById(R.id.btn_god_father).performClick();
		UserInfo user = main.getPlayerHud().getUserInfo();
		int cash = user.getCash(), coins = user.getCoins();
		// Claiming the $1000 cash offer must cost 5 coins and add 1000 cash, both in UserInfo and
		// in the HUD's own cash value.
		claim("$1000 cash");
		GameStart.until(() -> main.getPlayerHud().getUserInfo().getCash() == cash + 1000);
		assertEquals(coins - 5, main.getPlayerHud().getUserInfo().getCoins());
		assertEquals(cash + 1000, main.getPlayerHud().getCash());
	}

	@Test
	public void cashIsDepositedAndWithdrawnAndTooMuchIsRefused() throws Exception {
		start("Berta");
		Taps.tapHud(main, Players.hudButton(main, "CashButton"));
		ProgressDialogView bank = Players.dialog(ProgressDialogView.class);
		UserInfo user = main.getPlayerHud().getUserInfo();
		((EditText) bank.findViewById(R.id.et_amount)).setText("1000");
		// Depositing 1000 is expected to leave 900 in the bank and no cash on hand.
		bank.findViewById(R.id.btn_Deposite).performClick();
		GameStart.until(() -> user.getCashInBank() == 900);
		assertEquals(0, user.getCash());
		((EditText) bank.findViewById(R.id.et_amount)).setText("901");
		// 901 is one more than the bank holds, so the withdrawal is refused with the limit error.
		bank.findViewById(R.id.btn_Withdraw).performClick();
		GameStart.idle(300);
		assertEquals(com.zenlenix.sig.engine.support.UiMessages.WITHDRAW_LIMIT_ERROR, message());
		((EditText) bank.findViewById(R.id.et_amount)).setText("500");
		bank.findViewById(R.id.btn_Withdraw).performClick();
		// Withdrawing 500 of the 900 leaves 400 in the bank and 500 in hand, and the bank label
		// shows the new balance.
		GameStart.until(() -> user.getCashInBank() == 400);
		assertEquals(500, user.getCash());
		assertEquals("$400", ((TextView) bank.findViewById(R.id.tv_CashInBank)).getText().toString());
	}

	@Test
	public void theProfileShowsAndChangesItsPicture() throws Exception {
		menu("Paula").findViewById(R.id.btn_other).performClick();
		Players.dialog(OthersDialog.class).findViewById(R.id.btn_Profile).performClick();
		ProfileDialog profile = Players.dialog(ProfileDialog.class);
		assertEquals("Paula", ((TextView) profile.findViewById(R.id.txt_userName)).getText().toString());
		profile.findViewById(R.id.btn_ChangePic).performClick();
		// Picking the third picture sets the profile id to 3 locally at once, before any sync.
		Players.dialog(ChooseCharacterDialog.class).findViewById(R.id.iv_pic3).performClick();
		assertEquals(3, main.getPlayerHud().getUserInfo().getProfileId());
		// Notifications off; the bank's sync takes both to the server and brings its user data back
		profile.findViewById(R.id.chk_send_notifications).performClick();
		profile.findViewById(R.id.btn_cancel).performClick();
		Players.dialog(OthersDialog.class).findViewById(R.id.btn_cancel).performClick();
		Players.dialog(MenuDialog.class).findViewById(R.id.btn_bank).performClick();
		// Opening the bank starts a sync; isSyncable turning false marks it done, after which both
		// changes must hold in the user data that came back.
		GameStart.until(() -> !main.getUserPerformance().isSyncable());
		assertEquals(3, main.getPlayerHud().getUserInfo().getProfileId());
		assertFalse(main.getPlayerHud().getUserInfo().isSendCollectionNotification());
	}

	@Test
	public void theCommandCenterOpensThePlayersProfile() throws Exception {
		GameStart.registeredCity("Quinn").finish();
		// The sync places a Command Center, type 38, as active object 7, and the restart loads it
		// so that the tap reaches a placed building.
		GameStart.serverSync("{\"GOSyncInfoList\":{\"7\":{\"metaInfoID\":38,\"tileY\":95,\"tileX\":96}}}");
		main = GameStart.restart();
		Players.closePopups(main);
		Taps.tap(main, main.getShopController().getActiveObjects().get(7));
		assertNotNull(Taps.popup(main, UserProfileScene.class));
	}

	@Test
	public void aWeaponIsSold() throws Exception {
		// The godfather's promotional item is a rifle
		menu("Wanda").findViewById(R.id.btn_god_father).performClick();
		GodFatherDialog godfather = Players.dialog(GodFatherDialog.class);
		// The offer row shows only after the godfather's data arrives, so the wait polls for it.
		GameStart.until(() -> row(godfather.findViewById(R.id.linearLayout2), "Promotional item") != null);
		row(godfather.findViewById(R.id.linearLayout2), "Promotional item").performClick();
		// Claiming the promotional item adds item 1 to the task controller, and the sale below
		// needs it owned.
		GameStart.until(() -> main.getTaskController().getItems().containsKey(1));
		int cash = main.getPlayerHud().getUserInfo().getCash();
		Players.dialog(MenuDialog.class).findViewById(R.id.btn_other).performClick();
		Players.dialog(OthersDialog.class).findViewById(R.id.btn_weapons).performClick();
		View rifle = Players.withText(Players.dialog(InventoryDialog.class).findViewById(R.id.lin_arsenal), "Rifle");
		// The click listener sits on an ancestor of the matched text view, so the walk climbs to
		// the first view that has one.
		while (!rifle.hasOnClickListeners()) {
			rifle = (View) rifle.getParent();
		}
		rifle.performClick();
		Players.dialog(SellWeaponDialog.class).findViewById(R.id.btn_sell).performClick();
		// Selling the rifle adds 5 cash.
		assertEquals(cash + 5, main.getPlayerHud().getUserInfo().getCash());
	}

	@Test
	public void theMenuAndOthersDialogsOpenWhatTheyName() throws Exception {
		MenuDialog menu = menu("Otto");
		opens(menu, R.id.btn_business, ProductDialog.class);
		opens(menu, R.id.btn_bank, ProgressDialogView.class);
		opens(menu, R.id.btn_leader_board, LeaderboardDialog.class);
		opens(menu, R.id.btn_god_father, GodFatherDialog.class);
		opens(menu, R.id.btn_other, OthersDialog.class);
		OthersDialog others = Players.dialog(OthersDialog.class);
		opens(others, R.id.btn_weapons, InventoryDialog.class);
		opens(others, R.id.btn_neighbour, NeighbourDialog.class);
		opens(others, R.id.btn_social, SocialDialog.class);
		opens(others, R.id.btn_MapExpand, ExpandMapDialog.class);
		opens(others, R.id.btn_Profile, ProfileDialog.class);
		// The move button opens no dialog; it sets the current job to 2.
		others.findViewById(R.id.btn_move).performClick();
		assertEquals(2, main.getCurrentJob());
	}

	/**
	 * Registers a new city under the given name and closes its start popups; every test does this
	 * before touching the HUD.
	 */
	private void start(String name) throws Exception {
		main = GameStart.registeredCity(name);
		Players.closePopups(main);
	}

	/**
	 * Opens the main menu through the HUD's pause button and returns the MenuDialog it shows.
	 */
	private MenuDialog menu(String name) throws Exception {
		start(name);
		Taps.tapHud(main, Players.hudButton(main, "PauseButton"));
		return Players.dialog(MenuDialog.class);
	}

	/**
	 * Clicks a button in an open dialog, idles 300 for the next dialog to show, and fails with the
	 * expected class's name if none is found.
	 */
	private static void opens(Dialog menu, int button, Class<? extends Dialog> type) throws Exception {
		menu.findViewById(button).performClick();
		GameStart.idle(300);
		assertNotNull(type.getSimpleName(), Players.dialog(type));
	}

	/**
	 * Waits until the offer with the given text is listed, then clicks it.
	 */
	private static void claim(String offer) throws Exception {
		GodFatherDialog godfather = Players.dialog(GodFatherDialog.class);
		GameStart.until(() -> Players.withText(godfather.findViewById(R.id.ll_offers_main), offer) != null);
		Players.withText(godfather.findViewById(R.id.ll_offers_main), offer).performClick();
	}

	/**
	 * Returns the direct child of list that has the text anywhere below it, or null when list is
	 * null or holds no such child, so it can be polled before the list exists.
	 */
	private static View row(View list, String name) {
		for (int i = 0; list != null && i < ((ViewGroup) list).getChildCount(); i++) {
			if (Players.withText(((ViewGroup) list).getChildAt(i), name) != null) {
				return ((ViewGroup) list).getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Returns the latest alert dialog's message, or null when no shadow is found; the tests read
	 * error popups through it.
	 */
	private static String message() {
		ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		return dialog == null ? null : dialog.getMessage().toString();
	}
}
