/*
 * Holds two strings, a handicap value and a handicap status, as a serializable value object; the
 * handicap is text, so numeric use needs parsing by the caller.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class UsgaBean implements Serializable {

    private String usgaHandicap;
    private String handicapStatus;

    public String getHandicapStatus() {
        return handicapStatus;
    }

    public void setHandicapStatus(String handicapStatus) {
        this.handicapStatus = handicapStatus;
    }

    public String getUsgaHandicap() {
        return usgaHandicap;
    }

    public void setUsgaHandicap(String usgaHandicap) {
        this.usgaHandicap = usgaHandicap;
    }
}
