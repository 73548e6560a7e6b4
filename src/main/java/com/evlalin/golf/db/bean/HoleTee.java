/*
 * Stores one tee of one hole in golf_hole_tee, with its code, name and yardage.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "golf_hole_tee")
public class HoleTee {
	private String id;

	/**
	 * A plain int here, whereas BallPlayer and Friend keep teeCode as a nullable Integer.
	 */
	private int teeCode; // 发球台编码

	private String teeName; // 发球台名称

	private int yard;

	/**
	 * An int, while CourseHole.id is a String, so matching tees to a hole needs a conversion.
	 */
	private int holeId; // 球洞ID

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getTeeCode() {
		return teeCode;
	}

	public void setTeeCode(int teeCode) {
		this.teeCode = teeCode;
	}

	public String getTeeName() {
		return teeName;
	}

	public void setTeeName(String teeName) {
		this.teeName = teeName;
	}

	public int getYard() {
		return yard;
	}

	public void setYard(int yard) {
		this.yard = yard;
	}

	public int getHoleId() {
		return holeId;
	}

	public void setHoleId(int holeId) {
		this.holeId = holeId;
	}

}
