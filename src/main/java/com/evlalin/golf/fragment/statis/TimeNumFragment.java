/*
 * Shows a player's score statistics for a chosen course, tee and rule over a count of rounds that
 * the user picks. A broadcast carrying the filters fills the shared request map and starts the
 * requests. Each JSON reply comes back through commonConectResult and is routed by its call ID:
 * 1039 fills the summary text views, 1040 builds per-hole rows in groups of nine for the list
 * adapter, and 1058 opens the detail screen. Tapping the count row picks a new count from 1 to 12
 * and repeats the requests with the same map. The detail taps send a request only when the host
 * activity's intent allows it.
 */
package com.evlalin.golf.fragment.statis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

public class TimeNumFragment extends BaseTabFragment implements View.OnClickListener, IConnection {
	private String userName, ruleCode, stadiumId, teeCode;
	private TextView mTvPjg, mTvPsl, mTvNsl, mTvYsl, mTvpar1no, mTvpar2no, mTvpar3no, mTvTimes, queryDetail,
			mTvPjzg, avgTitle;
	private ListViewAdapter adapter;
	private List<List<ResultBean>> datas;
	private ListView listview;
	private ScrollView mSv;
	private RelativeLayout body;
	/**
	 * Starts at 1 and is set only from the picker's values 1 to 12, so the receiver's type 0
	 * branch is never taken by the shown code.
	 */
	private int number = 1;
	private int type = 0;
	/**
	 * Read from the host activity's intent. A value of 0 blocks both detail taps with a toast.
	 */
	private int isRecordDetail;
	private LinearLayout timeNumLayout, aveValueLayout;
	private TextView timeNum;
	/**
	 * Shared request parameters. The receiver fills every key, the picker overwrites only number
	 * and type, and a 1058 reply hands this same map to the detail screen.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter("com.evlalin.golf.action.statis");
		// Registered on the host activity rather than the fragment. It is removed in onDestroy, so
		// the two calls must stay paired.
		getActivity().registerReceiver(mNoticeReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Defaults to 1 when the extra is absent, which allows the detail requests.
		isRecordDetail = getActivity().getIntent().getIntExtra("isRecordDetail", 1);
		View v = inflater.inflate(R.layout.fragment_totalscore_timenum, container, false);
		initView(v);
		return v;
	}

	private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.evlalin.golf.action.statis".equals(intent.getAction())) {
				stadiumId = intent.getStringExtra("stadiumId");
				teeCode = intent.getStringExtra("teeCode");
				ruleCode = intent.getStringExtra("ruleCode");
				userName = intent.getStringExtra("userName");
				if (number == 0) {
					type = 0;
				} else {
					type = 2;
				}
				map.put("courseId", stadiumId);
				// teeCode and ruleCode must be numeric strings. A null or non-numeric value makes
				// parseInt throw inside onReceive, before any request is sent.
				map.put("teeCode", Integer.parseInt(teeCode));
				map.put("playRule", Integer.parseInt(ruleCode));
				map.put("type", type);
				map.put("bestNo", -1);
				map.put("worstNo", -1);
				map.put("number", number);
				map.put("userName", userName);
				NetRequestTools.getPlayerCoursesScore(context, TimeNumFragment.this, map);

				// Per-hole averages are requested only for a real course ID. A null, empty or "-1"
				// ID clears the list and hides its title.
				if (stadiumId != null && !stadiumId.equals("") && !"-1".equals(stadiumId)) {
					NetRequestTools.getPlayerAvgScoreList(getActivity(), TimeNumFragment.this, map);
				} else {
					adapter.setData(new ArrayList<List<ResultBean>>());
					avgTitle.setVisibility(View.GONE);
				}
			}
		}

	};

	public void initView(View v) {
		body = (RelativeLayout) v.findViewById(R.id.body);
		timeNumLayout = (LinearLayout) v.findViewById(R.id.timeNumLayout);
		timeNum = (TextView) v.findViewById(R.id.timeNum);
		// The count label is formatted from the tip_timenum string with the current number, and it
		// is rewritten each time the picker changes the number.
		timeNum.setText(getString(R.string.tip_timenum, number));
		timeNumLayout.setOnClickListener(this);
		avgTitle = (TextView) v.findViewById(R.id.avgTitle);
		mTvPjg = (TextView) v.findViewById(R.id.mTvPjg);
		mTvPsl = (TextView) v.findViewById(R.id.mTvPsl);
		mTvNsl = (TextView) v.findViewById(R.id.mTvNsl);
		mTvYsl = (TextView) v.findViewById(R.id.mTvYsl);
		mTvpar1no = (TextView) v.findViewById(R.id.mTvpar1no);
		mTvpar2no = (TextView) v.findViewById(R.id.mTvpar2no);
		mTvpar3no = (TextView) v.findViewById(R.id.mTvpar3no);
		mTvTimes = (TextView) v.findViewById(R.id.mTvTimes);
		queryDetail = (TextView) v.findViewById(R.id.queryDetail);
		mTvPjzg = (TextView) v.findViewById(R.id.mTvPjzg);
		mTvTimes.setOnClickListener(this);
		queryDetail.setOnClickListener(this);
		listview = (ListView) v.findViewById(R.id.listView);
		datas = new ArrayList<List<ResultBean>>();
		adapter = new ListViewAdapter(getActivity(), datas);
		listview.setAdapter(adapter);
		aveValueLayout = (LinearLayout) v.findViewById(R.id.aveValueLayout);
		mTvPjg.setFocusableInTouchMode(true);
	}

	/**
	 * Caches the four horizontal rows of one list cell and is stored as the cell's tag, so
	 * recycled cells skip the findViewById lookups.
	 */
	static class ViewHolder {
		HorizontalListView holeListView;
		HorizontalListView parListView;
		HorizontalListView pjgListView;
		HorizontalListView jgListView;

		public ViewHolder(View v) {
			holeListView = (HorizontalListView) v.findViewById(R.id.holeList);
			parListView = (HorizontalListView) v.findViewById(R.id.parList);
			pjgListView = (HorizontalListView) v.findViewById(R.id.pjgList);
			jgListView = (HorizontalListView) v.findViewById(R.id.jgList);
		}
	}

	/**
	 * One list item per nine-hole group. Each item shows four horizontal rows (hole, par, average
	 * and over-par), and fullAdapter rebuilds these rows for every getView call.
	 */
	public class ListViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<List<ResultBean>> datas;
		private Context mContext;
		private HorizontalListViewAdapter holeAdapter;
		private List<Object> holedatas;
		private HorizontalListViewAdapter parAdapter;
		private List<Object> pardatas;
		private HorizontalListViewAdapter pjgAdapter;
		private List<Object> pjgdatas;
		private HorizontalListViewAdapter jgAdapter;
		private List<Object> jgdatas;
		public ListViewAdapter(Context context, List<List<ResultBean>> list) {
			this.mContext = context;
			// Keeps the caller's list reference. setData later swaps in a different list, so the
			// fragment's datas field and this one can point to different objects.
			datas = list;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setData(List<List<ResultBean>> list) {
			datas = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the group stored at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_cell_total_score_holes, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The screen width is measured again on every getView and passed to each row adapter.
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;

			// fullAdapter replaces the four row lists held in adapter fields, so it must run
			// before the row adapters are built from them.
			fullAdapter(position);
			holeAdapter = new HorizontalListViewAdapter(parent.getContext(), holedatas, screenWidth, 0);
			parAdapter = new HorizontalListViewAdapter(parent.getContext(), pardatas, screenWidth, 0);
			pjgAdapter = new HorizontalListViewAdapter(parent.getContext(), pjgdatas, screenWidth, 0);
			jgAdapter = new HorizontalListViewAdapter(parent.getContext(), jgdatas, screenWidth, 1);

			viewHolder.holeListView.setAdapter(holeAdapter);
			viewHolder.parListView.setAdapter(parAdapter);
			viewHolder.pjgListView.setAdapter(pjgAdapter);
			viewHolder.jgListView.setAdapter(jgAdapter);

			return convertView;
		}

		/**
		 * Every row starts with a label cell, followed by one cell per bean in the group. A
		 * nine-hole group plus its total row therefore gives 11 cells per row.
		 */
		public void fullAdapter(int index) {
			holedatas = new ArrayList<Object>();
			pardatas = new ArrayList<Object>();
			pjgdatas = new ArrayList<Object>();
			jgdatas = new ArrayList<Object>();
			holedatas.add("球洞");
			pardatas.add("标准杆");
			pjgdatas.add("平均杆");
			jgdatas.add("加杆");
			for (ResultBean bean : datas.get(index)) {
				holedatas.add(bean.getName());
				// The par is kept here as a string. The over-par cell below parses it, so a
				// non-numeric par throws during getView.
				pardatas.add(bean.getPar());
				pjgdatas.add(bean.getAvgTotal() != null ? bean.getAvgTotal() : "--");
				// Average minus par as a float, e.g. "4.6" and "4" give 0.6. A null average shows
				// "--".
				jgdatas.add(bean.getAvgTotal() != null
						? (Object) (Float.parseFloat(bean.getAvgTotal()) - Integer.parseInt(bean.getPar())) : "--");
			}
		}
	}

	@Override
	public void commonConectResult(String resultString, int callFuncID) {
		// The progress dialog is closed for every reply, including empty ones, which are then
		// ignored.
		ProgressManager.closeProgress();
		if (resultString == null || resultString.length() == 0)
			return;
		try {
			JSONObject jsonObj = JSONObject.parseObject(resultString);
			if (callFuncID == 1039) {
				if ("100".equals(jsonObj.getString("code"))) {
					JSONArray info = jsonObj.getJSONArray("info");
					// Only the first info entry is used. An empty array throws, and the catch
					// below swallows it, leaving the views unchanged.
					JSONObject mJSONObject = info.getJSONObject(0);
					// average gross score: average over par plus a par of 72
					mTvPjzg.setText(
							mJSONObject.getString("avgTotal") != null
									? "" + (Float.parseFloat(mJSONObject.getString("avgTotal")) + 72) : "--");
					// The raw average is shown as it arrives. For example, "3.5" shows 3.5 here
					// and 75.5 in the gross field above.
					mTvPjg.setText(mJSONObject.getString("avgTotal"));
					mTvPsl.setText(mJSONObject.getString("parNo"));
					mTvNsl.setText(mJSONObject.getString("birdieNo"));
					mTvYsl.setText(mJSONObject.getString("eagleNo"));
					mTvpar1no.setText(mJSONObject.getString("par1No"));
					mTvpar2no.setText(mJSONObject.getString("par2No"));
					mTvpar3no.setText(mJSONObject.getString("par3No"));
					mTvTimes.setText(mJSONObject.getString("times"));
				}else{
					mTvPjzg.setText("--");
					mTvPjg.setText("--");
					mTvPsl.setText("--");
					mTvNsl.setText(	"--");
					mTvYsl.setText("--");
					mTvpar1no.setText("--");
					mTvpar2no.setText("--");
					mTvpar3no.setText("--");
					mTvTimes.setText("--");
					adapter.setData(new ArrayList<List<ResultBean>>());
				}
			} else if (callFuncID == 1040) {
				JSONArray jsonarry = jsonObj.getJSONArray("holes");
				// With no holes array, the list and the layout height both keep their previous
				// state.
				if (jsonarry == null) {
					return;
				}
				datas = new ArrayList<List<ResultBean>>();
				// group holes by nine, each group closed with a total row
				for (int i = 0; i < jsonarry.size() / 9; i++) {
					// size / 9 is integer division, so 18 holes give 2 groups and 20 holes give 2
					// groups with the last 2 holes dropped. With 0 to 8 holes there are no groups,
					// and setData is never called.
					List<ResultBean> innerlist = new ArrayList<ResultBean>();
					// Per-group accumulators: the sum of the hole averages, whether every hole had
					// an average, and the sum of the pars.
					float timeavg = 0;
					boolean allAvg = true;
					int parno = 0;
					for (int j = 9 * i; j < 9 * i + 9; j++) {
						ResultBean bean = new ResultBean();
						JSONObject mJSONObject = jsonarry.getJSONObject(j);
						JSONArray mJSONArray = mJSONObject.getJSONArray("scores");
						// With no scores the average stays null, and so does the group total's,
						// shown as "--".
						if (mJSONArray.size() > 0) {
							bean.setAvgTotal(mJSONArray.getJSONObject(0).getString("avgTotal"));
						}
						bean.setName(mJSONObject.getString("name"));
						bean.setPar(mJSONObject.getString("par"));
						innerlist.add(bean);
						// A non-numeric par throws here and ends the whole reply in the catch.
						// Groups already passed to setData stay on screen.
						parno += Integer.parseInt(bean.getPar());
						if (bean.getAvgTotal() != null) {
							timeavg += Float.parseFloat(bean.getAvgTotal());
						} else {
							allAvg = false;
						}
					}
					ResultBean bean = new ResultBean();
					bean.setName("合计");
					bean.setPar(parno + "");
					// The total row sums the nine averages; for example, averages adding up to
					// 40.5 give "40.5". A single missing average makes the total null, which is
					// shown as "--".
					bean.setAvgTotal(allAvg ? timeavg + "" : null);
					innerlist.add(bean);
					datas.add(innerlist);
					// setData runs inside the loop, so the list refreshes after each group.
					// avgTitle becomes visible as soon as one group exists.
					adapter.setData(datas);
					if (datas.size() > 0) {
						avgTitle.setVisibility(View.VISIBLE);
					} else {
						avgTitle.setVisibility(View.GONE);
					}
				}

				// The averages block is 400 high by default, 600 for exactly 3 groups and 800 for
				// exactly 4. Any other group count keeps 400.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, this.getResources()
								.getDimensionPixelSize(R.dimen.px_to_dip_400));
				if (datas.size() == 3) {
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							this.getResources().getDimensionPixelSize(R.dimen.px_to_dip_600));
				}
				if (datas.size() == 4) {
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							this.getResources().getDimensionPixelSize(R.dimen.px_to_dip_800));
				}
				aveValueLayout.setLayoutParams(params);
			} else if (callFuncID == 1058) {
				PlayBallDetailBean playBallDetailBean = RemoteObjectParser.getPlayBallDetailBean(resultString);
				Intent intent = new Intent(getActivity(), TotalScoreDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", playBallDetailBean);
				intent.putExtra("info", bundle);
				// The detail screen loads and pages its rounds with these filters, as from the analysis screen.
				List<Map<String, Object>> paramsList = new ArrayList<>();
				paramsList.add(map);
				intent.putExtra("paramsList", (Serializable) paramsList);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timeNumLayout:
			ArrayList<Integer> numdata = new ArrayList<Integer>();
			for (int i = 1; i <= 12; i++) {
				numdata.add(i);
			}
			ObjectSelectView objectWheelView = new ObjectSelectView();
			objectWheelView.addWheelDatas(getActivity(), "选择数量", numdata, null, true, -1);
			objectWheelView.showIn(body, ObjectSelectView.Buttons.NONE);
			objectWheelView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int tag, ArrayList<ArrayList<Object>> data) {
					// Only tag 0 applies the pick. Any other tag leaves the number, the map and
					// the views as they were.
					if (tag == 0) {
						int selectValue = (Integer) data.get(0).get(0);
						number = selectValue;
						timeNum.setText(getString(R.string.tip_timenum, number));
						type = 2;
						// Only number and type change here. The course, tee, rule and user stay
						// from the last broadcast, so before any broadcast the map lacks them.
						map.put("number", number);
						map.put("type", type);
						NetRequestTools.getPlayerCoursesScore(getActivity(), TimeNumFragment.this, map);
						// Uses the same course ID check as the receiver. A missing or "-1" ID
						// empties the list instead of requesting averages.
						if (stadiumId != null && !stadiumId.equals("") && !"-1".equals(stadiumId)) {
							NetRequestTools.getPlayerAvgScoreList(getActivity(), TimeNumFragment.this, map);
						} else {
							adapter.setData(new ArrayList<List<ResultBean>>());
						}
					}
				}
			});
			break;
		case R.id.mTvTimes:
			// Both detail taps behave the same way: they either show the permission toast or send
			// the same round-list request.
			if (isRecordDetail == 0) {
				ToastManager.showToastInShortBottom(getActivity(), "您无权限查看他的战绩明细");
			} else {
				// The progress dialog shown here is closed by commonConectResult when the reply
				// arrives.
				ProgressManager.showProgress(getActivity(), "");
				NetRequestTools.getPlayerScoreBallList(getActivity(), TimeNumFragment.this, map, null, 1, 10);
			}
			break;
		case R.id.queryDetail:
			if (isRecordDetail == 0) {
				ToastManager.showToastInShortBottom(getActivity(), "您无权限查看他的战绩明细");
			} else {
				ProgressManager.showProgress(getActivity(), "");
				NetRequestTools.getPlayerScoreBallList(getActivity(), TimeNumFragment.this, map, null, 1, 10);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * One cell column of a group: the hole name, the par and the average, all kept as strings. A
	 * null average is shown as "--".
	 */
	class ResultBean {
		public ResultBean(String name, String par, String avgTotal) {
			super();
			this.name = name;
			this.par = par;
			this.avgTotal = avgTotal;
		}

		public ResultBean() {
		}

		private String name;
		private String par;
		private String avgTotal;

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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, on the same activity.
		getActivity().unregisterReceiver(mNoticeReceiver);
	}

	@Override
	public int commonConectResult(String value) {
		return 0;
	}

	@Override
	public int loginResultArrive(String value, Object obj) {
		return 0;
	}
}
