/*
 * Stores one row per request key in the golf_request_hashcode table. It holds the last version
 * string the server returned, so a later request can send it back.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 请求的数据版本(hashCode)
 * id 为请求类型加用户名(如 "103" + userName)或球场ID，hashcode 为服务器上次返回的版本，
 * 再次请求时带上，数据未变时服务器不必重发
 */
@Table(name = "golf_request_hashcode")
public class RquestHashCode {
	private String id;

	private String hashcode;

	public RquestHashCode() {
	}

	/**
	 * Both values are stored as given. id is the row key, so a second row with the same id
	 * describes the same request.
	 */
	public RquestHashCode(String id, String hashcode) {
		this.id = id;
		this.hashcode = hashcode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHashcode() {
		return hashcode;
	}

	public void setHashcode(String hashcode) {
		this.hashcode = hashcode;
	}
}
