/*
 * Serializable record of one player's per-hole statistics in a ball, holding ballId, hole and
 * playerName with integer counters named putter, fairway, ob, water and bunker, plus stroke and
 * shot counts. Each field is written and read only through its own getter and setter, with no
 * validation or derived totals.
 */
package com.evlalin.golf.bean.openball;

import java.io.Serializable;

/**
 * 技术统计对象
 */
public class TechnicalScore implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * ballId, hole and playerName carry no constraints. Every int field starts at 0, so a counter
	 * that was never set reads the same as a recorded zero.
	 */
	private long ballId;
	
	private int hole;
	
	private String playerName;
	
	private int putter;
	
	private int fairway;
	
	private int ob;
	
	private int water;
	
	private int bunker;
	
	/**
	 * The *Stroke fields are stored apart from the matching ob, water and bunker counts. Nothing
	 * in this class keeps them consistent or adds them up.
	 */
	private int obStroke;
	
	private int waterStroke;
	
	private int bunkerStroke;
	
	private int cutStroke;
	
	private int otherStroke;
	
	/**
	 * penalties, sandShots and cutShots are plain stored values, not computed from the stroke
	 * fields above, so whoever fills this object must set them explicitly.
	 */
	private int penalties;
	
	private int sandShots;
	
	private int cutShots;

	public long getBallId()
	{
		return ballId;
	}

	public void setBallId(long ballId)
	{
		this.ballId = ballId;
	}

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

	public int getPutter()
	{
		return putter;
	}

	public void setPutter(int putter)
	{
		this.putter = putter;
	}

	public int getFairway()
	{
		return fairway;
	}

	public void setFairway(int fairway)
	{
		this.fairway = fairway;
	}

	public int getOb()
	{
		return ob;
	}

	public void setOb(int ob)
	{
		this.ob = ob;
	}

	public int getWater()
	{
		return water;
	}

	public void setWater(int water)
	{
		this.water = water;
	}

	public int getBunker()
	{
		return bunker;
	}

	public void setBunker(int bunker)
	{
		this.bunker = bunker;
	}

	public int getObStroke()
	{
		return obStroke;
	}

	public void setObStroke(int obStroke)
	{
		this.obStroke = obStroke;
	}

	public int getWaterStroke()
	{
		return waterStroke;
	}

	public void setWaterStroke(int waterStroke)
	{
		this.waterStroke = waterStroke;
	}

	public int getBunkerStroke()
	{
		return bunkerStroke;
	}

	public void setBunkerStroke(int bunkerStroke)
	{
		this.bunkerStroke = bunkerStroke;
	}

	public int getCutStroke()
	{
		return cutStroke;
	}

	public void setCutStroke(int cutStroke)
	{
		this.cutStroke = cutStroke;
	}

	public int getOtherStroke()
	{
		return otherStroke;
	}

	public void setOtherStroke(int otherStroke)
	{
		this.otherStroke = otherStroke;
	}

	public int getPenalties()
	{
		return penalties;
	}

	public void setPenalties(int penalties)
	{
		this.penalties = penalties;
	}

	public int getSandShots()
	{
		return sandShots;
	}

	public void setSandShots(int sandShots)
	{
		this.sandShots = sandShots;
	}

	public int getCutShots()
	{
		return cutShots;
	}

	public void setCutShots(int cutShots)
	{
		this.cutShots = cutShots;
	}
	
}
