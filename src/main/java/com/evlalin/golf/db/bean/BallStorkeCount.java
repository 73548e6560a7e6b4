/*
 * Holds one score entry for one player on one hole of a game in golf_ball_storke_count. The hole's
 * par sits beside the total, so the result against par needs no course lookup: total 5 on par 4
 * gives +1.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 
* @ClassName: BallStorkeCount  
* 杆数统计实体类
 */
@Table(name = "golf_ball_storke_count")
public class BallStorkeCount {
	/**
	 * A String id, which xUtils does not generate, so it must be set before saving.
	 */
	private String id;
	
	private long ballId;
	
	private String playerName;
	
	private int hole;
	
	private int playIndex;
	
	private int par;
	
	private int total;

	public long getBallId() {
		return ballId;
	}

	public void setBallId(long ballId) {
		this.ballId = ballId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public int getHole() {
		return hole;
	}

	public void setHole(int hole) {
		this.hole = hole;
	}

	public int getPlayIndex() {
		return playIndex;
	}

	public void setPlayIndex(int playIndex) {
		this.playIndex = playIndex;
	}

	public int getPar() {
		return par;
	}

	public void setPar(int par) {
		this.par = par;
	}

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	
	
}
