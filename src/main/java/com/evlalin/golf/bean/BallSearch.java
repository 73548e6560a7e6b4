/*
 * Scorecard search result: a list of BallsScore entries plus a code that says whether they are
 * archived.
 */
package com.evlalin.golf.bean;

import java.util.List;

/**
 * 我的记分牌，查询球赛的结果
 */

public class BallSearch {

	private List<BallsScore> ballScores;
	private int code;//返回码[1：已归档,-1：未归档]

	public List<BallsScore> getBallScores() {
		return ballScores;
	}

	public void setBallScores(List<BallsScore> ballScores) {
		this.ballScores = ballScores;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
