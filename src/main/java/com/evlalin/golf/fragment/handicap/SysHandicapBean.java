/*
 * Carries one row of system handicap data and holds every value, counts included, as a String. It
 * can travel between components as a Parcelable: writeToParcel emits the fifteen fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. SysHandicapAdapter displays the score fields; groupId, gzName, playRule and tcode are
 * not shown by that adapter.
 */
package com.evlalin.golf.fragment.handicap;

import android.os.Parcel;
import android.os.Parcelable;

public class SysHandicapBean implements Parcelable {
	
	/**
	 * 球组ID
	 */
	private String groupId;
	/**
	 * 规则名称
	 */
	private String gzName;
	/**
	 * 玩法规则
	 */
	private String playRule;
	/**
	 * 行配名称
	 */
	private String tname;
	/**
	 * 系统行配值
	 */
	private String tvalue;
	/**
	 * 行配代码
	 */
	private String tcode;
	/**
	 * 平杆球数
	 */
	private String aveStroke;
	/**
	 * 场次
	 */
	private String times;
	/**
	 * Eagle数
	 */
	private String eagleNo;
	/**
	 * Birdie数
	 */
	private String birdieNo;
	/**
	 * Par数
	 */
	private String parNo;
	/**
	 * +1数
	 */
	private String par1No;
	/**
	 * +2数
	 */
	private String par2No;
	/**
	 * +3及以上
	 */
	private String par3No;	
	
	/**
	 * 上下限系统行配值
	 */
	private String limit;
	
	
	public String getGroupId() {
		return groupId;
	}


	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}


	public String getGzName() {
		return gzName;
	}


	public void setGzName(String gzName) {
		this.gzName = gzName;
	}


	public String getPlayRule() {
		return playRule;
	}


	public void setPlayRule(String playRule) {
		this.playRule = playRule;
	}


	public String getTname() {
		return tname;
	}


	public void setTname(String tname) {
		this.tname = tname;
	}


	/**
	 * Shown in the sysValue column of each list row.
	 */
	public String getTvalue() {
		return tvalue;
	}


	public void setTvalue(String tvalue) {
		this.tvalue = tvalue;
	}


	public String getTcode() {
		return tcode;
	}


	public void setTcode(String tcode) {
		this.tcode = tcode;
	}


	/**
	 * Shown in the aveValue column of each list row.
	 */
	public String getAveStroke() {
		return aveStroke;
	}


	public void setAveStroke(String aveStroke) {
		this.aveStroke = aveStroke;
	}


	/**
	 * Displayed together with limit in the adapter's limit cell, as times followed by limit in
	 * full-width brackets.
	 */
	public String getTimes() {
		return times;
	}


	public void setTimes(String times) {
		this.times = times;
	}


	public String getEagleNo() {
		return eagleNo;
	}


	public void setEagleNo(String eagleNo) {
		this.eagleNo = eagleNo;
	}


	public String getBirdieNo() {
		return birdieNo;
	}


	public void setBirdieNo(String birdieNo) {
		this.birdieNo = birdieNo;
	}


	public String getParNo() {
		return parNo;
	}


	public void setParNo(String parNo) {
		this.parNo = parNo;
	}


	public String getPar1No() {
		return par1No;
	}


	public void setPar1No(String par1No) {
		this.par1No = par1No;
	}


	public String getPar2No() {
		return par2No;
	}


	public void setPar2No(String par2No) {
		this.par2No = par2No;
	}


	public String getPar3No() {
		return par3No;
	}


	public void setPar3No(String par3No) {
		this.par3No = par3No;
	}


	public String getLimit() {
		return limit;
	}


	public void setLimit(String limit) {
		this.limit = limit;
	}

	  /**
	   * Returns 0 because the parcel holds only strings and no file descriptors.
	   */
	  @Override
	        public int describeContents() {
	                return 0;
	        }

	  /**
	   * playRule is written before gzName, unlike the field order above, and the Parcel
	   * constructor mirrors this. Any new field must be added at the same position in both
	   * methods, or every later field is read into the wrong slot.
	   */
	  @Override
	        public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(groupId);
			dest.writeString(playRule);
			dest.writeString(gzName);
			dest.writeString(tname);
			dest.writeString(tvalue);
			dest.writeString(tcode);
			dest.writeString(aveStroke);
			dest.writeString(times);
			dest.writeString(eagleNo);
			dest.writeString(birdieNo);
			dest.writeString(parNo);
			dest.writeString(par1No);
			dest.writeString(par2No);
			dest.writeString(par3No);
			dest.writeString(limit);
	               
	        }

	        /**
	         * Android looks up this static field, which must be named CREATOR, to rebuild beans
	         * and typed arrays from a parcel.
	         */
	        public static final Parcelable.Creator<SysHandicapBean> CREATOR = new Creator<SysHandicapBean>() {
	                @Override
	                public SysHandicapBean createFromParcel(Parcel source) {

	                        return new SysHandicapBean(source);
	                }

	                @Override
	                public SysHandicapBean[] newArray(int size) {

	                        return new SysHandicapBean[size];
	                }
	        };
	        
	        
	/**
	 * Reads the strings in exactly the order writeToParcel wrote them.
	 */
	public SysHandicapBean(Parcel source) {
		groupId = source.readString();
		playRule = source.readString();
		gzName = source.readString();
		tname = source.readString();
		tvalue = source.readString();
		tcode = source.readString();
		aveStroke = source.readString();
		times = source.readString();
		eagleNo = source.readString();
		birdieNo = source.readString();
		parNo = source.readString();
		par1No = source.readString();
		par2No = source.readString();
		par3No = source.readString();
		limit = source.readString();
	}
	  
	/**
	 * Leaves every field null until the setters fill it.
	 */
	public SysHandicapBean() {
		super();
	}
}
