/*
 * Holds one handicap row: a tee and play-rule pair with its computed and edited handicap, average
 * stroke, score-type counts, round count and limit. Every value is a string, kept as parsed or
 * already replaced by display text such as "--". The class implements Parcelable so a bean can
 * travel in a Bundle or Intent. writeToParcel and the Parcel constructor together define its
 * parcel layout.
 */
package com.evlalin.golf.fragment.handicap;

import android.os.Parcel;
import android.os.Parcelable;

public class CubHandicapBean implements Parcelable {
	private String groupId;// 组ID
	private String gzName;// 规则名称
	private String tname;// TEE名
	private String tvalue;// TEE代码
	/**
	 * tcode holds the raw teeCode from the response. The fragment uses it as the key to find the
	 * row to replace after an edit.
	 */
	private String tcode;// TEE代码
	private String calValue;// 统算差点
	/**
	 * editValue is the only field the fragment changes after parsing. The changed bean is then
	 * sent in the update request.
	 */
	private String editValue;
	private String aveStroke;// 球协杖数
	private String eagleNo;// 老鹰
	private String birdieNo;// 小鸟
	private String parNo;// PAR
	private String par1No;// BOGEY
	private String par2No;// DOUBLE
	private String par3No;// THREEBIGGER
	private String times;// 总次数
	private String limit;
	private String playRule;// 规则ID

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

	public String getCalValue() {
		return calValue;
	}

	public void setCalValue(String calValue) {
		this.calValue = calValue;
	}

	public String getEditValue() {
		return editValue;
	}

	public void setEditValue(String editValue) {
		this.editValue = editValue;
	}

	public String getAveStroke() {
		return aveStroke;
	}

	public void setAveStroke(String aveStroke) {
		this.aveStroke = aveStroke;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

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

	/**
	 * Android looks this static CREATOR field up by name to rebuild beans from a Parcel. It
	 * delegates to the Parcel constructor, and newArray supplies typed arrays.
	 */
	public static final Creator<CubHandicapBean> CREATOR = new Creator<CubHandicapBean>() {
		public CubHandicapBean createFromParcel(Parcel in) {
			return new CubHandicapBean(in);
		}

		public CubHandicapBean[] newArray(int size) {
			return new CubHandicapBean[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because the bean holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The 17 strings are written in a fixed order that differs from the field declaration
		// order. The Parcel constructor must read them back in exactly this order. Adding,
		// removing or reordering a field means changing both methods together, or values shift
		// into the wrong fields.
		dest.writeString(groupId);
		dest.writeString(playRule);
		dest.writeString(gzName);
		dest.writeString(tname);
		dest.writeString(tvalue);
		dest.writeString(tcode);
		dest.writeString(calValue);
		dest.writeString(editValue);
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
	 * Mirrors writeToParcel's order. writeString and readString carry null through, so fields that
	 * were never set stay null.
	 */
	public CubHandicapBean(Parcel in) {
		this.groupId = in.readString();
		this.playRule = in.readString();
		this.gzName = in.readString();
		this.tname = in.readString();
		this.tvalue = in.readString();
		this.tcode = in.readString();
		this.calValue = in.readString();
		this.editValue = in.readString();
		this.aveStroke = in.readString();
		this.times = in.readString();
		this.eagleNo = in.readString();
		this.birdieNo = in.readString();
		this.parNo = in.readString();
		this.par1No = in.readString();
		this.par2No = in.readString();
		this.par3No = in.readString();
		this.limit = in.readString();
	}

	/**
	 * Used by the parser; every field starts null until the setters fill it.
	 */
	public CubHandicapBean() {
		super();
	}

}
