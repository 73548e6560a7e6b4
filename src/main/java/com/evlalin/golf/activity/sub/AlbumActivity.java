/*
 * Lists the photos of the mission named by the "missionId" extra. Each onResume requests page 1
 * with a count of 1000 through getmissionphotolist. For response type 1399, it parses
 * data.ballsList into AlbumBean objects and hands the list to the adapter.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.AlbumAdapter;
import com.evlalin.golf.bean.AlbumBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事相册
 */
public class AlbumActivity extends BaseActivity {
	private int page = 1;
	/**
	 * Used with page, which stays 1, so one request asks for up to 1000 entries.
	 */
	private int count = 1000;
	private ListView listalbum;
	private JSONObject livealubm;
	private AlbumAdapter albumAdapter;
	private List<AlbumBean> albums = new ArrayList<AlbumBean>();
	private String missionId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		missionId = getIntent().getStringExtra("missionId");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the list is reloaded each time.
		NetRequestTools.getmissionphotolist(this, this, missionId,page, count);
		
	}
	
	private void initView() {
		initTitle("赛事相册");
		listalbum = (ListView) findViewById(R.id.listalbum);
		albumAdapter = new AlbumAdapter(this);
		listalbum.setAdapter(albumAdapter);
	}
	
	@Override
	public void commonConectResult(String stringResult, int requestType) {
		ProgressManager.closeProgress();
		if (stringResult == null || stringResult.length() == 0) {
			// An empty or null result shows a network-error toast and keeps the current list.
			ToastManager.showToastInShortBottom(this, "网络请求异常");
		} else {
			if (requestType == 1399) {
				JSONObject jsonObj = JSONObject.parseObject(stringResult);
				livealubm = jsonObj.getJSONObject("data");
				// Each response replaces albums with a newly parsed list, not appending to it.
				albums = JSONArray.parseArray(livealubm.getString("ballsList"),AlbumBean.class);
				albumAdapter.setList(albums);
			}
		}
	}
}
