/*
 * Serializable record pairing a player's name and nickname with an adjusted score. The score is
 * kept as a String, so any arithmetic needs parsing by the caller.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class AdjustScore implements Serializable{
	private String playerName;
	private String adjustScore;
	private String nickName;

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getAdjustScore() {
		return adjustScore;
	}

	public void setAdjustScore(String adjustScore) {
		this.adjustScore = adjustScore;
	}

	public String getNickName(){
		return  nickName;
	}

	public void setNickName(String nickName){
		this.nickName = nickName;
	}
}
