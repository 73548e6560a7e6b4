/*
 * Shows the matches of one golf outing, read from the host activity's "balls" extra, and lets the
 * user add and delete matches. onCreateView builds the views and requests the outing's teams.
 * onResume requests the matches whenever the local list is empty. Every server reply comes back
 * through commonConectResult and is dispatched by its request code. The match-list and delete
 * replies update the adapter and switch between the list and the empty area. They also broadcast
 * INTENT_ACTION_MATCHPLAY_GROUP, with type 1 and the first match when any exist, or type 0 when
 * none do.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.BallsMatchAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsMatch;
import com.evlalin.golf.bean.BallsMatchList;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as the list's click and long-click listener and passes itself to the adapter as
 * its ListItemClick callback for row buttons.
 */
public class BallsMatchsEditFragment  extends BaseTabFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ListItemClick{
	private ListView listView;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.activity_balls_match, container, false);
		// getParams must run first because fullViews and the team request both dereference balls,
		// and initViews must run before fullViews, which uses the found views.
		getParams();
		initViews(layout);
		fullViews();
		// The reply (code 1122) fills teams, which getUnUsedTeams needs before the add button can
		// offer any team.
		NetRequestTools.queryBallsTeamList(getActivity(), this, Long.parseLong(balls.getId()));
		return layout;
	}
	
	private GolfBalls balls;
	
	private List<BallsTeam> teams;
	
	private void getParams(){
		// Every later step dereferences balls, so the host intent must carry a "balls" extra.
		balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
	}
	
	private void initViews(View layout){
		listView = layout.findViewById(R.id.mlistview);
		mTvadd = layout.findViewById(R.id.mTvadd);
		emptyarea = layout.findViewById(R.id.emptyarea);
	}
	
	private BallsMatchAdapter adapter;
	private List<BallsMatch> list;
	private Button mTvadd;
	private View emptyarea;
	private void fullViews(){
		// The field outlives the view, so a list kept from an earlier onCreateView is reused
		// rather than replaced.
		if(list == null){
			list = new ArrayList<BallsMatch>();
		}
		// The outing's initiator gets adapter mode 1 and every other user gets mode 2, decided by
		// comparing the logged-in user name with balls.getInitiator().
		if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator())){
			adapter = new BallsMatchAdapter(getActivity(), this, list, 1);
		}else{
			adapter = new BallsMatchAdapter(getActivity(), this, list, 2);
		}
		
		listView.setAdapter(adapter);
		// Clicks on the add button reach onClick(View) below.
		mTvadd.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The matches are fetched only while there are none locally; with matches already loaded
		// the list is shown as it stands.
		if(list == null || list.size() == 0){
			NetRequestTools.getMatchPlayInfo(getActivity(), this, Long.parseLong(balls.getId()));
		}else{
			mTvadd.setVisibility(View.GONE);
			emptyarea.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		
	}
 
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.mTvadd:		
			Intent addintent = new Intent(getActivity(), AddBallsMatchActivity.class);
			addintent.putExtra("ballsId", Long.parseLong(balls.getId()));
			addintent.putExtra("startTime", balls.getStartTime());
			addintent.putExtra("groupNo", getActivity().getIntent().getStringExtra("groupNo"));
			// Only teams not yet used in any match are offered for the new match.
			addintent.putExtra("teams",getUnUsedTeams());
			startActivity(addintent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void commonConectResult(String result, int code) {
		// The progress dialog is closed for every reply, whatever its code.
		ProgressManager.closeProgress();
		// An empty result is treated as a failed request: a toast is shown and no state changes.
		if(result.equals("")){
			ToastManager.showToastInLongBottom(getActivity(), "请求失败,请检查网络连接");
		}else{	
			switch (code) {
			case 1133:
				// The parsed list replaces the field and may be null, which the else branch below
				// handles like an empty list.
				list = JSONObject.parseObject(result, BallsMatchList.class).getInfo();
				Intent intent = new Intent(BallsMatchsGroupFragment.INTENT_ACTION_MATCHPLAY_GROUP);
				if(list != null){
					adapter.setList(list);
					if(list.size()>0){
						mTvadd.setVisibility(View.GONE);
						emptyarea.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						intent.putExtra("type", 1);
						intent.putExtra("match", list.get(0));
						getActivity().sendBroadcast(intent);
					}else{
						// The add button is shown only to the initiator.
						if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator())){
							mTvadd.setVisibility(View.VISIBLE);
						}
						emptyarea.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						intent.putExtra("type", 0);
						getActivity().sendBroadcast(intent);
					}
				}else{
					if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator())){
						mTvadd.setVisibility(View.VISIBLE);
					}
					emptyarea.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					intent.putExtra("type", 0);
					getActivity().sendBroadcast(intent);
				}
				
				break;
			case 1122:
				teams = JSONObject.parseObject(result, BallsTeamList.class).getInfo();
				break;
			case 1123:
				// A reply whose "code" field is "100" triggers a fresh fetch of the matches.
				if("100".equals(JSONObject.parseObject(result).getString("code"))){
					NetRequestTools.getMatchPlayInfo(getActivity(), this, Long.parseLong(balls.getId()));
				}
				break;
			case 1139:
				JSONObject js = JSONObject.parseObject(result);
				if("100".equals(js.getString("code"))){
					// pos was stored by the long-click, so this removes the row the user
					// confirmed, provided the list has not changed since.
					list.remove(pos);
					adapter.setList(list);
					if(list.size()>0){
						mTvadd.setVisibility(View.GONE);
						emptyarea.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						Intent delintent = new Intent(BallsMatchsGroupFragment.INTENT_ACTION_MATCHPLAY_GROUP);
						delintent.putExtra("type", 1);
						delintent.putExtra("match", list.get(0));
						getActivity().sendBroadcast(delintent);
					}else{
						mTvadd.setVisibility(View.VISIBLE);
						emptyarea.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						Intent delintent = new Intent(BallsMatchsGroupFragment.INTENT_ACTION_MATCHPLAY_GROUP);
						delintent.putExtra("type", 0);
						getActivity().sendBroadcast(delintent);
					}
				}
				break;
				case 1147:
					JSONObject info = JSONObject.parseObject(result);
					if("100".equals(info.getString("code"))){
						ToastManager.showToastInShortBottom(getActivity(), "自动分组完成");
						Intent intentAutoGroup = new Intent(getActivity(), BallsMatchsMatchGroupEditActivity.class);
						intentAutoGroup.putExtra("groupNo", getActivity().getIntent().getStringExtra("groupNo"));
						// The match at the long-clicked position pos is passed on, and
						// showAddGroup is false.
						intentAutoGroup.putExtra("match", list.get(pos));
						intentAutoGroup.putExtra("showAddGroup", false);
						startActivity(intentAutoGroup);
					}else if("102".equals(info.getString("code"))){
						ToastManager.showToastInShortBottom(getActivity(), "对抗双方人员配对不相等，不支持自动分组");
					}else if("806".equals(info.getString("code"))){
						ToastManager.showToastInShortBottom(getActivity(), "已经有分组，不能在进行自动分组");
					}else if ("808".equals(info.getString("code"))) {
						ToastManager.showToastInShortBottom(getActivity(), "当前比赛没有配置配对，无法自动分组");
					}
					break;
			default:
				break;
			}
			
		}
	}
	
	/**
	 * Copies teams, then removes every team whose id is -1 or appears as side A or B of any loaded
	 * match; teams itself is untouched. Example: team ids 5, 6, 7, -1 with one match (5, 6) gives
	 * [7]. Returns an empty list while teams is null or empty.
	 */
	public ArrayList<BallsTeam> getUnUsedTeams(){
		ArrayList<BallsTeam> lt = new ArrayList<BallsTeam>();
		if(teams != null && teams.size() != 0){
			lt.addAll(teams);
			Iterator<BallsTeam> it1 = lt.iterator();
			while(it1.hasNext()){
				BallsTeam qx = it1.next();
				// continue skips the match check, so the iterator's remove is called once per
				// element.
				if(qx.getId() == -1){
					it1.remove();
					continue;
				}
				if(list != null && list.size() > 0){
					for(BallsMatch match : list){
						if(qx.getId() == match.getTeamIdA() || qx.getId() == match.getTeamIdB()){
							it1.remove();
							// break stops the scan after the first hit, so the same element is
							// never removed twice.
							break;
						}
					}					
				}
			}
			
		}
		return lt;
	}
	
	/**
	 * Like getUnUsedTeams(), but the two teams of the given match stay available. Example: teams
	 * 5, 6, 7, 8, matches (5, 6) and (7, 8), match (7, 8) gives [7, 8].
	 */
	public ArrayList<BallsTeam> getUnUsedTeams(BallsMatch match){
		ArrayList<BallsTeam> lt = new ArrayList<BallsTeam>();
		if(teams != null && teams.size() != 0){
			lt.addAll(teams);
			Iterator<BallsTeam> it1 = lt.iterator();
			while(it1.hasNext()){
				BallsTeam qx = it1.next();
				if(qx.getId() == -1){
					it1.remove();
				}
				// teams of the given match are kept
				if(qx.getId() != match.getTeamIdA() && qx.getId() != match.getTeamIdB()){
					if(list != null && list.size() > 0){
						for(BallsMatch match1 : list){
							if(qx.getId() == match1.getTeamIdA() || qx.getId() == match1.getTeamIdB()){
								it1.remove();
							}
						}					
					}
					
				}
				
			}
			
		}
		return lt;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	/**
	 * Shared between the long-click, its dialog callback and the replies for codes 1139 and 1147.
	 */
	private int pos;
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is saved because the dialog button and the server reply both run after this
		// method returns.
		pos = position;
		new AlertDialog.Builder(getActivity())
		.setTitle("删除比赛")
		.setMessage("比赛删除后，后续比赛相关的配对，分组，球局都将会被删除，确认是否删除比赛？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ProgressManager.showProgress(getActivity(), "");
				// Only a request is sent here; the local list changes only when the reply reports
				// success.
				NetRequestTools.delMatchPlayInfo(getActivity(), BallsMatchsEditFragment.this, list.get(pos).getId());
			}
		})
		.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).setCancelable(false).show();
		// Returning true consumes the long press, so onItemClick is not also fired.
		return true;
	}

	@Override
	public void onClick(View v, View view, int position, int btnId) {
		switch (btnId){
			case R.id.mTvedit1:
				list.get(position).getFightType();
				break;
			case R.id.mTvedit2:
				list.get(position).getFightType();
				break;
		}
	}

}
