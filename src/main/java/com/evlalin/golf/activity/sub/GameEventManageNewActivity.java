/*
 * Loads a match by its id and then hands it on. onCreate requests the details with the "ballsId"
 * extra and shows a progress dialog. commonConectResult receives request code 1312, converts the
 * data to GolfBalls, and opens GameEventManageActivity with the balls and their groupNo. This
 * activity finishes in every outcome.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

/**
 * 按赛事编号进入赛事管理：先取赛事详情，再打开 GameEventManageActivity。
 */
public class GameEventManageNewActivity extends BaseActivity {
    private String ballsId;

    /**
     * @param flag 调用方传 "0"，随 Intent 带上
     */
    public static void startGameEventManageNewActivity(Activity activity, String ballsId, String flag) {
        // The flag is stored as a String extra, but nothing here reads it back.
        Intent intent = new Intent(activity, GameEventManageNewActivity.class);
        intent.putExtra("ballsId", ballsId);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        initTitle("赛事管理");
        ballsId = getIntent().getStringExtra("ballsId");
        ProgressManager.showProgress(this, "");
        // The reply comes back through commonConectResult with request code 1312.
        NetRequestTools.getBallsDetail(this, this, ballsId);
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // The progress dialog closes before this check, so other request codes still clear it.
        if (requestCode != 1312) {
            return;
        }
        JSONObject data = null;
        try {
            // A null result, bad JSON or a missing "data" object all leave data null. That leads
            // to the toast and finish below.
            data = JSONObject.parseObject(result).getJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            ToastManager.showToastInShortBottom(this, "获取赛事信息失败");
            finish();
            return;
        }
        GolfBalls balls = data.toJavaObject(GolfBalls.class);
        // When the response has no id, the one used for the request is filled in, so the next
        // screen always has it.
        if (balls.getId() == null) {
            balls.setId(ballsId);
        }
        Intent intent = new Intent(this, GameEventManageActivity.class);
        intent.putExtra("balls", balls);
        intent.putExtra("groupNo", balls.getGroupNo());
        startActivity(intent);
        // Finishing here keeps this loading screen out of the back stack.
        finish();
    }
}
