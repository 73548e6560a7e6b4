/*
 * Nested structure in which each MyVote can hold further MyVote objects in balls alongside its
 * MyVoteMatch list; accessors return the stored lists themselves.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class MyVote implements Serializable {
    private long ballId;
    private List<MyVoteMatch> matchs;
    private String name;
    private String playTime;
    private int status;
    private int total;
    private String voteName;
    /**
     * Makes the type recursive: a walker over balls must stop at null or empty lists, and
     * serializing the root writes every nested MyVote too. Java serialization handles shared or
     * cyclic references, but a plain recursive walk over a cycle would never end.
     */
    private List<MyVote> balls;

    public long getBallId() {
        return ballId;
    }

    public void setBallId(long ballId) {
        this.ballId = ballId;
    }

    public List<MyVoteMatch> getMatchs() {
        return matchs;
    }

    public void setMatchs(List<MyVoteMatch> matchs) {
        this.matchs = matchs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getVoteName() {
        return voteName;
    }

    public void setVoteName(String voteName) {
        this.voteName = voteName;
    }

    public List<MyVote> getBalls() {
        return balls;
    }

    public void setBalls(List<MyVote> balls) {
        this.balls = balls;
    }
}
