/*
 * Wraps a list of GroupTeam items under info, which is null until set and returned as the same
 * list.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class GroupTeamList implements Serializable {
    private List<GroupTeam> info;

    public List<GroupTeam> getInfo() {
        return info;
    }

    public void setInfo(List<GroupTeam> info) {
        this.info = info;
    }
}
