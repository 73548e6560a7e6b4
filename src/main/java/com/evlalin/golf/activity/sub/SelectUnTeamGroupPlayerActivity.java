/*
 * Lets the user pick players for one team pairing group, capped at one player when the "type"
 * extra is 0 and at two players otherwise. onCreate marks any players passed in through the
 * "players" extra as checked, then asks the server for the team's players that have no group yet,
 * using the "groupNo" and "teamId" extras. Reply 1136 puts the passed-in players first and the
 * fetched ones after them in the shared list. Row taps toggle the checks within the cap. The
 * finish button builds a TeamGroup from the checked rows and the intent extras and sends it; reply
 * 1137 closes the screen when the code is "100" or "804".
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class SelectUnTeamGroupPlayerActivity extends BaseActivity implements IConnection, AdapterView.OnItemClickListener{
	
	private Button rightBtn;
	private ListView listView;
	private GolfPlayerAdapter adapter;
	private List<GolfPlayerBean> list;
	private TeamGroup group;
	
	private ArrayList<GolfPlayerBean> players;
	/**
	 * Only 0 is treated as one-on-one: any other value takes the two-player branch in onItemClick
	 * and onClick.
	 */
	private int type=0;//0:1V1  1:2V2
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_listview);
		initViews();
		fullViews();
		type = getIntent().getIntExtra("type", 0);
		players = (ArrayList<GolfPlayerBean>) this.getIntent()
				.getSerializableExtra("players");
		// Players passed in start out checked, so they count toward the cap. When the extra is
		// absent, an empty list is used instead, so the later list.addAll(players) gets a list
		// rather than null.
		if(players!=null){
			for(GolfPlayerBean player:players){
				player.setIsChecked(true);
			}
		}else{
			players = new ArrayList<GolfPlayerBean>();
		}
		NetRequestTools.getNoGroupInTeam(this,this, 
				getIntent().getStringExtra("groupNo"), getIntent().getLongExtra("teamId", 0));
	}


	public void initViews() {
		listView = (ListView) findViewById(R.id.mlistview);
		rightBtn = (Button)findViewById(R.id.title_right_btn);
		rightBtn.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	

	public void fullViews() {
		initTitle("球员列表");
		rightBtn.setText("完成");
		rightBtn.setVisibility(View.VISIBLE);
		
		list=new ArrayList<GolfPlayerBean>();
		adapter=new GolfPlayerAdapter(this, list,false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
        
	}


	@Override
	public void commonConectResult(String result, int startId) {
		ProgressManager.closeProgress();
		// An empty result string is read as a network failure, whatever the request id.
		if(result.equals("")){
			ToastManager.showToastInLongBottom(
					this, "请求失败,请检查网络连接");
		}else{
			switch (startId) {
			case 1136://本队分组以外的球员列表
				GolfPlayerList l = JSONObject.parseObject(result, 
	        			GolfPlayerList.class);
	        	// Passed-in players are added before the fetched ones, so the current members
	        	// appear at the top of the list.
	        	list.addAll(players);
	        	list.addAll(l.getInfo());
	        	adapter.setList(list);
	        	// The empty-list message is only shown when both the passed-in and the fetched
	        	// lists were empty.
	        	if(list.size()==0){
	        		ToastManager.showToastInShortBottom(this, "没有待配对的球员");
	        	}
	            break;
			case 1137:
				JSONObject o = JSONObject.parseObject(result);
				if("100".equals(o.getString("code").toString())){
					finish();
				}else if("804".equals(o.getString("code"))){
					ToastManager.showToastInLongBottom(this, "当前配对已经关联赛事分组信息，不允许修改");
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.title_right_btn){
			ArrayList<GolfPlayerBean> games=new ArrayList<GolfPlayerBean>();
			// Every checked row is gathered, including the pre-checked players from the intent.
			for(GolfPlayerBean p:list){
				if(p.getIsChecked()){
					games.add(p);
				}
			}
			// If nothing is checked, the screen closes without sending anything to the server.
			if(games.size()>0){
				if(type == 0){
					if(games.size()<1){
						ToastManager.showToastInShortBottom(this,
								"当前比赛对抗规则是一对一对抗，请选择1名球员");
						return;
					}
				}else{
					if(games.size()<2){
						ToastManager.showToastInShortBottom(this,
								"当前比赛对抗规则是组合对抗，请选择2名球员");
						return;
					}
				}
				group = new TeamGroup();
				group.setPlayers(games);
				// The same "index" extra sets the group index and is also formatted into the group
				// name string resource.
				group.setTeamGroupIndex(getIntent().getIntExtra("index", 0));
				group.setTeamGroupName(
						getResources().getString(R.string.balls_match_groupindex, 
								getIntent().getIntExtra("index", 0)));
				// The "id" extra falls back to 0 when the caller did not supply one.
				group.setId(getIntent().getLongExtra("id", 0));
				NetRequestTools.addTeamGroups(this, this, 
						group, getIntent().getLongExtra("ballsId", 0),
						getIntent().getLongExtra("matchPlayId", 0),
						getIntent().getLongExtra("teamId", 0));
			}else{
				finish();
			}
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Unchecking is always allowed. Checking is refused once the cap is reached. For example,
		// with type 1 and two rows already checked, tapping a third row shows the toast and
		// returns, leaving that row unchecked.
		if(list.get(position).getIsChecked()){
			list.get(position).setIsChecked(false);
		}else{
			ArrayList<GolfPlayerBean> golsf = new ArrayList<GolfPlayerBean>();
			for(GolfPlayerBean p:list){
				if(p.getIsChecked()){
					golsf.add(p);
				}
			}
			if(type == 0){
				if(golsf.size() == 1){
					ToastManager.showToastInShortBottom(this,
							"当前比赛对抗模式是一对一对抗，只能选择1名球员");
					return;
				}
				list.get(position).setIsChecked(true);
			}else{
				if(golsf.size() == 2){
					ToastManager.showToastInShortBottom(this,
							"当前比赛对抗模式是组合对抗，只能选择2名球员");
					return;
				}
				list.get(position).setIsChecked(true);
			}
			list.get(position).setIsChecked(true);
		}
		// The adapter is refreshed with the same list object after each accepted toggle.
		adapter.setList(list);
	}

	/**
	 * Does nothing and returns 0; only the two-argument commonConectResult handles replies.
	 */
	@Override
	public int loginResultArrive(String result, Object obj) {
		
		return 0;
	}

	@Override
	public int commonConectResult(String str) {
		return 0;
	}

}
