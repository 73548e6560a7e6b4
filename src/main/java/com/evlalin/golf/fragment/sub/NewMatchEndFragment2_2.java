/*
 * Shows a paged list of finished match entries for the group number taken from the host activity's
 * intent. The list loads when the view is created, on pull-to-refresh, and on either of two
 * broadcasts. Every load goes through NetRequestTools, and the reply comes back in
 * commonConectResult. The shared page field picks which page is requested and also how the reply
 * is merged: page 1 replaces the adapter data and later pages are appended. After each successful
 * reply, a sticky header decoration is rebuilt that groups neighbouring rows by their date string,
 * and load-more stays on only while a reply fills a whole page.
 */
package com.evlalin.golf.fragment.sub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.NewMyMatchEndAdapter4;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.NewMatchEndBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.cutomer.StickyItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMatchEndFragment2_2 extends BaseFragment implements IConnection, ListItemClick {
    private LinearLayoutManager layoutManager;

    private Activity activity;
    private View view;
    private LinearLayout ll_no_data;
    /**
     * Reset to 1 before every full reload and raised by one only in the load-more listener, so
     * commonConectResult reads it to decide between replacing and appending.
     */
    private int page = 1;
    /**
     * Page size sent with each request; a reply of exactly this many items keeps load-more on (5
     * keeps it, 3 turns it off).
     */
    private int count = 5;
    private SuperRecyclerView recyclerView;
    private NewMyMatchEndAdapter4 mAdapter;
    private SmartRefreshLayout refreshLayout;//只有下拉刷新
    private String groupNo;
    private boolean finish = true;
    private View tabView;
    private boolean refreshing = false;//是否正在刷新
    private MyBallBroadCastReceiver receiver;
    public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";
    public static final String INTENT_ACTION_MESSAGE_RECEIVER2 = "com.evlalin.golf.messageReceiver2";
    /**
     * Reloads the first page when the second message action arrives, without the progress dialog
     * that updateBallList shows.
     */
    private BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(INTENT_ACTION_MESSAGE_RECEIVER2)) {
                page = 1;
                NetRequestTools.getOverBallListNew(activity, NewMatchEndFragment2_2.this, groupNo, page, count);
            }
        }
    };

    @Override
    public void onClick(View clickView, View itemView, int tag, int what) {
    }

    /**
     * Registered in onCreate for the ball update action only, and forwards each such broadcast to
     * updateBallList.
     */
    public class MyBallBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.evlalin.ball.update".equals(action)) {
                updateBallList();
            }
        }

    }

    /**
     * Shows the progress dialog before the first-page request; commonConectResult closes it when
     * any reply arrives.
     */
    public void updateBallList() {
        ProgressManager.showProgress(activity, "");
        page = 1;
        NetRequestTools.getOverBallListNew(activity, this, groupNo, page, count);
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept before super so onCreate can register receivers on it and every request can pass it
        // as the context.
        this.activity = activity;
        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once per fragment instance; if the extra is missing this is null and is passed as
        // is to requests and the adapter.
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        IntentFilter intentFilter = new IntentFilter("com.evlalin.ball.update");//过滤器
        this.receiver = new MyBallBroadCastReceiver();
        // Both receivers are registered on the activity here and unregistered in onDestroy, so
        // they follow the fragment's lifetime, not its view's.
        activity.registerReceiver(this.receiver, intentFilter);// 注册
        IntentFilter if2 = new IntentFilter(INTENT_ACTION_MESSAGE_RECEIVER2);
        activity.registerReceiver(broadcastreceiver, if2);
        list.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_match_end_fragment2_2, container, false);
        initView(view);
        page = 1;
        // Every new view triggers its own first-page load, including a view rebuilt after
        // onDestroyView.
        NetRequestTools.getOverBallListNew(activity, this, groupNo, page, count);
        return view;
    }

    private void initView(View v) {
        ll_no_data = v.findViewById(R.id.ll_no_data);
        recyclerView = v.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);

        mAdapter = new NewMyMatchEndAdapter4(activity, this);
        mAdapter.setGroupNo(groupNo);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        DivItemDecoration itemDecoration = new DivItemDecoration(2, true);
        recyclerView.addItemDecoration(itemDecoration);
        // Stretches the load-more progress view across the full list width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Posting defers the reset and request to a later turn of this thread's message
                // loop instead of running inside the refresh callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        NetRequestTools.getOverBallListNew(activity, NewMatchEndFragment2_2.this, groupNo, page, count);
                    }
                });

            }
        });
    }

    @Override
    public void commonConectResult(String result, int code) {
        ProgressManager.closeProgress();
        // An empty reply leaves the list and decorations untouched.
        if (!result.equals("")) {
            try {
                final JSONObject jsonObject = new JSONObject(result);
                // Called before the code check, so the refresh indicator stops even when the
                // server answers with a code other than 100.
                refreshLayout.finishRefresh();
                if (jsonObject.getString("code").equals("100")) {
                    List<NewMatchEndBean> scoreList = JSONArray.parseArray(jsonObject.getString("info"), NewMatchEndBean.class);
                    // The first page also re-sets the adapter on the list; later pages append and
                    // notify, so earlier rows are kept.
                    if (page == 1) {
                        mAdapter.setDatas(scoreList);
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter.addDatas(scoreList);
                        mAdapter.notifyDataSetChanged();
                    }
                    setMore(scoreList.size());

                    // The old sticky decoration is removed first so headers from earlier replies
                    // do not pile up.
                    recyclerView.removeItemDecoration(stickyItemDecoration);
                    // One header view is inflated per reply; the callback below refills its two
                    // text views for whichever group it draws.
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.match_end_fragment_parent2, null);
                    TextView dateTv = v.findViewById(R.id.dateTv);
                    TextView voteViewBtn = v.findViewById(R.id.voteViewBtn);
                    stickyItemDecoration = new StickyItemDecoration(activity, v, new StickyItemDecoration.StickyItemDecorationCallback() {
                        @Override
                        public void setGroupList(List groupContainer, List dateSet, Map diyContainer) {
                            groupContainer.addAll(mAdapter.getDatas());
                            String today = "";
                            int jj = -1;
                            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                                if (i == 0) {
                                    today = ((NewMatchEndBean) mAdapter.getDatas().get(i)).getDateStr();
                                    jj = i;
                                } else {
                                    if (!today.equals(((NewMatchEndBean) mAdapter.getDatas().get(i)).getDateStr())) {
                                        today = ((NewMatchEndBean) mAdapter.getDatas().get(i)).getDateStr();
                                        jj = i;
                                    }
                                }
                                if (diyContainer.get(jj) == null) {
                                    diyContainer.put(jj, groupContainer.get(i));//保存数据源
                                    dateSet.add(jj);//保存时间对应的itemview位置
                                }
                            }
                        }

                        @Override
                        public void drawGroupView(View itemview, Object obj) {
                            // The header text is the date string followed directly by the weekday
                            // string, with no separator.
                            dateTv.setText(((NewMatchEndBean) obj).getDateStr() + ((NewMatchEndBean) obj).getWeekStr());
                            voteViewBtn.setBackground(getResources().getDrawable(R.drawable.green_btn_selector));
                        }
                    });
                    recyclerView.addItemDecoration(stickyItemDecoration);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    StickyItemDecoration stickyItemDecoration;

    /**
     * sizeSize is the number of items in the latest reply, compared with count to decide whether
     * more pages may exist.
     */
    private void setMore(int sizeSize) {
        recyclerView.hideProgress();

        if (sizeSize == count) {
            // The listener is installed again after each full page. The trailing 1 is the distance
            // from the list end that SuperRecyclerView uses to ask for more.
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    //加载下一页
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Raised before the request, so the reply is handled as a later page
                            // and appended.
                            page++;
                            NetRequestTools.getOverBallListNew(activity, NewMatchEndFragment2_2.this, groupNo, page, count);
                        }
                    });
                }
            }, 1);
            return;
        }

        // A short page ends paging; only a reload that resets page to 1 and returns a full page
        // turns load-more on again.
        recyclerView.removeMoreListener();
        recyclerView.hideMoreProgress();
    }


    private List<BaseItem> list = new ArrayList<>();
    private ArrayList<LiveBallBean> requestList = new ArrayList<LiveBallBean>();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the two registrations made in onCreate on the same activity.
        activity.unregisterReceiver(this.receiver);
        activity.unregisterReceiver(this.broadcastreceiver);
    }

}
