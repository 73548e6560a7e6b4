/*
 * Lets the user pair a team's players into stroke-play groups of two, then send the groups back.
 * It follows the same flow as the one-player screen: intent extras, two queries, replies parsed
 * into listA and listB, and pruning in fullListViews. Checking two players in listA moves them
 * together into a new group at the end of listB. Tapping a group returns all of its players. Both
 * count labels are rewritten after every change, and the title button sends listB.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.adapter.TeamGroupExtAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.bean.TeamGroupList;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatchEditStrokePlayGroupT2T extends BaseActivity {

	private GolfPlayerAdapter adapterA;
	private TeamGroupExtAdapter adapterB;

	private Button rightBtn;
	private String groupNo;
	private List<GolfPlayerBean> listA;
	private List<TeamGroup> listB = new ArrayList<TeamGroup>();

	private long teamId;
	private long ballsId;
	private long roundId;
	private com.evlalin.golf.widget.HorizontalListView mlistviewA;
	private ListView mlistviewB;
	private TextView mtvUnGroup;
	private TextView mtvGrouped;
	private String teamName;
	/**
	 * The number of currently checked players in listA; when it reaches 2, the checked players
	 * become a pair.
	 */
	private int i = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_balls_groups_batch_edit);
		getIntentParams();
		initViews();
		fullViews();
		// 显示未分组队员
		NetRequestTools.queryBallsTeamPlayerList(this, this, ballsId, teamId);
		// 查询队伍对阵
		NetRequestTools.getStrokeTeamGroupList(this, this, groupNo, teamId,
				roundId);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getIntentParams() {
		ballsId = getIntent().getLongExtra("ballsId", 0);
		teamId = getIntent().getLongExtra("teamId", 0);
		roundId = getIntent().getLongExtra("roundId", 0);
		teamName = getIntent().getStringExtra("teamName");
		groupNo = getIntent().getStringExtra("groupNo");
	}

	/**
	 * Drops players already in a group by userName, as on the one-player screen, and also
	 * refreshes both counts; it does nothing while listA is empty.
	 */
	public void fullListViews() {
		if (listA.size() > 0) {
			Iterator<GolfPlayerBean> eA = listA.iterator();
			while (eA.hasNext()) {// 遍历待选区域的球员
				GolfPlayerBean ptA = eA.next();
				Iterator<TeamGroup> eB = listB.iterator();
				// 遍历对阵（1个创建的对阵）
				while (eB.hasNext()) {
					TeamGroup tg = eB.next();
					List<GolfPlayerBean> pts = tg.getPlayers();
					for (GolfPlayerBean ptA1 : pts) {
						if (ptA.getUserName().equals(ptA1.getUserName())) {
							eA.remove();
							break;
						}
					}
				}
			}
			adapterA.setList(listA);
			mtvUnGroup.setText("未配对(" + listA.size() + ")");
			mtvGrouped.setText("已配对(" + listB.size() + ")");
		}
	}

	private void initViews() {
		initTitle("参赛球员配置");
		mlistviewA = (com.evlalin.golf.widget.HorizontalListView) findViewById(R.id.mlistviewA);
		mlistviewB = (ListView) findViewById(R.id.mlistviewB);
		listA = new ArrayList<GolfPlayerBean>();
		listB = new ArrayList<TeamGroup>();
		// adapterA is always given listA itself, never a filtered copy, so a tap position indexes
		// listA directly.
		adapterA = new GolfPlayerAdapter(this, listA, false);
		adapterB = new TeamGroupExtAdapter(this, listB);
		mlistviewA.setAdapter(adapterA);
		mlistviewB.setAdapter(adapterB);
		mlistviewA.setOnItemClickListener(OnItemClickListenerA);
		mlistviewB.setOnItemClickListener(OnItemClickListenerB);
		rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setOnClickListener(this);
		mtvUnGroup = (TextView) findViewById(R.id.mtvUnGroup);
		mtvGrouped = (TextView) findViewById(R.id.mtvGrouped);
	}

	private void fullViews() {
		adapterB.setList(listB);
		rightBtn.setText("完成");
		rightBtn.setVisibility(View.VISIBLE);
		mtvUnGroup.setText("未配对(" + listA.size() + ")");
		mtvGrouped.setText("已配对(" + listB.size() + ")");
	}

	AdapterView.OnItemClickListener OnItemClickListenerA = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// A tap toggles the player's check mark and moves the counter up or down by one.
			if (listA.get(position).getIsChecked()) {
				listA.get(position).setIsChecked(false);
				i--;
			} else {
				listA.get(position).setIsChecked(true);
				i++;
			}
			// On the second check, every checked player leaves listA and the players form one new
			// group. Its index is the last group's index plus one, or 1 when there are no groups.
			if (i == 2) {
				i = 0;
				List<GolfPlayerBean> playerList = new ArrayList<>();
				Iterator<GolfPlayerBean> it = listA.iterator();
				while (it.hasNext()) {
					GolfPlayerBean p = it.next();
					if (p.getIsChecked()) {
						playerList.add(p);
						it.remove();
					}
				}
				TeamGroup tg = new TeamGroup();
				tg.setTeamGroupIndex(listB.size() > 0 ? (1 + listB.get(
						listB.size() - 1).getTeamGroupIndex())
						: 1);
				tg.getPlayers().addAll(playerList);
				listB.add(tg);
				adapterB.setList(listB);
				adapterA.setList(listA);
				mtvUnGroup.setText("未配对(" + listA.size() + ")");
				mtvGrouped.setText("已配对(" + listB.size() + ")");
			} else {
				// The adapter is refreshed so the changed check mark is drawn.
				adapterA.setList(listA);
				mtvUnGroup.setText("未配对(" + listA.size() + ")");
			}
		}
	};

	AdapterView.OnItemClickListener OnItemClickListenerB = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The counter is reset and every player in listA is unchecked, so a half-made pick is
			// dropped together with the returned players; for example, one checked player plus a
			// tapped group leaves no player checked and i at 0.
			i = 0;
			// All players of the tapped group return, not just the first.
			listA.addAll(listB.get(position).getPlayers());
			for (GolfPlayerBean g : listA) {
				g.setIsChecked(false);
			}
			listB.remove(position);
			adapterB.setList(listB);
			adapterA.setList(listA);
			mtvUnGroup.setText("未配对(" + listA.size() + ")");
			mtvGrouped.setText("已配对(" + listB.size() + ")");
		}
	};

	@Override
	public void commonConectResult(String result, int reqCode) {
		// Replies are handled as on the one-player screen: an empty reply shows a toast, players
		// and groups are loaded and pruned, and save codes "100" and "807" close the screen.
		ProgressManager.closeProgress();

		if (result.equals("")) {
			ToastManager.showToastInLongBottom(
					BatchEditStrokePlayGroupT2T.this,
					"请求失败,请检查网络连接");
			return;
		}
		switch (reqCode) {
			case 1125:
				GolfPlayerList ppl = JSONObject.parseObject(result,
						GolfPlayerList.class);
				listA = ppl.getInfo();
				fullListViews();
				break;
			case 1152:
				TeamGroupList tgs = JSONObject.parseObject(result,
						TeamGroupList.class);
				listB = tgs.getInfo();
				adapterB.setList(listB);
				fullListViews();
				break;
			case 1153:
				JSONObject js = JSONObject.parseObject(result);
				if ("100".equals(js.getString("code").toString())) {
					finish();
				} else if ("807".equals(js.getString("code"))) {
					ToastManager.showToastInLongBottom(this, "已经有分组，无法批量编辑配对");
					finish();
				}
				break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the title button is handled here; it sends listB in its current order.
			case R.id.title_right_btn:
				// 保存
				NetRequestTools.batchSaveTeamGroupStrokePlay(this, this, listB,
						ballsId, roundId, teamId);
				break;
		}
	}
}
