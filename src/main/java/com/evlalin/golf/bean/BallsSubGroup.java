/*
 * A sub group with a String id, name, member count and an int canDel flag, held in
 * BallsMainGroup's list.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class BallsSubGroup implements Serializable {
    /**
     * The count is text and is not derived from any member list, so arithmetic on it needs
     * parsing.
     */
    private String count;
    private String groupName;
    private String id;
    private int canDel;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCanDel() {
        return canDel;
    }

    public void setCanDel(int canDel) {
        this.canDel = canDel;
    }
}
