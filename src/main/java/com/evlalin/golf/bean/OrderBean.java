/*
 * Collects the fields of one order: booking name, memo, name, phone number, total fee as a string,
 * an int order id and the list of TeeTimePlayerBean players.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderBean implements Serializable {
    private String bookMan;
    private String memo;
    private String name;
    /**
     * An int, so it defaults to 0 before being set.
     */
    private int orderId;
    private String phoneNo;
    /**
     * Starts as an empty ArrayList, so getPlayers returns a list callers can add to directly
     * without a null check, unless setPlayers later replaces it with null or another list.
     */
    private List<TeeTimePlayerBean> players = new ArrayList<>();
    private String totalFee;

    public String getBookMan() {
        return bookMan;
    }

    public void setBookMan(String bookMan) {
        this.bookMan = bookMan;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public List<TeeTimePlayerBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<TeeTimePlayerBean> players) {
        this.players = players;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
