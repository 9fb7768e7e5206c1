/*
 * Keeps the player's items in four id-keyed maps (consumables, tools, materials, equipment), where
 * each key holds one ResourceItem whose balance counts its copies, alongside four per-id first-in,
 * first-out queues of integers. Consumables are tied to queueFour: adding one enqueues the engine
 * time and reports mission progress, and removing one dequeues the oldest time. Removing a tool,
 * material or equipment item dequeues from queue one, two or three, and only the public enqueue
 * methods fill those queues. placeOrder charges cash and starts production on a factory sprite.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.model.ResourceItem;
import com.zenlenix.sig.engine.entities.FactorySprite;
import com.zenlenix.sig.engine.entities.InventoryItem;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.R;
import com.zenlenix.sig.ew.utils.EWUtils;
import com.zenlenix.sig.empirewar.views.EWMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Manages setting up the info's for the resource items
 */
public class InventoryManager extends com.zenlenix.sig.engine.hud.InventoryManager {
	/**
	 * A plain counter with no bounds, so decreaseCount can take it below zero.
	 */
	private int count;

	private HashMap<Integer, ResourceItem> consumables = new HashMap<Integer, ResourceItem>();
	private HashMap<Integer, ResourceItem> tools = new HashMap<Integer, ResourceItem>();
	private HashMap<Integer, ResourceItem> materials = new HashMap<Integer, ResourceItem>();
	private HashMap<Integer, ResourceItem> equipment = new HashMap<Integer, ResourceItem>();
	/**
	 * Each queue maps an item or factory id to a list that is used first-in, first-out.
	 */
	private HashMap<Integer, List<Integer>> queueOne = new HashMap<Integer, List<Integer>>();
	private HashMap<Integer, List<Integer>> queueTwo = new HashMap<Integer, List<Integer>>();
	private HashMap<Integer, List<Integer>> queueThree = new HashMap<Integer, List<Integer>>();
	private HashMap<Integer, List<Integer>> queueFour = new HashMap<Integer, List<Integer>>();

	public InventoryManager(SIGMainGameActivity activity) {
		super(activity);
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void increaseCount(int value) {
		this.count += value;
	}

	public void decreaseCount(int value) {
		this.count -= value;
	}
	
	public HashMap<Integer,ResourceItem> getConsumables() {
		return consumables;
	}
	
	public HashMap<Integer,ResourceItem> getTools() {
		return tools;
	}
	
	public HashMap<Integer,ResourceItem> getMaterials() {
		return materials;
	}
	
	public HashMap<Integer,ResourceItem> getEquipment() {
		return equipment;
	}
	

	public void enqueueQueueOne(int value, int id) {
		// A list is created on the first value for an id, so ids that were never enqueued have no
		// entry.
		if (!queueOne.containsKey(id))
			queueOne.put(id, new ArrayList<Integer>());

		queueOne.get(id).add(value);
	}

	public Integer dequeueQueueOne(int id) {
		// Returns 0, not null, when the id has no entry or its list is empty, so a caller can't
		// tell an empty queue from a stored 0; the other dequeue methods behave the same way.
		Integer remove = 0;
		if (queueOne.containsKey(id) && queueOne.get(id).size() > 0) {
			remove = queueOne.get(id).get(0);
			queueOne.get(id).remove(0);
		}
		return remove;
	}

	public void enqueueQueueTwo(int value, int id) {
		if (!queueTwo.containsKey(id))
			queueTwo.put(id, new ArrayList<Integer>());

		queueTwo.get(id).add(value);
	}

	public Integer dequeueQueueTwo(int id) {
		Integer remove = 0;
		if (queueTwo.containsKey(id) && queueTwo.get(id).size() > 0) {
			remove = queueTwo.get(id).get(0);
			queueTwo.get(id).remove(0);
		}
		return remove;
	}

	public void enqueueQueueThree(int value, int id) {
		if (!queueThree.containsKey(id))
			queueThree.put(id, new ArrayList<Integer>());

		queueThree.get(id).add(value);
	}

	public Integer dequeueQueueThree(int id) {
		Integer remove = 0;
		if (queueThree.containsKey(id) && queueThree.get(id).size() > 0) {
			remove = queueThree.get(id).get(0);
			queueThree.get(id).remove(0);
		}
		return remove;
	}

	public void enqueueQueueFour(int value, int factoryId) {
		if (!queueFour.containsKey(factoryId))
			queueFour.put(factoryId, new ArrayList<Integer>());

		queueFour.get(factoryId).add(value);
		// After queueing, the id is used to look up a unit in the user unit manager. That entry
		// must exist and be a LevelInfo, and its factory id is passed with 4 to
		// checkMissionProgress.
		int unitId = ((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(factoryId)).getFactoryId();
		((EWMain) activity).getMissionManager().checkMissionProgress(4, unitId);
	}

	public Integer dequeueQueueFour(int factoryId) {
		Integer remove = 0;
		if (queueFour.containsKey(factoryId) && queueFour.get(factoryId).size() > 0) {
			remove = queueFour.get(factoryId).get(0);
			queueFour.get(factoryId).remove(0);
		}
		return remove;
	}

	/**
	 * Takes one copy off the balance, or drops the entry when one or none is left, then dequeues
	 * that id's oldest queueFour value. Returns null only when the consumable isn't held.
	 */
	public Integer removeConsumable(int itemId) {
		Integer remove = null;
		if (consumables.containsKey(itemId)) {
			if (consumables.get(itemId).getBalance() > 1)
				consumables.get(itemId).subtractBalance(1);
			else
				consumables.remove(itemId);

			remove = dequeueQueueFour(itemId);
		}
		return remove;
	}

	public void addConsumable(int engineTime, ResourceItem consumable) {

		if (consumable != null) {
			// The first copy is stored as the given object with its balance set to 1. Later copies
			// only raise that stored balance, and the passed object is not kept.
			if (consumables.containsKey(consumable.getId()))
				consumables.get(consumable.getId()).addBalance(1);
			else {
				consumable.setBalance(1);
				consumables.put(consumable.getId(), consumable);
			}

			// Each added consumable queues its time under its own id, and enqueueQueueFour then
			// treats that same id as a unit key.
			enqueueQueueFour(engineTime, consumable.getId());
		}
	}

	/**
	 * Uses the same counting as addConsumable but adds no queue entry, and so do addMaterial and
	 * addEquipment.
	 */
	public void addTool(ResourceItem tool) {
		if (tool != null) {
			if (tools.containsKey(tool.getId()))
				tools.get(tool.getId()).addBalance(1);
			else {
				tool.setBalance(1);
				tools.put(tool.getId(), tool);
			}
		}
	}

	public void addMaterial(ResourceItem material) {
		if (material != null) {
			if (materials.containsKey(material.getId()))
				materials.get(material.getId()).addBalance(1);
			else {
				material.setBalance(1);
				materials.put(material.getId(), material);
			}
		}
	}

	public void addEquipment(ResourceItem equipment) {
		if (equipment != null) {
			if (this.equipment.containsKey(equipment.getId()))
				this.equipment.get(equipment.getId()).addBalance(1);
			else {
				equipment.setBalance(1);
				this.equipment.put(equipment.getId(), equipment);
			}
		}
	}

	/**
	 * Type 1 is tools, 2 is materials and 3 is equipment, paired with queue one, two or three. An
	 * unknown type or an item that isn't held returns null, and a held item with an empty queue
	 * returns 0.
	 */
	public Integer removeItemFromCategory(int itemId, int type) {
		if (type == 1) {
			if (tools.containsKey(itemId)) {
				if (tools.get(itemId).getBalance() > 1)
					tools.get(itemId).subtractBalance(1);
				else
					tools.remove(itemId);

				return dequeueQueueOne(itemId);
			}
		} else if (type == 2) {
			if (materials.containsKey(itemId)) {
				if (materials.get(itemId).getBalance() > 1)
					materials.get(itemId).subtractBalance(1);
				else
					materials.remove(itemId);

				return dequeueQueueTwo(itemId);
			}
		} else if (type == 3) {
			if (equipment.containsKey(itemId)) {
				if (equipment.get(itemId).getBalance() > 1)
					equipment.get(itemId).subtractBalance(1);
				else
					equipment.remove(itemId);

				return dequeueQueueThree(itemId);
			}
		}
		return null;
	}

	public boolean placeOrder(LevelInfo pCageInfo, FactorySprite pFS) {
		// Make sure there are no pending orders
		InventoryItem tempItem = EWUtils.createOrderItem(pCageInfo, pFS);

		// Cost is checked against cash before the pending-order test, so a factory that is already
		// producing can still trigger the insufficient-cash dialog.
		int cost = tempItem.getCost();
		if (cost > activity.getPlayerHud().getCash()) {
			
			Dialogs.showMessageDialog(activity, "Sorry, you have insufficient cash");

			return false;
		} else {

			// Only a factory with no produced item gets the order; otherwise nothing changes and
			// the method still returns true.
			if (pFS.getProductionInfo().getProducedItem() == null) {
				// Update the cash of the user
				activity.getPlayerHud().addCash(-1 * cost);

				// Cage production info
				pFS.getProductionInfo().setProducedItem(tempItem);
				pFS.getProductionInfo().setProductionItemCount(1);
				activity.getUserPerformance().SIGFactoryObjectOrderPlaced(pFS.getUnitState().getGameObjId(),
						cost, 0, 0, tempItem.getId(), 1);

				// Log message

				activity.getFriendsManager().show(activity.getString(R.string.ORDER_PLACED) + TimeFormatter.formatDuration(pCageInfo.getArmor()));

				// Before tutorial step 9, production takes 5 instead of the armor value, and the
				// step is set to 4 below; the message above still shows the armor-based duration.
				if (activity.getBuildingController().getTutorialStep() < 9)
					pFS.getUnitState().setRemainingTime(5);
				else
					pFS.getUnitState().setRemainingTime(pCageInfo.getArmor());

				pFS.getProductionInfo().setProductionItemCount(1);
				
				if (activity.getBuildingController().getTutorialStep() < 9)
					activity.getBuildingController().setTutorialStep(4);
			}
		}
		return true;
	}
}
