/*
 * One player's score summary for a ball: course, nickname, play time, in and out totals, overall
 * total and score relative to par.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class BallsScore implements Serializable {
    private long ballId;
    private String courseName;
    /**
     * inTotal and outTotal are Strings while total is an int, and total is not computed from them,
     * so a caller adding the two halves must parse both and may get a result that differs from
     * total.
     */
    private String inTotal;
    private String nickName;
    private String outTotal;
    private String playTime;
    /**
     * A signed int, so values below par are stored as negatives; 0 is also what an unset field
     * reads.
     */
    private int toPar;
    private int total;

    public long getBallId() {
        return ballId;
    }

    public void setBallId(long ballId) {
        this.ballId = ballId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getInTotal() {
        return inTotal;
    }

    public void setInTotal(String inTotal) {
        this.inTotal = inTotal;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOutTotal() {
        return outTotal;
    }

    public void setOutTotal(String outTotal) {
        this.outTotal = outTotal;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getToPar() {
        return toPar;
    }

    public void setToPar(int toPar) {
        this.toPar = toPar;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
