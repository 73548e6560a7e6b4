/*
 * Hosts a single HisZanPeopleFragment in the container under the title for people who liked this
 * user. It passes activity results and back presses on to that fragment.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.fragment.HisZanPeopleFragment;

import java.lang.ref.SoftReference;

public class HisZanPeopleActivity extends BaseActivity {
    /**
     * Held softly so that back handling can reach the fragment; if the reference has been cleared,
     * the default back behaviour is used instead.
     */
    private SoftReference<Fragment> mFragment;
    private static final String TAG = "BALLS_TAG";
    private HisZanPeopleFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        init();
    }


    protected void init() {
        initTitle("赞过TA的人");
        FragmentTransaction transaction = null;
        try {
            fragment = new HisZanPeopleFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, TAG);
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved, at the cost of the transaction not being kept in that saved state.
            transaction.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry an Intent are passed to the fragment; results with null data are
        // dropped here.
        if (data != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment == null || mFragment.get() == null
                || !(mFragment.get() instanceof BaseFragment)) {
            super.onBackPressed();
            return;
        }
        boolean isExit = true;
        if ((BaseFragment) mFragment.get() != null) {
            BaseFragment f = (BaseFragment) mFragment.get();
            // The fragment returning true means it handled the press, so the activity does
            // nothing; false lets the normal back behaviour run.
            isExit = f.onBackPressed();
        }
        if (!isExit) {
            super.onBackPressed();
        }
    }
}
