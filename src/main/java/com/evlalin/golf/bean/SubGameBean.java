/*
 * Holds one game's listing data as plain strings: place, name, type, times, status, player count
 * and logo. Each value is set and read through a pair of accessors with no logic between them.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

/********************************************************************
 *
 * @Description: 子球类
 *
 *********************************************************************/
public class SubGameBean implements Serializable{
	private String address;// 地址
	private String ballsId;// ID
	private String ballsName;// 球局名称
	private String ballsType;// 球局类型
	private String playTime;// 打球时间
	private String status;// 状态
	/**
	 * roomUser, startTime, formatTime and logo have no inline comment. Like the other fields, they
	 * are plain strings and stay null until set.
	 */
	private String roomUser;
	private String initiatorName;// 球局盟主的名字
	/**
	 * The count is kept as a String, so a caller must parse it before doing arithmetic. A
	 * non-numeric value is accepted here without error.
	 */
	private String players;// 参赛人数
	private String startTime;
	/**
	 * playTime, startTime and formatTime are three independent fields, and setting one never
	 * updates the others. A caller that changes a time must set each form it relies on.
	 */
	private String formatTime;
	private String logo;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBallsId() {
		return ballsId;
	}

	public void setBallsId(String ballsId) {
		this.ballsId = ballsId;
	}

	public String getBallsName() {
		return ballsName;
	}

	public void setBallsName(String ballsName) {
		this.ballsName = ballsName;
	}

	public String getBallsType() {
		return ballsType;
	}

	public void setBallsType(String ballsType) {
		this.ballsType = ballsType;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRoomUser() {
		return roomUser;
	}

	public void setRoomUser(String roomUser) {
		this.roomUser = roomUser;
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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getFormatTime() {
		return formatTime;
	}

	public void setFormatTime(String formatTime) {
		this.formatTime = formatTime;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
