/*
 * Club summary: id, name, code and its list of courses, with plain accessors. It carries no @Table
 * annotation, so unlike Course or GroupPlayer it isn't mapped to a table.
 */
package com.evlalin.golf.db.bean;

import com.evlalin.golf.bean.CourseBean;

import java.util.ArrayList;

public class ClubInfoBean {
    private String clubId;
    private String clubName;
    private String code;
    /**
     * courseList is returned as stored; a caller adding to it changes this bean.
     */
    private ArrayList<CourseBean> courseList;

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(ArrayList<CourseBean> courseList) {
        this.courseList = courseList;
    }
}
