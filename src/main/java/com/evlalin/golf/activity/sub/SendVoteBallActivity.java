/*
 * Hosts one sendVoteBallFragment in the container and titles the screen with an optional
 * group-name prefix. Back presses go to the fragment first, and the default handling runs only
 * when the fragment does not consume them.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.LiveBallBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class SendVoteBallActivity extends BaseActivity implements ListItemClick {
	private sendVoteBallFragment fragment;
	private static final String TAG = "BALLS_TAG";
	/**
	 * Held softly, so once the fragment is cleared onBackPressed falls back to the default
	 * behaviour.
	 */
	private SoftReference<Fragment> mFragment;
	int currentBall;
	private ArrayList<LiveBallBean> beanlist = new ArrayList<LiveBallBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_fragment);
		initViews();
		fullViews();
	}

	private void fullViews() {
		String groupName = "";
		if (getIntent().getStringExtra("groupName") != null) {
			// With a groupName extra of "G1", the title becomes "G1-发起球局竞猜". Without the extra, it
			// is just "发起球局竞猜".
			groupName = getIntent().getStringExtra("groupName") + "-";
		}
		initTitle(groupName + "发起球局竞猜");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		try {
			fragment = new sendVoteBallFragment();
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.container, fragment, TAG);
			// The commit goes ahead even after the state has been saved, at the cost of the
			// transaction possibly being lost on restore.
			fragmentTransaction.commitAllowingStateLoss();
			mFragment = new SoftReference<Fragment>(fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// The default back behaviour runs when no fragment is held or it is not a BaseFragment.
		if (mFragment == null || mFragment.get() == null || (!(mFragment.get() instanceof BaseFragment))) {
			super.onBackPressed();
		} else {
			// The fragment returns true when it has consumed the back press. Otherwise the
			// activity handles it.
			if (!(((BaseFragment) mFragment.get()).onBackPressed())) {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onClick(View v, View b, int pos, int c) {
		// pos is stored before the range check, so currentBall may hold an out-of-range index.
		// Only the list lookup is bounded.
		currentBall = pos;
		if (pos >= 0 && pos < beanlist.size()) {
			LiveBallBean ball = beanlist.get(pos);
		}
	}
}
