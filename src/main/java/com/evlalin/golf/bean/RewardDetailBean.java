/*
 * Describes one reward event: who performed it (name, nickname and avatar), the reward's name and
 * icon, and its time. The time is held in full and also as month-day and hour-minute pieces. All
 * values are Strings with plain accessors.
 */
package com.evlalin.golf.bean;

public class RewardDetailBean {
	/*"optName": 操作人名称
	"optNick": 操作人呢称
	"optLogo": 操作人头像
	"rewordName": 奖励名称
	"rewordIcon": 奖励图片
	"rewordFullTime": 奖励全时间
	"rewordMonthDay": 月日
	"rewordHourMinute": 时分*/
	
	private String optName;
	private String optNick;
	private String optLogo;
	private String rewordName;
	private String rewordIcon;
	/**
	 * rewordFullTime, rewordMonthDay and rewordHourMinute are each set on their own. The bean
	 * neither splits the full time nor checks that the pieces agree with it.
	 */
	private String rewordFullTime;
	private String rewordMonthDay;
	private String rewordHourMinute;
	public String getRewordMonthDay() {
		return rewordMonthDay;
	}
	public void setRewordMonthDay(String rewordMonthDay) {
		this.rewordMonthDay = rewordMonthDay;
	}
	
	public String getOptName() {
		return optName;
	}
	public void setOptName(String optName) {
		this.optName = optName;
	}
	public String getRewordHourMinute() {
		return rewordHourMinute;
	}
	public void setRewordHourMinute(String rewordHourMinute) {
		this.rewordHourMinute = rewordHourMinute;
	}
	public String getRewordIcon() {
		return rewordIcon;
	}
	public void setRewordIcon(String rewordIcon) {
		this.rewordIcon = rewordIcon;
	}
	public String getRewordFullTime() {
		return rewordFullTime;
	}
	public void setRewordFullTime(String rewordFullTime) {
		this.rewordFullTime = rewordFullTime;
	}
	public String getOptLogo() {
		return optLogo;
	}
	public void setOptLogo(String optLogo) {
		this.optLogo = optLogo;
	}
	public String getRewordName() {
		return rewordName;
	}
	public void setRewordName(String rewordName) {
		this.rewordName = rewordName;
	}
	public String getOptNick() {
		return optNick;
	}
	public void setOptNick(String optNick) {
		this.optNick = optNick;
	}
}
