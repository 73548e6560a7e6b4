/*
 * Shows a titled screen hosting a SelectAreaFragment for choosing a region, with a back button
 * that closes the activity.
 */
package com.evlalin.golf.fragment.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.SelectAreaFragment;

public class SelectCityActivity extends BaseActivity {
    private SelectAreaFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        initTitle();
        initFragment();
    }

    private void initFragment() {
        fragment = new SelectAreaFragment();
        // The source value is set before the transaction, so it is in place before the fragment's
        // lifecycle starts.
        fragment.setSource(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Runs on every onCreate, so replace also swaps out any fragment restored into the
        // container after recreation.
        transaction.replace(R.id.container, fragment, "");
        // Commits even after state has been saved, at the cost that the change can be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    protected void initTitle() {
        TextView titleName = findViewById(R.id.title_center_tv);
        titleName.setText("选择地区");
        Button back = findViewById(R.id.title_back_butn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
