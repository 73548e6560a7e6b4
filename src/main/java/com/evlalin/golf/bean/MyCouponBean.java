/*
 * Holds one coupon's fields plus a checked flag, each through plain accessors with no validation
 * or derived values.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class MyCouponBean implements Serializable {
    private String cid;
    private String desc;
    /**
     * Stored as a float while min is a String, so comparing a price against min and applying
     * discount need a parse and a conversion; float math also rounds, with 0.1f held as roughly
     * 0.100000001.
     */
    private float discount;
    private String endTime;
    private int id;
    private String min;
    private String name;
    private String startTime;
    private String tag;
    /**
     * Defaults to false and is the only boolean, exposed as isChecked; it lives only in this
     * object, so toggling it changes nothing elsewhere until a caller acts on it.
     */
    private boolean checked;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
