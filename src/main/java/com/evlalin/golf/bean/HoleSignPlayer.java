/*
 * Serializable holder of fourteen String values for one player record, each behind its own get/set
 * pair with no conversion or validation, and every field starts as null. teeTimeInstId and
 * callCaddie are Strings here, unlike the int fields of the same names in GlhSignBean. Moving
 * values between the two classes therefore needs Integer.parseInt in one direction and
 * String.valueOf in the other.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class HoleSignPlayer implements Serializable {

    private String name;
    private String gender;
    private String identity;
    private String consumeNo;
    /**
     * appointDate and appointTime are separate Strings, and nothing here joins or checks them. A
     * caller needing one point in time must combine them itself.
     */
    private String appointDate;
    private String appointTime;
    private String status;
    private String cartNo;
    private String caddieNo;
    private String bagNo;
    private String cardNo;
    private String callCaddie;
    private String playerNo;
    /**
     * Kept as a String, so "0" and "" are both accepted, and two values must be compared with
     * equals, not ==. Integer.parseInt("7") yields 7 when an int is required.
     */
    private String teeTimeInstId;

    public String getPlayerNo() {
        return playerNo;
    }

    public void setPlayerNo(String playerNo) {
        this.playerNo = playerNo;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTeeTimeInstId() {
        return teeTimeInstId;
    }

    public void setTeeTimeInstId(String teeTimeInstId) {
        this.teeTimeInstId = teeTimeInstId;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCallCaddie() {
        return callCaddie;
    }

    public void setCallCaddie(String callCaddie) {
        this.callCaddie = callCaddie;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConsumeNo() {
        return consumeNo;
    }

    public void setConsumeNo(String consumeNo) {
        this.consumeNo = consumeNo;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getCaddieNo() {
        return caddieNo;
    }

    public void setCaddieNo(String caddieNo) {
        this.caddieNo = caddieNo;
    }

    public String getCartNo() {
        return cartNo;
    }

    public void setCartNo(String cartNo) {
        this.cartNo = cartNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
