/*
 * Serializable holder for one numbered team group: its id, a checked flag, its index and name, and
 * the players in it. Each accessor reads or writes its field directly, with no checks or copies.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamGroup implements Serializable {
    private long id;
    private boolean isChecked;
    /**
     * Starts as an empty list, so getPlayers returns a list until setPlayers replaces it. The
     * getter returns this same list object, so a caller that adds to it changes the group itself.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();
    private int teamGroupIndex;
    private String teamGroupName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public ArrayList<GolfPlayerBean> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<GolfPlayerBean> players) {
        this.players = players;
    }

    public int getTeamGroupIndex() {
        return teamGroupIndex;
    }

    public void setTeamGroupIndex(int teamGroupIndex) {
        this.teamGroupIndex = teamGroupIndex;
    }

    public String getTeamGroupName() {
        return teamGroupName;
    }

    public void setTeamGroupName(String teamGroupName) {
        this.teamGroupName = teamGroupName;
    }
}
