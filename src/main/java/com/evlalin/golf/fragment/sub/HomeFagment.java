/*
 * Drives the home tab. It inflates one layout once and keeps it across view recreations, then
 * fills its sections from server responses: live balls, team games, highlighted events, course
 * areas, goods, missions, joined activities and two auto-scrolling picture pagers. Requests that
 * pass this fragment as the IConnection report back to commonConectResult(String, int), which
 * routes each response by its numeric id to a builder method. onResume and pull-to-refresh send
 * the requests again, and every outcome of the location lookup ends in a nearby-balls request.
 * Live-ball buttons record the tapped row in currentBall, which endBall, Share and the ShareBall
 * callbacks later read from beanlist.
 */
package com.evlalin.golf.fragment.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarevia.utils.CornerTransform;
import com.open.ad.polyunion.bean.CAdInfo;
import com.open.ad.polyunion.listener.AdViewListener;
import com.open.ad.polyunion.view.AdRequestConfig;
import com.open.ad.polyunion.view.AdView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.CourseInfoDiscountActivity;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.sub.AboutBallActivityNew;
import com.evlalin.golf.activity.sub.BallsActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.CourseEvaluateActivity;
import com.evlalin.golf.activity.sub.CourseTeetimeActivity;
import com.evlalin.golf.activity.sub.CourtHomeActivity;
import com.evlalin.golf.activity.sub.CustomMadeActivity;
import com.evlalin.golf.activity.sub.DiscountMealActivity;
import com.evlalin.golf.activity.sub.EventModifyActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.GameEventManageNewActivity;
import com.evlalin.golf.activity.sub.GolfNewsActivity;
import com.evlalin.golf.activity.sub.GroupActivity;
import com.evlalin.golf.activity.sub.HighQualityBallsActivity;
import com.evlalin.golf.activity.sub.HomeDiscountActivity;
import com.evlalin.golf.activity.sub.LiveHallActivity;
import com.evlalin.golf.activity.sub.LivingRoomActivity;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.activity.sub.MissionSystemActivity;
import com.evlalin.golf.activity.sub.MyLivingBallsActivity;
import com.evlalin.golf.activity.sub.NewBallPrivacySettingActivity;
import com.evlalin.golf.activity.sub.NewCourtDiscountActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.activity.sub.RankingListActivity;
import com.evlalin.golf.activity.sub.FastRecordActivity;
import com.evlalin.golf.adapter.CourseInfoAdapter;
import com.evlalin.golf.adapter.GoodsAdapter;
import com.evlalin.golf.adapter.HomeMissionAdapter;
import com.evlalin.golf.adapter.PopularAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.CourseInfoDiscountBean;
import com.evlalin.golf.bean.CourtDiscountBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GrameListBean;
import com.evlalin.golf.bean.HomeGoods;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.MissionBean;
import com.evlalin.golf.bean.PopularBean;
import com.evlalin.golf.bean.SubGameBean;
import com.evlalin.golf.bean.model.GolfGroup;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.fragment.ShareMatchDialogFragment;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.jpush.MessageReceiver;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.BallsSkipUtil;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.view.ScrollBanner;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.evlalin.weather.Util;
import com.evlalin.weather.WeatherActivity;
import com.evlalin.weather.bean.CourseWeatherData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class HomeFagment extends BaseFragment implements OnClickListener, IConnection {
    /**
     * Public and static so other components can broadcast this action. mReceiver listens for it
     * and re-evaluates the offline banner each time it arrives.
     */
    public static String INTENT_ACTION_NET_STATUS = "com.evlalin.golf.netstatus";
    /**
     * Live balls from response 1302. fullLiveBallSpanView builds rows from at most the first three
     * entries. currentBall is an index into this list, so the list must not be replaced between a
     * button tap and the callback that reads beanlist.get(currentBall).
     */
    private ArrayList<LiveBallBean> beanlist = new ArrayList<>();
    private ArrayList<CourtDiscountBean> discountBeanlist = new ArrayList<>();
    /**
     * Read by discountView. A null or empty list hides the whole discount section, and its header
     * is not added.
     */
    private List<CourtDiscountBean> courtList = new ArrayList<>();
    private ShareMatchDialogFragment dialogFragment;
    private ShareDialog dialog;
    private GolfGroup golfGroup;
    /**
     * ShareBall fills both arrays from response 1086, one slot per group. Every flag starts false,
     * except that a lone group is preselected.
     */
    private boolean[] nItemStatus;
    private String[] groups;
    private TextView ballsName;
    private PopularAdapter adapter;
    /**
     * Notice-banner rows built by showInformationList. Each map holds two titles under the keys
     * "1" and "2", and each call appends to list rather than replacing it.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private Map<String, String> map = new HashMap<>();
    private ImageView huanyipi;
    private GridView products;
    private LinearLayout hot_commodity;
    private LinearLayout team_game, team_ball;
    private LinearLayout liveBallView, ll_discount;
    private LinearLayout myMission;
    private LinearLayout game_area;
    /**
     * Raw fastjson arrays from responses 1328 and 1313. They are kept as fields so each row's
     * click listener can fetch its own JSONObject by position.
     */
    private JSONArray CourtArea, HighQualityBallsList;
    private LinearLayout ll_teeTime_a;
    private LinearLayout list_team;
    private LinearLayout wonderful_game;
    private LinearLayout ball_area;
    private LinearLayout listgame;
    private LinearLayout list_area;
    private LinearLayout ball_wonderful;
    private LinearLayout hot;
    private List<HashMap<String, Object>> userList = null;
    private List<HashMap<String, Object>> groupList = null;
    private List<PopularBean> popular = new ArrayList<>();
    /**
     * mPage is the page number for friend-recommendation requests, four users per page. A tap on
     * huanyipi advances it, and response 1290 with code "4" wraps it back to 1.
     */
    private int mPage = 1, status = -1;
    private TextView memberInfoHint;
    private String cityCode = "31", countryCode = "86";
    /**
     * Read in onActivityResult for result code 1000. Its "recommendUser" entry is passed through
     * String.valueOf as the user to add.
     */
    private Map<String, Object> selectPlayerMapObj = null;
    private CourseInfoAdapter courseAdapter;
    /**
     * Root view, inflated only on the first onCreateView call and reused afterwards. onCreateView
     * detaches it from any previous parent before returning it.
     */
    private View view;
    private Random mRandom;
    private ClassicsHeader mClassicsHeader;
    private SmartRefreshLayout mRefreshLayout;
    private HomeMissionAdapter missionAdapter;
    /**
     * Set by initGPS only when a fix has a non-zero latitude. Pull-to-refresh sends these as
     * strings, so before any fix it sends "0.0".
     */
    private double longitude, latitude;
    private String province_name, city_name;
    private ArrayList<DictionaryItem> citys;
    private ScrollBanner scrollBanner;
    /**
     * actList holds the whole response 1564 for myApplyActivity. ballList holds the "data" object
     * of response 1420 for Teamgame.
     */
    private JSONObject HomeBallsList, actList, ballList;
    /**
     * Index into beanlist of the live-ball row whose action button was tapped last. endBall, Share
     * and the ShareBall callbacks read beanlist.get(currentBall).
     */
    private int currentBall;
    private LinearLayout my_act;
    private TextView more;
    private TextView game_more;
    private LinearLayout more_act;
    private LinearLayout knowSpanView, list_act;
    private LinearLayout mayKnowView;
    private LinearLayout interestGroupView;
    private View ranking, course_discount;
    private Activity activity;
    /**
     * Eight fixed page-indicator views. addDynamicView indexes dots by ad position, so the ad
     * pager can indicate at most eight ads.
     */
    private View dot0, dot1, dot2, dot3, dot4, dot5, dot6, dot7;
    /**
     * imageViews holds the ad-pager pages, aligned index for index with adList. dots holds all
     * eight indicators, and dotList holds the ones addDynamicView has revealed.
     */
    private List<View> imageViews; // 滑动的图片集合
    private List<View> dots;
    private List<View> dotList;
    private View mLlnetStatus;
    private TextView mTvnetStatus;
    /**
     * Runs ScrollTask for the ad pager. startAd creates it, and onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Receives the network-status action and the reward-message action registered in onCreateView.
     * Only the network-status action is acted on; it posts to netHandler so showNetStatus runs on
     * that Handler's looper.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(INTENT_ACTION_NET_STATUS)) {
                netHandler.obtainMessage().sendToTarget();
            }
            if (intent.getAction().equals(INTENT_ACTION_NET_STATUS)) {
                netHandler.obtainMessage().sendToTarget();
            }
        }
    };
    /**
     * Bound to the looper of the thread that builds the fragment. showNetStatus therefore runs
     * there and can update mTvnetStatus and mLlnetStatus.
     */
    private Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showNetStatus();
        }
    };
    /**
     * Listens for the "yesOrno" action. A "value" extra of "yes" shows course_discount in place of
     * ranking, and anything else does the reverse, mirroring the ON_OR_OFF check in onCreateView.
     * The extra must be present, because equals is called on it directly.
     */
    private BroadcastReceiver mReceiverData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("value").equals("yes")) {
                if (ranking != null) {
                    ranking.setVisibility(View.GONE);
                    course_discount.setVisibility(View.VISIBLE);
                }
            } else {
                ranking.setVisibility(View.VISIBLE);
                course_discount.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Syncs the local ball list only when TDevice reports a connection, then calls fullView, whose
     * body is empty here.
     */
    public void updateBallList() {
        if (TDevice.hasInternet()) {
            new SyncBallData(activity).syncMyBallList();
        }
        fullView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on every return to the tab, so these sections refresh after other screens close. A null
     * user name is restored from the login info first, because the requests and URLs below embed
     * SysModel's user name.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SysModel.getUserInfo().getUserName() == null) {
            SysModel.setUserInfo(SysApp.getLoginInfo());
        }
        NetRequestTools.getHomeBallList(activity, this);
        NetRequestToolsV2.myApplyActivityListForApp(activity, this);
        // Besides storing the location, initGPS always ends in a nearby-balls request, whether the
        // fix succeeds or fails.
        initGPS();
        loadAdv();
        queryMemberInfoDetail();
    }

    /**
     * The activity is stored before super.onAttach. Most methods here use this field rather than
     * getActivity(), including callbacks that arrive later.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout, listeners, cache read and zone request run only while view is null. The detach
     * step, receiver registration and hint listener run on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.main_tab_home_fragment, null);
            // adLayout is local because only its height is set below. club_adLayout is a field
            // because the zone-recommendation callback later shows or hides it.
            FrameLayout adLayout = (FrameLayout) view.findViewById(R.id.adArea);
            club_adLayout = (FrameLayout) view.findViewById(R.id.club_adArea);
            mTvnetStatus = (TextView) view.findViewById(R.id.mTvnetStatus);
            mLlnetStatus = view.findViewById(R.id.mLlnetStatus);
            memberInfoHint= (TextView) view.findViewById(R.id.memberInfoHint);
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int disWidth = windowManager.getDefaultDisplay().getWidth();
            LinearLayout record = (LinearLayout) view.findViewById(R.id.record);
            LinearLayout balls = (LinearLayout) view.findViewById(R.id.balls);
            LinearLayout living = (LinearLayout) view.findViewById(R.id.living);
            mRefreshLayout = view.findViewById(R.id.srl_refresh);
            mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
            // Pull-to-refresh re-requests the home ball list, nearby balls, highlighted events and
            // goods. The header is closed after a fixed 2000 ms, whether or not the responses have
            // arrived.
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    NetRequestTools.getHomeBallList(activity, HomeFagment.this);
                    // Uses the last stored coordinates. Before initGPS gets a fix, these are sent
                    // as "0.0".
                    NetRequestTools.getHomeNearByBallsList(activity, HomeFagment.this, 1, 3, 1, latitude + "", longitude + "");
                    NetRequestTools.getHighQualityBallsList(activity,HomeFagment.this);
                    NetRequestTools.queryNewHomeGoodsList(activity,HomeFagment.this);
                    mRefreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mClassicsHeader != null) {
                                // Stamps the header with the time the refresh finished, just
                                // before finishRefresh hides it.
                                mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));//上次更新时间
                            }
                            mRefreshLayout.finishRefresh();
                        }
                    }, 2000);
                }
            });
            huanyipi = (ImageView) view.findViewById(R.id.huanyipi);
            liveBallView = (LinearLayout) view.findViewById(R.id.liveBallView);//直播球局
            ll_discount = (LinearLayout) view.findViewById(R.id.ll_discount);
            ll_teeTime_a = (LinearLayout) view.findViewById(R.id.ll_teeTime);//发球台
            myMission = (LinearLayout) view.findViewById(R.id.my_mission);
            mayKnowView = (LinearLayout) view.findViewById(R.id.mayKnowView);
            knowSpanView = (LinearLayout) view.findViewById(R.id.knowSpanView);
            interestGroupView = (LinearLayout) view.findViewById(R.id.interestGroupView);
            listgame = (LinearLayout) view.findViewById(R.id.listgame);//赛事
            list_area = (LinearLayout) view.findViewById(R.id.list_area);
            ball_wonderful = (LinearLayout) view.findViewById(R.id.ball_wonderful);//精彩赛事
            ball_area = (LinearLayout) view.findViewById(R.id.ball_area);
            game_area = (LinearLayout) view.findViewById(R.id.game_area);//球场
            hot_commodity = (LinearLayout) view.findViewById(R.id.hot_commodity);
            hot = (LinearLayout) view.findViewById(R.id.hot);
            wonderful_game = (LinearLayout) view.findViewById(R.id.wonderful_game);
            more = (TextView) view.findViewById(R.id.more);
            game_more = (TextView) view.findViewById(R.id.game_more);
            products = (GridView) view.findViewById(R.id.products);//商品
            adapter = new PopularAdapter(activity);
            products.setAdapter(adapter);
            ballsName = (TextView) view.findViewById(R.id.ballsName);
            team_ball = (LinearLayout) view.findViewById(R.id.team_ball);
            team_game = (LinearLayout) view.findViewById(R.id.team_game);
            list_team = (LinearLayout) view.findViewById(R.id.list_team);//球队赛事
            my_act = (LinearLayout) view.findViewById(R.id.my_act);
            more_act = (LinearLayout) view.findViewById(R.id.more_act);
            list_act = (LinearLayout) view.findViewById(R.id.list_act);

            // The banner is two fifths as tall as the screen is wide. For example, a width of 1080
            // px gives 1080 * 2 / 5 = 432 px.
            adLayout.getLayoutParams().height = disWidth * 2 / 5;
            record.setOnClickListener(this);
            balls.setOnClickListener(this);
            living.setOnClickListener(this);
            ball_wonderful.setOnClickListener(this);//精彩赛事

            game_area.setOnClickListener(this);
            hot_commodity.setOnClickListener(this);
            team_game.setOnClickListener(this);
            ranking = view.findViewById(R.id.ranking);
            course_discount = view.findViewById(R.id.course_discount);
            // Opens the store page in CommonBrowserActivity, with the current user name appended
            // to the URL and "shop_end" set to "1".
            course_discount.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) return;
                    Intent intent = new Intent(activity, CommonBrowserActivity.class);
                    intent.putExtra("url", "https://www.app-host.example/golf/app/newStore/#/?menuType=qcyd&userName=" + SysModel.getUserInfo().getUserName());
                    intent.putExtra("shop_end", "1");
                    startActivity(intent);
                }
            });
            // The ON_OR_OFF flag picks which of the two entries is shown. mReceiverData can switch
            // them later, and discountView reads the same flag to pick its target screen.
            if (GotyeService.getYesOrNo("ON_OR_OFF")) {
                if (ranking != null) {
                    ranking.setVisibility(View.GONE);
                    course_discount.setVisibility(View.VISIBLE);
                }
            } else {
                if (ranking != null) {
                    ranking.setVisibility(View.VISIBLE);
                    course_discount.setVisibility(View.GONE);
                }
            }
            view.findViewById(R.id.ball).setOnClickListener(this);
            view.findViewById(R.id.group).setOnClickListener(this);
            ranking.setOnClickListener(this);
            view.findViewById(R.id.shangcheng).setOnClickListener(this);
            view.findViewById(R.id.jcdt).setOnClickListener(this);
            // Both init methods start their five-second auto-scroll executors here, before any ad
            // data has arrived. loadAdv and the zone request fill the pages later.
            initAdData(view);
            initClubAdData(view);

            // Cached responses are read on a background thread so the notice banner can appear
            // before the network answers. Each cache key is a numeric prefix followed by the JSON
            // text of the request parameters.
            new Thread() {
                @Override
                public void run() {
                    try {
                        org.json.JSONObject jsObjRequest = new org.json.JSONObject();
                        jsObjRequest.put("userName", SysModel.getUserInfo().getUserName());
                        // The key is "1169_" followed by the JSON text of an object holding only
                        // userName.
                        final String finalResult0 = CacheManager.readObject(activity, "1169_" + jsObjRequest.toString());
                        if (finalResult0 != null) {
                            activity.runOnUiThread(new Runnable() {// 在主线程中执行
                                @Override
                                public void run() {
                                }
                            });
                        }
                        // The same request object gains page 1 and count 10, so this key is
                        // "1289_" followed by the JSON of all three fields. It is read through the
                        // same path as network response 1289.
                        jsObjRequest.put("userName", SysModel.getUserInfo().getUserName());
                        jsObjRequest.put("page", 1);
                        jsObjRequest.put("count", 10);
                        final String finalResult = CacheManager.readObject(activity, "1289_" + jsObjRequest.toString());
                        if (finalResult != null) {
                            // showInformationList changes views, so it is posted to the main
                            // thread rather than run on this worker thread.
                            activity.runOnUiThread(new Runnable() {// 在主线程中执行
                                @Override
                                public void run() {
                                    showInformationList(finalResult);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            //专区推荐
            NetRequestTools.getBasicStaticDataList(activity,new SampleConnection(){
                @Override
                public void commonConectResult(String result, int id) {
                    try {
                        // Each zone item's link is its "value" plus "/" plus the user name. For
                        // example, "x" for user "u" becomes "x/u". A non-empty list replaces
                        // club_adList and rebuilds the club pager, and an empty one hides the club
                        // area.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        if (jsonObject.getString("code").equals("100")) {
                            com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                            List<AdDomain> list1 = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                AdDomain ad = new AdDomain();
                                ad.setHtmlUrl(jsonArray.getJSONObject(i).getString("value")+"/"+SysModel.getUserInfo().getUserName());
                                ad.setImgUrl(jsonArray.getJSONObject(i).getString("icon"));
                                ad.setShowScope(jsonArray.getJSONObject(i).getString("showScope"));
                                ad.setTitle(jsonArray.getJSONObject(i).getString("name"));
                                list1.add(ad);
                            }
                            if (list1.size() != 0) {
                                club_adLayout.setVisibility(View.VISIBLE);
                                club_adList = list1;
                                // addClubDynamicView appends one view per ad, so the old views are
                                // cleared first. This keeps club_imageViews aligned by index with
                                // club_adList, which MyClubAdapter relies on.
                                club_imageViews.clear();
                                addClubDynamicView();//灵活添加滚动条目
                                // A fresh adapter makes the pager drop its old pages and
                                // instantiate the new ones.
                                club_adViewPager.setAdapter(new MyClubAdapter());// 设置填充ViewPager页面的适配器
                                club_adViewPager.setOnPageChangeListener(new MyClubPageChangeListener());
                            } else {
                                club_adLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },"PREFECTURE_RECOMMEND");
        }
        // The cached view may still be attached to the container of an earlier onCreateView.
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // mReceiver takes the network-status and reward actions and is unregistered in
        // onDestroyView. mReceiverData takes "yesOrno".
        IntentFilter intentFilter = new IntentFilter(INTENT_ACTION_NET_STATUS);
        intentFilter.addAction(MessageReceiver.NOTIFICATION_GAMES_REWARD_MSG);
        activity.registerReceiver(mReceiver, intentFilter);
        IntentFilter intentFilterData = new IntentFilter();
        intentFilterData.addAction("yesOrno");
        activity.registerReceiver(mReceiverData, intentFilterData);
        // The renewal hint, when shown by queryMemberInfoDetail, opens the top dialog when tapped.
        memberInfoHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonTool.isFastDoubleClick()){
                    DialogHelper.showTopDialog(false,0,"tx");
                }
            }
        });
        return view;
    }

    /**
     * These three requests run on every view creation, unlike the block in onCreateView that only
     * runs on first inflation. Their responses arrive by id in commonConectResult.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NetRequestTools.getHomeConfigList(activity, this);
        NetRequestTools.getHighQualityBallsList(activity,this);//精彩赛事
        NetRequestTools.queryNewHomeGoodsList(activity, this);
    }

    public void showNetStatus() {
        // TDevice reports 1 when there is no connection, and then the banner shows a message that
        // scores cannot be uploaded. Any other value hides the banner. The local status shadows
        // the field of the same name.
        int status = TDevice.getInternetStatus();
        if (status == 1) {
            mTvnetStatus.setText("无网络连接，不能上传记分数据");
            mLlnetStatus.setVisibility(View.VISIBLE);
        } else {
            mLlnetStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the mReceiver registration made in onCreateView, so each view creation and
        // teardown register and unregister it once.
        activity.unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow stops both banner executors, so their tasks stop posting page changes to the
        // Handlers after the fragment is gone.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        if (club_scheduledExecutorService != null) {
            club_scheduledExecutorService.shutdownNow();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped. Each case logs a
        // MobclickAgent event key where one is given, then opens its screen.
        if (CommonTool.isFastDoubleClick()) return;
        Intent intent;
        switch (v.getId()) {
            case R.id.record:// 开局记分
                MobclickAgent.onEvent(activity, "home_kjjf");
                intent = new Intent(activity, FastRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.balls:// 赛事活动
                MobclickAgent.onEvent(activity, "home_sshd");
                intent = new Intent(activity, BallsActivity.class);
                startActivity(intent);
                break;
            case R.id.ball:
                MobclickAgent.onEvent(activity, "home_zxyq");
                intent = new Intent(activity, AboutBallActivityNew.class);
                startActivity(intent);
                break;
            case R.id.group:
                MobclickAgent.onEvent(activity, "home_wdqd");
                intent = new Intent(activity, GroupActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.living:
                MobclickAgent.onEvent(activity, "ball_live");
                intent = new Intent(activity, LiveHallActivity.class);
                startActivity(intent);
                break;
            case R.id.course_commodity:
                intent = new Intent(activity, CourseInfoDiscountActivity.class);
                startActivity(intent);
                break;
            case R.id.vote:
                intent = new Intent(activity, SimpleBackActivity.class);
                intent.putExtra("BUNDLE_KEY_PAGE", 10);
                startActivity(intent);
                break;
            case R.id.golfnews:
                intent = new Intent(activity, GolfNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.hisRecord:
                MobclickAgent.onEvent(activity, "home_gqjx");
                intent = new Intent(activity, GolfNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.team_game:
                // 查看全部--》直播大厅
                MobclickAgent.onEvent(activity, "home_qjzb");
                intent = new Intent(activity, LiveHallActivity.class);
                // The "flash" extra of 1 is passed to LiveHallActivity when it is opened from the
                // team-game header.
                intent.putExtra("flash", 1);
                startActivity(intent);
                break;
            case R.id.hot_commodity:
                // 热卖商品
                MobclickAgent.onEvent(activity, "home_rmsptj");
                // WXUtil launches the mini program in place of starting an activity.
                WXUtil.WXLaunchMiniProgram(activity);
                break;
            case R.id.court_serve:
                intent = new Intent(activity, RankingListActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.ranking:
                // 球场服务
                MobclickAgent.onEvent(activity, "home_qcfw");
                intent = new Intent(activity, CourseAreaActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.shangcheng:
                // 热卖商品
                MobclickAgent.onEvent(activity, "home_rmsptj");
                intent = new Intent(activity, CommonBrowserActivity.class);
                intent.putExtra("url", "https://www.app-host.example/golf/app/newStore/#/?userName=" + SysModel.getUserInfo().getUserName());
                intent.putExtra("shop_end", "1");
                startActivity(intent);
                break;
            case R.id.jcdt:
                MobclickAgent.onEvent(activity, "living_home");
                LivingRoomActivity.startActivity(activity);
                break;
            case R.id.huanyipi:
                // Asks for the next page of four recommended users. When the server answers code
                // "4" for a page past the first, response 1290 resets mPage to 1 and requests
                // again.
                mPage++;
                NetRequestTools.getFriendRecommendUser(activity, this, mPage, 4);
                break;
            default:
                break;
        }
    }

    // ad
    private JSONArray adList = new JSONArray();
    /**
     * adList, declared just above, holds the ad records from loadAdv. Each record has advSource,
     * advContent and advUrl, and its index matches the page view in imageViews.
     */
    private ViewPager adViewPager; // 滑动的视图
    /**
     * ScrollTask runs on the executor thread, so the page change is posted here and the pager is
     * only touched on this Handler's looper.
     */
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adViewPager.setCurrentItem(currentItem);
        }
    };
    /**
     * Written by ScrollTask on the executor thread and by MyPageChangeListener on the main thread.
     * Auto-scroll therefore continues from whatever page the user swiped to.
     */
    private int currentItem = 0;

    /**
     * Gathers the eight indicator dots in fixed order and creates the empty page list, then starts
     * auto-scroll. loadAdv fills the pages later.
     */
    private void initAdData(View view) {
        imageViews = new ArrayList<>();
        // 点
        dots = new ArrayList<>();
        dotList = new ArrayList<>();
        dot0 = view.findViewById(R.id.v_dot0);
        dot1 = view.findViewById(R.id.v_dot1);
        dot2 = view.findViewById(R.id.v_dot2);
        dot3 = view.findViewById(R.id.v_dot3);
        dot4 = view.findViewById(R.id.v_dot4);
        dot5 = view.findViewById(R.id.v_dot5);
        dot6 = view.findViewById(R.id.v_dot6);
        dot7 = view.findViewById(R.id.v_dot7);
        dots.add(dot0);
        dots.add(dot1);
        dots.add(dot2);
        dots.add(dot3);
        dots.add(dot4);
        dots.add(dot5);
        dots.add(dot6);
        dots.add(dot7);
        adViewPager = (ViewPager) view.findViewById(R.id.vp);
        startAd();
    }

    private void startAd() {
        // A new single-thread executor is created on each call. Its first tick comes 5 s after
        // start, then every 5 s.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 每隔5秒执行
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
    }

    /**
     * Builds one page per ad in adList order and reveals one dot per ad. An advSource of 1 makes a
     * container holding an AdView whose slot id is advContent. Any other source makes an ImageView
     * that Glide loads from the advContent URL.
     */
    private void addDynamicView() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The screen width in dp, for the ad request. For example, 1080 px at density 3.0 gives
        // 360 dp.
        int widthDp = (int) (width / metrics.density);
        for (int i = 0; i < adList.size(); i++) {
            final JSONObject adDomain = adList.getJSONObject(i);
            if (adDomain.getIntValue("advSource") == 1) {
                // 广告联盟视图
                RelativeLayout bViewContainer = new RelativeLayout(activity);
                ViewGroup.LayoutParams rlLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rlLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
                // Multiplying by 1 / 1 keeps the height equal to the width, so each page is
                // square, for example 1080 by 1080 px.
                rlLayoutParams.height = getResources().getDisplayMetrics().widthPixels * 1 / 1;
                bViewContainer.setLayoutParams(rlLayoutParams);
                imageViews.add(bViewContainer);
                // The ad request carries the ad type, the slot from advContent and the page width
                // in dp, with the download confirmation dialog turned off.
                AdRequestConfig config = new AdRequestConfig.Builder().AdType(20151018).slotId(adDomain.getString("advContent")).widthDp(widthDp).showDownloadConfirmDialog(false).build();
                AdView bAdView = new AdView(activity, config);
                bViewContainer.addView(bAdView);
                bAdView.setListener(new AdViewListener() {
                    @Override
                    public void onAdReady(double priority) {
                    }

                    @Override
                    public void onAdShow(CAdInfo adInfo) {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdDismissed(String type) {
                    }

                    // A union ad that fails to load is removed from both lists at the same index.
                    // This keeps MyAdapter's page count, taken from adList, and its views, taken
                    // from imageViews, aligned. A new adapter and listener are then installed so
                    // the pager rebuilds its pages. The index is looked up from this container, so
                    // a page that is no longer in the lists is skipped.
                    @Override
                    public void onAdFailed(String error) {
                        int idx = imageViews.indexOf(bViewContainer);
                        if (idx < 0) {
                            return;
                        }
                        imageViews.remove(idx);
                        adList.remove(idx);
                        adViewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
                        adViewPager.setOnPageChangeListener(new MyPageChangeListener());
                    }
                });
            } else {
                ImageView minfo_four = new ImageView(activity);
                ViewGroup.LayoutParams rlLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rlLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
                rlLayoutParams.height = getResources().getDisplayMetrics().widthPixels * 1 / 1;
                minfo_four.setLayoutParams(rlLayoutParams);
                minfo_four.setScaleType(ImageView.ScaleType.FIT_XY);
                // Glide decodes the picture at the page's square size, and FIT_XY stretches it to
                // fill the page.
                Glide.with(getActivity()).load(adDomain.getString("advContent")).override(rlLayoutParams.width, rlLayoutParams.height).into(minfo_four);
                imageViews.add(minfo_four);
                // A page is clickable only when advUrl is non-null and non-empty.
                if (adDomain.getString("advUrl") != null && !"".equals(adDomain.getString("advUrl"))) {
                    minfo_four.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String advUrl = adDomain.getString("advUrl");
                            String url = "";
                            // The user name is joined with "&" when the URL already has a query
                            // and with "?" otherwise. For example, "a?x=1" becomes
                            // "a?x=1&userName=u", and "a" becomes "a?userName=u".
                            if (advUrl.contains("?")) {
                                url = advUrl + "&userName=".toString() + SysModel.getUserInfo().getUserName();
                            } else {
                                url = advUrl + "?userName=".toString() + SysModel.getUserInfo().getUserName();
                            }
                            Intent intent = new Intent(activity, CommonBrowserActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    });
                }
            }
            // Reveals the dot whose index matches this ad's position. Each dot revealed here is
            // also recorded in dotList.
            dots.get(i).setVisibility(View.VISIBLE);
            dotList.add(dots.get(i));
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    private void loadAdv() {
        // Loads ad type "2". A successful response replaces adList, rebuilds imageViews and
        // installs a new adapter. Any exception is printed, and the remaining rebuild steps are
        // skipped.
        NetRequestTools.queryPlayerAdvInfo(activity, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int id) {
                super.commonConectResult(result, id);
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                    adList = jsonObject.getJSONObject("data").getJSONArray("advList");
                    // addDynamicView appends, so clearing first keeps imageViews and the new
                    // adList the same length.
                    imageViews.clear();
                    addDynamicView();//灵活添加滚动条目
                    adViewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
                    adViewPager.setOnPageChangeListener(new MyPageChangeListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "2");
    }

    /**
     * 轮播切换任务
     */
    private class ScrollTask implements Runnable {
        /**
         * Advances to the next page with wraparound. For example, with three pages the index goes
         * 0, 1, 2, 0. The Handler then applies the change on its looper.
         */
        public void run() {
            synchronized (adViewPager) {
                currentItem = (currentItem + 1) % imageViews.size();
                adHandler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
    }

    /**
     * 当ViewPager中页面的状态发生改变时调用
     */
    private class MyPageChangeListener implements OnPageChangeListener {
        /**
         * Keeps currentItem in step with manual swipes and moves the focused dot. oldPosition
         * starts at 0 for each new listener, which matches the pager's first page after a new
         * adapter is set.
         */
        private int oldPosition = 0;

        /**
         * This method will be invoked when a new page becomes selected.
         * position: Position index of the new selected page.
         */
        public void onPageSelected(int position) {
            currentItem = position;
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    /**
     * 填充ViewPager页面的适配器
     */
    private class MyAdapter extends PagerAdapter {

        /**
         * The page count comes from adList and each page view comes from imageViews at the same
         * index. Both lists must keep the same length and order, or instantiateItem will fetch the
         * wrong view or run past the end of imageViews.
         */
        @Override
        public int getCount() {
            return adList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            JSONObject adDomain = adList.getJSONObject(position);
            // Both branches add the stored view. The non-union branch casts it to ImageView, which
            // holds because addDynamicView builds an ImageView for every non-union ad.
            if (adDomain.getIntValue("advSource") == 1) {
                View view = imageViews.get(position);
                ((ViewPager) container).addView(view);
                return view;
            } else {
                ImageView view = (ImageView) imageViews.get(position);
                ((ViewPager) container).addView(view);
                return view;
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores whatever it receives.
            return null;
        }
    }
    //公告
    public void showInformationList(String result) {
        // Titles are paired two to a banner row. An odd last item is dropped: five items make 5 /
        // 2 = 2 rows from items 0 to 3. Rows are appended to list, so repeated calls add to the
        // earlier rows.
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            if (jsonObject.get("code").equals("100")) {
                com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("info");
                for (int i = 0; i < jsonArray.size() / 2; i++) {
                    map = new HashMap<>();
                    String water1IDStr = jsonArray.getJSONObject(i * 2 + 0).getString("title");
                    String water2IDStr = jsonArray.getJSONObject(i * 2 + 1).getString("title");
                    map.put("1", water1IDStr);
                    map.put("2", water2IDStr);
                    list.add(map);
                }
                if (list.size() > 0) {
                    if (scrollBanner != null) {
                        scrollBanner.setVisibility(View.VISIBLE);
                        scrollBanner.setList(list);
                        scrollBanner.startScroll();
                    }
                } else {
                    scrollBanner.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commonConectResult(String result, int id) {
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            return;
        }
        if (id == 1289) {
            showInformationList(result);
        } else if (id == 1290) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            if (jsonObject.get("code").equals("100")) {
                userList = (List) com.alibaba.fastjson.JSONArray.parseArray(jsonObject.getString("userList"), new HashMap<String, Object>().getClass());
            } else if (jsonObject.get("code").equals("4")) {
                if (mPage > 1) {
                    mPage = 1;
                    NetRequestTools.getFriendRecommendUser(activity, this, mPage, 4);
                }
            }
        } else if (id == 1005) {
            com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(result);
            if ("100".equals(jsonObject.getString("code"))) {
                NetRequestTools.getFriendRecommendUser(activity, this, mPage, 4);
                if (jsonObject.getString("msg") != null && !"".equals(jsonObject.getString("msg"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage(jsonObject.getString("msg"));
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //刷新好友列表
                            GotyeService.getSingleInstance().getAddreesBook(getContext(), SysModel.getUserInfo().getUserName());
                        }
                    });
                    builder.show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage(jsonObject.getString("msg"));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GotyeService.getSingleInstance().getAddreesBook(getContext(), SysModel.getUserInfo().getUserName());
                    }
                });
                builder.show();
            }

        } else if (id == 1302) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            if ("100".equals(jsonObject.getString("code"))) {
                LiveBallBean liveBalls = RemoteObjectParser.getLiveBallList(result);
                if (liveBalls != null) {
                    beanlist = liveBalls.getInfo();
                    fullLiveBallSpanView();
                }
            } else {
                beanlist.clear();
                fullLiveBallSpanView();
            }
        } else if (id == 1313) {
            try {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
                if (json != null) {
                    com.alibaba.fastjson.JSONObject dataJson = json.getJSONObject("data");
                    HighQualityBallsList = dataJson.getJSONArray("balls");
                    final String title = dataJson.getString("ballsName");
                    final String desc = dataJson.getString("desc");
                    ballsName.setText(title);
                    final String ballsType = dataJson.getString("ballsType");
                    ball_wonderful.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonTool.isFastDoubleClick()) return;
                            if ("balls".equals(ballsType)) {
                                MobclickAgent.onEvent(activity, "home_zxrdss");
                                startActivity(new Intent(activity, BallsActivity.class));
                            } else if ("highBalls".equals(ballsType)) {
                                Intent intent = new Intent(activity, HighQualityBallsActivity.class);
                                intent.putExtra("title", title);
                                startActivity(intent);
                            } else if (ballsType != null && !"".equals(ballsType)) {
                                String newUrl = ballsType;
                                // Appending "?1=1" guarantees a query string, so "&userName=" can
                                // always be added. For example, "p" becomes "p?1=1&userName=u",
                                // and "p?a=b" becomes "p?a=b&userName=u".
                                if (!newUrl.contains("?")) {
                                    newUrl += "?1=1";
                                }
                                Intent intent = new Intent(activity, CommonBrowserActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("isShareType", 15);
                                intent.putExtra("dersc", desc);
                                intent.putExtra("hideToolbar", true);
                                intent.putExtra("url", newUrl + "&userName=" + SysModel.getUserInfo().getUserName());
                                startActivity(intent);
                            }
                        }
                    });
                    if (HighQualityBallsList != null) {
                        initWonderful();
                    }
                } else {
                    wonderful_game.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        } else if (id == 1323) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            com.alibaba.fastjson.JSONObject dataJson = jsonObject.getJSONObject("data");
            if ("100".equals(jsonObject.get("code"))) {
                if (dataJson.getJSONArray("systemLabelList") == null) {
                    Intent intent = new Intent(activity, CustomMadeActivity.class);
                    activity.startActivity(intent);
                } else {
                    String url = dataJson.getJSONArray("systemLabelList").getJSONObject(0).getString("labelName");
                    Intent intent = new Intent(activity, CommonBrowserActivity.class);
                    intent.putExtra("title", "球队服务");
                    intent.putExtra("url", url);
                    intent.putExtra("notChangeTitle", true);
                    intent.putExtra("hideToolbar", true);
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity, CustomMadeActivity.class);
                activity.startActivity(intent);
            }
        } else if (id == 1328) {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
            JSONObject dataJson = json.getJSONObject("data");
            CourtArea = dataJson.getJSONArray("homePageList");
            game_area.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) return;
                    MobclickAgent.onEvent(activity, "home_tjqc");
                    // 查看全部--》球场大全
                    Intent intent = new Intent(activity, CourseAreaActivity.class);
                    startActivity(intent);
                }
            });
            if (CourtArea != null) {
                if (CourtArea != null && CourtArea.size() > 0) {
                    //展示全部球场区域列表
                    initArea();
                    ball_area.setVisibility(View.VISIBLE);

                } else {
                    ball_area.setVisibility(View.GONE);
                }
            }

        } else if (id == 1420) {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
            if (json != null) {
                ballList = json.getJSONObject("data");
                Teamgame();
            }
        } else if (id == 1465) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            if ("100".equals(jsonObject.getString("code"))) {
                CourseInfoDiscountBean courseInfoDiscount = com.alibaba.fastjson.JSONObject.parseObject(result, CourseInfoDiscountBean.class);
                if (courseInfoDiscount.getData().getClubActivityInfoList().size() == 0) {
                    view.findViewById(R.id.courseInfo).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.courseInfo).setVisibility(View.GONE);
            }
        } else if (id == 1497) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            if ("100".equals(jsonObject.getString("code"))) {
                JSONObject dataJson = JSONObject.parseObject(jsonObject.getString("data"));
                List<MissionBean> missionList = JSONArray.parseArray(dataJson.getString("taskList"), MissionBean.class);
                if (missionList == null || missionList.size() == 0) {
                    myMission.removeAllViews();
                    myMission.setVisibility(View.GONE);
                } else {
                    initMission(missionList);
                }
            } else {
                myMission.setVisibility(View.GONE);
            }
        } else if (id == 1498) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            if (jsonObject.get("code").equals("100")) {
                missionAdapter.notifyItemStatus(receivePos);
            }
        } else if (id == 1496) {
            com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(result);
            com.alibaba.fastjson.JSONObject dataObj = jsonObject.getJSONObject("data");
            if ("100".equals(jsonObject.get("code"))) {
                List<HomeGoods> homeList = JSONArray.parseArray(dataObj.get("homeGoodsList").toString(), HomeGoods.class);
                if (homeList.size() != 0) {
                    initGoodsArea(homeList);
                } else {
                    LinearLayout goodsArea = (LinearLayout) view.findViewById(R.id.goodsArea);
                    goodsArea.setVisibility(View.GONE);
                    goodsArea.removeAllViews();
                }
            } else {
                view.findViewById(R.id.goodsArea).setVisibility(View.GONE);
            }
        } else if (id == 1520) {
            ProgressManager.closeProgress();
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            String code = jsonObject.getString("code");
            if (code.equals("100")) {
                com.alibaba.fastjson.JSONObject dataObj = jsonObject.getJSONObject("data");
                com.alibaba.fastjson.JSONArray list = dataObj.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                }
            }
        } else if (id == 1564) {
            JSONObject jsonObject1 = JSONObject.parseObject(result);
            if (jsonObject1.get("code").equals("100")) {
                actList = jsonObject1;
                myApplyActivity();
            }
        }
    }

    public void buildClubDate(String result) {
        // Rebuilds the club pager from data.list, parsed directly into AdDomain. Each htmlUrl is
        // used as given, unlike the zone callback in onCreateView, which appends the user name.
        // Parse failures are printed and leave the pager unchanged.
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            com.alibaba.fastjson.JSONObject dataJson = jsonObject.getJSONObject("data");
            List<AdDomain> list = JSONArray.parseArray(dataJson.getString("list"), AdDomain.class);
            if (list != null && list.size() != 0) {
                club_adLayout.setVisibility(View.VISIBLE);
                club_adList = list;
                club_imageViews.clear();
                addClubDynamicView();//灵活添加滚动条目
                club_adViewPager.setAdapter(new MyClubAdapter());// 设置填充ViewPager页面的适配器
                club_adViewPager.setOnPageChangeListener(new MyClubPageChangeListener());
            } else {
                club_adLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //俱乐部专区
    private FrameLayout club_adLayout;
    /**
     * club_adLayout, declared just above, wraps the club pager and is hidden when there are no
     * club items. The club pager is driven by its own executor, Handler and page index, separate
     * from the main ad pager.
     */
    private ViewPager club_adViewPager; // 滑动的视图
    private Handler club_adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 设置图片滚动指定的位置
            club_adViewPager.setCurrentItem(club_currentItem);
        }

    };
    /**
     * Page views aligned index for index with club_adList. addClubDynamicView appends to this
     * list, and MyClubAdapter reads from it.
     */
    private List<ImageView> club_imageViews;
    private ScheduledExecutorService club_scheduledExecutorService;
    private int club_currentItem = 0;
    private List<AdDomain> club_adList = new ArrayList<>();

    /**
     * Creates the empty page list and starts auto-scroll. Pages are filled once club data arrives.
     */
    private void initClubAdData(View view) {
        club_imageViews = new ArrayList<ImageView>();
        club_adViewPager = (ViewPager) view.findViewById(R.id.club_vp);
        startClubAd();
    }

    private void myApplyActivity() {
        // Rebuilds the joined-activity rows from actList's "rows". An empty result clears and
        // hides the block. The last row's divider is hidden.
        list_act.removeAllViews();
        List<GrameListBean> listGroup = JSONArray.parseArray(actList.getString("rows"), GrameListBean.class);
        if (listGroup.size() == 0) {
            my_act.setVisibility(View.GONE);
        } else {
            my_act.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < listGroup.size(); i++) {
            final GrameListBean entity = listGroup.get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.list_ballteam_game, null);
            TextView event_name = (TextView) view.findViewById(R.id.event_name);
            TextView club_name = (TextView) view.findViewById(R.id.club_name);
            TextView game_Time = (TextView) view.findViewById(R.id.game_Time);
            TextView player_number = (TextView) view.findViewById(R.id.player_number);
            ImageView group_logo = (ImageView) view.findViewById(R.id.group_logo);
            View maganger = view.findViewById(R.id.maganger);
            View weiguan = view.findViewById(R.id.weiguan);
            LinearLayout linearLayoutMatch = (LinearLayout) view.findViewById(R.id.linearLayoutMatch);
            // These rows reuse the team-game layout, so the manager, spectator and match parts are
            // hidden.
            maganger.setVisibility(View.GONE);
            weiguan.setVisibility(View.GONE);
            linearLayoutMatch.setVisibility(View.GONE);
            if (i == listGroup.size() - 1) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
            Glide.with(getActivity()).load(entity.getLogo()).into(group_logo);
            event_name.setText(entity.getBallsApplyName());
            game_Time.setText(entity.getStartTime());
            club_name.setText(entity.getAddress());
            player_number.setText(entity.getPlayers());
            //球局详情
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "ballsApply" opens ballsUrl in the browser when it is set. Otherwise
                    // the initiator gets the edit screen and anyone else gets the registration
                    // detail with flag 1. Other types open ballsUrl, or else the match index page
                    // for ballsApplyId.
                    if ("ballsApply".equals(entity.getType())) {
                        if (CommonTool.isFastDoubleClick()) return;
                        // 赛事
                        if (entity.getBallsUrl() != null && !"".equals(entity.getBallsUrl())) {
                            Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
                            intent.putExtra("url", entity.getBallsUrl());
                            // The share text is the weekday and "MM-dd HH:mm" of startTime, parsed
                            // as "yyyy-MM-dd HH:mm", then a line break and the address.
                            intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"))
                                    + DateUtil.formatDate(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + entity.getAddress());
                            intent.putExtra("title", entity.getBallsApplyName());
                            intent.putExtra("isShareType", 6);
                            intent.putExtra("notChangeTitle", true);
                            intent.putExtra("hideToolbar", true);
                            startActivity(intent);
                        } else {
                            if (SysModel.getUserInfo().getUserName().equals(entity.getInitiator())) {
                                Intent intent = new Intent(getActivity(), EventModifyActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), EventRegistrationDetailActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                intent.putExtra("flag", 1);
                                startActivity(intent);
                            }
                        }
                    } else {//比赛
                        if (entity.getBallsUrl() != null && !"".equals(entity.getBallsUrl())) {
                            Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
                            intent.putExtra("url", entity.getBallsUrl());
                            intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"))
                                    + DateUtil.formatDate(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + entity.getAddress());
                            intent.putExtra("title", entity.getBallsApplyName());
                            intent.putExtra("isShareType", 6);
                            intent.putExtra("notChangeTitle", true);
                            intent.putExtra("hideToolbar", true);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, CommonBrowserActivity.class);
                            intent.putExtra("url", "https://www.app-host.example/golf/app/golfH5/#/matchIndex?ballsId=" + entity.getBallsApplyId() + "&userName=" + SysModel.getUserInfo().getUserName());
                            intent.putExtra("isShareType", 54);
                            intent.putExtra("title", entity.getBallsApplyName());
                            intent.putExtra("notChangeTitle", true);
                            intent.putExtra("ballsId", entity.getBallsApplyId());
                            startActivity(intent);
                        }
                    }
                }
            });
            list_act.addView(view);
        }
    }

    private void Teamgame() {
        // Rebuilds the team-game rows from ballList's "balls" and hides the block when there are
        // none. Each row lists its sub-games underneath.
        list_team.removeAllViews();
        List<GrameListBean> listGroup = JSONArray.parseArray(ballList.getString("balls"), GrameListBean.class);
        if (listGroup == null || listGroup.size() == 0) {
            team_ball.setVisibility(View.GONE);
            return;
        } else {
            team_ball.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < listGroup.size(); i++) {
            final GrameListBean entity = listGroup.get(i);

            View view = LayoutInflater.from(activity).inflate(R.layout.list_ballteam_game, null);
            TextView event_name = (TextView) view.findViewById(R.id.event_name);
            TextView club_name = (TextView) view.findViewById(R.id.club_name);
            TextView game_Time = (TextView) view.findViewById(R.id.game_Time);
            TextView looknumber = (TextView) view.findViewById(R.id.looknumber);
            TextView player_number = (TextView) view.findViewById(R.id.player_number);
            ImageView group_logo = (ImageView) view.findViewById(R.id.group_logo);
            LinearLayout game_balls = (LinearLayout) view.findViewById(R.id.game_balls);
            LinearLayout linearLayoutMatch = (LinearLayout) view.findViewById(R.id.linearLayoutMatch);
            TextView maganger = (TextView) view.findViewById(R.id.maganger);
            // The manager button appears only for the initiator of a game that has no ballsUrl.
            // Tapping it opens GameEventManageNewActivity with "0".
            if (SysModel.getUserInfo().getUserName().equals(entity.getInitiator())) {
                if (entity.getBallsUrl() != null && !"".equals(entity.getBallsUrl())) {
                    maganger.setVisibility(View.GONE);
                }else {
                    maganger.setVisibility(View.VISIBLE);
                }
            } else {
                maganger.setVisibility(View.GONE);
            }
            linearLayoutMatch.setVisibility(View.GONE);
            if (i == listGroup.size() - 1) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
            Glide.with(getActivity()).load(entity.getLogo()).into(group_logo);
            event_name.setText(entity.getBallsApplyName());
            game_Time.setText(entity.getStartTime());
            club_name.setText(entity.getAddress());
            player_number.setText(entity.getPlayers());
            looknumber.setText("" + entity.getRoomUser());
            maganger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameEventManageNewActivity.startGameEventManageNewActivity(activity, entity.getBallsApplyId() + "", "0");
                }
            });
            //球局详情
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same routing as the joined-activity rows: ballsApply items go to their URL,
                    // the edit screen or the detail screen, and other items go to their URL or the
                    // match index page.
                    if ("ballsApply".equals(entity.getType())) {
                        if (CommonTool.isFastDoubleClick()) return;
                        // 赛事
                        if (entity.getBallsUrl() != null && !"".equals(entity.getBallsUrl())) {
                            Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
                            intent.putExtra("url", entity.getBallsUrl());
                            intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"))
                                    + DateUtil.formatDate(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + entity.getAddress());
                            intent.putExtra("title", entity.getBallsApplyName());
                            intent.putExtra("isShareType", 6);
                            intent.putExtra("notChangeTitle", true);
                            intent.putExtra("hideToolbar", true);
                            startActivity(intent);
                        } else {
                            if (SysModel.getUserInfo().getUserName().equals(entity.getInitiator())) {
                                Intent intent = new Intent(getActivity(), EventModifyActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), EventRegistrationDetailActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                intent.putExtra("flag", 1);
                                startActivity(intent);
                            }
                        }
                    } else {//比赛
                        if (entity.getBallsUrl() != null && !"".equals(entity.getBallsUrl())) {
                            Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
                            intent.putExtra("url", entity.getBallsUrl());
                            intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"))
                                    + DateUtil.formatDate(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + entity.getAddress());
                            intent.putExtra("title", entity.getBallsApplyName());
                            intent.putExtra("isShareType", 6);
                            intent.putExtra("notChangeTitle", true);
                            intent.putExtra("hideToolbar", true);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
                            intent.putExtra("url", "https://www.app-host.example/golf/app/golfH5/#/matchIndex?ballsId=" + entity.getBallsApplyId() + "&userName=" + SysModel.getUserInfo().getUserName());
                            intent.putExtra("isShareType", 54);
                            intent.putExtra("title", entity.getBallsApplyName());
                            intent.putExtra("notChangeTitle", true);
                            intent.putExtra("ballsId", entity.getBallsApplyId());
                            startActivity(intent);
                        }
                    }
                }
            });


            // Sub-games are listed under each row. Status "0", status "2" and any other value each
            // pick their own pair of state drawables.
            game_balls.removeAllViews();
            for (int j = 0; j < entity.getBalls().size(); j++) {
                View sub_game = activity.getLayoutInflater().inflate(R.layout.list_game_sub_home, null);
                TextView sub_gameName = (TextView) sub_game.findViewById(R.id.sub_gameName);
                TextView sub_gameTime = (TextView) sub_game.findViewById(R.id.sub_gameTime);
                TextView sub_clubname = (TextView) sub_game.findViewById(R.id.sub_clubname);
                ImageView matchChildState = (ImageView) sub_game.findViewById(R.id.matchChildState);
                TextView sub_looknumber = (TextView) sub_game.findViewById(R.id.sub_looknumber);
                ImageView state = (ImageView) sub_game.findViewById(R.id.sub_state);
                SubGameBean subGameBean = entity.getBalls().get(j);
                sub_gameName.setText(subGameBean.getBallsName());
                sub_gameTime.setText(subGameBean.getPlayTime());
                sub_clubname.setText(subGameBean.getAddress());
                if ("0".equals(subGameBean.getStatus())) {
                    state.setBackgroundResource(R.drawable.icon_jijiangkaishi);
                    matchChildState.setBackgroundResource(R.drawable.icon_landian);
                } else if ("2".equals(subGameBean.getStatus())) {
                    matchChildState.setBackgroundResource(R.drawable.icon_huidian);
                    state.setBackgroundResource(R.drawable.icon_huodongjieshu);
                } else {
                    matchChildState.setBackgroundResource(R.drawable.icon_hongdian);
                    state.setBackgroundResource(R.drawable.icon_zhengzaijinxing);
                }
                // The viewer count is hidden when roomUser is null or "0".
                if (subGameBean.getRoomUser() == null || "0".equals(subGameBean.getRoomUser())) {
                    sub_looknumber.setVisibility(View.GONE);
                } else {
                    sub_looknumber.setText(subGameBean.getRoomUser() + "");
                    sub_looknumber.setVisibility(View.VISIBLE);
                }

                sub_game.setOnClickListener(new MyOnClickListener(subGameBean));
                game_balls.addView(sub_game);
            }
            // The sub-game block is shown only when this game has sub-games.
            if (entity.getBalls().size() > 0) {
                game_balls.setVisibility(View.VISIBLE);
            } else {
                game_balls.setVisibility(View.GONE);
            }
            list_team.addView(view);
        }
    }

    private void discountView() {
        // Builds the discount section from courtList. The header is added only when the list is
        // non-empty. Tapping it opens NewCourtDiscountActivity or HomeDiscountActivity depending
        // on the ON_OR_OFF flag.
        ll_discount.removeAllViews();
        View v = LayoutInflater.from(activity).inflate(R.layout.ll_discount_head, null);
        LinearLayout liveBallView = (LinearLayout) v.findViewById(R.id.liveBallView);
        LinearLayout mylive = (LinearLayout) v.findViewById(R.id.layout);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick()) return;
                if (CommonTool.isFastDoubleClick()) return;
                MobclickAgent.onEvent(activity, "home_wdqj");
                if (GotyeService.getYesOrNo("ON_OR_OFF")) {
                    Intent intent = new Intent(activity, NewCourtDiscountActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, HomeDiscountActivity.class);
                    activity.startActivity(intent);
                }
            }
        });

        if (courtList != null && courtList.size() > 0) {
            ll_discount.setVisibility(View.VISIBLE);
            ll_discount.addView(v);
        } else {
            ll_discount.setVisibility(View.GONE);
            return;
        }
        // This liveBallView is the local container inside the header, not the field.
        liveBallView.removeAllViews();
        for (int i = 0; i < courtList.size(); i++) {
            final CourtDiscountBean bean = courtList.get(i);
            // Type 0 builds a discount-package card, and any other type builds a tee-time card. A
            // non-numeric type makes Integer.parseInt throw NumberFormatException.
            if (Integer.parseInt(bean.getType()) == 0) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_comment_court_discount, null);
                LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                ImageView image_logo = (ImageView) view.findViewById(R.id.image_logo);
                TextView titleTV = (TextView) view.findViewById(R.id.court_title);
                TextView rebateDescription = (TextView) view.findViewById(R.id.rebateDescription);
                TextView court_price = (TextView) view.findViewById(R.id.court_price);//总价
                TextView surplus_num = (TextView) view.findViewById(R.id.surplus_num);
                LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
                TextView show_date = (TextView) view.findViewById(R.id.show_date);
                View deductView = view.findViewById(R.id.deductView);
                TextView deductPrice = (TextView) view.findViewById(R.id.deductPrice);
                TextView memberDeductPrice = (TextView) view.findViewById(R.id.memberDeductPrice);
                surplus_num.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                show_date.setVisibility(View.GONE);

                CornerTransform transformation = new CornerTransform(activity, CommonTool.dip2px(activity, 8f));
                transformation.setExceptCorner(false, false, true, true);

                if (!"".equals(bean.getRebateDescription())) {
                    rebateDescription.setVisibility(View.VISIBLE);
                    // Only the first comma-separated part is shown. For example, "a,b" shows "a".
                    rebateDescription.setText(bean.getRebateDescription().split(",")[0] + "");
                } else {
                    rebateDescription.setVisibility(View.INVISIBLE);
                }
                titleTV.setText(bean.getTitle());
                court_price.setText("¥" + bean.getPrice());
                RequestOptions options = new RequestOptions().error(R.drawable.ic_logo).transform(transformation);
                Glide.with(SysApp.getInstance()).load(bean.getLogo()).apply(options).into(image_logo);

                ll_item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonTool.isFastDoubleClick()) return;
                        Intent intent = new Intent(activity, DiscountMealActivity.class);
                        intent.putExtra("discountId", bean.getDiscountId() + "");
                        startActivity(intent);
                    }
                });
                // The deduction row is shown when either deduction is non-null and not "0". A
                // missing member deduction is GONE, while a missing non-member deduction is
                // INVISIBLE and keeps its space.
                if ((bean.getMemberDeductPrice() != null && !"0".equals(bean.getMemberDeductPrice())) || (bean.getDeductPrice() != null && !"0".equals(bean.getDeductPrice()))) {
                    if (bean.getMemberDeductPrice() != null && !"0".equals(bean.getMemberDeductPrice())) {
                        memberDeductPrice.setVisibility(View.VISIBLE);
                        memberDeductPrice.setText("会员立减" + bean.getMemberDeductPrice());
                    } else {
                        memberDeductPrice.setVisibility(View.GONE);
                    }
                    if (bean.getDeductPrice() != null && !"0".equals(bean.getDeductPrice())) {
                        deductPrice.setVisibility(View.VISIBLE);
                        deductPrice.setText("非会员立减" + bean.getDeductPrice());
                    } else {
                        deductPrice.setVisibility(View.INVISIBLE);
                    }
                    deductView.setVisibility(View.VISIBLE);
                } else {
                    deductView.setVisibility(View.INVISIBLE);
                }
                liveBallView.addView(view);
            } else {
                View view = LayoutInflater.from(activity).inflate(R.layout.home_court_time, null);
                TextView courseName = (TextView) view.findViewById(R.id.courseName);
                TextView hole_count = (TextView) view.findViewById(R.id.hole_count);//几个洞
                TextView totalStrokes = (TextView) view.findViewById(R.id.totalStrokes);//杆数
                TextView address = (TextView) view.findViewById(R.id.address);
                TextView juli_tv = (TextView) view.findViewById(R.id.juli_tv);
                ImageView image_discourt = (ImageView) view.findViewById(R.id.image_discourt);
                TextView price = (TextView) view.findViewById(R.id.price);//总价
                TextView old_price = (TextView) view.findViewById(R.id.old_price);//原价
                TextView court_time = (TextView) view.findViewById(R.id.court_time);//预订时间
                LinearLayout ll_teetime = (LinearLayout) view.findViewById(R.id.ll_teetime);
                View line = view.findViewById(R.id.line);
                TextView surplus_num = (TextView) view.findViewById(R.id.surplus_num);
                TextView rebateDescription = (TextView) view.findViewById(R.id.rebateDescription);

                if (!"".equals(bean.getRebateDescription())) {
                    rebateDescription.setVisibility(View.VISIBLE);
                    rebateDescription.setText(bean.getRebateDescription() + "");
                } else {
                    rebateDescription.setVisibility(View.GONE);
                }
                // An empty availableTeeTime hides the count. "0" shows the full message, and any
                // other value shows the number of remaining slots.
                if ("".equals(bean.getAvailableTeeTime())) {
                    surplus_num.setVisibility(View.GONE);
                } else {
                    surplus_num.setVisibility(View.VISIBLE);
                    if ("0".equals(bean.getAvailableTeeTime())) {
                        surplus_num.setText("球位已满");
                    } else {
                        surplus_num.setText("仅剩" + bean.getAvailableTeeTime() + "个球位");
                    }
                }
                courseName.setText(bean.getCourseName());
                hole_count.setText(bean.getTotalHoles() + "洞");
                totalStrokes.setText(bean.getTotalStrokes() + "杆");
                if (!bean.getDistance().equals("")) {
                    juli_tv.setText(bean.getDistance() + "KM");
                } else {
                    juli_tv.setText("");
                }
                price.setText("¥" + bean.getPrice());
                // An originalPrice of "-" means there is no old price. Any other value is shown
                // struck through.
                if (bean.getOriginalPrice().equals("-")) {
                    old_price.setText("");
                } else {
                    old_price.setText("¥" + bean.getOriginalPrice());
                    old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                court_time.setText(bean.getShowDate());
                address.setText(bean.getAddress());
                RequestOptions options = new RequestOptions().error(R.drawable.ic_logo);
                Glide.with(SysApp.getInstance()).load(bean.getLogo()).apply(options).into(image_discourt);
                // The last card's divider is hidden.
                if (courtList.size() - 1 == i) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                ll_teetime.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonTool.isFastDoubleClick()) return;
                        Intent intent = new Intent(activity, CourseTeetimeActivity.class);
                        intent.putExtra("courseId", bean.getCourseId() + "");
                        intent.putExtra("selectDate", bean.getSelectDate());
                        intent.putExtra("discountId", bean.getDiscountId() + "");
                        startActivity(intent);
                    }
                });
                liveBallView.addView(view);
            }
        }
    }

    private void fullLiveBallSpanView() {
        // Clears the section and rebuilds it from beanlist. The header row opens
        // MyLivingBallsActivity, and at most three ball rows follow it.
        liveBallView.removeAllViews();
        View v = LayoutInflater.from(activity).inflate(R.layout.live_ball_head, null);
        // This local shadows the field. Below, the bare name is the header's inner container, and
        // this.liveBallView is the section on the page.
        LinearLayout liveBallView = (LinearLayout) v.findViewById(R.id.liveBallView);
        LinearLayout mylive = (LinearLayout) v.findViewById(R.id.layout);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick()) return;
                // 查看我的球局
                MobclickAgent.onEvent(activity, "home_wdqj");
                Intent intent = new Intent(activity, MyLivingBallsActivity.class);
                activity.startActivity(intent);
            }
        });

        if (beanlist != null && beanlist.size() > 0) {
            this.liveBallView.setVisibility(View.VISIBLE);
            this.liveBallView.addView(v);
        } else {
            this.liveBallView.setVisibility(View.GONE);
            return;
        }
        int i = 0;


        liveBallView.removeAllViews();
        for (final LiveBallBean bean : beanlist) {


            // Stops after three rows. i counts only the rows actually built.
            if (i == 3) {
                break;
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.live_ball_view, null);
            TextView courseName = (TextView) view.findViewById(R.id.courseName);
            TextView ballTime = (TextView) view.findViewById(R.id.ballTime);
            TextView ballNum = (TextView) view.findViewById(R.id.ballNum);
            View line = view.findViewById(R.id.line);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView greenSpeed = (TextView) view.findViewById(R.id.greenSpeed);
            TextView courseMaintain = (TextView) view.findViewById(R.id.courseMaintain);
            TextView wendu = (TextView) view.findViewById(R.id.wendu);
            ImageView weather_img = (ImageView) view.findViewById(R.id.weather_img);
            NewLinearLayout ll_new_playerscan = (NewLinearLayout) view.findViewById(R.id.ll_new_playerscan);
            LinearLayout setprivacy = (LinearLayout) view.findViewById(R.id.setprivacy);
            LinearLayout shareball = (LinearLayout) view.findViewById(R.id.shareball);
            LinearLayout overBall = (LinearLayout) view.findViewById(R.id.overBall);
            LinearLayout cancelball = (LinearLayout) view.findViewById(R.id.cancelball);
            TextView joinBalls = (TextView) view.findViewById(R.id.joinBalls);
            joinBalls.setText("加入赛事");
            // Shared balls hide the end, cancel and privacy buttons. Otherwise the privacy button
            // shows only if the current user plays in the ball, and status 1, 2, 6, 5 or 7 hides
            // further buttons.
            if (bean.getIsShare() == 1) {
                overBall.setVisibility(View.GONE);
                cancelball.setVisibility(View.GONE);
                setprivacy.setVisibility(View.GONE);
            } else {
                overBall.setVisibility(View.VISIBLE);
                if (isHaveMe(bean)) {
                    setprivacy.setVisibility(View.VISIBLE);
                } else {
                    setprivacy.setVisibility(View.GONE);
                }
                if (bean.getStatus() == 1) {//约球中
                    overBall.setVisibility(View.GONE);
                } else if (bean.getStatus() == 2) {//即将开球
                    overBall.setVisibility(View.GONE);
                } else if (bean.getStatus() == 4) {//球局中
                } else if (bean.getStatus() == 6) {//即将开球
                    overBall.setVisibility(View.GONE);
                } else if (bean.getStatus() == 5 || bean.getStatus() == 7) {
                    overBall.setVisibility(View.GONE);
                    cancelball.setVisibility(View.GONE);
                    setprivacy.setVisibility(View.GONE);
                }

            }

            // The share button appears only when ballsId is 0.
            if (bean.getBallsId() != 0) {
                shareball.setVisibility(View.GONE);
            } else {
                shareball.setVisibility(View.VISIBLE);
            }
            // This runs after the status rules, so the initiator check alone decides the cancel
            // button's final visibility.
            if (SysModel.getUserInfo().getUserName().equals(bean.getInitiator())) {
                //取消赛事
                cancelball.setVisibility(View.VISIBLE);
            } else {
                cancelball.setVisibility(View.GONE);
            }
            // Each button stores its row index in currentBall before acting. The rows are the
            // first entries of beanlist in order, so the index matches beanlist.
            final int finalI = i;
            //可见性
            setprivacy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentBall = finalI;
                    Intent intent1 = new Intent(activity, NewBallPrivacySettingActivity.class);
                    intent1.putExtra("ballId", bean.getBallId());
                    startActivity(intent1);
                }
            });
            shareball.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentBall = finalI;
                    Intent intent1 = new Intent(activity, CommonBrowserActivity.class);
                    intent1.putExtra("url", "https://www.app-host.example/golf/app/golfH5/#/joinMatch?ballId=" + bean.getBallId() + "&userName=" + SysModel.getUserInfo().getUserName());
                    startActivity(intent1);
                }
            });
            //取消赛事
            cancelball.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentBall = finalI;
                    cancelBall(bean.getBallId());
                }
            });
            //结束赛事
            overBall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentBall = finalI;
                    // The first attempt sends "no" as isIgnore. endBall switches to "yes" only
                    // after the server answers code "51".
                    endBall(null, "no");
                }
            });

            ll_new_playerscan.removeAllViews();
            //球员列表
            if (bean.getUserList().size() > 0) {
                // Each player gets a 30 dp avatar over a name at most 54 dp wide. A "|" in a
                // nickname becomes a line break: "A|B" shows as "A" over "B".
                for (int j = 0; j < bean.getUserList().size(); j++) {
                    LinearLayout id = new LinearLayout(activity);
                    LinearLayout.LayoutParams idParamsFather = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    idParamsFather.setMargins(CommonTool.dip2px(activity, 5), 0, CommonTool.dip2px(activity, 5), 0);
                    id.setGravity(Gravity.CENTER_HORIZONTAL);
                    id.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams idParams = new LinearLayout.LayoutParams(CommonTool.dip2px(activity, 30), CommonTool.dip2px(activity, 30));
                    AvatarView iv = new AvatarView(activity);
                    // An isTourist value of 0 selects avatar group 0, and any other value selects
                    // group 3.
                    if (bean.getUserList().get(j).getIsTourist() == 0){//非游客
                        iv.setGroup(0);
                    }else {//游客
                        iv.setGroup(3);
                    }
                    iv.setAvatarUrl(bean.getUserList().get(j).getLogo());
                    id.addView(iv, idParams);
                    TextView tv = new TextView(activity);
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(CommonTool.dip2px(activity, 54), LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (bean.getUserList().get(j).getNickName() != null && bean.getUserList().get(j).getNickName().contains("|")) {
                        String nickName = bean.getUserList().get(j).getNickName().replace("|", "\n");
                        tv.setText(nickName);
                        tv.setSingleLine(false);
                    } else {
                        tv.setText(bean.getUserList().get(j).getNickName());
                        tv.setSingleLine(true);
                    }
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setGravity(Gravity.CENTER);
                    tv.setMaxWidth(CommonTool.dip2px(activity, 54));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    id.addView(tv, textParams);
                    ll_new_playerscan.addView(id, idParamsFather);
                }
            }

            // The first ten characters of playTimeTrue are compared with each forecast "date". The
            // first match shows "high℃/low℃" and its icon, then stops the loop. If nothing
            // matches, both views end hidden.
            JSONArray jsonArrayTemp = JSONArray.parseArray(bean.getShortWeather());

            if (jsonArrayTemp != null && (!jsonArrayTemp.equals(""))) {

                for (int j = 0; j < jsonArrayTemp.size(); j++) {
                    if (bean.getPlayTimeTrue().substring(0, 10).equals(jsonArrayTemp.getJSONObject(j).getString("date"))) {
                        wendu.setVisibility(View.VISIBLE);
                        weather_img.setVisibility(View.VISIBLE);
                        wendu.setText(jsonArrayTemp.getJSONObject(j).getString("temphigh") + "℃" + "/" + jsonArrayTemp.getJSONObject(j).getString("templow") + "℃");
                        weather_img.setImageResource(Util.getDrawable(jsonArrayTemp.getJSONObject(j).getString("img")));
                        break;
                    } else {
                        wendu.setVisibility(View.GONE);
                        weather_img.setVisibility(View.GONE);
                    }
                }

            } else {
                wendu.setVisibility(View.GONE);
                weather_img.setVisibility(View.GONE);
            }
            // The weekday and the "MM-dd HH:mm" time are both taken from playTimeTrue and are
            // joined into ballTime below.
            SimpleDateFormat bartDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            String day = DateUtil.getDayOfWeek(DateUtil.formatStringToDate(bean.getPlayTimeTrue()));
            String time = bartDateFormat.format(DateUtil.formatStringToDate(bean.getPlayTimeTrue())) + "";


            if (bean.getCourseMaintain() == null || bean.getCourseMaintain().equals("")) {
                courseMaintain.setVisibility(View.GONE);
            } else {
                if (bean.getCourseMaintain().equals("--") || bean.getCourseMaintain().equals("正常状态")) {
                    courseMaintain.setVisibility(View.GONE);
                } else {
                    courseMaintain.setVisibility(View.GONE);
                }
            }

            // greenSpeed is hidden when courseMaintain is null or empty. Otherwise its text is set
            // and its visibility is left as inflated.
            if (bean.getCourseMaintain() == null || bean.getCourseMaintain().equals("")) {
                greenSpeed.setVisibility(View.GONE);
            } else {
                greenSpeed.setText("果岭速度:" + bean.getGreenSpeed());
            }
            //球局状态
            if (bean.getStatus() == 1) {
                // Status 1, 2 and 6, 4, and 5 each set their own text and color. Any other status
                // keeps the layout's defaults.
                status.setText("约球中");
                status.setTextColor(Color.parseColor("#00c15d"));
            } else if (bean.getStatus() == 2) {
                status.setText("即将开球");
                status.setTextColor(Color.parseColor("#00c15d"));
            } else if (bean.getStatus() == 6) {
                status.setText("即将开球");
                status.setTextColor(Color.parseColor("#00c15d"));
            } else if (bean.getStatus() == 4) {
                status.setText("正在进行");
                status.setTextColor(Color.parseColor("#FF0F0F"));
            } else if (bean.getStatus() == 5) {
                status.setText("球局结束");
                status.setTextColor(Color.parseColor("#979797"));
            }

            // Both the maintenance and green-speed labels open the course evaluation screen for
            // this ball's course.
            courseMaintain.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) return;
                    Intent intent = new Intent(activity, CourseEvaluateActivity.class);
                    intent.putExtra("courseId", bean.getCourseId() + "");
                    intent.putExtra("courseName", bean.getCourse());
                    startActivity(intent);
                }
            });

            greenSpeed.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) return;
                    Intent intent = new Intent(activity, CourseEvaluateActivity.class);
                    intent.putExtra("courseId", bean.getCourseId() + "");
                    intent.putExtra("courseName", bean.getCourse());
                    startActivity(intent);
                }
            });

            // 天气
            weather_img.setOnClickListener(new OnClickListener() {

                // Tapping the weather icon or the temperature fetches the course weather. On code
                // "100", the weather object is parsed into CourseWeatherData and passed to
                // WeatherActivity.
                @Override
                public void onClick(View v) {
                    String courseId = bean.getCourseId() + "";
                    NetRequestTools.queryCourseWeather(getContext(), new SampleConnection() {
                        @Override
                        public void commonConectResult(String result, int id) {
                            ProgressManager.closeProgress();
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                            if ("100".equals(jsonObject.getString("code"))) {
                                CourseWeatherData cwd = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getJSONObject("data").getString("weather"), CourseWeatherData.class);
                                Intent intent = new Intent(getContext(), WeatherActivity.class);
                                intent.putExtra("weatherData", cwd);
                                startActivity(intent);
                            }
                        }
                    }, courseId);
                }
            });
            wendu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String courseId = bean.getCourseId() + "";
                    NetRequestTools.queryCourseWeather(getContext(), new SampleConnection() {
                        @Override
                        public void commonConectResult(String result, int id) {
                            ProgressManager.closeProgress();
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                            if ("100".equals(jsonObject.getString("code"))) {
                                CourseWeatherData cwd = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getJSONObject("data").getString("weather"), CourseWeatherData.class);
                                Intent intent = new Intent(getContext(), WeatherActivity.class);
                                intent.putExtra("weatherData", cwd);
                                startActivity(intent);
                            }
                        }
                    }, courseId);
                }
            });


            courseName.setText(bean.getCourse());
            ballTime.setText(day + " " + time);
            ballNum.setText(bean.getRoomUser());
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) return;
                    // Status 5 opens the edit screen with the bean in a Bundle, so LiveBallBean
                    // must be Serializable. Status 4 opens the match detail, and anything else
                    // opens the ball's chat room.
                    if (bean.getStatus() == 5) {
                        Intent intent = new Intent(getActivity(), MatchLiveEditActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("ballInfo", bean);
                        intent.putExtra("bundle", mBundle);
                        startActivity(intent);
                    } else if (bean.getStatus() == 4) {
                        Intent intent = new Intent(activity, NewMatchDetailActivity.class);
                        intent.putExtra("ballId", bean.getBallId());
                        startActivity(intent);
                    } else {
                        ConversationFragmentActivity.startConversationFragmentActivity(activity, Conversation.ConversationType.CHATROOM.getName(), bean.getBallId() + "", bean.getName());
                    }
                }
            });
            liveBallView.addView(view);
            i++;
        }
    }

    public boolean isHaveMe(LiveBallBean bean) {
        // Returns true as soon as a player's user name equals the current user's. A null bean or a
        // null player list gives false.
        boolean haveMe = false;
        if (bean == null) return haveMe;
        if (bean.getUserList() == null) return haveMe;
        for (GolfPlayerBean user : bean.getUserList()) {
            if (user.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                haveMe = true;
                break;
            }
        }
        return haveMe;
    }

    //精彩赛事
    private void initWonderful() {
        // Rebuilds the highlighted-event rows from HighQualityBallsList. isHaveGus is parsed as an
        // integer, and a positive value shows the vote icon. A missing or non-numeric value makes
        // Integer.parseInt throw.
        listgame.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        for (int i = 0; i < HighQualityBallsList.size(); i++) {

            View view = LayoutInflater.from(activity).inflate(R.layout.list_gamewonderful, null);
            TextView game_title = (TextView) view.findViewById(R.id.game_title);
            final TextView game_details = (TextView) view.findViewById(R.id.game_details);
            ImageView game_photo = (ImageView) view.findViewById(R.id.game_photo);
            ImageView vote_src = (ImageView) view.findViewById(R.id.vote_src);
            TextView maganger = (TextView) view.findViewById(R.id.maganger);
            Integer isHaveGus = Integer.parseInt(HighQualityBallsList.getJSONObject(i).getString("isHaveGus"));
            if (isHaveGus > 0) {
                vote_src.setImageResource(R.drawable.ico_voteneice);
                vote_src.setVisibility(View.VISIBLE);
            } else {
                vote_src.setVisibility(View.GONE);
            }
            game_title.setText(HighQualityBallsList.getJSONObject(i).getString("title"));

            Glide.with(getActivity()).load(HighQualityBallsList.getJSONObject(i).getString("logo")).into(game_photo);
            game_details.setText(HighQualityBallsList.getJSONObject(i).getString("memo"));

            final int position = i;

            view.setOnClickListener(new OnClickListener() {
                // Each listener takes its row's JSONObject when it is created, so later changes to
                // the field do not affect rows already built.
                final JSONObject json = HighQualityBallsList.getJSONObject(position);

                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) return;
                    //eventId统计
                    if (json.getString("eventId") != null && !"".equals(json.getString("eventId"))) {
                        MobclickAgent.onEvent(activity, json.getString("eventId"));
                    }
                    // Type "ballsApply" opens the edit screen for the initiator and the detail
                    // screen for others. "balls" goes through BallsSkipUtil. Any other type opens
                    // a non-empty htmlUrl with the user name added after "?" or "&".
                    if ("ballsApply".equals(json.getString("type"))) {
                        if (SysModel.getUserInfo().getUserName().equals(json.getString("initiator"))) {
                            //修改活动
                            Intent intent = new Intent(activity, EventModifyActivity.class);
                            intent.putExtra("ballsApplyId", json.getString("ballsApplyId") + "");
                            activity.startActivity(intent);
                        } else {
                            // 活动详情
                            Intent intent = new Intent(activity, EventRegistrationDetailActivity.class);
                            intent.putExtra("ballsApplyId", json.getString("ballsApplyId") + "");
                            intent.putExtra("flag", 1);
                            activity.startActivity(intent);
                        }
                    } else if ("balls".equals(json.getString("type"))) {
                        // 球局
                        new BallsSkipUtil(activity).goBallsInfo(json.getString("ballsApplyId"));
                    } else {
                        if (json.getString("htmlUrl") != null && !"".equals(json.getString("htmlUrl"))) {
                            Intent intent = new Intent(activity, CommonBrowserActivity.class);
                            intent.putExtra("title", json.getString("title"));
                            intent.putExtra("isShareType", 17);//精彩赛事
                            intent.putExtra("dersc", json.getString("memo"));
                            intent.putExtra("hideToolbar", true);
                            String newUrl = json.getString("htmlUrl");
                            if (!newUrl.contains("?")) {
                                newUrl += "?userName=" + SysModel.getUserInfo().getUserName();
                            } else {
                                newUrl += "&userName=" + SysModel.getUserInfo().getUserName();
                            }
                            intent.putExtra("url", newUrl);
                            activity.startActivity(intent);
                        }
                    }
                }
            });
            listgame.addView(view);

            if (HighQualityBallsList != null || HighQualityBallsList.size() > 0) {
                wonderful_game.setVisibility(View.VISIBLE);
            }
        }
    }


    class MyOnClickListener implements OnClickListener {

        SubGameBean subGame;

        public MyOnClickListener(SubGameBean subGameBean) {
            this.subGame = subGameBean;
        }

        public void onClick(View v) {
            if (CommonTool.isFastDoubleClick()) return;
            Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
            intent.putExtra("url", "https://www.app-host.example/golf/app/golfH5/#/matchIndex?ballsId=" + subGame.getBallsId() + "&userName=" + SysModel.getUserInfo().getUserName());
            intent.putExtra("isShareType", 54);
            intent.putExtra("title", subGame.getBallsName());
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("ballsId", subGame.getBallsId());
            startActivity(intent);
        }
    }

    //区域
    private void initArea() {
        // Course-area photos are 120 dp wide, with a height of 12/19 of that. At density 3 that is
        // 360 by 360 * 12 / 19 = 227 px. One LayoutParams object is shared by every photo.
        list_area.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int WIDTH = CommonTool.dip2px(activity, 120);
        int HIGH = CommonTool.dip2px(activity, 120) * 12 / 19;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(WIDTH, HIGH);

        for (int i = 0; i < CourtArea.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_game_area, null);
            TextView court_title = (TextView) view.findViewById(R.id.court_title);
            TextView court_details = (TextView) view.findViewById(R.id.court_details);
            ImageView court_photo = (ImageView) view.findViewById(R.id.court_photo);

            court_title.setText(CourtArea.getJSONObject(i).getString("title"));
            Glide.with(getActivity()).load(CourtArea.getJSONObject(i).getString("imgUrl")).into(court_photo);
            court_details.setText(CourtArea.getJSONObject(i).getString("desc"));
            court_photo.setLayoutParams(linearParams);
            final int position = i;

            view.setOnClickListener(new OnClickListener() {
                final JSONObject json = CourtArea.getJSONObject(position);

                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) return;
                    Intent intent = new Intent(activity, CourtHomeActivity.class);
                    intent.putExtra("title", json.getString("title"));//区域,北区
                    intent.putExtra("busiId", json.getIntValue("busiId"));

                    startActivity(intent);
                }
            });
            list_area.addView(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 1000 carries a group id under "info" and adds the selected recommended user
        // to that group. The response arrives as id 1005. RESULT_OK does nothing here.
        if (resultCode == Activity.RESULT_OK) {

        } else if (resultCode == 1000) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                String groupId = bundle.getString("info");
                NetRequestTools.addFriendCommand(activity, this, String.valueOf(selectPlayerMapObj.get("recommendUser")), groupId);
            }

        }
    }

    public void initGPS() {
        // Locates through the network provider. A fix with a non-zero latitude stores the
        // coordinates and reverse-geocodes the province and city. The names are kept only when the
        // province matches a value in the "city" dictionary.
        new LocationUtil().startLocation(activity, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null && location.getLatitude() != 0) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    String provinceName = SearchHttpAK.getProvinceName(activity, latitude, longitude);
                    String cityName = SearchHttpAK.getCityName(activity, latitude, longitude);
                    if (provinceName != null) {
                        List<DictionaryItem> cityList = DictionaryHelper.getDicValues("city");
                        // replace drops every occurrence of the character, not only the suffix.
                        // For example, "X省" becomes "X".
                        if (provinceName.endsWith("省")) {
                            provinceName = provinceName.replace("省", "");
                        } else if (provinceName.endsWith("市")) {
                            provinceName = provinceName.replace("市", "");
                        }
                        if (cityName.endsWith("市")) {
                            cityName = cityName.replace("市", "");
                        }
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).getValue().equals(provinceName)) {
                                province_name = provinceName;
                                city_name = cityName;
                                break;
                            }
                        }
                    }
                } else {
                    province_name = "";
                    city_name = "";
                }
                // A usable fix is reported to the server first, then the nearby balls are
                // requested with these coordinates. Without one, nearby balls are requested with
                // "0", "0", as in onLocationFail.
                if (location != null && location.getLatitude() != 0) {
                    NetRequestTools.submitUserLocation(activity, null, longitude, latitude, "中国", province_name, city_name);
                    NetRequestTools.getHomeNearByBallsList(activity, HomeFagment.this, 1, 3, 1, latitude + "", longitude + "");
                } else {
                    NetRequestTools.getHomeNearByBallsList(activity, HomeFagment.this, 1, 3, 1, "0", "0");
                }
            }

            @Override
            public void onLocationFail() {
                NetRequestTools.getHomeNearByBallsList(activity, HomeFagment.this, 1, 3, 1, "0", "0");
            }
        });

    }

    //热卖商品布局
    private void initGoodsArea(List<HomeGoods> goodsList) {
        // Builds one block per goods group and skips groups whose goods list is empty. Tapping an
        // item opens its htmlUrl, and tapping the group header opens staticValue, each with the
        // user name appended after "?" or "&".
        LinearLayout goodsArea = (LinearLayout) view.findViewById(R.id.goodsArea);
        goodsArea.removeAllViews();
        goodsArea.setVisibility(View.VISIBLE);
        for (int j = 0; j < goodsList.size(); j++) {
            HomeGoods homeGoods = goodsList.get(j);
            if (homeGoods.getGoodList().size() == 0) {
                continue;
            }
            View hotView = LayoutInflater.from(activity).inflate(R.layout.grid_item_my_new_fragment_goods, null, false);
            RecyclerView products = (RecyclerView) hotView.findViewById(R.id.products);
            LinearLayout hot_commodity = (LinearLayout) hotView.findViewById(R.id.hot_commodity);
            TextView areaName = hotView.findViewById(R.id.areaName);
            areaName.setText(homeGoods.getStaticName());

            final GoodsAdapter goodsAdapter = new GoodsAdapter(activity);
            products.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            products.setAdapter(goodsAdapter);
            goodsAdapter.setList(homeGoods.getGoodList());
            goodsAdapter.setListener(new GoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, PopularBean popularBean) {
                    if (popularBean.getEventId() != null && !"".equals(popularBean.getEventId())) {
                        MobclickAgent.onEvent(activity, popularBean.getEventId());
                    }
                    MobclickAgent.onEvent(activity, "home_rmsptj");
                    Intent intent = new Intent(activity, CommonBrowserActivity.class);
                    intent.putExtra("title", "");
                    if (!popularBean.getHtmlUrl().contains("?")) {
                        intent.putExtra("url", popularBean.getHtmlUrl() + "?userName=" + SysModel.getUserInfo().getUserName());
                    } else {
                        intent.putExtra("url", popularBean.getHtmlUrl() + "&userName=" + SysModel.getUserInfo().getUserName());
                    }
                    intent.putExtra("dersc", popularBean.getDesc());
                    intent.putExtra("hideToolbar", true);
                    startActivity(intent);
                }
            });
            hot_commodity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) return;
                    MobclickAgent.onEvent(activity, "home_rmsptj");
                    Intent intent = new Intent(activity, CommonBrowserActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("hideToolbar", true);
                    intent.putExtra("dersc", homeGoods.getStaticName());
                    if (!homeGoods.getStaticValue().contains("?")) {
                        intent.putExtra("url", homeGoods.getStaticValue() + "?userName=" + SysModel.getUserInfo().getUserName());
                    } else {
                        intent.putExtra("url", homeGoods.getStaticValue() + "&userName=" + SysModel.getUserInfo().getUserName());
                    }
                    activity.startActivity(intent);
                }
            });
            goodsArea.addView(hotView);
        }
    }

    /**
     * The mission row that response 1498 updates through missionAdapter.
     */
    private int receivePos;
    //初始化任务
    private void initMission(List<MissionBean> missionList) {
        // Replaces the mission block and creates a new adapter on each call, so response 1498
        // always updates the adapter that is currently shown.
        myMission.setVisibility(View.VISIBLE);
        myMission.removeAllViews();
        View missionView = LayoutInflater.from(activity).inflate(R.layout.layout_my_mission_header, null, false);
        LinearLayout layout = missionView.findViewById(R.id.layout);//占位

        RecyclerView missionRv = missionView.findViewById(R.id.missionRv);
        missionRv.setLayoutManager(new LinearLayoutManager(activity));
        missionAdapter = new HomeMissionAdapter(activity);
        missionRv.setAdapter(missionAdapter);
        // 嵌套在外层滚动布局中，关闭自身的嵌套滑动
        missionRv.setNestedScrollingEnabled(false);
        myMission.addView(missionView);
        missionAdapter.setMissionList(missionList);
        LinearLayout showMore = missionView.findViewById(R.id.showMore);
        showMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick()) return;
                Intent intent = new Intent(activity, MissionSystemActivity.class);
                startActivity(intent);
            }
        });
    }

    private class MyClubAdapter extends PagerAdapter {
        /**
         * Pages come from club_imageViews and data from club_adList at the same index. The click
         * listener is set each time a page is instantiated.
         */
        @Override
        public int getCount() {
            return club_adList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = club_imageViews.get(position);
            container.addView(view);
            AdDomain adDomain = club_adList.get(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) return;
                    mRandom = new Random();
                    Intent intent = new Intent(activity, CommonBrowserActivity.class);
                    intent.putExtra("playerClub", "1");
                    intent.putExtra("title", adDomain.getTitle());
                    // A random "v" makes each tap's URL differ. For example, "h/u" becomes
                    // "h/u?unionId=X&v=123".
                    intent.putExtra("url", adDomain.getHtmlUrl() + "?unionId=" + SysModel.getUserInfo().getUnionId() + "&v=" + mRandom.nextInt());
                    intent.putExtra("isShareType", 29);
                    intent.putExtra("showScope", adDomain.getShowScope());
                    startActivity(intent);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    private void startClubAd() {
        // The same five-second schedule as the main ad pager, on a separate executor.
        club_scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 每隔5秒执行
        club_scheduledExecutorService.scheduleAtFixedRate(new ClubScrollTask(), 5, 5, TimeUnit.SECONDS);
    }

    /**
     * 当ViewPager中页面的状态发生改变时调用
     */
    private class MyClubPageChangeListener implements OnPageChangeListener {

        /**
         * Only keeps club_currentItem in step with swipes. The club pager has no indicator dots.
         */
        private int oldPosition = 0;

        /**
         * This method will be invoked when a new page becomes selected.
         * position: Position index of the new selected page.
         */
        public void onPageSelected(int position) {
            club_currentItem = position;
            oldPosition = position;
        }

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    private class ClubScrollTask implements Runnable {

        /**
         * Same wraparound as ScrollTask, over the club pages, with the change posted to
         * club_adHandler.
         */
        public void run() {
            synchronized (club_adViewPager) {
                club_currentItem = (club_currentItem + 1) % club_imageViews.size();
                club_adHandler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }

    }

    private void addClubDynamicView() {
        // One SimpleImageView per club item, in list order, scaled to fit inside the page. Callers
        // clear club_imageViews before calling this.
        for (int i = 0; i < club_adList.size(); i++) {
            SimpleImageView iv = new SimpleImageView(activity);
            iv.setUrl(club_adList.get(i).getImgUrl());
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            club_imageViews.add(iv);
        }
    }

    /**
     * Connection for the live-ball actions. It handles group lists for sharing (1086), end results
     * (1038), cancel results (1088) and share confirmations (1087), and reads the ball at
     * currentBall.
     */
    class ShareBall implements IConnection {
        @Override
        public int commonConectResult(String result) {
            return 0;
        }

        @Override
        public void commonConectResult(String result, int id) {
            ProgressManager.closeProgress();
            if (result.equals("")) return;
            if (id == 1086) {
                try {
                    golfGroup = RemoteObjectParser.golfGroup(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Code "100" builds a name and flag per group and opens the share dialog. Code
                // "27" reports that there is no team to share with.
                if ("100".equals(golfGroup.getCode())) {
                    groups = new String[golfGroup.getInfo().size()];
                    nItemStatus = new boolean[golfGroup.getInfo().size()];
                    for (int i = 0; i < golfGroup.getInfo().size(); i++) {
                        GolfGroup golfGroups = golfGroup.getInfo().get(i);
                        String groupName = golfGroups.getGroupName();
                        groups[i] = groupName;
                        nItemStatus[i] = false;
                    }
                    if (nItemStatus.length == 1) {
                        nItemStatus[0] = true;
                    }

                    // Any existing "dialogFragment" is removed in the same transaction that shows
                    // the new one, so only one share dialog is attached.
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Fragment fragment = getFragmentManager().findFragmentByTag("dialogFragment");
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                    }
                    dialogFragment = new ShareMatchDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("golfGroup", (Serializable) golfGroup.getInfo());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(fragmentTransaction, "dialogFragment");
                    dialogFragment.setListener(new ShareMatchDialogFragment.ConfirmListener() {
                        @Override
                        public void confirm(List<GolfGroup> list) {
                            if (list.size() > 0) {
                                // Shares only when at least one group was picked, using the ball
                                // at currentBall.
                                NetRequestTools.setBallShare(activity, ShareBall.this, beanlist.get(currentBall).getBallId(), list);
                                ProgressManager.showProgress(getContext(), "");
                            }
                        }
                    });
                } else if ("27".equals(golfGroup.getCode())) {
                    ToastManager.showToastInShortBottom(activity, "没有可分享的球队");
                }
            } else if (id == 1038) {
                if (!result.equals("")) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        if (jsonObject.getString("code").equals("100")) {
                            // After ending a ball, a player in it is offered sharing. The ball is
                            // then deleted from local storage, and the home list is reloaded. Code
                            // "51" only shows a toast.
                            boolean isHave = false;
                            LiveBallBean liveBalls = beanlist.get(currentBall);
                            for (GolfPlayerBean go : liveBalls.getUserList()) {
                                if (go.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                                    isHave = true;
                                }
                            }
                            if (isHave) {
                                new AlertDialog.Builder(activity).setTitle("结束比赛成功，您可以通过微信分享给球友").setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Share();
                                    }
                                }).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }
                            SyncBallData syncBallData = new SyncBallData(activity);
                            syncBallData.delBall(liveBalls.getBallId());
                            NetRequestTools.getHomeBallList(activity, HomeFagment.this);
                        } else if (jsonObject.getString("code").equals("51")) {
                            ToastManager.showToastInShortBottom(activity, "18洞成绩未提交完成不能结束比赛");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (id == 1088) {
                if (!result.equals("")) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        // A successful cancel deletes the ball locally and reloads the list. Code
                        // "42" and other codes show a toast.
                        if (jsonObject.getString("code").equals("100")) {
                            LiveBallBean liveBalls = beanlist.get(currentBall);
                            SyncBallData syncBallData = new SyncBallData(activity);
                            syncBallData.delBall(liveBalls.getBallId());
                            NetRequestTools.getHomeBallList(activity, HomeFagment.this);
                        } else if (jsonObject.getString("code").equals("42")) {
                            ToastManager.showToastInShortBottom(activity, "赛事球局不能取消。");
                        } else {
                            ToastManager.showToastInShortBottom(activity, jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (id == 1087) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                    if ("100".equals(jsonObject.getString("code"))) {
                        ToastManager.showToastInShortBottom(activity, "球局分享成功");
                        dialogFragment.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int loginResultArrive(String result, Object resultObject) {
            return 0;
        }
    }

    public void cancelBall(final long ballId) {
        // Needs two confirmations. The second sends the cancel request through ShareBall and
        // broadcasts "addCeju" at once, without waiting for the response.
        new AlertDialog.Builder(getActivity())
                .setTitle("取消球局").setMessage("是否取消球局?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("取消球局").setMessage("请您再次确认是否取消球局？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                ProgressManager.showProgress(getActivity(), "取消球局");
                                                NetRequestTools.cancelBall(getActivity(), new ShareBall(), ballId);
                                                Intent intent = new Intent("addCeju");
                                                activity.sendBroadcast(intent);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setCancelable(false).show();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(false).show();
    }

    public void endBall(String msg, final String isIgnore) {
        // A null msg uses the default question. isIgnore is forwarded with the request, and code
        // "51" re-prompts with the server's message and "yes". The ball id is taken when the user
        // confirms.
        String str = "是否结束比赛？";
        if (msg != null) {
            str = msg;
        }
        new AlertDialog.Builder(getActivity()).setTitle("结束比赛")
                .setMessage(str)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                        ProgressManager.showProgress(getActivity(), "");
                        final LiveBallBean liveBalls = beanlist.get(currentBall);
                        NetRequestTools.endBall(getActivity(), new SampleConnection() {
                            @Override
                            public void commonConectResult(String result, int id) {
                                super.commonConectResult(result, id);
                                try {
                                    ProgressManager.closeProgress();
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                                    if (jsonObject.getString("code").equals("100")) {
                                        boolean isHave = false;
                                        // The success path reads beanlist at currentBall again,
                                        // rather than the liveBalls captured when the request was
                                        // sent.
                                        LiveBallBean liveBalls = beanlist.get(currentBall);
                                        for (GolfPlayerBean go : liveBalls.getUserList()) {
                                            if (go.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                                                isHave = true;
                                            }
                                        }
                                        if (isHave) {
                                            new AlertDialog.Builder(activity).setTitle("结束比赛成功，您可以通过微信分享给球友").setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Share();
                                                }
                                            }).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).show();
                                        }
                                        NetRequestTools.getHomeBallList(activity, HomeFagment.this);
                                    } else if (jsonObject.getString("code").equals("51")) {
                                        endBall(jsonObject.getString("msg"), "yes");
                                    } else {
                                        ToastManager.showToastInShortBottom(activity, jsonObject.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, liveBalls.getBallId(), isIgnore);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false).show();
    }

    public void Share() {
        // Player nicknames are joined with commas, and the last comma is removed: "A,", "B,"
        // becomes "A,B". The description holds the time, course and players, and the page URL
        // carries the user name and ball id.
        LiveBallBean liveBall = beanlist.get(currentBall);
        String name = "";
        for (GolfPlayerBean go : liveBall.getUserList()) {
            name += go.getNickName() + ",";
        }
        if (!name.equals("")) {
            name = name.substring(0, name.length() - 1);
        }
        String description = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(liveBall.getPlayTimeTrue(), "yyyy-MM-dd HH:mm")) +
                DateUtil.formatDate(DateUtil.formatStringToDate(liveBall.getPlayTimeTrue(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n赛场:" + liveBall.getCourse() + "\n人员:" + name;
        String pageUrl = getResources().getString(R.string.ballsEndShare) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballId=" + liveBall.getBallId();
        String title = getResources().getString(R.string.endball_sharetitle, SysModel.getUserInfo().getNickName());
        dialog = new ShareDialog(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        final IWXAPI api = WXUtil.regToWx(activity);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int which) {
                WXUtil.shareWebPageCommon(activity, api, which, description, pageUrl, title);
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

    /**
     * 查询会员信息详情
     */
    public void queryMemberInfoDetail(){
        // The hint is hidden first and shown only for a "100" response whose detail has a
        // non-empty endDate. The day count from DateUtil.getDifDays must be 1 to 10: 3 shows the
        // renewal text, while 0 or 11 keeps it hidden.
        NetRequestToolsV2.queryMemberInfoDetail(activity,new SampleConnection(){
            @Override
            public void commonConectResult(String result, int id) {
                super.commonConectResult(result, id);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                memberInfoHint.setVisibility(View.GONE);
                if (jsonObject.get("code").equals("100")){
                    com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null){
                        com.alibaba.fastjson.JSONObject detail = data.getJSONObject("detail");
                        if (detail.getString("endDate") != null && !"".equals(detail.getString("endDate"))){
                            long difDays = DateUtil.getDifDays(detail.getString("endDate"));
                            String ruleName=detail.getString("ruleName");
                            if (difDays > 0 && difDays <= 10){
                                memberInfoHint.setText(ruleName+"距离到期时间还有"+difDays+"天，点击续费");
                                memberInfoHint.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
            }
        });
    }

    @Override
    public int loginResultArrive(String result, Object resultObject) {
        return 0;
    }

    public void fullView() {
    }
}
