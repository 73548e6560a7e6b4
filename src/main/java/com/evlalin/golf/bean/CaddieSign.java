/*
 * Serializable record of one caddie sign entry: caddie name and number, hole index and name, and
 * first, last and show times, with plain getters and setters. Every field is a String, so no time
 * format, numeric hole value or ordering is enforced.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class CaddieSign implements Serializable{
    private String caddieName;
    private String caddieNo;
    /**
     * firstTime, lastTime and showTime are independent values; showTime is not computed from the
     * other two here.
     */
    private String firstTime;
    private String holeIndex;
    private String holeName;
    private String lastTime;
    private String showTime;

    public String getCaddieName() {
        return caddieName;
    }

    public void setCaddieName(String caddieName) {
        this.caddieName = caddieName;
    }

    public String getCaddieNo() {
        return caddieNo;
    }

    public void setCaddieNo(String caddieNo) {
        this.caddieNo = caddieNo;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    /**
     * Kept as a String, unlike the int hole in ElectronicBean, so numeric comparison needs
     * parsing.
     */
    public String getHoleIndex() {
        return holeIndex;
    }

    public void setHoleIndex(String holeIndex) {
        this.holeIndex = holeIndex;
    }

    public String getHoleName() {
        return holeName;
    }

    public void setHoleName(String holeName) {
        this.holeName = holeName;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
