/*
 * Holds one group's groupno and name along with an int selected value.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class PrivacyGroup implements Serializable {
    private String groupno;
    private String name;
    /**
     * An int rather than a boolean, so it defaults to 0 and holds whatever int the setter
     * receives.
     */
    private int selected;

    public String getGroupno() {
        return groupno;
    }

    public void setGroupno(String groupno) {
        this.groupno = groupno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
