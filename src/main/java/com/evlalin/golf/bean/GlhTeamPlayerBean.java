/*
 * Serializable holder of seven String values for one player entry, each reached through a plain
 * get/set pair. Nothing is parsed, checked or derived, and any field never set reads as null.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class GlhTeamPlayerBean implements Serializable {

    private String name;
    private String identity;
    /**
     * Stored beside identity with no link between them, so updating identity leaves identityName
     * unchanged unless it is set too.
     */
    private String identityName;
    private String consumeNo;
    private String appointTime;
    private String status;
    private String bagNo;

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }


    public String getConsumeNo() {
        return consumeNo;
    }

    public void setConsumeNo(String consumeNo) {
        this.consumeNo = consumeNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }
}
