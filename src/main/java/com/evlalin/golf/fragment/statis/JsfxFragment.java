/*
 * Shows a player's technical golf statistics and refreshes them on request. A broadcast receiver
 * registered in onCreate takes course, tee, rule and user values from the broadcast and writes
 * them into a shared parameter map. It then asks NetRequestTools for the statistics, with this
 * fragment as the callback. commonConectResult parses the reply into a TechScore, keeps it in ts
 * and has fullView write each value into its text view. Tapping timeNum opens a 1 to 12 wheel; the
 * chosen count updates only number and type and resends the same map, so the other parameters come
 * from the last broadcast.
 */
package com.evlalin.golf.fragment.statis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.bean.TechScore;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsfxFragment extends BaseTabFragment implements
		View.OnClickListener, IConnection {
	/**
	 * Raw string extras copied from the most recent statistics broadcast.
	 */
	private String stadiumId;
	private String teeCode;
	private String ruleCode;
	private String userName;

	private TextView timeNum;

	/**
	 * Count sent as the "number" parameter; it starts at 1 and is later set from the wheel.
	 */
	private int number = 1;
	private int type = 0;
	private int isRecordDetail;

	private TextView zbl, cjbonl, cjnonl, cjqgfg, cjqtfg, cjobfg, cjxsfg,
			cjskfg, cjdjtgs, cjobcs, cjxscs, cjsccs, cjztgs, zql, yql,
			cjyhmkq, detail, cjtgs, cj3tystgs, sqdl;

	private ListView listview;
	private LinearLayout timeNumLayout;

	private LinearLayout aveValueLayout;
	private RelativeLayout body;

	private ScrollView mSv;

	/**
	 * Request parameters shared by the receiver and the wheel callback; keys are overwritten,
	 * never cleared, so each request carries the latest value of every key.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

	/**
	 * Latest statistics record; it stays null until the first accepted reply, and fullView does
	 * nothing while it is null.
	 */
	private TechScore ts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evlalin.golf.action.statis");
		// From API level 33 the receiver is registered as not exported, so broadcasts from other
		// apps are not delivered; the two-argument overload is used below that level.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(mNoticeReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mNoticeReceiver, filter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view itself.
		View v = inflater.inflate(R.layout.fragment_totalscore_jsfx, container,
				false);
		initView(v);
		// On a recreated view this restores data already held in ts; on first creation ts is null
		// and nothing is written.
		fullView();
		return v;
	}

	/**
	 * Must run before fullView, which writes to every field bound here.
	 */
	public void initView(View v) {
		timeNum = (TextView) v.findViewById(R.id.timeNum);
		timeNum.setOnClickListener(this);
		detail = (TextView) v.findViewById(R.id.detail);
		sqdl = (TextView) v.findViewById(R.id.sqdl);
		zql = (TextView) v.findViewById(R.id.zql);
		yql = (TextView) v.findViewById(R.id.yql);
		cjyhmkq = (TextView) v.findViewById(R.id.cjyhmkq);

		cjobcs = (TextView) v.findViewById(R.id.cjobcs);
		cjxscs = (TextView) v.findViewById(R.id.cjxscs);
		cjsccs = (TextView) v.findViewById(R.id.cjsccs);
		cjztgs = (TextView) v.findViewById(R.id.cjztgs);
		cjdjtgs = (TextView) v.findViewById(R.id.cjdjtgs);

		cjtgs = (TextView) v.findViewById(R.id.cjtgs);
		cj3tystgs = (TextView) v.findViewById(R.id.cj3tystgs);

		cjobfg = (TextView) v.findViewById(R.id.cjobfg);
		cjxsfg = (TextView) v.findViewById(R.id.cjxsfg);
		cjskfg = (TextView) v.findViewById(R.id.cjskfg);
		cjqgfg = (TextView) v.findViewById(R.id.cjqgfg);
		cjqtfg = (TextView) v.findViewById(R.id.cjqtfg);

		cjbonl = (TextView) v.findViewById(R.id.cjbonl);
		cjnonl = (TextView) v.findViewById(R.id.cjnonl);
		zbl = (TextView) v.findViewById(R.id.zbl);
	}

	public void fullView() {
		// No statistics loaded yet
		if (ts == null) {
			return;
		}
		detail.setText(getString(R.string.tip_detail, ts.getTimes()));

		sqdl.setText(getString(R.string.tip_sqdl, ts.getFairway0()));
		zql.setText(getString(R.string.tip_sqdl, ts.getFairway1()));
		yql.setText(getString(R.string.tip_sqdl, ts.getFairway2()));
		cjyhmkq.setText(getString(R.string.tip_sqdl, ts.getFairway3()));

		cjobcs.setText(getString(R.string.tip_cjobcs, ts.getOb()));
		cjxscs.setText(getString(R.string.tip_cjxscs, ts.getWater()));
		cjsccs.setText(getString(R.string.tip_cjsccs, ts.getBunker()));
		cjztgs.setText(getString(R.string.tip_cjztgs, ts.getPutter()));
		cjdjtgs.setText(getString(R.string.tip_cjdjtgs, ts.getAvgPutter()));

		cjtgs.setText(getString(R.string.tip_cjtgs, ts.getAvgPutter()));
		cj3tystgs.setText(getString(R.string.tip_cj3tystgs, ts.getPutter2()));

		cjobfg.setText(getString(R.string.tip_cjobfg, ts.getObStroke()));
		cjxsfg.setText(getString(R.string.tip_cjxsfg, ts.getWaterStroke()));
		cjskfg.setText(getString(R.string.tip_cjskfg, ts.getBunkerStroke()));
		cjqgfg.setText(getString(R.string.tip_cjqgfg, ts.getCutStroke()));
		cjqtfg.setText(getString(R.string.tip_cjqtfg, ts.getOtherStroke()));

		cjbonl.setText(getString(R.string.tip_cjbonl, ts.getGir()));
		cjnonl.setText(getString(R.string.tip_cjnonl, ts.getNoBirdieGir()));
		zbl.setText(getString(R.string.tip_zbl, ts.getAllGir()));
	}

	@Override
	public void commonConectResult(String data, int what) {
		// The progress indicator is closed before any check, so empty or failed replies also
		// dismiss it.
		ProgressManager.closeProgress();
		if (data == null || data.length() == 0) {
			return;
		}
		switch (what) {
		case 1111:
			try {
				TechScore info = JSONObject.parseObject(data, TechScore.class);
				// Only code 100 is accepted; any other code leaves ts and the views unchanged.
				if (info.getCode() == 100) {
					// An empty info list gives a fresh TechScore, so the views show its default
					// values rather than the previous player's numbers.
					if (info.getInfo() != null && info.getInfo().size() > 0) {
						ts = info.getInfo().get(0);
					} else {
						ts = new TechScore();
					}
					fullView();
				}
			} catch (Exception e) {
				// A parse failure is only printed; the views keep their earlier values.
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timeNum:
			ArrayList<Object> num = new ArrayList<Object>();
			// Values are boxed Integers 1 to 12, which is why the result can be cast to Integer
			// below.
			for (int i = 1; i <= 12; i++) {
				num.add(i);
			}
			ObjectSelectView selectView = new ObjectSelectView();
			selectView.addWheelDatas(getActivity(), "选择数量", num, null, true, -1);
			selectView.showIn(body, ObjectSelectView.Buttons.NONE);
			selectView
					.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

						@Override
						public void onButtonClicked(int button,
								ArrayList<ArrayList<Object>> resultList) {
							// Only button 0 triggers a request; other buttons do nothing.
							if (button == 0) {
								int temp = (Integer) resultList.get(0).get(0);
								number = temp;
								timeNum.setText(getString(R.string.tip_timenum,
										number));
								// 请求
								type = 3;
								map.put("number", number);
								map.put("type", type);
								// Only number and type change here; course, tee, rule and user
								// entries remain from the last broadcast, or are absent if none
								// has arrived.
								NetRequestTools.getPlayerTechScoreList(
										getActivity(), JsfxFragment.this, map);
							}
						}
					});
			break;
		}
	}

	@Override
	public int loginResultArrive(String data, Object msg) {
		return 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; this needs the fragment to still be attached to
		// its activity.
		getActivity().unregisterReceiver(mNoticeReceiver);
	}

	private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.evlalin.golf.action.statis".equals(action)) {
				int teeValue;
				int ruleValue;
				try {
					// Both codes are parsed before any field changes, so a non-numeric or missing
					// extra ends handling with the state untouched; Integer.parseInt(null) also
					// throws NumberFormatException.
					teeValue = Integer.parseInt(intent.getStringExtra("teeCode"));
					ruleValue = Integer.parseInt(intent.getStringExtra("ruleCode"));
				} catch (NumberFormatException e) {
					return;
				}
				stadiumId = intent.getStringExtra("stadiumId");
				teeCode = intent.getStringExtra("teeCode");
				ruleCode = intent.getStringExtra("ruleCode");
				userName = intent.getStringExtra("userName");
				// Type is 0 only when number is 0, otherwise 3; for example, the initial number of
				// 1 gives type 3.
				if (number == 0) {
					type = 0;
				} else {
					type = 3;
				}
				map.put("courseId", stadiumId);
				// Tee and rule go out as ints, while the fields keep their string forms.
				map.put("teeCode", teeValue);
				map.put("playRule", ruleValue);
				map.put("type", type);
				// Both are always -1 from this path.
				map.put("bestNo", -1);
				map.put("worstNo", -1);
				map.put("number", number);
				map.put("userName", userName);
				// The reply returns through commonConectResult on this fragment.
				NetRequestTools.getPlayerTechScoreList(context, JsfxFragment.this, map);
			}
		}
	};

	@Override
	public int commonConectResult(String data) {
		return 0;
	}
}
