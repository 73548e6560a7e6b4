/*
 * One round number with its list of fee items; clone gives each copy its own list of cloned fees.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DaysBean implements Serializable, Cloneable {
    private int round;

    private ArrayList<CostBean> fees;

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    /**
     * Creates and keeps an empty list on first read, so the caller can add fees directly.
     */
    public List<CostBean> getFees() {
        if (fees == null)
            fees = new ArrayList<CostBean>();
        return fees;
    }

    public void setFees(ArrayList<CostBean> fees) {
        this.fees = fees;
    }

    /**
     * super.clone copies round and the fees reference; the loop then clones each CostBean into a
     * fresh list, so edits to the copy's fees leave the original alone. A null fees list becomes
     * an empty list in the copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        DaysBean days = (DaysBean) super.clone();
        ArrayList<CostBean> newFees = new ArrayList<>();
        if (fees != null) {
            for (CostBean costBean : fees)
                newFees.add((CostBean) costBean.clone());
        }
        days.fees = newFees;
        return days;
    }
}
