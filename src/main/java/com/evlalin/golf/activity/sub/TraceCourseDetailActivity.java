/*
 * Shows one player's score records for a single course as a paged list, and opens a record's
 * live-edit screen when it is tapped. onCreate requests page 1 using courseId, nickName and
 * playerName from the intent. onScroll asks for the next page when the last row comes into view.
 * Page replies and the ball-info reply from a tap both come back through commonConectResult, which
 * tells them apart by request code. Pages are appended to list, which is also the adapter's list.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CourseDetailAdapter;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PlayBallDetailBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class TraceCourseDetailActivity extends BaseActivity implements
		IConnection, View.OnClickListener, AbsListView.OnScrollListener {
	private int courseId;
	private ListView list_rank;
	private String nickName;
	/**
	 * Holds only the latest page, while list collects every page loaded so far.
	 */
	private List<PlayBallDetailBean> resultList = new ArrayList<PlayBallDetailBean>();
	private List<PlayBallDetailBean> list = new ArrayList<PlayBallDetailBean>();
	private int currentPage = 1;
	private int count = 10;
	private CourseDetailAdapter adapter;
	/**
	 * finish stops further page requests once a short page arrives. refreshing blocks a second
	 * request while one is pending and is cleared when a page reply is handled.
	 */
	private boolean finish = false;
	private boolean refreshing = false;
	private String playerName;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_laud);
		courseId = getIntent().getIntExtra("courseId", 0);
		nickName = getIntent().getStringExtra("nickName");

		playerName = getIntent().getStringExtra("playerName");

		NetRequestTools.getPlayerPageScoreBallList(this, this, playerName,
				String.valueOf(courseId), "-1", "-1", 2, "12", "-1", "-1",
				currentPage, count);

		initViews();
	}

	private void initViews() {
		initTitle(nickName + "的球场明细");
		list_rank = (ListView) findViewById(R.id.list_rank);
		adapter = new CourseDetailAdapter(this);
		list_rank.setAdapter(adapter);
		list_rank.setOnScrollListener(this);
		list_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes list, the same list given to the adapter, so it matches the
				// tapped row.
				PlayBallDetailBean detailBean = list.get(position);

				String ballIdstr = detailBean.getBallId() + "";
				// This progress is closed at the start of commonConectResult when the reply tagged
				// 117 comes back.
				ProgressManager.showProgress(
						TraceCourseDetailActivity.this, "");
				NetRequestTools.queryBallInfo(
						TraceCourseDetailActivity.this,
						TraceCourseDetailActivity.this, ballIdstr);

			}
		});

	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		if (result == null || result.length() == 0) {
			ToastManager.showToastInShort(this, "网络请求异常");
			return;
		}
		try{
			if (requestCode == 1419) {
				JSONObject parseObject = JSONObject.parseObject(result);
				String string = parseObject.getString("info");
				resultList = JSONArray.parseArray(string,
						PlayBallDetailBean.class);

				// 不足一页说明已加载完
				if (resultList.size() < count) {
					finish = true;
				} else {
					finish = false;
				}
				refreshing = false;
	
				// Pages are appended rather than replaced: with count 10, replies of 10, 10 and 4
				// rows give 24 rows and set finish on the third.
				list.addAll(resultList);
				adapter.setList(list);
	
			} else if (requestCode == 117) {
				JSONObject parseObject = JSONObject.parseObject(result);
				if ("100".equals(parseObject.get("code"))) {
					LiveBallBean ballInfo = JSONObject.parseObject(result,
							LiveBallBean.class);
					Intent intent = new Intent(this, MatchLiveEditActivity.class);
					Bundle bundle = new Bundle();
					// The next screen starts only when parsing yields an object; the bean goes
					// into a Bundle under "ballInfo", and that Bundle goes into the intent extra
					// "bundle".
					if (ballInfo != null) {
						bundle.putSerializable("ballInfo", ballInfo);
						intent.putExtra("bundle", bundle);
						startActivity(intent);
					}
	
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 滚动到底部时加载下一页
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (totalItemCount > 0) && !finish && (!refreshing)) {
			// Example: with 20 rows loaded, a first visible row of 12 plus 8 visible rows equals
			// the total of 20, so page 3 is requested. refreshing stays true until that reply is
			// handled, so scroll events in between send nothing.
			refreshing = true;
			currentPage++;

			NetRequestTools.getPlayerPageScoreBallList(this, this, playerName,
					String.valueOf(courseId), "-1", "-1", 2, "12", "-1", "-1",
					currentPage, count);
		}

	}

}
