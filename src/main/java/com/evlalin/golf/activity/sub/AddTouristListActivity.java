/*
 * Hosts an AddTouristListFragment in the fg_tourist container and passes it the caller's "max"
 * extra as a "max" argument.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.fragment.AddTouristListFragment;

import java.util.ArrayList;

public class AddTouristListActivity extends BaseActivity {
	private static final String TAG = "AddTouristListActivity";
	private AddTouristListFragment fragment;
	private int max;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_tourist_list);
		init();
	}

	protected void init() {
		initTitle("添加非高球玩伴用户");
		// Falls back to 4 when the caller supplies no "max" extra.
		max = getIntent().getIntExtra("max",4);
		initFragment(null);
	}

	private void initFragment(ArrayList<AdDomain> data) {

		fragment = new AddTouristListFragment();
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		//传递参数给 fragment
		Bundle arg = new Bundle();
		arg.putInt("max", max);
		fragment.setArguments(arg);
		// Replacing under TAG means a repeated call swaps out the fragment instead of stacking a
		// second one.
		ft.replace(R.id.fg_tourist, fragment, TAG);
		// Allows the commit after state is saved without throwing, at the cost that the
		// transaction can be lost if the activity is restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

}
