/*
 * Hosts the team-recruitment list fragment in a container and adds a filter button to the title
 * bar. The button opens RecruimentSelectActivity with the fragment's current city. Every result
 * that comes back with data is passed straight to the fragment. The back key goes to the fragment
 * first when it is a BaseFragment.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.fragment.RecruitGroupListFragment;

import java.lang.ref.SoftReference;

/***
 * 球队招募
 */
public class RecruitmentGroupListActivity extends BaseActivity {
    private static final String TAG = "BALLS_TAG";
    /**
     * Read only by onBackPressed to reach the fragment without keeping it strongly; the fragment
     * field holds a strong reference anyway.
     */
    private SoftReference<Fragment> mFragment;
    private RecruitGroupListFragment fragment;
    private ImageView rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        init();
    }

    protected void init() {
        initTitle("球队招募");
        rightBtn = (ImageView) findViewById(R.id.title_right_tv2);
        rightBtn.setVisibility(View.VISIBLE);
        /***
         * 加筛选
         */
        rightBtn.setOnClickListener(this);
        rightBtn.setImageResource(R.drawable.ico_shaixuan_black);
        try {
            fragment = new RecruitGroupListFragment();
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(R.id.container, fragment, TAG);
            // Allows the commit to go through even if the activity's state has already been saved.
            ft.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(
                    (Fragment) fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data are dropped, and super is not called, so the fragment sees each
        // filter result with request code 1000.
        if (null != data) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (null == mFragment || mFragment.get() == null) {
            super.onBackPressed();
        } else {
            Fragment fg = mFragment.get();
            if (fg instanceof BaseFragment) {
                // A false return means the fragment did not handle back, so the activity falls
                // back to its default back behaviour.
                if (!((BaseFragment) fg).onBackPressed()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_tv2:/***
             * 筛选
             */
                Intent i = new Intent(this, RecruimentSelectActivity.class);
                // fragment is null only if creating it in init threw; the filter screen then opens
                // without a starting city.
                if (fragment != null){
                    String cityCode = fragment.getCityCode();
                    String cityName =fragment.getCityName();
                    i.putExtra("cityCode",cityCode);
                    i.putExtra("cityName",cityName);
                }

                startActivityForResult(i, 1000);

                break;
        }
    }
}
