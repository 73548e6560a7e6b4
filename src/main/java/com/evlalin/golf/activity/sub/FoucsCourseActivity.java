/*
 * Shows the user's followed golf courses and lets them add and delete entries, held locally in a
 * fastjson JSONArray. On create it asks the server for the stored list, and a 1538 reply replaces
 * the local array. Adding a course picked in SelectStadiumActivity and deleting a row both change
 * the local array first, then upload the whole array through addAllUserPushCourse. A repeat course
 * is refused by comparing numeric courseId values.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.FoucsCourseAdapter;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.HashMap;
import java.util.Map;

public class FoucsCourseActivity extends BaseActivity implements ListItemClick {
	public static final int REQUEST_CODE_STADIUM = 1;
	private FoucsCourseAdapter adapter;
	private Button newAdd;
	private ListView homeListview;
	/**
	 * Each element carries courseName and courseId; server rows and locally added maps sit in the
	 * same array.
	 */
	private JSONArray list = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foucs_course);
		// The request goes out before initViews, and the adapter is filled only when the reply
		// arrives.
		NetRequestTools.getPlayerPushCourse(this, this);
		initViews();
	}

	public void initViews() {
		initTitle("关注的球场");
		adapter = new FoucsCourseAdapter(this, this);
		homeListview = (ListView) findViewById(R.id.homeListView);
		newAdd = (Button) findViewById(R.id.newAdd);
		newAdd.setOnClickListener(this);
		homeListview.setAdapter(adapter);
		Button back = (Button) findViewById(R.id.title_back_butn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FoucsCourseActivity.this.onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.newAdd) {
			Intent intent = new Intent(FoucsCourseActivity.this, SelectStadiumActivity.class);
			startActivityForResult(intent, REQUEST_CODE_STADIUM);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private int currentPos;

	@Override
	public void onClick(View vparent, View v, int pos, int type) {
		currentPos = pos;
		switch (type) {
		case R.id.dalect:
			list.remove(pos);
			adapter.setList(list);
			NetRequestTools.addAllUserPushCourse(this, this, list);
			break;
		default:
			break;
		}
	}

	private String stadiumName;
	private String courseId;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_STADIUM) {
			String stadiumIdT = data.getStringExtra("stadiumId");
			try {
				courseId = stadiumIdT;
				stadiumName = data.getStringExtra("stadiumName");
				// Stored ids are parsed as ints before comparing, so "012" and "12" count as the
				// same course; a non-numeric id throws and is caught below, leaving the list
				// unchanged.
				for (int k = 0; k < list.size(); k++) {
					int localCode = Integer.valueOf(list.getJSONObject(k).getString("courseId"));
					if (localCode == Integer.parseInt(courseId)) {
						ToastManager.showToastInShort(this, "您已经添加过此球场，请不要重复添加 ");
						return;
					}
				}
				// The new entry stores courseId as an int, and getString in the duplicate check
				// reads it back as text.
				Map<String, Object> params = new HashMap<>();
				params.put("courseName", stadiumName);
				params.put("courseId", Integer.parseInt(courseId));
				list.add(params);
				adapter.setList(list);
				NetRequestTools.addAllUserPushCourse(this, this, list);
			} catch (NumberFormatException e) {
			}
		}
	}

	@Override
	public void commonConectResult(String result, int requestType) {
		ProgressManager.closeProgress();
		JSONObject object = JSONObject.parseObject(result);
		if (result == null || result.length() == 0)
			return;
		if (requestType == 1537) {
			if (object.get("code").equals("100")) {
			}
		} else if (requestType == 1538) {
			if (object.get("code").equals("100")) {
				if (object.getJSONArray("courseList") != null) {
					if (object.getJSONArray("courseList").size() > 0) {
						list = object.getJSONArray("courseList");
					} else {
						list = new JSONArray();
					}
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
