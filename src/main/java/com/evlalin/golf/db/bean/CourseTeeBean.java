/*
 * Serializable holder for one course tee's code, name, difference value, slope value and id, all
 * kept as strings.
 */
package com.evlalin.golf.db.bean;

import java.io.Serializable;

public class CourseTeeBean implements Serializable {
	private String teeCode;
	private String teeName;
	private String diffValue;
	private String courseTeeId;
	
	private String slopeValue;
	

	
	public String getSlopeValue() {
		return slopeValue;
	}
	public void setSlopeValue(String slopeValue) {
		this.slopeValue = slopeValue;
	}
	public String getCourseTeeId() {
		return courseTeeId;
	}
	public void setCourseTeeId(String courseTeeId) {
		this.courseTeeId = courseTeeId;
	}
	public String getDiffValue() {
		return diffValue;
	}
	public void setDiffValue(String diffValue) {
		this.diffValue = diffValue;
	}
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
	
	/**
	 * Returns only teeName, so a list that renders items through toString shows the tee name, or
	 * null if the name was never set.
	 */
	@Override
	public String toString() {
		return teeName;
	}

}
