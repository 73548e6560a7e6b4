/*
 * Hosts a web page in the base web activity and links it to native sharing, payment and login.
 * Intent extras choose the URL, the title, whether the toolbar shows, and a numeric isShareType.
 * setTitle runs during onCreate and wires the title-bar share button through wxShare; each click
 * calls share() to build pageUrl, shareTitle and dersc, then either shares a mini program directly
 * or opens a ShareDialog2. Script interfaces registered in special() post messages to handler,
 * which can rewire the share button, start a payment, call the page's login function or store a
 * player list. A broadcast receiver, registered in onCreate and unregistered in onDestroy, passes
 * payment results, refresh requests and title changes back to the page and the title bar.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.ShareDialog2;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.WebViewJavaScriptFunction;
import com.evlalin.golf.util.WebViewJavaScriptFunction2;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.util.List;

/**
 * The page loaded is whatever getUrl returns; the base class decides when getUrl, special,
 * refreshTitle and changTitle are called.
 */
public class CommonBrowserActivity extends BaseWebActivity {

    /**
     * Holds the last share dialog built by either share path; onResume dismisses it whenever the
     * activity comes back to the foreground.
     */
    ShareDialog2 dialog;
    String title;
    String url;
    String time;
    private String ballsId;
    /**
     * Read from the intent with a default of 0; any value above 0 shows the share button, and the
     * exact value selects a branch in share() and in wxShare's click handling.
     */
    int isShareType;
    /**
     * Share description: setTitle fills it from the intent, share() overwrites it per type, and
     * handler message 1 replaces it with the page's value.
     */
    String dersc;
    String pageUrl;
    private boolean isWelcome;
    private String pkUrlAll;
    private WebViewJavaScriptFunction webFunction;

    /**
     * These fields are filled by handler message 1 from the page's bundle and read later by its
     * share dialog and by shareHandler.
     */
    String isShare = "";
    String shareTitle;
    String image = "";
    String shareStyle = "";
    IWXAPI api;
    Bitmap bitmap;
    String shareType = "";
    String shareUrl = "";
    String showScope = "";
    /**
     * When true, refreshTitle and changTitle leave the title alone, so only initTitle calls from
     * setTitle or the setTitle broadcast change it.
     */
    boolean notChangeTitle;

    /**
     * Created on the activity's thread, so messages posted by WebViewJavaScriptFunction2 (handed
     * this handler in special) are handled where views can be touched; what 1 configures sharing,
     * 2 carries a payment order, 3 asks for login, 99 delivers players.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 changes the title-bar share button that wxShare set up: when
                    // isShare is "1" it replaces that click listener with a page-driven dialog,
                    // otherwise it hides the button.
                    TextView share = findViewById(R.id.title_right_btn);
                    share.setText("分享");
                    Bundle data = msg.getData();
                    isShare = data.getString("isShare");
                    title = data.getString("title");
                    shareUrl = data.getString("shareUrl");
                    image = data.getString("image");
                    shareStyle = data.getString("shareStyle");
                    dersc = data.getString("dersc");
                    shareType = data.getString("shareType");
                    // Stored in the field so that both the dialog listener below and shareHandler
                    // use this registration.
                    api = WXUtil.regToWx(CommonBrowserActivity.this);

                    if ("1".equals(isShare)) {
                        //显示分享按钮
                        share.setVisibility(View.VISIBLE);
                        share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!CommonTool.isFastDoubleClick()) {
                                    dialog = new ShareDialog2(CommonBrowserActivity.this);
                                    dialog.setCancelable(true);
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.setTouTiaoVisiable(View.GONE);
                                    dialog.setTitle(R.string.share_title);

                                    dialog.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
                                        @Override
                                        public void onPlatformClick(int id) {
                                            // Platform 2 shares a mini program. With an image URL
                                            // the bitmap is fetched on a worker thread and
                                            // shareHandler sends it; with no image URL a
                                            // screenshot of the web view is taken on this thread
                                            // and sent at once.
                                            if (2 == id) {
                                                if (image != null && !"".equals(image)) {
                                                    new Thread() {
                                                        @Override
                                                        public void run() {
                                                            bitmap = ImageUtil.net2Bitmap(image);
                                                            // bitmap is written before the message is sent, so
                                                            // shareHandler reads the downloaded image rather
                                                            // than an older value.
                                                            shareHandler.sendEmptyMessage(1);
                                                        }
                                                    }.start();
                                                } else {
                                                    bitmap = ScreenShotUtil.getViewBitmap(mWebView);

                                                    WXUtil.shareMallMiniProgram(api, "http://www.golf-app.example", title, dersc, bitmap, shareUrl, Integer.parseInt(shareType));
                                                }
                                            }else if(1 == id) {
                                                // Platform 1 is left to the page: the dialog closes
                                                // and the page's shareFriendBtn function runs.
                                                dialog.dismiss();
                                                mWebView.loadUrl("javascript:shareFriendBtn()");
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        });
                    } else {
                        //隐藏分享按钮
                        share.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    Bundle data2 = msg.getData();

                    String result = data2.getString("result");
                    // The result JSON reports success with errno "0"; its data object then holds
                    // the prepay fields passed to wxAppPay, and the outcome comes back later as
                    // the wxpaysuccess or wxpayfalse broadcast.
                    JSONObject resultObj2 = JSONObject.parseObject(result);
                    if ("0".equals(resultObj2.getString("errno"))) {
                        //解析下单信息
                        //实例化支付方法
                        JSONObject data3 = resultObj2.getJSONObject("data");
                        // A String argument picks String.valueOf(Object), so a missing field is
                        // passed as the text "null" rather than a null reference.
                        WXUtil.wxAppPay(CommonBrowserActivity.this, String.valueOf(data3.getString("prepayId")),
                                String.valueOf(data3.getString("nonceStr")),
                                String.valueOf(data3.getString("timeStamp")),
                                String.valueOf(data3.getString("packageValue")),
                                String.valueOf(data3.getString("paySign")), "", "");
                    } else {
                        // The empty-string prefix makes a missing errmsg show as "null" instead of
                        // failing.
                        ToastManager.showToastInShort(CommonBrowserActivity.this, "" + resultObj2.getString("errmsg"));
                    }
                    break;
                case 3:
                    //call javascript for login
                    mWebView.loadUrl("javascript:weblogin('" + SysModel.getUserInfo().getUnionId() + "','" + SysModel.getUserInfo().getUuid() + "')");
                    break;
                case 99:
                    Bundle data4 = msg.getData();

                    try {
                        String result1 = data4.getString("result");
                        // Parses the result as a JSON array of players; if parsing throws, the
                        // stack trace is printed and the previous list is kept.
                        List<GolfPlayerBean> memberPlayers = JSONArray.parseArray(result1, GolfPlayerBean.class);
                        // The stored list is read in mReceiver after a successful payment to
                        // decide whether to open ShareMemberActivity.
                        CommonBrowserActivity.this.memberPlayers = memberPlayers;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Any message sends the mini-program share using the current api, title, dersc, bitmap,
     * shareUrl and shareType fields; it is the main-thread end of the image download in handler
     * message 1.
     */
    final Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WXUtil.shareMallMiniProgram(api, "http://www.golf-app.example", title, dersc, bitmap
                    , shareUrl, Integer.parseInt(shareType));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setTitle and before the web view can report a title, so the first title
        // change already respects it.
        notChangeTitle = getIntent().getBooleanExtra("notChangeTitle", false);
        // On API 21 and up the window must draw the system bar backgrounds for setStatusBarColor
        // to apply; the status bar is set to the black colour resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        // setTitle looks views up by id and attaches the share listener, so it runs after
        // super.onCreate.
        setTitle();
        View toolbar = findViewById(R.id.toolbar1);
        // The default is true, so the toolbar is hidden unless the caller passes hideToolbar as
        // false; a layout with no toolbar1 view is tolerated.
        if (getIntent().getBooleanExtra("hideToolbar", true)) {
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
        }
        // These four actions are the only ones mReceiver reacts to; this registration is paired
        // with unregisterReceiver in onDestroy.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("playerAssist");
        myIntentFilter.addAction("wxpaysuccess");
        myIntentFilter.addAction("setTitle");
        myIntentFilter.addAction("wxpayfalse");
        registerReceiver(mReceiver, myIntentFilter);

        // A non-empty pkUrlAll makes the right title text open another CommonBrowserActivity on
        // that URL; the playerClub branch and the final else both hide the text.
        pkUrlAll = getIntent().getStringExtra("pkUrlAll");
        TextView titleRightBtn = findViewById(R.id.title_right_text_view);
        titleRightBtn.setText("逐洞PK详情");
        titleRightBtn.setTextColor(Color.parseColor("#444144"));
        if (pkUrlAll != null && !"".equals(pkUrlAll)) {
            titleRightBtn.setVisibility(View.VISIBLE);
            titleRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonTool.isFastDoubleClick()) {
                        Intent intent = new Intent(CommonBrowserActivity.this, CommonBrowserActivity.class);
                        intent.putExtra("url", pkUrlAll + "");
                        startActivity(intent);
                    }
                }
            });
        } else if (getIntent().getStringExtra("playerClub") != null
                && !"".equals(getIntent().getStringExtra("playerClub"))) {
            titleRightBtn.setVisibility(View.GONE);
        } else {
            titleRightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Maps app broadcasts to page script calls: playerAssist refreshes the page, the two payment
     * actions report success or failure, and setTitle changes the title text.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("playerAssist")) {
                mWebView.loadUrl("javascript:refresh()");
            } else if (intent.getAction().equals("wxpaysuccess")) {
                mWebView.loadUrl("javascript:wxpaysuccess()");
                // After a successful payment, ShareMemberActivity opens if any stored player's
                // name differs from the current user name. Example: players named me and Bob, with
                // current user me, open it; a list holding only me does not.
                if (memberPlayers != null && memberPlayers.size() > 0) {
                    boolean isNeedShare = false;
                    for (GolfPlayerBean player : memberPlayers) {
                        if (!player.getPlayerName().equals(SysModel.getUserInfo().getUserName())) {
                            isNeedShare = true;
                        }
                    }
                    if (isNeedShare) {
                        ShareMemberActivity.startShareMemberActivity(CommonBrowserActivity.this);
                    }
                }
            } else if (intent.getAction().equals("wxpayfalse")) {
                mWebView.loadUrl("javascript:wxpayfail()");
            } else if (intent.getAction().equals("setTitle")) {
                // Calls initTitle directly, so this path changes the title even when
                // notChangeTitle is set.
                initTitle(intent.getStringExtra("title"));
            }

        }
    };

    private String shop_end = "";

    /**
     * Reads the share-related extras and turns a null title into an empty string before showing
     * it. wxShare is always called, so the share button gets a listener even when isShareType is 0
     * and the button is hidden.
     */
    public void setTitle() {

        title = getIntent().getStringExtra("title");
        isShareType = getIntent().getIntExtra("isShareType", 0);
        dersc = getIntent().getStringExtra("dersc");
        time = getIntent().getStringExtra("time");
        ballsId = getIntent().getStringExtra("ballsId");

        if (title == null) title = "";
        initTitle(title);
        if (isShareType > 0) {
            TextView share = findViewById(R.id.title_right_btn);
            share.setVisibility(View.VISIBLE);
            share.setText("分享");
            // The width is changed through the existing layout params; 60 dp is converted to
            // pixels for this screen's density.
            share.getLayoutParams().width = CommonTool.dip2px(this, 60);
        } else {
            findViewById(R.id.title_right_btn).setVisibility(View.GONE);
        }
        wxShare();
    }


    @Override
    protected void special() {
        // Page scripts reach native code under the names AndroidFunction and AndroidFunction2; the
        // second object gets handler, so its calls arrive as messages on the activity's thread.
        webFunction = new WebViewJavaScriptFunction(this);
        mWebView.addJavascriptInterface(webFunction, "AndroidFunction");

        mWebView.addJavascriptInterface(new WebViewJavaScriptFunction2(this, handler), "AndroidFunction2");

    }

    private List<GolfPlayerBean> memberPlayers;

    @Override
    public String getUrl() {
        // Reads url and showScope from the intent on every call, with a null url becoming an empty
        // string. share() calls it first, so URL rewrites from an earlier click never pile up; for
        // example "a?userName=x" becomes "a?shareUserName=x" on each click, never more.
        url = getIntent().getStringExtra("url");
        showScope = getIntent().getStringExtra("showScope");

        if (url == null) url = "";
        return url;

    }

    /**
     * Sets the centre title, gives it focus and re-attaches the back-button listener each time, so
     * every title change also routes back presses to onBackPressed.
     */
    protected void initTitle(String titleStr) {
        TextView titleTv = findViewById(R.id.title_center_tv);
        titleTv.setText(titleStr);
        titleTv.requestFocus();
        findViewById(R.id.title_back_butn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonBrowserActivity.this.onBackPressed();
                    }
                });
    }

    /**
     * Fills pageUrl, shareTitle and dersc for the current isShareType. Values come from intent
     * extras (1, 2, 20 to 22), from the page loaded now (4, 15 to 19, 25 to 28), or from rank URLs
     * in string resources (7 to 14); any other type shares the intent url and title.
     */
    public void share() {
        getUrl();
        if (isShareType == 1) {
            pageUrl = url;
            dersc = "时间:" + getIntent().getStringExtra("roundTime") + "\n赛场:" + getIntent().getStringExtra("roundAddr");
            shareTitle = getIntent().getStringExtra("ballsName") + "," + title;
        } else if (isShareType == 2) {
            pageUrl = url;
            dersc = "对抗模式:" + getIntent().getStringExtra("matchType") + "\n玩法规则:" + getIntent().getStringExtra("matchRule");
            shareTitle = getIntent().getStringExtra("ballsName") + "," + title;
        } else if (isShareType == 3) {
            dersc = time;
            // Appends with "&", so it relies on the intent url already having a query string.
            pageUrl = url + "&downFlag=1";
            shareTitle = title;
        } else if (isShareType == 4) {
            String theUrl = mWebView.getUrl();
            String theTitle = mWebView.getTitle();
            pageUrl = theUrl + "&isShowDownLoad=1";
            shareTitle = getIntent().getStringExtra("groupName") + theTitle;
            dersc = "高球玩伴球队龙虎榜";
        } else if (isShareType == 5) {
            dersc = "高球玩伴好友PK：球友之间的历史成绩PK，与球友一较高低。";
            pageUrl = url + "&isShowDownLoad=1";
            shareTitle = title;
        } else if (isShareType == 6) {
            dersc = getIntent().getStringExtra("content");
            // Picks the separator from the URL: "h/p" becomes "h/p?isShowDownLoad=1" and "h/p?a=1"
            // becomes "h/p?a=1&isShowDownLoad=1".
            if (!url.contains("?")) {
                pageUrl = url + "?isShowDownLoad=1";
            } else {
                pageUrl = url + "&isShowDownLoad=1";
            }
            shareTitle = title;
        } else if (isShareType == 7) {
            //日人气排行榜
            shareTitle = "高球玩伴，日人气排行榜";
            dersc = "快来点赞吧";
            // Rank types 7 to 14 ignore the loaded URL and build one from a string resource plus
            // the current user's name as shareUserName.
            pageUrl = getResources().getString(R.string.playerPopularDayRank) + "?shareUserName=" + SysModel.getUserInfo().getUserName();
        } else if (isShareType == 8) {
            //周人气排行榜
            shareTitle = "高球玩伴，周人气排行榜";
            dersc = "快来点赞吧";
            pageUrl = getResources().getString(R.string.playerPopularWeekRank) + "?shareUserName=" + SysModel.getUserInfo().getUserName();
        } else if (isShareType == 9) {
            //月人气排行榜
            shareTitle = "高球玩伴，月人气排行榜";
            dersc = "快来点赞吧";
            pageUrl = getResources().getString(R.string.playerPopularMonthRank) + "?shareUserName=" + SysModel.getUserInfo().getUserName();
        } else if (isShareType == 10) {
            //朋友周人气排行榜
            shareTitle = SysModel.getUserInfo().getNickName() + "的好友人气排行榜";
            dersc = "快来点赞吧";
            pageUrl = getResources().getString(R.string.friendsPopularWeekRank) + "?shareUserName=" + SysModel.getUserInfo().getUserName();
        } else if (isShareType == 11) {
            //日积分排行榜
            shareTitle = "高球玩伴，日积分排行榜";
            dersc = "快来点赞吧";
            pageUrl = getResources().getString(R.string.playerPointDayRank) + "?shareUserName=" + SysModel.getUserInfo().getUserName();
        } else if (isShareType == 12) {
            //周积分排行榜
            shareTitle = "高球玩伴，周积分排行榜";
            dersc = "快来点赞吧";
            pageUrl = getResources().getString(R.string.playerPointWeekRank) + "?shareUserName=" + SysModel.getUserInfo().getUserName();
        } else if (isShareType == 13) {
            //月积分排行榜
            shareTitle = "高球玩伴，月积分排行榜";
            dersc = "快来点赞吧";
            pageUrl = getResources().getString(R.string.playerPointMonthRank) + "?shareUserName=" + SysModel.getUserInfo().getUserName();
        } else if (isShareType == 14) {
            //朋友积分排行榜
            shareTitle = SysModel.getUserInfo().getNickName() + "的好友积分排行榜";
            dersc = "快来点赞吧";
            pageUrl = getResources().getString(R.string.friendsPointWeekRank) + "?shareUserName=" + SysModel.getUserInfo().getUserName();
        } else if (isShareType == 15) {
            //江湖群雄
            shareTitle = mWebView.getTitle();
            url = mWebView.getUrl();
            dersc = "高球江湖群雄并起，试问谁是英雄 超级联赛史无前例，且看百强争锋";
            // Shared rewrite: with no "?" the current user is appended as ?shareUserName; with a
            // query containing "userName", every occurrence is renamed in place so the existing
            // value stays, e.g. "h/p?userName=bob" becomes "h/p?shareUserName=bob"; otherwise
            // &shareUserName is appended.
            if (!url.contains("?")) {
                url = url + "?shareUserName=" + SysModel.getUserInfo().getUserName();
            } else {
                if (url.contains("userName")) {
                    url = url.replace("userName", "shareUserName");
                } else {
                    url = url + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                }
            }
            pageUrl = url;
        } else if (isShareType == 16) {
            shareTitle = mWebView.getTitle();
            // Types 15 to 18 apply the same rewrite to the page's live URL and use the page's live
            // title; 15 also sets a fixed description.
            url = mWebView.getUrl();
            if (!url.contains("?")) {
                url = url + "?shareUserName=" + SysModel.getUserInfo().getUserName();
            } else {
                if (url.contains("userName")) {
                    url = url.replace("userName", "shareUserName");
                } else {
                    url = url + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                }
            }
            pageUrl = url;
        } else if (isShareType == 17) {
            shareTitle = mWebView.getTitle();
            url = mWebView.getUrl();
            if (!url.contains("?")) {
                url = url + "?shareUserName=" + SysModel.getUserInfo().getUserName();
            } else {
                if (url.contains("userName")) {
                    url = url.replace("userName", "shareUserName");
                } else {
                    url = url + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                }
            }
            pageUrl = url;
        } else if (isShareType == 18) {
            shareTitle = mWebView.getTitle();
            url = mWebView.getUrl();
            if (!url.contains("?")) {
                url = url + "?shareUserName=" + SysModel.getUserInfo().getUserName();
            } else {
                if (url.contains("userName")) {
                    url = url.replace("userName", "shareUserName");
                } else {
                    url = url + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                }
            }
            pageUrl = url;
        } else if (isShareType == 19) {
            shareTitle = title;
            // Type 19 rewrites the live URL but keeps the title from the intent.
            url = mWebView.getUrl();
            if (!url.contains("?")) {
                url = url + "?shareUserName=" + SysModel.getUserInfo().getUserName();
            } else {
                if (url.contains("userName")) {
                    url = url.replace("userName", "shareUserName");
                } else {
                    url = url + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                }
            }
            pageUrl = url;
        } else if (isShareType == 20) {
            // Types 20 to 22 rewrite the intent url (reset by getUrl) rather than the live one,
            // and build title and description from round extras.
            dersc = "时间:" + getIntent().getStringExtra("roundTime") + "\n赛场:" + getIntent().getStringExtra("roundAddr");

            shareTitle = getIntent().getStringExtra("ballsName");
            if (!url.contains("?")) {
                url = url + "?shareUserName=" + SysModel.getUserInfo().getUserName();
            } else {
                if (url.contains("userName")) {
                    url = url.replace("userName", "shareUserName");
                } else {
                    url = url + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                }
            }
            pageUrl = url;
        } else if (isShareType == 21) {
            dersc = "赛事时间:" + getIntent().getStringExtra("roundTime") + "\n赛事地点:" + getIntent().getStringExtra("roundAddr");
            shareTitle = getIntent().getStringExtra("ballsName");
            if (!url.contains("?")) {
                url = url + "?shareUserName=" + SysModel.getUserInfo().getUserName();
            } else {
                if (url.contains("userName")) {
                    url = url.replace("userName", "shareUserName");
                } else {
                    url = url + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                }
            }
            pageUrl = url;
        } else if (isShareType == 22) {
            dersc = "时间:" + getIntent().getStringExtra("roundTime") + "\n球场:" + getIntent().getStringExtra("roundAddr");
            shareTitle = getIntent().getStringExtra("ballsName") + "集锦相册";
            if (!url.contains("?")) {
                url = url + "?shareUserName=" + SysModel.getUserInfo().getUserName();
            } else {
                if (url.contains("userName")) {
                    url = url.replace("userName", "shareUserName");
                } else {
                    url = url + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                }
            }
            pageUrl = url;
        } else if (isShareType == 23) {
            shareTitle = title;
            if (!url.contains("?")) {
                url = url + "?shareUserName=" + SysModel.getUserInfo().getUserName();
            } else {
                if (url.contains("userName")) {
                    url = url.replace("userName", "shareUserName");
                } else {
                    url = url + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                }
            }
            pageUrl = url;
        } else if (isShareType == 24) {
            String theUrl = mWebView.getUrl();
            String theTitle = mWebView.getTitle();
            if (!url.contains("?")) {
                url = url + "?shareUserName=" + SysModel.getUserInfo().getUserName();
            } else {
                if (url.contains("userName")) {
                    url = url.replace("userName", "shareUserName");
                } else {
                    url = url + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                }
            }
            pageUrl = url;
            // Type 24 rewrites the intent url, builds the title from the groupName extra and sends
            // an empty description.
            shareTitle = getIntent().getStringExtra("groupName") + "的球队相册";
            dersc = "";
        } else if (isShareType == 25) {
            //会员福利部
            pageUrl = mWebView.getUrl();
            shareTitle = SysModel.getUserInfo().getNickName() + "邀请您加入高球玩家俱乐部，开启高球玩家品质生活。";
            dersc = "发现一家好店：高球玩伴在线商城";
        } else if (isShareType == 26) {
            pageUrl = url;
            shareTitle = mWebView.getTitle();

        }   else if (isShareType == 27) {
            pageUrl = url;
            shareTitle = mWebView.getTitle();
        }  else if (isShareType == 28) {
            pageUrl = url;
            // Every "我" in the page title is replaced by the current user's nickname.
            shareTitle = mWebView.getTitle().replace("我", SysModel.getUserInfo().getNickName());
        }  else if (isShareType == 29) {
            pageUrl = url;
            shareTitle = title;
        } else {
            pageUrl = url;
            shareTitle = title;
        }
    }

    /**
     * Registers an api once and captures it for the dialog paths. Each click first calls share(),
     * then types 25, 99 and 29 (when showScope's type is miniProgram) send a mini program directly
     * and return; all other cases open the platform dialog.
     */
    public void wxShare() {
        //注册微信
        TextView share = findViewById(R.id.title_right_btn);

        final IWXAPI api = WXUtil.regToWx(this);

        share.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                share();
                if (isShareType == 25) {
                    //会员福利部
                    IWXAPI wxApi = WXUtil.regToWx(CommonBrowserActivity.this);
                    Bitmap bitmap = ScreenShotUtil.getViewBitmap(mWebView);
                    WXUtil.shareMallMiniProgram(wxApi, pageUrl, shareTitle, dersc, bitmap
                            , "/pages/web/webview?url=" + URLEncoder.encode("https://www.golf-app.example/golf/app/club/#/home/discount") + "&firstRecommendUnionId=" + SysModel.getUserInfo().getUnionId());
                    return;
                }
                if (isShareType == 99) {
                    IWXAPI wxApi = WXUtil.regToWx(CommonBrowserActivity.this);
                    Bitmap bitmap = ScreenShotUtil.getViewBitmap(mWebView);
                    // share() has no branch for 99, so pageUrl and shareTitle are the intent url
                    // and title here, and the encoded intent url becomes the mini-program page's
                    // url parameter.
                    WXUtil.shareMallMiniProgram(wxApi, pageUrl, shareTitle, dersc, bitmap
                            , "/pages/web/webview?url=" + URLEncoder.encode(url) );
                    return;
                }


                if (isShareType == 29) {
                    try {
                        // showScope is JSON from the intent; any exception while parsing or
                        // reading it is printed and the click falls through to the normal dialog.
                        JSONObject showScopeObj = JSONObject.parseObject(showScope);
                        if ("miniProgram".equals(showScopeObj.getString("type"))) {
                            IWXAPI wxApi = WXUtil.regToWx(CommonBrowserActivity.this);
                            Bitmap bitmap = ScreenShotUtil.getViewBitmap(mWebView);
                            WXUtil.shareMallMiniProgram(wxApi, pageUrl, shareTitle, "", bitmap
                                    , showScopeObj.getString("shareUrl") + URLEncoder.encode(showScopeObj.getString("openUrl")));
                            return;
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                dialog = new ShareDialog2(CommonBrowserActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);

                dialog.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int id) {
                        // Platform ids: 0 opens EditMomentsUrlActivity with the title, the page
                        // image URL and the live URL; 1 shares a web page to the timeline; 2
                        // shares to a session, as a mini program for some types.
                        if (id == 0) {
                            Intent intent = new Intent(CommonBrowserActivity.this, EditMomentsUrlActivity.class);
                            intent.putExtra("title", shareTitle);
                            // The extra key is spelled "imgUfrl", and the receiving activity has
                            // to read exactly that key.
                            intent.putExtra("imgUfrl", getWebViewImgUrl());
                            intent.putExtra("url", mWebView.getUrl());
                            intent.putExtra("flag", 0);
                            startActivity(intent);
                        } else if (id == 1) {
                            WXUtil.shareWebPageCommon(CommonBrowserActivity.this, api, SendMessageToWX.Req.WXSceneTimeline
                                    , dersc, pageUrl, shareTitle);
                        } else if (id == 2) {
                            // Type 20 sends a mini program opening the match page for this
                            // ballsId, wrapped as the encoded shareUrl of the index page.
                            if (isShareType == 20) {
                                IWXAPI wxApi = WXUtil.regToWx(CommonBrowserActivity.this);
                                Bitmap bitmap = ScreenShotUtil.getViewBitmap(mWebView);
                                WXUtil.shareMiniProgram(wxApi, pageUrl, shareTitle, dersc, bitmap
                                        , "/pages/index/index?shareUrl=" + URLEncoder.encode("/pages/match/matchIndex?ballsId=" + ballsId));
                            } else if (isShareType == 5 || isShareType == 6 || isShareType == 21) {
                                Bitmap bitmap = ScreenShotUtil.getViewBitmap(mWebView);
                                WXUtil.shareMiniProgram(api, pageUrl, shareTitle, dersc, bitmap
                                        , "/pages/index/index?shareUrl=" + URLEncoder.encode("/pages/common/webview?url=" + URLEncoder.encode(url.replace("http:", "https:"))));
                            }
                            else if (isShareType == 53) {
                                Bitmap bitmap = ScreenShotUtil.getViewBitmap(mWebView);
                                // Type 53 shares a course analysis page built from a string
                                // resource and the courseId extra; the dialog for 53 also hides
                                // its friends and TouTiao items.
                                String courseId = getIntent().getStringExtra("courseId");

                                WXUtil.shareMiniProgram(api, pageUrl, shareTitle, dersc, bitmap
                                        , "/pages/index/index?shareUrl=" + URLEncoder.encode(getString(R.string.courseAnalysis) + "?courseId=" + courseId) );
                            } else if (isShareType == 54) {
                                IWXAPI wxApi = WXUtil.regToWx(CommonBrowserActivity.this);
                                Bitmap bitmap = ScreenShotUtil.getViewBitmap(mWebView);
                                // Type 54 uses shareMaxMiniProgram with a fixed page URL for this
                                // ballsId and user, and passes "1#*" plus ballsId, encoded, as the
                                // scene parameter.
                                WXUtil.shareMaxMiniProgram(wxApi, "https://www.golf-app.example/golf/app/golfH5/#/matchIndex?ballsId=" + ballsId + "&userName=" + SysModel.getUserInfo().getUserName(), title, ""
                                        , bitmap, "/pages/discover_index/index?scene=" + URLEncoder.encode("1#*" + ballsId));
                            }
                            else {
                                WXUtil.shareWebPageCommon(CommonBrowserActivity.this, api, SendMessageToWX.Req.WXSceneSession
                                        , dersc, pageUrl, shareTitle);
                            }
                        }
                    }
                });
                // A null listener means the cancel button only closes the dialog.
                dialog.setNegativeButton("取消", null);
                if (isShareType == 53) {
                    dialog.setFriendsVisiable(View.GONE);
                    dialog.setTouTiaoVisiable(View.GONE);
                }
                dialog.show();
            }
        });
    }

    /**
     * A fast second press is ignored. The web view's history is used up before leaving, and a
     * screen opened with isWelcome starts MainActivity before finishing so the user lands there.
     */
    public void onBackPressed() {
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (getIntent().getBooleanExtra("isWelcome", false)) {
                startActivity(new Intent(this, MainActivity.class));
            }
            super.onBackPressed();
        }
    }

    /**
     * Returns the current title text followed by the class's simple name, or just the simple name
     * when the layout has no title view.
     */
    public String getTitleStr() {
        TextView titleTv = findViewById(R.id.title_center_tv);
        if (titleTv != null) {
            return titleTv.getText().toString() + getClass().getSimpleName();
        } else {
            return "" + getClass().getSimpleName();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Closes any share dialog still showing when the user comes back, for example after returning
     * from a share screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Pairs with the registerReceiver call in onCreate, so no broadcasts reach this activity after
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消监听
        unregisterReceiver(mReceiver);
    }

    @Override
    public void refreshTitle() {
        if (!notChangeTitle) {
            initTitle(mWebView.getTitle());
        }
    }

    @Override
    public void changTitle(String stitle) {
        // The base handling always runs first; the title bar is then changed only when
        // notChangeTitle is false.
        super.changTitle(stitle);
        if (!notChangeTitle) {
            initTitle(stitle);
        }
    }
}
