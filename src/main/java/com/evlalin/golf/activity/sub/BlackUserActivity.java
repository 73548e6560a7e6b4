/*
 * Lists the users on a server-side blacklist and lets each be removed or opened as a profile.
 * loadData requests the list through NetRequestToolsV2 with its own SampleConnection, rebuilds
 * fouseFansBeans from the reply, toggles the empty-state view and hands the list to
 * BlackUserAdapter. It runs on create, on pull-to-refresh and after each successful removal.
 * Adapter positions index into fouseFansBeans, so the list and the adapter must stay in step. The
 * activity's own commonConectResult handles a separate type 1523 reply that appends to the same
 * list.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BlackUserAdapter;
import com.evlalin.golf.bean.FouseFansBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单
 */
public class BlackUserActivity extends BaseActivity {

	private SuperRecyclerView recyclerView;
	private BlackUserAdapter mAdapter;
	private LinearLayoutManager layoutManager;
	private LinearLayout ll_no_data;
	/**
	 * Backing list for the adapter. loadData clears and refills it, and both click listeners read
	 * it by adapter position.
	 */
	private List<FouseFansBean> fouseFansBeans = new ArrayList<>();
	/**
	 * Last parsed JSON array of players, written by both loadData and the 1523 branch.
	 */
	JSONArray playerInfo;
	private SmartRefreshLayout refreshLayout;
	private int currIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blackuser);
		initView();
		loadData();
	}

	private void initView() {
		initTitle("黑名单");
		ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
		recyclerView = findViewById(R.id.recyclerView);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

		mAdapter = new BlackUserAdapter(this);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DivItemDecoration(2, true));
		recyclerView.getMoreProgressView().getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
		recyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemRemoveListener(new BlackUserAdapter.onItemRemoveListener() {
			@Override
			public void onRemoveClick(final int position) {
				// Asks for confirmation first. On OK, the user at this position is removed by user
				// name; a reply code of "100" reloads the whole list from the server, and any
				// other code shows the server's msg text.
				new AlertDialog.Builder(BlackUserActivity.this)
						.setTitle("确定移除黑名单")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										NetRequestToolsV2.removeUserBlackListByName(BlackUserActivity.this,
												new SampleConnection(){
													@Override
													public void commonConectResult(String content, int type) {
														super.commonConectResult(content, type);
														ProgressManager
																.closeProgress();
														JSONObject object = (JSONObject) JSONObject
																.parse(content);
														if ("100".equals(object
																.getString("code"))) {
															loadData();
															ToastManager.showToastInLong(
																	BlackUserActivity.this,
																	"已移除黑名单");
														} else {
															ToastManager.showToastInLong(
																	BlackUserActivity.this,
																	object.getString("msg"));
														}

													}
												},fouseFansBeans.get(position).getUserName());
									}

								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {


									}
								}).show();
			}
		});
		mAdapter.setOnItemClickListener(new BlackUserAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				// Opens the profile of the tapped user, passing the user name under the
				// "playerName" extra.
				Intent intent = new Intent(BlackUserActivity.this, PlayerInformationActivity.class);
				intent.putExtra("playerName", fouseFansBeans.get(position).getUserName());
				startActivity(intent);
			}
		});
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Queues loadData as a separate message rather than running it inside the refresh
				// callback. The refresh indicator stops in the reply handler through
				// finishRefresh.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						loadData();
					}
				});
			}

		});
	}

	public void loadData() {
		NetRequestToolsV2.getUserBlackList(BlackUserActivity.this, new SampleConnection(){
			@Override
			public void commonConectResult(String content, int type) {
				super.commonConectResult(content, type);
				JSONObject object = JSONObject.parseObject(content);
				System.out.println(content);
				refreshLayout.finishRefresh();
				// Cleared before parsing, so each reply replaces rather than extends the shown
				// entries. With a code other than "100" or a missing list array, the list stays
				// empty and the no-data view shows. For example, a reply with three entries in
				// data.list yields three beans mapped from logo, nickName and playerName.
				fouseFansBeans.clear();
				if (object.get("code").equals("100")) {
					JSONObject jsonObject = object.getJSONObject("data");
					playerInfo  = jsonObject.getJSONArray("list");
					if (playerInfo != null) {
						for (int i = 0; i < playerInfo.size(); i++) {
							FouseFansBean bean = new FouseFansBean();
							bean.setLogo(playerInfo.getJSONObject(i).getString("logo"));
							bean.setNickname(playerInfo.getJSONObject(i).getString("nickName"));
							bean.setUserName(playerInfo.getJSONObject(i).getString("playerName"));
							fouseFansBeans.add(bean);
						}
					}
				}
				if (fouseFansBeans.size() == 0) {
					ll_no_data.setVisibility(View.VISIBLE);
				} else {
					ll_no_data.setVisibility(View.GONE);
				}
				mAdapter.setDatas(fouseFansBeans);
				mAdapter.notifyDataSetChanged();

			}
		});
	}


	@Override
	public void commonConectResult(String content, int type) {
		// Handles replies to requests that use the activity itself as callback; an empty reply
		// only shows a network-failure toast.
		ProgressManager.closeProgress();
		if (content.equals("")) {
			ToastManager.showToastInLongBottom(BlackUserActivity.this,
					"请求失败,请检查网络连接");
			return;
		}
		switch (type) {
			case 1523: {
				JSONObject object = JSONObject.parseObject(content);
				refreshLayout.finishRefresh();
				// Unlike loadData, this branch appends fansPlayer entries to fouseFansBeans
				// without clearing it first, and also fills eachFocus and sex.
				if (object.get("code").equals("100")) {
					playerInfo = object.getJSONArray("fansPlayer");
					for (int i = 0; i < playerInfo.size(); i++) {
						FouseFansBean bean = new FouseFansBean();
						bean.setLogo(playerInfo.getJSONObject(i).getString("logo"));
						bean.setEachFocus(playerInfo.getJSONObject(i).getString("eachFocus"));
						bean.setSex(playerInfo.getJSONObject(i).getString("sex"));
						bean.setNickname(playerInfo.getJSONObject(i).getString("nickname"));
						bean.setUserName(playerInfo.getJSONObject(i).getString("userName"));
						fouseFansBeans.add(bean);
					}
					if (fouseFansBeans.size() == 0) {
						ll_no_data.setVisibility(View.VISIBLE);
					} else {
						ll_no_data.setVisibility(View.GONE);
					}
					mAdapter.setDatas(fouseFansBeans);
					mAdapter.notifyDataSetChanged();

				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
