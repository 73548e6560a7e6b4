/*
 * Holds match detail data: three pk URLs, score, mode, ball and match ids, title and version. The
 * accessors store and return each value unchanged.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class playerMatchDetailBean implements Serializable {
	/**
	 * pkUrl, pkUrl18 and pkUrlAll are three separate strings; setting one does not fill the
	 * others.
	 */
	private String pkUrl;
	private String pkUrl18;
	private String pkUrlAll;//全场
	private String score;
	private String mode;
	/**
	 * ballId is a long while matchId is an int. Both default to 0 when unset, and the two ids are
	 * not interchangeable types.
	 */
	private long ballId;
	private int matchId;

	private String title;
	private String version;

	public String getPkUrl18() {
		return pkUrl18;
	}

	public void setPkUrl18(String pkUrl18) {
		this.pkUrl18 = pkUrl18;
	}

	public String getPkUrlAll() {
		return pkUrlAll;
	}

	public void setPkUrlAll(String pkUrlAll) {
		this.pkUrlAll = pkUrlAll;
	}

	public int getMatchId() {
		return matchId;
	}

	public void setMatchId(int matchId) {
		this.matchId = matchId;
	}

	public long getBallId() {
		return ballId;
	}

	public void setBallId(long ballId) {
		this.ballId = ballId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getPkUrl() {
		return pkUrl;
	}

	public void setPkUrl(String pkUrl) {
		this.pkUrl = pkUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
