/*
 * Builds the app's home tab and fills it section by section from network replies. onCreateView
 * inflates the layout once, shows any cached ad and headline data, and sends the first requests
 * with this fragment as the IConnection callback. onResume and pull-to-refresh send further
 * requests. commonConectResult then sends each reply, by its connectionId, to a builder that
 * redraws one section: the ad carousel, scrolling headlines, live balls, team games, featured
 * games, course area, goods, missions or the user's own registrations. The ad carousel shares
 * imageViews, adList and currentItem among a background scheduled task, adHandler on the UI thread
 * and the pager's change listener. A broadcast receiver is registered in onCreateView and
 * unregistered in onDestroyView; through netHandler it drives the offline banner.
 */
package com.evlalin.golf.fragment.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.CourseInfoDiscountActivity;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.sub.AboutBallActivityNew;
import com.evlalin.golf.activity.sub.BallsActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.CourtHomeActivity;
import com.evlalin.golf.activity.sub.CustomMadeActivity;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.EventModifyActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.GameDetailsNineLatticeActivity;
import com.evlalin.golf.activity.sub.GolfNewsActivity;
import com.evlalin.golf.activity.sub.GroupActivity;
import com.evlalin.golf.activity.sub.HighQualityBallsActivity;
import com.evlalin.golf.activity.sub.LiveHallActivity;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.activity.sub.MissionSystemActivity;
import com.evlalin.golf.activity.sub.MyLivingBallsActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.activity.sub.RankingListActivity;
import com.evlalin.golf.activity.sub.FastRecordActivity;
import com.evlalin.golf.activity.sub.VoteHallActivity;
import com.evlalin.golf.adapter.CourseInfoAdapter;
import com.evlalin.golf.adapter.GoodsAdapter;
import com.evlalin.golf.adapter.MissionAdapter;
import com.evlalin.golf.adapter.PopularAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.AdDomainList;
import com.evlalin.golf.bean.CourseInfoDiscountBean;
import com.evlalin.golf.bean.GrameListBean;
import com.evlalin.golf.bean.HomeGoods;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.MissionBean;
import com.evlalin.golf.bean.PopularBean;
import com.evlalin.golf.bean.SubGameBean;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.jpush.MessageReceiver;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.BallsSkipUtil;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ScrollBanner;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class MyNewsFagment extends BaseFragment implements View.OnClickListener,
        IConnection {
    /**
     * Broadcast action the receiver listens for; a broadcast with this action makes showNetStatus
     * re-check connectivity and show or hide the offline banner.
     */
    public static String INTENT_ACTION_NET_STATUS = "com.evlalin.golf.netstatus";

    private Activity activity;
    private GridView products;
    private PopularAdapter adapter;
    private View view;
    private LinearLayout mayKnowView;
    private LinearLayout knowSpanView;
    private LinearLayout interestGroupView;
    private LinearLayout liveBallView;//现场直播
    private LinearLayout myvoteView;
    private LinearLayout mycanvoteView;
    private LinearLayout myMission;//我的任务

    /**
     * Rows for the scrolling headline banner; each map pairs two consecutive titles under keys "1"
     * and "2", rebuilt by showInformationList on every successful reply.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    /**
     * Holds the most recently built headline row; showInformationList assigns a fresh map on each
     * loop pass, so rows already added to list are never shared.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private List<HashMap<String, Object>> userList = null;
    private List<HashMap<String, Object>> groupList = null;
    private List<PopularBean> popular = new ArrayList<>();

    /**
     * Page number for recommended users, starting at 1. The huanyipi click moves it forward one
     * page at a time (page size 4), and a reply with code "4" while past page 1 resets it to 1.
     */
    private int mPage = 1;
    private String cityCode = "31";
    private String countryCode = "86";
    private ArrayList<DictionaryItem> citys;

    private ImageView huanyipi;

    /**
     * Recommended-user entry chosen by the last ClickListener click; onActivityResult reads its
     * "recommendUser" value when sending the friend request, so it must be set before addFriend
     * runs.
     */
    private Map<String, Object> selectPlayerMapObj = null;
    private CourseInfoAdapter courseAdapter;
    private int status = -1;

    private LinearLayout listgame;
    private TextView more;
    private TextView game_more;

    private TextView ballsName;
    private LinearLayout team_ball;
    private LinearLayout team_game;
    private LinearLayout list_area;
    private LinearLayout list_team;
    private LinearLayout my_act;
    private LinearLayout list_act;
    private LinearLayout ball_wonderful;
    private LinearLayout ball_area;
    private LinearLayout game_area;
    private LinearLayout hot_commodity;
    private LinearLayout hot;
    private LinearLayout wonderful_game;
    /**
     * Live-ball entries shown by fullLiveBallSpanView; a successful reply replaces the whole list
     * and a failed one empties it, so the section then hides.
     */
    private ArrayList<LiveBallBean> beanlist = new ArrayList<LiveBallBean>();
    /**
     * The "balls" array from the featured-games reply; initWonderful builds one row per element,
     * and each row's click listener keeps a reference to its own element.
     */
    private JSONArray HighQualityBallsList;
    /**
     * The "homePageList" array from the course-area reply; initArea reads it by index for both row
     * content and click handling.
     */
    private JSONArray CourtArea;
    /**
     * Declared for home ball data but not read or written by any method in this class.
     */
    private JSONObject HomeBallsList;
    /**
     * The "data" object of the team-games reply; Teamgame parses its "balls" field, so it must be
     * assigned before Teamgame is called.
     */
    private JSONObject ballList;
    /**
     * Dynamically registered receiver. Its filter also carries the games-reward action, but
     * onReceive reacts only to the net-status action and leaves the banner work to netHandler.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取行为
            if (intent.getAction().equals(INTENT_ACTION_NET_STATUS)) {
                // Sending an empty message hands the work to netHandler, so showNetStatus runs on
                // that handler's looper rather than inside onReceive.
                netHandler.obtainMessage().sendToTarget();
            }
        }
    };
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment; every message it gets just re-evaluates the banner.
     */
    private Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showNetStatus();
        }
    };
    /**
     * Text and container of the offline banner; both are found in onCreateView, so showNetStatus
     * must not run before the view exists.
     */
    private TextView mTvnetStatus;
    private View mLlnetStatus;
    /**
     * Pull-to-refresh container; its header is shifted on full-screen devices, and its refresh
     * listener re-sends most of the home requests.
     */
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each time the tab becomes visible, this re-requests the data that changes between visits:
     * home balls, vote counts, my ball list, the task list and my registrations. It then calls
     * initGPS, which asks for nearby balls or opens location settings.
     */
    @Override
    public void onResume() {
        // Several requests below send the user name; if the in-memory user info has lost it, it is
        // restored from the stored login info first so those requests carry a real name.
        if (SysModel.getUserInfo().getUserName() == null) {
            SysModel.setUserInfo(SysApp.getLoginInfo());
        }
        NetRequestTools.getHomeBallList(activity, this);
        NetRequestTools.myHomeVoteNo(activity, this);
        // This call passes null where the other requests pass this fragment, so its reply is not
        // routed through commonConectResult here.
        NetRequestTools.getMyBallList(activity, null,
                SysModel.getUserInfo().getUserName());
        //获取任务列表
        NetRequestTools.getGolfTaskList(activity, this, 1, 1, 100, "home");
        //获取赛事报名信息
        NetRequestToolsV2.myApplyActivityListForApp(activity, this);
        // initGPS may start the system location-settings screen when no GPS or network provider is
        // enabled, so resuming the tab can leave the app.
        initGPS();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onAttach(Activity actity) {
        // The host activity is kept here and used as the Context by nearly every method in the
        // class, so all of them assume this method has already run.
        activity = actity;
        super.onAttach(actity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Syncs the user's ball list only when TDevice.hasInternet reports a connection; fullView is
     * called either way.
     */
    public void updateBallList() {
        if (TDevice.hasInternet()) {
            new SyncBallData(activity).syncMyBallList();
        }
        fullView();
    }

    /**
     * The inflated view is cached in the view field, so inflation, view lookups, cached-data
     * display and the first round of requests happen once per fragment instance. Later calls reuse
     * that tree and only re-register the broadcast receiver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.news_tab1_fragment2, null);
            FrameLayout homeIndex = (FrameLayout) view.findViewById(R.id.adArea);
            mTvnetStatus = (TextView) view.findViewById(R.id.mTvnetStatus);
            mLlnetStatus = view.findViewById(R.id.mLlnetStatus);

            // Screen width in pixels from the default display; it is used only to size the ad area
            // below.
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            Button record = (Button) view.findViewById(R.id.record);
            Button balls = (Button) view.findViewById(R.id.balls);
            Button living = (Button) view.findViewById(R.id.living);
            mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_refresh);
            mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
            // On devices that CommonTool treats as full-screen, the refresh header's top margin is
            // set to 20dp, converted to pixels.
            if (CommonTool.isAllScreenDevice(activity)) {
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) mClassicsHeader.getLayoutParams();
                layoutParams.topMargin = CommonTool.dip2px(activity, 20);
            }
            // A pull re-sends the home requests and the first 10 headlines. The refresh indicator
            // is closed after a fixed 2 seconds, whether or not any reply has arrived; each reply
            // still updates its own section when it comes back.
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    NetRequestTools.getHomeBallList(activity, MyNewsFagment.this);
                    NetRequestTools.myHomeVoteNo(activity, MyNewsFagment.this);
                    NetRequestTools.getMyBallList(activity, null, SysModel.getUserInfo().getUserName());
                    NetRequestTools.getInformationList(activity, MyNewsFagment.this, 1, 10);
                    NetRequestTools.getHomeConfigList(activity, MyNewsFagment.this);
                    NetRequestTools.getHighQualityBallsList(activity, MyNewsFagment.this);
                    NetRequestTools.queryNewHomeGoodsList(activity, MyNewsFagment.this);
                    NetRequestTools.queryHomeAdv(activity, MyNewsFagment.this, 11, 15);//新首页接口
                    NetRequestTools.getGolfTaskList(activity, MyNewsFagment.this, 1, 1, 100, "home");
                    mRefreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishRefresh();
                        }
                    }, 2000); // 延时2s,自定义完成时间
                }
            });

            huanyipi = (ImageView) view.findViewById(R.id.huanyipi);
            liveBallView = (LinearLayout) view.findViewById(R.id.liveBallView);
            myMission = (LinearLayout) view.findViewById(R.id.my_mission);
            mayKnowView = (LinearLayout) view.findViewById(R.id.mayKnowView);
            knowSpanView = (LinearLayout) view.findViewById(R.id.knowSpanView);
            interestGroupView = (LinearLayout) view.findViewById(R.id.interestGroupView);
            myvoteView = (LinearLayout) view.findViewById(R.id.myvoteView);
            mycanvoteView = (LinearLayout) view.findViewById(R.id.mycanvoteView);
            listgame = (LinearLayout) view.findViewById(R.id.listgame);
            list_area = (LinearLayout) view.findViewById(R.id.list_area);
            ball_wonderful = (LinearLayout) view.findViewById(R.id.ball_wonderful);
            ball_area = (LinearLayout) view.findViewById(R.id.ball_area);
            game_area = (LinearLayout) view.findViewById(R.id.game_area);
            hot_commodity = (LinearLayout) view.findViewById(R.id.hot_commodity);
            hot = (LinearLayout) view.findViewById(R.id.hot);
            wonderful_game = (LinearLayout) view.findViewById(R.id.wonderful_game);
            scrollBanner = (ScrollBanner) view.findViewById(R.id.scrollBanner);
            more = (TextView) view.findViewById(R.id.more);
            game_more = (TextView) view.findViewById(R.id.game_more);
            products = (GridView) view.findViewById(R.id.products);
            // Adapter for the products grid, bound once while the view is first built.
            adapter = new PopularAdapter(activity);
            products.setAdapter(adapter);
            ballsName = (TextView) view.findViewById(R.id.ballsName);
            team_ball = (LinearLayout) view.findViewById(R.id.team_ball);
            team_game = (LinearLayout) view.findViewById(R.id.team_game);
            list_team = (LinearLayout) view.findViewById(R.id.list_team);
            my_act = (LinearLayout) view.findViewById(R.id.my_act);
            list_act = (LinearLayout) view.findViewById(R.id.list_act);

            // Makes the ad area two fifths as tall as the screen is wide; for example, a
            // 1080-pixel-wide screen gives an ad area 432 pixels tall.
            homeIndex.getLayoutParams().height = width * 2 / 5;

            // These views send their clicks to onClick, which tells them apart by view id.
            record.setOnClickListener(this);
            balls.setOnClickListener(this);
            living.setOnClickListener(this);
            ball_wonderful.setOnClickListener(this);
            game_area.setOnClickListener(this);
            hot_commodity.setOnClickListener(this);
            team_game.setOnClickListener(this);
            view.findViewById(R.id.ball).setOnClickListener(this);
            view.findViewById(R.id.group).setOnClickListener(this);
            view.findViewById(R.id.ranking).setOnClickListener(this);
            view.findViewById(R.id.hisRecord).setOnClickListener(this);
            view.findViewById(R.id.shangcheng).setOnClickListener(this);
            view.findViewById(R.id.golfnews).setOnClickListener(this);
            view.findViewById(R.id.court_serve).setOnClickListener(this);
            view.findViewById(R.id.jcdt).setOnClickListener(this);

            // Must run before the cached ad data is shown below, because buildDate clears
            // imageViews and sets the adapter on adViewPager, and both are created here.
            initAdData(view);
            // The cache keys are a prefix plus this object's JSON text. The first lookup uses only
            // userName; the second adds page 1 and count 10, matching the getInformationList
            // arguments below.
            org.json.JSONObject json = new org.json.JSONObject();
            try {
                json.put("userName", SysModel.getUserInfo().getUserName());
                // Shows the last saved ad reply right away through the same buildDate used for
                // live replies; readObject returning null means nothing is cached and the section
                // waits for the network.
                String jsonInfo = CacheManager.readObject(activity,
                        "1169_" + json.toString());
                if (jsonInfo != null) {
                    buildDate(jsonInfo);
                }
                // userName is put again with the same value, so only page and count change the
                // second key.
                json.put("userName", SysModel.getUserInfo().getUserName());
                // 获取热伟信息
                json.put("page", 1);
                json.put("count", 10);
                jsonInfo = CacheManager.readObject(activity,
                        "1289_" + json.toString());
                if (jsonInfo != null) {
                    showInformationList(jsonInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // 获热伟信息
            NetRequestTools.getInformationList(activity, this, 1, 10);
            //获取首页配置列表
            NetRequestTools.getHomeConfigList(activity, this);
            //精彩热文球队赛事
            NetRequestTools.getHighQualityBallsList(activity, this);
            //首页推荐
            NetRequestTools.queryNewHomeGoodsList(activity, this);
            //首页广告接口
            NetRequestTools.queryHomeAdv(activity, this, 11, 15);//新首页接口
        }

        // A View may have only one parent. When the fragment's view is created again, the cached
        // tree may still be attached to the old container, and removing it first avoids the
        // failure that adding it to the new container would cause.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        //广播
        IntentFilter filter = new IntentFilter(INTENT_ACTION_NET_STATUS);
        // The filter adds a second action, and onReceive ignores it.
        filter.addAction(MessageReceiver.NOTIFICATION_GAMES_REWARD_MSG);
        // Registered on every onCreateView and unregistered in onDestroyView, so registrations
        // stay paired one to one with view lifetimes.
        activity.registerReceiver(mReceiver, filter);
        return view;
    }

    /**
     * Shows the banner with the no-connection upload text when TDevice.getInternetStatus() returns
     * 1, and hides it for any other value.
     */
    public void showNetStatus() {
        if (TDevice.getInternetStatus() == 1) {
            mTvnetStatus.setText("无网络连接，不能上传记分数据");
            mLlnetStatus.setVisibility(View.VISIBLE);
        } else {
            mLlnetStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; unregistering here stops broadcasts from
        // reaching a fragment that no longer has a view.
        activity.unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        // isFastDoubleClick drops a click that comes too soon after the previous one, so a double
        // tap cannot open the same screen twice.
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        // Most cases record a MobclickAgent event and then open one screen; a few only record the
        // event or only open a screen.
        switch (v.getId()) {
            case R.id.huanyipi:
                // Requests the next page of four recommended users; if the server answers code "4"
                // for a later page, commonConectResult wraps back to page 1.
                mPage = mPage + 1;
                NetRequestTools.getFriendRecommendUser(activity, this, mPage, 4);
                break;
            case R.id.court_serve:
                Intent intent10 = new Intent(activity,
                        RankingListActivity.class);
                activity.startActivity(intent10);
                break;
            case R.id.ball:
                // Each event name is reported to the analytics SDK exactly as written; renaming
                // one starts a separate series in the analytics data.
                MobclickAgent.onEvent(activity, "home_zxyq");
                Intent intent = new Intent(activity,
                        AboutBallActivityNew.class);
                startActivity(intent);
                break;
            case R.id.ranking:
                MobclickAgent.onEvent(activity, "home_qcfw");
                Intent intent11 = new Intent(activity,
                        CourseAreaActivity.class);
                activity.startActivity(intent11);
                break;
            case R.id.record:
                MobclickAgent.onEvent(activity, "home_kjjf");
                Intent intent3 = new Intent(activity,
                        FastRecordActivity.class);
                startActivity(intent3);
                break;
            case R.id.balls:
                MobclickAgent.onEvent(activity, "home_sshd");
                Intent intent1 = new Intent(activity,
                        BallsActivity.class);
                startActivity(intent1);
                break;
            case R.id.course_commodity:
                Intent intent12 = new Intent(activity,
                        CourseInfoDiscountActivity.class);
                startActivity(intent12);
                break;
            case R.id.hisRecord:
                MobclickAgent.onEvent(activity, "home_gqjx");
                Intent intent9 = new Intent(activity,
                        GolfNewsActivity.class);
                startActivity(intent9);
                break;
            // hot_commodity and shangcheng only record the goods event and open nothing; the goods
            // blocks built by initGoodsArea have their own listeners.
            case R.id.hot_commodity:
                MobclickAgent.onEvent(activity, "home_rmsptj");
                break;
            case R.id.shangcheng:
                MobclickAgent.onEvent(activity, "home_rmsptj");//热卖商品推荐
                break;
            case R.id.golfnews:
                Intent intent8 =new Intent(activity,
                         GolfNewsActivity.class);
                startActivity(intent8);
                break;
            case R.id.jcdt:
                MobclickAgent.onEvent(activity, "home_jcdt");
                Intent intent13 = new Intent(activity,
                        VoteHallActivity.class);
                activity.startActivity(intent13);
                break;
            case R.id.living:
                MobclickAgent.onEvent(activity, "home_qjzb");
                Intent intent2 = new Intent(activity,
                        LiveHallActivity.class);
                startActivity(intent2);
                break;
            // Opens the same screen as living but adds the extra flash with value 1, so the hall
            // can tell the two entry points apart.
            case R.id.team_game:
                MobclickAgent.onEvent(activity, "home_qjzb");
                Intent intent2_ = new Intent(activity,
                        LiveHallActivity.class);
                intent2_.putExtra("flash", 1);
                startActivity(intent2_);
                break;
            case R.id.vote:
                Intent intent14 = new Intent(activity,SimpleBackActivity.class);
                // SimpleBackActivity picks the page to show from the BUNDLE_KEY_PAGE extra, here
                // 10.
                intent14.putExtra("BUNDLE_KEY_PAGE", 10);
                startActivity(intent14);
                break;
            case R.id.group:
                MobclickAgent.onEvent(activity, "home_wdqd");
                Intent intent15 = new Intent(activity,
                        GroupActivity.class);
                activity.startActivity(intent15);
                break;
            default:
                break;
        }
    }

    /**
     * dots holds the eight fixed indicator views from the layout, dotList collects the ones made
     * visible, and imageViews holds one page view per ad in adList order.
     */
    private List<View> dots;
    private List<View> dotList;
    private List<ImageView> imageViews;

    /**
     * The layout provides exactly eight indicator dots, so the carousel can show a dot for at most
     * eight ads.
     */
    private View dot0;
    private View dot1;
    private View dot2;
    private View dot3;
    private View dot4;
    private View dot5;
    private View dot6;
    private View dot7;

    private ViewPager adViewPager;

    private ScrollBanner scrollBanner;
    /**
     * Index of the page the carousel shows. ScrollTask advances it on the executor thread,
     * MyPageChangeListener sets it on swipes, and adHandler applies it on the UI thread.
     */
    private int currentItem = 0;

    /**
     * Ads from the latest successful ad reply; MyAdapter's count and each page's click target come
     * from this list.
     */
    private List<AdDomain> adList = new ArrayList<AdDomain>();

    /**
     * ViewPager may be touched only on the UI thread, so ScrollTask posts here and this handler
     * applies currentItem to the pager.
     */
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adViewPager.setCurrentItem(currentItem);
        }
    };
    /**
     * Single-thread scheduler driving the automatic scroll; it is created in startAd and shut down
     * in onDestroy.
     */
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Collects the eight dot views and the pager, then starts the timer. It runs only from
     * onCreateView's first inflation, so the executor is created once per fragment instance.
     */
    private void initAdData(View view) {
        imageViews = new ArrayList<ImageView>();

        // 点
        dots = new ArrayList<View>();
        dotList = new ArrayList<View>();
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
        // The timer starts before any ads are loaded; ScrollTask skips its turn while imageViews
        // is empty, so the early ticks do nothing.
        startAd();
    }

    /**
     * Builds one SimpleImageView per ad and shows its dot. It expects at most eight ads, because
     * dot i is taken from the eight-entry dots list.
     */
    private void addDynamicView() {
        for (int i = 0; i < adList.size(); i++) {
            SimpleImageView imageView = new SimpleImageView(activity);
            // SimpleImageView loads the image from the ad's URL; CENTER_CROP fills the pager page
            // and trims whatever extends past it.
            imageView.setUrl(adList.get(i).getImgUrl());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
            // 显示圆点
            dots.get(i).setVisibility(View.VISIBLE);
            dotList.add(dots.get(i));
        }
    }

    /**
     * The first scroll happens 5 seconds after start and then every 5 seconds at a fixed rate,
     * until onDestroy calls shutdownNow.
     */
    private void startAd() {
        // 图片轮播
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5,
                TimeUnit.SECONDS);
    }

    /**
     * Runs on the scheduler thread: it computes the next page index and hands the pager change to
     * adHandler.
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // Locking on the pager object keeps two runs of this task from updating currentItem at
            // the same time; the code in this class takes this lock nowhere else.
            synchronized (adViewPager) {
                // 广告未加载时跳过，避免除零异常终止轮播任务
                if (imageViews.size() == 0) {
                    return;
                }
                // Wraps at the end; with 3 images, currentItem 2 becomes (2+1)%3 = 0, so the
                // carousel returns to the first ad.
                currentItem = (currentItem + 1) % imageViews.size();
                adHandler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * Keeps currentItem in step with manual swipes, so the timer continues from the page the user
     * chose. It also moves the focused dot drawable from the old page to the new one.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at 0 because a new listener is attached each time buildDate installs a new
         * adapter, and that adapter starts on the first page.
         */
        private int oldPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            // Resets the previously focused dot before focusing the new one; with a single ad, old
            // and new are both 0 and the dot ends up focused.
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Pages are the views already built in imageViews; instantiateItem attaches the view for a
     * position, and destroyItem detaches it without discarding it, so it can be attached again
     * later.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows adList, which is valid only because addDynamicView built
            // exactly one image view per adList entry, in the same order.
            return adList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough here.
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the view built for this position instead of creating a new one; destroyItem
            // removed it from the pager earlier, so adding it again is allowed.
            ImageView imageView = imageViews.get(position);
            ((ViewPager) container).addView(imageView);
            // Each page captures its own ad, so the click listener below still refers to the right
            // ad after the pager rebinds pages.
            final AdDomain adDomain = adList.get(position);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    // An ad without htmlUrl does nothing when tapped: no event, no click report
                    // and no screen.
                    if (adDomain.getHtmlUrl() != null && !"".equals(adDomain.getHtmlUrl())) {
                        if (adDomain.getEventId() != null && !"".equals(adDomain.getEventId())) {
                            MobclickAgent.onEvent(activity, adDomain.getEventId());
                        } else {
                            MobclickAgent.onEvent(activity, "e_lunbotu");
                        }
                        // Every tap on a linked ad is reported to the server with the ad's id,
                        // including shop ads that open no screen here.
                        NetRequestTools.clickHomeAdv(activity, MyNewsFagment.this, adDomain.getId());
                        // Ads whose URL contains "shop=true" are counted and reported but not
                        // opened in the in-app browser.
                        if (!adDomain.getHtmlUrl().contains("shop=true")) {
                            String url = adDomain.getHtmlUrl();
                            // Adds a query string so the "&userName=" suffix is valid; for
                            // example, ".../promo" becomes ".../promo?1=1&userName=" plus the
                            // name, and ".../promo?a=2" just gets "&userName=" plus the name.
                            if (!url.contains("?")) {
                                url = url + "?1=1";
                            }
                            Intent Intent = new Intent(activity, CommonBrowserActivity.class);
                            Intent.putExtra("hideToolbar", true);
                            Intent.putExtra("title", "");
                            Intent.putExtra("dersc", adDomain.getDesc());
                            Intent.putExtra("isShareType", 26);
                            Intent.putExtra("url",
                                    url + "&userName=" + SysModel.getUserInfo().getUserName());
                            startActivity(Intent);
                        }
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops the scroll task so it no longer posts to adHandler after the fragment is gone; the
     * null check covers a fragment destroyed before its view was ever created.
     */
    @Override
    public void onDestroy() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Parses a headline reply and pairs titles two per banner row. Any parse or lookup error is
     * printed and the banner keeps its previous state.
     */
    public void showInformationList(String msg) {
        try {
            com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(msg);

            // get returns the raw value, so the comparison succeeds only when code arrives as the
            // string "100", not as a number.
            if (result.get("code").equals("100")) {
                JSONArray info = result.getJSONArray("info");
                // Integer division pairs items (0,1), (2,3) and so on; with 5 items infoSize is 2,
                // and the fifth title is not shown.
                int infoSize = info.size() / 2;

                // Each successful response replaces the rows collected from the last one.
                list.clear();
                for (int i = 0; i < infoSize; i++) {
                    map = new HashMap<String, String>();
                    map.put("1", info.getJSONObject(i * 2 + 0).getString("title"));
                    map.put("2", info.getJSONObject(i * 2 + 1).getString("title"));
                    list.add(map);
                }
                // A reply with one or zero items gives no rows and hides the banner.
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

    /**
     * The single-argument IConnection callback does nothing here and returns 0; the reply handling
     * for this fragment is in the two-argument overload.
     */
    @Override
    public int commonConectResult(String resultjson) {

        return 0;
    }

    public void fullView() {

    }

    /**
     * Login replies are not handled by this fragment; the method only satisfies IConnection.
     */
    @Override
    public int loginResultArrive(String resultjson, Object obj) {
        return 0;
    }

    /**
     * Central reply dispatcher: connectionId decides which parser and which section a reply
     * updates. The cached ad and headline replies read in onCreateView go through the same
     * builders as ids 1169 and 1289.
     */
    @Override
    public void commonConectResult(String resultjson, int connectionId) {
        // The progress dialog is closed before anything else, so it closes on every reply,
        // including empty ones.
        ProgressManager.closeProgress();
        // A null or empty reply updates no section and only shows a short network-error toast.
        if (resultjson != null && resultjson.length() != 0) {
            // Headline replies use the same parser as the cached copy stored under the "1289_"
            // key.
            if (connectionId == 1289) {
                showInformationList(resultjson);
            } else if (connectionId == 1290) {
                // Recommended-user reply. Code "100" stores the list; code "4" while on page 2 or
                // later resets to page 1 and asks again, and on page 1 it stops, so this cannot
                // loop.
                com.alibaba.fastjson.JSONObject jsonMy = com.alibaba.fastjson.JSONObject.parseObject(resultjson);
                if (jsonMy.get("code").equals("100")) {
                    userList = (List) JSONArray.parseArray(jsonMy.getString("userList"), HashMap.class);

                } else if (jsonMy.get("code").equals("4")) {
                    //如果当前是大于1了 重新获取推荐人
                    if (mPage > 1) {
                        mPage = 1;
                        NetRequestTools.getFriendRecommendUser(activity, MyNewsFagment.this, mPage, 4);
                    }
                }
            } else if (connectionId == 1005) {

                // Reply to a friend action. On code "100" the recommended users for the current
                // page are requested again, and a dialog appears only if the server sent a
                // message. On any other code the dialog always appears. In both dialogs the OK
                // button reloads the user's address book through GotyeService.
                com.alibaba.fastjson.JSONObject jsonMy = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(resultjson);
                if ("100".equals(jsonMy.getString("code"))) {
                    //刷新列表
                    NetRequestTools.getFriendRecommendUser(activity, MyNewsFagment.this, mPage, 4);
                    //请求成功单击确定弹出
                    if (jsonMy.getString("msg") != null && !"".equals(jsonMy.getString("msg"))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("提示");
                        builder.setMessage(jsonMy.getString("msg"));
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GotyeService.getSingleInstance().getAddreesBook(getContext(), SysModel.getUserInfo().getUserName());
                            }
                        }).show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage(jsonMy.getString("msg"));
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GotyeService.getSingleInstance().getAddreesBook(getContext(), SysModel.getUserInfo().getUserName());
                        }
                    }).show();
                }

            } else if (connectionId == 1302) {
                // A successful live-ball reply replaces beanlist only when the parser returns an
                // object. Any other code empties the list and redraws, which hides the section.
                if ("100".equals(com.alibaba.fastjson.JSONObject.parseObject(resultjson).getString("code"))) {
                    LiveBallBean liveBall = RemoteObjectParser.getLiveBallList(resultjson);
                    if (liveBall != null) {
                        beanlist = liveBall.getInfo();
                        fullLiveBallSpanView();
                    }
                } else {
                    beanlist.clear();
                    fullLiveBallSpanView();
                }
            } else if (connectionId == 1169) {
                // Live ad replies use the same path as the cached "1169_" copy, so a fresh reply
                // replaces the cached carousel.
                buildDate(resultjson);
            } else if (connectionId == 1297) {
                try {
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(resultjson);
                    json.getIntValue("waitVoteNo");
                    json.getIntValue("voteNo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (connectionId == 1420) {
                // The team-games data is kept in ballList so Teamgame can parse its "balls" array;
                // a reply that parses to null leaves the section as it was.
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(resultjson);
                if (json != null) {
                    ballList = json.getJSONObject("data");
                    Teamgame();
                }
            } else if (connectionId == 1465) {
                // The course discount section is hidden when the code is not "100" or when the
                // club activity list is empty; otherwise its visibility is not changed here.
                if ("100".equals(com.alibaba.fastjson.JSONObject.parseObject(resultjson).getString("code"))) {
                    CourseInfoDiscountBean bean = com.alibaba.fastjson.JSONObject.parseObject(resultjson, CourseInfoDiscountBean.class);
                    if (bean.getData().getClubActivityInfoList().size() == 0) {
                        view.findViewById(R.id.courseInfo).setVisibility(View.GONE);
                    }
                } else {
                    view.findViewById(R.id.courseInfo).setVisibility(View.GONE);
                }
            } else if (connectionId == 1323) {
                // Team-service reply. With code "100" and a systemLabelList, the first label's
                // labelName is opened as a URL in the browser. With no list, or any other code,
                // CustomMadeActivity opens instead.
                com.alibaba.fastjson.JSONObject com = JSONObject.parseObject(resultjson);
                com.alibaba.fastjson.JSONObject data = com.getJSONObject("data");
                if ("100".equals(com.get("code"))) {
                    if (data.getJSONArray("systemLabelList") == null) {
                        Intent intent = new Intent(activity, CustomMadeActivity.class);
                        activity.startActivity(intent);
                    } else {
                        String url = data.getJSONArray("systemLabelList").getJSONObject(0).getString("labelName");
                        Intent intent9 = new Intent(activity, CommonBrowserActivity.class);
                        intent9.putExtra("title", "球队服务");
                        intent9.putExtra("url",url);
                        intent9.putExtra("notChangeTitle", true);
                        intent9.putExtra("hideToolbar", true);
                        activity.startActivity(intent9);
                    }
                } else {
                    Intent intent = new Intent(activity, CustomMadeActivity.class);
                    activity.startActivity(intent);
                }

            }   else if (connectionId == 1328) {
                // Course-area reply. game_area's click listener is replaced here, so from now on
                // it opens CourseAreaActivity directly instead of going through onClick. A null
                // array leaves the section's visibility unchanged, and an empty one hides it.
                CourtArea = com.alibaba.fastjson.JSONObject.parseObject(resultjson).getJSONObject("data").getJSONArray("homePageList");
                game_area.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonTool.isFastDoubleClick()) {
                            return;
                        }
                        MobclickAgent.onEvent(activity, "home_tjqc");
                        Intent intent = new Intent(activity, CourseAreaActivity.class);
                        startActivity(intent);
                    }
                });
                if (CourtArea != null) {
                    if (CourtArea != null && CourtArea .size() > 0) {
                        initArea();
                        ball_area.setVisibility(View.VISIBLE);
                    } else {
                        ball_area.setVisibility(View.GONE);
                    }
                }

            } else if (connectionId == 1313) {
                // Featured-games reply. It sets the section title and the header click, then
                // builds the rows. Any exception in this branch, including one thrown while
                // initWonderful parses rows, is caught and ignored.
                try {
                com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(resultjson);
                if (result != null) {
                   com.alibaba.fastjson.JSONObject data = result.getJSONObject("data");
                    HighQualityBallsList = data.getJSONArray("balls");
                    String title = data.getString("ballsName");
                    String desc = data.getString("desc");
                    ballsName.setText(title);
                    final String ballsType = data.getString("ballsType");
                    // Where the header leads depends on ballsType: "balls" opens the balls list,
                    // "highBalls" opens the featured list with this title, and any other non-empty
                    // value is treated as a URL and opened in the browser with the user name
                    // appended.
                    ball_wonderful.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonTool.isFastDoubleClick()) {
                                return;
                            }
                            if ("balls".equals(ballsType)) {
                                Intent intent5 = new Intent(activity,
                                        BallsActivity.class);
                                MobclickAgent.onEvent(activity, "home_zxrdss");
                                startActivity(intent5);
                            } else if ("highBalls".equals(ballsType)) {
                                Intent intent = new Intent(activity, HighQualityBallsActivity.class);

                                intent.putExtra("title", title);
                                startActivity(intent);
                            } else {
                                // An empty or missing ballsType in this last branch makes the
                                // header do nothing when tapped.
                                if (ballsType != null && !"".equals(ballsType)) {
                                    String url = ballsType;
                                    if (!url.contains("?")) {
                                        url = url + "?1=1";
                                    }
                                    Intent Intent = new Intent(activity, CommonBrowserActivity.class);
                                    Intent.putExtra("title", title);
                                    Intent.putExtra("isShareType", 15);
                                    Intent.putExtra("dersc", desc);
                                    Intent.putExtra("hideToolbar", true);
                                    Intent.putExtra("url",
                                            url + "&userName=" + SysModel.getUserInfo().getUserName());
                                    startActivity(Intent);
                                }

                            }


                        }
                    });
                    // Rows are built only when the reply has a "balls" array; without it the old
                    // rows stay on screen.
                    if (HighQualityBallsList != null){
                    initWonderful();}


                }else {
                    wonderful_game.setVisibility(View.GONE);
                }
            } catch (Exception e) {

                }
            }else if (connectionId == 1496) {
                // Goods reply. Code "100" with a non-empty homeGoodsList rebuilds the goods area;
                // an empty list or any other code hides it.
                com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(resultjson);
                com.alibaba.fastjson.JSONObject data = result.getJSONObject("data");
                if ("100".equals(result.get("code"))) {
                    List<HomeGoods> homeGoodsList = JSONArray.parseArray(data.get("homeGoodsList").toString(), HomeGoods.class);
                    if (homeGoodsList.size() != 0) {
                        initGoodsArea(homeGoodsList);
                    } else {
                        view.findViewById(R.id.goodsArea).setVisibility(View.GONE);
                    }
                } else {
                    view.findViewById(R.id.goodsArea).setVisibility(View.GONE);
                }

            } else if (connectionId == 1497) {
                // Task-list reply. The data field is read as a string and parsed again. A
                // successful but empty list leaves the mission section as it was, and a failure
                // code hides it.
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resultjson);
                if ("100".equals(jsonObject.getString("code"))) {
                    com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"));
                    List<MissionBean> taskList = JSONArray.parseArray(data.getString("taskList"), MissionBean.class);
                    if (taskList != null && taskList.size() != 0) {
                        initMission(taskList);
                    }
                } else {
                    myMission.setVisibility(View.GONE);
                }
            } else if (connectionId == 1498) {
                //领取奖励返回
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resultjson);
                // Reply to claiming a task reward. receivePos was set in the confirm dialog just
                // before the request, so the adapter updates the row the user confirmed. On
                // failure the server's message is shown as a long toast.
                if (jsonObject.get("code").equals("100")) {
                    missionAdapter.notifyItemStatus(receivePos);
                } else {
                    ToastManager.showToastInLong(activity, "" + jsonObject
                            .getString("msg"));
                }
            } else if (connectionId == 1564) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resultjson);
                // The whole reply is also printed to standard output before the registration rows
                // are rebuilt.
                if (jsonObject.get("code").equals("100")) {
                    System.out.println(resultjson);
                    // The reply's own rows fill the registrations section below the team list.
                    myApplyActivity(jsonObject);

                }
            }
        } else {
            ToastManager.showToastInShortBottom(activity, "网络请求异常");
        }
    }


    /**
     * Installs a new ad list. On code 100 it replaces adList, rebuilds the page views, and
     * attaches a fresh adapter and page listener. It needs initAdData to have run first, because
     * it uses imageViews and adViewPager. Exceptions are printed and the old carousel stays.
     */
    public void buildDate(String resultjson) {
        try {


            AdDomainList all = com.alibaba.fastjson.JSONObject
                    .parseObject(resultjson, AdDomainList.class);
            if (all != null && all.getCode() == 100) {
                adList = all.getInfo();
                // The old page views are dropped before rebuilding, so imageViews again has
                // exactly one entry per ad in the new list.
                imageViews.clear();
                addDynamicView();
                // A new adapter is used instead of notifying the old one, which makes the pager
                // rebuild every page from the new lists.
                adViewPager.setAdapter(new MyAdapter());
                adViewPager.setOnPageChangeListener(new MyPageChangeListener());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Redraws the team-games list from ballList's "balls" array. Each entry gets a row showing
     * name, time, address, players and viewer count, plus nested sub-game rows, and team_ball is
     * hidden when the array is empty.
     */
    private void Teamgame() {
        list_team.removeAllViews();
        List<GrameListBean> ballteam = JSONArray.parseArray(ballList.getString("balls"), GrameListBean.class);
        if (ballteam.size() == 0) {
            team_ball.setVisibility(View.GONE);
        } else {
            team_ball.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < ballteam.size(); i++) {
            final GrameListBean entity = ballteam.get(i);
            View gamelist = LayoutInflater.from(activity).inflate(R.layout.list_ballteam_game, null);
            TextView event_name = (TextView) gamelist.findViewById(R.id.event_name);
            TextView club_name = (TextView) gamelist.findViewById(R.id.club_name);
            TextView game_Time = (TextView) gamelist.findViewById(R.id.game_Time);
            TextView lookNumber = (TextView) gamelist.findViewById(R.id.looknumber);
            TextView player_number = (TextView) gamelist.findViewById(R.id.player_number);
            ImageView group_logo = (ImageView) gamelist.findViewById(R.id.group_logo);
            LinearLayout game_balls = (LinearLayout) gamelist.findViewById(R.id.game_balls);
            LinearLayout linearLayoutMatch = (LinearLayout) gamelist.findViewById(R.id.linearLayoutMatch);
            linearLayoutMatch.setVisibility(View.GONE);
            // The divider is hidden only on the last row, so rows are separated without a line
            // under the final one.
            if (i == ballteam.size() - 1) {
                View line = gamelist.findViewById(R.id.line);
                line.setVisibility(View.GONE);
            }
            Glide.with(this.getActivity()).load(entity.getLogo()).into(group_logo);
            event_name.setText(entity.getBallsApplyName());
            game_Time.setText(entity.getStartTime());
            club_name.setText(entity.getAddress());
            player_number.setText(entity.getPlayers());
            lookNumber.setText(entity.getRoomUser() + "");
            // What a row opens depends on the entry type and whether it has a sign-up URL. Only
            // the "ballsApply" branch checks isFastDoubleClick.
            gamelist.setOnClickListener(new View.OnClickListener() {//赛事点击事件
                @Override
                public void onClick(View v) {
                    //返回报名链接时
                    if ("ballsApply".equals(entity.getType())) {
                        // For "ballsApply" entries, a URL opens the browser with share text.
                        // Without a URL, the user's own event opens the edit screen and anyone
                        // else's opens the registration detail with flag 1.
                        if (CommonTool.isFastDoubleClick()) {
                            return;
                        }
                            if (entity.getBallsUrl() != null && !"".equals(entity.getBallsUrl())) {
                                Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
                                intent.putExtra("url", entity.getBallsUrl());
                                // The share text is the weekday plus the start time, parsed with
                                // "yyyy-MM-dd HH:mm" and shown as "MM-dd HH:mm", then a second
                                // line with the address.
                                intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
                                        + "\n地点:" + entity.getAddress());
                                intent.putExtra("title", entity.getBallsApplyName());
                                intent.putExtra("isShareType",6);
                                intent.putExtra("notChangeTitle", true);
                                intent.putExtra("hideToolbar",true);
                                startActivity(intent);
                            } else {
                                // Compares the logged-in user name with the event's initiator; a
                                // null user name here would throw when the row is tapped.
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

                    } else {
                            // Other entry types also open the browser when they have a URL;
                            // without one they open the game detail screen keyed by the entry's
                            // ballsApplyId.
                            if (entity.getBallsUrl() != null && !"".equals(entity.getBallsUrl())) {
                                Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
                                intent.putExtra("url", entity.getBallsUrl());
                                intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
                                        + "\n地点:" + entity.getAddress());
                                intent.putExtra("title", entity.getBallsApplyName());
                                intent.putExtra("isShareType",6);
                                intent.putExtra("notChangeTitle", true);
                                intent.putExtra("hideToolbar",true);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, GameDetailsNineLatticeActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                intent.putExtra("address", entity.getAddress());
                                activity.startActivity(intent);

                            }

                    }
                }
            });
            // Sub-game rows are rebuilt inside each new row, and the container is hidden when the
            // entry has no sub-games.
            game_balls.removeAllViews();
            for (int j = 0; j < entity.getBalls().size(); j++) {
                final SubGameBean subGame = entity.getBalls().get(j);
                View gamesub = activity.getLayoutInflater().inflate(R.layout.list_game_sub_home, null);
                TextView sub_gameName = (TextView) gamesub.findViewById(R.id.sub_gameName);
                TextView sub_gameTime = (TextView) gamesub.findViewById(R.id.sub_gameTime);
                TextView sub_club_name = (TextView) gamesub.findViewById(R.id.sub_clubname);
                ImageView matchChildState = (ImageView) gamesub.findViewById(R.id.matchChildState);
                TextView sub_looknumber = (TextView) gamesub.findViewById(R.id.sub_looknumber);
                ImageView sub_state = (ImageView) gamesub.findViewById(R.id.sub_state);
                sub_gameName.setText(subGame.getBallsName());
                sub_gameTime.setText(subGame.getPlayTime());
                sub_club_name.setText(subGame.getAddress());
                // Status "0" and "2" get their own icon pairs; any other status value, including
                // null, gets the third pair.
                if ("0".equals(subGame.getStatus())) {
                    sub_state.setBackgroundResource(R.drawable.icon_jijiangkaishi);
                    matchChildState.setBackgroundResource(R.drawable.icon_landian);
                } else if ("2".equals(subGame.getStatus())) {
                    matchChildState.setBackgroundResource(R.drawable.icon_huidian);
                    sub_state.setBackgroundResource(R.drawable.icon_huodongjieshu);
                } else {
                    matchChildState.setBackgroundResource(R.drawable.icon_hongdian);
                    sub_state.setBackgroundResource(R.drawable.icon_zhengzaijinxing);
                }
                // The viewer count is hidden when it is missing or "0" and shown for any other
                // value.
                if (subGame.getRoomUser() == null || "0".equals(subGame.getRoomUser())) {
                    sub_looknumber.setVisibility(View.GONE);
                } else {
                    sub_looknumber.setText(subGame.getRoomUser() + "");
                    sub_looknumber.setVisibility(View.VISIBLE);
                }
                // Each sub-game row gets its own listener holding that sub-game, so a tap opens
                // the right game detail.
                gamesub.setOnClickListener(new MyOnClickListener(subGame));
                game_balls.addView(gamesub);
            }
            if (entity.getBalls().size() > 0) {
                game_balls.setVisibility(View.VISIBLE);
            } else {
                game_balls.setVisibility(View.GONE);
            }
            list_team.addView(gamelist);
        }
    }


    /**
     * 我的报名赛事
     */
    private void myApplyActivity(JSONObject actList) {
        // Redraws the my-registrations list from the reply's "rows" array, using the same row
        // layout as Teamgame but without sub-games. my_act is hidden when there are no rows. The
        // row click listener has an empty body.
        list_act.removeAllViews();
        List<GrameListBean> ballteam = JSONArray.parseArray(actList.getString("rows"), GrameListBean.class);
        if (ballteam.size() == 0) {
            my_act.setVisibility(View.GONE);
        } else {
            my_act.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < ballteam.size(); i++) {
            final GrameListBean entity = ballteam.get(i);
            View gamelist = LayoutInflater.from(activity).inflate(R.layout.list_ballteam_game, null);
            TextView event_name = (TextView) gamelist.findViewById(R.id.event_name);
            TextView club_name = (TextView) gamelist.findViewById(R.id.club_name);
            TextView game_Time = (TextView) gamelist.findViewById(R.id.game_Time);
            TextView lookNumber = (TextView) gamelist.findViewById(R.id.looknumber);
            TextView player_number = (TextView) gamelist.findViewById(R.id.player_number);
            ImageView group_logo = (ImageView) gamelist.findViewById(R.id.group_logo);
            LinearLayout linearLayoutMatch = (LinearLayout) gamelist.findViewById(R.id.linearLayoutMatch);
            linearLayoutMatch.setVisibility(View.GONE);
            if (i == ballteam.size() - 1) {
                View line = gamelist.findViewById(R.id.line);
                line.setVisibility(View.GONE);
            }
            Glide.with(this.getActivity()).load(entity.getLogo()).into(group_logo);
            event_name.setText(entity.getBallsApplyName());
            game_Time.setText(entity.getStartTime());
            club_name.setText(entity.getAddress());
            player_number.setText(entity.getPlayers());
            lookNumber.setText(entity.getRoomUser() + "");
            gamelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            list_act.addView(gamelist);
        }
    }

    /**
     * Opens the game detail screen for one sub-game, passing its ballsId under the "ballsApplyId"
     * key together with its address.
     */
    class MyOnClickListener implements View.OnClickListener {
        SubGameBean subGame;

        public MyOnClickListener(SubGameBean subGame) {
            this.subGame = subGame;
        }

        @Override
        public void onClick(View v) {
            if (CommonTool.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(activity, GameDetailsNineLatticeActivity.class);
            intent.putExtra("ballsApplyId", subGame.getBallsId());
            intent.putExtra("address", subGame.getAddress());
            activity.startActivity(intent);
        }
    }

    //初始化任务列表
    private void initMission(List<MissionBean> taskList) {
        // Replaces the mission section with a fresh header and list every time a task-list reply
        // arrives.
        myMission.setVisibility(View.VISIBLE);
        myMission.removeAllViews();
        View missionHeader = LayoutInflater.from(activity).inflate(R.layout.layout_my_mission_header, null, false);
        RecyclerView rv = (RecyclerView) missionHeader.findViewById(R.id.missionRv);

        //初始化布局管理器
        rv.setLayoutManager(new LinearLayoutManager(activity));

        //初始化适配器
        missionAdapter = new MissionAdapter(activity);
        rv.setAdapter(missionAdapter);
        // Turning off nested scrolling lets the task list scroll as part of the page instead of on
        // its own.
        rv.setNestedScrollingEnabled(false);
        myMission.addView(missionHeader);
        missionAdapter.setMissionList(taskList);
        // Claiming a reward takes two steps: a confirm dialog, then receiveGolfTask. The matching
        // reply updates the row at receivePos, and Cancel sends nothing.
        missionAdapter.setListener(new MissionAdapter.ReceiveListener() {
            @Override
            public void receive(final int pos, final int id) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("确认领取任务")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stored before the request so the reply handler knows which row
                                // to update; if a second confirm happens before the first reply,
                                // this holds the later position.
                                receivePos = pos;
                                NetRequestTools.receiveGolfTask(activity
                                        , MyNewsFagment.this
                                        , id);
                            }
                        }).create().show();
            }
        });
        // The header's show-more link opens the full mission screen.
        missionHeader.findViewById(R.id.showMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(activity, MissionSystemActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Replaced by each initMission call; the reward-claim reply handler updates whichever adapter
     * is current.
     */
    private MissionAdapter missionAdapter;
    /**
     * Adapter position of the task last confirmed for claiming; it is written only in the confirm
     * dialog.
     */
    private int receivePos;

    /**
     * Redraws the live-ball section: a header that opens the user's live balls, then up to three
     * entries. With an empty list the section is hidden and no header is added.
     */
    private void fullLiveBallSpanView() {
        liveBallView.removeAllViews();
        // 加入更多关注项
        View moreView = LayoutInflater.from(
                activity).inflate(R.layout.live_ball_head, null);
        // Tapping the header logs "home_wdqj" and opens the list of the user's live balls.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                MobclickAgent.onEvent(activity, "home_wdqj");
                Intent intent = new Intent(activity,
                        MyLivingBallsActivity.class);
                activity.startActivity(intent);
            }
        });
        if (beanlist != null && beanlist.size() > 0) {
            liveBallView.setVisibility(View.VISIBLE);
            liveBallView.addView(moreView);
        } else {
            liveBallView.setVisibility(View.GONE);
        }

        // Counts the rows added; with 5 entries, the loop stops when b reaches 3, so only the
        // first three are shown.
        int b = 0;
        // 最多显示三条
        for (final LiveBallBean bean : beanlist) {
            // The check comes before inflation, so no row is built for the fourth entry.
            if (b == 3) {
                break;
            }
            View liveBallItem = LayoutInflater.from(activity).inflate(
                    R.layout.live_ball_view, null);
            TextView liveballName = (TextView) liveBallItem.findViewById(R.id.liveballName);
            TextView time = (TextView) liveBallItem.findViewById(R.id.time);
            TextView weiguan = (TextView) liveBallItem.findViewById(R.id.weiguan);
            liveballName.setText(bean.getName());
            // The time label is the weekday followed by the play time formatted as "MM-dd HH:mm".
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            String week = DateUtil.getDayOfWeek(DateUtil.formatStringToDate(bean.getPlayTimeTrue()));
            String p = "" + format.format(DateUtil.formatStringToDate(bean.getPlayTimeTrue()));
            time.setText(week + " " + p);
            weiguan.setText(bean.getRoomUser() + "人在围观");

            liveBallItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    // Status 5 opens the live edit screen with the whole bean in a bundle, status
                    // 4 opens the match detail by ballId, and any other status joins the RongIM
                    // chat room whose id is the ballId.
                    if (bean.getStatus() == 5) {
                        Intent intent = new Intent(getActivity(), MatchLiveEditActivity.class);
                        Bundle mbundle = new Bundle();
                        mbundle.putSerializable("ballInfo", bean);
                        intent.putExtra("bundle", mbundle);
                        startActivity(intent);


                    } else if (bean.getStatus() == 4) {

                        Intent intent = new Intent(activity, NewMatchDetailActivity.class);

                        intent.putExtra("ballId", bean.getBallId());

                        startActivity(intent);

                    } else {

                        // The conversation id is the ball id as text, and the ball name is used as
                        // the room title.
                        RongIM.getInstance().startConversation(activity, Conversation.ConversationType.CHATROOM, "" + bean.getBallId(), bean.getName());
                    }
                }
            });
            liveBallView.addView(liveBallItem);
            b++;
        }
    }

    /**
     * Redraws the featured-games list, one row per element of HighQualityBallsList with title,
     * image, memo and an optional vote badge. The section is made visible once a row has been
     * added.
     */
    private void initWonderful() {
        listgame.removeAllViews();
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Image width is 120dp in pixels and height is 12/19 of that, using integer division; at
        // density 2 that is 240 pixels wide and 240*12/19 = 151 pixels tall.
        int screenWidth = CommonTool.dip2px(activity, 120);
        int screenHeight = screenWidth * 12 / 19;
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        for (int i = 0; i < HighQualityBallsList.size(); i++) {
            View gamelist = LayoutInflater.from(activity).inflate(R.layout.list_gamewonderful, null);

            TextView game_title = (TextView) gamelist.findViewById(R.id.game_title);
            TextView game_details = (TextView) gamelist.findViewById(R.id.game_details);
            ImageView game_photo = (ImageView) gamelist.findViewById(R.id.game_photo);
            ImageView vote_src = (ImageView) gamelist.findViewById(R.id.vote_src);
            // parseInt throws on a missing or non-numeric isHaveGus; the caller's catch then stops
            // the rest of the rows from being built.
            int isGus = Integer.parseInt(HighQualityBallsList.getJSONObject(i).getString("isHaveGus"));
            if (isGus > 0) {
                vote_src.setImageResource(R.drawable.ico_voteneice);
                vote_src.setVisibility(View.VISIBLE);
            } else {
                vote_src.setVisibility(View.GONE);
            }
            game_title.setText(HighQualityBallsList.getJSONObject(i).getString("title"));
            // Glide loads each logo into its ImageView using the fragment's context.
            Glide.with(this.getContext()).load(HighQualityBallsList.getJSONObject(i).getString("logo")).into(game_photo);
            game_details.setText(HighQualityBallsList.getJSONObject(i).getString("memo"));
            game_photo.setLayoutParams(llp);

            final int position = i;
            gamelist.setOnClickListener(new View.OnClickListener() {//赛事点击事件
                // Each listener captures its own array element when the row is built, so later
                // changes to HighQualityBallsList do not change what an existing row opens.
                final JSONObject json = HighQualityBallsList.getJSONObject(position);

                @Override
                public void onClick(View v) {

                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    // A non-empty eventId on the element is sent to analytics before any screen
                    // opens.
                    if (json.getString("eventId") != null && !"".equals(json.getString("eventId"))) {
                        MobclickAgent.onEvent(activity, json.getString("eventId"));
                    }
                    // "ballsApply" elements open the edit or registration screen depending on
                    // whether the user is the initiator, "balls" elements go through
                    // BallsSkipUtil, and any other type opens htmlUrl if it has one.
                    if ("ballsApply".equals(json.getString("type"))) {
                        if (SysModel.getUserInfo().getUserName().equals(json.getString("initiator"))) {
                            Intent intent = new Intent(activity, EventModifyActivity.class);
                            intent.putExtra("ballsApplyId", "" + json.getString("ballsApplyId"));
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, EventRegistrationDetailActivity.class);
                            intent.putExtra("ballsApplyId", "" + json.getString("ballsApplyId"));
                            intent.putExtra("flag", 1);
                            activity.startActivity(intent);
                        }
                    } else if ("balls".equals(json.getString("type"))) {
                        new BallsSkipUtil(activity).goBallsInfo(json.getString("ballsApplyId"));
                    } else {
                        if (json.getString("htmlUrl") != null && !"".equals(json.getString("htmlUrl"))) {
                            Intent intent = new Intent(activity, CommonBrowserActivity.class);
                            intent.putExtra("title", json.getString("title"));
                            intent.putExtra("isShareType", 17);
                            intent.putExtra("dersc", json.getString("memo"));
                            intent.putExtra("hideToolbar", true);
                            String url = json.getString("htmlUrl");
                            // The user name is added as the first query parameter or appended to
                            // existing ones; for example, ".../page" becomes ".../page?userName="
                            // plus the name, and ".../page?x=1" becomes ".../page?x=1&userName="
                            // plus the name.
                            if (!url.contains("?")) {
                                url = url + "?userName=" + SysModel.getUserInfo().getUserName();
                            } else {
                                url = url + "&userName=" + SysModel.getUserInfo().getUserName();
                            }
                            intent.putExtra("url", url);
                            activity.startActivity(intent);
                        }

                    }
                }
            });
            listgame.addView(gamelist);
            if (HighQualityBallsList != null || HighQualityBallsList.size() > 0) {
                wonderful_game.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Redraws the course-area list from CourtArea, one row per element. Each row shows title,
     * image and description and opens the course home screen for that element.
     */
    private void initArea() {
        list_area.removeAllViews();
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Uses the same 120dp by 12/19 image size as initWonderful; one LayoutParams object is
        // shared by all the row images.
        int screenWidth = CommonTool.dip2px(activity, 120);
        int screenHeight = screenWidth * 12 / 19;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        for (int i = 0; i < CourtArea.size(); i++) {
            View arealist = LayoutInflater.from(activity).inflate(R.layout.list_game_area, null);

            TextView court_title = (TextView) arealist.findViewById(R.id.court_title);
            TextView court_details = (TextView) arealist.findViewById(R.id.court_details);

            ImageView court_photo = (ImageView) arealist.findViewById(R.id.court_photo);
            court_title.setText(CourtArea.getJSONObject(i).getString("title"));
            Glide.with(this.getContext()).load(CourtArea.getJSONObject(i).getString("imgUrl")).into(court_photo);
            court_details.setText(CourtArea.getJSONObject(i).getString("desc"));
            court_photo.setLayoutParams(llp);

            final int position = i;
            arealist.setOnClickListener(new View.OnClickListener() {
                // Each listener keeps the element for its row; the course home screen gets its
                // title and its busiId read as an int.
                final JSONObject json = CourtArea.getJSONObject(position);

                @Override
                public void onClick(View v) {

                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(activity, CourtHomeActivity.class);
                    intent.putExtra("title", json.getString("title"));
                    intent.putExtra("busiId", json.getIntValue("busiId"));
                    startActivity(intent);
                }
            });
            list_area.addView(arealist);

        }
    }


    /**
     * Opens an edit screen prefilled with a greeting built from the user's nickname, using request
     * and key code 1000; the entered text comes back through onActivityResult.
     */
    private void addFriend() {
        Intent intent = new Intent(activity, DetailEditActivity.class);
        intent.putExtra("title", getString(R.string.requestAddHeFriend));
        intent.putExtra("info", "我是" + SysModel.getUserInfo().getNickName());
        intent.putExtra("key", 1000);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK && resultCode == 1000) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String req_txt = bundle.getString("info");
                // Sends the text returned under "info" as a friend request to the "recommendUser"
                // of selectPlayerMapObj, so a player must have been selected first.
                NetRequestTools.addFriendCommand(activity, this,
                        String.valueOf(selectPlayerMapObj.get("recommendUser"))
                        , req_txt);
            }
        }
    }

    /**
     * Click handler for a recommended-user entry. It records the entry as the selected player,
     * then type 1 starts a friend request, type 2 shows the user's profile and type 3 cancels the
     * recommendation.
     */
    class ClickListener implements View.OnClickListener {
        Map<String, Object> map = null;
        int type;

        ClickListener(Map<String, Object> map, int type) {
            this.map = map;
            this.type = type;
        }

        @Override
        public void onClick(View v) {

            if (CommonTool.isFastDoubleClick()) {
                return;
            }
            // Set before the type check, so addFriend and the later onActivityResult see the entry
            // that was tapped.
            selectPlayerMapObj = map;
            if (type == 1) {
                addFriend();
            } else if (type == 2) {
                ImUtil imUtil = new ImUtil(activity);
                imUtil.showUserDetail(String.valueOf(map.get("recommendUser")));
            } else if (type == 3) {
                NetRequestTools.cancelRecommendUser(activity, MyNewsFagment.this,
                        String.valueOf(map.get("recommendUser")));
            }
        }
    }

    /**
     * Asks for nearby balls using the last known location. It prefers the GPS provider over the
     * network provider, and with neither enabled it opens location settings and sends no request.
     */
    public void initGPS() {// 初始化gps
        try {
            String serviceName = Context.LOCATION_SERVICE;
            LocationManager locationManager = (LocationManager) activity
                    .getSystemService(serviceName);

            // Only providers that are enabled right now are returned, so a provider that exists
            // but is switched off counts as unavailable.
            List<String> providers = locationManager.getProviders(true);
            String locationProvider = null;
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
                System.out.println("=====GPS_PROVIDER=====");
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
                System.out.println("=====NETWORK_PROVIDER=====");
            } else {
                System.out.println("=====NO_PROVIDER=====");
                Intent iGPS = new Intent();
                iGPS.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(iGPS);
                return;
            }
            Location location = locationManager
                    .getLastKnownLocation(locationProvider);
            // getLastKnownLocation may return null, and a latitude of exactly 0 is also treated as
            // no fix; in both cases the request goes out with empty coordinates.
            if (location != null && location.getLatitude() != 0) {
                NetRequestTools.getHomeNearByBallsList(activity, this, 1, 3, 1, location.getLatitude() + "", location.getLongitude() + "");
            } else {
                NetRequestTools.getHomeNearByBallsList(activity, this, 1, 3, 1, "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a denied location permission, still sends the nearby request
            // with empty coordinates, so the section is requested anyway.
            NetRequestTools.getHomeNearByBallsList(activity, this, 1, 3, 1, "", "");
        }
    }

    /**
     * Rebuilds the goods area with one block per goods group, each with its name, a product list
     * and a "more" link. Groups whose goods list is empty are skipped, so no empty block is shown.
     */
    private void initGoodsArea(List<HomeGoods> homeGoodsList) {
        LinearLayout goodsArea = (LinearLayout) view.findViewById(R.id.goodsArea);
        goodsArea.removeAllViews();
        for (int i = 0; i < homeGoodsList.size(); i++) {
            final HomeGoods homeGoods = homeGoodsList.get(i);
            if (homeGoods.getGoodList().size() == 0) {
                continue;
            }
            // Each block gets its own GoodsAdapter; these local views shadow the fragment fields
            // of the same names, which stay untouched.
            View goodsView = LayoutInflater.from(activity).inflate(R.layout.grid_item_my_new_fragment_goods, null, false);

            RecyclerView products = (RecyclerView) goodsView.findViewById(R.id.products);
            LinearLayout hot_commodity = (LinearLayout) goodsView.findViewById(R.id.hot_commodity);
            TextView areaName = (TextView) goodsView.findViewById(R.id.areaName);

            areaName.setText(homeGoods.getStaticName());

            //设置适配器
            final GoodsAdapter adapter = new GoodsAdapter(activity);
            products.setLayoutManager(new LinearLayoutManager(activity));
            products.setAdapter(adapter);
            adapter.setList(homeGoods.getGoodList());
            // A product tap sends the product's own eventId if it has one, then the common goods
            // event, and opens the product page in the browser unless its URL contains
            // "youzan.com".
            adapter.setListener(new GoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, PopularBean productsBean) {
                    if (productsBean.getEventId() != null && !"".equals(productsBean.getEventId())) {
                        MobclickAgent.onEvent(activity, productsBean.getEventId());
                    }
                    MobclickAgent.onEvent(activity, "home_rmsptj");
                    // Product URLs containing "youzan.com" are only counted and open no screen
                    // here; the same rule applies to the group's "more" link below.
                    if (!productsBean.getHtmlUrl().contains("youzan.com")) {
                        Intent intent = new Intent(activity, CommonBrowserActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", productsBean.getHtmlUrl());
                        intent.putExtra("dersc", productsBean.getDesc());
                        intent.putExtra("isShareType", 26);
                        intent.putExtra("hideToolbar", true);
                        startActivity(intent);
                    }
                }
            });

            //更多商品
            hot_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(activity, "home_rmsptj");
                    // The "more" link opens the group's staticValue as a URL, with the group name
                    // as the share description.
                    if (!homeGoods.getStaticValue().contains("youzan.com")) {
                        Intent Intent = new Intent(activity, CommonBrowserActivity.class);
                        Intent.putExtra("title", "");
                        Intent.putExtra("hideToolbar", true);
                        Intent.putExtra("isShareType", 26);
                        Intent.putExtra("dersc", homeGoods.getStaticName());
                        Intent.putExtra("url", homeGoods.getStaticValue());
                        activity.startActivity(Intent);
                    }

                }
            });
            // Blocks are appended in reply order, so groups appear in the order the server lists
            // them.
            goodsArea.addView(goodsView);
        }
    }
}
