/*
 * Hosts the web page for live editing or viewing of a golf event and bridges it to native code.
 * onCreate reads the event, group number and event id from the intent and starts a detail request.
 * The page URL depends on whether the current user is the event's initiator. Native results reach
 * the page by loading javascript: URLs: play time from a broadcast, a chosen course or player-list
 * changes from onActivityResult, and refreshes from network callbacks in commonConectResult. The
 * title-bar share button opens a dialog that posts the event page to the moments editor or to
 * WeChat.
 */
package com.evlalin.golf.activity.sub;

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
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 赛事直播编辑界面
 */
public class MatchPlayLivingEditWebActivity extends BaseWebActivity implements
        IConnection {
    /**
     * Action string the receiver is registered for; senders must use this exact value for their
     * broadcasts to reach the page.
     */
    public static final String INTENT_ACTION_STROKEEDIT = "com.evlalin.golf.activity.sub.StrokeEditWebActivity";
    public static final int REQUEST_CODE_STADIUM = 4;    //赛场
    public static final int REQUEST_CODE_FRIEND = 6;    //多选球员
    /**
     * Holds the latest multi-select result; it is cleared and refilled on each friend-picker
     * return and then handed to balls.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();//球员列表
    private GolfBalls balls;
    private String groupNo;
    /**
     * Time of the last back press that was forwarded to the page, used for the two-second
     * double-press exit.
     */
    private long mLastExitTime;
    private String ballsId;
    private String ballsApply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are assigned before super.onCreate, so balls and groupNo are already set if
        // the base class calls getUrl or special during its own onCreate.
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        groupNo = getIntent().getStringExtra("groupNo");
        ballsId = getIntent().getStringExtra("ballsId");
        // The answer arrives through commonConectResult; the source-based visibility of the share
        // button is decided there.
        NetRequestTools.getBallsDetail(this, this, ballsId);
        super.onCreate(savedInstanceState);
        initTitle(balls.getName());
    }

    @Override
    protected void special() {
        share();
        // Exposes a bridge named AndroidFunction to the page, built with this activity, the event
        // and the group number.
        mWebView.addJavascriptInterface(new WebViewJavaScriptFunction(this, balls, groupNo), "AndroidFunction");
        IntentFilter intentFilter = new IntentFilter(INTENT_ACTION_STROKEEDIT);
        registerReceiver(mReceiver, intentFilter);
    }
    @Override
    protected String getUrl() {
        // Only the event's initiator gets the edit page; everyone else gets the view page with the
        // same query parameters.
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())) {
            return getResources().getString(R.string.matchPlayLivingEdit)
                    + "?groupNo=" + groupNo + "&userName=" +
                    SysModel.getUserInfo().getUserName() +
                    "&ballsId=" + balls.getId()+
                    "&deviceType=0";
        } else {
            return getResources().getString(R.string.matchPlayLivingView)
                    + "?groupNo=" + groupNo + "&userName=" +
                    SysModel.getUserInfo().getUserName() +
                    "&ballsId=" + balls.getId()+
                    "&deviceType=0";
        }
    }

    @Override
    public void onBackPressed() {//返回
        long time = System.currentTimeMillis();
        // A second press within 2000 ms closes the screen; otherwise the page's backPressed()
        // handles it. For example, presses at 10000 and 11500 ms close it, while a press at 12500
        // ms instead starts a new window.
        if (time - mLastExitTime < 2000) {
            super.onBackPressed();
        } else {
            mLastExitTime = time;
            mWebView.loadUrl("javascript:backPressed()");
        }
    }

    //接收广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only type 0, which is also the default when the extra is missing, is handled; other
            // types are ignored.
            int type = intent.getIntExtra("type", 0);
            if (type == 0) {
                String playTime = intent.getStringExtra("playTime");
                mWebView.loadUrl("javascript:setPlayTime('" + toJsStringContent(playTime) + "')");
            }
        }
    };

    /**
     * 将文本转为可放入单引号JS字符串中的内容
     */
    private static String toJsStringContent(String value) {
        // String.valueOf turns a null argument into the text "null", so a missing extra reaches
        // the page as that word.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // Characters outside the BMP are stored as two UTF-16 chars, each escaped
                // separately, and JavaScript reads the pair back as one character.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in special.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored. Any OK result that is not the friend picker is treated as
        // a course selection.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FRIEND) {//多选球友返回
                //原始报名球员
                ArrayList<GolfPlayerBean> players1 = new ArrayList<>();
                // The original list is copied before setBallsPlayers replaces it, so it can be
                // compared with the new selection below.
                players1.addAll(balls.getBallsPlayers());
                List<HashMap<String, Object>> maps = new ArrayList<>();
                players.clear();
                players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
                int count1 = 0;//真实球员
                int count2 = 0;//游客
                int count3 = players.size();
                for (GolfPlayerBean m : players) {
                    // Only isTourist == 1 counts as a tourist. For example, three picked players
                    // with one tourist give 2 real players, 3 in total and 1 tourist.
                    if (m.getIsTourist() == 1) {
                        count2++;
                    } else {
                        count1++;
                    }
                }
                balls.setApplyGroupPlayerNo(count1);//球员数量
                balls.setApplyPlayerNo(count3);//总人数
                balls.setApplyTouristNo(count2);//游客数量
                balls.setBallsPlayers(players);
                // Each original player gets one entry, type 0 if a picked player has the same
                // userName and type 2 if none does.
                for (GolfPlayerBean s1 : players1) {//判断是否退出球员
                    HashMap<String, Object> map = new HashMap<>();
                    boolean is = false;
                    for (GolfPlayerBean s2 : players) {
                        if (s1.getUserName().equals(s2.getUserName())) {
                            is = true;
                            break;
                        }
                    }
                    if (is == true) {
                        map.put("type", 0);//保留
                        map.put("userName", s1.getUserName());
                        map.put("role", s1.getIsTourist());
                        maps.add(map);
                    } else {
                        map.put("type", 2);//退出
                        map.put("userName", s1.getUserName());
                        map.put("role", s1.getIsTourist());
                        maps.add(map);
                    }
                }
                // New players missing from the original list are added as type 1. For example,
                // original [a, b] and picked [b, c] give b:0, a:2, c:1, in that order.
                for (GolfPlayerBean s : players) {//判断是否新添加球员
                    HashMap<String, Object> map = new HashMap<>();
                    boolean is = false;
                    for (GolfPlayerBean ss : players1) {
                        if (s.getUserName().equals(ss.getUserName())) {
                            is = true;
                            break;
                        }
                    }
                    if (is == false) {
                        map.put("type", 1);//添加
                        map.put("userName", s.getUserName());
                        map.put("role", s.getIsTourist());
                        maps.add(map);
                    }
                }
                // The full change list, including unchanged players, is sent with the event id;
                // the reply is handled under code 1049.
                NetRequestTools.invitePlayer(this, this, balls.getId(), maps);
            } else {
                //保存赛场信息并刷新界面
                String stadiumId = data.getStringExtra("stadiumId");
                String stadiumName = data.getStringExtra("stadiumName");
                // Both id and name are escaped the same way before being passed to the page's
                // setCourse.
                mWebView.loadUrl("javascript:setCourse('" + toJsStringContent(stadiumId) + "','"
                        + toJsStringContent(stadiumName) + "')");
            }
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String content, int commonDialog) {
        ProgressManager.closeProgress();
        // An empty reply is treated as a network failure; any other content is parsed according to
        // the request code.
        if (content.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else if (commonDialog == 1049) {
            String code = JSONObject.parseObject(content).getString("code");
            // Only code "100" counts as success. The static flag tells EventApplingFragment to
            // reload, and the page reloads its own data.
            if ("100".equals(code)) {
                EventApplingFragment.applingRefresh = true;
                mWebView.loadUrl("javascript:refreshData()");
            }
        } else if (commonDialog == 1312) {//报名来源决定是否显示分享
            JSONObject jsonObject2 = JSONObject.parseObject(content).getJSONObject("data");
            ballsApply = jsonObject2.getString("source");
            // Events whose source is "ballsApply" hide the share button; any other source shows
            // it. A missing source would make this comparison fail.
            if (ballsApply.equals("ballsApply")) {
                findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
            } else {
                findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }

    protected void initTitle(String title) {
        TextView titleview = (TextView) findViewById(R.id.title_center_tv);
        titleview.setText(title);
        Button leftBtn = (Button) findViewById(R.id.title_back_butn);
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routes the title back button through onBackPressed so the same two-second rule
                // applies.
                onBackPressed();
            }
        });
    }

    /**
     * 分享
     */
    public void share() {
        final IWXAPI api = WXUtil.regToWx(this);

        // The shared link is built once when the listener is set up, from the event id and current
        // user name.
        final String pageUrl = this.getString(R.string.matchplayliving) + "?ballsId=" + balls.getId()
                + "&userName=" + SysModel.getUserInfo().getUserName() + "&downFlag=2";
        findViewById(R.id.title_right_tv2) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start time is parsed as yyyy-MM-dd HH:mm and shown as the weekday followed by
                // MM-dd HH:mm.
                String timeStr = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"))
                        + DateUtil.formatDate(DateUtil.formatStringToDate(balls.
                        getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm");
                // The course name is preferred; the address is used only when the course name is
                // null.
                String place = "\n" + "地点:" + (balls.getCourseName() != null ? balls.getCourseName() : balls.getAddress());
                String dersc = timeStr + place;

                final ShareDialog2 dialog = new ShareDialog2(MatchPlayLivingEditWebActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);
                dialog.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int index) {
                        // Index 0 opens the moments editor with the title, the page's image URL
                        // and the link. Indexes 1 and 2 share to WeChat with scene argument 1 and
                        // 0 respectively.
                        if (index == 0) {
                            Intent intent = new Intent(MatchPlayLivingEditWebActivity.this, EditMomentsUrlActivity.class);
                            intent.putExtra("title", balls.getName());
                            intent.putExtra("imgUrl", getWebViewImgUrl());
                            intent.putExtra("url", pageUrl);
                            intent.putExtra("flag", 0);
                            startActivity(intent);
                            System.out.println("url:" + getWebViewImgUrl() + "title:" + mWebView.getTitle());
                        } else if (index == 1) {
                            WXUtil.shareWebPageCommon(MatchPlayLivingEditWebActivity.this, api, 1,
                                    dersc, pageUrl, balls.getName());
                        } else if (index == 2) {
                            WXUtil.shareWebPageCommon(MatchPlayLivingEditWebActivity.this, api, 0,
                                    dersc, pageUrl, balls.getName());
                        }
                        // The dialog closes after any platform tap, including indexes not handled
                        // above.
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
            }
        });
    }
}
