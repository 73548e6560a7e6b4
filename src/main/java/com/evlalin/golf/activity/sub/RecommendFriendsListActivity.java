/*
 * Shows friend-search results by reading the filter extras from the launching intent and passing
 * them to a RecommendFriendsListFragment placed in R.id.container. onCreate runs initViews before
 * initContent because the fragment constructor takes the field values that initViews reads.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.RecommendFriendsListFragment;

import java.util.HashMap;

public class RecommendFriendsListActivity extends BaseActivity  {

    private String countryCode = "86";
    private String cityCode = "31";
    private RecommendFriendsListFragment fragment;
    /**
     * These initial values are overwritten in initViews, so a missing extra becomes null rather
     * than the default shown here.
     */
    private String courseId = "0", sex = "-1", handicap = "-1";
    HashMap<String, String> map = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        initViews();
        initContent();
    }


    private void initViews() {
        initTitle("筛选结果");
        sex = getIntent().getStringExtra("sex");
        courseId = getIntent().getStringExtra("courseId");
        // "handcip" is the key under which RecommendFriendsActivity puts its range code.
        handicap = getIntent().getStringExtra("handcip");
        cityCode = getIntent().getStringExtra("cityCode");
        countryCode = getIntent().getStringExtra("countryCode");
    }

    private void initContent() {
        fragment = new RecommendFriendsListFragment(countryCode, cityCode,
                handicap, sex, courseId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment, "");
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved.
        ft.commitAllowingStateLoss();
    }
}
