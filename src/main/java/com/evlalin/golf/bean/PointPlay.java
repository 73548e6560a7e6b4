/*
 * Holds one set of int settings: four point values (first to fourth), a group rule, a point rule,
 * a pkNo and a long pointPlayInfoId.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class PointPlay implements Serializable {
    /**
     * All int fields default to 0 when not set, so an object whose setters were never called
     * reports zero for every point value and rule rather than null.
     */
    private int firstPoint;
    private int fourthPoint;
    private int groupRule;
    private int pkNo;
    /**
     * The only long field, wide enough for ids beyond the int range; it also defaults to 0.
     */
    private long pointPlayInfoId;
    private int pointRule;
    private int secondPoint;
    private int thirdPoint;

    public int getFirstPoint() {
        return firstPoint;
    }

    public void setFirstPoint(int firstPoint) {
        this.firstPoint = firstPoint;
    }

    public int getFourthPoint() {
        return fourthPoint;
    }

    public void setFourthPoint(int fourthPoint) {
        this.fourthPoint = fourthPoint;
    }

    public int getGroupRule() {
        return groupRule;
    }

    public void setGroupRule(int groupRule) {
        this.groupRule = groupRule;
    }

    public int getPkNo() {
        return pkNo;
    }

    public void setPkNo(int pkNo) {
        this.pkNo = pkNo;
    }

    public long getPointPlayInfoId() {
        return pointPlayInfoId;
    }

    public void setPointPlayInfoId(long pointPlayInfoId) {
        this.pointPlayInfoId = pointPlayInfoId;
    }

    public int getPointRule() {
        return pointRule;
    }

    public void setPointRule(int pointRule) {
        this.pointRule = pointRule;
    }

    public int getSecondPoint() {
        return secondPoint;
    }

    public void setSecondPoint(int secondPoint) {
        this.secondPoint = secondPoint;
    }

    public int getThirdPoint() {
        return thirdPoint;
    }

    public void setThirdPoint(int thirdPoint) {
        this.thirdPoint = thirdPoint;
    }
}
