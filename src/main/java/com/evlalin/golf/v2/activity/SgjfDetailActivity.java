/*
 * Shows one manual scoring game's table of per-hole scores by player, loaded by manualScoreId. The
 * table reloads every ten seconds while the screen is visible, on pull-to-refresh, and after a
 * score is saved. Each successful load rebuilds the player header and parses holes and totals.
 * calOIT then adds OUT/IN/TOT and game-type summary rows, and the left and right adapters both
 * receive the same holes list. A left row column and a right score grid scroll vertically together
 * through ScrollListener, and the header and body horizontal scroll views mirror each other. In
 * edit mode, messages to clickHandler open SgjfDialog for a row, and the title button deletes the
 * game after confirmation.
 */
package com.evlalin.golf.v2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.fragment.matchdetail.SgjfDetailAdapter;
import com.evlalin.golf.fragment.matchdetail.SgjfDetailLeftAdapter;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.v2.dialog.SgjfDialog;
import com.evlalin.golf.v2.model.ManualHoleBean;
import com.evlalin.golf.v2.model.ManualTotalBean;
import com.evlalin.golf.view.SyncHorizontalScrollView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SgjfDetailActivity extends BaseActivity {

    private RecyclerView left_recycler;
    private LinearLayoutManager layoutManager;
    private RecyclerView right_recycler;
    private SgjfDetailAdapter adapter;
    private SgjfDetailLeftAdapter leftAdapter;
    private LinearLayout header;
    private LinearLayout playersView;
    private String manualScoreId;
    private SmartRefreshLayout mRefreshLayout;
    private SyncHorizontalScrollView mHorizontalScrollView;
    private SyncHorizontalScrollView mHeadHorizontalScrollView;
    private Handler handler;
    private Runnable runnable;
    /**
     * Delay in milliseconds between automatic reloads; used both for the first post and for every
     * reschedule.
     */
    private final int refreshInterval = 10000; // 10秒
    /**
     * Server holes plus the summary rows calOIT adds; both adapters show this list, and dialog
     * indexes refer to it. It is replaced on each successful load, so summary rows never pile up.
     */
    private List<ManualHoleBean> holes;
    /**
     * Player order here sets the header column order and the order of every summary row's score
     * list.
     */
    private JSONArray ballPlayers;
    private boolean isEdit;
    /**
     * Game type from the last successful load; calOIT reads it to choose summary rows, so it must
     * be set before calOIT runs.
     */
    private Integer type;
    private View emptyView;

    /**
     * Starts the screen for one game; isEdit turns on row editing and the delete button.
     */
    public static void startSgjfDetailActivity(Context context, String manualScoreId, boolean isEdit) {
        Intent intent = new Intent(context, SgjfDetailActivity.class);
        intent.putExtra("manualScoreId", manualScoreId);
        intent.putExtra("isEdit", isEdit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_detail_sgjf);
        manualScoreId = getIntent().getStringExtra("manualScoreId");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        initTitle("详情");
        initView();

        // The runnable reposts itself after each query, so one post keeps a reload running every
        // refreshInterval until its callbacks are removed.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                queryManualScoreDetail();

                handler.postDelayed(this, refreshInterval);
            }
        };

        handler.postDelayed(runnable, refreshInterval);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Loads at once on every return to the foreground instead of waiting for the next timer
        // tick.
        queryManualScoreDetail();

        // 避免重复启动定时刷新
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshInterval);
    }

    public void onPause() {
        super.onPause();
        // Stops polling while the screen is hidden; onResume restarts it.
        handler.removeCallbacks(runnable);
    }


    private void initView() {

        // This manager is used only by the right grid; the left list gets its own instance.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        left_recycler = findViewById(R.id.left_recycler);
        left_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        leftAdapter = new SgjfDetailLeftAdapter(this, clickHandler);
        left_recycler.setAdapter(leftAdapter);
        left_recycler.setTag("0");

        right_recycler = findViewById(R.id.right_recycler);
        right_recycler.setLayoutManager(layoutManager);
        right_recycler.setHasFixedSize(true);
        right_recycler.setTag("1");

        mRefreshLayout = findViewById(R.id.srl_refresh);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryManualScoreDetail();
            }
        });

        mHorizontalScrollView = (SyncHorizontalScrollView) findViewById(R.id.mHorizontalScrollView);
        mHeadHorizontalScrollView = (SyncHorizontalScrollView) findViewById(R.id.mHeadHorizontalScrollView);
        // Each scroll view gets the other, so a horizontal scroll of the header or the body moves
        // both.
        mHorizontalScrollView.setScrollView(mHeadHorizontalScrollView);
        mHeadHorizontalScrollView.setScrollView(mHorizontalScrollView);
        // Each recycler forwards its vertical scroll to the other, keeping hole labels level with
        // their score rows.
        right_recycler.addOnScrollListener(new ScrollListener(left_recycler));
        left_recycler.addOnScrollListener(new ScrollListener(right_recycler));
        playersView = (LinearLayout) findViewById(R.id.players);
        header = (LinearLayout) findViewById(R.id.header);

        adapter = new SgjfDetailAdapter(this, clickHandler);
        right_recycler.setAdapter(adapter);

        emptyView = findViewById(R.id.emptyView);

        // The delete button is wired only in edit mode; otherwise taps on it do nothing here.
        if (isEdit) {
            Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
            title_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(SgjfDetailActivity.this)
                            .setTitle("确认删除将删除本游戏所有数据，请慎重选择！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    removeManualScore();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {

                                }
                            })
                            .show();

                }
            });
        }

    }

    /**
     * Opens the score entry dialog for one row of holes. Summary rows from calOIT have hole 0, so
     * taps on OUT, IN, TOT or the game row return early.
     */
    private void showRecordDialog(int index) {
        if (holes.get(index).getHole() == 0) {
            return;
        }

        SgjfDialog dialog = new SgjfDialog(this);
        dialog.setTitle("");

        // The dialog gets the players, the tapped row, the game id and the type; on success the
        // table reloads to show the new scores.
        dialog.setData(ballPlayers, holes.get(index), manualScoreId, type);
        dialog.setmListener(new SgjfDialog.OnSuccessCallBack() {
            @Override
            public void onSuccess() {
                queryManualScoreDetail();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Requests the game detail. The callback always closes any progress and ends a pull-to-refresh
     * first. Only code "100" updates the screen; other responses leave the current data showing.
     */
    private void queryManualScoreDetail() {
        NetRequestTools.queryManualScoreDetail(this, new SampleConnection() {

            @Override
            public void commonConectResult(String result, int what) {
                ProgressManager.closeProgress();
                mRefreshLayout.finishRefresh();

                JSONObject jsonObject = JSONObject.parseObject(result);
                String code = jsonObject.getString("code");
                if ("100".equals(code)) {
                    emptyView.setVisibility(View.GONE);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // ballPlayers and type must be set before calOIT, since its default score
                    // lists and row choice read them.
                    ballPlayers = data.getJSONArray("ballPlayers");
                    type = data.getInteger("type");

                    fillHeaderView(ballPlayers);

                    holes = JSONArray.parseArray(data.getString("holes"), ManualHoleBean.class);
                    List<ManualTotalBean> players = JSONArray.parseArray(data.getString("total"), ManualTotalBean.class);

                    // Runs before the adapters get holes, because it inserts summary rows into
                    // that same list.
                    calOIT(players);

                    leftAdapter.setData(holes);
                    adapter.setPlayers(ballPlayers);
                    adapter.setData(holes);

                }
            }
        }, manualScoreId);
    }

    /**
     * Deletes the game after the user confirms. On code "100" it sends a broadcast so a listing
     * can update, then closes. Otherwise it shows the server's msg.
     */
    private void removeManualScore() {
        ProgressManager.showProgress(this, "");
        NetRequestTools.removeManualScore(this, new SampleConnection() {

            @Override
            public void commonConectResult(String result, int what) {
                ProgressManager.closeProgress();
                JSONObject jsonObject = JSONObject.parseObject(result);
                String code = jsonObject.getString("code");
                if ("100".equals(code)) {
                    //删除成功了发广播更新列表，关闭当前页
                    Intent intent = new Intent("com.evlalin.score.sgjf.update");
                    sendBroadcast(intent);
                    finish();
                } else {
                    ToastManager.showToastInShort(SgjfDetailActivity.this, jsonObject.getString("msg"));
                }
            }
        }, manualScoreId);
    }

    /**
     * Builds summary rows and adds them to holes. For example, with 18 holes and type 1, holes 0
     * to 8 sum into OUT and 9 to 17 into IN. OUT is then inserted at index 9, and IN, TOT and the
     * difference row are appended, giving 22 rows. Type 8 adds only TOT.
     */
    private void calOIT(List<ManualTotalBean> list) {

        ManualHoleBean out = new ManualHoleBean(0, "OUT", 0, getDefaultScores());
        ManualHoleBean in = new ManualHoleBean(0, "IN", 0, getDefaultScores());
        ManualHoleBean total = new ManualHoleBean(0, "TOT", 0, getDefaultScores());
        // Types 1, 2, 3 and 8 get a label; any other type gets an empty one. Only type 1 adds the
        // row.
        String typeName = "";
        if (type == 1) {
            typeName = "差额";
        } else if (type == 2 || type == 8) {
            typeName = "合计";
        } else if (type == 3) {
            typeName = "捐锅";
        }

        ManualHoleBean totalGame = new ManualHoleBean(0, typeName, 0, getDefaultScores());

        // 前9洞计入OUT，其余计入IN
        for (int i = 0; i < holes.size(); i++) {
            List<ManualHoleBean.HoleScore> scores = holes.get(i).getScores();
            if (i < 9) {
                addScores(out.getScores(), scores);
            } else {
                addScores(in.getScores(), scores);
            }
        }

        // TOT and the game row come from the server totals, not from summing holes. Players are
        // matched by name, and a player without a match keeps "0".
        for (int j = 0; j < total.getScores().size(); j++) {
            String playerName = total.getScores().get(j).getPlayerName();
            for (int i = 0; i < list.size(); i++) {
                if (playerName.equals(list.get(i).getPlayerName())) {
                    total.getScores().get(j).setScore("" + list.get(i).getTotalScore());
                    totalGame.getScores().get(j).setScore("" + list.get(i).getDifferenceScore());
                    break;
                }
            }
        }

        if (type != 8) {
            holes.add(9, out);
            holes.add(in);
        }
        holes.add(total);
        if (type == 1) {
            holes.add(totalGame);
        }
    }

    /**
     * Returns a new list per call, one zero score per player keyed by userName, so summary rows
     * never share score objects.
     */
    private List<ManualHoleBean.HoleScore> getDefaultScores() {
        List<ManualHoleBean.HoleScore> defaultScores = new ArrayList<>();
        for (int i = 0; i < ballPlayers.size(); i++) {
            ManualHoleBean.HoleScore holeScore = new ManualHoleBean.HoleScore();
            holeScore.setPlayerName(ballPlayers.getJSONObject(i).getString("userName"));
            holeScore.setScore("0");
            defaultScores.add(holeScore);
        }
        return defaultScores;
    }

    /**
     * Adds one hole's scores into a running row, matched by player name; scores are strings. If
     * the running value is empty, it takes the hole score as is. If the hole score is empty, the
     * running value is kept. Otherwise both are parsed and summed, for example "4" plus "5" gives
     * "9". Each non-empty score must therefore parse as an integer.
     */
    private void addScores(List<ManualHoleBean.HoleScore> totalScores, List<ManualHoleBean.HoleScore> outScores) {
        for (int j = 0; j < totalScores.size(); j++) {
            String playerName = totalScores.get(j).getPlayerName();
            String totalScore = totalScores.get(j).getScore();

            for (int i = 0; i < outScores.size(); i++) {
                if (playerName.equals(outScores.get(i).getPlayerName())) {
                    if (StringUtil.isNullOrEmpty(totalScore)) {
                        totalScore = outScores.get(i).getScore();
                    } else if (!StringUtil.isNullOrEmpty(outScores.get(i).getScore())) {
                        totalScore = "" + (Integer.parseInt(totalScore) + Integer.parseInt(outScores.get(i).getScore()));
                    }
                    totalScores.get(j).setScore(totalScore);
                    break;
                }
            }
        }
    }

    private View fillHeaderView(JSONArray ballPlayers) {
        // Clears the old player views first, because each load rebuilds the header.
        playersView.removeAllViews();
        if (ballPlayers != null) {
            LinearLayout.LayoutParams lp;
            // With more than four players, each column is a fixed 60dp and the grid scrolls
            // sideways.
            if (ballPlayers.size() > 4) {
                lp = new LinearLayout.LayoutParams(CommonTool.dip2px(this, 60), LinearLayout.LayoutParams.MATCH_PARENT);
                if (ballPlayers.size() <= 4) {
                    mHorizontalScrollView.setCanScroll(false);
                } else {
                    mHorizontalScrollView.setCanScroll(true);
                }

            } else {
                WindowManager wm = (WindowManager) this
                        .getSystemService(Context.WINDOW_SERVICE);
                @SuppressWarnings("deprecation")
                int width = (wm.getDefaultDisplay().getWidth() - CommonTool.dip2px(this, 60)) / Math.max(ballPlayers.size(), 1);
                lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            for (int i = 0; i < ballPlayers.size(); i++) {
                String nickName = ballPlayers.getJSONObject(i).getString("nickName");
                View holeView = LayoutInflater.from(this).inflate(R.layout.view_pk_player, null);
                TextView tv = (TextView) holeView.findViewById(R.id.nickName);
                ImageView logo = (ImageView) holeView.findViewById(R.id.logo);
                tv.setText(nickName);
                // Loads the avatar with the application context and crops it to a circle; a failed
                // load shows ic_logo.
                Glide.with(SysApp.getInstance())
                        .load(ballPlayers.getJSONObject(i).getString("logo"))
                        .apply(new RequestOptions().error(R.drawable.ic_logo).circleCrop())
                        .into(logo);
                playersView.addView(holeView, lp);
            }
        }
        return playersView;
    }


    /**
     * Treats each message's what as an index into holes, and acts only in edit mode.
     */
    Handler clickHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (isEdit) {
                int index = msg.what;
                showRecordDialog(index);
            }
        }
    };


    /**
     * Mirrors vertical scrolling onto a partner recycler.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        RecyclerView mRecyclerView;

        ScrollListener(RecyclerView mRecyclerView) {
            this.mRecyclerView = mRecyclerView;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only a recycler that is being dragged or flung forwards its scroll. The partner
            // moved by scrollBy stays idle, so it does not echo the scroll back and cause a loop.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                this.mRecyclerView.scrollBy(dx, dy);
            }
        }
    }


}
