/*
 * Shows a paged list of finished-match scores that match the filters passed in the intent, loading
 * up to count rows per request. initviews reads the filters and requests page 1; replies come back
 * through commonConectResult, which handles only request code 1207 and either fills the adapter or
 * shows the empty area. onScroll asks for the next page once the last row is visible, gated by the
 * shared finish and refreshing flags, and noMore adds an end-of-list footer. The two header scroll
 * views are linked to each other, and tapping a row opens NewMatchDetailActivity for that row's
 * ball id.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ChengJiAdapter;
import com.evlalin.golf.bean.BallSearch;
import com.evlalin.golf.bean.BallsScore;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.SyncHorizontalScrollView;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

//赛事成绩查询结果界面
public class MatchEndSearchActivity extends BaseActivity implements
        AbsListView.OnScrollListener {
    private ListView chengji;
    private ChengJiAdapter adapter;
    /**
     * Stays true while more pages may exist; it is set false once a reply has no rows (code 4) or
     * is shorter than a full page, which stops further paging in onScroll.
     */
    private boolean finish = true;
    /**
     * True from the moment onScroll sends a page request until commonConectResult handles a 1207
     * reply, so further scrolling cannot send another request meanwhile.
     */
    private boolean refreshing = false;
    /**
     * Page number of the last request; it starts at 1 for the request in initviews and is
     * incremented before each later request.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every request and compared with the number of returned rows to detect
     * the last page.
     */
    private int count = 15;
    private List<BallsScore> ballsList = new ArrayList<BallsScore>();
    private LinearLayout emptyarea;
    private TextView search_null;
    private String groupNo;
    private String startTime;
    private String endTime;
    private int scoreType;
    private String startScore;
    private String endScore;
    private ArrayList<GolfPlayerBean> list;

    /*
    * listview滑动抬头移动
    * */
    private SyncHorizontalScrollView scrollView0;
    private SyncHorizontalScrollView scrollView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_end_search);
        initviews();
    }

    public void initviews() {
        initTitle("查询结果");
        emptyarea = (LinearLayout) findViewById(R.id.emptyarea);
        search_null = (TextView) findViewById(R.id.search_null);
        adapter = new ChengJiAdapter(MatchEndSearchActivity.this);
        chengji = (ListView) findViewById(R.id.chengji);

        groupNo = getIntent().getStringExtra("groupNo");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // Stays -1 when the intent carries no score type.
        scoreType = getIntent().getIntExtra("scoreType", -1);
        startScore = getIntent().getStringExtra("startScore");
        endScore = getIntent().getStringExtra("endScore");
        list = (ArrayList<GolfPlayerBean>) getIntent().
                getSerializableExtra("players");
        NetRequestTools.getOverBallListByType(this, MatchEndSearchActivity.this, groupNo,
                startTime, endTime, list, scoreType, startScore,
                endScore, currentPage, count);

        chengji.setAdapter(adapter);
        chengji.setOnScrollListener(this);

        /*
        * listview滑动抬头移动
        * */
        scrollView0 = (SyncHorizontalScrollView) findViewById(R.id.scrollView0);
        scrollView1 = (SyncHorizontalScrollView) findViewById(R.id.scrollView1);
        // Each scroll view is handed the other, which links the two so that they scroll together.
        scrollView0.setScrollView(scrollView1);
        scrollView1.setScrollView(scrollView0);

        chengji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's BallsScore supplies the ball id passed to the detail screen.
                BallsScore ballsScore = (BallsScore) adapter.getItem(position);
                Intent intent = new Intent(MatchEndSearchActivity.this, NewMatchDetailActivity.class);
                intent.putExtra("ballId",ballsScore.getBallId());
                startActivity(intent);
            }
        });
    }

    public void commonConectResult(String result, int perference) {
        super.commonConectResult(result, perference);
        ProgressManager.closeProgress();
        final BallSearch ballSearch = JSONObject.parseObject(result,
                BallSearch.class);
        // Only replies to request 1207 with a non-empty body are handled; ballSearch has already
        // been parsed before this check.
        if (result != null && result.length() != 0 && perference == 1207) {
            // Code 4 means no rows: with rows already shown it adds the end footer, otherwise it
            // shows the empty area with its message, and in both cases paging stops.
            if (ballSearch.getCode() == 4) {

                if (adapter.getList().size() > 0) {
                    noMore();
                } else {
                    emptyarea.setVisibility(View.VISIBLE);
                    search_null.setText("查无数据");


                }
                refreshing = false;
                finish = false;
                return;
            }
            if (ballSearch.getCode() == 100) {
                if (ballSearch.getBallScores() != null) {
                    // ballsList is replaced by the page just received, so the size check below
                    // counts only this page.
                    ballsList = ballSearch.getBallScores();
                    adapter.setList(ballsList);
                }
            }
            // A short page is the last one: with count 15, a reply of 9 rows adds the footer and
            // stops paging. When the code is neither 4 nor 100, this check uses the previous
            // ballsList.
            if (ballsList.size() < count) {
                noMore();
                finish = false;
            }
            refreshing = false;
        }

    }

    private void noMore() {
        final View footer = LayoutInflater.from(this).inflate(
                R.layout.list_cell_footer, null);
        TextView footerText = (TextView) footer.findViewById(R.id.text);
        // 获取屏幕宽度
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // The footer text is given the full screen width, so its message spans the whole row.
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        footerText.setLayoutParams(lp);
        ProgressBar probar = (ProgressBar) footer
                .findViewById(R.id.progressbar);
        probar.setVisibility(View.GONE);
        footerText.setText("没有更多记录");
        chengji.addFooterView(footer);
        // The adapter is set again after the footer is added, so the list is rebuilt with the
        // footer included.
        chengji.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Fires when the last item is visible: first visible 5 plus 10 visible equals 15 in total,
        // so if paging is still open and no request is pending, page currentPage + 1 is requested.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount > 0 && finish && !refreshing) {
            refreshing = true;
            NetRequestTools.getOverBallListByType(this, MatchEndSearchActivity.this, groupNo,
                    startTime, endTime, list, scoreType, startScore,
                    endScore, ++currentPage, count);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
