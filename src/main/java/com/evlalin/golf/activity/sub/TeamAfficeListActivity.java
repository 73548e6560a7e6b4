/*
 * Wraps a team notice list fragment in a simple container. It forwards the group id (0 when
 * absent) and the group name from the intent as fragment arguments.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.TeamAfficeListFragment;

public class TeamAfficeListActivity extends BaseActivity {
    private TeamAfficeListFragment fragment;
    private static final String TAG = "BALLS_TAG";
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        init();
        // Runs after `init`, so the `groupName` extra replaces the title set there from the
        // `title` extra.
        initTitle(groupName);
    }

    protected void init() {
        initTitle(getIntent().getStringExtra("title"));
        // Any failure while building or committing the fragment is only logged, which leaves an
        // empty container.
        try {
            int groupId = getIntent().getIntExtra("groupId", 0);
             groupName = getIntent().getStringExtra("groupName");
            Bundle bundle = new Bundle();
            bundle.putInt("groupId",groupId);
            bundle.putString("groupName",groupName);
            fragment = new TeamAfficeListFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.container, fragment, TAG);
            // Commits even if the activity state has already been saved, at the cost that the
            // transaction may be lost on restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
