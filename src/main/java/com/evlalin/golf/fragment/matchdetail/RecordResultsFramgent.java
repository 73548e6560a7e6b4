/*
 * Fragment that shows a live golf round's scorecard: a column of players beside a horizontally
 * scrolling list of holes with each player's scores, and that starts round end and sharing.
 * onCreateView wires the views, reads the round from the arguments, fills the holes from cache,
 * registers a receiver for local update broadcasts and fires three network requests. Their replies
 * arrive in commonConectResult, told apart by state number, and fill holeList (display rows,
 * padded with OUT/IN/TOT totals for 18 holes) and oldholeList (used for hole navigation). Tapping
 * a hole opens RecordResultsActivity with the current, previous and next holes, and its OK result
 * reloads scores.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.RecordResultsActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RecordResult;
import com.evlalin.golf.bean.RecordResultPlayer;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.bean.openball.HoleTeeBean;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成绩录入
 */
public class RecordResultsFramgent extends BaseTabFragment {

	/**
	 * 修改球场
	 */
	public final static String INTENT_ACTION_UPDATECOURSE = "com.evlalin.golf.activity.sub.updatecourse";
	/**
	 * 修改球员
	 */
	public final static String INTENT_ACTION_UPDATEPLAYER = "com.evlalin.golf.activity.sub.updateplayers";

	/**
	 * 修改球员修改完成
	 */
	public final static String INTENT_ACTION_UPDATEPLAYERFINISH = "com.evlalin.golf.activity.sub.updateplayers.finish";
	/**
	 * 修改记分方式
	 */
	public final static String INTENT_ACTION_UPDATERECORDER = "com.evlalin.golf.activity.sub.updaterecorder";

	/**
	 * 通知球局
	 */
	public final static String INTENT_ACTION_BALLNOEXIT = "com.evlalin.golf.activity.sub.ballnoexit";

	/**
	 * 通知刷新球洞下标
	 */
	public final static String INTENT_ACTION_SETVIEWPAGE = "com.evlalin.golf.activity.sub.changeholeindex";

	/**
	 * The round being scored; replaced when a course-change broadcast arrives, and its user list
	 * is replaced by a player-change broadcast.
	 */
	private LiveBallBean ball;
	private TextView mTvHoleName;
	private ListView playersListView;
	private RecordResultsPlayersAdapter playersHeaderAdapter;
	private RecyclerView mRecyclerView;
	private ResultsAdapter resultsAdapter;
	/**
	 * Rows shown by resultsAdapter; for an 18-hole course it has 21 entries after handleHoleList
	 * adds the summary rows.
	 */
	private ArrayList<HoleBean> holeList;
	/**
	 * Hole list that calCurrentHole searches by hole index; it comes from the 130 reply, the
	 * SETVIEWPAGE broadcast, or the first 1198 reply when nothing else has set it yet.
	 */
	private ArrayList<HoleBean> oldholeList;

	/**
	 * While true, the next 125 reply replaces the adapter's result outright; afterwards replies
	 * are merged and the highlight moves on to the next hole.
	 */
	private boolean isFirst = true;

	/**
	 * 球员角色
	 */
	private int ballRole;

	/**
	 * Scoring mode chosen in the dialog: 1 strokes only, 2 strokes plus putts, 3 strokes plus
	 * technical stats.
	 */
	public int recordType = 1;

	private TextView recordTypeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The call order below matters: getParams writes into recordTypeView, which initView looks
		// up, and fullView needs the ball that getParams reads.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_record_results, null);
		initView(view);
		getParams();
		fullView();
		IntentFilter it = new IntentFilter();
		it.addAction(INTENT_ACTION_SETVIEWPAGE);
		it.addAction(INTENT_ACTION_UPDATECOURSE);
		it.addAction(INTENT_ACTION_UPDATEPLAYER);
		it.addAction(INTENT_ACTION_UPDATEPLAYERFINISH);
		it.addAction(INTENT_ACTION_UPDATERECORDER);
		it.addAction(INTENT_ACTION_BALLNOEXIT);
		it.addAction("sub.MatchDetailActivity.reshscore");
		// Not exported, so only broadcasts from this app reach the receiver; onDestroy unregisters
		// it from the same activity.
		ContextCompat.registerReceiver(getActivity(), mReceiver, it,
				ContextCompat.RECEIVER_NOT_EXPORTED);
		NetRequestTools.getBallHole(getActivity(), this, ball.getBallId());
		NetRequestTools.getBallHoleAndOpenHoleInfo(getActivity(), this,
				ball.getBallId());
		NetRequestTools.getAllHoleResult(getActivity(), this, ball.getBallId(),
				SysModel.getUserInfo().getUserName(), true, ballRole, 0);
		return view;
	}

	public void getParams() {
		// The arguments must carry a serialized "ball"; ballRole falls back to 0 when absent.
		ball = (LiveBallBean) getArguments().getSerializable("ball");

		ballRole = getArguments().getInt("ballRole", 0);
		// The saved mode sets the label only for 1 and 2; for mode 3 the label keeps its layout
		// text until the user picks again.
		type = GotyeService.getRecordType(getActivity());
		if (type == 1) {
			recordTypeView.setText("仅总杆");
		} else if (type == 2) {
			recordTypeView.setText("总杆+推杆");
		}

		// Adds one empty score entry per player, in user-list order, to recoreResult, the same
		// object handed to resultsAdapter in initView.
		for (int i = 0; i < ball.getUserList().size(); i++) {
			RecordResultPlayer p = new RecordResultPlayer();
			p.setUserName(ball.getUserList().get(i).getUserName());
			recoreResult.getScores().add(p);
		}
	}

	@Override
	public void setBallRole(int role) {
		ballRole = role;

	}

	public void initView(View view) {
		mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
		mTvHoleName = (TextView) view.findViewById(R.id.mTvHoleName);
		playersListView = (ListView) view.findViewById(R.id.playersListView);
		playersHeaderAdapter = new RecordResultsPlayersAdapter(getActivity());
		playersListView.setAdapter(playersHeaderAdapter);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		resultsAdapter = new ResultsAdapter(getActivity(), recoreResult);
		mRecyclerView.setAdapter(resultsAdapter);

		resultsAdapter
				.setOnItemClickLitener(new ResultsAdapter.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position) {

						// Before any hole reply holeList is null and taps are ignored.
						if (holeList == null) {
							return;
						}
						// Stored so a later 125 reply can redraw this row after the score is
						// saved.
						currentIndex = position;
						// Passes the hole's own index, not the row position, because the OUT row
						// shifts the back nine: hole 10 sits at position 10, not 9.
						calCurrentHole(holeList.get(position).getIndex());
						Intent it = new Intent(getActivity(),
								RecordResultsActivity.class);
						resultsAdapter.setHoleIndex(holeList.get(position)
								.getIndex());
						// Redraws the row for the newly set hole index and the tapped row so the
						// highlight follows the tap.
						resultsAdapter.notifyItemChanged(resultsAdapter
								.getHoleIndexPos());
						resultsAdapter.notifyItemChanged(position);

						it.putExtra("ball", ball);
						it.putExtra("ballRole", ballRole);
						it.putExtra("currentHole", currentHole);
						it.putExtra("preHole", preHole);
						it.putExtra("nextHole", nextHole);
						it.putExtra("recordType", type);
						// onActivityResult does not check this request code; any OK result with
						// data reloads scores.
						startActivityForResult(it, 1001);
					}
				});

		view.findViewById(R.id.overMatch).setOnClickListener(this);

		recordTypeView = (TextView) view.findViewById(R.id.recordType);

		recordTypeView.setOnClickListener(this);

	}

	/**
	 * Set by calCurrentHole and sent as extras to RecordResultsActivity.
	 */
	HoleBean currentHole = null;
	HoleBean preHole = null;
	HoleBean nextHole = null;

	/**
	 * Scans oldholeList for the entry whose index matches; with duplicates the last match wins.
	 * For position 0 there is no previous hole; for position 17 or for the list's last entry there
	 * is no next hole, so with 18 holes tapping hole 18 gives nextHole null. The previous hole
	 * comes from GetLocalData, keyed by ball id and the first player's user name.
	 */
	public void calCurrentHole(int holeIndex) {
		if (oldholeList == null) {
			return;
		}
		for (int i = 0; i < oldholeList.size(); i++) {
			HoleBean b = oldholeList.get(i);
			if (b.getIndex() == holeIndex) {
				currentHole = b;
				if (i > 0) {
					// Passes a shallow copy so adding or removing entries inside getPreHole cannot
					// change oldholeList.
					preHole = new GetLocalData(getActivity()).getPreHole(
							(ArrayList<HoleBean>) oldholeList.clone(), i,
							ball.getBallId(), ball.getUserList().get(0)
									.getUserName());

				} else {
					preHole = null;
				}
				if (i < 17 && i + 1 < oldholeList.size()) {
					nextHole = oldholeList.get(i + 1);
				} else {
					nextHole = null;
				}
			}

		}
	}

	// 当前洞在显示列表中的位置
	private int getCurrentHolePosition() {
		// Maps holeIndex, a hole number, to its row position in the adapter, which differs once
		// summary rows are inserted.
		return resultsAdapter.getCurrentSyncHoleIndexPos(holeIndex);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Asks the server how many holes are left; the answer comes back as state 1083 and goes to
		// endBall.
		if (id == R.id.overMatch) {
			NetRequestTools.getLeftHole(getActivity(), this, ball.getBallId());
		} else if (id == R.id.recordType) {
			final ArrayList<DictionaryItem> items = new ArrayList<DictionaryItem>();
			items.add(new DictionaryItem("1", "1", "仅总杆"));
			items.add(new DictionaryItem("2", "2", "总杆+推杆"));
			items.add(new DictionaryItem("3", "3", "总杆+技术记分"));
			final CommonDialog dialog = new CommonDialog(getActivity());
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("选择记分方式");
			dialog.setItemsWithoutChk(items, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DictionaryItem item = (DictionaryItem) parent
							.getItemAtPosition(position);
					// Updates both fields: type is what gets sent to RecordResultsActivity, and
					// the saved value is what getParams reads on the next open.
					recordType = Integer.parseInt(item.getCode());
					type = recordType;
					recordTypeView.setText(item.getValue());
					GotyeService.setRecordType(getActivity(), recordType);
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton("取消", null);
			dialog.show();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Shows cached hole data before the network replies. The cache key is "1198_" plus the same
	 * userName/ballId parameters, so it holds an earlier 1198 reply; only code "100" is used, and
	 * any parse error leaves just the player list shown.
	 */
	public void fullView() {

		mTvHoleName.setText("球洞");

		playersHeaderAdapter.setData(ball.getUserList());

		try {
			JSONObject params = new JSONObject();
			try {
				params.put("userName", SysModel.getUserInfo().getUserName());
				params.put("ballId", ball.getBallId());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			String value = CacheManager.readObject(getActivity(),
					"1198_" + params.toString());
			if (value != null) {
				// 有缓存
				JSONObject jsonObject = new JSONObject(value);
				if (jsonObject.getString("code").equals("100")) {
					holeList = (ArrayList<HoleBean>) JSONArray.parseArray(
							jsonObject.getJSONArray("holeList").toString(),
							HoleBean.class);
					handleHoleList();
					resultsAdapter.setData(holeList);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void commonConectResult(String result, int state) {
		// Closes the progress indicator for every reply, whatever its state.
		ProgressManager.closeProgress();
		switch (state) {
		// 球洞及开球信息
		case 1198:
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("code").equals("100")) {
					holeList = (ArrayList<HoleBean>) JSONArray.parseArray(
							jsonObject.getJSONArray("holeList").toString(),
							HoleBean.class);
					// Keeps an existing navigation list, so a later 1198 reply after a course
					// change does not replace one set by 130 or a broadcast.
					if (oldholeList == null) {
						oldholeList = holeList;
					}
					handleHoleList();
					resultsAdapter.setData(holeList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		// 球洞列表及当前洞
		case 130:
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("code").equals("100")) {
					org.json.JSONArray jsonArray = jsonObject.getJSONArray("holeList");
					// Builds the display list only if 1198 or the cache has not already done so,
					// which keeps summary rows from being added twice; oldholeList is always
					// reparsed from the same array.
					if (holeList == null) {
						holeList = (ArrayList<HoleBean>) JSONArray.parseArray(
								jsonArray.toString(), HoleBean.class);
						handleHoleList();
					}
					oldholeList = (ArrayList<HoleBean>) JSONArray.parseArray(
							jsonArray.toString(), HoleBean.class);
					// The current hole index is read only when holes exist; otherwise the earlier
					// holeIndex stays.
					if (holeList.size() != 0) {
						holeIndex = jsonObject.getInt("holeIndex");
					}

					resultsAdapter.setHoleIndex(holeIndex);
					resultsAdapter.setData(holeList);

					// Scrolls so the server's current hole is visible.
					mRecyclerView.scrollToPosition(getCurrentHolePosition());

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// 所有洞成绩
		case 125:
			RecordResult recordResult = com.alibaba.fastjson.JSONObject.parseObject(result,
					RecordResult.class);
			// The first reply, and the first after a refresh-score broadcast, replaces the result;
			// later replies follow a saved hole, so they merge scores and move the highlight to
			// nextHole.
			if (isFirst) {
				isFirst = false;
				resultsAdapter.setRecoreResult(recordResult);
			} else {
				resultsAdapter.updateRecoreResult(recordResult);
				resultsAdapter.notifyItemChanged(resultsAdapter
						.getHoleIndexPos());
				if (nextHole != null) {
					holeIndex = nextHole.getIndex();
					resultsAdapter.setHoleIndex(holeIndex);
					resultsAdapter.notifyItemChanged(getCurrentHolePosition());
					mRecyclerView.scrollToPosition(getCurrentHolePosition());
				}
				// Redraws the tapped row, the synced row and the row of the server's current hole
				// so all three show the new scores.
				resultsAdapter.notifyItemChanged(currentIndex);

				resultsAdapter.notifyItemChanged(resultsAdapter
						.getSyncHoleIndexPos());
				resultsAdapter.notifyItemChanged(resultsAdapter
						.getCurrentSyncHoleIndexPos(recordResult
								.getCurrentHoleIndex()));

			}
			break;
		// 剩余未打洞数
		case 1083:
			com.alibaba.fastjson.JSONObject groJsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
			if (groJsonObject.getString("code").equals("100")) {
				// leftHole is how many holes still lack scores; endBall asks for confirmation only
				// at 0.
				endBall(groJsonObject.getIntValue("leftHole"));
			}
			break;
		// 结束比赛
		case 1038:
			groJsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
			if (groJsonObject.getString("code").equals("100")) {
				// After a successful end, local round data is deleted and a live refresh is
				// flagged; players in the round get the share dialog, others just close the
				// screen.
				boolean isIn = false;
				Intent it = new Intent("com.evlalin.golf.messageReceiver2");
				getActivity().sendBroadcast(it);
				Intent in = new Intent("com.evlalin.golf.messageReceiver2");
				getActivity().sendBroadcast(in);
				// 删除本地球局数据
				new SyncBallData(getActivity()).delBall(ball.getBallId());
				SysModel.liveRefresh = true;
				for (GolfPlayerBean p : ball.getUserList()) {
					if (p.getUserName().equals(
							SysModel.getUserInfo().getUserName())) {
						isIn = true;
					}
				}
				if (isIn) {
					Share();
				} else {
					getActivity().finish();
				}

			} else if (groJsonObject.getString("code").equals("51")) {
				ToastManager.showToastInShortBottom(getActivity(),
						"18洞成绩未提交完成不能结束比赛");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hole number, not row position, of the highlighted hole.
	 */
	private int holeIndex;
	/**
	 * Created with the fragment so it exists when initView gives it to resultsAdapter.
	 */
	private RecordResult recoreResult = new RecordResult();
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// A new hole order replaces the navigation list and reloads scores; the display list
			// is left as is.
			if (intent.getAction().equals(INTENT_ACTION_SETVIEWPAGE)) {
				ArrayList<HoleBean> holes = (ArrayList<HoleBean>) intent
						.getSerializableExtra("holes");
				if (holes != null) {
					oldholeList = holes;
					NetRequestTools.getAllHoleResult(getActivity(),
							RecordResultsFramgent.this, ball.getBallId(),
							SysModel.getUserInfo().getUserName(), true,
							ballRole, 0);
				}

			} else if (intent.getAction().equals(INTENT_ACTION_UPDATECOURSE)) {
				// A course change swaps in the new round and repeats all three startup requests.
				ball = (LiveBallBean) intent.getSerializableExtra("ball");
				NetRequestTools.getBallHole(getActivity(),
						RecordResultsFramgent.this, ball.getBallId());
				NetRequestTools.getBallHoleAndOpenHoleInfo(getActivity(),
						RecordResultsFramgent.this, ball.getBallId());
				NetRequestTools.getAllHoleResult(getActivity(),
						RecordResultsFramgent.this, ball.getBallId(),
						SysModel.getUserInfo().getUserName(), true, ballRole, 0);

			} else if (intent.getAction().equals(INTENT_ACTION_UPDATEPLAYER)) {
				ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) intent
						.getSerializableExtra("players");

				// Only swaps the user list; the header and scores refresh when the finish
				// broadcast arrives.
				ball.setUserList(players);

			} else if (intent.getAction().equals(
					INTENT_ACTION_UPDATEPLAYERFINISH)) {
				NetRequestTools.getAllHoleResult(getActivity(),
						RecordResultsFramgent.this, ball.getBallId(),
						SysModel.getUserInfo().getUserName(), true, ballRole, 0);
				playersHeaderAdapter.setData(ball.getUserList());
			} else if (intent.getAction().equals(
					"sub.MatchDetailActivity.reshscore")) {
				// Resetting isFirst makes the coming 125 reply replace the whole result.
				isFirst = true;
				NetRequestTools.getAllHoleResult(getActivity(),
						RecordResultsFramgent.this, ball.getBallId(),
						SysModel.getUserInfo().getUserName(), true, ballRole, 1);
			} else if (intent.getAction().equals(INTENT_ACTION_BALLNOEXIT)) {
				getActivity().finish();
			}

		}
	};

	/**
	 * Adapter row of the last tapped hole.
	 */
	private int currentIndex;
	/**
	 * Scoring mode sent to RecordResultsActivity; set from the saved setting and by the mode
	 * dialog.
	 */
	private int type;

	class Compartor implements Comparator {
		// 按洞序号升序
		public int compare(Object object1, Object object2) {
			HoleBean p1 = (HoleBean) object1;
			HoleBean p2 = (HoleBean) object2;
			// Subtraction orders by hole index ascending; hole indices are small, so it cannot
			// overflow.
			return (p1.getIndex() - p2.getIndex());
		}
	}

	/**
	 * Only a list of exactly 18 holes is changed: it is sorted, OUT (index -3) goes in at position
	 * 9 and IN (-2) and TOT (-1) are appended, giving 21 rows. A list that is already 21 long is
	 * skipped, so calling this again does nothing.
	 */
	public void handleHoleList() {
		if (holeList.isEmpty()) {
			return;
		}
		if (holeList.get(0).getHdcp() != null
				&& !"".equals(holeList.get(0).getHdcp())) {
		}
		boolean summary = holeList.size() == 18;
		if (summary) {
			Collections.sort(holeList, new Compartor());

			HoleBean out = new HoleBean();
			out.setIndex(-3);
			out.setName("OUT");
			holeList.add(9, out);
			HoleBean in = new HoleBean();
			in.setIndex(-2);
			in.setName("IN");
			holeList.add(in);
			HoleBean tol = new HoleBean();
			tol.setIndex(-1);
			tol.setName("TOT");
			holeList.add(tol);
		}

		// Running par total: at row 9 OUT gets the front-nine sum, at row 19 IN gets the total
		// minus OUT, and at row 20 TOT gets the total. With par 36 front and 36 back: OUT 36, IN
		// 72 - 36 = 36, TOT 72.
		int sum = 0;
		for (int i = 0; summary && i < holeList.size(); i++) {
			if (i == 9) {

				holeList.get(9).setPar(sum);
			} else if (i == holeList.size() - 2) {
				holeList.get(holeList.size() - 2).setPar(
						sum - holeList.get(9).getPar());
			} else if (i == holeList.size() - 1) {
				holeList.get(holeList.size() - 1).setPar(sum);
			} else {
				sum = sum + holeList.get(i).getPar();
			}
		}

		// Repeats the totals for yards, once for each tee of the first hole, reading tee t on
		// every hole, so each hole must list its tees in the same order. With 3200 front and 3300
		// back yards: OUT 3200, IN 3300, TOT 6500, each tagged with that tee's code.
		if (summary && holeList.get(0).getTees().size() > 0 && holeList.size() > 3) {
			for (int t = 0; t < holeList.get(0).getTees().size(); t++) {
				sum = 0;
				for (int i = 0; i < holeList.size(); i++) {
					if (i == 9) {

						HoleTeeBean tee = new HoleTeeBean();
						tee.setYard(sum);
						tee.setTeeCode(holeList.get(0).getTees().get(t)
								.getTeeCode());
						holeList.get(9).getTees().add(tee);
					} else if (i == holeList.size() - 2) {
						HoleTeeBean tee = new HoleTeeBean();
						tee.setTeeCode(holeList.get(0).getTees().get(t)
								.getTeeCode());
						tee.setYard(sum
								- holeList.get(9).getTees().get(t).getYard());
						holeList.get(holeList.size() - 2).getTees().add(tee);
					} else if (i == holeList.size() - 1) {
						HoleTeeBean tee = new HoleTeeBean();
						tee.setYard(sum);
						tee.setTeeCode(holeList.get(0).getTees().get(t)
								.getTeeCode());
						holeList.get(holeList.size() - 1).getTees().add(tee);
					} else {
						sum = sum + holeList.get(i).getTees().get(t).getYard();
					}
				}

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		getActivity().unregisterReceiver(mReceiver);
	}

	public void endBall(int leftHole) {
		// Non-cancelable confirmation; confirming sends the end request, whose reply is state
		// 1038. With 3 holes left the toast reads "还剩下3洞未打，不能结束比赛！".
		if (leftHole == 0) {
			AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.setTitle("结束比赛")
					.setMessage("18洞已打完，确定是否结束比赛？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									NetRequestTools.endBall(getActivity(),
											RecordResultsFramgent.this,
											ball.getBallId());
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(false).show();
		} else {
			ToastManager.showToastInShortBottom(getActivity(), "还剩下" + leftHole + "洞未打，不能结束比赛！");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads all scores; the 125 reply that follows merges them and moves to the next hole.
		if (resultCode == getActivity().RESULT_OK && data != null) {
			NetRequestTools.getAllHoleResult(getActivity(),
					RecordResultsFramgent.this, ball.getBallId(), SysModel
							.getUserInfo().getUserName(), true, ballRole, 0);
		}

	}

	/**
	 * Builds the share text from the round's nicknames joined by commas (the trailing comma is
	 * cut, so "A,B," becomes "A,B"), the weekday and time parsed from playTime in "yyyy-MM-dd
	 * HH:mm", and the course. The page link adds userName and ballId as query parameters. The
	 * first dialog cannot be cancelled; "稍后分享", a share target pick and the share dialog's cancel
	 * button each finish the host activity.
	 */
	public void Share() {
		String matchParticipants = "";
		for (GolfPlayerBean p : ball.getUserList()) {
			matchParticipants = matchParticipants + p.getNickName() + ",";
		}
		if (!matchParticipants.equals("")) {
			matchParticipants = matchParticipants.substring(0,
					matchParticipants.length() - 1);
		}
		final String dersc = "时间:"
				+ DateUtil.getDayOfWeek(DateUtil.formatStringToDate(
						ball.getPlayTime(), "yyyy-MM-dd HH:mm"))
				+ DateUtil.formatDate(DateUtil.formatStringToDate(
						ball.getPlayTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
				+ "\n赛场:" + ball.getCourse() + "\n人员:" + matchParticipants;
		final String pageUrl = getResources().getString(
				R.string.ballsEndShare)
				+ "?userName="
				+ SysModel.getUserInfo().getUserName()
				+ "&ballId=" + ball.getBallId();
		final String title = getActivity().getResources().getString(
				R.string.endball_sharetitle,
				SysModel.getUserInfo().getNickName());

		new AlertDialog.Builder(getActivity())
				.setTitle("结束比赛成功，您可以通过微信分享给球友")
				.setPositiveButton("立即分享",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								ShareDialog shareDialog = new ShareDialog(
										getActivity());
								shareDialog.setCancelable(true);
								shareDialog.setCanceledOnTouchOutside(true);
								shareDialog.setTitle(R.string.share_title);
								final IWXAPI api = WXUtil
										.regToWx(getActivity());
								shareDialog
										.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
											@Override
											public void onPlatformClick(
													int platform) {
												WXUtil.shareWebPageCommon(
														getActivity(), api,
														platform, dersc,
														pageUrl, title);
												getActivity().finish();
											}
										});
								shareDialog.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												getActivity().finish();

											}
										});
								shareDialog.show();
							}
						})
				.setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().finish();

					}
				}).setCancelable(false).show();

	}

}
