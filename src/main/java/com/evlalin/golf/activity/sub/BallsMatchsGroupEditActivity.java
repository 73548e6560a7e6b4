/*
 * Lists one team's pairings (TeamGroup) for a match, identified by intent extras. The list is
 * requested in every onResume, so changes made in screens started from here appear on return.
 * Tapping a pairing or an edit button forwards matchPlayId, ballsId, groupNo and type to player
 * selection or batch editing. A long press deletes a pairing after confirmation. Replies arrive in
 * commonConectResult: code 1135 replaces the list and code 1138 confirms a delete.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.adapter.TeamGroupAdapter;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.bean.TeamGroupList;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class BallsMatchsGroupEditActivity  extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acitvity_balls_groups_edit);
		getIntentParams();
		// No request is made here; onResume sends it on first show and again on each return.
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		NetRequestTools.getTeamGroupList(this, this, teamId, getIntent().getStringExtra("groupNo"));
	}
	
	private long ballsId;
	private long teamId;
	private String teamName;
	private int type;
	private void getIntentParams(){
		// Missing long and int extras default to 0.
		ballsId = getIntent().getLongExtra("ballsId", 0);
		teamId = getIntent().getLongExtra("teamId", 0);
		teamName = getIntent().getStringExtra("teamName");
		type = getIntent().getIntExtra("type", 0);
	}
	
	private TextView mTvgroupInfo;
	private ListView listView;
	
	private void initViews(){
		initTitle(teamName+":"+ getResources().getString(R.string.balls_team_groupinfo));
		mTvgroupInfo = (TextView) this.findViewById(R.id.mTvgroupInfo);
		mTvgroupInfo.setOnClickListener(this);
		listView = (ListView) this.findViewById(R.id.mlistview);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// The list and adapter exist before any reply arrives, so commonConectResult can always
		// call setList.
		list = new ArrayList<TeamGroup>();
		adapter = new TeamGroupAdapter(this, list);
		listView.setAdapter(adapter);
		mTvedit1 = (TextView) this.findViewById(R.id.mTvedit1);
		mTvedit1.setOnClickListener(this);
	}
	
	private TeamGroupAdapter adapter;
	private List<TeamGroup> list;
	private void fullViews(){
		// The ListView height is recomputed from its rows after every list change.
		BaseListAdapter.setListViewHeightBasedOnChildren(listView);
	}
	
	@Override
	public void commonConectResult(String result, int code) {
		ProgressManager.closeProgress();
		if(result.equals("")){
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		}else{	
			switch (code) {
			case 1135:
				list = JSONObject.parseObject(result, TeamGroupList.class).getInfo();
				// A null reply list becomes empty, so later size and remove calls work on an empty
				// list.
				if(list == null){
					list = new ArrayList<TeamGroup>();
				}
				adapter.setList(list);
				fullViews();
				break;
			case 1138:
				JSONObject js = JSONObject.parseObject(result);
				if("100".equals(js.getString("code"))){
					// On "100" the long-clicked row pos is dropped locally, on "805" a toast
					// explains why it cannot be deleted, and any other code changes nothing.
					list.remove(pos);
					adapter.setList(list);
					fullViews();
				}else if("805" .equals(js.getString("code"))){
					ToastManager.showToastInLongBottom(this, "当前配对已经关联赛事分组信息，不允许删除");
				}
				
				break;
			default:
				break;
			}
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens player selection for the tapped pairing, passing its index, id and current
		// players.
		Intent intent = new Intent(this, SelectUnTeamGroupPlayerActivity.class);
		intent.putExtra("teamId", teamId);
		intent.putExtra("matchPlayId", getIntent().getLongExtra("matchPlayId", 0));
		intent.putExtra("ballsId", getIntent().getLongExtra("ballsId", 0));
		intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
		intent.putExtra("index", list.get(position).getTeamGroupIndex());
		intent.putExtra("type", type);
		intent.putExtra("id", list.get(position).getId());
		// The raw ArrayList cast lets the players go in as a Serializable extra, so the list must
		// be an ArrayList at runtime.
		intent.putExtra("players", (ArrayList)list.get(position).getPlayers());
		startActivity(intent);
	}

	 
	private  TextView mTvedit1;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.mTvgroupInfo:
			Intent intent = new Intent(this, BallsTeamPlayerAcitvity.class);
			intent.putExtra("id", teamId);
			intent.putExtra("ballsId", ballsId);
			intent.putExtra("teamName", teamName);
	    	intent.putExtra("isEdit", false);
			startActivity(intent);
			
			break;
		case R.id.mTvedit1:
			// Batch editing opens only for a non-zero type; with type 0 the click does nothing.
			if(type != 0){
				Intent batchiIntent = new Intent(this, BatchEditMatchsGroupT2T.class);
				batchiIntent.putExtra("teamId", teamId);
				batchiIntent.putExtra("groups", (ArrayList)list);
				batchiIntent.putExtra("matchPlayId", getIntent().getLongExtra("matchPlayId", 0));
				batchiIntent.putExtra("ballsId", getIntent().getLongExtra("ballsId", 0));
				batchiIntent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
				if(list.size() > 0){
					// The next index is the last row's index plus one, which assumes rows are
					// ordered by index. For example, a last index of 3 gives 4, and an empty list
					// gives 1.
					batchiIntent.putExtra("index", list.get(list.size() -1).getTeamGroupIndex()+1);
				}else{
					batchiIntent.putExtra("index", 1);
				}
				batchiIntent.putExtra("type", type);
				startActivity(batchiIntent);
			}
			break;
		case R.id.mTvedit2:
			Intent selectIntent = new Intent(this, SelectUnTeamGroupPlayerActivity.class);
			selectIntent.putExtra("teamId", teamId);
			selectIntent.putExtra("matchPlayId", getIntent().getLongExtra("matchPlayId", 0));
			selectIntent.putExtra("ballsId", getIntent().getLongExtra("ballsId", 0));
			selectIntent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
			if(list.size() > 0){
				// Same next-index rule as the batch edit: last row's index plus one, or 1 when the
				// list is empty.
				selectIntent.putExtra("index", list.get(list.size() -1).getTeamGroupIndex()+1);
			}else{
				selectIntent.putExtra("index", 1);
			}
			selectIntent.putExtra("type", type);
			startActivity(selectIntent);
			break;
		default:
			break;
		}
	}

	private int pos;
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Saved for the dialog callback and for the 1138 reply, which removes this row.
		pos = position;
		new AlertDialog.Builder(BallsMatchsGroupEditActivity.this)
		.setTitle("删除配对")
		.setMessage("确认是否删除配对？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ProgressManager.showProgress(BallsMatchsGroupEditActivity.this, "");
				NetRequestTools.delBallsTeamGroup(BallsMatchsGroupEditActivity.this, BallsMatchsGroupEditActivity.this, list.get(pos).getId());
			}
		})
		.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).setCancelable(false).show();
		// Consumes the long press, so onItemClick does not also open player selection.
		return true;
	}

}
