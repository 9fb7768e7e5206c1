/*
 * Gathers the changes to a single game object between syncs into one Serializable record. The
 * event methods (GameObjectsPlaced, SIGGameObjectCollected, SIGGameObjectSoled,
 * SIGFactoryObjectOrderPlaced, SIGFactoryObjectCollect) add money, experience and counts to
 * running totals. Tile position, metaInfoID, objCount, productID and remainingOrderCount are
 * overwritten with the latest value instead. No method in this class resets the totals, so each
 * event adds to whatever was gathered before.
 */
package com.zenlenix.sig.engine.dto;

import com.zenlenix.sig.engine.entities.InventoryItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncableUserGameObjectsPerformance implements Serializable {
    private static final long serialVersionUID = -6944501988824105144L;
    /**
     * Holds the last object count passed to an event method; it is replaced, never summed.
     */
    private int objCount;
    private int expGained;
    private int isInventory;
    /**
     * Set to true only by cancelProductionOrder; nothing here sets it back to false.
     */
    private boolean orderCancel = false;
    private int rushCount = 0;
    private boolean OrderisRushed = false;
    /**
     * One id is appended for each SIGFactoryObjectCollect call. Duplicates are kept, in call
     * order.
     */
    private List<Integer> orderList = new ArrayList<Integer>();

    private int cashCollected = 0;

    private int coinsCollected = 0;

    private int pointsCollected = 0;

    private int energyCollected = 0;

    /**
     * tileY holds the row and tileX the column, as GameObjectsPlaced and the tile getters show.
     */
    private int tileY = 0;

    private int tileX = 0;

    private int metaInfoID = 0;

    private int perchaseCostCash = 0;

    private int perchaseCostCoins = 0;

    private int collectionCount = 0;

    private int sellPriceCash = 0;


    private int sellPriceCoin = 0;

    private int remainingTime = 0;

    private int remainingOrderCount = 0;

    private int deltaAttack = 0;

    private int deltaDefence = 0;

    private int productID = 0;

    private int cashSpend = 0;

    private int coinsSpend = 0;

    private int energySpend = 0;

    private int type = 0;

    private boolean isNew = false;

    public boolean isOrderisRushed() {
        return OrderisRushed;
    }

    public void setOrderisRushed(boolean orderisRushed) {
        this.OrderisRushed = orderisRushed;
    }



    public int getIsInventory() {
        return isInventory;
    }

    public void setIsInventory(int isInventory) {
        this.isInventory = isInventory;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    /**
     * Costs and experience are added, while position, metaInfoID, objCount and isNew are replaced.
     * For example, two placements costing 100 cash each leave perchaseCostCash at 200, with the
     * tile of the second placement.
     */
    public void GameObjectsPlaced(int metaInfoID, int row, int column,
                                  int perchaseCostCash, int perchaseCostCoins, int expGained, int objCount, boolean isNew) {
        this.tileY = row;
        this.tileX = column;
        this.metaInfoID = metaInfoID;
        this.perchaseCostCash += perchaseCostCash;
        this.perchaseCostCoins += perchaseCostCoins;
        this.expGained += expGained;
        this.objCount = objCount;
        this.isNew = isNew;


    }

    /**
     * collectionCount goes up by one per call whatever the amounts are. The pointsCollected
     * argument is added to expGained, not to the pointsCollected field. For example, collecting 5
     * points on top of 10 exp leaves expGained at 15.
     */
    public void SIGGameObjectCollected(int cashCollected,
                                       int coinsCollected, int pointsCollected, int objCount) {
        this.collectionCount++;
        this.cashCollected += cashCollected;
        this.coinsCollected += coinsCollected;
        this.expGained += pointsCollected;
        this.objCount = objCount;


    }

    public void SIGGameObjectMoved(int row, int column) {
        this.tileY = row;
        this.tileX = column;
    }

    /**
     * The cashSpent and coinsSpent arguments are added to the sell totals; metaInfoID, type and
     * objCount are replaced.
     */
    public void SIGGameObjectSoled(int cashSpent, int metaInfoID, int coinsSpent, int objCount, int type) {
        this.sellPriceCash += cashSpent;


        this.sellPriceCoin += coinsSpent;
        this.objCount = objCount;
        this.metaInfoID = metaInfoID;
        this.type = type;

        // Once the last object is sold, the stored tile falls back to row 0, column 0.
        if (this.objCount == 0) {
            this.tileX = 0;
            this.tileY = 0;
        }

    }

    /**
     * The three spend totals accumulate, while productID and remainingOrderCount keep only the
     * values from the latest order.
     */
    public void SIGFactoryObjectOrderPlaced(int cashSpent,
                                            int coinsSpent, int energySpent, int productID, int remainingOrderCount) {
        this.remainingOrderCount = remainingOrderCount;
        this.productID = productID;
        this.cashSpend += cashSpent;
        this.coinsSpend += coinsSpent;
        this.energySpend += energySpent;


    }

    public void cancelProductionOrder() {
        orderCancel = true;
    }

    /**
     * inventoryObject is dereferenced, so it must be non-null. productID returns to 0. The attack
     * and defence deltas scale with count: attack 5 with count 3 adds 15 to deltaAttack. A count
     * of 0 adds nothing to the deltas but still records the id and the collection.
     */
    public void SIGFactoryObjectCollect(int count, InventoryItem inventoryObject, int expGained) {
        this.collectionCount++;
        this.productID = 0;
        deltaAttack += inventoryObject.getAttack() * count;
        deltaDefence += inventoryObject.getDefense() * count;
        orderList.add(inventoryObject.getId());
        this.expGained += expGained;

    }



    public int getRemainingOrderCount() {
        return remainingOrderCount;
    }

    public void setRemainingOrderCount(int remainingOrderCount) {
        this.remainingOrderCount = remainingOrderCount;
    }




    public String toXML() {
        return null;
    }

    public int getDeltaCash() {
        return cashCollected;
    }

    public int getDeltaCoin() {
        return coinsCollected;
    }

    public int getDeltaPoint() {
        return pointsCollected;
    }

    public int getDeltaEnergy() {
        return energyCollected;
    }

    public int getTileRowIndex() {
        return this.tileY;
    }

    public int getTileColumnIndex() {
        return this.tileX;
    }

    public int getMetaInfoID() {
        return metaInfoID;
    }

    public void setMetaInfoID(int metaInfoID) {
        this.metaInfoID = metaInfoID;
    }

    public int getPerchaseCostCash() {
        return perchaseCostCash;
    }

    public int getPerchaseCostEnergy() {
        return perchaseCostCoins;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getSellPriceCash() {
        return sellPriceCash;
    }

    public int getSellPriceCoin() {
        return sellPriceCoin;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Adds to the stored count rather than replacing it, so 2 then 3 gives 5; a negative argument
     * lowers it.
     */
    public void updateRushCount(int rushCount) {
        this.rushCount = this.rushCount + rushCount;
    }

    public int getRushCount() {
        return rushCount;
    }


}
