/*
 * Shows four buttons that each open CommonBrowserActivity on a points leaderboard page. Every
 * button sends a title, hideToolbar set to true, a share type, and a URL. The URL comes from a
 * string resource, with the current user's name appended as the userName query parameter.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;

public class PointRankingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_ranking);
		initviews();
	}
	public void initviews(){
		initTitle("积分排行榜");
		findViewById(R.id.day_point).setOnClickListener(this);
		findViewById(R.id.month_point).setOnClickListener(this);
		findViewById(R.id.week_point).setOnClickListener(this);
		findViewById(R.id.friends_point).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		String url;
		// Share types are 11 for day, 12 for week, 13 for month and 14 for friends; the friends
		// page uses the friendsPointWeekRank resource.
		switch (v.getId()){
			case R.id.day_point:
				intent = new Intent(PointRankingActivity.this,CommonBrowserActivity.class);
				intent.putExtra("title","日积分排行");
				intent.putExtra("hideToolbar",true);
				intent.putExtra("isShareType", 11);
				url = getResources().getString(R.string.playerPointDayRank);
				// SysModel.getUserInfo() has to return a user here, since its name is read without
				// a check.
				intent.putExtra("url", url+"?userName="+ SysModel.getUserInfo().getUserName());
				startActivity(intent);
				break;
			case R.id.month_point:
				intent = new Intent(PointRankingActivity.this,CommonBrowserActivity.class);
				intent.putExtra("title","月积分排行");
				intent.putExtra("hideToolbar",true);
				intent.putExtra("isShareType", 13);
				url = getResources().getString(R.string.playerPointMonthRank);
				intent.putExtra("url", url+"?userName="+ SysModel.getUserInfo().getUserName());
				startActivity(intent);
				break;
			case R.id.week_point:
				intent = new Intent(PointRankingActivity.this,CommonBrowserActivity.class);
				intent.putExtra("title","周积分排行");
				intent.putExtra("hideToolbar",true);
				intent.putExtra("isShareType", 12);
				url = getResources().getString(R.string.playerPointWeekRank);
				intent.putExtra("url", url+"?userName="+SysModel.getUserInfo().getUserName());
				startActivity(intent);
				break;
			case R.id.friends_point:
				intent = new Intent(PointRankingActivity.this,CommonBrowserActivity.class);
				intent.putExtra("title","好友积分排行");
				intent.putExtra("hideToolbar",true);
				intent.putExtra("isShareType", 14);
				url = getResources().getString(R.string.friendsPointWeekRank);
				intent.putExtra("url", url+"?userName="+SysModel.getUserInfo().getUserName());
				startActivity(intent);
				break;
		}
	}
}
