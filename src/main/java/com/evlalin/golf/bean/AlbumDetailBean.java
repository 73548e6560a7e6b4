/*
 * Serializable details of one album photo. It holds the original, compressed and slim image URLs,
 * the size as text, the upload time, the uploader's name and id, the photo id, a type code and a
 * selection flag.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

/**
 * 影集的详情
 */
public class AlbumDetailBean implements Serializable {
	private String picUrl;//照片地址
	/**
	 * Separate from picUrl, so a view can load the compressed copy while keeping the original
	 * address.
	 */
	private String compressUrl;// 压缩后的照片地址，
	private String slimUrl;
	private String picSize;// "照片大小",
	/**
	 * Read through isChecked and written through setChecked; it defaults to false.
	 */
	private boolean isChecked;//是否选中
	private String uploadTime;//" : 上传时间",
	private String uploadMan;// 上传人姓名
	private String uploadUser;//"上传人id",
	private String picId;//"照片id"
	/**
	 * A plain int that defaults to 0 when never set.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUploadMan() {
		return uploadMan;
	}

	public void setUploadMan(String uploadMan) {
		this.uploadMan = uploadMan;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getUploadUser() {
		return uploadUser;
	}

	public void setUploadUser(String uploadUser) {
		this.uploadUser = uploadUser;
	}

	public String getPicSize() {
		return picSize;
	}

	public void setPicSize(String picSize) {
		this.picSize = picSize;
	}

	public String getSlimUrl() {
		return slimUrl;
	}

	public void setSlimUrl(String slimUrl) {
		this.slimUrl = slimUrl;
	}

	public String getCompressUrl() {
		return compressUrl;
	}

	public void setCompressUrl(String compressUrl) {
		this.compressUrl = compressUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getPicId() {
		return picId;
	}
	public void setPicId(String mPicId) {
		this.picId = mPicId;
	}

}
