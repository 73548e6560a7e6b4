/*
 * Status code, an exit flag and two vote lists. Both list getters swap a null field for a new
 * empty ArrayList and keep it, so repeated calls return the same instance.
 */
package com.evlalin.golf.bean;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomVoteListBean {
    private int code;
    private int isExit;//是否退群 0-未退群，1-已退群

    /**
     * Both lists hold the same element type and are filled separately through their own setters.
     */
    private List<MyVote> balls0;
    private List<MyVote> balls1;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsExit() {
        return isExit;
    }

    public void setIsExit(int isExit) {
        this.isExit = isExit;
    }

    public List<MyVote> getBalls0() {
        if(balls0==null)
            balls0=new ArrayList<MyVote>();
        return balls0;
    }

    public void setBalls0(List<MyVote> balls0) {
        this.balls0 = balls0;
    }

    public List<MyVote> getBalls1() {
        if(balls1==null)
            balls1=new ArrayList<MyVote>();
        return balls1;
    }

    public void setBalls1(List<MyVote> balls1) {
        this.balls1 = balls1;
    }

}
