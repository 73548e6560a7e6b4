/*
 * Wraps a list of NoGroupNoTeamGroup entries under a single info field; the list stays null until
 * setInfo is called.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class NoGroupNoTeamGroupList implements Serializable {
    private List<NoGroupNoTeamGroup> info;

    public List<NoGroupNoTeamGroup> getInfo() {
        return info;
    }

    public void setInfo(List<NoGroupNoTeamGroup> info) {
        this.info = info;
    }
}
