/*
 * Shows one golf team's details from a JSON string passed in the launching intent's resultJson
 * extra and, when the team accepts applications, opens the application screen. onCreate parses
 * every value into String fields first. initViews then binds the layout views and copies those
 * fields into them, so it must run after the fields are filled. The join button gets this activity
 * as its click listener only in the allowed case, so onClick is reached only when applying is
 * permitted.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.AvatarView;

/**
 *
 * 高尔夫 俱乐部详细信息
 *
 */
public class GolfGroupDetailActivity extends BaseActivity implements
		OnClickListener, IConnection {

	TextView groupNameTv;
	TextView introduction;
	TextView regulations;
	TextView purpose;
	private AvatarView logoImg;
	private TextView groupPlayerNoTx;
	private TextView createDateTx;
	private TextView joinGroupRule;
	private TextView countryAreaTx;
	private Button joinGolfGroupBtn;
	private TextView huifei;
	private TextView chadian;
	private TextView contactName;
	private TextView contactNo;
	
	private String groupName = "";
	private String groupIntroduction = "";
	private String groupRegulations = "";
	private String groupPurpose = "";
	private String groupPlayerNo = "";
	private String createDate = "";
	private String isAllowApply = "";
	private String groupNo = "";
	private String groupId= "";
	private String logoUrl = "";
	private String countryArea = "";
	private String jionCost = "";
	private String handcap = "";
	private String lineName = "";
	private String lineWay = "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golf_group_detail_layout);
		Bundle bundle = this.getIntent().getExtras();
		// The extra is required: with no resultJson entry, get returns null and toString throws,
		// so the screen cannot open without it.
		String resultJson = bundle.get("resultJson").toString();
		JSONObject jsonObject = JSONObject.parseObject(resultJson);
		groupName = jsonObject.getString("name");
		groupIntroduction = jsonObject.getString("groupIntroduction");
		groupRegulations = jsonObject.getString("groupRegulations");
		groupPurpose = jsonObject.getString("groupPurpose");
		// The member count is stored after a prefix taken from a string resource, so this field
		// holds display text rather than the bare number.
		groupPlayerNo = getString(R.string.golf_group_player_no) + jsonObject.getString("groupPlayerNo");
		isAllowApply = jsonObject.getString("isAllowApply");
		createDate = jsonObject.getString("groupCreateTime");
		groupNo = jsonObject.getString("groupNo");
		logoUrl = jsonObject.getString("groupLogo");
		// Country and city are joined with a comma into one display line.
		countryArea = jsonObject.getString("country") + "," + jsonObject.getString("city");
		jionCost = jsonObject.getString("jionCost");
		// Handicap text is chosen in three cases. A start of 不限 is shown as is. An end of 以上 is
		// appended to the start, so start 18 gives 18以上. Otherwise start and end are concatenated
		// with no separator. equals is called on the values read, so handicapStart must be
		// present, and so must handicapEnd when the first test fails.
		if(jsonObject.getString("handicapStart").equals("不限")){
			handcap = "不限";
		}else{
			if(jsonObject.getString("handicapEnd").equals("以上")){
				handcap = jsonObject.getString("handicapStart") + "以上";
			}else{
			    handcap = jsonObject.getString("handicapStart") + jsonObject.getString("handicapEnd");
			}
		}
		lineName = jsonObject.getString("contactName");
		lineWay = jsonObject.getString("contactPhoneNo");
		groupId = jsonObject.getString("groupId");

		initViews();
	}

	private void initViews() {
		initTitle("球队详情");
		groupNameTv = (TextView) findViewById(R.id.name);
		introduction = (TextView) findViewById(R.id.groupIntroduction);
		regulations = (TextView) findViewById(R.id.groupRegulations);
		purpose = (TextView) findViewById(R.id.groupPurpose);
		logoImg = (AvatarView) findViewById(R.id.clubIcon);
		groupPlayerNoTx = (TextView) findViewById(R.id.group_player_no);
		createDateTx = (TextView) findViewById(R.id.create_date);
		joinGroupRule = (TextView) findViewById(R.id.join_group_rule);
		countryAreaTx = (TextView) findViewById(R.id.group_area);
		joinGolfGroupBtn = (Button) findViewById(R.id.jion_golf_group_btn);
		huifei = (TextView) findViewById(R.id.huifei);
		chadian = (TextView) findViewById(R.id.chadian);
		contactName = (TextView) findViewById(R.id.contactName);
		contactNo = (TextView) findViewById(R.id.contactNo);
		
		groupNameTv.setText(groupName);
		introduction.setText(groupIntroduction);
		regulations.setText(groupRegulations);
		purpose.setText(groupPurpose);
		groupPlayerNoTx.setText(groupPlayerNo);
		createDateTx.setText(createDate);
		countryAreaTx.setText(countryArea);
		huifei.setText(jionCost);
		chadian.setText(handcap);
		contactName.setText(lineName);
		contactNo.setText(lineWay);
		// Only the exact text 1 enables the button and attaches the click listener. Any other
		// value shows the no-join rule text and leaves the button disabled with no listener.
		if (isAllowApply.equals("1")) {
			joinGroupRule.setText(getString(R.string.join_group));
			// 设置按钮可用
			joinGolfGroupBtn.setEnabled(true);
			joinGolfGroupBtn.setOnClickListener(this);
		} else {
			joinGroupRule.setText(getString(R.string.no_join_group));
			// 设置按钮不可用
			joinGolfGroupBtn.setEnabled(false);
		}
		logoImg.setGroup(1);
		logoImg.setAvatarUrl(logoUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jion_golf_group_btn:
			// 打开申请加入球队页面
			Intent intent = new Intent(this, GolfGroupRequestActivity.class);
			// The application screen receives this team's number and id as extras.
			intent.putExtra("groupNo", groupNo);
			intent.putExtra("group", groupId);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Neither IConnection callback acts here; each returns 0, since this screen sends no request
	 * of its own.
	 */
	@Override
	public int loginResultArrive(String html, Object obj) {

		return 0;
	}

	@Override
	public int commonConectResult(String html) {

		return 0;
	}

}
