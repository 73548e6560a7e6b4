/*
 * Loads the first round of the event passed in the activity intent and lists that round's groups,
 * with an empty-area view shown when there are none. getParams starts the round request, and the
 * reply arrives in commonConectResult. That method fills the adapter, rebuilds the flat list of
 * every group's players and broadcasts the round plus that list under UPDATE_BALLS_ROUND. The same
 * action is registered in onCreateView, so any such broadcast, this fragment's own included,
 * replaces round and refreshes the list. A row tap reads round by position, so round must be
 * loaded before the first tap.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.adapter.EventGroupAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class PersonPlayGroupFragment extends BaseTabFragment implements ListItemClick,AdapterView.OnItemClickListener{
    /**
     * Action used both to send and to receive round updates; it differs from the action of the
     * same name in PersonPlayRoundEditFragment.
     */
    public final static String UPDATE_BALLS_ROUND = "com.pk.golf.personplayballs.uround";

    private ListView mlistview;
    private EventGroupAdapter adapter;
    private GolfBalls balls;
    private GolfBallsRound round;
    /**
     * Flattened players of all groups, cleared and rebuilt on every successful 1053 reply and sent
     * along with the broadcast.
     */
    private ArrayList<GolfPlayerBean> allSelectedPlayer = new ArrayList<>();
    private View emptyarea;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_play_group_detail, container, false);
        IntentFilter filter = new IntentFilter(UPDATE_BALLS_ROUND);
        // Registered on the activity, not the fragment, and removed in onDestroy; each view
        // creation registers again.
        getActivity().registerReceiver(mReceiver, filter);
        getParams();
        initView(view);
        fullView();
        return view;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast round replaces the field outright; allSelectedPlayer is not rebuilt on
            // this path.
            round = (GolfBallsRound) intent.getSerializableExtra("round");
            adapter.setData(round.getGroup());
            if (round.getGroup().size() == 0) {
                emptyarea.setVisibility(View.VISIBLE);
            } else {
                emptyarea.setVisibility(View.GONE);
            }
        }
    };

    public void getParams() {
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
        // Only the first round's id is requested, so balls must carry at least one round; the
        // reply comes back through commonConectResult.
        NetRequestTools.getRoundInfo(getActivity(), this, balls.getId(), balls.getRounds().get(0).getId());

    }

    public void initView(View view) {
        mlistview = (ListView) view.findViewById(R.id.mlistview);
        adapter = new EventGroupAdapter(getActivity(), this);
        mlistview.setAdapter(adapter);
        emptyarea = view.findViewById(R.id.emptyarea);
        mlistview.setOnItemClickListener(this);
    }

    public void fullView() {

    }

    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    public void onClick(View convertView, View v, int index, int groupPosition) {
    }

    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // An empty string is the failure signal and only shows a toast, leaving round and the list
        // as they were.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(getActivity(), "网络请求失败");
        } else {
            JSONObject jo = JSONObject.parseObject(result);
            switch (requestCode) {
                case 1053:
                    // Any code other than "100" is ignored, so the previous round stays on screen.
                    if ("100".equals(jo.getString("code"))) {
                        round = RemoteObjectParser.getBallsRoundInfo(result);
                        // Cleared first so repeated replies do not pile up; for groups of 4 and 3
                        // players the list ends with 7 entries.
                        allSelectedPlayer.clear();
                        for (GolfBallsGroup group : round.getGroup()) {
                            allSelectedPlayer.addAll(group.getPlayers());
                        }
                        adapter.setData(round.getGroup());
                        if (round.getGroup().size() == 0) {
                            emptyarea.setVisibility(View.VISIBLE);
                        } else {
                            emptyarea.setVisibility(View.GONE);
                        }
                        Intent intent = new Intent(UPDATE_BALLS_ROUND);
                        intent.putExtra("round", round);
                        intent.putExtra("allSelectedPlayer", allSelectedPlayer);
                        getActivity().sendBroadcast(intent);
                    }
                    break;

            }

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header views, so position maps straight to the group index in round.
        GolfBallsGroup group = round.getGroup().get(position);
        // Only a positive ballId with status exactly 5 opens the match detail. Every other case
        // opens a chat room whose id is ballId as text, so a ballId of 0 gives room "0", with the
        // group name as its title.
        if (group.getBallId() > 0 && group.getBallStatus() == 5) {
            Intent intent = new Intent(getActivity(), NewMatchDetailActivity.class);
            intent.putExtra("ballId", group.getBallId());
            startActivity(intent);
        } else {
            RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.CHATROOM, group.getBallId() + "", group.getName());
        }
    }
}
