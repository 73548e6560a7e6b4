/*
 * Pairs a ball name with its list of ClubPlayersBean players; the getter returns the stored list
 * itself, so changes to that list affect this bean.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class AllBallsBean implements Serializable {
    private String ballName;
    private List<ClubPlayersBean> players;

    public String getBallName() {
        return ballName;
    }

    public void setBallName(String ballName) {
        this.ballName = ballName;
    }

    public List<ClubPlayersBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<ClubPlayersBean> players) {
        this.players = players;
    }
}
