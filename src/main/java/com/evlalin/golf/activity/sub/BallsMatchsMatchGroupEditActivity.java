/*
 * Lets the user build and edit the playing groups of a team match. It loads both teams' sub-team
 * lists, the players who are in no sub-team and the match's existing groups, then opens
 * SelectUnBallsPlayGroupActivity to fill a new or unfinished group. Every server reply arrives in
 * commonConectResult and is dispatched by its tag; the two team-group loads and the two no-group
 * player loads are chained, so team B is requested only after team A's reply. When both sides
 * still have free sub-teams the picker gets whole sub-teams for a fight; otherwise it gets single
 * players built by the getUnSetGroup helpers. The group list is reloaded on every resume, and
 * flags set in onActivityResult decide whether that reload opens the next group by itself.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.adapter.MatchPlayGroupAdapter;
import com.evlalin.golf.bean.BallsMatch;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.bean.GroupFight;
import com.evlalin.golf.bean.MatchPlayGroup;
import com.evlalin.golf.bean.MatchPlayGroupFight;
import com.evlalin.golf.bean.MatchPlayGroupList;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.bean.TeamGroupList;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 添加分组
 */
public class BallsMatchsMatchGroupEditActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ListView listView;
	private MatchPlayGroupAdapter adapter;
	private LinearLayout addGroup;
	/**
	 * Request code for the sub-team fight picker; only a result with this code can set showNofight
	 * from the returned data.
	 */
	private static int REQUEST_GROUP_EDIT_ISFIGHT = 2;
	/**
	 * Request code for the single-player picker; any result with this code clears showNofight.
	 */
	private static int REQUEST_GROUP_EDIT_NOFIGHT = 1;

	/**
	 * Read from the launching intent. While true, the team B sub-team reply and each group-list
	 * reply start the add or edit flow by themselves; onActivityResult clears it, so it acts only
	 * until the picker first returns.
	 */
	private boolean showAddGroup;
	// 请求遍历自己支队的分组
	private int currentTeam;

	/**
	 * Progress of the no-group player loads: 0 means the next tag 1136 reply is team A, 1 means
	 * team B, and 2 means both lists are cached so clicks build the picker input without new
	 * requests.
	 */
	private int currentTeam2;

	/**
	 * Set only from the fight picker's result; when true, the next group-list reply continues by
	 * opening a new group or the unfinished last one.
	 */
	private boolean showNofight;

	/**
	 * Row chosen by the last long press; the tag 1142 handler removes this index from list.
	 */
	private int pos;

	/**
	 * Read from the "match" extra before any view is built; its fight type, team ids and ids drive
	 * every layout choice and request, so it must be present.
	 */
	private BallsMatch ballsMatch;

	private TextView mTvfightTeamA;

	private TextView mTvfightTeamB;

	/**
	 * Full sub-team list of team A from a tag 1135 reply; null until that reply arrives, and the
	 * click handlers return early while it is null.
	 */
	private List<TeamGroup> teamGroupsA;

	/**
	 * Full sub-team list of team B from the second tag 1135 reply; null until then, which also
	 * blocks the click handlers.
	 */
	private List<TeamGroup> teamGroupsB;

	/**
	 * Team A players who belong to no sub-team, from the first tag 1136 reply; getUnSetGroup2
	 * offers them as single players.
	 */
	private List<GolfPlayerBean> playersA;

	/**
	 * Team B players who belong to no sub-team, from the second tag 1136 reply.
	 */
	private List<GolfPlayerBean> playersB;

	private Button mBtnsave;

	private Button rightBtn;

	/**
	 * Players from the tag 1125 reply; getUnSetGroup3 offers those not yet placed in any group.
	 */
	private List<GolfPlayerBean> unTeamPlayers;

	/**
	 * Groups of this match from the latest tag 1141 reply; null until then, which blocks the
	 * add-group click.
	 */
	private List<MatchPlayGroup> list;

	/**
	 * Label inside the add-group row showing the number of the next group, which is the group
	 * count plus one.
	 */
	private TextView groupIndex;

	// Position of the tapped group waiting for the tag 1136 load; -1 when a new group is added.
	private int pendingGroupPos = -1;

	/**
	 * getIntentParams must run first because initViews and fullViews read ballsMatch, and
	 * fullViews needs the addGroup container found in initViews. The sub-team load starts with
	 * team A; its reply chains the team B load.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_balls_match_group_edit);

		getIntentParams();
		initViews();
		fullViews();

		NetRequestTools.getTeamGroupList(BallsMatchsMatchGroupEditActivity.this, this, ballsMatch.getTeamIdA(),
				getIntent().getStringExtra("groupNo"));

		NetRequestTools.queryBallsTeamPlayerList(BallsMatchsMatchGroupEditActivity.this, this,
				ballsMatch.getBallsId(), -1L);
	}

	/**
	 * Runs on every resume, including after the picker returns, so groups saved there show up.
	 * onActivityResult runs before this, so the flags the reply reads are already updated.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		NetRequestTools.queryBallsMatchPlayGroupListContext(BallsMatchsMatchGroupEditActivity.this, this,
				ballsMatch.getBallsId(), ballsMatch.getId());
	}

	private void getIntentParams() {
		ballsMatch = (BallsMatch) getIntent().getSerializableExtra("match");
		// Defaults to false, so without the extra nothing opens automatically.
		showAddGroup = getIntent().getBooleanExtra("showAddGroup", false);
	}


	/**
	 * The adapter starts empty and gets its rows from the tag 1141 reply; the save button stays
	 * hidden until a loaded group has status 0.
	 */
	private void initViews() {
		initTitle(getResources().getString(R.string.balls_team_matchgroup));
		listView = (ListView) findViewById(R.id.mlistview);
		adapter = new MatchPlayGroupAdapter(BallsMatchsMatchGroupEditActivity.this, new ArrayList<MatchPlayGroup>(),
				ballsMatch.getFightType());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(BallsMatchsMatchGroupEditActivity.this);
		listView.setOnItemLongClickListener(BallsMatchsMatchGroupEditActivity.this);

		// Called again after each setList below, since the row count changes.
		BaseListAdapter.setListViewHeightBasedOnChildren(listView);

		addGroup = (LinearLayout) findViewById(R.id.addGroup);
		addGroup.setOnClickListener(this);
		mTvfightTeamA = (TextView) findViewById(R.id.mTvfightTeamA);
		mTvfightTeamB = (TextView) findViewById(R.id.mTvfightTeamB);

		mBtnsave = (Button) findViewById(R.id.mBtnsave);
		mBtnsave.setVisibility(View.GONE);
		mBtnsave.setOnClickListener(this);

		rightBtn = (Button) findViewById(R.id.title_right_btn);

		// The title button clears all groups, but only after a confirmation dialog.
		rightBtn.setText("清空分组");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
	}

	/**
	 * Fight type 0 uses the one-to-one row layout and any other value the two-to-two layout. Both
	 * put four avatars marked with setGroup(4) and the next-group label into the addGroup
	 * container, so a tap anywhere on that row reaches onClick.
	 */
	private void fullViews() {

		if (ballsMatch.getFightType() == 0) {// 单挑
			View view = LayoutInflater.from(this).inflate(R.layout.view_one_to_one, null);
			AvatarView iVimg1 = (AvatarView) view.findViewById(R.id.logo1);
			AvatarView iVimg2 = (AvatarView) view.findViewById(R.id.logo2);
			AvatarView iVimg3 = (AvatarView) view.findViewById(R.id.logo3);
			AvatarView iVimg4 = (AvatarView) view.findViewById(R.id.logo4);
			iVimg1.setGroup(4);
			iVimg2.setGroup(4);
			iVimg3.setGroup(4);
			iVimg4.setGroup(4);
			groupIndex = (TextView) view.findViewById(R.id.groupIndex);
			addGroup.addView(view);
		} else {// 双挑

			View view = LayoutInflater.from(this).inflate(R.layout.view_two_to_two, null);
			AvatarView iVimg1 = (AvatarView) view.findViewById(R.id.logo1);
			AvatarView iVimg2 = (AvatarView) view.findViewById(R.id.logo2);
			AvatarView iVimg3 = (AvatarView) view.findViewById(R.id.logo3);
			AvatarView iVimg4 = (AvatarView) view.findViewById(R.id.logo4);
			iVimg1.setGroup(4);
			iVimg2.setGroup(4);
			iVimg3.setGroup(4);
			iVimg4.setGroup(4);
			groupIndex = (TextView) view.findViewById(R.id.groupIndex);
			addGroup.addView(view);
		}

		mTvfightTeamA.setText(ballsMatch.getTeamNameA());
		mTvfightTeamB.setText(ballsMatch.getTeamNameB());

	}

	/**
	 * Clears showAddGroup so the launch-time auto-open stops here. showNofight becomes true only
	 * when the fight picker returned RESULT_OK with that extra set; every other result turns it
	 * off. The group-list reload in onResume then reads it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		showAddGroup = false;
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_GROUP_EDIT_ISFIGHT) {// 对挑
				showNofight = data.getBooleanExtra("showNofight", false);
			} else {
				showNofight = false;
			}
		} else {
			showNofight = false;
		}
	}

	/**
	 * Single callback for every request. An empty reply is treated as a network failure and
	 * nothing is dispatched; otherwise the tag picks the handler.
	 */
	@Override
	public void commonConectResult(String result, int requestTag) {
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		} else {
			switch (requestTag) {
			case 1125:
				// Keeps the player list for getUnSetGroup3.
				GolfPlayerList apls = JSONObject.parseObject(result, GolfPlayerList.class);
				unTeamPlayers = apls.getInfo();
				break;
			case 1148:
				// On code "100" every group is dropped locally and the label shows group 1 (size 0
				// plus 1). The save-button loop finds no group, so the button stays hidden.
				if ("100".equals(JSONObject.parseObject(result).getString("code"))) {
					list.clear();
					adapter.setList(list);
					BaseListAdapter.setListViewHeightBasedOnChildren(listView);
					// 界面变成第几组
					if (null != groupIndex)
						groupIndex.setText(
								getResources().getString(R.string.balls_match_groupstr, (list.size() + 1)));
					mBtnsave.setVisibility(View.GONE);
					for (MatchPlayGroup matchPlayGroup : list) {
						if (matchPlayGroup.getStatus() == 0) {
							mBtnsave.setVisibility(View.VISIBLE);
						}
					}
				}

				break;
			case 1135:
				TeamGroupList ptgl = JSONObject.parseObject(result, TeamGroupList.class);
				// currentTeam tells which team this reply belongs to. 0 stores team A and requests
				// team B; any other value stores team B and resets to 0, so a later load starts
				// with A again.
				if (currentTeam == 0) {
					teamGroupsA = ptgl.getInfo();
					// 继续获取支队b
					currentTeam = 1;
					NetRequestTools.getTeamGroupList(BallsMatchsMatchGroupEditActivity.this, this,
							ballsMatch.getTeamIdB(), getIntent().getStringExtra("groupNo"));
				} else {
					teamGroupsB = ptgl.getInfo();
					currentTeam = 0;
					// Only now are both sub-team lists present, which onClick needs before it does
					// anything.
					if (showAddGroup) {
						onClick(addGroup);
					}
				}
				break;

			case 1141:
				MatchPlayGroupList mpgl = JSONObject.parseObject(result, MatchPlayGroupList.class);
				list = mpgl.getGroups();
				adapter.setList(list);
				BaseListAdapter.setListViewHeightBasedOnChildren(listView);
				// 界面变成第几组
				if (null != groupIndex)
					groupIndex.setText(getResources().getString(R.string.balls_match_groupstr, (list.size() + 1)));
				mBtnsave.setVisibility(View.GONE);
				// The save button shows when at least one group has status 0; with no such group,
				// or an empty list, it stays hidden.
				for (MatchPlayGroup matchPlayGroup : list) {
					if (matchPlayGroup.getStatus() == 0) {
						mBtnsave.setVisibility(View.VISIBLE);
					}
				}
				// The last group's player count decides the next step: its direct players plus
				// both sides of every fight. Example: 2 direct players and one fight with 1 player
				// per side gives 4, so the group is full and a new one is started; a count of 3
				// reopens the last group. An empty list starts a new group.
				if (showNofight) {
					// 获取到分组列表 最后一组的人数
					if (list.size() > 0) {
						int count = list.get(list.size() - 1).getPlayers().size();
						for (MatchPlayGroupFight mpgf : list.get(list.size() - 1).getFight()) {
							count += mpgf.getFight1().getPlayers().size();
							count += mpgf.getFight2().getPlayers().size();
						}
						// onItemClick reads neither parent nor view, so passing null and the list
						// itself works; it acts only for fight type 0.
						if (count >= 4) {
							onClick(addGroup);
						} else {
							// 触发最后一个分组点击
							// Trigger the last group click
							onItemClick(null, listView, list.size() - 1, 0);
						}
					} else {
						onClick(addGroup);
					}
				}

				// Same full-group check for the launch-time flag. The flag stays set until
				// onActivityResult clears it, so every reload before then repeats this step.
				if (showAddGroup) {
					// 获取到分组列表 最后一组的人数
					// Get the number of people in the last group of group listings
					if (list.size() > 0) {
						int count = list.get(list.size() - 1).getPlayers().size();
						for (MatchPlayGroupFight mpgf : list.get(list.size() - 1).getFight()) {
							count += mpgf.getFight1().getPlayers().size();
							count += mpgf.getFight2().getPlayers().size();
						}
						if (count >= 4) {
							onClick(addGroup);
						} else {
							// 触发最后一个分组点击
							// Trigger the last group click
							onItemClick(null, listView, list.size() - 1, 0);
						}
					} else {
						onClick(addGroup);
					}
				}
				break;
			case 1142:
				if ("100".equals(JSONObject.parseObject(result).getString("code"))) {
					// pos is the row picked by the long press that sent the delete; the label and
					// save button are then recomputed from the shorter list.
					list.remove(pos);
					adapter.setList(list);
					BaseListAdapter.setListViewHeightBasedOnChildren(listView);
					// 界面变成第几组
					groupIndex.setText(getResources().getString(R.string.balls_match_groupstr, (list.size() + 1)));
					mBtnsave.setVisibility(View.GONE);
					for (MatchPlayGroup matchPlayGroup : list) {
						if (matchPlayGroup.getStatus() == 0) {
							mBtnsave.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
				case 1136:
					GolfPlayerList golfPlayerList = JSONObject.parseObject(result, GolfPlayerList.class);
					// While currentTeam2 is 0 this reply holds team A's no-group players and
					// chains the team B request. Otherwise it holds team B, currentTeam2 becomes
					// 2, and later clicks reuse both cached lists.
					if (currentTeam2 == 0) {
						playersA = golfPlayerList.getInfo();
						// 继续获取支队b
						currentTeam2 = 1;
						NetRequestTools.getNoGroupInTeam(BallsMatchsMatchGroupEditActivity.this, this, getIntent().getStringExtra("groupNo"),
								ballsMatch.getTeamIdB());
					} else{
						currentTeam2 = 2;
						playersB = golfPlayerList.getInfo();
						// Candidates for the single-player picker: team A players, team B players
						// and players outside any sub-team, each minus those already seated
						// directly in a group.
						List<TeamGroup> teamGroupsA1 = getUnSetGroup2(0);
						List<TeamGroup> teamGroupsB1 = getUnSetGroup2(1);
						List<TeamGroup> teamGroupsC = getUnSetGroup3();


						if (teamGroupsA1.size() ==  0 && teamGroupsB1.size() == 0 && teamGroupsC.size() == 0) {
							ToastManager.showToastInShortBottom(this, "没有可以分组的球员");
							return;
						}

						Intent intent = new Intent(BallsMatchsMatchGroupEditActivity.this,
								SelectUnBallsPlayGroupActivity.class);
						intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
						intent.putExtra("ballsMatch", ballsMatch);
						intent.putExtra("teamGroupsA", (Serializable) teamGroupsA1);
						intent.putExtra("teamGroupsB", (Serializable) teamGroupsB1);
						intent.putExtra("teamGroupsC", (Serializable) teamGroupsC);
						intent.putExtra("isFight", false);
						// Set by the click that started this load: a row index sends that group to
						// be edited, while -1 starts an empty new group.
						if (pendingGroupPos >= 0) {
							intent.putExtra("group", list.get(pendingGroupPos));// 已分组的球员 需要显示出来
						}
						// One of the two puts below replaces this value, since putExtra with the
						// same key overwrites. The next number is the last group's groupIndex plus
						// 1, e.g. 3 when the last group is numbered 2, and 1 for an empty list.
						intent.putExtra("index", list.size() + 1);// 暂时
						if (list.size() > 0) {
							intent.putExtra("index", (list.get(list.size() - 1).getGroupIndex() + 1));
						} else {
							intent.putExtra("index", 1);
						}
						startActivityForResult(intent, REQUEST_GROUP_EDIT_NOFIGHT);

					}
					break;
			case 1144:
				// On code "100" the group list is fetched again so the screen shows the new state.
				if ("100".equals(JSONObject.parseObject(result).getString("code"))) {
					NetRequestTools.queryBallsMatchPlayGroupListContext(BallsMatchsMatchGroupEditActivity.this, this,
							ballsMatch.getBallsId(), ballsMatch.getId());
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mBtnsave: // 全部发布
				// Sends every loaded group to be confirmed.
				NetRequestTools.confirmGroup(this, this, list, ballsMatch.getId(), ballsMatch.getBallsId());
				break;
			case R.id.title_right_btn: // 清空分组
				new AlertDialog.Builder(this).setTitle("确定清空所有分组吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								NetRequestTools.clearAllGroup(BallsMatchsMatchGroupEditActivity.this,
										BallsMatchsMatchGroupEditActivity.this, ballsMatch.getId(),
										ballsMatch.getBallsId());
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).setCancelable(false).show();
				break;
			case R.id.addGroup:
				// 成队时候组装支队列表，成员列表
				if (teamGroupsA == null || teamGroupsB == null) {
					return;
				}
				if (list == null) {
					return;
				}
				// 选择支队为空的就不能跳转过去了
				List<TeamGroup> teamGroupsA = getUnSetGroup(0);
				List<TeamGroup> teamGroupsB = getUnSetGroup(1);

				if (teamGroupsB.size() == 0 || teamGroupsA.size() == 0) {
					// With no-group players cached the picker opens at once; otherwise the tag
					// 1136 chain loads them and its handler opens the picker.
					if(currentTeam2 == 2){

					List<TeamGroup> teamGroupsA1 = getUnSetGroup2(0);
					List<TeamGroup> teamGroupsB1 = getUnSetGroup2(1);
					List<TeamGroup> teamGroupsC = getUnSetGroup3();

					if (teamGroupsA1.size() == 0 && teamGroupsB1.size() == 0 && teamGroupsC.size() == 0) {
						ToastManager.showToastInShortBottom(this, "没有可以分组的球员");
						return;
					}

					Intent intent = new Intent(BallsMatchsMatchGroupEditActivity.this,
							SelectUnBallsPlayGroupActivity.class);
					intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
					intent.putExtra("ballsMatch", ballsMatch);
					intent.putExtra("teamGroupsA", (Serializable) teamGroupsA1);
					intent.putExtra("teamGroupsB", (Serializable) teamGroupsB1);
					intent.putExtra("teamGroupsB", (Serializable) teamGroupsB1);
					intent.putExtra("teamGroupsC", (Serializable) teamGroupsC);
					intent.putExtra("isFight", false);
					if (list.size() > 0) {
						intent.putExtra("index", (list.get(list.size() - 1).getGroupIndex() + 1));
					} else {
						intent.putExtra("index", 1);
					}
					startActivityForResult(intent, REQUEST_GROUP_EDIT_NOFIGHT);
				}else{
					// -1 tells the tag 1136 handler to open an empty new group.
					pendingGroupPos = -1;
					NetRequestTools.getNoGroupInTeam(BallsMatchsMatchGroupEditActivity.this, this, getIntent().getStringExtra("groupNo"),
							ballsMatch.getTeamIdA());
				}
		}else {
				Intent intent = new Intent(BallsMatchsMatchGroupEditActivity.this,
						SelectUnBallsPlayGroupActivity.class);
				intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
				intent.putExtra("ballsMatch", ballsMatch);
				intent.putExtra("teamGroupsA", (Serializable) teamGroupsA);
				intent.putExtra("teamGroupsB", (Serializable) teamGroupsB);
				intent.putExtra("isFight", true);
				if (list.size() > 0) {
					intent.putExtra("index", (list.get(list.size() - 1).getGroupIndex() + 1));
				} else {
					intent.putExtra("index", 1);
				}
				startActivityForResult(intent, REQUEST_GROUP_EDIT_ISFIGHT);
			}
			break;
		}
	}

	/**
	 * Copies teamGroupsA for num 0, or teamGroupsB for any other value. It drops each sub-team
	 * whose id is the team-group id on side 1 (for A) or side 2 (for B) of a fight in any group.
	 * Example: A holds g1, g2, g3 and one fight uses g2 on side 1, giving g1 and g3. The lists it
	 * reads are not changed.
	 */
	public ArrayList<TeamGroup> getUnSetGroup(int num) {
		ArrayList<TeamGroup> temp = new ArrayList<>();
		if (num == 0) {
			temp.addAll(teamGroupsA);
			for (Iterator<TeamGroup> iterator = temp.iterator(); iterator.hasNext();) {
				TeamGroup teamGroup = iterator.next();
				for (Iterator<MatchPlayGroup> iterator1 = list.iterator(); iterator1.hasNext();) {
					MatchPlayGroup matchPlayGroup = iterator1.next();
					for (MatchPlayGroupFight fight : matchPlayGroup.getFight()) {
						GroupFight fight1 = fight.getFight1();
						if (teamGroup.getId() == fight1.getTeamGroupId()) {
							// A sub-team matched by more than one fight is removed once. A second
							// iterator.remove would throw IllegalStateException, which this catch
							// swallows.
							try {
								iterator.remove();
							} catch (Exception e) {
							}

						}
					}
				}
			}
		} else {
			temp.addAll(teamGroupsB);
			for (Iterator<TeamGroup> iterator = temp.iterator(); iterator.hasNext();) {
				TeamGroup teamGroup = iterator.next();
				for (Iterator<MatchPlayGroup> iterator1 = list.iterator(); iterator1.hasNext();) {
					MatchPlayGroup matchPlayGroup = iterator1.next();
					for (MatchPlayGroupFight fight : matchPlayGroup.getFight()) {
						GroupFight fight1 = fight.getFight2();
						if (teamGroup.getId() == fight1.getTeamGroupId()) {
							try {
								iterator.remove();
							} catch (Exception e) {
							}

						}
					}
				}
			}
		}
		return temp;
	}

	/**
	 * Takes the players from the tag 1125 reply, drops anyone whose user name equals a direct
	 * player of any group, and wraps each remaining player in a TeamGroup of its own, the form the
	 * picker takes. Players inside fights are not compared. unTeamPlayers and list must be loaded.
	 */
	public ArrayList<TeamGroup> getUnSetGroup3( ) {
		ArrayList<TeamGroup> temp = new ArrayList<>();

		List<GolfPlayerBean> temp2 = new ArrayList<>();

			temp2.addAll(unTeamPlayers);

			for (Iterator<GolfPlayerBean> iterator = temp2.iterator(); iterator.hasNext();) {
				GolfPlayerBean teamGroup = iterator.next();
				for (Iterator<MatchPlayGroup> iterator1 = list.iterator(); iterator1.hasNext();) {
					MatchPlayGroup matchPlayGroup = iterator1.next();
					List<GolfPlayerBean> golfPlayerBeanList=  matchPlayGroup.getPlayers();
					for(GolfPlayerBean golfPlayerBean : golfPlayerBeanList){
						if(golfPlayerBean.getUserName().equals(teamGroup.getUserName())) {
							// Same guard as in getUnSetGroup: a player matched more than once is
							// removed only once.
							try {
								iterator.remove();
							} catch (Exception e) {
							}
						}
					}

				}
			}
			for(GolfPlayerBean golfPlayerBean: temp2){
				TeamGroup teamGroup = new TeamGroup();
				teamGroup.getPlayers().add(golfPlayerBean);
				temp.add(teamGroup);
			}


		return temp;
	}

	/**
	 * For num 0 it gathers the players of team A's unused sub-teams plus playersA; for any other
	 * value it does the same with team B and playersB. It removes players whose user name matches
	 * a direct player of any group and returns each of the rest as a one-player TeamGroup.
	 * Example: an unused sub-team with p1 and p2, playersA holding p3, and p2 already grouped
	 * gives {p1}, {p3}. It is only called once currentTeam2 is 2.
	 */
	public ArrayList<TeamGroup> getUnSetGroup2(int num) {
		ArrayList<TeamGroup> temp = new ArrayList<>();
		if (num == 0) {

			List<GolfPlayerBean> temp2 = new ArrayList<>();

			for(TeamGroup t : getUnSetGroup(0)){
				temp2.addAll(t.getPlayers());
			}

			temp2.addAll(playersA);


			for (Iterator<GolfPlayerBean> iterator = temp2.iterator(); iterator.hasNext();) {
				GolfPlayerBean teamGroup = iterator.next();
				for (Iterator<MatchPlayGroup> iterator1 = list.iterator(); iterator1.hasNext();) {
					MatchPlayGroup matchPlayGroup = iterator1.next();
					List<GolfPlayerBean> golfPlayerBeanList=  matchPlayGroup.getPlayers();
					for(GolfPlayerBean golfPlayerBean : golfPlayerBeanList){
						if(golfPlayerBean.getUserName().equals(teamGroup.getUserName())) {
							try {
								iterator.remove();
							} catch (Exception e) {
							}
						}
					}

				}
			}
			for(GolfPlayerBean golfPlayerBean: temp2){
				TeamGroup teamGroup = new TeamGroup();
				teamGroup.getPlayers().add(golfPlayerBean);
				temp.add(teamGroup);
			}

		} else {
			List<GolfPlayerBean> temp2 = new ArrayList<>();

			for(TeamGroup t : getUnSetGroup(1)){
				temp2.addAll(t.getPlayers());
			}

			temp2.addAll(playersB);


			for (Iterator<GolfPlayerBean> iterator = temp2.iterator(); iterator.hasNext();) {
				GolfPlayerBean teamGroup = iterator.next();
				for (Iterator<MatchPlayGroup> iterator1 = list.iterator(); iterator1.hasNext();) {
					MatchPlayGroup matchPlayGroup = iterator1.next();
					List<GolfPlayerBean> golfPlayerBeanList=  matchPlayGroup.getPlayers();
					for(GolfPlayerBean golfPlayerBean : golfPlayerBeanList){
						if(golfPlayerBean.getUserName().equals(teamGroup.getUserName())) {
							try {
								iterator.remove();
							} catch (Exception e) {
							}
						}
					}

				}
			}
			for(GolfPlayerBean golfPlayerBean: temp2){
				TeamGroup teamGroup = new TeamGroup();
				teamGroup.getPlayers().add(golfPlayerBean);
				temp.add(teamGroup);
			}
		}
		return temp;
	}

	/**
	 * Saves the row in pos for the delete reply, which removes that index from list. Returning
	 * true consumes the long press, so the item click does not also fire.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		pos = position;
		new AlertDialog.Builder(this).setTitle("删除分组").setMessage("确认是否删除分组？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ProgressManager.showProgress(BallsMatchsMatchGroupEditActivity.this, "");
						NetRequestTools.delBallsMatchPlayGroup(BallsMatchsMatchGroupEditActivity.this,
								BallsMatchsMatchGroupEditActivity.this, list.get(pos).getGroupId());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setCancelable(false).show();
		return true;
	}

	/**
	 * Acts only for fight type 0; other types ignore taps. A group whose direct players plus both
	 * fight sides reach 4 is full and cannot be opened, e.g. two fights of 1 against 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (ballsMatch.getFightType() == 0) {
			int count = list.get(position).getPlayers().size();
			for (MatchPlayGroupFight mpgf : list.get(position).getFight()) {
				count += mpgf.getFight1().getPlayers().size();
				count += mpgf.getFight2().getPlayers().size();
			}
			if (count >= 4) {
				return;
			}

			// Sub-team lists must be loaded first.
			if (teamGroupsA == null || teamGroupsB == null) {
				return;
			}
			MatchPlayGroup group = list.get(position);
			// A group made of single players with no fight reopens in the single-player picker,
			// showing its current players.
			if (group.getFight().size() == 0 && group.getPlayers().size() > 0) {

				if(currentTeam2 == 2){

					List<TeamGroup> teamGroupsA1 = getUnSetGroup2(0);
					List<TeamGroup> teamGroupsB1 = getUnSetGroup2(1);
					List<TeamGroup> teamGroupsC = getUnSetGroup3();

					if (teamGroupsA1.size() == 0 && teamGroupsB1.size() == 0 && teamGroupsC.size() == 0) {
						ToastManager.showToastInShortBottom(this, "没有可以分组的球员");
						return;
					}
					// 分组中增加已分组人员

					Intent intent = new Intent(BallsMatchsMatchGroupEditActivity.this,
							SelectUnBallsPlayGroupActivity.class);
					intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
					intent.putExtra("ballsMatch", ballsMatch);
					intent.putExtra("teamGroupsA", (Serializable) teamGroupsA1);
					intent.putExtra("teamGroupsB", (Serializable) teamGroupsB1);
					intent.putExtra("teamGroupsC", (Serializable) teamGroupsC);
					intent.putExtra("isFight", false);
					intent.putExtra("group", list.get(position));// 已分组的球员 需要显示出来
					if (list.size() > 0) {
						intent.putExtra("index", (list.get(list.size() - 1).getGroupIndex() + 1));
					} else {
						intent.putExtra("index", 1);
					}
					startActivityForResult(intent, REQUEST_GROUP_EDIT_NOFIGHT);
				}else{
					// Remembers the row so the tag 1136 handler can pass this group to the picker
					// once both player lists arrive.
					pendingGroupPos = position;
					NetRequestTools.getNoGroupInTeam(BallsMatchsMatchGroupEditActivity.this, this, getIntent().getStringExtra("groupNo"),
							ballsMatch.getTeamIdA());
				}

				return;
			}
			// 选择支队为空的就不能跳转过去了
			List<TeamGroup> teamGroupsA = getUnSetGroup(0);
			List<TeamGroup> teamGroupsB = getUnSetGroup(1);


			if (teamGroupsB.size() == 0 || teamGroupsA.size() == 0) {
				if(currentTeam2 == 2){

					List<TeamGroup> teamGroupsA1 = getUnSetGroup2(0);
					List<TeamGroup> teamGroupsB1 = getUnSetGroup2(1);
					List<TeamGroup> teamGroupsC = getUnSetGroup3();

					if (teamGroupsA1.size() == 0 && teamGroupsB1.size() == 0 && teamGroupsC.size() == 0) {
						ToastManager.showToastInShortBottom(this, "没有可以分组的球员");
						return;
					}
					// 分组中增加已分组人员

					Intent intent = new Intent(BallsMatchsMatchGroupEditActivity.this,
							SelectUnBallsPlayGroupActivity.class);
					intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
					intent.putExtra("ballsMatch", ballsMatch);
					intent.putExtra("teamGroupsA", (Serializable) teamGroupsA1);
					intent.putExtra("teamGroupsB", (Serializable) teamGroupsB1);
					intent.putExtra("teamGroupsC", (Serializable) teamGroupsC);
					intent.putExtra("isFight", false);
					intent.putExtra("group", list.get(position));// 已分组的球员 需要显示出来
					if (list.size() > 0) {
						intent.putExtra("index", (list.get(list.size() - 1).getGroupIndex() + 1));
					} else {
						intent.putExtra("index", 1);
					}
					startActivityForResult(intent, REQUEST_GROUP_EDIT_NOFIGHT);
				}else{
					pendingGroupPos = position;
					NetRequestTools.getNoGroupInTeam(BallsMatchsMatchGroupEditActivity.this, this, getIntent().getStringExtra("groupNo"),
							ballsMatch.getTeamIdA());
				}

				return;
			}


			// Fight mode: the picker gets the free sub-teams and the tapped group. The request
			// code REQUEST_GROUP_EDIT_ISFIGHT lets its result ask for the next step through
			// showNofight.
			Intent intent = new Intent(BallsMatchsMatchGroupEditActivity.this, SelectUnBallsPlayGroupActivity.class);
			intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
			intent.putExtra("ballsMatch", ballsMatch);
			intent.putExtra("teamGroupsA", (Serializable) teamGroupsA);
			intent.putExtra("teamGroupsB", (Serializable) teamGroupsB);
			intent.putExtra("group", list.get(position));// 已分组的球员 需要显示出来
			intent.putExtra("isFight", true);
			if (list.size() > 0) {
				intent.putExtra("index", (list.get(list.size() - 1).getGroupIndex() + 1));
			} else {
				intent.putExtra("index", 1);
			}
			startActivityForResult(intent, REQUEST_GROUP_EDIT_ISFIGHT);
		}
	}

}
