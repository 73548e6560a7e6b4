/*
 * Serializable per-hole table kept as separate String lists: hole numbers, pars, an index list and
 * one column for each of up to four players, plus an int code. Nothing in the class requires the
 * lists to have equal length or to be non-null, so readers must check both.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class BallHoleIndexList implements Serializable{

	/**
	 * There are exactly four player slots; a fifth player has no place in this bean.
	 */
	private List<String> player1;
	private List<String> player2;
	private List<String> index;
	private List<String> player3;
	private List<String> player4;
	private List<String> holes;
	private List<String> pars;
	/**
	 * Defaults to 0 when absent from the data.
	 */
	private int code;


	public List<String> getIndex() {
		return index;
	}

	public void setIndex(List<String> index) {
		this.index = index;
	}


	public List<String> getPlayer1() {
		return player1;
	}
	public void setPlayer1(List<String> player1) {
		this.player1 = player1;
	}
	public List<String> getPlayer2() {
		return player2;
	}
	public void setPlayer2(List<String> player2) {
		this.player2 = player2;
	}
	public List<String> getPlayer3() {
		return player3;
	}
	public void setPlayer3(List<String> player3) {
		this.player3 = player3;
	}
	public List<String> getPlayer4() {
		return player4;
	}
	public void setPlayer4(List<String> player4) {
		this.player4 = player4;
	}




	public List<String> getHoles() {
		return holes;
	}


	public void setHoles(List<String> holes) {
		this.holes = holes;
	}


	public List<String> getPars() {
		return pars;
	}


	public void setPars(List<String> pars) {
		this.pars = pars;
	}


	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}


}
