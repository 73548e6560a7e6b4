/*
 * One vote match with two sides, fightName0 and fightName1, paired by suffix with voteNo0 and
 * voteNo1, plus int flags and two link strings, all behind plain accessors. It implements
 * BaseItem, so it can be passed wherever that type is expected.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class MyVoteMatch implements BaseItem, Serializable {
    private String content;
    /**
     * The 0 and 1 suffixes pair fields by side; nothing here ties them together, so a caller
     * reading side 1 must use fightName1 with voteNo1.
     */
    private String fightName0;
    private String fightName1;
    /**
     * isWin, playMode and voteResult are ints that read 0 when unset; no range is checked on set.
     */
    private int isWin;
    private int matchId;
    private String pkUrl18;
    private String pkUrlAll;
    private int playMode;
    private String voteNo0;
    private String voteNo1;
    private int voteResult;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFightName0() {
        return fightName0;
    }

    public void setFightName0(String fightName0) {
        this.fightName0 = fightName0;
    }

    public String getFightName1() {
        return fightName1;
    }

    public void setFightName1(String fightName1) {
        this.fightName1 = fightName1;
    }

    public int getIsWin() {
        return isWin;
    }

    public void setIsWin(int isWin) {
        this.isWin = isWin;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getPkUrl18() {
        return pkUrl18;
    }

    public void setPkUrl18(String pkUrl18) {
        this.pkUrl18 = pkUrl18;
    }

    public String getPkUrlAll() {
        return pkUrlAll;
    }

    public void setPkUrlAll(String pkUrlAll) {
        this.pkUrlAll = pkUrlAll;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public String getVoteNo0() {
        return voteNo0;
    }

    public void setVoteNo0(String voteNo0) {
        this.voteNo0 = voteNo0;
    }

    public String getVoteNo1() {
        return voteNo1;
    }

    public void setVoteNo1(String voteNo1) {
        this.voteNo1 = voteNo1;
    }

    public int getVoteResult() {
        return voteResult;
    }

    public void setVoteResult(int voteResult) {
        this.voteResult = voteResult;
    }
}
