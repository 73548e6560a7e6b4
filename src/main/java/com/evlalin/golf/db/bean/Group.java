/*
 * Stores one chat group as the logged-in user sees it in golf_group, with its identifiers, name,
 * logo and counts of games, live broadcasts and votes in it. The counts are plain stored ints, not
 * computed from other tables, so they change only when a caller sets them.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 
* @ClassName: Group  
* 群组关系实体类
 */
@Table(name = "golf_group")
public class Group {
	private int id;

	private String groupId;//群id

	/**
	 * Ball.groupNo's own comment calls that value a group id, so check which of groupId and
	 * groupNo a caller matches against.
	 */
	private String groupNo; // 群号

	private String logo; // 群logo

	private int ballNo; // 群下球局个数

	private int liveNo; // 群下直播数

	private int voteNo; // 群下投票数

	private String groupName; // 群名称
	
	private String myUserName; // 当前登陆用户的用户名

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getBallNo() {
		return ballNo;
	}

	public void setBallNo(int ballNo) {
		this.ballNo = ballNo;
	}

	public int getLiveNo() {
		return liveNo;
	}

	public void setLiveNo(int liveNo) {
		this.liveNo = liveNo;
	}

	public int getVoteNo() {
		return voteNo;
	}

	public void setVoteNo(int voteNo) {
		this.voteNo = voteNo;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getMyUserName() {
		return myUserName;
	}

	public void setMyUserName(String myUserName) {
		this.myUserName = myUserName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	

}
