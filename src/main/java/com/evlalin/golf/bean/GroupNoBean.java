/*
 * Holds a single group number string, null until set, behind a plain getter and setter.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class GroupNoBean implements Serializable {
    private String groupNo;

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }
}
