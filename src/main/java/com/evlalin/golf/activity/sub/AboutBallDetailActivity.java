/*
 * Hosts the web page for one golf meetup and bridges it to native screens. The page URL comes from
 * the "ballActivityId" intent extra and the logged-in user name, and special() exposes
 * JavaScriptFunction to the page as "AndroidFunction". Calls from the page open player pickers or
 * the edit screen for a result. onActivityResult answers by running setPlayers, setOtherPlayers or
 * refreshBallActivity in the page. The ballActivityId field is refilled from the intent by getUrl,
 * share and wxShare, and addUser reads it. While the activity exists, a broadcast with action
 * UPDATE_ACTIVITYNAME replaces the title.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;

public class AboutBallDetailActivity extends BaseWebActivity implements IConnection {

    /**
     * Action for the receiver below; a broadcast with this action and an "activityName" extra
     * replaces the title text.
     */
    public static String UPDATE_ACTIVITYNAME = "com.evlalin.golf.activity.sub.aboutBallDetail";
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    /**
     * Raw max player count text from the page, kept by addUser until the player list reply
     * arrives; it must parse as an int at that point.
     */
    private String maxCount;
    private long ballActivityId;
    private JavaScriptFunction webFunction;
    private String ballsName;
    private String rawActivityTime;
    private String courseName;
    private String signInfo;
    private String nickName;

    /**
     * Registered in onCreate and unregistered in onDestroy; the filter only admits
     * UPDATE_ACTIVITYNAME, so the action check repeats the filter.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UPDATE_ACTIVITYNAME)) {
                String activityName = intent.getStringExtra("activityName");
                initTitle(activityName);
            }
        }
    };

    /**
     * @see BaseWebActivity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ballsName = getIntent().getStringExtra("ballsName");
        rawActivityTime = getIntent().getStringExtra("rawActivityTime");
        courseName = getIntent().getStringExtra("courseName");
        signInfo = getIntent().getStringExtra("signInfo");
        nickName = getIntent().getStringExtra("nickName");
        // The title starts as the "ballsName" extra until a broadcast replaces it.
        initTitle(ballsName);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_ACTIVITYNAME);
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void special() {
        // share() runs first and reads ballActivityId from the intent, so the field already holds
        // that value once the bridge below is registered and the page can call addUser.
        share();
        webFunction = new JavaScriptFunction(this);
        mWebView.addJavascriptInterface(webFunction, "AndroidFunction");
    }

    class JavaScriptFunction {
        Activity activity;

        public JavaScriptFunction(Activity activity) {
            this.activity = activity;
        }


        @JavascriptInterface
        public void addUser(String maxPlayerCount) {
            maxCount = maxPlayerCount;
            // Only starts a request with this activity as callback; the reply is handled in
            // commonConectResult, whose type 1229 branch opens the picker with the current
            // players.
            NetRequestTools.getBallActivityPlayers(activity, AboutBallDetailActivity.this, ballActivityId);

        }

        @JavascriptInterface
        public void closePage() {
            finish();
        }

        @JavascriptInterface
        public void addPlayers(String maxPlayerCount) {
            Intent intent = new Intent(AboutBallDetailActivity.this, SelectPlayerActivity.class);
            // Unlike addUser, the picker starts with an empty list and its result (request 1002)
            // goes to setOtherPlayers; Integer.parseInt throws NumberFormatException on
            // non-numeric text from the page.
            intent.putExtra("players", new ArrayList<GolfPlayerBean>());
            intent.putExtra("maxPlayerCount", Integer.parseInt(maxPlayerCount));
            intent.putExtra("showGroupPlayers", 1);
            intent.putExtra("onlyShowCurrentGroup", 0);
            intent.putExtra("requetType", "createBall");
            intent.putExtra("belongId", "");
            startActivityForResult(intent, 1002);
        }

        @JavascriptInterface
        public void editBallActivity(String ballActivityId) {
            Intent intent = new Intent(AboutBallDetailActivity.this, ModifyAboutBallInfoActivity.class);
            // Long.parseLong needs a decimal id string; on return, request 1003 refreshes the page
            // whatever the result code.
            intent.putExtra("id", Long.parseLong(ballActivityId));
            startActivityForResult(intent, 1003);
        }

        @JavascriptInterface
        public void wxShare() {
            ballActivityId = getIntent().getLongExtra("ballActivityId", 0);
            IWXAPI api = WXUtil.regToWx(AboutBallDetailActivity.this);
            String pageUrl = getString(R.string.activityDetailInfo) + "?ballActivityId=" + ballActivityId + "&shareUserName=" + SysModel.getUserInfo().getUserName() + "&downFlag=2";
            // Unlike the title bar share, this description ends with signInfo rather than the
            // nickName extra; all strings are built before posting to the UI thread and captured
            // by the lambda.
            String dersc = "时间：" + rawActivityTime + "\n球场：" + courseName + "\n报名情况：" + signInfo;
            String title = SysModel.getUserInfo().getNickName() + "邀请您参加" + ballsName;
            runOnUiThread(() -> {
            final ShareDialog shareDialog = new ShareDialog(AboutBallDetailActivity.this);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setTitle(R.string.share_title);
            shareDialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                @Override
                public void onPlatformClick(int platformId) {
                    WXUtil.shareWebPageCommon(AboutBallDetailActivity.this, api, platformId, dersc, pageUrl, title);
                }
            });
            shareDialog.setNegativeButton("取消", null);
            shareDialog.show();
            });
        }

    }

    @Override
    protected String getUrl() {
        // A missing extra defaults to 0, so the URL then carries ballActivityId=0.
        ballActivityId = getIntent().getLongExtra("ballActivityId", 0);
        return getString(R.string.ballActivityDetail) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballActivityId=" + ballActivityId
                + "#/";
    }

    @Override
    public int loginResultArrive(String result, Object extraData) {
        // Always 0; login results are not used by this screen.
        return 0;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and the event is still passed on to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(mReceiver);
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int type) {
        ProgressManager.closeProgress();
        // An empty result is treated as a network failure; any type other than 1229 is ignored.
        if (result.equals(""))
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        else if (type == 1229) {
            // Player list reply, with maxCount from addUser as the cap. Example: the page called
            // addUser("4") and the list holds 2 players, so the picker opens with those 2 and a
            // limit of 4; its result returns as request 1001.
            GolfPlayerList currentList = JSONObject.parseObject(result, GolfPlayerList.class);
            Intent intent = new Intent(this, SelectPlayerActivity.class);
            intent.putExtra("players", currentList.getInfo());
            intent.putExtra("maxPlayerCount", Integer.parseInt(maxCount));
            intent.putExtra("showGroupPlayers", 1);
            intent.putExtra("onlyShowCurrentGroup", 0);
            intent.putExtra("requetType", "createBall");
            intent.putExtra("belongId", "");
            startActivityForResult(intent, 1001);

        }

    }

    /**
     * Called from onCreate and from the broadcast receiver, so the back button listener is set
     * again on every title change; the layout must contain title_center_tv and title_back_butn.
     */
    protected void initTitle(String title) {
        // 设置中部TextView显示的文本
        ((TextView) findViewById(R.id.title_center_tv)).setText(title);
        // 设置左上角的按钮
        ((Button) findViewById(R.id.title_back_butn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are used only on RESULT_OK; a cancelled picker leaves players and the
        // page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                // escape for a single-quoted JavaScript string literal
                String playersJson = JSON.toJSONString(players).replace("\\", "\\\\").replace("'", "\\'");
                // Backslashes are doubled before quotes are escaped, because the other order would
                // double the backslash just added. Example: JSON {"n":"O'Neil"} is sent as
                // {"n":"O\'Neil"}, and a JSON escape \" is sent as \\", so the page's string
                // literal yields the original JSON text.
                mWebView.loadUrl("javascript:setPlayers" + "('" + playersJson + "')");
            } else if (requestCode == 1002) {
                players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                String playersJson = JSON.toJSONString(players).replace("\\", "\\\\").replace("'", "\\'");
                // Same escaping as request 1001; the list from the empty-start picker goes to
                // setOtherPlayers instead.
                mWebView.loadUrl("javascript:setOtherPlayers" + "('" + playersJson + "')");
            }
        }
        // Outside the RESULT_OK check, so any return from the edit screen, including back, reloads
        // the meetup data in the page.
        if (requestCode == 1003) {
            mWebView.loadUrl("javascript:refreshBallActivity" + "()");
        }
    }

    /**
     * Called from special(). pageUrl is fixed here, while the description and title are rebuilt on
     * each click from the extras read in onCreate and the current user's nickname.
     */
    public void share() {
        ballActivityId = getIntent().getLongExtra("ballActivityId", 0);
        final IWXAPI api = WXUtil.regToWx(this);
        final String pageUrl = getString(R.string.activityDetailInfo) + "?ballActivityId=" + ballActivityId + "&shareUserName=" + SysModel.getUserInfo().getUserName() + "&downFlag=2";

        // Makes the title bar share button visible; every click builds a new dialog that passes
        // the chosen platform to WXUtil with the same api and pageUrl.
        findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
        findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String dersc = "时间：" + rawActivityTime + "\n球场：" + courseName + "\n发起人：" + nickName;
                final String title = SysModel.getUserInfo().getNickName() + "邀请您参加" + ballsName;
                final ShareDialog shareDialog = new ShareDialog(AboutBallDetailActivity.this);
                shareDialog.setCancelable(true);
                shareDialog.setCanceledOnTouchOutside(true);
                shareDialog.setTitle(R.string.share_title);
                shareDialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int platformId) {
                        WXUtil.shareWebPageCommon(AboutBallDetailActivity.this, api,
                                platformId, dersc,
                                pageUrl, title);
                    }
                });
                shareDialog.setNegativeButton("取消", null);
                shareDialog.show();
            }
        });
    }
}
