/*
 * First step of creating a guessing room: each button sets the single and honest flags on the
 * CompetitionBean passed in, then opens either AddRoomActivity (odds) or SetRoomActivity (single,
 * multiple, honest), passing the bean and flag 0. A receiver on
 * FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS closes this screen once the room is created. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.CompetitionBean;

/**
 * 创建竞猜房间第一步：选择竞猜方式。
 * 赔率竞猜 -> AddRoomActivity；单题、多题、诚实奖竞猜 -> SetRoomActivity。
 * 房间创建成功（FoundRoomActivity 的广播）后关闭。
 */
public class CheckVoteModeActivity extends BaseActivity {
    private CompetitionBean competitionBean;

    /**
     * Any broadcast matching the filter simply finishes, so the chooser leaves the back stack
     * after a room is created.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_vote_mode);
        initTitle("选择竞猜方式");
        // This one bean is changed by every click. Each branch sets both flags explicitly, so a
        // choice made earlier and then backed out of never leaks into the next one.
        competitionBean = (CompetitionBean) getIntent().getSerializableExtra("competitionBean");
        findViewById(R.id.mode_odds).setOnClickListener(this);
        findViewById(R.id.mode_single).setOnClickListener(this);
        findViewById(R.id.mode_multiply).setOnClickListener(this);
        findViewById(R.id.mode_honest).setOnClickListener(this);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside the app.
        ContextCompat.registerReceiver(this, mReceiver, new IntentFilter(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mode_odds:
                // Odds and multiple modes give the bean the same flags (both false). They differ
                // only in the activity that is opened.
                competitionBean.setSingle(false);
                competitionBean.setHonest(false);
                intent = new Intent(this, AddRoomActivity.class);
                break;
            case R.id.mode_single:
                competitionBean.setSingle(true);
                competitionBean.setHonest(false);
                intent = new Intent(this, SetRoomActivity.class);
                break;
            case R.id.mode_multiply:
                competitionBean.setSingle(false);
                competitionBean.setHonest(false);
                intent = new Intent(this, SetRoomActivity.class);
                break;
            case R.id.mode_honest:
                competitionBean.setSingle(false);
                competitionBean.setHonest(true);
                intent = new Intent(this, SetRoomActivity.class);
                break;
            default:
                return;
        }
        // The bean goes out as the same "competitionBean" extra key this screen reads, so the next
        // screen receives the flags just set.
        intent.putExtra("competitionBean", competitionBean);
        intent.putExtra("flag", 0);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. Without it the receiver would leak once the
        // activity is destroyed.
        unregisterReceiver(mReceiver);
    }
}
