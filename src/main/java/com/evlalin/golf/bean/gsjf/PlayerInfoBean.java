/*
 * Carries one player's display data and round figures as a serializable value object: identity
 * strings, integer scores, tee data, play position, earlier par and totals, and the isHave flag.
 * Values go in through the seven-argument constructor or the setters and come back unchanged
 * through the getters. No method computes or checks anything.
 */
package com.evlalin.golf.bean.gsjf;

import java.io.Serializable;

public class PlayerInfoBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String userName;
	
	private String logo;
	
	private String nickName;
	
	private int total;
	
	private int putter;
	
	private int teeCode;
	
	private String teeName;
	
	private int playIndex;
	
	private int prePar;
	
	private int preTotal;
	
	private int par;
	
	private int isHave;// 积分是否够消费，1够，0 不够
	
	public PlayerInfoBean()
	{
		
	}

	/**
	 * Fills only the seven identity, score and tee fields. playIndex, prePar, preTotal, par and
	 * isHave keep the int default 0, so callers must set them afterwards if they matter.
	 */
	public PlayerInfoBean(String userName, String logo, String nickName, int total,
			int putter, int teeCode, String teeName)
	{
		super();
		this.userName = userName;
		this.logo = logo;
		this.nickName = nickName;
		this.total = total;
		this.putter = putter;
		this.teeCode = teeCode;
		this.teeName = teeName;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getLogo()
	{
		return logo;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public int getTotal()
	{
		return total;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

	public int getPutter()
	{
		return putter;
	}

	public void setPutter(int putter)
	{
		this.putter = putter;
	}

	public int getTeeCode()
	{
		return teeCode;
	}

	public void setTeeCode(int teeCode)
	{
		this.teeCode = teeCode;
	}

	public String getTeeName()
	{
		return teeName;
	}

	public void setTeeName(String teeName)
	{
		this.teeName = teeName;
	}

	public int getPlayIndex()
	{
		return playIndex;
	}

	public void setPlayIndex(int playIndex)
	{
		this.playIndex = playIndex;
	}

	public int getPrePar()
	{
		return prePar;
	}

	public void setPrePar(int prePar)
	{
		this.prePar = prePar;
	}

	public int getPreTotal()
	{
		return preTotal;
	}

	public void setPreTotal(int preTotal)
	{
		this.preTotal = preTotal;
	}

	public int getPar()
	{
		return par;
	}

	public void setPar(int par)
	{
		this.par = par;
	}

	public int getIsHave()
	{
		return isHave;
	}

	public void setIsHave(int isHave)
	{
		this.isHave = isHave;
	}

	/**
	 * Returns only nickName, so any list or view that prints this object shows the nickname. When
	 * nickName was never set it returns null, which string concatenation renders as "null".
	 */
	@Override
	public String toString()
	{
		return nickName;
	}
	
}
