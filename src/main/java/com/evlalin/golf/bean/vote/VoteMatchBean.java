/*
 * Describes one match open for voting: an int match id, content text, rule text and the players.
 * The players list is returned as stored, so changes made through the getter alter this bean.
 */
package com.evlalin.golf.bean.vote;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteMatchBean implements Serializable {
    private String content;
    /**
     * matchId is an int, so an unset id reads as 0.
     */
    private int matchId;
    private ArrayList<VotePlayerBean> players;
    private String rule;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public ArrayList<VotePlayerBean> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<VotePlayerBean> players) {
        this.players = players;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
