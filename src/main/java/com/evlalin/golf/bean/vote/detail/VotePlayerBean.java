/*
 * Player as shown in a vote: logo and nick name, both strings, Serializable so it can be written
 * out with the vote detail that lists it.
 */
package com.evlalin.golf.bean.vote.detail;

import java.io.Serializable;

public class VotePlayerBean implements Serializable {
    private String logo;
    private String nickName;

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
}
