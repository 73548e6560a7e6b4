/*
 * Shows one ClubEventFragment in the container view and closes itself when the finish-activity
 * broadcast arrives. onCreate sets the layout and title, installs the fragment, then registers the
 * receiver, and onDestroy unregisters it, so each registration has one matching removal. Back
 * presses go to the fragment first and close the screen only when the fragment does not consume
 * them.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.fragment.ClubEventFragment;

import java.lang.ref.SoftReference;

/**
 * @ClassName: ClubEventActivity
 * @Description: 俱乐部赛事
 * 
 */
public class ClubEventActivity extends BaseActivity {
	private static final String TAG = "BALLS_TAG";
	private ClubEventFragment fragment;
	/**
	 * Held softly so back handling can reach the fragment without this field keeping it alive. A
	 * cleared reference falls back to normal back behaviour.
	 */
	private SoftReference<Fragment> mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_fragment);
		initViews();
		init();
		
		IntentFilter intentFilter = new IntentFilter(
				LaunchEventRecordActivity.FINISH_ACTIVITY);
		registerReceiver(mReceiver, intentFilter);
	}

	public void initViews() {
		initTitle("俱乐部赛事");
	}

	protected void init() {
		try {
			fragment = new ClubEventFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// Replace removes whatever already sits in the container, so calling this again does
			// not stack fragments.
			transaction.replace(R.id.container, fragment, TAG);
			// Allows the commit even after state has been saved. Any failure while building the
			// transaction is only printed.
			transaction.commitAllowingStateLoss();
			mFragment = new SoftReference<>(fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 先交给当前Fragment处理返回事件，未处理时再关闭界面
	@Override
	public void onBackPressed() {
		if (mFragment != null && mFragment.get() != null
				&& mFragment.get() instanceof BaseFragment) {
			BaseFragment frag = (BaseFragment) mFragment.get();
			if (!frag.onBackPressed()) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到广播后，关闭界面
            if (intent.getAction().equals(LaunchEventRecordActivity.FINISH_ACTIVITY)) {
                // Any broadcast that passes the filter registered in onCreate ends this screen.
                finish();
            }
        }
    };
}
