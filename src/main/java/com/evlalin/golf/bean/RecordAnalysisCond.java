/*
 * Holds the conditions and summary figures of a record analysis for one course: play count, best
 * and worst numbers, tee, months and a type. It is a serializable bean of plain accessors.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class RecordAnalysisCond implements Serializable {
private static final long serialVersionUID = 1L;

	private String courseId;
	private String courseName;
	/**
	 * playTimes, bestNo and worstNo are Strings rather than numbers, and they are null until set.
	 */
	private String playTimes;
	private String bestNo;
	private String worstNo;
	
	
	/*"teeCode":发球台，具体参见搜索接口里面的常量(SET_CODE_TEE_CODE)
	"teeName":发球台名称*/
	
	private String teeCode;
	/**
	 * teeCode is a String here, whereas the tee beans hold it as an int, so moving values between
	 * them needs a conversion.
	 */
	private String teeName;
	public String getTeeCode() {
		return teeCode;
	}
	public void setTeeCode(String teeCode) {
		this.teeCode = teeCode;
	}
	public String getTeeName() {
		return teeName;
	}
	public void setTeeName(String teeName) {
		this.teeName = teeName;
	}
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
	public String getPlayTimes() {
		return playTimes;
	}
	public void setPlayTimes(String playTimes) {
		this.playTimes = playTimes;
	}
	public String getBestNo() {
		return bestNo;
	}
	public void setBestNo(String bestNo) {
		this.bestNo = bestNo;
	}
	public String getWorstNo() {
		return worstNo;
	}
	public void setWorstNo(String worstNo) {
		this.worstNo = worstNo;
	}
	public String getMonths() {
		return months;
	}
	public void setMonths(String months) {
		this.months = months;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	private String months;
	/**
	 * type is a primitive int that reads as 0 when it is never set.
	 */
	private int type;
	
}
