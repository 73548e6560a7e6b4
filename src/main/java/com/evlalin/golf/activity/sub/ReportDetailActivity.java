/*
 * Shows one report whose fields arrive as intent extras and lets the user mark it handled.
 * initViews fills the text views, turning each missing extra into an empty string, and disables
 * the handle button when the status is already handled. A tap on that button sends the status
 * update, and commonConectResult closes the screen when the server answers with success.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class ReportDetailActivity extends BaseActivity {
	private String reportId;
	private TextView reportName, reportTime, reportKind, reportContent, reportCourse;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_detail);
		initViews();
	}

	public void initViews() {
		initTitle("报告详情");
		reportId = getIntent().getStringExtra("reportId");
		// Each extra is read twice, and the null check turns an absent one into an empty string,
		// so the later equals and concatenation never see null.
		String reportTimes = getIntent().getStringExtra("reportTime") == null ? "" : getIntent().getStringExtra("reportTime");
		String reportKinds = getIntent().getStringExtra("reportKind") == null ? "" : getIntent().getStringExtra("reportKind");
		String reportContents = getIntent().getStringExtra("reportContent") == null ? "" : getIntent().getStringExtra("reportContent");
		String reportStatus =getIntent().getStringExtra("reportStatus") == null ? "" : getIntent().getStringExtra("reportStatus");
		String holeName =getIntent().getStringExtra("holeName") == null ? "" : getIntent().getStringExtra("holeName");
		String courseName =getIntent().getStringExtra("courseName") == null ? "" : getIntent().getStringExtra("courseName");
		String courseAreaName =getIntent().getStringExtra("courseAreaName") == null ? "" : getIntent().getStringExtra("courseAreaName");
		// Only the exact string handled disables the button; any other value, including an absent
		// one, leaves it active.
		if(reportStatus.equals("handled")) {
			findViewById(R.id.isHandle).setEnabled(false);
		}
		reportName = (TextView) findViewById(R.id.reportName);
		reportTime = (TextView) findViewById(R.id.reportTime);
		reportKind = (TextView) findViewById(R.id.reportKind);
		reportContent = (TextView) findViewById(R.id.reportContent);
		reportCourse = (TextView) findViewById(R.id.reportCourse);
		// The name shown is the signed-in user's nick name, not an extra.
		reportName.setText(SysModel.getUserInfo().getNickName());
		reportTime.setText(reportTimes);
		reportKind.setText(reportKinds);
		reportContent.setText(reportContents);
		// Example: course C, area A and hole 3 give C, a tab and a line break, then A, two spaces,
		// 3 and the hole suffix.
		reportCourse.setText(courseName + "\t\n" + courseAreaName + "  " + holeName + "洞");
		findViewById(R.id.isHandle).setOnClickListener(this);

	}
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.isHandle:
				// reportId comes straight from its extra with no empty-string default.
				NetRequestTools.uploadReportStatus(this, this, reportId,"handled");
				break;
		}
	}
	@Override
	public void commonConectResult(String strJson, int flag) {
		super.commonConectResult(strJson, flag);
		ProgressManager.closeProgress();
		// An empty reply only closes the progress indicator and shows nothing.
		if (strJson == null || strJson.length() == 0) {
			return;
		}
		// Only a reply with code "100" counts as success; any other shows the server's message.
		if (flag == 1315) { // 更新报告处理状态
			JSONObject json = JSONObject.parseObject(strJson);
			if ("100".equals(json.getString("code"))) {
				ToastManager.showToastInShort(this, "处理成功");
				this.finish();
			} else {
				ToastManager.showToastInShort(this, json.getString("msg"));
			}
		}
	}

}
