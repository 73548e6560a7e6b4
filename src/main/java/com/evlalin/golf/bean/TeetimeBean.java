/*
 * Describes one tee time slot with an area and name, a closure status, an instId, the places left,
 * permission and selfBooked markers, and a list of PriceBean entries that each wrap one price
 * string. Every scalar value is text, so comparisons and counts are left to callers.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class TeetimeBean implements Serializable {
    private String areaName;
    private String closureStatus;
    private String instId;
    /**
     * The remaining places are kept as a String. A caller working out availability must parse it
     * and handle null.
     */
    private String leftPlace;
    private String name;
    private String permission;
    /**
     * Each PriceBean holds a single string, so a slot lists several prices by holding several
     * entries. The list is null until setPrice runs.
     */
    private List<PriceBean> price;
    private String selfBooked;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getClosureStatus() {
        return closureStatus;
    }

    public void setClosureStatus(String closureStatus) {
        this.closureStatus = closureStatus;
    }

    public String getInstId() {
        return instId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public String getLeftPlace() {
        return leftPlace;
    }

    public void setLeftPlace(String leftPlace) {
        this.leftPlace = leftPlace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }

    public String getSelfBooked() {
        return selfBooked;
    }

    public void setSelfBooked(String selfBooked) {
        this.selfBooked = selfBooked;
    }

    /**
     * Declared static nested, so it can be created and serialized without an enclosing TeetimeBean
     * instance.
     */
    public static class PriceBean implements Serializable {
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
