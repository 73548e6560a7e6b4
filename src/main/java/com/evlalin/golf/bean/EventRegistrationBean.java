/*
 * Serializable summary of one event entry, with id, name, place, initiator id and name, play and
 * end times, player text and an entry flag, all held as strings behind pass-through accessors.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class EventRegistrationBean implements Serializable {
    private String address;
    private String ballsApplyId;
    private String ballsApplyName;
    private String endTime;
    /**
     * initiator and initiatorName are set separately, so nothing ties the name to the id; when one
     * changes, both must be updated together.
     */
    private String initiator;
    private String initiatorName;
    /**
     * isEnter is text rather than a boolean, so checks must compare exact strings.
     */
    private String isEnter;
    private String playTime;
    /**
     * Player data is a single string, not a list, so any splitting into individual players happens
     * outside this class.
     */
    private String players;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBallsApplyId() {
        return ballsApplyId;
    }

    public void setBallsApplyId(String ballsApplyId) {
        this.ballsApplyId = ballsApplyId;
    }

    public String getBallsApplyName() {
        return ballsApplyName;
    }

    public void setBallsApplyName(String ballsApplyName) {
        this.ballsApplyName = ballsApplyName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public String getIsEnter() {
        return isEnter;
    }

    public void setIsEnter(String isEnter) {
        this.isEnter = isEnter;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPlayers() {
        return players;
    }

    public void setPlayers(String players) {
        this.players = players;
    }
}
