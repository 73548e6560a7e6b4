/*
 * Describes one album entry for a ball: its start time, name, id, status, type and course name. It
 * also holds a list of nested infoList items, each with a logo, title, HTML URL, memo and relation
 * id. All accessors are plain gets and sets with no checks.
 */
package com.evlalin.golf.bean;

import java.util.List;

/**
 * 相册
 */
public class AlbumBean {

	private  String startTime;
	private String ballsName;
	/**
	 * The ball id is an int here, while BallsApplyRelateEntity stores it as a String.
	 */
	private int ballsId;
	private int status;
	private int ballsType;
	private String courseName;
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getBallsName() {
		return ballsName;
	}
	public void setBallsName(String ballsName) {
		this.ballsName = ballsName;
	}
	public int getBallsId() {
		return ballsId;
	}
	public void setBallsId(int ballsId) {
		this.ballsId = ballsId;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public int getBallsType() {
		return ballsType;
	}

	public void setBallsType(int ballsType) {
		this.ballsType = ballsType;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * Declared after the other accessors; it stays null until setInfoList is called.
	 */
	private List<infoList> infoList;

	public List<infoList> getInfoList() {
		return infoList;
	}

	public void setInfoList(List<infoList> infoList) {
		this.infoList = infoList;
	}


	/**
	 * The static nested class shares the name infoList with the field, and the List<infoList> type
	 * above refers to this class.
	 */
	public static class infoList{
		private String logo;
		private String title;
		private String htmlUrl;
		private String memo;

		private  int relationId;
		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getHtmlUrl() {
			return htmlUrl;
		}

		public void setHtmlUrl(String htmlUrl) {
			this.htmlUrl = htmlUrl;
		}


		public String getMemo() {
			return memo;
		}

		public void setMemo(String memo) {
			this.memo = memo;
		}

		public int getRelationId() {
			return relationId;
		}

		public void setRelationId(int relationId) {
			this.relationId = relationId;
		}
	}

}
