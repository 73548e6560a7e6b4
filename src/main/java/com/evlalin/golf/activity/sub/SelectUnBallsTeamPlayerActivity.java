/*
 * Loads the players for the "ballsId" intent extra into a checkable list, with a nickname filter
 * box and a check-all row above it. Three collections interact. The full `list` is what the server
 * returns and what gets submitted. `filterList` is a filtered view of it. The adapter shows
 * whichever of the two is current. The check-all box and `isCheckAll` always describe only the
 * rows the adapter is showing. The title button sends the checked players, and a response code of
 * "100" sets `BooleanConstant.ballsTeams` and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.BooleanConstant;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class SelectUnBallsTeamPlayerActivity extends BaseActivity implements IConnection,
		AdapterView.OnItemClickListener {
	/**
	 * Full server list, replaced on each list response; filtering and submitting both read from
	 * it.
	 */
	private List<GolfPlayerBean> list;
	private ListView listView;
	private GolfPlayerAdapter adapter;
	private Button rightBtn;
	private EditText filter;
	private View checkAll;
	private CheckBox checkAllBox;
	/**
	 * True only when every row the adapter currently shows is checked; kept in step by
	 * setCheckStatus and setAllchecked.
	 */
	private boolean isCheckAll;
	/**
	 * Reused buffer, cleared by every doFilter call while the adapter may still be pointing at it.
	 */
	private List<GolfPlayerBean> filterList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_listview_checkall);
		initViews();
		fullViews();
		// A missing "ballsId" extra falls back to 0; the reply comes back through
		// commonConectResult.
		NetRequestTools.queryBallsAddTeamPlayerList(this, this, getIntent().getLongExtra("ballsId", 0));
	}

	public void initViews() {
		findViewById(R.id.filterArea).setVisibility(View.VISIBLE);
		filter = (EditText) findViewById(R.id.filter);
		// fullViews later sets another listener on this same view, and that later one is the one
		// that takes effect.
		findViewById(R.id.iv_clear).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.mlistview);
		rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setOnClickListener(this);
		checkAll = findViewById(R.id.checkAll);
		checkAllBox = (CheckBox) findViewById(R.id.checkAllBox);
		checkAll.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void fullViews() {
		initTitle("球员列表");
		rightBtn.setText("完成");
		rightBtn.setVisibility(View.VISIBLE);
		list = new ArrayList<GolfPlayerBean>();
		adapter = new GolfPlayerAdapter(this, list, true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		filter.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text restores the full list; the clear icon is hidden only by its own
				// click handler.
				if (!TextUtils.isEmpty(s)) {
					doFilter(s.toString());
					findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
				} else {
					adapter.setList(list);
					setCheckStatus();
				}
			}
		});
		findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher's empty branch, which restores the full list
				// and the check-all state.
				TDevice.hideSoftKeyboard(filter);
				findViewById(R.id.iv_clear).setVisibility(View.GONE);
				filter.setText("");
			}
		});
	}

	/**
	 * Uppercases both sides for a case-insensitive substring match, so keyword "li" matches
	 * nickname "Lin" because "LIN" contains "LI".
	 */
	public void doFilter(String keyword) {
		filterList.clear();
		for (GolfPlayerBean p : list) {
			if (p.getNickName().toUpperCase().contains(keyword.toUpperCase())) {
				filterList.add(p);
			}
		}
		adapter.setList(filterList);
		setCheckStatus();
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int reqType) {
		ProgressManager.closeProgress();
		// An empty response is treated as a network failure, and nothing else is processed.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
			return;
		}
		switch (reqType) {
		case 1128:
			GolfPlayerList golfPlayerList = JSONObject.parseObject(result, GolfPlayerList.class);
			// Replaces the full list while the filter text stays in the box, so the adapter shows
			// every row even if a keyword is still typed.
			list = golfPlayerList.getInfo();
			adapter.setList(list);
			setCheckStatus();
			break;
		case 1129:
			JSONObject o = JSONObject.parseObject(result);
			// Only code "100" sets the flag and closes; any other code leaves the screen open with
			// no message.
			if ("100".equals(o.getString("code").toString())) {
				BooleanConstant.ballsTeams = true;
				finish();
			}
			break;
		}
	}

	@Override
	public int loginResultArrive(String result, Object cbData) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_right_btn) {
			List<GolfPlayerBean> selectedList = new ArrayList<GolfPlayerBean>();
			// Reads the full list rather than the filtered one, so checked players hidden by the
			// filter are still submitted.
			for (GolfPlayerBean p : list) {
				if (p.getIsChecked()) {
					selectedList.add(p);
				}
			}
			if (selectedList.size() > 0) {
				NetRequestTools.addBallsTeamPlayers(this, this, getIntent().getLongExtra("ballsId", 0),
						getIntent().getLongExtra("id", 0), selectedList);
			}else {
				finish();
			}
		} else if (id == R.id.checkAll) {
			if (isCheckAll) {
				isCheckAll = false;
			} else {
				isCheckAll = true;
			}
			checkAllBox.setChecked(isCheckAll);
			// Applies only to the rows shown now; players hidden by an active filter keep their
			// state.
			setAllchecked(isCheckAll);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter's current list, which may be the filtered one.
		GolfPlayerBean c = (GolfPlayerBean) adapter.getItem(position);
		if (c.getIsChecked()) {
			c.setIsChecked(false);
		} else {
			c.setIsChecked(true);
		}
		adapter.notifyDataSetChanged();
		setCheckStatus();
		if (!TextUtils.isEmpty(filter.getText())) {
			// Clearing the filter after each tap makes the watcher show the full list again.
			filter.setText("");
		}
	}

	/**
	 * Stops at the first unchecked shown row, e.g. 2 of 3 checked gives false; an empty list skips
	 * the loop and leaves the box checked.
	 */
	public void setCheckStatus() {
		isCheckAll = false;
		for (GolfPlayerBean p : adapter.getList()) {
			if (!p.getIsChecked()) {
				checkAllBox.setChecked(false);
				return;
			}
		}
		isCheckAll = true;
		checkAllBox.setChecked(true);
	}

	public void setAllchecked(boolean isCheck) {
		for (GolfPlayerBean p : adapter.getList()) {
			p.setIsChecked(isCheck);
		}
		isCheckAll = isCheck;
		adapter.notifyDataSetChanged();
	}
}
