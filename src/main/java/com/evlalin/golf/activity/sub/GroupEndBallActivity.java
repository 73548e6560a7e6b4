/*
 * Hosts one MatchEndFragment2 as the screen for a group's past games. The activity titles the
 * screen from the Intent's group name and uses the title bar's right-hand button to open a search
 * screen for the same groupNo. The fragment is kept through a soft reference, and back presses go
 * to the fragment first.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.MatchEndSelectedActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.fragment.sub.MatchEndFragment2;
import com.evlalin.golf.inf.IConnection;

import java.lang.ref.SoftReference;

public class GroupEndBallActivity extends BaseActivity implements IConnection {
    /**
     * The tag under which the fragment is placed in the container.
     */
    private static final String TAG = "BALLS_TAG";
    private MatchEndFragment2 fragment;
    private String groupNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        groupNo = getIntent().getStringExtra("groupNo");
        init();
    }

    protected void init() {
        // When the Intent has no groupName the title is just the fixed suffix; otherwise the name
        // is joined to it with a hyphen.
        String groupName = getIntent().getStringExtra("groupName") == null
                ? "" : getIntent().getStringExtra("groupName") + "-";
        initTitle(groupName + "历史球局");
        Button rightBtn = findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("查找球局");
        // The listener reads groupNo when tapped; onCreate has set it before init runs.
        findViewById(R.id.title_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupEndBallActivity.this, MatchEndSelectedActivity.class);
                intent.putExtra("groupNo", groupNo);
                startActivity(intent);
            }
        });
        try {
            fragment = new MatchEndFragment2();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // replace clears whatever fragment is already in R.id.container, so only this one is
            // shown.
            transaction.replace(R.id.container, fragment, TAG);
            // Committing while allowing state loss avoids an exception if the state was already
            // saved, at the cost of the transaction possibly not surviving a restore.
            transaction.commitAllowingStateLoss();
            mFragment = new SoftReference<>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 999) {
            if (data != null) {
                data.getExtras().getInt("flag");
            }
        }
    }

    /**
     * Held softly, so after the fragment is collected get() returns null and back handling falls
     * through to the default.
     */
    private SoftReference<Fragment> mFragment;

    @Override
    public void onBackPressed() {
        // The fragment gets the back event first; the activity only finishes when the fragment
        // returns false or is not a BaseFragment.
        if (mFragment != null && mFragment.get() != null && mFragment.get() instanceof BaseFragment) {
            if (!((BaseFragment) mFragment.get()).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
