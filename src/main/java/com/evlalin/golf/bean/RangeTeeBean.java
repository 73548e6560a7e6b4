/*
 * Describes one hole of a course, with its name, index, par and aiming points, together with its
 * array of tees. Each tee carries a code, a name, an index and a yardage. Both the outer type and
 * the nested tee type are serializable, so a whole hole with its tees can be written through Java
 * serialization.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class RangeTeeBean implements Serializable {
	
	/*
	 *  "holeName": "洞名称",
                "holeIndex": "洞序号",
                "par": "标准杆数",
                "guoCenter": "洞的中心位置坐标",
                "guoBefore": "进洞前瞄准点",
                "guoAfter": "进洞后模拟点",
                "tees": "发球台数组"
	 */
	private String holeName;
	/**
	 * holeIndex and par are primitive ints and read as 0 until set.
	 */
	private int holeIndex;
	private int par;
	private String guoCenter;
	private String guoBefore;
	private String guoAfter;
	/**
	 * The tees list is stored and returned by reference, not copied.
	 */
	private List<TeesBean> tees;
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
	public int getHoleIndex() {
		return holeIndex;
	}
	public void setHoleIndex(int holeIndex) {
		this.holeIndex = holeIndex;
	}
	public String getGuoBefore() {
		return guoBefore;
	}
	public void setGuoBefore(String guoBefore) {
		this.guoBefore = guoBefore;
	}
	public String getHoleName() {
		return holeName;
	}
	public void setHoleName(String holeName) {
		this.holeName = holeName;
	}
	public String getGuoAfter() {
		return guoAfter;
	}
	public void setGuoAfter(String guoAfter) {
		this.guoAfter = guoAfter;
	}
	public List<TeesBean> getTees() {
		return tees;
	}
	public void setTees(List<TeesBean> tees) {
		this.tees = tees;
	}
	
	/*"tees": 发球台数组
                    {
                        "teeCode": "发球台code 详见SET_CODE_TEE_CODE",
                        "teeName": "发球台名称",
                        "index": "发球台序号",
                        "yard": "码数"
                    },*/
	public static class TeesBean implements Serializable{
		private int teeCode;
		private String teeName;
		/**
		 * index is kept exactly as supplied, and this bean does not sort the tees list by it.
		 */
		private int index;
		private int yard;
		
		public String getTeeName() {
			return teeName;
		}
		public void setTeeName(String teeName) {
			this.teeName = teeName;
		}
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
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
	}

}
