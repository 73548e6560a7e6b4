/*
 * Shows an event's rounds as up to four tabs, lists the balls of the chosen round below them, and
 * opens the right screen when a ball is tapped. The event RowsBean comes from the hosting
 * activity's intent, and its ballsType decides which round-list request requestData sends.
 * Requests go out when the view is created, on every resume and on each "refreshData" broadcast.
 * Results come back through commonConectResult: a tag 1312 response replaces the round list, and a
 * tag 117 response routes a single ball's info. currentIndex and roundId are shared by the tab
 * listener, the response handler and the send button, and all of them index into list.
 */
package com.evlalin.golf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MatchDetailActivity;
import com.evlalin.golf.activity.sub.NewOpenBallActivity;
import com.evlalin.golf.activity.sub.LaunchEventRecordActivity;
import com.evlalin.golf.adapter.ballsAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RoundsBean;
import com.evlalin.golf.bean.RowsBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.MDMRadioButton;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.Serializable;
import java.util.List;

public class BallsFragment extends BaseFragment implements IConnection {

    private View tabNewsView;
    private ListView listView;
    private RelativeLayout rounds;
    private RadioGroup tabRadioGroup;
    private MDMRadioButton one;
    private MDMRadioButton two;
    private MDMRadioButton three;
    private MDMRadioButton four;
    private TextView send;
    /**
     * Rounds from the last 1312 response. It is null until that response arrives and is replaced
     * as a whole on each refresh.
     */
    private List<RoundsBean> list;
    private ballsAdapter adapter;
    /**
     * Event id passed to every round-list request and to the record screen. It must be set through
     * setBallsId before the view is created, because initViews already sends a request.
     */
    private String ballsId;
    private String roundId;
    private RowsBean bean;
    /**
     * Index of the selected round in list, kept across refreshes. It equals the checked tab's
     * position among the RadioGroup's children.
     */
    private int currentIndex;

    public void setBallsId(String ballsId) {
        this.ballsId = ballsId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("refreshData");
        // The receiver is registered in onCreate and unregistered in onDestroy, so it lives for
        // the fragment's whole lifetime and not only while its view exists.
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in tabNewsView, so views and listeners are built only once
        // even if the framework asks for the view again.
        if (null == tabNewsView) {
            // 初始化base视图
            tabNewsView = inflater.inflate(R.layout.balls_fragment, null);

            // 初始化内容视图
            initViews(tabNewsView);
        }

        return tabNewsView;
    }

    /**
     * 初始化界面
     *
     * @param tabNewsView
     */
    public void initViews(View tabNewsView) {

        // Requires a RowsBean under "bean" in the activity intent. requestData reads its ballsType
        // without a null check.
        bean = (RowsBean) getActivity().getIntent().getSerializableExtra("bean");

        listView = (ListView) tabNewsView.findViewById(R.id.listview);
        rounds = (RelativeLayout) tabNewsView.findViewById(R.id.rounds);

        one = (MDMRadioButton) tabNewsView.findViewById(R.id.one);
        two = (MDMRadioButton) tabNewsView.findViewById(R.id.two);
        three = (MDMRadioButton) tabNewsView.findViewById(R.id.three);
        four = (MDMRadioButton) tabNewsView.findViewById(R.id.four);
        send = (TextView) tabNewsView.findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button needs a loaded, non-empty round list, because it passes the
                // RoundsBean at currentIndex to the record screen.
                if (list == null||list.size()==0) {
                    ToastManager.showToastInShort(getActivity(), "没有配置赛制信息");
                    return;
                }
                Intent issue = new Intent(getActivity(), LaunchEventRecordActivity.class);
                issue.putExtra("ballsId", ballsId);
                issue.putExtra("roundId", roundId);
                issue.putExtra("bean", bean);
                issue.putExtra("roundsBean", (Serializable) list.get(currentIndex));
                startActivity(issue);
            }
        });

        // 初始化RadioGroup
        tabRadioGroup = (RadioGroup) tabNewsView.findViewById(R.id.radiogroup);
        tabRadioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
        adapter = new ballsAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setListener(new ballsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveBallBean bean) {
                // A tapped ball triggers a ball-info request. Its answer is expected back in
                // commonConectResult, where the tag 117 branch decides which screen to open.
                NetRequestTools.queryBallInfo(activity, BallsFragment.this, String.valueOf(bean.getBallId()));
            }
        });
        requestData();
    }


    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    //请求列表数据
    private void requestData() {
        // Types "1" and "10" share the team stroke request, while "2" and "3" each have their own,
        // and any other type uses the plain round list. A null ballsType throws here.
        if (bean.getBallsType().equals("1") || bean.getBallsType().equals("10")) {
            NetRequestTools.teamStrokeGetRoundBallList(getActivity(), this, ballsId);
        } else if (bean.getBallsType().equals("2")) {
            NetRequestTools.teamMatchBalls(getActivity(), this, ballsId);
        } else if (bean.getBallsType().equals("3")) {
            NetRequestTools.teamPointBalls(getActivity(), this, ballsId);
        } else {
            NetRequestTools.getRoundBallList(getActivity(), this, ballsId);
        }
    }

    @Override
    public int loginResultArrive(String token, Object data) {
        return 0;
    }

    private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 切换轮次，显示对应轮次的球局
            RadioButton tabButton = (RadioButton) group.findViewById(checkedId);
            // The tab's position among the group's children is used as the round index, so tabs
            // one to four map to rounds 0 to 3. list must already be loaded before any tab
            // changes.
            currentIndex = group.indexOfChild(tabButton);
            roundId = list.get(currentIndex).getRoundId();
            adapter.setList(list.get(currentIndex).getBalls());


        }
    }

    @Override
    public void commonConectResult(String response, int tag) {
        ProgressManager.closeProgress();
        // The progress dialog is closed first, so it is dismissed even for an empty response,
        // which is then ignored.
        if (response.equals("")) {
            return;
        }
        if (tag == 1312) {
            JSONObject json = JSONObject.parseObject(response);
            Object code = json.get("code");
            if (code.equals("100")) {
                list = JSONArray.parseArray(json.get("rounds").toString(), RoundsBean.class);
                if (list != null && list.size() > 0) {
                    // With a single round the tab bar is hidden. currentIndex is reset only when it
                    // is past the new list's end, so after a refresh the list shows the round the
                    // user last selected while that round still exists.
                    if (currentIndex >= list.size()) {
                        currentIndex = 0;
                        // If the first tab was not already checked, this also fires the tab
                        // listener, which sets roundId and the adapter from the new list.
                        tabRadioGroup.check(R.id.one);
                    }
                    if (list.size() == 1) {
                        roundId = list.get(currentIndex).getRoundId();
                        adapter.setList(list.get(currentIndex).getBalls());
                        rounds.setVisibility(View.GONE);
                    } else {
                        rounds.setVisibility(View.VISIBLE);
                        adapter.setList(list.get(currentIndex).getBalls());
                        roundId = list.get(currentIndex).getRoundId();
                        // Inside this branch the size is at least two, so the first two tabs
                        // always show. Tabs three and four show only when those rounds exist, and
                        // rounds past the fourth get no tab.
                        if (list.size() > 1) {
                            one.setVisibility(View.VISIBLE);
                            two.setVisibility(View.VISIBLE);
                            one.setText(list.get(0).getRoundName());
                            two.setText(list.get(1).getRoundName());
                        }
                        if (list.size() > 2) {
                            three.setVisibility(View.VISIBLE);
                            three.setText(list.get(2).getRoundName());
                        }
                        if (list.size() > 3) {
                            four.setVisibility(View.VISIBLE);
                            four.setText(list.get(3).getRoundName());
                        }
                    }
                }

            }
        } else if (tag == 117) {
            JSONObject json = JSONObject.parseObject(response);
            Object code = json.get("code");
            if (code.equals("100")) {
                LiveBallBean ballInfo = JSONObject.parseObject(response, LiveBallBean.class);
                // Status 4 or 5 opens the match detail screen whatever the user's role. Any other
                // status opens NewOpenBallActivity only when the current user is among the ball's
                // assists, and otherwise shows a toast.
                if (4 == ballInfo.getStatus() || 5 == ballInfo.getStatus()) {
                    Intent intent = new Intent(activity, MatchDetailActivity.class);
                    intent.putExtra("ballId", ballInfo.getBallId());
                    startActivity(intent);
                } else if (isHaveMe(ballInfo)) {
                    Intent intent0 = new Intent(activity, NewOpenBallActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ballInfo", ballInfo);
                    // The ball info travels inside a Bundle stored under "bundle", not as a direct
                    // extra, so the receiving screen must read it from there.
                    intent0.putExtra("bundle", bundle);
                    startActivity(intent0);
                } else {
                    ToastManager.showToastInShort(activity, "球局还未开球");
                }
            }
        }
    }

    /**
     * Compares the logged-in user's userName with each assist's userName. Null info and null or
     * empty assists all give false.
     */
    private boolean isHaveMe(LiveBallBean ballInfo) {
        if (ballInfo != null && ballInfo.getAssists() != null && ballInfo.getAssists().size() != 0) {
            for (int j = 0; j < ballInfo.getAssists().size(); j++) {
                GolfPlayerBean golfPlayerBean = ballInfo.getAssists().get(j);
                if (SysModel.getUserInfo().getUserName().equals(golfPlayerBean.getUserName())) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public int commonConectResult(String response) {
        return 0;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any broadcast with action "refreshData" reloads the rounds. The filter from onCreate
            // delivers only that action, so this check is a second guard.
            if (action.equals("refreshData")) {
                requestData();
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. getActivity() must still be attached at this
        // point.
        getActivity().unregisterReceiver(mReceiver);
    }
}
