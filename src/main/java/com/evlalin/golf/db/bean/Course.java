/*
 * xUtils-mapped row for the golf_course table: address, id, names, country and city codes, and
 * stroke, hole and yard totals. The courseArea list is excluded from the table by @Transient, so
 * it stays null after a load until areas are read from golf_course_area and set.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import java.util.List;

/**
 * 球场信息（按国家、城市和名称查询）；区域另存为 CourseArea
 */
@Table(name = "golf_course")
public class Course {
    /**
     * country and city are int columns, which is what queries filter courses by; an unset value is
     * 0.
     */
    private int country;
    private int city;
    private String address;
    @Transient
    private List<CourseArea> courseArea;
    /**
     * hashCode is an ordinary stored string field with that name; it doesn't override
     * Object.hashCode().
     */
    private String hashCode;
    /**
     * id is a String, and xUtils takes the field named id as the table key.
     */
    private String id;
    private String name;
    private String shortName;
    private int strokes;
    private int totalHoles;
    private int totalYard;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<CourseArea> getCourseArea() {
        return courseArea;
    }

    public void setCourseArea(List<CourseArea> courseArea) {
        this.courseArea = courseArea;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getStrokes() {
        return strokes;
    }

    public void setStrokes(int strokes) {
        this.strokes = strokes;
    }

    public int getTotalHoles() {
        return totalHoles;
    }

    public void setTotalHoles(int totalHoles) {
        this.totalHoles = totalHoles;
    }

    public int getTotalYard() {
        return totalYard;
    }

    public void setTotalYard(int totalYard) {
        this.totalYard = totalYard;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }
}
