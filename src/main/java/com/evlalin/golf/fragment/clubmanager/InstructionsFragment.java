/*
 * Shows a golf group's profile to its manager and lets each field be edited in place, saving every
 * change to the server. onCreateView sends a group query, and its reply (request code 111) arrives
 * in commonConectResult, which fills the labels and then calls updateView to attach the edit
 * listeners, so nothing is editable before that first reply. Edits come from editor activities,
 * wheel and dialog pickers, a date dialog, a checkbox and an avatar upload. Each sends a modify
 * request whose success reply (code 127) is matched back through the shared fields type, tempInfo
 * and allowAddinPending. An avatar change runs through a storage permission request, a gallery
 * crop, an upload-token request (1350) and an upload completion callback.
 */
package com.evlalin.golf.fragment.clubmanager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.GetCityActivity;
import com.evlalin.golf.activity.sub.RecruitmentDetailEditActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.ObjectsSelectDialog;
import com.evlalin.golf.dialog.ObjectsSelectDialog.OnSelectListener;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.ObjectSelectView.Buttons;
import com.evlalin.golf.view.ObjectSelectView.OnButtonClickListener;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.view.datepicker.DatePickDialog.DatePickOndismissListener;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Network replies reach this class through the IConnection callbacks, and the int passed with each
 * reply tells which request it answers.
 */
public class InstructionsFragment extends BaseFragment implements IConnection {
	TextView name,clubTitle,contantName,chadian;
	AvatarView clubIcon;
	Activity activity;
	View femaleTee;
	RelativeLayout body;
	View contentView;
	View coursePlayRule, maleTee;
	TextView playRules, maleTeeTx, femaleTeeTx,creatdate,contantNo,purpose, regulations,introduction,area;
	CheckBox allowAddin;
	ArrayList<DictionaryItem> playRulesDictionaryItem;
	ArrayList<DictionaryItem> teeDictionaryItem;
	Button logout_btn;
	String groupNo;
	DatePicker datepicker;
	TextView huifei;
	/**
	 * Holds the text just returned by an editor until the server confirms the change;
	 * commonConectResult then copies it into the label chosen by type.
	 */
	String tempInfo;
	/**
	 * Set when the checkbox has sent a request and been put back to its old state; a successful
	 * 127 reply flips the box to the new value, and a failed or empty one just clears the flag.
	 */
	boolean allowAddinPending = false;
	public static final String EXITGROUP = "exitgroup";

	/** 回调请求类型，1：修改组宗旨；2：修改组规则; 3:修改组介绍;4,修改组名称;5,修改会费;6,修改联系人;7,修改联系电话 */
	int type = 0;

	/**
	 * Both lists are replaced in onCreate by dictionary lookups, so these initial empty lists only
	 * matter before onCreate runs.
	 */
	ArrayList<DictionaryItem> dicItems = new ArrayList<DictionaryItem>();
	ArrayList<DictionaryItem> cityItems = new ArrayList<DictionaryItem>();
	/**
	 * Formats the picked creation date as a four-digit year, month and day joined by hyphens, the
	 * form sent to the server and shown in creatdate.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * onCreateView overwrites groupNo with the host activity's "groupNo" intent extra, so a value
	 * set here only lasts until the view is created.
	 */
	public void setGroupNo(String no) {
		groupNo = no;
	}

	@Override
	public void onAttach(Activity activity) {
		// The stored activity is the context for every request, editor intent and toast, so it
		// must be set before onCreateView runs.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 先读取一次数据到内存中
		dicItems = DictionaryHelper.getDicValues("country");
		cityItems = DictionaryHelper.getDicValues("city");
		super.onCreate(savedInstanceState);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept across view recreations so its labels keep their values; it is
		// inflated only the first time.
		if (this.contentView == null) {
			this.contentView = inflater.inflate(R.layout.golf_club_manager_introduction_fragment,null);
		}
		// A reused view may still be attached to the container of an earlier view; removing it
		// first avoids the error Android raises when a view that already has a parent is added
		// again.
		if (contentView.getParent() != null) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		// Tee and play-rule lists are reloaded on every view creation; getTee, getPlayRules and
		// the wheel pickers all read these two lists.
		playRulesDictionaryItem = DictionaryHelper.getDicValues("PLAY_RULE");
		teeDictionaryItem = DictionaryHelper.getDicValues("TEE_CODE");
		// This read from the host intent replaces any value given through setGroupNo, and every
		// request below uses it to name the group.
		groupNo = activity.getIntent().getStringExtra("groupNo");

		name = contentView.findViewById(R.id.clubTitle);
		clubIcon = contentView.findViewById(R.id.clubIcon);
		playRules = (TextView) contentView.findViewById(R.id.course_play_rule_txt);
		maleTeeTx = (TextView) contentView.findViewById(R.id.male_tee_txt);
		femaleTeeTx = (TextView) contentView.findViewById(R.id.female_tee_txt);
		body = contentView.findViewById(R.id.body);
		coursePlayRule = contentView.findViewById(R.id.course_play_rule);
		maleTee = contentView.findViewById(R.id.male_tee);
		femaleTee = contentView.findViewById(R.id.female_tee);
		creatdate = (TextView) contentView.findViewById(R.id.creatdate);
		allowAddin = (CheckBox) contentView.findViewById(R.id.allow_addin);
		logout_btn = (Button) contentView.findViewById(R.id.logout_btn);
		huifei = (TextView) contentView.findViewById(R.id.huifei_txt);
		chadian = (TextView) contentView.findViewById(R.id.chadian_txt);
		contantName = (TextView) contentView.findViewById(R.id.contantName_txt);
		contantNo = (TextView) contentView.findViewById(R.id.contantNo_txt);
		
		// The fragment itself handles these four rows in onClick(View); the other rows get
		// anonymous listeners in updateView.
		huifei.setOnClickListener(this);
		chadian.setOnClickListener(this);
		contantName.setOnClickListener(this);
		contantNo.setOnClickListener(this);
		// The reply comes back as request code 111, which fills the labels and then calls
		// updateView.
		NetRequestTools.queryGroupInfoCommand(activity, this, groupNo);
		return contentView;
	}

	/**
	 * Binds the remaining labels to clubInfo and attaches the edit listeners; it runs from the 111
	 * reply, after the header labels have been set from the same data.
	 */
	public void updateView(HashMap<String, String> clubInfo) {
		Log.i("pk",clubInfo+"");
		// Any exception here, such as a missing view, stops the rest of the listener wiring
		// without any message.
		try {
			purpose = (TextView) contentView.findViewById(R.id.purpose);
			regulations = (TextView) contentView.findViewById(R.id.regulations);
			clubTitle = (TextView) contentView.findViewById(R.id.clubTitle);
			introduction = (TextView) contentView.findViewById(R.id.introduction);
			area = (TextView) contentView.findViewById(R.id.area);
			area.setText(clubInfo.get("country")	+ "," + clubInfo.get("city"));
			creatdate.setText(clubInfo.get("groupCreateTime"));
			purpose.setText(clubInfo.get("groupPurpose"));
			regulations.setText(clubInfo.get("groupRegulations"));
			introduction.setText(clubInfo.get("groupIntroduction"));
			clubTitle.setText(clubInfo.get("name"));
			clubTitle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,DetailEditActivity.class);
					String title = getString(R.string.golf_club_name);
					intent.putExtra("title", new String(title));
					intent.putExtra("info", clubTitle.getText() + "");
					// The key equals the request code, and the editor sends the key back as its
					// resultCode, which is what onActivityResult switches on.
					intent.putExtra("key", 999);
					startActivityForResult(intent, 999);
				}
			});
			purpose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,DetailEditActivity.class);
					String title = getString(R.string.golf_club_purpose);
					intent.putExtra("title", new String(title));
					intent.putExtra("info", purpose.getText() + "");
					intent.putExtra("key", 1000);
					startActivityForResult(intent, 1000);
				}
			});
			regulations.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,DetailEditActivity.class);
					String title = getString(R.string.golf_club_regulations);
					intent.putExtra("title", new String(title));
					intent.putExtra("info", regulations.getText() + "");
					intent.putExtra("key", 1001);
					startActivityForResult(intent, 1001);
				}
			});
			area.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),GetCityActivity.class);
					// Started through the host activity rather than the fragment, so this fragment
					// sees the result only if the activity passes it on; it is matched by
					// requestCode 999 together with RESULT_OK.
					getActivity().startActivityForResult(intent,999);
				}
			});
			creatdate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					showDatePickDialog();
				}
			});

			// Marks the avatar as a group logo before loading the URL; the Handler and the upload
			// callback set it the same way.
			clubIcon.setGroup(1);
			clubIcon.setAvatarUrl(clubInfo.get("groupLogo"));
			clubIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both storage permissions are requested together, and the lambda receives
					// true only when all of them are granted.
					RxPermissions rxPermissions = new RxPermissions(getActivity());
					rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							.subscribe(aBoolean -> {
								if (aBoolean) {
									// Opens a single-image picker with cropping; onActivityResult
									// handles PictureConfig.CHOOSE_REQUEST and reads the cropped
									// file path.
									PictureSelector.create(getActivity())
											.openGallery(PictureMimeType.ofAll())
											.theme(R.style.picture_default_style)
											.maxSelectNum(1)
											.imageEngine(GlideEngine.createGlideEngine())
											.isCamera(false)
											.imageSpanCount(4)
											.selectionMode(PictureConfig.SINGLE)
											.previewImage(true)
											.compress(false)
											.isGif(false)
											.previewEggs(true)
											.previewVideo(false)
											.videoMaxSecond(1)
											.isEnableCrop(true)
											.freeStyleCropEnabled(true)
											.forResult(PictureConfig.CHOOSE_REQUEST);
								} else {
									// On refusal the user is sent toward the app's settings page
									// with an explanation of why storage access is needed.
									TDevice.getAppDetailSettingIntent(getActivity(), "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
								}
							});
				}
			});
			allowAddin.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// The tag works as a re-entry guard: while it is set, the programmatic
					// setChecked below and the later flip in commonConectResult do not trigger a
					// new request.
					if (allowAddin.getTag() != null)
						return;
					allowAddin.setTag("");
					// The box goes back to its previous state at once and only takes the new value
					// after the server confirms, so a failed request leaves the screen matching
					// the server.
					allowAddin.setChecked(!isChecked);
					allowAddin.setTag(null);
					allowAddinPending = true;
					// The argument is "1" to allow applications and "0" to forbid them; it sits in
					// the apply-permission position, and every other field is null so it stays
					// unchanged.
					NetRequestTools.modifyGroupInfo(activity,InstructionsFragment.this, groupNo, null,
							null, null, null, isChecked ? "1" : "0",null,null,null,null,null,null,null,null,null);
				}
			});
			maleTee.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The wheel view takes a list of Object, so the dictionary items are copied
					// one by one into a new list.
					ArrayList<Object> str1ClassList = new ArrayList<Object>();
					for (DictionaryItem item : teeDictionaryItem) {
						str1ClassList.add(item);
					}
					ObjectSelectView view = new ObjectSelectView();
					view.addWheelDatas(getActivity(), "Tee台设置", str1ClassList,null, false, -1);
					view.showIn(body, Buttons.NONE);
					view.setOnButtonClickListener(new OnButtonClickListener() {
						@SuppressWarnings("unchecked")
						@Override
						public void onButtonClicked(int whichButton,ArrayList<ArrayList<Object>> list) {
							// Button 0 is the confirm action, and list.get(0).get(0) is the item
							// picked in the first and only column. The label is updated before the
							// server replies.
							if (whichButton == 0) {
								DictionaryItem is = (DictionaryItem) list.get(0).get(0);
								String code = is.getCode();
								String val = is.getValue();
								maleTeeTx.setText(val);
								updateMaleTee(code);
							}
						}
					});
				}
			});

			femaleTee.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<Object> str1ClassList = new ArrayList<Object>();
					for (DictionaryItem item : teeDictionaryItem) {
						str1ClassList.add(item);
					}
					ObjectSelectView view = new ObjectSelectView();
					view.addWheelDatas(getActivity(), "Tee台设置", str1ClassList,null, false, -1);
					view.showIn(body, Buttons.NONE);
					view.setOnButtonClickListener(new OnButtonClickListener() {
						@SuppressWarnings("unchecked")
						@Override
						public void onButtonClicked(int whichButton,ArrayList<ArrayList<Object>> list) {
							if (whichButton == 0) {
								DictionaryItem is = (DictionaryItem) list.get(0).get(0);
								String code = is.getCode();
								String val = is.getValue();
								femaleTeeTx.setText(val);
								updateFeMaleTee(code);
							}
						}
					});
				}
			});
			// Works the same way as the tee pickers but uses the play-rule dictionary and sends
			// the chosen code through updatePlayRules.
			coursePlayRule.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<Object> str1ClassList = new ArrayList<Object>();
					for (DictionaryItem item : playRulesDictionaryItem) {
						str1ClassList.add(item);
					}
					ObjectSelectView view = new ObjectSelectView();
					view.addWheelDatas(getActivity(),getResources().getString(R.string.golf_play_rule), str1ClassList,null, false, -1);
					view.showIn(body, Buttons.NONE);
					view.setOnButtonClickListener(new OnButtonClickListener() {
						@SuppressWarnings("unchecked")
						@Override
						public void onButtonClicked(int whichButton,ArrayList<ArrayList<Object>> list) {
							if (whichButton == 0) {
								DictionaryItem is = (DictionaryItem) list.get(0).get(0);
								String code = is.getCode();
								String val = is.getValue();
								playRules.setText(val);
								updatePlayRules(code);
							}
						}
					});
				}
			});
			introduction.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,DetailEditActivity.class);
					String title = getString(R.string.golf_club_discrip);
					intent.putExtra("title", new String(title));
					intent.putExtra("info", introduction.getText() + "");
					intent.putExtra("key", 1002);
					startActivityForResult(intent, 1002);
				}
			});
			logout_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Leaving the group happens only after confirmation; the reply comes back as
					// code 141, which broadcasts EXITGROUP and closes the activity.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
					alertDialog.setTitle("确认退出吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									NetRequestTools.delPlayerFromGroup(activity,InstructionsFragment.this, groupNo,SysModel.getUserInfo().getUserName());
								}
							})
							.setNegativeButton("取消",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								}
							}).show();
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Handles the four rows registered in onCreateView. The fee and contact rows open the
	 * recruitment editor with keys 1003 to 1005, which come back as result codes.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.huifei_txt:
			Intent intent = new Intent(activity,RecruitmentDetailEditActivity.class);
			String title = getString(R.string.golf_club_huifei);
			intent.putExtra("title", new String(title));
			intent.putExtra("info", huifei.getText() + "");
			intent.putExtra("key", 1003);
			startActivityForResult(intent, 1003);
			break;
		case R.id.chadian_txt:
			//进入差点范围设置
			handicap();
			break;
		case R.id.contantName_txt:
			//进入联系人设置
			Intent intent2 = new Intent(activity,RecruitmentDetailEditActivity.class);
			String title2 = getString(R.string.golf_club_contantName);
			intent2.putExtra("title", new String(title2));
			intent2.putExtra("info", contantName.getText() + "");
			intent2.putExtra("key", 1004);
			startActivityForResult(intent2, 1004);
			break;
		case R.id.contantNo_txt:
			//进入电话设置
			Intent intent3 = new Intent(activity,RecruitmentDetailEditActivity.class);
			String title3 = getString(R.string.golf_club_contantNo);
			intent3.putExtra("title", new String(title3));
			intent3.putExtra("info", contantNo.getText() + "");
			intent3.putExtra("key", 1005);
			startActivityForResult(intent3, 1005);
			break;
		default:
			break;
		}
	}
	/**
	 * 点击差点选择
	 * */
	public void handicap() {
		// Builds a two-column picker: the first column lists the lower bound, and the second
		// column comes from the map entry for the chosen lower bound, so only larger upper bounds
		// or "以上" are offered.
		ObjectsSelectDialog sDialog = new ObjectsSelectDialog(getActivity());
		sDialog.setTitle("差点范围");
		HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
		ArrayList<String> l1 = new ArrayList<String>();
		l1.add("不限");
		l1.add("80");
		l1.add("90");
		l1.add("100");
		l1.add("110");
		 // "不限" maps to an empty second column, so choosing it leaves no upper bound to pick.
		 map.put("不限", new ArrayList<String>());
		 
		 ArrayList<String> l2 = new ArrayList<String>();
		 l2.add("90");
		 l2.add("100");
		 l2.add("110");
		 l2.add("以上");
		 map.put("80", l2);
		 
		 ArrayList<String> l3 = new ArrayList<String>();
		 l3.add("100");
		 l3.add("110");
		 l3.add("以上");
		 map.put("90", l3);
		 
		 ArrayList<String> l4 = new ArrayList<String>();
		 l4.add("110");
		 l4.add("以上");
		 map.put("100", l4);
		 
		 ArrayList<String> l5 = new ArrayList<String>();
		 l5.add("以上");
		 map.put("110", l5);
		sDialog.setData(l1, map);
		sDialog.setOnSelectListener(new OnSelectListener() {
			@Override
			public void onClickCallBack(String day, String hours) {
				// Example: choosing 90 and then 110 shows "90到110" and sends 90 and 110; choosing
				// 80 and then "以上" sends 80 and -1; choosing "不限" sends -1 for both. The value -1
				// stands for an open end.
				if (day.equals("不限")) {
					chadian.setText("不限");
					chadianStart="-1";
					chadianEnd="-1";
				} else {
					if (hours.equals("以上")) {
						chadian.setText(day+"以上");
						chadianStart=day;
						chadianEnd="-1";
					} else {
						chadian.setText(day+"到"+hours);
						chadianStart = day;
						chadianEnd = hours;
					}
				}
				// Only the two handicap positions are non-null, so the server changes nothing
				// else; the reply is handled as code 127.
				NetRequestTools.modifyGroupInfo(activity, InstructionsFragment.this, groupNo, null,null,null,null,null,null,null,null,null,null,null,null,chadianStart,chadianEnd);
				sDialog.dismiss();
			}
		});
		sDialog.show();
	}
	/**
	 * Each of these three helpers fills exactly one of the last three positions of
	 * modifyGroupInfo4PlayRules (play rule, male tee, female tee) and leaves the others null.
	 */
	public void updatePlayRules(String code) {
		NetRequestTools.modifyGroupInfo4PlayRules(activity,
				InstructionsFragment.this, groupNo, null, null, null, null,
				code, null,null);
	}

	public void updateMaleTee(String code) {
		NetRequestTools.modifyGroupInfo4PlayRules(activity, InstructionsFragment.this, groupNo, null, null, null, null, null, code,null);
	}

	public void updateFeMaleTee(String code) {
		NetRequestTools.modifyGroupInfo4PlayRules(activity, InstructionsFragment.this, groupNo, null, null, null, null, null, null,code);
	}

	/**
	 * When the dialog is dismissed, the chosen date is formatted, shown and saved as the group
	 * creation time in one step.
	 */
	private void showDatePickDialog() {
		final DatePickDialog dialog = new DatePickDialog(getActivity(), true,
				false);
		dialog.setIfShowDay(true);
		dialog.setDateSetLisener(new DatePickOndismissListener() {
			public void onDialogDismiss(Calendar calendar) {
				// Stored in starTimeText only as the last value sent; nothing else in this class
				// reads it.
				starTimeText = sFormat.format(calendar.getTime());
				creatdate.setText(starTimeText);
				NetRequestTools.modifyGroupInfo(activity, InstructionsFragment.this, groupNo,null,null,null,null,null,null,starTimeText,null,null,null,null,null,null,null);
				dialog.dismiss();
			}
		});
		dialog.showDialog();
	}
	/**
	 * The handicap bounds keep their last sent values; "-1" means no bound, as set in handicap().
	 */
	private String starTimeText="";
	private String chadianStart="";
	private String chadianEnd="";
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the city picker and the gallery come back with RESULT_OK and are matched by
		// requestCode. Editor results are matched by resultCode further down, so the name editor's
		// request code 999 only conflicts with the city branch if the editor were to return
		// RESULT_OK.
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==999){
				cityName=data.getStringExtra("cityName");
				countryName = data.getStringExtra("countryName");
				countrycode = data.getStringExtra("countryCode");
				citycode = data.getStringExtra("cityCode");
				area.setText(countryName+","+cityName);
				NetRequestTools.modifyGroupInfo(activity, InstructionsFragment.this, groupNo, null,
						null,null,null,null,null,null,countrycode,citycode,null,null,null,null,null);
			}
			// The picker returns a list even in single mode, and only its first entry is used.
			if(requestCode==PictureConfig.CHOOSE_REQUEST){
				List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
				if (list != null && list.size() > 0) {
					LocalMedia media = list.get(0);
					// The cropped file path is kept in the static field until the upload-token
					// reply (1350) arrives and starts the upload.
					IMAGE_FILE_LOCATION = media.getCutPath();
					NetRequestTools.getQiNiuYunToken(getActivity(), InstructionsFragment.this);
				}
			}
		}
		// 编辑页以编辑项的 key 作为 resultCode 返回
		if (resultCode == 999) {
			// The edited text is kept in tempInfo and type records the target label (4 is the
			// name), so the 127 reply can show it; the label keeps its old text until the server
			// confirms.
			String r = data.getExtras().getString("info");
			tempInfo = r;
			type = 4;
			NetRequestTools.modifyGroupInfo(activity, InstructionsFragment.this,
					groupNo, r,null,null,null,null,null,null,null,null,null,null,null,null,null);
		} else if (resultCode == 1000) {
			String r = data.getExtras().getString("info");
			tempInfo = r;
			type = 1;
			NetRequestTools.modifyGroupInfo(activity, InstructionsFragment.this,
					groupNo, null,null,r,null,null,null,null,null,null,null,null,null,null,null);
		} else if (resultCode == 1001) {
			String r = data.getExtras().getString("info");
			tempInfo = r;
			type = 2;
			NetRequestTools.modifyGroupInfo(activity, InstructionsFragment.this,
					groupNo, null,null,null,r,null,null,null,null,null,null,null,null,null,null);
		} else if (resultCode == 1002) {
			String r = data.getExtras().getString("info");
			tempInfo = r;
			type = 3;
			NetRequestTools.modifyGroupInfo(activity, InstructionsFragment.this,
					groupNo, null,r,null,null,null,null,null,null,null,null,null,null,null,null);
		} else if (resultCode == 1003) {
			String r = data.getExtras().getString("info");
			tempInfo = r;
			type = 5;
			NetRequestTools.modifyGroupInfo(activity, InstructionsFragment.this,
					groupNo, null,null,null,null,null,null,null,null,null,r,null,null,null,null);
		} else if (resultCode == 1004) {
			String r = data.getExtras().getString("info");
			tempInfo = r;
			type = 6;
			NetRequestTools.modifyGroupInfo(activity, InstructionsFragment.this,
					groupNo, null,null,null,null,null,null,null,null,null,null,r,null,null,null);
		} else if (resultCode == 1005) {
			String r = data.getExtras().getString("info");
			tempInfo = r;
			type = 7;
			NetRequestTools.modifyGroupInfo(activity, InstructionsFragment.this,
					groupNo, null,null,null,null,null,null,null,null,null,null,null,r,null,null);
		}
	}

	/**
	 * Linear search that maps a play-rule code to its display text. It returns null when no code
	 * matches, which leaves the label empty, and num must not be null.
	 */
	public String getPlayRules(String num) {
		for (DictionaryItem item : playRulesDictionaryItem) {
			if (num.equals(item.getCode())) {
				return item.getValue();
			}
		}
		return null;
	}

	/**
	 * Same lookup as getPlayRules over the tee dictionary; it is used for both the male and female
	 * tee labels.
	 */
	public String getTee(String num) {
		for (DictionaryItem item : teeDictionaryItem) {
			if (num.equals(item.getCode())) {
				return item.getValue();
			}
		}

		return null;
	}

	/**
	 * This String-only callback form always returns 0 and does no work; replies are handled by the
	 * two-argument overload.
	 */
	public int commonConectResult(String result) {
		return 0;
	}

	/**
	 * Filled by the 111 reply and handed to updateView; the values come from a reply whose JSON
	 * nulls were already turned into empty strings.
	 */
	HashMap<String, String> clubInfo = new HashMap<String, String>();
	/**
	 * On HANDLE_SETIMAGE, parses the message object as JSON and shows its "logo" URL as the group
	 * avatar.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLE_SETIMAGE) {
				String s = (String) msg.obj;
				JSONObject json = JSONObject.parseObject(s);
				clubIcon.setGroup(1);
				clubIcon.setAvatarUrl(json.getString("logo"));
			}

		}
	};
	private String imageUri;
	private static final int HANDLE_SETIMAGE = 10000;
	
	@Override
	public int loginResultArrive(String result, Object ddPrompt) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int netRequestCode) {
		// Turning every ":null" into an empty string makes json.getString return "" instead of
		// null, so the later toString calls do not fail on missing fields. For example,
		// {"city":null} becomes {"city":""}.
		String res = result.replace(":null",":\"\"");
		ProgressManager.closeProgress();
		// An empty reply ends handling. For the checkbox request the pending flag is cleared, so
		// the box stays at the value it was put back to.
		if(res==null||res.length()==0){
			if (netRequestCode == 127) {
				allowAddinPending = false;
			}
			return;
		}
		try {
			JSONObject json = (JSONObject) JSONObject.parse(res);
			// Any code other than "100" is a failure: the server message is shown, and a pending
			// checkbox change is dropped.
			if (!json.get("code").toString().equalsIgnoreCase("100")) {
				ToastManager.showToastInLong(activity, json.getString("msg"));
				if (netRequestCode == 127) {
					allowAddinPending = false;
				}
			} else {

				// 修改组信息
				if (netRequestCode == 127) {
					// Only a change started from the checkbox flips the box; the tag guard stops
					// that flip from sending another request.
					if (allowAddinPending) {
						allowAddinPending = false;
						allowAddin.setTag("");
						allowAddin.setChecked(!allowAddin.isChecked());
						allowAddin.setTag(null);
					}
					ToastManager.showToastInLong(activity, PromptUtil.promptCode(Integer.parseInt(json.get("code").toString())));
					// type keeps the value from the last editor result, so a later successful 127
					// reply from the date, checkbox or handicap writes that same tempInfo into the
					// same label again. While type is still 0, no label changes.
					switch (type) {
				
					case 1:
						purpose.setText(tempInfo);
						break;
					case 2:
						regulations.setText(tempInfo);
						break;
					case 3:
						introduction.setText(tempInfo);
						break;
					case 4:
						clubTitle.setText(tempInfo);
						break;
					case 5:
						huifei.setText(tempInfo);
						break;
					case 6:
						contantName.setText(tempInfo);
						break;
					case 7:
						contantNo.setText(tempInfo);
						break;
					}
				
				// 查询组信息
				} else if (netRequestCode == 111) {
					clubInfo.put("country", json.getString("country").toString());
					clubInfo.put("city", json.getString("city").toString());
					clubInfo.put("name", json.getString("name").toString());
					clubInfo.put("groupIntroduction", json.getString("groupIntroduction").toString());
					clubInfo.put("groupPurpose", json.getString("groupPurpose").toString());
					clubInfo.put("groupRegulations", json.getString("groupRegulations").toString());
					clubInfo.put("groupCreateTime", json.getString("groupCreateTime").toString());
					clubInfo.put("groupNo", json.getString("groupNo").toString());
					clubInfo.put("isAllowApply", json.getString("isAllowApply").toString());
					clubInfo.put("playRules",json.getString("playRules"));
					clubInfo.put("teeCodeMale", json.getString("teeCodeMale"));
					clubInfo.put("teeCodeFemale",json.getString("teeCodeFemale"));
					clubInfo.put("groupLogo",json.getString("groupLogo"));
					// On the first reply the checkbox listener is not attached yet, because
					// updateView runs after this line, so this setChecked sends no request.
					allowAddin.setChecked(clubInfo.get("isAllowApply").equalsIgnoreCase("1"));
					name.setText(clubInfo.get("name"));
					playRules.setText(getPlayRules(clubInfo.get("playRules")));
					maleTeeTx.setText(getTee(json.getString("teeCodeMale")));
					femaleTeeTx.setText(getTee(json.getString("teeCodeFemale")));
					huifei.setText(json.getString("jionCost").toString());
					contantName.setText(json.getString("contactName").toString());
					contantNo.setText(json.getString("contactPhoneNo").toString());
					// The stored handicap values are shown in the same forms the picker produces:
					// "不限", a lower bound followed by "以上", or "start到end".
					if (json.getString("handicapStart").toString().equals("不限")) {
						chadian.setText("不限");
					} else {
						if (json.getString("handicapEnd").toString().equals("以上")) {
							chadian.setText(json.getString("handicapStart").toString()+"以上");
						} else {
							chadian.setText(json.getString("handicapStart").toString()+"到"+
									json.getString("handicapEnd").toString());
						}
					}
					// The edit listeners are attached only here, after the labels hold server
					// data.
					updateView(clubInfo);
				// 退出组
				} else if (netRequestCode == 141) {
					ToastManager.showToastInShort(activity,"退出成功");
					// Other screens can listen for the EXITGROUP action to learn that the user has
					// left the group, and this screen then closes.
					Intent intent = new Intent(EXITGROUP);
					activity.sendBroadcast(intent);
					activity.finish();
				// 获取上传凭证
				}else if(netRequestCode == 1350){
					try {
						// The token is read from data.upToken, and the upload uses the cropped
						// file path saved in onActivityResult; its result arrives in handle, which
						// closes the progress dialog.
						String token = json.getJSONObject("data").getString("upToken");
						ProgressManager.showProgress(getActivity(),"");
						ImageHelper.uploadImageQny(getActivity(), IMAGE_FILE_LOCATION, token, handle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(netRequestCode == 1355){
					// Reply 1355 only closes the progress dialog that was already closed at the
					// top of this method; nothing else is updated.
					ProgressManager.closeProgress();
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Static, so it is shared by every instance. onActivityResult replaces it with the crop path
	 * before each upload.
	 */
	private static String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
	String countryName="";
	String cityName="";
	String countrycode="";
	String citycode="";
	/**
	 * The avatar URL is built from a fixed image host plus the upload key and shown at once; this
	 * callback sends no request to change the group's logo.
	 */
	UpCompletionHandler handle = new UpCompletionHandler() {
		@Override
		public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
			ProgressManager.closeProgress();
			if (info.isOK()) {
				imageUri = "http://images.example/" + key;
				clubIcon.setAvatarUrl(imageUri);
			} else {
				ToastManager.showToastInLong(getActivity(), "上传失败");
			}
		}
	};

}
