/*
 * Shows the detail screen of one golf ball game as a pager of fragments that the user switches
 * between with radio buttons. onCreate sends the ball info and sign relation requests and
 * registers a broadcast receiver; nothing else is built until the ball info response (action id
 * 117) fills liveBallBean and calls initViews, which builds the menu, the title button and the
 * pages. Every server reply made with this activity as the IConnection comes back through
 * commonConectResult, which dispatches on the action id to fill the score card, hole list, caddie
 * session, sign id, share dialogs and QR code screen. isHaveMe is called from many places and, as
 * a side effect, sets ballRole, which later steps read.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.db.sqlite.Selector;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.Result;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.SyncScore;
import com.evlalin.golf.db.bean.NetRequest;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.EventStatisticFragment4Ball;
import com.evlalin.golf.fragment.GroupballsLivingFragment4Ball;
import com.evlalin.golf.fragment.MatchPlayballsLivingFragment4Ball;
import com.evlalin.golf.fragment.PersonPointPlayballsLivingFragment4Ball;
import com.evlalin.golf.fragment.PointPlayballsLivingFragment4Ball;
import com.evlalin.golf.fragment.StrokePlayballsLivingFragment4Ball;
import com.evlalin.golf.fragment.matchdetail.DkskFragment;
import com.evlalin.golf.fragment.matchdetail.RecordResultsFramgent2;
import com.evlalin.golf.fragment.matchdetail.ReportCardFragment;
import com.evlalin.golf.fragment.matchdetail.ScoreCardFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SampleConnection;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ChildViewPager;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 比赛详情界面
 *
 */
public class MatchDetailActivity extends BaseActivity implements
        IConnection, View.OnClickListener {
    /**
     * Broadcast actions used by the receiver below. INTENT_ACTION_FRESHSCORE triggers a score
     * refetch and INTENT_ACTION_SCOREIMG renders the report card to an image; INTENT_ACTION is not
     * among the actions added to the filter in onCreate.
     */
    public static final String INTENT_ACTION = "sub.MatchDetailActivity.updateHoleIndex";
    public static final String INTENT_ACTION_FRESHSCORE = "sub.MatchDetailActivity.reshscore";
    public static final String INTENT_ACTION_SCOREIMG = "sub.MatchDetailActivity.scoreimg";
    public static final String INTENT_ACTION_SETVIEWPAGE = "com.evlalin.golf.activity.sub.MatchDetailActivity";
    private static final int HANDLE_SETINFO1 = 10000;
    RadioButton rad_dksk;
    RadioButton rad_scorecard;
    RadioButton rad_score;
    RadioButton rad_sszb;
    /**
     * frg_dksk and reportCardFragment exist from construction, while frg_jf, frg_scorecard and
     * frg_event stay null until initViewPagers runs after the ball info response.
     */
    DkskFragment frg_dksk = new DkskFragment();
    BaseTabFragment frg_jf = null;
    ScoreCardFragment frg_scorecard = null;
    ChildViewPager viewPager;
    private MyPagerAdater pagerAdapter;
    private View mainMenuItem7;
    ArrayList<GolfPlayerBean> playerList;
    /**
     * role comes from the local database in initViews and is only compared with 3, which also
     * reveals the share button.
     */
    int groupRole;
    private int role;
    private GolfPlayerBean inviteBean;
    /**
     * Stays -1 until isHaveMe matches the current user; it then holds that player's role, or 1
     * when the user is found among the assists.
     */
    private int ballRole = -1;
    private BaseWebViewFragment frg_event;
    /**
     * When true, the next score-image broadcast continues into shareVisitor and the flag is reset
     * to false.
     */
    private boolean isMini = false;
    ReportCardFragment reportCardFragment = new ReportCardFragment();
    /**
     * Each branch compares the intent action string, so an action that matches none of them is
     * ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "com.evlalin.golf.activity.sub.updatecourse")) {
                // Only replaces the bean; pages and views already built from the earlier bean are
                // not rebuilt here.
                liveBallBean = (LiveBallBean) intent.getSerializableExtra("ball");
            } else if (intent
                    .getAction()
                    .equals("com.evlalin.golf.activity.sub.updateplayers")) {
                // The player list changed, so the screen closes and the user has to enter the game
                // again to keep scoring.
                ToastManager
                        .showToastInShortBottom(MatchDetailActivity.this, "当前球局人员发生变化，请重新进入球局记分。");
                finish();
            } else if (intent.getAction().equals("com.evlalin.golf.activity.sub.ballnoexit")) {
                ToastManager.showToastInShortBottom(MatchDetailActivity.this, "当前球局数据发生变更，请回到首页重新认领球局");
                finish();
            } else if (intent
                    .getAction()
                    .equals("com.evlalin.golf.activity.sub.updateplayers.finish")) {
                // Closes the cancelable progress and reloads all hole results with the same
                // trailing argument 0 as the first load; the FRESHSCORE branch below passes 1
                // instead.
                ProgressManager.closeCannelProgress();
                NetRequestTools
                        .getAllHoleResult(MatchDetailActivity.this,
                                MatchDetailActivity.this, ballId, SysModel
                                        .getUserInfo().getUserName(), isHaveMe(), ballRole,
                                0);
            } else if (intent
                    .getAction()
                    .equals("com.evlalin.golf.activity.sub.updaterecorder")) {

                ToastManager.showToastInShortBottom(MatchDetailActivity.this, "总杆记分员已切换，请您重新进入");
                finish();
            } else if (intent.getAction().equals(INTENT_ACTION_FRESHSCORE)) {
                NetRequestTools.getAllHoleResult(MatchDetailActivity.this,
                        MatchDetailActivity.this, ballId, SysModel
                                .getUserInfo().getUserName(), isHaveMe(),
                        ballRole, 1);
            } else if (intent.getAction().equals(INTENT_ACTION_SCOREIMG)) {
                // The cast needs the report card's content view to be a ScrollView; the whole
                // scroll content is drawn to a bitmap, saved uncompressed, and the path is kept
                // for the QR code screen opened by the 1362 branch.
                Bitmap scoreImg = ScreenShotUtil.getBitmapByView((ScrollView) reportCardFragment.getContentView());
                scoreImgPath = ImageUtil.saveBitmapNoCompress(scoreImg);
                if (isMini) {
                    shareVisitor();
                    isMini = false;
                }
            }
        }
    };
    Timer timer;
    int scoreType;
    private ShareDialog dialog;
    ArrayList<HoleBean> holeList = null;
    HoleBean openHole = null;
    private LiveBallBean liveBallBean;
    int par;
    long ballId;
    private String signId;

    /**
     * Holds the list parsed from the 130 response, so it returns null until that response has
     * arrived.
     */
    public ArrayList<HoleBean> getHoleList() {
        return holeList;
    }

    public int getPar() {
        return par;
    }

    PopupWindow menuView;

    /**
     * Builds a new menu popup each call and routes items 2, 3, 4, 7 and 8 to this activity's
     * onClick; mainMenuItem7 is kept in a field so changeUi can hide it later.
     */
    public PopupWindow getMenuPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.menu_wx_manage2, null);
        view.findViewById(R.id.mainMenuItem2).setOnClickListener(this);
        view.findViewById(R.id.mainMenuItem3).setOnClickListener(this);
        view.findViewById(R.id.mainMenuItem4).setOnClickListener(this);
        view.findViewById(R.id.mainMenuItem8).setOnClickListener(this);
        mainMenuItem7 = view.findViewById(R.id.mainMenuItem7);
        mainMenuItem7.setOnClickListener(this);
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setContentView(view);
        pw.setAnimationStyle(R.style.menuPopAnimStyle);
        pw.setFocusable(true);
        pw.setTouchable(true);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        pw.setBackgroundDrawable(new ColorDrawable(0));
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        return pw;
    }

    public void hideMenuPopWindow() {
        if (menuView != null) {
            // Null-safe because onResume calls this before the ball info response has created the
            // menu.
            menuView.dismiss();
        }
    }

    public void showMenuPopWindow() {
        // Needs menuView from initViews; it anchors the menu under the title bar.
        menuView.showAsDropDown(findViewById(R.id.title_content));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_detail_layout);
        // The stored score type can later be forced to 0 in initViewPagers when the user's ball
        // role is 1.
        scoreType = GotyeService.getScoreType(this);
        // A missing extra gives ball id 0, which is then sent in every request below.
        ballId = getIntent().getLongExtra("ballId", 0);
        //查询球局
        NetRequestTools.queryBallInfo(this, this, ballId + "");
        //查询球局是否在签约期内
        NetRequestTools.queryBallRelationSign(this, this, ballId);
        // Falls back to the stored login info when the in-memory user has no name, because role
        // matching and most requests read getUserName.
        if (SysModel.getUserInfo().getUserName() == null) {
            SysModel.setUserInfo(SysApp.getLoginInfo());
        }
        IntentFilter filter = new IntentFilter(INTENT_ACTION_SETVIEWPAGE);
        filter.addAction("com.evlalin.golf.activity.sub.updatecourse");
        filter.addAction("com.evlalin.golf.activity.sub.updateplayers");
        filter.addAction("com.evlalin.golf.activity.sub.updateplayers.finish");
        filter.addAction("com.evlalin.golf.activity.sub.updaterecorder");
        filter.addAction("com.evlalin.golf.activity.sub.ballnoexit");
        filter.addAction(INTENT_ACTION_SCOREIMG);
        filter.addAction(INTENT_ACTION_FRESHSCORE);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app; the
        // receiver is unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Called only from the 117 branch, so liveBallBean is set; each later 117 response runs it
     * again and rebuilds the menu and the pager.
     */
    private void initViews() {
        menuView = getMenuPopWindow();
        initTitle(getString(R.string.match_detail));
        // Looks up the user's role in this group from local data by group number and user name.
        role = new GetLocalData(this).getGroupRole(
                liveBallBean.getGroupNo(), SysModel.getUserInfo()
                        .getUserName());
        flash = getIntent().getIntExtra("flash", 0);
        // Besides deciding whether the share button shows, this call sets ballRole before
        // initViewPagers reads it.
        if (isHaveMe(
        ) || role == 3) {
            ((Button) findViewById(R.id.title_right_btn)).setText("分享认领");
            findViewById(R.id.title_right_btn).setVisibility(View.VISIBLE);

        }
        // The listener is attached even when the button stays hidden; the left-hole reply returns
        // through commonConectResult, where the share dialog is built.
        findViewById(R.id.title_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetRequestTools.getLeftHole(MatchDetailActivity.this, MatchDetailActivity.this, ballId);

            }
        });
        viewPager = (ChildViewPager) findViewById(R.id.tab_pager);
        // Swiping between pages is turned off, so pages change only through the radio button
        // listener.
        viewPager.setScrollable(false);
        rad_dksk = (RadioButton) findViewById(R.id.dksk);
        rad_scorecard = (RadioButton) findViewById(R.id.scorecard);
        rad_score = (RadioButton) findViewById(R.id.score);
        rad_sszb = (RadioButton) findViewById(R.id.sszb);

        // With ballsId 0 the live tab is hidden and initViewPagers adds no event fragment.
        if (liveBallBean.getBallsId() == 0) {
            rad_sszb.setVisibility(View.GONE);
        } else {
            rad_sszb.setVisibility(View.VISIBLE);
        }
        isHaveMe();

        initViewPagers();

    }

    /**
     * Builds the pages in a fixed order: score entry (only for members when status is not 5),
     * score card, dksk, the event page (only when ballsId is not 0), then the report card. For
     * example a member with status other than 5 and ballsId 0 gets four pages, with the score card
     * at index 1.
     */
    private void initViewPagers() {
        pagerAdapter = new MyPagerAdater(getSupportFragmentManager());
        // The listener is attached before the setChecked calls below; at that point the adapter
        // list lacks the target fragment, so the listener finds no match and returns without
        // switching pages or fetching.
        rad_sszb.setOnCheckedChangeListener(listener);
        rad_dksk.setOnCheckedChangeListener(listener);
        rad_scorecard.setOnCheckedChangeListener(listener);
        rad_score.setOnCheckedChangeListener(listener);
        // An assist (ball role 1) always gets score type 0, whatever was stored.
        if (ballRole == 1) {
            scoreType = 0;
        }
        frg_jf = new RecordResultsFramgent2();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("ball", liveBallBean);
        bundle2.putInt("ballRole", ballRole);
        // signId is copied at this moment, so if the 1353 response arrives later this bundle keeps
        // the earlier value; frg_scorecard receives the same bundle.
        bundle2.putString("signId", signId);
        bundle2.putInt("flash", flash);
        frg_jf.setArguments(bundle2);

        frg_scorecard = new ScoreCardFragment();
        frg_scorecard.setArguments(bundle2);
        if (isHaveMe(
        )) {
            // Status 5 hides the score entry page and opens on the score card instead, loading the
            // results straight away.
            if (liveBallBean.getStatus() != 5) {
                rad_score.setVisibility(View.VISIBLE);
                rad_score.setChecked(true);
                pagerAdapter.addFragment(frg_jf);
                // The caddie session reply is handled by the 1332 branch.
                NetRequestTools.queryCaddieSession(this, this);
            } else {
                rad_scorecard.setChecked(true);
                rad_score.setVisibility(View.GONE);
                ProgressManager.showProgress(MatchDetailActivity.this, "");
                // This explicit load is needed because the setChecked call above ran before the
                // score card was added, so the listener did not fetch.
                NetRequestTools
                        .getAllHoleResult(MatchDetailActivity.this,
                                MatchDetailActivity.this, ballId, SysModel
                                        .getUserInfo().getUserName(), isHaveMe(
                                ), ballRole, 0);
            }
        } else {
            rad_scorecard.setChecked(true);
            rad_score.setVisibility(View.GONE);
            ProgressManager.showProgress(MatchDetailActivity.this, "");
            NetRequestTools
                    .getAllHoleResult(MatchDetailActivity.this,
                            MatchDetailActivity.this, ballId, SysModel
                                    .getUserInfo().getUserName(),isHaveMe(
                            ), ballRole, 0);
        }


        frg_dksk.setBallsId(ballId);
        frg_dksk.setBall(liveBallBean);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ball", liveBallBean);
        bundle.putInt("ballRole", ballRole);
        frg_dksk.setArguments(bundle);
        pagerAdapter.addFragment(frg_scorecard);
        pagerAdapter.addFragment(frg_dksk);
        // ballsType picks which live fragment is added; any other type adds none, and the live tab
        // then has no page to switch to.
        if (liveBallBean.getBallsId() == 0) {
        } else {
            if (liveBallBean.getBallsType() == 0) {
                frg_event = new EventStatisticFragment4Ball(liveBallBean.getBallsId(), liveBallBean.getRounds(), liveBallBean.getGroupNo());
                pagerAdapter.addFragment(frg_event);
            } else if (liveBallBean.getBallsType() == 2) {
                frg_event = new MatchPlayballsLivingFragment4Ball(liveBallBean.getBallsId());
                pagerAdapter.addFragment(frg_event);
            } else if (liveBallBean.getBallsType() == 1) {
                frg_event = new StrokePlayballsLivingFragment4Ball(liveBallBean.getBallsId());
                pagerAdapter.addFragment(frg_event);
            } else if (liveBallBean.getBallsType() == 3) {
                frg_event = new PointPlayballsLivingFragment4Ball(liveBallBean.getBallsId());
                pagerAdapter.addFragment(frg_event);
            } else if (liveBallBean.getBallsType() == 5) {
                frg_event = new PersonPointPlayballsLivingFragment4Ball(liveBallBean.getBallsId());
                pagerAdapter.addFragment(frg_event);
            } else if (liveBallBean.getBallsType() == 10) {
                frg_event = new GroupballsLivingFragment4Ball(liveBallBean.getBallsId());
                pagerAdapter.addFragment(frg_event);
            }
        }
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("ball", liveBallBean);
        reportCardFragment.setArguments(bundle3);
        pagerAdapter.addFragment(reportCardFragment);
        // The adapter is set only after every page is added, so the pager opens on page 0, which
        // is the score entry page for members with status other than 5 and the score card
        // otherwise, matching the radio button checked above.
        viewPager.setAdapter(pagerAdapter);
        // At most five pages exist, so a limit of 4 keeps every page loaded whichever one is
        // showing.
        viewPager.setOffscreenPageLimit(4);

    }

    /**
     * Pages are found by fragment type because their indexes change with membership, status and
     * ballsId; only the newly checked button acts, the unchecked one is ignored.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                if (compoundButton == rad_dksk) {
                    for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
                        if (pagerAdapter.getFragments().get(i) instanceof DkskFragment) {
                            viewPager.setCurrentItem(i);
                            // Refreshes the dksk page each time its tab is chosen.
                            frg_dksk.refresh();
                            return;
                        }
                    }
                } else if (compoundButton == rad_scorecard) {
                    for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
                        if (pagerAdapter.getFragments().get(i) instanceof ScoreCardFragment) {
                            viewPager.setCurrentItem(i);
                            // Every switch to the score card reloads all hole results from the
                            // server.
                            NetRequestTools
                                    .getAllHoleResult(MatchDetailActivity.this,
                                            MatchDetailActivity.this, ballId,
                                            SysModel.getUserInfo()
                                                    .getUserName(),isHaveMe(
                                    ),
                                            ballRole, 0);

                            return;
                        }
                    }
                } else if (compoundButton == rad_score) {
                    for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
                        if (pagerAdapter.getFragments().get(i) instanceof RecordResultsFramgent2) {
                            viewPager.setCurrentItem(i);
                            return;
                        }
                    }
                } else {
                    // The live tab, and any button not matched above, selects the first
                    // BaseWebViewFragment, which is the event fragment added in initViewPagers.
                    for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
                        if (pagerAdapter.getFragments().get(i) instanceof BaseWebViewFragment) {
                            viewPager.setCurrentItem(i);
                            return;
                        }
                    }
                }
            }
        }
    };
    private String scene;
    private int flash;
    private String scoreImgPath;

    @Override
    public void commonConectResult(String result, int actionId) {
        // Turns JSON null values into empty strings so getString returns "" instead of null; for
        // example "teeCode":null becomes "teeCode":"".
        String json = result.replace(":null", ":\"\"");
        // The progress dialog is closed for every reply, including replies to requests that did
        // not open one.
        ProgressManager.closeProgress();
        if (json == null || json.length() == 0) {
            return;
        } else {
            try {
                JSONObject jsonO = (JSONObject) JSONObject.parse(json);
                // Any code other than "100" stops here, so the code checks repeated inside the
                // branches below always see "100".
                if (!jsonO.get("code").toString().equalsIgnoreCase("100")) {
                    return;
                }
                // 125 fills the score card: each hole gives its name, par and index, and the holes
                // whose index equals openHoleIndex or currentHoleIndex are marked by name as the
                // open and current hole.
                if (actionId == 125) {
                    JSONObject jo = com.alibaba.fastjson.JSONObject.parseObject(json);
                    JSONArray holes = jo.getJSONArray("holes");
                    JSONArray scores = jo.getJSONArray("scores");

                    ArrayList<String> holeNames = new ArrayList<>();
                    ArrayList<String> holePars = new ArrayList<>();
                    ArrayList holeIndexes = new ArrayList();
                    HashMap<String, String> totalResultMap = new HashMap<>();

                    int oHoleIndex = jo.getIntValue("openHoleIndex");
                    int cHolerIndex = jo.getIntValue("currentHoleIndex");
                    for (int i = 0; i < holes.size(); i++) {
                        JSONObject hole = holes.getJSONObject(i);
                        holeNames.add(hole.getString("name"));
                        holePars.add(hole.getString("par"));
                        holeIndexes.add(hole.getIntValue("index"));
                        // Each 125 response appends the indexes again, so repeated loads add
                        // duplicates to the share list.
                        shareHoleIndexs.add(hole.getIntValue("index"));
                        if (hole.getIntValue("index") == oHoleIndex) {
                            frg_scorecard.setOpenHole(hole.getString("name"));
                        }
                        if (hole.getIntValue("index") == cHolerIndex) {
                            frg_scorecard.setSyncCurrentHole(hole
                                    .getString("name"));
                        }
                    }

                    // Users outside the game get role -1 on the card, so it is shown for viewing
                    // only.
                    if (!isHaveMe(
                    )) {
                        frg_scorecard.setBallRole(-1);
                    } else {
                        frg_scorecard.setBallRole(ballRole);
                    }
                    // Card rows are sized from the number of score entries before setPlayer fills
                    // them by the same index i.
                    frg_scorecard.initScores(scores.size(), holeNames, holePars);
                    // sIndex is the first hole's index and fIndex the tenth's; fewer than ten
                    // holes makes get(9) throw, and the outer catch then leaves the card without
                    // scores.
                    int sIndex = (int) holeIndexes.get(0);
                    int fIndex = (int) holeIndexes.get(9);
                    for (int i = 0; i < scores.size(); i++) {
                        JSONObject score = scores.getJSONObject(i);
                        frg_scorecard.setPlayer(i, score.getString("logo") + ","
                                + score.getString("nickName") + ","
                                + score.getString("userName"));
                        frg_scorecard.setPlayerTee(score.getString("userName"),
                                score.getString("teeCode"));
                        frg_scorecard.setPlayerRole(score.getString("userName"), score.getString("role"));
                        JSONArray holeScores = score.getJSONArray("score");
                        for (int j = 0; j < holeScores.size(); j++) {
                            JSONObject holeScore = holeScores.getJSONObject(j);
                            Integer hole = Integer.parseInt(holeScore
                                    .getString("hole"));
                            Integer hole2;
                            // Maps the course hole index onto card columns 1 to 18. With holes 10
                            // to 18 then 19 to 27, sIndex is 10 and fIndex 19: hole 12 sits at
                            // position 2, so 12 - 10/9*9 = 3; hole 21 sits at position 11, so 21 -
                            // (19/9 - 1)*9 = 12.
                            if (holeIndexes.indexOf(hole) > 8) {
                                hole2 = hole - (fIndex / 9 - 1) * 9;
                            } else {
                                hole2 = hole - sIndex / 9 * 9;
                            }
                            Log.i("pk", holeScore + "");
                            String dif = holeScore.getString("dif");
                            String resType = holeScore.getString("type");
                            // A dif of -3 or -4 forces type "1" whatever type the server sent.
                            if("-3".equals(dif) || "-4".equals(dif)){
                                resType = "1";
                            }
                            // Each cell is sent as "putterNew,dif,total,type"; because nulls were
                            // replaced above, a missing field gives an empty slot instead of the
                            // text null.
                            frg_scorecard.setPlayerHoleValue(i, hole2,
                                    holeScore.getString("putterNew") + ","
                                            + holeScore.getString("dif") + ","
                                            + holeScore.getString("total") + ","
                                            + resType);
                        }

                    }
                    // An empty map is assigned; no totals are filled in here.
                    frg_scorecard.totalResultMap = totalResultMap;
                    frg_scorecard.updateView();

                } else if (actionId == 130) {
                    JSONObject jo = com.alibaba.fastjson.JSONObject.parseObject(json);
                    JSONArray holes = jo.getJSONArray("holeList");
                    int holeIndex = jo.getIntValue("holeIndex");
                    holeList = (ArrayList<HoleBean>) JSONArray.parseArray(holes.toString(), HoleBean.class);
                    // The loop keeps the last match, and openHole is not reset first, so a value
                    // from an earlier response survives when nothing matches.
                    for (HoleBean hole : holeList) {
                        if (hole.getIndex() == holeIndex) {
                            openHole = hole;

                        }
                    }
                    // When no hole matches and exactly 18 holes exist, the first hole becomes the
                    // open hole; with 27 holes and no match it stays as before.
                    if (openHole == null && holeList.size() == 18) {
                        openHole = holeList.get(0);
                    }

                }
                // 117 is the ball info that onCreate waits for: the bean is replaced and initViews
                // builds every view and page from it.
                if (actionId == 117) {
                    liveBallBean = com.alibaba.fastjson.JSONObject.parseObject(json,
                            LiveBallBean.class);
                    ArrayList<HashMap<String, String>> list = new ArrayList<>();
                    if (liveBallBean.getUserList() != null) {
                        for (GolfPlayerBean p : liveBallBean.getUserList()) {
                            HashMap<String, String> user = new HashMap<>();
                            user.put("userName", p.getUserName());
                            user.put("logo", p.getLogo());
                            user.put("nickName", p.getNickName());
                            list.add(user);
                        }
                    }
                    initViews();
                }
                // After a successful 1082 reply the user's ball list is requested.
                if (actionId == 1082) {
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    if (jsonObject.getString("code").equals("100")) {
                        NetRequestTools.getMyBallList(MatchDetailActivity.this, MatchDetailActivity.this, SysModel.getUserInfo().getUserName());
                    }
                }
                // A successful 1008 reply switches the user into the recording role through
                // changeUi.
                if (actionId == 1008) {
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    if (jsonObject.getString("code").equals("100")) {
                        changeUi();
                    }
                }
                // 1083 builds the share content from the number of holes left and shows either a
                // two-option chooser or the share dialog directly.
                if (actionId == 1083) {
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    IWXAPI api = WXUtil.regToWx(this);
                    if (jsonObject.getString("code").equals("100")) {
                        // With leftHole 5 the progress line reads 13 holes played and 5 left,
                        // since it counts against 18.
                        int i = jsonObject.getIntValue("leftHole");
                        String s = "";
                        for (GolfPlayerBean p : liveBallBean.getUserList()) {
                            s = s + p.getNickName() + ",";
                        }
                        // Drops the trailing comma, so "A,B," becomes "A,B"; with no players s
                        // stays empty.
                        if (!s.equals("")) {
                            s = s.substring(0, s.length() - 1);
                        }
                        // dersc adds the progress line and goes with pageUrl, which carries ballId
                        // and shareUserName; dersc1 leaves progress out and goes with pageUrl1,
                        // which carries userName and the bean's ball id.
                        String dersc = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(liveBallBean.getPlayTime(), "yyyy-MM-dd HH:mm"))
                                + DateUtil.formatDate(DateUtil.formatStringToDate(liveBallBean.getPlayTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
                                + "\n赛场:" + liveBallBean.getCourse()
                                + "\n人员:" + s
                                + "\n进展:已打完" + (18 - i) + "洞,剩" + i + "洞";
                        String pageUrl = getResources().getString(R.string.ballsQrcodeShare) + "?ballId=" + ballId + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                        String dersc1 = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(liveBallBean.getPlayTime(), "yyyy-MM-dd HH:mm"))
                                + DateUtil.formatDate(DateUtil.formatStringToDate(liveBallBean.getPlayTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
                                + "\n赛场:" + liveBallBean.getCourse()
                                + "\n人员:" + s;
                        String pageUrl1 = getResources().getString(R.string.ballsQrcodeShare) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballId=" + liveBallBean.getBallId();
                        String title1 = getString(R.string.endball_sharetitle,
                                SysModel.getUserInfo().getNickName());
                        dialog = new ShareDialog(this);
                        dialog.setCancelable(true);
                        dialog.setQRcodeShow();
                        dialog.hideFriends();
                        dialog.setSmallQRcodeShow();
                        dialog.hidewx_friends();
                        dialog.showText();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setTitle(R.string.share_title);
                        dialog.setNegativeButton("取消", null);
                        // The chooser appears only when status is 5, the user is in the game and
                        // the user is not an assist; everyone else goes straight to the share
                        // dialog.
                        if (liveBallBean.getStatus() == 5 && isHaveMe(
                        ) && ballRole != 1) {
                            ArrayList<String> listitem = new ArrayList<>();
                            listitem.add("分享本场球局");
                            listitem.add("分享个人战绩小结");
                            CommonDialog selectDialog = new CommonDialog(this);
                            selectDialog.setTitle("分享选项");
                            AdapterView.OnItemClickListener itemClickListener;
                            itemClickListener = new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Option 0 shares the whole game and option 1 the personal
                                    // summary; each installs its own platform listener on the
                                    // shared dialog before showing it.
                                    if (position == 0) {
                                        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                                            @Override
                                            public void onPlatformClick(int platform) {
                                                WXUtil.shareWebPageCommon(MatchDetailActivity.this, api, platform, dersc,
                                                        pageUrl,
                                                        "高球玩伴球场版,战绩分享");
                                            }
                                        });
                                        dialog.show();
                                        selectDialog.dismiss();
                                    } else if (position == 1) {
                                        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                                            @Override
                                            public void onPlatformClick(int platform) {
                                                WXUtil.shareWebPageCommon(MatchDetailActivity.this, api, platform, dersc1,
                                                        pageUrl1,
                                                        title1);
                                            }
                                        });
                                        dialog.show();
                                        selectDialog.dismiss();
                                    } else if (position == 2) {
                                        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                                            @Override
                                            public void onPlatformClick(int platform) {
                                                Intent intent = new Intent(MatchDetailActivity.this, BallsQrcodeActivity.class);
                                                intent.putExtra("ballId", ballId);
                                                intent.putExtra("title",
                                                        "高球玩伴球场版,战绩分享");
                                                intent.putExtra("pageUrl", pageUrl);
                                                intent.putExtra("dersc", dersc);
                                                startActivity(intent);
                                            }
                                        });
                                        dialog.show();
                                        selectDialog.dismiss();
                                    } else {
                                        selectDialog.dismiss();
                                    }
                                }
                            };
                            selectDialog.setItemsWithoutChk(listitem, itemClickListener);
                            selectDialog.setNegativeButton("取消", null);
                            selectDialog.show();
                        } else {
                            dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                                @Override
                                public void onPlatformClick(final int platform) {
                                    // Platform 2 opens BallsQrcodeActivity with the game page,
                                    // platform 3 goes to shareVisitor and clears scoreImgPath so
                                    // the QR screen gets no image path, and any other platform
                                    // shares the web page through WXUtil.
                                    if (platform == 2) {
                                        Intent intent = new Intent(MatchDetailActivity.this, BallsQrcodeActivity.class);
                                        intent.putExtra("ballId", ballId);
                                        intent.putExtra("title",
                                                "高球玩伴球场版,战绩分享");
                                        intent.putExtra("pageUrl", pageUrl);
                                        intent.putExtra("dersc", dersc);
                                        startActivity(intent);
                                    } else if (platform == 3) {
                                        shareVisitor();
                                        scoreImgPath = null;
                                    } else {
                                        WXUtil.shareWebPageCommon(MatchDetailActivity.this, api, platform, dersc,
                                                pageUrl,
                                                "高球玩伴球场版,战绩分享");
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }
                }
                // A successful 1038 reply tells other screens the ball changed and closes this
                // one.
                if (actionId == 1038) {
                    if (!json.equals("")) {
                        try {
                            jsonO = JSONObject.parseObject(json);
                            if (jsonO.getString("code").equals("100")) {
                                sendBroadcast(new Intent("com.evlalin.ball.update"));
                                this.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (actionId == 1332) {
                    Result result1 = JSON.parseObject(json, Result.class);
                    if ("100".equals(result1.getCode())) {
                        if (result1.getData() != null) {
                            com.alibaba.fastjson.JSONObject caddieJsonObject = com.alibaba.fastjson.JSONObject.parseObject(result1
                                    .getData());
                            JSONArray array = caddieJsonObject
                                    .getJSONArray("caddieInstances");
                            SysModel.setCaddieSession(array);
                            if (array != null && array.size() > 0) {
                                sendBroadcast(new Intent(
                                        "com.evlalin.golf.activity.itent.location"));
                            }
                        }
                    }
                } else if (actionId == 1353) {
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    if (jsonObject.getString("code").equals("100")) {
                        if (jsonData.getString("signId") == null || jsonData.getString("signId").equals(0) || jsonData.getString("signId").equals("")) {
                            signId = "0";
                        } else {
                            signId = jsonData.getString("signId");
                        }
                    }
                } else if (actionId == 1362) {
                    ProgressManager.closeProgress();
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    if ("100".equals(jsonObject.get("code"))) {
                        JSONObject object = JSONObject.parseObject(jsonObject.getString("data"));
                        String base64 = object.getString("qrCode");
                        Intent intent = new Intent(this, QRCodeActivity.class);
                        intent.putExtra("base64", base64);
                        intent.putExtra("player", inviteBean);
                        intent.putExtra("scene", scene);
                        intent.putExtra("ballId", String.valueOf(ballId));
                        intent.putExtra("url", scoreImgPath);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The other IConnection callbacks do nothing and return 0.
     */
    @Override
    public int commonConectResult(String result) {

        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object sign) {
        return 0;
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Sets ball role 2 on both fragments and shows and checks the score tab; when score type is
     * not 1 the score fragment's arguments are replaced by a bundle without signId and flash. It
     * needs initViews to have run, since frg_jf and mainMenuItem7 are used. If the score entry
     * page was never added, checking the tab finds no page and the pager stays where it is.
     */
    public void changeUi() {
        ballRole = 2;
        frg_jf.setBallRole(ballRole);
        frg_scorecard.setBallRole(ballRole);
        if (scoreType == 1) {
            rad_score.setVisibility(View.VISIBLE);
            rad_score.setChecked(true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ball", liveBallBean);
            bundle.putInt("ballRole", ballRole);
            frg_jf.setArguments(bundle);
            rad_score.setVisibility(View.VISIBLE);
            rad_score.setChecked(true);
        }
        mainMenuItem7.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Handles only the popup menu items; the hole-editing and left-hole actions first check
        // for a network connection and show a toast instead when there is none.
        switch (v.getId()) {
            case R.id.mainMenuItem2:
                showMatchSet();
                break;
            case R.id.mainMenuItem3:// 修改开球点
                if (!TDevice.hasInternet()) {
                    ToastManager
                            .showToastInShortBottom(this, "当前无网络无法修改球局信息");
                    return;
                }
                goToResetOpenHole();
                break;
            case R.id.mainMenuItem4:// 调整洞序
                if (!TDevice.hasInternet()) {
                    ToastManager
                            .showToastInShortBottom(this, "当前无网络无法修改调整洞序");
                    return;
                }
                changeHoleIndex();
                break;
            case R.id.mainMenuItem6:
                if (!TDevice.hasInternet()) {
                    ToastManager.showToastInShortBottom(this, "当前无网络连接,无法结束球局.");
                    return;
                }
                NetRequestTools.getLeftHole(this, this, ballId);
                break;

            case R.id.mainMenuItem7:
                ProgressManager.showProgress(this, "");
                NetRequestTools.setMyBallTotalStatus(this, this, ballId);
                // The menu is closed after the status request is sent; the reply arrives in the
                // 1008 branch.
                if (menuView.isShowing()) {
                    menuView.dismiss();
                }
                break;
            case R.id.mainMenuItem8:
                Intent intent = new Intent(this, CourseDetailActivity.class);
                intent.putExtra("name", liveBallBean.getCourse());
                intent.putExtra("courseId", liveBallBean.getCourseId() + "");
                startActivity(intent);
                break;
        }
    }

    /**
     * Passes holeList, which is null until the 130 response from onResume has arrived.
     */
    public void changeHoleIndex() {
        Intent intent = new Intent(this, ChangeHoleIndexActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("holeList", holeList);
        bundle.putLong("ballId", ballId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sends the current players, holes and game fields; the hole with playNo 1 becomes the open
     * hole, and an empty HoleBean is sent when none has it. Iterating holeList needs the 130
     * response first.
     */
    public void goToResetOpenHole() {
        Intent intent = new Intent(this, ResetOpenHoleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("playerList", liveBallBean.getUserList());
        bundle.putSerializable("holeList", holeList);
        bundle.putLong("ballId", ballId);
        bundle.putString("groupNo", liveBallBean.getGroupNo());
        bundle.putInt("ballsId", liveBallBean.getBallsId());
        bundle.putInt("rounds", liveBallBean.getRounds());
        bundle.putString("playTime", liveBallBean.getPlayTime());
        HoleBean b = new HoleBean();
        for (HoleBean hole : holeList) {
            if (hole.getPlayNo() == 1) {
                b = hole;
                break;
            }
        }
        bundle.putSerializable("openHole", b);
        intent.putExtras(bundle);
        startActivityForResult(intent, 3015);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the screen restarts itself with the same ball id so every page is rebuilt
        // from fresh server data.
        if (requestCode == 3015) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, MatchDetailActivity.class);
                intent.putExtra("ballId", ballId);
                startActivity(intent);
                finish();
            }
        } else {
            // Other request codes go to the score entry fragment, which exists only after
            // initViewPagers has run.
            if (frg_jf != null) {
                frg_jf.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Opens the game settings screen; members get isEdit 1 and everyone else 0, and liveScope is
     * sent as a string.
     */
    private void inMatchSet() {
        Intent intent = new Intent(this, InMatchCompetitionSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameInfo", liveBallBean);

        intent.putExtra("bundle", bundle);
        intent.putExtra("ballId", ballId);
        intent.putExtra("liveScope", liveBallBean.getLiveScope() + "");
        intent.putExtra("belongId", liveBallBean.getGroupNo());
        if (isHaveMe(
        )) {
            intent.putExtra("isEdit", 1);
        } else {
            intent.putExtra("isEdit", 0);
        }
        startActivity(intent);
    }

    /**
     * Opens the entertainment manager for this group with isOpened 1 and the ball bean in a nested
     * bundle.
     */
    public void outMatchSet() {
        Intent intent = new Intent(this, EntertainmentManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ballInfo", liveBallBean);
        intent.putExtra("belongId", liveBallBean.getGroupNo());
        intent.putExtra("isOpened", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Only delegates to inMatchSet.
     */
    public void showMatchSet() {
        inMatchSet();
    }

    @Override
    protected void onResume() {
        // Hole info is requested on every resume, so returning from the hole order or open hole
        // screens reloads holeList; an open share dialog and the menu are closed.
        super.onResume();
        NetRequestTools.getBallHoleAndOpenHoleInfo(this, this, ballId);
        if (dialog != null) {
            dialog.dismiss();
        }
        hideMenuPopWindow();
    }

    /**
     * cishu is the number of holes left; 0 shows the all-holes-finished question, while 4 shows a
     * message that 4 holes are still unplayed.
     */
    public void endBall(int cishu) {
        String ms = "";
        if (cishu == 0) {
            ms = "18洞已打完是否结束比赛？";
        } else {
            ms = "还剩下" + cishu + "洞未打，是否确认结束比赛？";
        }
        new AlertDialog.Builder(this)
                .setTitle("结束比赛")
                .setMessage(ms)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog1,
                                                int which) {
                                ProgressManager.showProgress(
                                        MatchDetailActivity.this, "结束比赛");
                                // The end request is sent only after confirmation; the dialog is
                                // not cancelable, so the user must pick one of the two buttons.
                                NetRequestTools.endBall(
                                        MatchDetailActivity.this,
                                        MatchDetailActivity.this, ballId);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog1,
                                                int which) {

                            }
                        }).setCancelable(false).show();
    }

    /**
     * Checks the players first and then the assists by user name; a player match sets ballRole to
     * that player's role and an assist match sets it to 1. With no bean, no lists or no match it
     * returns false and ballRole keeps its previous value.
     */
    public boolean isHaveMe(
    ) {
        if (liveBallBean == null || liveBallBean.getUserList() == null) {
        } else {
            for (GolfPlayerBean p : liveBallBean.getUserList()) {
                if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    ballRole = p.getRole();
                    return true;
                }
            }
        }
        if (liveBallBean == null || liveBallBean.getAssists() == null) {
        } else {
            for (GolfPlayerBean p : liveBallBean.getAssists()) {
                if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    ballRole = 1;
                    return true;
                }
            }
        }
        return false;
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Sent after super.onBackPressed so other screens learn this one is finishing.
        Intent intent = new Intent(
                "com.evlalin.sub.activity.matchDetail");
        intent.putExtra("finish", "finish");
        sendBroadcast(intent);
    }

    //收集缺失的数据同步
    public void recordCompensate() {
        // Without a network connection nothing is synced.
        if (!TDevice.hasInternet()) {
            return;
        }
        try {
            // Reads this user's queued requests from the local database and uses the first row of
            // the id-ordered result.
            List<NetRequest> list = SysModel.getFinalDb(this).findAll(
                    Selector.from(NetRequest.class)
                            .where("userName", "=",
                                    SysModel.getUserInfo().getUserName())
                            .orderBy("id", false));
            if (list == null || list.size() == 0) {
                return;
            }
            NetRequest request = list.get(0);
            long startTime=request.getUpdateTime().getTime();
            long nowTime=new Date().getTime();
            // Integer division truncates to whole minutes: an update 5 minutes 59 seconds ago
            // gives 5 and no sync, while 6 minutes gives 6 and SyncScore starts on a new thread.
            long min=(nowTime-startTime)/(1000*60);
            if(min>5) {
                new Thread(new SyncScore(this)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the menu popup, which needs menuView from initViews.
     */
    private class MoreBtnClickedListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showMenuPopWindow();
        }

    }


    /**
     * Callback type for passing MotionEvent objects on to a listener.
     */
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    /**
     * Keeps pages in insertion order; FragmentPagerAdapter identifies fragments by position, so
     * the order must stay fixed once the adapter is set on the pager.
     */
    public class MyPagerAdater extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public MyPagerAdater(FragmentManager fm) {
            super(fm);
        }

        /**
         * Unlike addFragment this does not call notifyDataSetChanged, so the pager is not told
         * about the new pages.
         */
        public void addFragments(ArrayList<Fragment> list) {
            fragments.addAll(list);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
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

        /**
         * Returns the live list itself, which the tab listener searches by fragment type.
         */
        public ArrayList<Fragment> getFragments() {
            return fragments;
        }

    }

    public void wxShareDKSK() {
    }

    //分享顾客(先去服务端获取二维码再调用小程序activity)
    private void shareVisitor() {
        // Loads the ball info again through a separate SampleConnection, so this reply skips
        // commonConectResult and does not rerun initViews.
        NetRequestTools.queryBallInfo(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int actionId) {
                LiveBallBean liveBallBean = JSONObject.parseObject(result,
                        LiveBallBean.class);
                final ArrayList<GolfPlayerBean> visitorList = new ArrayList<>();
                CommonDialog dialog = new CommonDialog(MatchDetailActivity.this);
                for (GolfPlayerBean user : liveBallBean.getUserList()) {
                    // Only players flagged as tourists can be invited.
                    if (user.getIsTourist() == 1) {
                        visitorList.add(user);
                    }
                }
                if (visitorList.size() == 0) {
                    ToastManager.showToastInShort(MatchDetailActivity.this, "没有未注册好友");
                } else {
                    dialog.setTitle("选择未注册好友");
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setItemsWithoutChk(visitorList, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // inviteBean and scene are set before the request so the 1362 branch
                            // can pass them to the QR code screen.
                            inviteBean = visitorList.get(position);
                            scene = visitorList.get(position).getUserId();
                            NetRequestTools.getMiniProgramQrCode(MatchDetailActivity.this, MatchDetailActivity.this,
                                    visitorList.get(position).getUserId(), "", String.valueOf(ballId));
                            dialog.dismiss();
                        }
                    });
                    // With exactly one visitor the QR code request goes out directly and the
                    // chooser dialog is never shown.
                    if (visitorList.size() == 1) {
                        inviteBean = visitorList.get(0);
                        scene = visitorList.get(0).getUserId();
                        //获取小程序二维码
                        NetRequestTools.getMiniProgramQrCode(MatchDetailActivity.this, MatchDetailActivity.this,
                                visitorList.get(0).getUserId(), "", String.valueOf(ballId));
                    } else {
                        dialog.show();
                    }
                }
            }
        }, ballId + "");
    }

    //=================为了分享================

    public ArrayList<Integer> shareHoleIndexs = new ArrayList<>();
}
