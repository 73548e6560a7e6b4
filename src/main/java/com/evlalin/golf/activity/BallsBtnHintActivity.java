/*
 * Shows the activity_balls_btn_hint layout under a title bar; it holds no logic beyond that.
 */
package com.evlalin.golf.activity;

import android.os.Bundle;

import com.evlalin.golf.R;

public class BallsBtnHintActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_btn_hint);
        initTitle("功能介绍");
    }
}
