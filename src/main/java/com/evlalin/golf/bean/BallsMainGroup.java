/*
 * A main group with an int id, name, type and canDel flag, holding a list of BallsSubGroup
 * children that carry their own canDel.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class BallsMainGroup implements Serializable {
    /**
     * Separate from each child's canDel; setting this one does not change the children.
     */
    private int canDel;
    /**
     * An int here, while BallsSubGroup uses a String id, so matching ids across the two needs a
     * conversion.
     */
    private int id;
    private List<BallsSubGroup> list;
    private String mainGroupName;
    private int type;

    public int getCanDel() {
        return canDel;
    }

    public void setCanDel(int canDel) {
        this.canDel = canDel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<BallsSubGroup> getList() {
        return list;
    }

    public void setList(List<BallsSubGroup> list) {
        this.list = list;
    }

    public String getMainGroupName() {
        return mainGroupName;
    }

    public void setMainGroupName(String mainGroupName) {
        this.mainGroupName = mainGroupName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
