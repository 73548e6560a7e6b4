/*
 * Holds string attributes of one entry, including a fee, a parentId that links it to another
 * entry, and isNeed/isSelect flags kept as text. It implements Cloneable so that clone can produce
 * a separate instance whose flags change without touching the source.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class SonsBean implements Serializable, Cloneable {
    private String fee;
    private String id;
    private String isNeed;
    private String isSelect;
    private String name;
    private String parentId;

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

    public String getIsNeed() {
        return isNeed;
    }

    public void setIsNeed(String isNeed) {
        this.isNeed = isNeed;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Object.clone copies each field. All fields are immutable Strings, so reassigning a field on
     * the copy never affects the original. Implementing Cloneable is what keeps super.clone from
     * throwing CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
