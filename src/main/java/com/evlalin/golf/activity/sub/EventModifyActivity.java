/*
 * Loads one event sign-up record by the id passed in the intent, shows its fields as tappable
 * rows, and sends every edit straight back to the server through saveModify. initviews asks for
 * the record and the user's clubs, and commonConectResult fills bean, the mirror strings and the
 * row texts when the responses arrive. Each row opens an editor; onActivityResult copies the
 * returned value into the mirror field and the row, then calls saveModify, which resends the whole
 * record. Sign-up buttons, image uploads, sharing and cancelling also read bean, so they depend on
 * the detail response having arrived first.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.alibaba.fastjson.JSON;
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
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.db.bean.RequiresBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * @Desc: 活动报名修改
 */
public class EventModifyActivity extends BaseActivity {
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp1.jpg";
    private SimpleImageView logo1;
    private SimpleImageView logo2;
    private SimpleImageView logo3;
    /**
     * Row texts that show the current values; the matching mirror strings further down hold what
     * saveModify actually sends.
     */
    private TextView name, starttime, endtime, area, renshu, man, way, costedit, telledit, fanwei, qingkuang, contentHint,
            signUpRequireHint, roundsHint, randomCodeTitle, copy_code;

    private Button baoMing, viewbaoMing, viewdetail, peizhi, cannel, helpotherbaoMing, helpothercannelbaoMing;

    /**
     * Clickable row containers; the click handler switches on their ids to pick which editor
     * opens.
     */
    private View randomCodeView, baomingqingkuang, eventName, eventStartTime, eventEndTime, eventRenShu, linkMan, linkPhone, eventArea, signUpRequire, Edit, costEdit, tellEdit, pinche, baomingfanwei;
    private CheckBox need_random;// 需要随机码

    /**
     * Minute-precision format used to show, parse and send every start and deadline time, and to
     * preset the date picker.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * These values double as result codes from the editor screens (see onActivityResult). They
     * must stay distinct from each other, from RESULT_OK (-1), from RESULT_CANCELED (0) and from
     * the codes 1000, 1009 and PictureConfig.CHOOSE_REQUEST (188) used elsewhere.
     */
    private final int REQUEST_CODE_NAME = 1, REQUEST_CODE_AREA = 2, REQUEST_CODE_EDIT = 3,
            REQUEST_CODE_COSTEDIT = 4, REQUEST_CODE_TELEDIT = 5, REQUEST_CODE_FANWEI = 6,
            REQUEST_CODE_LINEMAN = 7, REQUEST_CODE_LINEWAY = 8, REQUEST_CODE_REQUIRES = 9, REQUEST_CODE_RENSHU = 10;
    /**
     * Unlike the editor codes, this one is matched against requestCode, in the branch that runs
     * only for RESULT_OK.
     */
    private int REQUEST_CODE_FRIEND = 10001;

    /**
     * Mirror copies of the editable fields. The detail response seeds them, editor results
     * overwrite them, and saveModify and buildEntity read them instead of bean.
     */
    private String activityName, activityAdress, activityphoneNo, activityphoneMan;
    /**
     * Player limit as text; an empty value means no limit and the row shows "不限". The self sign-up
     * check compares it to bean's signed-up count by string equality.
     */
    private String playerNember = "";// 人数
    /**
     * JSON array text of scope objects, each with an int "scope" and, for scope 2, a "groups"
     * array; buildScopeContent parses it and saveModify sends it as is.
     */
    private String scope;// 报名范围

    private String groupNo;// 组织编号
    private String ballsApplyId;// 球局Id
    /**
     * Start and sign-up deadline in sFormat form; initviews sets both to the current time until
     * the detail response replaces them.
     */
    private String starTimeText = "", endTimeText = "";
    /**
     * isNeedFee goes to the cost editor and comes back from it; isEnter1 is "1" when the current
     * user is already signed up.
     */
    private String isNeedFee, isEnter1;

    /**
     * Null until the detail response parses it. Several handlers (view sign-ups, cancel for
     * others, copy code, preview, the date picker, upload success) read it without a null check,
     * so they assume that response has already come in.
     */
    EventDetailBean bean;
    /**
     * Image slot (1, 2 or 3) that the pending gallery pick fills; any value other than 1 or 2 goes
     * to slot 3.
     */
    private int type = 0;
    private ShareDialog dialog;
    /**
     * Local file paths of the most recently picked images, one per slot.
     */
    private String path1, path2, path3;
    private Date initTime = null;
    private LinearLayout ll_share_modify;
    /**
     * Selected scope type codes as strings ("0" or "2"), rebuilt by buildScopeContent and passed
     * to the scope picker as its preselection.
     */
    private ArrayList<String> scopes = new ArrayList<String>();
    /**
     * Group numbers already chosen under scope 2; the scope picker marks groups in this list as
     * selected.
     */
    private ArrayList<String> groupNos = new ArrayList<String>();
    /**
     * Club entries with "groupName" and "groupNo" keys from the response handled under code 1000;
     * stays empty until that response arrives, so the scope picker shows no groups before then.
     */
    private List<HashMap> resultList = new ArrayList<>();
    /**
     * Fee days; setRoundsHint counts only the fees of the first day.
     */
    private ArrayList<DaysBean> rounds = new ArrayList<>();
    private ArrayList<RequiresBean> list = new ArrayList<>();
    /**
     * Content items; a first item whose instructionId is -1 is dropped whenever other items exist,
     * both before preview and before saving.
     */
    private ArrayList<BallsInstruction> contents = new ArrayList<>();
    /**
     * When true, onResume fetches the detail again. The buttons that open sign-up screens set it;
     * image picking and the requires editor clear it, so returning from them does not refetch.
     */
    private boolean needRefresh = false;
    /**
     * Stays true until the first detail response has been applied. Until then the random-code
     * checkbox listener only toggles visibility and does not save, so filling the form does not
     * trigger a save.
     */
    private boolean isFirst = true;
    /**
     * Signed-up players from the detail response. The broadcast receiver adds and removes entries
     * and recounts from it, and the helper-selection result replaces it.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    /**
     * Players signed up by the current user on behalf of others; passed whole to the screen that
     * cancels those sign-ups.
     */
    private ArrayList<GolfPlayerBean> recommenderPlayer = new ArrayList<GolfPlayerBean>();
    // 接收报名界面点击报名以后两个按钮广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Flag 0, which is also the default when the extra is missing, counts as the current
            // user signing up; any other value counts as cancelling.
            int flag = intent.getIntExtra("flag", 0);
            if (flag == 0) {
                // After a sign-up the count shown is the local list size. The detail response, by
                // contrast, shows bean's own player count.
                players.add(SysModel.getUserInfo());
                int size = players.size();
                qingkuang.setText("已报名" + size + "人");
                bean.setIsEnter("1");
                baoMing.setVisibility(View.GONE);
                viewbaoMing.setVisibility(View.VISIBLE);
            } else {
                if (players != null) {
                    // Uses an explicit iterator so that matching entries can be removed while the
                    // list is walked.
                    Iterator<GolfPlayerBean> playerIte = players.iterator();
                    while (playerIte.hasNext()) {
                        GolfPlayerBean player = playerIte.next();
                        if (player.equals(SysModel.getUserInfo().getUserName())) {
                            playerIte.remove();
                        }
                    }
                    qingkuang.setText("已报名" + players.size() + "人");
                    bean.setIsEnter("0");
                    viewbaoMing.setVisibility(View.GONE);
                    baoMing.setVisibility(View.VISIBLE);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set and unregistered in onDestroy, so sign-up broadcasts
        // with this action are received for the whole lifetime of the activity.
        IntentFilter mFilter = new IntentFilter("baoming.filter");
        registerReceiver(mReceiver, mFilter);
        setContentView(R.layout.activity_event_modify);
        initviews();
        // 右上角分享
        Button editBtn = (Button) findViewById(R.id.title_right_btn);
        editBtn.setVisibility(View.VISIBLE);
        editBtn.setText("分享");
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share();

            }
        });


    }

    /**
     * The two network requests are started before the views are looked up; their results come back
     * later through commonConectResult, which writes into these views.
     */
    public void initviews() {
        initTitle("活动报名修改");
        ll_share_modify = (LinearLayout) findViewById(R.id.ll_share_modify);
        // 获取球局id
        ballsApplyId = getIntent().getStringExtra("ballsApplyId");
        // 调取查找球局详细接口
        NetRequestTools.getBallsApplyDetail(this, this, ballsApplyId);
        // 网络请求俱乐部
        NetRequestTools.getMyClub(this, this, SysModel.getUserInfo().getUserName());
        // Placeholder times so that the time fields are never empty before the detail response
        // overwrites them.
        initTime = new Date();
        starTimeText = "" + sFormat.format(initTime);
        endTimeText = "" + sFormat.format(initTime);


        //图片
        logo1 = (SimpleImageView) findViewById(R.id.logo1);
        logo2 = (SimpleImageView) findViewById(R.id.logo2);
        logo3 = (SimpleImageView) findViewById(R.id.logo3);
        //按钮点击事件
        baoMing = (Button) findViewById(R.id.baoMing);
        viewbaoMing = (Button) findViewById(R.id.viewbaoMing);
        viewdetail = (Button) findViewById(R.id.viewdetail);
        peizhi = (Button) findViewById(R.id.peizhi);
        cannel = (Button) findViewById(R.id.cannel);
        helpotherbaoMing = (Button) findViewById(R.id.helpotherbaoMing);
        helpothercannelbaoMing = (Button) findViewById(R.id.helpothercannelbaoMing);
        //默认点击
        baoMing.setOnClickListener(this);
        viewbaoMing.setOnClickListener(this);
        viewdetail.setOnClickListener(this);
        peizhi.setOnClickListener(this);
        cannel.setOnClickListener(this);
        helpotherbaoMing.setOnClickListener(this);
        helpothercannelbaoMing.setOnClickListener(this);
        //其他
        randomCodeView = findViewById(R.id.randomCodeView);
        qingkuang = (TextView) findViewById(R.id.qingkuang);
        baomingqingkuang = findViewById(R.id.baomingqingkuang);

        eventName = findViewById(R.id.eventName);
        eventStartTime = findViewById(R.id.eventStartTime);
        eventEndTime = findViewById(R.id.eventEndTime);
        eventRenShu = findViewById(R.id.eventRenShu);
        linkMan = findViewById(R.id.lineMan);
        linkPhone = findViewById(R.id.linePhone);
        eventArea = findViewById(R.id.eventArea);
        signUpRequire = findViewById(R.id.signUpRequire);
        Edit = findViewById(R.id.Edit);
        costEdit = findViewById(R.id.costEdit);
        tellEdit = findViewById(R.id.tellEdit);
        baomingfanwei = findViewById(R.id.baomingfanwei);

        name = (TextView) findViewById(R.id.name);
        starttime = (TextView) findViewById(R.id.starttime);
        endtime = (TextView) findViewById(R.id.endtime);
        area = (TextView) findViewById(R.id.area);
        renshu = (TextView) findViewById(R.id.renshu);
        man = (TextView) findViewById(R.id.man);
        way = (TextView) findViewById(R.id.way);
        costedit = (TextView) findViewById(R.id.costedit);
        telledit = (TextView) findViewById(R.id.telledit);
        fanwei = (TextView) findViewById(R.id.fanwei);

        need_random = (CheckBox) findViewById(R.id.need_random);
        copy_code = findViewById(R.id.copy_code);
        randomCodeTitle = findViewById(R.id.randomCodeTitle);
        contentHint = findViewById(R.id.contentHint);
        signUpRequireHint = findViewById(R.id.signUpRequireHint);
        roundsHint = (TextView) findViewById(R.id.roundsHint);
        need_random.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // bean gets "true" or "false" here, but saveModify reads the checkbox itself and
                // sends "yes" or "no". A change made before isFirst is cleared is shown but not
                // saved.
                if (!isFirst) {
                    bean.setIsNeedRandom("" + isChecked);
                    saveModify();
                }
                if (isChecked) {
                    randomCodeView.setVisibility(View.VISIBLE);
                } else {
                    randomCodeView.setVisibility(View.GONE);
                }
            }
        });

        //监听
        findViewById(R.id.image1).setOnClickListener(this);
        findViewById(R.id.image2).setOnClickListener(this);
        findViewById(R.id.image3).setOnClickListener(this);
        findViewById(R.id.copy_code).setOnClickListener(this);
        eventName.setOnClickListener(this);
        eventStartTime.setOnClickListener(this);
        eventEndTime.setOnClickListener(this);
        eventArea.setOnClickListener(this);
        eventRenShu.setOnClickListener(this);
        baomingfanwei.setOnClickListener(this);
        Edit.setOnClickListener(this);
        costEdit.setOnClickListener(this);
        tellEdit.setOnClickListener(this);
        linkMan.setOnClickListener(this);
        linkPhone.setOnClickListener(this);
        signUpRequire.setOnClickListener(this);
        baomingqingkuang.setOnClickListener(this);

        // Fetches the static data entry for the key "BALLS_APPLY_EXPORT", appends this event's id
        // to the value of its first list item, and opens the result with ACTION_VIEW. Any failure,
        // including no app that can handle the link, ends in the catch and only prints the stack
        // trace.
        pinche = findViewById(R.id.exportData);
        pinche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetRequestTools.getBasicStaticDataList(EventModifyActivity.this, new SampleConnection() {
                    @Override
                    public void commonConectResult(String info, int requestCode) {
                        try {
                            JSONObject object = JSONObject.parseObject(info);
                            if (object.getString("code").equals("100")) {
                                String value = object.getJSONObject("data").getJSONArray("list").getJSONObject(0)
                                        .getString("value") + ballsApplyId;
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(value));
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "BALLS_APPLY_EXPORT");


            }
        });

        // Opens the in-app browser on a page built from this event's id and the current user's
        // name, with the toolbar hidden and the title kept fixed.
        findViewById(R.id.pushMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventModifyActivity.this, CommonBrowserActivity.class);
                String URL = "https://www.sample-host.example/golf/app/golfH5/#/ballsApply/"
                        + ballsApplyId + "/" + SysModel.getUserInfo().getUserName();
                intent.putExtra("title", "推广推流");
                intent.putExtra("url", URL);
                intent.putExtra("hideToolbar", true);
                intent.putExtra("notChangeTitle", true);
                startActivity(intent);
            }
        });
    }

    // 特殊要求的hint
    private void setSignUpRequireHint() {
        // The count starts at 1, so the hint shows one more than the number of requires whose
        // value is 1; for values 1, 0 and 1 the hint reads "已配置3项".
        int order = 1;
        for (int i = 0; i < list.size(); i++) {
            RequiresBean bean = list.get(i);
            if (bean.getRequireValue() == 1) {
                order++;
            }
        }
        signUpRequireHint.setText("已配置" + order + "项");
    }

    // 活动费用的hint
    private void setRoundsHint() {
        // Only the first day's fees are counted. With two days whose first day has 4 fees, the
        // hint reads "已配置4项".
        if (rounds.size() > 0) {
            DaysBean daysBean = rounds.get(0);
            roundsHint.setText("已配置" + daysBean.getFees().size() + "项");
        } else {
            roundsHint.setText("暂无内容");
        }
    }

    // 活动内容的hint
    private void setContentHint() {
        // Items whose title equals their value are left out of the count. For three items, one
        // with equal title and value, the hint reads "已配置2项".
        if (contents == null || contents.size() == 0) {
            contentHint.setText("暂无内容");
        } else {
            int order = contents.size();
            for (int i = 0; i < contents.size(); i++) {
                BallsInstruction instruction = contents.get(i);
                if (instruction.getInstructionTitle().equals(instruction.getInstructionValue())) {
                    order--;
                }
            }
            contentHint.setText("已配置" + order + "项");
        }
    }

    /**
     * 分享功能
     */
    public void Share() {
        // Returns without showing the dialog until the detail response has set bean, because title
        // and content come from it.
        if (bean == null) {
            return;
        }
        // Share link made from a page URL resource, this event's id and the sharing user's name;
        // both sharing paths use it.
        String pageUrl = getResources().getString(R.string.matchActSign) + "?ballsApplyId=" + ballsApplyId + "&shareUserName=" + SysModel.getUserInfo().getUserName();
        String content = "时间:" + bean.getStartTime() + "\n" + "地址:" + bean.getAddress();
        String title = "活动报名:" + bean.getBallsApplyName();
        dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        // Registered once for the web-page path; the mini-program path below registers its own
        // instance.
        IWXAPI mIWXAPI = WXUtil.regToWx(EventModifyActivity.this);
        String finalContent = content;
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platform) {
                dialog.dismiss();
                // 平台0且开启小程序时分享小程序
                if (platform == 0 && GotyeService.getTrueOrFalse(EventModifyActivity.this).equals("yes")) {
                    // Shares a mini program with a screenshot of the root content view as its
                    // image. The scene value "2#" plus the id is URL-encoded, so for id 123 the
                    // path ends in "scene=2%23123".
                    IWXAPI iwxapi = WXUtil.regToWx(EventModifyActivity.this);
                    Bitmap bitmap = ScreenShotUtil.getViewBitmap((View) findViewById(R.id.content));
                    WXUtil.shareMaxMiniProgram(iwxapi, pageUrl, title, finalContent, bitmap,
                            "/pages/discover_index/index?scene=" +
                                    URLEncoder.encode("2#" + ballsApplyId));
                } else {
                    WXUtil.shareWebPageCommon(EventModifyActivity.this, mIWXAPI, platform, finalContent, pageUrl, title);
                }
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then handles only the ids wired up in
        // initviews.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.viewdetail:
                // 预览
                view();
                break;
            case R.id.baoMing:
                // 自己点击报名
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // bean is still null before the detail response, so the click is ignored.
                if (bean == null) {
                    break;
                }
                // This full check compares two strings. A count of "20" against a limit of "20" is
                // full, and an empty limit (no limit) never matches a numeric count.
                String applyPlayers = bean.getPlayers();
                if (applyPlayers.equals(playerNember)) {
                    ToastManager.showToastInShort(this, "活动报名人数已满");
                    break;
                }
                // Sign-up opens only when the deadline parses and is strictly later than now. A
                // deadline that does not parse is treated as passed.
                Date formatStringEndTime = DateUtil.formatStringToDate(bean.getEndTime(), "yyyy-MM-dd HH:mm");
                if (formatStringEndTime != null && formatStringEndTime.after(new Date())) {
                    Intent eventSignUpActivity = new Intent(EventModifyActivity.this, EventSignUpActivity.class);
                    eventSignUpActivity.putExtra("isEnter", 0);
                    eventSignUpActivity.putExtra("isNeedFee", bean.getIsNeedFee());
                    eventSignUpActivity.putExtra("ballsApplyId", ballsApplyId);
                    startActivity(eventSignUpActivity);
                } else {
                    ToastManager.showToastInShortBottom(this, "已过了报名截止时间，不能报名");
                }
                break;
            case R.id.peizhi:
                // 配置
                if (bean == null) {
                    break;
                }
                // Opens the event type configuration screen with the id and current name; it
                // reports nothing back here.
                Intent setEventActivity = new Intent(EventModifyActivity.this, EventTypeSetActivity.class);
                setEventActivity.putExtra("ballsApplyId", ballsApplyId);
                setEventActivity.putExtra("ballsApplyName", bean.getBallsApplyName());
                startActivity(setEventActivity);
                break;
            case R.id.cannel:
                // 取消
                cancleEvent();
                break;
            case R.id.helpotherbaoMing:
                // 帮人报名
                if (bean != null) {
                    String players = bean.getPlayers();
                    String applyPlayers2 = bean.getApplyPlayers();
                    // Unlike the self sign-up check, this one is numeric and skipped when the
                    // limit is empty. With 20 signed up and a limit of 20, 20 >= 20 blocks the
                    // sign-up.
                    if (!TextUtils.isEmpty(applyPlayers2) && Integer.parseInt(players) >= Integer.parseInt(applyPlayers2)) {
                        ToastManager.showToastInShort(this, "活动报名人数已满");
                        return;
                    }
                    Date formatStringEndTime2 = DateUtil.formatStringToDate(bean.getEndTime(), "yyyy-MM-dd HH:mm");
                    if (formatStringEndTime2 != null && formatStringEndTime2.after(new Date())) {
                        addUser2();
                    } else {
                        ToastManager.showToastInShortBottom(this, "已过了报名截止时间，不能报名");
                    }
                }
                // Set whichever branch ran above, even when bean was null or the event was full,
                // so the next onResume refetches.
                needRefresh = true;
                break;
            case R.id.viewbaoMing:
                // 查看报名
                Intent baoming = new Intent(EventModifyActivity.this, EventSignUpActivity.class);
                baoming.putExtra("ballsApplyId", ballsApplyId);
                baoming.putExtra("isEnter", 1);
                // Reads bean directly, so this button relies on the detail having loaded.
                baoming.putExtra("isNeedFee", bean.getIsNeedFee());
                startActivity(baoming);
                needRefresh = true;
                break;
            case R.id.helpothercannelbaoMing:
                //帮其他人取消报名
                Date formatStringEndTime3 = DateUtil.formatStringToDate(bean.getEndTime(), "yyyy-MM-dd HH:mm");
                // Cancelling on behalf of others has the same deadline rule as signing up: the
                // deadline must parse and lie in the future.
                if (formatStringEndTime3 != null && formatStringEndTime3.after(new Date())) {
                    // 帮人取消报名
                    Intent registrationPlayers = new Intent(EventModifyActivity.this, EventRegistrationPlayersActivity.class);
                    registrationPlayers.putExtra("ballsApplyId", ballsApplyId);
                    registrationPlayers.putExtra("players", recommenderPlayer);
                    startActivity(registrationPlayers);
                    needRefresh = true;
                } else {
                    ToastManager.showToastInShortBottom(this, "已过了报名截止时间，不能取消报名");
                }
                break;
            case R.id.image1:
                // Cleared so that returning from the gallery does not refetch; type records which
                // slot onActivityResult and the upload callback fill.
                needRefresh = false;
                type = 1;
                // Asks for both storage permissions on each tap. RxPermissions emits true only if
                // all are granted; otherwise the app settings prompt is shown and nothing is
                // picked.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // Single-item gallery with cropping; the result returns under
                                // PictureConfig.CHOOSE_REQUEST and is handled in the last branch
                                // of onActivityResult.
                                PictureSelector.create(EventModifyActivity.this)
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
                                        .previewEggs(true)//预览视频
                                        .previewVideo(true)
                                        .videoMaxSecond(1)//多少秒以内的视频
                                        .isEnableCrop(true)
                                        .freeStyleCropEnabled(true)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            } else {
                                TDevice.getAppDetailSettingIntent(EventModifyActivity.this, "此功能需要访问手机SD卡权限",
                                        "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                            }
                        });
                break;
            case R.id.image2:
                // Same flow as image1 but fills slot 2.
                needRefresh = false;
                type = 2;
                rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                PictureSelector.create(EventModifyActivity.this)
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
                                        .previewEggs(true)//预览视频
                                        .previewVideo(true)
                                        .videoMaxSecond(1)//多少秒以内的视频
                                        .isEnableCrop(true)
                                        .freeStyleCropEnabled(true)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            } else {
                                TDevice.getAppDetailSettingIntent(EventModifyActivity.this, "此功能需要访问手机SD卡权限",
                                        "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                            }
                        });
                break;

            case R.id.image3:
                // Same flow as image1; type 3 makes onActivityResult and the upload callback fill
                // slot 3.
                needRefresh = false;
                type = 3;
                rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                PictureSelector.create(EventModifyActivity.this)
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
                                        .previewEggs(true)//预览视频
                                        .previewVideo(true)
                                        .videoMaxSecond(1)//多少秒以内的视频
                                        .isEnableCrop(true)
                                        .freeStyleCropEnabled(true)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            } else {
                                TDevice.getAppDetailSettingIntent(EventModifyActivity.this, "此功能需要访问手机SD卡权限",
                                        "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                            }
                        });
                break;
            case R.id.eventName:
                // 活动名称
                showDetailEdit(R.string.aboutball_name, activityName, REQUEST_CODE_NAME, 0);
                break;
            case R.id.eventStartTime:
                // 活动开始时间
                showDatePickDialog(0, starttime.getText().toString());
                break;
            case R.id.eventEndTime:
                // 活动截止时间
                showDatePickDialog(1, endtime.getText().toString());
                break;
            case R.id.eventArea:
                // 活动地址
                showDetailEdit(R.string.activityArea, activityAdress, REQUEST_CODE_AREA, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.eventRenShu:
                // 活动报名人数
                showDetailEdit(R.string.aboutball_renshu, playerNember, REQUEST_CODE_RENSHU, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.baomingfanwei:
                // 报名范围
                Intent intent = new Intent(EventModifyActivity.this, PrivacySettingActivity2.class);
                intent.putExtra("from", "LaunchEventRegistrationActivity");
                ArrayList<PrivacyGroup> groups = new ArrayList<>();
                for (HashMap map : resultList) {
                    String groupName = (String) map.get("groupName");
                    String groupNo2 = (String) map.get("groupNo");
                    PrivacyGroup group = new PrivacyGroup();
                    group.setGroupno(groupNo2);
                    group.setName(groupName);
                    if (groupNos.contains(groupNo2)) {
                        // 当该群已经包含在选中的组织中的时候，选中该群。
                        group.setSelected(1);
                    }
                    groups.add(group);
                }
                intent.putExtra("type", 1);
                intent.putExtra("selectedTypes", scopes);
                intent.putExtra("groups", groups);
                startActivityForResult(intent, REQUEST_CODE_FANWEI);
                break;
            case R.id.Edit:
                // 活动内容
                Intent intentEdit = new Intent(EventModifyActivity.this, EventContentEditActivity.class);
                intentEdit.putExtra("contents", contents);
                startActivityForResult(intentEdit, 1009);
                break;
            case R.id.costEdit:
                // 活动费用
                Intent costIntent = new Intent(EventModifyActivity.this, EventCostEditActivity.class);
                costIntent.putExtra("rounds", rounds);
                costIntent.putExtra("isNeedFee", isNeedFee);
                costIntent.putExtra("ballsApplyId", ballsApplyId);
                startActivityForResult(costIntent, 1000);
                break;
            case R.id.tellEdit:
                // 赞助商
                showDetailEdit2(R.string.aboutball_name_zhaoshang, telledit.getText().toString(),
                        REQUEST_CODE_TELEDIT, 1, "本次活动欢迎爱心人士和品牌方赞助，赞助热线请联系：");
                break;
            case R.id.lineMan:
                // 联系人
                showDetailEdit(R.string.aboutball_name_hint, activityphoneMan, REQUEST_CODE_LINEMAN, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.linePhone:
                // 联系电话
                showDetailEdit(R.string.aboutball_line_hint, activityphoneNo, REQUEST_CODE_LINEWAY, InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.signUpRequire:
                // 特殊要求
                Intent intentRequire = new Intent(EventModifyActivity.this, SignUpRequires.class);
                intentRequire.putExtra("requires", list);
                startActivityForResult(intentRequire, REQUEST_CODE_REQUIRES);
                needRefresh = false;
                break;
            case R.id.copy_code:
                // 复制邀请码
                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the code as a string, built by concatenation from bean's random code.
                clip.setText(bean.getRandomCode() + "");
                ToastManager.showToastInLongBottom(this, "邀请码已复制成功");
                break;
            case R.id.baomingqingkuang:
                //报名情况
                if (bean != null) {
                    Intent intentqingkuang = new Intent(EventModifyActivity.this, CommonBrowserActivity.class);
                    // openType "0" opens the summary page; any other value opens the list page and
                    // passes openType along.
                    if ("0".equals(bean.getOpenType())) {
                        intentqingkuang.putExtra("url", getResources().getString(R.string.signsumApp) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsApplyId=" + ballsApplyId);
                    } else {
                        intentqingkuang.putExtra("url", getResources().getString(R.string.signlistApp) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsApplyId=" + ballsApplyId + "&openType=" + bean.getOpenType());
                    }
                    intentqingkuang.putExtra("title", "报名情况");
                    startActivity(intentqingkuang);
                }
                break;
        }

    }

    // 预览
    public void view() {
        // Changes contents itself, not a copy, so the placeholder is also gone from later saves.
        if (contents.size() > 1 && contents.get(0).getInstructionId() == -1) {
            contents.remove(0);
        }
        buildEntity();
    }

    // 帮他人报名
    public void addUser2() {
        // 选择报名人员
        Intent shareIntent = new Intent(this, SelectPlayerActivity.class);
        // Opens the player picker with no preselection and at most one pick. The choice comes back
        // under REQUEST_CODE_FRIEND and leads on to the sign-up screen for that player.
        ArrayList<GolfPlayerBean> users = new ArrayList<GolfPlayerBean>();
        shareIntent.putExtra("players", users);
        shareIntent.putExtra("maxPlayerCount", 1);
        shareIntent.putExtra("showGroupPlayers", 1);
        shareIntent.putExtra("onlyShowCurrentGroup", 0);
        shareIntent.putExtra("requetType", "createBall");
        shareIntent.putExtra("belongId", "0");
        shareIntent.putExtra("isSuportAllCheck", 0);
        shareIntent.putExtra("flag", 1);
        startActivityForResult(shareIntent, REQUEST_CODE_FRIEND);
    }

    // 进行Entity的构建
    public void buildEntity() {
        // Builds a preview entity from the mirror fields, not from bean, so unsaved display values
        // match what saveModify would send.
        EventDetailBean entity = new EventDetailBean();
        entity.setBallsApplyName(activityName);
        entity.setStartTime(starTimeText);
        entity.setEndTime(endTimeText);
        entity.setAddress(activityAdress);

        // Parsed only when scope is non-empty; otherwise the preview has no scopes.
        if (scope != null && !scope.equals("")) {
            List<BallScope> scopes = JSONArray.parseArray(scope, BallScope.class);
            // 设置报名范围
            entity.setScopes(scopes);
        }
        entity.setLinkMan(activityphoneMan);
        entity.setLinkPhone(activityphoneNo);

        entity.setRounds(rounds);
        if (!TextUtils.isEmpty(telledit.getText())) {
            entity.setSponsor(telledit.getText().toString());
        }
        entity.setContents(contents);
        entity.setGroupNo(groupNo);
        // Pictures come from bean, which holds server URLs that only a finished upload writes, so
        // a newly picked image shows in the preview only after its upload succeeds.
        entity.setPic1(bean.getPic1());
        entity.setPic2(bean.getPic2());
        entity.setPic3(bean.getPic3());
        Intent intent = new Intent(EventModifyActivity.this, EventRegistrationDetailActivity.class);
        intent.putExtra("bean", entity);
        intent.putExtra("ballsApplyId", ballsApplyId);
        intent.putExtra("flag", 0);
        startActivity(intent);
    }

    /**
     * 取消球局，提醒二次确认
     */
    public void cancleEvent() {
        // Not cancelable from outside, so only the two buttons close it. Confirming asks the
        // server to remove the event; the success branch for code 1260 in commonConectResult then
        // broadcasts and closes this screen.
        new AlertDialog.Builder(this).setTitle("取消活动").setMessage("确定要取消活动 ?").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击确定以后服务端删除这个球局
                        NetRequestTools.removeBallsApply(EventModifyActivity.this, EventModifyActivity.this, ballsApplyId);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(false).show();
    }

    /**
     * 进入到报名详情说修改的界面
     */
    public void showDetailEdit(int title, String info, int requestCode, int inputType) {
        // Passes the request code also as "key"; onActivityResult expects the editor to return
        // that same code as its result code.
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", getString(title));
        intent.putExtra("info", info);
        intent.putExtra("key", requestCode);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, requestCode);

    }

    /**
     * Same contract as showDetailEdit, but with a different editor that also gets a hint and a
     * "maxNums" value of 500.
     */
    public void showDetailEdit2(int title, String info, int requestCode, int inputType, String hint) {
        Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);
        intent.putExtra("title", getString(title));
        intent.putExtra("info", info);
        intent.putExtra("key", requestCode);
        intent.putExtra("maxNums", 500);
        intent.putExtra("inputType", inputType);
        intent.putExtra("hint", hint);
        startActivityForResult(intent, requestCode);
    }

    // 实时修改
    public void saveModify() {
        // 调用修改报名接口
        String sponsor = TextUtils.isEmpty(telledit.getText()) ? "" : telledit.getText().toString();
        // No request is sent while scope or contents are empty; a toast explains why. The edit
        // that called this still stays in the row and the mirror field.
        if (scope == null || scope.equals("")) {
            ToastManager.showToastInShort(this, "请选择报名范围");
            return;
        }
        if (contents == null || contents.size() == 0) {
            ToastManager.showToastInShort(this, "请填写活动内容");
            return;
        }
        // Drops the placeholder first content item (id -1) only when real items follow, so a list
        // with only the placeholder still sends it.
        if (contents.size() > 1 && contents.get(0).getInstructionId() == -1) {
            contents.remove(0);
        }
        // The random-code flag is sent as "yes" or "no", read from the checkbox.
        String s = need_random.isChecked() ? "yes" : "no";
        // The progress shown here is closed at the start of commonConectResult, whichever response
        // arrives.
        ProgressManager.showProgress(this, "");
        // Sends the complete record each time, so a single field edit resends every mirror field,
        // the requires list and the contents.
        NetRequestTools.modifyBallsApply(this, this, groupNo, "", ballsApplyId, activityName, starTimeText, endTimeText,
                activityAdress, playerNember, scope, activityphoneMan, activityphoneNo, list, sponsor, contents, s);
    }

    /**
     * 当修改界面关闭以后需要更新View
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two return channels: the detail editors reply with their own request code as resultCode
        // (never RESULT_OK), so that branch switches on resultCode; the other screens reply with
        // RESULT_OK and are switched on requestCode. A cancelled editor returns 0 and matches none
        // of the blocks.
        if (RESULT_OK != resultCode) {
            // 编辑界面以请求码作为结果码返回
            if (resultCode == REQUEST_CODE_NAME && data != null) {
                // The edited text comes back in the "info" extra; the row, the mirror field and
                // the server are updated in that order.
                String name1 = data.getExtras().getString("info");
                name.setText(name1);
                activityName = name1;
                saveModify();
            }
            if (resultCode == REQUEST_CODE_AREA && data != null) {
                String area1 = data.getExtras().getString("info");
                try {
                    area.setText("" + area1);
                    activityAdress = area1;
                    saveModify();
                } catch (NumberFormatException e) {
                }
            }
            if (resultCode == REQUEST_CODE_RENSHU && data != null) {
                String renshu1 = data.getExtras().getString("info");
                try {
                    // An empty reply clears the limit, shows "不限" and saves playerNember as empty.
                    if (renshu1.equals("")) {
                        renshu.setText("不限");
                    } else {
                        renshu.setText(renshu1 + "人");
                    }
                    playerNember = renshu1;
                    saveModify();
                } catch (NumberFormatException e) {
                }
            }
            if (resultCode == REQUEST_CODE_COSTEDIT && data != null) {
                String costedit1 = data.getExtras().getString("info");
                try {
                    // Only the row text changes here; no mirror field holds this value for
                    // saveModify.
                    costedit.setText(costedit1);
                    saveModify();
                } catch (NumberFormatException e) {
                }
            }
            if (resultCode == REQUEST_CODE_TELEDIT && data != null) {
                String telledit1 = data.getExtras().getString("info");
                try {
                    // The sponsor row itself is the source that saveModify reads, so setting it
                    // before the save is enough.
                    telledit.setText(telledit1);
                    saveModify();
                } catch (NumberFormatException e) {
                }
            }
            if (resultCode == REQUEST_CODE_LINEMAN && data != null) {
                String lineman = data.getExtras().getString("info");
                try {
                    man.setText(lineman);
                    activityphoneMan = lineman;
                    saveModify();
                } catch (NumberFormatException e) {
                }
            }
            if (resultCode == REQUEST_CODE_LINEWAY && data != null) {
                String lineway = data.getExtras().getString("info");
                try {
                    way.setText(lineway);
                    activityphoneNo = lineway;
                    saveModify();
                } catch (NumberFormatException e) {
                }
            }
            // The cost editor's reply updates rounds, the fee flag and the hint, but does not call
            // saveModify.
            if (resultCode == 1000 && data != null) {
                rounds = (ArrayList<DaysBean>) data.getSerializableExtra("info");
                isNeedFee = data.getStringExtra("isNeedFee");
                setRoundsHint();

            }
        } else if (requestCode == REQUEST_CODE_FANWEI && data != null) {
            // 范围
            scope = data.getStringExtra("scopes");
            // Rebuilds the row text and the selection lists from the new JSON before it is saved.
            buildScopeContent();
            saveModify();
        } else if (requestCode == REQUEST_CODE_REQUIRES && data != null) {
            // The hint is recomputed from the new list before it is sent.
            list = (ArrayList<RequiresBean>) data.getSerializableExtra("requires");
            setSignUpRequireHint();
            saveModify();
        } else if (requestCode == 1009 && data != null) {
            // 活动内容
            contents = (ArrayList<BallsInstruction>) data.getSerializableExtra("list");
            // The new list replaces contents, the hint is recounted, then the record is saved.
            setContentHint();
            saveModify();
        } else if (requestCode == REQUEST_CODE_FRIEND) {
            // 回调给帮他人报名，从选择邀友进入
            players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
            // Replaces the players field that the broadcast receiver counts from; the next detail
            // response resets it. Only the first selection is used, matching the limit of one
            // pick.
            if (players != null && players.size() > 0) {
                // 跳转到帮他人报名
                Intent baoming = new Intent(EventModifyActivity.this, EventSignUpActivity.class);
                baoming.putExtra("ballsApplyId", ballsApplyId);
                baoming.putExtra("isEnter", 0);
                baoming.putExtra("isNeedFee", bean.getIsNeedFee());
                baoming.putExtra("playerName", players.get(0).getUserName());
                startActivity(baoming);
            }
        } else {
            // Any other OK result ends here; only the picker's code leads to an upload, but the
            // image sizing below runs for all of them.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                // Uses the real path of the only selected item; the preview shows it through a
                // file URI at once.
                String path = localMedias.get(0).getRealPath();
                if (type == 1) {
                    path1 = path;
                    logo1.setUrl("file://" + path1);
                } else if (type == 2) {
                    path2 = path;
                    logo2.setUrl("file://" + path2);
                } else {
                    path3 = path;
                    logo3.setUrl("file://" + path3);
                }
                // Uploads the picked image for this event and slot. On success the returned
                // "logoUrl" goes into bean's picture field; type is read again when the callback
                // runs, so the URL lands in whichever slot type names at that moment.
                ImageHelper.modifyUploadImage(path, type, ballsApplyId, new ImageHelper.UploadImageListener() {
                    @Override
                    public void onError(Exception e, Object respData) {
                        ProgressManager.closeProgress();
                    }

                    @Override
                    public void onSecusses(Object respData) {

                        JSONObject object2 = JSONObject.parseObject(respData.toString());
                        if (type == 1) {
                            bean.setPic1(object2.getString("logoUrl"));
                        } else if (type == 2) {
                            bean.setPic2(object2.getString("logoUrl"));
                        } else {
                            bean.setPic3(object2.getString("logoUrl"));
                        }
                        ProgressManager.closeProgress();
                    }
                }, null);

            }
            // Reapplies the 2:1 sizing to all three image views.
            getWinsWH();
        }
    }

    public void buildScopeContent() {
        // Both lists are cleared first, so they reflect only the current scope JSON.
        groupNos.clear();
        scopes.clear();
        String info = "";
        try {
            // For
            // [{"scope":0},{"scope":2,"groups":[{"groupNo":"g1","groupName":"A"},{"groupNo":"g2"}]}]
            // this gives scopes ["0","2"], groupNos ["g1","g2"] and the text "公开,A". Other scope
            // values are ignored, and a group without a name adds only its number.
            org.json.JSONArray strArr = new org.json.JSONArray(scope);
            for (int i = 0; i < strArr.length(); i++) {
                org.json.JSONObject info_object = strArr.getJSONObject(i);
                if (info_object.getInt("scope") == 0) {
                    info += "公开,";
                    scopes.add("0");
                } else if (info_object.getInt("scope") == 2) {
                    scopes.add("2");
                    // 得到对象
                    org.json.JSONArray groups = info_object.getJSONArray("groups");
                    for (int j = 0; j < groups.length(); j++) {
                        org.json.JSONObject group = groups.getJSONObject(j);
                        if (group.has("groupName")) {
                            info += group.getString("groupName") + ",";
                        }
                        groupNos.add(group.getString("groupNo"));
                    }
                }
            }

        } catch (JSONException e) {
            // A parse error keeps whatever was collected up to that point.
            e.printStackTrace();
        }
        // Strips the trailing comma; an empty text stays empty.
        if (info.length() > 1) {
            info = info.substring(0, info.length() - 1);
        }
        fanwei.setText("" + info);
    }

    public void getWinsWH() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Height is half the display width, for example 1080 gives 540. The RelativeLayout params
        // assume each logo sits in a RelativeLayout.
        int width = wm.getDefaultDisplay().getWidth();
        int height = width / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        logo1.setLayoutParams(layoutParams);
        logo2.setLayoutParams(layoutParams);
        logo3.setLayoutParams(layoutParams);
    }


    /**
     * True as soon as any require has the value 1; false for an empty list.
     */
    public boolean noSelect(List<RequiresBean> list) {
        for (RequiresBean bean : list) {
            if (bean.getRequireValue() == 1) {
                return true;
            }

        }
        return false;
    }

    private void showDatePickDialog(int type, String timeText) {
        final DatePickDialog dateDialog = new DatePickDialog(this, true, false);
        dateDialog.setIfShowDay(true);

        // The picker is preset only from a text that parses with sFormat; otherwise it opens on
        // its own default.
        if (timeText != null && !"".equals(timeText)) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sFormat.parse(timeText));
                dateDialog.setCustomCalendar(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dateDialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                // The selected time is formatted before the calendar is moved back one day, so
                // selectTime is the chosen moment and oneDayAgoTime lies 24 hours before it.
                String selectTime = "" + sFormat.format(calendar.getTime());

                calendar.add(Calendar.DAY_OF_MONTH, -1);
                String oneDayAgoTime = sFormat.format(calendar.getTime());
                // Choosing a start also resets the deadline to one day earlier: a start of day D
                // 09:00 gives a deadline of day D-1 09:00.
                if (type == 0) {
                    starTimeText = selectTime;
                    starttime.setText("" + starTimeText);
                    bean.setStartTime(starTimeText);
                    endtime.setText("" + oneDayAgoTime);
                    endTimeText = oneDayAgoTime;
                    bean.setEndTime(endTimeText);
                    dateDialog.dismiss();
                } else {
                    endTimeText = selectTime;
                    dateDialog.dismiss();
                    endtime.setText("" + selectTime);
                    bean.setEndTime(endTimeText);
                }
                // Both modes save right away, and bean's times are updated to match.
                saveModify();
            }
        });
        dateDialog.showDialog();
    }

    @Override
    public void commonConectResult(String info, int requestCode) {
        super.commonConectResult(info, requestCode);
        // Closed for every response, including those for which no progress was shown.
        ProgressManager.closeProgress();
        if (info == null || info.length() == 0) {
            return;
        }

        try {
            JSONObject object = JSONObject.parseObject(info);
            // Only code "100" counts as success; requestCode then picks which request's data this
            // is.
            if ("100".equals(object.get("code"))) {
                if (requestCode == 1000) {
                    String info2 = object.getString("info");
                    // Club list used to build the scope picker's group choices.
                    resultList = JSONArray.parseArray(info2, HashMap.class);

                } else if (requestCode == 1254) {
                    String ballsApplyEntity = object.getString("ballsApplyEntity");
                    // Replaces bean and then every mirror field and row, so a refetch throws away
                    // any unsaved local display state.
                    bean = JSONObject.parseObject(ballsApplyEntity, EventDetailBean.class);
                    String scopeName = bean.getScopeName();
                    fanwei.setText("" + scopeName);
                    groupNo = bean.getGroupNo();
                    playerNember = bean.getApplyPlayers();
                    list = (ArrayList<RequiresBean>) bean.getRequires();
                    name.setText(bean.getBallsApplyName());
                    if (playerNember == null || playerNember.equals("")) {
                        renshu.setText("不限");
                    } else {
                        renshu.setText(playerNember + "人");
                    }
                    activityName = bean.getBallsApplyName();
                    starttime.setText("" + bean.getStartTime());
                    endtime.setText("" + bean.getEndTime());
                    starTimeText = bean.getStartTime();
                    endTimeText = bean.getEndTime();
                    area.setText("" + bean.getAddress());
                    activityAdress = bean.getAddress();
                    man.setText(bean.getLinkMan());
                    activityphoneMan = bean.getLinkMan();
                    way.setText(bean.getLinkPhone());
                    activityphoneNo = bean.getLinkPhone();
                    telledit.setText(bean.getSponsor());

                    rounds = bean.getRounds();
                    isNeedFee = bean.getIsNeedFee();
                    isEnter1 = bean.getIsEnter();
                    // Shows either the sign-up button or the view-sign-ups button, never both.
                    if (isEnter1.equals("1")) {
                        baoMing.setVisibility(View.GONE);
                        viewbaoMing.setVisibility(View.VISIBLE);
                    } else {
                        viewbaoMing.setVisibility(View.GONE);
                        baoMing.setVisibility(View.VISIBLE);
                    }
                    // Runs before isFirst is cleared, so on the first load the listener does not
                    // save.
                    need_random.setChecked("yes".equals(bean.getIsNeedRandom()));
                    // 活动范围，前端接受到以后需要更新组织编号，组织名称
                    List<BallScope> bscope = bean.getScopes();
                    //真实报名者
                    players = bean.getPlayer();
                    //帮他人报名集合
                    if (bean.getRecommenderPlayer() != null) {
                        recommenderPlayer = bean.getRecommenderPlayer();
                    }
                    if (bean.getPlayers() != null) {
                        qingkuang.setText("已报名" + bean.getPlayers() + "人");
                    }
                    // The scope list is turned back into JSON so that buildScopeContent and
                    // saveModify work on the same text format the scope picker returns.
                    scope = JSON.toJSONString(bscope);
                    contents = bean.getContents();
                    // buildScopeContent writes a text built from group names, and the line after
                    // it overwrites that text with the server's scope name.
                    buildScopeContent();
                    getWinsWH();

                    fanwei.setText("" + bean.getScopeName());

                    logo1.setUrl(bean.getPic1());
                    logo2.setUrl(bean.getPic2());
                    logo3.setUrl(bean.getPic3());
                    randomCodeTitle.setText("邀请码：  " + bean.getRandomCode());

                    // From here on, checkbox changes are saved. The hints run last because they
                    // read the lists just assigned.
                    isFirst = false;
                    setContentHint();
                    setSignUpRequireHint();
                    setRoundsHint();
                } else if (requestCode == 1260) {
                    // After removal, one broadcast tells listeners to finish and another to
                    // refresh ball lists, then this screen closes.
                    Intent intent = new Intent("FINISH_EVENT");
                    intent.putExtra("finish", "finish");
                    sendBroadcast(intent);
                    Intent intent1 = new Intent("refreshBallsList");
                    sendBroadcast(intent1);
                    finish();
                } else if (requestCode == 1267) {
                    // Success for this code fetches the detail again so the screen shows the
                    // stored values.
                    NetRequestTools.getBallsApplyDetail(this, this, ballsApplyId);
                }

            } else {
                // Failure for this code shows a fixed message; for other codes the server's "msg"
                // is shown.
                if (requestCode == 1267) {
                    ToastManager.showToastInShort(this, "活动信息修改失败");
                } else {
                    String msg = object.getString("msg");
                    ToastManager.showToastInShort(this, msg);
                }
            }

        } catch (Exception e) {
            // A response that cannot be parsed only prints the stack trace; the screen keeps its
            // current state.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is not reset here, so every later resume refetches until an image or
        // requires click clears it.
        if (needRefresh) {
            NetRequestTools.getBallsApplyDetail(this, this, ballsApplyId);
        }
    }

    @Override
    public int getGuideButtonType() {
        return 1;
    }

    @Override
    public int getGuideResourceId() {
        return R.drawable.balls_event;
    }


    /**
     * Message 1 shows a success toast and fetches the detail again; message 2 shows a failure
     * toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastManager.showToastInShortBottom(EventModifyActivity.this, "活动修改 成功");
                    NetRequestTools.getBallsApplyDetail(EventModifyActivity.this, EventModifyActivity.this, ballsApplyId);
                    break;
                case 2:
                    ToastManager.showToastInShort(EventModifyActivity.this, "活动修改失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
