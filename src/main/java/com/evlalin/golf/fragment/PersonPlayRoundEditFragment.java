/*
 * Lists the rounds of the event taken from the activity intent, and a tap opens that round in
 * EventRoundAddActivity. When that activity returns data, the updated event is broadcast under
 * UPDATE_BALLS_ROUND rather than applied directly. The receiver registered here then replaces
 * balls and reloads the adapter, so the list refreshes through the broadcast.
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

import androidx.core.content.ContextCompat;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.EventRoundAddActivity;
import com.evlalin.golf.adapter.EventRoundAdapter;
import com.evlalin.golf.bean.GolfBalls;

import java.io.Serializable;

public class PersonPlayRoundEditFragment extends BaseTabFragment implements  AdapterView.OnItemClickListener{

    public final static String UPDATE_BALLS_ROUND = "com.pk.golf.balls.round";
    private ListView mlistView;
    private EventRoundAdapter adapter;
    private GolfBalls balls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_play_round_edit, container,false);
        getParams();
        initView(view);
        fullView();
        IntentFilter filter = new IntentFilter(UPDATE_BALLS_ROUND);
        // Not exported, so only broadcasts from inside the app arrive. It is registered after
        // initView so the adapter already exists when onReceive runs.
        ContextCompat.registerReceiver(this.getActivity(), mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        return view;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the whole event with the broadcast copy, so later taps open rounds from the
            // updated list.
            balls = (GolfBalls) intent.getSerializableExtra("balls");
            adapter.setList(balls.getRounds());
        }
    };

    public void getParams(){
        // The intent is read only when no event is held yet, so a copy already received by
        // broadcast is kept.
        if(balls == null){
            balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
        }
    }

    public void onDestroy() {
        super.onDestroy();
        this.getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initView(View view) {
        mlistView = (ListView) view.findViewById(R.id.mlistView);
        adapter = new EventRoundAdapter(getActivity());
        mlistView.setAdapter(adapter);
        mlistView.setOnItemClickListener(this);
        // Relies on getParams having run first; balls must be non-null here.
        adapter.setList(balls.getRounds());

    }

    public void fullView() {

    }

    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), EventRoundAddActivity.class);
        intent.putExtra("balls", balls);
        intent.putExtra("round", (Serializable) balls.getRounds().get(position));
        intent.putExtra("index", position);
        // groupNo is forwarded unchanged from the host activity's intent.
        intent.putExtra("groupNo", getActivity().getIntent().getStringExtra("groupNo"));
        startActivityForResult(intent, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked; any returned data carrying "balls"
        // triggers the broadcast.
        if(data != null){
            balls = (GolfBalls) data.getSerializableExtra("balls");
            Intent intent = new Intent(UPDATE_BALLS_ROUND);
            intent.putExtra("balls",balls);
            getActivity().sendBroadcast(intent);
        }

    }
}
