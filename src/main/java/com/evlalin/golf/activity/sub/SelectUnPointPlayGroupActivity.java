/*
 * Lets the user build one playing group of up to four players at a time, choosing from two server
 * lists: team groups not yet grouped (list A) and single players not yet grouped (list B, with the
 * intent's players that have no team added to it). Clicking a team group adds all its players to
 * the pending group as a GroupFight, and clicking a player adds a copy of that player to the
 * group's own player list; the header view shows the filled slots. All network replies arrive in
 * commonConectResult by request code. List A loads first, and list B is requested only when A
 * comes back empty or after a save. A successful save advances the group number and resets the
 * selection.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupFight;
import com.evlalin.golf.bean.NoGroupNoTeamGroup;
import com.evlalin.golf.bean.NoGroupNoTeamGroupList;
import com.evlalin.golf.bean.NoGroupTeamGroup;
import com.evlalin.golf.bean.NoGroupTeamGroupList;
import com.evlalin.golf.bean.StrokePlayGroup;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SelectUnPointPlayGroupActivity extends BaseActivity {
	private LinearLayout addGroup;
	private ExpandableStickyListHeadersListView expandableListA;
	private ExpandableStickyListHeadersListView expandableListB;
	private long ballsId;
	private long roundId;
	private TextView mTvsave;
	/**
	 * Group number shown in the header and sent with the save; taken from the intent (default 1)
	 * and raised after each successful save.
	 */
	private int index;
	private String groupNo;
	private ArrayList<BallsTeam> teamList = new ArrayList<BallsTeam>();
	private ExpandableTeamGroupAdapter adapterA;
	private ExpandableNoTeamNoGroupAdapter adapterB;
	private List<NoGroupTeamGroup> listA = new ArrayList<NoGroupTeamGroup>();
	private List<NoGroupNoTeamGroup> listB = new ArrayList<NoGroupNoTeamGroup>();
	private ArrayList<GolfPlayerBean> unTeamPlayers = new ArrayList<GolfPlayerBean>();
	/**
	 * Snapshot of unTeamPlayers that clearSelectedInfo restores from; it is refreshed after each
	 * successful save, so players already saved into a group are not restored.
	 */
	private ArrayList<GolfPlayerBean> tempUnTeamPlayers = new ArrayList<GolfPlayerBean>();
	private View view;
	/**
	 * Set only when the last entry of list B is picked; when true, the save handler skips the
	 * prompt and the list B reload.
	 */
	private boolean isFinish = false;
	private int height;
	private TextView groupIndex;
	TextView nickName1;
	TextView nickName2;
	TextView nickName3;
	TextView nickName4;
	AvatarView logo1;
	AvatarView logo2;
	AvatarView logo3;
	AvatarView logo4;
	ImageView status;
	/**
	 * Group being assembled; fight holds whole team groups and players holds single picks, and the
	 * click listeners cap their combined count at four.
	 */
	private StrokePlayGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_stroke_play_group);
		// Intent values must be read first so the request ids are set; fullViews must come after
		// initViews because it adds to addGroup and creates the group the listeners use.
		getIntentParams();
		initViews();
		fullViews();
	}

	public void getIntentParams() {
		teamList = (ArrayList<BallsTeam>) getIntent().getSerializableExtra("teamList");
		unTeamPlayers = (ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("unTeamPlayers");
		if (unTeamPlayers == null) {
			unTeamPlayers = new ArrayList<GolfPlayerBean>();
		}
		// Keeps an untouched copy so a cleared selection can give back the players removed by
		// delUnTeamPlayers.
		tempUnTeamPlayers.addAll(unTeamPlayers);
		groupNo = getIntent().getStringExtra("groupNo");
		ballsId = getIntent().getLongExtra("ballsId", 0);
		roundId = getIntent().getLongExtra("roundId", 0);
		index = getIntent().getIntExtra("index", 1);
		// Loads list A first; its reply is handled under request code 1179.
		NetRequestTools.getNoGroupTeamGroupListForPoint(this, this, ballsId, roundId, teamList);
	}

	public void initViews() {
		initTitle("手动编组");
		expandableListA = (ExpandableStickyListHeadersListView) findViewById(R.id.expandableListA);
		adapterA = new ExpandableTeamGroupAdapter(this);// 适配器
		expandableListA.setAdapter(adapterA);// 设置适配器
		expandableListA.setAreHeadersSticky(false);
		expandableListA.setOnItemClickListener(onItemClickListenerA);
		// 点击分组头时在折叠和展开之间切换
		expandableListA.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
					boolean expand) {
				if (expandableListA.isHeaderCollapsed(headerId)) {
					expandableListA.expand(headerId);
				} else {
					expandableListA.collapse(headerId);
				}
			}
		});
		expandableListB = (ExpandableStickyListHeadersListView) findViewById(R.id.expandableListB);
		adapterB = new ExpandableNoTeamNoGroupAdapter(this);// 适配器
		expandableListB.setAdapter(adapterB);// 设置适配器
		expandableListB.setOnItemClickListener(onItemClickListenerB);
		expandableListB.setAreHeadersSticky(false);
		expandableListB.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
					boolean expand) {
				if (expandableListB.isHeaderCollapsed(headerId)) {
					expandableListB.expand(headerId);
				} else {
					expandableListB.collapse(headerId);
				}
			}
		});
		addGroup = (LinearLayout) findViewById(R.id.addGroup);
		addGroup.setOnClickListener(this);

		mTvsave = (TextView) findViewById(R.id.mTvsave);
		mTvsave.setOnClickListener(this);
	}

	public void fullViews() {
		LayoutInflater inflater_new = LayoutInflater.from(this);
		// Inflated without a parent and then added to addGroup, so the slot header also takes
		// addGroup's click, which clears the selection and reloads list A.
		view = inflater_new.inflate(R.layout.view_two_to_two, null);
		view.findViewById(R.id.line1).setVisibility(View.GONE);
		groupIndex = (TextView) view.findViewById(R.id.groupIndex);
		nickName4 = (TextView) view.findViewById(R.id.nickName4);
		nickName3 = (TextView) view.findViewById(R.id.nickName3);
		nickName2 = (TextView) view.findViewById(R.id.nickName2);
		nickName1 = (TextView) view.findViewById(R.id.nickName1);
		logo1 = (AvatarView) view.findViewById(R.id.logo1);
		logo2 = (AvatarView) view.findViewById(R.id.logo2);
		logo3 = (AvatarView) view.findViewById(R.id.logo3);
		logo4 = (AvatarView) view.findViewById(R.id.logo4);
		groupIndex.setText(index + "");
		addGroup.addView(view);

		// Starts empty; the same instance is reused for every group and emptied by
		// clearSelectedInfo.
		group = new StrokePlayGroup();
	}

	/*
	 * 清空已选择球员信息
	 */
	public void clearSelectedInfo() {
		// unTeamPlayers is reset to the last saved snapshot, and the group id is reset so the next
		// save carries no id from the previous group.
		unTeamPlayers.clear();
		group.setGroupId(0l);
		unTeamPlayers.addAll(tempUnTeamPlayers);
		group.getFight().clear();
		group.getPlayers().clear();
		nickName1.setVisibility(View.GONE);
		nickName2.setVisibility(View.GONE);
		nickName3.setVisibility(View.GONE);
		nickName4.setVisibility(View.GONE);
		logo1.setImageResource(R.drawable.ico_head);
		logo2.setImageResource(R.drawable.ico_head);
		logo3.setImageResource(R.drawable.ico_head);
		logo4.setImageResource(R.drawable.ico_head);
	}

	/*
	 * 完善已选择球员球员信息
	 */
	public void fullSelectedInfo() {
		// Local slot counter that fills the four slots in order across all team groups; players
		// past the fourth are not shown. For example, team groups of 2 and 2 players fill slots
		// 1–4.
		int index = 0;
		List<GroupFight> fight = group.getFight();
		for (GroupFight groupFight : fight) {
			List<GolfPlayerBean> players = groupFight.getPlayers();
			for (GolfPlayerBean bean : players) {
				if (index == 0) {
					nickName1.setText(bean.getNickName());
					nickName1.setVisibility(View.VISIBLE);
					logo1.setAvatarUrl(bean.getLogo());
				}
				if (index == 1) {
					nickName2.setText(bean.getNickName());
					nickName2.setVisibility(View.VISIBLE);
					logo2.setAvatarUrl(bean.getLogo());
				}
				if (index == 2) {
					nickName3.setText(bean.getNickName());
					nickName3.setVisibility(View.VISIBLE);
					logo3.setAvatarUrl(bean.getLogo());
				}
				if (index == 3) {
					nickName4.setText(bean.getNickName());
					nickName4.setVisibility(View.VISIBLE);
					logo4.setAvatarUrl(bean.getLogo());
				}
				index++;
			}
		}
	}

	/*
	 * 完善已选择球员球员信息
	 */
	public void fullSelectedInfo2() {
		// Starts counting after the team-group players, so single picks follow them. For example,
		// one team group of 2 plus one picked player puts that player in slot 3.
		int index = 0;
		List<GroupFight> fight = group.getFight();
		for (GroupFight groupFight : fight) {
			index += groupFight.getPlayers().size();
		}
		List<GolfPlayerBean> players = group.getPlayers();
		for (GolfPlayerBean bean : players) {
			if (index == 0) {
				nickName1.setText(bean.getNickName());
				nickName1.setVisibility(View.VISIBLE);
				logo1.setAvatarUrl(bean.getLogo());
			}
			if (index == 1) {
				nickName2.setText(bean.getNickName());
				nickName2.setVisibility(View.VISIBLE);
				logo2.setAvatarUrl(bean.getLogo());
			}
			if (index == 2) {
				nickName3.setText(bean.getNickName());
				nickName3.setVisibility(View.VISIBLE);
				logo3.setAvatarUrl(bean.getLogo());
			}
			if (index == 3) {
				nickName4.setText(bean.getNickName());
				nickName4.setVisibility(View.VISIBLE);
				logo4.setAvatarUrl(bean.getLogo());
			}
			index++;
		}
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// An empty reply is treated as a connection failure.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		} else {
			switch (requestCode) {
			case 1179:
				NoGroupTeamGroupList list1 = JSONObject.parseObject(result, NoGroupTeamGroupList.class);
				listA = list1.getInfo();
				adapterA.setList(listA);
				// List B is fetched only once no team groups remain, and list A is then hidden.
				if (listA.size() == 0) {
					expandableListA.setVisibility(View.GONE);
					NetRequestTools.getNoGroupNoTeamGroupListForPoint(this, this, ballsId, roundId, teamList);
				}
				break;
			case 1180:
				NoGroupNoTeamGroupList list = JSONObject.parseObject(result, NoGroupNoTeamGroupList.class);
				listB = list.getInfo();
				// Players without a team are appended before the list goes to the adapter, so they
				// appear in list B with team id -1.
				addUnTeamPlayers();
				adapterB.setList(listB);
				height = expandableListB.getMeasuredHeight();
				break;
			case 1181:
				JSONObject jsonObject1 = JSONObject.parseObject(result);
				String errorCode = jsonObject1.getString("code");
				// Only code "100" counts as success; any other code leaves the selection as it is
				// and shows nothing.
				if ("100".equals(errorCode)) {
					long groupId = jsonObject1.getLongValue("groupId");
					group.setGroupId(groupId);

					ToastManager.showToastInShortBottom(this, "保存成功");
					// This count covers only players added through team groups, not single picks.
					int count = 0;
					List<GroupFight> fight = group.getFight();
					for (GroupFight groupFight : fight) {
						count += groupFight.getPlayers().size();
					}
					// The players removed in this group are now final, so the restore point moves
					// forward.
					tempUnTeamPlayers.clear();
					tempUnTeamPlayers.addAll(unTeamPlayers);
					// With both lists empty and the last list B pick not made, fewer than four
					// team players brings up a dialog. Confirming reloads list B and keeps the
					// same group number and selection so more players can be added. Cancelling
					// moves on to the next group. A full four moves on and reloads list B. In
					// every other case the code simply moves on.
					if (listA.size() == 0 && listB.size() == 0 && !isFinish) {
						if (count < 4) {
							new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("参数球员已分组完成，分组成员未满，是否继续当前组配置非参于比赛的球员分组？")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											ProgressManager.showProgress(SelectUnPointPlayGroupActivity.this, "");
											NetRequestTools.getNoGroupNoTeamGroupListForPoint(
													SelectUnPointPlayGroupActivity.this, SelectUnPointPlayGroupActivity.this,
													ballsId, roundId, teamList);
										}
									}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The outer field is named directly because the dialog
											// listener is an inner class.
											SelectUnPointPlayGroupActivity.this.index++;
											groupIndex.setText(index + "");
											clearSelectedInfo();
										}
									}).setCancelable(false).show();
						} else {
							this.index++;
							groupIndex.setText(index + "");
							clearSelectedInfo();
							NetRequestTools.getNoGroupNoTeamGroupListForPoint(this, this, ballsId, roundId, teamList);
						}
					} else {
						this.index++;
						groupIndex.setText(index + "");
						clearSelectedInfo();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mTvsave:
			// A save needs at least one team group or one single player.
			if (group.getFight().size() == 0 && group.getPlayers().size() == 0) {
				ToastManager.showToastInShortBottom(this, "请选择分组人员");
			} else {
				// The current group number is set just before the save request is sent.
				group.setGroupIndex(index);
				NetRequestTools.saveBallsPointPlayGroup(this, this, ballsId, roundId, group);
			}
			break;
		case R.id.addGroup:
			clearSelectedInfo();
			NetRequestTools.getNoGroupTeamGroupListForPoint(this, this, ballsId, roundId, teamList);
			break;
		}
	}

	AdapterView.OnItemClickListener onItemClickListenerA = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Counts every player already in the group, from both team groups and single picks.
			int index = 0;
			List<GroupFight> fight = group.getFight();
			for (GroupFight groupFight : fight) {
				index += groupFight.getPlayers().size();
			}
			index += group.getPlayers().size();
			// Players already in the group and the players of the team group being added are
			// counted together.
			if (index + listA.get(position).getPlayers().size() <= 4) {
				// The team group is added only if all its players fit. For example, with 1 player
				// chosen a 3-player team group fits (total 4), but a 4-player one is refused with
				// a toast.
				GroupFight fightTeam = new GroupFight();
				fightTeam.setTeamId(listA.get(position).getTeamId());
				fightTeam.setTeamGroupId(listA.get(position).getTeamGroupId());
				fightTeam.setPlayers(listA.get(position).getPlayers());
				fight.add(fightTeam);
				// The click position indexes listA directly because adapterA is built from it, so
				// the entry is removed there and the adapter is reset.
				listA.remove(position);
				adapterA.setList(listA);
				fullSelectedInfo();
			} else {
				ToastManager.showToastInShortBottom(SelectUnPointPlayGroupActivity.this, "分组成员已满");
			}
		}
	};

	AdapterView.OnItemClickListener onItemClickListenerB = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A live reference, so adding to it changes the group itself.
			List<GolfPlayerBean> players = group.getPlayers();
			int count = players.size();
			for (GroupFight groupFight : group.getFight()) {
				count += groupFight.getPlayers().size();
			}
			// This limit counts individually picked players and players added through team
			// fights.
			if (count < 4) {
				height = expandableListB.getMeasuredHeight();
				// Only the user name, logo and nickname are copied into the group's player.
				GolfPlayerBean bean = new GolfPlayerBean();
				bean.setUserName(listB.get(position).getUserName());
				bean.setLogo(listB.get(position).getLogo());
				bean.setNickName(listB.get(position).getNickName());
				players.add(bean);
				// Also drops the player from unTeamPlayers so a later list B reload does not add
				// it again; clearSelectedInfo can still bring the player back from the snapshot.
				delUnTeamPlayers(listB.get(position));
				listB.remove(position);
				adapterB.setList(listB);
				fullSelectedInfo2();
				// Records whether list B has just been emptied by this pick.
				if (listB.size() == 0) {
					isFinish = true;
				} else {
					isFinish = false;
				}
			} else {
				ToastManager.showToastInShortBottom(SelectUnPointPlayGroupActivity.this, "分组球员已满");
			}
		}
	};

	/**
	 * 将未分队的球员添加到未分组列表中
	 */
	public void addUnTeamPlayers() {
		if (unTeamPlayers != null) {
			for (GolfPlayerBean bean : unTeamPlayers) {
				NoGroupNoTeamGroup group = new NoGroupNoTeamGroup();
				group.setLogo(bean.getLogo());
				group.setNickName(bean.getNickName());
				group.setUserName(bean.getUserName());
				// Team id -1 and a fixed team label mark entries that have no team.
				group.setTeamId(-1l);
				group.setTeamName("未分队");
				listB.add(group);
			}
		}
	}

	/**
	 * Removes every unTeamPlayers entry whose user name matches; the iterator's remove avoids a
	 * ConcurrentModificationException during the loop.
	 */
	public void delUnTeamPlayers(NoGroupNoTeamGroup group) {
		Iterator<GolfPlayerBean> iterator = unTeamPlayers.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getUserName().equals(group.getUserName())) {
				iterator.remove();
			}
		}
	}
}
