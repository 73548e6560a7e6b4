/*
 * Shows a list of course records for one player. onCreate builds the list and its adapter, then
 * works out whose records to show from the intent extras. When an extra is missing or empty it
 * falls back to the signed-in user's nickname and user name. It sends the request with this
 * activity as the callback, and commonConectResult parses the reply's data.citys array into
 * TraceCourseBean items and hands them, with both names, to the adapter.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.TraceCourseAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.TraceCourseBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class TraceCourseActivity extends BaseActivity {
	private List<TraceCourseBean> traceCourseList = new ArrayList<TraceCourseBean>();
	private ListView list_data;
	private TraceCourseAdapter traceCourseAdapter;
	private String nickName;
	private String playerName;//别人的用户名，空则为自己

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trac_course);
		// Runs before the request, so traceCourseAdapter already exists when the reply reaches
		// commonConectResult.
		intiview();
		playerName=getIntent().getStringExtra("playerName");
		nickName = getIntent().getStringExtra("nickName");
		if (nickName == null || nickName.equals("")) {
			nickName = SysModel.getUserInfo().getNickName();
		}
		if (playerName == null || playerName.equals("")) {
			playerName = SysModel.getUserInfo().getUserName();
		}
		NetRequestTools.getTraceCourse(this, this,playerName);
	}

	private void intiview() {
		initTitle("球场记录");
		// 数据列表
		list_data = (ListView) findViewById(R.id.list_data);
		traceCourseAdapter = new TraceCourseAdapter(this);
		list_data.setAdapter(traceCourseAdapter);
	}

	@Override
	public void commonConectResult(String resultInfo, int requestCode) {
		ProgressManager.closeProgress();
		// A null or empty reply only shows a toast and leaves the list as it was.
		if (resultInfo == null || resultInfo.length() == 0) {
			ToastManager.showToastInShortBottom(this, "网络请求异常");
			return;
		}
		// Only replies tagged 1418 are parsed, and a code other than "100" leaves the list
		// unchanged.
		if (requestCode == 1418) {
			JSONObject parseObject = JSONObject.parseObject(resultInfo);
			if ("100".equals(parseObject.get("code"))) {
				JSONObject parseObject2 = parseObject.getJSONObject("data");
				String string = parseObject2.getString("citys");
				traceCourseList = JSONArray.parseArray(string,
						TraceCourseBean.class);
				traceCourseAdapter.setList(traceCourseList);
				traceCourseAdapter.setNickName(nickName,playerName);
			}

		}

	}

}
