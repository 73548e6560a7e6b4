/*
 * Lists interaction messages. It first loads one page of 20 with argument 0; a footer click
 * switches to history requests with argument 1, which load page by page as the list scrolls to its
 * end. All replies come to commonConectResult keyed by code, which either replaces or extends the
 * shared list handed to the adapter. Leaving marks the messages as viewed and sends a broadcast
 * with flag 0; the clear button deletes all messages after confirmation and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CheckReadAdapter;
import com.evlalin.golf.bean.CheckNewsBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.jpush.MessageReceiver;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class CheckNewsActivity extends BaseActivity implements IConnection,
		AbsListView.OnScrollListener {
	private ListView list_unread;
	private CheckReadAdapter readAdapter;
	private View convertView;
	/**
	 * page is the history page last asked for; count is the page size and also the threshold for
	 * the last page.
	 */
	private int page = 1, count = 20;
	private List<CheckNewsBean> list = new ArrayList<CheckNewsBean>(),
			list1 = new ArrayList<CheckNewsBean>();
	private int newsStatus;
	/**
	 * finish turns true once a history page comes back shorter than count; refreshing blocks a
	 * second request while one is pending.
	 */
	private boolean finish = false, refreshing = false;
	/**
	 * Scroll loading stays off until the footer has been clicked.
	 */
	private boolean isshowhis;
	private Button rightBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_news);
		init();
		Button back = (Button) findViewById(R.id.title_back_butn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckNewsActivity.this.onBackPressed();
			}
		});
	}

	protected void init() {
		initTitle("消息");
		list_unread = (ListView) this
				.findViewById(R.id.list_unread);
		readAdapter = new CheckReadAdapter(this);
		list_unread.setAdapter(readAdapter);
		convertView = getLayoutInflater().inflate(R.layout.check_more_news,
				null);
		list_unread.addFooterView(convertView);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the footer and restarts history at page 1. The 1375 reply appends, so
				// history rows follow the rows already shown.
				convertView.setVisibility(View.GONE);
				isshowhis = true;
				page = 1;
				NetRequestTools.queryBallsInteractionNews1(
						CheckNewsActivity.this, CheckNewsActivity.this, 1, page,
						count);
			}
		});

		list_unread.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!CommonTool.isFastDoubleClick()) {
					CircleDetailActivity.startActivity(CheckNewsActivity.this, list.get(position).getInteractionId()+"", false);
				}
			}
		});
		list_unread.setOnScrollListener(this);
		rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("清空");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						CheckNewsActivity.this);
				builder.setTitle("温馨提示");
				builder.setCancelable(false);
				// The negative button carries the confirm label; its request's 1376 reply closes
				// the screen.
				builder.setMessage("确定要清空吗？")
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										NetRequestTools
												.removeAllBallsInteractionNews(
														CheckNewsActivity.this,
														CheckNewsActivity.this);
									}
								}).setNeutralButton("取消", null);
				builder.show();
			}
		});
		newsStatus = 0;
		NetRequestTools.queryBallsInteractionNews(this, this, 0, 1, 20);

	}

	@Override
	public void commonConectResult(String result, int code) {
		super.commonConectResult(result, code);
		ProgressManager.closeProgress();
		if (null == result || result.length() == 0) {
			// A failed history request is rolled back: page steps back so the next scroll asks for
			// the same page again.
			if (refreshing) {
				page--;
				refreshing = false;
			}
			return;
		}
		if (code == 1373) {
			JSONObject object = JSONObject.parseObject(result);
			if ("100".equals(object.get("code"))) {
				// The 1373 reply replaces the whole list.
				list = JSONArray.parseArray(
						object.getJSONObject("data").getString("newsMapList")
								.toString(), CheckNewsBean.class);
				readAdapter.setList(list);
			}
		} else if (code == 1375) {

			JSONObject object = JSONObject.parseObject(result);
			if ("100".equals(object.get("code"))) {
				list1 = JSONArray.parseArray(
						object.getJSONObject("data").getString("newsMapList")
								.toString(), CheckNewsBean.class);
				// A short page, e.g. 12 items against count 20, marks the end, and onScroll stops
				// asking.
				if (list1.size() < count) {
					finish = true;
				} else {
					finish = false; 
				}
				refreshing = false;
				list.addAll(list1);
				readAdapter.setList(list);
			}
		} else if (code == 1376) {
			JSONObject object = JSONObject.parseObject(result);
			if ("100".equals(object.get("code"))) {
				ToastManager.showToastInLongBottom(CheckNewsActivity.this,
						"清空数据成功");
				finish();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible. totalItemCount includes the footer row, and no
		// request starts while one is pending, after the end, or before history was opened.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0 && !finish && !refreshing && isshowhis) {
			// 还有数据要加载
			refreshing = true;
			page++;
			NetRequestTools.queryBallsInteractionNews1(this, this, 1, page,
					count);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, so the mark request and broadcast go out as the
		// screen closes. The title back button also ends up here.
		NetRequestTools.markBallsInteractionNews(CheckNewsActivity.this,
				this);// 标记为已查看
		Intent intent = new Intent(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG);
		intent.putExtra("flag", 0);
		sendBroadcast(intent);
	}
}
