/*
 * Holds a member's code, name, phone number, member code and value, club id and securityCod as
 * plain fields with matching accessors.
 */
package com.evlalin.golf.bean;

/**
 * Unlike most beans in this package, this class does not implement Serializable. Java
 * serialization of an object that holds one fails with NotSerializableException.
 */
public class SubMemberInfoBean {
	private String code;
	private String name;
	private String phoneNo;
	private String memberCode;
	private String memberValue;
	/**
	 * Primitive int, so an unset club reads as 0.
	 */
	private int clubId;
	private String securityCod;

	public String getPhoneNo() {
		return phoneNo;
	}

	public int getClubId() {
		return clubId;
	}

	public void setClubId(int clubId) {
		this.clubId = clubId;
	}

	public String getSecurityCod() {
		return securityCod;
	}

	public void setSecurityCod(String securityCod) {
		this.securityCod = securityCod;
	}

	public String getMemberValue() {
		return memberValue;
	}

	public void setMemberValue(String memberValue) {
		this.memberValue = memberValue;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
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

}
