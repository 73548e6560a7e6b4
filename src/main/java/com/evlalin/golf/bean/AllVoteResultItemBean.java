/*
 * Serializable row for one vote result: nickname, player name, vote number, result text and an int
 * status. Implementing BaseItem lets it be passed wherever that type is expected.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class AllVoteResultItemBean implements BaseItem, Serializable {
    private String nickName;
    private String playerName;
    /**
     * An int with no range check; it reads 0 when never set, so 0 also stands for a missing
     * status.
     */
    private int status;
    /**
     * voteNo is a String even when it holds digits, so ordering by it is textual, e.g. "10" sorts
     * before "9".
     */
    private String voteNo;
    private String voteResult;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVoteNo() {
        return voteNo;
    }

    public void setVoteNo(String voteNo) {
        this.voteNo = voteNo;
    }

    public String getVoteResult() {
        return voteResult;
    }

    public void setVoteResult(String voteResult) {
        this.voteResult = voteResult;
    }
}
