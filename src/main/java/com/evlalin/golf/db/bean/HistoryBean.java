/*
 * Serializable holder for one history record, with its input time, handicap and total strokes each
 * stored as a string.
 */
package com.evlalin.golf.db.bean;

import java.io.Serializable;

public class HistoryBean implements Serializable {
	// 日期
	private String inputTime;
	// 差点
	private String handicap;
	// 总杆数
	private String totalPole;
	
	public String getTotalPole() {
		return totalPole;
	}
	public void setTotalPole(String totalPole) {
		this.totalPole = totalPole;
	}
	public String getInputTime() {
		return inputTime;
	}
	public void setInputTime(String inputTime) {
		this.inputTime = inputTime;
	}
	public String getHandicap() {
		return handicap;
	}
	public void setHandicap(String handicap) {
		this.handicap = handicap;
	}

}
