/*
 * Carries the settings of a points game: a mode and a rule, six ranked point values, a hole-in-one
 * value, a group rule, and the round, course and pk identifiers it applies to. All values are
 * Strings with plain accessors and no validation. Fields are declared in several places between
 * the methods, which Java allows because instance fields are visible to every method regardless of
 * order.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class PointsRuleBean implements Serializable {
	/**
	 * The base point, the six ranked points and holeInOnePoint are Strings, so any numeric use
	 * needs parsing first. Each is null until set.
	 */
	private String point;
	private String pointMode;
	private String firstPoint;
	private String secondPoint;
	private String thirdPoint;
	private String fourthPoint;
	private String playTime;
	private String sixthPoint;
	private String fifthPoint;
	private String pointRule;
	private String pkNo;

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * These identifier fields sit after the accessors that use them, and moving them would not
	 * change behavior.
	 */
	private String roundId;
	private String courseId;
	private String courseName;

	public String getRoundId() {
		return roundId;
	}

	public void setRoundId(String roundId) {
		this.roundId = roundId;
	}

	public String getPointPlayInfoId() {
		return pointPlayInfoId;
	}

	public void setPointPlayInfoId(String pointPlayInfoId) {
		this.pointPlayInfoId = pointPlayInfoId;
	}

	private String pointPlayInfoId;

	public String getGroupRule() {
		return groupRule;
	}

	public void setGroupRule(String groupRule) {
		this.groupRule = groupRule;
	}

	/**
	 * groupRule is a free String, and no accepted values are enforced here.
	 */
	private String groupRule;

	public String getHoleInOnePoint() {
		return holeInOnePoint;
	}

	public void setHoleInOnePoint(String holeInOnePoint) {
		this.holeInOnePoint = holeInOnePoint;
	}

	private String holeInOnePoint;

	public String getFourthPoint() {
		return fourthPoint;
	}

	public void setFourthPoint(String fourthPoint) {
		this.fourthPoint = fourthPoint;
	}

	public String getThirdPoint() {
		return thirdPoint;
	}

	public void setThirdPoint(String thirdPoint) {
		this.thirdPoint = thirdPoint;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getPointMode() {
		return pointMode;
	}

	public void setPointMode(String pointMode) {
		this.pointMode = pointMode;
	}

	public String getFirstPoint() {
		return firstPoint;
	}

	public void setFirstPoint(String firstPoint) {
		this.firstPoint = firstPoint;
	}

	public String getSecondPoint() {
		return secondPoint;
	}

	public void setSecondPoint(String secondPoint) {
		this.secondPoint = secondPoint;
	}

	public String getSixthPoint() {
		return sixthPoint;
	}

	public void setSixthPoint(String sixthPoint) {
		this.sixthPoint = sixthPoint;
	}

	public String getPointRule() {
		return pointRule;
	}

	public void setPointRule(String pointRule) {
		this.pointRule = pointRule;
	}

	public String getFifthPoint() {
		return fifthPoint;
	}

	public void setFifthPoint(String fifthPoint) {
		this.fifthPoint = fifthPoint;
	}

	public String getPkNo() {
		return pkNo;
	}

	public void setPkNo(String pkNo) {
		this.pkNo = pkNo;
	}

	/**
	 * roundName is stored separately from roundId and is not derived from it, so the two can
	 * disagree if only one is set.
	 */
	private String roundName;

	public String getRoundName() {
		return roundName;
	}

	public void setRoundName(String roundName) {
		this.roundName = roundName;
	}
}
