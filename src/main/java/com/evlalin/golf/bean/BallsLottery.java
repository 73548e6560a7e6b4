/*
 * One lottery entry with nickname, player name and type name, which can also carry a nested list
 * of further BallsLottery entries.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class BallsLottery implements BaseItem, Serializable {
    /**
     * The list has the same type as the enclosing class, so one object can act as both container
     * and item; serialization follows the nested entries too and handles an entry that refers back
     * to itself without looping.
     */
    private List<BallsLottery> info;
    private String nickName;
    private String playerName;
    private String typeName;

    public List<BallsLottery> getInfo() {
        return info;
    }

    public void setInfo(List<BallsLottery> info) {
        this.info = info;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
