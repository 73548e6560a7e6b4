/*
 * Shows a player's round statistics on a tab: summary totals, the number of rounds counted, and
 * per-hole averages in groups of nine. A broadcast supplies the course, tee, rule and user
 * filters. These go into the shared parameter map, and network requests are sent with it. Replies
 * come back through commonConectResult, which branches on request codes 1039, 1040 and 1058 and
 * both reads and rewrites that map. The round, best and worst pickers change the map and send the
 * requests again. The receiver registered in onCreateView is removed in onDestroy.
 */
package com.evlalin.golf.fragment.statis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.TotalScoreDetailActivity;
import com.evlalin.golf.bean.PlayBallDetailBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.HorizontalListView;
import com.evlalin.golf.widget.HorizontalListViewAdapter;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计-场次统计
 */

public class PlayNumFragment extends BaseTabFragment implements View.OnClickListener, IConnection {
	/**
	 * Label for the best-rounds count; its row starts hidden and is shown once more than one round
	 * is counted.
	 */
	private TextView goodNum;
	private TextView badNum;
	private TextView palyNum;
	private LinearLayout playNumLayout;
	private LinearLayout goodNumLayout;
	private LinearLayout badNumLayout;
	private LinearLayout aveValueLayout;
	private TextView mTvPjg, mTvPsl, mTvNsl, mTvYsl,mTvpar1no, mTvpar2no, mTvpar3no, mTvTimes;
	private ListView listview;
	private TextView mTvPjzg;
	private TextView avgTitle;
	/**
	 * Rounds currently counted, from a 1039 reply or the round picker; the best and worst pickers
	 * use it to size their ranges.
	 */
	private int number;
	private ObjectSelectView sel;
	private ObjectSelectView sel2;
	/**
	 * Sent as "type": 0 when the filters come from a broadcast, 1 after any picker change.
	 */
	private int type;
	/**
	 * Best and worst counts; each picker limits its range by the other one's value.
	 */
	private int bestNo;
	private int worstNo;
	private boolean isFirst = true;
	private ListViewAdapter adapter;
	/**
	 * Per-hole table data, one inner list per nine holes: nine hole entries followed by a total
	 * entry.
	 */
	private List<List<ResultBean>> datas;
	private RelativeLayout body;
	private String stadiumId, teeCode, ruleCode, userName;
	private TextView queryDetail;
	/**
	 * Upper bound of the round picker, taken from "allCnt" or else "number" in a 1039 reply; while
	 * it is 0 the picker wheel is empty.
	 */
	private int maxNumber = 0;
	/**
	 * 0 blocks both detail entry points in onClick; any other value allows them.
	 */
	private int isRecordDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Falls back to 1 when the hosting activity's intent has no such extra, so the detail
		// views stay allowed.
		isRecordDetail = getActivity().getIntent().getIntExtra("isRecordDetail", 1);
		View view = inflater.inflate(R.layout.fragment_totalscore_playnum, container, false);
		initView(view);
		IntentFilter intentFilter = new IntentFilter("com.evlalin.golf.action.statis");
		// From Android 13 a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mNoticeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mNoticeReceiver, intentFilter);
		}
		return view;
	}

	public void initView(View paramView) {
		body = (RelativeLayout) paramView.findViewById(R.id.body);
		playNumLayout = (LinearLayout) paramView.findViewById(R.id.playNumLayout);
		goodNumLayout = (LinearLayout) paramView.findViewById(R.id.goodNumLayout);
		badNumLayout = (LinearLayout) paramView.findViewById(R.id.badNumLayout);
		goodNum = (TextView) paramView.findViewById(R.id.goodNum);
		badNum = (TextView) paramView.findViewById(R.id.badNum);
		palyNum = (TextView) paramView.findViewById(R.id.palyNum);
		playNumLayout.setOnClickListener(this);
		goodNumLayout.setOnClickListener(this);
		badNumLayout.setOnClickListener(this);
		goodNumLayout.setVisibility(View.GONE);
		badNumLayout.setVisibility(View.GONE);
		avgTitle = (TextView) paramView.findViewById(R.id.avgTitle);
		mTvPjg = (TextView) paramView.findViewById(R.id.mTvPjg);
		mTvPsl = (TextView) paramView.findViewById(R.id.mTvPsl);
		mTvNsl = (TextView) paramView.findViewById(R.id.mTvNsl);
		mTvYsl = (TextView) paramView.findViewById(R.id.mTvYsl);
		mTvpar1no = (TextView) paramView.findViewById(R.id.mTvpar1no);
		mTvpar2no = (TextView) paramView.findViewById(R.id.mTvpar2no);
		mTvpar3no = (TextView) paramView.findViewById(R.id.mTvpar3no);
		mTvTimes = (TextView) paramView.findViewById(R.id.mTvTimes);

		queryDetail = (TextView) paramView.findViewById(R.id.query_detail);

		mTvPjzg = (TextView) paramView.findViewById(R.id.mTvPjzg);
		mTvTimes.setOnClickListener(this);
		queryDetail.setOnClickListener(this);

		listview = (ListView) paramView.findViewById(R.id.listView);
		datas = new ArrayList<List<ResultBean>>();
		adapter = new ListViewAdapter(getActivity(), datas);
		listview.setAdapter(adapter);

		aveValueLayout = (LinearLayout) paramView.findViewById(R.id.aveValueLayout);
		mTvPjg.setFocusableInTouchMode(true);
	}

	/**
	 * Request parameters shared by every request this fragment sends; broadcasts, pickers and 1039
	 * replies each overwrite some of its keys, and the detail screen receives this same object.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

	private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			// Filters are read only for the statistics action; other intents are ignored.
			if ("com.evlalin.golf.action.statis".equals(paramIntent.getAction())) {
				// 场地编号
				stadiumId = paramIntent.getStringExtra("stadiumId");
				// 球洞
				teeCode = paramIntent.getStringExtra("teeCode");
				// 赛制
				ruleCode = paramIntent.getStringExtra("ruleCode");
				// userName
				userName = paramIntent.getStringExtra("userName");

				map.put("courseId", stadiumId);
				// teeCode and ruleCode must be integer strings, because parseInt throws on null or
				// non-numeric text and nothing here catches it.
				map.put("teeCode", Integer.parseInt(teeCode));
				map.put("playRule", Integer.parseInt(ruleCode));
				map.put("userName", userName);
				type = 0;
				map.put("type", type);
				// Carries over the best and worst counts from the previous reply, or 0 before any
				// reply.
				map.put("bestNo", bestNo);
				map.put("worstNo", worstNo);
				map.put("number", number);
				map.put("userName", userName);
				// 请求网络,获取全部数据
				NetRequestTools.getPlayerCoursesScore(paramContext, PlayNumFragment.this, map);

				// Null, empty and "-1" all mean no course is chosen, so the hole table is cleared
				// and its title hidden instead of requesting hole averages.
				if (stadiumId == null || stadiumId.equals("") || "-1".equals(stadiumId)) {
					adapter.setData(new ArrayList<List<ResultBean>>());
					avgTitle.setVisibility(View.GONE);
				} else {
					NetRequestTools.getPlayerAvgScoreList(getActivity(), PlayNumFragment.this, map);
				}
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void commonConectResult(String result, int requestCode) {
		// Runs before the empty check, so a spinner shown for a detail request is dismissed even
		// when the reply is empty.
		ProgressManager.closeProgress();
		if (result == null || result.length() == 0)
			return;

		try {
			JSONObject jsonObj = JSONObject.parseObject(result);

			if (requestCode == 1039) {
				/*
				 * 获取总分列表
				 */

				if ("100".equals(jsonObj.getString("code"))) {
					// Only the first element of "info" is read; an empty array throws, and the
					// catch below leaves the views unchanged.
					JSONObject info = jsonObj.getJSONArray("info").getJSONObject(0);
					// 平均杆数
					mTvPjg.setText(info.getString("avgTotal"));
					// Adds 72 to the parsed average, so "10.5" shows as "82.5"; a missing value
					// shows "--".
					mTvPjzg.setText(info.getString("avgTotal") != null ? (Float.parseFloat(info.getString("avgTotal")) + 72) + ""
							: "--");
					// 平均失码
					mTvPsl.setText(info.getString("parNo"));
					mTvNsl.setText(info.getString("birdieNo"));
					mTvYsl.setText(info.getString("eagleNo"));
					// 平均推杆率
					mTvpar1no.setText(info.getString("par1No"));
					mTvpar2no.setText(info.getString("par2No"));
					mTvpar3no.setText(info.getString("par3No"));
					mTvTimes.setText(info.getString("times"));

					number = Integer.parseInt(jsonObj.getString("number"));

					// Without "allCnt", the picker's upper bound is the current count, so it
					// cannot be raised past the rounds already shown.
					if (jsonObj.containsKey("allCnt")) {
						maxNumber = Integer.parseInt(jsonObj.getString("allCnt"));
					} else {
						maxNumber = Integer.parseInt(jsonObj.getString("number"));
					}

					// This only reveals the best and worst rows; hiding them for one round is done
					// in the round picker.
					if (number > 1) {
						goodNumLayout.setVisibility(View.VISIBLE);
						badNumLayout.setVisibility(View.VISIBLE);
					}

					palyNum.setText(getString(R.string.tip_playnum, jsonObj.getString("number")));
					goodNum.setText(getString(R.string.tip_goodnum, jsonObj.getString("bestNo")));
					badNum.setText(getString(R.string.tip_badnum, jsonObj.getString("worstNo")));

					bestNo = Integer.parseInt(jsonObj.getString("bestNo"));
					worstNo = Integer.parseInt(jsonObj.getString("worstNo"));

					// Writes the reply's counts back into the map so the next request carries
					// them.
					map.put("bestNo", bestNo);
					map.put("worstNo", worstNo);
				} else {
					// Any code other than "100" resets every figure to "--" and clears the hole
					// table.
					mTvPjzg.setText("--");
					mTvPjg.setText("--");
					// 平均失码
					mTvPsl.setText("--");
					mTvNsl.setText("--");
					mTvYsl.setText("--");
					// 平均推杆率
					mTvpar1no.setText("--");
					mTvpar2no.setText("--");
					mTvpar3no.setText("--");
					mTvTimes.setText("--");

					palyNum.setText(getString(R.string.tip_playnum, "几"));
					goodNum.setText(getString(R.string.tip_goodnum, "几"));
					badNum.setText(getString(R.string.tip_badnum, "几"));

					adapter.setData(new ArrayList<List<ResultBean>>());
				}
			} else if (requestCode == 1040) {
				/*
				 * 获取洞平均成绩列表
				 */
				JSONArray scoresArray = jsonObj.getJSONArray("holes");
				// A new list replaces the old one, so earlier groups never stay behind; the
				// adapter receives it through setData.
				datas = new ArrayList<List<ResultBean>>();
				// 没9个球洞一组，布局
				for (int j = 0; j < scoresArray.size() / 9; j++) {
					List<ResultBean> data = new ArrayList<ResultBean>();
					// 标准杆总计
					int parNos = 0;
					// 平均杆数总计
					float pjgNo = 0;
					// Stays true only while every hole in the group has an average, so the total
					// is never a sum over part of the holes.
					boolean allAvg = true;
					for (int i = j * 9; i < j * 9 + 9; i++) {
						ResultBean result_bean = new ResultBean();
						JSONObject jo2 = scoresArray.getJSONObject(i);
						JSONArray scoreArray = jo2.getJSONArray("scores");
						// A hole with no score entries leaves avgTotal null, and so does the
						// group's summed average, shown as "--".
						if (scoreArray.size() > 0) {
							JSONObject jo3 = scoreArray.getJSONObject(0);
							result_bean.setAvgTotal(jo3.getString("avgTotal"));
						}
						result_bean.setName(jo2.getString("name"));
						result_bean.setPar(jo2.getString("par"));
						data.add(result_bean);

						// 标准杆总计
						parNos += Integer.parseInt(result_bean.getPar());
						// 平均杆数总计
						if (result_bean.getAvgTotal() != null) {
							pjgNo += Float.parseFloat(result_bean.getAvgTotal());
						} else {
							allAvg = false;
						}
					}
					// Total entry named "合计": its par is the group's summed par and its average is
					// the sum of the hole averages, e.g. nine 4.5 averages give 40.5.
					ResultBean result_bean = new ResultBean();
					result_bean.setName("合计");
					result_bean.setPar(parNos + "");
					result_bean.setAvgTotal(allAvg ? pjgNo + "" : null);
					data.add(result_bean);
					datas.add(data);

					adapter.setData(datas);

					// The title is shown as soon as a group exists; with fewer than 9 holes the
					// loop does not run and the title keeps its previous state.
					if (datas.size() > 0) {
						avgTitle.setVisibility(View.VISIBLE);
					} else {
						avgTitle.setVisibility(View.GONE);
					}
				}

				// Table height follows the group count: 3 groups use the 600 dimension, 4 use 800,
				// and any other count uses 400.
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						getResources().getDimensionPixelSize(R.dimen.px_to_dip_400));

				if (datas.size() == 3) {
					linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_600));
				} else if (datas.size() == 4) {
					linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px_to_dip_800));
				}

				aveValueLayout.setLayoutParams(linearParams);
			} else if (requestCode == 1058) {
				// Turns the raw reply into a serializable bean, which goes to the detail screen
				// inside a Bundle under "info".
				PlayBallDetailBean bean = RemoteObjectParser.getPlayBallDetailBean(result);

				Intent intent = new Intent(getActivity(), TotalScoreDetailActivity.class);

				Bundle bundle = new Bundle();

				bundle.putSerializable("info", bean);

				intent.putExtra("info", bundle);
				// The detail screen loads and pages its rounds with these filters, as from the analysis screen.
				List<Map<String, Object>> paramsList = new ArrayList<>();
				// The list holds the live map, so its current filters, including the latest best
				// and worst counts, go to the detail screen.
				paramsList.add(map);
				intent.putExtra("paramsList", (Serializable) paramsList);

				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 without reading its argument.
	 */
	public int commonConectResult(String paramString) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playNumLayout:
			ArrayList<Integer> datas = new ArrayList<Integer>();
			// Choices run from 1 to maxNumber; e.g. maxNumber 5 offers 1 to 5.
			for (int j = 1; j <= maxNumber; j++) {
				datas.add(j);
			}

			sel = new ObjectSelectView();
			sel.addWheelDatas(getActivity(), "选择数量", datas, null, true, -1);
			sel.showIn(body, ObjectSelectView.Buttons.NONE);
			sel.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int paramInt, ArrayList<ArrayList<Object>> paramOthers) {
					// Only button index 0 from the picker applies the choice; other indexes leave
					// the state unchanged.
					if (paramInt == 0) {
						// This local shadows the field, so the field is reached through
						// PlayNumFragment.this.
						int number = (Integer) paramOthers.get(0).get(0);
						palyNum.setText(getString(R.string.tip_playnum, number));
						PlayNumFragment.this.number = number;
						type = 1;
						map.put("type", type);
						map.put("number", PlayNumFragment.this.number);

						// Best and worst each start at a tenth of the rounds, rounded down: 25
						// rounds give 2, and 9 rounds give 0.
						worstNo = (int) Math.floor(PlayNumFragment.this.number * 0.1);
						map.put("worstNo", PlayNumFragment.this.worstNo);
						bestNo = (int) Math.floor(PlayNumFragment.this.number * 0.1);
						map.put("bestNo", PlayNumFragment.this.bestNo);

						// 请求网络,获取全部数据
						NetRequestTools.getPlayerCoursesScore(getActivity(), PlayNumFragment.this, map);

						if (stadiumId == null || stadiumId.equals("") || "-1".equals(stadiumId)) {
							adapter.setData(new ArrayList<List<ResultBean>>());
						} else {
							NetRequestTools.getPlayerAvgScoreList(getActivity(), PlayNumFragment.this, map);
						}

						if (PlayNumFragment.this.number > 1) {
							goodNumLayout.setVisibility(View.VISIBLE);
							badNumLayout.setVisibility(View.VISIBLE);
						} else {
							// For a single round the fields become -1 after the map has already
							// been sent with the rounded-down values, and the best and worst rows
							// are hidden.
							bestNo = -1;
							worstNo = -1;
							goodNumLayout.setVisibility(View.GONE);
							badNumLayout.setVisibility(View.GONE);
						}
					}
				}
			});
			break;
		case R.id.goodNumLayout:
			ArrayList<Integer> datas2 = new ArrayList<Integer>();
			// Choices are 0 up to number minus worstNo minus 1; e.g. 20 rounds with worstNo 2
			// offer 0 to 17, so best plus worst stays below the round count.
			for (int j2 = 0; j2 < number - worstNo; j2++) {
				datas2.add(j2);
			}

			ObjectSelectView goodSel = new ObjectSelectView();
			goodSel.addWheelDatas(getActivity(), "选择数量", datas2, null, true, -1);
			goodSel.showIn(body, ObjectSelectView.Buttons.NONE);
			goodSel.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int paramInt, ArrayList<ArrayList<Object>> paramOthers) {
					if (paramInt == 0) {
						int number = (Integer) paramOthers.get(0).get(0);
						goodNum.setText(getString(R.string.tip_goodnum, number));
						bestNo = number;
						// Sets type 1 in the map directly; the field keeps its earlier value.
						map.put("type", 1);
						map.put("bestNo", PlayNumFragment.this.bestNo);
						map.put("number", PlayNumFragment.this.number);
						// 请求网络,获取数据
						NetRequestTools.getPlayerCoursesScore(getActivity(), PlayNumFragment.this, map);

						// 请求网络,获取全部数据
						if (stadiumId == null || stadiumId.equals("") || "-1".equals(stadiumId)) {
							adapter.setData(new ArrayList<List<ResultBean>>());
						} else {
							NetRequestTools.getPlayerAvgScoreList(getActivity(), PlayNumFragment.this, map);
						}
					}
				}
			});
			break;
		case R.id.badNumLayout:
			ArrayList<Integer> datas3 = new ArrayList<Integer>();
			// Mirrors the best picker: 20 rounds with bestNo 3 offer 0 to 16.
			for (int j3 = 0; j3 < number - bestNo; j3++) {
				datas3.add(j3);
			}

			sel2 = new ObjectSelectView();
			sel2.addWheelDatas(getActivity(), "选择数量", datas3, null, true, -1);
			sel2.showIn(body, ObjectSelectView.Buttons.NONE);
			sel2.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int paramInt, ArrayList<ArrayList<Object>> paramOthers) {
					if (paramInt == 0) {
						int number = (Integer) paramOthers.get(0).get(0);
						badNum.setText(getString(R.string.tip_badnum, number));
						worstNo = number;
						map.put("type", 1);
						map.put("worstNo", PlayNumFragment.this.worstNo);
						map.put("number", PlayNumFragment.this.number);
						// 请求网络,获取数据
						NetRequestTools.getPlayerCoursesScore(getActivity(), PlayNumFragment.this, map);

						// 请求网络,获取全部数据
						if (stadiumId == null || stadiumId.equals("") || "-1".equals(stadiumId)) {
							adapter.setData(new ArrayList<List<ResultBean>>());
						} else {
							NetRequestTools.getPlayerAvgScoreList(getActivity(), PlayNumFragment.this, map);
						}
					}
				}
			});
			break;
		case R.id.mTvTimes:
			// Both detail entry points check this flag and show a toast when access is off, before
			// any progress or request starts.
			if (isRecordDetail == 0) {
				ToastManager.showToastInShortBottom(getActivity(), "您无权限查看他的战绩明细");
				return;
			}

			// The spinner opened here is closed at the start of commonConectResult.
			ProgressManager.showProgress(getActivity(), "");
			NetRequestTools.getPlayerScoreBallList(getActivity(), PlayNumFragment.this, map, null, 1, 10);
			break;
		case R.id.query_detail:
			if (isRecordDetail == 0) {
				ToastManager.showToastInShortBottom(getActivity(), "您无权限查看他的战绩明细");
				return;
			}

			ProgressManager.showProgress(getActivity(), "");
			NetRequestTools.getPlayerScoreBallList(getActivity(), PlayNumFragment.this, map, null, 1, 10);
			break;
		}
	}

	/**
	 * One hole column or a group total; avgTotal is null when the hole had no score entries, which
	 * the table shows as "--".
	 */
	class ResultBean {
		private String name;
		private String par;
		private String avgTotal;

		public ResultBean(String name, String par, String avgTotal) {
			this.name = name;
			this.par = par;
			this.avgTotal = avgTotal;
		}

		public ResultBean() {
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPar() {
			return par;
		}

		public void setPar(String par) {
			this.par = par;
		}

		public String getAvgTotal() {
			return avgTotal;
		}

		public void setAvgTotal(String avgTotal) {
			this.avgTotal = avgTotal;
		}
	}

	/**
	 * Feeds the vertical list one row per nine-hole group; each row holds four horizontal lists
	 * for hole names, par, averages and their difference from par.
	 */
	public class ListViewAdapter extends BaseAdapter {
		private Context mContext;
		private List<List<ResultBean>> datas;
		private LayoutInflater mInflater;

		public ListViewAdapter(Context context, List<List<ResultBean>> data) {
			mContext = context;
			datas = data;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Swaps in the given list and redraws; the list is used directly, not copied.
		 */
		public void setData(List<List<ResultBean>> data) {
			datas = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; rows are rendered from the data list in getView, not
			// from this value.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflated rows keep their holder in the tag, so a recycled row reuses the four
			// looked-up lists.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_cell_total_score_holes, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The screen width in pixels goes to every horizontal adapter of the row.
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			// Must run before the adapters are built, because it refills the four list fields they
			// are built from.
			fullAdapter(position);

			holeAdapter = new HorizontalListViewAdapter(parent.getContext(), holedatas, width, 0);
			parAdapter = new HorizontalListViewAdapter(parent.getContext(), pardatas, width, 0);

			pjgAdapter = new HorizontalListViewAdapter(parent.getContext(), pjgdatas, width, 0);
			jgAdapter = new HorizontalListViewAdapter(parent.getContext(), jgdatas, width, 1);

			holder.holeListView.setAdapter(holeAdapter);
			holder.parListView.setAdapter(parAdapter);

			holder.pjgListView.setAdapter(pjgAdapter);
			holder.jgListView.setAdapter(jgAdapter);

			return convertView;
		}

		/**
		 * 后台返回的datas，转换成给适配器传递的数据
		 * 
		 * @param position
		 */
		public void fullAdapter(int position) {
			// New lists on each call, so lists handed to an earlier row's adapters are not
			// refilled.
			holedatas = new ArrayList<Object>();
			pardatas = new ArrayList<Object>();
			pjgdatas = new ArrayList<Object>();
			jgdatas = new ArrayList<Object>();
			// A header cell comes first, so a full row has 11 cells: the header, nine holes and
			// the total.
			holedatas.add("球洞");
			pardatas.add("标准杆");
			pjgdatas.add("平均杆");
			jgdatas.add("加杆");

			for (ResultBean score : datas.get(position)) {
				holedatas.add(score.getName());
				pardatas.add(score.getPar());
				pjgdatas.add(score.getAvgTotal() != null ? score.getAvgTotal() : "--");
				// The difference from par is the average minus par, e.g. "4.5" on par "4" gives
				// 0.5; a missing average shows "--".
				jgdatas.add(score.getAvgTotal() != null
						? (Object) (Float.parseFloat(score.getAvgTotal()) - Integer.parseInt(score.getPar())) : "--");
			}
		}

		/**
		 * Working lists for the row that getView is currently building, rewritten on each
		 * fullAdapter call.
		 */
		private List<Object> holedatas;
		private List<Object> pardatas;
		private List<Object> pjgdatas;
		private List<Object> jgdatas;

		private HorizontalListViewAdapter holeAdapter;
		private HorizontalListViewAdapter parAdapter;
		private HorizontalListViewAdapter pjgAdapter;
		private HorizontalListViewAdapter jgAdapter;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreateView, so the receiver is removed when the fragment
		// is destroyed.
		getActivity().unregisterReceiver(mNoticeReceiver);
	}

	@Override
	public int loginResultArrive(String result, Object tag) {
		return 0;
	}

	@Override
	public boolean onBackPressed() {
		// Always returns true.
		return true;
	}

	// 创建ViewHolder
	static class ViewHolder {
		/**
		 * Four horizontal lists looked up once per inflated row and reused when the row is
		 * recycled.
		 */
		HorizontalListView holeListView;
		HorizontalListView parListView;
		HorizontalListView pjgListView;
		HorizontalListView jgListView;

		public ViewHolder(View view) {
			this.holeListView = (HorizontalListView) view.findViewById(R.id.holeList);
			this.parListView = (HorizontalListView) view.findViewById(R.id.parList);
			this.pjgListView = (HorizontalListView) view.findViewById(R.id.pjgList);
			this.jgListView = (HorizontalListView) view.findViewById(R.id.jgList);
		}
	}
}
