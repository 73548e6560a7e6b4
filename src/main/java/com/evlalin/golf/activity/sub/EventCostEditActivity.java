/*
 * Configures the fee options for an event: whether a fee is required, and the per-day fee lists
 * shown by DaysItemAdapter. It starts from the "rounds" list passed in. When that list is absent
 * or empty, it asks the server for a default fee list, and it repeats that request when the user
 * toggles the fee radio buttons. Replies to those requests arrive in commonConectResult, which
 * replaces the list with a single DaysBean. Saving returns the adapter's list and the fee flag
 * with result code 1000. When a ballsApplyId was passed, the data is first sent to the server, and
 * the screen closes only on success.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.DaysItemAdapter;
import com.evlalin.golf.bean.CostBean;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

/**
 * 报名选项及费用配置界面
 */
public class EventCostEditActivity extends BaseActivity {
	/**
	 * 列表
	 */
	private ArrayList<DaysBean> list = new ArrayList<DaysBean>();
	/**
	 * listview
	 */
	private ListView listview;
	/**
	 * 适配器
	 */
	private DaysItemAdapter adapter;
	/**
	 * LayoutInflater
	 */
	private LayoutInflater inflater;
	/**
	 * 新建一条费用
	 */
	private Button newAdd;
	private TextView payNeedTitle;
	private ArrayList<CostBean> costBeans = new ArrayList<CostBean>();
	private RadioGroup radioGroup;
	/**
	 * Holds "yes" or "no" once the radio group is set up. It is sent with every fee request and
	 * returned to the caller.
	 */
	private String isNeedFee;
	private String ballsApplyId;
	private ArrayList<CostBean> common = new ArrayList<CostBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_cost_edit);
		list = (ArrayList<DaysBean>) getIntent().getSerializableExtra("rounds");
		isNeedFee = getIntent().getStringExtra("isNeedFee");
		ballsApplyId = getIntent().getStringExtra("ballsApplyId");
		// Only an empty string defaults to "yes". A missing extra stays null, fails the "yes"
		// check below and so selects the second radio button, whose listener sets "no".
		if("".equals(isNeedFee)){
			isNeedFee = "yes";
		}
		listview = (ListView) findViewById(R.id.listview);
		adapter = new DaysItemAdapter(EventCostEditActivity.this);
		adapter.setActivity(EventCostEditActivity.this);
		listview.setAdapter(adapter);
		payNeedTitle = (TextView) findViewById(R.id.payNeedTitle);
		radioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				if (checkId == R.id.radio1) {
					EventCostEditActivity.this.isNeedFee = "yes";
					payNeedTitle.setVisibility(View.VISIBLE);
				} else {
					EventCostEditActivity.this.isNeedFee = "no";
					payNeedTitle.setVisibility(View.GONE);
				}
				// isFirst is still true for the first check change, which is expected from the
				// programmatic selection below. That call only updates the flag and the adapter;
				// later user toggles reload the default fee list for the new choice.
				if(!isFirst){
					NetRequestTools.getBallsApplyStaticList(EventCostEditActivity.this,EventCostEditActivity.this,isNeedFee);
				}
				adapter.setIsNeedFee(isNeedFee);
				isFirst = false;
			}
		});
		// Selects the button that matches the incoming flag, which runs the listener above before
		// any list is loaded.
		if("yes".equals(isNeedFee)){
			((RadioButton)findViewById(radioGroup.getChildAt(0).getId())).setChecked(true);
		}else{
			((RadioButton)findViewById(radioGroup.getChildAt(1).getId())).setChecked(true);
		}
		initTitle("报名选项及费用配置");
		initviews();
		// A passed-in list is shown as is. Otherwise the list starts empty and is filled by the
		// server reply.
		if(list != null && list.size() != 0){
			adapter.setList(list);
		}else{
			list = new ArrayList<DaysBean>();
			NetRequestTools.getBallsApplyStaticList(this,this,isNeedFee);
		}
		
	}
	public void initviews() {
		Button rightbut = (Button) findViewById(R.id.title_right_btn);
		rightbut.setVisibility(View.VISIBLE);
		rightbut.setText("保存");
		rightbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An existing application is updated on the server first. The data is returned
				// only when the reply code is "100"; otherwise the server message is shown and the
				// screen stays open.
				if(ballsApplyId != null){
					ProgressManager.showProgress(EventCostEditActivity.this, "");
					NetRequestTools.modifyBallsApplyFee(EventCostEditActivity.this, new SampleConnection(){

						@Override
						public void commonConectResult(String result,
								int requestCode) {
							super.commonConectResult(result, requestCode);
							ProgressManager.closeProgress();
							JSONObject data = JSONObject.parseObject(result);
							if (data == null) {
								return;
							}
							if ("100".equals(data.get("code"))) {
								Intent i = new Intent();
								i.putExtra("info", (ArrayList<DaysBean>) adapter.getList());
								i.putExtra("isNeedFee", isNeedFee);
								// Result code 1000 is used instead of RESULT_OK, so the caller
								// must check for 1000.
								setResult(1000, i);
								EventCostEditActivity.this.finish();
							} else {
								ToastManager.showToastInShortBottom(EventCostEditActivity.this,data.getString("msg"));
							}
						}
						
					},ballsApplyId,(ArrayList<DaysBean>) adapter.getList(),isNeedFee);
				}else{
					Intent i = new Intent();
					i.putExtra("info", (ArrayList<DaysBean>) adapter.getList());
					i.putExtra("isNeedFee", isNeedFee);
					setResult(1000, i);
					EventCostEditActivity.this.finish();
				}
			}
		});
		Button backbut = (Button) findViewById(R.id.title_back_butn);
		backbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});
	}
	private boolean isFirst = true;
	@Override
	public void commonConectResult(final String str, int requestCode) {
		super.commonConectResult(str, requestCode);
		ProgressManager.closeProgress();
		// Null or empty replies are ignored without a message.
		if (str != null && str.length() != 0) {
			JSONObject data = JSONObject.parseObject(str);
			if (data.get("code").equals("100")) {
				// Only request code 1252 is handled here. The "info" array becomes the fee list of
				// one new DaysBean, which replaces all current days, and "common" is kept
				// separately.
				if(requestCode == 1252){
					costBeans = (ArrayList<CostBean>) JSONArray.parseArray(data.get("info").toString(),CostBean.class);
					common = (ArrayList<CostBean>) JSONArray.parseArray(data.get("common").toString(),CostBean.class);
					DaysBean daysBean = new DaysBean();
					daysBean.setFees(costBeans);
					list.clear();
					list.add(daysBean);
					adapter.setList(list);
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}
	@Override
	public void onBackPressed() {
		// The prompt appears only if the adapter reports edits. With an application id, "是"
		// triggers the save button, so the server update runs and the screen closes only after
		// success; without an id, the data is returned directly. "取消" closes without setting a
		// result.
		if(adapter.getIsEdited()){
			new AlertDialog.Builder(this)
			.setTitle("温馨提示")
			.setMessage("是否需要保存费用配置？")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if(ballsApplyId != null){
						findViewById(R.id.title_right_btn).performClick();
						return;
					}
					Intent i = new Intent();
					i.putExtra("info", (ArrayList<DaysBean>) adapter.getList());
					i.putExtra("isNeedFee", isNeedFee);
					setResult(1000, i);
					EventCostEditActivity.this.finish();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					EventCostEditActivity.this.finish();
				}
			}).setCancelable(false).show();
		}else{
			super.onBackPressed();
		}
		
	}
}
