/*
 * Carries one followed game's display data as a Serializable bean: scores, course, hole and time
 * values held as text, plus numeric ids and a list of players. Nothing is computed; each getter
 * returns its field as last set, so nulls and zeros pass straight through to callers.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping a field stops previously serialized instances from being read back. Serializing
 * succeeds only if the objects in userList are serializable too.
 */
public class FocusBean implements Serializable {

    private String playTime;
    private String timeLimit;
    private String playerName;// 赛制名称
    private String nickName;// 所属球员
    /**
     * The score fields from here down are Strings, so comparing or summing them numerically
     * requires parsing, and ordering them as text compares character by character.
     */
    private String total;// 成绩
    private String course;// 球场
    private String toPar;// 共计
    private String currentTotal;// 当天成绩
    private String sortTotal;//排名
    private String preTotal;// 前面成绩
    private String hole;// 洞
    private String logo;// logo

    /**
     * ballId is a long while id and ballsId are ints; the three are separate fields and setting
     * one leaves the others unchanged.
     */
    private long ballId;
    private String holeIndex;
    private int id;//球局id
    /**
     * The getter hands back this same list, or null if it was never set, so callers must check for
     * null, and any changes they make alter this bean's list.
     */
    private ArrayList<GolfPlayerBean> userList;//球员
    private int status;//赛制id

    private int ballsId;//球局
    private int rounds;//淘汰赛

    /**
     * Defaults to false and is exposed as the property checked through isChecked and setChecked.
     */
    private boolean checked;

    /**
     * Stored as text; nothing here restricts which values it may hold.
     */
    private String liveStatus;


    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getToPar() {
        return toPar;
    }

    public void setToPar(String toPar) {
        this.toPar = toPar;
    }

    public String getCurrentTotal() {
        return currentTotal;
    }

    public void setCurrentTotal(String currentTotal) {
        this.currentTotal = currentTotal;
    }

    public String getPreTotal() {
        return preTotal;
    }

    public void setPreTotal(String preTotal) {
        this.preTotal = preTotal;
    }

    public String getSortTotal() {
        return sortTotal;
    }

    public void setSortTotal(String sortTotal) {
        this.sortTotal = sortTotal;
    }

    public String getHole() {
        return hole;
    }

    public void setHole(String hole) {
        this.hole = hole;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getBallId() {
        return ballId;
    }

    public void setBallId(long ballId) {
        this.ballId = ballId;
    }

    public String getHoleIndex() {
        return holeIndex;
    }

    public void setHoleIndex(String holeIndex) {
        this.holeIndex = holeIndex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<GolfPlayerBean> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<GolfPlayerBean> userList) {
        this.userList = userList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBallsId() {
        return ballsId;
    }

    public void setBallsId(int ballsId) {
        this.ballsId = ballsId;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }
}
