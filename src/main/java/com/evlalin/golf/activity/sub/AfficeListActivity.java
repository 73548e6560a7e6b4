/*
 * Hosts an AfficeListFragment in the container view and passes it the caller's clubId (default 0)
 * and clubName as arguments.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.AfficeListFragment;

public class AfficeListActivity extends BaseActivity {
	private static final String TAG = "BALLS_TAG";
	private AfficeListFragment fragment;
	private String clubName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_fragment);
		init();
		// Runs after init, so the clubName replaces the title set from the "title" extra; it is
		// null when that extra is missing.
		initTitle(clubName);

	}

	protected void init() {
		initTitle(getIntent().getStringExtra("title"));
		// Any exception while building the fragment is only printed, leaving the container empty.
		try {
		int clubId =  getIntent().getIntExtra("clubId", 0);
		clubName = getIntent().getStringExtra("clubName");
		fragment = new AfficeListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("clubId", clubId);
		bundle.putString("clubName", clubName);
		fragment.setArguments(bundle);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment, TAG);
		ft.commitAllowingStateLoss();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {

	}
}
