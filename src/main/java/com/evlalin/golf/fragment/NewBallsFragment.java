/*
 * Lists the ball groups of an event round by round and starts recording a chosen round. initViews
 * reads the event bean from the intent and calls requestData, which uses the event's ballsType to
 * pick one of four server queries. The reply arrives in commonConectResult, which fills the round
 * list and shows the selected round's groups in the adapter. The radio group and the Send button
 * both depend on that list and on currentIndex. A "refreshData" broadcast, registered in onCreate
 * and unregistered in onDestroy, repeats the request so the list stays current after changes made
 * elsewhere.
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
import com.evlalin.golf.activity.sub.LaunchEventRecordActivity;
import com.evlalin.golf.adapter.ballsAdapter;
import com.evlalin.golf.bean.RoundsBean;
import com.evlalin.golf.bean.RowsBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.MDMRadioButton;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.Serializable;
import java.util.List;

public class NewBallsFragment extends BaseFragment
        implements IConnection {
    private View tabNewsView;
    /**
     * Position of the selected round in list; it matches the child order of the radio group and
     * stays the same between refreshes.
     */
    private int currentIndex;
    private ListView listView;
    private ballsAdapter adapter;
    private RelativeLayout rounds;
    private TextView send;
    /**
     * Must be set through setBallsId before the view is created, since initViews sends the first
     * request with it.
     */
    private String ballsId;
    private String roundId;
    private RowsBean bean;
    /**
     * Rounds parsed from the latest response; it stays null until the first reply with code "100"
     * arrives.
     */
    private List<RoundsBean> list;
    private RadioGroup tabRadioGroup;
    private MDMRadioButton one; //按钮1
    private MDMRadioButton two; //按钮2
    private MDMRadioButton three;
    private MDMRadioButton four;

    public void setBallsId(String ballsId) {
        this.ballsId = ballsId;
    }

    /**
     * 刷新本页面的数据
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any "refreshData" broadcast sent to this activity's context triggers a new request
            // for the same event.
            if (action.equals("refreshData")) {
                requestData();
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("refreshData");
        // Registered on the activity, so it is unregistered on the same activity in onDestroy to
        // match.
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept, so when the view is re-created it is reused and initViews and
        // the first request run only once.
        if (tabNewsView == null) {
            tabNewsView = inflater.inflate(R.layout.new_balls_fragment, null);
            initViews(tabNewsView);
        }
        return tabNewsView;
    }

    public void initViews(View tabNewsView) {
        // The event bean has to be in the launching intent, because requestData reads its
        // ballsType right away.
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
                // Without rounds there is nothing to record, so the user sees a toast and no
                // screen opens.
                if (list == null || list.size() == 0) {
                    ToastManager.showToastInShort(getActivity(), "没有配置赛制信息");
                    return;
                }
                Intent mintent = new Intent(getActivity(), LaunchEventRecordActivity.class);
                mintent.putExtra("ballsId", ballsId);
                mintent.putExtra("roundId", roundId);
                mintent.putExtra("bean", bean);
                // Passes the selected round together with its id, the event and ballsId to the
                // recording screen.
                mintent.putExtra("roundsBean", (Serializable) list.get(currentIndex));
                startActivity(mintent);
            }
        });
        tabRadioGroup = (RadioGroup) tabNewsView.findViewById(R.id.radiogroup);
        tabRadioGroup
                .setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
        adapter = new ballsAdapter(getActivity());
        listView.setAdapter(adapter);
        requestData();
    }

    private void requestData() {
        // Types "1", "2" and "3" each call their own team query, and any other value calls the
        // general round query; all replies go to commonConectResult.
        if (bean.getBallsType().equals("1")) {
            NetRequestTools.teamStrokeGetRoundBallList(getActivity(), this, ballsId);
        } else if (bean.getBallsType().equals("2")) {
            NetRequestTools.teamMatchBalls(getActivity(), this, ballsId);
        } else if (bean.getBallsType().equals("3")) {
            NetRequestTools.teamPointBalls(getActivity(), this, ballsId);
        } else {
            NetRequestTools.getRoundBallList(getActivity(), this, ballsId);
        }
    }

    /**
     * tabRadioGroup 的OnCheckedChangeListener(选择监听器)
     */
    private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Turns the checked id into a child index, so button order in the layout must match
            // the order of rounds in list.
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
            currentIndex = group.indexOfChild(radioButton);
            roundId = list.get(currentIndex).getRoundId();
            adapter.setList(list.get(currentIndex).getBalls());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public int commonConectResult(String responseObj) {
        return 0;
    }

    @Override
    public void commonConectResult(String responseObj, int requestType) {
        ProgressManager.closeProgress();
        // The progress dialog is closed first, so an empty reply still removes it, then nothing
        // else changes.
        if (responseObj.equals("")) {
            return;
        }
        if (requestType == 1312) {
            JSONObject response = JSONObject.parseObject(responseObj);
            // Only code "100" updates the list; any other code leaves the current rounds and
            // groups showing.
            if (response.get("code").equals("100")) {
                list = JSONArray.parseArray(response.get("rounds").toString()
                        , RoundsBean.class);
                if (list != null && list.size() > 0) {
                    // If a refresh returns fewer rounds than before, the selection moves back to
                    // the first round; for example, index 2 with two rounds becomes 0, and button
                    // one is checked.
                    if (currentIndex >= list.size()) {
                        currentIndex = 0;
                        tabRadioGroup.check(R.id.one);
                    }
                    // With a single round the tab bar is hidden and that round's groups are shown
                    // directly.
                    if (list.size() == 1) {
                        roundId = list.get(currentIndex).getRoundId();
                        adapter.setList(list.get(currentIndex).getBalls());
                        rounds.setVisibility(View.GONE);
                    } else {
                        rounds.setVisibility(View.VISIBLE);
                        // currentIndex keeps its value across refreshes while that round still
                        // exists, so a reload shows the round that was already selected.
                        adapter.setList(list.get(currentIndex).getBalls());
                        roundId = list.get(currentIndex).getRoundId();
                        // Buttons are shown and labelled in order up to four, so with five or more
                        // rounds only the first four get buttons.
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
        }
    }

    @Override
    public int loginResultArrive(String value, Object obj) {
        return 0;
    }
}
