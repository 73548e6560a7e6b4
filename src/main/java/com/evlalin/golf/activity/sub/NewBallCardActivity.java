/*
 * Shows a ball's score card by hosting a ScoreCardFragment built from the LiveBallBean passed in
 * the "ball" extra, with the course name and play time above it. The fragment reloads its data in
 * two ways: whenever the "sub.MatchDetailActivity.reshscore" broadcast arrives, and on a Handler
 * loop that onResume starts and onDestroy removes. A chat room badge shows the count from a
 * one-off request, and tapping it opens the room list for the same ball id.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.balls.BallChatRoomListActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.matchdetail.ScoreCardFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;

public class NewBallCardActivity extends BaseActivity implements View.OnClickListener,
        IConnection {
    /**
     * Read from the "ball" extra in onCreate and used with no null check; the title texts,
     * fragment arguments and chat room request all read it.
     */
    LiveBallBean liveBallBean;
    ScoreCardFragment frg_scorecard;
    TextView weiguan_badge;
    private Handler handler;

    /**
     * Delay in milliseconds between score card reloads, so the fragment refetches about every 5
     * seconds while the loop runs.
     */
    private final int refreshInterval = 5000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTool.setStatusBarTransparent(this);
        setContentView(R.layout.activity_ball_card);
        liveBallBean = (LiveBallBean) getIntent().getSerializableExtra("ball");
        initTitle("高球玩伴-记分卡");
        // init must run before the receiver and the runnable exist, because both call
        // frg_scorecard.getData() and need the fragment field already assigned.
        init();


        IntentFilter filter = new IntentFilter("sub.MatchDetailActivity.reshscore");
        // Registered here and unregistered in onDestroy, so reloads on broadcast last for the
        // whole activity lifetime, not just while visible.
        registerReceiver(mReceiver, filter);

        ((TextView) findViewById(R.id.ballName)).setText(liveBallBean.getCourse());
        ((TextView) findViewById(R.id.time)).setText(liveBallBean.getPlayTime());
        View weiguan = findViewById(R.id.weiguan);
        weiguan_badge = (TextView) findViewById(R.id.weiguan_badge);
        weiguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BallChatRoomListActivity.starActivity(NewBallCardActivity.this, liveBallBean.getBallId() + "");
            }
        });
        NetRequestTools.getBallChatRoomUser(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestType) {
                // A null or empty result means the request gave nothing, so the badge keeps its
                // layout text.
                if (result == null || result.length() == 0)
                    return;
                try {
                    JSONObject response = JSONObject.parseObject(result);

                    if (response.getString("code").equals("100")) {
                        Integer roomUser = response.getJSONObject("data").getInteger("roomUser");
                        // Counts of 100 or more are capped: 42 shows "42", 150 shows "99+".
                        if (roomUser < 100) {
                            weiguan_badge.setText(roomUser + "");
                        } else {

                            weiguan_badge.setText("99+");
                        }

                    } else {
                        // Any code other than "100" hides the badge rather than showing a number.
                        weiguan_badge.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, liveBallBean.getBallId());

        // Created on the main thread in onCreate, so the runnable and each getData call run on the
        // UI thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                frg_scorecard.getData();
                // Reposts itself after each reload, so the loop keeps going until removeCallbacks
                // cancels the pending post.
                handler.postDelayed(this, refreshInterval);
            }
        };
    }

    protected void init() {
        try {
            frg_scorecard = new ScoreCardFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ball", liveBallBean);
            frg_scorecard.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, frg_scorecard, "");
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);

        // Cancels the pending reload so no getData call runs after the activity is destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // keep a single pending refresh loop across resumes
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshInterval);
    }

    @Override
    public void commonConectResult(String result, int requestCode) {

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Each matching broadcast triggers an immediate reload, separate from the timed loop.
            frg_scorecard.getData();
        }
    };

    /**
     * Assigned in onCreate, which runs before onResume and onDestroy, so both see a non-null
     * runnable.
     */
    private Runnable runnable;

}
