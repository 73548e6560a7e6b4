/*
 * Marks that scoring of one hole of one game is finished. The bean has no flag field, so whether a
 * row for the ballId and hole pair exists is the only signal. Nothing here prevents duplicate
 * pairs.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 
* @ClassName: BallScoreStatus  
* 每洞的统计是否完成实体类
 */
@Table(name = "golf_ball_score_status")
public class BallScoreStatus {
	private int id;
	
	private long ballId;
	
	private int hole;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getBallId() {
		return ballId;
	}

	public void setBallId(long ballId) {
		this.ballId = ballId;
	}

	public int getHole() {
		return hole;
	}

	public void setHole(int hole) {
		this.hole = hole;
	}
	
	
	
	
}
