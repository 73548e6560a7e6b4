/*
 * Shows the detail screen for one golf event. The screen takes the event id and course name from
 * the launching intent and fetches the event detail on every resume. It then redraws the action
 * buttons, ad strip, time, address and watcher count for the current user and event status. Every
 * network reply arrives in commonConectResult, which switches on the request code and stores
 * shared state (detail, status, ballsType, applyRefresh, trueAddress, mInfoBean, mRuleList) that
 * fullView, onClick and later replies read back. Most buttons build a browser or in-app intent
 * from detail and the logged-in user name, so they depend on the detail reply having arrived. The
 * sign-up record flow chains requests: round info is fetched first, then the grouping screen or
 * the player's join list. A paged match list is inflated under list_team and grows as the scroll
 * view nears its bottom.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BallsShareActivity;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.balls.AdAreaUtil;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.BallsRecordBean;
import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PlayHoleInfoBean;
import com.evlalin.golf.bean.PointsRuleBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.BallsSkipUtil;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.StatusBarUtil;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.view.ObservableScrollView;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class GameDetailsNineLatticeActivity extends BaseActivity implements View.OnClickListener {

    private Button control;
    private Button message;
    private Button sponsor;
    private Button apply;
    private Button cancelApply;
    private Button share;
    private Button grouped;
    private Button live;
    private Button interaction;
    private Button awards;
    private Button album;
    private Button guessing;
    /**
     * Holds the code string of the latest sign-up reply; within this class it is only written and
     * logged.
     */
    private String ballApply;
    private Button lucky_draw;
    /**
     * Holds the code string of the latest cancel reply from either cancel branch; within this
     * class it is only written and logged.
     */
    private String ballCancelApply;
    private Button ballstatistics;
    private TextView looker;
    private TextView gameName;
    private TextView time;
    private TextView address;
    private LinearLayout adarea;
    private LinearLayout ball_message;
    private LinearLayout list_team;
    private ArrayList<LiveBallBean> beanlist = new ArrayList<>();
    private RelativeLayout titleView;
    private RelativeLayout frameArea;
    /**
     * Event status copied from detail. "0" shows the sign-up controls, "1" shows the running-event
     * controls, "3" closes the screen, and any other value takes the read-only branch of fullView.
     */
    private String status;
    /**
     * Copy of detail's isEnter. "1" means the user has entered, so cancel is shown; "0" means
     * apply is shown. Successful apply and cancel replies set it locally and redraw, so the screen
     * changes without refetching the detail.
     */
    private String applyRefresh;
    /**
     * The "data" object of the detail reply. It stays null until that reply arrives, which is why
     * several click cases and fullView return early when it is null.
     */
    private JSONObject detail;
    /**
     * Event type taken from detail; it picks the target screen or URL in onClick and the cancel
     * endpoint in the confirm dialog.
     */
    private String ballsType;
    private String ballsId;//赛事id
    /**
     * Static because Share is static; the platform listener inside Share dismisses the dialog
     * through this field, and each call replaces it.
     */
    private static ShareDialog dialog;//分享弹窗
    /**
     * Sign-up source from detail's "source" key. When it equals "ballsApply", fullView hides both
     * apply and cancel during status "0".
     */
    private String ballsApply;
    private int isShareType;
    /**
     * The round chosen from the round-config reply, either directly when there is one round or
     * through showSelectRound. A later record reply reads it for type "1" events.
     */
    private GameRuleConfigBean.InfoBean mInfoBean;
    /**
     * Points rules parsed from the 1171 or 1491 reply. A later record reply reads element 0 for
     * type "3" and "5" events.
     */
    private List<PointsRuleBean> mRuleList;
    private View ballsRecord;
    private AdAreaUtil adAreaUtil;
    /**
     * Address shown on screen and passed to child screens: detail's address when it is non-null
     * and non-empty, otherwise the course name from the intent.
     */
    private String trueAddress;
    /**
     * Course name from the launching intent; it is the address fallback and is passed to the album
     * screen.
     */
    private String courseName;

    private ObservableScrollView scrollView;
    /**
     * Only the most recent page of matches, not an accumulated list. Its size decides whether
     * another page is requested.
     */
    private JSONArray allBalls;
    /**
     * 1-based page number for the match list. gamelnn clears existing rows only when it is 1, and
     * the broadcast receiver resets it to 1.
     */
    private int page = 1;
    /**
     * Page size. A reply holding exactly this many entries (6) is taken to mean more pages may
     * follow.
     */
    private int count = 6;
    private View loadMore;
    /**
     * Set when a page request goes out and cleared in the 1393 reply, so scrolling cannot fire a
     * second request for the same page.
     */
    private boolean isLoading = false;//是否正在加载数据
    private Button videoLive;

    /**
     * Builds the screen, reads the event id and course name, and registers the
     * "createBallsSuccess" receiver that onDestroy unregisters. Data loading is left to onResume,
     * which also runs after the first onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_details_9lattice);
        StatusBarUtil.setStatusBarMode(this, true, R.color.black);
        // The event id travels under the extra "ballsApplyId". The share, guessing and record
        // paths convert it with Long.valueOf or Long.parseLong, so it must be a decimal number
        // string.
        ballsId = getIntent().getStringExtra("ballsApplyId");
        courseName = getIntent().getStringExtra("address");

        // initView must run after setContentView, because it looks up views from that layout.
        initView();
        IntentFilter filter = new IntentFilter("createBallsSuccess");
        registerReceiver(mReceiver, filter);
    }

    /**
     * Refetches on every return to the foreground, so status and enrolment reflect changes made on
     * other screens. The reply is handled in commonConectResult.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetRequestTools.getBallsDetail(getBaseContext(), this, ballsId);
        //获取七牛云直播状态
        NetRequestTools.getQiNiuYunRealStatus(this, this, "balls", ballsId);
    }

    /**
     * Binds every view used later and routes its clicks to this activity's onClick. The title bar
     * is set up separately in initTitle once the event name is known.
     */
    private void initView() {
        scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
        control = (Button) findViewById(R.id.control);
        message = (Button) findViewById(R.id.message);
        apply = (Button) findViewById(R.id.apply);
        cancelApply = (Button) findViewById(R.id.cancelApply);
        grouped = (Button) findViewById(R.id.grouped);
        live = (Button) findViewById(R.id.live_score);
        interaction = (Button) findViewById(R.id.interaction);
        sponsor = (Button) findViewById(R.id.sponsor);
        awards = (Button) findViewById(R.id.awards);
        album = (Button) findViewById(R.id.album);
        guessing = (Button) findViewById(R.id.guessing);
        lucky_draw = (Button) findViewById(R.id.lucky_draw);
        ballstatistics = (Button) findViewById(R.id.ballstatistics);
        looker = (TextView) findViewById(R.id.looker);
        gameName = (TextView) findViewById(R.id.game_name);
        time = (TextView) findViewById(R.id.time);
        address = (TextView) findViewById(R.id.address);
        adarea = (LinearLayout) findViewById(R.id.Carousel);
        ball_message = (LinearLayout) findViewById(R.id.ball_message);
        list_team = (LinearLayout) findViewById(R.id.list_team);
        frameArea = (RelativeLayout) findViewById(R.id.frame_image_area);
        loadMore = findViewById(R.id.loadMore);
        share = (Button) findViewById(R.id.share);
        share.setOnClickListener(this);
        ballsRecord = findViewById(R.id.ballsRecord);

        //计算广告背景区域的高度
        WindowManager wm = (WindowManager) this.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        // Example: a 1080-pixel-wide display gives an ad area 1080 * 2 / 5 = 432 pixels tall;
        // integer division drops any remainder.
        int width = wm.getDefaultDisplay().getWidth();
        //设置广告区域高度为屏幕宽度的五分之二
        frameArea.getLayoutParams().height = width * 2 / 5;

        // Kept hidden until fullView finds an ads array in detail; if detail carries no
        // "ballsCommonAdvs" key, the area stays hidden.
        adarea.setVisibility(View.GONE);
        adAreaUtil = new AdAreaUtil(this, adarea);

        control.setOnClickListener(this);
        message.setOnClickListener(this);
        sponsor.setOnClickListener(this);
        grouped.setOnClickListener(this);
        live.setOnClickListener(this);
        album.setOnClickListener(this);
        apply.setOnClickListener(this);
        awards.setOnClickListener(this);
        cancelApply.setOnClickListener(this);
        interaction.setOnClickListener(this);
        lucky_draw.setOnClickListener(this);
        ballstatistics.setOnClickListener(this);
        guessing.setOnClickListener(this);
        ballsRecord.setOnClickListener(this);
        videoLive = (Button) findViewById(R.id.videoLive);
        findViewById(R.id.apply_conf).setOnClickListener(this);
        videoLive.setOnClickListener(this);
    }

    /**
     * Recomputes which buttons show from detail, status, applyRefresh, ballsApply and whether the
     * current user is the initiator, then fills the ads, time, address and watcher count. It runs
     * after the detail reply and again after successful apply and cancel replies. With detail null
     * it changes nothing.
     */
    private void fullView() {
        if (detail == null) {
            return;
        }
        String initiator = detail.getString("initiator");//报名发起人
        // Status "0" branch. If applyRefresh is neither "0" nor "1", apply and cancel keep
        // whatever visibility they already had.
        if ("0".equals(status)) {
            share.setVisibility(View.VISIBLE);
            Log.i("报名中", "applyRefresh: " + applyRefresh);
            if ("0".equals(applyRefresh)) {
                apply.setVisibility(View.VISIBLE);
                cancelApply.setVisibility(View.GONE);
            } else if ("1".equals(applyRefresh)) {
                apply.setVisibility(View.GONE);
                cancelApply.setVisibility(View.VISIBLE);
            }
            //如果为发起人，则不能留言
            if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                message.setVisibility(View.GONE);
                control.setVisibility(View.VISIBLE);
            } else {
                control.setVisibility(View.GONE);
                message.setVisibility(View.VISIBLE);
            }
            // Runs after the apply/cancel toggle above, so this source overrides it and hides both
            // buttons.
            if ("ballsApply".equals(ballsApply)) {
                isShareType = 0;
                apply.setVisibility(View.GONE);
                cancelApply.setVisibility(View.GONE);
            }
            //以下赛事类型显示报名记录
            if ("1".equals(detail.getString("ballsType"))
                    || "10".equals(detail.getString("ballsType"))
                    || "2".equals(detail.getString("ballsType"))
                    || "3".equals(detail.getString("ballsType"))
                    || "5".equals(detail.getString("ballsType"))) {
                if ("1".equals(applyRefresh) || SysModel.getUserInfo().getUserName().equals(initiator)) {
                    ballsRecord.setVisibility(View.VISIBLE);
                } else {
                    ballsRecord.setVisibility(View.GONE);
                }
            } else {
                ballsRecord.setVisibility(View.GONE);
            }

            // The share-to-players entry shows only while status is "0"; the other branches make
            // it INVISIBLE, so it still takes up its space.
            findViewById(R.id.apply_conf).setVisibility(View.VISIBLE);
            videoLive.setVisibility(View.GONE);
        } else if ("1".equals(status)) {
            findViewById(R.id.apply_conf).setVisibility(View.INVISIBLE);
            share.setVisibility(View.GONE);
            apply.setVisibility(View.GONE);
            cancelApply.setVisibility(View.GONE);
            if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                message.setVisibility(View.GONE);
                control.setVisibility(View.VISIBLE);
                videoLive.setVisibility(View.VISIBLE);
            } else {
                message.setVisibility(View.VISIBLE);
                control.setVisibility(View.GONE);
            }
            //以下赛事类型显示报名记录
            if ("1".equals(detail.getString("ballsType"))
                    || "10".equals(detail.getString("ballsType"))
                    || "2".equals(detail.getString("ballsType"))
                    || "3".equals(detail.getString("ballsType"))
                    ||"5".equals(detail.getString("ballsType"))) {
                if ("1".equals(applyRefresh) || SysModel.getUserInfo().getUserName().equals(initiator)) {
                    ballsRecord.setVisibility(View.VISIBLE);
                } else {
                    ballsRecord.setVisibility(View.GONE);
                }
            } else {
                ballsRecord.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.apply_conf).setVisibility(View.INVISIBLE);
            share.setVisibility(View.GONE);
            apply.setVisibility(View.GONE);
            cancelApply.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            control.setVisibility(View.GONE);
            ballsRecord.setVisibility(View.INVISIBLE);
            videoLive.setVisibility(View.GONE);
        }

        // Entries with a null or empty imgUrl are skipped. Example: three entries, one with an
        // empty imgUrl, give two ads. If no usable entry remains, a fixed background image fills
        // the area instead, and either way the area becomes visible.
        JSONArray ballsCommonAdvs = detail.getJSONArray("ballsCommonAdvs");
        if (ballsCommonAdvs != null) {
            ArrayList<AdDomain> ads = new ArrayList<AdDomain>();
            for (int i = 0; i < ballsCommonAdvs.size(); i++) {
                AdDomain ad = new AdDomain();
                String imgUrl = ballsCommonAdvs.getJSONObject(i).getString("imgUrl");
                if (imgUrl != null && !"".equals(imgUrl)) {
                    ad.setImgUrl(imgUrl);
                    ads.add(ad);
                }
            }
            if (ads.size() > 0) {
                adAreaUtil.setData(ads);
                adarea.setVisibility(View.VISIBLE);
            } else {
                adarea.setBackgroundResource(R.drawable.beijingtupian);
                adarea.setVisibility(View.VISIBLE);
            }
        }
        time.setText(detail.getString("startTime"));
        address.setText(trueAddress);
        // The watcher count is concatenated straight from detail's "chatRoomPlayerCount" string.
        looker.setText("围观 " + detail.getString("chatRoomPlayerCount") + " 人");
        ball_message.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after detail is set, because it reads the event name from it. The title uses
     * marquee scrolling, which only animates while the TextView is selected, hence
     * setSelected(true). The back button simply finishes this activity.
     */
    protected void initTitle() {
        TextView text = (TextView) findViewById(R.id.title_center_tv);
        text.setText(detail.getString("name"));
        //设置跑马灯效果
        text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        text.setSelected(true);
        Button button = (Button) findViewById(R.id.title_back_butn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Single click handler for all buttons, dispatched by view id. Several cases return early
     * while detail is null, because they build their intents from it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A non-empty photoUrl opens that page in the in-app browser. Otherwise the native
            // album screen opens with the event id, course name and the isEnter flag from detail.
            case R.id.album:
                if (detail == null) return;
                if (detail.getString("photoUrl") != null && !"".equals(detail.getString("photoUrl"))) {
                    Intent intent = new Intent(this, CommonBrowserActivity.class);
                    intent.putExtra("url", detail.getString("photoUrl"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, GameEventAlbumActivity.class);
                    intent.putExtra("ballsId", ballsId);
                    intent.putExtra("address", courseName);
                    intent.putExtra("isEnter", detail.getString("isEnter"));
                    startActivity(intent);
                }

                break;
            //报名按钮操作
            case R.id.apply:
                // Only sends the request. The screen changes when the reply arrives in
                // commonConectResult and, on code "100", flips applyRefresh to "1".
                NetRequestTools.ballsApplay(this, this, ballsId);
                break;
            //app分享页面
            case R.id.share:
                // Builds the share link from the event id and current user name, with start time,
                // address and name from detail as the share text. Long.valueOf needs ballsId to be
                // numeric.
                Share(this, "https://share.sports-app.example/balls/sign/index.html?ballsId=" + ballsId + "&shareUserName=" + SysModel.getUserInfo().getUserName(),
                        detail.getString("startTime"), detail.getString("address"), Long.valueOf(ballsId), detail.getString("name"));
                break;
            // Passes a GolfBalls carrying only the event id to the sharing screen.
            case R.id.apply_conf:
                //分享给爱好者
                Intent bIntent = new Intent(this, BallsShareActivity.class);
                GolfBalls balls = new GolfBalls();
                balls.setId(ballsId);
                bIntent.putExtra("balls", balls);
                startActivity(bIntent);
                break;
            //取消报名
            case R.id.cancelApply:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("确定取消报名？");
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //团队赛组队赛和组合赛接口不同
                        if ("1".equals(ballsType) || "2".equals(ballsType) || "10".equals(ballsType)) {
                            NetRequestTools.ballsCancelApplyNew(GameDetailsNineLatticeActivity.this, GameDetailsNineLatticeActivity.this, ballsId);
                        } else {
                            NetRequestTools.ballsCancelApplay(GameDetailsNineLatticeActivity.this, GameDetailsNineLatticeActivity.this, ballsId);
                        }
                    }
                };
                builder.setPositiveButton("确定", listener);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };
                builder.setNegativeButton("取消", cancelListener);
                builder.show();
                break;
            //进入管理页面
            case R.id.control:
                if (detail == null) return;
                if ("0".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                } else if ("1".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                } else if ("2".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                } else if ("3".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                } else if ("4".equals(ballsType)) {
                    Intent intent = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    intent.putExtra("url", getResources().getString(R.string.dxxpws) + "?ballsId=" + ballsId + "&userName=" + SysModel.getUserInfo().getUserName() + "&isShowDownLoad=2");
                    intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(detail.getString("startTime"), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(detail.getString("startTime"), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + ((detail.getString("address") != null) ? detail.getString("address") : trueAddress));
                    intent.putExtra("title", detail.getString("name"));
                    intent.putExtra("isShareType", 6);
                    startActivity(intent);
                } else if ("5".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                } else if ("10".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                }
                break;
            //留言
            case R.id.message:
                if (detail == null) return;
                if ("0".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                } else if ("1".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                } else if ("2".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                } else if ("3".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                } else if ("4".equals(ballsType)) {
                    Intent intent = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    intent.putExtra("url", getResources().getString(R.string.dxxpws) + "?ballsId=" + ballsId + "&userName=" + SysModel.getUserInfo().getUserName() + "&isShowDownLoad=2");
                    intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(detail.getString("startTime"), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(detail.getString("startTime"), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + ((detail.getString("address") != null) ? detail.getString("address") : trueAddress));
                    intent.putExtra("title", detail.getString("name"));
                    intent.putExtra("isShareType", 6);
                    startActivity(intent);
                } else if ("5".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                } else if ("10".equals(ballsType)) {
                    new BallsSkipUtil(this).goBallsInfo(ballsId);
                }
                break;
            // isFastDoubleClick drops rapid repeat taps, so one tap cannot start two request
            // chains.
            case R.id.ballsRecord:
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                //报名详情页面
                String initiator = detail.getString("initiator");//报名发起人
                // Type "10" needs no extra round lookup: the initiator goes straight to the
                // grouping screen with detail's roundId and courseId, and anyone else requests
                // their join list. Types "2", "1", "3" and "5" first request round or rule info,
                // and the flow continues in the matching commonConectResult branch.
                if ("10".equals(detail.getString("ballsType"))) {
                    if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                        Intent intent = new Intent(this, BallsGroupActivity.class);
                        intent.putExtra("ballsType", detail.getString("ballsType"));
                        intent.putExtra("roundId", detail.getString("roundId"));
                        intent.putExtra("ballsId", ballsId);
                        intent.putExtra("courseId", detail.getString("courseId"));
                        startActivity(intent);
                    } else {
                        NetRequestTools.getJoinPlayGroupList(this, this, detail.getString("roundId"), ballsId);
                    }
                } else if ("2".equals(detail.getString("ballsType"))) {
                    NetRequestTools.getHoleRoundInfo(this, this, ballsId);
                } else if ("1".equals(detail.getString("ballsType"))) {
                    NetRequestTools.getTeamRoundInfo(this, this, ballsId);
                } else if ("3".equals(detail.getString("ballsType"))) {
                    NetRequestTools.getPointPlayInfo(this, this, Long.parseLong(ballsId));
                } else if ("5".equals(detail.getString("ballsType"))) {
                    NetRequestTools.getPersonalPointInfo(this, this, Long.parseLong(ballsId));
                }

                break;
            //赛事赞助
            case R.id.sponsor:
                String urlI = getResources().getString(R.string.Sponsorship);
                Intent Sponsorship = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                Sponsorship.putExtra("title", "赛事赞助");
                Sponsorship.putExtra("hideToolbar", true);
                Sponsorship.putExtra("notChangeTitle", true);
                Sponsorship.putExtra("url", urlI + "?type=4&ballsId=" + ballsId + "&userName=" + SysModel.getUserInfo().getUserName());
                startActivity(Sponsorship);
                break;
            //实时成绩
            case R.id.live_score:
                if (detail == null) return;
                if ("0".equals(ballsType)) {
                    //个人比杆
                    String url = getResources().getString(R.string.getBallsPlayerTotalScore);
                    Intent intent_SPS_personalTeam = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    intent_SPS_personalTeam.putExtra("title", "个人比杆");
                    intent_SPS_personalTeam.putExtra("hideToolbar", true);
                    intent_SPS_personalTeam.putExtra("isShareType", 20);
                    intent_SPS_personalTeam.putExtra("ballsName", detail.getString("name"));
                    intent_SPS_personalTeam.putExtra("roundTime", detail.getString("startTime"));
                    intent_SPS_personalTeam.putExtra("roundAddr", trueAddress);
                    intent_SPS_personalTeam.putExtra("ballsId", ballsId);
                    intent_SPS_personalTeam.putExtra("url", url + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                    startActivity(intent_SPS_personalTeam);
                } else if ("1".equals(ballsType)) {
                    //团队比杆
                    String url_g = getResources().getString(R.string.teamBar);
                    Intent intent_SPS_personalTeam_g = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    intent_SPS_personalTeam_g.putExtra("title", "队际比杆");
                    intent_SPS_personalTeam_g.putExtra("hideToolbar", true);
                    intent_SPS_personalTeam_g.putExtra("isShareType", 20);
                    intent_SPS_personalTeam_g.putExtra("ballsName", detail.getString("name"));
                    intent_SPS_personalTeam_g.putExtra("roundTime", detail.getString("startTime"));
                    intent_SPS_personalTeam_g.putExtra("roundAddr", trueAddress);
                    intent_SPS_personalTeam_g.putExtra("notChangeTitle", true);
                    intent_SPS_personalTeam_g.putExtra("ballsId", ballsId);
                    intent_SPS_personalTeam_g.putExtra("url", url_g + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                    startActivity(intent_SPS_personalTeam_g);
                } else if ("2".equals(ballsType)) {
                    String url_3 = getResources().getString(R.string.matchplayliving);
                    Intent intent_3 = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    intent_3.putExtra("title", "队际比洞");
                    intent_3.putExtra("hideToolbar", true);
                    intent_3.putExtra("notChangeTitle", true);
                    intent_3.putExtra("isShareType", 20);
                    intent_3.putExtra("ballsName", detail.getString("name"));
                    intent_3.putExtra("roundTime", detail.getString("startTime"));
                    intent_3.putExtra("roundAddr", trueAddress);
                    intent_3.putExtra("ballsId", ballsId);
                    intent_3.putExtra("url", url_3 + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                    startActivity(intent_3);
                } else if ("3".equals(ballsType)) {
                    //团队 列表
                    String url_4 = getResources().getString(R.string.pointPlayLiving);
                    Intent intent_4 = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    intent_4.putExtra("title", "队际积分");
                    intent_4.putExtra("hideToolbar", true);
                    intent_4.putExtra("isShareType", 20);
                    intent_4.putExtra("ballsName", detail.getString("name"));
                    intent_4.putExtra("roundTime", detail.getString("startTime"));
                    intent_4.putExtra("roundAddr", trueAddress);
                    intent_4.putExtra("url", url_4 + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                    intent_4.putExtra("ballsId", ballsId);
                    startActivity(intent_4);
                } else if ("5".equals(ballsType)) {
                    //个人积分
                    String url_5 = getResources().getString(R.string.PersonPointsPlayLiving);
                    Intent intent_5 = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    intent_5.putExtra("title", "个人积分");
                    intent_5.putExtra("hideToolbar", true);
                    intent_5.putExtra("isShareType", 20);
                    intent_5.putExtra("ballsName", detail.getString("name"));
                    intent_5.putExtra("roundTime", detail.getString("startTime"));
                    intent_5.putExtra("roundAddr", trueAddress);
                    intent_5.putExtra("ballsId", ballsId);
                    intent_5.putExtra("url", url_5 + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                    startActivity(intent_5);
                } else if ("10".equals(ballsType)) {
                    String result = getResources().getString(R.string.CombinatorialStrokePlayerList);
                    Intent combinatorialStrokePlayerList = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    combinatorialStrokePlayerList.putExtra("title", "组合比杆赛");
                    combinatorialStrokePlayerList.putExtra("hideToolbar", true);
                    combinatorialStrokePlayerList.putExtra("isShareType", 20);
                    combinatorialStrokePlayerList.putExtra("ballsName", detail.getString("name"));
                    combinatorialStrokePlayerList.putExtra("roundTime", detail.getString("startTime"));
                    combinatorialStrokePlayerList.putExtra("roundAddr", trueAddress);
                    combinatorialStrokePlayerList.putExtra("url", result + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                    combinatorialStrokePlayerList.putExtra("ballsId", ballsId);
                    startActivity(combinatorialStrokePlayerList);
                }
                break;
            //赛事互动
            case R.id.interaction:
                String urlGameShare = getResources().getString(R.string.matchShare);
                Intent gameAlbum = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                gameAlbum.putExtra("title", "赛事互动");
                gameAlbum.putExtra("hideToolbar", true);
                gameAlbum.putExtra("notChangeTitle", true);
                gameAlbum.putExtra("url", urlGameShare + "?userName=" + SysModel.getUserInfo().getUserName() + "&busId=" + ballsId + "&busType=1");
                startActivity(gameAlbum);
                break;
            //获奖荣誉
            case R.id.awards:
                String winnerList = getResources().getString(R.string.WinnerList);
                Intent intent = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                intent.putExtra("title", "赛事奖项");
                intent.putExtra("notChangeTitle", true);
                intent.putExtra("hideToolbar", true);
                intent.putExtra("url", winnerList + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                startActivity(intent);
                break;
            // Statistics pages for each type use isShareType 21. Only type "0" also adds detail's
            // "rounds" to the query. Unlike live_score, this case has no detail null check before
            // reading detail.
            case R.id.ballstatistics://赛事数据
                if ("0".equals(ballsType)) {
                    String tongJi = getResources().getString(R.string.ParStats);
                    Intent statistics = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    statistics.putExtra("title", "赛事统计");
                    statistics.putExtra("hideToolbar", true);
                    statistics.putExtra("isShareType", 21);
                    statistics.putExtra("ballsName", detail.getString("name"));
                    statistics.putExtra("roundTime", detail.getString("startTime"));
                    statistics.putExtra("roundAddr", trueAddress);
                    statistics.putExtra("ballsId", ballsId);
                    statistics.putExtra("url", tongJi + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId + "&rounds=" + detail.getString("rounds"));
                    startActivity(statistics);
                } else if ("1".equals(ballsType)) {
                    String teamBarSTa = getResources().getString(R.string.TeamBarStats);
                    Intent teamBarStatistics = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    teamBarStatistics.putExtra("title", "赛事统计");
                    teamBarStatistics.putExtra("hideToolbar", true);
                    teamBarStatistics.putExtra("isShareType", 21);
                    teamBarStatistics.putExtra("ballsName", detail.getString("name"));
                    teamBarStatistics.putExtra("roundTime", detail.getString("startTime"));
                    teamBarStatistics.putExtra("roundAddr", trueAddress);
                    teamBarStatistics.putExtra("notChangeTitle", true);
                    teamBarStatistics.putExtra("ballsId", ballsId);
                    teamBarStatistics.putExtra("url", teamBarSTa + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                    startActivity(teamBarStatistics);
                } else if ("2".equals(ballsType)) {
                    String teamHoleSTa = getResources().getString(R.string.TeamHoleStats);
                    Intent teamHoleStatistics = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    teamHoleStatistics.putExtra("title", "赛事统计");
                    teamHoleStatistics.putExtra("hideToolbar", true);
                    teamHoleStatistics.putExtra("notChangeTitle", true);
                    teamHoleStatistics.putExtra("ballsId", ballsId);
                    teamHoleStatistics.putExtra("isShareType", 21);
                    teamHoleStatistics.putExtra("ballsName", detail.getString("name"));
                    teamHoleStatistics.putExtra("roundTime", detail.getString("startTime"));
                    teamHoleStatistics.putExtra("roundAddr", trueAddress);
                    teamHoleStatistics.putExtra("url", teamHoleSTa + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                    startActivity(teamHoleStatistics);
                } else if ("3".equals(ballsType)) {
                    String pointPlay1 = getResources().getString(R.string.TeamPointStats);
                    Intent pointPlay = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    pointPlay.putExtra("title", "赛事统计");
                    pointPlay.putExtra("hideToolbar", true);
                    pointPlay.putExtra("isShareType", 21);
                    pointPlay.putExtra("ballsId", ballsId);
                    pointPlay.putExtra("ballsName", detail.getString("name"));
                    pointPlay.putExtra("roundTime", detail.getString("startTime"));
                    pointPlay.putExtra("roundAddr", trueAddress);
                    pointPlay.putExtra("url", pointPlay1 + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                    startActivity(pointPlay);
                } else if ("5".equals(ballsType)) {
                    String pointPlay1 = getResources().getString(R.string.ParPointStats);
                    Intent pointPlay = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    pointPlay.putExtra("title", "赛事统计");
                    pointPlay.putExtra("hideToolbar", true);
                    pointPlay.putExtra("isShareType", 21);
                    pointPlay.putExtra("ballsId", ballsId);
                    pointPlay.putExtra("ballsName", detail.getString("name"));
                    pointPlay.putExtra("roundTime", detail.getString("startTime"));
                    pointPlay.putExtra("roundAddr", trueAddress);
                    pointPlay.putExtra("url", pointPlay1 + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                    startActivity(pointPlay);
                } else if ("10".equals(ballsType)) {
                    String pointPlay1 = getResources().getString(R.string.CombinatorialTeamBarStats);
                    Intent pointPlay = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                    pointPlay.putExtra("title", "赛事统计");
                    pointPlay.putExtra("hideToolbar", true);
                    pointPlay.putExtra("isShareType", 21);
                    pointPlay.putExtra("ballsId", ballsId);
                    pointPlay.putExtra("ballsName", detail.getString("name"));
                    pointPlay.putExtra("roundTime", detail.getString("startTime"));
                    pointPlay.putExtra("roundAddr", trueAddress);
                    pointPlay.putExtra("url", pointPlay1 + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                    startActivity(pointPlay);
                }
                break;
            //竞猜
            case R.id.guessing:
                if (detail == null) return;
                String url_guessing = getResources().getString(R.string.GuessingList);
                Intent intent_guessing = new Intent(GameDetailsNineLatticeActivity.this, GameNineLatticeVoteActivity.class);
                intent_guessing.putExtra("hallId", ballsId);
                intent_guessing.putExtra("ballsName", detail.getString("name"));
                intent_guessing.putExtra("ballsId", Long.valueOf(ballsId));
                intent_guessing.putExtra("endTime", detail.getString("registDeadline"));
                intent_guessing.putExtra("isGroup", true);
                startActivity(intent_guessing);
                break;
            //分组表
            case R.id.grouped:
                if (detail == null) return;
                String game = getResources().getString(R.string.matchTeamGroup);
                Intent backRankings = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                backRankings.putExtra("title", "分组表");
                backRankings.putExtra("hideToolbar", true);
                backRankings.putExtra("isShareType", 21);
                backRankings.putExtra("ballsName", detail.getString("name") + "分组表");
                backRankings.putExtra("roundTime", detail.getString("startTime"));
                backRankings.putExtra("roundAddr", trueAddress);
                backRankings.putExtra("ballsId", ballsId);
                backRankings.putExtra("url", game + "?ballsId=" + ballsId + "&userName=" + SysModel.getUserInfo().getUserName());
                startActivity(backRankings);
                break;
            //幸运抽奖
            case R.id.lucky_draw:
                String urlJ = getResources().getString(R.string.SponsorInformation);
                Intent lucky_draw = new Intent(GameDetailsNineLatticeActivity.this, CommonBrowserActivity.class);
                lucky_draw.putExtra("title", "幸运抽奖");
                lucky_draw.putExtra("hideToolbar", true);
                lucky_draw.putExtra("notChangeTitle", true);
                lucky_draw.putExtra("url", urlJ + "?userName=" + SysModel.getUserInfo().getUserName() + "&busiType=5&busiId=" + ballsId);
                startActivity(lucky_draw);
                break;

            // fullView shows this button only to the initiator while status is "1".
            case R.id.videoLive:
                qiniuStartStream();
                break;

            default:
                break;
        }
    }

    /**
     * Asks the server to start a live stream for this event, passing the id as a string and "0" as
     * the second argument. The reply is handled in its own callback rather than in
     * commonConectResult. Any code other than "100" returns early; otherwise the push address is
     * read from data.
     */
    private void qiniuStartStream() {
        NetRequestToolsV2.qiniuStartStream(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestCode) {
                super.commonConectResult(result, requestCode);
                com.alibaba.fastjson.JSONObject entity = (com.alibaba.fastjson.JSONObject)
                        com.alibaba.fastjson.JSONObject.parse(result);
                if (!entity.get("code").toString().equalsIgnoreCase("100")) {
                    return;
                }
                com.alibaba.fastjson.JSONObject data = entity.getJSONObject("data");
                String push = data.getString("pushUrl");
            }
        }, ballsId + "", "0");
    }

    /**
     * Static so it can be called with any Activity. It builds a two-line description (time, then
     * course) and shows a share dialog. Tapping a platform passes the page URL, description and
     * event name to WXUtil and then dismisses the dialog through the static field. The ballsId
     * parameter is not used in the body.
     */
    public static void Share(Activity context, String url, final String startTime, final String address, final long ballsId, final String ballName) {
        final String shareDesc = "时间:" + startTime + "\n" + "球场:" + address;

        dialog = new ShareDialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        // The API handle is registered once per dialog and captured by the platform listener.
        final IWXAPI api = WXUtil.regToWx(context);
        final String pageUrl = url;
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platformId) {
                WXUtil.shareWebPageCommon(context, api, platformId, shareDesc, pageUrl, ballName);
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

    /**
     * Single callback for this activity's NetRequestTools calls, dispatched by request code. It
     * closes the progress indicator before anything else, so a null or empty reply still clears
     * the spinner before being ignored.
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        super.commonConectResult(result, requestCode);
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }

        JSONObject resultEntity;
        // Event detail reply. It fills the shared fields that every later button and reply reads.
        // Status "3" closes the screen before anything is drawn.
        if (requestCode == 1312) {
            resultEntity = JSONObject.parseObject(result);
            detail = resultEntity.getJSONObject("data");
            ballsType = detail.getString("ballsType");
            status = detail.getString("status");
            ballsApply = detail.getString("source");//报名来源
            if ("3".equals(status)) {
                finish();
                return;
            }
            applyRefresh = detail.getString("isEnter");
            // An empty or null address falls back to the course name passed in the intent.
            // fullView then draws the body and initTitle sets the bar, both reading the fields set
            // above.
            if (!"".equals(detail.getString("address")) && detail.getString("address") != null) {
                trueAddress = detail.getString("address");
            } else {
                trueAddress = courseName;
            }
            fullView();
            initTitle();

        } else if (requestCode == 1054) {
            resultEntity = JSONObject.parseObject(result);
            ballApply = resultEntity.getString("code");
            if ("100".equals(resultEntity.getString("code"))) {
                ToastManager.showToastInLongBottom(this, "报名成功");
                applyRefresh = "1";
                fullView();
            }
            Log.i("BALLS_APPLY", "commonConectResult:" + ballApply);
        } else if (requestCode == 1055) {

            resultEntity = JSONObject.parseObject(result);
            ballCancelApply = resultEntity.getString("code");
            Log.i("ballCancelApply", resultEntity + "commonConectResult:" + ballCancelApply);
            if ("100".equals(resultEntity.getString("code"))) {
                applyRefresh = "0";
                fullView();
            }

        } else if (requestCode == 1462) {
            resultEntity = JSONObject.parseObject(result);
            ballCancelApply = resultEntity.getString("code");
            Log.i("ballCancelApply", resultEntity + "commonConectResult:" + ballCancelApply);
            if ("100".equals(resultEntity.getString("code"))) {
                applyRefresh = "0";
                fullView();
            } else {
                ToastManager.showToastInShort(this, "" + resultEntity.getString("msg"));
            }

        } else if (requestCode == 1393) {
            //所有赛事球队
            resultEntity = JSONObject.parseObject(result);
            loadMore.setVisibility(View.GONE);
            isLoading = false;
            if ("100".equals(resultEntity.getString("code")) && resultEntity.containsKey("allBalls")) {
                allBalls = resultEntity.getJSONArray("allBalls");

                gamelnn();
                // The description texts show only when the page just received is empty, and hide
                // as soon as it has at least one entry.
                if (allBalls.size() > 0) {
                    findViewById(R.id.desTitle).setVisibility(View.GONE);
                    findViewById(R.id.desContent).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.desTitle).setVisibility(View.VISIBLE);
                    findViewById(R.id.desContent).setVisibility(View.VISIBLE);
                }
            } else {
                allBalls = new JSONArray();
                gamelnn();
                if (allBalls.size() > 0) {
                    findViewById(R.id.desTitle).setVisibility(View.GONE);
                    findViewById(R.id.desContent).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.desTitle).setVisibility(View.VISIBLE);
                    findViewById(R.id.desContent).setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 1439) {
            resultEntity = JSONObject.parseObject(result);
            if ("100".equals(resultEntity.getString("code"))) {
                BallsRecordBean balls = JSONObject.parseObject(resultEntity.getString("data"), BallsRecordBean.class);
                Intent ballsRecord = new Intent(GameDetailsNineLatticeActivity.this, BallsRecordActivity.class);
                ballsRecord.putExtra("ballsRecord", balls);
                ballsRecord.putExtra("ballsId", ballsId);
                ballsRecord.putExtra("ballsType", ballsType);
                //设置roundId和球场id
                if ("10".equals(detail.getString("ballsType"))) {
                    ballsRecord.putExtra("roundId", detail.getString("roundId"));
                    ballsRecord.putExtra("courseId", detail.getString("courseId"));
                } else if ("1".equals(detail.getString("ballsType"))) {
                    ballsRecord.putExtra("roundId", mInfoBean.getRoundId());
                    ballsRecord.putExtra("courseId", mInfoBean.getCourseId());
                } else if ("3".equals(detail.getString("ballsType"))) {
                    //正常来说队际积分只有一轮
                    ballsRecord.putExtra("roundId", mRuleList.get(0).getRoundId());
                    ballsRecord.putExtra("courseId", mRuleList.get(0).getCourseId());
                } else if ("5".equals(detail.getString("ballsType"))) {
                    ballsRecord.putExtra("roundId", mRuleList.get(0).getRoundId());
                    ballsRecord.putExtra("courseId", mRuleList.get(0).getCourseId());
                }
                startActivity(ballsRecord);
            } else {
                ToastManager.showToastInLong(this, resultEntity.getString("msg"));
            }

        } else if (requestCode == 1448) {
            //获取赛事轮次
            GameRuleConfigBean bean = JSONObject.parseObject(result, GameRuleConfigBean.class);
            if (bean.getInfo().size() == 1) {
                mInfoBean = bean.getInfo().get(0);
                String initiator = detail.getString("initiator");//报名发起人
                if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                    Intent intent = new Intent(this, BallsGroupActivity.class);
                    intent.putExtra("ballsType", detail.getString("ballsType"));
                    intent.putExtra("roundId", mInfoBean.getRoundId());
                    intent.putExtra("ballsId", ballsId);
                    intent.putExtra("courseId", mInfoBean.getCourseId());
                    intent.putExtra("initiator", initiator);
                    startActivity(intent);
                } else {
                    //参赛者
                    NetRequestTools.getJoinPlayGroupList(GameDetailsNineLatticeActivity.this, this, bean.getInfo().get(0).getRoundId(), ballsId);
                }
            } else if (bean.getInfo().size() > 1) {

                showSelectRound(bean.getInfo());
            } else {
                ToastManager.showToastInShort(GameDetailsNineLatticeActivity.this, "当前赛事还未配置轮次");
            }

        } else if (requestCode == 1451) {
            //洞队赛
            JSONArray rounds = JSONObject.parseObject(result).getJSONArray("rounds");
            if (rounds.size() == 0) {
                ToastManager.showToastInLong(this, "当前赛事还没有配置比赛，请点击赛事设置进行配置");
            } else {
                PlayHoleInfoBean playHoleInfoBean = JSONObject.parseObject(result, PlayHoleInfoBean.class);
                if (playHoleInfoBean == null || playHoleInfoBean.getRounds().get(0) == null
                        || playHoleInfoBean.getRounds().get(0).getRoundId() == null || "0".equals(playHoleInfoBean.getRounds().get(0).getRoundId())) {
                    ToastManager.showToastInLong(this, "当前赛事还没有配置比赛，请点击赛事设置进行配置");
                } else {
                    String initiator = detail.getString("initiator");//报名发起人
                    if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                        Intent intent = new Intent(this, BallsGroupActivity.class);
                        intent.putExtra("ballsType", detail.getString("ballsType"));
                        intent.putExtra("roundId", playHoleInfoBean.getRounds().get(0).getRoundId());
                        intent.putExtra("ballsId", ballsId);
                        intent.putExtra("courseId", detail.getString("courseId"));
                        startActivity(intent);
                    } else {
                        //参赛者
                        NetRequestTools.getJoinPlayGroupList(GameDetailsNineLatticeActivity.this, this, detail.getString("roundId"), ballsId);
                    }
                }

            }
        } else if (requestCode == 1171) {
            JSONObject resultEntity4 = JSONObject.parseObject(result);
            if ("100".equals(resultEntity4.getString("code"))) {
                mRuleList = JSONObject.parseArray(resultEntity4.getString("info"), PointsRuleBean.class);

                String initiator = detail.getString("initiator");//报名发起人
                if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                    Intent intent = new Intent(this, BallsGroupActivity.class);
                    intent.putExtra("ballsType", detail.getString("ballsType"));
                    intent.putExtra("roundId", mRuleList.get(0).getRoundId());
                    intent.putExtra("ballsId", ballsId);
                    intent.putExtra("courseId", mRuleList.get(0).getCourseId());
                    startActivity(intent);
                } else {
                    //参赛者
                    NetRequestTools.getJoinPlayGroupList(GameDetailsNineLatticeActivity.this, this, mRuleList.get(0).getRoundId(), ballsId);
                }
            } else if ("4".equals(resultEntity4.getString("code"))) {
                ToastManager.showToastInLong(this, "当前赛事还没有配置比赛，请点击赛事设置进行配置");
            }
        } else if (requestCode == 1491) {
            JSONObject resultEntity4 = JSONObject.parseObject(result);
            if ("100".equals(resultEntity4.getString("code"))) {
                mRuleList = JSONObject.parseArray(resultEntity4.getString("info"), PointsRuleBean.class);

                String initiator = detail.getString("initiator");//报名发起人
                if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                    Intent intent = new Intent(this, BallsGroupActivity.class);
                    intent.putExtra("ballsType", detail.getString("ballsType"));
                    intent.putExtra("roundId", mRuleList.get(0).getRoundId());
                    intent.putExtra("ballsId", ballsId);
                    intent.putExtra("courseId", mRuleList.get(0).getCourseId());
                    startActivity(intent);
                } else {
                    //参赛者
                    NetRequestTools.getJoinPlayGroupList(GameDetailsNineLatticeActivity.this, this, mRuleList.get(0).getRoundId(), ballsId);
                }
            } else if ("4".equals(resultEntity4.getString("code"))) {
                ToastManager.showToastInLong(this, "当前赛事还没有配置比赛，请点击赛事设置进行配置");
            }
        }
    }

    /**
     * 显示选择轮次
     */
    private void showSelectRound(final List<GameRuleConfigBean.InfoBean> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择轮次");
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getRoundName();
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String initiator = detail.getString("initiator");//报名发起人
                mInfoBean = list.get(which);
                if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                    Intent intent = new Intent(GameDetailsNineLatticeActivity.this, BallsGroupActivity.class);
                    intent.putExtra("ballsType", detail.getString("ballsType"));
                    intent.putExtra("roundId", mInfoBean.getRoundId());
                    intent.putExtra("ballsId", ballsId);
                    intent.putExtra("courseId", mInfoBean.getCourseId());
                    startActivity(intent);
                } else {
                    NetRequestTools.getJoinPlayGroupList(GameDetailsNineLatticeActivity.this, GameDetailsNineLatticeActivity.this, list.get(which).getRoundId(), ballsId);
                }
            }
        };
        builder.setItems(items, listener);
        // 创建对话框
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Adds one row per entry of the latest page to list_team. It clears the old rows only on page
     * 1, so a refreshed first page replaces the list while later pages append. It then
     * re-registers the scroll listener, replacing the previous one.
     */
    private void gamelnn() {
        if (page == 1) {
            list_team.removeAllViews();
        }
        for (int i = 0; i < allBalls.size(); i++) {
            View inflate = LayoutInflater.from(getBaseContext()).inflate(R.layout.group_match_list2_item, null);
            ImageView liveStatus = (ImageView) inflate.findViewById(R.id.liveStatus);
            final String liveStatStr = allBalls.getJSONObject(i).getString("liveStatus");
            // "live" and "over" each get their own badge image; any other value, including null,
            // hides the badge.
            if ("live".equals(liveStatStr)) {
                liveStatus.setImageResource(R.drawable.game_direct);
                liveStatus.setVisibility(View.VISIBLE);
            } else if ("over".equals(liveStatStr)) {
                liveStatus.setImageResource(R.drawable.play_direct);
                liveStatus.setVisibility(View.VISIBLE);
            } else {
                liveStatus.setVisibility(View.GONE);
            }
            TextView name = (TextView) inflate.findViewById(R.id.name);
            TextView playTime = (TextView) inflate.findViewById(R.id.playTime);
            NewLinearLayout playerSpan = (NewLinearLayout) inflate.findViewById(R.id.playerSpan);
            TextView applyStatus = (TextView) inflate.findViewById(R.id.applyStatus);
            View timeInApplied = inflate.findViewById(R.id.time_in_applied);
            TextView time = (TextView) inflate.findViewById(R.id.time);
            View liveIngLay = inflate.findViewById(R.id.live_ing_lay);
            View overBall = inflate.findViewById(R.id.overBall);
            final TextView overBalltv = (TextView) inflate.findViewById(R.id.overballtv);
            View shareBalls = inflate.findViewById(R.id.shareball);
            TextView weiguan = (TextView) inflate.findViewById(R.id.weiguan);

            View callVoteLay = inflate.findViewById(R.id.callVoteLay);
            View callVoteEdLay = inflate.findViewById(R.id.callVoteEdLay);
            TextView mShareBall = (TextView) inflate.findViewById(R.id.mTvShareBall);

            //撤销
            View cancelball = inflate.findViewById(R.id.cancelball);
            final TextView cancelballtv = (TextView) inflate.findViewById(R.id.cancelballtv);
            //设置隐私的按钮
            View setprivacy = inflate.findViewById(R.id.setprivacy);
            //查看赛事费用
            TextView price = (TextView) inflate.findViewById(R.id.price);

            ImageView arrorRight = (ImageView) inflate.findViewById(R.id.arrorRight);

            // entity and the row's fields come from the same index i, so each row shows the match
            // at that position.
            JSONObject entity = allBalls.getJSONObject(i);
            JSONArray allPlayers = entity.getJSONArray("players");

            playerSpan.removeAllViews();
            // Each player becomes a vertical cell: a 30dp avatar above a 54dp-wide name, with 5dp
            // side margins. An empty players array leaves the span empty.
            if (allPlayers.size() > 0) {
                for (int j = 0; j < allPlayers.size(); j++) {

                    LinearLayout ll = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout
                            .LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(CommonTool.dip2px(this, 5), 0, CommonTool.dip2px(this, 5), 0);
                    ll.setGravity(Gravity.CENTER_HORIZONTAL);
                    ll.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout.LayoutParams avatarParams = new LinearLayout
                            .LayoutParams(
                            CommonTool.dip2px(this, 30),
                            CommonTool.dip2px(this, 30));

                    AvatarView avatarView = new AvatarView(this);
                    avatarView.setGroup(3);
                    avatarView.setAvatarUrl(allPlayers.getJSONObject(j).getString("logo"));
                    ll.addView(avatarView, avatarParams);

                    TextView tv2 = new TextView(this);
                    LinearLayout.LayoutParams tv2Params = new LinearLayout
                            .LayoutParams(
                            CommonTool.dip2px(this, 54),
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    //匹配特殊字符
                    if (allPlayers.getJSONObject(j).getString("nickName").contains("|")) {
                        tv2.setText(allPlayers.getJSONObject(j).getString("nickName").replace("|", "\n"));
                        tv2.setSingleLine(false);
                    } else {
                        tv2.setText(allPlayers.getJSONObject(j).getString("nickName"));
                        tv2.setSingleLine(true);
                    }

                    tv2.setEllipsize(TextUtils.TruncateAt.END);
                    tv2.setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER_VERTICAL);
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tv2.setTextColor(getResources().getColor(R.color.black));

                    ll.addView(tv2, tv2Params);

                    playerSpan.addView(ll, layoutParams);
                }
            }

            // The inflated layout contains optional controls; this row hides all of them except
            // the time line, whatever the match state.
            timeInApplied.setVisibility(View.VISIBLE);
            arrorRight.setVisibility(View.GONE);
            liveIngLay.setVisibility(View.GONE);
            callVoteEdLay.setVisibility(View.GONE);
            callVoteLay.setVisibility(View.GONE);
            applyStatus.setVisibility(View.GONE);
            shareBalls.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            setprivacy.setVisibility(View.GONE);
            cancelball.setVisibility(View.GONE);
            overBall.setVisibility(View.GONE);
            mShareBall.setVisibility(View.GONE);
            name.setText(entity.getString("ballName"));
            time.setText(entity.getString("showTime"));

            // The watcher line shows only when "roomUser" is present, formatted as the count
            // followed by the watcher suffix.
            if (entity.getString("roomUser") != null) {
                weiguan.setVisibility(View.VISIBLE);
                weiguan.setText(entity.getString("roomUser") + "人在围观");
            } else {
                weiguan.setVisibility(View.GONE);
            }
            // state and ballId are final locals, so each row's click listener keeps its own
            // match's values.
            final String state = allBalls.getJSONObject(i).getString("state");

            final String ballId = allBalls.getJSONObject(i).getString("ballId");

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State "5" opens the live edit screen with a LiveBallBean holding only the
                    // id, and state "4" opens the match detail. Every other state opens the
                    // match's chat room, keyed by ballId.
                    if ("5".equals(state)) {
                        Intent intent = new Intent(GameDetailsNineLatticeActivity.this, MatchLiveEditActivity.class);
                        Bundle bundle = new Bundle();
                        LiveBallBean liveBallBean = new LiveBallBean();
                        liveBallBean.setBallId(Long.parseLong(ballId));
                        bundle.putSerializable("ballInfo", liveBallBean);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    } else if ("4".equals(state)) {
                        NewMatchDetailActivity.startActity(GameDetailsNineLatticeActivity.this, Long.parseLong(ballId));
                    } else {
                        ConversationFragmentActivity.startConversationFragmentActivity(GameDetailsNineLatticeActivity.this,
                                Conversation.ConversationType.CHATROOM.getName(), ballId + "", "");
                    }

                }
            });
            list_team.addView(inflate);
        }

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The last child is taken as the scrolled content. Its bottom minus the visible
                // bottom edge is the distance left to scroll. Example: bottom 3000, height 1800,
                // scrollY 1050 leaves 150, which is under 200, so the next page is requested.
                View contentView = scrollView.getChildAt(scrollView.getChildCount() - 1);
                //滑到底部时加载下一页
                if (contentView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()) < 200) {
                    // A full page (size equal to count, 6) means more may exist. Example: a page
                    // of 4 stops paging. isLoading blocks repeat requests while one is in flight.
                    if (allBalls.size() == count && !isLoading) {
                        page++;
                        isLoading = true;
                        loadMore.setVisibility(View.VISIBLE);
                        NetRequestTools.queryAllBallList(getBaseContext(), GameDetailsNineLatticeActivity.this, ballsId, detail.getString("roundId"), page, count);
                    }
                }
            }
        });
    }

    /**
     * Loads the image URL into the view through Glide with the application context, so the load is
     * tied to the application's lifecycle rather than this activity's.
     */
    private void loadCover(ImageView ballImg, String item) {
        Glide.with(getApplicationContext()).load(item).into(ballImg);
    }

    /**
     * On a "createBallsSuccess" broadcast only the page number is reset, so the next list reply
     * replaces the rows instead of appending; it does not itself request any data.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
        }
    };

    /**
     * Unregisters the receiver registered in onCreate. Without this pairing, Android reports the
     * receiver as leaked when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Defers entirely to the default back handling, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
