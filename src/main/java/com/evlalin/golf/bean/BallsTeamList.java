/*
 * Wraps an ArrayList of BallsTeam under info; both the getter and the setter require the concrete
 * ArrayList type.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BallsTeamList implements Serializable {
    private ArrayList<BallsTeam> info;

    public ArrayList<BallsTeam> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<BallsTeam> info) {
        this.info = info;
    }
}
