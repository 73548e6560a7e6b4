/*
 * One key/value pair of strings describing a player requirement; both are stored as given, and
 * duplicate keys across instances are not detected here.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class BallsPlayerRequire implements Serializable {
    private String requireKey;
    private String requireValue;

    public String getRequireKey() {
        return requireKey;
    }

    public void setRequireKey(String requireKey) {
        this.requireKey = requireKey;
    }

    public String getRequireValue() {
        return requireValue;
    }

    public void setRequireValue(String requireValue) {
        this.requireValue = requireValue;
    }
}
