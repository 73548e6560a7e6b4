/*
 * Groups a list of GolfPlayerBean players with a team group id, team id and team name in one
 * mutable holder.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class NoGroupTeamGroup implements Serializable {
    /**
     * Stored and returned by reference, so edits made through getPlayers change this object's
     * list; null until set.
     */
    private List<GolfPlayerBean> players;
    /**
     * Both ids are primitive longs and default to 0.
     */
    private long teamGroupId;
    private long teamId;
    private String teamName;

    public List<GolfPlayerBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<GolfPlayerBean> players) {
        this.players = players;
    }

    public long getTeamGroupId() {
        return teamGroupId;
    }

    public void setTeamGroupId(long teamGroupId) {
        this.teamGroupId = teamGroupId;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
