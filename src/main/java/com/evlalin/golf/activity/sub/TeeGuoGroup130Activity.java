/*
 * Lists the tee groups for one hole of a course and shows a group's details in a dialog when its
 * row is tapped. onCreate reads the title, hole index, location and course id from the launching
 * intent and starts the network query. The reply comes back through commonConectResult as request
 * 1370. That handler parses data.teeGuoGroupList into TourInfoBean objects, keeps them in list and
 * hands them to the adapter. The click listener reads from that same list, so rows exist only
 * after a successful reply has filled it.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.TeeGuoGroup130Adapter;
import com.evlalin.golf.bean.TourInfoBean;
import com.evlalin.golf.dialog.TourfieldInfoDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;

public class TeeGuoGroup130Activity extends BaseActivity {
	private String title;
	private RecyclerView mRecyclerView;
	private TeeGuoGroup130Adapter mAdapter;
	/**
	 * Position of the row tapped last; only the click listener writes it.
	 */
	private int currentPos = 0;
	/**
	 * Null until a 1370 reply with code 100 arrives; the adapter and the click listener then share
	 * this instance.
	 */
	private ArrayList<TourInfoBean> list;
	private String holeIndex;
	private String currLocation;
	private String courseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tee_guo_group_130);
		title = getIntent().getStringExtra("title");
		holeIndex = getIntent().getStringExtra("holeIndex");
		currLocation = getIntent().getStringExtra("currLocation");
		courseId = getIntent().getStringExtra("courseId");
		initViews();
		initTitle(title);
		// The answer arrives asynchronously in commonConectResult under request id 1370.
		NetRequestTools.queryCourseTeeGuoGroupList(this, this, courseId, holeIndex, currLocation);

	}

	private void initViews(){
		mRecyclerView = findViewById(R.id.mRecyclerView);
		mAdapter = new TeeGuoGroup130Adapter(this);
		mAdapter.setItemClickListener(new TeeGuoGroup130Adapter.ItemClickListener() {
			@Override
			public void onClickListener(int position) {
				currentPos = position;
				TourfieldInfoDialog tourfieldInfoDialog = new TourfieldInfoDialog(TeeGuoGroup130Activity.this);
				// Passes the tapped entry's groups and entity name to the dialog, whose title is
				// then set to empty.
				tourfieldInfoDialog.beanDialog(list.get(position).getGroups(), list.get(position).getEntityName());
				tourfieldInfoDialog.setTitle("");
				tourfieldInfoDialog.show();
			}
		});
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		linearLayoutManager.setAutoMeasureEnabled(true);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void initTitle(String text) {
		// Overrides the base title setup: it binds the centre text and makes the back button
		// finish this screen.
		TextView title = (TextView) findViewById(R.id.title_center_tv);
		title.setText(text);
		Button btnBack = (Button) findViewById(R.id.title_back_butn);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	@Override
	public void commonConectResult(String result, int requestId) {
		// A null or empty reply still closes the progress indicator before returning.
		if (result == null || result.length() == 0) {
			ProgressManager.closeProgress();
			return;
		}
		try {
			ProgressManager.closeProgress();
			switch (requestId) {
				case 1370:
					JSONObject object = JSONObject.parseObject(result);
					// Any code other than "100" leaves list and the adapter unchanged; a missing
					// code field throws inside the try and is only printed.
					if (object.get("code").equals("100")) {
						// Stored as an ArrayList so that list.get(position) in the click listener
						// returns these same beans.
						list = (ArrayList<TourInfoBean>)JSONArray.parseArray(object.getJSONObject("data").getString("teeGuoGroupList"), TourInfoBean.class);
						mAdapter.setList(list);
					}
					break;
				default:
					break;
			}
		} catch (Exception e1) {
			// Parse failures are only printed, and the screen keeps its previous rows.
			e1.printStackTrace();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
