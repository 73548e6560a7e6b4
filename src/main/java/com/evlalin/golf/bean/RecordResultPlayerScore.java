/*
 * One score row mixing int fields (hole, index, par, total) with string fields (dif, putter,
 * type).
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class RecordResultPlayerScore implements Serializable {
    /**
     * Kept as a String and not computed from total and par here; any difference value comes from
     * whoever calls the setter.
     */
    private String dif;
    /**
     * hole, index, par and total are ints that default to 0, so an unset row cannot be told apart
     * from a real zero by these fields alone.
     */
    private int hole;
    private int index;
    private int par;
    private String putter;
    private int total;
    private String type;

    public String getDif() {
        return dif;
    }

    public void setDif(String dif) {
        this.dif = dif;
    }

    public int getHole() {
        return hole;
    }

    public void setHole(int hole) {
        this.hole = hole;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPar() {
        return par;
    }

    public void setPar(int par) {
        this.par = par;
    }

    public String getPutter() {
        return putter;
    }

    public void setPutter(String putter) {
        this.putter = putter;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
