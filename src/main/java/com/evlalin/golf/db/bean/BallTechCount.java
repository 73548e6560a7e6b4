/*
 * Holds the technical statistics of one player on one hole of a game in golf_ball_tech_count, tied
 * to the game and player by ballId and playerName. Each hazard appears twice, once as a count (ob,
 * bunker, water, cutShots) and once as strokes (obStroke, bunkerStroke, waterStroke, cutStroke).
 * Nothing here keeps each pair consistent. All counters are ints defaulting to 0, so a statistic
 * never recorded cannot be told apart from a recorded zero.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 
* @ClassName: BallTechCount  
* 技术统计实体类
 */
@Table(name = "golf_ball_tech_count")
public class BallTechCount {
	/**
	 * A String key, which xUtils does not generate, so the caller must assign it before saving.
	 */
	private String id;

	private long ballId;
	
	private String playerName;
	
	private int hole;
	
	private int putter;//推杆次数
	
	private int fairway; // 球道
	
	private int penalties; // 罚杆

	private int ob; // 出界
	
	private int bunker; // 沙坑
	
	private int water; // 水坑
	
	/**
	 * Kept apart from bunkerStroke; neither setter updates the other.
	 */
	private int sandShots; //沙坑内击球

	private int cutShots; // 切杆
	
	private int obStroke; // 出界杆数
	
	private int bunkerStroke; // 沙坑杆数
	
	private int waterStroke; // 水坑杆数
	
	private int cutStroke; // 切杆杆数
	
	/**
	 * The stroke fields are only stored and no total is computed here, so a caller that wants the
	 * sum of penalties and strokes must add them up itself.
	 */
	private int otherStroke; // 其他杆数
	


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

	public int getPutter() {
		return putter;
	}

	public void setPutter(int putter) {
		this.putter = putter;
	}

	public int getFairway() {
		return fairway;
	}

	public void setFairway(int fairway) {
		this.fairway = fairway;
	}

	public int getOb() {
		return ob;
	}

	public void setOb(int ob) {
		this.ob = ob;
	}

	public int getBunker() {
		return bunker;
	}

	public void setBunker(int bunker) {
		this.bunker = bunker;
	}

	public int getWater() {
		return water;
	}

	public void setWater(int water) {
		this.water = water;
	}

	public int getObStroke() {
		return obStroke;
	}

	public void setObStroke(int obStroke) {
		this.obStroke = obStroke;
	}

	public int getWaterStroke() {
		return waterStroke;
	}

	public void setWaterStroke(int waterStroke) {
		this.waterStroke = waterStroke;
	}

	public int getCutStroke() {
		return cutStroke;
	}

	public void setCutStroke(int cutStroke) {
		this.cutStroke = cutStroke;
	}

	public int getOtherStroke() {
		return otherStroke;
	}

	public void setOtherStroke(int otherStroke) {
		this.otherStroke = otherStroke;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getBunkerStroke() {
		return bunkerStroke;
	}

	public void setBunkerStroke(int bunkerStroke) {
		this.bunkerStroke = bunkerStroke;
	}

	public int getPenalties() {
		return penalties;
	}

	public void setPenalties(int penalties) {
		this.penalties = penalties;
	}

	

	public int getSandShots() {
		return sandShots;
	}

	public void setSandShots(int sandShots) {
		this.sandShots = sandShots;
	}

	public int getCutShots() {
		return cutShots;
	}

	public void setCutShots(int cutShots) {
		this.cutShots = cutShots;
	}
	
	
	
	
	
}
