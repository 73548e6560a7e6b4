/*
 * Serializable holder for one tee on a hole: an integer tee code, its display name and a yardage,
 * all read and written only through plain getters and setters.
 */
package com.evlalin.golf.bean.openball;

import java.io.Serializable;

public class HoleTeeBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private int teeCode;
	
	private String teeName;
	
	private int yard;

	public String getTeeName()
	{
		return teeName;
	}

	public void setTeeName(String teeName)
	{
		this.teeName = teeName;
	}

	public int getTeeCode()
	{
		return teeCode;
	}

	public void setTeeCode(int teeCode)
	{
		this.teeCode = teeCode;
	}

	public int getYard()
	{
		return yard;
	}

	public void setYard(int yard)
	{
		this.yard = yard;
	}
}
