/*
 * Fetches a match by id through NetRequestTools.getBallsPlayerList. When the reply's code is
 * "100", it parses the whole reply into GolfBalls and opens GameEventManageActivity with the match
 * and its group number. Any other reply closes the progress indicator and shows a failure toast.
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.sub.GameEventManageActivity;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

/**
 * 进入赛事的配置/信息页：先按赛事id取赛事信息（含球员），成功后打开GameEventManageActivity
 */
public class BallsSkipUtil {

    private final Context context;

    public BallsSkipUtil(Context context) {
        this.context = context;
    }

    public void goBallsInfo(String ballsId) {
        NetRequestTools.getBallsPlayerList(context, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestType) {
                ProgressManager.closeProgress();
                // A null or empty reply counts as a failure instead of being parsed.
                JSONObject json = result == null || result.length() == 0 ? null : JSONObject.parseObject(result);
                if (json == null || !"100".equals(json.getString("code"))) {
                    ToastManager.showToastInShortBottom(context, "获取赛事信息失败");
                    return;
                }
                GolfBalls balls = JSONObject.parseObject(result, GolfBalls.class);
                Intent intent = new Intent(context, GameEventManageActivity.class);
                // Sent whole as an extra, so GolfBalls has to be Serializable or Parcelable.
                intent.putExtra("balls", balls);
                intent.putExtra("groupNo", balls.getGroupNo());
                if (!(context instanceof android.app.Activity)) {
                    // Starting an activity from a context that is not an Activity needs this flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }, ballsId);
    }
}
