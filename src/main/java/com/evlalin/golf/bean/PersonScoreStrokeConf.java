/*
 * Holds one score-and-stroke record between an offer side and a transferee side, with their
 * display names. It can also wrap a list of records of its own type in info. Each setter stores
 * its argument as given, and nothing is checked or derived.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonScoreStrokeConf implements Serializable{
	private static final long serialVersionUID = 1L;
	private String offer;
	private String transferee;
	private int score;
	private int stroke;
	private String transfereeName;
	private long id;
	/**
	 * id, memoType, score and stroke are primitives that read as 0 until set, while the String
	 * fields read as null.
	 */
	private int memoType;
	private String offerName;
	private String code;
	
	/**
	 * This field is package-private and typed as the class itself, so one instance can wrap a list
	 * of entries. The list is stored by reference, so a caller's later changes show through
	 * getInfo.
	 */
	ArrayList<PersonScoreStrokeConf> info;
	
	public String getOfferName() {
		return offerName;
	}
	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getMemoType() {
		return memoType;
	}
	public void setMemoType(int memoType) {
		this.memoType = memoType;
	}
	public String getOffer() {
		return offer;
	}
	public void setOffer(String offer) {
		this.offer = offer;
	}
	public String getTransferee() {
		return transferee;
	}
	public void setTransferee(String transferee) {
		this.transferee = transferee;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getStroke() {
		return stroke;
	}
	public void setStroke(int stroke) {
		this.stroke = stroke;
	}
	public String getTransfereeName() {
		return transfereeName;
	}
	public void setTransfereeName(String transfereeName) {
		this.transfereeName = transfereeName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<PersonScoreStrokeConf> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<PersonScoreStrokeConf> info) {
		this.info = info;
	}
}
