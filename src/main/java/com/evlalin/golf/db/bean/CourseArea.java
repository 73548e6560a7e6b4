/*
 * Row of golf_course_area, one area tied back to its course by courseId; holes is @Transient, so
 * it isn't stored here and stays null after a load until set.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import java.util.List;

/**
 * 球场区域，球洞另存为 CourseHole
 */
@Table(name = "golf_course_area")
public class CourseArea {
    /**
     * courseId is an int, so an unset value reads as 0.
     */
    private int courseId;
    @Transient
    private List<CourseHole> holes;
    private String id;
    private String name;

    public List<CourseHole> getHoles() {
        return holes;
    }

    public void setHoles(List<CourseHole> holes) {
        this.holes = holes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
