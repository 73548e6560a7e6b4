/*
 * Shows the launch_match layout and stores the "groupNo" intent extra in groupNo. initViews and
 * fullViews run afterwards but have empty bodies.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

public class LaunchTeamBallsActivity extends BaseActivity  {

    String groupNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_match);
        getIntentParams();
        initViews();
        fullViews();
    }

    public void initViews() {

    }

    public void fullViews() {

    }
    public void getIntentParams(){
        // Null when the starting intent carries no "groupNo" extra.
        groupNo=getIntent().getStringExtra("groupNo");
    }
}
