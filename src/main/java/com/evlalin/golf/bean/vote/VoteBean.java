/*
 * Serializable batch of bets created by one initiator, holding its text, deadline, points per bet,
 * bet limit and list of matches. Only the match list getter does more than pass values through.
 */
package com.evlalin.golf.bean.vote;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 投注对象vote
 */
public class VoteBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String name;//创建此批次投注时的名字
	
	private int voteId;//此批次投注的编号
	
	private String initiator;//发起人
	
	private String initiatorName;//发起人昵称
	
	private String deadLine;//此批次最后一场球赛投注截止时间
	
	private String detail;//说明
			
	private int perBet;//每注投注积分
	
	private int maxBets;//最多投多少注

	private ArrayList<VoteMatchBean> matchs;//多场球赛投注的集合
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getVoteId()
	{
		return voteId;
	}

	public void setVoteId(int voteId)
	{
		this.voteId = voteId;
	}

	public String getInitiator()
	{
		return initiator;
	}

	public void setInitiator(String initiator)
	{
		this.initiator = initiator;
	}

	public String getDeadLine()
	{
		return deadLine;
	}

	public void setDeadLine(String deadLine)
	{
		this.deadLine = deadLine;
	}

	/**
	 * Creates the list on first access, so callers can add matches directly and never receive
	 * null. For example, after setMatchs(null) the next call stores and returns a new empty list,
	 * and later calls return that same list.
	 */
	public ArrayList<VoteMatchBean> getMatchs()
	{
		if (matchs == null) {
			matchs = new ArrayList<>();
		}
		return matchs;
	}

	public void setMatchs(ArrayList<VoteMatchBean> matchs)
	{
		this.matchs = matchs;
	}

	public String getInitiatorName()
	{
		return initiatorName;
	}

	public void setInitiatorName(String initiatorName)
	{
		this.initiatorName = initiatorName;
	}

	/**
	 * perBet and maxBets are independent ints; no limit or product is checked here.
	 */
	public int getPerBet()
	{
		return perBet;
	}

	public void setPerBet(int perBet)
	{
		this.perBet = perBet;
	}

	public int getMaxBets()
	{
		return maxBets;
	}

	public void setMaxBets(int maxBets)
	{
		this.maxBets = maxBets;
	}

	public String getDetail()
	{
		return detail;
	}

	public void setDetail(String detail)
	{
		this.detail = detail;
	}

	
}
