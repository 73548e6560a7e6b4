/*
 * Holds one ball group inside a match grouping: its group index, whether it is in play, the match
 * id and status, and its players. It extends Base and adds plain accessors; only the player list
 * is created on demand.
 */
package com.evlalin.golf.bean;

import java.util.ArrayList;

/**
 * 赛事球组（一个分组下面可以有多个球组）
 */
public class GolfBallsGroup extends Base {

    private static final long serialVersionUID = -7160296097278455392L;

    //第一个分组编号是0
    private Integer groupIndex;//组号
    //状态 1、比赛中 0、非比赛中
    private Integer status;
    //赛事Id
    private long ballId;
    //赛事状态
    private int ballStatus;
    //同组下面的人员
    private ArrayList<GolfPlayerBean> players;

    public Integer getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(Integer groupIndex) {
        this.groupIndex = groupIndex;
    }

    public ArrayList<GolfPlayerBean> getPlayers() {
        // Creates and keeps an empty list on first read, so this getter never returns null and
        // items added to the returned list stay in this group; after setPlayers(null) the next
        // call makes a fresh list.
        if (players == null) players = new ArrayList<GolfPlayerBean>();
        return players;
    }

    public void setPlayers(ArrayList<GolfPlayerBean> players) {
        this.players = players;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public long getBallId() {
        return ballId;
    }

    public void setBallId(long ballId) {
        this.ballId = ballId;
    }

    public int getBallStatus() {
        return ballStatus;
    }

    public void setBallStatus(int ballStatus) {
        this.ballStatus = ballStatus;
    }
}
