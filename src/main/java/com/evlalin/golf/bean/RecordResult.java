/*
 * Aggregates one record view: hole data (a list of HoleBean, a current, an open and a string hole
 * index), score groups as BallScoreGroup, Point entries and per-player RecordResultPlayer scores.
 * Each RecordResultPlayer in turn holds a list of RecordResultPlayerScore rows, so scores form a
 * nested list.
 */
package com.evlalin.golf.bean;

import com.evlalin.golf.bean.openball.BallScoreGroup;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.bean.openball.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordResult implements Serializable {
    /**
     * currentHoleIndex and openHoleIndex are separate ints, both 0 by default, while holeIndex is
     * a String; nothing here keeps the three in step, so each must be set on its own.
     */
    private int currentHoleIndex;
    private ArrayList<BallScoreGroup> groups;
    private String holeIndex;
    private ArrayList<HoleBean> holes;
    private int openHoleIndex;
    private List<Point> points;
    private List<RecordResultPlayer> scores;

    public int getCurrentHoleIndex() {
        return currentHoleIndex;
    }

    public void setCurrentHoleIndex(int currentHoleIndex) {
        this.currentHoleIndex = currentHoleIndex;
    }

    public ArrayList<BallScoreGroup> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<BallScoreGroup> groups) {
        this.groups = groups;
    }

    public String getHoleIndex() {
        return holeIndex;
    }

    public void setHoleIndex(String holeIndex) {
        this.holeIndex = holeIndex;
    }

    public ArrayList<HoleBean> getHoles() {
        return holes;
    }

    public void setHoles(ArrayList<HoleBean> holes) {
        this.holes = holes;
    }

    public int getOpenHoleIndex() {
        return openHoleIndex;
    }

    public void setOpenHoleIndex(int openHoleIndex) {
        this.openHoleIndex = openHoleIndex;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public List<RecordResultPlayer> getScores() {
        return scores;
    }

    public void setScores(List<RecordResultPlayer> scores) {
        this.scores = scores;
    }
}
