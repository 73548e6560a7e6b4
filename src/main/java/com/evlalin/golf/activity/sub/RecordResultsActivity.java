/*
 * Lets a scorer enter one hole's results for the players of a round and, when technical scoring is
 * on, the logged-in user's putts, penalties, sand shots, cut shots and fairway landing. onCreate
 * reads the ball and holes from the Intent, builds one PlayerInfoBean per player, and starts
 * requests whose replies reach commonConectResult by task key. Those replies fill the list and
 * counters, and a group reply trims the list to the user's group. Saving posts the scores and, on
 * success, isShare looks for a birdie or better and may offer a WeChat share before the page
 * returns RESULT_OK and closes. ballRole and scoreType decide which panels show and which request
 * is sent.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.adapter.RecordScoreAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallRecordGroup;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.gsjf.PlayerInfoBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.bean.openball.TechnicalScore;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.sub.ReportCardFragment;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洞成绩记录
 */
public class RecordResultsActivity extends BaseActivity {
    private ListView listView;
    private RecordScoreAdapter adapter;
    /**
     * One entry per player of the ball, in ball.getUserList() order. loadData may remove entries,
     * case 131 writes scores into them by userName, and the adapter is handed this same list, so
     * list positions and adapter positions match.
     */
    private ArrayList<PlayerInfoBean> playerInfoList = new ArrayList<PlayerInfoBean>();
    private LiveBallBean ball;
    /**
     * Read from the Intent. currentHole supplies the index, par and name used by every request and
     * title; preHole is passed only to getOneHoleScore.
     */
    private HoleBean currentHole, preHole, nextHole;
    /**
     * A value of 1 means the page was opened from the scoring screen; then every exit path
     * broadcasts "com.evlalin.golf.fragement.recordResult" so that screen refreshes its card.
     */
    private int source;
    private TextView title_right_btn;
    TextView cleanScoreTv;
    /**
     * Rebuilt by saveTechnicalScore just before each technical submission, so it always reflects
     * the counters at save time.
     */
    private TechnicalScore score;
    // 记分类型 0：普通记分 1：技术统计
    private int scoreType;

    private ReportCardFragment reportCardFragment;
    /**
     * isShare resets this to -1, meaning nobody qualifies for a share, before scanning the
     * players.
     */
    private int shareType;// 分享类型 0:鸟 1:鹰 2:1杆进洞 4:信天翁
    /**
     * Collects one congratulation clause per qualifying player, including players other than the
     * one chosen as shareUserName.
     */
    private StringBuffer shareTitle;
    private String shareUserName;
    /**
     * Stays null until showShareDialog builds the share link; onResume treats a non-null value as
     * "share already offered" and closes the page.
     */
    private String pageUrl;
    //计算杆数
    private TextView mTvtotal;
    // 球道落点 0:中 1:左 2:右
    private int fairway = 0;
    /**
     * Starts true and is only ever cleared, by case 131, once any returned score for a listed
     * player has isHave > 0. It then stays false for the rest of the page's life and decides how
     * isHave is copied.
     */
    private boolean newHole = true;
    // 记分角色
    private int ballRole;

    // 技术计分 数据控制按钮
    private LinearLayout jsjf, mlltotal, listviewheader;
    private TextView mTvtitle;
    ImageView mIvLeft, mIvCenter, mIvRight;
    /**
     * Each value view holds a plain non-negative integer as text; TechScoreGroup changes it and
     * saveTechnicalScore parses it with Integer.parseInt.
     */
    TextView mTvputter, putterDecreaseBtn, putterIncreaseBtn, mTvpennalty, pennaltyDecreaseBtn, pennaltyIncreaseBtn;
    TextView mTvskjg, skjgDecreaseBtn, skjgIncreaseBtn, mTvqcjg, qcjgDecreaseBtn, qcjgIncreaseBtn;

    private String hdcp;
    /**
     * Both coordinates stay 0 until getGPS receives a fix with non-zero latitude; nexthole sends
     * whatever values are present when the user saves.
     */
    private double longitude = 0;// 经度
    private double latitude = 0;// 纬度

    private TextView saveScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_score);
        // getIntentParams must run before initViews, because initViews reads ballRole, scoreType and
        // playerInfoList set there.
        getIntentParams();
        initViews();
        // initJsjfView looks up mlltotal and listviewheader again by the same ids, then wires the
        // four technical counters and the three fairway images to this activity.
        initJsjfView();

        // 获取当前GPS信息
        getGPS();


        // Both requests answer asynchronously through commonConectResult. They read currentHole
        // (and preHole), so the hole extras must be present when the page opens.
        NetRequestTools.personalScore(this, this, ball.getBallId(), currentHole.getIndex());
        NetRequestTools.getOneHoleScore(this, this, ball.getBallId(),
                currentHole, preHole);


        initTitle("当前洞:" + currentHole.getName());
        title_right_btn = (TextView) findViewById(R.id.title_right_btn);
        title_right_btn.setTextSize(14);
        // Toggles technical scoring and stores the choice with GotyeService.saveScoreType, which
        // getIntentParams reads back the next time the page opens.
        title_right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (scoreType == 1) {
                    GotyeService
                            .saveScoreType(RecordResultsActivity.this, 0);
                    scoreType = 0;
                    jsjf.setVisibility(View.GONE);
                    title_right_btn.setText("开启技术记分");
                } else {
                    scoreType = 1;
                    jsjf.setVisibility(View.VISIBLE);
                    title_right_btn.setText("关闭技术记分");
                    GotyeService
                            .saveScoreType(RecordResultsActivity.this, 1);
                }
            }
        });
        // Only role 2 may switch technical scoring. Every other role has the button hidden and
        // scoreType forced to 1, stored with saveNewScoreType. initViews has already set panel
        // visibility from the stored value, so the forced value only takes effect in later checks
        // such as case 131 and nexthole.
        if (ballRole == 2) {
            title_right_btn.setVisibility(View.VISIBLE);
            if (scoreType == 1) {
                title_right_btn.setText("关闭技术记分");
            } else {
                title_right_btn.setText("开启技术记分");
            }
        } else {
            title_right_btn.setVisibility(View.GONE);
            GotyeService.saveNewScoreType(RecordResultsActivity.this, 1);
            scoreType = 1;
        }

        // Either broadcast closes the page (see mReceiver). The receiver is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evlalin.golf.activity.sub.updateplayers");
        filter.addAction("com.evlalin.golf.activity.sub.updaterecorder");
        registerReceiver(mReceiver, filter);
    }

    protected void getIntentParams() {
        // A failed read is only logged, leaving the affected fields at their defaults.
        try {
            source = getIntent().getIntExtra("source", 0);
            // 记分角色
            ballRole = getIntent().getIntExtra("ballRole", 0);
            // This is the starting value; the title toggle and the forced value in onCreate may
            // change it afterwards.
            scoreType = GotyeService.getScoreType(this);
            ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
            currentHole = (HoleBean) getIntent()
                    .getSerializableExtra("currentHole");
            preHole = (HoleBean) getIntent().getSerializableExtra("preHole");
            nextHole = (HoleBean) getIntent().getSerializableExtra("nextHole");
            hdcp = getIntent().getStringExtra("hdcp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loop dereferences ball, so the "ball" extra is required. The catch above covers only
        // the reads, not this loop.
        for (GolfPlayerBean player : ball.getUserList()) {

            // Each player starts with the same fixed numeric arguments. Real scores arrive later
            // through case 131.
            PlayerInfoBean playerInfoBean = new PlayerInfoBean(
                    player.getUserName(), player.getLogo(),
                    player.getNickName(), 0, 2, player.getTeeCode(),
                    player.getTeeName());
            playerInfoList.add(playerInfoBean);
        }
        // Starts the group query. Its reply removes players outside the user's group from
        // playerInfoList and refreshes the adapter.
        loadData();
    }

    protected void initViews() {
        jsjf = (LinearLayout) findViewById(R.id.jsjf);
        listView = (ListView) findViewById(R.id.listView);
        cleanScoreTv = (TextView) findViewById(R.id.cleanScoreTv);
        // The adapter starts empty; case 131 later hands it playerInfoList.
        adapter = new RecordScoreAdapter(this);
        listView.setAdapter(adapter);
        saveScore = (TextView) findViewById(R.id.saveScore);
        saveScore.setOnClickListener(this);
        mlltotal = (LinearLayout) findViewById(R.id.mlltotal);
        listviewheader = (LinearLayout) findViewById(R.id.listviewheader);
        // Roles above 0 see the player list and role 0 sees no list. The header is hidden in both
        // branches.
        if (ballRole > 0) {
            listView.setVisibility(View.VISIBLE);
            listviewheader.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            listviewheader.setVisibility(View.GONE);
        }
        findViewById(R.id.cleanScore).setOnClickListener(this);
        cleanScoreTv.setOnClickListener(this);

        // The technical panel shows when technical scoring is on and the role is not 1. The total
        // row shows only for role 0, where no player list is visible.
        if (playerInfoList != null) {
            if (scoreType == 1 && ballRole != 1) {
                jsjf.setVisibility(View.VISIBLE);
                if (ballRole > 0) {
                    mlltotal.setVisibility(View.GONE);
                } else {
                    mlltotal.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 技术计分View初始化
     */
    private void initJsjfView() {
        mTvtotal = (TextView) findViewById(R.id.mTvtotal);
        mlltotal = (LinearLayout) findViewById(R.id.mlltotal);
        listviewheader = (LinearLayout) findViewById(R.id.listviewheader);
        mTvtitle = (TextView) findViewById(R.id.mTvtitle);
        // The panel title uses the logged-in user's nickname, because the panel records only that
        // user's technical score (see saveTechnicalScore).
        mTvtitle.setText(SysModel.getUserInfo().getNickName() + "的技术记分");
        mIvLeft = (ImageView) findViewById(R.id.mIvLeft);
        mIvCenter = (ImageView) findViewById(R.id.mIvCenter);
        mIvRight = (ImageView) findViewById(R.id.mIvRight);
        // All three fairway images share this activity's onClick, which sets fairway and refreshes
        // the selection.
        mIvLeft.setOnClickListener(this);
        mIvCenter.setOnClickListener(this);
        mIvRight.setOnClickListener(this);

        putterDecreaseBtn = (TextView) findViewById(R.id.putterDecreaseBtn);
        putterIncreaseBtn = (TextView) findViewById(R.id.putterIncreaseBtn);
        mTvputter = (TextView) findViewById(R.id.mTvputter);
        // The group object is not kept in a field; the listeners it installs keep it reachable.
        // Every counter here passes null for doubleTv, so only the single value changes.
        new TechScoreGroup(putterDecreaseBtn, putterIncreaseBtn, mTvputter,
                null);

        pennaltyDecreaseBtn = (TextView) findViewById(R.id.pennaltyDecreaseBtn);
        pennaltyIncreaseBtn = (TextView) findViewById(R.id.pennaltyIncreaseBtn);
        mTvpennalty = (TextView) findViewById(R.id.mTvpennalty);
        new TechScoreGroup(pennaltyDecreaseBtn, pennaltyIncreaseBtn,
                mTvpennalty, null);

        skjgDecreaseBtn = (TextView) findViewById(R.id.skjgDecreaseBtn);
        skjgIncreaseBtn = (TextView) findViewById(R.id.skjgIncreaseBtn);
        mTvskjg = (TextView) findViewById(R.id.mTvskjg);
        new TechScoreGroup(skjgDecreaseBtn, skjgIncreaseBtn, mTvskjg, null);

        qcjgDecreaseBtn = (TextView) findViewById(R.id.qcjgDecreaseBtn);
        qcjgIncreaseBtn = (TextView) findViewById(R.id.qcjgIncreaseBtn);
        mTvqcjg = (TextView) findViewById(R.id.mTvqcjg);
        new TechScoreGroup(qcjgDecreaseBtn, qcjgIncreaseBtn, mTvqcjg, null);

    }

    /**
     * Binds a minus button, a plus button and a value view into a counter that never drops below
     * 0. An optional second view mirrors twice the value.
     */
    class TechScoreGroup {
        TextView decrease;
        TextView increase;
        TextView tv;
        TextView doubleTv;

        public TechScoreGroup(TextView decrease, TextView increase,
                              TextView tv, TextView doubleTv) {
            super();
            this.decrease = decrease;
            this.increase = increase;
            this.tv = tv;
            this.doubleTv = doubleTv;
            setOnClick();
        }

        public void setOnClick() {
            increase.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Parses the current text, so the view must hold a decimal integer; for
                    // example "3" becomes "4". There is no upper limit.
                    Integer encs = Integer.valueOf(Integer.parseInt(tv
                            .getText().toString()));
                    Integer enc = encs + 1;
                    tv.setText(enc + "");
                    if (doubleTv != null) {
                        doubleTv.setText(enc * 2 + "");
                    }

                }
            });
            decrease.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Integer encs = Integer.parseInt(tv.getText().toString());
                    // At 0 the tap is ignored, so the value never goes negative: "1" becomes "0",
                    // and further taps change nothing.
                    if (encs == 0) {
                        return;
                    }
                    Integer enc = encs - 1;
                    tv.setText(enc + "");
                    if (doubleTv != null) {
                        doubleTv.setText(enc * 2 + "");
                    }

                }
            });
        }

    }

    /**
     * Single callback for requests that pass this activity as the listener; taskKey selects the
     * handler. Most branches first close the progress indicator shown while the request ran.
     */
    @Override
    public void commonConectResult(String result, int taskKey) {
        switch (taskKey) {
            case 1077:
                ProgressManager.closeProgress();
                // An empty reply is treated as a network failure, and only a toast is shown.
                if (result.equals("")) {
                    ToastManager.showToastInShortBottom(this,
                            "提交成绩失败,请检查网络连接");
                } else {
                    try {
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject
                                .parseObject(result);
                        // On code "100" the hole total is coloured against par: above par blue,
                        // below red, equal black. For example, par 4 with total 5 shows a blue
                        // "5". A reply without "total" shows a black "--".
                        if (json.getString("code").equals("100")) {
                            if (json.containsKey("total")) {
                                Integer Total = json.getIntValue("total");
                                if (Total > currentHole.getPar()) {
                                    mTvtotal.setTextColor(getResources().getColor(
                                            R.color.tee_blue_normal));
                                    mTvtotal.setText(Total + "");
                                } else if (Total < currentHole.getPar()) {
                                    mTvtotal.setTextColor(getResources().getColor(
                                            R.color.tee_red_normal));
                                    mTvtotal.setText(Total + "");
                                } else {
                                    mTvtotal.setTextColor(getResources().getColor(
                                            R.color.black));
                                    mTvtotal.setText(Total + "");
                                }
                            } else {
                                mTvtotal.setTextColor(getResources().getColor(
                                        R.color.black));
                                mTvtotal.setText("--");
                            }
                            // Only the first entry of "players" fills the four counters and the
                            // fairway. setfairway runs even when the array is empty and then
                            // re-applies the current fairway.
                            com.alibaba.fastjson.JSONArray names = json.getJSONArray("players");
                            if (names.size() > 0) {
                                com.alibaba.fastjson.JSONObject name = names.getJSONObject(0);
                                mTvputter.setText(name.getString("putter"));
                                mTvpennalty.setText(name.getString("penalties"));
                                mTvskjg.setText(name.getString("sandShots"));
                                mTvqcjg.setText(name.getString("cutShots"));
                                fairway = name.getIntValue("fairway");
                            }
                            setfairway();
                        }
                    } catch (Exception e) {
                    }

                }
                break;
            case 1199:
                // Sends the refresh broadcast when source is 1, sets RESULT_OK and calls finish.
                // It then continues into the 129 handler with the same result, which can still
                // call isShare on a code "100" reply.
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject
                        .parseObject(result);
                com.alibaba.fastjson.JSONArray holes;
                if (json != null && json.containsKey("holes")) {
                    holes = json.getJSONArray("holes");
                }
                if (source == 1) { // 是从记分界面进入
                    // 告知记分界面刷新计分信息和计分牌
                    Intent intent = new Intent();
                    intent.setAction("com.evlalin.golf.fragement.recordResult");
                    sendBroadcast(intent);
                }
                setResult(RESULT_OK, new Intent());
                finish();
                // falls through

            case 129:
                // A code "100" reply means the scores were stored and leads to the share check.
                // Any other code shows the server's "msg" in a long toast, and parse errors are
                // only logged.
                ProgressManager.closeProgress();
                try {
                    JSONObject resultObj = new JSONObject(result);

                    if (resultObj.getString("code").equals("100")) {
                        isShare();

                    } else {
                        ToastManager.showToastInLongBottom(this,
                                resultObj.getString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 131:
                // 获取球的成绩
                ProgressManager.closeProgress();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("100")) {
                        JSONArray array = jsonObject.getJSONArray("score");
                        JSONArray playerIndex = jsonObject.getJSONArray("playIndex");
                        // First pass: copies each server playIndex onto the player with the same
                        // userName. Players missing from "playIndex" keep their current value.
                        if (playerIndex.length() > 0) {
                            for (int j = 0; j < playerIndex.length(); j++) {
                                for (PlayerInfoBean b : playerInfoList) {
                                    if (playerIndex.getJSONObject(j)
                                            .getString("userName")
                                            .equals(b.getUserName())) {
                                        b.setPlayIndex(playerIndex.getJSONObject(j)
                                                .getInt("playIndex"));
                                    }
                                }
                            }
                        }
                        // Second pass: if any returned score for a listed player has isHave > 0,
                        // the hole counts as already scored and newHole is cleared before the
                        // values are copied.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                String userName = array.getJSONObject(i).getString(
                                        "userName");
                                for (PlayerInfoBean b : playerInfoList) {
                                    if (array.getJSONObject(i).has("isHave")
                                            && array.getJSONObject(i).getInt("isHave") > 0
                                            && userName.equals(b.getUserName())) {
                                        newHole = false;
                                    }
                                }
                            }
                        }

                        // Third pass: copies total, par, prePar and preTotal to each matching
                        // player. The break assumes one PlayerInfoBean per userName, so the first
                        // match wins.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                String userName = array.getJSONObject(i).getString(
                                        "userName");
                                for (PlayerInfoBean b : playerInfoList) {
                                    if (userName
                                            .equals(b.getUserName())) {
                                        b.setTotal(array.getJSONObject(i).getInt(
                                                "total"));
                                        b.setPar(array.getJSONObject(i).getInt(
                                                "par"));
                                        b.setPrePar(array.getJSONObject(i).getInt(
                                                "prePar"));
                                        b.setPreTotal(array.getJSONObject(i).getInt(
                                                "preTotal"));
                                        // 处理球员是否有成绩
                                        if (!newHole){
                                            // When the hole already has scores, the server's
                                            // isHave is copied unchanged. Otherwise any entry that
                                            // carries isHave is marked 2, and entries without the
                                            // key keep their previous value.
                                            if (array.getJSONObject(i).has("isHave")) {
                                                b.setIsHave(array.getJSONObject(i)
                                                        .getInt("isHave"));

                                            }
                                        }else{
                                            //isHave 1表示是原本分数  2表示为新分数  0是无成绩
                                            if (array.getJSONObject(i).has("isHave")){
                                                b.setIsHave(2);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Also runs when the code is not "100", redisplaying whatever playerInfoList
                    // holds; listView is then resized to the new rows.
                    adapter.setList(playerInfoList);
                    BaseListAdapter.setListViewHeightBasedOnChildren(listView);

                    // Repeats the visibility rule of initViews. By now onCreate may have forced
                    // scoreType to 1 for roles other than 2, so the technical panel can first
                    // appear here.
                    if (playerInfoList != null) {
                        if (scoreType == 1 && ballRole != 1) {
                            jsjf.setVisibility(View.VISIBLE);
                            if (ballRole > 0) {
                                mlltotal.setVisibility(View.GONE);
                            } else {
                                mlltotal.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    protected void fullViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // isFastDoubleClick drops rapid repeat taps, so one tap sends at most one save.
            case R.id.saveScore:
                if (!CommonTool.isFastDoubleClick())
                    nexthole();
                break;
            // Fairway codes: 1 left, 0 centre, 2 right, matching setfairway and the value sent in
            // TechnicalScore.
            case R.id.mIvLeft:
                fairway = 1;
                setfairway();
                break;
            case R.id.mIvCenter:
                fairway = 0;
                setfairway();
                break;
            case R.id.mIvRight:
                fairway = 2;
                setfairway();
                break;
            case R.id.cleanScore:
                // Clearing needs a connection. The confirm dialog cannot be cancelled by the back
                // key, and only "确定" sends clearHoleScore for the current hole.
                if (!TDevice.hasInternet()) {
                    ToastManager.showToastInShortBottom(this, "当前无网络连接，无法清除本洞成绩。");
                    return;
                }
                new AlertDialog.Builder(this)
                        .setTitle("清除成绩")
                        .setMessage("是否清除当前洞成绩?")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        NetRequestTools.clearHoleScore(RecordResultsActivity.this, RecordResultsActivity.this, ball.getBallId(),
                                                currentHole.getIndex());
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener()

                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).

                        setCancelable(false).

                        show();

                break;
            case R.id.cleanScoreTv:
                // Per-player clearing goes through NetRequestToolsV2, whose reply reaches its own
                // SampleConnection rather than commonConectResult.
                final CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("选择需要清除成绩的球员");
                dialog.setCanceledOnTouchOutside(true);
                final List<PlayerInfoBean> list = new ArrayList<>();

                // Position 0 is a placeholder named "全部" meaning every player. Position p > 0 maps
                // to playerInfoList.get(p - 1), so position 2 is the second player.
                PlayerInfoBean playerInfoBean = new PlayerInfoBean();
                playerInfoBean.setNickName("全部");
                list.add(playerInfoBean);
                list.addAll(playerInfoList);
                dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // Builds an array with one {"playerName": userName} object per selected
                        // player.
                        JSONArray jsonArray = new JSONArray();
                        try {
                            if (position == 0) {
                                for (PlayerInfoBean bean : playerInfoList) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("playerName", bean.getUserName());
                                    jsonArray.put(jsonObject);
                                }
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("playerName", list.get(position).getUserName());
                                jsonArray.put(jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        NetRequestToolsV2.clearHoleScoreNew(RecordResultsActivity.this, ball.getBallId(),
                                currentHole.getIndex(),jsonArray, new SampleConnection() {

                                    @Override
                                    public void commonConectResult(String result, int taskKey) {
                                        super.commonConectResult(result, taskKey);
                                        // Resets isHave and total to 0 locally without inspecting
                                        // the reply, using the same position mapping as the
                                        // request.
                                        if (position == 0) {
                                            for (PlayerInfoBean bean : playerInfoList) {
                                                bean.setIsHave(0);
                                                bean.setTotal(0);
                                            }
                                        } else {
                                            playerInfoList.get(position -1).setIsHave(0);
                                            playerInfoList.get(position -1).setTotal(0);
                                        }
                                        adapter.setList(playerInfoList);
                                    }
                                });
                        // The picker closes as soon as the request starts, without waiting for the
                        // reply.
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Marks one fairway image as selected for codes 0, 1 and 2; any other value leaves the images
     * unchanged.
     */
    public void setfairway() {
        if (fairway == 0) {
            mIvLeft.setSelected(false);
            mIvRight.setSelected(false);
            mIvCenter.setSelected(true);

        } else if (fairway == 1) {
            mIvLeft.setSelected(true);
            mIvRight.setSelected(false);
            mIvCenter.setSelected(false);
        } else if (fairway == 2) {
            mIvLeft.setSelected(false);
            mIvRight.setSelected(true);
            mIvCenter.setSelected(false);
        }
    }

    /**
     * Builds score for the logged-in user on the current hole. The OB, water, bunker and
     * extra-stroke fields are fixed at 0, fairway comes from the field, and the four counters are
     * parsed from their views, so each must hold an integer.
     */
    public void saveTechnicalScore() {
        score = new TechnicalScore();
        score.setHole(currentHole.getIndex());
        score.setBallId(ball.getBallId());
        score.setPlayerName(SysModel.getUserInfo().getUserName());
        score.setOb(0);
        score.setWater(0);
        score.setBunker(0);
        score.setBunkerStroke(0);
        score.setWaterStroke(0);
        score.setObStroke(0);
        score.setCutStroke(0);
        score.setOtherStroke(0);
        score.setFairway(fairway);
        score.setPutter(Integer.parseInt(mTvputter.getText().toString()));
        score.setPenalties(Integer.parseInt(mTvpennalty.getText().toString()));
        score.setSandShots(Integer.parseInt(mTvskjg.getText().toString()));
        score.setCutShots(Integer.parseInt(mTvqcjg.getText().toString()));
    }

    /**
     * 成绩提交下一洞
     */
    public void nexthole() {
        // With an empty adapter, for example before case 131 has filled it, nothing is sent.
        if (adapter.getCount() == 0) {
            return;
        }
        // Roles 1 and 2 submit the group's hole scores; other roles can submit only the user's
        // technical score.
        if (ballRole == 1 || ballRole == 2) {
            ArrayList<HashMap<String, Object>> scoreList = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < adapter.getCount(); i++) {
                // 球员用户名
                // 球员昵称
                HashMap<String, Object> map = new HashMap<String, Object>();
                PlayerInfoBean playerInfo = (PlayerInfoBean) (adapter.getItem(i));
                String userName = playerInfo.getUserName();
                String nickName = playerInfo.getNickName();
                // Totals are stored relative to par. A player is sent when that value is non-zero
                // or isHave marks a score, so a par with isHave set is sent while an untouched
                // player (0 and isHave 0) is skipped.
                if (playerInfo.getTotal() != 0 || (playerInfo.getTotal() == 0 && playerInfo.getIsHave() != 0)) {

                    map.put("playerName", userName);
                    // Converts to strokes: par 4 with total -1 sends 3. index reads playerInfoList
                    // at the adapter position, which relies on the two holding the same order.
                    // putter is always sent as 2.
                    map.put("total", playerInfo.getTotal() + playerInfo.getPar());
                    map.put("index", playerInfoList.get(i).getPlayIndex());
                    map.put("putter", 2);
                    scoreList.add(map);
                }
            }
            try {
                com.alibaba.fastjson.JSONArray keepcaddie = new com.alibaba.fastjson.JSONArray();
                com.alibaba.fastjson.JSONArray playerIndex = new com.alibaba.fastjson.JSONArray();
                // ballRole is 1 or 2 here, so technical data goes along only for role 2 with
                // scoreType 1. The reply comes back through commonConectResult, and the
                // coordinates are 0 if no fix has arrived.
                if (scoreType == 1 && ballRole != 1) {
                    // 提交常规分数和技术统计两类
                    saveTechnicalScore();
                    NetRequestTools.newScoreKeep(this, this, ball.getBallId(),
                            currentHole.getIndex(), currentHole.getPar(), scoreList, score,latitude, longitude);
                } else {
                    NetRequestTools.newScoreKeep(this, this, ball.getBallId(),
                            currentHole.getIndex(), currentHole.getPar(), scoreList, null,latitude, longitude);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // This path does not wait for the reply. It broadcasts recordIndex with the hole
            // index, notifies the scoring screen when source is 1, and closes the page. With
            // scoreType 0 nothing is sent and the page stays open.
            if (scoreType == 1 && ballRole != 1) {
                saveTechnicalScore();
                NetRequestTools.saveTechnicalScore(this, this, score);
                Intent intent = new Intent();
                intent.setAction("com.evlalin.golf.fragement.recordIndex");
                intent.putExtra("holeIndex", currentHole.getIndex());
                sendBroadcast(intent);
                if (source == 1) { // 是从记分界面进入
                    // 告知记分界面刷新计分信息和计分牌
                    Intent intent2 = new Intent();
                    intent2.setAction("com.evlalin.golf.fragement.recordResult");
                    sendBroadcast(intent2);
                }
                setResult(RESULT_OK, new Intent());
                ProgressManager.closeProgress();
                finish();
            }
        }
    }

    /**
     * 是否需要微信分享
     */
    public void isShare() {
        // Picks one player to feature and builds the title from all players. A stroke total (total
        // + par) of 1 is a hole in one (type 2); relative totals of -3, -2 and -1 are albatross
        // (4), eagle (1) and birdie (0). The logged-in user's own result always claims the share.
        shareType = -1;
        shareTitle = new StringBuffer();
        for (int i = 0; i < adapter.getCount(); i++) {
            // 球员用户名
            // 球员昵称
            PlayerInfoBean playerInfo = (PlayerInfoBean) (adapter.getItem(i));
            String userName = playerInfo.getUserName();
            String nickName = playerInfo.getNickName();
            // A hole in one by another player replaces an unset choice, or another player's birdie
            // or eagle. It keeps an albatross (4) or any choice that belongs to the logged-in
            // user.
            if (playerInfo.getTotal() + playerInfo.getPar() == 1) {
                if (SysModel.getUserInfo().getUserName().equals(userName)) {
                    shareType = 2;
                    shareUserName = userName;
                }
                if (shareType == -1 || (shareType < 2 && !SysModel.getUserInfo().getUserName().equals(shareUserName))) {
                    shareType = 2;
                    shareUserName = userName;
                }
                // The first clause names the hole and later ones are comma-joined. For example,
                // two birdies on hole 5 give "A在5号洞抓鸟了,B抓鸟了".
                if (shareTitle.length() != 0) {
                    shareTitle.append(",");
                    shareTitle.append(nickName + "一杆进洞了");
                } else {
                    shareTitle.append(nickName + "在" + currentHole.getName() + "号洞一杆进洞了");
                }
            } else if (playerInfo.getTotal() == -3) {
                if (SysModel.getUserInfo().getUserName().equals(userName)) {
                    shareType = 4;
                    shareUserName = userName;
                } else {
                    if (shareType == -1 || (shareType < 1 && !SysModel.getUserInfo().getUserName().equals(shareUserName))) {
                        shareType = 4;
                        shareUserName = userName;
                    }
                }
                if (shareTitle.length() != 0) {
                    shareTitle.append(",");
                    shareTitle.append(nickName + "信天翁");

                } else {
                    shareTitle.append(nickName + "在" + currentHole.getName() + "号洞信天翁了");
                }
            } else if (playerInfo.getTotal() == -2) {
                if (SysModel.getUserInfo().getUserName().equals(userName)) {
                    shareType = 1;
                    shareUserName = userName;
                } else {
                    if (shareType == -1 || (shareType < 1 && !SysModel.getUserInfo().getUserName().equals(shareUserName))) {
                        shareType = 1;
                        shareUserName = userName;
                    }
                }
                if (shareTitle.length() != 0) {
                    shareTitle.append(",");
                    shareTitle.append(nickName + "射鹰了");
                } else {
                    shareTitle.append(nickName + "在" + currentHole.getName() + "号洞射鹰了");
                }
            } else if (playerInfo.getTotal() == -1) {
                if (SysModel.getUserInfo().getUserName().equals(userName)) {
                    shareType = 0;
                    shareUserName = userName;
                } else {
                    // 只取一个用户进行分享
                    if (shareType == -1) {
                        shareType = 0;
                        shareUserName = userName;
                    }
                }
                if (shareTitle.length() != 0) {
                    shareTitle.append(",");
                    shareTitle.append(nickName + "抓鸟了");
                } else {
                    shareTitle.append(nickName + "在" + currentHole.getName() + "号洞抓鸟了");
                }
            }
        }
        // Hole in one and albatross share one text resource. The chosen string becomes the base of
        // the share link built in showShareDialog.
        if (shareType != -1) {
            String shareContent = null;
            switch (shareType) {
                case 0://鸟
                    shareContent = getString(R.string.redWordShareBird);
                    break;
                case 1://鹰
                    shareContent = getString(R.string.redWordShareEagle);
                    break;
                case 2://1杆进洞
                case 4://信天翁
                    shareContent = getString(R.string.redWordShareOneIn);
                    break;
            }
            showShareDialog(shareContent);
        } else {
            // With nothing to share, the page closes as a normal save.
            if (source == 1) { // 是从记分界面进入
                // 告知记分界面刷新计分信息和计分牌
                Intent intent2 = new Intent();
                intent2.setAction("com.evlalin.golf.fragement.recordResult");
                sendBroadcast(intent2);
            }
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * 微信分享
     */
    public void showShareDialog(final String dersc) {
        // Joins every ball player's nickname with commas and drops the trailing one: "A,B,"
        // becomes "A,B".
        String names = "";
        for (GolfPlayerBean bean : ball.getUserList()) {
            names = names + bean.getNickName() + ",";
        }
        if (!names.equals("")) {
            names = names.substring(0, names.length() - 1);
        }
        final IWXAPI api = WXUtil.regToWx(this);
        // Web-share description: weekday plus "MM-dd HH:mm" of the play time (parsed with
        // "yyyy-MM-dd HH:mm"), then the course and the player names. Only the web-page share uses
        // it.
        final String dersc2 = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(ball.getPlayTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(ball.getPlayTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n" + "赛场:" + ball.getCourse() + "\n人员:" + names;
        // Appends query parameters to dersc without URL-encoding them. Setting pageUrl also makes
        // onResume close the page when the user returns from the share app.
        pageUrl = dersc+"?userName=" + shareUserName + "&ballId=" + ball.getBallId() + "&hole=" + currentHole.getIndex() + "&type=" + shareType + "&shareUserName=" + SysModel.getUserInfo().getUserName();
        System.out.println(pageUrl);

        // The dialog cannot be cancelled, so the user must choose to share now or later, and the
        // "later" choice closes the page.
        new AlertDialog.Builder(this)
                .setTitle("恭喜" + shareTitle + ",是否要分享给其他球友！")
                .setPositiveButton("立即分享",
                        new DialogInterface.OnClickListener() {
                            // 是
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                int which) {
                                ShareDialog shareDialog = new ShareDialog(RecordResultsActivity.this);
                                shareDialog.setCancelable(true);
                                shareDialog.setCanceledOnTouchOutside(true);
                                shareDialog.setTitle(R.string.share_title);
                                shareDialog.hidelWxFriends();
                                shareDialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                                    @Override
                                    public void onPlatformClick(int index) {
                                        // Index 0 renders the score card with ReportCardFragment
                                        // and shares it as a mini program once getScoreCardImage
                                        // delivers the bitmap. Other indexes share a web page and
                                        // finish straight away.
                                        if (index == 0) {
                                            reportCardFragment = new ReportCardFragment(
                                                    RecordResultsActivity.this, ball,
                                                    null, new ReportCardFragment.ScoreCardImageCallBack() {

                                                @Override
                                                public void getScoreCardImage(
                                                        Bitmap bitmap, View view) {
                                                    //小程序分享
                                                    try {
                                                        // The scene joins "3#", the ball id, ballsId (empty
                                                        // when not positive), the hole index, shareType and
                                                        // shareUserName with "*", adds "&sd=0", and
                                                        // URL-encodes the whole string.
                                                        WXUtil.shareMaxMiniProgram(WXUtil.regToWx(RecordResultsActivity.this), pageUrl, shareTitle.toString(), "", bitmap,
                                                                "/pages/discover_index/index?scene=" +
                                                                        URLEncoder.encode("3#" + ball.getBallId() + "*" + (ball.getBallsId() > 0 ? ball.getBallsId() : "") + "*" + currentHole.getIndex() + "*" + shareType + "*" + shareUserName + "&sd=0"));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            reportCardFragment.getData();
                                        } else {
                                            WXUtil.shareWebPageCommon(RecordResultsActivity.this, api, index, dersc2, pageUrl, shareTitle.toString());
                                            // 返回成绩
                                            setResult(RESULT_OK, new Intent());
                                            finish();
                                        }
                                        // When source is 1 the scoring screen is notified and the
                                        // page finishes, for index 0 as well as for the other
                                        // indexes.
                                        if (source == 1) { // 是从记分界面进入
                                            // 告知记分界面刷新计分信息和计分牌
                                            Intent intent2 = new Intent();
                                            intent2.setAction("com.evlalin.golf.fragement.recordResult");
                                            sendBroadcast(intent2);
                                            // 返回成绩
                                            setResult(RESULT_OK, new Intent());
                                            finish();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                shareDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling the platform picker still counts as a
                                        // completed save, so it notifies the scoring screen and
                                        // returns RESULT_OK.
                                        if (source == 1) { // 是从记分界面进入
                                            // 告知记分界面刷新计分信息和计分牌
                                            Intent intent2 = new Intent();
                                            intent2.setAction("com.evlalin.golf.fragement.recordResult");
                                            sendBroadcast(intent2);
                                        }
                                        // 返回成绩
                                        setResult(RESULT_OK, new Intent());
                                        finish();

                                    }
                                });
                                shareDialog.show();
                            }
                        }).setNegativeButton("稍后分享",
                new DialogInterface.OnClickListener() {
                    // 否
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "稍后分享" ends the same way as a save with nothing to share.
                        if (source == 1) { // 是从记分界面进入
                            // 告知记分界面刷新计分信息和计分牌
                            Intent intent2 = new Intent();
                            intent2.setAction("com.evlalin.golf.fragement.recordResult");
                            sendBroadcast(intent2);
                        }
                        // 返回成绩
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }).

                setCancelable(false).

                show();

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Closes the page on either action registered in onCreate; the action check repeats the
        // filter.
        public void onReceive(Context context, Intent intent) {
            // handle received intent
            if (intent.getAction().equals("com.evlalin.golf.activity.sub.updateplayers") || intent.getAction().equals("com.evlalin.golf.activity.sub.updaterecorder")) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate, so the receiver lives exactly as long as the
        // page.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // pageUrl is set only in showShareDialog, so the first resume after a share was offered
        // closes the page, and earlier resumes do nothing.
        super.onResume();
        // 已弹出过分享，返回时关闭页面
        if (pageUrl != null) {
            finish();
        }

    }

    private void loadData() {

        // The reply wraps a JSON string: data.result is parsed a second time and its "groupList"
        // becomes BallRecordGroup objects. Group members are matched by playerName against each
        // PlayerInfoBean's userName.
        NetRequestToolsV2.getBallGroupInfo(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int taskKey) {
                super.commonConectResult(result, taskKey);
                com.alibaba.fastjson.JSONObject result1 = com.alibaba.fastjson.JSONObject.parseObject(result);
                if (result1 != null && result1.getString("code").equals("100")) {
                    com.alibaba.fastjson.JSONObject data = result1.getJSONObject("data");
                    String result2 = data.getString("result");
                    if (result2 != null && !result2.equals("")) {
                        com.alibaba.fastjson.JSONObject jsonObject;
                        jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result2);
                        String groupList = jsonObject.getString("groupList");
                        List<BallRecordGroup> list = com.alibaba.fastjson.JSONArray.parseArray(groupList, BallRecordGroup.class);
                        boolean isHost = false;
                        // For each group that contains the logged-in user, players outside that
                        // group are removed. Groups [me, A] and [B, C] with list [me, A, B, C]
                        // leave [me, A]. If the user is in two groups, only players found in both
                        // remain.
                        for (BallRecordGroup group : list) {
                            // 我所在的分组：只保留同组的球友
                            boolean flag = false;
                            for (GolfPlayerBean playerBean : group.getPlayers()) {
                                if (playerBean.getPlayerName().equals(SysModel.getUserInfo().getUserName())) {
                                    flag = true;
                                    isHost = true;
                                }
                            }
                            if (flag) {
                                Iterator<PlayerInfoBean> it = playerInfoList.iterator();
                                while (it.hasNext()) {
                                    boolean flag2 = false;
                                    PlayerInfoBean bean = it.next();
                                    for (GolfPlayerBean playerBean : group.getPlayers()) {
                                        if (playerBean.getPlayerName().equals(bean.getUserName())) {
                                            flag2 = true;
                                        }
                                    }
                                    if (!flag2) {
                                        it.remove();
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // If the current user is in no group, players already assigned to any
                        // group are removed. This branch also calls notifyDataSetChanged.
                        if (!isHost) {
                            // 我不在任何分组中：移除已分组的球友
                            Iterator<PlayerInfoBean> it = playerInfoList.iterator();
                            while (it.hasNext()) {
                                PlayerInfoBean bean = it.next();

                                // Example: group [A, B] without the user turns list [me, A, C]
                                // into [me, C].
                                for (BallRecordGroup group : list) {
                                    for (GolfPlayerBean playerBean : group.getPlayers()) {
                                        if (playerBean.getPlayerName().equals(bean.getUserName())) {
                                            it.remove();
                                        }
                                    }
                                }

                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, ball.getBallId() + "");
    }

    private void getGPS() {
        // Asks LocationUtil for a network-provider location, passing 1 as its second argument. A
        // null location or a latitude of exactly 0 is ignored, and a failure leaves both
        // coordinates at 0.
        new LocationUtil().startLocation(this, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {
            @Override
            public void onLocationChanged(Location location) {

                if (location != null && location.getLatitude() != 0) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                }

            }

            @Override
            public void onLocationFail() {
            }
        });

    }
}
