/*
 * Shows finished golf rounds from the server in an expandable list, with one group per date and
 * one row per round, and fetches them page by page. onCreate registers two broadcast receivers and
 * requests the first page. Pull-to-refresh, load-more and both broadcasts then call
 * NetRequestTools.getOverBallListNew with groupNo, currentPage and count. Each response arrives in
 * commonConectResult, which adds the rows to requestList, regroups the whole list by date and
 * refills the adapter. currentPage is the shared state that ties these together: refresh and
 * broadcasts set it to 1, load-more increments it, and commonConectResult reads it to decide
 * whether to drop earlier rows.
 */
package com.evlalin.golf.fragment.sub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.quarevia.utils.BeanToBeanUtils;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AllVoteResultActivity;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.MatchEndBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchEndFragment2 extends BaseFragment implements IConnection, AbsListView.OnScrollListener, View.OnClickListener {
    /**
     * While this is 1, the next successful response clears requestList instead of adding to it.
     */
    private int currentPage = 1; // 当前页
    /**
     * Page size sent with every request; commonConectResult also compares it with the accumulated
     * row count in requestList.
     */
    private int count = 5; // 每页记录数。
    /**
     * Set to false in commonConectResult when the accumulated rows number fewer than count, or
     * when the server code is not "100".
     */
    private boolean finish = true;
    /**
     * Set true by pull-to-refresh, and set false by load-more and after each response that parses.
     */
    private boolean refreshing = false;
    private String groupNo;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mHeader;
    /**
     * Stored in onAttach, which runs before onCreate, so the receiver registration and the first
     * request in onCreate can use it.
     */
    private Activity activity;

    String endScoreValue;
    String startScoreValue;
    ExpandableListView exListView;
    protected View mErrorLayout;
    MyExpandableListAdapter adapter;
    TextView search_null;
    /**
     * Broadcast action names; a broadcast with the second action is handled by broadcastreceiver,
     * which reloads from page 1.
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";
    public static final String INTENT_ACTION_MESSAGE_RECEIVER2 = "com.evlalin.golf.messageReceiver2";

    /**
     * 广播接收者
     */
    private MyBallBroadCastReceiver receiver;
    private View tabView;

    @Override
    public void onAttach(Activity activity) {
        // Kept before super so that later lifecycle code and the adapter can use the host
        // activity.
        this.activity = activity;
        super.onAttach(activity);
    }

    /**
     * The framework needs a public no-argument constructor to re-create the fragment; an instance
     * built this way leaves type and userName unset.
     */
    public MatchEndFragment2() {
    }


    /**
     * With type 0 the first argument is stored as userName, and with any other type as groupNo;
     * for example (x, 1) sets groupNo to x.
     */
    public MatchEndFragment2(String groupNo, int type) {
        this.type = type;
        if (type == 0) {
            this.userName = groupNo;
        } else {
            this.groupNo = groupNo;
        }
    }

    /**
     * Acts only on the second action name: it sets the page back to 1 and calls updateBallList,
     * which empties the adapter before the request goes out.
     */
    private BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action2 = intent.getAction();
            if (action2.equals(INTENT_ACTION_MESSAGE_RECEIVER2)) {
                currentPage = 1;
                updateBallList();
            }
        }
    };
    /**
     * onCreate clears this list, so a list passed to the three-argument constructor is emptied as
     * well, because only the reference is stored.
     */
    private List<BaseItem> list = new ArrayList<BaseItem>();
    int type;
    String userName;

    /**
     * Uses the same type rule as the two-argument constructor and also keeps the caller's list
     * reference.
     */
    public MatchEndFragment2(String groupNo, int type, List<BaseItem> list) {
        this.list = list;
        this.type = type;
        if (type == 0) {
            this.userName = groupNo;
        } else {
            this.groupNo = groupNo;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // groupNo is read from the host activity's intent here, which replaces any value given to
        // the constructor. Both receivers are registered on the host activity and unregistered in
        // onDestroy, and the two calls must stay paired.
        super.onCreate(savedInstanceState);
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        IntentFilter intentFilter1 = new IntentFilter("com.evlalin.ball.update");
        receiver = new MyBallBroadCastReceiver();
        activity.registerReceiver(receiver, intentFilter1);
        IntentFilter filter2 = new IntentFilter(INTENT_ACTION_MESSAGE_RECEIVER2);
        activity.registerReceiver(broadcastreceiver, filter2);
        list.clear();
        // The first page is requested during onCreate; its result is handled in
        // commonConectResult.
        NetRequestTools.getOverBallListNew(activity, this, groupNo,
                currentPage, count);
    }

    /**
     * Shows a progress dialog, which commonConectResult closes. On page 1 the adapter is emptied
     * first so old rows disappear before new data arrives. This depends on the adapter built in
     * onCreateView.
     */
    public void updateBallList() {
        ProgressManager.showProgress(activity, "");
        if (currentPage == 1) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        NetRequestTools.getOverBallListNew(activity, this, groupNo,
                currentPage, count);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout is cached and reused when the view is re-created, but initTabView
        // still runs each time and attaches a new, empty adapter.
        if (tabView == null) {
            tabView = inflater.inflate(R.layout.match_end_fragment2_layout, null);
        }
        initTabView(tabView);
        return tabView;
    }

    private void initTabView(final View view) {
        exListView = view.findViewById(R.id.exListView);
        adapter = new MyExpandableListAdapter(activity);
        mErrorLayout = view.findViewById(R.id.emptyarea);
        search_null = view.findViewById(R.id.search_null);
        exListView.setAdapter(adapter);
        exListView.setOnScrollListener(this);
        mRefreshLayout = view.findViewById(R.id.srl_refresh);
        mHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page 1 makes commonConectResult clear the rows it has gathered before
                // adding the new response.
                currentPage = 1;
                NetRequestTools.getOverBallListNew(activity, MatchEndFragment2.this, groupNo,
                        currentPage, count);
                refreshing = true;
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Each load-more asks for the next page; after pages 1 and 2 of 5 rows each,
                // requestList holds 10 rows.
                currentPage++;
                NetRequestTools.getOverBallListNew(activity, MatchEndFragment2.this, groupNo,
                        currentPage, count);
                refreshing = false;
            }
        });
    }


    /**
     * Puts a comma before every item and then removes the first character; for example ["a","b"]
     * gives ",a,b" and then "a,b". An empty list gives an empty string.
     */
    public String strArray2Str(List<String> strList) {
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < strList.size(); i++) {
            strBuf.append(",");
            strBuf.append(strList.get(i));
        }
        if (strBuf.length() > 0) {
            strBuf.deleteCharAt(0);
        }
        return strBuf.toString();
    }

    /**
     * Raw rows from every page loaded since the last page-1 response, in arrival order.
     */
    private ArrayList<LiveBallBean> requestList = new ArrayList<>();

    /**
     * Closes the progress dialog and stops any refresh or load-more spinner first, so they also
     * stop when the result is empty or cannot be parsed.
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if (mRefreshLayout.isRefreshing()) {
            if (mHeader != null)
                mHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }

        // An empty response leaves the list and adapter unchanged.
        if (result.equals("")) {
            return;
        }
        try {
            JSONObject param = new JSONObject(result);
            // Only code "100" counts as success; its "info" field holds the JSON array of rows. A
            // missing field throws JSONException, which the catch below handles.
            if (param.getString("code").equals("100")) {
                String array = param.getString("info");
                if (currentPage == 1) {
                    requestList.clear();
                }
                requestList.addAll(JSONArray.parseArray(array, LiveBallBean.class));
                // The conversion covers every page loaded so far, so the adapter is cleared and
                // refilled; adding to it without clearing would repeat every earlier group.
                ArrayList<MatchEndBean> list = BeanToBeanUtils.MatchNew2Match(requestList);
                adapter.clear();
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                // Example: page 1 returns 3 rows, 3 is less than 5, and finish becomes false.
                if (requestList.size() < count) {
                    finish = false;
                }
                // On page 1 every group is expanded. Later pages expand only the last group, for
                // example index 3 when there are 4 groups.
                if (currentPage == 1) {
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        exListView.expandGroup(i);
                    }
                } else {
                    exListView.expandGroup(adapter.getGroupCount() - 1);
                }
                refreshing = false;
            } else {
                // On a non-success code the data is kept, and the notify call refreshes the
                // empty-state area.
                adapter.notifyDataSetChanged();
                finish = false;
                refreshing = false;

            }
        } catch (JSONException e) {
            // Parse failures are only printed; the list keeps its previous contents.
            e.printStackTrace();
        }
    }

    /**
     * Groups are MatchEndBean date entries, and the children of each group are that entry's balls.
     */
    private class MyExpandableListAdapter extends BaseExpandableListAdapter {

        private LayoutInflater mInflater;
        private ArrayList<MatchEndBean> list = new ArrayList<>();

        public MyExpandableListAdapter(Context context) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Adds to the current contents, so callers call clear first when they want to replace
         * them.
         */
        public void setList(ArrayList<MatchEndBean> ballList) {
            list.addAll(ballList);
        }

        public void clear() {
            list.clear();
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return list.get(groupPosition).getBalls().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).getBalls().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are positions and child ids are all 0; hasStableIds returns false, so the
            // list does not treat these ids as stable.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Every data change also updates the empty state: with no groups it shows the "no data"
         * message, otherwise it hides that area.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (list.size() == 0) {
                search_null.setText("还没有数据哦");
                mErrorLayout.setVisibility(View.VISIBLE);
            } else {
                mErrorLayout.setVisibility(View.GONE);
            }

        }


        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the views cached in the ViewHolder tag instead of looking them
            // up again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.match_end_fragment_parent, null);
                holder = new ViewHolder();
                holder.dateTv = convertView.findViewById(R.id.dateTv);
                holder.voteViewBtn = convertView.findViewById(R.id.voteViewBtn);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (list.size() < 1) {
                return convertView;
            }
            // The listener is set again on every bind because a recycled row may now show a
            // different group; it captures this groupPosition.
            holder.voteViewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the vote results for this date within the current groupNo.
                    Intent intent = new Intent(activity, AllVoteResultActivity.class);
                    intent.putExtra("groupNo", groupNo);
                    intent.putExtra("dateStr", list.get(groupPosition).getDateStr());
                    startActivity(intent);
                }
            });
            holder.voteViewBtn.setBackground(getResources().getDrawable(R.drawable.green_btn_selector));
            // The date and weekday strings are joined directly, with nothing between them.
            holder.dateTv.setText(list.get(groupPosition).getDateStr() + list.get(groupPosition).getWeekStr());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, final ViewGroup parent) {
            ChildeViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.match_end_fragment_child, null);
                holder = new ChildeViewHolder();
                holder.playTime = (TextView) convertView.findViewById(R.id.playTime);
                holder.course = (TextView) convertView.findViewById(R.id.course);
                holder.playerName = (NewLinearLayout) convertView.findViewById(R.id.playerName);
                holder.childLay = convertView.findViewById(R.id.childLay);
                holder.line = convertView.findViewById(R.id.line);
                holder.voteCreator = convertView.findViewById(R.id.voteCreateor);
                holder.voteCreatorLay = convertView.findViewById(R.id.voteCreatorLay);
                convertView.setTag(holder);
            } else {
                holder = (ChildeViewHolder) convertView.getTag();
            }

            // Returns the recycled or new row without filling it when the adapter has no groups.
            if (list.size() < 1) {
                return convertView;
            } else {
                holder.playTime.setText(list.get(groupPosition).getBalls().get(childPosition).getPlayTime());
                // The label uses a 1-based index; childPosition 0 with name N shows "球局1 N".
                holder.course.setText("球局" + (childPosition + 1) + " " + list.get(groupPosition).getBalls().get(childPosition).getName());
                ArrayList<GolfPlayerBean> userList = list.get(groupPosition).getBalls().get(childPosition).getUserList();
                final String voteInitiator = list.get(groupPosition).getBalls().get(childPosition).getVoteInitiator();
                // Only an exact empty string hides the vote-initiator section and its divider; any
                // other value is shown.
                if ("".equals(voteInitiator)) {
                    holder.voteCreatorLay.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.voteCreatorLay.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.voteCreator.setText(voteInitiator);
                }
                holder.childLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 进入详情
                        Intent intent = new Intent(activity, MatchLiveEditActivity.class);
                        Bundle bundle = new Bundle();
                        // The selected ball bean is passed as a serializable "ballInfo" inside a
                        // bundle, together with groupNo.
                        bundle.putSerializable("ballInfo", list.get(groupPosition).getBalls().get(childPosition));
                        intent.putExtra("groupNo", groupNo);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });
                // A recycled row may still hold the previous round's players, so they are removed
                // before the new ones are added.
                holder.playerName.removeAllViews();
                // Each player gets a vertical column with a 30dp avatar over a 54dp-wide name, and
                // 5dp margins on both sides.
                for(GolfPlayerBean nickName:userList){
                    LinearLayout linearLayout = new LinearLayout(parent.getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(CommonTool.dip2px(activity,5),0,CommonTool.dip2px(activity,5),0);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams paramHead=new LinearLayout.LayoutParams(CommonTool.dip2px(parent.getContext(),30), CommonTool.dip2px(parent.getContext(), 30));
                    AvatarView imageView = new AvatarView(activity);
                    // isTourist 0 selects avatar group 0; any other value selects group 3.
                    if (nickName.getIsTourist() == 0) {
                        //会员
                        imageView.setGroup(0);
                    } else {
                        //游客
                        imageView.setGroup(3);//游客
                    }
                    imageView.setAvatarUrl(nickName.getLogo());
                    linearLayout.addView(imageView,paramHead);
                    TextView textView = new TextView(activity);
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(CommonTool.dip2px(activity,54), LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A "|" in the nickname becomes a line break and the text may wrap, so "A|B"
                    // shows on two lines. Other names stay on one line and are cut with an
                    // ellipsis.
                    if(nickName.getNickName().contains("|")){
                        String replace = nickName.getNickName().replace("|", "\n");
                        textView.setText(replace);
                        textView.setSingleLine(false);
                    }else {
                        textView.setText(nickName.getNickName());
                        textView.setSingleLine(true);
                    }
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                    textView.setTextColor(activity.getResources().getColor(R.color.black));
                    linearLayout.addView(textView,textParams);
                    holder.playerName.addView(linearLayout, params);
                }
            }
            return convertView;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters the two receivers on the same activity that registered them in onCreate.
     */
    @Override
    public void onDestroy() {
        activity.unregisterReceiver(receiver);
        activity.unregisterReceiver(broadcastreceiver);
        super.onDestroy();
    }

    /**
     * Caches the date label and vote button of a group row in its tag.
     */
    static class ViewHolder {
        TextView dateTv;
        TextView voteViewBtn;
    }

    /**
     * Caches the child row's views; NewLinearLayout playerName holds the player columns built in
     * getChildView.
     */
    static class ChildeViewHolder {
        TextView playTime;
        TextView course;
        View childLay;
        TextView players;
        NewLinearLayout playerName;
        View line;
        TextView voteCreator;
        View voteCreatorLay;
    }

    /**
     * This overload does no work here; response data is handled by the two-argument
     * commonConectResult.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object dom) {
        return 0;
    }

    /**
     * Scroll callbacks do nothing; paging comes from the refresh layout's load-more listener.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * 球局更新广播接收者
     */
    public class MyBallBroadCastReceiver extends BroadcastReceiver {

        /**
         * Runs for the "com.evlalin.ball.update" action registered in onCreate; updateBallList
         * needs the adapter that onCreateView creates.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A ball update resets to page 1 and reloads the list from the start.
            if ("com.evlalin.ball.update".equals(action)) {
                currentPage = 1;
                updateBallList();
            }
        }
    }


}
