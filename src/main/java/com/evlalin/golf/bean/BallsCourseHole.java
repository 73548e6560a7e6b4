/*
 * Serializable response for a ball's course holes. It holds a code, the ball id and three separate
 * HoleBean lists: takeholes, firstList and secondList. The lists stay null until set.
 */
package com.evlalin.golf.bean;

import com.evlalin.golf.bean.openball.HoleBean;

import java.io.Serializable;
import java.util.List;

public class BallsCourseHole implements Serializable {

	/**
	 * A fixed id, so the serialized form does not depend on the default id that Java computes from
	 * the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private int code;

	private long ballId;

	private List<HoleBean> takeholes;

	private List<HoleBean> firstList;

	private List<HoleBean> secondList;

	public List<HoleBean> getTakeholes() {
		return takeholes;
	}

	public void setTakeholes(List<HoleBean> takeholes) {
		this.takeholes = takeholes;
	}

	public List<HoleBean> getFirstList() {
		return firstList;
	}

	public void setFirstList(List<HoleBean> firstList) {
		this.firstList = firstList;
	}

	public List<HoleBean> getSecondList() {
		return secondList;
	}

	public void setSecondList(List<HoleBean> secondList) {
		this.secondList = secondList;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public long getBallId() {
		return ballId;
	}

	public void setBallId(long ballId) {
		this.ballId = ballId;
	}


}
