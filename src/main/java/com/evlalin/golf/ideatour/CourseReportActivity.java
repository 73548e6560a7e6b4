/*
 * Hosts CourseReportFragment in the container, with a title and a right-hand button that opens
 * ReportStartStationActivity.
 */
package com.evlalin.golf.ideatour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.sub.ReportStartStationActivity;

public class CourseReportActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_fragment);
		init();
	}

	protected void init() {
		initTitle("即时报告");
		setRight();
        try {
            CourseReportFragment mainFg = new CourseReportFragment();
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, mainFg, "");
            // commitAllowingStateLoss lets the transaction go through even if state has already
            // been saved, at the cost of possibly losing it on restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The title button is found in the activity's layout, so this must run after setContentView.
	 */
	public void setRight(){
		Button rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setText("报告出发台");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CourseReportActivity.this, ReportStartStationActivity.class);
				startActivity(intent);
			}
		});
	}

}
