/*
 * Describes one play-ball notice: its time and a display form of that time, its rule and tee
 * codes, its head counts, and its participants as both a string and a list. It can also hold
 * further notices in info. It is a serializable bean whose accessors store and return values
 * unchanged, and no count is computed from the players list.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayBallDetailBean implements BaseItem,Serializable{
	private static final long serialVersionUID = 1L;
	/*"playTime":球时间,
	"playRule":球规则 见SET_CODE_PLAY_RULE,
	"teeCode":发球台 见SET_CODE_TEE_CODE
	"inTotal":入组人数
	"outTotal":应约人数
	"total":通告总人数
	"playerDetail":参与人员字符串
	"players":参与人员*/
	
	private String playTime;
	/**
	 * These codes and counts are boxed Integers that stay null until set. Assigning a getter's
	 * result to an int before a value arrives throws NullPointerException.
	 */
	private Integer playRule;
	private Integer teeCode;
	private Integer inTotal;
	private Integer outTotal;
	private Integer total;
	/**
	 * Unlike the boxed fields, ballId is a primitive long and reads as 0 when it is never set.
	 */
	private long ballId;
	private String playerDetail;
	/**
	 * Serializing the bean with a non-empty list also requires each GolfPlayerBean element to be
	 * serializable.
	 */
	private ArrayList<GolfPlayerBean> players; 
	private String name;
	private String code;
	private String playTimeShow;
	
	
	private ArrayList<PlayBallDetailBean> info;


	
	public ArrayList<GolfPlayerBean> getPlayers() {
		return players;
	}
	public void setPlayers(ArrayList<GolfPlayerBean> players) {
		this.players = players;
	}

	
	public ArrayList<PlayBallDetailBean> getInfo() {
		return info;
	}
	public void setInfo(ArrayList<PlayBallDetailBean> info) {
		this.info = info;
	}

	
	public Integer getPlayRule() {
		return playRule;
	}
	public void setPlayRule(Integer playRule) {
		this.playRule = playRule;
	}
	public Integer getTeeCode() {
		return teeCode;
	}
	public void setTeeCode(Integer teeCode) {
		this.teeCode = teeCode;
	}
	public Integer getInTotal() {
		return inTotal;
	}
	public void setInTotal(Integer inTotal) {
		this.inTotal = inTotal;
	}
	public Integer getOutTotal() {
		return outTotal;
	}
	public void setOutTotal(Integer outTotal) {
		this.outTotal = outTotal;
	}
	public Integer getTotal() {
		return total;
	}
	public void setTotal(Integer total) {
		this.total = total;
	}
	
	
	public String getPlayerDetail() {
		return playerDetail;
	}
	public void setPlayerDetail(String playerDetail) {
		this.playerDetail = playerDetail;
	}
	public long getBallId() {
		return ballId;
	}
	public void setBallId(long ballId) {
		this.ballId = ballId;
	}
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getPlayTimeShow() {
		return playTimeShow;
	}
	public void setPlayTimeShow(String playTimeShow) {
		this.playTimeShow = playTimeShow;
	}

	
}
