/*
 * Lists the rounds of a game event, passed in as a serialized GolfBalls extra, and opens
 * EventRoundAddActivity for a tapped round. onCreate reads the extras before initView, because
 * initView shows balls' rounds at once. Each onResume then asks the server for fresh round info,
 * and commonConectResult replaces both the rounds field and the adapter contents with the reply's
 * "rounds" array.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.EventRoundAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.util.NetRequestTools;

import java.util.List;

/**
 * @Description: 轮次设置
 */
public class GameEventRoundManageActivity extends BaseActivity implements ListView.OnItemClickListener {

    public static final String UPDATE_BALLS_ROUND = "com.pk.golf.balls.round";

    private GolfBalls balls;
    /**
     * Looked up by position in onItemClick; both setList calls keep it matching the rows shown.
     */
    private List<GolfBallsRound> rounds;
    private EventRoundAdapter adapter;
    private ListView mlistView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_play_round_edit);
        getIntentParams();
        initView();
        initTitle();
    }

    /**
     * 获取上一页面的参数
     */
    public void getIntentParams() {
        // The extra is read only while balls is unset; if it is missing, balls.getRounds() throws
        // a NullPointerException.
        if (balls == null){
            balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        }
        rounds = balls.getRounds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from EventRoundAddActivity, so changes made
        // there show up in the list.
        NetRequestTools.getPersonalRoundInfo(GameEventRoundManageActivity.this, GameEventRoundManageActivity.this, Long.valueOf(balls.getId()));
    }

    public void initView() {
        mlistView = (ListView) findViewById(R.id.mlistView);
        adapter = new EventRoundAdapter(this);
        mlistView.setAdapter(adapter);
        mlistView.setOnItemClickListener(this);
        adapter.setList(balls.getRounds());
    }

    protected void initTitle() {
        TextView tv = (TextView) findViewById(R.id.title_center_tv);
        tv.setText("轮次设置");
        Button btnBack = (Button) findViewById(R.id.title_back_butn);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, EventRoundAddActivity.class);
        intent.putExtra("balls", balls);
        intent.putExtra("round", rounds.get(position));
        // The index and groupNo, the latter copied from this activity's own intent, are forwarded;
        // the list refreshes through onResume.
        intent.putExtra("index", position);
        intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
        startActivityForResult(intent, 1);
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        // Every reply is read as round info from its "rounds" field, whatever its requestCode.
        JSONObject response = JSONObject.parseObject(result);
        rounds = JSONArray.parseArray(response.getString("rounds"), GolfBallsRound.class);
        adapter.setList(rounds);
    }

}
