/*
 * Hosts the web page where a match-play event is edited by its initiator or viewed by anyone else,
 * and links that page to native screens. onCreate reads the event and group number from the
 * intent, getUrl builds the page address, and a detail request is sent whose reply decides whether
 * the title share button shows. special exposes a JavaScript interface and registers a broadcast
 * receiver, which onDestroy unregisters. Picker results become either an invite request, built by
 * comparing the old and new player lists by user name, or JavaScript calls whose arguments are
 * escaped. share replaces the title button's click handler with a share dialog.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.MatchShareActivity;
import com.evlalin.golf.activity.base.BaseWebActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.ShareDialog2;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.WebViewJavaScriptFunction;
import com.evlalin.golf.util.ballsShareUtils;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchPlayEditWebActivity extends BaseWebActivity implements
        IConnection {
    /**
     * The event from the "balls" intent extra. Player selection updates it in place: counts and
     * player list.
     */
    private GolfBalls balls;
    /**
     * ballsApply holds the "source" value from the 1312 reply and controls whether the share
     * button is visible.
     */
    private String groupNo, ballsId, ballsApply;
    /**
     * Action that the receiver in special filters on; a broadcast with this action and type 0
     * pushes its "playTime" extra into the page.
     */
    public static final String INTENT_ACTION_STROKEEDIT = "com.evlalin.golf.activity.sub.StrokeEditWebActivity";
    private WebViewJavaScriptFunction webFunction;
    /**
     * Time of the last back press that went to the page instead of closing the screen; it starts
     * at 0, so the first press never closes.
     */
    private long mLastExitTime;
    /**
     * Request codes compared in onActivityResult; any other code with RESULT_OK, including
     * REQUEST_CODE_STADIUM, falls into the course branch.
     */
    public static final int REQUEST_CODE_FRIEND = 6, REQUEST_CODE_CAPTAIN = 7,
            REQUEST_CODE_GROUP = 8;
    public static final int REQUEST_CODE_STADIUM = 4;
    /**
     * Reused across results: cleared and refilled with the newly picked players each time, then
     * set on balls.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();

    /**
     * The extras are read before super.onCreate, so balls and groupNo are already set if the base
     * creation path calls getUrl or special.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        groupNo = getIntent().getStringExtra("groupNo");
        ballsId = getIntent().getStringExtra("ballsId");
        super.onCreate(savedInstanceState);
        initTitle(balls.getName());
        // The reply arrives in commonConectResult.
        NetRequestTools.getBallsDetail(this, this, String.valueOf(balls.getId()));
    }

    @Override
    public void special() {
        // The JavaScript bridge receives the event and group number and is exposed to the page
        // under the name "AndroidFunction".
        webFunction = new WebViewJavaScriptFunction(this, balls, groupNo);

        findViewById(R.id.title_right_tv2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pageUrl = getResources()
                                .getString(R.string.ballsSign)
                                + "?ballsId="
                                + balls.getId()
                                + "&shareUserName="
                                + SysModel.getUserInfo().getUserName();

                        // The initiator goes to a native share screen with the whole event. Anyone
                        // else shares the sign-up page link with a "赛事报名:" title prefix.
                        if (SysModel.getUserInfo().getUserName()
                                .equals(balls.getInitiator())) {
                            Intent intent = new Intent(
                                    MatchPlayEditWebActivity.this,
                                    MatchShareActivity.class);
                            intent.putExtra("balls", balls);
                            startActivity(intent);
                        } else {
                            ballsShareUtils.Share(
                                    MatchPlayEditWebActivity.this, pageUrl,
                                    balls.getStartTime(), balls.getCourseName(),
                                    balls.getBallsId(),
                                    "赛事报名:" + balls.getName(), 0, groupNo);
                        }
                    }
                });
        mWebView.addJavascriptInterface(webFunction, "AndroidFunction");

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter filter = new IntentFilter(INTENT_ACTION_STROKEEDIT);
        registerReceiver(mReceiver, filter);
    }

    /**
     * The initiator, matched by user name, gets the edit page and everyone else the view page;
     * both get the same groupNo, userName, ballsId and deviceType=0 query.
     */
    @Override
    protected String getUrl() {
        String url;
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())) {
            url = getResources().getString(R.string.matchPlayEdit)
                    + "?groupNo=" + groupNo + "&userName="
                    + SysModel.getUserInfo().getUserName() + "&ballsId="
                    + balls.getId() + "&deviceType=0";
        } else {
            url = getResources().getString(R.string.matchPlayView) + "?groupNo="
                    + groupNo + "&userName="
                    + SysModel.getUserInfo().getUserName() + "&ballsId="
                    + balls.getId() + "&deviceType=0";
        }
        return url;
    }

    /**
     * Back needs two presses within 2 seconds to close. Example: mLastExitTime is 0, a press at
     * t=10000 ms fails the check, stores 10000 and asks the page to handle back. A press at
     * t=11500 gives 1500 < 2000 and closes.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - mLastExitTime < 2 * 1000) {
            super.onBackPressed();
        } else {
            // Each press outside the window restarts the 2-second window from now.
            mLastExitTime = System.currentTimeMillis();
            // 调用js的backPressed()方法
            mWebView.loadUrl("javascript:backPressed()");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * 广播接收
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // A missing "type" extra reads as 0, so a broadcast with only "playTime" is still applied.
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", 0);
            if (type == 0) {
                String text = intent.getStringExtra("playTime");
                // escape so the broadcast value stays inside the JS string literal
                text = escapeJsString(text);
                mWebView.loadUrl("javascript:setPlayTime('" + text + "')");
            }
        }
    };

    /**
     * Makes a value safe to place inside a single-quoted JavaScript string in a javascript: URL;
     * null is returned unchanged.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslash is replaced first so the backslashes added by later replacements are not
        // doubled again. Example: it's becomes it\'s. Percent, angle brackets and line separators
        // become escape sequences, so loadUrl decoding and line breaks cannot end the literal
        // early.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("%", "\\x25")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("<", "\\x3c")
                .replace(">", "\\x3e")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Nothing happens unless the result is RESULT_OK; data is then expected to be non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The old list is copied before balls is changed, because setBallsPlayers below
            // replaces the list the comparison reads.
            if (requestCode == REQUEST_CODE_FRIEND) {// 选择参赛人员
                ArrayList<GolfPlayerBean> players_zlw = new ArrayList<GolfPlayerBean>();

                players_zlw.addAll(balls.getBallsPlayers());

                List<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();

                players.clear();
                players.addAll((ArrayList<GolfPlayerBean>) data
                        .getSerializableExtra("players"));
                // Counts the new list. Tourists are those with isTourist == 1 and everyone else
                // counts as a member. Example: three players with one tourist gives total 3,
                // members 2, tourists 1.
                int i = players.size();
                int j = 0;// 会员
                int k = 0;// 游客
                for (GolfPlayerBean bean : players) {
                    if (bean.getIsTourist() == 1)
                        k++;
                    else
                        j++;
                }
                balls.setApplyGroupPlayerNo(j);
                balls.setApplyPlayerNo(i);
                balls.setApplyTouristNo(k);
                balls.setBallsPlayers(players);

                // Every old player gets an entry: type 0 if the same user name is still picked,
                // type 2 if not.
                for (GolfPlayerBean bean : players_zlw) {
                    boolean isHave = false;
                    HashMap<String, Object> map = new HashMap<String, Object>();

                    for (GolfPlayerBean bean2 : players) {
                        if (bean.getUserName().equals(bean2.getUserName())) {
                            isHave = true;
                            break;
                        }
                    }
                    if (isHave == true) {
                        map.put("type", 0);// 修改
                    } else {
                        map.put("type", 2);// 删除
                    }

                    map.put("userName", bean.getUserName());
                    map.put("role", bean.getIsTourist());
                    datas.add(map);
                }

                // Only new players whose user name was not in the old list get an entry, with type
                // 1. Example: old {A,B}, new {B,C} gives A:2, B:0, C:1.
                for (GolfPlayerBean bean : players) {
                    boolean isHave = false;
                    HashMap<String, Object> map = new HashMap<String, Object>();

                    for (GolfPlayerBean bean2 : players_zlw) {
                        if (bean.getUserName().equals(bean2.getUserName())) {
                            isHave = true;
                            break;
                        }
                    }
                    if (isHave == true) {
                        continue;
                    }
                    map.put("type", 1);// 添加

                    map.put("userName", bean.getUserName());
                    map.put("role", bean.getIsTourist());
                    datas.add(map);
                }
                // The reply comes back with connectId 1049.
                NetRequestTools.invitePlayer(MatchPlayEditWebActivity.this,
                        this, balls.getId(), datas);
            } else if (requestCode == REQUEST_CODE_CAPTAIN) {// 设置队长
                // Same diff as the friend branch, except that the old list is the team list held
                // by the JavaScript bridge rather than the event's players.
                ArrayList<GolfPlayerBean> players_zlw = new ArrayList<GolfPlayerBean>();

                players_zlw.addAll(webFunction.getTeamPlayers());

                List<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();

                players.clear();
                players.addAll((ArrayList<GolfPlayerBean>) data
                        .getSerializableExtra("players"));
                int i = players.size();
                int j = 0;// 会员
                int k = 0;// 游客
                for (GolfPlayerBean bean : players) {
                    if (bean.getIsTourist() == 1)
                        k++;
                    else
                        j++;
                }
                balls.setApplyGroupPlayerNo(j);
                balls.setApplyPlayerNo(i);
                balls.setApplyTouristNo(k);
                balls.setBallsPlayers(players);

                for (GolfPlayerBean bean : players_zlw) {
                    boolean isHave = false;
                    HashMap<String, Object> map = new HashMap<String, Object>();

                    for (GolfPlayerBean bean2 : players) {
                        if (bean.getUserName().equals(bean2.getUserName())) {
                            isHave = true;
                            break;
                        }
                    }
                    if (isHave == true) {
                        map.put("type", 0);// 修改
                    } else {
                        map.put("type", 2);// 删除
                    }

                    map.put("userName", bean.getUserName());
                    map.put("role", bean.getIsTourist());
                    datas.add(map);
                }

                for (GolfPlayerBean bean : players) {
                    boolean isHave = false;
                    HashMap<String, Object> map = new HashMap<String, Object>();

                    for (GolfPlayerBean bean2 : players_zlw) {
                        if (bean.getUserName().equals(bean2.getUserName())) {
                            isHave = true;
                            break;
                        }
                    }
                    if (isHave == true) {
                        continue;
                    }
                    map.put("type", 1);// 添加

                    map.put("userName", bean.getUserName());
                    map.put("role", bean.getIsTourist());
                    datas.add(map);
                }
                NetRequestTools.invitePlayer(MatchPlayEditWebActivity.this,
                        this, balls.getId(), datas);

            } else if (requestCode == REQUEST_CODE_GROUP) {
                // The group name and number from the picker are escaped and passed to the page's
                // addGroup function.
                Bundle bundle = data.getExtras();
                String groupName = bundle.getString("groupName");
                String groupNo = bundle.getString("groupNo");
                mWebView.loadUrl("javascript:addGroup('" + escapeJsString(groupName) + "','"
                        + escapeJsString(groupNo) + "')");
            } else {
                // Stadium id and name are escaped and passed to the page's setCourse function.
                String stadiumId = data.getStringExtra("stadiumId");
                String stadiumName = data.getStringExtra("stadiumName");
                mWebView.loadUrl("javascript:setCourse('" + escapeJsString(stadiumId) + "','"
                        + escapeJsString(stadiumName) + "')");
            }
        }
    }

    /**
     * Every reply closes the progress indicator first. An empty result is taken as a network
     * failure and shown as a toast.
     */
    @Override
    public void commonConectResult(String result, int connectId) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(MatchPlayEditWebActivity.this,
                    "请求失败,请检查网络连接");
        } else {
            switch (connectId) {
                case 1049:
                    // For 1049, only code "100" marks the applying list for refresh and reloads
                    // the page data; other codes are ignored.
                    String code = JSONObject.parseObject(result).getString("code");
                    if ("100".equals(code)) {
                        EventApplingFragment.applingRefresh = true;
                        mWebView.loadUrl("javascript:refreshData()");
                    }
                    break;
                case 1312:
                    JSONObject mainobj = JSONObject.parseObject(result);
                    JSONObject data = mainobj.getJSONObject("data");
                    // For 1312, the "source" field of "data" decides the button: "ballsApply"
                    // hides the share button and any other value shows it.
                    ballsApply = data.getString("source");
                    if (ballsApply.equals("ballsApply")) {
                        findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
                    } else
                        findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The title back button goes through onBackPressed, so it follows the same two-press rule as
     * the device back key.
     */
    protected void initTitle(String text) {

        ((TextView) findViewById(R.id.title_center_tv)).setText(text);
        ((Button) findViewById(R.id.title_back_butn))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    /**
     * Interface stubs that return 0; replies for this screen come through the two-argument
     * commonConectResult.
     */
    @Override
    public int loginResultArrive(String result, Object requestParams) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    /**
     * Replaces the click handler set in special, so after this call the title button opens the
     * share dialog instead. The page URL uses deviceType=3 and downFlag=2.
     */
    public void share() {
        final IWXAPI api = WXUtil.regToWx(this);
        final String pageUrl = getResources()
                .getString(R.string.matchPlayView) + "?groupNo="
                + groupNo + "&userName=" + SysModel.getUserInfo().getUserName() + "&ballsId="
                + balls.getId() + "&deviceType=3&downFlag=2";
        findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
        findViewById(R.id.title_right_tv2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The place line uses the course name and falls back to the event address
                        // when the course name is null.
                        final String dersc = "时间:"
                                + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"))
                                + DateUtil.formatDate(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"),
                                "MM-dd HH:mm") + "\n地点:"
                                + (balls.getCourseName() != null ? balls.getCourseName() : balls.getAddress());

                        final ShareDialog2 dialog = new ShareDialog2(MatchPlayEditWebActivity.this);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setTitle(R.string.share_title);
                        dialog.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
                            @Override
                            public void onPlatformClick(int buttonId) {
                                // Button 0 opens the moments editor with title, image URL and page
                                // URL. Buttons 1 and 2 pass WeChat target 1 and 0 respectively.
                                if (buttonId == 0) {
                                    Intent intent = new Intent(
                                            MatchPlayEditWebActivity.this,
                                            EditMomentsUrlActivity.class);
                                    intent.putExtra("title", balls.getName());
                                    intent.putExtra("imgUrl", getWebViewImgUrl());
                                    intent.putExtra("url", pageUrl);
                                    intent.putExtra("flag", 0);
                                    startActivity(intent);
                                    System.out.println("url:" + getWebViewImgUrl() + "title:"
                                            + mWebView.getTitle());
                                } else if (buttonId == 1) {
                                    WXUtil.shareWebPageCommon(MatchPlayEditWebActivity.this, api, 1, dersc, pageUrl,
                                            balls.getName());
                                } else if (buttonId == 2) {
                                    WXUtil.shareWebPageCommon(MatchPlayEditWebActivity.this, api, 0, dersc, pageUrl,
                                            balls.getName());
                                }
                                // Closes the dialog after every platform choice, including ids
                                // that match no branch.
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("取消", null);
                        dialog.show();
                    }
                });
    }

}
