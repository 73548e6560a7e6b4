/*
 * Plain serializable record of one course, holding an id, a short name and two ranging fields, all
 * kept as strings with pass-through accessors.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class CourseBean implements Serializable {
    private String courseId;
    private String rangingStatus;
    private String rangingVersion;
    private String shortName;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getRangingStatus() {
        return rangingStatus;
    }

    public void setRangingStatus(String rangingStatus) {
        this.rangingStatus = rangingStatus;
    }

    public String getRangingVersion() {
        return rangingVersion;
    }

    public void setRangingVersion(String rangingVersion) {
        this.rangingVersion = rangingVersion;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /** 球场选择框（CommonDialog）每行显示的名称 */
    @Override
    public String toString() {
        // Returns whatever shortName was last set, so changing that field changes the label with
        // no other update needed.
        return shortName;
    }
}
