/*
 * Sets the single-tech score layout, reads the long "busId" extra into ballId with 0 when absent,
 * then calls initFragment.
 */
package com.evlalin.golf.activity;

import android.os.Bundle;

import com.evlalin.golf.R;
import com.evlalin.golf.fragment.SingleTechScoreFragment;

public class SingleTechScoreDetailActivity extends BaseActivity {
    private static String TAG = "SingleTechScoreDetailActivity";
    private SingleTechScoreFragment fragment;
    private long ballId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_tech_score);
        ballId = getIntent().getLongExtra("busId",0);
        initFragment();
    }

    private void initFragment(){

    }
}
