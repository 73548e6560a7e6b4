/*
 * Parses a handicap JSON reply into CubHandicapBeans, giving every entry of the "info" array the
 * single top-level groupId. buildCubHandicapBean fills each bean, turns the 999.0 marker into "--"
 * and derives display names from the playRule and teeCode codes. getList then filters by playRule
 * so the fragment can fill its three lists. parser must run before getList or getCubHandicapBean,
 * because it creates the list those methods read.
 */
package com.evlalin.golf.fragment.handicap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CubHandicapList {
	private List<CubHandicapBean> list;

	public void parser(String result) {
		// Each parse starts a new list, discarding rows from any earlier parse.
		list = new ArrayList<CubHandicapBean>();
		JSONObject jsonRequest = JSONObject.parseObject(result);
		String groupId = jsonRequest.getString("groupId");
		JSONArray jaD = jsonRequest.getJSONArray("info");
		for (int i = 0; i < jaD.size(); i++) {
			JSONObject jsonObject = jaD.getJSONObject(i);
			String tcode = jsonObject.getString("teeCode");
			String playRule = jsonObject.getString("playRule");
			String calHandicap = jsonObject.getString("calHandicap");
			String editHandicap = jsonObject.getString("editHandicap");
			String aveStroke = jsonObject.getString("aveStroke");
			String times = jsonObject.getString("times");
			String eagleNo = jsonObject.getString("eagleNo");
			String birdieNo = jsonObject.getString("birdieNo");
			String parNo = jsonObject.getString("parNo");
			String par1no = jsonObject.getString("par1No");
			String par2no = jsonObject.getString("par2No");
			String par3no = jsonObject.getString("par3No");
			String limit = jsonObject.getString("limit");

			// If the lookup finds an earlier bean with the same playRule and tee value, that bean
			// is overwritten in place and no new row is added.
			CubHandicapBean existing = getCubHandicapBean(groupId, playRule, tcode);
			if (existing != null) {
				buildCubHandicapBean(existing, groupId, tcode, playRule, calHandicap,
						editHandicap, aveStroke, times, eagleNo, birdieNo,
						parNo, par1no, par2no, par3no, limit);
			} else {
				CubHandicapBean item = new CubHandicapBean();
				item = buildCubHandicapBean(item, groupId, tcode, playRule,
						calHandicap, editHandicap, aveStroke, times, eagleNo,
						birdieNo, parNo, par1no, par2no, par3no, limit);
				list.add(item);
			}

		}
	}

	// 根据teeCode和playRule取记录
	public CubHandicapBean getCubHandicapBean(String groupId, String playRule,
			String teeCode) {
		// Returns the first bean whose playRule and tvalue both match. The groupId argument plays
		// no part in the match.
		for (CubHandicapBean item : list) {
			if (playRule.equals(item.getPlayRule())) {
				if (teeCode.equals(item.getTvalue())) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Fills the given bean and returns that same bean. Codes outside the handled ranges leave
	 * gzName or tname unchanged, so they stay null on a new bean.
	 */
	public CubHandicapBean buildCubHandicapBean(CubHandicapBean item,
			String groupId, String teeCode, String playRule,
			String calHandicap, String editHandicap, String aveStroke,
			String times, String eagleNo, String birdieNo, String parNo,
			String par1no, String par2no, String par3no, String limit) {
		item.setGroupId(groupId);
		item.setPlayRule(playRule);
		item.setTcode(teeCode);
		item.setTimes(times);
		item.setEagleNo(eagleNo);
		item.setBirdieNo(birdieNo);
		item.setPar1No(par1no);
		item.setPar2No(par2no);
		item.setPar3No(par3no);
		item.setParNo(parNo);
		item.setLimit(limit);
		//业务规则，处理999.0的情况，一律显示为--
		if ("999.0".equals(calHandicap)){
			item.setCalValue("--");
		}else{
			item.setCalValue(calHandicap);
		}
		
		if ("999.0".equals(editHandicap)){
			item.setEditValue("--");
		}else{
			item.setEditValue(editHandicap);
		}
		
		if ("999.0".equals(aveStroke)){
			item.setAveStroke("--");
		}else{
			item.setAveStroke(aveStroke);
		}
		
		// A missing playRule or teeCode makes these equals calls throw NullPointerException.
		if (playRule.equals("0")) {// 0代表球场规则
			item.setGzName("球场规则");
		} else if (playRule.equals("1")) {// 1代表大流水
			item.setGzName("大流水");
		} else if (playRule.equals("2")) {// 2代表小流水
			item.setGzName("小流水");
		}
		if (teeCode.equals("0")) {// 0代表黑Tee
			item.setTname("黑Tee");
		} else if (teeCode.equals("1")) {// 1蓝TEE
			item.setTname("蓝Tee");
		} else if (teeCode.equals("2")) {// 2白TEE
			item.setTname("白Tee");
		} else if (teeCode.equals("3")) {// 3红TEE
			item.setTname("红Tee");
		}
		return item;
	}

	// 根据playRule取数据集
	public List<CubHandicapBean> getList(String playRule) {
		// Returns a new list in parse order, which is empty when no bean has that playRule.
		List<CubHandicapBean> data = new ArrayList<CubHandicapBean>();
		for (CubHandicapBean item : list) {
			if (playRule.equals(item.getPlayRule())) {
				data.add(item);
			}
		}
		return data;
	}
}
