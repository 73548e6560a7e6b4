/*
 * Lets the user pick one occupation label from a two-level list and returns it to the caller. The
 * left list shows label groups and the right list shows the labels of the chosen group. Both
 * adapters post their clicks to mHandler, which either swaps the right list or finishes with the
 * picked label. When the labels arrive, the group that holds the incoming info label is
 * preselected.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.OccupationLeftAdapter;
import com.evlalin.golf.adapter.OccupationRightAdapter;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;

/**
 * 选择行业
 *
 */
public class OccupationSelectActivity extends BaseActivity {
	private RecyclerView mRecyclerView1, mRecyclerView2;
	private OccupationLeftAdapter leftAdapter;
	private OccupationRightAdapter rightAdapter;
	private ArrayList<PersonalityLabelBean.MultiLabelListBean> multiList = new ArrayList<>();
	private int key;
	private String info;

	/**
	 * A what of 1 means a group was tapped and arg1 is its index in multiList. Any other value
	 * means a label was tapped and arg1 is its position in the right adapter. Both cases rely on
	 * multiList having been loaded first.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int type = msg.what;
			int position = msg.arg1;
			if (type == 1) {
				rightAdapter.setData(multiList.get(position).getLabelList());
			} else {
				PersonalityLabelBean.MultiLabelListBean.LabelListBean model = (PersonalityLabelBean.MultiLabelListBean.LabelListBean) rightAdapter.getItem(position);
				Intent intent = getIntent();
				intent.putExtra("info", "" + model.getLabelName());
				// The result code is the caller's key extra (1000 when absent) rather than a
				// standard result code. The result intent is the launching intent with info
				// overwritten.
				setResult(key, intent);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_occupation);
		initViews();
		key = getIntent().getIntExtra("key", 1000);
		// info holds the previously chosen label and is used only to preselect the group that
		// contains it.
		info = getIntent().getStringExtra("info");
		String title = getIntent().getStringExtra("title");
		initTitle(title);
	}


	private void initViews() {
		mRecyclerView1 = findViewById(R.id.mRecyclerView1);
		mRecyclerView2 = findViewById(R.id.mRecyclerView2);
		mRecyclerView1.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		mRecyclerView2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		leftAdapter = new OccupationLeftAdapter(this, mHandler);
		rightAdapter = new OccupationRightAdapter(this, mHandler);
		mRecyclerView1.setAdapter(leftAdapter);
		mRecyclerView2.setAdapter(rightAdapter);
		NetRequestTools.queryMultiSystemLabel(this, this, "10010");
	}

	@Override
	public void commonConectResult(String result, int requestId) {

		ProgressManager.closeProgress();
		// An empty reply does nothing, and the lists stay empty.
		if (result.equals("")) {
		} else {
			// 查询多级系统标签
			if (requestId == 1415) {
				JSONObject jsonObject = JSONObject.parseObject(result);
				if (jsonObject.getString("code").equals("100")) {
					JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
					multiList = (ArrayList<PersonalityLabelBean.MultiLabelListBean>) JSONObject.parseArray(data.getString("multiLabelList"), PersonalityLabelBean.MultiLabelListBean.class);
					if (multiList != null) {
						int index = 0;
						if (info != null && !"".equals(info)) {
							// The inner break only leaves the label loop, so the search goes on
							// and the last group holding a matching label wins. For example, if
							// info is found in group 2, the left list highlights index 2 and the
							// right list shows group 2's labels. With no match, index stays 0.
							for (int i = 0; i < multiList.size(); i++) {
								for (int i2 = 0; i2 < multiList.get(i).getLabelList().size(); i2++) {
									if (info.equals(multiList.get(i).getLabelList().get(i2).getLabelName())) {
										index = i;
										break;
									}
								}
							}
						}
						leftAdapter.setIndex(index);
						leftAdapter.setData(multiList);
						rightAdapter.setData(multiList.get(index).getLabelList());

					}
				}
			}
		}
	}
}
