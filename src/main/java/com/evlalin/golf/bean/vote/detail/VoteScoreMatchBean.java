/*
 * Holds one match inside a VoteScoreBallBean: a matchId, a rule string and the list of
 * VoteListBean groups for that match.
 */
package com.evlalin.golf.bean.vote.detail;

import java.util.ArrayList;

public class VoteScoreMatchBean {

    private int  matchId;
    private String rule;


    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
    /**
     * Although it is declared after the rule accessors, votes is an ordinary field that stays null
     * until setVotes is called.
     */
    private ArrayList<VoteListBean>  votes;

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public ArrayList<VoteListBean> getVotes() {
        return votes;
    }

    public void setVotes(ArrayList<VoteListBean> votes) {
        this.votes = votes;
    }
}
