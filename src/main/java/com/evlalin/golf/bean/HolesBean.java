/*
 * Describes one hole: its id, hole number, name, and whether the previous hole is marked, coded 1
 * for marked and 2 for unmarked.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class HolesBean implements Serializable {
    private int holeId;//球洞ID
    private int isSign;// 1 上洞有标记 2 上洞无标记

    public int getHoleId() {
        return holeId;
    }

    public void setHoleId(int holeId) {
        this.holeId = holeId;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    /**
     * Hole number, distinct from holeId; both are primitive ints and read 0 when never set.
     */
    private int hole;//洞
    private String holeName;// 名称
    public int getHole() {
        return hole;
    }

    public void setHole(int hole) {
        this.hole = hole;
    }

    public String getHoleName() {
        return holeName;
    }


    public void setHoleName(String holeName) {
        this.holeName = holeName;
    }


}
