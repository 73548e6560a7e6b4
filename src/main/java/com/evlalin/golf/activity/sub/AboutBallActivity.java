/*
 * Shows one AboutBallFragment in the container and a send button in the title bar. The button
 * starts newSendBallActivity for request code 999. When that screen returns flag 1, the fragment
 * is moved to view page 1. The fragment is kept both as a typed field and as a soft reference.
 * Back presses go first to the fragment through that reference.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.fragment.AboutBallFragment;

import java.lang.ref.SoftReference;

public class AboutBallActivity extends BaseActivity {
    private static final String TAG = "BALLS_TAG";
    private AboutBallFragment fragment;
    private Button rightBtn;
    private SoftReference<Fragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_simple_fragment);
        init();
    }

    protected void init() {
        // Raises the three shared SysModel refresh flags each time the screen is set up, before
        // the fragment is created.
        SysModel.applingRefresh = true;
        SysModel.appliedRefresh = true;
        SysModel.liveRefresh = true;
        this.initTitle(this.getResources().getString(R.string.nav_date));
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        rightBtn.setText(this.getResources().getString(R.string.about_ball_send));
        try {
            fragment = new AboutBallFragment();
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            mFragmentTransaction.replace(R.id.container, fragment, TAG);
            // commitAllowingStateLoss lets the replace go ahead even after the activity state has
            // been saved, at the cost of the change possibly not surviving a restore.
            mFragmentTransaction.commitAllowingStateLoss();
            // Only onBackPressed reads this reference.
            mFragment = new SoftReference<Fragment>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 999 is the request code used by onClick when it starts newSendBallActivity.
        if (requestCode == 999) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                int flag = bundle.getInt("flag");
                if (flag == 1) {
                   fragment.setCurrentViewPage(1);
                }
            }
        }
    }

    public void onBackPressed() {
        // Default back handling runs when there is no fragment, it has been cleared, it is not a
        // BaseFragment, or its onBackPressed returns false; true means the fragment handled the
        // press itself.
        if ((mFragment == null)
                || (mFragment.get() == null)
                || !(mFragment.get() instanceof BaseFragment)
                || (!((BaseFragment) mFragment.get())
                .onBackPressed()))
            super.onBackPressed();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_right_btn) {
            Intent intent = new Intent(this, newSendBallActivity.class);
            startActivityForResult(intent,999);

        }
    }
}
