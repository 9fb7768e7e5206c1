/*
 * Serializable pair of the item a factory is producing and a production count. A null item means
 * nothing is in production, and reduceRemainingTime and FactorySprite's tap and refresh logic
 * treat that as idle.
 */
package com.zenlenix.sig.engine.entities;

import java.io.Serializable;

public class FactoryProductInfo implements Serializable {
	private InventoryItem producedItem;
	private int productionItemCount;

	public InventoryItem getProducedItem() {
		return producedItem;
	}

	public int getProductionItemCount() {
		return productionItemCount;
	}

	public void setProducedItem(InventoryItem producedItem) {
		this.producedItem = producedItem;
	}

	public void setProductionItemCount(int productionItemCount) {
		this.productionItemCount = productionItemCount;
	}

	@Override
	public String toString() {
		return "SIGFactoryObjInfo[producedItem=" + producedItem
				+ ", productionItemCount=" + productionItemCount + "]";
	}
}
