/*
 * Represents one entry of a reward ledger, with journal and business ids, an in-or-out marker,
 * type names, timestamps and an amount. These are kept in plain fields with no computation.
 */
package com.evlalin.golf.bean;

public class RewardBean {
	/*"journalId": 金流水ID
	"busiId": 业务流水ID
	"inOrOut": 收入或支出
	"typeName": 类型名称 
	"createTime": 入账时间
	"busiType": 业务类型名称
	"showTime": 入账时间
	"rebate": 金额
	"showDate": 时间
	"type": 收益类型
	 * */
	
	private int type;
	private int journalId;
	private String busiId;
	private String inOrOut;
	private String typeName;
	private String createTime;
	private String busiType;
	/**
	 * createTime and showTime are set separately, and nothing here derives one from the other.
	 */
	private String showTime;
	/**
	 * The amount is a String, so it passes through exactly as supplied, and any sum or comparison
	 * needs parsing first.
	 */
	private String rebate;
	private String showDate;
	public int getJournalId() {
		return journalId;
	}
	public void setJournalId(int journalId) {
		this.journalId = journalId;
	}
	public String getBusiId() {
		return busiId;
	}
	public void setBusiId(String busiId) {
		this.busiId = busiId;
	}
	public String getInOrOut() {
		return inOrOut;
	}
	public void setInOrOut(String inOrOut) {
		this.inOrOut = inOrOut;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getBusiType() {
		return busiType;
	}
	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}
	public String getShowTime() {
		return showTime;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	public String getRebate() {
		return rebate;
	}
	public void setRebate(String rebate) {
		this.rebate = rebate;
	}
	public String getShowDate() {
		return showDate;
	}
	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	
}
