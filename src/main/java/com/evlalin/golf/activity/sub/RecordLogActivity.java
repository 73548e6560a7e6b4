/*
 * Shows the score log of one ball, passed in as the "ball" extra, with a second tab for its PK
 * log. The score-log tab pages through getBallScoreLog twenty entries at a time, optionally
 * filtered by a hole chosen from a grid that a separate hole-info request fills. loadData is the
 * single entry for score-log loads: it resets page or keeps the advanced one and stamps each
 * request with loadSeq. Its callback either builds a new adapter or appends to the current one,
 * then setupMoreListener decides whether another page can be asked for. Switching to the PK tab
 * bumps loadSeq so a pending score-log reply is dropped.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.bean.BallRecordLogBean;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BallReocrdLogAdapter;
import com.evlalin.golf.adapter.ChangeHoleIndexAdapter;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;
import com.evlalin.golf.widget.empty.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/*************************************************
 *
 * 类描述:   记分日志
 *
 *************************************************/
public class RecordLogActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Load type that restarts at page 1 and builds a fresh adapter from the reply.
     */
    public static final int TYPE_PULLREFRESH = 1;
    private RadioGroup tabRadioGroup;

    private EmptyLayout empty;
    private SuperRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private BallReocrdLogAdapter mAdapter;

    private  ChangeHoleIndexAdapter holeAdapter;


    private LinearLayoutManager layoutManager;

    /**
     * Holes from the hole-info reply; null until that reply arrives, and each entry's status is 0,
     * or 99 for the one selected hole.
     */
    private ArrayList<HoleBean> holeListData = null;

    private DynamicGridView holeListView;

    /**
     * Page requested next; reset to 1 by every TYPE_PULLREFRESH and raised by one before each
     * TYPE_UPLOADREFRESH.
     */
    private int page = 1;

    /**
     * Hole index sent as the filter; null asks for the logs of all holes.
     */
    private Integer hole;


    /**
     * Page size sent with each request and also the test for more pages: a reply of exactly 20
     * entries keeps paging on, any shorter reply ends it.
     */
    private int count = 20;

    /**
     * Load type that appends the next page to the current adapter.
     */
    public static final int TYPE_UPLOADREFRESH = 2;

    /**
     * Type of the latest loadData call, read back by its callback.
     */
    private int type = 0;

    /**
     * Incremented by each load; a reply whose number is no longer current is ignored.
     */
    private int loadSeq = 0;

    private LiveBallBean ball;

    /**
     * Starts this screen; the ball travels in the "ball" extra that onCreate reads with
     * getSerializableExtra.
     */
    public static void startActivity(Context context, LiveBallBean ball) {
        Intent intent = new Intent(context, RecordLogActivity.class);
        intent.putExtra("ball", ball);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, because both requests started there use ball.getBallId().
        ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
        setContentView(R.layout.activity_record_log);
        initViews();
        initTitle("记分日志");
    }


    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        tabRadioGroup = (RadioGroup) findViewById(R.id.matchTab_select_radiogroup);
        tabRadioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more progress view to the list's full width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        empty = (EmptyLayout) findViewById(R.id.mEmptyLayout);
        // Pull-to-refresh is off, so reloads come only from the first load, hole taps, tab
        // switches and paging.
        refreshLayout.setEnableRefresh(false);
        // The first load runs with hole still null, so it fetches all holes; the hole grid fills
        // later from its own request.
        loadData(TYPE_PULLREFRESH, hole);


        holeListView = (DynamicGridView) this.findViewById(R.id.holeList);
        holeAdapter=new ChangeHoleIndexAdapter(this, 6);
        holeListView.setAdapter(holeAdapter);
        holeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every status first leaves at most one hole highlighted.
                for (HoleBean holeBean : holeListData) {
                    holeBean.setStatus(0);
                }
                // Tapping the selected hole again clears the filter
                if (hole != null && hole.intValue() == holeListData.get(position).getIndex()) {
                    hole = null;
                } else {
                    holeListData.get(position).setStatus(99);
                    hole = holeListData.get(position).getIndex();
                }
                holeAdapter.notifyDataSetChanged();
                // Example: with hole 3 selected, tapping hole 3 reloads page 1 for all holes;
                // tapping hole 5 instead marks it 99 and reloads page 1 for hole 5.
                loadData(TYPE_PULLREFRESH, hole);
            }
        });

        NetRequestTools.getBallHoleAndOpenHoleInfo(this, new SampleConnection(){
            @Override
            public void commonConectResult(String result, int requestWhat) {
                super.commonConectResult(result, requestWhat);
                try{
                    com.alibaba.fastjson.JSONObject jsonResult = com.alibaba.fastjson.JSONObject.parseObject(result);
                    // Only code "100" fills the grid; any other reply or a parse error leaves it
                    // as it was.
                    if (jsonResult.getString("code").equals("100")) {
                        holeListData = (ArrayList<HoleBean>)JSONArray.parseArray(jsonResult.getString("holeList"), HoleBean.class);
                        // Every hole starts unselected, matching the unfiltered first load.
                        for (HoleBean holeBean : holeListData) {
                            holeBean.setStatus(0);
                        }
                        holeAdapter.set(holeListData);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, ball.getBallId(), 0, 1);


    }

    /**
     * Enables or ends paging from the size of the reply just shown: a size equal to count installs
     * the listener, anything else marks the adapter as having no more and removes the listener and
     * its spinner.
     */
    private void setupMoreListener(int size) {
        if (count == size) {
            recyclerView.setupMoreListener(new OnMoreListener() {

                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
                                        int maxLastVisiblePosition) {
                    // The page bump and the next request are posted to run after the current
                    // callback returns rather than inside it.
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            // Example: after page 1 returns 20 entries, scrolling near the end
                            // sets page to 2 and that page is appended.
                            page++;
                            loadData(TYPE_UPLOADREFRESH, hole);
                        }
                    });
                }
            }, 2);
        } else {

            mAdapter.setNoMore(true);
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }

    /**
     * Passed to every adapter built here; it handles no messages itself.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 获取球的记分日志
     * @param type
     * @param holeIndex
     */
    private void loadData(final int type, Integer holeIndex) {
        // Recorded so the callback knows whether to replace or append.
        this.type = type;
        // The number this reply must still match when it arrives; any later load or tab switch
        // makes it stale.
        final int seq = ++loadSeq;
        if (type == TYPE_PULLREFRESH) {
            // A new hole filter or a return to this tab always starts again from the first page.
            page = 1;
        }
        // Sends page, count, the ball id as text and the hole, which may be null for all holes.
        NetRequestTools.getBallScoreLog(this, page, count, ""+ball.getBallId(), holeIndex, new SampleConnection() {

            /**
             * 网络请求数据返回
             */
            @Override
            public void commonConectResult(String result, int requestWhat) {
                if (seq != loadSeq) {
                    return;
                }
                try {
                    JSONObject jsonResult = JSONObject.parseObject(result);
                    List<BallRecordLogBean> list;
                    // Success is code "100" with the entries under data.list.
                    if ("100".equals(jsonResult.getString("code"))) {
                        JSONObject jsonobject = jsonResult.getJSONObject("data");
                        list = JSONArray.parseArray(jsonobject.getString("list"), BallRecordLogBean.class);
                        refreshLayout.finishRefresh();
                        // Replies of superseded loads were dropped above, so this load's type
                        // decides whether this list replaces or appends.
                        if (RecordLogActivity.this.type == TYPE_PULLREFRESH) {
                            mAdapter = new BallReocrdLogAdapter(RecordLogActivity.this, mHandler);
                            mAdapter.setList(list);
                            recyclerView.setAdapter(mAdapter);
                            // An empty first page shows the no-data layout over the list.
                            if (list.size() == 0) {
                                empty.setErrorType(EmptyLayout.NODATA);
                                empty.setVisibility(View.VISIBLE);
                                empty.setErrorMessage("暂无记分日志");
                            } else {
                                empty.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.addList(list);
                            mAdapter.notifyDataSetChanged();
                        }
                        setupMoreListener(list.size());
                    } else {
                        // On a failed first page the list gets whatever adapter it already had and
                        // its progress view is hidden, so it does not keep spinning.
                        if (page == 1) {
                            recyclerView.setAdapter(mAdapter);
                            recyclerView.getProgressView().setVisibility(View.GONE);
                        }
                        // Size 0 never equals count, so this ends paging.
                        setupMoreListener(0);

                    }
                    refreshLayout.finishRefresh();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the PK log in one unpaged request; a non-empty list replaces the adapter, an empty one
     * only shows the no-data layout, and the reply is not checked against loadSeq.
     */
    private void loadPkLogs() {
        NetRequestTools.getBallScoreLogForPk(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestWhat) {
                try {
                    JSONObject jsonResult = JSONObject.parseObject(result);
                    List<BallRecordLogBean> list;
                    if ("100".equals(jsonResult.getString("code"))) {
                        JSONObject jsonobject = jsonResult.getJSONObject("data");
                        list = JSONArray.parseArray(jsonobject.getString("list"), BallRecordLogBean.class);
                        if (list.size() == 0) {
                            empty.setErrorType(EmptyLayout.NODATA);
                            empty.setVisibility(View.VISIBLE);
                            empty.setErrorMessage("暂无PK日志");
                        } else {
                            mAdapter = new BallReocrdLogAdapter(RecordLogActivity.this, mHandler);
                            mAdapter.setList(list);
                            recyclerView.setAdapter(mAdapter);
                            empty.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "" + ball.getBallId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Position of the checked button among the group's children; 0 is the score-log tab,
            // any other is the PK tab.
            int index = group.indexOfChild(
                    (RadioButton) group.findViewById(checkedId));
            if (index == 0) {
                holeListView.setVisibility(View.VISIBLE);
                // Returning to the score log reloads page 1 with the previously selected hole
                // still applied.
                loadData(TYPE_PULLREFRESH, hole);
            } else {
                holeListView.setVisibility(View.GONE);
                // Makes any pending score-log reply stale, so it cannot replace the PK list or
                // turn paging back on.
                loadSeq++;
                recyclerView.removeMoreListener();
                recyclerView.hideMoreProgress();
                loadPkLogs();
            }
        }
    }

}
