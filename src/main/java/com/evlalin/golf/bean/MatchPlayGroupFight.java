/*
 * A serializable pair of GroupFight objects, each null until set; serializing it writes both, so
 * GroupFight must be serializable too.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class MatchPlayGroupFight implements Serializable {
	private static final long serialVersionUID = 1L;
	private GroupFight fight1;
	private GroupFight fight2;
	
	public GroupFight getFight1() {
		return fight1;
	}
	public void setFight1(GroupFight fight1) {
		this.fight1 = fight1;
	}
	public GroupFight getFight2() {
		return fight2;
	}
	public void setFight2(GroupFight fight2) {
		this.fight2 = fight2;
	}
	
	
}
