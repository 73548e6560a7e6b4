/*
 * Links a list of players to a team group id and a team id. Both ids are primitive longs that read
 * 0 until set, and the player list is stored and returned without copying.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class GroupFight implements Serializable {
    private List<GolfPlayerBean> players;
    private long teamGroupId;
    private long teamId;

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
}
