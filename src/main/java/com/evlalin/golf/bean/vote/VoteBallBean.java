/*
 * Describes one ball available for voting, serializable and usable as a BaseItem. It holds
 * identifiers, course and play time plus three lists: its votes, further VoteBallBean entries and
 * participating GolfPlayerBean users. Accessors only store and return the references.
 */
package com.evlalin.golf.bean.vote;

import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfPlayerBean;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteBallBean implements BaseItem, Serializable
{
	private static final long serialVersionUID = 1L;

	private long ballId;

	private String name;

	private String code;

	private String course;

	private String playTime;

	private ArrayList<VoteBean> votes;
	
	/**
	 * voteList holds the same type as its owner, so entries can nest, and serializing one object
	 * walks the whole nested tree.
	 */
	private ArrayList<VoteBallBean> voteList;

	private ArrayList<GolfPlayerBean> userList;
	public long getBallId()
	{
		return ballId;
	}

	public void setBallId(long ballId)
	{
		this.ballId = ballId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getCourse()
	{
		return course;
	}

	public void setCourse(String course)
	{
		this.course = course;
	}

	public String getPlayTime()
	{
		return playTime;
	}

	public void setPlayTime(String playTime)
	{
		this.playTime = playTime;
	}

	/**
	 * Unlike VoteBean.getMatchs, this does no lazy creation, so it returns null until setVotes
	 * runs.
	 */
	public ArrayList<VoteBean> getVotes()
	{
		return votes;
	}

	public void setVotes(ArrayList<VoteBean> votes)
	{
		this.votes = votes;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<VoteBallBean> getVoteList() {
		return voteList;
	}

	public void setVoteList(ArrayList<VoteBallBean> voteList) {
		this.voteList = voteList;
	}

	public ArrayList<GolfPlayerBean> getUserList() {
		return userList;
	}

	public void setUserList(ArrayList<GolfPlayerBean> userList) {
		this.userList = userList;
	}

	
	
}
