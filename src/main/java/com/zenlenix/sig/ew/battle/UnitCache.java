/*
 * Holds player units keyed by game object id and assigns new ids from a running counter. It also
 * keeps a lazily loaded table of level info, a map of unlocked flags, and the unit progress list.
 * getTextureRegion maps a rank number to a rank texture held by the HUD controller.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.database.UnitLoader;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.ew.battle2.BadgedBuilding;
import com.zenlenix.sig.empirewar.views.EWMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class UnitCache {
	/**
	 * Stays above every id passed through updateUnit or reserveId and every id handed out by
	 * registerUnit.
	 */
	private int nextId = 1;
	HashMap<Integer, BadgedBuilding> unitsById = new HashMap<Integer, BadgedBuilding>();
	List<UnitProgressInfo> progressList = new ArrayList<UnitProgressInfo>();

	private Hashtable<Integer, LevelInfo> units;
	private HashMap<Integer, Boolean> flags = new HashMap<Integer, Boolean>();
	EWMain main;

	public UnitCache() {

	}
	public UnitCache(EWMain main) {
		this.main = main;
	}

	public Hashtable<Integer, LevelInfo> getUnits() {
		if (this.units == null) {
			// Loaded once from UnitLoader on first use and reused after that.
			this.units = new UnitLoader().loadUnits(main);
		}
		return this.units;
	}

	public HashMap<Integer, Boolean> getFlags() {
		return flags;
	}

	public void setFlags(HashMap<Integer, Boolean> flags) {
		this.flags = flags;
	}

	public void clear() {

	}

	public ArrayList<UnitProgressInfo> getProgressList() {
		return (ArrayList<UnitProgressInfo>) progressList;
	}

	public void setProgressList(List<UnitProgressInfo> objects) {
		this.progressList = objects;
	}

	public void markFlag(int requiredFlag) {
		this.flags.put(requiredFlag, true);

	}

	public boolean registerUnit(BadgedBuilding unit) {
		if (this.unitsById == null) {
			this.unitsById = new HashMap<Integer, BadgedBuilding>();
		}
		// A unit that is upgrading gets the next free id written into its state; for example, with
		// nextId 5 it gets id 5 and nextId becomes 6. Any other unit is stored under its existing
		// id, replacing any unit already stored under that id.
		if (unit.getUnitState().isUpgrading()) {
			unit.getUnitState().setGameObjId(this.nextId);
			this.unitsById.put(this.nextId, unit);
			this.nextId++;
		} else {

			this.unitsById.put(unit.getUnitState().getGameObjId(), unit);
		}
		return true;
	}

	public boolean updateUnit(BadgedBuilding unit) {
		if (this.unitsById == null) {
			this.unitsById = new HashMap<Integer, BadgedBuilding>();
		}
		// Stores the unit under its existing id and reserves that id; for example, id 9 with
		// nextId 5 raises nextId to 10.
		this.unitsById.put(unit.getUnitState().getGameObjId(), unit);
		reserveId(unit.getUnitState().getGameObjId());
		return true;
	}

	public void reserveId(int id) {
		// The counter only ever rises, so an id lower than the counter leaves it unchanged.
		if (id >= this.nextId) {
			this.nextId = id + 1;
		}
	}

	public TextureRegion getTextureRegion(int rank) {
		TextureRegion region = null;
		// Ranks 1 to 5 map, in order, to the captain, major, colonel, major general and general
		// textures. Any other rank returns null.
		switch (rank) {
		case 1:
			region = ((ResourceLoadScreen)main.getHudController()).captainRank;
			break;
		case 2:
			region = ((ResourceLoadScreen)main.getHudController()).majorRank;
			break;
		case 3:
			region = ((ResourceLoadScreen)main.getHudController()).colonelRank;
			break;
		case 4:
			region = ((ResourceLoadScreen)main.getHudController()).majorGeneralRank;
			break;
		case 5:
			region = ((ResourceLoadScreen)main.getHudController()).generalRank;
			break;

		default:
			break;
		}
		return region;
	}

}
