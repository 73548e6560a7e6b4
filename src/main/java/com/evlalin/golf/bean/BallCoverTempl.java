/*
 * Serializable cover template with a name, id, member flag, the template's image and the image
 * chosen for it. All values are Strings with plain accessors.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class BallCoverTempl implements Serializable{

	private String name;
	/**
	 * Kept as a String rather than a boolean, so callers compare text.
	 */
	private String isMember;
	private String htmlImage;//模版图片
	private String id;
	private String textureImage;//选择的图片

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsMember() {
		return isMember;
	}

	public void setIsMember(String isMember) {
		this.isMember = isMember;
	}

	public String getHtmlImage() {
		return htmlImage;
	}

	public void setHtmlImage(String htmlImage) {
		this.htmlImage = htmlImage;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTextureImage() {
		return textureImage;
	}

	public void setTextureImage(String textureImage) {
		this.textureImage = textureImage;
	}



}
