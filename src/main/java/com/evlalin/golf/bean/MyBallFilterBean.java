/*
 * A serializable holder for filter choices: a selected time, a course id and name kept as text, a
 * player list and a combined names string. getPlayers creates an empty list on first read, so it
 * never returns null, while the other fields stay null until set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyBallFilterBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String selectTime;
    private String courseId;
    private String courseName;
    private ArrayList<GolfPlayerBean> players;
    private String playerNames;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Returns the stored list itself, so adding players through the result updates this bean;
     * playerNames is not rebuilt from it.
     */
    public ArrayList<GolfPlayerBean> getPlayers() {
        if(players==null){
            players = new ArrayList<>();
        }
        return players;
    }

    public void setPlayers(ArrayList<GolfPlayerBean> players) {
        this.players = players;
    }

    public String getPlayerNames() {
        return playerNames;
    }

    public void setPlayerNames(String playerNames) {
        this.playerNames = playerNames;
    }
}
