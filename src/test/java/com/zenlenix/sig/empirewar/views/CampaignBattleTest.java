package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.ew.battle.CityHands;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.server.GameServerStandIn;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CampaignBattleTest {

	@Test
	public void aStoryBattleFromTheMapPaysItsRewardAndOpensTheNextMission() throws Exception {
		// Two riflemen, the level-1 land unit a new player can buy
		BattleRun run = BattleRun.city("Campaigner", 1);
		// A story battle; the target argument is unused on that path.
		EWBattleField battle = run.start(true, 0);
		UserInfo user = battle.getUserInfo();
		int mission = user.getCurrStoryBasedMission();
		int cash = user.getCash(), energy = user.getEnergy();
		// The reward is read before the fight, from the mission current at the start.
		int reward = battle.getPvpMissions().get(mission).getRewardCash();

		// The map (missions from cl_getMissions), its first region, then the current battle
		GameStart.idle(1000);
		MissionMapScene map = run.find(MissionMapScene.class);
		assertNotNull(map);
		// (on its lower right: the map's back button covers its upper left)
		run.tap(run.find(MissionMapScene.MissionNodeSprite.class), 0.9f, 0.9f);
		run.tap(run.find(AcceptMissionButton.class));
		GameStart.idle(2000);
		run.placeUnitsAndFight();
		BattleResultScene result = run.fight();
		assertNotNull(result);
		assertTrue(result.won);
		// Winning moves the story one mission on and pays exactly the mission's reward.
		assertEquals(mission + 1, battle.getUserInfo().getCurrStoryBasedMission());
		assertEquals(cash + reward, battle.getUserInfo().getCash());

		// Continue: a new map opens straight on the next mission's panel
		run.tapContinue(result);
		assertNotNull(run.find(MissionPanel.class));
		assertNotNull(run.find(AcceptMissionButton.class));

		// The second mission: the HUD shows the level the first one's reward reached; the first
		// rifleman's fifth kill raises its rank, and the rank panel shows until it is closed
		run.tap(run.find(AcceptMissionButton.class));
		GameStart.idle(2000);
		run.placeUnitsAndFight();
		// The HUD's level text is private to the battle sync and read by reflection.
		ChangeableText level = ReflectionHelpers.getField(battle.getBattleSync(), "levelText");
		assertEquals("" + battle.getUserInfo().getLevel(), level.getText());
		// Null: the rank panel shows in place of the result screen.
		assertNull(run.fight());
		run.tap(ReflectionHelpers.getField(run.find(UnitRankPanel.class), "closeButton"));
		assertNull(run.find(UnitRankPanel.class));

		// The back key's exit dialog: the city shows the energy left and the reward, as the server
		battle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// OK in the exit dialog leaves the battle.
		run.tap(run.find(ConfirmDialog.class).okButton);
		GameStart.idle(1000);
		run.backToCity();
		JsonObject server = CityHands.serverCity().getAsJsonObject("userData");
		user = run.main.getPlayerHud().getUserInfo();
		assertTrue(user.getEnergy() < energy);
		assertEquals(server.get("energy").getAsInt(), user.getEnergy());
		assertEquals(cash + reward, user.getCash());
		assertEquals(server.get("cash").getAsInt(), user.getCash());
		// The rifleman keeps the rank the server counts from its kills, and the health the rank
		// gave it (the catalogue's 10 and the rank's 10 %)
		UnitProgressInfo ranked = new UnitProgressInfo();
		// Keeps the highest rank; ties keep the earlier unit. An empty UnitProgressInfo is kept
		// when no unit outranks it.
		for (UnitProgressInfo unit : run.main.getUserUnitManager().getProgressList()) {
			ranked = unit.rank > ranked.rank ? unit : ranked;
		}
		assertEquals(1, ranked.rank);
		assertEquals(11, ranked.health);
	}

	@Test
	public void theCampaignWaitsForItsMissions() throws Exception {
		// cl_getMissions is down, so the story missions never come after the city loads
		GameServerStandIn.setDown(GameConfig.URL_GET_MISSIONS);
		// The endpoint comes back up even if the wait fails, so later tests see the server whole.
		try {
			EWMain main = GameStart.registeredCity("Eager");
			Taps.closeStartPopups(main);
			Taps.tapHud(main, ((GameHud) main.getPlayerHud()).getCampaignButton());
			// The message is matched with its surrounding spaces.
			Taps.until(main, " Wait, while game data loads! ");
		} finally {
			GameServerStandIn.setDown();
		}
	}
}
