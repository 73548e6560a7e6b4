/*
 * Serializable record of one playing group: its group id, starting hole, play time and list of
 * players. Hole and time are kept as strings, so no parsing or range check happens here.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BallsRecordBean implements Serializable {
    private String ballsGroupId;
    private String startHole;
    /**
     * The list is stored and returned by reference, so a caller that edits it changes this record;
     * it stays null until set.
     */
    private ArrayList<GolfPlayerBean> players;
    private String playTime;

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getBallsGroupId() {
        return ballsGroupId;
    }

    public void setBallsGroupId(String ballsGroupId) {
        this.ballsGroupId = ballsGroupId;
    }

    public String getStartHole() {
        return startHole;
    }

    public void setStartHole(String startHole) {
        this.startHole = startHole;
    }

    public ArrayList<GolfPlayerBean> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<GolfPlayerBean> players) {
        this.players = players;
    }
}
