/*
 * Collects a player's application to join a golf team and sends it. onCreate reads the team number
 * from the intent, asks for the signed-in user's profile, loads the team's apply template and
 * fills the area row from the user's stored country and city codes. Each editable row opens an
 * editor screen with its own request code, and onActivityResult copies the returned text into both
 * a String field and its view; the handicap row uses an in-place wheel picker instead. Network
 * replies reach commonConectResult, which either fills the form from a profile reply or confirms a
 * sent application.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.db.bean.TeamApplyBean;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class GolfGroupRequestActivity extends BaseActivity {
	String sex ;//0 1
	TextView realName;
	TextView relphoneNo,relArea,ballAge,handcap,company,zhiwei,beizhu;
	/**
	 * These String fields, not the view text, are what the apply request submits. They stay null
	 * until an editor result or the profile reply sets them.
	 */
	String name,vocation,gongsi,more;
	/**
	 * chadian holds the handicap code 0 to 4 chosen in the wheel, not its label.
	 */
	String area,chadian,Age,phoneNo;
	/**
	 * Country and city codes are replaced in onCreate from the user's profile, then again by the
	 * city picker or the profile reply.
	 */
	String countryCode = "";
	String cityCode = "";
	/**
	 * Dictionary lists used only to turn the stored codes into names for the area row.
	 */
	ArrayList<DictionaryItem> dicItems = new ArrayList<DictionaryItem>();
	ArrayList<DictionaryItem> cityItems = new ArrayList<DictionaryItem>();
	private View applyJoin;
	private RadioButton radioman;
	private RadioButton radiowomen;
	private ImageView ivClear;
	private ImageView ivRealNameClear;
	private String groupId;
	private String groupNo;
	private TextWatcher mRealNameWatcher = new SimpleTextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			ivRealNameClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
		}
	};
	private TextWatcher mAuthInfoWatcher = new SimpleTextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_request);
		groupId = getIntent().getStringExtra("groupId");
		// groupNo must be read before loadData, which sends it with the template request.
		groupNo = getIntent().getStringExtra("groupNo");
		NetRequestTools.getFriendInfo(this, this, SysModel.getUserInfo().getUserName(), null);
		dicItems = DictionaryHelper.getDicValues("country");
		cityItems = DictionaryHelper.getDicValues("city");
		// initViews must run before the area text is set below, because relArea is looked up
		// there.
		initViews();
		loadData();
		// getCity and getCountry must return non-null values here, since toString is called on
		// them.
		cityCode = SysModel.getUserInfo().getCity().toString();
		countryCode = SysModel.getUserInfo().getCountry().toString();
		initTitle("申请加入球队");
		String countryName = "",cityName= "";
		// This is a linear scan: when several entries share a code the last one wins. A code with
		// no entry leaves its name empty, so the row shows only the comma and the other name.
		for(DictionaryItem item : dicItems){
			if(item.getCode().equals(countryCode)){
				countryName = item.getValue();
			}
		}
		for(DictionaryItem item : cityItems){
			if(item.getCode().equals(cityCode)){
				cityName = item.getValue();
			}
		}
		relArea.setText(countryName+","+cityName);
	}

	/**
	 * Every row, both radio buttons and the apply view send their clicks to this activity's
	 * onClick, which dispatches on the view id.
	 */
	public void initViews() {
		realName = (TextView)findViewById(R.id.relName);
		relphoneNo = (TextView)findViewById(R.id.relphonenum);
		relArea = (TextView)findViewById(R.id.relarea);
		ballAge = (TextView)findViewById(R.id.ballsold);
		handcap =(TextView)findViewById(R.id.handcap);
		company =(TextView)findViewById(R.id.company);
		zhiwei =(TextView)findViewById(R.id.zhiwei);
		beizhu =(TextView)findViewById(R.id.more);
		applyJoin = findViewById(R.id.applyjoin);
		radioman = (RadioButton)findViewById(R.id.man);
		radiowomen = (RadioButton)findViewById(R.id.women);

		realName.setOnClickListener(this);
		relphoneNo.setOnClickListener(this);
		relArea.setOnClickListener(this);
		ballAge.setOnClickListener(this);
		handcap.setOnClickListener(this);
		company.setOnClickListener(this);
		zhiwei.setOnClickListener(this);
		beizhu.setOnClickListener(this);
		applyJoin.setOnClickListener(this);
		radioman.setOnClickListener(this);
		radiowomen.setOnClickListener(this);
	}
	/**
	 * Builds a one-column wheel of five handicap bands and shows it. When the button at index 0 is
	 * pressed, the selected label is mapped to its position code and also shown in the handicap
	 * row; for example 90到100 gives chadian 2. Other button indices change nothing.
	 */
	public void chadian(){
		ObjectSelectView hospitalNames = new ObjectSelectView();
		final ArrayList<String> hospitalNamelist = new ArrayList<String>();
		hospitalNamelist.add("80以下");
		hospitalNamelist.add("80到90");
		hospitalNamelist.add("90到100");
		hospitalNamelist.add("100到110");
		hospitalNamelist.add("110以上");
		hospitalNames.addWheelDatas(this, "会费范围", hospitalNamelist,
									null, false, -1);
		hospitalNames.showIn(null, ObjectSelectView.Buttons.NONE);
		hospitalNames.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
			
			@Override
			public void onButtonClicked(int index,
					ArrayList<ArrayList<Object>> selected) {
			if (index == 0) {
					
					// selected.get(0).get(0) is the chosen entry of the only column. It is one of
					// the five labels added above, so the String cast holds.
					String hospitalJson = (String) selected.get(0).get(0);
					if (hospitalJson.equals("80以下")) {
						chadian = "0";
						handcap.setText("80以下");
					} else if (hospitalJson.equals("80到90")) {
						chadian = "1";
						handcap.setText("80到90");
					}else if (hospitalJson.equals("90到100")) {
						chadian = "2";
						handcap.setText("90到100");
					}else if (hospitalJson.equals("100到110")) {
						chadian = "3";
						handcap.setText("100到110");
					}else if(hospitalJson.equals("110以上")){
						chadian = "4";
						handcap.setText("110以上");
					}

				}
			}
		});
	}
		@Override
	public void onClick(View v) {
		// super.onClick runs first, so any click handling in the base activity happens before this
		// switch.
		super.onClick(v);		
				switch (v.getId()) {
					case R.id.relName:	
						Intent realn = new Intent(this,DetailEditActivity.class);
						realn.putExtra("title", "真实姓名");
						realn.putExtra("info", realName.getText() + "");
						// Each editor gets its own request code, and onActivityResult uses it to
						// pick the field the returned info fills: 1000 name, 1001 phone, 1003 ball
						// age, 1004 company, 1005 notes, 1006 position.
						startActivityForResult(realn, 1000);
						
						break;
						
					case R.id.relphonenum:
						Intent phonenum = new Intent(this,DetailEditActivity.class);
						phonenum.putExtra("title", "手机号码");
						phonenum.putExtra("info", relphoneNo.getText() + "");
						startActivityForResult(phonenum, 1001);
						
						break;
					case R.id.relarea:
						Intent area = new Intent(this,GetCityActivity.class);
						// The city picker's reply is matched in onActivityResult by its RESULT_OK
						// result code, not by 1002.
						startActivityForResult(area, 1002);
						
						break;
					case R.id.ballsold:
						Intent ball = new Intent(this,DetailEditActivity.class);
						ball.putExtra("title", "球龄");
						ball.putExtra("info", ballAge.getText() + "");
						startActivityForResult(ball, 1003);
						
						break;
					case R.id.handcap:
						chadian();
						
						break;
					case R.id.company:
						Intent company = new Intent(this,DetailEditActivity.class);
						company.putExtra("title", "公司");
						company.putExtra("info", this.company.getText() + "");
						startActivityForResult(company, 1004);
						
						break;
					case R.id.zhiwei:
						Intent jshiwei = new Intent(this,DetailEditActivity.class);
						jshiwei.putExtra("title", "职位");
						jshiwei.putExtra("info",zhiwei.getText() + "");
						startActivityForResult(jshiwei, 1006);
						
						break;
					case R.id.more:
						// The notes row uses a different editor activity but the same title and
						// info extras.
						Intent more = new Intent(this,RecruitmentDetailEditActivity.class);
						more.putExtra("title", "备注");
						more.putExtra("info", beizhu.getText() + "");
						startActivityForResult(more, 1005);
						
						break;
					case R.id.applyjoin:
						//申请加入球队
						if(TextUtils.isEmpty(realName.getText())){
							ToastManager.showToastInShort(this, "请填写真实姓名 ");
							return;
						}
						if(TextUtils.isEmpty(relphoneNo.getText())){
							ToastManager.showToastInShort(this, "请填写手机号码 ");
							return;
						}
						if(TextUtils.isEmpty(relArea.getText())){
							ToastManager.showToastInShort(this, "请填写所在地区 ");
							return;
						}
						// this.more names the notes String field; a bare more here would mean the
						// Intent declared in the earlier case, because all cases of a switch share
						// one scope. Fields still unset, such as sex before a radio button or the
						// profile reply sets it, are passed as null.
						NetRequestTools.applyJoinGolfGroup(this, this,this.more, "1" ,groupNo, name, phoneNo,countryCode, cityCode, Age, chadian, gongsi, vocation, sex);
						break;

					case R.id.man:
						//男
						sex = "0";
						// Each radio button unchecks the other by hand, so only the clicked one
						// stays checked.
						radioman.setChecked(true);
						radiowomen.setChecked(false);
						break;
					case R.id.women:
						//女
						sex = "1";
						radiowomen.setChecked(true);
						radioman.setChecked(false);
						break;
				}
			}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// Editor results are accepted only when the editor returns result code 1000; the request
		// code then picks the field.
		if(data != null && resultCode == 1000){
			if(requestCode == 1000){//真实姓名
				name = data.getStringExtra("info");
				realName.setText(name);
			}else if(requestCode == 1001){//手机号码
				phoneNo = data.getStringExtra("info");
				relphoneNo.setText(phoneNo);
			}else if(requestCode == 1003){//球龄
				Age = data.getStringExtra("info");
				ballAge.setText(Age);
			}else if(requestCode == 1004){//公司
				gongsi = data.getStringExtra("info");
				company.setText(gongsi);
			}else if(requestCode == 1005){//备注
				more = data.getStringExtra("info");
				beizhu.setText(more);
			}else if(requestCode == 1006){//职位
				vocation = data.getStringExtra("info");
				zhiwei.setText(vocation);
			}
			
		}
		
		// RESULT_OK is what the city picker returns. It is handled whatever the
		// request code, and it replaces both codes and the shown area.
		if(data != null && resultCode == RESULT_OK){
			cityCode = data.getStringExtra("cityCode");
			countryCode = data.getStringExtra("countryCode");
			relArea.setText(data.getStringExtra("countryName")+","+data.getStringExtra("cityName"));
		}
			
	}
	@Override
	public void commonConectResult(String resultString, int resultCode) {
		ProgressManager.closeProgress();
		// An empty reply is treated as a network failure. Only code 100 reaches the switch; any
		// other code is ignored without a message.
		if(resultString.equals("")){
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
			return;
		}
		JSONObject json = JSONObject.parseObject(resultString);
		if(json.getString("code").equals("100")){
			switch (resultCode) {
			case 1006:
				ToastManager.showToastInLongBottom(this,"已发送加入申请，请您等待球队审批");
				break;
			// Result code 107 fills the form from a profile reply. ballAge and phoneNo are always
			// read; name, company and vocation only when present.
			case 107:
				Age = json.getString("ballAge");
				phoneNo = json.getString("phoneNo");
				relphoneNo.setText(phoneNo);
				ballAge.setText(Age);
								
				if(json.containsKey("name")){
					name = json.getString("name");
					realName.setText(name);
				}
				if(json.containsKey("company")){
					gongsi = json.getString("company");
					company.setText(gongsi);
				}
				// country, city and sex are checked only inside the vocation branch, so a reply
				// without vocation leaves the codes and sex unchanged. Any sex other than 0 checks
				// the female button, and the other button is not unchecked here.
				if(json.containsKey("vocation")){
					vocation = json.getString("vocation");
					zhiwei.setText(vocation);
					if(json.containsKey("country")){
						countryCode = json.getString("country");
					}
					if(json.containsKey("city")){
						cityCode = json.getString("city");
					}
					
					if(json.containsKey("sex")){
						sex = json.getString("sex");
						if(sex.equals("0")){
							radioman.setChecked(true);
						}else{
							radiowomen.setChecked(true);
						}
					}
				}
				break;
			default:
				break;
			}
			
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}




	/**
	 * Requests the apply template for groupNo and parses the data.list part of the reply into
	 * TeamApplyBean entries.
	 */
	private void loadData() {
		NetRequestTools.getApplyTemplateValue(this, groupNo, new SampleConnection() {
			@Override
			public void commonConectResult(String html, int resultCode) {
				super.commonConectResult(html, resultCode);
				JSONObject jsonObject = JSONObject.parseObject(html);
				// get returns the raw value, so the check passes only when code is the string 100,
				// not a number. A null parse result skips the whole block.
				if (jsonObject != null && "100".equals(jsonObject.get("code"))) {
					String json = jsonObject.getJSONObject("data").getString("list");
					List<TeamApplyBean> beans = JSONArray.parseArray(json, TeamApplyBean.class);
					for (int i = 0; i < beans.size(); i++) {

					}
				}
			}
		});

	}
}
