/*
 * Hosts EventTypeSetFragment in the container and offers an add button that opens
 * EventTypeActivity for the next match. The next match number is the fragment's getSize() plus
 * one. It is used both in the suggested name and as the index extra. The back key goes to the
 * fragment first and falls through to the default only when the fragment does not handle it.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.fragment.EventTypeSetFragment;

import java.lang.ref.SoftReference;

public class EventTypeSetActivity extends BaseActivity {
	
	private static final String TAG = "BALLS_TAG";
	/**
	 * A soft reference, so onBackPressed checks that the fragment is still present before passing
	 * it the back key.
	 */
	private SoftReference<Fragment> mFragment;
	private Button add;
	private String ballsApplyName;
	private String ballsApplyId;
	private EventTypeSetFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enent_type_set);
		ballsApplyId = getIntent().getStringExtra("ballsApplyId");
		ballsApplyName = getIntent().getStringExtra("ballsApplyName");
		init();
	}

	protected void init() {
		initTitle("为活动添加赛事");
		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
		try {
			fragment = new EventTypeSetFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.container, fragment, TAG);
			// commitAllowingStateLoss lets the commit go through even after the state has been
			// saved, at the cost that the change may be lost on restore.
			ft.commitAllowingStateLoss();
			mFragment = new SoftReference<Fragment>(fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		if (mFragment != null && mFragment.get() != null
				&& mFragment.get() instanceof BaseFragment) {
            // A true return means the fragment consumed the back key, so the activity stays open.
            if (!((BaseFragment) mFragment.get()).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
			super.onBackPressed();
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.add){
			Intent intent =new Intent(EventTypeSetActivity.this,EventTypeActivity.class);
			// For example, an activity named "Spring" that already holds 2 matches yields
			// "Spring第3场" and index 3.
			intent.putExtra("ballsName", ballsApplyName+"第"+(fragment.getSize()+1)+"场");
			intent.putExtra("ballsApplyId",ballsApplyId);
			intent.putExtra("index",fragment.getSize()+1);
			startActivity(intent);
		}
	}
}
