/*
 * Holds the layout data for drawing one hole over a base map. This includes anchor positions and
 * coordinates as strings, a rotation and an X/Y translation as doubles, aiming points, par, and
 * the tees with their yardage. Values are stored as given. The bean neither parses the coordinate
 * strings nor applies the rotation or translation. Unlike several neighbouring beans, neither it
 * nor its nested tee type implements Serializable.
 */
package com.evlalin.golf.bean;

import java.util.List;

public class RangeBean {
/*	locationA	洞的中心位置坐标
	locationB	洞的承转坡中心位置坐标
	rotation	绕 locationA旋转的度数
	lastTime	更新时间
	lastUser	更新人
	mapKind	绿地依照哪个基图绘制，取自SET_IMG_KIND		*/
	private String locationA;
	private String locationB;
	/**
	 * coordinationA and coordinationB are kept beside locationA and locationB as separate strings,
	 * and nothing here keeps the pairs in step.
	 */
	private String coordinationB;
	private String coordinationA;
	/**
	 * Translation and rotation are primitive doubles, so an unset value reads as 0.0. That cannot
	 * be told apart from a deliberate zero offset or zero rotation.
	 */
	private double translationX;
	private double translationY;
	private double rotation;
	private String lastTime;
	private String lastUser;
	private String mapKind;
	private String fairwayUrl;
	private String fairwayImg;

	
	/*  guoCenter": "洞的中心位置坐标",
	               "guoBefore": "进洞前瞄准点",
	               "guoAfter": "进洞后模拟点"*/
	private String guoCenter;
	private String guoBefore;
	private String guoAfter;
	/*"par": "本洞标准杆杆"
	"holeTeeList": [{
	 	"teeName": "发球台名称",
	 	"teeCode": "发球台code 详见SET_CODE_TEE_CODE",
	 	"yard": "码数",
	 	"location": "该发球台中心坐标"	 	
	 }]   */
	private int par;
	/**
	 * The list is stored and returned by reference, so edits a caller makes to it after
	 * setHoleTeeList are visible through getHoleTeeList.
	 */
	private List<HoleTeeListBean> holeTeeList;
	public List<HoleTeeListBean> getHoleTeeList() {
		return holeTeeList;
	}
	public void setHoleTeeList(List<HoleTeeListBean> holeTeeList) {
		this.holeTeeList = holeTeeList;
	}
	public int getPar() {
		return par;
	}
	public void setPar(int par) {
		this.par = par;
	}
	public String getGuoCenter() {
		return guoCenter;
	}
	public void setGuoCenter(String guoCenter) {
		this.guoCenter = guoCenter;
	}
	public String getGuoBefore() {
		return guoBefore;
	}
	public void setGuoBefore(String guoBefore) {
		this.guoBefore = guoBefore;
	}
	public String getFairwayUrl() {
		return fairwayUrl;
	}
	public void setFairwayUrl(String fairwayUrl) {
		this.fairwayUrl = fairwayUrl;
	}
	public String getGuoAfter() {
		return guoAfter;
	}
	public void setGuoAfter(String guoAfter) {
		this.guoAfter = guoAfter;
	}
	public String getLocationA() {
		return locationA;
	}
	public void setLocationA(String locationA) {
		this.locationA = locationA;
	}
	public String getLocationB() {
		return locationB;
	}
	public void setLocationB(String locationB) {
		this.locationB = locationB;
	}
	public String getLastUser() {
		return lastUser;
	}
	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public double getRotation() {
		return rotation;
	}
	public void setRotation(double rotation) {
		this.rotation = rotation;
	}
	public String getCoordinationB() {
		return coordinationB;
	}
	public void setCoordinationB(String coordinationB) {
		this.coordinationB = coordinationB;
	}
	public String getCoordinationA() {
		return coordinationA;
	}
	public void setCoordinationA(String coordinationA) {
		this.coordinationA = coordinationA;
	}
	public double getTranslationX() {
		return translationX;
	}
	public void setTranslationX(double translationX) {
		this.translationX = translationX;
	}
	public double getTranslationY() {
		return translationY;
	}
	public void setTranslationY(double translationY) {
		this.translationY = translationY;
	}
	public String getFairwayImg() {
		return fairwayImg;
	}
	public void setFairwayImg(String fairwayImg) {
		this.fairwayImg = fairwayImg;
	}
	
	public String getMapKind() {
		return mapKind;
	}
	public void setMapKind(String mapKind) {
		this.mapKind = mapKind;
	}
	/**
	 * This nested type is static, so a tee entry can be created without a RangeBean. teeCode and
	 * yard are ints that default to 0, and location is a coordinate string like the outer fields.
	 */
	public static class HoleTeeListBean {
		private String teeName;
		private int teeCode;
		private int yard;
		private String location;
		public String getTeeName() {
			return teeName;
		}
		public void setTeeName(String teeName) {
			this.teeName = teeName;
		}
		public int getTeeCode() {
			return teeCode;
		}
		public void setTeeCode(int teeCode) {
			this.teeCode = teeCode;
		}
		public int getYard() {
			return yard;
		}
		public void setYard(int yard) {
			this.yard = yard;
		}
		public String getLocation() {
			return location;
		}
		public void setLocation(String location) {
			this.location = location;
		}
	}
	
}
