/*
 * Shows the possible values of one habit attribute, whose id is passed in the "habitId" intent
 * extra, and returns the one the user taps to the calling activity. The list is requested in
 * initViews, and the reply handled in commonConectResult replaces the adapter's data. A tap sends
 * the chosen HabitBean back as the "habitBean" extra with RESULT_OK and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.HabitAdapter;
import com.evlalin.golf.bean.HabitBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class HabitActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private HabitAdapter adapter;
	/**
	 * Starts empty so item clicks index a valid list; after the reply it is the same list the
	 * adapter shows, which keeps tap positions in line.
	 */
	private List<HabitBean> list = new ArrayList<HabitBean>();
	private String habitId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_habit);
		initTitle(getString(R.string.habittext));
		initViews();
	}

	public void initViews() {
		adapter=new HabitAdapter(this);
		listView=(ListView) findViewById(R.id.listViewHbait);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		 habitId = getIntent().getStringExtra("habitId");
		//请求列表
		NetRequestTools.gethabitattvaluelist(this,this,habitId);
	}
	@Override
	public void commonConectResult(String result, int taskCode) {
		super.commonConectResult(result, taskCode);
		ProgressManager.closeProgress();

		if (null != result && 0 != result.length()){
			switch (taskCode) {
			case 1327:
					JSONObject obj = JSONObject.parseObject(result);
					// Only a reply with task code 1327 and a code of "100" updates the list; any
					// other reply leaves the list unchanged without telling the user.
					if("100".equals(obj.get("code"))){
						String rows = obj.get("rows").toString();
						list = JSONArray.parseArray(rows, HabitBean.class);
						adapter.setList(list);
					}
					break;
			default:
				break;
				}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // The position maps directly into list because the adapter was given this same list
		 // object.
		 HabitBean bean=list.get(position);
		 Intent intent = new Intent();
		 intent.putExtra("habitBean", bean);
		 setResult(RESULT_OK, intent);
		 finish();
	}
}
