/*
 * Holds string data for a venue, such as address, average score, business status, maintenance,
 * green speed and weather. It also nests a list of further StadiumBean in courseList, so one type
 * serves for both a venue and its sub-courses. It implements BaseItem as well as Serializable.
 * Every field starts null and is stored exactly as given.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class StadiumBean implements BaseItem, Serializable {
    private String address;
    /**
     * Scores, speeds and similar figures are all text, so any numeric use needs parsing and null
     * handling by the reader.
     */
    private String avgScore;
    private String businessStatus;
    private String code;
    /**
     * Its elements are this same type, so the tree can be any depth. Recursive walks must stop at
     * a null or empty list. Serializing a venue also serializes every nested course reachable
     * through this list.
     */
    private List<StadiumBean> courseList;
    private String courseMaintain;
    private String greenSpeed;
    private String id;
    private String line;
    private String name;
    private String shortName;
    private String weather;
    private String holes;
    private String totalYard;
    private String strokes;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<StadiumBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<StadiumBean> courseList) {
        this.courseList = courseList;
    }

    public String getCourseMaintain() {
        return courseMaintain;
    }

    public void setCourseMaintain(String courseMaintain) {
        this.courseMaintain = courseMaintain;
    }

    public String getGreenSpeed() {
        return greenSpeed;
    }

    public void setGreenSpeed(String greenSpeed) {
        this.greenSpeed = greenSpeed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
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

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setHoles(String holes) {
        this.holes = holes;
    }

    public void setTotalYard(String totalYard) {
        this.totalYard = totalYard;
    }

    public void setStrokes(String strokes) {
        this.strokes = strokes;
    }
}
