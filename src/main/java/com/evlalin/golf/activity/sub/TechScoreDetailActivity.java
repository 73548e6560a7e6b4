/*
 * Shows one user's play records for the username, time range and type taken from the intent,
 * loading pages of count rows as the list scrolls to its end. Every network reply comes back
 * through commonConectResult and is told apart by remoteCallCode. Page replies append to
 * resultList, which the adapter displays. Ball-info replies open MatchLiveEditActivity. A
 * broadcast with INTENT_ACTION_MESSAGE_RECEIVER2 resets paging and reloads page 1. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PlayBallDetailBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 打球记录详情activity
 */
public class TechScoreDetailActivity extends BaseActivity implements
        IConnection, View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Any broadcast with this action restarts paging from the first page.
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER2 = "com.evlalin.golf.messageReceiver2";
    private MyListAdapter adapter;
    private String userName;
    private ExpandableStickyListHeadersListView expandableStickyList;
    private Map<String, Object> paramsMap = new HashMap<String, Object>();

    /**
     * Accumulates all loaded pages in order. setList hands this same object to the adapter, so
     * later additions show after a notify.
     */
    private ArrayList<PlayBallDetailBean> resultList = new ArrayList<PlayBallDetailBean>();
    private int currentPage = 1; // 读取数据的页数
    private int count = 10; // 每页的条数
    /**
     * Set when a page comes back shorter than count or the reply is unusable. Once set, onScroll
     * requests nothing more until the receiver clears it.
     */
    private boolean finish = false;
    /**
     * Set before a next-page request and cleared when a 1307 reply is handled. This keeps repeated
     * scroll events from firing the same page twice.
     */
    private boolean refreshing = false; // 防止重复连接的控制标志

    private String type;
    private String startTime, endTime;
    private EmptyLayout emptyLayout;
    /**
     * Resets the page, clears finish and empties the list, with a notify, before requesting page
     * 1. The fresh page is therefore not appended after the old rows.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(INTENT_ACTION_MESSAGE_RECEIVER2)) {
                currentPage = 1;
                finish = false;
                resultList.clear();
                adapter.notifyDataSetChanged();
                NetRequestTools.getMultiTechScoreDetailList(TechScoreDetailActivity.this, TechScoreDetailActivity.this, userName, startTime, endTime, type, currentPage, count);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_ball_detail_layout);
        initViews();

        IntentFilter i = new IntentFilter(INTENT_ACTION_MESSAGE_RECEIVER2);
        // Paired with unregisterReceiver in onDestroy. Registering here means broadcasts are only
        // handled while this activity exists.
        registerReceiver(receiver, i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }


    /**
     * Reads the filter extras, then makes the adapter the item click listener and this activity
     * the scroll listener. It then requests page 1, with currentPage still at its initial value of
     * 1.
     */
    private void initViews() {
        initTitle(getIntent().getStringExtra("nickName") + "的" + getString(R.string.play_ball_detail));
        userName = getIntent().getStringExtra("userName");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        type = getIntent().getStringExtra("type");
        expandableStickyList = findViewById(R.id.expandableStickyList);
        emptyLayout = findViewById(R.id.error_layout);
        adapter = new MyListAdapter(this);
        expandableStickyList.setOnItemClickListener(adapter);
        expandableStickyList.setAdapter(adapter);
        expandableStickyList.setOnScrollListener(this);
        NetRequestTools.getMultiTechScoreDetailList(this, this, userName, startTime, endTime, type, currentPage, count);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void commonConectResult(String remoteObjectStr, int remoteCallCode) {
        ProgressManager.closeProgress();
        // A null or empty reply is dropped before parsing, with the progress indicator already
        // closed.
        if (remoteObjectStr == null || remoteObjectStr.length() == 0)
            return;

        try {
            // Validates the response as JSON before handling it
            JSONObject
                    .parseObject(remoteObjectStr);

            // A page reply. Its rows are appended, and a short page marks the end. For example,
            // with count 10, a page of 7 rows sets finish. A null bean, a code other than "100" or
            // null info also sets finish.
            if (remoteCallCode == 1307) {
                PlayBallDetailBean playBallDetailBean = RemoteObjectParser.getPlayBallDetailBean(remoteObjectStr);
                if (playBallDetailBean != null && "100".equals(playBallDetailBean.getCode()) && playBallDetailBean.getInfo() != null) {
                    resultList.addAll(playBallDetailBean.getInfo());
                    if (playBallDetailBean.getInfo().size() == 0 || playBallDetailBean.getInfo().size() < count)
                        finish = true;
                } else {
                    finish = true;
                }
                refreshing = false;
                // The empty layout is shown only when nothing has accumulated. A later empty page
                // keeps the earlier rows on screen.
                if (resultList.size() > 0) {
                    emptyLayout.dismiss();
                    adapter.setList(resultList);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            } else if (remoteCallCode == 117) {
                // Only a "100" code opens the editor. The parsed LiveBallBean goes into a Bundle
                // under "ballInfo", and that Bundle is put in the intent under "bundle".
                if (JSONObject.parseObject(remoteObjectStr).get("code").equals("100")) {
                    LiveBallBean ball = JSONObject.parseObject(remoteObjectStr, LiveBallBean.class);
                    Intent intent = new Intent(this, MatchLiveEditActivity.class);
                    Bundle bundle = new Bundle();
                    if (ball != null) {
                        bundle.putSerializable("ballInfo", ball);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // This fires when the last row is visible. For example, first 5 plus 6 visible equals a
        // total of 11. The totalItemCount > 0 check keeps an empty list from triggering page 2
        // before page 1 arrives.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount > 0 && !finish) {
            if (!refreshing) {
                refreshing = true;
                currentPage++;
                NetRequestTools.getMultiTechScoreDetailList(this, this, userName, startTime, endTime, type, currentPage, count);
            }
        }
    }

    /**
     * ListAdapter
     */
    public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, StickyListHeadersAdapter {
        private LayoutInflater inflater;
        /**
         * Starts empty so getCount returns 0 before the first page arrives. setList then swaps in
         * resultList itself.
         */
        private List<PlayBallDetailBean> list = new ArrayList<PlayBallDetailBean>();

        public MyListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /*set方法*/
        public final void setList(List<PlayBallDetailBean> list) {
            this.list = list;
            // Notifies through the outer adapter field, which refers to this same instance.
            adapter.notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern. A newly inflated row caches its TextViews, plus the rule text's
            // original colors, in a DataProvider stored as the view tag. Recycled rows read that
            // holder back.
            DataProvider dataProvider;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.play_ball_detail_item, null);
                dataProvider = new DataProvider();
                dataProvider.dateTx = (TextView) convertView.findViewById(R.id.date);
                dataProvider.playCourseTx = (TextView) convertView.findViewById(R.id.play_course);
                dataProvider.outAndInTotalTx = (TextView) convertView.findViewById(R.id.outAndIn);
                dataProvider.totalTx = (TextView) convertView.findViewById(R.id.total);
                dataProvider.playRuleTx = (TextView) convertView.findViewById(R.id.play_rule);
                // The layout's own colors are kept so that tee code 2 can restore them. A recycled
                // row may still carry another tee's color.
                dataProvider.ruleColors = dataProvider.playRuleTx.getTextColors();
                convertView.setTag(dataProvider);
            } else {
                dataProvider = (DataProvider) convertView.getTag();
            }
            dataProvider.dateTx.setText(list.get(position).getPlayTime());
            dataProvider.playCourseTx.setText(list.get(position).getName());
            // Shows inTotal first, then outTotal, for example "40/38".
            dataProvider.outAndInTotalTx.setText(list.get(position).getInTotal() + "/" + list.get(position).getOutTotal());
            dataProvider.totalTx.setText(String.valueOf(list.get(position).getTotal().toString()));
            // Tee codes 0–4 each choose a label suffix and a color. Any other code leaves whatever
            // text and color the recycled row already had.
            if (list.get(position).getTeeCode() == 0) {
                dataProvider.playRuleTx.setText(CommonTool.getPlayRuleNameByCode(list.get(position).getPlayRule()) + "  黑Tee");
                dataProvider.playRuleTx.setTextColor(getResources().getColor(R.color.tee_black_normal));
            } else if (list.get(position).getTeeCode() == 1) {
                dataProvider.playRuleTx.setText(CommonTool.getPlayRuleNameByCode(list.get(position).getPlayRule()) + "  蓝Tee");
                dataProvider.playRuleTx.setTextColor(getResources().getColor(R.color.tee_blue_normal));
            } else if (list.get(position).getTeeCode() == 2) {
                dataProvider.playRuleTx.setText(CommonTool.getPlayRuleNameByCode(list.get(position).getPlayRule()) + "  白Tee ");
                dataProvider.playRuleTx.setTextColor(dataProvider.ruleColors);
            } else if (list.get(position).getTeeCode() == 3) {
                dataProvider.playRuleTx.setText(CommonTool.getPlayRuleNameByCode(list.get(position).getPlayRule()) + " 红Tee");
                dataProvider.playRuleTx.setTextColor(getResources().getColor(R.color.tee_red_normal));
            } else if (list.get(position).getTeeCode() == 4) {
                dataProvider.playRuleTx.setText(CommonTool.getPlayRuleNameByCode(list.get(position).getPlayRule()) + " 金Tee");
                dataProvider.playRuleTx.setTextColor(getResources().getColor(R.color.tee_gold_normal));
            }
            return convertView;
        }

        /*OnItemClickListener*/
        public void onItemClick(AdapterView<?> parent, View convertView, int position,
                                long id) {
            // The ballId is turned into a String by concatenation. The reply to this query is
            // handled in commonConectResult.
            String ballId = "" + list.get(position).getBallId();
            NetRequestTools.queryBallInfo(TechScoreDetailActivity.this, TechScoreDetailActivity.this, ballId);
        }

        /*StickyListHeadersAdapter*/
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // Inflates a new header on every call and does not reuse convertView.
            return inflater.inflate(R.layout.play_ball_detail_header, parent, false);
        }

        @Override
        public long getHeaderId(int position) {
            // Every row returns header id 0, so the whole list sits under a single sticky header.
            return 0;
        }
    }

    /*简单封装*/
    static class DataProvider {
        /**
         * Holds a row's views so getView does not repeat findViewById for recycled rows.
         */
        private TextView dateTx, playCourseTx, outAndInTotalTx, totalTx, playRuleTx;
        private ColorStateList ruleColors;
    }

}
