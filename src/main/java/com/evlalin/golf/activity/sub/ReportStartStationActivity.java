/*
 * Lets a user file a report of a chosen kind about a chosen hole, with up to 50 characters of
 * text. initViews wires up the input and requests the list of report kinds, whose reply fills the
 * grid adapter and reportList. A hole picked in SelectHoleActivity comes back through
 * onActivityResult. The submit tap combines the selected kind, the text and the hole fields into
 * one request; success closes the screen and a failed reply shows the server's message.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.UpLoadReportAdapter;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.view.MyGridView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.HashMap;
import java.util.List;

public class ReportStartStationActivity extends BaseActivity {
	private LinearLayout select_hole;
	private TextView submitReport, shuzi;
	private EditText content;
	/**
	 * Shows a counter such as 12/50 as the text changes; the length filter set in initViews keeps
	 * it at 50 or below.
	 */
	private TextWatcher mWatcher = new SimpleTextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			shuzi.setText(s.toString().length() + "/50");
		}
	};
	private MyGridView gridview;
	private UpLoadReportAdapter adapter;
	/**
	 * The hole fields stay null until a hole is picked; courseId starts from the intent and is
	 * replaced by the picker's value.
	 */
	private String reportContent, courseId, courseAreaId, holeName, holeIndex;
	/**
	 * The default kind is overwritten on every submit by the grid's current entry.
	 */
	private String reportKind = "球道拥堵";
	private TextView stadiumNameTv;
	/**
	 * Null until the kind-list reply succeeds, and submit does nothing while it is null.
	 */
	private List<HashMap<String, Object>> reportList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_start_station);
		initViews();
	}

	public void initViews() {
		initTitle("报告出发台");
		courseId = getIntent().getStringExtra("courseId");
		select_hole = (LinearLayout) findViewById(R.id.select_hole);
		shuzi = (TextView) findViewById(R.id.shuzi);
		content = (EditText) findViewById(R.id.content);
		content.addTextChangedListener(mWatcher);
		submitReport = (TextView) findViewById(R.id.submitReport);
		gridview = (MyGridView) findViewById(R.id.gridview);
		stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
		shuzi.setVisibility(View.VISIBLE);
		content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		content.setHint("最多输入50个字");
		// Setting empty text after the watcher is added fires it, so the counter starts at 0/50.
		content.setText("");
		adapter = new UpLoadReportAdapter(this);
		gridview.setAdapter(adapter);
		submitReport.setOnClickListener(this);
		select_hole.setOnClickListener(this);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap hands the tapped position to the adapter, and submit reads the selection
				// back through getCurrentIndex.
				adapter.setList(reportList, position);
			}
		});
		NetRequestTools.getReportKindList(this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_hole:
			Intent intent = new Intent(this, SelectHoleActivity.class);
			intent.putExtra("courseId", courseId);
			// Request code 1000 routes the picker's answer to the matching branch in
			// onActivityResult.
			startActivityForResult(intent, 1000);
			break;
		case R.id.submitReport:
			reportContent = TextUtils.isEmpty(content.getText()) ? ""
					: content.getText().toString();
			if (reportList == null) {
				return;
			}
			// The kind's name entry is turned into a string, so a missing name yields the text
			// null.
			reportKind = String.valueOf(reportList.get(adapter.getCurrentIndex()).get("name"));
			// The hole label is filled only by a picker result, so an empty label means no hole
			// has been chosen yet, and the request is blocked.
			if (TextUtils.isEmpty(stadiumNameTv.getText())) {
				ToastManager.showToastInShort(this, "请选择球洞");
				return;
			}
			NetRequestTools.caddieReportQuestion(this, this, reportKind, reportContent,
					courseId, courseAreaId, holeIndex, holeName);
			break;
		}
	}

	@Override
	public void commonConectResult(String strJson, int flag) {
		super.commonConectResult(strJson, flag);
		ProgressManager.closeProgress();
		if (strJson == null || strJson.length() == 0) {
			return;
		}
		JSONObject jsonResult = JSONObject.parseObject(strJson);
		if (flag == 1313) { // 上传报告
			if (jsonResult.get("code").equals("100")) {
				ToastManager.showToastInShort(this, "上报出发台成功 ");
				finish();
			} else {
				ToastManager.showToastInShort(this, jsonResult.getString("msg"));
			}
		} else if (flag == 1371) { // 报告类型列表
			if (jsonResult.get("code").equals("100")) {
				JSONObject data = jsonResult.getJSONObject("data");
				// The data object's list string is parsed into maps, each expected to hold a name
				// entry, and the first entry starts selected.
				List<HashMap<String, Object>> reportcats = (List<HashMap<String, Object>>) JSONArray
						.parseArray(data.getString("list"), new HashMap<String, Object>()
								.getClass());
				reportList = reportcats;
				adapter.setList(reportcats, 0);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode first; a RESULT_OK for request 1000 carries the hole choice.
		switch (resultCode) {
		case RESULT_CANCELED: // 操作不能完成
			break;
		case RESULT_OK: // 成功
			switch (requestCode) {
			case 1000:
				if (data != null) {
					holeName = data.getStringExtra("holeName");
					courseAreaId = data.getStringExtra("courseAreaId");
					holeIndex = data.getStringExtra("holeIndex");
					courseId = data.getStringExtra("courseId");
					String fieldName = data.getStringExtra("FieldName");
					// Example: FieldName A and hole 7 show as A, a space, 7 and the hole suffix.
					stadiumNameTv.setText(fieldName + " " + holeName + "洞");
				}
				break;
			}
			break;
		case 1000:
			if (data != null) {
				Bundle bundle = data.getExtras();
				reportContent = bundle.getString("info");
				try {
					content.setText(reportContent);
				} catch (NumberFormatException e) {
				}
			}
			break;
		}
	}
}
