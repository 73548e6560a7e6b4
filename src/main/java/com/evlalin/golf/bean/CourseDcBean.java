/*
 * Serializable value holder for one course listing, with an id, name, logo and two prices, each
 * stored as text through plain getters and setters with no checks.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class CourseDcBean implements Serializable {
    private String courseId;
    private String courseName;
    /**
     * Both prices are strings, so any comparison or sum needs parsing first; compared as text,
     * "100" sorts before "90".
     */
    private String holidayPrice;
    private String logo;
    private String price;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getHolidayPrice() {
        return holidayPrice;
    }

    public void setHolidayPrice(String holidayPrice) {
        this.holidayPrice = holidayPrice;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
