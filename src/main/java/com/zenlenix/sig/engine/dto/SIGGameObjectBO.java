/*
 * Public fields for one game object: ids, tile position, inventory flag, collection state, timer
 * and order count; count defaults to 1.
 */
package com.zenlenix.sig.engine.dto;

public class SIGGameObjectBO {
	
	 public int gameObjID;
	 public int metaInfoID;
	 public int isInventory;
	 public int placedTileColumn;
	 public int placedTileRow;
	 public boolean isReadyToCollect;
	 public int count = 1;
	 public int remainingTime;
	 public int productID;
	 public int remainingOrderCount;
	
	}
