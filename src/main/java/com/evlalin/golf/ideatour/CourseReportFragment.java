/*
 * Lists caddie reports and reloads them every time the fragment resumes. The result for request
 * 1316 fills ReportAdapter and toggles the no-data view. Tapping a row copies its fields into
 * extras for ReportDetailActivity, and for an unread report it first uploads a "read" status.
 */
package com.evlalin.golf.ideatour;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.ReportDetailActivity;
import com.evlalin.golf.adapter.ReportAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.HashMap;
import java.util.List;

public class CourseReportFragment extends BaseTabFragment {
	/**
	 * Stays null until the first successful load, so gotoDetail depends on a row having been shown
	 * from it.
	 */
	private List<HashMap<String, Object>> reportList = null;
	private ReportAdapter adapter;
	private ListView listView;
	private String reportId;
	private String reportKind;
	private String reportTime;
	private String reportContent;
	private String holeName;//球洞名称
	private String courseName;//球道名称
	private String courseAreaName;//球场名称
	private View nodata;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The Baidu map SDK is initialized with the application context before inflating.
		SDKInitializer.initialize(SysApp.getInstance());
		return inflater.inflate(R.layout.fragment_course_report, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		adapter = new ReportAdapter(getActivity());
		listView = (ListView) view.findViewById(R.id.listview);
		nodata = view.findViewById(R.id.nodata);
		listView.setAdapter(adapter);
		//点击进入明细
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				gotoDetail(position);
			}
		});
	}

	//跳转至报告明细
	public void gotoDetail(int position){
		// The status is captured before any upload, so the detail screen receives the original
		// value, e.g. "unread" even after "read" has been sent.
		String reportStatus = String.valueOf(reportList.get(position).get("reportStatus"));
		reportId = String.valueOf(reportList.get(position).get("reportId"));
		reportKind = String.valueOf(reportList.get(position).get("reportKind"));
		reportTime = String.valueOf(reportList.get(position).get("reportTime"));
		reportContent = String.valueOf(reportList.get(position).get("reportContent"));
		holeName = String.valueOf(reportList.get(position).get("holeName"));
		courseName = String.valueOf(reportList.get(position).get("courseName"));
		courseAreaName = String.valueOf(reportList.get(position).get("courseAreaName"));
		Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
		// The upload does not wait for its result. The list shows the new status on the next
		// onResume.
		if(String.valueOf(reportList.get(position).get("reportStatus")).equals("unread")){//如果是未读
			//上传"已读"状态
			NetRequestTools.uploadReportStatus(getActivity(), this,
					String.valueOf(reportList.get(position).get("reportId")), "read");
		}else if(String.valueOf(reportList.get(position).get("reportStatus")).equals("handled")){
			intent.putExtra("reportStatus", "handled");
		}
		intent.putExtra("reportId", reportId);
		intent.putExtra("reportKind", reportKind);
		intent.putExtra("reportTime", reportTime);
		intent.putExtra("reportStatus", reportStatus);
		intent.putExtra("reportContent", reportContent);
		intent.putExtra("holeName", holeName);
		intent.putExtra("courseName", courseName);
		intent.putExtra("courseAreaName", courseAreaName);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// This runs on every resume, including the return from the detail screen, so status
		// changes appear without a manual refresh.
		super.onResume();
		//刷新列表
		NetRequestTools.queryCaddieReport(getActivity(), this);

	}

	@Override
	public void commonConectResult(String result, int which) {
		super.commonConectResult(result, which);
		ProgressManager.closeProgress();
		if (result != null && result.length() != 0) {
			if (which == 1316) {
				JSONObject json = JSONObject.parseObject(result);
				if (json.get("code").equals("100")) {
					// Each report becomes a map, and values are read with String.valueOf, so a
					// missing key reaches the detail screen as the text "null".
					reportList = (List) JSONArray.parseArray(json.getString("reports"), new HashMap<String,Object>().getClass());
					// An empty list still goes to the adapter, so old rows disappear while the
					// no-data view shows.
					if(reportList.size()==0){
						nodata.setVisibility(View.VISIBLE);
					}else{
						nodata.setVisibility(View.GONE);
					}
					adapter.setList(reportList);
				}else {
					// A non-"100" code shows the no-data view but leaves the adapter's previous
					// rows in place.
					nodata.setVisibility(View.VISIBLE);
				}
			}

		}
	}

}
