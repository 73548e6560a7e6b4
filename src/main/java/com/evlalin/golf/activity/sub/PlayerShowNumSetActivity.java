/*
 * Lets the user reorder the players of a ball and save that order. onCreate reads the LiveBallBean
 * from the "ball" extra and takes its user list as playerBeans, the list that is handed to the
 * adapter, shuffled on shake and passed on when saving. A row click reported by the adapter starts
 * a drag through the ItemTouchHelper, and the save button passes the current order to
 * NetRequestTools.sortBallPlayer. commonConectResult then stores the order locally, sends a
 * broadcast and closes the screen, but only for request code 1511 with a "code" field of "100".
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.ShakeListener;
import com.evlalin.golf.adapter.PlayerShowNumSetAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.util.MyItemTouchCallback;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.Collections;

public class PlayerShowNumSetActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private PlayerShowNumSetAdapter mAdapter;

    private LiveBallBean ball;
    private ArrayList<GolfPlayerBean> playerBeans;

    /**
     * Opens this screen with startActivityForResult, so control returns to the caller's
     * onActivityResult with the given request code once this screen finishes.
     */
    public static void startPlayerShowNumSetActivity(Activity activity, LiveBallBean ball, int requestCode){
        Intent intent = new Intent(activity,PlayerShowNumSetActivity.class);
        intent.putExtra("ball",ball);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_player_shownum);

        // The "ball" extra must be present, since getUserList() is called on it at once with no
        // null check.
        ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
        playerBeans = ball.getUserList();

        initView();

        ShakeListener shakeListener = new ShakeListener(this);
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                //这里使用系统的震动服务
                Vibrator vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
                // Android reads the pattern as alternating off and on times: wait 500 ms, vibrate
                // 200 ms, wait 500 ms, vibrate 200 ms; -1 plays it once with no repeat.
                vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);

                // Shuffles playerBeans in place, and the save button sends that same list, so the
                // random order is what gets saved unless it is changed again; notifyDataSetChanged
                // redraws every row because any position may have moved.
                Collections.shuffle(playerBeans);
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    private void initView(){
        initTitle("首洞开球顺序设置");
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mAdapter = new PlayerShowNumSetAdapter(this,playerBeans);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is both the callback's constructor argument and its drag listener;
        // itemTouchHelper is final so the click listener below can call startDrag on it.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(mAdapter).setOnDragListener(mAdapter));
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        mAdapter.setRecyclerItemClickListener(new PlayerShowNumSetAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position, RecyclerView.ViewHolder holder) {
                itemTouchHelper.startDrag(holder);
            }
        });

        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ball id is turned into a String by concatenating it with "".
                NetRequestTools.sortBallPlayer(PlayerShowNumSetActivity.this,PlayerShowNumSetActivity.this, ball.getBallId()+"", playerBeans);
            }
        });
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // The progress dialog is closed before this check, so an empty result only hides it and
        // the screen stays open.
        if("".equals(result)){
            return;
        }

        JSONObject resultObj;
        if(requestCode == 1511){
            resultObj = JSONObject.parseObject(result);
            if("100".equals(resultObj.getString("code"))){
                // Writes the new order and the ball's play time to local data before broadcasting,
                // so listeners of the broadcast that read local data see the saved order.
                new SyncBallData(this).modifyBallInfo(ball.getBallId(),playerBeans,-1,ball.getPlayTime());
                sendBroadcast(new Intent("com.evlalin.golf.activity.sub.updateplayers.finish"));

                finish();
            }
        }

    }


}
