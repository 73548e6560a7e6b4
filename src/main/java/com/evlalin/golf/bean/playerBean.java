/*
 * Player display data: logo, nick name and score, all strings with plain accessors. The score is
 * text, so ordering or summing players needs a parse outside this class.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class playerBean implements Serializable {
    private String logo;
    private String nickName;
    private String score;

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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
