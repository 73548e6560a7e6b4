/*
 * Menu page for editing a round in progress, offering three entries: reset the starting players,
 * reorder the holes, or change the course and start time. initViews registers a broadcast receiver
 * and unpacks the launch extras. holeList is the shared state: it is seeded from the extras,
 * replaced whenever an INTENT_ACTION_SETVIEWPAGE broadcast carries "holes", and forwarded to the
 * sub-pages. All three sub-pages start with request code 3015, and any RESULT_OK opens
 * NewMatchDetailActivity for the same ballId and closes this page.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class ChangeBallActivity extends BaseActivity {
    /**
     * The broadcast action this page listens for; a sender must use it and put the new hole list
     * under "holes".
     */
    public static final String INTENT_ACTION_SETVIEWPAGE = "com.evlalin.golf.activity.sub.changeholeindex";
    private String playTime;
    private String groupNo;
    private LiveBallBean liveBallBean;
    private ArrayList<GolfPlayerBean> playerList;
    private ArrayList<GolfPlayerBean> newPlayerList = new ArrayList<>();
    /**
     * Read from the extras and used only to reset the status of the matching hole in initViews.
     */
    private HoleBean openHole = null;
    private ArrayList<HoleBean> holeList = null;
    private long ballId;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is registered, and any other action is ignored.
            if (action.equals(INTENT_ACTION_SETVIEWPAGE)) {
                holeList = (ArrayList<HoleBean>) intent.getSerializableExtra("holes");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_ball);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_ball://修改邀请球员和开球球员
                goToResetOpenHole();
                break;
            case R.id.modify_holeindex://修改球洞顺序
                // Only hole reordering needs a network connection; the other two entries open
                // without one.
                if(!TDevice.hasInternet()){
                	ToastManager.showToastInShortBottom(ChangeBallActivity.this, "当前无网络无法修改调整洞序");
                	break;
                }
                Intent intent = new Intent(ChangeBallActivity.this, ChangeHoleIndexActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("holeList", holeList);
                b.putLong("ballId", ballId);
                intent.putExtras(b);
                startActivityForResult(intent, 3015);
            	break;
            case R.id.modify_course://修改球场和开球时间
                // A non-zero ballsId marks a round that belongs to an event, and such a round
                // keeps its course.
                if(liveBallBean.getBallsId() != 0){
                    ToastManager.showToastInShortBottom(ChangeBallActivity.this, "赛事的球局，不能修改球场。");
                    break;
                }
                Intent iIntent = new Intent(ChangeBallActivity.this, ChangeBallCourseActivity.class);
                iIntent.putExtra("ball", liveBallBean);
                startActivityForResult(iIntent, 3015);
                break;
        }
    }

    public void initViews() {
        initTitle("修改球局");
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(INTENT_ACTION_SETVIEWPAGE);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        this.registerReceiver(mReceiver, iFilter);
        Bundle b = getIntent().getExtras();
        // The extras must hold playerList, openHole and holeList, because addAll, the loop and
        // getIndex below each throw NullPointerException when given null.
        playerList = (ArrayList<GolfPlayerBean>) b.getSerializable("playerList");
        newPlayerList.addAll(playerList);
        openHole = (HoleBean) b.getSerializable("openHole");
        liveBallBean = (LiveBallBean) b.getSerializable("liveBallBean");
        ballId = b.getLong("ballId");
        groupNo = b.getString("groupNo");

        holeList = (ArrayList<HoleBean>) b.getSerializable("holeList");
        playTime = b.getString("playTime");
        //添加判断，如果holelist的某一对象index和本局的openhole的index相同，那么这个对象的状态变为0
        for(HoleBean aa : holeList){
        	if(aa.getIndex() == openHole.getIndex()){
        		aa.setStatus(0);
        	}
        }
        findViewById(R.id.modify_ball).setOnClickListener(this);
        findViewById(R.id.modify_holeindex).setOnClickListener(this);
        findViewById(R.id.modify_course).setOnClickListener(this);
    }


    /**
     * 进入初始出发球员重新设置界面
     */
    public void goToResetOpenHole() {
        Intent intent = new Intent(ChangeBallActivity.this, ResetOpenHoleActivity.class);
        Bundle b = new Bundle();
        // The player list is taken from liveBallBean rather than from the playerList extra.
        b.putSerializable("playerList", liveBallBean.getUserList());
        b.putSerializable("holeList", holeList);
        b.putLong("ballId", ballId);
        b.putString("groupNo", liveBallBean.getGroupNo());
        b.putInt("ballsId", liveBallBean.getBallsId());
        b.putInt("rounds", liveBallBean.getRounds());
        b.putInt("playerType", liveBallBean.getPlayerType());
        b.putString("playTime", liveBallBean.getPlayTime());
        HoleBean openhole = new HoleBean();
        // The starting hole sent on is the first hole with playNo 1; if no hole has it, an empty
        // new HoleBean is sent.
        for (HoleBean hole : holeList) {
            if (hole.getPlayNo() == 1) {
                openhole = hole;
                break;
            }
        }
        b.putSerializable("openHole", openhole);
        intent.putExtras(b);
        startActivityForResult(intent, 3015);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so RESULT_OK from any of the three sub-pages reopens the
        // match detail page.
        if(resultCode == RESULT_OK) {
            Intent intent3 = new Intent(ChangeBallActivity.this, NewMatchDetailActivity.class);
            intent3.putExtra("ballId", ballId);
            startActivity(intent3);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
