/*
 * Serializable pairing of an attribute name with a list of SelectHabitBean entries. The setter
 * stores the given list reference, and the getter returns it, or null if it was never set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

//客人的习惯
public class CustomerHabitBean implements Serializable {
    private String attName;
    private List<SelectHabitBean> habits;

    public String getAttName() {
        return attName;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }

    public List<SelectHabitBean> getHabits() {
        return habits;
    }

    public void setHabits(List<SelectHabitBean> habits) {
        this.habits = habits;
    }
}
