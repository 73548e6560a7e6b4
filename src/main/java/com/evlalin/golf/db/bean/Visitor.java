/*
 * Persistent record that the xUtils DB annotation maps to the golf_visitor table, linking a
 * myUserName to a visUserName along with the visitor's nickname, tee and play rule. It holds only
 * plain fields with getters and setters, so the tee and rule are each stored as both a code and a
 * name, and nothing keeps the two in step.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 客户实体
 */
@Table(name="golf_visitor")
public class Visitor {

	private String id;
	private String myUserName;
	private String visUserName;
	private String visNickName;
	/**
	 * Boxed Integer, so an unset code is held as null rather than zero.
	 */
	private Integer teeCode; //发球台代码
	private Integer playRuleCode; //玩法代码
	
	private String teeName; //发球台名称
	private String playRuleName; //玩法名称
	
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
	public String getVisUserName() {
		return visUserName;
	}
	public void setVisUserName(String visUserName) {
		this.visUserName = visUserName;
	}
	public String getVisNickName() {
		return visNickName;
	}
	public void setVisNickName(String visNickName) {
		this.visNickName = visNickName;
	}
}
