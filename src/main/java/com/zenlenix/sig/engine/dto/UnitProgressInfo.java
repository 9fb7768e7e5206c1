/*
 * Serializable state of one unit: owner and unit ids, grid position, health, kills and status
 * flags. Most fields are public. Engagement is stored as an int but read and written as a boolean.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

public class UnitProgressInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public UnitProgressInfo() {

    }

    /**
     * isEngaged is taken as an int here and stored unchanged, so any value other than 0 later
     * reads as engaged.
     */
    public UnitProgressInfo(int userid, int unitid, int rows,
                            int columns, int health, int isEngaged, int metaInfoId, boolean isDestroyed) {
        this.userid = userid;
        this.unitid = unitid;
        this.metaInfoId = metaInfoId;
        this.rows = rows;
        this.columns = columns;
        this.health = health;
        this.isEngaged = isEngaged;
        this.isDestroyed = isDestroyed;
    }

    public int userid;
    public int unitid;
    public int metaInfoId;
    public int rows;
    public int columns;
    public int health;
    private int isEngaged;
    public int isEngagedbyRemoteUser;
    public int isInventory;
    public int rank;
    public int unitKills = 0;
    public boolean isDestroyed;

    /**
     * Any non-zero value reads as true, while the setter writes only 0 or 1.
     */
    public boolean getIsEngaged() {
        return isEngaged != 0;
    }

    public void setIsEngaged(boolean isEngaged) {
        this.isEngaged = isEngaged ? 1 : 0;
    }

}
