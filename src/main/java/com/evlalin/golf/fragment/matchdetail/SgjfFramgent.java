/*
 * Shows a golf match's manual score records as two vertically linked lists: a fixed left column
 * and a horizontally scrollable grid on the right under a row of player headers. Every load ends
 * in queryManualScoreList except when the membership check blocks it, and every response goes to
 * the shared sampleConnection. That callback rebuilds one combined list from three server arrays,
 * separated by marker entries, and hands it to both adapters and the header builder. Loads are
 * triggered by onResume, a 5-second timer while resumed, pull-to-refresh, becoming visible, and an
 * update broadcast. Row taps from either adapter reach clickHandler, which opens the detail
 * screen.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.v2.activity.SgjfAddActivity;
import com.evlalin.golf.v2.activity.SgjfDetailActivity;
import com.evlalin.golf.v2.model.ManualListBean;
import com.evlalin.golf.view.SyncHorizontalScrollView;
import com.evlalin.golf.widget.ProgressManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SgjfFramgent extends BaseTabFragment {
    private View contentView;
    private RecyclerView right_recycler, left_recycler;
    private SmartRefreshLayout mRefreshLayout;
    private List<ManualListBean> list = new ArrayList<>();
    private List<ManualListBean> manualList;
    private List<ManualListBean> countList;
    private List<ManualListBean> universalList;
    private SyncHorizontalScrollView mHeadHorizontalScrollView, mHorizontalScrollView;
    private TextView emptyView, clickHint;
    private Integer potValue;
    private LinearLayoutManager layoutManager;
    private SgjfResultAdapter adapter;
    private SgjfResultLeftAdapter leftAdapter;
    private JSONArray ballPlayers;
    private LinearLayout playersView, header;
    private LiveBallBean ball;
    private Handler handler;
    private Runnable runnable;
    private final int refreshInterval = 5000;
    private TextView addBtn;
    /**
     * Set from outside through setDataCount. When it is zero and the current user is not in the
     * ball, loadData skips the membership check and shows the empty view while it fetches.
     */
    private int dataCount;

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in onCreateView. Each new view registers the
        // receiver and each destroyed view unregisters it, so only one registration is active per
        // view lifetime.
        mContext.unregisterReceiver(mReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept across view recreation and inflated only once. initView still
        // runs each time, rebinding adapters and listeners onto the same views.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_record_sgjf, null);
        }
        // The arguments must carry a serializable "ball". initView, loadData and isHaveMe all
        // dereference it without a null check.
        ball = (LiveBallBean) getArguments().getSerializable("ball");
        initView(contentView);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evlalin.score.sgjf.update");
        mContext.registerReceiver(mReceiver, intentFilter);
        handler = new Handler();
        // The runnable reposts itself every refreshInterval (5000 ms) while mContext is non-null.
        // onResume starts it and onPause removes it, so polling runs only while the fragment is
        // resumed.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    loadData();
                    handler.postDelayed(this, refreshInterval);
                }
            }
        };
        return contentView;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.evlalin.score.sgjf.update")) {
                loadData();
            }
        }
    };

    public void initView(View view) {
        clickHint = contentView.findViewById(R.id.clickHint);
        addBtn = contentView.findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SgjfAddActivity.startSgjfAddActivity(mContext, ball.getBallId() + "");
            }
        });
        emptyView = view.findViewById(R.id.emptyView);
        // This manager is used only by the right list. The left list gets its own vertical manager
        // below.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        left_recycler = (RecyclerView) view.findViewById(R.id.left_recycler);

        left_recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        leftAdapter = new SgjfResultLeftAdapter(mContext, clickHandler);
        left_recycler.setAdapter(leftAdapter);
        left_recycler.setTag("0");

        right_recycler = (RecyclerView) view.findViewById(R.id.right_recycler);

        right_recycler.setLayoutManager(layoutManager);
        right_recycler.setHasFixedSize(true);
        right_recycler.setTag("1");


        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_refresh);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        mHorizontalScrollView = (SyncHorizontalScrollView) view.findViewById(R.id.mHorizontalScrollView);
        mHeadHorizontalScrollView = (SyncHorizontalScrollView) view.findViewById(R.id.mHeadHorizontalScrollView);
        // The body and header scroll views are linked to each other, so a horizontal scroll in
        // either moves both.
        mHorizontalScrollView.setScrollView(mHeadHorizontalScrollView);
        mHeadHorizontalScrollView.setScrollView(mHorizontalScrollView);
        right_recycler.clearOnScrollListeners();
        left_recycler.clearOnScrollListeners();
        // Each list forwards its vertical scroll deltas to the other, keeping the left column
        // aligned with the grid rows.
        right_recycler.addOnScrollListener(new ScrollListener(left_recycler));
        left_recycler.addOnScrollListener(new ScrollListener(right_recycler));
        playersView = view.findViewById(R.id.players);
        header = view.findViewById(R.id.header);

        // Both adapters share clickHandler, so a tap in either column opens the same detail
        // screen.
        adapter = new SgjfResultAdapter(mContext, ball.getBallId(), clickHandler);
        right_recycler.setAdapter(adapter);
    }

    Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // String.valueOf turns a null msg.obj into the text "null" rather than throwing.
            String id = String.valueOf(msg.obj);
            SgjfDetailActivity.startSgjfDetailActivity(mContext, id, isHaveMe());
        }
    };

    public void loadData() {
        // Participants and assistants always fetch the list directly. Other users either see the
        // empty view first (dataCount 0) or pass the membership query.
        if (isHaveMe()) {
            NetRequestTools.queryManualScoreList(activity, sampleConnection, ball.getBallId() + "");

        } else if (dataCount == 0) {
            emptyView.setVisibility(View.VISIBLE);
            clickHint.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.INVISIBLE);
            NetRequestTools.queryManualScoreList(activity, sampleConnection, ball.getBallId() + "");
        } else {
            NetRequestToolsV2.queryPlayerIfMember(activity, new SampleConnection() {
                @Override
                public void commonConectResult(String json, int reqId) {
                    super.commonConectResult(json, reqId);
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    if (jsonObject == null) return;
                    // The load is blocked only when code is "100" and memberStatus is 2. The empty
                    // view then becomes tap-to-retry: it calls loadData again, which repeats the
                    // membership query. Any other reply fetches the list.
                    if ("100".equals(jsonObject.getString("code"))
                            && jsonObject.getJSONObject("data").getIntValue("memberStatus") == 2) {
                        DialogHelper.showTopDialog(true, 0, "wnjf");
                        emptyView.setText("开通小牛卡围观PK");
                        emptyView.setVisibility(View.VISIBLE);
                        clickHint.setVisibility(View.GONE);
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    } else {
                        NetRequestTools.queryManualScoreList(activity, sampleConnection, ball.getBallId() + "");
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreateView. loadData touches views and ball,
        // so it waits until the view exists.
        if (isVisibleToUser && contentView != null) {
            loadData();
        }
    }

    SampleConnection sampleConnection = new SampleConnection() {
        @Override
        public void commonConectResult(String json, int reqId) {
            // The refresh is finished before parsing, so the pull-to-refresh spinner stops on
            // every response, successful or not.
            mRefreshLayout.finishRefresh();
            JSONObject jsonObject = JSONObject.parseObject(json);
            if ("100".equals(jsonObject.getString("code"))) {
                JSONObject data = jsonObject.getJSONObject("data");
                ballPlayers = data.getJSONArray("ballPlayers");
                manualList = JSONArray.parseArray(data.getString("manualList"), ManualListBean.class);
                countList = JSONArray.parseArray(data.getString("countList"), ManualListBean.class);
                universalList = JSONArray.parseArray(data.getString("universalList"), ManualListBean.class);
                // m is the manual row count. The universal and count sections are added only when
                // at least one manual row exists. The resulting order is universal, "-2" marker,
                // manual, "-1" marker (only if count rows exist), count, "-3" marker. Example: 2
                // universal, 3 manual, 1 count gives 2+1+3+1+1+1 = 9 entries.
                int m = manualList == null ? 0 : manualList.size();
                list.clear();
                if (universalList != null && m > 0 && universalList.size() > 0) {
                    list.addAll(universalList);
                    addLineData2();
                }

                if (manualList != null && m > 0 && manualList.size() > 0) {
                    list.addAll(manualList);
                    addLineData();
                }
                if (countList != null && m > 0 && countList.size() > 0) {
                    list.addAll(countList);
                    addLineData3();
                }

                potValue = data.getIntValue("potValue");
                fillHeaderView(ballPlayers);
                // Visibility depends only on manualList. With no manual rows, the other two
                // sections are skipped too, so the list stays empty.
                if (manualList == null || manualList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
                // Both adapters are given the same list object, built in the order above.
                leftAdapter.setData(list);
                adapter.setPlayers(ballPlayers);
                adapter.setData(list);
            } else {
                // On a non-"100" code the previous list and the refresh layout's visibility stay
                // as they were; only the empty view is shown.
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Ends the manual section with a "-1" placeholder. It is added only when count rows follow, so
     * no trailing separator appears without a count section.
     */
    public void addLineData() {
        if (countList != null && countList.size() > 0) {
            ManualListBean itemEntity = new ManualListBean("", "-1", null);
            list.add(itemEntity);
        }
    }

    public void addLineData3() {
        // countList is not null-checked here; the only caller runs after the null check on
        // countList.
        if (countList.size() > 0) {
            ManualListBean itemEntity = new ManualListBean("", "-3", null);
            list.add(itemEntity);
        }
    }

    /**
     * Ends the universal section with a "-2" placeholder entry.
     */
    public void addLineData2() {
        if (universalList != null && universalList.size() > 0) {
            ManualListBean itemEntity = new ManualListBean("", "-2", null);
            list.add(itemEntity);
        }
    }

    private List<ManualListBean.ScoreBean> getDefaultScores() {
        List<ManualListBean.ScoreBean> defaultScores = new ArrayList<>();
        for (int i = 0; i < ballPlayers.size(); i++) {
            ManualListBean.ScoreBean scoreBean = new ManualListBean.ScoreBean();
            scoreBean.setPlayerName(ballPlayers.getJSONObject(i).getString("userName"));
            scoreBean.setScore(ballPlayers.getJSONObject(i).getString("playerAllScore"));
            defaultScores.add(scoreBean);
        }
        return defaultScores;
    }

    /**
     * Mirrors one list's vertical scrolling onto the partner list passed to the constructor.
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
            // Only a list that is being dragged or flung forwards its deltas. The partner moves
            // through scrollBy while its own state stays idle, so it does not echo the scroll back
            // and cause a loop.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                mRecyclerView.scrollBy(dx, dy);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loads once immediately, then the runnable keeps reloading every refreshInterval until
        // onPause.
        loadData();

        handler.postDelayed(runnable, refreshInterval);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void commonConectResult(String json, int reqId) {
        ProgressManager.closeProgress();
    }

    //填充头部
    private View fillHeaderView(JSONArray ballPlayers) {
        // Column widths depend on player count. With more than 4 players, each column is a fixed
        // 60 dp and horizontal scrolling is enabled. With 4 or fewer, the screen width minus 70 dp
        // is split evenly, and Math.max prevents a division by zero. Example: a 1080 px screen
        // where 70 dp converts to 210 px, with 3 players, gives 870 / 3 = 290 px each.
        playersView.removeAllViews();
        if (ballPlayers != null) {
            LinearLayout.LayoutParams layoutParams;
            if (ballPlayers.size() > 4) {
                layoutParams = new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 60), LinearLayout.LayoutParams.MATCH_PARENT);
                if (ballPlayers.size() <= 4) {
                    mHorizontalScrollView.setCanScroll(false);
                } else {
                    mHorizontalScrollView.setCanScroll(true);
                }
            } else {
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                int display = wm.getDefaultDisplay().getWidth();
                int size = ballPlayers.size();
                layoutParams = new LinearLayout.LayoutParams((display - CommonTool.dip2px(mContext, 70)) / Math.max(size, 1),
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
            for (int i = 0; i < ballPlayers.size(); i++) {
                String name = ballPlayers.getJSONObject(i).getString("nickName");
                View v = LayoutInflater.from(activity).inflate(R.layout.view_pk_player, null);
                TextView nickView = (TextView) v.findViewById(R.id.nickName);
                ImageView logo = (ImageView) v.findViewById(R.id.logo);
                nickView.setText(name);
                Glide.with(SysApp.getInstance()).load(ballPlayers.getJSONObject(i).getString("logo")).apply(new RequestOptions().error(R.drawable.ic_logo).circleCrop()).into(logo);
                playersView.addView(v, layoutParams);
                // Columns alternate backgrounds by index: even ones are light grey and odd ones
                // are white.
                if (i % 2 == 0) {
                    v.setBackgroundColor(Color.parseColor("#f7f7f7"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        }
        return playersView;
    }

    /**
     * Returns true when the logged-in user's name matches any entry in the ball's user list or its
     * assists list. This result decides the direct-load path and is passed to the detail screen.
     */
    public boolean isHaveMe() {
        if (ball != null && ball.getUserList() != null) {
            for (GolfPlayerBean playerBean : ball.getUserList()) {
                if (playerBean.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    return true;
                }
            }

        }
        if (ball != null && ball.getAssists() != null) {
            for (GolfPlayerBean playerBean : ball.getAssists()) {
                if (playerBean.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
}
