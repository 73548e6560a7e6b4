/*
 * Carries per-entry display data: logo, nick name, avgSpeed, playSpeed and difMinute, plus a
 * players string.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class PlayersBean implements Serializable {
    /**
     * Values such as avgSpeed are kept as strings, so no arithmetic or formatting happens in this
     * class.
     */
    private String avgSpeed;
    private String difMinute;
    private String logo;
    private String nickName;
    private String playSpeed;
    /**
     * A single String rather than a collection; it is stored and returned exactly as given.
     */
    private String players;

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getDifMinute() {
        return difMinute;
    }

    public void setDifMinute(String difMinute) {
        this.difMinute = difMinute;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(String playSpeed) {
        this.playSpeed = playSpeed;
    }

    public String getPlayers() {
        return players;
    }

    public void setPlayers(String players) {
        this.players = players;
    }
}
