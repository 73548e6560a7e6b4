/*
 * Wraps a list of NoGroupTeamGroup entries in one info field, null until setInfo stores a list
 * reference.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class NoGroupTeamGroupList implements Serializable {
    private List<NoGroupTeamGroup> info;

    public List<NoGroupTeamGroup> getInfo() {
        return info;
    }

    public void setInfo(List<NoGroupTeamGroup> info) {
        this.info = info;
    }
}
