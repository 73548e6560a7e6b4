/*
 * Hosts the chat screen for one golf game session, built on the RongIM chat SDK. A conversation of
 * the system type gets only a title. Every other type also gets a header, a row of action buttons,
 * an embedded image fragment and the chat fragment. Network replies all come back through
 * commonConectResult, keyed by request code, and fill shared fields such as bean, holeList,
 * imagePaths and rmbWbRate. The share, menu, payment and red-packet handlers read those fields
 * later, so most of them assume that the ball-info reply (case 117) has already set bean. For
 * chat-room conversations a background timer polls the spectator list while the screen is visible,
 * and a broadcast receiver registered in onCreate handles red-packet, tipping and close requests.
 */
package com.evlalin.golf.im.acitivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.quarevia.bean.GamesInteractionBean;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.playermanage.MemberListActivity;
import com.evlalin.golf.activity.sub.BitmapCutFragment;
import com.evlalin.golf.activity.sub.ChongZhiActivity;
import com.evlalin.golf.activity.sub.CircleCreditsActivity;
import com.evlalin.golf.activity.sub.EditMomentsActivity;
import com.evlalin.golf.activity.sub.QRCodeActivity;
import com.evlalin.golf.activity.sub.RedPacketDetailsActivity;
import com.evlalin.golf.adapter.GolfPlayerWeiguanAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RewardGiftBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.dialog.ShareDialog2;
import com.evlalin.golf.dialog.ZhiFiDialog;
import com.evlalin.golf.fragment.matchdetail.RecyclerItemClickListener;
import com.evlalin.golf.im.fragment.GolfConversationFragment;
import com.evlalin.golf.im.util.ConversationUtil;
import com.evlalin.golf.im.util.GoodsInfoRongMessage;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.im.util.RedPacketMsg;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.rc.RongYunService;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.tab.ConversationTab;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ChildViewPager;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ReceiveRedBagDialog;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Receives network results through IConnection, mainly the two-argument commonConectResult. It
 * registers itself as the global RongIM receive listener only for chat-room conversations, and its
 * onReceived returns false.
 */
public class ConversationFragmentActivity extends AppCompatActivity implements
        IConnection, RongIMClient.OnReceiveMessageListener {

    public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";
    /**
     * Broadcast after a successful cancel in case 1088, just before the activity finishes.
     */
    public static final String INTENT_ACTION_REFRESHBALLLIST = "com.evlalin.golf.refreshBallList";// 刷新球局列表
    /**
     * Static, so it outlives any single instance. The hole-info reply (case 130) reads and clears
     * it, and opens the circle credits screen only while it is true.
     */
    public static boolean openCircle;
    private TextView cnt;
    private ImageView changerotate;
    private ImageView fullscreen;
    private String title;
    private String title_cut;
    /**
     * Taken from the "targetId" extra. It serves as the chat room id to join, the private
     * conversation target, the key for ball queries, and a number parsed with Long.parseLong when
     * the spectator list is polled.
     */
    private String mTargetId;
    private String isSetPayPw;
    /**
     * Holds the lower-cased RongIM conversation type name. onCreate, initTitle and onResume call
     * equals on it, so the "ConversationType" extra must always be present.
     */
    private String mConversationType;
    private boolean isReady;// 标志位，标志已经初始化完成。
    private GolfConversationFragment conversationFragment;
    private ImageView backImageView;
    private ImageView share;
    private String shareTitle;
    private View rootView;
    /**
     * The current ball, parsed in case 117. Share, menu, isHaveMe and most reply cases dereference
     * it, so they rely on that reply having arrived first.
     */
    LiveBallBean bean;
    private LinearLayout xuanfu;
    /**
     * A nonzero value from the "type" extra makes initViews show the quick-message picker through
     * loadTempl.
     */
    private int type;
    private BitmapCutFragment bitmapCutFragment;
    private View loadingView;
    private LinearLayout layout_bottom;
    private ChildViewPager viewPager;

    private MyPagerAdater pagerAdapter;
    /**
     * The action buttons drawn in the xuanfu bar. Case 117 rebuilds it: it is empty for status 4
     * or 5 and otherwise comes from ConversationUtil.getButtons.
     */
    private List<ConversationTab> list;
    private ConversationUtil conve;
    private RecyclerView hListView;
    private GolfPlayerWeiguanAdapter mAdapter;
    private LinearLayout ll_sendtBall;

    /**
     * Created lazily by startExecutorService. onStop shuts it down and sets it to null, so a later
     * case 117 reply can start a fresh one.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Popup behind the "more" button. Case 117 rebuilds it on every reply.
     */
    private PopupWindow menuView;
    private ImageView more;
    private String scene;
    /**
     * The unregistered player chosen for an invite; shareVisitor sets it together with scene.
     */
    private GolfPlayerBean inviteBean;
    public String pageUrl = "";
    private boolean isInit = false;
    private Button liveBtn;
    private String content;
    TextView startTime;
    TextView endTime;
    TextView stadiumNameTv;
    private String zanPlayerName;
    private TextView animationTv;
    private String leftTimes;
    private String selectedAssist;
    public String trueName;
    private boolean ishorizontal = false;

    /**
     * Every overload puts targetId, title and ConversationType. ConversationType must equal a
     * RongIM type name in lower case, because onCreate compares it against
     * getName().toLowerCase().
     */
    public static void startConversationFragmentActivity(Context context, String conversationType, String targetId, String title) {
        Intent intent = new Intent(context, ConversationFragmentActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", title);
        intent.putExtra("ConversationType", conversationType);
        context.startActivity(intent);
    }
    /**
     * The extra "content" is inserted locally by initViews as a text message, but only when the
     * private conversation with targetId has no messages yet.
     */
    public static void startConversationFragmentActivity(Context context, String conversationType, String targetId, String title,String dec) {
        Intent intent = new Intent(context, ConversationFragmentActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", title);
        intent.putExtra("ConversationType", conversationType);
        intent.putExtra("content", dec);
        context.startActivity(intent);
    }
    /**
     * The extra "type" is read with a default of 0. Any other value triggers the quick-message
     * picker.
     */
    public static void startConversationFragmentActivity(Context context, String conversationType, String targetId, String title,int type) {
        Intent intent = new Intent(context, ConversationFragmentActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", title);
        intent.putExtra("ConversationType", conversationType);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    /**
     * Builds the screen, reconnects the chat SDK when needed, and branches on conversation type.
     * Registers mReceiver, which onDestroy unregisters, and prepares the one-key share dialog that
     * setOneKeyShare shows later.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this call before any content is set, so it must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getLayoutInflater();
        rootView = LayoutInflater.from(this).inflate(R.layout.rong_conversation,
                null);
        setContentView(rootView);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 如果融云的状态不是连接状态，重连融云
        if (RongIM.getInstance() == null || RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            // Uses the token of the cached logged-in user. This runs whenever the client reports
            // any status other than CONNECTED.
            RongYunService.connectRongYun(SysModel.getUserInfo().getToken(), this);
        }

        // Reading this with equals throws if the extra is absent; all three start helpers always
        // supply it.
        mConversationType = this.getIntent().getStringExtra("ConversationType");
        if (mConversationType.equals(Conversation.ConversationType.SYSTEM.getName()
                .toLowerCase())) {
            // System conversations skip initViews: no header, no chat-room join and no image
            // fragment, only the title bar.
            title = this.getIntent().getStringExtra("title");
            initTitle(title);
        } else {
            initViews();
            if (mConversationType.equals(Conversation.ConversationType.CHATROOM.getName()
                    .toLowerCase())) {
                // Chat rooms swap the title content for the spectator strip and register this
                // activity as the global receive listener.
                findViewById(R.id.title_content).setVisibility(View.GONE);
                findViewById(R.id.weiguan).setVisibility(View.VISIBLE);
                RongIMClient.setOnReceiveMessageListener(ConversationFragmentActivity.this);
            }
        }
        // The receiver listens for several broadcast actions. Registration here pairs with
        // unregisterReceiver in onDestroy, so the receiver lives for the whole activity lifetime.
        IntentFilter itFilter = new IntentFilter("dashang");
        itFilter.addAction("closeVideoMax");
        itFilter.addAction("getRedPacket");
        itFilter.addAction("openBallSucc");
        itFilter.addAction("sub.MatchDetailActivity.reshscore");
        registerReceiver(mReceiver, itFilter);
        // Created once per activity and reused. setOneKeyShare installs its platform listener and
        // shows it each time the downloaded images are ready.
        dialog2 = new ShareDialog2(this);
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setTitle(R.string.share_title);
        dialog2.setNegativeButton("取消", null);
        dialog2.setFriendsVisiable(View.GONE);

        viewPager = (ChildViewPager) this.findViewById(R.id.tab_pager);
        pagerAdapter = new MyPagerAdater(getSupportFragmentManager());
        // Shows the product card only when a "goodsId" extra was passed.
        setGoodsInfo();
    }

    /**
     * Only marks the first call; later calls do nothing. Case 117 invokes it on every ball-info
     * reply.
     */
    private void initViewPage() {
        if (isInit) {

        } else {
            isInit = true;
        }
    }

    /**
     * Rebuilt on every spectator reply (case 1213). It holds the ball's players first, followed by
     * each spectator who is not already a player.
     */
    private ArrayList<GolfPlayerBean> listbean = new ArrayList<>();

    /**
     * 初始化状态栏及活动栏各标签
     */
    public void initViews() {
        // Sets up the non-system screen in order: header views, intent extras, optional quick
        // messages and greeting, the chat-room join, the spectator strip, the title, and finally
        // the image fragment.
        bitmapCutFragment = new BitmapCutFragment();
        ll_sendtBall = (LinearLayout) findViewById(R.id.ll_sendtBall);
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
        conve = new ConversationUtil(this);
        mTargetId = this.getIntent().getStringExtra("targetId");
        content = this.getIntent().getStringExtra("content");
        type = this.getIntent().getIntExtra("type", 0);
        // Any nonzero type, for example 2, requests the picker list for key
        // "EAGLE_HIO_BlESS_WORD_2".
        if (type!=0){
            loadTempl();
        }
        if (content!=null){
            // Counts messages in the PRIVATE conversation whatever the actual type. The greeting
            // is inserted only when the count is 0, so reopening a chat that already has messages
            // adds nothing, and errors are ignored.
            RongIMClient.getInstance().getMessageCount(Conversation.ConversationType.PRIVATE, mTargetId, new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    if (integer==0){
                        TextMessage textMessage = new TextMessage(content);
                        textMessage.setContent(content);
                        // Relies on conversationFragment existing when the count arrives; onResume
                        // creates it for every type except chat room.
                        conversationFragment.insertMessage(textMessage,mTargetId);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

        }

        // Runs for every non-system type, passing 100 as the message count and no callback, so a
        // failed join is not reported here.
        RongIMClient.getInstance().joinChatRoom(mTargetId, 100, null);

        xuanfu = (LinearLayout) findViewById(R.id.xuanfu);
        hListView = (RecyclerView) findViewById(R.id.hListView);
        hListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        more = (ImageView) findViewById(R.id.more);

        mAdapter = new GolfPlayerWeiguanAdapter(this);
        hListView.setAdapter(mAdapter);

        // A tap opens the tapped spectator's user details; a position with no bean is ignored.
        hListView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        GolfPlayerBean bean = (GolfPlayerBean) mAdapter.getItem(position);
                        if (bean == null) return;
                        new ImUtil(ConversationFragmentActivity.this).showUserDetail(bean.getUserName());
                    }
                })
        );
        cnt = (TextView) findViewById(R.id.cnt);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setImageResource(R.drawable.back_ico);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationFragmentActivity.this.onBackPressed();
            }
        });
        share = (ImageView) findViewById(R.id.title_right_tv2);
        // Assigns the title field and passes the same value on, so a group conversation also gets
        // its member-list button.
        initTitle(title = this.getIntent().getStringExtra("title"));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The image fragment sits in R.id.container. Share later asks it to render a bitmap of the
        // ball for the mini-program card. commitAllowingStateLoss lets the commit go through even
        // after state is saved, at the cost of the change not surviving a state restore.
        transaction.replace(R.id.container, bitmapCutFragment, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Creates the chat fragment at most once, tagged "im". It is called from onResume for
     * non-chat-room types and from case 117 for chat rooms, so both paths end with a single
     * fragment.
     */
    private void initConversationFragment() {
        if (conversationFragment == null) {
            conversationFragment = new GolfConversationFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.conversation, conversationFragment, "im");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Called with the intent title at start-up and again with the ball name in case 117, so the
     * centre text follows the latest ball data. Each call re-binds the back button. Only GROUP
     * conversations get a right-hand button.
     */
    protected void initTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.title_center_tv);
        tv.setText(title);

        Button titleLeftBtn = (Button) findViewById(R.id.title_back_butn);
        titleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationFragmentActivity.this.finish();
            }
        });
        if (mConversationType.equals(Conversation.ConversationType.PRIVATE.getName()
                .toLowerCase())) {

        } else if (mConversationType.equals(Conversation.ConversationType.DISCUSSION
                .getName().toLowerCase())) {

        } else if (mConversationType.equals(Conversation.ConversationType.GROUP
                .getName().toLowerCase())) {
            ImageButton titleRightBtn = (ImageButton) findViewById(R.id.title_right_img_butn);
            titleRightBtn.setImageResource(R.drawable.ic_view_players);
            titleRightBtn.setVisibility(View.VISIBLE);
            titleRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ConversationFragmentActivity.this,
                            MemberListActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    // 传递群信息到下个页面
                    String groupNo = ConversationFragmentActivity.this
                            .getIntent().getStringExtra("targetId");
                    // Passes the original intent title, not the argument, so the member list shows
                    // the name the screen was opened with.
                    String title = ConversationFragmentActivity.this.getIntent().getStringExtra("title");
                    intent.putExtra("groupNo", groupNo);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Local paths of downloaded hole images. Each entry holds "index" and "url", filled by
     * DownloadImage and reset by case 1364; the share paths for targets 0 and 1 set it to null
     * after use.
     */
    List<HashMap<String, String>> imagePaths;
    private List<HashMap<String, Object>> playerList = null;
    private List<HashMap<String, Object>> assistOptInfo = null;

    /**
     * Looks for the logged-in user among the ball's players and then among its assists. A player
     * match sets ballRole to that player's role, an assist match sets it to 1, and either returns
     * true. With no bean or no user list it returns false and leaves ballRole unchanged.
     */
    public boolean isHaveMe() {
        if (bean != null && bean.getUserList() != null) {
            for (GolfPlayerBean player : bean.getUserList()) {
                if (player.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    ballRole = player.getRole();
                    return true;
                }
            }
            for (GolfPlayerBean player : bean.getAssists()) {
                if (player.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    ballRole = 1;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Central handler for every network reply. It normalises nulls, closes the progress dialog,
     * parses the reply as a JSON object, filters by result code, and then branches on requestCode.
     * Each case updates the shared fields that the other methods depend on.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void commonConectResult(String json, int requestCode) {
        // 解决null这个兼容问题
        json = json.replace(":null", ":\"\"");

        // After the replacement above, a reply such as {"msg":null} reads as {"msg":""}, so string
        // getters return "" instead of null.
        JSONObject result;
        ProgressManager.closeProgress();
        if (json == null || json.length() == 0) {
            return;
        }
        // The cast requires the reply to be a JSON object; an array at the top level would throw.
        result = (JSONObject) JSONObject.parse(json);
        // Any reply whose code is not "100" stops here. Requests 1401 and 1088 get past, because
        // they handle their own error codes.
        if (!result.get("code").toString().equalsIgnoreCase("100") && requestCode != 1401 && requestCode != 1088) {
            return;
        }

        switch (requestCode) {
            // Starts downloads for at most 8 hole images of message type 1 with a non-empty URL.
            // count tracks how many have started and is the target that DownloadImage compares
            // imagePaths against.
            case 1364:
                result = JSONObject.parseObject(json);
                imagePaths = new ArrayList<>();
                if ("100".equals(result.get("code"))) {
                    GamesInteractionBean gMainbean = JSONObject.parseObject(json, GamesInteractionBean.class);
                    List<GamesInteractionBean.DataBean.HolesBean> holes = gMainbean.getData().getHoles();
                    // Resetting count together with imagePaths ties the completion check to this
                    // reply's downloads only.
                    count = 0;
                    for (int i = 0; i < holes.size(); i++) {
                        List<GamesInteractionBean.DataBean.HolesBean.ImagesBean> images = holes.get(i).getImages();
                        if (images != null) {
                            for (GamesInteractionBean.DataBean.HolesBean.ImagesBean imagesBean : images) {
                                // The check comes before the increment, so count stops at 8. For
                                // example, holes with 3 and 10 eligible images start 3 and then 5
                                // downloads, and the rest of the second hole is skipped.
                                if (count > 7) {
                                    break;
                                }
                                if (imagesBean.getImgUrl() != null && !"".equals(imagesBean.getImgUrl())&& imagesBean.getMsgType()==1) {
                                    new DownloadImage(count, imagesBean.getImgUrl() + "").start();
                                    count++;
                                }
                            }
                        }

                    }
                }
                break;

            // Ball info: rebuilds the header, action buttons, share button and menu from the fresh
            // bean. It is reached from onResume for chat rooms and again after leave, sign-up and
            // confirm replies.
            case 117:
                // Chat rooms get their chat fragment here, because onResume only queries ball info
                // for them.
                initConversationFragment();

                // Clears the buttons from earlier replies so repeated ball-info replies do not
                // stack duplicate rows.
                xuanfu.removeAllViews();
                bean = JSONObject.parseObject(json, LiveBallBean.class);
                bitmapCutFragment.setPlayers(bean);

                startTime.setText(bean.getPlayTimeTrue());
                endTime.setText(bean.getDeadLine());
                stadiumNameTv.setText(bean.getCourse());
                // Caches the ball globally so other screens can read it without a new request.
                SysModel.setBallInfoCache(bean);

                initViewPage();
                menuView=getMenuPopWindow();
                if (bean != null) {
                    // Status 4 also requests hole data for this ball.
                    if (bean.getStatus() == 4) {
                        NetRequestTools.getBallHoleAndOpenHoleInfo(ConversationFragmentActivity.this, ConversationFragmentActivity.this, bean.getBallId(), 1);
                    }
                    initTitle(bean.getName());
                    if (mConversationType.equals(Conversation.ConversationType.CHATROOM.getName()
                            .toLowerCase())) {
                        // Starts the spectator poll. Because the executor is kept in a field, only
                        // one timer runs at a time.
                        startExecutorService();
                    }

                }
                // Only the initiator sees the "more" menu.
                if (bean.getInitiator().equals(SysModel.getUserInfo().getUserName())) {
                    more.setVisibility(View.VISIBLE);
                }
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the popup built for this reply, then builds another one whose
                        // result is not stored.
                        menuView.showAsDropDown(more);
                        getMenuPopWindow();
                    }
                });
                if (bean.getStatus() == 4 || bean.getStatus() == 5) {// 已经比赛完成
                    list = new ArrayList<>();
                } else {
                    list = conve.getButtons(bean);
                }
                // Status 1 builds the share title at click time from the current player count. For
                // example, playerType 0 with 2 players gives a title saying 2 have joined and 2
                // are missing, while 4 or more players gives the registration-closed title.
                if (bean.getStatus() == 1) {
                    share.setVisibility(View.VISIBLE);
                    share.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (bean.getPlayerType() == 0) {
                                if (bean.getUserList().size() < 4) {
                                    shareTitle = SysModel.getUserInfo().getNickName() + "发起了约球，"
                                            + bean.getUserList().size() + "缺" + (4 - bean.getUserList().size()) + ",赶快来报名吧。";
                                } else {
                                    shareTitle = SysModel.getUserInfo().getNickName() + "发起了约球，报名结束,敬请期待直播";
                                }

                            } else {
                                shareTitle = conve.getIniterNickName(bean.getInitiator(), bean) + "发起了约球，赶快来报名吧。";
                            }
                            Share();
                        }
                    });
                } else if (bean.getStatus() == 2 || bean.getStatus() == 6) {
                    // Statuses 2 and 6 use a fixed registration-closed title; every other status
                    // hides the share button.
                    share.setVisibility(View.VISIBLE);
                    shareTitle = SysModel.getUserInfo().getNickName() + "发起了约球，报名结束,敬请期待直播";
                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Share();
                        }
                    });
                } else {
                    share.setVisibility(View.GONE);
                }

                // Each button gets an equal-width cell: width 0 with weight 1 splits the bar
                // evenly. The icon is bounded to 30×30 dp and drawn above 12 dp black text.
                for (int i = 0; i < list.size(); i++) {
                    LinearLayout ll = new LinearLayout(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonTool.dip2px(this, 0), ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    lp.setMargins(0, CommonTool.dip2px(this, 5), 0, 0);
                    ll.setGravity(Gravity.CENTER_HORIZONTAL);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    TextView tv = new TextView(this);

                    Drawable right = getResources().getDrawable(list.get(i).getDrawable());
                    right.setBounds(0, 0, CommonTool.dip2px(this, 30), CommonTool.dip2px(this, 30));
                    ll.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    xuanfu.addView(ll, lp);
                    xuanfu.setVisibility(View.VISIBLE);
                    tv.setText(list.get(i).getResName());
                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tv.setCompoundDrawables(null, right, null, null);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    // The anonymous listener needs a final copy of the loop index to look up the
                    // button's idx.
                    final int id = i;
                    tv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Hands the button's idx and the current bean to ConversationUtil,
                            // which carries out the action and reports back to this activity as
                            // the connection.
                            conve.btnClickListener(ConversationFragmentActivity.this, list.get(id).getIdx(), bean, ConversationFragmentActivity.this);
                        }
                    });
                }
                isFirst = false;
                break;

            // Leave-game reply: drops the cached tourist list and flags the activity lists for
            // refresh. The initiator's screen closes. Otherwise the ball is queried again so the
            // buttons match the new membership.
            case 1012:
                result = JSONObject.parseObject(json);
                SysModel.touristPlayerList = null;
                if (result.getString("code").equals("100")) {
                    ToastManager.showToastInLongBottom(this, "退出成功");
                    //刷新活动列表
                    SysModel.applingRefresh = true;
                    SysModel.appliedRefresh = true;
                    if (bean.getInitiator().equals(SysModel.getUserInfo().getUserName())) {
                        this.finish();
                    }

                }
                NetRequestTools.queryBallInfo(this, this, mTargetId);
                break;
            // Spectator list reply, delivered every 60 seconds by the chat-room poll. It refreshes
            // the strip and the head count, then broadcasts a merged list of players and
            // spectators.
            case 1213:
                result = JSONObject.parseObject(json);

                if (result.getString("code").equals("100")) {
                    List<GolfPlayerBean> list = JSONArray.parseArray(result.getJSONArray("players").toJSONString(), GolfPlayerBean.class);
                    mAdapter.setList(list);
                    cnt.setText("围观\n" + list.size() + "人");

                    findViewById(R.id.weiguan).setVisibility(View.VISIBLE);

                    // Example: players A and B with spectators B and C give listbean A, B, C. The
                    // name comparison keeps a player who also spectates from appearing twice.
                    listbean.clear();
                    for (GolfPlayerBean item : bean.getUserList()) {
                        listbean.add(item);
                    }
                    for (GolfPlayerBean bean1 : mAdapter.getList()) {
                        boolean isHava = false;
                        for (int i = 0; i < bean.getUserList().size(); i++) {
                            if (bean.getUserList().get(i).getUserName().equals(bean1.getUserName())) {
                                isHava = true;
                            }
                        }
                        if (!isHava) {
                            listbean.add(bean1);
                        }
                    }
                    // The merged list is broadcast under "com.evlalin.altPeople" as a Serializable
                    // extra.
                    Intent intent = new Intent("com.evlalin.altPeople");
                    intent.putExtra("listbean", listbean);
                    sendBroadcast(intent);
                }

                break;

            // Payment-password result. Code 1 clears the entered password, and code 2 opens the
            // top-up screen with the exchange rate taken from case 1390.
            case 1276:
                JSONObject jsonOBJ = (JSONObject) JSONObject.parse(json);
                if ("100".equals(jsonOBJ.getString("code"))) {
                    zhifudialog.dismiss();
                } else {
                    if ("1".equals(result.getString("code"))) {
                        zhifudialog.clearData();
                        ToastManager.showToastInShort(this, "密码错误,请重新输入。");
                    } else if ("2".equals(result.getString("code"))) {
                        ToastManager.showToastInShort(this, "余额不足,请充值。");
                        Intent i = new Intent(this, ChongZhiActivity.class);
                        i.putExtra("rmbWbRate", rmbWbRate);
                        startActivity(i);
                    } else {
                        ToastManager.showToastInShort(this, result.getString("msg"));
                    }
                }
                break;
            // Tip result: closes the payment dialog and confirms with a toast.
            case 1286:
                JSONObject jsonOBJ1 = (JSONObject) JSONObject.parse(json);
                if ("100".equals(jsonOBJ1.getString("code"))) {
                    zhifudialog.dismiss();
                    ToastManager.showToastInShort(this, "打赏成功");
                } else {
                    ToastManager.showToastInShort(this, result.getString("msg"));
                }
                break;

            // Hole info: picks the hole whose index equals holeIndex, and the last match wins.
            // With no match on an 18-hole list it uses the eighteenth entry (list position 17).
            case 130:
                holeList = (ArrayList<HoleBean>) JSONArray.parseArray(result.getJSONArray("holeList").toString(), HoleBean.class);
                int holeIndex = result.getIntValue("holeIndex");
                HoleBean currentHole = null;
                for (HoleBean item : holeList) {
                    if (item.getIndex() == holeIndex) {
                        currentHole = item;
                    }
                }
                if (currentHole == null && holeList.size() == 18) {
                    currentHole = holeList.get(17);
                }
                // Opens the circle credits screen only when openCircle was set, and clears the
                // flag so a later hole reply does not open it again. Without a current hole it
                // falls back to index 1 and holeName 1.
                if (openCircle && currentHole != null) {
                    openCircle = false;
                    Intent in = new Intent(this, CircleCreditsActivity.class);
                    in.putExtra("busType", 4);
                    in.putExtra("busId", bean.getBallId());
                    in.putExtra("isHaveMe", isHaveMe());
                    in.putExtra("currentIndex", currentHole.getIndex());
                    in.putExtra("holeName", currentHole.getName());
                    startActivity(in);
                } else if (openCircle) {
                    openCircle = false;
                    Intent in = new Intent(this, CircleCreditsActivity.class);
                    in.putExtra("busType", 4);
                    in.putExtra("busId", bean.getBallId());
                    in.putExtra("isHaveMe", isHaveMe());
                    in.putExtra("currentIndex", 1);
                    in.putExtra("holeName", 1);
                    startActivity(in);
                }
                break;
            // Confirm-ball reply (closing registration). On code 100 the ball is saved locally
            // only if the user takes part. Result flag 1 and the refresh flags tell the list
            // screens to reload.
            case 1011:
                if (json.equals("")) {
                    new SyncBallData(this).confirmBall(result, 0);
                    ToastManager.showToastInLongBottom(this, "成局完成");
                    // 刷新活动列表
                    Intent sendintent = new Intent();
                    sendintent.putExtra("flag", 1);
                    ConversationFragmentActivity.this.setResult(RESULT_OK, sendintent);
                    SysModel.applingRefresh = true;
                    SysModel.appliedRefresh = true;
                } else {
                    result = JSONObject.parseObject(json);
                    if (result.getString("code").equals("100")) {
                        ToastManager.showToastInLongBottom(this, "成局完成");
                        SysModel.touristPlayerList = null;

                        // 如果自己在球局中，就需要保存
                        if (isHaveMe()) {
                            new SyncBallData(this).confirmBall(result, bean.getBallId());
                        }
                        // 刷新活动列表
                        Intent sendintent = new Intent();
                        sendintent.putExtra("flag", 1);
                        ConversationFragmentActivity.this.setResult(RESULT_OK, sendintent);
                        SysModel.applingRefresh = true;
                        SysModel.appliedRefresh = true;
                    }
                }
                // Re-queries the ball and then offers the closing-registration share, whose title
                // chengjuShare sets before showing its dialog.
                NetRequestTools.queryBallInfo(this, this, mTargetId);
                chengjuShare();
                break;
            // Sign-up reply: on success it sets result flag 1 and the refresh flags, then
            // re-queries the ball and offers a share through enterBallShare.
            case 1010:
                result = JSONObject.parseObject(json);
                SysModel.touristPlayerList = null;
                if (result.getString("code").equals("100")) {
                    ToastManager.showToastInLongBottom(this, "报名参赛成功");
                    // 刷新活动列表
                    Intent sendintent = new Intent();
                    sendintent.putExtra("flag", 1);
                    ConversationFragmentActivity.this.setResult(RESULT_OK, sendintent);
                    SysModel.applingRefresh = true;
                    SysModel.appliedRefresh = true;
                }
                NetRequestTools.queryBallInfo(this, this, mTargetId);
                enterBallShare();
                break;
            // Cancel reply. It is exempt from the code filter, so code 42 reaches here and shows a
            // toast that match games cannot be cancelled; other failure codes do nothing.
            case 1088:
                result = JSONObject.parseObject(json);
                if (result.getString("code").equals("100")) {
                    // Deletes the local copy, broadcasts the list refresh, and closes the screen.
                    new SyncBallData(this).delBall(bean.getBallId());
                    ToastManager.showToastInShortBottom(this, "球局取消成功");
                    sendBroadcast(new Intent(INTENT_ACTION_REFRESHBALLLIST));

                    ConversationFragmentActivity.this.finish();
                } else if (result.getString("code").equals("42")) {
                    ToastManager.showToastInShortBottom(this, "赛事球局不能取消。");
                }
                break;
            // Gift configuration. The exchange rate is kept as a string for the top-up screen
            // opened in case 1276.
            case 1390:
                result = JSONObject.parseObject(json);
                if ("100".equals(result.getString("code"))) {
                    mGiftBean = JSONObject.parseObject(json, RewardGiftBean.class);
                    rmbWbRate = mGiftBean.getData().getRmbWbRate() + "";

                }

                break;
            // Gift payment result. data is parsed before the code check because the failure
            // message is read from data.msg.
            case 1392:
                JSONObject dataObj = (JSONObject) JSONObject.parse(result.getString("data"));
                if ("100".equals(result.getString("code"))) {
                    zhifudialog.dismiss();
                    animationIv = (ImageView) findViewById(R.id.animationIv);
                    Glide.with(this).load(giftUrl).into(animationIv);
                    Animation am = AnimationUtils.loadAnimation(this, R.anim.zan_animation);
                    animationIv.setVisibility(View.VISIBLE);
                    animationIv.startAnimation(am);
                    // The gift image, loaded with Glide from giftUrl, plays the zan animation and
                    // is hidden again after 1500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animationIv.setVisibility(View.GONE);
                        }
                    }, 1500);
                } else {
                    zhifudialog.clearData();
                    ToastManager.showToastInShort(this, "" + dataObj.getString("msg"));
                }
                break;
            // Red-packet eligibility reply, exempt from the code filter because codes 4 and 8
            // carry meaning. Code 100 opens the receive dialog using the sender from data. Code 4
            // records the packet as fully taken and shows the dialog with the sender from the
            // message. Code 8 records it as already received and opens its details.
            case 1401:
                result = (JSONObject) JSONObject.parse(json);
                if ("100".equals(result.getString("code"))) {
                    String data=result.getString("data");
                    String code=result.getString("code");
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    String portraitUri = jsonObject.getString("logo");
                    String nickName = jsonObject.getString("nickName");
                    new ReceiveRedBagDialog(this,
                            portraitUri, nickName, redPacketMsg.getRedPacketId(),
                            redPacketMsg.getContent(), redPacketMsg.getMode(), code).show();
                } else {
                    if ("4".equals(result.getString("code"))) {
                        // The local record lets mReceiver skip the network the next time the same
                        // packet is tapped.
                        CommonTool.addRedPacket(redPacketMsg.getRedPacketId(), result.getString("code"), "红包已被领完");
                        String portraitUri = String.valueOf(redPacketMsg.getUserInfo().getPortraitUri());
                        String nickName = redPacketMsg.getUserInfo().getName();
                        String code = result.getString("code");
                        new ReceiveRedBagDialog(this,
                                portraitUri, nickName, redPacketMsg.getRedPacketId(),
                                redPacketMsg.getContent(), redPacketMsg.getMode(), code).show();
                    } else if ("8".equals(result.getString("code"))) {
                        CommonTool.addRedPacket(redPacketMsg.getRedPacketId(), result.getString("code"), "红包已领取");
                        Intent iintent = new Intent(this, RedPacketDetailsActivity.class);
                        iintent.putExtra("redPacketId", String.valueOf(redPacketMsg.getRedPacketId()));
                        iintent.putExtra("description", redPacketMsg.getContent());
                        startActivity(iintent);
                    }
                }
                break;
            case 1461:
                ProgressManager.closeProgress();
                result = JSONObject.parseObject(json);
                if ("100".equals(result.get("code"))) {
                    JSONObject jsonObject = JSONObject.parseObject(result.getString("data"));
                    String qrCode = jsonObject.getString("qrCode");
                }
                break;
        }

    }

    /**
     * Share options for a finished ball. The four entries map in order to Share, Share2, the
     * one-key image share, and shareVisitor.
     */
    public void shareBall() {
        ArrayList<String> list = new ArrayList<>();
        list.add("分享球局成绩卡");
        list.add("分享我的技术统计");
        list.add("一键分享记分图片");
        list.add("分享未注册球友认领成绩");

        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("分享选项");
        dialog.setItemsWithoutChk(list,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                        if (which == 0) {//分享球局成绩卡
                            Share();
                        } else if (which == 1) {//分享我的技术统计
                            Share2();
                        } else if (which == 2) {//一键分享记分图片
                            // The one-key option needs a non-empty play record ("[]" counts as
                            // empty). It then shows progress and requests the images;
                            // setOneKeyShare closes the progress once the images are ready.
                            if (bean.getPlayRecord() == null || "[]".equals(bean.getPlayRecord())) {
                                ToastManager.showToastInShortCenter(ConversationFragmentActivity.this, "暂无记分图片。");
                                return;
                            }
                            ProgressManager.showProgress(ConversationFragmentActivity.this, "正在加载记分图片");
                            NetRequestTools.getOneKeyShareRequest(ConversationFragmentActivity.this, ConversationFragmentActivity.this, bean.getBallId(), 1, 1);
                        } else if (which == 3) {//分享未注册的球友
                            shareVisitor();
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * 分享未注册的球友选择
     */
    final void shareVisitor() {
        // Collects players with isTourist equal to 1. With none it shows a toast, and with exactly
        // one it skips the picker and requests the mini-program QR code directly.
        final CommonDialog dialog = new CommonDialog(ConversationFragmentActivity.this);
        final ArrayList<GolfPlayerBean> visitorList = new ArrayList<>();
        for (GolfPlayerBean player : bean.getUserList()) {
            if (player.getIsTourist() == 1) {
                visitorList.add(player);
            }
        }
        if (visitorList.size() == 0) {
            ToastManager.showToastInShort(ConversationFragmentActivity.this, "没有未注册好友");
            ProgressManager.closeProgress();
            return;
        }
        dialog.setTitle("选择未注册好友");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItemsWithoutChk(visitorList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens the QR screen with the chosen player, the player's user id as scene,
                // the ball and its id.
                inviteBean = visitorList.get(position);
                MobclickAgent.onEvent(ConversationFragmentActivity.this, "record_unregshare");
                scene = visitorList.get(position).getUserId();

                Intent intent = new Intent(ConversationFragmentActivity.this, QRCodeActivity.class);
                intent.putExtra("player", inviteBean);
                intent.putExtra("scene", scene);
                intent.putExtra("ball", bean);
                intent.putExtra("ballId", String.valueOf(bean.getBallId()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // The single-visitor path sets inviteBean and scene just as a tap in the picker would, and
        // records the same analytics event.
        if (visitorList.size() == 1) {
            MobclickAgent.onEvent(ConversationFragmentActivity.this, "record_unregshare");
            inviteBean = visitorList.get(0);
            scene = visitorList.get(0).getUserId();
            NetRequestTools.getMiniProgramQrCode(ConversationFragmentActivity.this, ConversationFragmentActivity.this, visitorList.get(0).getUserId(), "", String.valueOf(bean.getBallId()));
        } else {
            dialog.show();
        }

    }


    /**
     * Shares the ball as a web page or as a mini-program card. It reads shareTitle, so every
     * caller sets that field first.
     */
    public void Share() {
        // Builds a comma-joined nickname list: players A, B, C give "A,B,C,", and the trailing
        // comma is removed below.
        String names = "";
        for (GolfPlayerBean item : bean.getUserList()) {
            names += item.getNickName() + ",";
        }
        if (names.endsWith(",")) {
            names = names.substring(0, names.length() - 1);
            names = "" + names;
        }
        if (!names.equals("")) {
            names.substring(0, names.length() - 1);
        }

        final String dersc = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(bean.getPlayTime(), "yyyy-MM-dd HH:mm")) +
                DateUtil.formatDate(DateUtil.formatStringToDate(bean.getPlayTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n球场:" + bean.getName()+"\n人员:"+ names;

        // The web link carries the ball id and the sharing user's name as query parameters.
        final String pageUrl = getResources().getString(R.string.abouturl) + "?ballId=" + bean.getBallId() + "&userName="
                + SysModel.getUserInfo().getUserName();
        ShareDialog dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);

        final IWXAPI api = WXUtil.regToWx(this);

        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {

            @Override
            public void onPlatformClick(int index) {
                if (bean.getStatus() == 4 || bean.getStatus() == 5) {
                    // Target 0 uses a mini-program card only when GotyeService reports "yes";
                    // every other case shares the plain web page.
                    if (index == 0 && GotyeService.getTrueOrFalse(ConversationFragmentActivity.this).equals("yes")) {
                         IWXAPI miniApi = WXUtil.regToWx(ConversationFragmentActivity.this);
                         dersc_cut = "";
                         title_cut = shareTitle;

                         // The inner page path is URL-encoded and passed as shareUrl. For ball 42
                         // it becomes
                         // /pages/index/index?shareUrl=%2Fpages%2FballShare%2FdateBall%3FballId%3D42.
                         String path = "/pages/ballShare/dateBall?ballId=" +bean.getBallId();
                         String enCode = null;// URL编码后的路径
                     // UTF-8 must be supported on every Java platform, so the catch only satisfies
                     // the checked exception.
                     try {
                         enCode =  URLEncoder.encode(path,"utf-8");
                     } catch (UnsupportedEncodingException e) {
                         e.printStackTrace();
                     }
                     path = "/pages/index/index?shareUrl="+enCode;

                        // The card image is rendered by the embedded image fragment from the
                        // current bean.
                        Bitmap bitmap = bitmapCutFragment.getBitmapCut(bean);
                        WXUtil.shareMiniProgram(miniApi, pageUrl, title_cut, dersc_cut,bitmap,path);
                    } else {
                        WXUtil.shareWebPageCommon(ConversationFragmentActivity.this, api, index, dersc,pageUrl, shareTitle);
                    }
                } else {
                    if (index == 0 && GotyeService.getTrueOrFalse(ConversationFragmentActivity.this).equals("yes")) {
                        IWXAPI miniApi = WXUtil.regToWx(ConversationFragmentActivity.this);
                        dersc_cut = "";
                        title_cut = shareTitle;

                        String path = "/pages/ballShare/dateBall?ballId=" +bean.getBallId();
                        String enCode = null;// URL编码后的路径
                        try {
                            enCode =  URLEncoder.encode(path,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        path = "/pages/index/index?shareUrl="+enCode;

                        Bitmap bitmap = bitmapCutFragment.getBitmapCut(bean);

                        WXUtil.shareMiniProgram(miniApi, pageUrl, title_cut, dersc_cut,bitmap,path);
                    } else {
                        WXUtil.shareWebPageCommon(ConversationFragmentActivity.this, api, index, dersc,pageUrl, shareTitle);
                    }
                }
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Shares the user's technical statistics page; both status branches build the same web-page
     * share.
     */
    public void Share2() {
        String dersc2 = "时间：" + bean.getPlayTimeTrue() + "\n球场：" + bean.getCourse();
        String title2 = SysModel.getUserInfo().getNickName() + "的技术分析，快来围观吧";
        final String pageUrl2 = getString(R.string.personTechSocre) + "?ballId=" + bean.getBallId() + "&userName="
                + SysModel.getUserInfo().getUserName() + "&downFlag=2";

        ShareDialog dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);

        final IWXAPI api = WXUtil.regToWx(this);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int index) {
                if (bean.getStatus() == 4 || bean.getStatus() == 5) {
                    WXUtil.shareWebPageCommon(ConversationFragmentActivity.this, api, index, dersc2,pageUrl2, title2);
                } else {
                    WXUtil.shareWebPageCommon(ConversationFragmentActivity.this, api, index, dersc2,pageUrl2, title2);
                }
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    public void chengjuShare() {
        // Sets a fixed registration-closed title and offers an immediate share; "later" just
        // closes the dialog.
        shareTitle = SysModel.getUserInfo().getNickName() + "发起了约球，报名结束,敬请期待直播";
        new AlertDialog.Builder(this).setTitle("结束报名成功，您可以通过微信分享给球友")
                .setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Share();
                    }
                }).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();

    }

    /**
     * Picks the sign-up share title from the size of the cached player list: fewer than 3 invites
     * others to join, otherwise it says the game is full.
     */
    public void enterBallShare() {
        String plaerName = conve.getIniterNickName(bean.getInitiator(), bean);
        if (bean.getUserList().size() < 3) {
            shareTitle = "我参加了" + plaerName + "发起的约球，快来报名吧！";
        } else {
            shareTitle = "我参加了" + plaerName + "发起的约球，人数已满，敬请期待直播！";
        }
        new AlertDialog.Builder(this).setTitle("报名参赛成功，您可以通过微信分享给球友")
                .setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Share();
                    }
                }).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    /**
     * Returning false leaves the message to the SDK's normal handling.
     */
    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int left) {
        return false;
    }

    private ShareDialog2 dialog2;
    private ArrayList<HoleBean> holeList;

    /**
     * Chat rooms re-query ball info on every resume, and case 117 rebuilds the UI and restarts
     * polling. Other types only make sure the chat fragment exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mConversationType.equals(Conversation.ConversationType.CHATROOM.getName()
                .toLowerCase())) {
            NetRequestTools.queryBallInfo(this, this, mTargetId);
        } else {
            initConversationFragment();
        }

    }

    /**
     * Unregisters the receiver registered in onCreate. The executor is usually null here because
     * onStop clears it, and the empty catch absorbs the resulting exception.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        try {
            scheduledExecutorService.shutdownNow();
        } catch (Exception e) {

        }
    }

    /**
     * Single background thread: the first tick comes after 1 second and then one every 60 seconds.
     * Each tick only posts to adHandler, so the request itself starts on the main thread.
     */
    private void startExecutorService() {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 60, TimeUnit.SECONDS);
        }
    }

    //点击赞动画
    private ImageView animationIv;
    /**
     * Created without a looper, so it binds to the looper of the thread that builds the activity,
     * the main thread. Parsing mTargetId with Long.parseLong requires a numeric chat-room id.
     */
    private Handler adHandler = new Handler() {
        public void handleMessage(Message msg) {
            NetRequestTools.queryChatRoomUserList(ConversationFragmentActivity.this,
                    ConversationFragmentActivity.this,
                    Long.parseLong(mTargetId));
        }
    };
    private boolean isFirst = true;
    private String rmbWbRate;

    /**
     * Hands each timer tick from the executor thread to adHandler.
     */
    private class ScrollTask implements Runnable {
        public void run() {
            adHandler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Stopping the timer here and clearing the field means polling resumes only when a later
     * ball-info reply calls startExecutorService again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Forwards activity results to the chat fragment once it exists, so its own pickers receive
     * their results.
     */
    @SuppressLint({"NewApi"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (   conversationFragment != null) {
            this.conversationFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String giftUrl;
    private double latitude;
    private double longitude;
    private RedPacketMsg redPacketMsg;
    private RewardGiftBean mGiftBean;

    /**
     * Handles the broadcast actions registered in onCreate. Tipping requests bean info, a
     * red-packet tap chooses between a local record and a server check, and "openBallSucc" closes
     * the screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("dashang")) {
                zanPlayerName = intent.getStringExtra("playerName");
                intent.getStringExtra("nickName");
                NetRequestTools.getPersonPeasInfo(context, ConversationFragmentActivity.this);
            } else if (intent.getAction().equals("closeVideoMax")) {

            } else if (intent.getAction().equals("getRedPacket")) {
                // Stored in the field because case 1401 reads it when the server check returns.
                redPacketMsg = intent.getParcelableExtra("RedPacketMsg");
                if (CommonTool.isExist(redPacketMsg.getRedPacketId())) {//已经领取过了
                    // A local code of "4" reopens the receive dialog with the stored code; any
                    // other stored code goes straight to the packet details page.
                    if ("4".equals(CommonTool.getRedPacketLocal(redPacketMsg.getRedPacketId()).getCode())) {

                        String portraitUri = String.valueOf(redPacketMsg.getUserInfo().getPortraitUri());
                        String nickName = redPacketMsg.getUserInfo().getName();
                        String code = CommonTool.getRedPacketLocal(redPacketMsg.getRedPacketId()).getCode();
                        String redPacketId = redPacketMsg.getRedPacketId();
                        String content = redPacketMsg.getContent();
                        String mode = redPacketMsg.getMode();

                        new ReceiveRedBagDialog(ConversationFragmentActivity.this,
                                portraitUri, nickName, redPacketId, content, mode, code).show();
                    } else {//手气领取，或者全部领取的
                        Intent iintent = new Intent(ConversationFragmentActivity.this, RedPacketDetailsActivity.class);
                        iintent.putExtra("redPacketId", redPacketMsg.getRedPacketId());
                        iintent.putExtra("content", redPacketMsg.getContent());
                        iintent.putExtra("flag", 1);
                        startActivity(iintent);
                    }
                } else {
                    // Packets with no local record are checked on the server, and the answer
                    // arrives as case 1401.
                    NetRequestTools.judgeUserRobRedPacket(ConversationFragmentActivity.this, ConversationFragmentActivity.this, redPacketMsg.getRedPacketId());
                }
            } else if(intent.getAction().equals("openBallSucc")) {
                //开启球局，收到广播，进行退出
                ConversationFragmentActivity.this.finish();
            }
        }
    };
    /**
     * Shared between case 1364, which sets it to the number of downloads started, and
     * DownloadImage, which compares imagePaths.size() against it.
     */
    private int count = 0;
    public String dersc_cut;

    /**
     * Hands one image URL to AsyncImageTask and records the result under its start index, so the
     * share can restore the order in which images were requested.
     */
    class DownloadImage extends Thread {
        private int index;
        private String url;

        public DownloadImage(int index, String url) {
            this.index = index;
            this.url = url;
        }

        @Override
        public void run() {
            // Bound to the main looper, so every addition to imagePaths happens on the main
            // thread.
            AsyncImageTask asyncImageTask = new AsyncImageTask(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Message 999 carries the local path of a finished download.
                    if (msg.what == 999) {
                        String path = (String) msg.obj;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("index", "" + index);
                        map.put("url", path);
                        imagePaths.add(map);
                        // The share dialog opens only after the four score-image paths are set and
                        // the number of finished downloads equals count. For example, with count 5
                        // it waits for the fifth image.
                        if (sharePerScoreImgPath != null && dkskoutImgPath != null && scoreImgPath != null && dkskImgPath != null) {
                            if (imagePaths != null && imagePaths.size() == count) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setOneKeyShare();
                                    }
                                });
                            }
                        }
                    }
                }
            });
            // Downloads are cached under a "golf" folder in the app's files directory.
            asyncImageTask.setCachePath(SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "golf");
            asyncImageTask.executeOnExecutor(AsyncImageTask.threadPoolExecutor, new String[]{url});
        }


    }

    /**
     * Fetches the quick-message list for key "EAGLE_HIO_BlESS_WORD_" plus type and shows it as a
     * picker. A tap sends the chosen text through the chat fragment, and any parse error is only
     * printed.
     */
    private void loadTempl() {
        NetRequestTools.getBasicStaticDataList(this, new SampleConnection() {
            @Override
            public void commonConectResult(String json, int requestCode) {
                ProgressManager.closeProgress();
                try {
                    JSONObject jObj = (JSONObject) JSONObject.parse(json);
                    if ("100".equals(jObj.getString("code"))) {
                        JSONObject jonObject = jObj.getJSONObject("data");
                        ArrayList<String> contents = new ArrayList<>();
                        JSONArray array = jonObject.getJSONArray("list");
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            contents.add(object.getString("name"));
                        }
                        CommonDialog dialog = new CommonDialog(ConversationFragmentActivity.this);
                        dialog.setTitle("快捷恭喜语");
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setItemsWithoutChk(contents, new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                final TextMessage textMessage = new TextMessage(contents.get(position));
                                conversationFragment.sendMessage(textMessage,contents.get(position));
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "EAGLE_HIO_BlESS_WORD_" + type);
    }

    /**
     * This activity uses the two-argument callback; this variant just returns 0.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object data) {
        return 0;
    }

    /**
     * Paths of the generated score images. setOneKeyShare puts them ahead of the downloaded
     * photos, and DownloadImage waits until four of them are set.
     */
    String sharePerScoreImgPath;
    String scoreImgPath;
    String jstjImgPath;
    String dkskImgPath;
    String dkskoutImgPath;

    /**
     * Builds the caption and installs the share-target handler on dialog2. Target 0 opens a
     * personal post, target 1 the chat app's timeline and target 2 its chat share, each with up to
     * 9 images.
     */
    final void setOneKeyShare() {
        String names = "";
        for (GolfPlayerBean item : bean.getUserList()) {
            if (item.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                names += item.getNickName() + ",";
            } else {
                // Other players appear as the first character of their nickname followed by "总",
                // while the current user keeps the full nickname.
                names += item.getNickName().substring(0, 1) + "总" + ",";
            }
        }
        // Sorts by the stored start index in ascending order, so images keep their hole order
        // whatever order the downloads finished in.
        Collections.sort(imagePaths, new Comparator<HashMap<String, String>>() {
            @Override
            public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
                int i;
                i = Integer.parseInt(String.valueOf(o1.get("index"))) - Integer.parseInt(String.valueOf(o2.get("index")));
                if (i == 0) {
                    return Integer.parseInt(String.valueOf(o1.get("index"))) - Integer.parseInt(String.valueOf(o2.get("index")));
                }
                return i;
            }
        });

        if (!names.equals("")) {
            names = names.substring(0, names.length() - 1);
            names = "" + names;
        }

        // Uses playTime when playTimeTrue is null.
        final String dersc = "日期：" + (bean.getPlayTimeTrue() == null ? bean.getPlayTime() : bean.getPlayTimeTrue()) + "\n球场：" + bean.getCourse() + "\n人员：" + names + "\n(高球玩伴一键分享成绩卡和照片)";
        dialog2.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {

            @Override
            public void onPlatformClick(int index) {
                if (index == 0) {//个人动态
                    dialog2.dismiss();
                    // The five score images come first, then downloads are added until there are
                    // 9. For example, with all five score images and 8 downloads only the first 4
                    // downloads are used.
                    ArrayList<String> images = new ArrayList<>();
                    if (scoreImgPath != null && !"".equals(scoreImgPath)) {
                        images.add(scoreImgPath);
                    }
                    if (jstjImgPath != null && !"".equals(jstjImgPath)) {
                        images.add(jstjImgPath);
                    }
                    if (dkskImgPath != null && !"".equals(dkskImgPath)) {
                        images.add(dkskImgPath);
                    }
                    if (dkskoutImgPath != null && !"".equals(dkskoutImgPath)) {
                        images.add(dkskoutImgPath);
                    }

                    if (sharePerScoreImgPath != null && !"".equals(sharePerScoreImgPath)) {
                        images.add(sharePerScoreImgPath);
                    }
                    // Each photo is scaled so that its longest side is at most 2000 px before it
                    // is attached.
                    for (HashMap<String, String> item : imagePaths) {
                        if (images.size() < 9) {
                            // 限制图片最大边长为2000px
                            images.add(ImageUtil.ratio(String.valueOf(item.get("url")),2000f,2000f));
                        }
                    }
                    Intent intent = new Intent(ConversationFragmentActivity.this, EditMomentsActivity.class);
                    intent.putExtra("filePath", "");
                    intent.putExtra("firstFrame", "");// 视频首图
                    intent.putExtra("videoPath", "");
                    intent.putStringArrayListExtra("selectPhotos", images);
                    intent.putExtra("content", dersc);
                    startActivity(intent);
                    // Clearing imagePaths means another share needs a fresh image reply (case
                    // 1364).
                    imagePaths = null;
                } else if (index == 1) {
                    List<HashMap<String, String>> sendImagges = new ArrayList<>();
                    dialog2.dismiss();
                    Intent intent = new Intent();
                    // This is an explicit component in the WeChat app. If that app is missing,
                    // the ActivityNotFoundException is caught below.
                    ComponentName comp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    intent.setComponent(comp);
                    intent.setAction(Intent.ACTION_SEND);
                    // The second setAction replaces the first, so the intent is sent as
                    // SEND_MULTIPLE.
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);

                    // The same order and 9-image cap as the personal post apply, with each file
                    // turned into a content Uri for the receiving app.
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    if (scoreImgPath != null && !"".equals(scoreImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(scoreImgPath)));
                        HashMap<String, String> img = new HashMap<>();
                        img.put("imgurl", scoreImgPath);
                        sendImagges.add(img);
                    }
                    if (jstjImgPath != null && !"".equals(jstjImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(jstjImgPath)));
                        HashMap<String, String> img = new HashMap<>();
                        img.put("imgurl", jstjImgPath);
                        sendImagges.add(img);
                    }
                    if (dkskImgPath != null && !"".equals(dkskImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(dkskImgPath)));
                        HashMap<String, String> img = new HashMap<>();
                        img.put("imgurl", dkskImgPath);
                        sendImagges.add(img);
                    }

                    if (dkskoutImgPath != null && !"".equals(dkskoutImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(dkskoutImgPath)));
                        HashMap<String, String> img = new HashMap<>();
                        img.put("imgurl", dkskoutImgPath);
                        sendImagges.add(img);
                    }

                    if (sharePerScoreImgPath != null && !"".equals(sharePerScoreImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(sharePerScoreImgPath)));
                        HashMap<String, String> img = new HashMap<>();
                        img.put("imgurl", sharePerScoreImgPath);
                        sendImagges.add(img);
                    }

                    for (HashMap<String, String> item : imagePaths) {
                        if (imageUris.size() < 9) {
                            imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(ImageUtil.ratio(String.valueOf(item.get("url")),2000f,2000f))));
                            HashMap<String, String> img = new HashMap<>();
                            img.put("imgurl", String.valueOf(item.get("url")));
                            sendImagges.add(img);

                        }
                    }

                    // 设置分享列表
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    // The caption goes in the "Kdescription" extra; the chat-share target below
                    // also puts it in EXTRA_TEXT.
                    intent.setType("image/*");
                    intent.putExtra("Kdescription", dersc);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastManager.showToastInLongBottom(ConversationFragmentActivity.this, "未安装微信");
                    }
                    imagePaths = null;
                } else if (index == 2) {
                    // Chat share: the same image list with the caption in both extras. Unlike the
                    // other two targets it leaves imagePaths in place.
                    List<HashMap<String, String>> sendImagges = new ArrayList<>();
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(componentName);
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    ArrayList<Uri> imageUris = new ArrayList<Uri>();
                    if (scoreImgPath != null && !"".equals(scoreImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(scoreImgPath)));
                        HashMap<String, String> img = new HashMap<>();
                        img.put("imgurl", scoreImgPath);
                        sendImagges.add(img);
                    }
                    if (jstjImgPath != null && !"".equals(jstjImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(jstjImgPath)));
                        HashMap<String, String> img = new HashMap<>();
                        img.put("imgurl", jstjImgPath);
                        sendImagges.add(img);
                    }
                    if (dkskImgPath != null && !"".equals(dkskImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(dkskImgPath)));
                        HashMap<String, String> img = new HashMap<>();
                        img.put("imgurl", dkskImgPath);
                        sendImagges.add(img);
                    }

                    if (dkskoutImgPath != null && !"".equals(dkskoutImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(dkskoutImgPath)));
                        HashMap<String, String> img = new HashMap<>();
                        img.put("imgurl", dkskoutImgPath);
                        sendImagges.add(img);
                    }

                    if (sharePerScoreImgPath != null && !"".equals(sharePerScoreImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(sharePerScoreImgPath)));
                        HashMap<String, String> img = new HashMap<>();
                        img.put("imgurl", sharePerScoreImgPath);
                        sendImagges.add(img);
                    }

                    for (HashMap<String, String> item : imagePaths) {
                        if (imageUris.size() < 9) {
                            imageUris.add(ImageUtil.getImageContentUri(ConversationFragmentActivity.this, new File(ImageUtil.ratio(String.valueOf(item.get("url")),2000f,2000f))));

                            HashMap<String, String> img = new HashMap<>();
                            img.put("imgurl", String.valueOf(item.get("url")));
                            sendImagges.add(img);

                        }
                    }
                    // 设置分享列表
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    intent.setType("image/*");
                    intent.putExtra("Kdescription", dersc);
                    intent.putExtra(Intent.EXTRA_TEXT, dersc);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastManager.showToastInLongBottom(ConversationFragmentActivity.this, "未安装微信");
                    }
                }
            }
        });
        dialog2.show();
        // Closes the progress that the one-key option opened in shareBall.
        ProgressManager.closeProgress();
    }

    /**
     * Stays at -1 until isHaveMe finds the user as a player or an assist.
     */
    private int ballRole = -1;
    private ZhiFiDialog zhifudialog;

    /**
     * 选项框，取消球局或分享球局
     */
    public PopupWindow getMenuPopWindow(){
        // Builds a new popup on each call. Cancel asks for confirmation; share sets shareTitle
        // from the ball status and then uses shareBall for status 4 or Share for any other status.
        ViewGroup menuView; // 定义菜单栏的View对象
        LayoutInflater inflater = this.getLayoutInflater();
        menuView = (ViewGroup)inflater.inflate(R.layout.dialog_item, null);
        //取消
        menuView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup stored in the field, the one the "more" button last showed.
                ConversationFragmentActivity.this.menuView.dismiss();
                cancelBall(bean.getBallId());
            }
        });
        //分享
        menuView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the initiator's nickname from the player list and falls back to the
                // current user's nickname when the initiator is not listed.
                String ininitiatorNickName = null;

                for (GolfPlayerBean player : bean.getUserList()) {
                    if (player.getUserName().equals(bean.getInitiator())) {
                        ininitiatorNickName = player.getNickName();
                        break;
                    }
                }

                if (ininitiatorNickName == null) {
                    ininitiatorNickName = SysModel.getUserInfo().getNickName();
                }

                if (bean.getStatus() == 1) {
                    if (bean.getPlayerType() == 0) {
                        if (bean.getUserList().size() < 4) {
                            shareTitle = SysModel.getUserInfo().getNickName() + "发起了约球，"
                                    + bean.getUserList().size() + "缺" + (4 - bean.getUserList().size()) + ",赶快来报名吧。";
                        } else {
                            shareTitle = ininitiatorNickName + "发起的约球，报名结束,敬请期待直播";
                        }

                    } else {
                        shareTitle = SysModel.getUserInfo().getNickName() + "发起了约球，赶快来报名吧";
                    }
                } else if (bean.getStatus() == 2 || bean.getStatus() == 6) {
                    shareTitle = ininitiatorNickName + "发起的约球，报名结束,敬请期待直播";
                } else if (bean.getStatus() == 4 || bean.getStatus() == 5) {
                    shareTitle = "高球玩伴，战绩分享";
                }
                if (bean.getStatus() == 4) {
                    shareBall();
                } else {
                    Share();
                }
            }
        });

        // Focusable and outside-touchable, with a transparent ColorDrawable(0) background, so a
        // tap outside dismisses the popup.
        PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(menuView);
        popupWindow.setAnimationStyle(R.style.menuPopAnimStyle); // 设置动画
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true); // 设置外部点击关闭
        return popupWindow;
    }

    /**
     * 取消球局
     * @param ballId 球局ID
     */
    public void cancelBall(final long ballId) {
        // Requires two non-cancelable confirmations before it shows progress and sends the cancel
        // request, whose reply is case 1088.
        new AlertDialog.Builder(this).setTitle("取消球局").setMessage("是否取消球局?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        new AlertDialog.Builder(ConversationFragmentActivity.this).setTitle("取消球局").setMessage("请您再次确认是否取消球局？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ProgressManager.showProgress(ConversationFragmentActivity.this,
                                                "取消球局");
                                        NetRequestTools.cancelBall(ConversationFragmentActivity.this, ConversationFragmentActivity.this, ballId);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).setCancelable(false).show();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).setCancelable(false).show();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pager adapter backed by a list. addFragments appends without notifying the pager, while
     * addFragment notifies it at once.
     */
    public class MyPagerAdater extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public void addFragments(ArrayList<Fragment> list) {
            fragments.addAll(list);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
            this.notifyDataSetChanged();
        }

        public MyPagerAdater(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Fills the product card from the goods extras, prefixing the price with "￥". Sending posts a
     * GoodsInfoRongMessage through the chat fragment and hides the card, which also hides itself
     * after 6 seconds.
     */
    public void setGoodsInfo() {
        View goodsInfo = findViewById(R.id.goodsInfo);
        ImageView img = (ImageView) findViewById(R.id.item_goods_img_cover);
        TextView name = (TextView) findViewById(R.id.item_goods_text_name);
        TextView price = (TextView) findViewById(R.id.item_goods_text_price);
        TextView sendBtn = (TextView) findViewById(R.id.sendBtn);
        String goodsId = getIntent().getStringExtra("goodsId");
        String goodsCover = getIntent().getStringExtra("goodsCover");
        String goodsName = getIntent().getStringExtra("goodsName");
        String goodsPrice = getIntent().getStringExtra("goodsPrice");
        String goodsUrl = getIntent().getStringExtra("goodsUrl");
        if (goodsId != null) {
            Glide.with(this).load(goodsCover).into(img);
            name.setText(goodsName);
            price.setText("￥" + goodsPrice);
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsInfoRongMessage message = new GoodsInfoRongMessage();
                    message.setGoodsCover(goodsCover);
                    message.setGoodsName(goodsName);
                    message.setGoodsPrice("￥" + goodsPrice);
                    message.setGoodsUrl(goodsUrl);
                    // Sends through the fragment created in onResume, with the text "商品咨询消息" as
                    // the second argument.
                    conversationFragment.sendMessage(message, "商品咨询消息");
                    goodsInfo.setVisibility(View.GONE);
                }
            });
            goodsInfo.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goodsInfo.setVisibility(View.GONE);
                }
            }, 6 * 1000);
        }
    }
}
