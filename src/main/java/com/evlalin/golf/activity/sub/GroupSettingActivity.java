/*
 * Shows the combination-setting screen for one event. It reads the team id, the GolfBalls object
 * and its display name from the launching Intent, and titles the page with that name followed by
 * "组合配置". It then places a GroupSettingFragment into R.id.frameLayout, handing it the team id
 * through its constructor and the GolfBalls object through its arguments Bundle.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.fragment.GroupSettingFragment;

public class GroupSettingActivity extends BaseActivity {

    private String ballsName, ballsTeamId;
    private GolfBalls balls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        ballsTeamId = getIntent().getStringExtra("ballsTeamId");
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        ballsName = getIntent().getStringExtra("ballsName");
        initTitle(ballsName + "组合配置");
        Fragment fragment = new GroupSettingFragment(ballsTeamId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("balls", balls);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayout, fragment);
        ft.commit();
    }
}
