/*
 * Shows the live PK (head-to-head game) results of one ball, the LiveBallBean passed in the
 * arguments under "ball". While the tab is visible it polls match detail every 5 seconds, and it
 * also reloads on pull-to-refresh, on onResume and on five in-app broadcasts. Replies arrive in
 * commonConectResult and are dispatched by request code: 130 opens the hole-change screen, and
 * 1211 rebuilds the table. The table is one flat list of typed rows shared by a fixed left
 * RecyclerView and a horizontally scrollable right one, with a header of player avatars above.
 * isHaveMe, meaning the viewer is a player or an assistant, gates the editing controls and the
 * membership check.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.sub.AdjustScoreActivity;
import com.evlalin.golf.activity.sub.ChangeHoleIndexActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.InMatchCompetitionSetActivity;
import com.evlalin.golf.activity.sub.InMatchDetailActivity;
import com.evlalin.golf.activity.sub.KickPkActivity;
import com.evlalin.golf.activity.sub.MatchResultActivity;
import com.evlalin.golf.activity.sub.PKModelActivity;
import com.evlalin.golf.activity.sub.PlayerShowNumSetActivity;
import com.evlalin.golf.activity.sub.SettingUnitActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.v2.activity.SgjfDetailActivity;
import com.evlalin.golf.view.BadgeView;
import com.evlalin.golf.view.SyncHorizontalScrollView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class DkskFragment2 extends BaseTabFragment implements IConnection {

    /**
     * Kept across onCreateView calls so the layout is inflated only once, while initView still
     * re-runs on it every time.
     */
    private View contentView;
    private LinearLayout playersView;
    private LinearLayout header;
    /**
     * Replaced whenever a "refreshBallInfo" broadcast arrives, so every later load, click and
     * isHaveMe check uses the newest bean.
     */
    private LiveBallBean ball;
    private TextView typeTv;
    private TextView nodatatext;
    private View emptyView;
    private View emptyView2;
    private Handler handler;
    private final int refreshInterval = 5000;
    /**
     * Polling task. Once posted, it re-posts itself every 5 seconds until removeCallbacks is
     * called with it.
     */
    private Runnable runnable;
    /**
     * Latest visibility hint. onResume reads it to decide whether to restart polling.
     */
    private boolean isVisibleToUser;
    private static final int REFREASH_TIME = 1000 * 60 * 10;
    private JSONArray ballPlayers;
    private JSONArray inTotal;
    /**
     * Created lazily on the first reply that has at least one PK, then reused for every later
     * reply.
     */
    private PkResultAdapter adapter;
    private PkResultLeftAdapter leftAdapter;
    private RecyclerView left_recycler;
    private RecyclerView right_recycler;
    /**
     * Held so that a second initView on the reused content view can detach the previous pair
     * before adding new ones.
     */
    private ScrollListener rightScrollListener;
    private ScrollListener leftScrollListener;

    private SyncHorizontalScrollView mHorizontalScrollView;
    private SyncHorizontalScrollView mHeadHorizontalScrollView;
    private View operationArea;

    /**
     * Set once the right list has its adapter, so later replies only notify it instead of
     * attaching it again.
     */
    private boolean isAdded = false;
    private int dataCount;
    /**
     * Taken from the latest detail reply. A null value sends the adjust-score click (message 3) to
     * AdjustScoreActivity instead of the detail page.
     */
    private String manualScoreId;
    /**
     * Set once the membership query returns anything other than the non-member case, which stops
     * setUserVisibleHint from asking again.
     */
    private boolean isMember = false;

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating only when no view exists yet keeps the same views, and their listeners, across
        // view recreation.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.match_detail_dksk_fragment2, null);
        }
        // The arguments must carry a LiveBallBean under "ball", because initView dereferences it
        // straight away.
        ball = (LiveBallBean) getArguments().getSerializable("ball");
        initView(contentView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evlalin.score.update");
        intentFilter.addAction("refreshBallInfo");
        intentFilter.addAction("setkickfinish");
        intentFilter.addAction("setCappingValue");
        intentFilter.addAction("memberPaySuccess");
        // Registered as not exported, so only broadcasts sent from inside the app reach mReceiver.
        // onDestroyView unregisters it, which keeps each register matched by one unregister.
        ContextCompat.registerReceiver(mContext, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // After the context is gone the task stops re-posting itself, which ends the
                // 5-second loop.
                if (mContext != null) {
                    loadData();
                    handler.postDelayed(this, 1000 * 5);
                }

            }
        };
        return contentView;
    }

    /**
     * True only for a positive ballsId together with ballsType 2. setUserVisibleHint skips the
     * membership check in that case.
     */
    private boolean isBalls() {
        if (ball.getBallsId() > 0 && ball.getBallsType() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for the detail of the current ball for the logged-in user. The reply is handled in the
     * 1211 branch of commonConectResult.
     */
    protected void loadData() {
        NetRequestTools.getLiveMatchDetail(getActivity(), this,
                SysModel.getUserInfo().getUserName(), ball.getBallId(), 0);
    }

    /**
     * With code "100" and memberStatus 2, the top "pk" dialog is shown and emptyView2 becomes a
     * tap target that shows it again. Any other reply, including a failed code or missing data,
     * sets isMember so the check is not repeated. An empty reply (a failed request) changes
     * nothing, so the check runs again next time.
     */
    private void checkIfMember() {
        NetRequestToolsV2.queryPlayerIfMember(mContext, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestCode) {
                super.commonConectResult(result, requestCode);
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject == null) return;
                if ("100".equals(jsonObject.getString("code")) && jsonObject.getJSONObject("data") != null
                        && jsonObject.getJSONObject("data").getIntValue("memberStatus") == 2) {
                    DialogHelper.showTopDialog(true, 0, "pk");
                    emptyView2.setVisibility(View.VISIBLE);
                    emptyView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogHelper.showTopDialog(true, 0, "pk");
                        }
                    });
                } else {
                    isMember = true;
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs whenever the tab is shown or hidden. Before onCreateView, contentView and handler
        // are still null, so nothing is loaded and nothing is removed.
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && contentView != null) {
            // Loads at once and then starts the 5-second polling loop.
            loadData();
            handler.postDelayed(runnable, 1000 * 5);
            // Only a viewer who is neither a player nor an assistant, on a ball that is not of the
            // balls type, and whose membership is not yet settled gets the query.
            // DialogHelper.resetIsShow runs first, before the query.
            if (!isHaveMe() && !isBalls() && !isMember) {
                DialogHelper.resetIsShow();
                checkIfMember();
            }
        } else {
            if (handler != null) {
                // Stops polling while the tab is hidden. The view and its data are kept.
                handler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Wires the click targets, the NEW badge on the analysis button, the two linked horizontal
     * scroll views, and the two vertical lists that must stay aligned row by row.
     */
    public void initView(View contentView) {
        operationArea = contentView.findViewById(R.id.operationArea);
        emptyView = contentView.findViewById(R.id.emptyView);
        emptyView2 = contentView.findViewById(R.id.emptyView2);
        nodatatext = (TextView) contentView.findViewById(R.id.nodatatext);
        contentView.findViewById(R.id.addPk2).setOnClickListener(this);
        contentView.findViewById(R.id.addPk).setOnClickListener(this);
        contentView.findViewById(R.id.changeDx).setOnClickListener(this);
        contentView.findViewById(R.id.tyj).setOnClickListener(this);
        contentView.findViewById(R.id.fdset).setOnClickListener(this);
        contentView.findViewById(R.id.mgtj).setOnClickListener(this);
        contentView.findViewById(R.id.playerIndex).setOnClickListener(this);
        TextView view = (TextView) contentView.findViewById(R.id.dzfx);
        view.setOnClickListener(this);
        BadgeView badgeView = new BadgeView(this.activity, view);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setText("NEW");
        badgeView.show();
        playersView = (LinearLayout) contentView.findViewById(R.id.players);

        mHorizontalScrollView = (SyncHorizontalScrollView) contentView.findViewById(R.id.mHorizontalScrollView);
        mHeadHorizontalScrollView = (SyncHorizontalScrollView) contentView.findViewById(R.id.mHeadHorizontalScrollView);
        // Linked in both directions, so a horizontal swipe on either the header or the body moves
        // the other.
        mHorizontalScrollView.setScrollView(mHeadHorizontalScrollView);
        mHeadHorizontalScrollView.setScrollView(mHorizontalScrollView);
        typeTv = (TextView) contentView.findViewById(R.id.type);
        header = (LinearLayout) contentView.findViewById(R.id.header);

        // Only players and assistants see the operation area. This method never hides it again.
        if (isHaveMe()) {
            operationArea.setVisibility(View.VISIBLE);
        }
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);

        left_recycler = (RecyclerView) contentView.findViewById(R.id.left_recycler);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        left_recycler.setLayoutManager(layoutManager1);
        // clickHandler is passed to the left adapter, and later to the right one, so that a tap on
        // a row arrives as a Message and is handled in this fragment.
        leftAdapter = new PkResultLeftAdapter(mContext, ball.getBallId(), clickHandler);
        left_recycler.setAdapter(leftAdapter);
        left_recycler.setTag("0");

        right_recycler = (RecyclerView) contentView.findViewById(R.id.right_recycler);
        right_recycler.setLayoutManager(layoutManager);
        right_recycler.setHasFixedSize(true);
        right_recycler.setTag("1");
        // On re-initialisation the same RecyclerViews are reused, so the old listeners are removed
        // first. Without this, every scroll would be forwarded twice.
        if (rightScrollListener != null) {
            right_recycler.removeOnScrollListener(rightScrollListener);
            left_recycler.removeOnScrollListener(leftScrollListener);
        }
        // Each list's listener scrolls the other list, so the left column follows the right grid
        // and the right grid follows the left column.
        rightScrollListener = new ScrollListener(left_recycler);
        leftScrollListener = new ScrollListener(right_recycler);
        right_recycler.addOnScrollListener(rightScrollListener);
        left_recycler.addOnScrollListener(leftScrollListener);

        mRefreshLayout = (SmartRefreshLayout)
                contentView.findViewById(R.id.srl_refresh);
        // A pull-to-refresh only starts a load. The spinner is stopped by finishRefresh when the
        // 1211 reply is handled.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    /**
     * Mirrors the vertical scroll of one list onto the partner list held in mRecyclerView.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        RecyclerView mRecyclerView;

        ScrollListener(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Scroll is forwarded only while the source list is dragging or settling. The
            // partner's own onScrolled, fired by scrollBy, sees an idle state and does not echo
            // the scroll back. For example, dragging the left list by dy=30 calls
            // right.scrollBy(0,30), and the right list's callback then stops because that list is
            // idle.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                mRecyclerView.scrollBy(dx, dy);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addPk2:
                addPk2();
                break;
            case R.id.addPk:
                addPk();
                break;
            case R.id.changeDx:
                // The progress dialog stays up until the hole-info reply reaches the 130 branch,
                // which closes it.
                ProgressManager.showProgress(mContext, "");
                NetRequestTools.getBallHoleAndOpenHoleInfo(mContext, this, ball.getBallId(), 1);
                break;
            case R.id.dzfx:

                // Joins the player user names with commas, for example a, b, c gives "a,b,c". The
                // result goes into the page path, and the viewer's user name goes into the query.
                StringBuffer playerNames = new StringBuffer();
                ArrayList<GolfPlayerBean> userList = ball.getUserList();
                for (int i = 0; i < userList.size(); i++) {
                    if (i == 0) {
                        playerNames.append(userList.get(0).getUserName());
                    } else {
                        playerNames.append(",");
                        playerNames.append(userList.get(i).getUserName());
                    }
                }
                Intent intent = new Intent(activity, CommonBrowserActivity.class);
                intent.putExtra("title", "对阵分析");
                intent.putExtra("hideToolbar", true);
                intent.putExtra("url", "https://www.app-host.example/golf/app/newGolf/#/friendPKDataIndex/"
                        + playerNames.toString() + "?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(intent);
                break;
            case R.id.tyj:
                KickPkActivity.startActity(mContext, ball);
                break;
            case R.id.fdset:
                SettingUnitActivity.startActity(mContext, ball);
                break;
            case R.id.mgtj:
                // Debounced, so a quick double tap opens the per-hole page only once.
                if (!CommonTool.isFastDoubleClick()) {
                    Intent intent3 = new Intent(activity, CommonBrowserActivity.class);
                    intent3.putExtra("url", "https://www.app-host.example/golf/app/newGolf/#/everyHoleIndex/"
                            + SysModel.getUserInfo().getUserName() + "/" + ball.getBallId());
                    startActivity(intent3);
                }
                break;
            case R.id.playerIndex:
                // Passes request code 100 for the player-number settings screen.
                PlayerShowNumSetActivity.startPlayerShowNumSetActivity(activity, ball, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the native competition setup for this ball.
     */
    private void addPk() {
        Intent intent1 = new Intent(mContext, InMatchCompetitionSetActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("gameInfo", ball);
        intent1.putExtra("bundle", args);
        intent1.putExtra("ballId", ball.getBallId());
        // When groupNo is "0", the PK belongs to the current user, otherwise to the group. For
        // example, groupNo "0" with user "u1" gives belongId "u1", and groupNo "g7" gives "g7".
        intent1.putExtra("belongId", ball.getGroupNo().equals("0") ? SysModel.getUserInfo().getUserName() : ball.getGroupNo());
        intent1.putExtra("key", 1000);
        // Players and assistants open the screen in edit mode (1). Everyone else gets 0.
        if (isHaveMe()) {
            intent1.putExtra("isEdit", 1);
        } else {
            intent1.putExtra("isEdit", 0);
        }
        startActivity(intent1);
    }

    private void addPk2() {
        // A PK needs at least two players, so with fewer it shows a toast and stops.
        if (ball.getUserList().size() < 2) {
            ToastManager.showToastInShort(activity, "比赛人数至少两人才能添加比赛");
            return;
        }
        // The stored "useOldPk" flag set to "1" chooses the native PKModelActivity, which is
        // opened for a result with request code 1000.
        if ("1".equals(GotyeService.getByKey("useOldPk"))) {
            Intent intent1 = new Intent(activity, PKModelActivity.class);
            Bundle args = new Bundle();
            args.putSerializable("gameInfo", ball);
            intent1.putExtra("bundle", args);
            intent1.putExtra("ballId", ball.getBallId());
            intent1.putExtra("belongId", ball.getGroupNo().equals("0") ? SysModel.getUserInfo().getUserName() : ball.getGroupNo());
            intent1.putExtra("key", 1000);
            intent1.putExtra("matchIdx", 1);
            intent1.putExtra("matchType", "0");
            startActivityForResult(intent1, 1000);
        } else {
            // Any other value, including an absent key, is written back as "0" before the web mode
            // list opens.
            GotyeService.setKeyValue("useOldPk", "0");
            Intent intent1 = new Intent(activity, CommonBrowserActivity.class);
            String url = "https://www.app-host.example/golf/app/newGolf/#/modeList?ballId=" + ball.getBallId()
                    + "&userName=" + SysModel.getUserInfo().getUserName();
            intent1.putExtra("title", "添加比赛");
            intent1.putExtra("url", url);
            intent1.putExtra("hideToolbar", true);
            intent1.putExtra("notChangeTitle", true);
            startActivity(intent1);
        }
    }

    /**
     * Every one of the five registered actions ends in loadData.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, android.content.Intent intent) {

            if (intent.getAction().equals("com.evlalin.score.update")) {
                loadData();
            } else if (intent.getAction().equals("refreshBallInfo")) {
                // The fresh bean is stored before the reload, so the request and the isHaveMe
                // checks that follow use it.
                ball = (LiveBallBean) intent.getSerializableExtra("ball");
                loadData();
            } else if (intent.getAction().equals("setkickfinish")) {
                loadData();
            } else if (intent.getAction().equals("setCappingValue")) {
                loadData();
            } else if (intent.getAction().equals("memberPaySuccess")) {
                loadData();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onCreateView, and stops polling while the view is
        // gone.
        mContext.unregisterReceiver(mReceiver);
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Compares the logged-in user name with every player and then every assistant. It returns
     * false when ball or either list is null, or when nothing matches.
     */
    public boolean isHaveMe() {
        if (ball != null && ball.getUserList() != null) {
            for (GolfPlayerBean userBean : ball.getUserList()) {
                if (userBean.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    return true;
                }
            }
        }
        if (ball != null && ball.getAssists() != null) {
            for (GolfPlayerBean userBean : ball.getAssists()) {
                if (userBean.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Always loads once when resumed. Polling restarts only when the tab is the visible one.
        loadData();
        if (isVisibleToUser && handler != null) {
            handler.postDelayed(runnable, 1000 * 5);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            // Polling stops whenever the fragment stops, and onResume starts it again.
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private SmartRefreshLayout mRefreshLayout;
    private LinearLayoutManager layoutManager;

    @Override
    public void commonConectResult(String result, int requestcode) {
        // An empty result is ignored in both branches.
        if ("".equals(result)) {
            return;
        }
        // Hole information requested by the change-hole button.
        if (requestcode == 130) {
            ProgressManager.closeProgress();
            try {
                JSONObject jo = JSONObject.parseObject(result);
                // On code "100", the holeList string is parsed into HoleBean objects and handed to
                // ChangeHoleIndexActivity. Any other code shows the server's msg as a toast, and
                // parse failures are only printed.
                if (jo.getString("code").equals("100")) {
                    //查询成功
                    ArrayList<HoleBean> holeList = (ArrayList<HoleBean>) JSONArray.parseArray(jo.getString("holeList"), HoleBean.class);
                    Intent intent1 = new Intent(mContext, ChangeHoleIndexActivity.class);
                    intent1.putExtra("ballId", ball.getBallId());
                    intent1.putExtra("holeList", holeList);
                    startActivity(intent1);
                } else
                    ToastManager.showToastInLong(mContext, jo.getString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestcode == 1211) {
            // Ends any pull-to-refresh spinner first, even if the reply turns out not to be
            // successful.
            mRefreshLayout.finishRefresh();
            JSONObject jo = JSONObject.parseObject(result);
            if ("100".equals(jo.getString("code"))) {
                JSONObject data = jo.getJSONObject("data");
                // The total of in-field and out-field matches. Zero switches to the empty state
                // instead of the table.
                int pkCount = data.getJSONArray("inMatchs").size() + data.getJSONArray("outMatchs").size();
                manualScoreId = data.getString("manualScoreId");
                if (pkCount == 0) {
                    // With no PKs, the add button is offered only to a player or assistant while
                    // the ball's status is 4. Everyone else sees the no-data view.
                    if (isHaveMe() && ball.getStatus() == 4) {
                        contentView.findViewById(R.id.addPk2).setVisibility(View.VISIBLE);
                        contentView.findViewById(R.id.nodataView).setVisibility(View.GONE);
                    } else {
                        contentView.findViewById(R.id.addPk2).setVisibility(View.GONE);
                        contentView.findViewById(R.id.nodataView).setVisibility(View.VISIBLE);
                    }
                    nodatatext.setText("当前球局没有配置PK\n本功能仅供球员进行比赛游戏，严禁赌博！");
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    // Kept in fields and shared with both adapters and the header.
                    ballPlayers = data.getJSONArray("ballPlayers");
                    inTotal = data.getJSONArray("inTotal");

                    if (adapter == null) {
                        adapter = new PkResultAdapter(mContext, ball.getBallId(), clickHandler);
                    }
                    JSONArray adapterData = new JSONArray();
                    if (data.getJSONArray("inMatchs").size() > 0) {
                        JSONArray inMatchs = data.getJSONArray("inMatchs");
                        for (int i = 0; i < inMatchs.size(); i++) {
                            // Each in-field match object is tagged in place with type "in" so the
                            // adapters can pick a row layout by its type.
                            inMatchs.getJSONObject(i).put("type", "in");
                        }
                        adapterData.addAll(inMatchs);
                    }

                    // A single "pot" marker row stands for the whole pot array, which is given to
                    // the adapter separately.
                    if (data.getJSONArray("pot").size() > 0) {
                        JSONObject json = new JSONObject();
                        json.put("type", "pot");
                        adapterData.add(json);
                        adapter.setPot(data.getJSONArray("pot"));
//                        将Pot数据放入列表中
                    }
                    // The left adapter always receives the pot array and potValue, even when the
                    // pot is empty and no marker row was added.
                    leftAdapter.setPot(data.getJSONArray("pot"), data.getString("potValue"));
                    // Both branches add exactly one "adjustScore" marker row. A missing array
                    // becomes an empty one, so the adapters never hold null.
                    if (data.getJSONArray("adjustScore") != null) {
                        adapter.setAdjustScore(data.getJSONArray("adjustScore"));
                        leftAdapter.setAdjustScore(data.getJSONArray("adjustScore"));
                        JSONObject json = new JSONObject();
                        json.put("type", "adjustScore");
                        adapterData.add(json);
                    } else {
                        adapter.setAdjustScore(new JSONArray());
                        leftAdapter.setAdjustScore(new JSONArray());
                        JSONObject json = new JSONObject();
                        json.put("type", "adjustScore");
                        adapterData.add(json);
                    }
//                    场内合计
                    if (data.getJSONArray("inTotal").size() > 0) {
                        // In-field totals add an "inTotal" marker row only when non-empty.
                        adapter.setInTotal(data.getJSONArray("inTotal"));
                        leftAdapter.setInTotal(data.getJSONArray("inTotal"));
                        JSONObject json = new JSONObject();
                        json.put("type", "inTotal");
                        adapterData.add(json);
                    }

                    // Out-field matches are framed by an "outHeader" row before them and an
                    // "outTotal" row after them. For example, 2 in matches, an empty pot, 3
                    // inTotal entries and 1 out match give the rows in, in, adjustScore, inTotal,
                    // outHeader, out, outTotal, which is 7 rows.
                    if (data.getJSONArray("outMatchs").size() > 0) {

                        JSONObject json = new JSONObject();
                        json.put("type", "outHeader");
                        adapterData.add(json);

                        JSONArray outMatchs = data.getJSONArray("outMatchs");
                        for (int i = 0; i < outMatchs.size(); i++) {
                            outMatchs.getJSONObject(i).put("type", "out");
                        }
                        adapterData.addAll(outMatchs);

                        JSONObject json2 = new JSONObject();
                        json2.put("type", "outTotal");
                        adapterData.add(json2);
                    }

                    adapter.setPlayers(ballPlayers);
                    leftAdapter.setPlayers(ballPlayers);
                    adapter.setList(adapterData);

                    // The adapter is attached on the first filled reply only. Later polls just
                    // notify it, which keeps the same adapter instance.
                    if (!isAdded) {
                        isAdded = true;
                        right_recycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The left list gets the same row list, so row i on the left lines up with row
                    // i on the right.
                    leftAdapter.setData(adapterData);
                    // The avatar header is rebuilt from the player list on every filled reply.
                    fillHeaderView(ballPlayers, "场内PK");
                    header.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Receives taps posted by the two adapters, with msg.what choosing the action.
     */
    Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // obj carries the match id, and Integer.parseInt requires it to be numeric.
                // pkUrlAll comes from the message bundle.
                String pkId = String.valueOf(msg.obj);
                Bundle data = msg.getData();
                String pkUrlAll = data.getString("pkUrlAll");
                Intent intent = new Intent(mContext, MatchResultActivity.class);
                intent.putExtra("ballId", ball.getBallId());
                intent.putExtra("pkUrlAll", pkUrlAll);
                intent.putExtra("matchId", Integer.parseInt(pkId));
                mContext.startActivity(intent);
            } else if (msg.what == 2) {
                Bundle b = new Bundle();
                Intent intent3 = new Intent(mContext, SimpleBackActivity.class);
                // Opens page 12 of SimpleBackActivity, with the ball id passed as a string
                // argument.
                intent3.putExtra("BUNDLE_KEY_PAGE", 12);
                b.putString("ballId", "" + ball.getBallId());
                intent3.putExtra("BUNDLE_KEY_ARGS", b);
                mContext.startActivity(intent3);
            } else if (msg.what == 3) {
                // Only players and assistants may open score adjustment. Without a manualScoreId,
                // the adapter's current players and adjust-score array go to the editor. Otherwise
                // the existing manual score's detail opens.
                if (isHaveMe()) {
                    if (manualScoreId == null) {
                        AdjustScoreActivity.startActity(activity, ball.getBallId(),
                                adapter.getPlayers(), adapter.getAdjustScoreArr());
                    } else {
                        SgjfDetailActivity.startSgjfDetailActivity(mContext, manualScoreId, isHaveMe());
                    }
                }
            }
        }
    };

    private View fillHeaderView(JSONArray players, String type) {

        // Clears the previous cells, so each call leaves exactly one cell per player.
        playersView.removeAllViews();

        if (players != null) {
            LinearLayout.LayoutParams newsParm;
            // Above four players, each cell is a fixed 60dp and horizontal scrolling is turned on.
            if (players.size() > 4) {
                newsParm = new LinearLayout.LayoutParams(
                        CommonTool.dip2px(mContext, 60),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                if (players.size() <= 4) {
                    mHorizontalScrollView.setCanScroll(false);
                } else {
                    mHorizontalScrollView.setCanScroll(true);
                }
            } else {
                WindowManager wm = (WindowManager) mContext
                        .getSystemService(Context.WINDOW_SERVICE);
                // With four or fewer players, the screen width minus 120dp is shared equally. For
                // example, a 1080px screen at density 3 minus 360px, split among 3 players, gives
                // 240px per cell.
                int viewsWidth = (wm.getDefaultDisplay().getWidth() - CommonTool.dip2px(mContext, 60 * 2)) / players.size();
                newsParm = new LinearLayout.LayoutParams(
                        viewsWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }

            for (int i = 0; i < players.size(); i++) {
                String nickName = players.getJSONObject(i).getString("nickName");
                View v = LayoutInflater.from(mContext).inflate(R.layout.view_pk_player, null);
                TextView kickName = v.findViewById(R.id.nickName);
                ImageView logo = (ImageView) v.findViewById(R.id.logo);
                kickName.setText(nickName);
                Glide.with(SysApp.getInstance())
                        .load(players.getJSONObject(i).getString("logo"))
                        .apply(new RequestOptions().error(R.drawable.ic_logo).circleCrop())
                        .into(logo);
                playersView.addView(v, newsParm);
                // Cells alternate light grey (even index) and white (odd index).
                if (i % 2 == 0) {
                    v.setBackgroundColor(Color.parseColor("#f1f1f1"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                final int pos = i;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A cell opens the in-field summary only once totals exist. Its score is
                        // looked up in the adapter's inTotal by that player's user name.
                        if (adapter.getInTotal().size() > 0) {
                            String count = adapter.getScore(adapter.getInTotal(), players.getJSONObject(pos).getString("userName"));
                            Intent intent2 = new Intent(mContext, InMatchDetailActivity.class);
                            intent2.putExtra("title", players.getJSONObject(pos).getString("nickName") + "场内比赛汇总");
                            intent2.putExtra("ballId", ball.getBallId());
                            intent2.putExtra("playerName", players.getJSONObject(pos).getString("userName"));
                            intent2.putExtra("nickName", players.getJSONObject(pos).getString("nickName"));
                            intent2.putExtra("summation", "合计 " + count);
                            intent2.putExtra("score", count);
                            startActivity(intent2);
                        }
                    }
                });
            }
        }
        return playersView;

    }


}
