/*
 * Tracks progress toward the player's current default mission, read from the HUD user info. Before
 * checkMissionProgress is called, setMissions must supply the mission table and missionProgress
 * must be set or created through ensureMissionProgress. The check first decides by mission type
 * whether a reported action counts. Unless a tutorial mission is active, it then raises the action
 * count and, on completion, reports the mission and syncs user performance. requestMission sends a
 * separate server request for a mission.
 */
package com.zenlenix.sig.ew.battle;

import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.dto.MissionProgressInfo;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.MissionRewardView;

import java.util.HashMap;
import java.util.Hashtable;

public class MissionController  {
	Hashtable<Integer, EWMission> missions;
	EWMain mainScreen;
	/**
	 * Holds an entry for one mission id at a time; adding a different id clears the rest.
	 */
	private Hashtable<Integer, MissionProgressInfo> missionProgress;
	
	
	int lastMissionId = 0;
	int lastStage = 0;
	int lastLevel = 0;
	/**
	 * Set back to 0 whenever a mission completes.
	 */
	int completedActions = 0;
	
	public MissionController(EWMain field)
	{
		mainScreen = field;
		initialize();
		
		
	}
	
	public void setMissionProgress(Hashtable<Integer, MissionProgressInfo> missionInfo)
	{
		missionProgress = missionInfo;
	}
	
	public void ensureMissionProgress(int missionId)
	{
		if(missionProgress == null)
		{
			missionProgress = new Hashtable<Integer, MissionProgressInfo>();
		}
		
			
		// If the table holds mission 4 and this is called with 5, it becomes just {5: count 0}.
		if(!missionProgress.containsKey(missionId))
		{
			missionProgress.clear();
			missionProgress.put(missionId, new MissionProgressInfo(missionId, 0));
		}
	}

	public SIGServerResponse requestMission(int missionId,
			boolean isStoryBasedMission) throws CodedException {
		
		String jsonString = "";
		SIGServerResponse response = null;
		HashMap<String, String> requestsParams = new HashMap<String, String>();
		requestsParams.put("userId", String.valueOf(mainScreen.getPlayerHud().getUserInfo().getId()));
		// The request is sent to the skip-mission page named in GameConfig.
		requestsParams.put("pageName", GameConfig.URL_SKIP_MISSION);
		requestsParams.put("missionId", String.valueOf(missionId));
		requestsParams.put("isStoryBasedMission", String.valueOf(isStoryBasedMission));
		jsonString = ServerClient.fetchData(requestsParams);
		if (jsonString != "")
			response = new GsonBuilder().create().fromJson(jsonString, SIGServerResponse.class);
		return response;
	}
	
	public void checkMissionProgress(int buildingType, int theaterId)
	{
		// A current mission id with no entry leaves mission null and updateProgress false.
		EWMission mission = missions.get(mainScreen.getPlayerHud().getUserInfo().getCurrDefaultMission());
		boolean updateProgress = false;
		if(mission!=null)
		{
			
		switch (mission.getMissionType()) {
		case 1:
		case 2:
			
			// For types 1 and 2, a report with building type 4 counts when the theater matches;
			// any other type must equal the mission's building type, so a mission for type 2
			// counts a report of 2.
			if (buildingType== 4) {
				if(mission.getUserTheater()==theaterId)
					updateProgress =  true;
				else
					updateProgress = false;
			} else {
				if(mission.getBuildingType()== buildingType )
					updateProgress=  true;
				else
					updateProgress = false;
			}

			
			break;
			
			

		case 3:
			// Type 3 counts while the mission's building id is below the parent mission id of the
			// PvP manager's current mission.
			if(mission.getBuildingID() < mainScreen.getPvpMissionManager().currentMission.getParentMissionId())
				updateProgress = true;
			else
				updateProgress = false;
			break;

		case 4:
			updateProgress = checkPopulation(mission);
			break;

		case 6:
			updateProgress = checkArea(mission);
			break;

		case 7:
			updateProgress = checkCoins(mission);
			break;

		case 8:
			// Type 8, like any type without a case here, never counts from this check.
			updateProgress = false;
			break;

		case 11:
			// Types 11 to 13 count when the reported building type equals the mission type number
			// itself; type 12 needs a report of 12.
			updateProgress = buildingType== mission.getMissionType();
			break;

		case 12:
			updateProgress = buildingType== mission.getMissionType();
			break;

		case 13:
			updateProgress = buildingType== mission.getMissionType();
			break;

		
		}
		}
		
		TutorialController tutorialController = (TutorialController) mainScreen.getBuildingController();
		EWMission m = tutorialController.currentTutorialMission();
		// Progress moves only when no tutorial mission is current or it is not a tutorial;
		// otherwise the reward view is shown for the tutorial mission, whatever was reported.
		if(m==null || m.getIsTutorial()==0){
			// The && short-circuit keeps the count from rising unless the action matched, which
			// also ensures mission is non-null.
			if(updateProgress && advanceMissionProgress(mission))
			{
				mainScreen.getUserPerformance().missionCompleted(mainScreen.getPlayerHud().getUserInfo().getCurrDefaultMission());
				mainScreen.getUserPerformance().sequentialSync(mainScreen);
				completedActions = 0;
			}
		}
		else{
			new MissionRewardView(mainScreen, null, m).show();
		}
	}
	
	
	/**
	 * Counts up to the mission's unit count and returns true only on the call that reaches it.
	 * With a unit count of 3, calls return false, false, true, then false, as the count stops at
	 * 3; with a unit count of 0 it never returns true. missionProgress must not be null here.
	 */
	private boolean advanceMissionProgress(EWMission mission)
	{
		boolean completed = false;
		if(!missionProgress.containsKey(mission.getMissionId()))
		{
			missionProgress.clear();
			missionProgress.put(mission.getMissionId(), new MissionProgressInfo(mission.getMissionId(), 0));
		}
		
		if(missionProgress.get(mission.getMissionId()).getActionCount()<mission.getUnitCount())
		{
			missionProgress.get(mission.getMissionId()).setActionCount(missionProgress.get(mission.getMissionId()).getActionCount()+1);
			mainScreen.getUserPerformance().updateMissionProgressInfo(mission.getMissionId(), missionProgress.get(mission.getMissionId()).getActionCount());
			if(missionProgress.get(mission.getMissionId()).getActionCount()>=mission.getUnitCount())
				completed = true;
			
		}
		
		
		return completed;
		
	}
	
	
	private boolean checkArea(EWMission mission) {
		// Area is (mapRows - startRow) * (mapColumns - startColumn); rows 10 from 2 and columns 8
		// from 3 give 8 * 5 = 40, which meets a required area of 40.
		if (((mainScreen.getPlayerHud().getUserInfo().getMapRows() - mainScreen.getPlayerHud().getUserInfo()
				.getStartRow())
				* (mainScreen.getPlayerHud().getUserInfo().getMapColumns() - mainScreen.getPlayerHud()
						.getUserInfo().getStartColumn())) >= mission.getArea()) {
			return true;
		} else {
			return false;
		}

	}

	private boolean checkCoins(EWMission mission) {
		// The threshold is inclusive: coins equal to the requirement pass.
		if (mainScreen.getPlayerHud().getUserInfo().getCoins() >= mission
				.getRequiredCoins()) {
			return true;
		} else {
			return false;
		}
	}

	private boolean checkPopulation(EWMission mission) {
		// Inclusive too: a population equal to the requirement passes.
		if (mainScreen.getPlayerHud().getUserInfo().getCurrentPopulation() >= mission
				.getRequiredPopulation()) {
			return true;
		} else {
			return false;
		}
	}

	
	public void initialize()
	{

	}

	public Hashtable<Integer, EWMission> getMissions() {
		return missions;
	}

	
	public void setMissions(Hashtable<Integer, EWMission> missions) {
		this.missions = missions;
	}
	
	/**
	 * Read live from the HUD each time; nothing is cached here.
	 */
	public int getCurrentMissionId() {
		return mainScreen.getPlayerHud().getUserInfo().getCurrDefaultMission();
	}

	public int getCompletedActions() {
		return completedActions;
	}

	
}
