/*
 * Stores one friendship between the logged-in user (myUserName) and another user (friendUserName)
 * in golf_friend. Each row also holds the friend's display name, logo, usual tee and usual play
 * rule. The tee and rule fields mirror BallPlayer's, with Integer codes beside String names, so a
 * friend's defaults can be copied onto a player entry field by field.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 
* @ClassName: Friend  
* 好友关系实体类
 */
@Table(name = "golf_friend")
public class Friend {
	
	/**
	 * A String key, not generated by xUtils, so it must be assigned before saving.
	 */
	private String id;//好友关系id
	
	private String friendLogo;//好友头像
    
	private String friendNickName;//好友昵称
	
	private String myUserName;//当前登录用户名
	
	private String friendUserName;//被邀请人用户名 即好友的用户名
	
	/**
	 * Integer, as playRuleCode is too, so null means nothing recorded. Unboxing either into an int
	 * without a check throws NullPointerException.
	 */
	private Integer teeCode; // 常用发球台编码
	
	private String teeName;//常用打球点
	
	private Integer playRuleCode;
	
	private String playRuleName;//常用玩法
	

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMyUserName() {
		return myUserName;
	}

	public void setMyUserName(String myUserName) {
		this.myUserName = myUserName;
	}

	public String getFriendUserName() {
		return friendUserName;
	}

	public void setFriendUserName(String friendUserName) {
		this.friendUserName = friendUserName;
	}

	public String getFriendNickName() {
		return friendNickName;
	}

	public void setFriendNickName(String friendNickName) {
		this.friendNickName = friendNickName;
	}

	public String getFriendLogo() {
		return friendLogo;
	}

	public void setFriendLogo(String friendLogo) {
		this.friendLogo = friendLogo;
	}

	
	
	
}
