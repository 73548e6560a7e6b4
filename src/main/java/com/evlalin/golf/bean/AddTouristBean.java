/*
 * Serializable holder for a tourist player's name, nickname and sex, with accessors whose names
 * use a lower-case letter after get and set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class AddTouristBean implements Serializable{
	
	private String playerName;
	private String  playerNickName;
	private String sex;

	/**
	 * Wraps each value in single quotes, so a null field prints as 'null'.
	 */
	@Override
	public String toString() {
		return "AddTouristBean{" +
				"playerName='" + playerName + '\'' +
				", playerNickName='" + playerNickName + '\'' +
				", sex='" + sex + '\'' +
				'}';
	}

	public String getplayerName() {
		return playerName;
	}
	public void setplayerName(String mPlayerName) {
		this.playerName = mPlayerName;
	}
	public String getplayerNickName() {
		return playerNickName;
	}
	public void setplayerNickName(String mPlayerNickName) {
		this.playerNickName = mPlayerNickName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String mSex) {
		this.sex = mSex;
	}

}
