/*
 * Shows past rounds in a MyMatchEndFragment2. It works in one of two modes, chosen by the
 * "ballIdStr" extra. With a ball id it lists rounds played in the same group, and no filter button
 * is shown. Without one it lists a player's history and shows a filter button. That button opens
 * MyMatchEndFilterActivity with the current filter bean. An OK result replaces the bean and is
 * forwarded to the fragment so it can reload. Back presses are first offered to the fragment.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.MyBallFilterBean;
import com.evlalin.golf.fragment.sub.MyMatchEndFragment2;

import java.lang.ref.SoftReference;

/***
 * 历史球局
 */
public class HistoryBallsActivity extends BaseActivity {
    private SoftReference<Fragment> mFragment;
    private static final String TAG = "BALLS_TAG";

    private MyMatchEndFragment2 fragment;
    private String nickName, playerName, ballIdStr;
    private Button rightBtn;
    /**
     * The current filter choices. They are sent to the filter screen each time it opens and
     * replaced by whatever bean comes back with an OK result.
     */
    MyBallFilterBean bean = new MyBallFilterBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        playerName = getIntent().getStringExtra("playerName");
        nickName = getIntent().getStringExtra("nickName");
        ballIdStr = getIntent().getStringExtra("ballIdStr");
        init();
    }

    protected void init() {
        // Group mode skips the filter button entirely, so rightBtn stays null and the fragment is
        // built with a null button.
        if (ballIdStr != null) {
            initTitle("同组球局");
        } else {
            // The logged-in user's own history, or a nickName of "0", gets the plain title; anyone
            // else's gets their nickname in front.
            if (SysModel.getUserInfo().getUserName().equals(playerName) || "0".equals(nickName)) {
                initTitle("历史球局");
            } else {
                initTitle(nickName + "的历史球局");
            }
            rightBtn = (Button) findViewById(R.id.title_right_btn);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText("筛选 ");
            rightBtn.setTextColor(Color.BLACK);
            rightBtn.setOnClickListener(this);
        }
        try {
            Bundle bundle=new Bundle();
            // The ball id reaches the fragment through its arguments and is null in history mode.
            bundle.putString("ballIdStr", ballIdStr);
            fragment = new MyMatchEndFragment2(rightBtn);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, TAG);
            transaction.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);
            // The player name is handed to the fragment as its filter string after the transaction
            // has been committed.
            fragment.setFilterStr(playerName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                Intent intent = new Intent(this, MyMatchEndFilterActivity.class);
                intent.putExtra("bean", bean);
                // Request code 1000 tags the filter screen's reply; the activity and the fragment
                // both receive it in onActivityResult.
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result keeps the old filter and does not refresh the
        // fragment.
        if (resultCode == RESULT_OK) {//需要更新
            if (data != null) {
                // An OK result without data keeps the previous bean but is still forwarded, so the
                // fragment refreshes anyway.
                bean = (MyBallFilterBean) data.getSerializableExtra("bean");
            }
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment == null || mFragment.get() == null
                || !(mFragment.get() instanceof BaseFragment)) {
            super.onBackPressed();
            return;
        }
        boolean isExit = true;
        if ((BaseFragment) mFragment.get() != null) {
            // Same delegation as above: true from the fragment swallows the back press, false lets
            // the activity close normally.
            BaseFragment f = (BaseFragment) mFragment.get();
            isExit = f.onBackPressed();
        }
        if (!isExit) {
            super.onBackPressed();
        }
    }


}
