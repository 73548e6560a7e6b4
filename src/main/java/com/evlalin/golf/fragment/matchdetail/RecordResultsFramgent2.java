/*
 * Drives a match-detail tab that shows the live golf scorecard of one ball game. It draws per-hole
 * scores for each player in a horizontal RecyclerView and player headers with running totals, and
 * it offers actions for sharing, chat, inviting and editing players. Server replies arrive through
 * commonConectResult, dispatched on a numeric request type; the 125 reply is turned by
 * handleBallResult into hole rows plus OUT, IN, TOT and 8421 summary rows, which feed the adapter,
 * the header totals and the scroll to the current hole. The ball object is the shared state:
 * queryBallInfo replaces it and then runs loadData, and isHaveMe rewrites ballRole as a side
 * effect each time it is called. A broadcast receiver, a five-second polling runnable and onResume
 * all trigger reloads. Player edits collect a full list in resultList before modifyBallInfo, and
 * the change is committed when the 1184 reply arrives.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.app.Activity;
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
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarevia.bean.GamesInteractionBean;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BallCoverActivity;
import com.evlalin.golf.activity.balls.BallChatRoomListActivity;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.BallAreaStatusActivity;
import com.evlalin.golf.activity.sub.BallConfigActivity;
import com.evlalin.golf.activity.sub.BallRecordGroupActivity;
import com.evlalin.golf.activity.sub.CejuActivity;
import com.evlalin.golf.activity.sub.CircleCreditsActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.CourseEvaluateActivity;
import com.evlalin.golf.activity.sub.EditMomentsActivity;
import com.evlalin.golf.activity.sub.NYHIOShareActivity;
import com.evlalin.golf.activity.sub.NewBallCardActivity;
import com.evlalin.golf.activity.sub.QRCodeActivity;
import com.evlalin.golf.activity.sub.RecordResultsActivity;
import com.evlalin.golf.activity.sub.SettingCaddyScoreActivity;
import com.evlalin.golf.activity.sub.TrackDataActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.HoleRecordBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RecordResult;
import com.evlalin.golf.bean.RecordResultPlayer;
import com.evlalin.golf.bean.RecordResultPlayerScore;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.BallUtil;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.BallPlayerDialog;
import com.evlalin.golf.dialog.BallRecordTypeDialog;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.CourseEvaluateDialog;
import com.evlalin.golf.dialog.CourseStatusDialog;
import com.evlalin.golf.dialog.SelectPlayersDialog;
import com.evlalin.golf.dialog.SelectPlayersDialogV3;
import com.evlalin.golf.dialog.SendBallMessageDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.dialog.ShareDialog2;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.fragment.SharePerScoreFragment;
import com.evlalin.golf.fragment.SingleTechScoreFragment;
import com.evlalin.golf.fragment.sub.ReportCardFragment;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.AutoMarqueeTextView;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.NewRewardDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Lifecycle order matters here. onCreateView registers the receiver and builds the polling
 * runnable, onViewCreated reads the ball from the arguments and wires the views and adapter, and
 * onResume starts polling. Most methods below dereference ball and adapter without checks, so they
 * assume onViewCreated has already run.
 */
public class RecordResultsFramgent2 extends BaseTabFragment {
    private View contentView;
    private RecyclerView mRecyclerView;
    private LinearLayout headerViews;
    /**
     * Stays true until the first 125 reply is applied; that first pass skips adapter.setPlayers
     * because the adapter was already built from the ball's user list in onViewCreated.
     */
    private boolean isFirst = true;
    private TextView weiguan_badge;
    /**
     * Pending full player list for a ball edit: existing players are marked U, new ones C and
     * removed ones D. It is sent with modifyBallInfo and read again when the 1184 reply arrives,
     * which copies it into the ball and then clears it, so it must not be replaced between that
     * request and its reply.
     */
    ArrayList<GolfPlayerBean> resultList;
    /**
     * Selects the branch taken in the 130 reply: when true the reply opens the hole photo album
     * instead of updating holeList, and the flag is reset after use.
     */
    private boolean isClickAlbum;
    /**
     * User id of the unregistered player picked for a claim QR code; passed as the scene extra to
     * QRCodeActivity both from shareVisitor and from the 1461 reply.
     */
    private String scene;
    private View moreRecord;
    private AutoMarqueeTextView courseData;
    /**
     * Adapter rows built by handleBallResult. For 18 holes, positions 0-8 are holes 1-9, 9 is OUT,
     * 10-18 are holes 10-18, 19 is IN, 20 is TOT and 21 is the 8421 row. Summary rows carry index
     * -1, so lookups by hole index never match them.
     */
    private ArrayList<HoleRecordBean> holes;
    /**
     * Player chosen for replacement in the header dialog; its user name is sent as the replaced
     * player when request 1999 returns with a selection.
     */
    private GolfPlayerBean replacePlayer;
    private GolfPlayerBean inviteBean;
    /**
     * Index of the hole the group is on, taken from the server reply or from a broadcast; it is
     * compared with HoleBean.getIndex, not used as a list position.
     */
    private int holeIndex;
    private SelectPlayersDialog selectPlayersDialog;
    /**
     * Role of the current user in this ball. isHaveMe overwrites it on each call, from the
     * matching player's role or with 1 when the user is only in the assists list, and the 1082
     * reply sets it to 2. Intents built here send 1 for role 1 and 2 for any other value.
     */
    private int ballRole;
    private LiveBallBean ball;
    /**
     * Broadcast action that carries a holeIndex extra; the receiver scrolls the scorecard to that
     * hole and recomputes the play-order hint for it.
     */
    public static final String INTENT_ACTION_RECORDINDEX = "com.evlalin.golf.fragement.recordIndex";
    private TextView addPlayer;
    private TextView name;
    private TextView time;
    private TextView status;
    private TextView card;
    private TextView zuhe;
    private TextView ballsName;
    private TextView message;
    private TextView joinBalls;
    private TextView share;
    private TextView weiguan;
    private TextView message_badge;
    private ShareDialog2 dialog2;

    private CourseStatusDialog dialog;
    private CourseEvaluateDialog evaluateDialog;
    /**
     * Set when the score-entry screen (request 1001) returns OK with data; the next 125 reply then
     * checks whether to show the course survey or the course rating dialog.
     */
    private boolean courseDialogFlag;
    /**
     * Main-thread handler created in onCreateView; it runs the polling runnable, and onPause and
     * onDestroy remove that runnable from it.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Polling period in milliseconds for the background reload loop.
     */
    private final int refreshInterval = 5000;
    /**
     * Marks whether the latest loadData call came from the polling loop; in the 125 reply an
     * automatic load whose result lacks a hole index does not request hole info again.
     */
    private boolean isAuto = false;
    private View sendMessage;
    private RecordResultAdapter adapter;
    /**
     * Comma-separated display switches stored under jf_score_types. Only position 1 is read in
     * this class: a value of "1" makes loadData fetch PK scores.
     */
    private String scoreType;

    /**
     * Each share image path is null while its bitmap is still being rendered, an empty string when
     * rendering produced no bitmap, and a saved file path otherwise. The one-key share waits on
     * null and skips empty entries.
     */
    private String scoreImgPath;
    private String jstjImgPath;
    private String dkskImgPath;
    private String dkskoutImgPath;
    private String sharePerScoreImgPath;


    /**
     * Holes in play order as sent by the server. With a start on hole 10 the order is 10 to 18
     * then 1 to 9, so neighbours are found by list position rather than by adding or subtracting
     * from the index.
     */
    private ArrayList<HoleBean> holeList;
    private HoleBean currentHole = null;
    private HoleBean preHole = null;
    /**
     * Holes handed to the score-entry screen. calCurrentHole sets all three: preHole from locally
     * stored records, nextHole from the following list position.
     */
    private HoleBean nextHole = null;
    /**
     * Hole and tee data holding each hole's handicap; filled by queryHoleTee and read by getHdcp
     * when opening score entry.
     */
    private ArrayList<HoleBean> holeAndTeeList;


    /**
     * Routes app-internal broadcasts to reloads. The two socket refresh actions only act when the
     * ballId in their JSON payload equals this ball's id, so updates for other games are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(INTENT_ACTION_RECORDINDEX)) {
                // A missing extra falls back to 0; no row or hole has index 0, so setNextHoleIndex
                // then scrolls nowhere and stores an empty hint.
                int index = intent.getIntExtra("holeIndex", 0);
                setNextHoleIndex(index);
            } else if (intent.getAction().equals("com.evlalin.golf.activity.sub.updateplayers.finish")) {
                queryBallInfo();
            } else if (intent.getAction().equals("com.evlalin.golf.activity.sub.updatecourse")) {
                // Clears the cached tee list so getHdcp returns an empty handicap instead of one
                // from the previous course; this class loads the list again only in queryHoleTee,
                // which runs from onViewCreated.
                holeAndTeeList = null;
                queryBallInfo();
            } else if (intent.getAction().equals("WsScoketManger.refresh")) {
                String data = intent.getStringExtra("data");
                if (data != null) {
                    try {
                        JSONObject json = JSONObject.parseObject(data);
                        // The ball id is compared as text because the payload value is read as a
                        // string; a payload that fails to parse is caught and only logged.
                        String ballId = ball.getBallId() + "";
                        if (ballId.equals(json.getString("ballId"))) {
                            queryBallInfo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (intent.getAction().equals("WsScoketManger.refresh.score")) {
                String data = intent.getStringExtra("data");
                if (data != null) {
                    try {
                        JSONObject json = JSONObject.parseObject(data);
                        String ballId = ball.getBallId() + "";
                        if (ballId.equals(json.getString("ballId"))) {
                            // Reloads only the scores rather than the whole ball; the final
                            // argument is 1 here, whereas loadData passes 0.
                            NetRequestTools.getAllHoleResult(mContext, RecordResultsFramgent2.this, ball.getBallId(), SysModel.getUserInfo().getUserName(), isHaveMe(), ballRole, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (intent.getAction().equals("com.evlalin.golf.activity.sub.updaterecorder")) {
                String msg = intent.getStringExtra("content");
                // The message from the broadcast is shown, and the ball is reloaded only when the
                // user presses the button, so the recorder change is applied after the user has
                // seen it.
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                queryBallInfo();
                                dialog.dismiss();
                            }
                        }).create();
                dialog.setMessage(msg);
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0096ff"));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in a field and reused when the view is created again, so
        // returning to this tab does not inflate a second hierarchy.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_record_results2, null);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("sub.MatchDetailActivity.reshscore");
        filter.addAction(INTENT_ACTION_RECORDINDEX);
        filter.addAction("com.evlalin.golf.activity.sub.updateplayers.finish");
        filter.addAction("com.evlalin.golf.activity.sub.updatecourse");
        filter.addAction("WsScoketManger.refresh");
        filter.addAction("WsScoketManger.refresh.score");
        filter.addAction("com.evlalin.golf.activity.sub.updaterecorder");
        // Registered on the host activity with the not-exported flag, so only broadcasts from
        // within the app reach it; onDestroy unregisters it from the same activity.
        ContextCompat.registerReceiver(activity, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        handler = new Handler();
        // Self-rescheduling poll: each run reloads with isAuto true and posts itself again after
        // refreshInterval, and it stops once mContext is null or when onPause or onDestroy removes
        // the callback.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    loadData(true);
                    handler.postDelayed(this, refreshInterval);
                }
            }
        };

        scoreType = GotyeService.getByKey("jf_score_types");
        // When no display mode has been stored, the default 0,1,0,1 is used, which turns on the PK
        // score load in loadData.
        if (scoreType == null && !"".equals(scoreType)) {
            scoreType = "0,1,0,1";
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The progress indicator opened here is closed by the first 125 reply or by the callback
        // of queryBallInfo.
        ProgressManager.showProgress(mContext, "");
        // The ball argument is required; most later methods read ball without a null check.
        ball = (LiveBallBean) getArguments().getSerializable("ball");
        loadingView = view.findViewById(R.id.loadingView);

        headerViews = (LinearLayout) view.findViewById(R.id.players);

        view.findViewById(R.id.caddieRecord).setOnClickListener(this);
        moreRecord = view.findViewById(R.id.moreRecord);
        // The extra-records entry is offered only to users who are players or assists in this
        // ball.
        if (isHaveMe()) {
            moreRecord.setVisibility(View.VISIBLE);
        } else {
            moreRecord.setVisibility(View.GONE);
        }
        moreRecord.setOnClickListener(this);
        view.findViewById(R.id.caddieDashang).setOnClickListener(this);
        view.findViewById(R.id.todayGuo).setOnClickListener(this);
        view.findViewById(R.id.bbcard).setOnClickListener(this);
        message = (TextView) view.findViewById(R.id.message);
        joinBalls = (TextView) view.findViewById(R.id.joinBalls);
        share = (TextView) view.findViewById(R.id.share);
        card = (TextView) view.findViewById(R.id.card);
        weiguan = (TextView) view.findViewById(R.id.weiguan);
        weiguan_badge = (TextView) view.findViewById(R.id.weiguan_badge);
        zuhe = (TextView) view.findViewById(R.id.zuhe);
        ballsName = (TextView) view.findViewById(R.id.ballsName);
        courseData = (AutoMarqueeTextView) view.findViewById(R.id.courseData);
        TextView errorOperBtn = (TextView) view.findViewById(R.id.errorOperBtn);
        message.setOnClickListener(this);
        joinBalls.setOnClickListener(this);
        share.setOnClickListener(this);
        weiguan.setOnClickListener(this);
        card.setOnClickListener(this);
        zuhe.setOnClickListener(this);
        addPlayer = (TextView) view.findViewById(R.id.addPlayer);
        addPlayer.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.name);
        time = (TextView) view.findViewById(R.id.time);
        status = (TextView) view.findViewById(R.id.status);

        message_badge = (TextView) view.findViewById(R.id.message_badge);
        sendMessage = view.findViewById(R.id.sendMessage);
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendBallMessageDialog sendBallMessageDialog = new SendBallMessageDialog(mContext);
                // The message goes to the chat room named by the ball id. On success the message
                // badge is refreshed; errors are ignored, and the dialog closes right after the
                // send call without waiting for the outcome.
                sendBallMessageDialog.setOnInputFinishClickListener(new SendBallMessageDialog.OnInputFinishClick() {
                    @Override
                    public void onClick(String content) {
                        TextMessage myTextMessage = new TextMessage(content);
                        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, ball.getBallId() + "", myTextMessage, content, null, new IRongCallback.ISendMediaMessageCallback() {

                            @Override
                            public void onProgress(Message message, int progress) {

                            }

                            @Override
                            public void onCanceled(Message message) {

                            }

                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                loadMessageCount();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            }
                        });
                        sendBallMessageDialog.dismiss();
                    }
                });
                sendBallMessageDialog.setTitle("");
                sendBallMessageDialog.show();
            }
        });

        view.findViewById(R.id.trackData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackDataActivity.startActivity(mContext, ball.getCourse(), ball.getCourseId() + "");
            }
        });
        TextView showScoreType = (TextView) view.findViewById(R.id.showScoreType);
        showScoreType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user toggle the display switches. The chosen string is persisted, kept
                // in scoreType and pushed to the adapter, and the next loadData reads it for the
                // PK check.
                BallRecordTypeDialog dialog = new BallRecordTypeDialog(activity);
                dialog.setTitle("显示模式");
                dialog.setTypes(scoreType);
                dialog.setOnOnSaveClickListener(new BallRecordTypeDialog.OnSaveClick() {
                    @Override
                    public void saveClick(String type) {
                        GotyeService.setKeyValue("jf_score_types", type);
                        scoreType = type;
                        adapter.setRecordType(scoreType);
                    }
                });
                dialog.show();
            }
        });
        //设置显示线性布局
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // Overrides smooth scrolling so the jump to the current hole is slower than the default
        // and stops with the hole offset from the left edge instead of flush against it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // Milliseconds per pixel: at 480 dpi this is about 0.31 ms per
                                // pixel, so a 1000-pixel scroll takes roughly 310 ms.
                                return 150f / displayMetrics.densityDpi;
                            }

                            @Override
                            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                                // 目标view起点与父布局起点的距离
                                int dtStart = boxStart - viewStart;
                                // 再额外偏移180dp
                                int dp = CommonTool.dip2px(getContext(), 180);
                                return dtStart + dp;
                            }
                        };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // Item animations are turned off, so the full refreshes triggered by each poll redraw
        // cells without change animations.
        mRecyclerView.setItemAnimator(null);
        // holes is still null at this point; the rows are supplied later by adapter.setData in the
        // 125 reply.
        adapter = new RecordResultAdapter(mContext, ball.getUserList(), holes,scoreType);
        adapter.setRecordType(scoreType);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new RecordResultAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int hole_index) {
                try {
                    // Clears any mini-program share mode left from an earlier share before leaving
                    // for score entry.
                    shareType = -1;
                    //弹起记分界面
                    calCurrentHole(hole_index);

                    // Jump check: if the hole played before this one has no record according to
                    // the adapter, the user must confirm a skipped-hole entry. Both branches then
                    // launch the same score-entry intent with request code 1001.
                    if (preHole != null && !adapter.checkHoleRecord(getPreHole(hole_index))) {
                        new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("系统识别您在跳洞记分，确定要跳洞吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(activity, RecordResultsActivity.class);
                                        intent.putExtra("ball", ball);
                                        // The score screen only tells assist (1) apart from
                                        // everyone else, so any other role, including 0, is sent
                                        // as 2.
                                        intent.putExtra("ballRole", ballRole != 1 ? 2 : 1);
                                        intent.putExtra("currentHole", currentHole);
                                        intent.putExtra("preHole", preHole);
                                        intent.putExtra("nextHole", nextHole);
                                        // Handicap of the chosen hole, or an empty string when the
                                        // tee list has not loaded or was cleared after a course
                                        // change.
                                        intent.putExtra("hdcp", getHdcp("" + currentHole.getIndex()));
                                        startActivityForResult(intent, 1001);
                                    }
                                }).setNegativeButton("取消", null).show();
                    } else {
                        Intent intent = new Intent(activity, RecordResultsActivity.class);
                        intent.putExtra("ball", ball);
                        intent.putExtra("ballRole", ballRole != 1 ? 2 : 1);
                        intent.putExtra("currentHole", currentHole);
                        intent.putExtra("preHole", preHole);
                        intent.putExtra("nextHole", nextHole);
                        intent.putExtra("hdcp", getHdcp("" + currentHole.getIndex()));
                        startActivityForResult(intent, 1001);
                    }
                } catch (Exception e) {
                    // Any failure while preparing the screen, such as currentHole still being null
                    // because holeList has not loaded, triggers a full ball reload instead of
                    // opening score entry.
                    queryBallInfo();
                }
            }
        });

        String shortWeather = "";
        // The weather text uses the first day of the stored JSON array, formatted as the condition
        // followed by low~high temperature; missing green speed or maintenance values show --.
        if (ball.getShortWeather() != null && !"".equals(ball.getShortWeather())) {
            JSONArray jsonArray = JSONArray.parseArray(ball.getShortWeather());
            shortWeather = jsonArray.getJSONObject(0).getString("weather") +  " " + jsonArray.getJSONObject(0).getString("templow") + "℃~" + jsonArray.getJSONObject(0).getString("temphigh") + "℃";
        }
        String cs = ball.getGreenSpeed() == null ? "--" : ball.getGreenSpeed();
        String jh = ball.getCourseMaintain() == null ? "--" : ball.getCourseMaintain();
        courseData.setText("球场天气：" + shortWeather + ",果岭速度：" + cs + ",养护状况：" + jh);
        courseData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourseEvaluateActivity.class);
                intent.putExtra("courseName", ball.getCourse());
                intent.putExtra("courseId", ball.getCourseId() + "");
                mContext.startActivity(intent);
            }
        });
        // Builds the reusable one-key share dialog once; setOneKeyShare attaches its platform
        // listener each time it opens it.
        initViewPage();
        if (isHaveMe()) {
            view.findViewById(R.id.operatorView).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.operatorView).setVisibility(View.GONE);
        }
        // Caddie score entry is offered only to participants while the ball status is 4, the same
        // status that gates adding and editing players.
        if (isHaveMe() && ball.getStatus() == 4) {
            view.findViewById(R.id.caddieRecord).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.caddieRecord).setVisibility(View.GONE);
        }
        // Initial loads: header texts, tee handicaps, chat badge and spectator count. The score
        // rows themselves are requested by loadData from onResume.
        fullUi();
        queryHoleTee();
        loadMessageCount();
        loadRoomUser();
        SpannableString ss = new SpannableString("改球员、改球场、记错洞、跳洞处理怎么办？请进入");
        // The span covers all 23 characters, so the whole prompt is underlined.
        ss.setSpan(new UnderlineSpan(), 0, 23, 0);
        errorOperBtn.setText(ss);
        errorOperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BallConfigActivity.startActivity(activity, ball);
            }
        });
    }


    /**
     * Refreshes the header from the current ball. Adding players requires the user to be in the
     * ball, status 4 and fewer players than the ball's capacity; for example 3 of 4 places filled
     * shows the button, 4 of 4 hides it.
     */
    private void fullUi() {
        if (isHaveMe() && ball.getStatus() == 4 && ball.getUserList().size() < ball.getPlayerNo()) {
            addPlayer.setVisibility(View.VISIBLE);
        } else {
            addPlayer.setVisibility(View.GONE);
        }
        // Status 5 is treated as finished; any other value shows the game as in progress.
        if (ball.getStatus() != 5) {
            status.setText("球局进行中");
            status.setTextColor(Color.parseColor("#DB891F"));
        } else {
            status.setText("球局已结束");
        }
        name.setText(ball.getShortName());
        time.setText(ball.getPlayTimeNew() == null ? ball.getPlayTime() : ball.getPlayTimeNew());
        // A ballsId of 0 means the game belongs to no event, so the event link is hidden and gets
        // no listener.
        if (ball.getBallsId() == 0) {
            ballsName.setText("");
            ballsName.setVisibility(View.GONE);
        } else {
            ballsName.setText("赛事直播：" + ball.getBallsName());
            ballsName.setOnClickListener(this);
            ballsName.setVisibility(View.VISIBLE);
        }
        // 刷新我在球局中的身份
        isHaveMe();
    }

    /**
     * Reloads scores, chat count and spectator count. isAuto is stored first so the 125 reply can
     * tell polling loads from user-driven ones.
     */
    private void loadData(boolean isAuto) {
        this.isAuto = isAuto;
        NetRequestTools.getAllHoleResult(mContext, this, ball.getBallId(), SysModel.getUserInfo().getUserName(), isHaveMe(), ballRole, 0);
        loadMessageCount();
        loadRoomUser();

        // With the default 0,1,0,1 the entry at position 1 is "1", so PK scores are requested 1.5
        // seconds after the score request.
        String[] scoreTypes = scoreType.split(",");
        if("1".equals(scoreTypes[1])){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPkScore();
                }
            },1500);

        }
    }

    /**
     * Returns true only when the result lists as many players as the ball and each result player's
     * user name occurs in the ball's list. A mismatch, for example a player added on another
     * device, makes the caller reload the ball instead of drawing these scores.
     */
    private boolean checkPlayes(RecordResult result) {
        List<RecordResultPlayer> players = result.getScores();
        if (players.size() != ball.getUserList().size()) {
            return false;
        }
        for (RecordResultPlayer player : players) {
            boolean isFind = false;
            for (int i = 0; i < ball.getUserList().size(); i++) {
                if (!isFind && player.getUserName().equals(ball.getUserList().get(i).getUserName())) {
                    isFind = true;
                }
            }
            if (!isFind) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fetches the ball again, replaces the field, tells other screens through the refreshBallInfo
     * broadcast, then redraws the header and reloads scores with isAuto false. Parse errors are
     * only logged, leaving the old ball in place.
     */
    private void queryBallInfo() {
        NetRequestTools.queryBallInfo(mContext, new IConnection() {
            @Override
            public void commonConectResult(String data, int conectType) {
                try {
                    ProgressManager.closeProgress();
                    ball = JSONObject.parseObject(data, LiveBallBean.class);
                    Intent intent = new Intent("refreshBallInfo");
                    intent.putExtra("ball", ball);
                    mContext.sendBroadcast(intent);
                    fullUi();
                    loadData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int commonConectResult(String data) {
                return 0;
            }

            @Override
            public int loginResultArrive(String data, Object obj) {
                return 0;
            }
        }, ball.getBallId() + "");
    }


    /**
     * Finds the hole with this index in play order and sets currentHole, preHole and nextHole.
     * Nothing changes when holeList is null or the index is absent. Example: 18 holes starting at
     * 10, index 1 sits at position 9 and gets hole 2 as next, while index 9 at position 17 gets
     * none.
     */
    public void calCurrentHole(int index) {
        if (holeList == null)
            return;
        for (int i = 0; i < holeList.size(); i++) {
            if (holeList.get(i).getIndex() == index) {
                currentHole = holeList.get(i);
                if (i > 0) {
                    // The previous hole is resolved from locally stored records of the first
                    // player rather than simply taken from position i - 1; a shallow copy of
                    // holeList is passed.
                    preHole = GetLocalData.getInstance().getPreHole((ArrayList<HoleBean>) holeList.clone(), i, ball.getBallId(), ball.getUserList().get(0).getUserName());
                } else {
                    preHole = null;
                }
                // Positions from 17 on get no next hole, so the eighteenth hole in play order ends
                // the chain even if the list holds more entries.
                if (i < 17 && i + 1 < holeList.size()) {
                    nextHole = holeList.get(i + 1);
                } else {
                    nextHole = null;
                }
                break;
            }
        }
    }

    /**
     * Returns the index of the hole played just before the given one, or 0 when it is the first,
     * is absent, or holeList is not loaded. With play order 10 to 18 then 1 to 9, the hole before
     * 1 is 18.
     */
    public int getPreHole(int index) {
        if (holeList == null)
            return 0;
        for (int i = 0; i < holeList.size(); i++) {
            if (holeList.get(i).getIndex() == index) {
                if (i > 0) {
                    return holeList.get(i - 1).getIndex();
                }
                break;
            }
        }
        return 0;
    }

    /**
     * Scrolls the scorecard to the given hole and computes the play-order hint for it from the
     * scores of the previous hole. Both holes and holeList must be filled, since neither is
     * null-checked here.
     */
    private void setNextHoleIndex(int index) {
        this.holeIndex = index;
        int scrollNext = 0;
        for (int i = 0; i < holes.size(); i++) {
            HoleRecordBean holeRecordBean = holes.get(i);
            // Rows store the index as text, so the number is turned into a string before
            // comparing; summary rows with -1 never match a real hole.
            if (("" + index).equals(holeRecordBean.getIndex())) {
                scrollNext = i;
                mRecyclerView.smoothScrollToPosition(scrollNext);
                break;
            }
        }
        int next_index = -1;
        // Finds the previous hole in play order; the first hole keeps -1 and receives an empty
        // hint.
        for (int i = 0; i < holeList.size(); i++) {
            if (holeList.get(i).getIndex() == holeIndex && i > 0) {
                next_index = holeList.get(i - 1).getIndex();
                break;
            }
        }
        HoleRecordBean fillHole = null;
        if (next_index != -1) {
            for (int i = 0; i < holes.size(); i++) {
                HoleRecordBean holeRecordBean = holes.get(i);
                if (("" + next_index).equals(holeRecordBean.getIndex())) {
                    fillHole = holeRecordBean;
                    break;
                }
            }
        }
        if (fillHole != null) {
            // Each player's total and index on the previous hole are collected so
            // BallUtil.getPlayerIndex can fill currentplayIndex, which the adapter then shows for
            // this hole.
            JSONArray currentplayIndex = new JSONArray();
            JSONArray plays = new JSONArray();
            if (fillHole != null && fillHole.getScores() != null) {
                for (int j = 0; j < fillHole.getScores().size(); j++) {
                    JSONObject player = new JSONObject();
                    player.put("userName", fillHole.getScores().get(j).getUserName());
                    player.put("preTotal", fillHole.getScores().get(j).getTotal());
                    player.put("preIndex", fillHole.getScores().get(j).getIndex());
                    plays.add(player);
                }
                BallUtil.getPlayerIndex(plays, currentplayIndex);
            }

            // The adapter stores the hint under this hole index and is redrawn in full.
            adapter.setCurrentHolePlayIndex(index, currentplayIndex);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setCurrentHolePlayIndex(index, new JSONArray());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Click dispatch for the views registered with this fragment as listener. Join-related actions
     * are limited to participants, and the share button picks a menu by role.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ballsName:
                viewBallsDetail();
                break;
            case R.id.moreRecord:
                BallRecordGroupActivity.startBallRecordGroupActivity(activity, ball);
                break;
            case R.id.todayGuo:
                BallAreaStatusActivity.startActivity(activity, ball.getCourse(), ball.getCourseId() + "");
                break;
            case R.id.bbcard:
                BallCoverActivity.startBallCoverActivity(mContext, ball.getBallId() + "");
                break;
            case R.id.joinBalls:
                if (isHaveMe()) {
                    // Remembered so onResume reloads the ball after the join page closes, since
                    // players may have changed there.
                    joinBallsClick = true;
                    intent = new Intent(mContext, CommonBrowserActivity.class);
                    intent.putExtra("url", "https://www.scorecard.example/golf/app/golfH5/#/joinMatch?ballId=" + ball.getBallId() + "&userName=" + SysModel.getUserInfo().getUserName());
                    startActivity(intent);
                } else {
                    ToastManager.showToastInLongBottom(activity, "对不起，您无权限操作此功能");
                }
                break;
            case R.id.ceju:
                MobclickAgent.onEvent(mContext, "record_ceju");
                // Checks whether the user may use the course map. Code 100 opens the map for the
                // current hole, any other code shows the prompt dialog keyed cj. currentHole must
                // already be set when the reply arrives.
                NetRequestToolsV2.queryPlayerUseCourseMap(activity, new SampleConnection() {
                    @Override
                    public void commonConectResult(String data, int conectType) {
                        super.commonConectResult(data, conectType);
                        ProgressManager.closeProgress();
                        JSONObject json = JSONObject.parseObject(data);
                        if (json.getString("code").equals("100")) {
                            String url = "https://www.scorecard.example/golf/GolfMap/#/holeMap?courseId=" + ball.getCourseId() + "&holeIndex=" + currentHole.getIndex() + "&userName=" + SysModel.getUserInfo().getUserName();
                            CejuActivity.startCejuActivity(activity, url);
                        } else {
                            DialogHelper.resetIsShow();
                            DialogHelper.showTopDialog(true, 0, "cj");
                        }
                    }
                }, ball.getBallId() + "", ball.getCourseId() + "");
                break;
            case R.id.message:
                ConversationFragmentActivity.startConversationFragmentActivity(activity, Conversation.ConversationType.CHATROOM.getName(), ball.getBallId() + "", ball.getName());
                break;
            case R.id.weiguan:
                BallChatRoomListActivity.starActivity(mContext, ball.getBallId() + "");
                break;
            case R.id.share:
                // Players other than assists get the full share menu, assists get the short one,
                // and users outside the ball go straight to the scorecard share.
                if (isHaveMe() && ballRole != 1) {
                    shareBall();
                } else if (isHaveMe() && ballRole == 1) {
                    shareBall2();
                } else {
                    Share();
                }
                break;
            case R.id.card:
                intent = new Intent(mContext, NewBallCardActivity.class);
                intent.putExtra("ball", ball);
                startActivity(intent);
                break;
            case R.id.zuhe:
                intent = new Intent(mContext, CommonBrowserActivity.class);
                intent.putExtra("url", "https://www.scorecard.example/golf/app/golfH5/#/ballGroup/" + ball.getBallId() + "/" + SysModel.getUserInfo().getUserName());
                startActivity(intent);
                break;
            case R.id.addPlayer:
                selectPlayersDialog = new SelectPlayersDialog(mContext);
                selectPlayersDialog.setTitle("");
                // Remaining places are capacity minus current players, for example 4 - 3 = 1.
                selectPlayersDialog.setLeftNum(activity, ball.getPlayerNo() - ball.getUserList().size());
                selectPlayersDialog.setSelectedPlayers(null);
                selectPlayersDialog.setScanmainId("" + ball.getBallId());
                selectPlayersDialog.setBall(ball);
                selectPlayersDialog.show();
                break;
            case R.id.caddieRecord:
                SettingCaddyScoreActivity.statActivity(mContext, ball, 1);
                break;
            case R.id.caddieDashang:
                NewRewardDialog.show(mContext, ball);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the row list from a result: one row per hole with each player's score, an OUT row
     * after the ninth hole, IN and TOT rows after the eighteenth, and an 8421 row at the end. A
     * nine-hole result ends up with nine holes, OUT and 8421.
     */
    private void handleBallResult(RecordResult ballResult) {
        holes = new ArrayList<>();
        for (int i = 0; i < ballResult.getHoles().size(); i++) {
            HoleBean hole = ballResult.getHoles().get(i);
            HoleRecordBean holeRecordBean = new HoleRecordBean();
            holeRecordBean.setIndex("" + hole.getIndex());
            holeRecordBean.setName(hole.getName());
            holeRecordBean.setPar(hole.getPar());
            holeRecordBean.setScores(getScores(ball.getUserList(), ballResult.getScores(), hole.getIndex()));
            holes.add(holeRecordBean);
            // i counts holes, not rows: at i == 8 the list holds exactly nine hole rows, which is
            // what the OUT summary adds up.
            if (i == 8) {
                holes.add(buildOIT(ball.getUserList(), 0));
            }
            if (i == 17) {
                holes.add(buildOIT(ball.getUserList(), 1));
                holes.add(buildOIT(ball.getUserList(), 2));
            }
        }
        holes.add(build8421(ballResult));
    }

    /**
     * Builds a summary row for flag 0 (OUT), 1 (IN) or 2 (TOT) from rows already in holes, so the
     * call order in handleBallResult matters. Par and each player's strokes are summed, dif
     * strings are added as signed numbers, and putts are summed only from entries that hold a
     * value.
     */
    private HoleRecordBean buildOIT(ArrayList<GolfPlayerBean> players, int flag) {
        HoleRecordBean holeRecordBean = new HoleRecordBean();
        holeRecordBean.setIndex("-1");
        List<HoleRecordBean.Score> scores;
        HoleRecordBean.Score score;
        // dif accumulates score to par; a sum of 3 is written +3, while 0 and negative sums are
        // written as plain numbers such as 0 or -2.
        int dif = 0;
        if (flag == 0) {
            holeRecordBean.setName("OUT");
            for (int i = 0; i < holes.size(); i++) {
                // OUT covers positions 0 to 8, the first nine holes; with pars 4,4,3,5,4,4,3,5,4
                // the OUT par is 36.
                if (i < 9) {
                    holeRecordBean.setPar(holeRecordBean.getPar() + holes.get(i).getPar());
                }
            }
            scores = new ArrayList<>();
            for (int i = 0; i < players.size(); i++) { //每个球员
                score = new HoleRecordBean.Score();
                score.setPutter("");
                dif = 0;
                for (int j = 0; j < holes.size(); j++) {
                    if (j < 9 && holes.get(j).getScores().size() > 0) {
                        score.setIndex(1);

                        // Putts start empty; the first hole with a real count (neither -1 nor
                        // empty) sets the value and later holes add to it. Example: putts -1, 2, 3
                        // leave it empty, then set 2, then give 5.
                        if (holes.get(j).getScores().size() > i && ("-1".equals(score.getPutter()) || "".equals(score.getPutter()))) {
                            if (!"-1".equals(holes.get(j).getScores().get(i).getPutter()) && !"".equals(holes.get(j).getScores().get(i).getPutter())) {
                                score.setPutter(holes.get(j).getScores().get(i).getPutter());
                            }
                        } else {
                            if (holes.get(j).getScores().size() > i && !"-1".equals(holes.get(j).getScores().get(i).getPutter()) && !"".equals(holes.get(j).getScores().get(i).getPutter())) {
                                score.setPutter("" + (Integer.parseInt(score.getPutter()) + Integer.parseInt(holes.get(j).getScores().get(i).getPutter())));
                            }
                        }

                        // Per-hole dif is text such as +1, -1 or 0; the plus sign is stripped
                        // before parsing and empty values are skipped. +1, -1 and +2 add up to 2,
                        // written +2.
                        if (holes.get(j).getScores().size() > i && holes.get(j).getScores().get(i).getDif().startsWith("+")) {
                            int d = Integer.parseInt(holes.get(j).getScores().get(i).getDif().substring(1));
                            dif = dif + d;
                        } else if (holes.get(j).getScores().size() > i && !"".equals(holes.get(j).getScores().get(i).getDif())) {
                            int d = Integer.parseInt(holes.get(j).getScores().get(i).getDif());
                            dif = dif + d;
                        }
                        if (holes.get(j).getScores().size() > i) {
                            score.setTotal(score.getTotal() + holes.get(j).getScores().get(i).getTotal());
                        }
                        score.setUserName(players.get(i).getUserName());
                    }
                }
                if (dif > 0) {
                    score.setDif("+" + dif);
                } else {
                    score.setDif("" + dif);
                }
                scores.add(score);
            }
            holeRecordBean.setScores(scores);
        } else if (flag == 1) {
            holeRecordBean.setName("IN");
            // Called when holes has 19 rows (nine holes, OUT, nine holes), so positions 10 to 18
            // are the back nine; with nine back-nine pars of 36 in total the IN par is 36.
            for (int i = 10; i < holes.size(); i++) {
                holeRecordBean.setPar(holeRecordBean.getPar() + holes.get(i).getPar());
            }
            scores = new ArrayList<>();
            for (int i = 0; i < players.size(); i++) { //每个球员
                score = new HoleRecordBean.Score();
                score.setPutter("");
                dif = 0;
                for (int j = 10; j < holes.size(); j++) {
                    score.setIndex(1);
                    if (holes.get(j).getScores().size() > 0) {
                        if (holes.get(j).getScores().size() > i && ("-1".equals(score.getPutter()) || "".equals(score.getPutter()))) {
                            if (!"-1".equals(holes.get(j).getScores().get(i).getPutter()) && !"".equals(holes.get(j).getScores().get(i).getPutter())) {
                                score.setPutter(holes.get(j).getScores().get(i).getPutter());
                            }
                        } else {
                            if (holes.get(j).getScores().size() > i && !"-1".equals(holes.get(j).getScores().get(i).getPutter()) && !"".equals(holes.get(j).getScores().get(i).getPutter())) {
                                score.setPutter("" + (Integer.parseInt(score.getPutter()) + Integer.parseInt(holes.get(j).getScores().get(i).getPutter())));
                            }
                        }

                        if (holes.get(j).getScores().size() > i && holes.get(j).getScores().get(i).getDif().startsWith("+")) {
                            int d = Integer.parseInt(holes.get(j).getScores().get(i).getDif().substring(1));
                            dif = dif + d;
                        } else if (holes.get(j).getScores().size() > i && !"".equals(holes.get(j).getScores().get(i).getDif())) {
                            int d = Integer.parseInt(holes.get(j).getScores().get(i).getDif());
                            dif = dif + d;
                        }

                        if (holes.get(j).getScores().size() > i) {
                            score.setTotal(score.getTotal() + holes.get(j).getScores().get(i).getTotal());
                        }
                        score.setUserName(players.get(i).getUserName());
                    }
                }
                if (dif > 0) {
                    score.setDif("+" + dif);
                } else {
                    score.setDif("" + dif);
                }
                scores.add(score);
            }
            holeRecordBean.setScores(scores);
        } else if (flag == 2) {
            holeRecordBean.setName("TOT");
            for (int i = 0; i < holes.size(); i++) {
                // TOT is built after IN exists and adds the two summary rows at positions 9 (OUT)
                // and 19 (IN) instead of the eighteen holes; OUT par 36 and IN par 36 give 72.
                if (i == 9 || i == 19) {
                    holeRecordBean.setPar(holeRecordBean.getPar() + holes.get(i).getPar());
                }
            }
            scores = new ArrayList<>();
            for (int i = 0; i < players.size(); i++) { //每个球员
                score = new HoleRecordBean.Score();
                // Starts at -1 so a round without recorded putts keeps -1 rather than an empty
                // value; the putt logic below treats -1 the same as empty.
                score.setPutter("-1");
                dif = 0;
                for (int j = 0; j < holes.size(); j++) {
                    if (j == 9 || j == 19) {
                        score.setIndex(1);


                        if (holes.get(j).getScores().size() > i && ("-1".equals(score.getPutter()) || "".equals(score.getPutter()))) {
                            if (!"-1".equals(holes.get(j).getScores().get(i).getPutter()) && !"".equals(holes.get(j).getScores().get(i).getPutter())) {
                                score.setPutter(holes.get(j).getScores().get(i).getPutter());
                            }
                        } else {
                            if (holes.get(j).getScores().size() > i && !"-1".equals(holes.get(j).getScores().get(i).getPutter()) && !"".equals(holes.get(j).getScores().get(i).getPutter())) {
                                score.setPutter("" + (Integer.parseInt(score.getPutter()) + Integer.parseInt(holes.get(j).getScores().get(i).getPutter())));
                            }
                        }


                        if (holes.get(j).getScores().size() > i && holes.get(j).getScores().get(i).getDif().startsWith("+")) {
                            int d = Integer.parseInt(holes.get(j).getScores().get(i).getDif().substring(1));
                            dif = dif + d;
                        } else if (holes.get(j).getScores().size() > i && !"".equals(holes.get(j).getScores().get(i).getDif())) {
                            int d = Integer.parseInt(holes.get(j).getScores().get(i).getDif());
                            dif = dif + d;
                        }


                        score.setTotal(score.getTotal() + holes.get(j).getScores().get(i).getTotal());
                        score.setUserName(players.get(i).getUserName());
                    }
                }
                if (dif > 0) {
                    score.setDif("+" + dif);
                } else {
                    score.setDif("" + dif);
                }
                scores.add(score);
            }
            holeRecordBean.setScores(scores);
        }
        return holeRecordBean;
    }

    /**
     * The 8421 row has no par and no per-player scores; it only carries the points list from the
     * result for the adapter.
     */
    private HoleRecordBean build8421(RecordResult ballResult) {
        HoleRecordBean holeRecordBean = new HoleRecordBean();
        holeRecordBean.setIndex("-1");
        holeRecordBean.setName("8421");
        holeRecordBean.setPar(0);
        holeRecordBean.setPoints(ballResult.getPoints());
        return holeRecordBean;
    }


    /**
     * For each ball player in order, takes the score whose hole equals index from that player's
     * entry in the result. Players with no score for this hole add nothing, so the returned list
     * can be shorter than players. The type field is parsed as an int and throws on non-numeric
     * text.
     */
    private List<HoleRecordBean.Score> getScores(ArrayList<GolfPlayerBean> players, List<RecordResultPlayer> scores, int index) {
        List<HoleRecordBean.Score> oscores = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) { // 多少球员就会有多少成绩
            boolean isFind = false;
            for (int j = 0; j < scores.size(); j++) {
                if (!isFind && scores.get(j).getUserName().equals(players.get(i).getUserName())) {
                    List<RecordResultPlayerScore> playerScores = scores.get(j).getScore(); //球员对应的成绩
                    for (int k = 0; k < playerScores.size(); k++) {
                        if (playerScores.get(k).getHole() == index) { //找到对应成绩
                            isFind = true;
                            HoleRecordBean.Score score = new HoleRecordBean.Score();
                            score.setDif(playerScores.get(k).getDif());
                            score.setPutter("" + playerScores.get(k).getPutter());
                            score.setTotal(playerScores.get(k).getTotal());
                            score.setType(Integer.parseInt(playerScores.get(k).getType()));
                            score.setUserName(players.get(i).getUserName());
                            score.setIndex(playerScores.get(k).getIndex());
                            oscores.add(score);
                            break;
                        }
                    }
                }
            }
        }
        return oscores;
    }

    /**
     * Loads hole and tee data for handicaps. On code 100 the list is kept and handed to the
     * adapter; other codes and parse errors leave the previous list as it was.
     */
    private void queryHoleTee() {
        NetRequestTools.getBallHoleAndOpenHoleInfo(activity, new SampleConnection() {
            @Override
            public void commonConectResult(String data, int conectType) {
                try {
                    JSONObject json = JSONObject.parseObject(data);
                    if (json.getString("code").equals("100")) {
                        holeAndTeeList = (ArrayList<HoleBean>) JSONArray.parseArray(json.getString("holeList"), HoleBean.class);
                        adapter.setHoleAndTeeList(holeAndTeeList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ball.getBallId(), 1, ballRole);
    }

    /**
     * Reloads when the tab returns, restarts polling, adds a new floating distance button, and if
     * the user came back from the join page reloads the whole ball.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData(false);
        // onPause removes this callback, so pause and resume cycles do not stack extra polling
        // loops.
        handler.postDelayed(runnable, refreshInterval);
        addCeju();
        if (joinBallsClick) {
            joinBallsClick = false;
            queryBallInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
        // The floating button is added to the window, not to the fragment's view, so it must be
        // removed here; onResume creates a fresh one.
        if(floatingView != null && windowManager != null){
            windowManager.removeView(floatingView);
        }
    }

    /**
     * Handles replies for requests that passed this fragment as callback, keyed by request type;
     * an empty reply is ignored.
     */
    @Override
    public void commonConectResult(String data, int conectType) {
        if ("".equals(data)) {
            return;
        }
        JSONObject json;
        switch (conectType) {
            case 125:
                // 125 carries the score result. If its players do not match the ball, the ball is
                // reloaded instead, and the loadData that follows the reload requests scores
                // again.
                RecordResult recordResult = JSONObject.parseObject(data, RecordResult.class);
                if (!checkPlayes(recordResult)) {
                    queryBallInfo();
                    return;
                }
                handleBallResult(recordResult);
                // The first reply only sets groups and rows; later ones also push the current
                // player list, which may have changed through queryBallInfo.
                if (isFirst) {
                    isFirst = false;
                    adapter.setGroups(recordResult.getGroups());
                    adapter.setData(holes);
                } else {
                    adapter.setPlayers(ball.getUserList());
                    adapter.setGroups(recordResult.getGroups());
                    adapter.setData(holes);
                }
                // The loading overlay is hidden 100 ms after the rows are handed to the adapter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                }, 100);

                // When the result names the current hole, holeList and the open hole come from it
                // directly; otherwise a user-driven load asks the server for hole info separately,
                // and a polling load does nothing more.
                if (recordResult.getHoleIndex() != null) {
                    holeIndex = Integer.parseInt(recordResult.getHoleIndex());
                    holeList = recordResult.getHoles();
                    if (holeList.size() != 0) {
                        adapter.setOpenHoleIndex(holeList.get(0).getIndex());
                    }
                    calCurrentHole(holeIndex);
                    // Participants in a running ball (status 4) scroll to the current hole;
                    // everyone else starts at the first hole in play order.
                    if (isHaveMe() && ball.getStatus() == 4) {
                    setNextHoleIndex(holeIndex);
                    } else {
                        setNextHoleIndex(holeList.get(0).getIndex());
                    }
                } else if (!isAuto) {
                    NetRequestTools.getBallHoleAndOpenHoleInfo(activity, this, ball.getBallId(), 0, ballRole);
                }
                ProgressManager.closeProgress();
                fillHeaderViews();
                // After returning from score entry, the course survey appears once the first
                // player has at least nine holes recorded, the survey has not been created in this
                // fragment and its stored key is not "1". If that branch does not apply, 18
                // recorded holes show the rating dialog under the same kind of checks. Both open
                // after 500 ms.
                if (courseDialogFlag) {
                    // Counts holes scored by the first player in the result; the scores list must
                    // not be empty here.
                    int holeSize = recordResult.getScores().get(0).getScore().size();
                    if (holeSize >= 9 && dialog == null && !"1".equals(GotyeService.getByKey("BALL" + ball.getBallId()))) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog = new CourseStatusDialog(activity, ball.getCourseId() + "", ball.getBallId() + "");
                                dialog.setTitle("球场情况调查");
                                dialog.show();
                            }
                        }, 500);
                    } else if (holeSize == 18 && evaluateDialog == null && !"1".equals(GotyeService.getByKey("BALLEvaluate" + ball.getBallId()))) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                evaluateDialog = new CourseEvaluateDialog(activity, ball.getCourseId() + "", ball.getBallId() + "");
                                evaluateDialog.setTitle("球场评级");
                                evaluateDialog.show();
                            }
                        }, 500);
                    }
                }
                break;
            // 130 carries the hole list and current hole. It is parsed with org.json rather than
            // fastjson, so a missing key throws JSONException, which is only logged.
            case 130:
                try {
                    org.json.JSONObject json1 = new org.json.JSONObject(data);
                    System.out.println(json1);
                    if (json1.getString("code").equals("100")) {
                        HoleBean selectHole = null;
                        if (isClickAlbum) {
                            ArrayList<HoleBean> holes_tee = (ArrayList<HoleBean>) JSONArray.parseArray(json1.getJSONArray("holeList").toString(), HoleBean.class);
                            // This local holeIndex shadows the field, so the album branch does not
                            // change the current hole.
                            int holeIndex = json1.getInt("holeIndex");
                            for (HoleBean hole : holes_tee) {
                                if (hole.getIndex() == holeIndex) {
                                    selectHole = hole;
                                }
                            }

                            // When the current hole is not in an 18-hole list, the first hole in
                            // the list is used for the album.
                            if (selectHole == null && holes_tee.size() == 18) {
                                selectHole = holes_tee.get(0);
                            }

                            Intent intent = new Intent(activity, CircleCreditsActivity.class);
                            intent.putExtra("busType", 4);
                            intent.putExtra("busId", ball.getBallId());
                            intent.putExtra("isHaveMe", isHaveMe());
                            intent.putExtra("holeName", selectHole.getName());
                            intent.putExtra("currentIndex", selectHole.getIndex());
                            startActivity(intent);
                            isClickAlbum = false;
                        } else {
                            // Same handling as the 125 reply: store play order, set the open hole,
                            // compute neighbours and scroll for participants in a running ball or
                            // to the first hole otherwise.
                            holeList = (ArrayList<HoleBean>) JSONArray.parseArray(json1.getJSONArray("holeList").toString(), HoleBean.class);
                            if (holeList.size() != 0) {
                                adapter.setOpenHoleIndex(holeList.get(0).getIndex());
                            }
                            holeIndex = json1.getInt("holeIndex");
                            calCurrentHole(holeIndex);
                            if (isHaveMe() && ball.getStatus() == 4) {
                                setNextHoleIndex(holeIndex);
                            } else {
                                setNextHoleIndex(holeList.get(0).getIndex());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // 1082: on success the current user becomes role 2 and every other player role 0, then
            // the adapter and header are refreshed and the user's ball list is requested.
            case 1082:
                try {
                    json = JSONObject.parseObject(data);
                    if (json.getString("code").equals("100")) {
                        ballRole = 2;
                        for (GolfPlayerBean player : ball.getUserList()) {
                            if (player.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                                player.setRole(2);
                            } else {
                                player.setRole(0);
                            }
                        }
                        adapter.setPlayers(ball.getUserList());
                        adapter.notifyDataSetChanged();
                        NetRequestTools.getMyBallList(activity, this, SysModel.getUserInfo().getUserName());
                        fillHeaderViews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 1461: opens the QR code screen with the returned base64 image for the player and
            // scene chosen earlier in shareVisitor.
            case 1461:
                ProgressManager.closeProgress();
                json = JSONObject.parseObject(data);
                if ("100".equals(json.get("code"))) {
                    String playersStr = JSONObject.parseObject(json.getString("data")).getString("qrCode");
                    Intent intent = new Intent(mContext, QRCodeActivity.class);
                    intent.putExtra("base64", playersStr);
                    intent.putExtra("player", inviteBean);
                    intent.putExtra("scene", scene);
                    intent.putExtra("ball", ball);
                    intent.putExtra("ballId", String.valueOf(ball.getBallId()));
                    startActivity(intent);
                }
                break;
            // 1473: updates the scan id of the add-player dialog, which must already have been
            // created by the addPlayer click.
            case 1473:
                json = JSONObject.parseObject(data);
                if (json.getString("code").equals("100")) {
                    String scanmainId = JSONObject.parseObject(json.getString("data")).getString("scanmainId");
                    selectPlayersDialog.setScanmainId(scanmainId);
                }
                break;
            // 1184 is the reply to modifyBallInfo. On code 100 with holes, the new hole order and
            // player list are written to local storage, the ball takes resultList, and scores are
            // fetched once more before broadcasting and reloading. Codes 40, 8 and anything else
            // only close the progress and show a toast.
            case 1184:
                json = JSONObject.parseObject(data);
                if (json.getString("code").equals("100")) {
                    if (json.containsKey("holes")) {
                        ProgressManager.showProgress(mContext, "");
                        JSONArray records = json.getJSONArray("holes");
                        new SyncBallData(mContext).syncRecordIndex(ball.getBallId(), records);
                        new SyncBallData(mContext).modifyBallInfo(ball.getBallId(), resultList, 0, ball.getPlayTime());
                        ball.setUserList(resultList);
                        // Same rule as fullUi: the add button stays only while the user is in the
                        // running ball and places remain.
                        if (isHaveMe() && ball.getStatus() == 4 && ball.getUserList().size() < ball.getPlayerNo()) {
                            addPlayer.setVisibility(View.VISIBLE);
                        } else {
                            addPlayer.setVisibility(View.GONE);
                        }
                        resultList = null;
                        // The data of this fetch is ignored; its completion closes the progress,
                        // sends refreshBallInfo with the updated ball and runs a normal loadData.
                        NetRequestTools.getAllHoleResult(mContext, new SampleConnection() {
                            @Override
                            public void commonConectResult(String data, int conectType) {
                                ProgressManager.closeProgress();
                                Intent intent = new Intent("refreshBallInfo");
                                intent.putExtra("ball", ball);
                                mContext.sendBroadcast(intent);
                                loadData(false);
                            }
                        }, ball.getBallId(), SysModel.getUserInfo().getUserName(), true, 2, 1);
                    }
                } else if (json.getString("code").equals("40")) {
                    ProgressManager.closeProgress();
                    ToastManager.showToastInShortBottom(mContext, "球局已经记分，无法添加人员");
                } else if (json.getString("code").equals("8")) {
                    ProgressManager.closeProgress();
                    ToastManager.showToastInShortBottom(mContext, "赛事球局不允许操作");
                } else {
                    ProgressManager.closeProgress();
                    ToastManager.showToastInShortBottom(mContext, json.getString("msg") + "");
                }
                break;
            // 1364 lists interaction images for the one-key share. imagePaths is replaced with an
            // empty list, which lets setOneKeyShare proceed, and up to eight images of message
            // type 1 with a URL start downloading; count records how many were started.
            case 1364:
                JSONObject jsonObject = JSONObject.parseObject(data);
                imagePaths = new ArrayList<>();
                if ("100".equals(jsonObject.get("code"))) {
                    GamesInteractionBean gamesInteractionBean = JSONObject.parseObject(data, GamesInteractionBean.class);
                    List<GamesInteractionBean.DataBean.HolesBean> holes = gamesInteractionBean.getData().getHoles();
                    count = 0;
                    for (int i = 0; i < holes.size(); i++) {
                        List<GamesInteractionBean.DataBean.HolesBean.ImagesBean> images = holes.get(i).getImages();
                        if (images != null) {
                            for (GamesInteractionBean.DataBean.HolesBean.ImagesBean image : images) {
                                // Once eight downloads have started, each remaining image list
                                // stops at its first entry, so count ends at 8 or less.
                                if(count > 7){
                                    break;
                                }
                                if (image.getImgUrl() != null && !"".equals(image.getImgUrl()) && image.getMsgType() == 1) {
                                    new DownloadImage(count, image.getImgUrl() + "").start();
                                    count++;
                                }
                            }
                        }
                    }
                }

                break;
            // 144 adds the returned players behind the existing ones, which are marked U. Inside
            // the loop ball names a JSON entry, while ball after the loop refers to the field
            // again.
            case 144:
                ProgressManager.closeProgress();
                json = JSONObject.parseObject(data);
                if (json.getString("code").equals("100")) {
                    resultList = new ArrayList<>();
                    for (GolfPlayerBean player : ball.getUserList()) {
                        player.setStatus("U");
                        resultList.add(player);
                    }

                    JSONArray ret = json.getJSONArray("players");
                    for (int i = 0; i < ret.size(); i++) {
                        JSONObject ball = ret.getJSONObject(i);
                        GolfPlayerBean player = new GolfPlayerBean();
                        player.setNickName(ball.getString("playerNickName"));
                        player.setUserName(ball.getString("playerName"));
                        player.setStatus(ball.getString("status"));
                        player.setLogo(ball.getString("logo"));
                        player.setPlayRule(1);
                        player.setTeeCode(1);
                        // New players get play rule 1, tee code 1 and status C before being
                        // appended.
                        player.setStatus("C");
                        resultList.add(player);
                    }
                    // The edit is only sent when at least one player was added; otherwise
                    // resultList is cleared.
                    if (resultList.size() > ball.getUserList().size()) {
                        NetRequestTools.modifyBallInfo(mContext, this, resultList, ball.getBallId(), 0, ball.getPlayTime());
                    } else {
                        resultList = null;
                    }
                }
                break;
        }
    }

    /**
     * Handles screens started for a result. The player-adding paths rebuild resultList with
     * existing players as U and new ones as C and call modifyBallInfo, whose 1184 reply commits
     * the change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 10000 && data != null) {
            // 无需处理
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (data != null) {
                // An OK result with data from score entry arms the course dialogs for the next 125
                // reply.
                courseDialogFlag = true;
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            if (data != null) {
                // 999 returns selected players; those whose user name already exists, ignoring
                // case, are reported with a toast and left out.
                ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                if (players != null) {
                    resultList = new ArrayList<>();
                    for (GolfPlayerBean player : ball.getUserList()) {
                        player.setStatus("U");
                        resultList.add(player);
                    }
                    for (GolfPlayerBean player : players) {
                        boolean isExsit = false;
                        for (GolfPlayerBean player2 : ball.getUserList()) {
                            if (player2.getUserName().equalsIgnoreCase(player.getUserName())) {
                                ToastManager.showToastInShort(mContext, player.getNickName() + "已经在球局中");
                                isExsit = true;
                            }
                        }
                        if (!isExsit) {
                            player.setStatus("C");
                            resultList.add(player);
                        }
                    }
                    // The edit is only sent when at least one new player remains; otherwise
                    // resultList is cleared.
                    if (resultList.size() > ball.getUserList().size()) {
                        NetRequestTools.modifyBallInfo(mContext, this, resultList, ball.getBallId(), 0, ball.getPlayTime());
                    } else {
                        resultList = null;
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1999) {
            if (data != null) {
                // 1999: the first selected player replaces replacePlayer through claimTourist
                // unless that user is already in the ball, and the ball is reloaded afterwards.
                ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                if (players != null && players.size() > 0) {
                    for (GolfPlayerBean player2 : ball.getUserList()) {
                        if (player2.getUserName().equals(players.get(0).getUserName())) {
                            ToastManager.showToastInShort(mContext, player2.getNickName() + "已经在球局中");
                            return;
                        }
                    }
                    NetRequestToolsV2.claimTourist(mContext, new SampleConnection() {
                        @Override
                        public void commonConectResult(String data1, int conectType1) {
                            super.commonConectResult(data1, conectType1);
                            queryBallInfo();
                        }
                    }, players.get(0).getUserName(), replacePlayer.getUserName(), ball.getBallId() + "");
                }
            }
        } else if (resultCode == 1005 && requestCode == 998) {
            if (data != null) {
                // 998 with result 1005 returns a single chosen player, who is appended as C and
                // sent directly; a toast appears if that user name is already present.
                GolfPlayerBean selectPlayer = (GolfPlayerBean) data.getSerializableExtra("player");
                resultList = new ArrayList<>();
                for (GolfPlayerBean player : ball.getUserList()) {
                    player.setStatus("U");
                    resultList.add(player);
                    if (player.getUserName().equalsIgnoreCase(selectPlayer.getUserName())) {
                        ToastManager.showToastInShort(mContext, selectPlayer.getNickName() + "已经在球局中");
                    }
                }
                selectPlayer.setStatus("C");
                resultList.add(selectPlayer);
                NetRequestTools.modifyBallInfo(mContext, this, resultList, ball.getBallId(), 0, ball.getPlayTime());
            }
        } else if (resultCode == 1000 && requestCode == 997) {
            if (data != null) {
                // 997 with result 1000: each selected entry becomes a tourist whose name is its
                // name and whose phone is its user name, and the list is registered anonymously
                // under the current user.
                ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
                ArrayList<TouristBean> touristBeans = new ArrayList<TouristBean>();
                if (players != null) {
                    for (GolfPlayerBean player : players) {
                        TouristBean touristBean = new TouristBean();
                        touristBean.setName(player.getName());
                        touristBean.setPhone(player.getUserName());
                        touristBeans.add(touristBean);
                    }
                    NetRequestTools.anonymousRegister(mContext, this, SysModel.getUserInfo().getUserName(), touristBeans);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 996) {
            if (data != null) {
                resultList = new ArrayList<>();
                for (GolfPlayerBean player : ball.getUserList()) {
                    player.setStatus("U");
                    resultList.add(player);
                }
                ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                if (players != null) {
                    for (GolfPlayerBean player : players) {
                        // 996: sex 0 gets tee code 1 and any other value tee code 3; both take the
                        // current user's play rule.
                        if (player.getSex() == 0) {
                            player.setPlayRule(SysModel.getUserInfo().getPlayRule());
                            player.setTeeCode(1);
                        } else {
                            player.setPlayRule(SysModel.getUserInfo().getPlayRule());
                            player.setTeeCode(3);
                        }
                        player.setStatus("C");
                        resultList.add(player);
                    }
                }
                if (resultList.size() > ball.getUserList().size()) {
                    NetRequestTools.modifyBallInfo(mContext, this, resultList, ball.getBallId(), 0, ball.getPlayTime());
                } else {
                    resultList = null;
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1472) {
            if (data != null) {
                ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                resultList = new ArrayList<>();
                for (GolfPlayerBean player : ball.getUserList()) {
                    player.setStatus("U");
                    resultList.add(player);
                }
                if (players != null) {
                    for (GolfPlayerBean player : players) {
                        boolean isExsit = false;
                        for (GolfPlayerBean player2 : ball.getUserList()) {
                            // 1472: entries without a user name take their player name, so the
                            // duplicate check and the server request both see an id.
                            if (player.getUserName() == null) {
                                player.setUserName(player.getPlayerName());
                            }
                            player.setPlayRule(SysModel.getUserInfo().getPlayRule());
                            if (player2.getUserName().equalsIgnoreCase(player.getUserName())) {
                                isExsit = true;
                            }
                        }
                        if (!isExsit) {
                            player.setStatus("C");
                            resultList.add(player);
                        }
                    }
                    if (resultList.size() > ball.getUserList().size()) {
                        NetRequestTools.modifyBallInfo(mContext, this, resultList, ball.getBallId(), 0, ball.getPlayTime());
                    } else {
                        resultList = null;
                    }
                }
            }
        }
    }

    /**
     * Returns whether the current user is a player or an assist in this ball and, as a side
     * effect, updates ballRole. Players are checked first, so a user listed in both keeps the
     * player's role.
     */
    public boolean isHaveMe() {
        if (ball != null && ball.getUserList() != null) {
            for (GolfPlayerBean player : ball.getUserList()) {
                if (player.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    ballRole = player.getRole(); //获取我在球局的身份
                    return true;
                }
            }
        }
        if (ball != null && ball.getAssists() != null) {
            for (GolfPlayerBean player : ball.getAssists()) {
                if (player.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    ballRole = 1; //获取我在球局的身份
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the event page for the event this ball belongs to; nothing happens when ballsId is 0.
     */
    private void viewBallsDetail() {
        if (ball.getBallsId() != 0) {
            ball.getBallsType();
            int ballId = ball.getBallsId();
            Intent intent = new Intent(mContext, CommonBrowserActivity.class);
            intent.putExtra("url", "https://www.scorecard.example/golf/app/golfH5/#/matchIndex?ballsId=" + ballId + "&userName=" + SysModel.getUserInfo().getUserName());
            intent.putExtra("isShareType", 54);
            intent.putExtra("title", ball.getBallsName());
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("ballsId", ballId + "");
            startActivity(intent);
        }
    }


    /**
     * Full share menu for participants other than assists. The image paths and imagePaths are
     * reset first, so a one-key share waits for fresh renders and a fresh interaction reply.
     */
    private void shareBall() {
        imagePaths = null;
        dkskImgPath = null;
        jstjImgPath = null;
        scoreImgPath = null;
        dkskoutImgPath = null;
        sharePerScoreImgPath = null;
        IWXAPI iwxapi = WXUtil.regToWx(mContext);
        String playerNames = "";
        for (GolfPlayerBean player : ball.getUserList()) {
            playerNames += player.getNickName() + ",";
        }
        if (playerNames.endsWith(",")) {
            playerNames = playerNames.substring(0, playerNames.length() - 1) + "";
        }
        if (!playerNames.equals("")) {
            playerNames.substring(0, playerNames.length() - 1);
        }

        String weChatDersc = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(ball.getPlayTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(ball.getPlayTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n赛场:" + ball.getCourse() + "\n人员:" + playerNames;
        String pageUrl = getResources().getString(R.string.ballsEndShare) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballId=" + ball.getBallId();
        String title = getString(R.string.endball_sharetitle, SysModel.getUserInfo().getNickName());
        // Menu positions depend on status. Finished (5): 0 scorecard, 1 tech stats, 2 personal
        // summary, 3 one-key, 4 unregistered claim, 5 birdie/eagle/hole-in-one. Otherwise: 0
        // scorecard, 1 tech stats, 2 one-key, 3 claim, 4 birdie/eagle/hole-in-one. The click
        // handler below follows this mapping.
        ArrayList<String> menu = new ArrayList<>();
        menu.add("分享球局成绩卡");
        menu.add("分享我的技术统计");
        if (ball.getStatus() == 5) {
            menu.add("分享个人战绩小结");
        }
        menu.add("一键分享记分图片");

        menu.add("分享未注册球友认领成绩");
        if (ballRole != 1) {
            menu.add("鸟/鹰/HIO分享");
        }
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("分享选项");
        dialog.setItemsWithoutChk(menu, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Share();
                    dialog.dismiss();
                } else if (position == 1) {
                    Share2();
                    dialog.dismiss();
                } else if (position == 2) {
                    dialog.dismiss();
                    // Position 2 on a finished ball is the personal summary: platform 0 shares the
                    // end-of-ball mini program with shareType 3, other platforms share the web
                    // page with the date, course and players as description.
                    if (ball.getStatus() == 5) { //球局结束
                        ShareDialog share = new ShareDialog(mContext);
                        share.setCancelable(true);
                        share.setCanceledOnTouchOutside(true);
                        share.setTitle(R.string.share_title);
                        share.setNegativeButton("取消", null);
                        share.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {

                            @Override
                            public void onPlatformClick(int platformType) {
                                if (platformType == 0) {
                                    shareType = 3;
                                    sharePageUrl = pageUrl;
                                    shareTitle = title;
                                    shareUserName = SysModel.getUserInfo().getUserName();
                                    shareBallToMiniPro();
                                } else {
                                    WXUtil.shareWebPageCommon(activity, iwxapi, platformType, weChatDersc, pageUrl, title);
                                }
                            }
                        });
                        share.show();
                    } else {
                        // Position 2 on a running ball is the one-key share. Five renderers each
                        // save a bitmap and call setOneKeyShare, and the interaction list request
                        // creates imagePaths and starts photo downloads. The dialog opens once
                        // imagePaths exists, either from a later renderer callback or from the
                        // download handler once all photos are in.
                        shareType = -1;
                        new ReportCardFragment(activity, ball, null, new ReportCardFragment.ScoreCardImageCallBack() {
                            @Override
                            public void getScoreCardImage(Bitmap bitmap, View view) {
                                if (bitmap != null) {
                                    scoreImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                } else {
                                    scoreImgPath = "";
                                }
                                setOneKeyShare();
                            }
                        }).getData();
                        new DkskSelfFragment(activity, ball, new DkskSelfFragment.ScoreCardImageCallBack() {
                            @Override
                            public void getScoreCardImage(Bitmap bitmap) {
                                if (bitmap != null) {
                                    dkskImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                } else {
                                    dkskImgPath = "";
                                }
                                setOneKeyShare();
                            }
                        }).getData();


                        new SingleTechScoreFragment(activity, ball, new SingleTechScoreFragment.ScoreCardImageCallBack() {
                            @Override
                            public void getScoreCardImage(Bitmap bitmap) {
                                if (bitmap != null) {
                                    jstjImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                } else {
                                    jstjImgPath = "";
                                }
                                setOneKeyShare();
                            }
                        }).getData();

                        new DkskSelfOutFragment(activity, ball, new DkskSelfOutFragment.ScoreCardImageCallBack() {
                            @Override
                            public void getScoreCardImage(Bitmap bitmap) {
                                if (bitmap != null) {
                                    dkskoutImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                } else {
                                    dkskoutImgPath = "";
                                }
                                setOneKeyShare();
                            }
                        }).getData();

                        new SharePerScoreFragment(activity, ball, new SharePerScoreFragment.ScoreCardImageCallBack() {
                            @Override
                            public void getScoreCardImage(Bitmap bitmap) {
                                if (bitmap != null) {
                                    sharePerScoreImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                } else {
                                    sharePerScoreImgPath = "";
                                }
                                setOneKeyShare();
                            }
                        }).getData();


                        NetRequestTools.getBallInteractionList(SysApp.getInstance(), RecordResultsFramgent2.this, ball.getBallId(), 4);
                        ProgressManager.showProgress(mContext, "正在获取图片");
                    }
                } else if (position == 3) {
                    dialog.dismiss();

                    // Position 3 runs the one-key share for finished balls, where position 2 went
                    // to the summary; on a running ball position 3 is the unregistered claim
                    // share.
                    if (ball.getStatus() == 5) {
                        shareType = -1;
                        dkskImgPath = null;
                        jstjImgPath = null;
                        scoreImgPath = null;
                        imagePaths = null;
                        dkskoutImgPath = null;
                        sharePerScoreImgPath = null;
                        new ReportCardFragment(activity, ball, null, new ReportCardFragment.ScoreCardImageCallBack() {
                            @Override
                            public void getScoreCardImage(Bitmap bitmap, View view) {
                                if (bitmap != null) {
                                    scoreImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                } else {
                                    scoreImgPath = "";
                                }
                                setOneKeyShare();
                            }
                        }).getData();
                        new DkskSelfFragment(activity, ball, new DkskSelfFragment.ScoreCardImageCallBack() {
                            @Override
                            public void getScoreCardImage(Bitmap bitmap) {
                                if (bitmap != null) {
                                    dkskImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                } else {
                                    dkskImgPath = "";
                                }
                                setOneKeyShare();
                            }
                        }).getData();


                        new SingleTechScoreFragment(activity, ball, new SingleTechScoreFragment.ScoreCardImageCallBack() {
                            @Override
                            public void getScoreCardImage(Bitmap bitmap) {
                                if (bitmap != null) {
                                    jstjImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                } else {
                                    jstjImgPath = "";
                                }
                                setOneKeyShare();
                            }
                        }).getData();

                        new DkskSelfOutFragment(activity, ball, new DkskSelfOutFragment.ScoreCardImageCallBack() {
                            @Override
                            public void getScoreCardImage(Bitmap bitmap) {
                                if (bitmap != null) {
                                    dkskoutImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                } else {
                                    dkskoutImgPath = "";
                                }
                                setOneKeyShare();
                            }
                        }).getData();
                        new SharePerScoreFragment(activity, ball, new SharePerScoreFragment.ScoreCardImageCallBack() {
                            @Override
                            public void getScoreCardImage(Bitmap bitmap) {
                                if (bitmap != null) {
                                    sharePerScoreImgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                } else {
                                    sharePerScoreImgPath = "";
                                }
                                setOneKeyShare();
                            }
                        }).getData();

                        NetRequestTools.getBallInteractionList(SysApp.getInstance(), RecordResultsFramgent2.this, ball.getBallId(), 4);

                        ProgressManager.showProgress(mContext, "正在获取图片");
                    } else {
                        shareVisitor();
                    }
                } else if (position == 4) {
                    // Position 4 is the claim share for finished balls and the
                    // birdie/eagle/hole-in-one share otherwise; the last branch is position 5,
                    // present only for finished balls.
                    if (ball.getStatus() == 5) {
                        shareVisitor();
                        dialog.dismiss();
                    } else {
                        NYHIOShareActivity.startNYHIOShareActivity(activity, ball);
                        dialog.dismiss();
                    }
                } else {
                    NYHIOShareActivity.startNYHIOShareActivity(activity, ball);
                    dialog.dismiss();
                }
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Short share menu for assists: position 0 shares the scorecard, position 1 the
     * unregistered-player claim.
     */
    private void shareBall2() {
        ArrayList<String> menu = new ArrayList<>();
        menu.add("分享球局成绩卡");
        menu.add("分享未注册球友认领成绩");
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("分享选项");
        dialog.setItemsWithoutChk(menu, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Share();
                    dialog.dismiss();
                } else if (position == 1) {
                    shareVisitor();
                    dialog.dismiss();
                }
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }


    /**
     * Set when the join page opens; onResume clears it and reloads the ball.
     */
    private boolean joinBallsClick;


    /**
     * Shares the scorecard: platform 0 sends the mini program with shareType 1, any other platform
     * shares the web page with the time, course and player names as description.
     */
    public void Share() {

        String playerNames = "";
        for (GolfPlayerBean player : ball.getUserList()) {
            playerNames += player.getNickName() + ",";
        }
        // Drops the trailing comma, so "A,B," becomes "A,B".
        if (playerNames.endsWith(",")) {
            playerNames = playerNames.substring(0, playerNames.length() - 1) + "";
        }
        if (!playerNames.equals("")) {
            playerNames.substring(0, playerNames.length() - 1);
        }
        String weChatDersc = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(ball.getPlayTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(ball.getPlayTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n球场:" + ball.getName() + "\n人员:" + playerNames;
        String pageUrl = getString(R.string.weixinShare) + "?ballId=" + ball.getBallId() + "&userName=" + SysModel.getUserInfo().getUserName() + "&isTime=1&matchOut=1&matchIn=1&flag=1";


        ShareDialog dialog = new ShareDialog(mContext);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        IWXAPI iwxapi = WXUtil.regToWx(mContext);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platformType) {
                if (platformType == 0) {
                    shareType = 1;
                    sharePageUrl = pageUrl;
                    shareTitle = "高球玩伴，战绩分享";
                    shareUserName = SysModel.getUserInfo().getUserName();
                    shareBallToMiniPro();
                } else {
                    WXUtil.shareWebPageCommon(activity, iwxapi, platformType, weChatDersc, pageUrl, "高球玩伴，战绩分享");
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Shares the user's technical statistics; platform 0 uses the mini program with shareType 2,
     * other platforms share the web page.
     */
    public void Share2() {
        String weChatDersc = "时间：" + ball.getPlayTimeTrue() + "\n球场：" + ball.getCourse();
        String title = SysModel.getUserInfo().getNickName() + "的技术分析，快来围观吧";
        String pageUrl = getString(R.string.personTechSocre) + "?ballId=" + ball.getBallId() + "&userName=" + SysModel.getUserInfo().getUserName() + "&downFlag=2";

        ShareDialog dialog = new ShareDialog(mContext);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        IWXAPI iwxapi = WXUtil.regToWx(mContext);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platformType) {
                if (platformType == 0) {
                    shareType = 2;
                    sharePageUrl = pageUrl;
                    shareTitle = title;
                    shareUserName = SysModel.getUserInfo().getUserName();
                    shareBallToMiniPro();
                } else {
                    WXUtil.shareWebPageCommon(activity, iwxapi, platformType, weChatDersc, pageUrl, title);
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Lets the user pick an unregistered (tourist) player to invite with a QR code. No tourists
     * gives a toast, exactly one opens the QR screen directly, and more show a picker.
     */
    private void shareVisitor() {
        final CommonDialog dialog = new CommonDialog(mContext);
        final ArrayList<GolfPlayerBean> visitorList = new ArrayList<>();
        Iterator iter = ball.getUserList().iterator();
        while (iter.hasNext()) {
            GolfPlayerBean player = (GolfPlayerBean) iter.next();
            if (player.getIsTourist() == 1) {
                visitorList.add(player);
            }
        }
        if (visitorList.size() == 0) {
            ToastManager.showToastInShort(mContext, "没有未注册好友");
            ProgressManager.closeProgress();
            return;
        } else {
            dialog.setTitle("选择未注册好友");
            dialog.setCanceledOnTouchOutside(true);
            dialog.setItemsWithoutChk(visitorList, new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    inviteBean = visitorList.get(position);
                    MobclickAgent.onEvent(mContext, "record_unregshare");
                    scene = visitorList.get(position).getUserId();
                    Intent intent = new Intent(activity, QRCodeActivity.class);
                    intent.putExtra("player", inviteBean);
                    intent.putExtra("scene", scene);
                    intent.putExtra("ball", ball);
                    intent.putExtra("ballId", String.valueOf(ball.getBallId()));
                    activity.startActivity(intent);
                    dialog.dismiss();
                }
            });
        }

        if (visitorList.size() == 1) {
            MobclickAgent.onEvent(mContext, "record_unregshare");
            inviteBean = visitorList.get(0);
            scene = visitorList.get(0).getUserId();
            Intent intent = new Intent(activity, QRCodeActivity.class);
            intent.putExtra("player", inviteBean);
            intent.putExtra("scene", scene);
            intent.putExtra("ball", ball);
            intent.putExtra("ballId", String.valueOf(ball.getBallId()));
            activity.startActivity(intent);
        } else {
            dialog.show();
        }

    }

    private String sharePageUrl;
    private String shareTitle;
    private String shareUserName;
    private int shareType; //-1不分享到小程序 1成绩卡 2技术统计 3结束球局

    /**
     * Entry point for sharing the end-of-ball page as a mini program; it sets the same fields that
     * the finished-ball summary option sets before calling shareBallToMiniPro.
     */
    public void endBallShare() {
        shareType = 3;
        sharePageUrl = getResources().getString(R.string.ballsEndShare) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballId=" + ball.getBallId();
        shareTitle = getString(R.string.endball_sharetitle, SysModel.getUserInfo().getNickName());
        shareUserName = SysModel.getUserInfo().getUserName();
        shareBallToMiniPro();
    }

    /**
     * Renders the report card, then sends a mini-program share that uses the bitmap as cover,
     * chosen by shareType; for -1 or any other value nothing is sent. Errors are only logged.
     */
    public void shareBallToMiniPro() {
        new ReportCardFragment(activity, ball, null, new ReportCardFragment.ScoreCardImageCallBack() {
            @Override
            public void getScoreCardImage(Bitmap bitmap, View view) {
                try {

                    if (shareType == 3) {
                        //结束
                        IWXAPI iwxapi = WXUtil.regToWx(mContext);
                        // The scene joins mode 3, ball id, the event id when above 0, the share
                        // type and the user: ball 55 without an event and user u give
                        // 3#55***3*u&sd=0 before URL encoding.
                        WXUtil.shareMaxMiniProgram(iwxapi, sharePageUrl, shareTitle.toString(), "", bitmap, "/pages/discover_index/index?scene=" + URLEncoder.encode(3 + "#" + ball.getBallId() + "*" + (ball.getBallsId() > 0 ? ball.getBallsId() : "") + "**" + shareType + "*" + shareUserName + "&sd=0"));
                    } else if (shareType == 1) {
                        //进行
                        IWXAPI iwxapi = WXUtil.regToWx(mContext);
                        // The mode 1 scene is 1#, the ball id, * and the event id as stored, which
                        // is 0 for a ball outside an event, e.g. 1#55*0.
                        WXUtil.shareMaxMiniProgram(iwxapi, sharePageUrl, shareTitle, "", bitmap, "/pages/discover_index/index?scene=" + URLEncoder.encode(1 + "#" + ball.getBallId() + "*" + ball.getBallsId()));
                    } else if (shareType == 2) {
                        //技术统计
                        IWXAPI iwxapi = WXUtil.regToWx(mContext);
                        WXUtil.shareMiniProgram(iwxapi, sharePageUrl, shareTitle, "", bitmap, "/pages/scoring/technicalIndex?ballId=" + ball.getBallId() + "&userName=" + SysModel.getUserInfo().getUserName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).getData();
    }


    /**
     * Unregisters from the same activity the receiver was registered on and stops polling.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(mReceiver);
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

    }


    private boolean isInit = false;


    private void initViewPage() {
        if (!isInit) {
            isInit = true;
            dialog2 = new ShareDialog2(mContext);
            dialog2.setCancelable(true);
            dialog2.setCanceledOnTouchOutside(true);
            dialog2.setTitle(R.string.share_title);
            dialog2.setNegativeButton("取消", null);
            dialog2.setFriendsVisiable(View.GONE);
        }
    }

    /**
     * Opens the one-key share dialog with the rendered cards and downloaded photos. It returns
     * early until imagePaths exists, so renderer callbacks that finish before the interaction
     * reply only leave their paths. Photos are sorted by the order their downloads started.
     */
    private void setOneKeyShare() {
        String playerNames = "";
        for (GolfPlayerBean gpb : ball.getUserList()) {
            if (gpb.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                playerNames += gpb.getNickName() + ",";
            } else {
                // Other players appear as the first character of their nickname followed by 总 and
                // the current user by full nickname; substring(0, 1) needs a non-empty nickname.
                playerNames += gpb.getNickName().substring(0, 1) + "总,";
            }

        }
        if (imagePaths == null) {
            return;
        }
        // Sorted by the index assigned when each download started, so photos keep the server's
        // order even though downloads finish in any order.
        Collections.sort(imagePaths, new Comparator<HashMap<String, String>>() {
            @Override
            public int compare(HashMap<String, String> t1, HashMap<String, String> t2) {
                int ret = Integer.parseInt(String.valueOf(t1.get("index"))) - Integer.parseInt(String.valueOf(t2.get("index")));
                if (ret == 0) {
                    ret = Integer.parseInt(String.valueOf(t1.get("index"))) - Integer.parseInt(String.valueOf(t2.get("index")));
                }
                return ret;
            }
        });

        if (!playerNames.equals("")) {
            playerNames = playerNames.substring(0, playerNames.length() - 1);
        }

        final String weChatDersc =
                "日期：" + (ball.getPlayTimeTrue() == null ? ball.getPlayTime() : ball.getPlayTimeTrue()) + "\n球场：" + ball.getCourse() +
                        "\n人员：" + playerNames + "\n(高球玩伴一键分享成绩卡和照片)";
        dialog2.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {

            @Override
            public void onPlatformClick(int platformType) {
                // Platform 0 posts in-app: up to nine images, cards first and photos after, open
                // in the moment editor with the description; imagePaths is then cleared so the
                // next share starts over.
                if (platformType == 0) {
                    dialog2.dismiss();
                    ArrayList<String> list = new ArrayList<>();
                    if (scoreImgPath != null && !"".equals(scoreImgPath)) {
                        list.add(scoreImgPath);
                    }
                    if (jstjImgPath != null && !"".equals(jstjImgPath)) {
                        list.add(jstjImgPath);
                    }
                    if (dkskImgPath != null && !"".equals(dkskImgPath)) {
                        list.add(dkskImgPath);
                    }
                    if (dkskoutImgPath != null && !"".equals(dkskoutImgPath)) {
                        list.add(dkskoutImgPath);
                    }
                    if (sharePerScoreImgPath != null && !"".equals(sharePerScoreImgPath)) {
                        list.add(sharePerScoreImgPath);
                    }
                    for (HashMap<String, String> ph : imagePaths) {
                        // The limit of nine counts the cards too: with five cards at most four
                        // photos are added.
                        if (list.size() < 9) {
                            String imgPath = ImageUtil.ratio(ph.get("url") + "", 2000f, 2000f);
                            list.add(imgPath);
                        }
                    }
                    Intent intent = new Intent(mContext, EditMomentsActivity.class);
                    intent.putExtra("filePath", "");
                    intent.putExtra("firstFrame", "");
                    intent.putExtra("videoPath", "");
                    intent.putStringArrayListExtra("selectPhotos", list);
                    intent.putExtra("content", weChatDersc);
                    startActivity(intent);
                    imagePaths = null;

                } else if (platformType == 2) {
                    // Platform 2 hands the images to the WeChat image share activity with a
                    // multi-send intent, granting that package read permission on each content
                    // URI; if WeChat is not installed a toast is shown.
                    List<HashMap<String, String>> selecList = new ArrayList<>();

                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(comp);
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    ArrayList<Uri> imageUris = new ArrayList<Uri>();
                    if (scoreImgPath != null && !"".equals(scoreImgPath)) {
                        File f = new File(scoreImgPath);
                        Uri uri = ImageUtil.getImageContentUri(mContext, f);
                        activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUris.add(uri);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("imgurl", "" + scoreImgPath);
                        selecList.add(map);
                    }
                    if (jstjImgPath != null && !"".equals(jstjImgPath)) {
                        File f = new File(jstjImgPath);
                        Uri uri = ImageUtil.getImageContentUri(mContext, f);
                        activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUris.add(uri);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("imgurl", "" + jstjImgPath);
                        selecList.add(map);
                    }
                    if (dkskImgPath != null && !"".equals(dkskImgPath)) {
                        File f = new File(dkskImgPath);
                        Uri uri = ImageUtil.getImageContentUri(mContext, f);
                        activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUris.add(uri);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("imgurl", "" + dkskImgPath);
                        selecList.add(map);
                    }
                    if (dkskoutImgPath != null && !"".equals(dkskoutImgPath)) {
                        File f = new File(dkskoutImgPath);
                        Uri uri = ImageUtil.getImageContentUri(mContext, f);
                        activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUris.add(uri);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("imgurl", "" + dkskoutImgPath);
                        selecList.add(map);
                    }
                    if (sharePerScoreImgPath != null && !"".equals(sharePerScoreImgPath)) {
                        File f = new File(sharePerScoreImgPath);
                        Uri uri = ImageUtil.getImageContentUri(mContext, f);
                        activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUris.add(uri);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("imgurl", "" + sharePerScoreImgPath);
                        selecList.add(map);
                    }
                    for (HashMap<String, String> ph : imagePaths) {
                        if (imageUris.size() < 9) {
                            // Photos pass through ImageUtil.ratio with a 2000 by 2000 bound before
                            // sharing, as on the in-app path.
                            File f = new File(ImageUtil.ratio(ph.get("url") + "", 2000f, 2000f));
                            Uri uri = ImageUtil.getImageContentUri(mContext, f);
                            activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            imageUris.add(uri);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("imgurl", "" + ph.get("url"));
                            selecList.add(map);
                        }
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    intent.setType("image/*");
                    intent.putExtra("Kdescription", weChatDersc);
                    intent.putExtra(Intent.EXTRA_TEXT, weChatDersc);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastManager.showToastInLongBottom(activity, "未安装微信");
                    }
                }
            }
        });
        // The progress shown while fetching images is closed when the dialog appears.
        dialog2.show();
        ProgressManager.closeProgress();
    }

    /**
     * Looks up the handicap of a hole by its index as text, e.g. "7"; returns an empty string when
     * the tee list is missing or has no such hole.
     */
    private String getHdcp(String hole) {
        String hdcp = "";
        if (holeAndTeeList != null) {
            for (int i = 0; i < holeAndTeeList.size(); i++) {
                HoleBean hole2 = holeAndTeeList.get(i);
                if (hole.equals("" + hole2.getIndex())) {
                    hdcp = hole2.getHdcp();
                    break;
                }
            }
        }
        return hdcp;
    }


    /**
     * Rebuilds one header cell per player with avatar, nickname, tee colour and total. A tap opens
     * player actions only for participants while the status is 4.
     */
    private void fillHeaderViews() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonTool.dip2px(mContext, 90), CommonTool.dip2px(mContext, 60));
        headerViews.removeAllViews();
        for (int i = 0; i < ball.getUserList().size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_cell_record_header_player, null, false);
            TextView playerName = view.findViewById(R.id.playerName);
            TextView teeName = view.findViewById(R.id.teeName);
            AvatarView playerlogo = view.findViewById(R.id.playerlogo);
            TextView total = view.findViewById(R.id.total);

            playerlogo.setAvatarUrl(ball.getUserList().get(i).getLogo());
            playerName.setText(ball.getUserList().get(i).getNickName());
            teeName.setBackgroundResource(getTeeBackGroundResId(ball.getUserList().get(i).getTeeCode()));
            teeName.setTextColor(getTeeTxtColorResId(ball.getUserList().get(i).getTeeCode()));
            // Totals are read from holes, so this must run after handleBallResult has built the
            // rows.
            total.setText(getPlayerTotal(ball.getUserList().get(i).getUserName()) + "");

            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isHaveMe() && ball.getStatus() == 4) {
                        BallPlayerDialog ballPlayerDialog = new BallPlayerDialog(mContext);
                        ballPlayerDialog.setTitle("");
                        ballPlayerDialog.setPlayers(ball.getUserList().get(finalI));
                        ballPlayerDialog.setSureListener(new BallPlayerDialog.SureListener() {
                            @Override
                            public void onBtnClick(final GolfPlayerBean data, int flag) {
                                // Flag 0 deletes: after confirmation the whole list is resent with
                                // the chosen player marked D and the rest U.
                                if (flag == 0) { //删除球员
                                    ballPlayerDialog.dismiss();
                                    new AlertDialog.Builder(getActivity()).setTitle("删除人员").setMessage("确定要删除【" + data.getNickName() + "】?")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    resultList = new ArrayList<>();
                                                    Iterator iter = ball.getUserList().iterator();
                                                    while (iter.hasNext()) {
                                                        GolfPlayerBean player = (GolfPlayerBean) iter.next();
                                                        player.setStatus("U");
                                                        if (data.getUserName().equals(player.getUserName())) {
                                                            player.setStatus("D");
                                                        }
                                                        resultList.add(player);
                                                    }
                                                    NetRequestTools.modifyBallInfo(mContext, RecordResultsFramgent2.this, resultList, ball.getBallId(), 0, ball.getPlayTime());
                                                }
                                            }).show();
                                } else if (flag == 1) { //替换球员
                                    // Flag 1 replaces: the chosen player is kept in replacePlayer
                                    // for the 1999 result.
                                    replacePlayer = data;
                                    ballPlayerDialog.dismiss();
                                    SelectPlayersDialogV3 selectPlayersDialog = new SelectPlayersDialogV3(mContext);
                                    selectPlayersDialog.setTitle("");
                                    selectPlayersDialog.setLeftNum(activity, 1);
                                    selectPlayersDialog.setSelectedPlayers(null);
                                    selectPlayersDialog.setBall(ball);
                                    selectPlayersDialog.setReplacePlayer(replacePlayer);
                                    selectPlayersDialog.show();
                                } else if (flag == 2) {
                                    ballPlayerDialog.dismiss();
                                    // Flag 2 changes the tee: codes 0 to 4 are black, blue, white,
                                    // red and gold, matching getTeeBackGroundResId; the chosen
                                    // code is sent and the ball reloaded.
                                    ArrayList<DictionaryItem> lists = new ArrayList<>();
                                    lists.add(new DictionaryItem("0", "0", "黑Tee"));
                                    lists.add(new DictionaryItem("1", "1", "蓝Tee"));
                                    lists.add(new DictionaryItem("2", "2", "白Tee"));
                                    lists.add(new DictionaryItem("3", "3", "红Tee"));
                                    lists.add(new DictionaryItem("4", "4", "金Tee"));
                                    ObjectSelectView wheelView = new ObjectSelectView();
                                    wheelView.addWheelDatas(mContext, "选择Tee台", lists, null, false, -1);
                                    wheelView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                                        @Override
                                        public void onButtonClicked(int type, ArrayList<ArrayList<Object>> selected) {
                                            if (type == 0) {
                                                DictionaryItem item = (DictionaryItem) selected.get(0).get(0);
                                                NetRequestToolsV2.updatePlayerBallInfo(mContext, new SampleConnection() {
                                                    @Override
                                                    public void commonConectResult(String data, int conectType) {
                                                        super.commonConectResult(data, conectType);
                                                        queryBallInfo();
                                                    }
                                                }, data.getUserName(), ball.getBallId() + "", item.getCode());
                                            }
                                        }
                                    });
                                    wheelView.show();
                                }
                            }
                        });
                        ballPlayerDialog.show();
                    }
                }
            });
            headerViews.addView(view, layoutParams);
            // The first cell shows a one-time hint; the stored key keeps it from appearing again.
            if (i == 0 && GotyeService.getByKey("showBallPlayerInfo4") == null) {
                GotyeService.setKeyValue("showBallPlayerInfo4", "1");
                MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity, "ballPlayerInfo5");
                sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
                        .setTarget(view)
                        .renderOverNavigationBar()
                        .setDismissText("知道了")
                        .setContentText("点击头像可以修改TEE台，还可以删除和替换球员")
                        .setDelay(200)
                        .build());
                sequence.start();
            }
        }
    }


    /**
     * Maps tee codes 0 to 4 to a coloured circle; other codes keep the black default.
     */
    public int getTeeBackGroundResId(Integer teeCode) {
        int resId = R.drawable.circle_black_normal;
        switch (teeCode) {
            case 0:
                resId = R.drawable.circle_black_normal;
                break;
            case 1:
                resId = R.drawable.circle_blue_normal;
                break;
            case 2:
                resId = R.drawable.circle_white_normal;
                break;
            case 3:
                resId = R.drawable.circle_red_normal;
                break;
            case 4:
                resId = R.drawable.circle_gold_normal;
                break;
        }
        return resId;
    }

    /**
     * Text colour for the tee badge: black on the white tee (2), white for every other code
     * including unknown ones.
     */
    public int getTeeTxtColorResId(Integer teeCode) {
        int resId = SysApp.getInstance().getResources().getColor(R.color.white);
        switch (teeCode) {
            case 0:
                resId = SysApp.getInstance().getResources().getColor(R.color.white);
                break;
            case 1:
                resId = SysApp.getInstance().getResources().getColor(R.color.white);
                break;
            case 2:
                resId = SysApp.getInstance().getResources().getColor(R.color.black);
                break;
            case 3:
                resId = SysApp.getInstance().getResources().getColor(R.color.white);
                break;
            case 4:
                resId = SysApp.getInstance().getResources().getColor(R.color.white);
                break;
        }
        return resId;
    }

    /**
     * Downloaded photo entries with the keys index and url; null means the interaction reply has
     * not arrived or a share has just consumed the list.
     */
    private List<HashMap<String, String>> imagePaths;
    /**
     * Number of downloads started by the 1364 reply; the download handler compares the size of
     * imagePaths with it to know when all have reported.
     */
    private int count;
    private View loadingView;

    /**
     * Thread that starts an image download and records the resulting local path together with the
     * index it was started under.
     */
    class DownloadImage extends Thread {
        private String url;
        private int index;

        public DownloadImage(int index, String url) {
            this.index = index;
            this.url = url;
        }

        @Override
        public void run() {
            // Results come back on the main looper with what 999 and the local file path in obj.
            AsyncImageTask task = new AsyncImageTask(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case 999:
                            String url = (String) msg.obj;
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("index", "" + index);
                            map.put("url", url);
                            // A result that arrives after imagePaths was cleared is dropped.
                            if (imagePaths == null) {
                                break;
                            }
                            imagePaths.add(map);
                            // When the checked card paths are non-null and every started download
                            // has reported, the share dialog is opened on the main thread.
                            if (sharePerScoreImgPath != null && dkskoutImgPath != null && scoreImgPath != null && dkskImgPath != null && imagePaths != null && imagePaths.size() == count) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setOneKeyShare();
                                    }
                                });
                            }
                            break;
                    }
                }
            });
            // Downloads are cached in a golf folder under the app's files directory.
            task.setCachePath(SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "golf");
            task.executeOnExecutor(AsyncImageTask.threadPoolExecutor,
                    url);
        }
    }


    /**
     * Keeps a second RecyclerView in step by replaying each scroll delta of this list on it while
     * this list is scrolling.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        RecyclerView mRv;

        ScrollListener(RecyclerView rv) {
            mRv = rv;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 滑动中时让另一个列表同步滑动
            int scrollState = recyclerView.getScrollState();
            // Deltas reported while this list is idle are not replayed.
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                mRv.scrollBy(dx, dy);
            }
        }
    }


    //page适配器
    public class MyPagerAdater extends FragmentPagerAdapter {

        /**
         * Fragments shown by the pager, in list order.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public MyPagerAdater(FragmentManager fm) {
            super(fm);
        }

        /**
         * Adds without notifying, so call it before attaching the adapter or notify afterwards.
         */
        public void addFragments(ArrayList<Fragment> fragments) {
            this.fragments.addAll(fragments);
        }

        public void addFragment(Fragment fragment) {
            this.fragments.add(fragment);
            notifyDataSetChanged();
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
     * A touch shorter than 200 ms from down to up counts as a tap.
     */
    private static final int MAX_CLICK_DURATION = 200;
    private long startClickTime;
    private WindowManager windowManager;
    private View floatingView;

    /**
     * Adds a draggable floating button to the activity's window that opens the course distance
     * map. Its last dragged position is stored and reused, and onPause removes the view.
     */
    public void addCeju() {
        floatingView = LayoutInflater.from(activity).inflate(R.layout.layout_floating_ceju, null);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;


        String xy = GotyeService.getByKey("cjxy");
        if (xy != null) {
            // Stored as "x,y" in pixels, e.g. "960,2040".
            layoutParams.x = Integer.parseInt(xy.split(",")[0]);
            layoutParams.y = Integer.parseInt(xy.split(",")[1]);
        } else {
            // Default near the bottom-right corner: on a 1080x2340 screen at density 3, x = 1080 -
            // 120 = 960 and y = 2340 - 300 = 2040.
            layoutParams.x = width - CommonTool.dip2px(activity, 40);
            layoutParams.y = height - CommonTool.dip2px(activity, 100);
        }
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        windowManager.addView(floatingView, layoutParams);

        Button button = floatingView.findViewById(R.id.floating_button);
        button.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down records the start points; move follows the finger and saves the position on
                // each step; up turns only short touches into a click, so a press held for 200 ms
                // or longer does not open the map.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = layoutParams.x;
                        initialY = layoutParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        startClickTime = System.currentTimeMillis();
                        return true;
                    case MotionEvent.ACTION_UP:
                        long clickTime = System.currentTimeMillis() - startClickTime;
                        if (clickTime < MAX_CLICK_DURATION) {
                            v.performClick();
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        layoutParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                        layoutParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                        GotyeService.setKeyValue("cjxy", layoutParams.x + "," + layoutParams.y);
                        windowManager.updateViewLayout(floatingView, layoutParams);
                        return true;
                }
                return false;
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same permission check as the ceju case: code 100 opens the map for the current
                // hole, any other code shows the prompt dialog.
                NetRequestToolsV2.queryPlayerUseCourseMap(activity, new SampleConnection() {
                    @Override
                    public void commonConectResult(String data, int conectType) {
                        super.commonConectResult(data, conectType);

                        ProgressManager.closeProgress();
                        JSONObject json = JSONObject.parseObject(data);
                        if (json.getString("code").equals("100")) {
                            String url = "https://www.scorecard.example/golf/GolfMap/#/holeMap?courseId=" + ball.getCourseId() + "&holeIndex=" + currentHole.getIndex() + "&userName=" + SysModel.getUserInfo().getUserName();
                            CejuActivity.startCejuActivity(activity, url);
                        } else {
                            DialogHelper.resetIsShow();
                            DialogHelper.showTopDialog(true, 0, "cj");
                        }
                    }
                }, ball.getBallId() + "", ball.getCourseId() + "");
            }
        });
    }


    /**
     * Sums a player's strokes over real holes only, skipping summary rows by name.
     */
    private int getPlayerTotal(String userName) {
        int total = 0;
        for (HoleRecordBean holelord : holes) {
            if (!"OUT".equals(holelord.getName()) && !"IN".equals(holelord.getName()) && !"TOT".equals(holelord.getName()) && !"TOTAL".equals(holelord.getName()) && !"8421".equals(holelord.getName())) {
                total += getHoleTotal(holelord, userName);
            }
        }
        return total;
    }


    /**
     * A hole without this player's score counts as par: 5 on a par 4 plus a missing par 3 gives a
     * total of 8.
     */
    private int getHoleTotal(HoleRecordBean holelord, String userName) {
        if (holelord.getScores() != null && holelord.getScores().size() > 0) {
            for (int j = 0; j < holelord.getScores().size(); j++) {
                if (holelord.getScores().get(j).getUserName() != null && holelord.getScores().get(j).getUserName().equals(userName)) {
                    return holelord.getScores().get(j).getTotal();
                }
            }
        }
        // 没有该球员成绩时按标准杆计
        return holelord.getPar();
    }

    /**
     * Fetches PK scores and passes the holes array to the adapter; a reply without holes passes
     * null.
     */
    private void loadPkScore() {
        NetRequestTools.getTotalMatchScore(activity, new SampleConnection() {
            @Override
            public void commonConectResult(String data, int conectType) {
                super.commonConectResult(data, conectType);
                JSONObject json1 = JSONObject.parseObject(data);
                JSONArray jsonArray = json1.getJSONArray("holes");
                adapter.setPkScores(jsonArray);
            }
        }, ball.getBallId(), "0");
    }


    /**
     * Shows the number of spectators; 100 or more is shown as 99+, and a code other than 100 hides
     * the badge.
     */
    private void loadRoomUser() {
        NetRequestTools.getBallChatRoomUser(mContext, new SampleConnection() {
            @Override
            public void commonConectResult(String data, int conectType) {
                if (data == null || data.length() == 0) {
                    return;
                }
                try {
                    JSONObject json = JSONObject.parseObject(data);
                    if (json.getString("code").equals("100")) {
                        JSONObject dataJson = json.getJSONObject("data");
                        Integer count = dataJson.getInteger("roomUser");
                        if (count < 100) {
                            weiguan_badge.setText(count + "");
                        } else {
                            weiguan_badge.setText("99+");
                        }
                    } else {
                        weiguan_badge.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ball.getBallId());
    }


    /**
     * Shows the chat room message count for this ball and hides the badge at 0; errors leave it
     * unchanged.
     */
    private void loadMessageCount() {
        RongIMClient.getInstance().getMessageCount(Conversation.ConversationType.CHATROOM, ball.getBallId() + "", new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (count > 0) {
                    message_badge.setText(count + "");
                    message_badge.setVisibility(View.VISIBLE);
                } else {
                    message_badge.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }


}
