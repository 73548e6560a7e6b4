/*
 * Shows one member's past scores by putting a HistoryFragment, built for that member's id from the
 * intent, into the list_history container.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.HistoryFragment;

public class HistoryScoreActivity extends BaseActivity {
    private HistoryFragment fragment;
    private String nickName;
    private String clubMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_lishi);
        nickName=getIntent().getStringExtra("nickName");
        // The title is built from the nickName extra.
        initTitle(nickName+"的历史成绩");
        initView();
        init();
    }

    public void init() {
        clubMemberId=getIntent().getStringExtra("clubMemberId");
        fragment=new HistoryFragment(clubMemberId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.list_history, fragment);
        // commitAllowingStateLoss lets the replace run even if the activity state has already been
        // saved, at the cost of losing the transaction on restore.
        ft.commitAllowingStateLoss();

    }

    public void initView() {}
}
