/*
 * Holds one golf game as a row of the golf_ball table, mapped by the xUtils database library. The
 * par of each of up to 18 holes is kept in its own int column, not in a collection. The class has
 * only getters and setters, and nothing checks ranges or keeps fields consistent with one another.
 * The players list is transient, so it is never stored with the game: it lives only in memory and
 * has to be set by the caller, while BallPlayer keeps its own ballId column.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

/**
 * 
* @ClassName: Ball  
* 球实体类
 */
@Table(name = "golf_ball")
public class Ball {
	/**
	 * A long, unlike the int id and ballsId fields. BallPlayer, BallScoreStatus, BallStorkeCount
	 * and BallTechCount also hold a long ballId, but BallCurrentHole keys on a String ballId, so
	 * the value has to be converted when moving between them.
	 */
	private long ballId;
	
	private String name; //球局名称

	/**
	 * Play times are free-form strings with no enforced format, so sorting or comparing them
	 * depends on whatever format the writer used; the same holds for playTimeTrue and deadline.
	 */
	private String playTime;

	private String deadline;//报名截止时间
	
	private String playTimeTrue;
	
	private String field1;//备用字段1
	
	private String field2;//备用字段2
	
	/**
	 * Compare with Group, which keeps groupId and groupNo as two separate fields.
	 */
	private String groupNo;//本地群号，即群组id

	private int courseId;

	private int status;
	
	/**
	 * An int flag rather than a boolean, so a new object starts at 0.
	 */
	private int isShare; // 是否已分享
	
	/**
	 * Stored as text, so any arithmetic on the fee needs parsing, and a blank or non-numeric value
	 * must be handled by the caller.
	 */
	private String price;//球局费用
	
	private String memo;//备注
	
	private String roomUser;//表示该球属于哪个球房，即邀请人
	
	/**
	 * holeIndex1 to holeIndex18 are separate columns, so code that walks the holes must call each
	 * getter by name; hole 10's par, for example, comes from getHoleIndex10(). Holes never set
	 * read as 0.
	 */
	private int holeIndex1;//第1洞的标准杆
	
	private int holeIndex2;
	
	private int holeIndex3;
	
	private int holeIndex4;
	
	private int holeIndex5;
	
	private int holeIndex6;
	
	private int holeIndex7;
	
	private int holeIndex8;
	
	private int holeIndex9;
	
	private int holeIndex10;
	
	private int holeIndex11;
	
	private int holeIndex12;
	
	private int holeIndex13;
	
	private int holeIndex14;
	
	private int holeIndex15;
	
	private int holeIndex16;
	
	private int holeIndex17;
	
	private int holeIndex18;
	
	private int ballsId;
	
	private int id;
	
	/**
	 * Nothing ties this value to the par fields: all eighteen columns exist whatever rounds holds.
	 */
	private int rounds;//几圈，9洞或18洞
	
	private String initiator;//球局发起人
	
	/**
	 * The same column also appears on BallPlayer, Friend and Group.
	 */
	private String myUserName;//当前用户用户名
	
	
	@Transient//忽略该属性不在数据库创建字段
	private List<BallPlayer> players;
	


	public long getBallId() {
		return ballId;
	}

	public void setBallId(long ballId) {
		this.ballId = ballId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	
	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getHoleIndex1() {
		return holeIndex1;
	}

	public void setHoleIndex1(int holeIndex1) {
		this.holeIndex1 = holeIndex1;
	}

	public int getHoleIndex2() {
		return holeIndex2;
	}

	public void setHoleIndex2(int holeIndex2) {
		this.holeIndex2 = holeIndex2;
	}

	public int getHoleIndex3() {
		return holeIndex3;
	}

	public void setHoleIndex3(int holeIndex3) {
		this.holeIndex3 = holeIndex3;
	}

	public int getHoleIndex4() {
		return holeIndex4;
	}

	public void setHoleIndex4(int holeIndex4) {
		this.holeIndex4 = holeIndex4;
	}

	public int getHoleIndex5() {
		return holeIndex5;
	}

	public void setHoleIndex5(int holeIndex5) {
		this.holeIndex5 = holeIndex5;
	}

	public int getHoleIndex6() {
		return holeIndex6;
	}

	public void setHoleIndex6(int holeIndex6) {
		this.holeIndex6 = holeIndex6;
	}

	public int getHoleIndex7() {
		return holeIndex7;
	}

	public void setHoleIndex7(int holeIndex7) {
		this.holeIndex7 = holeIndex7;
	}

	public int getHoleIndex8() {
		return holeIndex8;
	}

	public void setHoleIndex8(int holeIndex8) {
		this.holeIndex8 = holeIndex8;
	}

	public int getHoleIndex9() {
		return holeIndex9;
	}

	public void setHoleIndex9(int holeIndex9) {
		this.holeIndex9 = holeIndex9;
	}

	public int getHoleIndex10() {
		return holeIndex10;
	}

	public void setHoleIndex10(int holeIndex10) {
		this.holeIndex10 = holeIndex10;
	}

	public int getHoleIndex11() {
		return holeIndex11;
	}

	public void setHoleIndex11(int holeIndex11) {
		this.holeIndex11 = holeIndex11;
	}

	public int getHoleIndex12() {
		return holeIndex12;
	}

	public void setHoleIndex12(int holeIndex12) {
		this.holeIndex12 = holeIndex12;
	}

	public int getHoleIndex13() {
		return holeIndex13;
	}

	public void setHoleIndex13(int holeIndex13) {
		this.holeIndex13 = holeIndex13;
	}

	public int getHoleIndex14() {
		return holeIndex14;
	}

	public void setHoleIndex14(int holeIndex14) {
		this.holeIndex14 = holeIndex14;
	}

	public int getHoleIndex15() {
		return holeIndex15;
	}

	public void setHoleIndex15(int holeIndex15) {
		this.holeIndex15 = holeIndex15;
	}

	public int getHoleIndex16() {
		return holeIndex16;
	}

	public void setHoleIndex16(int holeIndex16) {
		this.holeIndex16 = holeIndex16;
	}

	public int getHoleIndex17() {
		return holeIndex17;
	}

	public void setHoleIndex17(int holeIndex17) {
		this.holeIndex17 = holeIndex17;
	}

	public int getHoleIndex18() {
		return holeIndex18;
	}

	public void setHoleIndex18(int holeIndex18) {
		this.holeIndex18 = holeIndex18;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBallsId() {
		return ballsId;
	}

	public void setBallsId(int ballsId) {
		this.ballsId = ballsId;
	}

	public String getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}



	public String getPlayTimeTrue() {
		return playTimeTrue;
	}

	public void setPlayTimeTrue(String playTimeTrue) {
		this.playTimeTrue = playTimeTrue;
	}

	public int getRounds() {
		return rounds;
	}

	public void setRounds(int rounds) {
		this.rounds = rounds;
	}

	public int getIsShare() {
		return isShare;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	/**
	 * Returns null until setPlayers is called, because the field is neither stored nor
	 * initialised. Contrast CourseHole.getTeeInfo, which creates an empty list on demand.
	 */
	public List<BallPlayer> getPlayers() {
		return players;
	}

	public void setPlayers(List<BallPlayer> players) {
		this.players = players;
	}

	public String getMyUserName() {
		return myUserName;
	}

	public void setMyUserName(String myUserName) {
		this.myUserName = myUserName;
	}

	public String getInitiator() {
		return initiator;
	}

	public void setInitiator(String initiator) {
		this.initiator = initiator;
	}


	public String getField1() {
		return field1;
	}

	public void setField1(String field1) {
		this.field1 = field1;
	}

	public String getField2() {
		return field2;
	}

	public void setField2(String field2) {
		this.field2 = field2;
	}

	
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getRoomUser() {
		return roomUser;
	}

	public void setRoomUser(String roomUser) {
		this.roomUser = roomUser;
	}


	
	
}
