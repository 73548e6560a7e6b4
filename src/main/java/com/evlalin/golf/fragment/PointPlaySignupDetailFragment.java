/*
 * Shows the sign-up details of one match: a count line built from the GolfBalls in the host
 * activity's intent, and a list of teams loaded over the network. onCreateView reads the intent
 * extras, binds the views and fills the count text, and onResume then asks for the team list.
 * Every response comes back through commonConectResult, which switches on an integer request type,
 * so the team list only appears once its response arrives. A broadcast with action
 * UPDATE_BALLS_PALYERS replaces the count text and loads the list again. Tapping a team or the
 * count line opens other screens, and addUser and editBalls launch the selection and edit screens.
 */
package com.evlalin.golf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.BallsTeamPlayerAcitvity;
import com.evlalin.golf.activity.sub.MatchPlayBallsEditActivity;
import com.evlalin.golf.activity.sub.MatchPlayerActivity;
import com.evlalin.golf.activity.sub.SelectPlayerActivity;
import com.evlalin.golf.adapter.BallsTeamAdapter;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class PointPlaySignupDetailFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {

	/**
	 * Holds the list from the last team-list response and stays null until one arrives;
	 * onItemClick indexes into it by row position.
	 */
	private List<BallsTeam> teamList;
	private BallsTeamAdapter teamAdapter;
	private ListView teamListView;
	public static final int REQUEST_CODE_FRIEND = 6;
	/**
	 * Action of the broadcast that refreshes this screen; the sender puts the new count text in
	 * the extra "playersStr".
	 */
	public static final String UPDATE_BALLS_PALYERS = "com.pk.golf.pointplayballs.updatejoinplayers";
	
	private TextView mTvcount;
	 private String groupNo;
	 private GolfBalls balls;
	//是否已经报名了
	 public boolean isHaveMe=false;
	public int role;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//接收广播，消息
		 IntentFilter filter = new IntentFilter(UPDATE_BALLS_PALYERS);
		 // The receiver is registered on the host activity, and onDestroy unregisters it so the
		 // two calls stay balanced.
		 getActivity().registerReceiver(mReceiver,filter);
		
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// The team list is reloaded on every resume, so it is fresh again after returning from the
		// screens this fragment opens. balls is already set by getParams because onCreateView runs
		// before onResume.
		NetRequestTools.queryBallsTeamList(getActivity(), this, Long.parseLong(balls.getId()));
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mReceiver);//取消注册
	}
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
		
				String playersStr = intent.getStringExtra("playersStr");
				// The count text is replaced with whatever string the sender supplied, then the
				// team list is requested again.
				mTvcount.setText(playersStr);
			NetRequestTools.queryBallsTeamList(getActivity(), PointPlaySignupDetailFragment.this, Long.parseLong(balls.getId()));
		
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.activity_balls_team_jf_bm, container, false);
		// getParams must run first, because initView, fullView and every later network call read
		// balls or groupNo.
		getParams();
		initView(v);
		fullView();
		return v;
	}
	public void getParams()
	{
		groupNo = getActivity().getIntent().getStringExtra("groupNo");
		balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
		
	}
	private void initView(View v) {
		mTvcount=(TextView)v.findViewById(R.id.mTvcount);
		mTvcount.setOnClickListener(this);
		teamListView = (ListView) v.findViewById(R.id.teamlistview);
		// The adapter starts with an empty list; real rows arrive through setList when the
		// team-list response is handled.
		teamAdapter = new BallsTeamAdapter(getActivity(), new ArrayList<BallsTeam>());
		teamListView.setAdapter(teamAdapter);
		teamListView.setOnItemClickListener(this);
	
	}
	private void fullView() {
		// The three figures come straight from balls, and the total is read from getApplyPlayerNo
		// rather than summed. For example, 12, 3 and 15 give the team count 12, the guest count 3
		// and the total 15, separated by tabs.
		mTvcount.setText("球队报名人数:"+balls.getApplyGroupPlayerNo()+"人  \t\t嘉宾:"+balls.getApplyTouristNo()+"人\t\t合计:"+balls.getApplyPlayerNo()+"人");
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(getActivity(), BallsTeamPlayerAcitvity.class);
		// The row position lines up with teamList because that same list is what the adapter was
		// given.
		it.putExtra("id", teamList.get(position).getId());
		it.putExtra("ballsId", Long.parseLong(balls.getId()));
		it.putExtra("teamName", teamList.get(position).getName());
		it.putExtra("isEdit", false);
		startActivity(it);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		// Both cases open the player list with the players of this match.
		case R.id.mTvcounthead:
			Intent it1 = new Intent(getActivity(), MatchPlayerActivity.class);
			it1.putExtra("players", balls.getBallsPlayers());
			startActivity(it1);
			break;
		case R.id.mTvcount:
			Intent it2 = new Intent(getActivity(), MatchPlayerActivity.class);
			it2.putExtra("players", balls.getBallsPlayers());
			startActivity(it2);
			break;
		}
	}
	/**
	 * 添加人员
	 */
	public void addUser()
	{
		Intent intent2 = new Intent(getActivity(), SelectPlayerActivity.class);
		intent2.putExtra("players", balls.getBallsPlayers());
		intent2.putExtra("maxPlayerCount", 1000);
		// 是否需要显示俱乐部球员 显示 1 不显示 0
		intent2.putExtra("showGroupPlayers", 1);
		// 只显示当前群的成员 显示1 不显示 0
		intent2.putExtra("onlyShowCurrentGroup", 0);
		intent2.putExtra("requetType", "createBall");
		intent2.putExtra("belongId", groupNo);
		startActivityForResult(intent2, REQUEST_CODE_FRIEND);
	}
	public void editBalls()
	{
		Intent it = new Intent(getActivity(), MatchPlayBallsEditActivity.class);
		it.putExtra("balls", balls);
		it.putExtra("groupNo", groupNo);
		startActivity(it);
	}
	


	@Override
	public void commonConectResult(String result, int requestType) {
		// The progress indicator is closed for every response before the result is examined.
		ProgressManager.closeProgress();
		// An empty result means the request failed, so the user gets a network error toast and
		// nothing else happens.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(getActivity(), "请求失败,请检查网络连接");
		} else {
			JSONObject jsobj;
			switch (requestType) {
			// Request types 1050, 1054 and 1055 all close the host activity when the reply code is
			// "100".
			case 1050:
				jsobj = JSONObject.parseObject(result);
				String code = jsobj.getString("code");
				if ("100".equals(code)) {
					getActivity().finish();
				}
				break;
			case 1054:
				jsobj = JSONObject.parseObject(result);
				String code5 = jsobj.getString("code");
				if ("100".equals(code5)) 
				{
					getActivity().finish();
				}
				break;
			// On code "100" the team list is requested again. isHaveMe is set when any player's
			// user name matches the logged-in user; this branch never sets it back to false.
			case 1049:
				jsobj = JSONObject.parseObject(result);
				String code6 = jsobj.getString("code");
				if ("100".equals(code6)) 
				{
					NetRequestTools.queryBallsTeamList(getActivity(), this,
							Long.parseLong(balls.getId()));
					if(balls.getBallsPlayers().size()>0)
					{
						for(GolfPlayerBean p:balls.getBallsPlayers())
						{
							if(p.getUserName().equals(SysModel.getUserInfo().getUserName()))
							{
								isHaveMe=true;
							}
						}
					}
				}
			break;
		case 1122:
			// This response is parsed without checking a code. Its info list goes to the adapter,
			// and the ListView's height is recomputed from its children.
			BallsTeamList ballsTeamList = JSONObject.parseObject(result, BallsTeamList.class);
			teamList = ballsTeamList.getInfo();
			teamAdapter.setList(teamList);
			BaseListAdapter.setListViewHeightBasedOnChildren(teamListView);
			break;
		case 1055:
			jsobj = JSONObject.parseObject(result);
			String code2 = jsobj.getString("code");
			if ("100".equals(code2)) {
				getActivity().finish();
			}
			break;
		case 1056:
			jsobj = JSONObject.parseObject(result);
			code2 = jsobj.getString("code");
			// Codes "20" and "21" show the same toast and keep the screen open; any other code,
			// including a missing one, closes the activity.
			if ("20".equals(code2)) {
				ToastManager.showToastInLongBottom(getActivity(), "无法确认");
			}else if("21".equals(code2)) {
				ToastManager.showToastInLongBottom(getActivity(), "无法确认");
			}else
			{
				getActivity().finish();
			}
			break;
		}
		}
	}
	
	
	
	
}
