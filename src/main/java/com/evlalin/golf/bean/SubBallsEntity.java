/*
 * Holds one game entry's identifiers and display details as strings, filled and read only through
 * plain setters and getters.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

/**
 * 分球实体
 */
public class SubBallsEntity implements Serializable {
	private String ballsId; // 球局ID
	private String ballsApplyId; // 报名ID
	/**
	 * Every field is a String that stays null until its setter runs. No field is parsed, trimmed
	 * or validated, so playTime and status keep whatever format the caller supplies.
	 */
	private String ballsName;
	private String playTime;
	private String ballsType;
	private String address;
	private String status;

	public String getBallsId() {
		return ballsId;
	}

	public void setBallsId(String ballsId) {
		this.ballsId = ballsId;
	}

	public String getBallsApplyId() {
		return ballsApplyId;
	}

	public void setBallsApplyId(String ballsApplyId) {
		this.ballsApplyId = ballsApplyId;
	}

	public String getBallsName() {
		return ballsName;
	}

	public void setBallsName(String ballsName) {
		this.ballsName = ballsName;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getBallsType() {
		return ballsType;
	}

	public void setBallsType(String ballsType) {
		this.ballsType = ballsType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Overwrites without checking, so passing null clears the status.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

}
