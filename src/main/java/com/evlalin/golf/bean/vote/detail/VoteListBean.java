/*
 * Groups the votes of one participant under a fightId and nickname, holding a list of VoteItemBean
 * rows and an isWin int whose allowed values are not enforced.
 */
package com.evlalin.golf.bean.vote.detail;

import java.util.ArrayList;

public class VoteListBean {

    private int fightId;
    private String nickName;
    /**
     * The field and its accessors use ArrayList rather than List, so callers must pass that
     * concrete type. The list is stored by reference and starts as null.
     */
    private ArrayList<VoteItemBean> voteList;
    private int isWin;


    public int getFightId() {
        return fightId;
    }

    public void setFightId(int fightId) {
        this.fightId = fightId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public ArrayList<VoteItemBean> getVoteList() {
        return voteList;
    }

    public void setVoteList(ArrayList<VoteItemBean> voteList) {
        this.voteList = voteList;
    }

    public int getIsWin() {
        return isWin;
    }

    public void setIsWin(int isWin) {
        this.isWin = isWin;
    }
}
