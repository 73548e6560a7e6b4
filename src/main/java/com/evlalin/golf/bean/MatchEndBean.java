/*
 * Bundles a list of LiveBallBean entries with two display strings; getBalls hands back the stored
 * ArrayList itself, not a copy.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchEndBean implements Serializable {
    /**
     * Typed as ArrayList rather than List, so setBalls rejects other List implementations at
     * compile time.
     */
    private ArrayList<LiveBallBean> balls;
    private String dateStr;
    private String weekStr;

    public ArrayList<LiveBallBean> getBalls() {
        return balls;
    }

    public void setBalls(ArrayList<LiveBallBean> balls) {
        this.balls = balls;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }
}
