/*
 * Hosts the web page for editing a points-play event in a WebView and links it with native
 * screens. The page URL depends on whether the current user started the event. special wires up
 * the JavaScript bridge, a broadcast receiver and the share button. Results from picker screens
 * are either turned into an invite payload for invitePlayer or pushed into the page through
 * javascript: calls, with each argument escaped by toJsString. Network replies come back through
 * commonConectResult, which shows or hides the share button and can ask the page to reload its
 * data.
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

public class PointsPlayWebActivity extends BaseWebActivity implements IConnection {
    /**
     * Time in milliseconds of the last back press that was handed to the page, used to detect a
     * second press within two seconds.
     */
    private long mLastExitTime;
    private GolfBalls balls;
    private String groupNo;
    String addr;

    private String ballsApply;
    /**
     * Reused for every roster result: cleared and refilled on each friend or captain selection
     * rather than replaced.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();
    private WebViewJavaScriptFunction webFunction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // balls and groupNo are read before super.onCreate; getUrl, special and initTitle all
        // dereference balls, so a missing "balls" extra fails here.
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        groupNo = getIntent().getStringExtra("groupNo");
        super.onCreate(savedInstanceState);
        initTitle(balls.getName());
        // Asks for the event detail; the reply arrives in commonConectResult with this activity as
        // callback.
        NetRequestTools.getBallsDetail(this, this, String.valueOf(balls.getId()));
    }

    @Override
    public void special() {
        // The bridge is exposed to page scripts as window.AndroidFunction and keeps the same balls
        // and groupNo this activity uses. Its getTeamPlayers later supplies the captain roster
        // baseline.
        webFunction = new WebViewJavaScriptFunction(this, balls, groupNo);
        mWebView.addJavascriptInterface(webFunction, "AndroidFunction");
        IntentFilter filter = new IntentFilter(INTENT_ACTION_STROKEEDIT);
        // Date picks from the stroke-edit screen reach this page through mReceiver; it is
        // unregistered in onDestroy.
        this.registerReceiver(this.mReceiver, filter);
        this.findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = PointsPlayWebActivity.this.getResources().getString(R.string.ballsSign) + "?ballsId=" + balls.getId() + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                // A null or empty course name falls back to the free-text address, so addr is
                // never the empty course name.
                if (balls.getCourseName() == null || "".equals(balls.getCourseName())) {
                    addr = balls.getAddress();
                } else {
                    addr = balls.getCourseName();
                }
                // The initiator gets the full share screen; anyone else shares the sign-up link
                // built above, which carries the ballsId and the sharer's user name.
                if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())) {
                    Intent intent = new Intent(PointsPlayWebActivity.this, MatchShareActivity.class);
                    intent.putExtra("balls", balls);
                    startActivity(intent);
                } else {
                    ballsShareUtils.Share(PointsPlayWebActivity.this, name, balls.getStartTime(), addr, balls.getBallsId(), "赛事报名:" + balls.getName(), 0, balls.getGroupNo());
                }
            }
        });
    }

    @Override
    protected String getUrl() {
        // type=1 opens the page in initiator mode and type=0 in participant mode; deviceType=0 is
        // sent in both cases.
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())) {
            return getResources().getString(R.string.PointsPlayEdit) + "?type=1&userName="
                    + SysModel.getUserInfo().getUserName() + "&ballsId="
                    + balls.getId() + "&deviceType=0";
        } else {
            return getResources().getString(R.string.PointsPlayEdit) + "?type=0&userName="
                    + SysModel.getUserInfo().getUserName() + "&ballsId="
                    + balls.getId() + "&deviceType=0";
        }
    }

    private static String toJsString(String value) {
        // Because value is typed String, String.valueOf resolves to the Object overload, so null
        // becomes the text "null" instead of throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == '-' || c == ':' || c == '.') {
                sb.append(c);
            } else {
                // Works per UTF-16 char, so a surrogate pair becomes two escapes, which JavaScript
                // joins back into one code point.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=0 goes to the page. A press at t=1500 is under 2000 ms, so the
        // activity closes. A press at t=2500 would go to the page again and restart the window.
        if ((System.currentTimeMillis() - mLastExitTime) < 2000) {
            super.onBackPressed();
        } else {
            mLastExitTime = System.currentTimeMillis();
            // The page's backPressed() decides what a single back press means, for example leaving
            // an inner view.
            mWebView.loadUrl("javascript:backPressed()");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public final static String INTENT_ACTION_STROKEEDIT = "com.evlalin.golf.activity.sub."
            + "StrokeEditWebActivity";
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The type extra defaults to 0 when absent, so a broadcast without it is treated as a
            // date pick; other types are ignored.
            int type = intent.getIntExtra("type", 0);// 0选择日期
            if (type == 0) {
                String playTime = intent.getStringExtra("playTime");
                mWebView.loadUrl("javascript:setPlayTime(" + toJsString(playTime) + ")");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.mReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // A cancelled picker leaves both the page and balls untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_FRIEND) {
            // The baseline roster is snapshotted before players is cleared and refilled, so the
            // comparison below runs against the roster as it stood before this selection.
            ArrayList<GolfPlayerBean> currentBallsPlayers = new ArrayList<GolfPlayerBean>();
            currentBallsPlayers.addAll(balls.getBallsPlayers());

            List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
            players.clear();
            players.addAll((ArrayList<GolfPlayerBean>) resultIntent.getSerializableExtra("players"));
            // Head counts for balls: isTourist == 1 counts as a tourist and any other value as a
            // member. For example, three picks with one tourist give applyPlayerNo 3, touristNo 1
            // and groupPlayerNo 2.
            int applyNo = players.size();
            int temNo = 0;
            int notTemNo = 0;
            for (GolfPlayerBean p : players) {
                if (p.getIsTourist() == 1) {
                    temNo++;
                } else {
                    notTemNo++;
                }
            }
            balls.setApplyGroupPlayerNo(notTemNo);
            balls.setApplyPlayerNo(applyNo);
            balls.setApplyTouristNo(temNo);
            balls.setBallsPlayers(players);

            // Builds a diff keyed by userName: type 0 for a player kept from the baseline, type 2
            // for one removed, and type 1 for one newly added. Baseline entries come first, then
            // additions. For example, baseline [A,B] and selection [B,C] give A:2, B:0, C:1. Each
            // entry also carries the player's tourist flag as "role".
            for (GolfPlayerBean user : currentBallsPlayers) {
                HashMap<String, Object> hash = new HashMap<String, Object>();
                boolean isAdded = false;
                for (GolfPlayerBean a : players) {
                    if (user.getUserName().equals(a.getUserName())) {
                        isAdded = true;
                        break;
                    }
                }
                if (isAdded == true) {
                    hash.put("type", 0);
                    hash.put("userName", user.getUserName());
                    hash.put("role", user.getIsTourist());
                    data.add(hash);
                } else {
                    hash.put("type", 2);
                    hash.put("userName", user.getUserName());
                    hash.put("role", user.getIsTourist());
                    data.add(hash);
                }
            }
            for (GolfPlayerBean user : players) {
                HashMap<String, Object> hash = new HashMap<String, Object>();
                boolean isAdded = false;
                for (GolfPlayerBean a : currentBallsPlayers) {
                    if (user.getUserName().equals(a.getUserName())) {
                        isAdded = true;
                        break;
                    }
                }
                // Players already in the baseline were emitted as type 0 by the loop above, so
                // only new ones are added here.
                if (isAdded == true) {
                } else {
                    hash.put("type", 1);
                    hash.put("userName", user.getUserName());
                    hash.put("role", user.getIsTourist());
                    data.add(hash);
                }
            }
            NetRequestTools.invitePlayer(this, this, balls.getId(), data);
        } else if (requestCode == REQUEST_CODE_CAPTAIN) {
            ArrayList<GolfPlayerBean> currentBallsPlayers = new ArrayList<GolfPlayerBean>();
            // Same diff as the friend branch, but the baseline is the team roster held by the
            // JavaScript bridge, not balls' player list; balls' counts and players are still
            // overwritten with the selection.
            currentBallsPlayers.addAll(webFunction.getTeamPlayers());

            List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
            players.clear();
            players.addAll((ArrayList<GolfPlayerBean>) resultIntent.getSerializableExtra("players"));
            int applyNo = players.size();
            int temNo = 0;
            int notTemNo = 0;
            for (GolfPlayerBean p : players) {
                if (p.getIsTourist() == 1) {
                    temNo++;
                } else {
                    notTemNo++;
                }
            }
            balls.setApplyGroupPlayerNo(notTemNo);
            balls.setApplyPlayerNo(applyNo);
            balls.setApplyTouristNo(temNo);
            balls.setBallsPlayers(players);

            for (GolfPlayerBean user : currentBallsPlayers) {
                HashMap<String, Object> hash = new HashMap<String, Object>();
                boolean isAdded = false;
                for (GolfPlayerBean a : players) {
                    if (user.getUserName().equals(a.getUserName())) {
                        isAdded = true;
                        break;
                    }
                }
                if (isAdded == true) {
                    hash.put("type", 0);
                    hash.put("userName", user.getUserName());
                    hash.put("role", user.getIsTourist());
                    data.add(hash);
                } else {
                    hash.put("type", 2);
                    hash.put("userName", user.getUserName());
                    hash.put("role", user.getIsTourist());
                    data.add(hash);
                }
            }
            for (GolfPlayerBean user : players) {
                HashMap<String, Object> hash = new HashMap<String, Object>();
                boolean isAdded = false;
                for (GolfPlayerBean a : currentBallsPlayers) {
                    if (user.getUserName().equals(a.getUserName())) {
                        isAdded = true;
                        break;
                    }
                }
                if (isAdded == true) {
                } else {
                    hash.put("type", 1);
                    hash.put("userName", user.getUserName());
                    hash.put("role", user.getIsTourist());
                    data.add(hash);
                }
            }
            NetRequestTools.invitePlayer(this, this, balls.getId(), data);
        } else if (requestCode == REQUEST_CODE_GROUP) {
            // The group picker's name and number are passed to the page's addGroup in that order.
            Bundle bundle = resultIntent.getExtras();
            String groupName = bundle.getString("groupName");
            String groupNo = bundle.getString("groupNo");
            mWebView.loadUrl("javascript:addGroup(" + toJsString(groupName) + "," + toJsString(groupNo) + ")");
        } else {
            // Any other request code with RESULT_OK, including REQUEST_CODE_STADIUM, is read as a
            // course pick and passed to the page's setCourse.
            String stadiumId = resultIntent.getStringExtra("stadiumId");
            String stadiumName = resultIntent.getStringExtra("stadiumName");
            mWebView.loadUrl("javascript:setCourse(" + toJsString(stadiumId) + "," + toJsString(stadiumName) + ")");
        }

    }

    public static final int REQUEST_CODE_STADIUM = 4;
    public static final int REQUEST_CODE_FRIEND = 6;
    public static final int REQUEST_CODE_CAPTAIN = 7;
    public static final int REQUEST_CODE_GROUP = 8;

    @Override
    public void commonConectResult(String result, int id) {
        // The progress indicator is closed before any check, so it is dismissed on failure too.
        ProgressManager.closeProgress();
        // An empty result is taken as a network failure: a long toast is shown and nothing else is
        // processed.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
            return;
        }
        switch (id) {

            case 1049:
                JSONObject jo = JSONObject.parseObject(result);
                String code = jo.getString("code");
                // Only code "100" counts as success: it marks the applying list for refresh and
                // asks the page to reload; any other code is dropped silently.
                if ("100".equals(code)) {
                    EventApplingFragment.applingRefresh = true;
                    mWebView.loadUrl("javascript:refreshData()");
                }
                break;
            case 1312:
                JSONObject job = JSONObject.parseObject(result);
                // A source of "ballsApply" hides the share button and any other value shows it. A
                // reply without "data" or "source" throws here.
                ballsApply = job.getJSONObject("data").getString("source");
                if (ballsApply.equals("ballsApply")) {
                    findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    protected void initTitle(String name) {
        TextView textView = (TextView) findViewById(R.id.title_center_tv);
        textView.setText(name);
        Button backBtn = (Button) findViewById(R.id.title_back_butn);
        // The on-screen back button goes through onBackPressed, so it follows the same two-press
        // rule as the hardware key.
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int loginResultArrive(String json, Object flag) {
        // No-op callback: returns 0 and ignores the arguments.
        return 0;
    }

    @Override
    public int commonConectResult(String json) {
        // No-op callback: returns 0 and ignores the reply.
        return 0;
    }

    /**
     * Replaces the share button's click handler set in special with a share dialog and makes the
     * button visible. The shared link always uses participant mode (type=0), with deviceType=3 and
     * downFlag=2.
     */
    public void share() {
        final IWXAPI api = WXUtil.regToWx(this);
        final String pageUrl = getResources().getString(R.string.PointsPlayEdit) + "?type=0&userName="
                + SysModel.getUserInfo().getUserName() + "&ballsId=" + balls.getId() + "&deviceType=3&downFlag=2";
        findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
        findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is built when the button is tapped, so it reflects balls at that
                // moment. startTime is parsed as "yyyy-MM-dd HH:mm" and shown as the weekday
                // followed by "MM-dd HH:mm". The location is the course name unless it is null;
                // unlike special, an empty course name is kept.
                final String dersc = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"))
                        + DateUtil.formatDate(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
                        + "\n地点:" + (balls.getCourseName() != null ? balls.getCourseName() : balls.getAddress());
                final ShareDialog2 dialog = new ShareDialog2(PointsPlayWebActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);
                dialog.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int platform) {
                        // Platform 0 opens the moment editor with the title, the page image and
                        // the link; platforms 1 and 2 both call shareWebPageCommon, passing scene
                        // 1 and 0 respectively. Any other value only closes the dialog.
                        if (platform == 0) {// 点击分享到个人圈
                            Intent intent = new Intent(PointsPlayWebActivity.this, EditMomentsUrlActivity.class);
                            intent.putExtra("title", balls.getName());
                            intent.putExtra("imgUrl", getWebViewImgUrl());
                            intent.putExtra("url", pageUrl);
                            intent.putExtra("flag", 0);
                            startActivity(intent);
                            System.out.println("url:" + getWebViewImgUrl() + "title:" + mWebView.getTitle());
                        } else if (platform == 1) {
                            WXUtil.shareWebPageCommon(PointsPlayWebActivity.this, api, 1,
                                    dersc, pageUrl, balls.getName());
                        } else if (platform == 2) {
                            WXUtil.shareWebPageCommon(PointsPlayWebActivity.this, api, 0,
                                    dersc, pageUrl, balls.getName());
                        }
                        // The dialog is dismissed after every platform tap, whichever branch ran.
                        dialog.dismiss();
                    }
                });

                dialog.setNegativeButton("取消", null);
                dialog.show();
            }

        });
    }
}
