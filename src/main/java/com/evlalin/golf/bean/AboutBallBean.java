/*
 * Serializable data holder for one ball activity: its name, times, price, course, contact, counts,
 * flags and the attached list of GolfPlayerBean entries. It has no logic of its own; every getter
 * returns exactly what the matching setter stored, and fields never set stay null, 0 or 0L.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape;
 * adding, removing or retyping a field makes earlier serialized instances unreadable.
 */
public class AboutBallBean implements Serializable {
    private String activityDeadTime;
    private String activityName;
    /**
     * activityNumbers is an int while signUpCount is a String, so comparing the two needs
     * signUpCount parsed first; nothing here checks that it holds digits.
     */
    private int activityNumbers;
    private String activityPrice;
    private String activityTime;
    private String contactName;
    private String contactPhone;
    private String courseName;
    private String groupNo;
    /**
     * A primitive long, so an unset id reads as 0 and cannot be told apart from a real id of 0.
     */
    private long id;
    /**
     * isEnter and isShare are ints, not booleans; the class stores any value that is set and
     * applies no range.
     */
    private int isEnter;
    private int isShare;
    private String nickName;
    /**
     * Kept apart from activityTime; setting one never changes the other.
     */
    private String rawActivityTime;
    private String remark;
    private String signUpCount;
    private String state;
    private int type;
    /**
     * Serializing the bean also serializes every element of this list, so each element must be
     * serializable or writeObject fails with NotSerializableException.
     */
    private ArrayList<GolfPlayerBean> userList;
    private String userName;

    public String getActivityDeadTime() {
        return activityDeadTime;
    }

    public void setActivityDeadTime(String activityDeadTime) {
        this.activityDeadTime = activityDeadTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityNumbers() {
        return activityNumbers;
    }

    public void setActivityNumbers(int activityNumbers) {
        this.activityNumbers = activityNumbers;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsEnter() {
        return isEnter;
    }

    public void setIsEnter(int isEnter) {
        this.isEnter = isEnter;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRawActivityTime() {
        return rawActivityTime;
    }

    public void setRawActivityTime(String rawActivityTime) {
        this.rawActivityTime = rawActivityTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSignUpCount() {
        return signUpCount;
    }

    public void setSignUpCount(String signUpCount) {
        this.signUpCount = signUpCount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean.
     */
    public ArrayList<GolfPlayerBean> getUserList() {
        return userList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show up here; null is accepted.
     */
    public void setUserList(ArrayList<GolfPlayerBean> userList) {
        this.userList = userList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
