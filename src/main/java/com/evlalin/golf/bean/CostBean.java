/*
 * A fee item with an id, name, fee text, flags and a list of SonsBean children; clone returns a
 * copy whose child list is separate from the original's.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CostBean implements Serializable, Cloneable {
    private String fee;
    private String id;
    private String isLeaf;
    private String isNeed;
    /**
     * isSelect is an int while isLeaf and isNeed are Strings; none of them is checked or derived
     * here.
     */
    private int isSelect;
    private String name;
    private ArrayList<SonsBean> sons;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getIsNeed() {
        return isNeed;
    }

    public void setIsNeed(String isNeed) {
        this.isNeed = isNeed;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SonsBean> getSons() {
        return sons;
    }

    public void setSons(ArrayList<SonsBean> sons) {
        this.sons = sons;
    }

    /**
     * Object.clone works here only because the class implements Cloneable, and it copies fields
     * shallowly, so the child list must be replaced below.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // 深拷贝：每个子收费项也复制一份，改副本不影响原来的收费项
        CostBean cost = (CostBean) super.clone();
        // Always a new list, so a source whose sons is null yields a clone with an empty list
        // rather than null.
        ArrayList<SonsBean> newSons = new ArrayList<>();
        if (sons != null) {
            // For example, sons [a, b] becomes [a', b'], each made by son.clone(); a null element
            // in the list throws NullPointerException here.
            for (SonsBean son : sons)
                newSons.add((SonsBean) son.clone());
        }
        cost.sons = newSons;
        return cost;
    }
}
