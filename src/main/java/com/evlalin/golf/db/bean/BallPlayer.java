/*
 * Stores one participant of a game in golf_ball_player, tied to the game by ballId. Each row holds
 * the chosen tee and play rule plus the player's display name and avatar. The code and the name of
 * the tee, and of the rule, are kept side by side, so both must be set together when one changes.
 * No field is validated.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 
* @ClassName: BallPlayer  
* 球参与人实体类
 */
@Table(name = "golf_ball_player")
public class BallPlayer {
	
	private long ballId;
	
	private String playerName;
	
	/**
	 * Integer rather than int, as playRuleCode is too, so a player with no tee chosen holds null
	 * instead of 0. Unboxing it into an int without a null check throws NullPointerException.
	 */
	private Integer teeCode; // 发球台
	
	private String teeName;
	
	private Integer playRuleCode;
	
	private String playRuleName;
	
	private int role; // 角色

	/**
	 * As in Ball, this int id is the xUtils row key, not ballId, so one game can have many player
	 * rows.
	 */
	private int id;
	
	private String nickName; // 球员昵称
	
	private String logo; // 球员头像 可以是网络图片
	
	/**
	 * An int flag, so 0 is the default for a new object.
	 */
	private int isTourist; //是否是游客
	
	private String myUserName;//当前登陆用户名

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

	public Integer getTeeCode() {
		return teeCode;
	}

	public void setTeeCode(Integer teeCode) {
		this.teeCode = teeCode;
	}

	public String getTeeName() {
		return teeName;
	}

	public void setTeeName(String teeName) {
		this.teeName = teeName;
	}

	public Integer getPlayRuleCode() {
		return playRuleCode;
	}

	public void setPlayRuleCode(Integer playRuleCode) {
		this.playRuleCode = playRuleCode;
	}

	public String getPlayRuleName() {
		return playRuleName;
	}

	public void setPlayRuleName(String playRuleName) {
		this.playRuleName = playRuleName;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getIsTourist() {
		return isTourist;
	}

	public void setIsTourist(int isTourist) {
		this.isTourist = isTourist;
	}

	public String getMyUserName() {
		return myUserName;
	}

	public void setMyUserName(String myUserName) {
		this.myUserName = myUserName;
	}
	
	
	
	
}
