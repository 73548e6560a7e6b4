/*
 * Read-only screen listing the matches of the outing passed in the "balls" extra. onCreate fills
 * the views and requests the matches once. A reply with code 1133 swaps the parsed list into the
 * adapter, which always uses mode 1 here.
 */
package com.evlalin.golf.activity.sub;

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

public class BallsMatchsGroupActivity  extends BaseActivity implements AdapterView.OnItemClickListener, ListItemClick{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_listview);
		getIntentParams();
		initViews();
		fullViews();
		// Sent after fullViews because the reply handler calls adapter.setList.
		NetRequestTools.getMatchPlayInfo(this, this, Long.parseLong(balls.getId()));
	}
	
	private GolfBalls balls;
	
	private void getIntentParams(){
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
	}

	
	private ListView listView;
	private void initViews(){
		listView = (ListView) this.findViewById(R.id.mlistview);
	}
	
	private BallsMatchAdapter adapter;
	private List<BallsMatch> list;
	private void fullViews(){
		this.initTitle(getResources().getString(R.string.balls_team_groupinfo));
		if(list == null){
			list = new ArrayList<BallsMatch>();
		}
		adapter = new BallsMatchAdapter(this, this, list, 1);
		listView.setAdapter(adapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
 
	@Override
	public void commonConectResult(String result, int code) {
		ProgressManager.closeProgress();
		// An empty result means the request failed, and only a toast is shown.
		if(result.equals("")){
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		}else{	
			switch (code) {
			case 1133:
				list = JSONObject.parseObject(result, BallsMatchList.class).getInfo();
				// A null list leaves the adapter showing its earlier, initially empty, list.
				if(list != null){
					adapter.setList(list);
				}
				break;
			default:
				break;
			}
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onClick(View v, View view, int position, int btnId) {
		
	}

}
