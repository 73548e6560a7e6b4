/*
 * Lists the matches of one golf event, loaded from the server as soon as the screen is created,
 * and lets the user group the players of each match. Tapping a row, or its manual-group button,
 * opens BallsMatchsMatchGroupEditActivity for that match. The auto-group button instead sends a
 * random-rule request and, on success, opens the same editor with adding groups turned off. The
 * groupNo this activity received is passed on to the editor each time.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.BallsMatchAdapter;
import com.evlalin.golf.bean.BallsMatch;
import com.evlalin.golf.bean.BallsMatchList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class BallsMatchsMatchGroupActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ListItemClick {

	private ListView listView;
	private BallsMatchAdapter adapter;
	private GolfBalls balls;
	private List<BallsMatch> list;
	/**
	 * Row index of the last auto-group request; the 1147 reply uses it to know which match to
	 * open.
	 */
	private int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_listview);
		getIntentParams();
		initViews();
		// fullViews binds an empty list to the adapter first; the 1133 reply swaps in the real
		// list later.
		fullViews();
		NetRequestTools.getMatchPlayInfo(BallsMatchsMatchGroupActivity.this,
				BallsMatchsMatchGroupActivity.this, Long.parseLong(balls.getId()));
	}

	private void getIntentParams() {
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.mlistview);
		listView.setOnItemClickListener(this);
	}

	private void fullViews() {
		initTitle(getResources().getString(R.string.balls_team_matchgroup));
		if (list == null) {
			list = new ArrayList<BallsMatch>();
		}
		adapter = new BallsMatchAdapter(this, this, list, 2);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("static-access")
	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// An empty reply is shown as a network failure, with the request code added to the front
		// of the message.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(BallsMatchsMatchGroupActivity.this, 
					requestCode + "请求失败,请检查网络连接");
		} else {
			JSONObject info;
			switch (requestCode) {
			case 1133:
				BallsMatchList rebs = JSONObject.parseObject(result,
						BallsMatchList.class);
				// The list field is replaced so that row clicks index into the same data the
				// adapter shows; a null reply leaves the adapter showing its old data.
				list = rebs.getInfo();
				if (list != null) {
					adapter.setList(list);
				}
				break;
			case 1147:
				info = JSONObject.parseObject(result);
				// On success, the editor opens for the match at pos with showAddGroup set to
				// false; 102, 806 and 808 show their reasons, and any other code does nothing.
				if ("100".equals(info.getString("code"))) {
					ToastManager.showToastInShortBottom(BallsMatchsMatchGroupActivity.this, 
							"自动分组完成");
					Intent intent = new Intent(BallsMatchsMatchGroupActivity.this,BallsMatchsMatchGroupEditActivity.class);
					intent.putExtra("groupNo",getIntent().getStringExtra("groupNo"));
					intent.putExtra("match", list.get(pos));
					intent.putExtra("showAddGroup",false);
					startActivity(intent);
				}else if("102".equals(info.getString("code"))){
					ToastManager.showToastInShortBottom(BallsMatchsMatchGroupActivity.this, 
							"对抗双方人员配对不相等，不支持自动分组");
				}else if("806".equals(info.getString("code"))){
					ToastManager.showToastInShortBottom(BallsMatchsMatchGroupActivity.this, 
							"已经有分组，不能在进行自动分组");
				}else if("808".equals(info.getString("code"))){
					ToastManager.showToastInShortBottom(BallsMatchsMatchGroupActivity.this, 
							"当前比赛没有配置配对，无法自动分组");
				}

				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(BallsMatchsMatchGroupActivity.this, BallsMatchsMatchGroupEditActivity.class);
		intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
		intent.putExtra("match", list.get(position));
		startActivity(intent);
	}

	@Override
	public void onClick(View parent, View v, int position, int id) {
		switch (id) {
		case R.id.mTvedit1: //自动分组
			pos = position;
			NetRequestTools.autoGroup(BallsMatchsMatchGroupActivity.this, this,
					list.get(pos).getId(), list.get(pos).getBallsId(), "0");
			break;
		case R.id.mTvedit2: //手动分组
			Intent intent = new Intent(BallsMatchsMatchGroupActivity.this,BallsMatchsMatchGroupEditActivity.class);
			intent.putExtra("groupNo",getIntent().getStringExtra("groupNo"));
			intent.putExtra("match", list.get(position));
			// Manual grouping opens the editor with showAddGroup true; a plain row tap sends no
			// such extra.
			intent.putExtra("showAddGroup",true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
