/*
 * Lets the user build one numbered match-play group from team groups passed in the intent. In
 * pairing mode (isFight), rows from the A and B lists fill the two sides of fight1/fight2;
 * otherwise rows from lists A, B and C add their players to a loose players list. onCreate reads
 * the extras, binds the lists and the inflated slot view, then loads any existing group and draws
 * it. Each tap removes the row from its list and redraws the four name/avatar slots. Save copies
 * the fights and players into group and sends it with this activity as the IConnection listener; a
 * reply to request 1143 whose code is "100" moves on to the next group index.
 */
package com.evlalin.golf.activity.sub;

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
import com.evlalin.golf.adapter.SelectTeamGroupAdapter;
import com.evlalin.golf.bean.BallsMatch;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupFight;
import com.evlalin.golf.bean.MatchPlayGroup;
import com.evlalin.golf.bean.MatchPlayGroupFight;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class SelectUnBallsPlayGroupActivity extends BaseActivity implements
		IConnection {

	private Button rightBtn;
	private ListView listViewA;
	private ListView listViewB;
	private ListView listViewC;

	/**
	 * Raw lists from the intent; C falls back to an empty list, while A and B must be supplied.
	 */
	private ArrayList<TeamGroup> teamGroupsA;
	private ArrayList<TeamGroup> teamGroupsB;
	private ArrayList<TeamGroup> teamGroupsC;

	/**
	 * fullViews points these at the same ArrayList objects as teamGroupsA/B/C, so removing a
	 * tapped row also changes the intent lists and the list each adapter was built with.
	 */
	private List<TeamGroup> listA;
	private List<TeamGroup> listB;
	private List<TeamGroup> listC = new ArrayList<TeamGroup>();

	private SelectTeamGroupAdapter adapterA;
	private SelectTeamGroupAdapter adapterB;
	private SelectTeamGroupAdapter adapterC;

	private BallsMatch ballsMatch;
	private TextView mTvfightTeamA;
	private TextView mTvfightTeamB;
	private boolean isFight;
	private LinearLayout addGroup;
	private TextView groupIndex;
	/**
	 * Group number shown on screen; it defaults to 1 and rises by one after each reply with code
	 * "100".
	 */
	private int index;

	private MatchPlayGroup group;
	/**
	 * Pairing slots. With fight type 0, side A rows fill fight1 then fight2 and side B rows do the
	 * same, giving two fights. With the other type, only fight1 is used and each side brings two
	 * players.
	 */
	private MatchPlayGroupFight fight1 = new MatchPlayGroupFight();
	private MatchPlayGroupFight fight2 = new MatchPlayGroupFight();
	/**
	 * Loose players in the group. Taps check the limit before addAll, so a TeamGroup carrying
	 * several players can take the count past 2 or 4.
	 */
	private List<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();

	/**
	 * Slot widgets found inside the inflated one-to-one or two-to-two view; they stay null until
	 * initGroupView runs.
	 */
	TextView nickName1;
	TextView nickName2;
	TextView nickName3;
	TextView nickName4;
	AvatarView logo1;
	AvatarView logo2;
	AvatarView logo3;
	AvatarView status;
	AvatarView logo4;

	/**
	 * Each use of line2 is null-checked and line1 is not, so only line2 may be absent from the
	 * inflated layout.
	 */
	View line1;
	View line2;
	/**
	 * Copies of listA/B/C taken when the lists are set up and after each reply with code "100";
	 * the addGroup tap restores the lists from them.
	 */
	private List<TeamGroup> tempListB = new ArrayList<TeamGroup>();
	private List<TeamGroup> tempListA = new ArrayList<TeamGroup>();
	private List<TeamGroup> tempListC = new ArrayList<TeamGroup>();

	/**
	 * Fights of the current group. initDatas fills it from group, and save writes it back into
	 * group.
	 */
	private List<MatchPlayGroupFight> fightList = new ArrayList<MatchPlayGroupFight>();
	private TextView mTvsave;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the extras must be read before fullViews builds adapters from them, and
		// fullViews inflates the slots that initDatas' results are drawn into.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_match_play_group);
		getIntentParams();
		initViews();
		fullViews();
		initDatas();
		fullGroupView();
		fullGroupView2();

	}

	@SuppressWarnings("unchecked")
	public void getIntentParams() {
		// ballsMatch is dereferenced without a null check in every drawing and click path, so
		// callers must supply it.
		ballsMatch = (BallsMatch) getIntent().getSerializableExtra("ballsMatch");
		teamGroupsA = (ArrayList<TeamGroup>) getIntent().getSerializableExtra(
				"teamGroupsA");
		teamGroupsB = (ArrayList<TeamGroup>) getIntent().getSerializableExtra(
				"teamGroupsB");
		teamGroupsC = (ArrayList<TeamGroup>) getIntent().getSerializableExtra(
				"teamGroupsC");
		if (teamGroupsC == null){
			teamGroupsC = new ArrayList<TeamGroup>();
		}
		isFight = getIntent().getBooleanExtra("isFight", false);
		// Defaults to 1 when the caller passes no index.
		index = getIntent().getIntExtra("index", 1);

		// May be null; initDatas then starts an empty group.
		group = (MatchPlayGroup) getIntent().getSerializableExtra("group");
	}

	/**
	 * Copies the group's fights into fightList and its players into players. The first two fights
	 * become fight1 and fight2; any further fights remain only in fightList. With no fights,
	 * fight1/fight2 keep whatever objects they already hold.
	 */
	public void initDatas() {
		if (group == null)
			group = new MatchPlayGroup();

		fightList.clear();
		fightList.addAll(group.getFight());
		// Example: three stored fights give fight1 = element 0, fight2 = element 1, and element 2
		// never reaches a slot.
		for (int i = 0; i < fightList.size(); i++) {
			if (i == 0) {
				fight1 = fightList.get(0);
			}
			if (i == 1) {
				fight2 = fightList.get(1);
			}

		}

		// Overwrites any index the passed group carried with the one from the intent.
		group.setGroupIndex(index);

		players.clear();
		players.addAll(group.getPlayers());

	}

	/**
	 * Both the title button and the save text route taps to onClick, which switches on the view
	 * id.
	 */
	public void initViews() {
		listViewA = (ListView) findViewById(R.id.mlistviewA);
		listViewB = (ListView) findViewById(R.id.mlistviewB);
		listViewC = (ListView) findViewById(R.id.mlistviewC);
		rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setOnClickListener(this);

		mTvfightTeamA = (TextView) findViewById(R.id.mTvfightTeamA);
		mTvfightTeamB = (TextView) findViewById(R.id.mTvfightTeamB);
		addGroup = (LinearLayout) findViewById(R.id.addGroup);
		mTvsave = (TextView) findViewById(R.id.mTvsave);
		mTvsave.setOnClickListener(this);
		fightList = new ArrayList<MatchPlayGroupFight>();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns the slots to the state initGroupView leaves them in (names gone, avatars at group 4,
	 * lines hidden). It swaps in fresh fight objects instead of clearing the old ones, so fights
	 * already handed to group keep their contents. fightList is a separate copy, so clearing it
	 * leaves group's own fight list untouched.
	 */
	public void clearGroupView() {

		nickName1.setVisibility(View.GONE);
		nickName2.setVisibility(View.GONE);
		nickName3.setVisibility(View.GONE);
		nickName4.setVisibility(View.GONE);

		logo1.setGroup(4);
		logo2.setGroup(4);
		logo3.setGroup(4);
		logo4.setGroup(4);
		line1.setVisibility(View.INVISIBLE);
		if (line2 != null)
			line2.setVisibility(View.INVISIBLE);
		fight1 = new MatchPlayGroupFight();
		fight2 = new MatchPlayGroupFight();

		fightList.clear();
		players.clear();
	}

	/**
	 * Only shows slots and never hides them, so callers clear first when picks are removed. With
	 * fight type 0: fight1 side A goes to slot 1, fight1 side B to slot 2, fight2 side A to slot 3
	 * and fight2 side B to slot 4. With the other type, fight1 side A's first two players fill
	 * slots 1–2 and side B's fill slots 3–4, and fight2 is not drawn.
	 */
	public void fullGroupView() {

		if (fight1.getFight1() != null) {
			line1.setVisibility(View.VISIBLE);
			if (ballsMatch.getFightType() == 0) {
				nickName1.setVisibility(View.VISIBLE);
				nickName1.setText(fight1.getFight1().getPlayers().get(0)
						.getNickName());
				// Players with role 1 get avatar group 3; all others get 0. The same rule is used
				// for every slot below.
				if (fight1.getFight1().getPlayers().get(0).getRole() == 1)
					logo1.setGroup(3);
				else
					logo1.setGroup(0);

				logo1.setAvatarUrl(fight1.getFight1().getPlayers().get(0)
						.getLogo());
			} else {
				nickName1.setVisibility(View.VISIBLE);
				nickName1.setText(fight1.getFight1().getPlayers().get(0)
						.getNickName());
				if (fight1.getFight1().getPlayers().get(0).getRole() == 1)
					logo1.setGroup(3);
				else
					logo1.setGroup(0);

				logo1.setAvatarUrl(fight1.getFight1().getPlayers().get(0)
						.getLogo());
				nickName2.setVisibility(View.VISIBLE);
				nickName2.setText(fight1.getFight1().getPlayers().get(1)
						.getNickName());
				if (fight1.getFight1().getPlayers().get(1).getRole() == 1)
					logo2.setGroup(3);
				else
					logo2.setGroup(0);

				logo2.setAvatarUrl(fight1.getFight1().getPlayers().get(1)
						.getLogo());
			}

		}
		// Each GroupFight needs at least one player here, or two on the two-player path above;
		// otherwise get() throws.
		if (fight2.getFight1() != null) {
			if (line2 != null)
				line2.setVisibility(View.VISIBLE);
			if (ballsMatch.getFightType() == 0) {
				nickName3.setVisibility(View.VISIBLE);
				nickName3.setText(fight2.getFight1().getPlayers().get(0)
						.getNickName());
				if (fight2.getFight1().getPlayers().get(0).getRole() == 1)
					logo3.setGroup(3);
				else
					logo3.setGroup(0);

				logo3.setAvatarUrl(fight2.getFight1().getPlayers().get(0)
						.getLogo());
			}
		}

		if (fight1.getFight2() != null) {
			line1.setVisibility(View.VISIBLE);
			if (ballsMatch.getFightType() == 0) {
				nickName2.setVisibility(View.VISIBLE);
				nickName2.setText(fight1.getFight2().getPlayers().get(0)
						.getNickName());
				if (fight1.getFight2().getPlayers().get(0).getRole() == 1)
					logo2.setGroup(3);
				else
					logo2.setGroup(0);

				logo2.setAvatarUrl(fight1.getFight2().getPlayers().get(0)
						.getLogo());
			} else {
				nickName3.setVisibility(View.VISIBLE);
				nickName3.setText(fight1.getFight2().getPlayers().get(0)
						.getNickName());
				if (fight1.getFight2().getPlayers().get(0).getRole() == 1)
					logo3.setGroup(3);
				else
					logo3.setGroup(0);

				logo3.setAvatarUrl(fight1.getFight2().getPlayers().get(0)
						.getLogo());
				nickName4.setVisibility(View.VISIBLE);
				nickName4.setText(fight1.getFight2().getPlayers().get(1)
						.getNickName());
				if (fight1.getFight2().getPlayers().get(1).getRole() == 1)
					logo4.setGroup(3);
				else
					logo4.setGroup(0);

				logo4.setAvatarUrl(fight1.getFight2().getPlayers().get(1)
						.getLogo());

			}
		}
		if (fight2.getFight2() != null) {
			if (line2 != null)
				line2.setVisibility(View.VISIBLE);
			if (ballsMatch.getFightType() == 0) {
				nickName4.setVisibility(View.VISIBLE);
				nickName4.setText(fight2.getFight2().getPlayers().get(0)
						.getNickName());
				if (fight2.getFight2().getPlayers().get(0).getRole() == 1)
					logo4.setGroup(3);
				else
					logo4.setGroup(0);

				logo4.setAvatarUrl(fight2.getFight2().getPlayers().get(0)
						.getLogo());
			}
		}

	}

	/**
	 * Draws the loose players list, up to four entries, and ignores any beyond index 3. With fight
	 * type 0 and fight1 side A present, slots 1–2 already hold that fight, so players go to slots
	 * 3–4. Otherwise they fill slots 1–4 in order, and line1 is hidden once slot 1 holds a loose
	 * player.
	 */
	public void fullGroupView2() {

		if (ballsMatch.getFightType() == 1) {
			for (int i = 0; i < players.size(); i++) {
				if (i == 0) {
					line1.setVisibility(View.INVISIBLE);
					nickName1.setVisibility(View.VISIBLE);
					nickName1.setText(players.get(i).getNickName());
					if (players.get(i).getRole() == 1)
						logo1.setGroup(3);
					else
						logo1.setGroup(0);

					logo1.setAvatarUrl(players.get(i).getLogo());

				}
				if (i == 1) {

					nickName2.setVisibility(View.VISIBLE);
					nickName2.setText(players.get(i).getNickName());
					if (players.get(i).getRole() == 1)
						logo2.setGroup(3);
					else
						logo2.setGroup(0);

					logo2.setAvatarUrl(players.get(i).getLogo());

				}
				if (i == 2) {

					nickName3.setVisibility(View.VISIBLE);
					nickName3.setText(players.get(i).getNickName());
					if (players.get(i).getRole() == 1)
						logo3.setGroup(3);
					else
						logo3.setGroup(0);

					logo3.setAvatarUrl(players.get(i).getLogo());

				}
				if (i == 3) {

					nickName4.setVisibility(View.VISIBLE);
					nickName4.setText(players.get(i).getNickName());
					if (players.get(i).getRole() == 1)
						logo4.setGroup(3);
					else
						logo4.setGroup(0);

					logo4.setAvatarUrl(players.get(i).getLogo());

				}

			}
		} else {
			// Example: fight1 side A is set and players holds [p0, p1], so p0 is drawn in slot 3
			// and p1 in slot 4.
			if (fight1.getFight1() != null) {
				for (int i = 0; i < players.size(); i++) {
					if (i == 0) {

						nickName3.setVisibility(View.VISIBLE);
						nickName3.setText(players.get(i).getNickName());
						if (players.get(i).getRole() == 1)
							logo3.setGroup(3);
						else
							logo3.setGroup(0);

						logo3.setAvatarUrl(players.get(i).getLogo());

					}
					if (i == 1) {

						nickName4.setVisibility(View.VISIBLE);
						nickName4.setText(players.get(1).getNickName());
						if (players.get(i).getRole() == 1)
							logo4.setGroup(3);
						else
							logo4.setGroup(0);

						logo4.setAvatarUrl(players.get(i).getLogo());
					}
				}

			} else {
				for (int i = 0; i < players.size(); i++) {
					if (i == 0) {
						line1.setVisibility(View.INVISIBLE);
						nickName1.setVisibility(View.VISIBLE);
						nickName1.setText(players.get(i).getNickName());
						if (players.get(i).getRole() == 1)
							logo1.setGroup(3);
						else
							logo1.setGroup(0);

						logo1.setAvatarUrl(players.get(i).getLogo());

					}
					if (i == 1) {

						nickName2.setVisibility(View.VISIBLE);
						nickName2.setText(players.get(i).getNickName());
						if (players.get(i).getRole() == 1)
							logo2.setGroup(3);
						else
							logo2.setGroup(0);

						logo2.setAvatarUrl(players.get(i).getLogo());

					}
					if (i == 2) {

						nickName3.setVisibility(View.VISIBLE);
						nickName3.setText(players.get(i).getNickName());
						if (players.get(i).getRole() == 1)
							logo3.setGroup(3);
						else
							logo3.setGroup(0);

						logo3.setAvatarUrl(players.get(i).getLogo());

					}
					if (i == 3) {

						nickName4.setVisibility(View.VISIBLE);
						nickName4.setText(players.get(i).getNickName());
						if (players.get(i).getRole() == 1)
							logo4.setGroup(3);
						else
							logo4.setGroup(0);

						logo4.setAvatarUrl(players.get(i).getLogo());

					}
				}
			}
		}

	}

	public void fullViews() {
		// Pairing mode hides list C and its header, because only sides A and B can form a pair.
		if (isFight) {
			initTitle("配对列表");
			findViewById(R.id.mTvfightTeamC).setVisibility(View.GONE);
			findViewById(R.id.listviewc).setVisibility(View.GONE);
		} else {
			initTitle("未配对列表");
		}
		listA = teamGroupsA;
		listB = teamGroupsB;
		listC = teamGroupsC;
		adapterA = new SelectTeamGroupAdapter(this, listA);
		listViewA.setAdapter(adapterA);
		// Pairing mode with fight type 0 fills side A of fight1, then side A of fight2, then shows
		// a full toast and removes nothing. The other type allows one side A pick. Example: fight1
		// side A is empty and row 2 is tapped, so that TeamGroup becomes fight1 side A and the
		// later rows move up one.
		listViewA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 若为配对列表
				if (isFight) {
					if (ballsMatch.getFightType() == 0) {
						if (fight1.getFight1() == null) {
							GroupFight fight = new GroupFight();
							fight.setTeamGroupId(listA.get(position).getId());
							fight.setPlayers(listA.get(position).getPlayers());
							fight1.setFight1(fight);
							listA.remove(position);
						} else {
							if (fight2.getFight1() == null) {
								GroupFight fight = new GroupFight();
								fight.setTeamGroupId(listA.get(position).getId());
								fight.setPlayers(listA.get(position).getPlayers());
								fight2.setFight1(fight);
								listA.remove(position);
							} else {
								ToastManager
										.showToastInShortBottom(
												SelectUnBallsPlayGroupActivity.this,
												ballsMatch.getTeamNameA() + "已选择了2名队员");
							}

						}
					} else {
						if (fight1.getFight1() == null) {
							GroupFight fight = new GroupFight();
							fight.setTeamGroupId(listA.get(position).getId());
							fight.setPlayers(listA.get(position).getPlayers());
							fight1.setFight1(fight);
							listA.remove(position);
						} else {
							ToastManager.showToastInShortBottom(
									SelectUnBallsPlayGroupActivity.this,
									ballsMatch.getTeamNameA() + "已选择了1支配对");
						}
					}
					// The redraw runs even after a refused tap; it only re-shows the current
					// picks.
					adapterA.setList(listA);
					fullGroupView();
				} else {// 若为未配对列表
					// Unpaired mode: when fight1 already holds side A, only slots 3–4 are free, so
					// the limit is 2 players instead of 4.
					if (ballsMatch.getFightType() == 0) {

						if (fight1.getFight1() != null) {
							if (players.size() < 2) {
								players.addAll(listA.get(position)
										.getPlayers());
								listA.remove(position);
								adapterA.setList(listA);
								fullGroupView2();
							} else {
								ToastManager.showToastInShortBottom(SelectUnBallsPlayGroupActivity.this,"分组人员已满");
							}
						} else {
							if (players.size() < 4) {
								players.addAll(listA.get(position)
										.getPlayers());
								listA.remove(position);
								adapterA.setList(listA);
								fullGroupView2();
							} else {
								ToastManager.showToastInShortBottom(
										SelectUnBallsPlayGroupActivity.this, "分组人员已满");
							}

						}
					} else {
						if (players.size() < 4) {
							players.addAll(listA.get(position).getPlayers());
							listA.remove(position);
							adapterA.setList(listA);
							fullGroupView2();
						} else {
							ToastManager.showToastInShortBottom(SelectUnBallsPlayGroupActivity.this,"分组人员已满");
						}
					}
				}

			}
		});
		adapterB = new SelectTeamGroupAdapter(this, listB);
		listViewB.setAdapter(adapterB);
		// Mirrors list A but fills side B (setFight2) of fight1, then fight2.
		listViewB.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 若为配对列表
				if (isFight) {
					if (ballsMatch.getFightType() == 0) {
						if (fight1.getFight2() == null) {
							GroupFight fight = new GroupFight();
							fight.setTeamGroupId(listB.get(position).getId());
							fight.setPlayers(listB.get(position).getPlayers());
							fight1.setFight2(fight);
							listB.remove(position);
						} else {
							if (fight2.getFight2() == null) {
								GroupFight fight = new GroupFight();
								fight.setTeamGroupId(listB.get(position).getId());
								fight.setPlayers(listB.get(position).getPlayers());
								fight2.setFight2(fight);
								listB.remove(position);
							} else {
								ToastManager
										.showToastInShortBottom(
												SelectUnBallsPlayGroupActivity.this,
												ballsMatch.getTeamNameB() + "已选择了2名队员");
							}

						}
					} else {
						if (fight1.getFight2() == null) {
							GroupFight fight = new GroupFight();
							fight.setTeamGroupId(listB.get(position).getId());
							fight.setPlayers(listB.get(position).getPlayers());
							fight1.setFight2(fight);
							listB.remove(position);
						} else {
							ToastManager.showToastInShortBottom(
									SelectUnBallsPlayGroupActivity.this,
									ballsMatch.getTeamNameB() + "已选择了1支配对");
						}
					}
					adapterB.setList(listB);
					fullGroupView();
				} else {// 若为未配对列表
					if (ballsMatch.getFightType() == 0) {

						if (fight1.getFight1() != null) {
							if (players.size() < 2) {
								players.addAll(listB.get(position)
										.getPlayers());
								listB.remove(position);
								adapterB.setList(listB);
								fullGroupView2();
							} else {
								ToastManager.showToastInShortBottom(SelectUnBallsPlayGroupActivity.this, "分组人员已满");
							}
						} else {
							if (players.size() < 4) {
								players.addAll(listB.get(position)
										.getPlayers());
								listB.remove(position);
								adapterB.setList(listB);
								fullGroupView2();
							} else {
								ToastManager.showToastInShortBottom(SelectUnBallsPlayGroupActivity.this, "分组人员已满");
								
							}

						}
					} else {
						if (players.size() < 4) {
							players.addAll(listB.get(position).getPlayers());
							listB.remove(position);
							adapterB.setList(listB);
							fullGroupView2();
						} else {
							ToastManager.showToastInShortBottom(SelectUnBallsPlayGroupActivity.this,
									"分组人员已满");
						}
					}
				}

			}
		});

		adapterC = new SelectTeamGroupAdapter(this, listC);
		listViewC.setAdapter(adapterC);
		// List C uses only the unpaired rules; in pairing mode the list is hidden.
		listViewC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (ballsMatch.getFightType() == 0) {

					if (fight1.getFight1() != null) {
						if (players.size() < 2) {
							players.addAll(listC.get(position)
									.getPlayers());
							listC.remove(position);
							adapterC.setList(listC);
							fullGroupView2();
						} else {
							ToastManager.showToastInShortBottom(SelectUnBallsPlayGroupActivity.this, "分组人员已满");							
							
						}
					} else {
						if (players.size() < 4) {
							players.addAll(listC.get(position)
									.getPlayers());
							listC.remove(position);
							adapterC.setList(listC);
							fullGroupView2();
						} else {							
							ToastManager.showToastInShortBottom(SelectUnBallsPlayGroupActivity.this, "分组人员已满");							
						}

					}
				} else {
					if (players.size() < 4) {
						players.addAll(listC.get(position).getPlayers());
						listC.remove(position);
						adapterC.setList(listC);
						fullGroupView2();
					} else {
						ToastManager.showToastInShortBottom(SelectUnBallsPlayGroupActivity.this,"分组人员已满");						
					}
				}
			}
		});
		mTvfightTeamA.setText(ballsMatch.getTeamNameA());
		mTvfightTeamB.setText(ballsMatch.getTeamNameB());
		// Fight type 0 uses the one-to-one slot layout; any other value uses two-to-two.
		if (ballsMatch.getFightType() == 0){
			view = LayoutInflater.from(this).inflate(
					R.layout.view_one_to_one, null);
		}
		else {
			view = LayoutInflater.from(this).inflate(
					R.layout.view_two_to_two, null);
		}


		initGroupView(view);

		// The snapshots are new lists holding the same TeamGroup objects, so later removals from
		// listA/B/C do not affect them.
		tempListA.addAll(listA);
		tempListB.addAll(listB);
		tempListC.addAll(listC);

	}

	/**
	 * Attaches the inflated slot view to the addGroup container and makes the container tappable.
	 * It then binds the four name and avatar slots and sets every avatar to group 4, the empty
	 * state that clearGroupView also restores.
	 */
	public void initGroupView(View view) {

		groupIndex = (TextView) view.findViewById(R.id.groupIndex);
		groupIndex.setText("" + index);
		addGroup.addView(this.view);
		addGroup.setOnClickListener(this);

		groupIndex = (TextView) view.findViewById(R.id.groupIndex);
		nickName4 = (TextView) view.findViewById(R.id.nickName4);
		nickName3 = (TextView) view.findViewById(R.id.nickName3);
		nickName2 = (TextView) view.findViewById(R.id.nickName2);
		nickName1 = (TextView) view.findViewById(R.id.nickName1);
		logo1 = (AvatarView) view.findViewById(R.id.logo1);
		logo2 = (AvatarView) view.findViewById(R.id.logo2);
		logo3 = (AvatarView) view.findViewById(R.id.logo3);

		logo4 = (AvatarView) view.findViewById(R.id.logo4);
		logo1.setGroup(4);
		logo2.setGroup(4);
		logo3.setGroup(4);
		logo4.setGroup(4);

		line2 = view.findViewById(R.id.line2);
		line1 = view.findViewById(R.id.line1);

	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		// Closes the progress indicator for every reply. An empty result is treated as a failed
		// request and only shows a toast.
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this,
					"请求失败,请检查网络连接");
		} else {
			switch (requestCode) {
			case 1143:
				String code = JSONObject.parseObject(result).getString("code")
						.toString();
				// On code "100", a fresh group with the next index replaces the saved one. The
				// slots are cleared, and the snapshots are retaken so that rows used by the saved
				// group do not reappear on addGroup.
				if ("100".equals(code)) {
					group = new MatchPlayGroup();
					index++;
					groupIndex.setText(index + "");
					group.setGroupIndex(index);
					clearGroupView();
					tempListA.clear();
					tempListB.clear();
					tempListC.clear();
					tempListA.addAll(listA);
					tempListB.addAll(listB);
					tempListC.addAll(listC);

					// In pairing mode, an empty A or B list means no further pair can be formed.
					// The screen then returns RESULT_OK with showNofight set to true and closes.
					if (isFight) {
						if (listA.size() == 0 || listB.size() == 0) {
							ToastManager.showToastInLongBottom(this,
									"配对分组已经配置完成，现可对未配对及未分队球员进行分组");
							Intent intent = new Intent();
							intent.putExtra("showNofight", true);
							setResult(RESULT_OK, intent);
							finish();
						}
					}

				}
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mTvsave:


			// A pair needs both sides of fight1. Its fight is added only when fightList is empty,
			// because a group loaded by initDatas already lists it there.
			if (isFight) {
				if (fight1.getFight1() == null || fight1.getFight2() == null) {
					ToastManager.showToastInShortBottom(this,
							"请选择配对");
					return;
				}	

				if(fightList.size() == 0){					
					fightList.add(fight1);
				}
				
				// fight2 is optional but must have both sides or neither; a half-filled fight2
				// stops the save and asks for the missing side.
				if (fight2.getFight1() != null
						&& fight2.getFight2() == null) {
					ToastManager.showToastInShortBottom(this,
							"请再选择" + ballsMatch.getTeamNameB() + "1支队");
					return;
				}
				if (fight2.getFight2() != null
						&& fight2.getFight1() == null) {
					ToastManager.showToastInShortBottom(this,
							"请再选择" + ballsMatch.getTeamNameA() + "1支队");
					return;
				}
				// The contains check stops a fight2 that initDatas loaded, and so already in
				// fightList, from being added twice.
				if (fight2.getFight1() != null
						&& fight2.getFight2() != null && !fightList.contains(fight2)) {
					fightList.add(fight2);
				}
			
				group.getFight().clear();
				group.getFight().addAll(fightList);

			}else {
				// Unpaired mode saves only when at least one player or fight is present.
				if(players.size()==0 && fightList.size()==0 ){
					ToastManager.showToastInShortBottom(this,
							"请选择球员");
					return;
				}
			}			
			// Players are written into group in both modes, so group holds the current picks even
			// if the request then fails.
			group.getPlayers().clear();
			group.getPlayers().addAll(players);
			NetRequestTools.saveBallsMatchPlayGroup(this, this, ballsMatch,
					group);


			break;
		// Discards unsaved taps. clearGroupView must come first because it resets fight1/fight2,
		// which initDatas keeps when group has no fights. The slots are then reloaded from group
		// as last stored.
		case R.id.addGroup:
			clearGroupView();
			initDatas();
			fullGroupView();
			fullGroupView2();			
			// Restores the lists in place from the snapshots. Because the adapters and intent
			// lists share these list objects, they see the restored rows too.
			listA.clear();
			listA.addAll(tempListA);
			listB.clear();
			listB.addAll(tempListB);
			listC.clear();
			listC.addAll(tempListC);
			adapterA.setList(listA);
			adapterB.setList(listB);
			adapterC.setList(listC);
			break;

		}
	}

}
