/*
 * Shows the IM conversation list. On creation it inflates a layout with a single container,
 * connects the IM service with the stored user's token, and then places a new
 * ConversationListFragment into that container.
 */
package com.evlalin.golf.im.acitivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.im.fragment.ConversationListFragment;
import com.evlalin.golf.rc.RongYunService;

import java.lang.ref.SoftReference;

public class ConversationListActivity extends BaseActivity {
    private static final String TAG = "BALLS_TAG";

    private ConversationListFragment fragment;
    private SoftReference<Fragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_fragment);
        init();
    }

    protected void init() {
        initTitle("消息");
        // Any exception from the connect call or the fragment setup is only printed, and the
        // screen stays without a list.
        try {
            RongYunService.connectRongYun(SysModel.getUserInfo().getToken(), this);
            fragment = new ConversationListFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The fragment replaces whatever is in the container and is tagged, so it can be found
            // later with findFragmentByTag.
            ft.replace(R.id.container, fragment, TAG);
            // The commit goes through even after the activity state has been saved, but a commit
            // made that late can be lost on restore.
            ft.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
