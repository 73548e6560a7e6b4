/*
 * Holds one entry of a player selection list, made up of an int image value, a player name and a
 * time string, with plain accessors.
 */
package com.evlalin.golf.bean;

public class SelectPlayerBean {
	/**
	 * player_image is an int and reads as 0 until set.
	 */
	private int player_image;
	private String playerName;
	private String item_time;

	public String getItem_time() {
		return item_time;
	}

	public void setItem_time(String item_time) {
		this.item_time = item_time;
	}

	public int getPlayer_image() {
		return player_image;
	}

	public void setPlayer_image(int player_image) {
		this.player_image = player_image;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
}
