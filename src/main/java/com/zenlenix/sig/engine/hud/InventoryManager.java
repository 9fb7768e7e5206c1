/*
 * Keeps the player's inventory as a map from item id to a SyncableUserInventoryObject count, and
 * turns inventory actions into cash changes and performance reports through the activity. addItem
 * grows an existing entry or creates a new one, and sellItem lowers a count only when enough stock
 * exists, crediting the HUD with sell price times quantity. placeOrder fetches an item, prices an
 * order sized from the factory's level info, and assigns it only to a factory with no produced
 * item. The map is exposed by reference through getItems and setItems, so outside code can read,
 * change or replace it.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.database.InventoryRepository;
import com.zenlenix.sig.engine.dto.SyncableUserInventoryObject;
import com.zenlenix.sig.engine.entities.FactorySprite;
import com.zenlenix.sig.engine.entities.InventoryItem;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.R;

import java.util.HashMap;

public class InventoryManager
{
	
	protected SIGMainGameActivity activity;
	
	/**
	 * Keyed by item id, with one entry per distinct item whose count builds up across addItem
	 * calls.
	 */
	private HashMap<Integer, SyncableUserInventoryObject> items;
	
	public InventoryManager(SIGMainGameActivity activity)
	{
		this.activity = activity;
		items = new HashMap<Integer, SyncableUserInventoryObject>();
	}
	
	public void addItem(InventoryItem item, int amount)
	{
		if (item != null)
		{
			if (items.containsKey(item.getId()))
			{
				// For a known id only the count changes, by adding amount, so a negative amount
				// lowers it and the stored type stays as first recorded.
				items.get(item.getId()).addCount(amount);
			}
			else
			{
				SyncableUserInventoryObject syncObj = new SyncableUserInventoryObject(item.getId(), amount, 0, item.getType());
				syncObj.setId(item.getId());
				syncObj.setType(item.getType());
				syncObj.setCount(amount);
				Logger.verbose(item.getType()+" its type");
				items.put(syncObj.getId(), syncObj);
			}
		}
	}
	
	public void sellItem(InventoryItem item, int quantity)
	{
		if (item != null)
		{
			SyncableUserInventoryObject syncObj = items.get(item.getId());
			if (syncObj != null)
			{
				// Asking to sell more than is owned does nothing: no count change, no cash and no
				// report. Example: count 3, quantity 5 leaves everything as it was.
				if (syncObj.getCount() >= quantity)
				{
					syncObj.addCount(-quantity);
					// Example: sell amount 20 and quantity 3 give 60, which is added to the HUD
					// cash.
					int moneyEarned = item.getSellAmount() * quantity;
					syncObj.setSellCount(quantity);
					activity.getPlayerHud().addCash((long) moneyEarned);
					activity.getUserPerformance().inventorySell(item.getId(), quantity, moneyEarned, item.getType());
				}
			}
		}
	}
	
	public HashMap<Integer, SyncableUserInventoryObject> getItems()
	{
		return items;
	}
	
	public void setItems(HashMap<Integer, SyncableUserInventoryObject> items)
	{
		this.items = items;
	}
	
	/*
	 * Place an order for an Item
	 * 
	 * @return false if the player does not have enough cash
	 */
	public boolean placeOrder(int itemId, FactorySprite factory)
	{
		boolean success = false;
		InventoryRepository fetcher = new InventoryRepository();
		InventoryItem item = fetcher.fetchItem(activity, itemId);
		/*
		 * The order quantity is derived from the armor value of the factory level.
		 */
		int count = factory.getLevelInfo().getArmor() / item.getSlotCount();
		int cost = item.getCost() * count;
		// Cash equal to the cost is enough. Example: item cost 2 times 900 units is 1800, so cash
		// of 1799 shows the dialog and returns false.
		if (cost > activity.getPlayerHud().getCash())
		{
			Dialogs.showMessageDialog(activity, "Sorry, you have insufficient cash");
			return success;
		}
		/*
		 * Only assign the order when the factory has no current order
		 */
		if (factory.getProductionInfo().getProducedItem() == null)
		{
			// All good, assign order
			activity.getPlayerHud().addCash((long) -cost);
			factory.getProductionInfo().setProducedItem(item);
			factory.getProductionInfo().setProductionItemCount(count);
			activity.getUserPerformance().SIGFactoryObjectOrderPlaced(factory.getUnitState().getGameObjId(), cost, 0, 0, itemId, 1);
			activity.getFriendsManager().show(activity.getString(R.string.ORDER_PLACED) + TimeFormatter.formatDuration(factory.getLevelInfo().getArmor()));
			// During the tutorial the production duration is shortened
			if (activity.getBuildingController().getTutorialStep() < 9)
			{
				// The tutorial timer is a fixed 5, while outside the tutorial the armor value
				// doubles as the production time.
				factory.getUnitState().setRemainingTime(5);
			}
			else
			{
				factory.getUnitState().setRemainingTime(factory.getLevelInfo().getArmor());
			}
			
			factory.getProductionInfo().setProductionItemCount(count);
			
			// Any tutorial step below 9 is reset to 4 once an order is assigned.
			if (activity.getBuildingController().getTutorialStep() < 9)
			{
				activity.getBuildingController().setTutorialStep(4);
			}
		}
		success = true;
		return success;
	}
}
