/*
 * One vote entry: content, a count, the voter's nick name, the player name, a vote number and an
 * int vote result, each with plain accessors.
 */
package com.evlalin.golf.bean.vote.detail;

import java.io.Serializable;

public class VoteItemBean implements Serializable {
    private String content;
    /**
     * count, voteNo and voteResult are primitives, so an unset value reads as 0, and a caller
     * can't tell an absent result from a result of 0.
     */
    private int count;
    private String nickName;
    private String playerName;
    private int voteNo;
    private int voteResult;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public int getVoteNo() {
        return voteNo;
    }

    public void setVoteNo(int voteNo) {
        this.voteNo = voteNo;
    }

    public int getVoteResult() {
        return voteResult;
    }

    public void setVoteResult(int voteResult) {
        this.voteResult = voteResult;
    }
}
