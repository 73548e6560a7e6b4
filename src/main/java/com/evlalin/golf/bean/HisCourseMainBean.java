/*
 * Carries a single course name string, null until set, through a plain getter and setter.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class HisCourseMainBean implements Serializable {
    private String courseName;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
