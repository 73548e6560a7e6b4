/*
 * Shows a golf event's detail as a list and keeps its rounds in step with edits broadcast inside
 * the app. When the view is created it reads the event list and group number from the host
 * activity's intent, takes the first entry as the current event, and hands the list to an
 * EventDetailAdapter. A receiver registered in onCreate and removed in onDestroy takes a round
 * from each broadcast, merges it into the event's rounds by id and refreshes the adapter.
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

import androidx.core.content.ContextCompat;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.adapter.EventDetailAdapter;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;

import java.util.ArrayList;
import java.util.List;

public class EventDetailFragment extends BaseTabFragment {

    public static String INTENT_ACTION_ROUND_EDIT = "com.evlalin.golf.fragment.EventDetailFragment";

    public static final int REQUEST_CODE_FRIEND = 0x02;
    public static final int REQUEST_DETAIL_EDIT = 0x03;
    private ListView mListview;
    private ArrayList<BaseItem> mlist = new ArrayList<>();
    private EventDetailAdapter mAdapter;
    private String groupNo;
    private GolfBalls balls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        IntentFilter filter = new IntentFilter(INTENT_ACTION_ROUND_EDIT);
        ContextCompat.registerReceiver(getActivity(), mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mview = inflater.inflate(R.layout.view_listview_notitle, container, false);
        // getParams must run before initView, because the adapter is built from groupNo and filled
        // from mlist.
        getParams();
        initView(mview);
        return mview;
    }

    public void getParams() {
        mlist.clear();
        mlist.addAll((ArrayList<GolfBalls>) getActivity().getIntent().getSerializableExtra("ballsList"));
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        // The passed list must hold at least one entry. Because balls is the same object held in
        // mlist, round edits made through it show in the list.
        balls = (GolfBalls) mlist.get(0);
    }

    private void initView(View view) {
        mListview = (ListView) view.findViewById(R.id.mlistview);
        mAdapter = new EventDetailAdapter(getActivity(), groupNo);
        mListview.setAdapter(mAdapter);
        mAdapter.setList(mlist);
    }

    /**
     * @Title: EditRoundList
     * @Description: 比赛轮的修改回调
     */
    public void EditRoundList(GolfBallsRound entity) {
        List<GolfBallsRound> rounes = balls.getRounds();
        // Matches by id. With rounds A and B, an entity with id B replaces index 1, while an
        // entity with id C is appended, giving three rounds.
        for (int i = 0; i < rounes.size(); i++) {
            if (entity.getId().equals(rounes.get(i).getId())) {
                balls.getRounds().set(i, entity);
                return;
            }
        }
        balls.getRounds().add(entity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * 广播监听
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                List<GolfBallsRound> list = new ArrayList<>();
                list.addAll((ArrayList<GolfBallsRound>) intent.getSerializableExtra("roundlist"));
                // Only the first round in the broadcast list is applied.
                GolfBallsRound roundinfo = list.get(0);
                EditRoundList(roundinfo);
                mAdapter.setList(mlist);
            }
        }
    };
}
