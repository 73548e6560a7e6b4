/*
 * xUtils row for golf_group_player: one member of a group with names, logo, role, team, tee code,
 * play rule, point and several handicap variants, all stored as columns. Rows are read back by
 * groupNo when offline, so that value must be filled before saving for the member to be found
 * later.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 群组成员（离线时按群号读取）
 */
@Table(name = "golf_group_player")
public class GroupPlayer {
    /**
     * The field named id is taken by xUtils as the table key.
     */
    private int id;
    /**
     * averageScore, the handicaps and point are strings, so numbers are stored as text and come
     * back unparsed; sorting them as strings puts "10" before "9".
     */
    private String averageScore;
    private String cardName;
    private String ghandicap;
    /**
     * groupId is an int and groupNo a string; the offline read goes by groupNo, so setting only
     * groupId does not make a member findable there.
     */
    private int groupId;
    private String groupNo;
    private String handicap;
    private String logo;
    private String name;
    private String phandicap;
    private String playRule;
    private String point;
    /**
     * role is an int, 0 when unset; nothing here gives its values meaning.
     */
    private int role;
    private String shandicap;
    /**
     * teamId and teamName are stored side by side with no link to any team table here.
     */
    private String teamId;
    private String teamName;
    private String teeCode;
    private String userName;

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getGhandicap() {
        return ghandicap;
    }

    public void setGhandicap(String ghandicap) {
        this.ghandicap = ghandicap;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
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

    public String getPhandicap() {
        return phandicap;
    }

    public void setPhandicap(String phandicap) {
        this.phandicap = phandicap;
    }

    public String getPlayRule() {
        return playRule;
    }

    public void setPlayRule(String playRule) {
        this.playRule = playRule;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getShandicap() {
        return shandicap;
    }

    public void setShandicap(String shandicap) {
        this.shandicap = shandicap;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeeCode() {
        return teeCode;
    }

    public void setTeeCode(String teeCode) {
        this.teeCode = teeCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
