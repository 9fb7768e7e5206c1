/*
 * A unit state that also carries the name of a collection. The copy constructor takes over six
 * values of a UnitState through the setters and leaves collectionName null until it is set.
 */
package com.zenlenix.sig.ew.utils;

public class NotificationItem extends
        com.zenlenix.sig.engine.entities.UnitState {

    private String collectionName;

    /**
     * Leaves every field at its default, for code that fills it through the setters.
     */
    public NotificationItem() {

    }

    public NotificationItem(
            com.zenlenix.sig.engine.entities.UnitState state) {

        setStatus(state.getStatus());
        setGameObjId(state.getGameObjId());
        setInventory(state.getInventory());
        setMetaInfoId(state.getMetaInfoId());
        setReadyToCollect(state.isReadyToCollect());
        setRemainingTime(state.getRemainingTime());
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }
}
