/*
 * Links a ball application id to one ball's name, play time, id and type, all kept as Strings with
 * plain accessors.
 */
package com.evlalin.golf.bean;

public class BallsApplyRelateEntity {
	private String ballsApplyId;
	
	private String ballsName;
	private String playTime;//"比赛开始时间",
	private String ballsId;//"球赛ID"
	
	/**
	 * The ball type is a String here, while BallsEntity keeps ballsType as an int.
	 */
	private String ballsType;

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

	public String getBallsType() {
		return ballsType;
	}

	public void setBallsType(String ballsType) {
		this.ballsType = ballsType;
	}
	
}
