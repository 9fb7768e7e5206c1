/*
 * Records one inventory entry for sync: id, type, generated count, sell count and selling amount.
 * Counts can be replaced with setCount or raised with addCount.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

public class SyncableUserInventoryObject implements Serializable {

    private static final long serialVersionUID = 474399796147883923L;
    private int id;
    private int sellCount;

    private int type;
    private int generatedCount;
    private int sellingAmount = 0;


    /**
     * objectCount is stored as the generated count, and the selling amount starts at 0.
     */
    public SyncableUserInventoryObject(int id, int objectCount, int sellCount, int type) {
        super();
        this.id = id;
        this.generatedCount = objectCount;
        this.sellCount = sellCount;
        this.type = type;
        this.sellingAmount = 0;
    }


    public SyncableUserInventoryObject(int id, int objectCount, int sellCount, int type, int sellingAmount) {
        super();
        this.id = id;
        this.generatedCount = objectCount;
        this.sellCount = sellCount;
        this.type = type;
        this.sellingAmount = sellingAmount;
    }

    public int getSellingAmount() {
        return sellingAmount;
    }

    public void setSellingAmount(int sellingAmount) {
        this.sellingAmount = sellingAmount;
    }

    public int getId() {
        return id;
    }

    public int getSellCount() {
        return sellCount;
    }


    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return generatedCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.generatedCount = count;
    }

    /**
     * Adds to the generated count: 4 followed by addCount(3) gives 7. There is no bound, so a
     * negative value lowers the count and can take it below zero.
     */
    public void addCount(int generatedCount) {
        this.generatedCount = this.generatedCount + generatedCount;
    }

    @Override
    public String toString() {
        // Shows only id, type and generated count, leaving out sellCount and sellingAmount.
        return "SyncableUserInventoryObject[id=" + id + ", type=" + type + ", count=" + generatedCount + "]";
    }

}
