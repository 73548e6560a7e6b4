/*
 * Shows the team combinations of one round, one team at a time. Each team from the "teams" extra
 * becomes a radio button whose id is its index. Checking a button records the team id and requests
 * that team's combinations. The reply, handled in commonConectResult under flag 1431, rebuilds the
 * list adapter. When isEdit is 1, an add button opens RuleConfigGroupActivity and rows can be
 * deleted. A delete sends a removal request and drops the row locally; the reply, under flag 1434,
 * redraws the list and toggles the empty view.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.RuleGroupConfigAdapter;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamCombinationBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class GameRuleGroupConfigActivity extends BaseActivity{

	/**
	 * Replaced by each 1431 response and shrunk locally when a row is deleted.
	 */
	private List<BallsTeamCombinationBean> mBallsList = new ArrayList<BallsTeamCombinationBean>();
	
	private ArrayList<BallsTeam> teams;
	
	private ListView listView;
	
	private TextView noData;
	
	private SmartTabLayout viewPagerTab;
	
	private RadioGroup radioGroup;
	
	private String ballsId;
	private String roundId;
	private String ballsTeamId;
	private String ballsTeamName;
	
	private RuleGroupConfigAdapter adapter;
	private List<GolfPlayerBean> playerList;
	
	/**
	 * 1 turns on editing: the add button is shown and deletes are sent; any other value keeps the
	 * list read-only.
	 */
	private int isEdit;
	
	private Button mButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule_group_config);
		getIntentParams();
		initView();
	}
	
	public void getIntentParams() {
		ballsId = getIntent().getStringExtra("ballsId");
		roundId = getIntent().getStringExtra("roundId");
		teams = (ArrayList<BallsTeam>) getIntent().getSerializableExtra("teams");
		isEdit = getIntent().getIntExtra("isEdit", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads whenever a team has been chosen, including on return from the add screen, so new
		// combinations appear. Right after onCreate the team is already set, so this also
		// requests.
		if(ballsTeamId!=null){
			loadData();
		}
	}
	
	public void initView() {
		initTitle("组合配置");
		
		noData = (TextView) findViewById(R.id.no_data);
		listView = (ListView) findViewById(R.id.listview);
		mButton = (Button) findViewById(R.id.btnAdd);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(GameRuleGroupConfigActivity.this, RuleConfigGroupActivity.class);
				i.putExtra("ballsId", ballsId);
				i.putExtra("roundId", roundId);
				i.putExtra("ballsTeamId", ballsTeamId);
				startActivity(i);
			}
		});
		if(this.isEdit == 1){
			mButton.setVisibility(View.VISIBLE);
		}else {
			mButton.setVisibility(View.GONE);
		}
		//动态生成组别
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		// teams must be non-null and non-empty; the first child is read below without a check.
		for(int i=0;i<teams.size();i++){
			BallsTeam ballsTeam = teams.get(i);
			//动态添加节点
			RadioButton radioButton = (RadioButton)this.getLayoutInflater().inflate(R.layout.radio_group_item, null);
			// Using the index as the view id lets onCheckedChanged use checkedId directly as a
			// position in teams.
			radioButton.setId(i);
			radioButton.setText(ballsTeam.getName());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
	        params.setMargins(20, 0, 2, 0);
			radioGroup.addView(radioButton,i,params);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The id is turned into a String because it is sent that way with ballsId and
				// roundId.
				ballsTeamId = teams.get(checkedId).getId()+"";
				ballsTeamName = teams.get(checkedId).getName();
				loadData();
			}
		});
		RadioButton rb = (RadioButton) radioGroup.getChildAt(0);
		RadioButton rb2 = (RadioButton) findViewById(rb.getId());
		// Checking the first team fires the listener above, which triggers the first load.
		rb2.setChecked(true);
		
	}
	
	private void loadData(){
		NetRequestTools.queryBallsTeamCombination(this, this, ballsId, roundId,ballsTeamId);
	}

	@Override
	public void commonConectResult(String result, int flag){
		ProgressManager.closeProgress();
		// An empty response is ignored and the current list stays on screen.
		if(result.equals("")){
			return;
		}
		switch (flag) {
			case 1431:
				JSONObject json = JSONObject.parseObject(result);
				if(json.get("code").equals("100")){
					JSONObject data = JSONObject.parseObject(json.getString("data"));
					mBallsList = JSONArray.parseArray(data.getString("ballsTeamCombinationList"),BallsTeamCombinationBean.class);
					noData.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// A new adapter is built for each response, and the delete listener is
					// attached to it again.
					adapter = new RuleGroupConfigAdapter(GameRuleGroupConfigActivity.this, mBallsList,isEdit);
					listView.setAdapter(adapter);
					//删除
					adapter.setDeleteListener(new RuleGroupConfigAdapter.OnDeleteListener() {
						@Override
						public void onDelete(String ballsTeamCombinationId,int position) {
							// Deletes are honoured only in edit mode.
							if(isEdit == 1){
								NetRequestTools.removeBallsTeamCombination(GameRuleGroupConfigActivity.this, GameRuleGroupConfigActivity.this, ballsTeamCombinationId);
								// The row is removed locally at once, before the removal response
								// arrives. position must be a valid index into mBallsList.
								mBallsList.remove(position);
								adapter.setList(mBallsList);
							}
						}
					});
				}else {
					// Any code other than "100" hides the list and shows the no-data view.
					listView.setVisibility(View.INVISIBLE);
					noData.setVisibility(View.VISIBLE);
				}
				break;
			case 1434:
				JSONObject jsonRemove = JSONObject.parseObject(result);
				if(jsonRemove.get("code").equals("100")){
					adapter.notifyDataSetChanged();
					// The empty view is shown again once the last combination has been removed.
					if(mBallsList.size()==0){
						noData.setVisibility(View.VISIBLE);
					}else {
						noData.setVisibility(View.GONE);
					}
				}
				break;
		}
	}
	
}
