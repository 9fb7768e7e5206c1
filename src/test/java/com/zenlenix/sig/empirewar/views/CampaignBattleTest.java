package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.engine.dto.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampaignBattleTest {

	@Test
	public void aStoryBattleFromTheMapPaysItsRewardAndOpensTheNextMission() throws Exception {
		BattleRun run = BattleRun.city("Campaigner");
		EWBattleField battle = run.start(true, 0);
		UserInfo user = battle.getUserInfo();
		int mission = user.getCurrStoryBasedMission();
		int cash = user.getCash();
		int reward = battle.getPvpMissions().get(mission).getRewardCash();

		// The map (missions from cl_getMissions), its first region, then the current battle
		GameStart.idle(1000);
		MissionMapScene map = run.find(MissionMapScene.class);
		assertNotNull(map);
		// (on its lower right: the map's back button covers its upper left)
		run.tap(run.find(MissionMapScene.MissionNodeSprite.class), 0.9f, 0.9f);
		run.tap(run.find(AcceptMissionButton.class));
		GameStart.idle(2000);
		run.placeTanksAndFight();
		BattleResultScene result = run.fight();
		assertNotNull(result);
		assertTrue(result.won);
		assertEquals(mission + 1, battle.getUserInfo().getCurrStoryBasedMission());
		assertEquals(cash + reward, battle.getUserInfo().getCash());

		// Continue: a new map opens straight on the next mission's panel
		run.tapContinue(result);
		assertNotNull(run.find(MissionPanel.class));
		assertNotNull(run.find(AcceptMissionButton.class));
	}
}
