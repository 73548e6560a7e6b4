/*
 * Pairs a habit id with a name, both strings that stay null until set and pass through their
 * accessors unchanged.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class HabitBean implements Serializable {
    private String habitId;
    private String name;

    public String getHabitId() {
        return habitId;
    }

    public void setHabitId(String habitId) {
        this.habitId = habitId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
