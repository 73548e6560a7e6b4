/*
 * Carries one player's vote entry as plain data: a fight identifier, a nickname, a vote number, an
 * own number and a float score, stored by accessors without any checks.
 */
package com.evlalin.golf.bean.vote;

import java.io.Serializable;

public class VotePlayerBean implements Serializable {
    /**
     * Because serialVersionUID stays 1, Java serialization treats older and newer layouts of this
     * class as the same version, so retyping a field shows up only as a failure at read time.
     */
    private static final long serialVersionUID = 1L;
    private int fightId;
    private String nickName;
    private int voteNo;
    private int myNo;
    private float score ;

    public int getFightId() {
        return fightId;
    }

    public void setFightId(int fightId) {
        this.fightId = fightId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getVoteNo() {
        return voteNo;
    }

    public void setVoteNo(int voteNo) {
        this.voteNo = voteNo;
    }

    public int getMyNo() {
        return myNo;
    }

    public void setMyNo(int myNo) {
        this.myNo = myNo;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
