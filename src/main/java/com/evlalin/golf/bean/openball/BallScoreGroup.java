/*
 * Plain holder tying a hole number and a player name to a group index. Unlike most beans here it
 * does not implement Serializable, so it cannot be passed where Java serialization is required.
 */
package com.evlalin.golf.bean.openball;

public class BallScoreGroup
{
	private int hole;
	
	private String playerName;
	
	private int groupIndex;

	public int getHole()
	{
		return hole;
	}

	public void setHole(int hole)
	{
		this.hole = hole;
	}

	public String getPlayerName()
	{
		return playerName;
	}

	public void setPlayerName(String playerName)
	{
		this.playerName = playerName;
	}

	public int getGroupIndex()
	{
		return groupIndex;
	}

	public void setGroupIndex(int groupIndex)
	{
		this.groupIndex = groupIndex;
	}
}
