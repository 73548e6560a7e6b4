/*
 * Generic titled page that builds the fragment named by the className extra through reflection.
 * The whole extras bundle, including title and className, becomes the fragment's arguments. Back
 * presses go to the fragment first when it is a BaseFragment, and reach the activity only if the
 * fragment returns false.
 */
package com.evlalin.golf.activity.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

/**
 * 带返回标题栏的通用页：显示Intent里className指定的Fragment，标题为title，
 * 其余extras作为Fragment的参数（UiUtil.showCommonPage打开）
 */
public class CommonBackActivity extends BaseActivity {

    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        String title = getIntent().getStringExtra("title");
        initTitle(title == null ? "" : title);
        String className = getIntent().getStringExtra("className");
        try {
            // The class needs a public no-argument constructor. A null or unknown name, or a class
            // that is not a Fragment, is rethrown as an IllegalArgumentException and stops the
            // activity.
            mFragment = (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("can not create fragment: " + className, e);
        }
        mFragment.setArguments(getIntent().getExtras());
        // This runs on every onCreate, including recreation, so a restored fragment is replaced by
        // a new one built from the Intent.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, mFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
