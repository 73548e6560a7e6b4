/*
 * Holds the fields of one recruit entry through plain getters and setters. These are group name,
 * number and recruit id, contact name and phone, handicap start and end, an introduction, purpose,
 * regulations and other description, a logo, a code, jionCost and an int isJioned. Every field
 * except isJioned is a String, so no value is parsed or validated in this class.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class Recruitbean implements Serializable {
    private String code;
    private String contactName;
    private String contactPhoneNo;
    private String groupName;
    private String groupNo;
    private String groupRecruitId;
    /**
     * handicapStart and handicapEnd are two independent strings; the class does not check that
     * either is numeric or that the start is not above the end, so a pair such as 10 and 5 is
     * stored as given.
     */
    private String handicapEnd;
    private String handicapStart;
    private String introduction;
    /**
     * The only primitive field, defaulting to 0 until setIsJioned is called; any int is accepted.
     */
    private int isJioned;
    /**
     * Kept as a string like the other text fields, so a cost value is stored exactly as set.
     */
    private String jionCost;
    private String logo;
    private String otherDesc;
    private String purpose;
    private String regulations;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhoneNo() {
        return contactPhoneNo;
    }

    public void setContactPhoneNo(String contactPhoneNo) {
        this.contactPhoneNo = contactPhoneNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupRecruitId() {
        return groupRecruitId;
    }

    public void setGroupRecruitId(String groupRecruitId) {
        this.groupRecruitId = groupRecruitId;
    }

    public String getHandicapEnd() {
        return handicapEnd;
    }

    public void setHandicapEnd(String handicapEnd) {
        this.handicapEnd = handicapEnd;
    }

    public String getHandicapStart() {
        return handicapStart;
    }

    public void setHandicapStart(String handicapStart) {
        this.handicapStart = handicapStart;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsJioned() {
        return isJioned;
    }

    public void setIsJioned(int isJioned) {
        this.isJioned = isJioned;
    }

    public String getJionCost() {
        return jionCost;
    }

    public void setJionCost(String jionCost) {
        this.jionCost = jionCost;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOtherDesc() {
        return otherDesc;
    }

    public void setOtherDesc(String otherDesc) {
        this.otherDesc = otherDesc;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getRegulations() {
        return regulations;
    }

    public void setRegulations(String regulations) {
        this.regulations = regulations;
    }
}
