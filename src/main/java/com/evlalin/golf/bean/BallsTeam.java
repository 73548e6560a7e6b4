/*
 * Team record with an id, name, short name, member count text and the id of the ball it belongs
 * to.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class BallsTeam implements Serializable {
    /**
     * A boxed Long, so ballsId is null when unset, and unboxing a null getBallsId() into a long
     * throws NullPointerException; the primitive id below reads 0 instead.
     */
    private Long ballsId;
    private String count;
    private long id;
    private String name;
    private String teamShortName;

    public Long getBallsId() {
        return ballsId;
    }

    public void setBallsId(Long ballsId) {
        this.ballsId = ballsId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeamShortName() {
        return teamShortName;
    }

    public void setTeamShortName(String teamShortName) {
        this.teamShortName = teamShortName;
    }
}
