/*
 * Lets a player fill in or edit a profile (name, sex, birth date, region, the month they started
 * playing, position, email, occupation, and weekday and holiday course lists) and then submit it.
 * onCreate sends two network requests and builds the views. Replies come back through
 * commonConectResult: code 107 fills the form and course lists, 1512 loads the position choices,
 * and 1042 with code 100 opens MainActivity and finishes. Edits made in child screens return
 * through onActivityResult, which sets the fields and views that the save button reads. The back
 * key is swallowed, so the only finish() here follows that 1042 success.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.PersonLabel;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.CalendarView;
import com.evlalin.golf.view.LabelsView;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Form state lives in plain fields shared by the click listeners, onActivityResult and the network
 * callback. The save call reads most items from these fields rather than from the views; email and
 * occupation are read straight from their TextViews.
 */
public class PlayerInfoPortraitActivity extends BaseActivity {

	/**
	 * These are the defaults until initViews copies the logged-in user's country and city. The
	 * city picker (request 999) or a 107 reply overwrites them later.
	 */
	String countryCode = "86";
	String cityCode = "31";

	ArrayList<DictionaryItem> dicItems = new ArrayList<DictionaryItem>();
	ArrayList<DictionaryItem> cityItems = new ArrayList<DictionaryItem>();
	ArrayList<PersonLabel> labels = new ArrayList<PersonLabel>();
	String myNameValue;
	String mySex;
	String ballAge;
	String ballAgeTime;
	String personSign;
	String phoneNo;
	private String areaName = "";
	private String cityName = "";
	private String countryName = "";
	private int sex;
	private RelativeLayout body;
	private TextView areaTx;
	private TextView mySexTx;
	private TextView myNameTx;
	private TextView vocation;
	private TextView emailTv;
	private TextView occupationTv;
	private LabelsView checkedLabels;
	private LabelsView checkedLabels1;// 平日
	private LabelsView checkedLabels2;// 节假日

	private TextView birthDateTx;

	private static final String IMAGE_FILE_LOCATION = SysApp.getInstance().getFilesDir() + "/temp.jpg";
	private String imageUri;
	String certificateValue;
	private TextView ballage;
	String vocationValue;
	String companyValue;
	private ArrayList<Object> list;
	private TextView edit_success;
	private TextView tv_skip;
	/**
	 * Each course list keeps a placeholder with label code -1 as its last element. The label
	 * listeners treat a click on the last position as "add a course" and any other position as
	 * delete, so new courses are inserted at size()-1.
	 */
	ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> holidayList = new ArrayList<>();
	ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> weekdayList = new ArrayList<>();

	/**
	 * This value is sent with both the save and the skip requests, and both click handlers set it
	 * to OUT before sending.
	 */
	private String modifyType = "IN";
	/**
	 * Only the skip button sets this. When it is true, a successful 1042 reply does not write the
	 * name into the stored login info.
	 */
	private boolean isSkip = false;
	/**
	 * Holds the position choices filled by the 1512 reply, which the my_vocation picker offers. It
	 * stays empty until that reply arrives, and the picker then shows an empty list.
	 */
	List<DictionaryItem> zhiweiDictionaryItem = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_info_portrait);
		// The receiver is registered here and unregistered in onDestroy. All it does is replace
		// list with the broadcast's list extra.
		filter = new IntentFilter("REFLSH_HOME");
		registerReceiver(receiver, filter);
		// This is captured once at creation and serves as "today" for both birth date checks for
		// the whole life of the activity.
		initTime = new Date();
		// The replies to both requests are handled in commonConectResult, whose branches write
		// into views that initViews creates just below.
		NetRequestTools.getFriendInfo(this, this, SysModel.getUserInfo().getUserName(), null);
		NetRequestTools.getBasicStaticDataList(this, this, "OCCUPATION");
		initViews();

	}

	private void initViews() {
		// The logged-in user's city and country replace the defaults only when the getters return
		// non-null.
		if (SysModel.getUserInfo().getCity() != null) {
			cityCode = SysModel.getUserInfo().getCity().toString();
		}
		if (SysModel.getUserInfo().getCountry() != null) {
			countryCode = SysModel.getUserInfo().getCountry().toString();
		}
		for (DictionaryItem ii : dicItems) {
			if (ii.getCode().equals(countryCode)) {
				countryName = ii.getValue();
			}
		}
		for (DictionaryItem item : cityItems) {
			if (item.getCode().equals(cityCode)) {
				areaName = item.getValue();
			}
		}

		tv_skip = (TextView) findViewById(R.id.tv_skip);
		tv_skip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// modifyType and isSkip are set before the double-click guard, so even a
				// suppressed second tap still marks the screen as skipped.
				modifyType = "OUT";
				isSkip = true;
				if (CommonTool.isFastDoubleClick()) {
					return;
				}
				ProgressManager.showProgress(PlayerInfoPortraitActivity.this, "");
				// Skip sends only modifyType, not any of the form fields.
				NetRequestTools.modifyPersonInfo2(PlayerInfoPortraitActivity.this.getApplicationContext(), PlayerInfoPortraitActivity.this, modifyType);
			}
		});
		edit_success = (TextView) findViewById(R.id.edit_success);
		edit_success.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonTool.isFastDoubleClick()) {
					return;
				}
				modifyType = "OUT";
				ProgressManager.showProgress(PlayerInfoPortraitActivity.this, "");
				// The course lists go out as they are, trailing -1 placeholders included, followed
				// by the profile update. commonConectResult closes the progress dialog on whatever
				// reply arrives.
				NetRequestTools.addAllUserMainCours(PlayerInfoPortraitActivity.this, null, weekdayList, holidayList);
				// Country, city, birth date, sex, start month, position and name come from fields
				// set by the pickers and the 107 reply. cityName is sent alongside the codes.
				NetRequestTools.modifyPersonInfo(PlayerInfoPortraitActivity.this.getApplicationContext(), PlayerInfoPortraitActivity.this, countryCode, cityCode, "", birthDateText, mySex,
						"", ballAgeTime, "", "", "", vocationValue, myNameValue, cityName, emailTv.getText().toString(), occupationTv.getText().toString(), modifyType);
			}
		});

		areaTx = (TextView) findViewById(R.id.my_area);
		body = (RelativeLayout) findViewById(R.id.body);
		areaTx = (TextView) findViewById(R.id.my_area);
		mySexTx = (TextView) findViewById(R.id.my_sex);
		myNameTx = (TextView) findViewById(R.id.my_name);
		checkedLabels = (LabelsView) findViewById(R.id.checked_labels);
		checkedLabels1 = (LabelsView) findViewById(R.id.checked_labels2);
		checkedLabels2 = (LabelsView) findViewById(R.id.checked_labels3);
		ballage = (TextView) findViewById(R.id.ballage);
		vocation = (TextView) findViewById(R.id.vocation);

		emailTv = (TextView) findViewById(R.id.emailTv);
		occupationTv = (TextView) findViewById(R.id.occupationTv);

		findViewById(R.id.name).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlayerInfoPortraitActivity.this, DetailEditActivity.class);
				String value = getString(R.string.modify_name);
				intent.putExtra("title", new String(value));
				intent.putExtra("info", "" + myNameTx.getText());
				// The key extra and the request code are both 10000. The edited name is handled by
				// the resultCode == 10000 branch of onActivityResult, so it is applied only when
				// the editor finishes with that value as its result code.
				intent.putExtra("key", 10000);
				startActivityForResult(intent, 10000);
			}
		});
		birthDateTx = (TextView) findViewById(R.id.my_birth_date);

		findViewById(R.id.area).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current country and city codes and names. The choice returns under
				// request code 999, which replaces all five location values.
				CityListActivity.startActity(PlayerInfoPortraitActivity.this, countryCode, countryName, cityCode, areaName, null, 999);
			}
		});

		// The calendar popup is built once and reused. Its day listener dismisses it through this
		// field.
		popView = getCalendarPopWindow();
		findViewById(R.id.birth_date).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePickDialog(0);
			}
		});

		findViewById(R.id.sex).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two-item list is rebuilt on each tap. Only button 0 is handled: mySex takes
				// the picked item's code, which the save sends, and the text view shows the item's
				// value.
				ArrayList<DictionaryItem> sexList = new ArrayList<DictionaryItem>();
				DictionaryItem item = new DictionaryItem("1", "0", "男");
				sexList.add(item);
				item = new DictionaryItem("2", "1", "女");
				sexList.add(item);

				ObjectSelectView sendMsgItem = new ObjectSelectView();
				sendMsgItem.addWheelDatas(PlayerInfoPortraitActivity.this, "选择性别", sexList, null, false, -1);
				sendMsgItem.showIn(body, ObjectSelectView.Buttons.NONE);
				sendMsgItem.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
					@Override
					public void onButtonClicked(int buttonIndex, ArrayList<ArrayList<Object>> options) {
						if (buttonIndex == 0) {
							DictionaryItem item1 = (DictionaryItem) (options.get(0).get(0));
							String itemcode = item1.getCode();
							String itemname = item1.getValue();
							mySex = item1.getCode();
							mySexTx.setText(itemname);
						}
					}
				});
			}
		});

		findViewById(R.id.my_ballAge).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ballage is passed so the dialog can start from the month already shown there and
				// write the chosen month back into it.
				showDatePickDialogBallAge(ballage);
			}
		});
		findViewById(R.id.my_vocation).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// index stays 0 (the first entry) when the current text matches no position. When
				// values repeat, the last match wins.
				int index = 0;
				ArrayList<DictionaryItem> items = new ArrayList<DictionaryItem>();
				for (int i = 0; i < zhiweiDictionaryItem.size(); i++) {
					DictionaryItem item = zhiweiDictionaryItem.get(i);
					items.add(item);
					if (vocation.getText() != null) {
						if (item.getValue().equals(vocation.getText().toString())) {
							index = i;
						}
					}
				}
				Intent intent = new Intent(PlayerInfoPortraitActivity.this, DictionarySelectActivity.class);
				intent.putExtra("items", items);
				intent.putExtra("title", "选择职位");
				intent.putExtra("selectIndex", index);
				// The pick returns under request code 1007, which sets both the text view and
				// vocationValue.
				startActivityForResult(intent, 1007);
			}
		});
		findViewById(R.id.my_email).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlayerInfoPortraitActivity.this, DetailEditActivity.class);
				String value = "邮箱";
				intent.putExtra("title", new String(value));

				intent.putExtra("info", "" + emailTv.getText());
				intent.putExtra("key", 1008);
				// Returns through the resultCode == 1008 branch, which only updates emailTv. The
				// save then reads the address from that view.
				startActivityForResult(intent, 1008);


			}
		});

		findViewById(R.id.my_occupation).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlayerInfoPortraitActivity.this, OccupationSelectActivity.class);
				String value = "请选择你从事的行业";
				intent.putExtra("title", new String(value));

				intent.putExtra("info", "" + occupationTv.getText());
				intent.putExtra("key", 1010);
				// Returns through the resultCode == 1010 branch, which only updates occupationTv,
				// the view the save reads.
				startActivityForResult(intent, 1010);
			}
		});

		// Seeds both lists with the -1 placeholder, so each label view starts with just the add
		// slot.
		PersonalityLabelBean.MultiLabelListBean.LabelListBean bean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
		bean.setLabelCode("-1");
		bean.setLabelName("");
		holidayList.add(bean);
		PersonalityLabelBean.MultiLabelListBean.LabelListBean bean2 = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
		bean2.setLabelCode("-1");
		bean2.setLabelName("");
		weekdayList.add(bean2);
		checkedLabels1.setLabels(weekdayList, true);
		checkedLabels2.setLabels(holidayList, true);

		checkedLabels1.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(View label, String labelText, int position) {
				// The last position holds the placeholder, so tapping it opens the course picker
				// under 1011 (weekday). Any other position asks whether to delete that course.
				if (position == weekdayList.size() - 1) {
					AllClubActivity.startAcitivity(PlayerInfoPortraitActivity.this, 1011);
				} else {
					deleteCourseLabel(position, 0);
				}
			}
		});

		checkedLabels2.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(View label, String labelText, int position) {
				// This is the same rule for the holiday list, with the picker returning under
				// 1012.
				if (position == holidayList.size() - 1) {
					AllClubActivity.startAcitivity(PlayerInfoPortraitActivity.this, 1012);
				} else {
					deleteCourseLabel(position, 1);
				}
			}
		});
	}

	/**
	 * The popup built by getCalendarPopWindow; the day listener reads this field at tap time to
	 * dismiss it.
	 */
	PopupWindow popView;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces list wholesale. An intent without the list extra sets it to null.
			list = (ArrayList<Object>) intent.getSerializableExtra("list");
		}
	};
	private IntentFilter filter;

	/**
	 * Builds a month calendar popup whose left and right arrows change the month and update the
	 * header text. Tapping a day before initTime shows a toast. Any other day becomes
	 * birthDateText in CommonTool's date format, updates the birth date view and closes the popup.
	 */
	public PopupWindow getCalendarPopWindow() {
		View parent = LayoutInflater.from(this).inflate(R.layout.calendar_view_layout, null);
		final CalendarView calendarView = (CalendarView) parent.findViewById(R.id.calendar);
		final View calendarLeft = parent.findViewById(R.id.calendarLeft);
		final TextView centerDate = (TextView) parent.findViewById(R.id.calendarCenter);
		final View calendarRight = parent.findViewById(R.id.calendarRight);
		centerDate.setText(calendarView.getYearAndmonth());
		calendarLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				centerDate.setText(calendarView.clickLeftMonth());
			}
		});
		calendarRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				centerDate.setText(calendarView.clickRightMonth());
			}
		});
		calendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
			@Override
			public void onItemClick(Date selectDate) {
				if (selectDate.before(initTime)) {
					ToastManager.showToastInShortBottom(PlayerInfoPortraitActivity.this, "不能选择今天以前的日期哦");
				} else {
					birthDateTx.setText(CommonTool.convertDate2String(selectDate));
					birthDateText = CommonTool.convertDate2String(selectDate);
					popView.dismiss();
				}
			}
		});

		// The popup is focusable and touchable with a transparent background and outside touch
		// enabled, so a tap outside closes it.
		PopupWindow pop = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setContentView(parent);
		pop.setAnimationStyle(R.style.menuPopAnimStyle);
		pop.setFocusable(true);
		pop.setTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setOutsideTouchable(true);
		return pop;
	}

	/**
	 * sFormat (yyyy-MM-dd) is used for birth dates and sFormat2 (yyyy-MM) for the month the player
	 * started.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat sFormat2 = new SimpleDateFormat("yyyy-MM");
	private Date initTime;
	private String birthDateText = "";

	/**
	 * Opens a day-level picker for the birth date. "Today" is initTime formatted as yyyy-MM-dd and
	 * converted back through CommonTool. A picked date after that shows a toast and leaves
	 * birthDateText unchanged. Any other date is stored, shown, and closes both the dialog and the
	 * calendar popup.
	 */
	private void showDatePickDialog(int i) {

		DatePickDialog dialog = new DatePickDialog(PlayerInfoPortraitActivity.this, false, false);
		dialog.setIfShowDay(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar cc) {
				String currentDate = sFormat.format(initTime);
				if (cc.getTime().after(CommonTool.convertStr2Date1(currentDate))) {
					ToastManager.showToastInShortBottom(PlayerInfoPortraitActivity.this, "不能选择今天以前的日期哦");
				} else {
					String date = sFormat.format(cc.getTime());
					birthDateText = date;
					birthDateTx.setText(birthDateText);
					dialog.dismiss();
					popView.dismiss();
				}
			}
		});
		dialog.showDialog();
	}

	/**
	 * Results with RESULT_OK are routed by requestCode. The name, email and occupation editors are
	 * instead matched by resultCode (10000, 1008, 1010), so those branches run only when the child
	 * finishes with that value as its result code. A resultCode of 1002 and any unmatched
	 * combination do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle extras;
		if (resultCode == RESULT_OK) {
			if (requestCode == 999 && data != null) {
				extras = data.getExtras();
				// All five location values are replaced, and the view shows them as
				// country,area,city.
				cityCode = data.getStringExtra("cityCode");
				countryCode = data.getStringExtra("countryCode");
				cityName = data.getStringExtra("cityName");
				areaName = data.getStringExtra("areaName");
				countryName = data.getStringExtra("countryName");
				areaTx.setText(countryName + "," + areaName + "," + cityName);
			} else if (requestCode == 1011) {
				String clubId = data.getStringExtra("clubId");
				String clubName = data.getStringExtra("clubName");

				PersonalityLabelBean.MultiLabelListBean.LabelListBean bean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
				bean.setLabelCode(clubId);
				bean.setLabelName(clubName);
				// num flags a club already in the list, compared by label code, so picking the
				// same club twice adds it only once. A new club goes in at size()-1, just before
				// the placeholder: [A, add] plus B gives [A, B, add].
				int num = 0;
				for (PersonalityLabelBean.MultiLabelListBean.LabelListBean objCourse : weekdayList) {
					if (num == 0 && objCourse.getLabelCode().equals(clubId)) {
						num = 1;
					}
				}
				if (num == 0) {
					weekdayList.add(weekdayList.size() - 1, bean);
					checkedLabels1.setLabels(weekdayList, true);
				}
			} else if (requestCode == 1012) {
				// Follows the same duplicate check and insert-before-placeholder rule as 1011, for
				// the holiday list.
				String clubId = data.getStringExtra("clubId");
				String clubName = data.getStringExtra("clubName");
				PersonalityLabelBean.MultiLabelListBean.LabelListBean bean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
				bean.setLabelCode(clubId);
				bean.setLabelName(clubName);
				int num = 0;
				for (PersonalityLabelBean.MultiLabelListBean.LabelListBean objCourse : holidayList) {
					if (num == 0 && objCourse.getLabelCode().equals(clubId)) {
						num = 1;
					}
				}
				if (num == 0) {
					holidayList.add(holidayList.size() - 1, bean);
					checkedLabels2.setLabels(holidayList, true);
				}
			} else if (requestCode == 1007) {
				if (resultCode != RESULT_OK)
					return;
				// The picked item's display value, not its code, is stored as vocationValue and
				// sent on save.
				DictionaryItem item = (DictionaryItem) data.getSerializableExtra("item");
				String itemcode = item.getCode();
				String itemname = item.getValue();
				vocation.setText(itemname);
				vocationValue = itemname;
			}
		} else if (resultCode == 1002) {
		} else if (resultCode == 1008) {
			// The edited address comes back in the "info" extra and is only shown; the save reads
			// it from emailTv.
			String info = data.getExtras().getString("info");
			emailTv.setText(info);
		} else if (resultCode == 1010) {
			String info = data.getExtras().getString("info");
			occupationTv.setText(info);
		} else if (resultCode == 10000) {
			String info = data.getExtras().getString("info");
			myNameTx.setText(info);
			myNameValue = info;
		}
	}

	/**
	 * Opens a year-month picker for the month the player started. It starts from the month shown
	 * in start_text, or the current month when the text is empty. If the text does not parse, the
	 * exception is printed and the dialog opens without a preset month.
	 */
	private void showDatePickDialogBallAge(final TextView start_text) {
		DatePickDialog dialog = new DatePickDialog(this, false, false);
		Calendar calendar = Calendar.getInstance();
		String datetime = "" + sFormat2.format(calendar.getTime());
		try {
			Date date;
			if (!start_text.getText().toString().equals("")) {
				date = sFormat2.parse(start_text.getText().toString());
			} else {
				date = sFormat2.parse(datetime);
			}
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(date);
			dialog.setShowYM(true);
			dialog.setIfShowDay(false);
			dialog.setCustomCalendar(calendar1);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		dialog.setIfShowDay(false);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar cc) {
				String date = "" + sFormat2.format(cc.getTime());

				Calendar calendar = Calendar.getInstance();
				String datetime = "" + sFormat2.format(calendar.getTime());
				// Both months pass through the same yyyy-MM string, so days are ignored. If the
				// current month is M, then M and earlier months are accepted and stored as
				// ballAgeTime, while any later month is refused because before() is strict.
				Date currentDate = DateUtil.formatStringToDate(datetime, "yyyy-MM");
				Date selectDate = DateUtil.formatStringToDate(date, "yyyy-MM");
				if (currentDate.before(selectDate)) {
					ToastManager.showToastInShortBottom(PlayerInfoPortraitActivity.this, "不能选择本月以前的日期哦");
				} else {
					start_text.setText(date);
					ballAgeTime = "" + date;
					dialog.dismiss();
				}
			}
		});
		dialog.showDialog();
	}

	/**
	 * 联网返回
	 */
	@Override
	public void commonConectResult(String result, int request_code) {
		// Progress is closed for every reply, failures included. An empty result is treated as a
		// network failure, and no branch runs.
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(PlayerInfoPortraitActivity.this, "请求失败,请检查网络连接");
		} else {
			JSONObject jo = null;
			switch (request_code) {
			case 1042:
				// Only code 100 counts as success. Unless skip started the request, the edited
				// name is written into the session user and persisted before MainActivity opens
				// and this screen finishes.
				if (JSONObject.parseObject(result).getString("code").equals("100")) {
					if (!isSkip) {
						SysModel.getUserInfo().setName(myNameValue);
						SysApp.saveLoginInfo(SysModel.getUserInfo());
					}

					Intent intent = new Intent(this, MainActivity.class);
					PlayerInfoPortraitActivity.this.startActivity(intent);
					PlayerInfoPortraitActivity.this.finish();
				}
				break;
			case 107:
				// list is parsed from playerCourse when that array is non-empty, set to an empty
				// list when the array is empty, and left untouched when the key is missing.
				jo = JSONObject.parseObject(result);
				if (jo.getJSONArray("playerCourse") != null) {
					if (jo.getJSONArray("playerCourse").size() > 0) {
						list = (ArrayList<Object>) JSONArray.parseArray(jo.getString("playerCourse"), Object.class);
					} else {
						list = new ArrayList<Object>();
					}
				}

				if (jo.getString("code").equals("100")) {
					// The reply overwrites every location, date and sex value, including anything
					// the user already edited. provinceName fills the middle (area) part of the
					// location text.
					cityCode = jo.getString("city");
					countryCode = jo.getString("country");
					countryName = jo.getString("countryName");
					areaName = jo.getString("provinceName");
					cityName = jo.getString("cityName");
					areaTx.setText(countryName + "," + areaName + "," + cityName);
					personSign = jo.getString("personSign");
					ballAge = jo.getString("ballAge");
					ballAgeTime = jo.getString("startPlayingTime");
					phoneNo = jo.getString("phoneNo");

					birthDateText = jo.getString("birthDate");
					birthDateTx.setText(birthDateText);

					ballage.setText(ballAgeTime);
					// sex is read as a numeric string: 0 shows 男 and any other number shows 女.
					// mySex keeps the number as a string for the save.
					sex = Integer.parseInt(jo.getString("sex"));
					mySexTx.setText((sex == 0) ? "男" : "女");
					mySex = String.valueOf(sex);

					// Optional fields change only when their key is present, so a missing key
					// leaves the view and its field as they were.
					if (jo.containsKey("name")) {
						myNameValue = jo.getString("name");
						myNameTx.setText(myNameValue);
					}
					if (jo.containsKey("vocation")) {
						vocationValue = jo.getString("vocation");
						vocation.setText(vocationValue);
					}
					if (jo.containsKey("email")) {
						String email = jo.getString("email");
						emailTv.setText(email);
					}
					if (jo.containsKey("occupation")) {
						String occupationStr = jo.getString("occupation");
						occupationTv.setText(occupationStr);
					}
					// The lists are cleared before the placeholders are appended again, so the add
					// slot stays last after each reload. A reply without playerCourse keeps the
					// lists, placeholders included.
					if (jo.containsKey("playerCourse")) {
						holidayList.clear();
						weekdayList.clear();
						JSONArray playerCourseObj = jo.getJSONArray("playerCourse");
						if (playerCourseObj.size() > 0) {

							for (int i = 0; i < playerCourseObj.size(); i++) {
								JSONObject objCourse = playerCourseObj.getJSONObject(i);
								// Courses whose holidayType is neither holiday nor weekday are
								// dropped.
								String holidayType = objCourse.getString("holidayType");
								PersonalityLabelBean.MultiLabelListBean.LabelListBean bean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
								bean.setLabelCode(objCourse.getString("courseId"));
								bean.setLabelName(objCourse.getString("courseName"));
								if ("holiday".equals(holidayType)) {
									holidayList.add(bean);
								} else if ("weekday".equals(holidayType)) {
									weekdayList.add(bean);
								}
							}
						}

						PersonalityLabelBean.MultiLabelListBean.LabelListBean bean2 = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
						bean2.setLabelCode("-1");
						bean2.setLabelName("");
						holidayList.add(bean2);
						PersonalityLabelBean.MultiLabelListBean.LabelListBean bean3 = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
						bean3.setLabelCode("-1");
						bean3.setLabelName("");
						weekdayList.add(bean3);
						checkedLabels1.setLabels(weekdayList, true);
						checkedLabels2.setLabels(holidayList, true);

						// The listeners are set again with the same last-position-adds,
						// other-positions-delete rule as in initViews.
						checkedLabels1.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
							@Override
							public void onLabelClick(View label, String labelText, int position) {
								if (position == weekdayList.size() - 1) {
									AllClubActivity.startAcitivity(PlayerInfoPortraitActivity.this, 1011);
								} else {
									deleteCourseLabel(position, 0);
								}
							}
						});

						checkedLabels2.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
							@Override
							public void onLabelClick(View label, String labelText, int position) {
								if (position == holidayList.size() - 1) {
									AllClubActivity.startAcitivity(PlayerInfoPortraitActivity.this, 1012);
								} else {
									deleteCourseLabel(position, 1);
								}
							}
						});
					}
				}
				break;
			case 1512:
				jo = JSONObject.parseObject(result);
				// Each entry of data.list becomes a DictionaryItem whose value is the entry's
				// name. Entries are appended rather than replaced, so a second reply would add
				// them again.
				if ("100".equals(jo.getString("code"))) {
					JSONArray arr = jo.getJSONObject("data").getJSONArray("list");
					for (int i = 0; i < arr.size(); i++) {
						DictionaryItem item = new DictionaryItem();
						item.setId(arr.getJSONObject(i).getString("id"));
						item.setCode(arr.getJSONObject(i).getString("code"));
						item.setValue(arr.getJSONObject(i).getString("name"));
						zhiweiDictionaryItem.add(item);

					}
				}

				break;
			default:
				break;

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}

	/**
	 * Asks for confirmation before removing the course at pos. type 1 means the holiday list and
	 * any other value means the weekday list. The label listeners never pass the last position, so
	 * the placeholder stays in place. Cancel just closes the dialog.
	 */
	private void deleteCourseLabel(final int pos, int type) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("删除此球场").setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (type == 1) {
					holidayList.remove(pos);
					checkedLabels2.setLabels(holidayList, true);
				} else {
					weekdayList.remove(pos);
					checkedLabels1.setLabels(weekdayList, true);
				}
			}
		}).create().show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed for both its down and up events, so it never reaches the activity or
		// closes the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
