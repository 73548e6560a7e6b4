/*
 * Holds one record of string attributes, such as address, names, type codes, a group number and a
 * start time, plus a list of RoundsBean. A row therefore nests rounds, which in turn nest balls.
 * Every field starts null and is set on its own. Nothing ties the fields together or checks them.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class RowsBean implements Serializable {
    private String address;
    private String ballsName;
    private String ballsType;
    private String courseName;
    private String groupNo;
    private String id;
    private String name;
    /**
     * Stored without copying. Code that walks from rows to rounds to balls must check this list
     * for null before iterating.
     */
    private List<RoundsBean> rounds;
    /**
     * Held as raw text, so any parsing into a time is left to the code that reads it.
     */
    private String startTime;
    private String type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBallsName() {
        return ballsName;
    }

    public void setBallsName(String ballsName) {
        this.ballsName = ballsName;
    }

    public String getBallsType() {
        return ballsType;
    }

    public void setBallsType(String ballsType) {
        this.ballsType = ballsType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RoundsBean> getRounds() {
        return rounds;
    }

    public void setRounds(List<RoundsBean> rounds) {
        this.rounds = rounds;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
