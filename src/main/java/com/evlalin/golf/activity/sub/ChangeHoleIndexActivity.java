/*
 * Lets the user reorder the holes of a ball game by dragging them in a grid, then saves that order
 * to the server and local storage. The intent's hole list is cloned into newHoles, which keeps the
 * received order and feeds the adapter. A drop listener shifts the holes that followed the dragged
 * one. Saving is refused while any hole's status is 99 or above. A success reply rewrites local
 * indexes, broadcasts the new order and finishes.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ChangeHoleIndexNewAdapter;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.BallUtil;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.fragment.sub.JFcjfFragment2;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChangeHoleIndexActivity extends BaseActivity implements
		View.OnClickListener, IConnection {
	private DynamicGridView mGvNew;
	private TextView desc;
	private Button mBtnSave;
	private ChangeHoleIndexNewAdapter mAdapterNew;
	/**
	 * Adapter position where the current drag began.
	 */
	private int oldPos;
	/**
	 * Last position reported during the drag, or -1 until the dragged item has moved.
	 */
	private int newPos;
	private long ballId;
	private TextView title_right;
	private ArrayList<HoleBean> newHoles = new ArrayList<HoleBean>();
	private ArrayList<HoleBean> oldHoles = new ArrayList<HoleBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeholeindex);
		Bundle bundle = getIntent().getExtras();
		oldHoles = (ArrayList<HoleBean>) bundle.getSerializable("holeList");
		// ArrayList.clone is shallow: both lists hold the same HoleBean objects, so the status
		// resets below also show through oldHoles.
		newHoles = (ArrayList<HoleBean>) oldHoles.clone();
		/***************************注意 Collections.sort是要在newHoles clone之后 否则排序会被打乱
		 ***********************/
		Collections.sort(oldHoles, new CompartorByIndex());
		// 初始化 重置状态
		for (HoleBean holeBean : newHoles) {
			// Status 1 marks a hole as placed. Saving is blocked while any hole is at 99 or above.
			holeBean.setStatus(1);
		}
		ballId = bundle.getLong("ballId");
		initTitle("跳洞处理");
		initViews();
		fullViews();

	}

	private void initViews() {
		title_right = (TextView) findViewById(R.id.title_right_text_view);
		title_right.setText("重置");
		title_right.setTextSize(15);
		title_right.setTextColor(Color.parseColor("#444144"));
		title_right.setVisibility(View.VISIBLE);
		title_right.setOnClickListener(this);
		desc = (TextView) findViewById(R.id.desc);
		desc.setText("");
		mGvNew = (DynamicGridView) findViewById(R.id.mGvNew);
		mBtnSave = (Button) findViewById(R.id.mBtnSave);
		mBtnSave.setOnClickListener(this);
		// A grid with 6 columns.
		mAdapterNew = new ChangeHoleIndexNewAdapter(this, 6);
		mGvNew.setAdapter(mAdapterNew);
		mGvNew.startEditMode();
		mGvNew.setOnDropListener(new DynamicGridView.OnDropListener() {

			@Override
			public void onActionDrop() {
				// A drag that never changed position leaves newPos at -1, so nothing is moved.
				if (newPos == -1) {
					return;
				}
				// After a drag toward the front, each item that followed the dragged one moves
				// from oldPos+i to newPos+i for positions up to 17. With oldPos 10 and newPos 4,
				// items 11–17 land at 5–11. Drags toward the back get no extra shifting.
				if (oldPos > newPos) {
					for (int i = 1; i < 18 - oldPos; i++) {
						Object obj = mAdapterNew.getItem(oldPos + i);
						mAdapterNew.remove(obj);
						mAdapterNew.add(newPos + i, obj);
					}
					mAdapterNew.notifyDataSetChanged();
				}
			}
		});
		mGvNew.setOnDragListener(new DynamicGridView.OnDragListener() {
			@Override
			public void onDragStarted(int position) {
				oldPos = position;
				newPos = -1;
			}

			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {
				System.out.println("oldPosition:" + oldPosition
						+ ",newPosition:" + newPosition);
				newPos = newPosition;
			}
		});
	}

	/**
	 * Counts holes in the adapter whose status is below 99, meaning those already placed.
	 */
	public int getIndex() {
		List<Object> list = mAdapterNew.getItems();
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			HoleBean bean = (HoleBean) list.get(i);
			int status = bean.getStatus();
			if (status < 99) {
				count++;
			}
		}
		return count;
	}

	private void fullViews() {
		mAdapterNew.set(newHoles);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mBtnSave:
			// 排序未完成提示😄

			for (HoleBean bean : newHoles) {
				if (bean.getStatus() >= 99) {
					ToastManager.showToastInShortBottom(this, "排序尚未完成");
					return;
				}
			}
			// The adapter's current order, not newHoles, is what gets sent.
			List<Object> items = mAdapterNew.getItems();
			List<HoleBean> holes = new ArrayList<HoleBean>();
			for (Object object : items) {
				holes.add((HoleBean) object);
			}
			NetRequestTools.updateHoleIndex(this, this, ballId, holes);
			break;
		case R.id.title_right_text_view:
			for (HoleBean holeBean : newHoles) {
				holeBean.setStatus(1);
			}

			// Reset puts every hole back to status 1 and reloads the grid in the order newHoles
			// was received.
			mAdapterNew.set(newHoles);
			break;
		}

	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int resultcode) {
		ProgressManager.closeProgress();
		// An empty result is treated as a network failure.
		if (result.equals("")) {
			ToastManager.showToastInShortBottom(this, "请检查网络!");
		} else {
			JSONObject jo = JSONObject.parseObject(result);
			if (jo.getString("code").equals("100")) {
				// Local indexes are rewritten only when the reply carries a holes array. The
				// broadcasts and finish run on any code 100 reply.
				if (jo.containsKey("holes")) {
					JSONArray rccordArr = jo.getJSONArray("holes");
					BallUtil.changeHoleIndex(this, newHoles, ballId);
					new SyncBallData(this).syncRecordIndex(ballId, rccordArr);
					new SyncBallData(this).updatePlayerIndex(ballId);
				}
				ToastManager.showToastInLongBottom(this, "调整洞序成功");
				Intent intnetJF = new Intent(JFcjfFragment2.INTENT_ACTION);
				sendBroadcast(intnetJF);
				Intent intent = new Intent(
						ChangeBallActivity.INTENT_ACTION_SETVIEWPAGE);
				// A clone is sent so the receiver gets its own list object.
				intent.putExtra("holes", (ArrayList<HoleBean>) newHoles.clone());
				sendBroadcast(intent);
				ToastManager.showToastInLongBottom(this, "调整洞序成功");
				setResult(RESULT_OK);
				ChangeHoleIndexActivity.this.finish();
			} else {
				ToastManager.showToastInShortBottom(this, "网络请求失败");
			}
		}
	}

	@Override
	public int loginResultArrive(String result, Object obj) {
		return 0;
	}

	class CompartorByIndex implements Comparator<HoleBean> {

		@Override
		public int compare(HoleBean lhs, HoleBean rhs) {
			// Only the sign matters to Collections.sort. For example, indexes 5 and 3 give 2, so
			// the first hole sorts after the second.
			int i = lhs.getIndex() - rhs.getIndex();
			return i == 0 ? 0 : i > 0 ? 2 : -2;
		}

	}
}
