/*
 * Holds one ball entry: its id, name, claim count, claim stat, claim flag, show time, state and a
 * list of GolfPlayerBean. All scalar values are strings, so callers compare counts and flags as
 * text. The player list is null until set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class clubBallsBean implements Serializable {
    /**
     * A count kept as text, so any arithmetic on it needs parsing and null handling in the caller.
     */
    private String ballClaimCount;
    private String ballClaimStat;
    private String ballId;
    private String ballName;
    private String isClaim;
    /**
     * Stored and returned by reference. Java serialization of this bean succeeds only if every
     * element in the list is Serializable too.
     */
    private ArrayList<GolfPlayerBean> players;
    private String showTime;
    private String state;

    public String getBallClaimCount() {
        return ballClaimCount;
    }

    public void setBallClaimCount(String ballClaimCount) {
        this.ballClaimCount = ballClaimCount;
    }

    public String getBallClaimStat() {
        return ballClaimStat;
    }

    public void setBallClaimStat(String ballClaimStat) {
        this.ballClaimStat = ballClaimStat;
    }

    public String getBallId() {
        return ballId;
    }

    public void setBallId(String ballId) {
        this.ballId = ballId;
    }

    public String getBallName() {
        return ballName;
    }

    public void setBallName(String ballName) {
        this.ballName = ballName;
    }

    public String getIsClaim() {
        return isClaim;
    }

    public void setIsClaim(String isClaim) {
        this.isClaim = isClaim;
    }

    public ArrayList<GolfPlayerBean> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<GolfPlayerBean> players) {
        this.players = players;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
