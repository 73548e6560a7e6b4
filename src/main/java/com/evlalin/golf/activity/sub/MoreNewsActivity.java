/*
 * Hosts MoreNewsFragment in a simple container and passes it the "clubId" int extra (0 when
 * absent) as the argument of the same name.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.MoreNewsFragment;

/**
 * 球场资讯列表：承载 MoreNewsFragment，clubId 由球场主页传入。
 */
public class MoreNewsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_fragment);
		initTitle("球场资讯");
		MoreNewsFragment fragment = new MoreNewsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("clubId", getIntent().getIntExtra("clubId", 0));
		fragment.setArguments(bundle);
		// replace clears the container, so each onCreate, including one after recreation, ends up
		// with a single new fragment.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment);
		ft.commitAllowingStateLoss();
	}
}
