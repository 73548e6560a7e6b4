/*
 * Shows the "my guesses" screen by placing an ILunchVoteFragment in the frame layout. It passes on
 * the ball id and flag extras from the launching intent.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.ILunchVoteFragment;

public class NineLatticeMyGuessingActivity extends BaseActivity {
    private static String TAG = "GameNineLatticeVoteActivity";
    private ILunchVoteFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_lattice_my_guessing);
        initViews();
    }

    public void initViews() {
        initTitle("我的竞猜");
        mFragment = new ILunchVoteFragment();
        Bundle bundle = new Bundle();
        // Default values are used when the extras are missing: 1 for the flag and 0 for the ball
        // id.
        bundle.putInt("isAddBallsId", getIntent().getIntExtra("isAddBallsId",1));
        bundle.putLong("ballsId", getIntent().getLongExtra("ballsId",0));
        mFragment.setArguments(bundle);
        FragmentTransaction mFt = getSupportFragmentManager().beginTransaction();
        mFt.replace(R.id.frameLayout, mFragment, TAG);
        // Allowing state loss lets the commit run even after the state has been saved.
        mFt.commitAllowingStateLoss();

    }
}
