/*
 * Hosts GlhTeamFragment as the whole content of a simple single-container screen. It closes itself
 * when another part of the app broadcasts LaunchEventRecordActivity.FINISH_ACTIVITY. The Back key
 * is offered to the fragment first.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.fragment.GlhTeamFragment;

import java.lang.ref.SoftReference;

public class GlhTeamActivity extends BaseActivity{
    private static final String TAG = "BALLS_TAG";
    /**
     * A soft reference, so if the fragment is cleared from memory, onBackPressed falls back to
     * normal Back handling.
     */
    private SoftReference<Fragment> mFragment;
    private GlhTeamFragment fragment;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate admits only this action; the check guards any
            // other intent that might reach the receiver.
            if (intent.getAction().equals(LaunchEventRecordActivity.FINISH_ACTIVITY)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        initViews();
        init();
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregisterReceiver throws for a receiver that was never registered.
        IntentFilter filter = new IntentFilter(LaunchEventRecordActivity.FINISH_ACTIVITY);
        registerReceiver(mReceiver, filter);
    }

    public void initViews() {
        initTitle("团体活动");
    }

    protected void init() {
        try {
            fragment = new GlhTeamFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment,
                    TAG);
            // The state-loss variant lets the commit go through even when the activity's state has
            // already been saved; the surrounding catch only logs any failure.
            ft.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Normal Back runs when there is no fragment, it has been collected, it is not a
        // BaseFragment, or its own onBackPressed returns false; a true result means the fragment
        // handled Back itself.
        if (mFragment == null || mFragment.get() == null || !(mFragment.get() instanceof BaseFragment) || !((BaseFragment) mFragment.get()).onBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
