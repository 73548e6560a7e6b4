/*
 * Settings menu for one live ball, which arrives as a serialized LiveBallBean extra. Each row
 * opens another screen with fields taken from that ball. Editing players opens
 * ResetOpenHoleActivity for a result, and two rows both open the course-change screen. Changing
 * the hole order first fetches the ball's hole data and only opens ChangeHoleIndexActivity when
 * the reply code is "100".
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class BallConfigActivity extends BaseActivity {
	/**
	 * Set once in onCreate from the "ball" extra. Every click handler reads it, so the extra must
	 * be present.
	 */
	private LiveBallBean ball;

	public static void startActivity(Context context, LiveBallBean ball) {
        Intent intent = new Intent(context, BallConfigActivity.class);
        intent.putExtra("ball", ball);
		context.startActivity(intent);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_config);
		this.ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
        initTitle("球局设置");
        initView();
    }

	private void initView() {
		findViewById(R.id.editBall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BallConfigActivity.this,
						ResetOpenHoleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("playerList", ball.getUserList());
				bundle.putLong("ballId", ball.getBallId());
				bundle.putString("groupNo", ball.getGroupNo());
				bundle.putInt("ballsId", ball.getBallsId());
				bundle.putInt("rounds", ball.getRounds());
				bundle.putInt("playerType", ball.getPlayerType());
				bundle.putString("playTime", ball.getPlayTime());
				intent.putExtras(bundle);
				// Started for a result under request code 3015, with the ball's players, ids,
				// group, rounds, player type and play time in the bundle.
				startActivityForResult(intent, 3015);
			}
		});
		findViewById(R.id.editCourse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BallConfigActivity.this, ChangeBallCourseActivity.class);
				intent.putExtra("ball", ball);
				startActivity(intent);
			}
		});
		// Same action as editCourse, so both rows open ChangeBallCourseActivity with the same
		// ball.
		findViewById(R.id.editCourse2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BallConfigActivity.this, ChangeBallCourseActivity.class);
				intent.putExtra("ball", ball);
				startActivity(intent);
			}
		});
		findViewById(R.id.changeHoleIndex).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner is shown before the request and closed first thing in the callback,
				// whatever the reply.
				ProgressManager.showProgress(BallConfigActivity.this, "");
				NetRequestTools.getBallHoleAndOpenHoleInfo(BallConfigActivity.this, new SampleConnection(){
					@Override
					public void commonConectResult(String result, int requestType) {
						super.commonConectResult(result, requestType);
						ProgressManager.closeProgress();
						// Any parse error or missing field is caught and only printed. The user
						// stays on this screen with no message.
						try {
							JSONObject json = JSONObject.parseObject(result);
							if(json.getString("code").equals("100")){
								// holeList is parsed into HoleBean objects and cast to ArrayList
								// so that putExtra accepts it as a Serializable.
								ArrayList<HoleBean> holes = (ArrayList<HoleBean>) JSONArray.parseArray(json.getString("holeList"), HoleBean.class);
								Intent intent = new Intent(BallConfigActivity.this, ChangeHoleIndexActivity.class);
								intent.putExtra("ballId", ball.getBallId());
								intent.putExtra("holeList", holes);
								startActivity(intent);
							}else{
								ToastManager.showToastInLong(BallConfigActivity.this, json.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, ball.getBallId(), 1);
			}
		});
	}
}
