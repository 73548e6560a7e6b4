/*
 * Wraps a list of TeamGroup in info. The list stays null until setInfo stores one.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class TeamGroupList implements Serializable {
    private List<TeamGroup> info;

    public List<TeamGroup> getInfo() {
        return info;
    }

    public void setInfo(List<TeamGroup> info) {
        this.info = info;
    }
}
