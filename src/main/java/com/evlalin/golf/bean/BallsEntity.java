/*
 * Serializable ball application record. It holds the application name, the initiator and the
 * player ids, the address, the start and play times, an enter flag, a type and the ball type. It
 * also has a nested list of SubBallsEntity entries. getBalls creates an empty list whenever the
 * field is null, so even after setBalls(null) it returns a new empty list rather than null.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BallsEntity implements Serializable{
	private String ballsApplyName;
	private String initiatorName;
	/**
	 * Ids are joined with commas in one String; splitting them is left to the caller.
	 */
	private String players;//申请者id逗号隔开: 申请者id逗号隔开,
	private String initiator;  //申请人
	private String address;
	private String startTime;//球赛开始时间
	private String playTime;//球赛打球时间
	/**
	 * Defaults to 0 when unset, which is neither 1 nor 2.
	 */
	private int isEnter;// (integer, optional): 1-是，2-否
	private String type;
	/**
	 * Also defaults to 0 when unset, outside the documented values 1 and 2.
	 */
	private int ballsType;//1-个人赛，2-流水赛


	private String ballsApplyId;
	private ArrayList<SubBallsEntity> balls;


	/**
	 * A fixed id keeps serialized instances tied to this value rather than to the computed
	 * default.
	 */
	private static final long serialVersionUID = 8116330658087288563L;

	public String getBallsApplyId() {
		return ballsApplyId;
	}

	public void setBallsApplyId(String ballsApplyId) {
		this.ballsApplyId = ballsApplyId;
	}

	public int getBallsType() {
		return ballsType;
	}

	public void setBallsType(int ballsType) {
		this.ballsType = ballsType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIsEnter() {
		return isEnter;
	}

	public void setIsEnter(int isEnter) {
		this.isEnter = isEnter;
	}

	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getInitiator() {
		return initiator;
	}

	public void setInitiator(String initiator) {
		this.initiator = initiator;
	}

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	public String getInitiatorName() {
		return initiatorName;
	}
	public void setInitiatorName(String initiatorName) {
		this.initiatorName = initiatorName;
	}

	public String getPlayers() {
		return players;
	}
	public void setPlayers(String players) {
		this.players = players;
	}
	public String getBallsApplyName() {
		return ballsApplyName;
	}
	public void setBallsApplyName(String ballsApplyName) {
		this.ballsApplyName = ballsApplyName;
	}

	public ArrayList<SubBallsEntity> getBalls() {
		// Lazily creates and stores the list, so items that callers add to the returned list stay
		// in this entity.
		if (balls == null) {
			balls = new ArrayList<SubBallsEntity>();
		}
		return balls;
	}
	public void setBalls(ArrayList<SubBallsEntity> balls) {
		this.balls = balls;
	}
	
	
}
