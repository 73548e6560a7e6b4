/*
 * Records the current hole and a second position counter for each game. There is one row per game,
 * because ballId is the @Id key of golf_ball_current_hole.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 
* @ClassName: BallCurrentHole  
* 存储球局当前所在洞信息实体类
 */
@Table(name = "golf_ball_current_hole")
public class BallCurrentHole {
	/**
	 * A String key while Ball.ballId is a long, so the number must be turned into text to find a
	 * game's row. Two rows with the same ballId cannot exist.
	 */
	@Id
	private String ballId;
	
	private int holeIndex;//洞号
	private int techHoleIndex;//杆号
	
	public String getBallId() {
		return ballId;
	}
	public void setBallId(String ballId) {
		this.ballId = ballId;
	}
	public int getHoleIndex() {
		return holeIndex;
	}
	public void setHoleIndex(int holeIndex) {
		this.holeIndex = holeIndex;
	}
	public int getTechHoleIndex() {
		return techHoleIndex;
	}
	public void setTechHoleIndex(int techHoleIndex) {
		this.techHoleIndex = techHoleIndex;
	}
	
	
	
}
