/*
 * Carries the figures for a shared score summary: a name, a total, player and overall counts, an
 * overall position, par, and per-hole averages for the player and for all.
 */
package com.evlalin.golf.bean;

public class SharePesBean {
	private String name;
	private int total;
	private int playerNum;
	private int allNum;
	/**
	 * The averages and par are Strings, while the counts and allPos are ints that default to 0. No
	 * average is computed from total or the counts here.
	 */
	private String allHoleAvg;
	public int getPlayerNum() {
		return playerNum;
	}

	public void setPlayerNum(int playerNum) {
		this.playerNum = playerNum;
	}

	public int getAllNum() {
		return allNum;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	public int getAllPos() {
		return allPos;
	}

	public void setAllPos(int allPos) {
		this.allPos = allPos;
	}

	public String getPar() {
		return par;
	}

	public void setPar(String par) {
		this.par = par;
	}

	private int allPos;
	private String par;

	public String getAllHoleAvg() {
		return allHoleAvg;
	}

	public void setAllHoleAvg(String allHoleAvg) {
		this.allHoleAvg = allHoleAvg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlayerHoleAvg() {
		return playerHoleAvg;
	}

	public void setPlayerHoleAvg(String playerHoleAvg) {
		this.playerHoleAvg = playerHoleAvg;
	}

	private String playerHoleAvg;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
