/*
 * Identifies one player by logo, nick name and user name and keeps that player's list of
 * RecordResultPlayerScore rows.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class RecordResultPlayer implements Serializable {
    private String logo;
    private String nickName;
    /**
     * A list despite the singular name; stored and returned by reference, and null until setScore
     * is called.
     */
    private List<RecordResultPlayerScore> score;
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

    public List<RecordResultPlayerScore> getScore() {
        return score;
    }

    public void setScore(List<RecordResultPlayerScore> score) {
        this.score = score;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
