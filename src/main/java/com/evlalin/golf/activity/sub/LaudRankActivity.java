/*
 * Shows the current month's like-ranking list and loads it page by page as the user scrolls.
 * onCreate builds the list and requests page 1 for the current year-month. commonConectResult
 * appends each flag 1406 page to the accumulated list. onScroll asks for the next page when the
 * last row is visible, no request is in flight, and the last page has not been reached. Tapping a
 * row opens the user's home page in a browser, or shows user details through ImUtil. The adapter's
 * reward callback flashes the user's head image.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.LaudRankAdapter;
import com.evlalin.golf.bean.LaudRankBean;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class LaudRankActivity extends BaseActivity implements IConnection, AbsListView.OnScrollListener {


    private ListView list_laud;
    private LaudRankAdapter laudRankAdapter;
    private int mYear;
    private int mMonth;
    /**
     * Year-month string from DateUtil, sent unchanged with every page request.
     */
    private String time;
    private Button rightBtn;
    private JSONObject liverank;
    /**
     * Holds only the most recently received page.
     */
    private List<LaudRankBean> rankBeanList = new ArrayList<LaudRankBean>();
    /**
     * All pages received so far. This list is what the adapter shows.
     */
    private List<LaudRankBean> list = new ArrayList<>();;
    /**
     * page is 1-based, and count is the page size sent to the server.
     */
    private int page = 1;
    private int count = 15;
    private boolean isLoad = false;
    /**
     * Set once a page comes back shorter than count, which stops further page requests.
     */
    private boolean finish = false;
    /**
     * True while a next-page request is in flight, so repeated onScroll calls do not send
     * duplicates.
     */
    private boolean refreshing = false;
    private ImageView animationIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_laud);
        init();
        time = DateUtil.getYearMonth();
        NetRequestTools.queryCurrMonthAssistRank(this,this,time,page,count);
    }

    protected void init() {
        initTitle("当月积赞达人榜");
        list_laud = (ListView) findViewById(R.id.list_rank);
        laudRankAdapter = new LaudRankAdapter(this);
        list_laud.setAdapter(laudRankAdapter);
        list_laud.setOnScrollListener(this);
        animationIv = findViewById(R.id.animationIv);
        laudRankAdapter.setRewardWarmListener(new LaudRankAdapter.RewardWarmListener() {
            @Override
            public void rewardWarm(String id, String momentId, String headImage) {
                animationIv = findViewById(R.id.animationIv);
                Glide.with(LaudRankActivity.this)
                        .load(headImage)
                        .into(animationIv);
                Animation anim = AnimationUtils.loadAnimation(LaudRankActivity.this,R.anim.zan_animation);
                animationIv.setVisibility(View.VISIBLE);
                animationIv.startAnimation(anim);
                // Each reward tap posts its own hide, which hides the image 1500 ms after that
                // tap.
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        animationIv.setVisibility(View.GONE);
                    }
                }, 1500);
            }
        });
        list_laud.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A non-empty home page opens in the browser with the nickname as title and the
                // toolbar hidden. Otherwise the user's details are shown by user name.
                if(((LaudRankBean) laudRankAdapter.getItem(position)).getHomePage()!=null && !((LaudRankBean) laudRankAdapter.getItem(position)).getHomePage().equals("")){
                    Intent intent = new Intent(LaudRankActivity.this, CommonBrowserActivity.class);
                    intent.putExtra("title", ((LaudRankBean) laudRankAdapter.getItem(position)).getNickName());
                    intent.putExtra("hideToolbar", true);
                    intent.putExtra("url",((LaudRankBean) laudRankAdapter.getItem(position)).getHomePage());
                    startActivity(intent);
                }else {
                    ImUtil u = new ImUtil(LaudRankActivity.this);
                    u.showUserDetail(((LaudRankBean) laudRankAdapter.getItem(position)).getUserName());
                }

            }
        });

    }

    @Override
    public void commonConectResult(String result, int what) {
        ProgressManager.closeProgress();
        // A null or empty reply counts as a failure. If a next-page load was in flight, page is
        // stepped back, so the next scroll asks for the same page again. For example, a failed
        // page 3 sets page to 2, and the next scroll requests 3 again.
        if (result != null && result.length() != 0) {
            if (what == 1406) {
                liverank = JSONObject.parseObject(result);
                liverank = liverank.getJSONObject("data");
                    rankBeanList = JSONArray.parseArray(liverank.getString("interactionRankList"), LaudRankBean.class);
                    // A full page of 15 may have more after it. For example, 7 items marks the
                    // end.
                    if(rankBeanList.size()<count){
                        finish = true;
                    }else {
                        finish = false;
                    }
                    // Clearing this lets onScroll request the following page.
                    refreshing = false;
                    list.addAll(rankBeanList);
                    laudRankAdapter.setList(list);

            }
        } else {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            if (refreshing) {
                page--;
                refreshing = false;
            }
            return;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Bottom is reached when the last visible row is the last row. For example, first 10 plus
        // visible 5 equals a total of 15.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            // 是否到底部,存在数据,是否在加载，是否有新分页
            if (!finish && !refreshing) {
                refreshing = true;
                page++;
                NetRequestTools.queryCurrMonthAssistRank(this,this,time,page,count);
            }
        }
    }
}
