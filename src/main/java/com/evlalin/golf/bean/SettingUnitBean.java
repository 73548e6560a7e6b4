/*
 * Carries three strings fixed at construction. There are no setters, so an instance never changes
 * once built, and new values need a new instance.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class SettingUnitBean implements Serializable {
    private String cappingValue;
    private String matchId;
    private String type;

    public SettingUnitBean(String cappingValue, String matchId, String type) {
        this.cappingValue = cappingValue;
        this.matchId = matchId;
        this.type = type;
    }

    public String getCappingValue() {
        return cappingValue;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getType() {
        return type;
    }
}
