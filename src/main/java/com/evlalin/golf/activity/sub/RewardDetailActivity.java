/*
 * Shows a paged list of reward journal entries for the busId, busType and playerName passed in the
 * Intent. Page 1 is requested on create, and the next page is requested whenever the list is
 * scrolled to its last row. Replies arrive in commonConectResult, which appends each page to the
 * accumulated list and hands it to the adapter. The finish and refreshing flags gate onScroll, so
 * only one page request is in flight and none is sent after a short page.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.RewardDetailAdapter;
import com.evlalin.golf.bean.RewardDetailBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class RewardDetailActivity extends BaseActivity implements IConnection, AbsListView.OnScrollListener {
    private ListView detail_reward;
    private List<RewardDetailBean> rewardList = new ArrayList<>();
    /**
     * Accumulates every page received so far; rewardList holds only the most recent page.
     */
    private List<RewardDetailBean> list = new ArrayList<>();
    private RewardDetailAdapter rewardDetailAdapter;
    private String busId;
    private String busType;
    private String playerName;
    /**
     * Page number starts at 1 and is advanced by onScroll before each further request; count is
     * the page size sent with every request.
     */
    private int page = 1;
    private int count = 10;
    private boolean isLoad = false;
    private boolean finish = false;
    /**
     * True from the moment onScroll sends a page request until a reply, successful or empty, is
     * handled.
     */
    private boolean refreshing = false;
    private JSONObject livereword;
    private String interactionId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palymoney);
        init();
        busType = getIntent().getStringExtra("busType");
        busId = getIntent().getStringExtra("busId");
        playerName = getIntent().getStringExtra("playerName");

        // This activity is passed as the IConnection, so the reply comes back through
        // commonConectResult.
        NetRequestTools.queryinteractionrewordjournal(this, this, busId, busType, playerName, page, count);
    }

    protected void init() {
        initTitle("打赏明细");
        detail_reward = (ListView) findViewById(R.id.detail_reward);
        rewardDetailAdapter = new RewardDetailAdapter(this);
        detail_reward.setAdapter(rewardDetailAdapter);
        detail_reward.setOnScrollListener(this);
    }

    @Override
    public void commonConectResult(String result, int flag) {
        ProgressManager.closeProgress();

        if (result == null || result.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            // Only a failed scroll-triggered request rolls the page back. For example, if page 3
            // fails, page returns to 2 and the next scroll to the bottom asks for page 3 again. A
            // failed first request leaves refreshing false and page at 1.
            if (refreshing) {
                page--;
                refreshing = false;
            }
            return;
        }
        switch (flag) {
            case 1408:
                JSONObject dataResult = JSONObject.parseObject(result);
                livereword = dataResult.getJSONObject("data");
                rewardList = JSONArray.parseArray(livereword.getString("rewordJournalList"), RewardDetailBean.class);
                // With count 10, a page of 7 entries sets finish and stops further requests. A
                // full page of 10 allows another request, which may come back empty and then sets
                // finish.
                if (rewardList.size() < count) {
                    finish = true;
                } else {
                    finish = false;
                }

                refreshing = false;

                // Appending rather than replacing keeps earlier pages visible, because the adapter
                // always receives the whole list.
                list.addAll(rewardList);
                rewardDetailAdapter.setList(list);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The condition holds when the last row is on screen. The totalItemCount > 0 check keeps
        // an empty list, before the first reply, from triggering a page request.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            // The refreshing flag is set before the request is sent, so repeated scroll callbacks
            // while it is pending do not send duplicates.
            if (!finish && !refreshing) {
                refreshing = true;
                page++;
                NetRequestTools.queryinteractionrewordjournal(this, this, busId, busType, playerName, page, count);
            }
        }
    }
}
