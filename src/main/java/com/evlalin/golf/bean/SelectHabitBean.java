/*
 * Holds three strings, a habit name, an attribute name and a memo, each null until set, as a
 * serializable value object with plain accessors and no checks.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class SelectHabitBean implements Serializable {

    private String habitName;
    private String attName;
    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getHabitName() {
        return habitName;
    }

    public void setHabitName(String habitName) {
        this.habitName = habitName;
    }

    public String getAttName() {
        return attName;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }
}
