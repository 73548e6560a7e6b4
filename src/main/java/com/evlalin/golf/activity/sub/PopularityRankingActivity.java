/*
 * Menu screen with four buttons, each opening CommonBrowserActivity on a popularity ranking page
 * for the logged-in user.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;

/**
 * 人气排行榜界面
 */
public class PopularityRankingActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popularity_ranking);
		initviews();
	}

	/**
	 * setOnClickListener(this) compiles only because BaseActivity is a View.OnClickListener; all
	 * four clicks arrive in onClick below.
	 */
	public void initviews(){
		initTitle("人气排行榜");
		findViewById(R.id.month_popularity).setOnClickListener(this);
		findViewById(R.id.day_popularity).setOnClickListener(this);
		findViewById(R.id.week_popularity).setOnClickListener(this);
		findViewById(R.id.friends_popularity).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case passes a title, hideToolbar set to true, its own isShareType code, and a URL
		// built from a string resource followed by "?userName=" and the current user's name.
		switch (v.getId()) {
		case R.id.month_popularity:
			Intent monthIntent = new Intent(this,CommonBrowserActivity.class);
			monthIntent.putExtra("title", "月人气排行");
			monthIntent.putExtra("hideToolbar", true);
			monthIntent.putExtra("isShareType", 9);
			monthIntent.putExtra("url",
					getResources().getString(R.string.playerPopularMonthRank)
							+ "?userName="
							+ SysModel.getUserInfo().getUserName());
			startActivity(monthIntent);
			break;
		case R.id.week_popularity:
			Intent weekIntent =new Intent(this,CommonBrowserActivity.class);
			weekIntent.putExtra("title", "周人气排行");
			weekIntent.putExtra("hideToolbar", true);
			weekIntent.putExtra("isShareType", 8);
			weekIntent.putExtra("url",
					getResources().getString(R.string.playerPopularWeekRank)
							+ "?userName="
							+ SysModel.getUserInfo().getUserName());
			startActivity(weekIntent);
			break;
		case R.id.day_popularity:
			Intent dayIntent = new Intent(this,CommonBrowserActivity.class);
			dayIntent.putExtra("title", "日人气排行");
			dayIntent.putExtra("hideToolbar", true);
			dayIntent.putExtra("isShareType", 7);
			dayIntent.putExtra("url",
					getResources().getString(R.string.playerPopularDayRank)
							+ "?userName="
							+ SysModel.getUserInfo().getUserName());
			startActivity(dayIntent);
			break;
		// The only case that uses the friendsPopularWeekRank resource instead of a playerPopular
		// one.
		case R.id.friends_popularity:
			Intent friendsIntent = new Intent(this,CommonBrowserActivity.class);
			friendsIntent.putExtra("title", "好友人气排行");
			friendsIntent.putExtra("hideToolbar", true);
			friendsIntent.putExtra("isShareType", 10);
			friendsIntent.putExtra("url",
					getResources().getString(R.string.friendsPopularWeekRank)
							+ "?userName="
							+ SysModel.getUserInfo().getUserName());
			startActivity(friendsIntent);
			break;
		// Reached only by ids other than the four registered in initviews.
		default:
			break;
		}
	}
}
