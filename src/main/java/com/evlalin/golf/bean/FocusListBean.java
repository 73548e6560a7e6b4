/*
 * Serializable wrapper around one list of FocusBean entries, stored and returned by reference.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class FocusListBean implements Serializable {
    private List<FocusBean> players;

    public List<FocusBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<FocusBean> players) {
        this.players = players;
    }
}
