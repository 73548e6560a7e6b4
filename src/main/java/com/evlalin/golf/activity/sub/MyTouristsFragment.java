/*
 * Lists the current user's tourist players and lets them be ticked for selection. The base list
 * fragment drives loading: sendRequestData asks NetRequestTools for the list with this fragment as
 * callback, commonConectResult hands request 1076 back to the base class, and analyzeResult turns
 * the JSON into GolfPlayerBean rows for the adapter. When checkboxes are shown, item clicks toggle
 * each row's checked flag and keep the players list of user names in step; removePlayers hides the
 * checkboxes and reloads.
 */
package com.evlalin.golf.activity.sub;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.MyTouristsAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MyTouristsFragment extends BaseListFragment {
	/**
	 * Reused across loads: analyzeResult clears and refills this same list object and returns it.
	 */
	protected List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
	private MyTouristsAdapter adapter;
	private boolean isShow = false;
	/**
	 * Reported as the page size; public so callers can change it before a load.
	 */
	public int mCount = 1000;

	@Override
	protected int getPageSize() {
		return mCount;
	}

	/**
	 * adapter is assigned only in getListAdapter, so this must run after that call or it throws a
	 * NullPointerException.
	 */
	public void setShowCheckBox(boolean b) {
		this.isShow = b;
		adapter.setShowCheckBox(isShow);
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return adapter = new MyTouristsAdapter(getActivity());
	}

	@Override
	protected void fulldata() {

	}

	@Override
	protected void sendRequestData() {
		NetRequestTools.getMyTouristList(getActivity(), this);
	}

	@Override
	protected List<?> analyzeResult(String resultStr) {
		list.clear();
		JSONObject obj = JSONObject.parseObject(resultStr);
		String code = obj.getString("code");
		// Any code other than "100" yields an empty list. Both nickName and name come from the
		// "name" field, and every row is marked as a tourist.
		if (code.equals("100")) {
			JSONArray ja = obj.getJSONArray("info");
			for (int i = 0; i < ja.size(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				GolfPlayerBean gb = new GolfPlayerBean();
				gb.setUserName(jo.getString("userName"));
				gb.setNickName(jo.getString("name"));
				gb.setLogo(jo.getString("logo"));
				gb.setIsTourist(1);
				gb.setName(jo.getString("name"));
				gb.setTeeCode(jo.getInteger("teeCode"));
				gb.setTeeName(jo.getString("teeName"));
				gb.setPlayRule(jo.getInteger("playRule"));
				gb.setPlayRuleName(jo.getString("playRuleName"));
				list.add(gb);
			}
		}
		return list;
	}

	GolfPlayerBean player = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// If the position maps to no row, for example the header at index 0 giving -1, the
		// exception is caught and player stays null, so only the adapter refresh runs.
		player = null;
		try {
			player = (GolfPlayerBean) adapter.getItem(index - 1);// 这个首先要匹配下headerview，所以要去掉前头的一个数值-1
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (player != null && isShow) {
			if (player.getIsChecked()) {
				player.setIsChecked(false);
				players.remove(player.getUserName());
			} else {
				player.setIsChecked(true);
				players.add(player.getUserName());
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * User names of ticked rows in click order; unticking removes the first matching name.
	 */
	private ArrayList<String> players = new ArrayList<String>();

	public ArrayList<String> getPlayers() {
		return players;
	}

	public void removePlayers() {
		setShowCheckBox(false);
		onRefresh(mListView);
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		if (result == null || result.length() == 0) {
			ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
			return;
		}
		switch (requestCode) {
		case 1076:
			super.commonConectResult(result, requestCode);
			break;

		default:
			break;
		}
	}

}
