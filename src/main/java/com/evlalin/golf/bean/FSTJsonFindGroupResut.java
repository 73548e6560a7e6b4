/*
 * Serializable group record whose info field holds a list of the same type, so one instance can
 * carry a result code and status plus nested group entries, forming a tree of any depth.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FSTJsonFindGroupResut implements Serializable {
    private String code;
    /**
     * Primitive int, so an unset group id reads as 0.
     */
    private int groupId;
    private String groupName;
    private String groupNo;
    /**
     * Self-referential: each nested entry can hold its own info list, so code walking the tree
     * must stop at null or empty lists; the list is stored and returned without copying.
     */
    private ArrayList<FSTJsonFindGroupResut> info;
    private String logo;
    private String purpose;
    private String status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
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

    public ArrayList<FSTJsonFindGroupResut> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<FSTJsonFindGroupResut> info) {
        this.info = info;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
