/*
 * Collects the fields of a golf event sign-up form, autosaves them as a draft and publishes the
 * event with three cover images. onCreate builds the views, asks for the user's clubs, restores
 * any saved draft and then schedules a runnable that serializes the form through buildEntity into
 * the GotyeService key "EventDetailBean" every five seconds. Most fields are edited in a child
 * activity started for a result, and onActivityResult copies the returned value into both a field
 * and its label. startFabu checks the form, uploads everything through ImageHelper and reports
 * back through mHandler, which clears the draft and offers a WeChat share before the screen
 * finishes.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PrivacySettingActivity2;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallScope;
import com.evlalin.golf.bean.BallsInstruction;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.db.bean.RequiresBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class LaunchEventRegistrationActivity extends BaseActivity {

	private final static int HANDLE_SETIMAGE = 10000;
	private final static String IMAGE_FILE_LOCATION = "file:///sdcard/temp1.jpg";// 临时文件
	// 上半部分
	private SimpleImageView logo1, logo2, logo3;
	private CheckBox need_random;
	private View randomCodeView;
	private TextView copy_code, randomCodeTitle;
	/**
	 * Start and deadline strings are stored in this "yyyy-MM-dd HH:mm" form both in the draft and
	 * in the upload.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private TextView name, hitName, // 活动名称
			starttime, endtime, area, renshu, edit;
	private TextView man, way;
	private Button startfabu;
	private TextView costedit;
	private TextView contentHint;
	private TextView signUpRequireHint;
	private TextView roundsHint;
	private TextView telledit;
	private TextView fanwei;
	private View eventName;
	private View eventStartTime;
	private View eventEndTime;
	private View eventArea;
	private View eventRenShu;
	private View linkMan;
	private View linkPhone;
	private View Edit;
	private View costEdit;
	private View tellEdit;
	private View signUpRequire;
	private View baomingfanwei;
	private Handler handler;
	/**
	 * Gates the autosave runnable. Once cleanCache sets it to false, the runnable stops
	 * rescheduling itself and stops rewriting the draft.
	 */
	private boolean cacheFlag = true;
	// 开始和结束时间
	private String starTimeText = "", endTimeText = "";
	/**
	 * Filled from the server reply after a successful publish. Share builds the share link and
	 * mini program scene from it, so it must be set before Share runs.
	 */
	private String ballsApplyId; // 活动ID
	private String groupNo; // 保存到那个群组
	private ShareDialog dialog;
	private LinearLayout ll_share;
	// 活动名称回传监听器
	private final int REQUEST_CODE_NAME = 1;
	// 文本1回传监听器
	private final int REQUEST_CODE_EDIT = 3;
	// 活动地点回传监听器
	private final int REQUEST_CODE_AREA = 2;
	/**
	 * These request codes also serve as result codes. showDetailEdit passes the key as the request
	 * code, and onActivityResult matches the returned resultCode against these values.
	 */
	private final int REQUEST_CODE_COSTEDIT = 4;
	private final int REQUEST_CODE_TELEDIT = 5;
	private final int REQUEST_CODE_FANWEI = 6;
	private final int REQUEST_CODE_LINEMAN = 7;
	private final int REQUEST_CODE_LINEWAY = 8;
	private final int REQUEST_CODE_REQUIRES = 9;
	// 最大人数回传监听器
	private final int REQUEST_CODE_RENSHU = 10;
	/**
	 * Records which of the three image slots (1, 2 or 3) opened the picker, so the shared
	 * CHOOSE_REQUEST result can be routed to the right slot.
	 */
	private int type = 0;
	// 初始提醒时间
	private Date initTime = null;
	// 最大人数
	private String playerNumber = "";
	// 活动地点
	String activityAdress = "";
	// 联系人
	private String activityPhoneMan = "";
	// 联系电话
	private String activityPhoneNo = "";
	/**
	 * Sign-up scope held as a JSON array string. It defaults to [{"scope":0}] (public), or is
	 * replaced by the string the scope picker returns. startFabu rejects null, empty and "[]".
	 */
	private String scope;
	// 报名名称
	private String activityName = "";
	/**
	 * Scope kinds already chosen ("0" public, "2" groups), passed back to the picker so it opens
	 * with the current selection.
	 */
	private ArrayList<String> scopes = new ArrayList<>();
	/**
	 * Group numbers chosen in the scope. The picker list marks groups whose number appears here as
	 * selected.
	 */
	private ArrayList<String> groupNos = new ArrayList<>();
	/**
	 * Club list from the getMyClub request, as raw maps with "groupName" and "groupNo". It stays
	 * empty until that reply arrives.
	 */
	private List<HashMap> resultList = new ArrayList<>();
	/**
	 * Days with their fee items, as returned by the cost editor. Only the first day's fee count is
	 * shown in the hint.
	 */
	private ArrayList<DaysBean> rounds = new ArrayList<>();
	/**
	 * Sign-up requirement switches. requires() fills the defaults, and SignUpRequires replaces the
	 * list.
	 */
	private ArrayList<RequiresBean> list = new ArrayList<>();
	private ArrayList<BallsInstruction> contents = new ArrayList<>();
	/**
	 * Local file paths of the three cover images. They start as copies of the bundled drawables
	 * and are replaced by cropped picks or by draft paths.
	 */
	private String path1, path2, path3;
	private String isNeedFee = "";
	private String isNeedRandom = "yes";
	/**
	 * Invite code sent with the upload when the checkbox is ticked. buildEntity does not store it,
	 * so each new screen, including one restored from a draft, gets a fresh code.
	 */
	private int randomNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch_event_registration);
       // initviews must run before syncCache, because syncCache writes into the views found here
       // and overrides the defaults set here, such as contact name and phone.
       initviews();
		// 获取高球群
		NetRequestTools.getMyClub(this, LaunchEventRegistrationActivity.this, SysModel.getUserInfo().getUserName());
		// Restores the draft before the autosave starts. Otherwise the first timed save would
		// overwrite the stored draft with an empty form.
		syncCache();
		handler = new Handler();
		// The first save runs five seconds after creation. The runnable then re-posts itself every
		// five seconds while cacheFlag is true.
		handler.postDelayed(runnable, 5 * 1000);
	}

	public void initviews() {
		initTitle("发起活动报名");
		// The target group comes from the launching intent when present. A restored draft may
		// replace it with its own groupNo.
		if (getIntent().getStringExtra("groupNo") != null) {
			groupNo = getIntent().getStringExtra("groupNo");
		}
		ll_share = findViewById(R.id.ll_share);
		requires();
		// 设置默认提醒时间
		initTime = new Date();
		logo1 = findViewById(R.id.logo1);
		logo2 = findViewById(R.id.logo2);
		logo3 = findViewById(R.id.logo3);
		//触发设置长宽比
		getWinsWH();

		logo1.setBackgroundResource(R.drawable.picture1);
		logo2.setBackgroundResource(R.drawable.picture2);
		logo3.setBackgroundResource(R.drawable.picture3);

		// The bundled placeholder pictures are written to files, so the upload and the preview
		// always have three paths even if the user picks no image.
		Bitmap bm1 = ImageUtil.drawable2Bitmap(getResources().getDrawable(R.drawable.picture1));
		Bitmap bm2 = ImageUtil.drawable2Bitmap(getResources().getDrawable(R.drawable.picture2));
		Bitmap bm3 = ImageUtil.drawable2Bitmap(getResources().getDrawable(R.drawable.picture3));
		if(bm1!=null){
			path1 = ImageUtil.saveBitmap(bm1);
			System.out.println("path173:"+new File(path1).length());
		}
		if(bm2!=null){
			path2 = ImageUtil.saveBitmap(bm2);
		}
		if(bm3!=null){
			path3 = ImageUtil.saveBitmap(bm3);
		}

		startfabu = findViewById(R.id.startfabu);
		eventName = findViewById(R.id.eventName);
		eventStartTime = findViewById(R.id.eventStartTime);
		eventEndTime = findViewById(R.id.eventEndTime);
		eventArea = findViewById(R.id.eventArea);
		eventRenShu = findViewById(R.id.eventRenShu);
		linkMan = findViewById(R.id.lineMan);
		linkPhone = findViewById(R.id.linePhone);
		eventArea = findViewById(R.id.eventArea);
		Edit = findViewById(R.id.Edit);
		costEdit = findViewById(R.id.costEdit);
		tellEdit = findViewById(R.id.tellEdit);
		signUpRequire = findViewById(R.id.signUpRequire);
		baomingfanwei = findViewById(R.id.baomingfanwei);
		name = findViewById(R.id.name);
		hitName = findViewById(R.id.hitName);
		starttime = findViewById(R.id.starttime);
		endtime = findViewById(R.id.endtime);
		area = findViewById(R.id.area);
		renshu = findViewById(R.id.renshu);
		edit = findViewById(R.id.edit);
		man = findViewById(R.id.man);
		way = findViewById(R.id.way);
		need_random = findViewById(R.id.need_random);
		copy_code = findViewById(R.id.copy_code);
		randomCodeView = findViewById(R.id.randomCodeView);
		randomCodeTitle = findViewById(R.id.randomCodeTitle);
		contentHint = findViewById(R.id.contentHint);
		signUpRequireHint = findViewById(R.id.signUpRequireHint);
		roundsHint = findViewById(R.id.roundsHint);
		// 活动的联系人和人数
		man.setText(SysModel.getUserInfo().getNickName());
		activityPhoneMan = SysModel.getUserInfo().getNickName();
		// The contact phone falls back to the user name when no phone number is set, but only if
		// that name has at most 11 characters. Otherwise the phone stays empty and startFabu will
		// ask for it.
		if (SysModel.getUserInfo().getPhoneNo() != null && !"".equals(SysModel.getUserInfo().getPhoneNo())) {
			way.setText(SysModel.getUserInfo().getPhoneNo());
			activityPhoneNo = SysModel.getUserInfo().getPhoneNo();
		} else {
			if (SysModel.getUserInfo().getUserName().length() <= 11) {
				way.setText(SysModel.getUserInfo().getUserName());
				activityPhoneNo = SysModel.getUserInfo().getUserName();
			}
		}
		// An empty player count means no limit.
		if (playerNumber == null || playerNumber.equals("")) {
			renshu.setText("活动人数：不限");
		} else {
			renshu.setText("活动人数：" + playerNumber + "人");
		}

		need_random.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					randomCodeView.setVisibility(View.VISIBLE);
				}else{
					randomCodeView.setVisibility(View.GONE);
				}
			}
		});
		// SecureRandom draws the invite code once per screen instance.
		Random random =new SecureRandom();// 定义随机类
		randomNumber = random.nextInt(9000)+1000;// 返回[1000,9999]以内的随机数
		randomCodeTitle.setText("邀请码："+randomNumber);
		// Tapping the code row copies just the number to the clipboard, without the label.
		randomCodeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(randomNumber+"");
				ToastManager.showToastInLongBottom(LaunchEventRegistrationActivity.this, "邀请码已复制成功");
			}
		});

		// 对activity参数部分
		costedit = findViewById(R.id.costedit);
		telledit = findViewById(R.id.telledit);
		fanwei = findViewById(R.id.fanwei);
		findViewById(R.id.image1).setOnClickListener(this);
		findViewById(R.id.image2).setOnClickListener(this);
		findViewById(R.id.image3).setOnClickListener(this);
		// 活动名称，开始时间，截止时间，地点，人数，报名范围
		eventName.setOnClickListener(this);
		eventStartTime.setOnClickListener(this);
		eventEndTime.setOnClickListener(this);
		eventArea.setOnClickListener(this);
		eventRenShu.setOnClickListener(this);
		baomingfanwei.setOnClickListener(this);
		// 活动详情
		Edit.setOnClickListener(this);
		costEdit.setOnClickListener(this);
		tellEdit.setOnClickListener(this);

		startfabu.setOnClickListener(this);
		findViewById(R.id.viewBtn).setOnClickListener(this);
		linkMan.setOnClickListener(this);
		linkPhone.setOnClickListener(this);
		signUpRequire.setOnClickListener(this);
		// The location lookup is asynchronous. When it answers, it overwrites activityAdress,
		// including an address restored from the draft.
		initGPS();

		setContentHint();
		setSignUpRequireHint();
		setRoundsHint();
	}

	/**
	 * The count starts at 1 and adds one for each requirement whose value is 1. With the defaults
	 * from requires(), where three values are 1, the label reads 4 items.
	 */
	private void setSignUpRequireHint(){
		int index = 1;
		for(RequiresBean bean:list){
			if (bean.getRequireValue() == 1) {
				index++;
			}
		}
		signUpRequireHint.setText("已配置"+index+"项");
	}
	/**
	 * Counts only the fees of the first day in rounds.
	 */
	private void setRoundsHint(){
		if(rounds.size()>0){
			roundsHint.setText("已配置"+rounds.get(0).getFees().size()+"项");
		}else {
			roundsHint.setText("暂无内容");
		}
	}
	/**
	 * An instruction counts as filled when its value differs from its title. For example, two
	 * entries where one still has a value equal to its title show 1 item.
	 */
	private void setContentHint(){
		if(contents==null||contents.size()==0){
			contentHint.setText("暂无内容");
		}else{
			int index = 0;
			for(BallsInstruction instruction:contents){
				if (!instruction.getInstructionTitle().equals(instruction.getInstructionValue())){
					index++;
				}
			}
			contentHint.setText("已配置"+index+"项");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each branch either opens an editor or dialog that reports back through onActivityResult,
		// or triggers publish, preview or the image picker.
		switch (v.getId()) {
			// 活动名称段落
			case R.id.eventName:
				showDetailEdit(R.string.aboutball_name, activityName, REQUEST_CODE_NAME,
						0);
				break;
			// 设置打球报名时间
			case R.id.eventStartTime:
				showDatePickDialog(0);
				break;
			case R.id.eventEndTime:
				showDatePickDialog(1);
				break;
			case R.id.eventArea:
				showDetailEdit(R.string.activityArea, activityAdress, REQUEST_CODE_AREA,
						InputType.TYPE_CLASS_TEXT);
				break;
			case R.id.eventRenShu:
				showDetailEdit(R.string.aboutball_renshu, playerNumber, REQUEST_CODE_RENSHU,
						InputType.TYPE_CLASS_NUMBER);
				break;
			case R.id.lineMan:
				showDetailEdit(R.string.aboutball_name_hint, activityPhoneMan, REQUEST_CODE_LINEMAN,
						InputType.TYPE_CLASS_TEXT);
				break;
			case R.id.linePhone:
				showDetailEdit(R.string.aboutball_line_hint, activityPhoneNo, REQUEST_CODE_LINEWAY,
						InputType.TYPE_CLASS_PHONE);
				break;
			// 活动内容
			case R.id.Edit:
				// The content editor is started with request code 1009 and returns a serialized
				// list under "list" with RESULT_OK.
				Intent intent = new Intent(LaunchEventRegistrationActivity.this, EventContentEditActivity.class);
				intent.putExtra("contents",contents);
				LaunchEventRegistrationActivity.this.startActivityForResult(intent,1009);
				break;
			case R.id.costEdit:
				// The cost editor is started with request code 1000. Its reply is matched by
				// resultCode 1000 in the non-RESULT_OK branch of onActivityResult.
				intent = new Intent(LaunchEventRegistrationActivity.this, EventCostEditActivity.class);
				intent.putExtra("rounds",rounds);
				intent.putExtra("isNeedFee",isNeedFee);
				LaunchEventRegistrationActivity.this.startActivityForResult(intent,1000);
				break;
			case R.id.tellEdit:
				showDetailEdit2(R.string.aboutball_name_zhaoshang, telledit.getText().toString(), REQUEST_CODE_TELEDIT,
						InputType.TYPE_CLASS_TEXT,"本次活动欢迎爱心人士和品牌方赞助，赞助热线请联系：");
				break;
			case R.id.baomingfanwei:
				intent = new Intent(LaunchEventRegistrationActivity.this, PrivacySettingActivity2.class);
				intent.putExtra("from","LaunchEventRegistrationActivity");
				ArrayList<PrivacyGroup> groups = new ArrayList<>();
				// Turns the club list into picker entries. Groups already in groupNos are
				// preselected, so the picker shows the current scope.
				for(HashMap entry:resultList){
					String groupName = (String) entry.get("groupName");
					String groupNo = (String) entry.get("groupNo");
					PrivacyGroup group = new PrivacyGroup();
					group.setGroupno(groupNo);
					group.setName(groupName);
					if(groupNos.contains(groupNo)){
						group.setSelected(1);
					}
					groups.add(group);
				}
				intent.putExtra("type",1);
				intent.putExtra("selectedTypes", scopes);
				intent.putExtra("groups",groups);
				LaunchEventRegistrationActivity.this.startActivityForResult(intent,REQUEST_CODE_FANWEI);

				break;
			// 活动界面的按钮--完成发布
			case R.id.startfabu:
				startFabu();
				break;
			// 活动界面的按钮--预览效果
			case R.id.viewBtn:
				view();
				break;

			case R.id.signUpRequire: // 配置报名要求
				intent = new Intent(this, SignUpRequires.class);
				intent.putExtra("requires", list);
				startActivityForResult(intent, REQUEST_CODE_REQUIRES);
				break;

			// 选图片
			case R.id.image1:
				// The three image branches differ only in the slot number stored in type before
				// the picker opens. The picker allows one item with free-style crop, and the
				// cropped path is read back in onActivityResult.
				type = 1;
				new RxPermissions(this).request(
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				).subscribe(granted -> {
					if (granted) { // Always true pre-M
						PictureSelector.create(LaunchEventRegistrationActivity.this)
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
								.previewVideo(true)
								.videoMaxSecond(1)
								.isEnableCrop(true)
								.freeStyleCropEnabled(true)
								.forResult(PictureConfig.CHOOSE_REQUEST);

					} else {
						TDevice.getAppDetailSettingIntent(LaunchEventRegistrationActivity.this,"此功能需要访问手机SD卡权限",
								"\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
					}
				});
				break;
			case R.id.image2:
				type = 2;
				new RxPermissions(this).request(
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				).subscribe(granted -> {
					if (granted) { // Always true pre-M
						PictureSelector.create(LaunchEventRegistrationActivity.this)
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
								.previewVideo(true)
								.videoMaxSecond(1)
								.isEnableCrop(true)
								.freeStyleCropEnabled(true)
								.forResult(PictureConfig.CHOOSE_REQUEST);

					} else {
						TDevice.getAppDetailSettingIntent(LaunchEventRegistrationActivity.this,"此功能需要访问手机SD卡权限",
								"\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
					}
				});
				break;
			case R.id.image3:
				type = 3;
				new RxPermissions(this).request(
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				).subscribe(granted -> {
					if (granted) { // Always true pre-M
						PictureSelector.create(LaunchEventRegistrationActivity.this)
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
								.previewVideo(true)
								.videoMaxSecond(1)
								.isEnableCrop(true)
								.freeStyleCropEnabled(true)
								.forResult(PictureConfig.CHOOSE_REQUEST);

					} else {
						TDevice.getAppDetailSettingIntent(LaunchEventRegistrationActivity.this,"此功能需要访问手机SD卡权限",
								"\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
					}
				});
				break;
		}
	}

	/**
	 * Opens the generic single-field editor. key is both the request code and the value the editor
	 * is expected to return as resultCode.
	 */
	public void showDetailEdit(int resId, String text, int key, int inputType) {
		Intent intent = new Intent(this, DetailEditActivity.class);
		intent.putExtra("title", getString(resId));
		intent.putExtra("info", text);
		intent.putExtra("key", key);
		intent.putExtra("inputType", inputType);
		LaunchEventRegistrationActivity.this.startActivityForResult(intent, key);
	}

	/**
	 * Same as showDetailEdit but uses the recruitment editor, with a 500 character limit and a
	 * hint text.
	 */
	public void showDetailEdit2(int resId, String text, int key, int inputType,String hint) {
		Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);
		intent.putExtra("title", getString(resId));
		intent.putExtra("info", text);
		intent.putExtra("key", key);
		intent.putExtra("maxNums", 500);
		intent.putExtra("inputType", inputType);
		intent.putExtra("hint",hint);

		LaunchEventRegistrationActivity.this.startActivityForResult(intent, key);
	}
	// 开始发布
	public void startFabu() {
		// Ignores rapid repeated taps so one tap cannot start two uploads.
		if (CommonTool.isFastDoubleClick())
			return;
		// 判断新增活动是否填写完整
		if (activityName == null||activityName.equals("")) {
			ToastManager.showToastInShort(this, "请填写活动名称");
			return;
		} else if (starTimeText == null || starTimeText.equals("")  ) {
			ToastManager.showToastInShort(this, "请选择活动开始时间");
			return;
		} else if (endTimeText == null || endTimeText.equals("") ) {
			ToastManager.showToastInShort(this, "请选择报名截止时间");
			return;
		} else if (activityAdress == null|| activityAdress.equals("")) {
			ToastManager.showToastInShort(this, "请选择活动地点");
			return;
		} else if (scope == null || scope.equals("") || scope.equals("[]")) {
			ToastManager.showToastInShort(this, "请选择报名范围");
			return;
		} else if(contents == null||contents.size() == 0){
			ToastManager.showToastInShort(this,"请填写活动内容");
			return;
		}else if (activityPhoneMan == null || activityPhoneMan.equals("")) {
			ToastManager.showToastInShort(this, "请填写联系人");
			return;
		} else if (activityPhoneNo == null || activityPhoneNo.equals("")) {
			ToastManager.showToastInShort(this, "请填写联系电话");
			return;
		}
		// The button stays disabled until mHandler gets message 2 (failure). On success the screen
		// finishes instead.
		startfabu.setClickable(false);
		String participants = edit.getText().toString();
		String sponsor = telledit.getText().toString();
		if(need_random.isChecked()){
			isNeedRandom = "yes";
		}else {
			isNeedRandom = "no";
		}
		ProgressManager.showProgress(this, "");
		// Sends the images together with every form field in one call. The listener below reacts
		// to the server reply.
		ImageHelper.uploadImage2(path1, path2,path3, groupNo, "","0",
				activityName, // 活动名称
				starTimeText, // 开始时间
				endTimeText, // 结束时间
				activityAdress, // 活动地点
				playerNumber, // 最大人数
				scope,        //报名范围
				activityPhoneMan, // 联系人
				activityPhoneNo, // 联系电话
				list,
				rounds,
				sponsor,        //赞助
				contents,
				isNeedFee,
				isNeedRandom,
				randomNumber+"",
				new ImageHelper.UploadImageListener() {
					@Override
					public void onError( Exception e , Object object) {
						ProgressManager.closeProgress();
						StringWriter error = new StringWriter();
						e.printStackTrace( new PrintWriter( error ) );
						Message msg = Message.obtain();
						msg.what = 2;
						mHandler.sendMessage(msg);
						NetRequestToolsV2.submitBreakDownLog(LaunchEventRegistrationActivity.this, new SampleConnection()
						{
							@Override
							public void commonConectResult( String result , int commandId )
							{
								super.commonConectResult( result , commandId );
							}
						} , "0" , "0" , "event" , error.toString() );
					}

					@Override
					public void onSecusses(Object result) {
						// The code is compared through String.valueOf, so a numeric 100 and a
						// string "100" both count as success.
						JSONObject obj = JSONObject.parseObject((String)result);
						if ("100".equals(String.valueOf(obj.get("code"))))
						{
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = obj.get("ballsApplyId")+"";
							mHandler.sendMessage(msg);
							// Stops autosave and drops the draft right away, so the timed runnable
							// cannot save the published form again before the handler runs.
							cleanCache();
						}
						else
						{
							ProgressManager.closeProgress();
							Message msg = Message.obtain();
							msg.what = 2;
							mHandler.sendMessage(msg);
						}
					}
				},
				null);
	}
	// 活动界面的按钮--预览效果
	public void view() {
		// Building the entity also saves it as the draft, so previewing stores the current form as
		// a side effect.
		EventDetailBean bean = buildEntity();
		Intent intent = new Intent(this, EventRegistrationDetailActivity.class);
		intent.putExtra("bean", bean);
		intent.putExtra("flag", 0);
		this.startActivity(intent);
	}

	/**
	 * Assembles the form state into an EventDetailBean and stores it as JSON under
	 * "EventDetailBean". Both the preview and the autosave runnable go through here.
	 */
	public EventDetailBean buildEntity(){
		EventDetailBean bean = new EventDetailBean();
		bean.setBallsApplyName(activityName);
		bean.setStartTime(starTimeText);
		bean.setEndTime(endTimeText);
		bean.setAddress(activityAdress);
		bean.setApplyPlayers(playerNumber);
		// The scope JSON string is parsed into BallScope objects. syncCache turns them back into a
		// string.
		if(scope!=null&&!scope.equals("")){
			List<BallScope> scopeList = JSONArray.parseArray(scope,BallScope.class);
			bean.setScopes(scopeList);
		}
		bean.setLinkMan(activityPhoneMan);
		bean.setLinkPhone(activityPhoneNo);
		bean.setRounds(rounds);
		if(!TextUtils.isEmpty(telledit.getText())){
			bean.setSponsor(telledit.getText().toString());
		}
		bean.setContents(contents);
		bean.setGroupNo(groupNo);
		bean.setPic1("file://"+path1);
		bean.setPic2("file://"+path2);
		bean.setPic3("file://"+path3);
		bean.setIsNeedFee(isNeedFee);
		if(need_random.isChecked()){
			bean.setIsNeedRandom("yes");
		}else {
			bean.setIsNeedRandom("no");
		}

		GotyeService.setKeyValue("EventDetailBean",JSONObject.toJSONString(bean));
		return bean;
	}

	// 每5秒保存一次草稿
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if(cacheFlag) {
				buildEntity();
				handler.postDelayed(this, 5 * 1000);
			}
		}
	} ;

	/**
	 * Can be called more than once without harm. The handler calls it again after startFabu's
	 * success callback already did.
	 */
	public void cleanCache(){
		cacheFlag = false;
		GotyeService.setKeyValue("EventDetailBean",null);
	}

	/**
	 * Runs once from onCreate. The scope lists are appended without clearing, which relies on them
	 * being empty at that point.
	 */
	public void syncCache(){
		String cache = GotyeService.getByKey("EventDetailBean");
		if(cache!=null && !"".equals(cache)) {
			EventDetailBean bean = JSONObject.parseObject(cache, EventDetailBean.class);
			activityName = bean.getBallsApplyName();
			starTimeText = bean.getStartTime();
			endTimeText = bean.getEndTime();
			activityAdress = bean.getAddress();
			playerNumber = bean.getApplyPlayers();
			// The scope list is serialized back into the same JSON form the picker returns, so the
			// parsing below and startFabu see one format.
			scope = bean.getScopes() == null ? null : JSONObject.toJSONString(bean.getScopes());
			activityPhoneMan = bean.getLinkMan();
			activityPhoneNo = bean.getLinkPhone();
			rounds = bean.getRounds();
			groupNo = bean.getGroupNo();
			contents = bean.getContents();
			setContentHint();
			setRoundsHint();
			setSignUpRequireHint();
			isNeedFee = bean.getIsNeedFee();
			path1 = bean.getPic1().replace("file://","");
			System.out.println("path693"+new File(path1).length());
			path2 = bean.getPic2().replace("file://","");
			path3 = bean.getPic3().replace("file://","");

			hitName.setText("活动名称：");
			name.setText(activityName); // 设置活动名称

			starttime.setText("活动开始时间：" + starTimeText);
			endtime.setText("报名截止时间：" + endTimeText);
			area.setText("活动地点：" + activityAdress);
			if (playerNumber == null || playerNumber.equals("")) {
				renshu.setText("活动人数：不限");
			} else {
				renshu.setText("活动人数：" + playerNumber + "人");
			}
			man.setText(activityPhoneMan);
			way.setText(activityPhoneNo);
			isNeedRandom = bean.getIsNeedRandom();
			// Builds the scope label. Scope 0 adds "公开", and scope 2 adds each group name and
			// records its number. For example,
			// [{"scope":0},{"scope":2,"groups":[{"groupName":"A","groupNo":"g1"}]}] gives "公开,A",
			// scopes [0,2] and groupNos [g1].
			String fanwei = "";
			try {
				if (scope!=null) {
					org.json.JSONArray jsonArray = new org.json.JSONArray(scope);
					for (int i = 0; i < jsonArray.length(); i++) {
						org.json.JSONObject obj = jsonArray.getJSONObject(i);
						if (obj.getInt("scope") == 0) {
							fanwei += "公开"+",";
							scopes.add("0");
						}
						else if (obj.getInt("scope") == 2) {
							scopes.add("2");
							org.json.JSONArray jsonArray2 = obj.getJSONArray("groups");
							for (int j=0;j<jsonArray2.length();j++){
								org.json.JSONObject obj2 = jsonArray2.getJSONObject(j);
								fanwei +=obj2.getString("groupName")+",";
								groupNos.add(obj2.getString("groupNo"));
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(fanwei.length()>1){
				fanwei = fanwei.substring(0,fanwei.length()-1);//去掉最后一个逗号
			}
			this.fanwei.setText("报名范围："+fanwei);

			logo1.setUrl("file://"+path1);
			logo2.setUrl("file://"+path2);
			logo3.setUrl("file://"+path3);
		}else{
			// With no draft, the scope defaults to public, so the scope check in startFabu passes
			// without opening the picker.
			scopes.add("0");
			scope = "[{\"scope\":0}]";
			this.fanwei.setText("报名范围："+"公开");
		}
	}

	// 获取活动名称， 活动内容回传
	@Override
	public void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {// 编辑页以 key 作为 resultCode 回传
			// 最大人数
			if (resultCode == REQUEST_CODE_RENSHU) {
				if (data != null) {
					String info = data.getExtras().getString("info");
					try {
						if (info.equals("")) {
							renshu.setText("活动人数：不限");
						} else {
							renshu.setText("活动人数：" + info + "人");
						}
						// An empty reply clears the limit, and the label shows unlimited.
						playerNumber = info;
					} catch (NumberFormatException e) {
					}
				}
			}
			// 文本信息1
			if (resultCode == REQUEST_CODE_EDIT) {
				if (data != null) {
					String info = data.getExtras().getString("info");
					try {
						// This text lives only in the edit view. startFabu reads it back as
						// participants.
						edit.setText(info);
					} catch (NumberFormatException e) {
					}
				}
			}
			// 费用
			if (resultCode == REQUEST_CODE_COSTEDIT) {
				if (data != null) {
					String info = data.getExtras().getString("info");
					try {
						costedit.setText(info);
					} catch (NumberFormatException e) {
					}
				}
			}
			// 赞助信息
			if (resultCode == REQUEST_CODE_TELEDIT) {
				if (data != null) {
					String info = data.getExtras().getString("info");
					try {
						// The sponsor text is kept only in this view. startFabu and buildEntity
						// read it from here.
						telledit.setText(info);
					} catch (NumberFormatException e) {
					}
				}
			}
			// 联系人
			if (resultCode == REQUEST_CODE_LINEMAN) {
				if (data != null) {
					String info = data.getExtras().getString("info");
					try {
						man.setText(info);
						activityPhoneMan = info;
					} catch (NumberFormatException e) {
					}
				}
			}
			// 联系方式
			if (resultCode == REQUEST_CODE_LINEWAY) {
				if (data != null) {
					String info = data.getExtras().getString("info");
					try {
						way.setText(info);
						activityPhoneNo = info;
					} catch (NumberFormatException e) {
					}
				}
			}
			// 获取活动名称
			if (resultCode == REQUEST_CODE_NAME) {
				if (data != null) {
					String info = data.getExtras().getString("info");
					hitName.setText("活动名称：");
					name.setText(info); // 设置活动名称
					activityName = info;
				}
			}
			// 活动地点
			if (resultCode == REQUEST_CODE_AREA) {
				if (data != null) {
					String info = data.getExtras().getString("info");
					try {
						area.setText("活动地点：" + info); // 设置活动地点
						activityAdress = info;
					} catch (NumberFormatException e) {
					}
				}
			}
				// The cost editor replies with resultCode 1000 and returns both the rounds and the
				// fee flag.
				if (resultCode == 1000) {
					if(data!=null) {
						rounds = (ArrayList<DaysBean>) data.getSerializableExtra("info");
						isNeedFee = data.getStringExtra("isNeedFee");
						setRoundsHint();
					}
				}
		} else if (requestCode == REQUEST_CODE_FANWEI && data != null) {// 报名范围
			String info = data.getStringExtra("scopes");
			this.scope = info;
			String fanwei = "";
			// The lists are cleared before parsing, so choosing the scope again replaces the old
			// selection instead of adding to it.
			groupNos.clear();
			scopes.clear();
			try {
				org.json.JSONArray jsonArray = new org.json.JSONArray(info);
				for (int i = 0; i < jsonArray.length(); i++) {
					org.json.JSONObject obj = jsonArray.getJSONObject(i);
					if (obj.getInt("scope") == 0) {
						fanwei += "公开"+",";
						scopes.add("0");
					}
					else if (obj.getInt("scope") == 2) {
						scopes.add("2");
							org.json.JSONArray jsonArray2 = obj.getJSONArray("groups");
							for (int j=0;j<jsonArray2.length();j++){
								org.json.JSONObject obj2 = jsonArray2.getJSONObject(j);
								fanwei +=obj2.getString("groupName")+",";
								groupNos.add(obj2.getString("groupNo"));
							}
						}
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(fanwei.length()>1){
				fanwei = fanwei.substring(0,fanwei.length()-1);//去掉最后一个逗号
			}
			this.fanwei.setText("报名范围："+fanwei);
		}else if (requestCode == REQUEST_CODE_REQUIRES && data != null) {// 报名要求
			list = (ArrayList<RequiresBean>) data
					.getSerializableExtra("requires");
			setSignUpRequireHint();
		}else if(requestCode == 1009 && data != null){
			contents = (ArrayList<BallsInstruction>) data.getSerializableExtra("list");
			setContentHint();
		} else {
			// 取宽做为控件的高
			getWinsWH();
			if (requestCode == PictureConfig.CHOOSE_REQUEST) {
				// Single-select mode returns one item, so only the first element is read. An
				// uncropped item has no cut path and is ignored.
				LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
				if (media.getCutPath() == null) {
					return;
				}
				if (type == 1) {
					path1 = media.getCutPath();
					System.out.println("path881"+new File(path1).length());
					logo1.setUrl("file://" + path1);
				} else if (type == 2) {
					path2 = media.getCutPath();
					logo2.setUrl("file://" + path2);
				} else {
					path3 = media.getCutPath();
					logo3.setUrl("file://" + path3);
				}
			}
		}
	}

	/**
	 * Resets the requirement list to nine entries. Name, gender and handicap are switched on,
	 * company, position and member number are off, and three unnamed custom slots carry display
	 * names.
	 */
	public void requires(){
		list.clear();
		RequiresBean bean1 = new RequiresBean();
		RequiresBean bean2 = new RequiresBean();
		RequiresBean bean3 = new RequiresBean();
		RequiresBean bean4 = new RequiresBean();
		RequiresBean bean5 = new RequiresBean();
		RequiresBean bean6 = new RequiresBean();
		RequiresBean bean7 = new RequiresBean();
		RequiresBean bean8 = new RequiresBean();
		RequiresBean bean9 = new RequiresBean();
		bean1.setRequireKey("name");
		bean2.setRequireKey("gender");
		bean3.setRequireKey("handicap");
		bean4.setRequireKey("company");
		bean5.setRequireKey("position");
		bean6.setRequireKey("vipNo");
		bean1.setRequireValue(1);
		bean2.setRequireValue(1);
		bean3.setRequireValue(1);
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		list.add(bean5);
		list.add(bean6);
		bean7.setRequireKey("other1");
		bean7.setRequireName("自定义1");
		bean8.setRequireKey("other2");
		bean8.setRequireName("自定义2");
		bean9.setRequireKey("other3");
		bean9.setRequireName("自定义3");
		list.add(bean7);
		list.add(bean8);
		list.add(bean9);
	}

	/**
	 * 获取屏幕宽度和图片宽高
	 */
	@SuppressWarnings("deprecation")
	public void getWinsWH() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = windowManager.getDefaultDisplay().getWidth();// 获取屏幕宽度
		int height = width / 2 ;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		logo1.setLayoutParams(params);
		logo2.setLayoutParams(params);
		logo3.setLayoutParams(params);
	}
	/**
	 * Returns true as soon as any requirement has value 1, and false for an empty list or one with
	 * all switches off.
	 */
	public boolean noSelect(List<RequiresBean> requires){
		for(RequiresBean bean:requires){
			if(bean.getRequireValue()==1){
				return true;
			}
		}

		return false ;
	}

	/**
	 * type 0 sets the start time, and type 1 sets the sign-up deadline.
	 */
	private void showDatePickDialog(final int type) {
		final DatePickDialog dialog = new DatePickDialog(this, true,false);
		dialog.setIfShowDay(true); // 显示天
		// 设置date参数
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss( Calendar calendar) {
				// The start string is taken before the calendar is moved back one day.
				String  replace = sFormat.format(  calendar.getTime());
				calendar.add(Calendar.DATE,-1);
				String endTimeStr = sFormat.format(calendar.getTime());
				// Picking a start also sets the deadline to the same time one day earlier. For
				// example, a start at 18:00 sets the deadline to 18:00 on the previous day. A
				// later type 1 pick overrides only the deadline.
				if(type==0){
					starTimeText = replace;
					starttime.setText("活动时间：" + starTimeText);
					endtime.setText("报名截止：" + endTimeStr);
					endTimeText = endTimeStr;
				  dialog.dismiss();
				}else{
					endTimeText = replace;
					dialog.dismiss();
					endtime.setText("报名截止：" + endTimeText);
				}
			}
		});
		dialog.showDialog();
	}

	@Override
	public void commonConectResult(String result, int commandId) {
		super.commonConectResult(result, commandId);
		if (result != null && result.length() != 0) {
			try {
				JSONObject obj = JSONObject.parseObject(result);
				// Command 1000 carries the club list, which the scope picker uses. Parse errors
				// are only logged, and resultList stays as it was.
				if (commandId == 1000) { // 获取群列表
					if ("100".equals(obj.get("code"))) {
						resultList = JSONArray.parseArray(obj.getString("info"),HashMap.class);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Message 1 carries the new event id as a String in obj. Message 2 has no payload and restores
	 * the publish button.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					ballsApplyId = (String)msg.obj;
					ToastManager.showToastInShortBottom(LaunchEventRegistrationActivity.this, "活动报名发起成功");
					// Broadcasts the new id under "refreshBallsList" so that listening screens can
					// reload their event lists.
					Intent intent = new Intent("refreshBallsList");
					intent.putExtra("ballsId", ballsApplyId);
					sendBroadcast(intent);
					cleanCache();
					// The dialog cannot be cancelled, so the user must choose share now or later.
					// Both paths end by finishing the screen.
					new AlertDialog.Builder(LaunchEventRegistrationActivity.this)
							.setTitle("发起活动报名成功，您可以通过微信分享给球友")
							.setCancelable(false).setPositiveButton("立即分享",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Share();
								}
							}).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LaunchEventRegistrationActivity.this.finish();
						}
					}).show();
					break;
				case 2:
					ToastManager.showToastInShort(LaunchEventRegistrationActivity.this, "活动发起失败");
					startfabu.setClickable(true);
					break;
			}
			super.handleMessage(msg);
		}

	};
	public void Share() {
		String link = getResources().getString(R.string.matchActSign);
		// The share link appends the event id and the sharer's user name as query parameters.
		String url = link + "?ballsApplyId=" + ballsApplyId + "&shareUserName=" + SysModel.getUserInfo().getUserName();
		// The area label text already includes its own "活动地点：" prefix, and that full text goes
		// into the description.
		String dersc = "时间:" + starTimeText + "\n" + "地址:" + area.getText().toString();
		String title = "活动报名:" + name. getText().toString();
		dialog = new ShareDialog(LaunchEventRegistrationActivity.this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(R.string.share_title);
		IWXAPI regToWx = WXUtil.regToWx(LaunchEventRegistrationActivity.this);
		dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
			@Override
			public void onPlatformClick(int which) {
						// Platform 0 with GotyeService's flag "yes" shares a mini program card
						// with a bitmap of the ll_share view and a URL-encoded "2#"+id scene.
						// Every other case shares a web page. Each path dismisses the dialog and
						// finishes.
						if( which == 0){
							if(GotyeService.getTrueOrFalse(LaunchEventRegistrationActivity.this).equals("yes")){
								IWXAPI regToWx = WXUtil.regToWx(LaunchEventRegistrationActivity.this);
								Bitmap bitmap = ScreenShotUtil.getViewBitmap((View) findViewById(R.id.ll_share));
							WXUtil.shareMaxMiniProgram(regToWx, url, title,dersc ,bitmap,
									"/pages/discover_index/index?scene=" + URLEncoder.encode("2#"+ballsApplyId));
								dialog.dismiss();
								LaunchEventRegistrationActivity.this.finish();
							}else {
								WXUtil.shareWebPageCommon(LaunchEventRegistrationActivity.this, regToWx,which, dersc, url, title );
								dialog.dismiss();
								LaunchEventRegistrationActivity.this.finish();
							}
						}else {
							WXUtil.shareWebPageCommon(LaunchEventRegistrationActivity.this, regToWx,which, dersc, url, title );
							dialog.dismiss();
							LaunchEventRegistrationActivity.this.finish();
						}
			}
			});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				LaunchEventRegistrationActivity.this.finish();
			}
		});
		dialog.show();
	}
	public void initGPS(){
		new RxPermissions(this).request(
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION
		).subscribe(granted -> {
			if (granted) { // Always true pre-M
				// Location is taken once from the network provider. The city lookup runs on the
				// callback's thread, and only the field and label updates are posted to the UI
				// thread.
				new LocationUtil().startLocation(LaunchEventRegistrationActivity.this, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {
					@Override
					public void onLocationChanged(Location location) {
						String address = SearchHttpAK.getCityName(LaunchEventRegistrationActivity.this,location.getLatitude(),location.getLongitude());
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								activityAdress = address;
								area.setText("活动地点：" + activityAdress); // 设置活动地点
							}
						});
					}

					@Override
					public void onLocationFail() {

					}
				});

			} else {
				TDevice.getAppDetailSettingIntent(LaunchEventRegistrationActivity.this,"此功能需要访问手机SD卡权限",
						"\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
			}
		});

	}

	@Override
	public int getGuideButtonType() {
		return 1;
	}

	@Override
	public int getGuideResourceId() {
		return R.drawable.launch_event;
	}

	@Override
	protected void onDestroy() {
		// Removes the pending autosave, so buildEntity does not keep running against a destroyed
		// screen.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
}
