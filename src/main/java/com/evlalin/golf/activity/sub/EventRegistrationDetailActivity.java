/*
 * Shows one golf event-registration record and routes the user to signing up, viewing their entry,
 * signing someone else up, sharing or promotion. onCreate binds the views and registers a
 * broadcast receiver, then fills the screen from an EventDetailBean passed in the intent. When a
 * ballsApplyId extra is present, onResume fetches the record again through NetRequestTools, and
 * commonConectResult replaces the bean and reruns fullView. The bean field is the shared state
 * that every click handler reads, so its fields decide which buttons show and which sign-up path
 * runs. Each sign-up path first asks the server through checkBallsApply and opens
 * EventSignUpActivity only when the reply code is "100".
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsInstruction;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventRegistrationDetailActivity extends BaseActivity {

    /**
     * Sign-up and view-entry buttons; when a ballsApplyId is present, fullView shows exactly one
     * of them, chosen by the bean's isEnter value.
     */
    private Button baoMing,viewbaoMing;

    private View carpool;

    /**
     * Record id from the intent. Null means preview mode, which changes the title, hides the range
     * link, skips the refetch in onResume and leaves the entry buttons as laid out.
     */
    private String ballsApplyId;

    private List<DaysBean> list = new ArrayList<>();
    /**
     * Request code for the player picker started by addUser2; onActivityResult acts only on
     * results that carry this code.
     */
    private int REQUEST_CODE_FRIEND = 1;

    //报名人员
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();
    /**
     * Players this user signed up for others. It is replaced only when the bean has a non-empty
     * list, so an empty list keeps the previous value and just hides the cancel button.
     */
    private ArrayList<GolfPlayerBean> recommenderPlayer = new ArrayList<>();
    /**
     * Current record, set from the intent in onCreate and replaced by each successful detail
     * fetch; it stays null if neither supplies one.
     */
    private EventDetailBean bean;
    private TextView name;
    private TextView startTime;
    private TextView endTime;
    private TextView address;
    private TextView renshu;
    private LinearLayout contents;//具体说明内容

    private TextView sponsor;//举办单位

    private TextView linkMan;//联系人
    private TextView linkNo;
    private String ballsType;

    private View SponorView;
    private View telView;
    private View baomingView;
    private View baomingfanwei;
    private TextView qingkuang;
    private SimpleImageView logo1, logo2, logo3;
    private Button helpotherbaoMing;
    private Button helpothercannelbaoMing;

    private TextView randomCodeTitle;
    private View randomCodeView;
    /**
     * Handles the two actions registered in initviews: one closes this screen and the other
     * updates the bean's entry state.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A finish broadcast closes the screen only when its "finish" extra is exactly
            // "finish".
            if (intent.getAction().equals("FINISH_EVENT")) {
                String finish = intent.getStringExtra("finish");
                if ("finish".equals(finish)) {
                    finish();
                }
            } else if (intent.getAction().equals("baoming.filter")) {
                // Flag 0, which is also the default when the extra is absent, marks the user as
                // entered; any other value marks them as not entered. Only the bean changes here,
                // and the buttons update the next time fullView runs.
                if (intent.getIntExtra("flag", 0) == 0) {
                    bean.setIsEnter("1");
                } else {
                    bean.setIsEnter("0");
                }
            }

        }
    };
    private Button tuiguang;
    /**
     * Share sheet kept in a field so the platform listener can dismiss it after sharing.
     */
    private ShareDialog dialog;
    private IntentFilter filter;
    private LinearLayout ll_share_event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail_registration_detail);
        // Views must be bound before fullView writes to them, and initviews also reads
        // ballsApplyId, which fullView needs for the entry-state buttons.
        initviews();
        // If the intent carries no bean, fullView returns early and the screen stays empty until a
        // fetch from onResume succeeds.
        bean = (EventDetailBean) getIntent().getSerializableExtra("bean");
        fullView();
    }

    private void initviews() {
        ballsApplyId = getIntent().getStringExtra("ballsApplyId");

        // Registered here and unregistered in onDestroy, so the receiver is active for the whole
        // life of the activity.
        filter = new IntentFilter("FINISH_EVENT");
        filter.addAction("baoming.filter");
        registerReceiver(mReceiver, filter);

        ll_share_event = findViewById(R.id.ll_share_event);
        tuiguang = findViewById(R.id.tuiguang);
        name = (TextView) findViewById(R.id.name);
        startTime = (TextView) findViewById(R.id.starttime);
        endTime = (TextView) findViewById(R.id.endtime);
        address = (TextView) findViewById(R.id.area);
        renshu = (TextView) findViewById(R.id.renshu);
        contents = (LinearLayout) findViewById(R.id.contents);
        sponsor = (TextView) findViewById(R.id.telledit);
        linkMan = (TextView) findViewById(R.id.lineman);
        linkNo = (TextView) findViewById(R.id.linephone);
        SponorView = findViewById(R.id.SponorView);
        telView = findViewById(R.id.telView);

        baomingView = findViewById(R.id.baomingView);
        baomingfanwei = findViewById(R.id.baomingfanwei);
        qingkuang = findViewById(R.id.qingkuang);

        logo1 = (SimpleImageView) findViewById(R.id.logo1);
        logo2 = (SimpleImageView) findViewById(R.id.logo2);
        logo3 = (SimpleImageView) findViewById(R.id.logo3);
        baoMing = (Button) findViewById(R.id.baoMing);
        carpool = findViewById(R.id.carpool);
        viewbaoMing = (Button) findViewById(R.id.viewbaoMing);
        helpotherbaoMing = (Button) findViewById(R.id.helpotherbaoMing);
        helpothercannelbaoMing = (Button) findViewById(R.id.helpothercannelbaoMing);
        baoMing.setOnClickListener(this);
        carpool.setOnClickListener(this);
        viewbaoMing.setOnClickListener(this);
        linkNo.setOnClickListener(this);
        baomingfanwei.setOnClickListener(this);
        helpotherbaoMing.setOnClickListener(this);
        helpothercannelbaoMing.setOnClickListener(this);
        tuiguang.setOnClickListener(this);

        randomCodeTitle = findViewById(R.id.randomCodeTitle);
        randomCodeView = findViewById(R.id.randomCodeView);

        Button shareBtn = findViewById(R.id.title_right_btn);
        // The default of 1 shows the sign-up area and the share button; 0 hides the sign-up area
        // but leaves the share button as laid out.
        int flag = getIntent().getIntExtra("flag", 1);//1 显示 0 隐藏报名
        if (flag == 1) {
            baomingView.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            baomingView.setVisibility(View.GONE);
        }

        // A non-null id means an existing record; without one, the preview title is used and the
        // sign-up range link is hidden.
        if (ballsApplyId != null) {
            initTitle("活动详情");
        } else {
            initTitle("活动报名预览");
            baomingfanwei.setVisibility(View.GONE);
        }

        shareBtn.setText("分享");
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share();
            }
        });

    }

    public void fullView() {

        // A null bean leaves every view untouched; this happens when neither the intent nor a
        // fetch has supplied a record.
        if (bean == null) {
            return;
        }

        //人数(字符串类型
        if (bean.getApplyPlayers() != null && bean.getApplyPlayers().equals("")) {
            renshu.setText("不限");
        } else if (bean.getApplyPlayers() != null && !bean.getApplyPlayers().equals("")) {
            renshu.setText(bean.getApplyPlayers() + "人");
        } else {
            renshu.setText("不限");
        }

        if (bean.getBallsApplyName() != null) {
            name.setText(bean.getBallsApplyName());
        }

        if (bean.getStartTime() != null) {
            startTime.setText("" + bean.getStartTime());
        }

        if (bean.getEndTime() != null) {
            endTime.setText("" + bean.getEndTime());
        }

        if (bean.getAddress() != null) {
            address.setText(bean.getAddress() + "");
        }
        if (bean.getLinkMan() != null) {
            linkMan.setText(bean.getLinkMan() + "");
        }
        if (bean.getLinkPhone() != null) {
            linkNo.setText(bean.getLinkPhone() + "");
        }

        if (bean.getPlayers() != null) {
            qingkuang.setText("已报名" + bean.getPlayers() + "人");
        }
        // Sizes the three image views and rebuilds the instruction rows each time a bean is shown.
        getWinsWH();
        buildContents();
        logo1.setUrl(bean.getPic1());
        logo2.setUrl(bean.getPic2());

        // A non-empty sponsor shows the sponsor and contact rows and loads the third image;
        // otherwise both rows are hidden and the third image keeps whatever URL it had.
        if (bean.getSponsor() != null && !bean.getSponsor().equals("")) {
            SponorView.setVisibility(View.VISIBLE);
            telView.setVisibility(View.VISIBLE);
            logo3.setUrl(bean.getPic3());
        } else {
            SponorView.setVisibility(View.GONE);
            telView.setVisibility(View.GONE);
        }

        if (bean.getSponsor() != null) {
            sponsor.setText(bean.getSponsor() + "");
        }

        list = bean.getRounds();

        // Overwrites the players field, which onActivityResult also writes with the picker's
        // selection.
        players = bean.getPlayer();
        if (bean.getRecommenderPlayer() != null && bean.getRecommenderPlayer().size() > 0) {
            recommenderPlayer = bean.getRecommenderPlayer();
            helpothercannelbaoMing.setVisibility(View.VISIBLE);
        } else {
            helpothercannelbaoMing.setVisibility(View.GONE);
        }

        String isEnter = bean.getIsEnter();
        // Entry state applies only to saved records. An isEnter of "1" shows the view-entry,
        // sign-up-for-others and promotion buttons, and any other value shows only sign-up. A null
        // isEnter leaves the buttons as they were.
        if (ballsApplyId != null && isEnter != null) {
            if (isEnter.equals("1")) {//已报名
                baoMing.setVisibility(View.GONE);
                viewbaoMing.setVisibility(View.VISIBLE);
                helpotherbaoMing.setVisibility(View.VISIBLE);
                tuiguang.setVisibility(View.VISIBLE);
            } else {
                viewbaoMing.setVisibility(View.GONE);
                baoMing.setVisibility(View.VISIBLE);
                tuiguang.setVisibility(View.GONE);
                helpotherbaoMing.setVisibility(View.GONE);
            }
        }

        // The invite code stays hidden unless the event needs one and the user is either its
        // initiator, or in its group when the group number is not "0".
        randomCodeView.setVisibility(View.GONE);
        if ("yes".equals(bean.getIsNeedRandom())) {
            if (bean.getInitiator() != null && bean.getInitiator().equals(SysModel.getUserInfo().getUserName())) {
                randomCodeView.setVisibility(View.VISIBLE);
                randomCodeTitle.setText("邀请码：" + bean.getRandomCode());
            } else if (!"0".equals(bean.getGroupNo()) && "1".equals(bean.getIsInGroup())) {
                randomCodeView.setVisibility(View.VISIBLE);
                randomCodeTitle.setText("邀请码：" + bean.getRandomCode());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carpool://拼车
                break;

            case R.id.baoMing://报名
                // Repeated taps inside the guard's window are ignored, so only one check request
                // and one sign-up screen start.
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // The event is full when the registered count reaches the limit: with 30
                // registered and a limit of 30, 30 >= 30 blocks sign-up. A null or empty limit
                // skips this check.
                if (bean != null) {
                    //判断人员是否已满
                    if (bean.getApplyPlayers() != null && !"".equals(bean.getApplyPlayers())
                            && Integer.parseInt(bean.getPlayers()) >= Integer.parseInt(bean.getApplyPlayers())) {
                        ToastManager.showToastInShort(EventRegistrationDetailActivity.this, "活动报名人数已满");
                        return;
                    }
                    //判断当前是否已经超过报名时间
                    Date dateDest = DateUtil.formatStringToDate(bean.getEndTime(), "yyyy-MM-dd HH:mm");
                    Date now = new Date();
                    // Sign-up is allowed only while the end time, parsed as yyyy-MM-dd HH:mm, is
                    // still in the future; an end time that parses to null is treated like a
                    // passed deadline.
                    if (dateDest != null && dateDest.after(now)) {
                        // An invite code is asked for when the event needs one and no group covers
                        // the user: either the group number is "0", or the group is non-zero and
                        // isInGroup is "0". With group "3" and isInGroup "1" no code is asked,
                        // which is the same case in which fullView already shows the code.
                        if ("yes".equals(bean.getIsNeedRandom()) && ("0".equals(bean.getGroupNo()) || !"0".equals(bean.getGroupNo()) && "0".equals(bean.getIsInGroup()))) {
                            AlertDialog.Builder connectNumDialog = new AlertDialog.Builder(EventRegistrationDetailActivity.this);
                            View inputView = getLayoutInflater().inflate(R.layout.input_dialog, null);
                            final EditText editText = (EditText) inputView.findViewById(R.id.inputText);
                            // Numeric keyboard only; the entered code goes to checkBallsApply as
                            // its last argument.
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            editText.setText("");
                            connectNumDialog.setView(inputView).setTitle("邀请码")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // An empty code shows a hint instead of sending a
                                            // request; the dialog still closes, because an
                                            // AlertDialog's positive button dismisses it.
                                            if (!TextUtils.isEmpty(editText.getText())) {
                                                String num = editText.getText().toString();
                                                NetRequestTools.checkBallsApply(EventRegistrationDetailActivity.this
                                                        , new SampleConnection() {
                                                            @Override
                                                            public void commonConectResult(String re, int code) {
                                                                ProgressManager.closeProgress();
                                                                // The reply is parsed as JSON. Code "100" opens the
                                                                // sign-up form with isEnter 0, and any other code
                                                                // shows the server's msg.
                                                                JSONObject object = JSONObject.parseObject(re);
                                                                if ("100".equals(object.getString("code"))) {
                                                                    Intent intent = new Intent(EventRegistrationDetailActivity.this, EventSignUpActivity.class);
                                                                    intent.putExtra("isEnter", 0);
                                                                    intent.putExtra("ballsApplyId", ballsApplyId);
                                                                    intent.putExtra("isNeedFee", bean.getIsNeedFee());
                                                                    intent.putExtra("isNeedRandom", bean.getIsNeedRandom());
                                                                    startActivity(intent);
                                                                } else {
                                                                    ToastManager.showToastInLong(EventRegistrationDetailActivity.this, object.getString("msg"));
                                                                }
                                                            }
                                                        }, ballsApplyId, SysModel.getUserInfo().getUserName(), num);
                                            } else {
                                                ToastManager.showToastInLongBottom(EventRegistrationDetailActivity.this, "请输入邀请码");
                                            }
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            connectNumDialog.create().show();
                        } else {
                            // Without an invite code, the same check runs with an empty code
                            // string.
                            NetRequestTools.checkBallsApply(EventRegistrationDetailActivity.this, new SampleConnection() {
                                @Override
                                public void commonConectResult(String re, int code) {
                                    ProgressManager.closeProgress();
                                    JSONObject object = JSONObject.parseObject(re);
                                    if ("100".equals(object.getString("code"))) {
                                        Intent intent = new Intent(EventRegistrationDetailActivity.this, EventSignUpActivity.class);
                                        intent.putExtra("isEnter", 0);
                                        intent.putExtra("ballsApplyId", ballsApplyId);
                                        intent.putExtra("isNeedFee", bean.getIsNeedFee());
                                        intent.putExtra("isNeedRandom", bean.getIsNeedRandom());
                                        startActivity(intent);
                                    } else {
                                        ToastManager.showToastInLong(EventRegistrationDetailActivity.this, object.getString("msg"));
                                    }
                                }
                            }, ballsApplyId, SysModel.getUserInfo().getUserName(), "");
                        }
                    } else {
                        ToastManager.showToastInShortBottom(EventRegistrationDetailActivity.this, "已过了报名截止时间，不能报名");
                    }
                }
                break;
            case R.id.viewbaoMing://查看报名
                // isEnter 1 opens the sign-up screen on the existing entry instead of starting a
                // new one.
                Intent intent = new Intent(EventRegistrationDetailActivity.this, EventSignUpActivity.class);
                intent.putExtra("ballsApplyId", ballsApplyId);
                intent.putExtra("isEnter", 1);//报名或者查看报名
                intent.putExtra("isNeedFee", bean.getIsNeedFee());
                intent.putExtra("isNeedRandom", bean.getIsNeedRandom());
                startActivity(intent);
                break;
            case R.id.baomingfanwei:
                if (bean != null) {
                    Intent intent1 = new Intent(this, CommonBrowserActivity.class);
                    // An openType of "0" opens the summary page with the user and record id; any
                    // other value opens the list page and passes openType along.
                    if ("0".equals(bean.getOpenType())) {
                        intent1.putExtra("url", getResources().getString(R.string.signsumApp)
                                + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsApplyId=" + ballsApplyId);
                    } else {
                        intent1.putExtra("url", getResources().getString(R.string.signlistApp) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsApplyId=" + ballsApplyId + "&openType=" + bean.getOpenType());
                    }
                    intent1.putExtra("title", "报名情况");
                    startActivity(intent1);
                }
                break;
            case R.id.linephone://联系人电话
                // ACTION_DIAL only fills the dialer with the displayed contact number; the user
                // still places the call.
                Uri uri = Uri.parse("tel:" + linkNo.getText().toString().trim());
                Intent intent1 = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent1);
                break;
            case R.id.helpotherbaoMing:
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // Runs the same full and deadline checks as self sign-up, then opens the player
                // picker to choose who gets signed up.
                if (bean != null) {
                    //判断人员是否已满
                    if (bean.getApplyPlayers() != null && !"".equals(bean.getApplyPlayers())
                            && Integer.parseInt(bean.getPlayers()) >= Integer.parseInt(bean.getApplyPlayers())) {
                        ToastManager.showToastInShort(EventRegistrationDetailActivity.this, "活动报名人数已满");
                        return;
                    }
                    //判断当前是否已经超过报名时间
                    Date date = DateUtil.formatStringToDate(bean.getEndTime(), "yyyy-MM-dd HH:mm");
                    Date now = new Date();
                    if (date != null && date.after(now)) {
                        addUser2();
                    } else {
                        ToastManager.showToastInShortBottom(EventRegistrationDetailActivity.this, "已过了报名截止时间，不能报名");
                    }

                }
                break;
            case R.id.helpothercannelbaoMing:
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // Passes the others-signed-up list kept by fullView to the players screen.
                Intent intent1a = new Intent(EventRegistrationDetailActivity.this, EventRegistrationPlayersActivity.class);
                intent1a.putExtra("ballsApplyId", ballsApplyId);
                intent1a.putExtra("players", recommenderPlayer);
                startActivity(intent1a);
                break;
            case R.id.tuiguang:
                // Promotion page built from the record id and the current user name, opened with
                // the browser toolbar hidden and its title fixed.
                Intent intent1b = new Intent(this, CommonBrowserActivity.class);
                String url = "https://www.app-host.example/golf/app/golfH5/#/ballsApply/" + ballsApplyId + "/" + SysModel.getUserInfo().getUserName();
                intent1b.putExtra("title", "推广推流");
                intent1b.putExtra("url", url);
                intent1b.putExtra("hideToolbar", true);
                intent1b.putExtra("notChangeTitle", true);
                startActivity(intent1b);
                break;
            default:
                break;
        }
    }

    @Override
    public void commonConectResult(String result, int action) {
        super.commonConectResult(result, action);
        // The progress indicator is closed before parsing, so it is dismissed on both success and
        // failure.
        ProgressManager.closeProgress();
        JSONObject object = JSONObject.parseObject(result);
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "获取详情失败,请检查网络连接");
        } else {
            // Any code other than "100" shows the server message and closes the screen 1.5 seconds
            // later.
            if (!object.get("code").equals("100")) {
                ToastManager.showToastInLong(this, object.getString("msg"));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1500);
            } else {
                // Action 1254 carries the record under ballsApplyEntity. It replaces the bean and
                // redraws the screen, and a status above 0 also hides the sign-up button.
                if (action == 1254) {
                    bean = JSONObject.parseObject(object.getString("ballsApplyEntity"), EventDetailBean.class);
                    fullView();
                    if (bean != null && bean.getStatus() > 0) {
                        findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
                        baoMing.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
                    }
                } else if (action == 1259) {//赛制配置
                    // Action 1259 shows a success toast and opens BallsActivity.
                    ToastManager.showToastInShort(EventRegistrationDetailActivity.this, "赛制配置成功");
                    startActivity(new Intent(EventRegistrationDetailActivity.this, BallsActivity.class));
                }
            }

        }

    }

    public void getWinsWH() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();// 屏幕宽度
        // A half-width height gives each image a 2:1 box; a 1080-pixel-wide screen yields 1080 x
        // 540.
        int hight = width / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, hight);
        logo1.setLayoutParams(layoutParams);
        logo2.setLayoutParams(layoutParams);
        logo3.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the counts and entry state after returning from
        // other screens; the reply arrives in commonConectResult.
        if (ballsApplyId != null) {//查看明细
            NetRequestTools.getBallsApplyDetail(this, this, ballsApplyId);
        }
    }

    public void addUser2() {//增加用户
        Intent intent = new Intent(this, SelectPlayerActivity.class);
        // Starts the picker with no preselection and a limit of one, so onActivityResult reads
        // only the first selected player.
        intent.putExtra("players", new ArrayList<GolfPlayerBean>());
        intent.putExtra("maxPlayerCount", 1);
        intent.putExtra("showGroupPlayers", 1);//是否显示圈内人员
        intent.putExtra("onlyShowCurrentGroup", 0);
        intent.putExtra("requetType", "createBall");
        intent.putExtra("belongId", "0");
        intent.putExtra("isSuportAllCheck", 0);
        startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent, such as the picker closing without returning data, ends
        // here.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FRIEND) {
            // The selection replaces the players field; the first player's user name is sent to
            // the check and passed on to the sign-up form as playerName.
            players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
            if (players != null && players.size() > 0) {//已选中
                NetRequestTools.checkBallsApply(this, new SampleConnection() {
                    @Override
                    public void commonConectResult(String re, int code) {
                        ProgressManager.closeProgress();
                        JSONObject object = JSONObject.parseObject(re);
                        if ("100".equals(object.getString("code"))) {
                            Intent intent = new Intent(EventRegistrationDetailActivity.this, EventSignUpActivity.class);
                            intent.putExtra("ballsApplyId", ballsApplyId);
                            intent.putExtra("isEnter", 0);
                            intent.putExtra("isNeedFee", bean.getIsNeedFee());
                            intent.putExtra("playerName", players.get(0).getUserName());
                            startActivity(intent);
                        } else {
                            ToastManager.showToastInLong(EventRegistrationDetailActivity.this, object.getString("msg"));
                        }
                    }
                }, ballsApplyId, players.get(0).getUserName(), "");
            }
        }
    }

    public void Share() {
        if (bean == null) {
            return;
        }
        String userName = SysModel.getUserInfo().getUserName();
        // The share link points to this record's sign-up page and carries the sharing user's name.
        final String pageUrl = getResources().getString(R.string.matchActSign) + "?ballsApplyId=" + ballsApplyId + "&shareUserName=" + userName;
        final String dersc = "时间：" + bean.getStartTime() + "\n地址：" + bean.getAddress();
        final String title = "活动报名：" + bean.getBallsApplyName();
        dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        final IWXAPI api = WXUtil.regToWx(this);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platform) {
                // Platform 0 with the service flag "yes" shares a mini program with a screenshot
                // of the share content view and a scene of "2#" plus the id, URL-encoded so "#"
                // becomes "%23". Every other case shares a web page link.
                if (platform == 0 && GotyeService.getTrueOrFalse(EventRegistrationDetailActivity.this).equals("yes")) {
                    final IWXAPI api = WXUtil.regToWx(EventRegistrationDetailActivity.this);
                    Bitmap shareBitmap = ScreenShotUtil.getViewBitmap((View) findViewById(R.id.shareContent));
                    WXUtil.shareMaxMiniProgram(api, pageUrl, title,
                            dersc, shareBitmap, "/pages/discover_index/index?scene=" + URLEncoder.encode("2#" + ballsApplyId));
                } else {
                    WXUtil.shareWebPageCommon(EventRegistrationDetailActivity.this, api, platform, dersc, pageUrl, title);
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    public void buildContents() {

        // The container is cleared first so repeated fullView calls, one per fetch, do not stack
        // duplicate rows. Entries whose title equals their value are skipped: a title "A" with
        // value "A" adds no row.
        if (bean.getContents() != null) {
            contents.removeAllViews();
            for (int i = 0; i < bean.getContents().size(); i++) {
                View contentcell = LayoutInflater.from(EventRegistrationDetailActivity.this).inflate(R.layout.list_cell_event_content, null);
                TextView title = (TextView) contentcell.findViewById(R.id.title);
                TextView value = (TextView) contentcell.findViewById(R.id.value);
                BallsInstruction inText = bean.getContents().get(i);
                if (!inText.getInstructionTitle().equals(inText.getInstructionValue())) {
                    title.setText(inText.getInstructionTitle());
                    value.setText(inText.getInstructionValue());
                    contents.addView(contentcell);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initviews.
        unregisterReceiver(mReceiver);
    }

}
