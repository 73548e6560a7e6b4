/*
 * Describes one hole of a course in golf_course_hole: its par, its position and the area and
 * course it belongs to. The tee list is transient, so HoleTee rows must be loaded separately and
 * attached with setTeeInfo. HoleTee carries an int holeId while this class's id is a String.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: CourseHole  
* 球洞信息
 */
@Table(name = "golf_course_hole")
public class CourseHole {
	private String id;

	private String name; // 球洞名称
	
	private int par;

	private int belongAreaId; // 所属区域ID

	@Transient//忽略该属性不在数据库创建字段
	private List<HoleTee> teeInfo;
	
	private int holeIndex;//洞索引
	
	private int belongCourseId;//所属球场id
	
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBelongAreaId() {
		return belongAreaId;
	}

	public void setBelongAreaId(int belongAreaId) {
		this.belongAreaId = belongAreaId;
	}

	public int getPar() {
		return par;
	}

	public void setPar(int par) {
		this.par = par;
	}

	/**
	 * Creates an empty list on first call when none was set, so callers can add tees or iterate
	 * without a null check. The field itself is returned, so additions stay on this object.
	 */
	public List<HoleTee> getTeeInfo() {
		if (teeInfo == null) {
			teeInfo = new ArrayList<HoleTee>();
		}
		return teeInfo;
	}

	public void setTeeInfo(List<HoleTee> teeInfo) {
		this.teeInfo = teeInfo;
	}

	public int getHoleIndex() {
		return holeIndex;
	}

	public void setHoleIndex(int holeIndex) {
		this.holeIndex = holeIndex;
	}

	public int getBelongCourseId() {
		return belongCourseId;
	}

	public void setBelongCourseId(int belongCourseId) {
		this.belongCourseId = belongCourseId;
	}

	/**
	 * Declared explicitly because the two-argument constructor removes Java's implicit one, which
	 * reflection-based loading such as xUtils needs.
	 */
	public CourseHole() {}
	
	/**
	 * Builds an in-memory hole with only par and index set. For example, new CourseHole(4, 1)
	 * gives par 4 at index 1, while id and name stay null and the area and course ids stay 0.
	 */
	public CourseHole(int par,int holeIndex) {
		this.par=par;
		this.holeIndex=holeIndex;
	}
	
}
