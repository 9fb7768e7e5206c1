/*
 * Serializable runtime state of one placed unit: ids, grid position, countdown, readiness,
 * inventory, upgrade and pause flags, a status value and a rank. It is built empty, from a game
 * object that also carries the countdown and readiness, or from progress info, which sets status
 * to 0 and copies the rank. BaseBuildingSprite decrements remainingTime and sets readyToCollect,
 * and updateCount stores any displayed count above 1 as the status.
 */
package com.zenlenix.sig.engine.entities;

import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;

import java.io.Serializable;

public class UnitState implements Serializable 
{

	/**
	 * Defaults to 1, so updateCount on a new unit shows a blank label; only the UnitProgressInfo
	 * constructor starts it at 0.
	 */
	private int status = 1;
	private int gameObjId = 0;
	private int metaInfoId = 0;
	/**
	 * Counted down by reduceRemainingTime and clamped at 0, at which point readyToCollect becomes
	 * true.
	 */
	private int remainingTime = 0;
	private int row = 0;;
	private int column = 0;
	private boolean readyToCollect = false;
	private int inventory = 0;
	private boolean upgrading = false;
	private boolean paused = false;
	/**
	 * rank is public as well as having accessors; of the three constructors, only the
	 * UnitProgressInfo one sets it.
	 */
	public int rank;

	public UnitState(){
		
	}
	
	public UnitState(SIGGameObjectBO gameObj) {
		this.gameObjId = gameObj.gameObjID;
		this.metaInfoId = gameObj.metaInfoID;
		this.remainingTime = gameObj.remainingTime;
		this.row = gameObj.placedTileRow;
		this.column = gameObj.placedTileColumn;
		this.readyToCollect = gameObj.isReadyToCollect;
		this.inventory = gameObj.isInventory;
	}

	public UnitState(UnitProgressInfo unitProgressInfo){
		status = 0;
		this.gameObjId  	= unitProgressInfo.unitid;
		this.metaInfoId  	= unitProgressInfo.metaInfoId;
		this.row = unitProgressInfo.rows;
		this.column = unitProgressInfo.columns;
		this.inventory = unitProgressInfo.isInventory;
		this.rank= unitProgressInfo.rank;
	}
	
	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isUpgrading() {
		return upgrading;
	}

	public void setUpgrading(boolean upgrading) {
		this.upgrading = upgrading;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getGameObjId() {
		return gameObjId;
	}

	public void setGameObjId(int gameObjId) {
		this.gameObjId = gameObjId;
	}

	public int getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(int remainingTime) {
		this.remainingTime = remainingTime;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getMetaInfoId() {
		return metaInfoId;
	}

	public void setMetaInfoId(int metaInfoId) {
		this.metaInfoId = metaInfoId;
	}
	
	public boolean isReadyToCollect() {
		return readyToCollect;
	}

	public void setReadyToCollect(boolean retrieveResourceAvailable) {
		this.readyToCollect = retrieveResourceAvailable;
	}

	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}

	

}
