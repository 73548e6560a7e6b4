/*
 * A plain data holder for one player entry, with getters and setters only and no checks. Most
 * values, including handicap, sysHandicap and cnt, are held as strings, so any arithmetic on them
 * needs parsing by the caller. circleId and groupCnt are the only int fields, and each reads 0
 * when never set, so 0 cannot be told apart from a missing value. The text fields name, nickName
 * and playerName are separate, and nothing here chooses between them.
 */
package com.evlalin.golf.v2.model;

public class QuanZiPlayerItem {
    private String ballIdStr;
    private int circleId;
    private String cnt;
    private int groupCnt;
    private String handicap;
    private String logo;
    private String name;
    private String nickName;
    private String playerName;
    private String sysHandicap;
    private String teeName;

    public String getBallIdStr() {
        return ballIdStr;
    }

    public void setBallIdStr(String ballIdStr) {
        this.ballIdStr = ballIdStr;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public int getGroupCnt() {
        return groupCnt;
    }

    public void setGroupCnt(int groupCnt) {
        this.groupCnt = groupCnt;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getSysHandicap() {
        return sysHandicap;
    }

    public void setSysHandicap(String sysHandicap) {
        this.sysHandicap = sysHandicap;
    }

    public String getTeeName() {
        return teeName;
    }

    public void setTeeName(String teeName) {
        this.teeName = teeName;
    }
}
