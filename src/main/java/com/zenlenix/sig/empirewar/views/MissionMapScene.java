/*
 * Builds the campaign map menu: a background image with ten fixed node positions, each bound to a
 * top-level mission in ascending mission-key order. Nodes up to and including the parent of the
 * user's current story mission are drawn unlocked, and the rest are drawn locked. Tapping any node
 * opens a MissionPanel for its mission id, and the back button opens the exit dialog. When
 * constructed with launchOnShow set, show() immediately opens the panel for the last unlocked
 * node. BattleResultScene uses this after a campaign battle.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.dialog.BattleMenu;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MissionMapScene extends BattleMenu {
	
	private Sprite mapBackground;
	private Entity mapLayer;
	private boolean storyProgressed = false;
	AnimatedSprite backButton = null;	
	ArrayList<Placement> nodes;
	/**
	 * Ends as the index of the last unlocked node; show() uses it when launchOnShow is set.
	 */
	private int currentNodeIndex = 1;
	private boolean launchOnShow = false;

	
	public MissionMapScene(EWBattleField scene, BattleMenu previousScene, boolean launchOnShow2) {
		super(scene, previousScene);
		launchOnShow = launchOnShow2;
		nodes = new ArrayList<Placement>();
		buildBackground();
		// Training step 6 shows the map hint; populateMissions also points an arrow at the first
		// node in that step.
		if (battleField.trainingStep == 6) {
			battleField.getBattleSync().showDialog(GameConfig.HINT_MAP);
		}
	}

	@Override
	public void scheduleRemoval () {
		super.scheduleRemoval();	
		emptyHook();
	}
	
	private void emptyHook() {
	}

	
	private void buildBackground() {
		mapLayer = new Entity();
		setLabelText("MAP");
		TextureRegion bgTextureRegion = battleField.getTextureLoader().loadTextureRegionFrom("bg_panel1_pvp_map", true);		
		// Centres the map image horizontally and places its bottom 15 px above the bottom of the
		// panel.
		mapBackground = new Sprite(getPanel().getWidth() / 2 - bgTextureRegion.getWidth()/2, getPanel().getY() + getPanel().getHeight() - bgTextureRegion.getHeight() - 15, bgTextureRegion);		
		mapLayer.attachChild(mapBackground);
		populateMissions();
		attachChild(mapLayer);
	}	
	
	@Override
	public void createCloseButton() {
		TiledTextureRegion animationTextureRegion = battleField.getTextureLoader().loadTiledRegionFrom("tab_back", 1, 2,true);
		// Placed at 15% of the panel width and 5% of its height; it uses a two-frame tiled region,
		// where frame 1 is the pressed look.
		backButton = new BackButtonSprite(this, getPanel().getWidth() * 0.15f, getPanel().getHeight() * 0.05f, animationTextureRegion);	
		battleField.getScene().registerTouchArea(backButton);
		children.add(backButton);
		attachChild(backButton);		
	}
	
	
	/**
	 * Node coordinates are fractions of the background size, so they scale with the map image;
	 * there are ten positions, and each call appends another ten.
	 */
	private void createNodePositions() {
		nodes.add(new Placement(this, mapBackground.getWidth() *0.1f, mapBackground.getHeight() * 0.1f));
		nodes.add(new Placement(this,mapBackground.getWidth() *0.1f , mapBackground.getHeight() * 0.65f));
		
		nodes.add(new Placement(this,mapBackground.getWidth() * 0.25f, mapBackground.getHeight() * 0.15f));
		nodes.add(new Placement(this,mapBackground.getWidth() * 0.35f, mapBackground.getHeight() * 0.60f));
		nodes.add(new Placement(this, mapBackground.getWidth() * 0.47f, mapBackground.getHeight() * 0.19f));
		nodes.add(new Placement(this,mapBackground.getWidth() * 0.6f, mapBackground.getHeight() * 0.25f));
		nodes.add(new Placement(this,mapBackground.getWidth() * 0.65f, mapBackground.getHeight() * 0.7f));
		
		nodes.add(new Placement(this, mapBackground.getWidth() * 0.75f, mapBackground.getHeight() * 0.35f));
		nodes.add(new Placement(this, mapBackground.getWidth() * 0.84f, mapBackground.getHeight() * 0.1f));		
		nodes.add(new Placement(this, mapBackground.getWidth() * 0.85f, mapBackground.getHeight() * 0.68f));
		
	}
	
	public void populateMissions() {		
		createNodePositions();
		ArrayList<EWMission> missionKeysSorted = new ArrayList<EWMission>();
		// The TreeMap orders missions by key, so node i receives the i-th top-level mission in
		// ascending key order.
		TreeMap<Integer, EWMission> pvpTreeMissions = new TreeMap<Integer, EWMission>(battleField.getPvpMissions());
		if (battleField.getPvpMissions() != null) {
			for (Integer key : pvpTreeMissions.keySet()) {
				// Only missions with parent id 0 get a node; each one's id is set from its map key
				// before use.
				if (battleField.getPvpMissions().get(key).getParentMissionId() == 0) {
					battleField.getPvpMissions().get(key).setMissionId(key);
					missionKeysSorted.add(battleField.getPvpMissions().get(key));
				}				
			}
			// Reads missionKeysSorted.get(i) for every node, so at least ten top-level missions
			// are needed. Example: if the current mission's parent is bound to node 2, nodes 0 to
			// 2 are unlocked, currentNodeIndex becomes 2, and nodes 3 to 9 are locked.
			for (int i=0; i<nodes.size();i++) {
				String imageName = null;
				// Nodes after the current mission's parent are shown locked
				if (storyProgressed) {
					imageName = "map_lock-state";
				} else {
					imageName = "map_unlock-state";
					currentNodeIndex = i;
				}
				TextureRegion textureRegionPlacement = battleField.getTextureLoader().loadTextureRegionFrom(imageName, true);
				MissionNodeSprite mapPlacement = new MissionNodeSprite(this, nodes.get(i).getX(), nodes.get(i).getY(), textureRegionPlacement, i);
				battleField.getScene().registerTouchArea(mapPlacement);
				children.add(mapPlacement);	
				nodes.get(i).setSprite(mapPlacement);
				nodes.get(i).setIndex(missionKeysSorted.get(i).getMissionId());
				// The lock switch is set after this node's image is chosen, so the parent's own
				// node stays unlocked.
				if (battleField.getPvpMissions().get(battleField.getUserInfo().getCurrStoryBasedMission()).getParentMissionId() == missionKeysSorted.get(i).getMissionId()) {
					storyProgressed = true;
				}	
				mapBackground.attachChild(mapPlacement);
				if(battleField.trainingStep == 6 && i==0){
					battleField.attachArrowToSpriteSide((BaseSprite) mapPlacement, false);
				  }
			}
		}				
	}

	
	
	class MissionNodeSprite extends Sprite {
		final MissionMapScene owner;
		private final int nodeIndex;
		MissionNodeSprite(MissionMapScene owner, float pX, float pY, TextureRegion pTextureRegion, int index) {
			super(pX, pY, pTextureRegion);
			this.owner = owner;
			nodeIndex = index;
		}

		/**
		 * Press starts a 0.4 s grow from scale 1 to 1.6 that snaps back to 1 when finished.
		 * Release resets the scale, resets the battle sync, logs the node's mission id and opens
		 * its MissionPanel. Locked nodes respond the same way.
		 */
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {			
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:	
				final ScaleModifier modifier = new NodeScaleModifier(this, 0.4f, 1, 1.6f); 
				registerEntityModifier(modifier); 
				modifier.setRemoveWhenFinished(true); 
				break;	
			case TouchEvent.ACTION_UP:
				MissionNodeSprite.this.setScale(1);
				battleField.getBattleSync().reset();
				Analytics.logEvent("Map, " + nodes.get(nodeIndex).getIndex());
				battleField.getFightController().playSound(6, false);
				new MissionPanel(battleField, owner, nodes.get(nodeIndex).getIndex()).show();
				break;
			}
			return isVisible();
		}

		private final class NodeScaleModifier extends ScaleModifier {
			final MissionNodeSprite owner;
			NodeScaleModifier(MissionNodeSprite owner, float pDuration, float pScaleFrom, float pScaleTo) {
				super(pDuration, pScaleFrom, pScaleTo);
				this.owner = owner;
			}

			@Override
			protected void onModifierFinished(IEntity item) {
				// Restores normal size once the press animation ends, so a held press does not
				// leave the node enlarged.
				item.setScale(1);
			}
		}
	}	
	
	private class BackButtonSprite extends AnimatedSprite {
		final MissionMapScene owner;
		BackButtonSprite(MissionMapScene owner, float pX, float pY, TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.owner = owner;
		}
	
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

			// A touch outside the button returns before the up and down checks below, so those run
			// only for touches that EWUtils.shouldIgnoreTouch does not ignore.
			if (EWUtils.shouldIgnoreTouch(this, pTouchAreaLocalX, pTouchAreaLocalY)) {
				stopAnimation(0);
				return true;
			}
			// Release restores frame 0, logs the action, plays sound 5 and opens the exit dialog;
			// press shows frame 1.
			if (pSceneTouchEvent.isActionUp()) {
				EWUtils.markScreenClosed(MissionMapScene.class.getName());
				stopAnimation(0);
				Analytics.logEvent("Map,Back Button");
				owner.battleField.getFightController().playSound(5, false);
				owner.battleField.showExitDialog();
				return isVisible();
			} else if (pSceneTouchEvent.isActionDown()) {
				stopAnimation(1);
			}
			return isVisible();
		}
	}

	@Override
	public void show() {
		super.show();		
		startSelectedMission();
	}
	
	/**
	 * With launchOnShow set, the panel opens for the node chosen last in populateMissions, which
	 * is the most recent unlocked mission.
	 */
	private void startSelectedMission() {
		if (launchOnShow) {
			new MissionPanel(battleField, this, nodes.get(currentNodeIndex).getIndex()).show();
		}
		
	}
	
	

}
