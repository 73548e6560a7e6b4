/*
 * Describes one entry in a game list, which according to type is a match, an activity or a booked
 * ball game, with its apply id and type, initiator, players, address, links, times, logo, room
 * users and count of games in progress. Most codes and times are kept as strings, and the games
 * under the entry sit in a SubGameBean list created on first read.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GrameListBean implements Serializable {
    /**
     * Codes are strings, so comparisons must use equals against text such as "4" or "1"; an unset
     * status is null.
     */
    private String status;//代桌 4  --1  临时占用
    private String type;// 1 赛事  2 活动  3 约球
    //进行中游戏个数
    private int livingNum;

    private String isHaveGus;//0 没有  1  有
    private String ballsApplyId;//约球报名id
    private String initiatorName;//发起人
    private String ballsApplyType;//0 报名 1 点评 2 报名点评
    /**
     * Players held as one string rather than a list; any splitting is left to the caller.
     */
    private String players;
    private String address;
    private String ballsUrl;
    private String ballsApplyUrl;
    private String ballsType;//是否匹配类型
    /**
     * Dates and times arrive as preformatted strings, so this class does no parsing or time-zone
     * handling.
     */
    private String formatTime;//日期
    private String playTime;//打球时间
    private String logo;
    private String roomUser;//房间内用户
    private String startTime;//初始时间


    //约球报名名称
    private String ballsApplyName;
    //发起人
    private String initiator;

    /**
     * Games under this entry; stays null until getBalls is called or the list is set.
     */
    private ArrayList<SubGameBean> balls;

    public String getIsHaveGus() {
        return isHaveGus;
    }

    public void setIsHaveGus(String isHaveGus) {
        this.isHaveGus = isHaveGus;
    }

    public String getPlayers() {
        return players;
    }

    public void setPlayers(String players) {
        this.players = players;
    }

    public String getBallsApplyName() {
        return ballsApplyName;
    }

    public void setBallsApplyName(String ballsApplyName) {
        this.ballsApplyName = ballsApplyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


//====================模拟赛事或者活动==============================

    public String getBallsApplyId() {
        return ballsApplyId;
    }

    public void setBallsApplyId(String ballsApplyId) {
        this.ballsApplyId = ballsApplyId;
    }

    public String getBallsType() {
        return ballsType;
    }

    public void setBallsType(String ballsType) {
        this.ballsType = ballsType;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public ArrayList<SubGameBean> getBalls() {
        // Lazily creates and stores an empty list, so getBalls never returns null and additions
        // through the returned list persist in this bean.
        if (balls == null) balls = new ArrayList<SubGameBean>();
        return balls;
    }

    public void setBalls(ArrayList<SubGameBean> balls) {
        this.balls = balls;
    }

    public String getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(String roomUser) {
        this.roomUser = roomUser;
    }

    public String getBallsUrl() {
        return ballsUrl;
    }

    public void setBallsUrl(String ballsUrl) {
        this.ballsUrl = ballsUrl;
    }

    public String getBallsApplyType() {
        return ballsApplyType;
    }

    public void setBallsApplyType(String ballsApplyType) {
        this.ballsApplyType = ballsApplyType;
    }

    public String getBallsApplyUrl() {
        return ballsApplyUrl;
    }

    public void setBallsApplyUrl(String ballsApplyUrl) {
        this.ballsApplyUrl = ballsApplyUrl;
    }

    /**
     * Primitive int, so an entry never given a count reports 0 rather than null.
     */
    public int getLivingNum() {
        return livingNum;
    }

    public void setLivingNum(int livingNum) {
        this.livingNum = livingNum;
    }
}
