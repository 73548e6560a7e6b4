/*
 * Flat record of one entry with a logo, nick name, user name, team id and team name, all reached
 * through plain getters and setters.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class NoGroupNoTeamGroup implements Serializable {
    private String logo;
    private String nickName;
    /**
     * A primitive long, so it reads 0 rather than null when never set.
     */
    private long teamId;
    private String teamName;
    private String userName;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
