/*
 * Screen for pairing a team's players: it loads the team's ungrouped players into a horizontal
 * list and existing pairs into a vertical list, then lets the user move players between them.
 * Tapping two ungrouped players turns them into a new numbered pair, tapping a pair dissolves it,
 * the clear button dissolves every pair, and the title button uploads the whole pair list. The two
 * lists, listA and listB, are shared by every handler and both adapters. After each change, a
 * handler hands the lists back to the adapters and toggles the empty-state areas to match the new
 * sizes.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.NoGroupPlayerAdapter;
import com.evlalin.golf.adapter.TeamGroupExtAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.bean.TeamGroupList;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.HorizontalListView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 
 * @Description: 赛事比赛场次球员编辑点批量编辑
 */
public class BatchEditMatchsGroupT2T extends BaseActivity {

	private long ballsId;

	/**
	 * Ungrouped players backing adapterA; the filter shows subsets of it but never changes it.
	 */
	private List<GolfPlayerBean> listA;
	/**
	 * Formed pairs backing adapterB and sent as-is when saving.
	 */
	private List<TeamGroup> listB = new ArrayList<>();
	private HorizontalListView mlistviewA;
	private ListView mlistviewB;
	private NoGroupPlayerAdapter adapterA;

	private TeamGroupExtAdapter adapterB;

	private Button rightBtn;
	private EditText filter;

	private String teamName;

	private int type;

	private long teamId;

	// number of currently checked ungrouped players; two form a pair
	private int i = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Intent values must be read before initViews, because the title uses teamName. The views
		// and adapters must exist before the requests go out, because the result handler writes
		// into them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_balls_groups_batch_edit);
		getIntentParams();
		initViews();
		fullViews();
		NetRequestTools.getNoGroupInTeam(this, this,
				getIntent().getStringExtra("groupNo"),
				getIntent().getLongExtra("teamId", 0));
		NetRequestTools.getTeamGroupList(this, this, teamId,
				getIntent().getStringExtra("groupNo"));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getIntentParams() {
		this.ballsId = getIntent().getLongExtra("ballsId", 0);
		this.teamId = getIntent().getLongExtra("teamId", 0);
		this.teamName = getIntent().getStringExtra("teamName");
		type = getIntent().getIntExtra("type", 0);
	}

	private void initViews() {
		// listview 初始化

		initTitle(teamName + "队员配对及编号");
		mlistviewA = (HorizontalListView) findViewById(R.id.mlistviewA);
		mlistviewB = (ListView) findViewById(R.id.mlistviewB);

		listA = new ArrayList<GolfPlayerBean>();
		listB = new ArrayList<TeamGroup>();
		adapterA = new NoGroupPlayerAdapter(BatchEditMatchsGroupT2T.this,
				listA, true);
		adapterB = new TeamGroupExtAdapter(BatchEditMatchsGroupT2T.this, listB);
		adapterA.setShowCheckBox(true);
		mlistviewA.setAdapter(adapterA);
		mlistviewB.setAdapter(adapterB);

		mlistviewA.setOnItemClickListener(OnItemClickListenerA);
		mlistviewB.setOnItemClickListener(OnItemClickListenerB);

		rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setOnClickListener(this);

		filter = (EditText) this.findViewById(R.id.filter);
		this.findViewById(R.id.selectAll).setVisibility(View.GONE);
		this.findViewById(R.id.orderByHandcap).setVisibility(View.GONE);
		this.findViewById(R.id.clearGroup).setOnClickListener(this);

		// filter
		filter = (EditText) findViewById(R.id.filter);
		findViewById(R.id.iv_clear).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						TDevice.hideSoftKeyboard(filter);
						findViewById(R.id.iv_clear).setVisibility(View.GONE);
						filter.setText("");
						// Clearing the text restores the unfiltered list.
						adapterA.setList(listA);
					}
				});
		filter.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {
					doFilter(s.toString());
					findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.iv_clear).setVisibility(View.GONE);
					adapterA.setList(listA);
				}
			};
		});
	}

	/**
	 * Builds a separate case-insensitive substring match on nickname, so listA keeps every player.
	 * For example, "an" matches "Zhang" and "ANNA".
	 */
	private void doFilter(String filter) {
		List<GolfPlayerBean> list = new ArrayList<>();
		for (int i = 0; i < listA.size(); i++) {
			GolfPlayerBean p = listA.get(i);
			if (p.getNickName().toUpperCase().contains(filter.toUpperCase())) {
				list.add(p);
			}
		}
		adapterA.setList(list);
	}

	private void fullViews() {
		adapterB.setList(listB);
		rightBtn.setText("完成");
		rightBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Handles every network response, switching on the flag. An empty response string is reported
	 * as a connection failure, and no case runs.
	 */
	@Override
	public void commonConectResult(String data, int flag) {
		ProgressManager.closeProgress();
		if (data.equals("")) {
			ToastManager.showToastInLongBottom(BatchEditMatchsGroupT2T.this,
					"请求失败,请检查网络连接");
		} else {
			switch (flag) {
			case 1135:
				TeamGroupList tgl = JSONObject.parseObject(
						data, TeamGroupList.class);
				// Replaces listB with the parsed list. fullViews then hands this new list to
				// adapterB; without it the adapter would keep showing the old list object.
				listB = tgl.getInfo();
				this.fullViews();
				if (listB.size() == 0) {
					findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.emptyarea).setVisibility(View.GONE);
				}
				break;
			case 1136:

				GolfPlayerList l1 = JSONObject.parseObject(data,
						GolfPlayerList.class);
				// Appends into the existing listA rather than replacing it, so adapterA and the
				// filter keep working on the same list object.
				listA.addAll(l1.getInfo());

				adapterA.setList(listA);
				if (listA.size() == 0) {
					findViewById(R.id.noGroupArea).setVisibility(View.GONE);
				} else {
					findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
				}

				break;
			case 1146:
				JSONObject jsonObject = JSONObject.parseObject(data);
				// Code 100 closes the screen silently. Codes 804 and 807 show a message and then
				// close. Any other code leaves the screen open.
				if ("100".equals(jsonObject.getString("code").toString())) {
					finish();
				} else if ("804".equals(jsonObject.getString("code"))) {
					ToastManager
							.showToastInLongBottom(BatchEditMatchsGroupT2T.this, "当前配对已经关联赛事分组信息，不允许修改");
					finish();
				} else if ("807".equals(jsonObject.getString("code"))) {
					ToastManager
							.showToastInLongBottom(BatchEditMatchsGroupT2T.this, "已经关联赛事分组信息，不允许修改");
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
		switch (v.getId()) {
		case R.id.title_right_btn:
			// Sends the current pairs with the ids read straight from the intent. matchPlayId is
			// read only here.
			NetRequestTools.batchSaveTeamGroup(BatchEditMatchsGroupT2T.this,
					this, listB,
					this.getIntent().getLongExtra("ballsId", 0),
					this.getIntent().getLongExtra("matchPlayId", 0),
					this.getIntent().getLongExtra("teamId", 0));
			break;
		case R.id.clearGroup:
			// Removing through the iterator lets the loop empty listB while walking it. Calling
			// listB.remove inside a for-each would throw ConcurrentModificationException.
			Iterator<TeamGroup> iter = listB.iterator();
			while (iter.hasNext()) {
				TeamGroup tgroup = iter.next();
				List<GolfPlayerBean> plist = tgroup.getPlayers();
				for (GolfPlayerBean p : plist) {
					// Unchecking is needed because these players rejoin the selectable list, and a
					// leftover check would be collected into the next pair.
					p.setIsChecked(false);
				}
				listA.addAll(plist);
				iter.remove();
			}

			adapterB.setList(listB);
			adapterA.setList(listA);
			if (listB.size() == 0) {
				findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.emptyarea).setVisibility(View.GONE);
			}
			if (listA.size() == 0) {
				findViewById(R.id.noGroupArea).setVisibility(View.GONE);
			} else {
				findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	AdapterView.OnItemClickListener OnItemClickListenerA = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The item comes from adapterA, so a tap on a filtered view still reaches the same
			// player object held in listA.
			GolfPlayerBean player = (GolfPlayerBean) adapterA.getItem(position);
			if (player.getIsChecked() == true) {
				player.setIsChecked(false);
				i--;
			} else {
				player.setIsChecked(true);
				i++;
			}
			// The second check completes a pair. All checked players in listA are pulled out into
			// one group and the counter restarts from zero.
			if (i == 2) {
				i = 0;
				List<GolfPlayerBean> playerList = new ArrayList<GolfPlayerBean>();
				Iterator<GolfPlayerBean> iter = listA.iterator();
				while (iter.hasNext()) {
					GolfPlayerBean temp = iter.next();
					if (temp.getIsChecked()) {
						playerList.add(temp);
						iter.remove();
					}
				}
				TeamGroup tsg = new TeamGroup();
				// The new pair number is one past the last pair's number, or 1 when there are no
				// pairs. For example, if the last pair is numbered 3, the new one gets 4. Numbers
				// come from the last element, not the count, so gaps left by dissolved pairs are
				// not reused.
				tsg.setTeamGroupIndex(listB.size() > 0 ? listB.get(
						listB.size() - 1).getTeamGroupIndex() + 1 : 1);
				tsg.getPlayers().addAll(playerList);
				listB.add(tsg);
				adapterB.setList(listB);
				adapterA.setList(listA);
			} else {
				adapterA.setList(listA);
			}
			if (listB.size() == 0) {
				findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
			} else {
				// Scrolls to the end so the newest pair is visible.
				mlistviewB.setSelection(listB.size() - 1);
				findViewById(R.id.emptyarea).setVisibility(View.GONE);
			}

			if (listA.size() == 0) {
				findViewById(R.id.noGroupArea).setVisibility(View.GONE);
			} else {
				findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Tapping a pair dissolves it: its players go back to listA and the pair is removed.
	 */
	AdapterView.OnItemClickListener OnItemClickListenerB = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The counter is reset and every player in listA is unchecked, so a half-made
			// selection is dropped along with the dissolved pair.
			i = 0;
			listA.addAll(listB.get(position).getPlayers());
			for (Iterator iterator = listA.iterator(); iterator.hasNext();) {
				GolfPlayerBean bean = (GolfPlayerBean) iterator.next();
				bean.setIsChecked(false);
			}
			listB.remove(position);
			adapterB.setList(listB);
			adapterA.setList(listA);
			if (listB.size() == 0) {
				findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.emptyarea).setVisibility(View.GONE);
			}
			if (listA.size() == 0) {
				findViewById(R.id.noGroupArea).setVisibility(View.GONE);
			} else {
				findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
			}
		}
	};

}
