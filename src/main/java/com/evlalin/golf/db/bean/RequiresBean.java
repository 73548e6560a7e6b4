/*
 * Describes one configuration requirement as a name, a key, an int value and the text a user
 * entered. It has no database mapping.
 */
package com.evlalin.golf.db.bean;

import java.io.Serializable;

/**
 * Serializable lets instances be written with Java serialization, for example into an Android
 * Intent extra. No serialVersionUID is declared, so the JVM derives one from the class's shape.
 */
public class RequiresBean implements Serializable{//需要配置项

	private String requireName ;
	private String requireKey;
	private int requireValue;
	/**
	 * Text entered by the user, while requireValue is an int; nothing here converts between the
	 * two.
	 */
	private String inputValue;
	
	public String getInputValue() {
		return inputValue;
	}
	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}
	public String getRequireKey() {
		return requireKey;
	}
	public void setRequireKey(String requireKey) {
		this.requireKey = requireKey;
	}
	public int getRequireValue() {
		return requireValue;
	}
	public void setRequireValue(int requireValue) {
		this.requireValue = requireValue;
	}
	public String getRequireName() {
		return requireName;
	}
	public void setRequireName(String requireName) {
		this.requireName = requireName;
	}

}
