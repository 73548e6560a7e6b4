/*
 * Shows the details of one golf event built from the "ballsList" items passed in. The first
 * element must be the GolfBalls that is held in the balls field and written back to index 0.
 * Results from screens started for the event update that state. A new player selection becomes an
 * add/keep/remove list that is sent as an invitation request. An edited detail list replaces
 * everything, and an edited round is merged into the event's rounds. When the invitation succeeds,
 * commonConectResult recounts players and tourists from the new selection and refreshes the list.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.EventDetailAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 详情页
 */
public class EventDetailActivity extends BaseActivity {
	/**
	 * Request codes dispatched in onActivityResult.
	 */
	public final static int REQUEST_CODE_FRIEND = 2;// 选择球友
	/**
	 * Latest selection from the player picker. It is filled before the invitation request and read
	 * when the reply arrives.
	 */
	private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
	private ListView mListview;
	private EventDetailAdapter mAdapter;
	private GolfBalls balls;
	private ArrayList<BaseItem> mlist = new ArrayList<BaseItem>();
	public final static int REQUEST_DETAIL_EDIT = 3;
	public final static int REQUEST_ROUND_EDIT = 5;
	private String groupNo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_listview);
		// Creates the shared tourist list if it is still null.
		if (SysModel.touristPlayerList == null) {
			SysModel.touristPlayerList = new ArrayList<GolfPlayerBean>();
		}
		getIntentParams();
		initView();
	}

	public void getIntentParams() {
		// The extra must be present, because ArrayList.addAll throws on null. An empty list fails
		// later, at mlist.get(0) in initView.
		mlist.addAll((ArrayList) getIntent().getSerializableExtra("ballsList"));
		groupNo = getIntent().getStringExtra("groupNo");
	}

	private void initView() {
		initTitle(getString(R.string.event_detail_title));
		mListview = (ListView) findViewById(R.id.mlistview);
		mAdapter = new EventDetailAdapter(this,groupNo);
		mListview.setAdapter(mAdapter);
		mAdapter.setList(mlist);
		BaseItem item1 = mlist.get(0);
		this.balls = (GolfBalls) item1;
	}


	@Override
	public void onClick(View v) {
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// An empty reply is reported as a network failure. Any other code besides "100" is turned
		// into a message through PromptUtil.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "获取直播比赛列表失败,请检查网络连接");
		} else {
			JSONObject data = JSONObject.parseObject(result);
			if (data != null && "100".equals(data.getString("code"))) {
				// i counts tourists (isTourist 1) and j counts everyone else. For example, three
				// players with one tourist give j = 2, applyPlayerNo 3 and applyTouristNo 1.
				int i=0,j=0;
				for (GolfPlayerBean player : players) {
					if(player.getIsTourist()==1){
						i++;
					}else{
						j++;
					}
				}
				balls.setApplyGroupPlayerNo(j);
				balls.setApplyPlayerNo(players.size());
				balls.setApplyTouristNo(i);
				balls.setBallsPlayers(players);
				mlist.set(0, balls);
				mAdapter.setList(mlist);
			}else {
				ToastManager.showToastInLong(this, PromptUtil.promptCode(Integer.parseInt(data.getString("code"))));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_FRIEND:// 选择球友
			if (data != null) {
				ArrayList<GolfPlayerBean> oldPlayers = new ArrayList<GolfPlayerBean>();
				oldPlayers.addAll(balls.getBallsPlayers());
				List<HashMap<String, Object>> playerListMap = new ArrayList<HashMap<String, Object>>();
				players.clear();
				players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
				// type 0: kept, 2: removed, 1: newly added
				for(GolfPlayerBean player : oldPlayers){
					HashMap<String, Object> playerMap = new HashMap<String, Object>();
					boolean isExist = false;
					for(GolfPlayerBean player2 : players){
						if(player.getUserName().equals(player2.getUserName())){
							isExist = true;
							break;
						}
					}
					if(isExist == true){
						
						playerMap.put("type", 0);
						playerMap.put("userName", player.getUserName());
						playerMap.put("role", player.getIsTourist());
						playerListMap.add(playerMap);
					}else{
						playerMap.put("type", 2);
						playerMap.put("userName", player.getUserName());
						playerMap.put("role", player.getIsTourist());
						playerListMap.add(playerMap);
					}
				}
				
				for(GolfPlayerBean player : players){
					HashMap<String, Object> playerMap = new HashMap<String, Object>();
					boolean isExist = false;
					for(GolfPlayerBean player2 : oldPlayers){
						if(player.getUserName().equals(player2.getUserName())){
							isExist = true;
							break;
						}
					}
					if(isExist == false){
						
						playerMap.put("type", 1);
						playerMap.put("userName", player.getUserName());
						playerMap.put("role", player.getIsTourist());
						playerListMap.add(playerMap);
					}
				}
				// balls is not changed here. Its player counts and player list are updated only
				// when this request's reply reaches commonConectResult.
				NetRequestTools.invitePlayer(this, this, balls.getId(),playerListMap);
			}
			break;
		case REQUEST_DETAIL_EDIT:
			if (data != null){
				mlist.clear();
				mlist.addAll((ArrayList<BaseItem>) data.getSerializableExtra("ballsList"));
				// The returned list replaces everything, and balls is taken again from its first
				// element.
				this.balls = (GolfBalls) mlist.get(0);
				mAdapter.setList(mlist);
			}
			break;
		case REQUEST_ROUND_EDIT:
			if (data != null){
				List<GolfBallsRound> roundlists = new ArrayList<GolfBallsRound>();
				roundlists.addAll((ArrayList<GolfBallsRound>) data.getSerializableExtra("roundlist"));
				// Only the first returned round is merged.
				EditRoundList(roundlists.get(0));
				mAdapter.setList(mlist);
			}
			break;
		default:
			break;
		}
	}
	
	public void EditRoundList(GolfBallsRound round) {

		List<GolfBallsRound> rounds = balls.getRounds();
		for (int i = 0; i < rounds.size(); i++) {
			// A round with a matching id replaces the existing one and returns at once. Otherwise
			// it is appended, and balls is written back to index 0.
			if(round.getId().equals(rounds.get(i).getId())){
				balls.getRounds().set(i, round);
				return;
			}
		}
		balls.getRounds().add(round);
		mlist.set(0, balls);
	}

	@Override
	public void onBackPressed() {		
		super.onBackPressed();		
	}

	@Override
	protected void onDestroy() {
		// Sent on every destroy, whether or not anything changed.
		sendBroadcast(new Intent("com.evlalin.golf.eventFragment.updateBalls"));
		super.onDestroy();
	}

	@Override
	public int loginResultArrive(String playerid, Object data) {
		return 0;
	}

	@Override
	public int commonConectResult(String strJson) {
		return 0;
	}

}
