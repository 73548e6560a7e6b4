/*
 * Records one team entry with a long id, 0 until set, plus string group number, player number and
 * team name. Because playerNo is a String, it keeps any leading zeros and compares as text.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class GroupTeam implements Serializable {
    private String groupNo;
    private long id;
    private String playerNo;
    private String teamName;

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlayerNo() {
        return playerNo;
    }

    public void setPlayerNo(String playerNo) {
        this.playerNo = playerNo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
