/*
 * Shows a club's events by hosting StadiumFragment under the title "赛事", passing the "clubId"
 * extra on as its argument. For certain "role" values a right-hand title button opens
 * SimpleBackActivity on page 6 to start an event, forwarding the group number and name. Back
 * presses go to the hosted fragment first when it is a BaseFragment.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.fragment.StadiumFragment;
import com.evlalin.golf.inf.IConnection;

import java.lang.ref.SoftReference;

/**
 * 赛事
 */
public class StadiumEventsActivity extends BaseActivity implements IConnection{
	private static final String TAG = "BALLS_TAG";

	/**
	 * This strong reference keeps the fragment reachable, so the soft reference in mFragment is
	 * not cleared while the activity lives.
	 */
	private StadiumFragment fragment;
	private SoftReference<Fragment> mFragment;
	private String groupNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_fragment);
		init();
	}

	protected void init() {
		initTitle("赛事");
		try {
			fragment = new StadiumFragment();
			Bundle args = new Bundle();
			args.putString("clubId", getIntent().getStringExtra("clubId"));
			fragment.setArguments(args);
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.container, fragment, TAG);
			transaction.commitAllowingStateLoss();
			this.mFragment = new SoftReference<Fragment>(fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int role =getIntent().getIntExtra("role", 0);
		// Only roles 1, 2, 3, 6 and 7 get the button; a missing role extra reads as 0 and leaves
		// it hidden.
		if (role==3||role==7||role==2||role==1||role==6) {
		Button rt=(Button)findViewById(R.id.title_right_btn);
		
		rt.setText("发起赛事");
		rt.setVisibility(View.VISIBLE);
		rt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StadiumEventsActivity.this, SimpleBackActivity.class);
				intent.putExtra("BUNDLE_KEY_PAGE", 6);
				// groupNo and groupName are read from this activity's own intent at click time and
				// passed through unchanged.
				intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
				intent.putExtra("groupName", getIntent().getStringExtra("groupName"));
				startActivity(intent);
				
			}
		});
		}
	}

	@Override
	public void onBackPressed() {
		if(mFragment == null || mFragment.get() == null || !(mFragment.get() instanceof BaseFragment)){
			super.onBackPressed();
		}else{
			boolean result = ((BaseFragment)mFragment.get()).onBackPressed();
			// A false return means the fragment did not consume the press, so the activity handles
			// it; true keeps the screen.
			if(!result){
				super.onBackPressed();
			}
		}
	}
	
}
