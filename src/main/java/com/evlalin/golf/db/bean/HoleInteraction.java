/*
 * Records a file attached to a tee spot or a hole in golf_hole_interaction. Each row links a
 * business id to a file path and a hole number.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 
* @ClassName: HoleInteraction  
* 记录打球点/洞交互实体类
 */
@Table(name = "golf_hole_interaction")
public class HoleInteraction {
	private String id;
	
	private String busid;//业务id(打球点id/洞id)
	
	private String filepath;//文件路径
	
	/**
	 * A String here but an int in CourseHole and BallCurrentHole, so comparisons across them need
	 * conversion.
	 */
	private String holeIndex;//洞号

	public String getHoleIndex() {
		return holeIndex;
	}

	public void setHoleIndex(String holeIndex) {
		this.holeIndex = holeIndex;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getBusid() {
		return busid;
	}

	public void setBusid(String busid) {
		this.busid = busid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	
	
}
