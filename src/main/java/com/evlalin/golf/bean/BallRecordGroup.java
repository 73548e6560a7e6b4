/*
 * Groups a list of GolfPlayerBean players under an int type; the list is stored and returned by
 * reference, and type reads 0 when never set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class BallRecordGroup implements Serializable {
    private List<GolfPlayerBean> players;
    private int type;

    public List<GolfPlayerBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<GolfPlayerBean> players) {
        this.players = players;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
