/*
 * Stores the handicap value of one hole in golf_hole_hcp, keyed by a String id and placed by
 * course, area, next area and hole id.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "golf_hole_hcp")
public class HoleHcp {
	private String id;

	private int belongCourseId; // 所属球场ID
	private int belongAreaId;
	/**
	 * A lookup by holeId alone can match several rows when the same hole appears under different
	 * belongAreaId or nextAreaId values, so filter on all of them.
	 */
	private int nextAreaId;
	private int holeId; // 球洞ID
	/**
	 * An int, so a row whose handicap was never set reads as 0.
	 */
	private int hcp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getBelongCourseId() {
		return belongCourseId;
	}

	public void setBelongCourseId(int belongCourseId) {
		this.belongCourseId = belongCourseId;
	}

	public int getBelongAreaId() {return belongAreaId;}

	public void setBelongAreaId(int belongAreaId) {this.belongAreaId = belongAreaId;}

	public int getNextAreaId() {return nextAreaId;}

	public void setNextAreaId(int nextAreaId) {this.nextAreaId = nextAreaId;}

	public int getHoleId() {
		return holeId;
	}

	public void setHoleId(int holeId) {
		this.holeId = holeId;
	}

	public int getHcp() {
		return hcp;
	}

	public void setHcp(int hcp) {
		this.hcp = hcp;
	}


}
