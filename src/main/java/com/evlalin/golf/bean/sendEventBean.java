/*
 * Carries a group's name, number, purpose and logo plus a userRole int, all set and read through
 * plain accessors.
 */
package com.evlalin.golf.bean;

/**
 * Unlike most beans in this package, this class is not Serializable.
 */
public class sendEventBean {
    private String groupName;
    private String groupNo;
    private String groupPurpose;
    /**
     * Primitive int, so an unset role reads as 0, the same as an explicit 0.
     */
    private int userRole;
    private String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGroupPurpose() {
        return groupPurpose;
    }

    public void setGroupPurpose(String groupPurpose) {
        this.groupPurpose = groupPurpose;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
