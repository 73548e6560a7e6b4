/*
 * Hosts a MyMatchLiveFragment2 in a single container and routes back presses and successful
 * activity results to it. init adds the fragment under BALLS_TAG and keeps it both in a field and
 * in a SoftReference. The back handler reads the soft reference and lets the fragment consume the
 * press when it is a BaseFragment.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.fragment.sub.MyMatchLiveFragment2;

import java.lang.ref.SoftReference;

/**
 * 我的球局
 *
 */
public class MyLivingBallsActivity extends BaseActivity {

    /**
     * Read only by onBackPressed; when it is cleared or never set, default back handling applies.
     */
    private SoftReference<Fragment> mFragment;
    private static final String TAG = "BALLS_TAG";
    private MyMatchLiveFragment2 fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        init();
    }



    /**
     * If the transaction throws, the exception is printed, mFragment stays null, and back presses
     * fall through to the default.
     */
    protected void init() {
        initTitle("我的球局");
        try {
             fragment = new MyMatchLiveFragment2();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, TAG);//布局id，页面
            fragmentTransaction.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded, and only to the fragment created in init; other
        // results are dropped without calling super.
        if (resultCode == RESULT_OK ) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // The fragment's onBackPressed returning true consumes the press; false, or a reference
        // that is missing, cleared or not a BaseFragment, gives the default back behaviour.
        if (mFragment != null && mFragment.get() != null && mFragment.get() instanceof BaseFragment) {
            if (!((BaseFragment) mFragment.get()).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


}
