/*
 * Carries a user's profile figures, such as fans, follows, total strokes, points and several level
 * values, as a serializable bean with plain accessors. Every value is held as a String, counts
 * included. Callers that need arithmetic must parse the value and handle null, which each field
 * holds until its setter runs.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class PersonalDataBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 	  "fansNumber": 粉丝数
        "focusNumber": 关注数
        "totalStroke": 总杆数
        "point": 积分
        "wealthLevel": 财富
        "handicapLevel": 差点*/
	
	
	private String fansNumber;
	/**
	 * An empty or non-numeric count is stored and returned unchanged, because this bean never
	 * rejects a value.
	 */
	private String focusNumber;
	private String totalStroke;
	private String point;
	private String wealthLevel;
	private String handicapLevel;
	/**
	 * popularityLevel and playMoney are not in the comment block above, but they follow the same
	 * String pattern as the listed fields.
	 */
	private String popularityLevel;
	private String playMoney;
	/**
	"activityLevel": "活跃度级别",
	"popularity": "人缘"*/
	private String activityLevel;
	private String popularity;
	 

	public String getFansNumber() {
		return fansNumber;
	}
	public void setFansNumber(String fansNumber) {
		this.fansNumber = fansNumber;
	}
	public String getFocusNumber() {
		return focusNumber;
	}
	public void setFocusNumber(String focusNumber) {
		this.focusNumber = focusNumber;
	}
	public String getTotalStroke() {
		return totalStroke;
	}
	public void setTotalStroke(String totalStroke) {
		this.totalStroke = totalStroke;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getWealthLevel() {
		return wealthLevel;
	}
	public void setWealthLevel(String wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
	public String getHandicapLevel() {
		return handicapLevel;
	}
	public void setHandicapLevel(String handicapLevel) {
		this.handicapLevel = handicapLevel;
	}
	public String getPopularityLevel() {
		return popularityLevel;
	}
	public void setPopularityLevel(String popularityLevel) {
		this.popularityLevel = popularityLevel;
	}
	public String getPlayMoney() {
		return playMoney;
	}
	public void setPlayMoney(String playMoney) {
		this.playMoney = playMoney;
	}
	public String getActivityLevel() {
		return activityLevel;
	}
	public void setActivityLevel(String activityLevel) {
		this.activityLevel = activityLevel;
	}
	public String getPopularity() {
		return popularity;
	}
	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}
	/**
	 * Static accessor that returns the fixed serialization version 1L. Changing that constant
	 * makes instances serialized earlier fail to deserialize.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

	
}
