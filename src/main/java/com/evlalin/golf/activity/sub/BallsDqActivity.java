/*
 * Shows the players of one event round and lets the user mark chosen players with a role value: 3
 * from the addDq button, or 4 from the addBpm button. loadData fetches round data through one of
 * two requests, picked by ballsType, and shows the players of the entry whose roundId matches. It
 * also fetches a second list into noPropertyPlayers, which feeds the picker screen. A tapped
 * button stores the role and opens BallsDqPlayersActivity with that list under request code 100.
 * The picked players come back in onActivityResult, are sent with the stored role, and on a "100"
 * reply loadData runs again, as it also does after the adapter's toPm callback.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BallsDQPlayerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class BallsDqActivity extends BaseActivity {
    private RecyclerView mRecyclerView;

    private LinearLayout noData;
    private BallsDQPlayerAdapter mAdapter;

    private String ballsId;
    private String roundId;
    /**
     * The value 0 makes loadData use getRoundInfo; any other value makes it use getRoundInfo12.
     */
    private int ballsType;

    /**
     * onClick sets this to 3 or 4 before the picker opens, and onActivityResult reads it later, so
     * the result is sent with the value of the last button tapped.
     */
    private int role;

    private TextView addDq;
    private TextView addBpm;

    private List<GolfPlayerBean> players = new ArrayList<>();
    /**
     * Starts empty, and addNoPropertyPlayers replaces it only when a reply with code "100"
     * arrives, so a button tapped before then passes an empty list to the picker.
     */
    private List<GolfPlayerBean> noPropertyPlayers = new ArrayList<>();

    /**
     * getIntentParams reads these extras back under the same keys.
     */
    public static void startBallsDqActivity(Context context, String ballsId, String roundId,
                                            int ballsType) {
        Intent intent = new Intent(context, BallsDqActivity.class);
        intent.putExtra("ballsId", ballsId);
        intent.putExtra("roundId", roundId);
        intent.putExtra("ballsType", ballsType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_dq);
        // initView must run before getIntentParams, because getIntentParams calls loadData, which needs
        // mAdapter and the views.
        initView();
        getIntentParams();
    }

    private void initView() {
        initTitle("设置DQ或不计排名");
        noData = (LinearLayout) findViewById(R.id.no_data);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        addDq = (TextView) findViewById(R.id.addDq);
        addBpm = (TextView) findViewById(R.id.addBpm);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new BallsDQPlayerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        addDq.setOnClickListener(this);
        addBpm.setOnClickListener(this);
        mAdapter.setPlayertoPmListener(new BallsDQPlayerAdapter.PlayertoPmListener() {
            @Override
            public void toPm(GolfPlayerBean player) {
                // Sends the tapped player's round id; when the reply's code is "100" the whole
                // screen reloads so the list and the picker list reflect the change.
                NetRequestTools.setPlayersToBalls(BallsDqActivity.this, player.getPlayerRoundId(),
                        new SampleConnection() {
                            @Override
                            public void commonConectResult(String str, int id) {
                                super.commonConectResult(str, id);
                                JSONObject json = JSONObject.parseObject(str);
                                if ("100".equals(json.getString("code"))) {
                                    loadData();
                                }
                            }
                        });
            }
        });
    }

    private void getIntentParams() {
        ballsId = getIntent().getStringExtra("ballsId");
        roundId = getIntent().getStringExtra("roundId");
        // A missing ballsType extra reads as 0, which picks the getRoundInfo branch in loadData.
        ballsType = getIntent().getIntExtra("ballsType", 0);
        loadData();
    }

    /**
     * The list is replaced only when the reply's code is "100"; any other reply leaves the
     * previous list in place.
     */
    private void addNoPropertyPlayers() {
        NetRequestTools.addNoPropertyPlayers(this, ballsId, roundId, new SampleConnection() {
            @Override
            public void commonConectResult(String str, int id) {
                super.commonConectResult(str, id);
                JSONObject json = JSONObject.parseObject(str);
                if ("100".equals(json.getString("code"))) {
                    noPropertyPlayers = JSONArray.parseArray(json.getString("players"), GolfPlayerBean.class);
                }
            }
        });
    }

    /**
     * Both branches scan the round entries in the reply and keep the one whose roundId equals this
     * screen's roundId; with no match the adapter and the views are left as they were. The
     * branches differ in the request, in the array key ("rounds" or "info"), and in their checks:
     * the first needs code "100", while the second only stops when "info" is absent. For example,
     * with entries for roundId "a" and "b" and roundId "b", only the second entry's players reach
     * the adapter.
     */
    private void loadData() {
        if (ballsType == 0) {
            NetRequestTools.getRoundInfo(this, ballsId, new SampleConnection() {
                @Override
                public void commonConectResult(String str, int id) {
                    super.commonConectResult(str, id);
                    JSONObject json = JSONObject.parseObject(str);
                    if ("100".equals(json.getString("code"))) {
                        JSONArray rounds = json.getJSONArray("rounds");
                        for (int i = 0; i < rounds.size(); i++) {
                            if (roundId.equals(rounds.getJSONObject(i).getString("roundId"))) {
                                players = JSONArray.parseArray(rounds.getJSONObject(i).getString("players"), GolfPlayerBean.class);
                                mAdapter.setPlayerList(players);
                                // An empty player list swaps the list for the noData view, and a
                                // non-empty one swaps it back, so a reload after a change always
                                // shows the right view.
                                if (players.size() == 0) {
                                    noData.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                } else {
                                    noData.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            NetRequestTools.getRoundInfo12(this, ballsId, new SampleConnection() {
                @Override
                public void commonConectResult(String str, int id) {
                    super.commonConectResult(str, id);
                    JSONObject json = JSONObject.parseObject(str);
                    JSONArray info = json.getJSONArray("info");
                    // Without an "info" array the callback stops here and the current list stays
                    // on screen.
                    if (info == null) {
                        return;
                    }
                    for (int i = 0; i < info.size(); i++) {
                        if (roundId.equals(info.getJSONObject(i).getString("roundId"))) {
                            players = JSONArray.parseArray(info.getJSONObject(i).getString("players"), GolfPlayerBean.class);
                            mAdapter.setPlayerList(players);
                            if (players.size() == 0) {
                                noData.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                noData.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
        // This request is issued right after the round request, not after its reply, so the two
        // run independently and either may finish first.
        addNoPropertyPlayers();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The cast to ArrayList lets the list go into the Intent as a Serializable extra.
        if (v.getId() == R.id.addDq) {
            role = 3;
            BallsDqPlayersActivity.startBallsDqPlayersActivity(this, "设置DQ", (ArrayList<GolfPlayerBean>) noPropertyPlayers, 100);
        } else if (v.getId() == R.id.addBpm) {
            role = 4;
            BallsDqPlayersActivity.startBallsDqPlayersActivity(this, "设置不计排名", (ArrayList<GolfPlayerBean>) noPropertyPlayers, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled, and requestCode is not compared, so any such result
        // reaching this screen is treated as a picker selection.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<GolfPlayerBean> list;
            list = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selectedPlayers");
            // Sends the chosen players with the stored role; on a "100" reply loadData refreshes
            // both the round list and noPropertyPlayers.
            NetRequestTools.setPlayerRoundProperty(BallsDqActivity.this, ballsId, roundId, list, role, new SampleConnection() {
                @Override
                public void commonConectResult(String str, int id) {
                    super.commonConectResult(str, id);
                    JSONObject json = JSONObject.parseObject(str);
                    if ("100".equals(json.getString("code"))) {
                        loadData();
                    }
                }
            });
        }
    }
}
