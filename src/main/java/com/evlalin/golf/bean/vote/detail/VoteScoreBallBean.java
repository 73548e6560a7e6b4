/*
 * Top of a nested score tree: this bean holds a list of VoteScoreMatchBean, each match holds
 * VoteListBean entries, and each of those holds its own VoteItemBean rows. Alongside the tree it
 * keeps a course name, a vote name and two result strings, and no code here ties those strings to
 * the matches.
 */
package com.evlalin.golf.bean.vote.detail;

import java.util.ArrayList;
import java.util.Map;

public class VoteScoreBallBean {

    private String  course;
    private ArrayList<VoteScoreMatchBean>  matchs;
    private String voteName;
    private String ballVoteResult;
    private String allResult;
    /**
     * The Map elements are raw types, so keys and values come back as Object and need casts, and a
     * wrong cast fails only when the value is read, with ClassCastException.
     */
    private ArrayList<Map> ballVoteResultList;



    public ArrayList<Map> getBallVoteResultList() {
        return ballVoteResultList;
    }

    public void setBallVoteResultList(ArrayList<Map> ballVoteResultList) {
        this.ballVoteResultList = ballVoteResultList;
    }




    public String getAllResult() {
        return allResult;
    }

    public void setAllResult(String allResult) {
        this.allResult = allResult;
    }

    public String getBallVoteResult() {
        return ballVoteResult;
    }

    public void setBallVoteResult(String ballVoteResult) {
        this.ballVoteResult = ballVoteResult;
    }
    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public ArrayList<VoteScoreMatchBean> getMatchs() {
        return matchs;
    }

    public void setMatchs(ArrayList<VoteScoreMatchBean> matchs) {
        this.matchs = matchs;
    }

    public String getVoteName() {
        return voteName;
    }

    public void setVoteName(String voteName) {
        this.voteName = voteName;
    }
}
