/*
 * Shows a HighQualityBallsFragment inside a plain fragment container, with a title from the
 * "title" extra. init puts a new fragment into the container under the tag BALLS_TAG. The commit
 * allows state loss, so it does not throw if the activity's state has already been saved.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.HighQualityBallsFragment;

public class HighQualityBallsActivity extends BaseActivity {
    private static final String TAG = "BALLS_TAG";
    private HighQualityBallsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        init();
    }

    @Override
    public void onClick(View v) {

    }

    protected void init() {
        String title = getIntent().getStringExtra("title");
        initTitle(title);
        FragmentManager fm;
        FragmentTransaction transaction;
        try {
            fragment = new HighQualityBallsFragment();
            fm = getSupportFragmentManager();
            transaction = fm.beginTransaction();
            transaction.replace(R.id.container, fragment, TAG);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
