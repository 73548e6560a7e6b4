/*
 * Pairs two player lists with one text value, stored and returned unchanged; both lists stay null
 * until their setters run, and the class adds no rules between them.
 */
package com.evlalin.golf.bean;

import java.util.List;

public class MatchConfigLetGroup {
	private List<GolfPlayerBean> players1;
	private List<GolfPlayerBean> players2;
	private String value;
	public List<GolfPlayerBean> getPlayers1() {
		return players1;
	}
	public void setPlayers1(List<GolfPlayerBean> players1) {
		this.players1 = players1;
	}
	public List<GolfPlayerBean> getPlayers2() {
		return players2;
	}
	public void setPlayers2(List<GolfPlayerBean> players2) {
		this.players2 = players2;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
}
