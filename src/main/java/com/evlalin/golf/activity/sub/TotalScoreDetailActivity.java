/*
 * Shows a paged list of a player's rounds with date, course, in/out totals, total strokes, rule
 * and tee, fetched with the filter map from the first entry of the "paramsList" extra. Pages of
 * ten rows are requested at start, then again each time the list is scrolled to its last row. The
 * finish and refreshing flags stop requests after the last page and while one is still pending. A
 * broadcast on INTENT_ACTION_MESSAGE_RECEIVER2 resets paging to page 1 and reloads. Tapping a row
 * queries that ball (code 117) and opens MatchLiveEditActivity with the parsed LiveBallBean. All
 * responses come through commonConectResult, split by request code.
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
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 总杆详情
 */
public class TotalScoreDetailActivity extends BaseActivity implements
        IConnection, View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Filter parameters for every page request. It stays an empty map when no "paramsList" extra
     * is given, and later scroll or broadcast requests then send it empty.
     */
    private Map<String, Object> paramsMap = new HashMap<>();
    private PlayBallDetailBean rs;
    /**
     * Rows gathered across all loaded pages. The adapter is handed this same list object, so
     * clearing it also empties what the list shows.
     */
    private ArrayList<PlayBallDetailBean> resultList = new ArrayList<PlayBallDetailBean>();
    private MyListAdapter adapter;
    private ExpandableStickyListHeadersListView expandableStickyList;

    // 用于分页参数。
    private int currentPage = 1;
    /**
     * Page size sent with each request.
     */
    private int count = 10;
    /**
     * Becomes true when a page response has no usable rows, which stops further paging until the
     * reset broadcast clears it.
     */
    private boolean finish = false;
    /**
     * Set in onScroll before a request goes out and cleared when a 1058 response arrives, so
     * repeated scroll events send only one request.
     */
    private boolean refreshing = false;

    private String source;

    private EmptyLayout emptyLayout;

    /**
     * Action that triggers a full reload from page 1 through the receiver registered in onCreate.
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER2 = "com.evlalin.golf.messageReceiver2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_ball_detail_layout);
        source = getIntent().getStringExtra("source");

        ArrayList<Map<String,Object>> list = (ArrayList<Map<String,Object>>) getIntent().getSerializableExtra("paramsList");
        // Only the first map in the list is used. With no list, no initial request is sent.
        if (list!=null&&list.size()>0){
            paramsMap = list.get(0);
            NetRequestTools.getPlayerScoreBallList(this, this, paramsMap, source, currentPage ,count);
        }

        initViews();
        IntentFilter locationFilter = new IntentFilter(
                INTENT_ACTION_MESSAGE_RECEIVER2);
        // Registered here and unregistered in onDestroy, so the reload broadcast only reaches a
        // live instance.
        registerReceiver(receiver, locationFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initViews() {
        String nickName = getIntent().getStringExtra("nickName");
        // Title is the nickname, then "的", then the detail-screen string.
        initTitle(nickName + "的" + getString(R.string.play_ball_detail));
        expandableStickyList = (ExpandableStickyListHeadersListView) findViewById(R.id.expandableStickyList);
        emptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        adapter = new MyListAdapter(this);
        // The adapter itself handles row taps, using its own list to find the tapped ball.
        expandableStickyList.setOnItemClickListener(adapter);
        expandableStickyList.setAdapter(adapter);
        expandableStickyList.setOnScrollListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        // Closes the progress shown by a row tap. Every response path goes through here.
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            ToastManager.showToastInShort(this, "网络请求异常");
            return;
        }
        try {
            JSONObject object = JSONObject.parseObject(result);
            if (requestCode == 1058) {
                System.out.println(result);
                PlayBallDetailBean oneInfo = RemoteObjectParser.getPlayBallDetailBean(result);
                // A page counts as the last when it can't be parsed, its code is not "100" or it
                // has no info. For example, page 3 returning code "101" sets finish, and pages 1
                // and 2 stay shown.
                if (oneInfo == null || !"100".equals(oneInfo.getCode()) || oneInfo.getInfo() == null) {
                    finish = true;
                } else {
                    resultList.addAll(oneInfo.getInfo());
                }
                // Cleared whatever the outcome, so the next scroll to the bottom can ask again
                // unless finish is set.
                refreshing = false;
                // With any rows the empty view is dismissed and the list refreshed. Otherwise the
                // empty view shows an error type parsed from the response code.
                if (resultList.size() > 0) {
                    emptyLayout.dismiss();
                    adapter.setList(resultList);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setErrorType(Integer.parseInt(oneInfo.getCode()));
                }

            } else if (requestCode == 117) {
                // Only a "100" response opens the editor. The ball goes into a Bundle under
                // "ballInfo", and the Bundle goes into the intent as "bundle".
                if (JSONObject.parseObject(result).get("code").equals("100")) {
                    LiveBallBean ball = JSONObject.parseObject(result,LiveBallBean.class);
                    Intent intent = new Intent(TotalScoreDetailActivity.this, MatchLiveEditActivity.class);
                    Bundle bundle = new Bundle();
                    if (ball != null) {
                        bundle.putSerializable("ballInfo",ball);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List adapter whose rows all fall under one sticky header, since getHeaderId always returns
     * 0.
     */
    public class MyListAdapter extends BaseAdapter implements StickyListHeadersAdapter,AdapterView.OnItemClickListener {

        private List<PlayBallDetailBean> list = new ArrayList<PlayBallDetailBean>();
        private LayoutInflater inflater;

        public MyListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the caller's list reference rather than a copy, then notifies through the
         * activity's adapter field, which holds this same instance.
         */
        public final void setList(List<PlayBallDetailBean> list) {
            this.list = list;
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
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            DataProvider dataProvider = null;
            // Holder pattern: views are looked up once per inflated row and cached in the tag for
            // reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.play_ball_detail_item, null);
                dataProvider = new DataProvider();
                dataProvider.dateTx = (TextView) view.findViewById(R.id.date);
                dataProvider.playCourseTx = (TextView) view.findViewById(R.id.play_course);
                dataProvider.outAndInTotalTx = (TextView) view.findViewById(R.id.outAndIn);
                dataProvider.totalTx = (TextView) view.findViewById(R.id.total);
                dataProvider.playRuleTx = (TextView) view.findViewById(R.id.play_rule);
                // Keeps the layout's own text colours so the white-tee case can restore them on a
                // reused row that was coloured for another tee.
                dataProvider.ruleColors = dataProvider.playRuleTx.getTextColors();
                view.setTag(dataProvider);
            } else {
                dataProvider = (DataProvider) view.getTag();
            }


            dataProvider.dateTx.setText(list.get(position).getPlayTimeShow());

            dataProvider.playCourseTx.setText(list.get(position).getName());

            // Shown as in total, a slash, then out total; for example, 42 and 45 give "42/45".
            dataProvider.outAndInTotalTx.setText(list.get(position).getInTotal() + "/" + list.get(position).getOutTotal());

            dataProvider.totalTx.setText(String.valueOf(list.get(position).getTotal().toString()));

            // Tee codes 0 to 4 map to black, blue, white, red and gold labels after the rule name.
            // White uses the saved default colours and the others use the tee colour resources.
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

            return view;
        }

        @Override
        public View getHeaderView(int position, View view, ViewGroup viewGroup) {
            // A new header view is inflated on each call and the recycled view passed in is not
            // reused.
            view = inflater.inflate(R.layout.play_ball_detail_header, viewGroup, false);
            return view;
        }

        @Override
        public long getHeaderId(int position) {
            return 0;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The progress shown here is closed when the 117 response reaches commonConectResult.
            String ballId = list.get(position).getBallId()+"";
            ProgressManager.showProgress(TotalScoreDetailActivity.this, "");
            NetRequestTools.queryBallInfo(TotalScoreDetailActivity.this, TotalScoreDetailActivity.this, ballId);
        }
    }

    /**
     * Cached row views, plus the row's default text colours for the play-rule label.
     */
    static class DataProvider {
        TextView dateTx;
        TextView playCourseTx;
        TextView outAndInTotalTx;
        TextView totalTx;
        TextView playRuleTx;
        ColorStateList ruleColors;
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int count, int total) {
        // Fires once the last visible row is the last row of a non-empty list. For example, first
        // 5 with 6 visible out of 11 gives 5 + 6 = 11 and loads the next page.
        if ((first + count) == total && total > 0) {
            if (finish) {
                return;
            }
            if (refreshing) {
                return;
            }
            refreshing = true;
            // Advances currentPage before sending. The count parameter shadows the field, so the
            // page size is read as this.count.
            int nextPage = currentPage += 1;
            NetRequestTools.getPlayerScoreBallList(this, this, paramsMap, source, nextPage, this.count);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Resets the page, the finish flag and the rows, then refreshes the now-empty list
            // before asking for page 1 with the same filter.
            if (action.equals(INTENT_ACTION_MESSAGE_RECEIVER2)) {
                currentPage = 1;
                finish = false;
                resultList.clear();
                adapter.notifyDataSetChanged();
                NetRequestTools.getPlayerScoreBallList(TotalScoreDetailActivity.this, TotalScoreDetailActivity.this, paramsMap, source, currentPage, count);
            }
        }
    };
}
