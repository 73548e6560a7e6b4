/*
 * Holds three int flags and a code string as plain values; the ints read 0 until set, and nothing
 * here checks their range.
 */
package com.evlalin.golf.bean;

public class MatchStatusBean {
	private int apply;
	private int applyEnd;
	private int live;
	private String code;
	public int getApply() {
		return apply;
	}
	public void setApply(int apply) {
		this.apply = apply;
	}
	public int getApplyEnd() {
		return applyEnd;
	}
	public void setApplyEnd(int applyEnd) {
		this.applyEnd = applyEnd;
	}
	public int getLive() {
		return live;
	}
	public void setLive(int live) {
		this.live = live;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
}
