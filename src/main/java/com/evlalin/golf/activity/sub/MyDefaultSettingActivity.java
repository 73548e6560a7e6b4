/*
 * Settings screen for a golfer's defaults: tee, play rule, score type, privacy scopes,
 * notification, GPS and discount-push switches, plus logout and account cancellation. initView
 * wires each row and check box. Toggles send their value through NetRequestTools with this
 * activity as the IConnection callback, and several also store it in GotyeService. Server replies
 * arrive in commonConectResult, which fills the on-screen labels and the shared scopes/groups
 * lists that setPrivacy later packs into an intent. The tee and rule pickers run through
 * DictionarySelectActivity and return in onActivityResult, which also handles the return from the
 * system location settings.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PrivacySettingActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.rc.RongYunService;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PreferenceUtils;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.ObjectSelectView.Buttons;
import com.evlalin.golf.view.ObjectSelectView.OnButtonClickListener;
import com.evlalin.golf.widget.ProgressManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyDefaultSettingActivity extends BaseActivity implements
		OnClickListener, IConnection {
	/**
	 * Play-rule entries loaded from the dictionary in initView. The rule picker lists them in this
	 * order and returns one of them.
	 */
	ArrayList<DictionaryItem> playRulesDictionaryItem;
	/**
	 * Bound in initView. isNeed drives the score type and msgIsNeed the local push status;
	 * pushIsNeed and privacyIsOpen only send their value to the server.
	 */
	CheckBox isNeed, msgIsNeed, pushIsNeed,privacyIsOpen;
	CheckBox gpsCheckBox,pushCheckBox;
	ArrayList<DictionaryItem> privacyItems = new ArrayList<DictionaryItem>();
	TextView privacyinfo, privacyscore, privacyball, privacyhandicap,privacyscoredetail,
			scoretype, messageRemind,wxshare;
	RelativeLayout body;

	private View myDefaultTee;
	private View myDefaultRule;
	/**
	 * Tee code taken from the server reply (defaultTee) or from the tee picker. In the picker it
	 * is the parsed code of the chosen item, 0 to 4.
	 */
	public int defaultTeeCode;

	TextView myDefaultRuleTxt;
	TextView myDefaultTeeTxt;
	/**
	 * Rows parsed from the reply handled under code 1000 when its code is "100". setPrivacy reads
	 * each map for groupName and groupNo. Until that reply arrives the list is empty, so
	 * setPrivacy sends an empty group list.
	 */
	private List<HashMap> resultList=new ArrayList<HashMap>();

	/**
	 * groupsN and scopesN form five pairs, both filled from the same reply: 1 from detailScope, 2
	 * recordScope, 3 handicapScope, 4 ballScope, 5 recordDetailScope. groupsN holds every groupNo
	 * of every entry in one flat list, so a group is not tied to a particular scope.
	 */
	private ArrayList<String> groups1 = new ArrayList<String>();
	private ArrayList<String> groups2 = new ArrayList<String>();
	private ArrayList<String> groups3 = new ArrayList<String>();
	private ArrayList<String> groups4 = new ArrayList<String>();
	private ArrayList<String> groups5 = new ArrayList<String>();
	
	/**
	 * Public, and refilled in place (cleared, then added to) on each reply, so the same list
	 * objects stay in use for the activity's life.
	 */
	public ArrayList<String> scopes1 = new ArrayList<String>();
	public ArrayList<String> scopes2 = new ArrayList<String>();
	public ArrayList<String> scopes3 = new ArrayList<String>();
	public ArrayList<String> scopes4 = new ArrayList<String>();
	public ArrayList<String> scopes5 = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, which looks up every view by id.
		setContentView(R.layout.my_default_setting_layout);
		initTitle(this.getString(R.string.my_default_setting));
		initView();
		// Club data is requested once per creation, using the current user name. The reply arrives
		// later in commonConectResult.
		NetRequestTools.getMyClub(this, this, SysModel.getUserInfo()
				.getUserName());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refetched on every resume, so labels and privacy lists are refreshed after returning
		// from PrivacySettingActivity or the other screens opened here.
		NetRequestTools.getPersonTeeConfInfo(this, this, SysModel.getUserInfo().getUserName());
	}

	private void initView() {
		body = (RelativeLayout) findViewById(R.id.body);
		myDefaultTee = findViewById(R.id.my_default_tee);
		myDefaultRule = findViewById(R.id.my_default_rule);
		messageRemind = (TextView) findViewById(R.id.messageRemind);
		myDefaultRuleTxt = (TextView) findViewById(R.id.my_default_rule_txt);
		myDefaultTeeTxt = (TextView) findViewById(R.id.default_tee_txt);
		// Dictionary lookups run before any click can happen, so the rule picker always finds its
		// list loaded.
		playRulesDictionaryItem = DictionaryHelper.getDicValues("PLAY_RULE");
		privacyItems = DictionaryHelper.getDicValues("PRIVACY_SCOPE");

		myDefaultTee.setOnClickListener(this);
		myDefaultRule.setOnClickListener(this);
		isNeed = (CheckBox) findViewById(R.id.is_need);
		msgIsNeed = (CheckBox) findViewById(R.id.msgIsNeed);
		pushIsNeed = (CheckBox) findViewById(R.id.pushIsNeed);
		privacyIsOpen=(CheckBox) findViewById(R.id.privacyIsOpen);
		gpsCheckBox = (CheckBox) findViewById(R.id.gpsCheckBox);
		// gpsCheckBox and pushCheckBox take their initial state from GotyeService before their
		// listeners are attached, so restoring that state sends no save request.
		gpsCheckBox.setChecked(GotyeService.getGpsCheck(MyDefaultSettingActivity.this));
		pushCheckBox = (CheckBox) findViewById(R.id.pushCheckBox);
		pushCheckBox.setChecked(GotyeService.getIsPushDiscount(MyDefaultSettingActivity.this));
		// privacyIsOpen and pushIsNeed send 1 for checked and 0 for unchecked to the server only.
		// No local copy is kept here.
		privacyIsOpen.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if(isChecked){
					NetRequestTools.savePirvacyIsOpen(MyDefaultSettingActivity.this, MyDefaultSettingActivity.this, 1);	
				}else{
					NetRequestTools.savePirvacyIsOpen(MyDefaultSettingActivity.this, MyDefaultSettingActivity.this, 0);	
				}
			}
		});
		pushIsNeed.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if(isChecked){
					NetRequestTools.savePushIsOpen(MyDefaultSettingActivity.this, MyDefaultSettingActivity.this, 1);	
				}else{
					NetRequestTools.savePushIsOpen(MyDefaultSettingActivity.this, MyDefaultSettingActivity.this, 0);	
				}
			}
		});
		// Score type is written both to the server and to GotyeService: 1 when checked, 0
		// otherwise. The server reply also calls setChecked on this box, and that fires this
		// listener whenever the state changes.
		isNeed.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					NetRequestTools.savePersonScoreType(
							MyDefaultSettingActivity.this,
							MyDefaultSettingActivity.this, 1);
					GotyeService.saveScoreType(MyDefaultSettingActivity.this, 1);
				} else {
					NetRequestTools.savePersonScoreType(
							MyDefaultSettingActivity.this,
							MyDefaultSettingActivity.this, 0);
					GotyeService.saveScoreType(MyDefaultSettingActivity.this, 0);
				}
			}
		});
		// Discount push sends the same 1/0 value to the server and to GotyeService.
		pushCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					NetRequestTools.saveIsPushDiscount(
							MyDefaultSettingActivity.this,
							MyDefaultSettingActivity.this, 1);
					GotyeService.saveIsPushDiscount(MyDefaultSettingActivity.this, 1);
				} else {
					NetRequestTools.saveIsPushDiscount(
							MyDefaultSettingActivity.this,
							MyDefaultSettingActivity.this, 0);
					GotyeService.saveIsPushDiscount(MyDefaultSettingActivity.this, 0);
				}
			}
		});
		// msgIsNeed is restored before its listener exists, so the quiet-hours call here applies
		// the stored status directly. A push status of 1 sets quiet hours; any other value removes
		// them. The catch keeps a failure in either service call from stopping the rest of
		// initView.
		try {
			if (GotyeService.getPushStatus(MyDefaultSettingActivity.this) == 1) {
				msgIsNeed.setChecked(true);
				RongYunService.setNotificationQuietHours();
			} else {
				msgIsNeed.setChecked(false);
				RongYunService.removeNotificationQuietHours();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Later toggles store the status and apply quiet hours in the same way.
		msgIsNeed.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					GotyeService.savePushStatus(MyDefaultSettingActivity.this,
							1);
					RongYunService.setNotificationQuietHours();
				} else {
					GotyeService.savePushStatus(MyDefaultSettingActivity.this,
							0);
					RongYunService.removeNotificationQuietHours();
				}
			}
		});
		// All these rows route to onClick below. scoretype and wxshare are clickable rows and are
		// also the text views their pickers update.
		findViewById(R.id.privacy_ball).setOnClickListener(this);
		findViewById(R.id.privacy_info).setOnClickListener(this);
		findViewById(R.id.privacy_score).setOnClickListener(this);
		findViewById(R.id.privacy_handicap).setOnClickListener(this);
		findViewById(R.id.message_remind).setOnClickListener(this);
		findViewById(R.id.focus_course).setOnClickListener(this);
		findViewById(R.id.scoretype).setOnClickListener(this);
		findViewById(R.id.wxshare).setOnClickListener(this);
		findViewById(R.id.gps_setting).setOnClickListener(this);
		privacyball = (TextView) findViewById(R.id.privacyball);
		privacyhandicap = (TextView) findViewById(R.id.privacyhandicap);
		privacyscore = (TextView) findViewById(R.id.privacyscore);
		privacyinfo = (TextView) findViewById(R.id.privacyinfo);
		scoretype = (TextView) findViewById(R.id.scoretype);
		wxshare =(TextView) findViewById(R.id.wxshare);
		// Account cancellation asks twice: first to confirm, then whether to clear history. The
		// clearing path calls replaceBallPlayer with 0L and then cancelAccount; the keeping path
		// calls only cancelAccount.
		findViewById(R.id.cannel_tn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(MyDefaultSettingActivity.this)
								.setTitle("确认要注销账号吗？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										new AlertDialog.Builder(MyDefaultSettingActivity.this)
												.setTitle("是否同步清除账号的历史球局数据？")
												.setPositiveButton("清除", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														NetRequestTools.replaceBallPlayer(
																MyDefaultSettingActivity.this,
																MyDefaultSettingActivity.this, 0L
														);
														// The result string is not inspected. Whatever the
														// server answers, local login state is wiped, the
														// login screen opens, the sync hash codes are
														// deleted and a mainFinish broadcast is sent before
														// this activity finishes.
														NetRequestTools.cancelAccount(MyDefaultSettingActivity.this, new SampleConnection() {
															@Override
															public void commonConectResult(String result, int hashCode) {
																GotyeService.saveUser(MyDefaultSettingActivity.this, "",
																		"");
																PreferenceUtils.getInstance(MyDefaultSettingActivity.this).setIsLogin(false);
																RongYunService.logOut();
																SysApp.cleanLoginInfo();
																Intent intent = new Intent(MyDefaultSettingActivity.this,
																		LoginActivity.class);
																RongYunService.logOut();
																startActivity(intent);
																PreferenceUtils.getInstance(MyDefaultSettingActivity.this).setUpdateTime(0L);
																new SyncBallData(MyDefaultSettingActivity.this)
																		.deleteRquestHashCode();
																// Broadcast with the mainFinish action, for other
																// screens that listen for it.
																Intent intent_back = new Intent("mainFinish");
																sendBroadcast(intent_back);
																finish();
															}

														});
													}
												})
												.setNegativeButton("保留", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														// Same teardown as the clearing path, without the
														// history request.
														NetRequestTools.cancelAccount(MyDefaultSettingActivity.this, new SampleConnection() {
															@Override
															public void commonConectResult(String result, int hashCode) {
																GotyeService.saveUser(MyDefaultSettingActivity.this, "",
																		"");
																PreferenceUtils.getInstance(MyDefaultSettingActivity.this).setIsLogin(false);
																RongYunService.logOut();
																SysApp.cleanLoginInfo();
																Intent intent = new Intent(MyDefaultSettingActivity.this,
																		LoginActivity.class);
																RongYunService.logOut();
																startActivity(intent);
																PreferenceUtils.getInstance(MyDefaultSettingActivity.this).setUpdateTime(0L);
																new SyncBallData(MyDefaultSettingActivity.this)
																		.deleteRquestHashCode();
																Intent intent_back = new Intent("mainFinish");
																sendBroadcast(intent_back);
																finish();
															}

														});


													}
												}).show();
									}
								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
					}
				});
		// Logout does the local teardown as soon as the user confirms and fires loginOut without
		// waiting. Its reply comes to commonConectResult, since this activity is the callback.
		findViewById(R.id.logout_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The analytics event is recorded before the dialog appears, so it counts
						// taps, not confirmed logouts.
						MobclickAgent.onEvent(MyDefaultSettingActivity.this, "me_tcdl");
						new AlertDialog.Builder(MyDefaultSettingActivity.this)
								.setTitle("确认退出吗？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										PreferenceUtils.getInstance(MyDefaultSettingActivity.this).setIsLogin(false);
										RongYunService.logOut();
										SysApp.cleanLoginInfo();
										Intent intent = new Intent(MyDefaultSettingActivity.this,
												LoginActivity.class);
										RongYunService.logOut();
										startActivity(intent);
										NetRequestTools.loginOut(MyDefaultSettingActivity.this, MyDefaultSettingActivity.this);
										PreferenceUtils.getInstance(MyDefaultSettingActivity.this).setUpdateTime(0L);
										new SyncBallData(MyDefaultSettingActivity.this)
												.deleteRquestHashCode();
										Intent intent_back = new Intent("mainFinish");
										sendBroadcast(intent_back);
										finish();
									}
								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
					}
				});

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The tee and rule rows open DictionarySelectActivity for a result
		// (requests 1000 and 1001). The privacy rows go to setPrivacy. The message, share-name and
		// score-type rows show an ObjectSelectView wheel inside body.
		switch (v.getId()) {
		case R.id.focus_course:
			startActivity(new Intent(this, FoucsCourseActivity.class));
			break;
		case R.id.my_default_tee:
			// The tee list is built here with codes 0 to 4 in order; onActivityResult parses the
			// chosen code as an int.
			ArrayList<DictionaryItem> list1 = new ArrayList<DictionaryItem>();
			DictionaryItem teeDef = new DictionaryItem("0", "0", "黑Tee");
			list1.add(teeDef);
			teeDef = new DictionaryItem("1", "1", "蓝Tee");
			list1.add(teeDef);
			teeDef = new DictionaryItem("2", "2", "白Tee");
			list1.add(teeDef);
			teeDef = new DictionaryItem("3", "3", "红Tee");
			list1.add(teeDef);
			teeDef = new DictionaryItem("4", "4", "金Tee");
			list1.add(teeDef);

			// Preselects the last item whose value equals the shown text. If none matches, the
			// first item (index 0) stays preselected.
			int teeIndex = 0;
			for (int i = 0; i < list1.size(); i++) {
				if (list1.get(i).getValue().equals(myDefaultTeeTxt.getText())) {
					teeIndex = i;
				}
			}
			Intent intent = new Intent(this, DictionarySelectActivity.class);
			intent.putExtra("items", list1);
			intent.putExtra("title", "选择Teet台");
			intent.putExtra("selectIndex", teeIndex);
			startActivityForResult(intent, 1000);
			break;
		case R.id.my_default_rule:
			ArrayList<DictionaryItem> items = new ArrayList<DictionaryItem>();
			int index = 0;
			// Copies every play rule and picks the index of the one matching the label, or 0 when
			// none does.
			for (int i = 0; i < playRulesDictionaryItem.size(); i++) {
				DictionaryItem dt = playRulesDictionaryItem.get(i);
				items.add(dt);
				if (dt.getValue().equals(myDefaultRuleTxt.getText())) {
					index = i;
				}
			}
			intent = new Intent(this, DictionarySelectActivity.class);
			intent.putExtra("items", items);
			intent.putExtra("title", "选择规则");
			intent.putExtra("selectIndex", index);
			startActivityForResult(intent, 1001);
			break;
		case R.id.privacy_ball:
			Intent scorePrivacySettingIntent=new Intent(this, NewBallPrivacySettingActivity.class);
			// NewBallPrivacySettingActivity gets only a value string, not the scopes or groups
			// that setPrivacy sends for the other privacy rows.
			scorePrivacySettingIntent.putExtra("value", "默认设置");
			startActivity(scorePrivacySettingIntent);
			break;
		case R.id.privacy_info:
			// Types 1, 2 and 3 select the scopes1/groups1, scopes2/groups2 and scopes3/groups3
			// pairs inside setPrivacy.
			setPrivacy(1);
			break;
		case R.id.privacy_score:
			setPrivacy(2);
			break;
		case R.id.privacy_handicap:
			setPrivacy(3);
			break;
		case R.id.message_remind:
			final ArrayList<DictionaryItem> messageRemindList = new ArrayList<DictionaryItem>();
			DictionaryItem shengyin=new DictionaryItem("0","1","声音");
			DictionaryItem zhendong=new DictionaryItem("1","2","震动");
			DictionaryItem mute=new DictionaryItem("2","3","静音");
			messageRemindList.add(shengyin);
			messageRemindList.add(zhendong);
			messageRemindList.add(mute);
			
			// Each wheel view is created anew on every click and shown in body with no buttons.
			// Its callback acts only on buttonIndex 0 and sets the label to the selected item's
			// value.
			final ObjectSelectView messageRemindView = new ObjectSelectView();
			messageRemindView.addWheelDatas(this, "声音设置",
					messageRemindList, null, false, -1);
			messageRemindView.showIn(body, Buttons.NONE);
			messageRemindView.setOnButtonClickListener(new OnButtonClickListener() {
				public void onButtonClicked(int buttonIndex,
						ArrayList<ArrayList<Object>> wheelData) {
					if (buttonIndex == 0) {
						// wheelData.get(0).get(0) is the selection in the first wheel. It is cast
						// back to DictionaryItem because the wheel was given DictionaryItem
						// objects.
						DictionaryItem dc = (DictionaryItem) wheelData.get(0).get(0);
						String code = dc.getCode();
						String value = dc.getValue();
						messageRemind.setText(value);
					}
				}
			});
			break;
		case R.id.wxshare:
			final ArrayList<DictionaryItem> wxshareList=new  ArrayList<DictionaryItem>();
			DictionaryItem zhenming=new DictionaryItem("0","1","真名");
			DictionaryItem nicheng=new DictionaryItem("1","2","昵称");
			DictionaryItem huaming=new DictionaryItem("2","3","化名");
			wxshareList.add(zhenming);
			wxshareList.add(nicheng);
			wxshareList.add(huaming);
			final ObjectSelectView ojb_wxshare = new ObjectSelectView();
			ojb_wxshare.addWheelDatas(this, "微信分享使用名",
					wxshareList, null, false, -1);
			ojb_wxshare.showIn(body, Buttons.NONE);
			ojb_wxshare.setOnButtonClickListener(new OnButtonClickListener() {
				public void onButtonClicked(int buttonIndex,
						ArrayList<ArrayList<Object>> wheelData) {
					if (buttonIndex == 0) {
						DictionaryItem dc = (DictionaryItem) wheelData.get(0).get(0);
						String code = dc.getCode();
						String value = dc.getValue();
						wxshare.setText(value);
					}
				}
			});
			break;
		case R.id.scoretype:
			final ArrayList<DictionaryItem> scoreTypeList=new ArrayList<DictionaryItem>();
			DictionaryItem totalpole=new DictionaryItem("0","1","总杆模式");
			DictionaryItem Addpole=new DictionaryItem("1","2","加杆模式");
			scoreTypeList.add(totalpole);
			scoreTypeList.add(Addpole);
			
			final ObjectSelectView scoreTypeView = new ObjectSelectView();
			scoreTypeView.addWheelDatas(this, "成绩卡显示模式",
					scoreTypeList, null, false, -1);
			scoreTypeView.showIn(body, Buttons.NONE);
			scoreTypeView.setOnButtonClickListener(new OnButtonClickListener() {
				public void onButtonClicked(int buttonIndex,
						ArrayList<ArrayList<Object>> wheelData) {
					if (buttonIndex == 0) {
						DictionaryItem dc = (DictionaryItem) wheelData.get(0).get(0);
						String code = dc.getCode();
						String value = dc.getValue();
						scoretype.setText(value);
					}
				}
			});
			break;
		case R.id.gps_setting:
			// The row toggles GPS use. Turning it off takes effect at once. Turning it on goes
			// through initGPS, which may first send the user to the system setting. Both paths
			// broadcast the location action so listeners can react.
			if (gpsCheckBox.isChecked()) {
				gpsCheckBox.setChecked(false);
				GotyeService.saveGpsCheck(MyDefaultSettingActivity.this, false);
				Intent intent1 = new Intent("com.evlalin.golf.activity.itent.location");
				sendBroadcast(intent1);
			} else {
				initGPS();
			}
			
			break;
		}
	}

	/**
	 * Sends the rule code, its display name and the current user name. Callers must update
	 * SysModel themselves, as onActivityResult does.
	 */
	public void updateMyDefaultPlayRule(int play_rule, String playRuleName) {
		NetRequestTools.savePersonPlayRuleInfo(this, this, play_rule,
				playRuleName, SysModel.getUserInfo().getUserName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1000 is the tee picker and 1001 the rule picker. Any result other than RESULT_OK
		// leaves the settings untouched.
		if (requestCode == 1000) {
			if (resultCode != RESULT_OK) {
				return;
			}
			DictionaryItem dc = (DictionaryItem) data
					.getSerializableExtra("item");
			String code = dc.getCode();
			// Example: choosing the item with code "3" sets defaultTeeCode to 3, stores it in the
			// user info, persists that through SysApp and sends code 3 with its value to the
			// server.
			defaultTeeCode = Integer.valueOf(code);
			String value = dc.getValue();
			myDefaultTeeTxt.setText(value);
			SysModel.getUserInfo().setTeeCode(defaultTeeCode);
			SysApp.saveLoginInfo(SysModel.getUserInfo());
			NetRequestTools.saveTeeConfInfo(MyDefaultSettingActivity.this,
					MyDefaultSettingActivity.this, Integer.valueOf(code), value,
					SysModel.getUserInfo().getUserName());

		} else if (requestCode == 1001) {
			if (resultCode != RESULT_OK) {
				return;
			}
			DictionaryItem dc = (DictionaryItem) data
					.getSerializableExtra("item");
			String code = dc.getCode();
			String value = dc.getValue();
			myDefaultRuleTxt.setText(value);
			// The rule is sent to the server first; then the in-memory user info and the saved
			// login info are updated to the same code.
			updateMyDefaultPlayRule(Integer.valueOf(code), value);
			SysModel.getUserInfo().setPlayRule(Integer.valueOf(code));
			SysApp.saveLoginInfo(SysModel.getUserInfo());

		} else {
			// back from the location settings screen: turn GPS on if it is now enabled
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Any other request code lands here, including 10001 from initGPS. Nothing changes if
			// GPS is still off. Otherwise the box is checked, the choice saved and the location
			// broadcast sent, the same as initGPS's enabled branch.
			if (!locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			} else {
				gpsCheckBox.setChecked(true);
				GotyeService.saveGpsCheck(MyDefaultSettingActivity.this, true);
				Intent intent1 = new Intent("com.evlalin.golf.activity.itent.location");
				sendBroadcast(intent1);
			}
		}

	}

	/**
	 * Stub for the single-argument variant of IConnection; it always returns 0 and does nothing.
	 */
	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();

		// Turns JSON nulls into empty strings before parsing, so the string getters return ""
		// rather than null. For example, {"defaultTeeName":null} becomes {"defaultTeeName":""}.
		result = result.replace(":null", ":\"\"");
		ProgressManager.closeProgress();
		if (result == null || result.length() == 0) {
			return;
		}
		// Any parse or field error is caught and printed, leaving whatever was set before the
		// failure.
		try {
			JSONObject jsonObject = JSONObject.parseObject(result);
			// Reply 143 carries the default rule and tee names, the score type, the privacy switch
			// and five scope arrays. Each array entry holds a scope string and a groups array of
			// groupNo objects.
			if (requestCode == 143) {
				String defaultRuleName = jsonObject.getString("defaultRuleName");
				String defaultTeeName = jsonObject.getString("defaultTeeName");
				String detailScopeName = jsonObject.getString("detailScopeName");
				String recordScopeName = jsonObject.getString("recordScopeName");
				String handicapScopeName = jsonObject.getString("handicapScopeName");
				String recordDetailScopeName = jsonObject.getString("recordDetailScopeName");
				String ballScopeName = jsonObject.getString("ballScopeNameNew");
				// The lists are cleared first, so a repeated reply (one per onResume) replaces
				// their contents rather than appending to them.
				this.scopes1.clear();
				this.scopes2.clear();
				this.scopes3.clear();
				this.scopes4.clear();
				this.scopes5.clear();
				this.groups1.clear();
				this.groups2.clear();
				this.groups3.clear();
				this.groups4.clear();
				this.groups5.clear();
				JSONArray detailScope = jsonObject.getJSONArray("detailScope");
				// Example: detailScope [{scope:"A",groups:[{groupNo:"1"},{groupNo:"2"}]}] gives
				// scopes1 ["A"] and groups1 ["1","2"].
				for(int i=0;i<detailScope.size();i++){
					JSONObject detail = detailScope.getJSONObject(i);
					this.scopes1.add(detail.getString("scope"));
					JSONArray groups = detail.getJSONArray("groups");
					for(int j=0;j<groups.size();j++){
						JSONObject group = groups.getJSONObject(j);
						this.groups1.add(group.getString("groupNo"));
					}
				}
				JSONArray recordScope = jsonObject.getJSONArray("recordScope");
				for(int i=0;i<recordScope.size();i++){
					JSONObject detail = recordScope.getJSONObject(i);
					this.scopes2.add(detail.getString("scope"));
					JSONArray groups = detail.getJSONArray("groups");
					for(int j=0;j<groups.size();j++){
						JSONObject group = groups.getJSONObject(j);
						this.groups2.add(group.getString("groupNo"));
					}
				}
				JSONArray handicapScope = jsonObject.getJSONArray("handicapScope");
				for(int i=0;i<handicapScope.size();i++){
					JSONObject detail = handicapScope.getJSONObject(i);
					this.scopes3.add(detail.getString("scope"));
					JSONArray groups = detail.getJSONArray("groups");
					for(int j=0;j<groups.size();j++){
						JSONObject group = groups.getJSONObject(j);
						this.groups3.add(group.getString("groupNo"));
					}
				}
				
				JSONArray ballScope = jsonObject.getJSONArray("ballScope");
				for(int i=0;i<ballScope.size();i++){
					JSONObject detail = ballScope.getJSONObject(i);
					this.scopes4.add(detail.getString("scope"));
					JSONArray groups = detail.getJSONArray("groups");
					for(int j=0;j<groups.size();j++){
						JSONObject group = groups.getJSONObject(j);
						this.groups4.add(group.getString("groupNo"));
					}
				}
				JSONArray recordDetailScope = jsonObject.getJSONArray("recordDetailScope");
				for(int i=0;i<recordDetailScope.size();i++){
					JSONObject detail = recordDetailScope.getJSONObject(i);
					this.scopes5.add(detail.getString("scope"));
					JSONArray groups = detail.getJSONArray("groups");
					for(int j=0;j<groups.size();j++){
						JSONObject group = groups.getJSONObject(j);
						this.groups5.add(group.getString("groupNo"));
					}
				}
				// getIntValue yields 0 for a missing key, so an absent scoreType unchecks isNeed
				// and an absent defaultTee sets code 0.
				int scoreType = jsonObject.getIntValue("scoreType");
				defaultTeeCode = jsonObject.getIntValue("defaultTee");

				
				myDefaultRuleTxt.setText(defaultRuleName);
				myDefaultTeeTxt.setText(defaultTeeName);
				if (scoreType == 1) {
					isNeed.setChecked(true);
				} else {
					isNeed.setChecked(false);
				}
				// privacyIsOpen is left unchanged when the key is absent. A value of 1 checks it,
				// any other value unchecks it, and the change fires its listener, which sends the
				// value back to the server.
				if (jsonObject.containsKey("privacyIsOpen")) {
					int privacyIsOpenInt = jsonObject.getIntValue("privacyIsOpen");
					if (privacyIsOpenInt == 1) {
						privacyIsOpen.setChecked(true);
					} else {
						privacyIsOpen.setChecked(false);
					}
				}
				
				// The ball label takes its text from ballScopeNameNew.
				privacyball.setText(ballScopeName);
				privacyhandicap.setText(handicapScopeName);	
				privacyinfo.setText(detailScopeName);
				privacyscore.setText(recordScopeName);
				
			}
			// Reply 1084 ends handling here, whatever code it carries.
			if (requestCode == 1084) {
				JSONObject json = jsonObject;
				Object code = json.get("code");
				if ("100".equals(code)) {
					return;
				}
				return;
			}
			// Reply 1000 with code "100" replaces resultList with the info array parsed into maps.
			if (requestCode == 1000) {
				JSONObject json = jsonObject;
				Object code = json.get("code");
				if ("100".equals(code)) {
					resultList = JSONArray.parseArray(
							json.getString("info"), HashMap.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int loginResultArrive(String loginResult, Object requestObject) {
		return 0;
	}
	
	/**
	 * Builds the intent for PrivacySettingActivity. It carries the type, the matching scopesN list
	 * as selectedTypes, and one PrivacyGroup per resultList row, marked selected when its groupNo
	 * appears in the matching groupsN.
	 */
	public void setPrivacy(int type) {
		int privacyType = type;
		Intent intent = new Intent(this, PrivacySettingActivity.class);
		ArrayList<String> lists = new ArrayList<String>();
		ArrayList<PrivacyGroup> groupsList = new ArrayList<PrivacyGroup>();
		// A type outside 1 to 5 sends an empty scope list and no groups.
		switch (type) {
		case 1:
			lists = scopes1;
			
			// Example: resultList rows with groupNo "5" and "8", and groups1 ["8"], give two
			// PrivacyGroups. Only the second gets selected 1; the first keeps PrivacyGroup's
			// default.
			for(HashMap group : this.resultList){
				String name = (String) group.get("groupName");
				String groupno = (String) group.get("groupNo");
				PrivacyGroup pg = new PrivacyGroup();
				pg.setGroupno(groupno);
				pg.setName(name);
				if(groups1.contains(groupno)){
					pg.setSelected(1);
				}
				groupsList.add(pg);
			}
			
			break;
		case 2:
			lists = scopes2;
			for(HashMap group : this.resultList){
				String name = (String) group.get("groupName");
				String groupno = (String) group.get("groupNo");
				PrivacyGroup pg = new PrivacyGroup();
				pg.setGroupno(groupno);
				pg.setName(name);
				if(groups2.contains(groupno)){
					pg.setSelected(1);
				}
				groupsList.add(pg);
			}
			break;
		case 3:
			lists = scopes3;
			for(HashMap group : this.resultList){
				String name = (String) group.get("groupName");
				String groupno = (String) group.get("groupNo");
				PrivacyGroup pg = new PrivacyGroup();
				pg.setGroupno(groupno);
				pg.setName(name);
				if(groups3.contains(groupno)){
					pg.setSelected(1);
				}
				groupsList.add(pg);
			}
			break;
		case 4:
			lists = scopes4;
			for(HashMap group : this.resultList){
				String name = (String) group.get("groupName");
				String groupno = (String) group.get("groupNo");
				PrivacyGroup pg = new PrivacyGroup();
				pg.setGroupno(groupno);
				pg.setName(name);
				if(groups4.contains(groupno)){
					pg.setSelected(1);
				}
				groupsList.add(pg);
			}
			
			
			break;
		case 5:
			lists = scopes5;
			for(HashMap group : this.resultList){
				String name = (String) group.get("groupName");
				String groupno = (String) group.get("groupNo");
				PrivacyGroup pg = new PrivacyGroup();
				pg.setGroupno(groupno);
				pg.setName(name);
				if(groups5.contains(groupno)){
					pg.setSelected(1);
				}
				groupsList.add(pg);
			}
			break;
		}
		intent.putExtra("type", privacyType);
		intent.putExtra("selectedTypes", lists);
		intent.putExtra("groups", groupsList);
		startActivity(intent);
	}
	
	private void initGPS() {
		// When GPS is off, the user is offered the system location settings under request 10001.
		// The check box stays unchecked until onActivityResult finds GPS enabled on return. Cancel
		// does nothing.
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// 判断GPS模块是否开启，如果没有则开启
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
	            AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setTitle("温馨提示");
	            builder.setMessage("检测到您尚未开启GPS定位设置，是否打开GPS？");
	            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialogInterface, int which) {
	                    //转到手机设置界面，用户设置GPS
	                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	                    startActivityForResult(intent, 10001); //设置完成后返回到原来的界面
	                }
	            });
	            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {

	                }
	            });
	            builder.show();
		} else {
			// GPS is already on, so the box is checked, the choice saved and the broadcast sent at
			// once, with no dialog.
			gpsCheckBox.setChecked(true);
			GotyeService.saveGpsCheck(MyDefaultSettingActivity.this, true);
			Intent intent1 = new Intent("com.evlalin.golf.activity.itent.location");
			sendBroadcast(intent1);
		}

	}
}
