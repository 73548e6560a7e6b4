/*
 * Holds only a player's nickname, with a plain getter and setter and no checks.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class ClubPlayersBean implements Serializable {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
