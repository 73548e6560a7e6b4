/*
 * Full detail of one vote: code, course, rule, per-bet amount, maximum bets, the players and the
 * list of votes cast. It is Serializable, so the player and vote elements must be serializable as
 * well.
 */
package com.evlalin.golf.bean.vote.detail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoteDetailBean implements Serializable {
    private String code;
    private String course;
    /**
     * maxBets and perBet are ints kept as set; nothing here relates one to the other or rejects
     * negative values.
     */
    private int maxBets;
    private int perBet;
    private ArrayList<VotePlayerBean> players;
    private String rule;
    /**
     * votes is declared as List while players is an ArrayList, so any List implementation can be
     * passed for votes but players must be an ArrayList.
     */
    private List<VoteListBean> votes;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public int getMaxBets() {
        return maxBets;
    }

    public void setMaxBets(int maxBets) {
        this.maxBets = maxBets;
    }

    public int getPerBet() {
        return perBet;
    }

    public void setPerBet(int perBet) {
        this.perBet = perBet;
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

    public List<VoteListBean> getVotes() {
        return votes;
    }

    public void setVotes(List<VoteListBean> votes) {
        this.votes = votes;
    }
}
