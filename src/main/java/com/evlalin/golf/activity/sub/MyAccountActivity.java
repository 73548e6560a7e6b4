/*
 * Account hub screen: it sets the layout, makes the status bar white and registers the activity as
 * the click handler for five entries, and each entry opens its own screen.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

public class MyAccountActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);

		// From API 21, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar, so
		// the setStatusBarColor call takes effect.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.white));
		}

		// From API 23 the bar is set to white again from the platform color resource, and the
		// light-status-bar flag switches the status icons to dark so they stay visible on white.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(android.R.color.white));
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		
		initView();
	}
	
	/**
	 * Passes the activity itself as the listener, so taps on these five views arrive in onClick
	 * below.
	 */
	private void initView(){
		initTitle("我的账户");
		findViewById(R.id.wanbi_account).setOnClickListener(this);
		findViewById(R.id.point_account).setOnClickListener(this);
		findViewById(R.id.jingcai_account).setOnClickListener(this);
		findViewById(R.id.my_popularity).setOnClickListener(this);
		findViewById(R.id.play_beans).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Chooses the target screen by view id; any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.wanbi_account:
			startActivity(new Intent(this,MyWanbiActivity.class));
			break;
		case R.id.point_account:
			startActivity(new Intent(this,MyPointActivity.class));
			break;
		case R.id.jingcai_account:
			startActivity(new Intent(this,PointsViewActivity.class));
			break;
		case R.id.my_popularity:
			startActivity(new Intent(this,MyPopularityActivity.class));
			break;
		case R.id.play_beans:
			startActivity(new Intent(this,MyPlaybeansActivity.class));
			break;
		default:
			break;
		}
	}

}
