/*
 * Loads a player list for the given roundId and ballsId and returns the one the user taps.
 * onCreate reads the intent extras and sends the request. The type 1440 reply fills the ListView
 * through BallsRecoderPlayerAdapter. A tap sets RESULT_OK with the chosen bean under "playerBean"
 * and finishes, which BallsRecordActivity handles as request code 1001.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BallsRecoderPlayerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class BallsRecordPlayerActivity extends BaseActivity {

    private List<GolfPlayerBean> playersList = new ArrayList<>();
    private BallsRecoderPlayerAdapter mAdapter;
    private ListView mListView;
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();
    private String ballsId;
    private String roundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_record_player);
        initTitle("选择人员");
        getIntentParams();
        initView();
    }

    private void getIntentParams() {
        ballsId = getIntent().getStringExtra("ballsId");
        roundId = getIntent().getStringExtra("roundId");
        players = (ArrayList<GolfPlayerBean>)getIntent().getSerializableExtra("players");
        // Sent here, before initView assigns mListView, which the 1440 handler uses.
        NetRequestTools.getLeftBallsPlayerList(this, this, roundId, ballsId);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listView);

    }

    @Override
    public void commonConectResult(String result, int type) {
        // super runs first for every reply, before the type check.
        super.commonConectResult(result, type);
        if (result != null && result.length() != 0) {
            if (type == 1440) {
                //加载选手列表后的回调
                try {
                    ProgressManager.closeProgress();
                    JSONObject obj = JSONObject.parseObject(result);
                    // A code other than "100" leaves the list empty and the screen open.
                    if ("100".equals(obj.get("code"))) {
                        playersList = JSONArray.parseArray(obj.getString("players"), GolfPlayerBean.class);
                        mAdapter = new BallsRecoderPlayerAdapter(this, playersList);
                        mListView.setAdapter(mAdapter);
                        // The click listener is attached to each new adapter built from a reply.
                        mAdapter.setClick(new BallsRecoderPlayerAdapter.OnPlayersItemClick() {
                            @Override
                            public void itemClick(GolfPlayerBean playerBean) {
                                Intent intent = new Intent();
                                intent.putExtra("playerBean",playerBean);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressManager.closeProgress();
                }
            }
        } else {
            // Null or empty replies only close the progress indicator.
            ProgressManager.closeProgress();
        }
    }

}
