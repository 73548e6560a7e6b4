/*
 * Holds a points summary in which every value, including total, year and mon, is a String. No
 * arithmetic or date handling happens here, so callers parse the text themselves. The class is not
 * Serializable.
 */
package com.evlalin.golf.bean.points;

public class PointsCollect
{

	private String total;
	
	private String pointNo;
	
	private String bankNo;
	
	private String mon;
	
	private String year;
	
	private String clearNo;
	
	private String voteNo;
	
	private String rewardNo;
	
	private String editNo;

	/**
	 * Accessors are ordered differently from the fields, beginning with editNo. Each pair simply
	 * reads or replaces one String, which is null until set.
	 */
	public String getEditNo() {
		return editNo;
	}

	public void setEditNo(String editNo) {
		this.editNo = editNo;
	}

	public String getRewardNo() {
		return rewardNo;
	}

	public void setRewardNo(String rewardNo) {
		this.rewardNo = rewardNo;
	}

	public String getVoteNo() {
		return voteNo;
	}

	public void setVoteNo(String voteNo) {
		this.voteNo = voteNo;
	}

	public String getMon() {
		return mon;
	}

	public void setMon(String mon) {
		this.mon = mon;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getPointNo() {
		return pointNo;
	}

	public void setPointNo(String pointNo) {
		this.pointNo = pointNo;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getClearNo() {
		return clearNo;
	}

	public void setClearNo(String clearNo) {
		this.clearNo = clearNo;
	}
	
}
