/*
 * Hosts the user's match list in a single fragment that takes over the title's right button,
 * labelled as a filter. The activity routes back presses and activity results to that fragment.
 * Result 999 from the send screen, when its flag is 1, switches the fragment to its second page.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.fragment.clubroom.MyMatchFragment;
import com.evlalin.golf.inf.IConnection;

import java.lang.ref.SoftReference;

public class MyBallActivity extends BaseActivity implements IConnection{
    
    /**
     * Tag for the fragment transaction that places the match fragment in the container.
     */
    private static final String TAG = "BALLS_TAG";
    /**
     * Soft handle used only by back-press routing, which falls back to the default behavior once
     * the referent is gone.
     */
    private SoftReference<Fragment> mFragment;
    
    private Button rightBtn;
    private MyMatchFragment  fragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        init();
    }
    
    protected void init() {
        initTitle("我的球局");
        //初始化刷新标志
        SysModel.applingRefresh = false;
        SysModel.appliedRefresh = false;
        SysModel.liveRefresh    = false;
        try{
            rightBtn = (Button)findViewById(R.id.title_right_btn);
            rightBtn.setText("筛选 ");
            // The fragment receives the title button so it can control the button itself.
            fragment = new MyMatchFragment(rightBtn);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, fragment, TAG);
            // Committing while allowing state loss avoids an exception if state has already been
            // saved, but the replace can be lost.
            transaction.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 999 is handled here only when data is present; a 999 result with no data falls
        // through and is forwarded to the fragment like any other code.
        if (requestCode == 999 && data != null) {
            int flag = data.getExtras().getInt("flag");
            if (flag == 1) {
                fragment.setCurrentViewPage(1);
            }
        } else {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment.get() !=null && mFragment.get() instanceof BaseFragment) {
            // The fragment's onBackPressed returns true when it has used the press; only a false
            // return lets the activity handle it.
            if (!((BaseFragment)mFragment.get()).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
    
    /**
     * When this handler receives a click on the title button, it opens the send screen for result
     * 999, which onActivityResult handles.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.title_right_btn:
                Intent targetintent = new Intent(MyBallActivity.this, AboutballSendActivity.class);
                startActivityForResult(targetintent,999);
                break; 
        }
    }
}
