/*
 * Serializable title, content and id for one ball instruction entry.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class BallsInstruction implements Serializable {

	private String instructionTitle;//(string, optional): 夹口标题,
	private String instructionValue;//(string, optional): 夹口内容
	/**
	 * A primitive long, so a missing id reads as 0 rather than null.
	 */
	private long instructionId;

	public String getInstructionTitle() {
		return instructionTitle;
	}

	public void setInstructionTitle(String instructionTitle) {
		this.instructionTitle = instructionTitle;
	}

	public String getInstructionValue() {
		return instructionValue;
	}

	public void setInstructionValue(String instructionValue) {
		this.instructionValue = instructionValue;
	}

	public long getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(long instructionId) {
		this.instructionId = instructionId;
	}
}
