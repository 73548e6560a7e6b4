/*
 * Pages through a player's finished rounds, or lists the players of one group when a ballIdStr
 * argument is supplied. The same null check on ballIdStr picks both the request in sendRequestData
 * and the parsing in analyzeResult, so each response is read in the shape it was requested in. A
 * broadcast receiver is registered on the host activity in onCreate and removed in onDestroy; it
 * restarts loading from page 1 on each matching broadcast. A filter bean travels to a filter
 * screen and back through onActivityResult, which then refreshes the list.
 */
package com.evlalin.golf.fragment.sub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.activity.sub.MyMatchEndFilterActivity;
import com.evlalin.golf.adapter.MyMatchEndAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.MyBallFilterBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ToastManager;

import java.util.List;

public class MyMatchEndFragment2 extends BaseListFragment implements
		ListItemClick {
	/**
	 * Set from the ballIdStr argument in onCreate; when null the fragment runs in history mode,
	 * otherwise in group-detail mode.
	 */
	private String ballIdStr;
	/**
	 * Set only through setFilterStr and sent as the player name with each history request.
	 */
	private String playerName;
	private int flashs;
	
	public static final String INTENT_ACTION_MESSAGE_RECEIVER2 = "com.evlalin.golf.messageReceiver2";
	/**
	 * Each matching broadcast resets to the first page in refresh state before requesting, so the
	 * reload starts from page 1 rather than the current page.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(INTENT_ACTION_MESSAGE_RECEIVER2)) {
				// 接到信息后刷新
				mCurrentPage = 1;
				mState = STATE_REFRESH;
				sendRequestData();
			}
		}
	};
	/**
	 * Filter criteria sent with every history request; replaced only by an activity result
	 * carrying an extra named bean.
	 */
	MyBallFilterBean bean = new MyBallFilterBean();

	public MyMatchEndFragment2() {

	}

	/**
	 * A tap on the given empty view opens the filter screen; a null view simply gets no listener.
	 */
	public MyMatchEndFragment2(View emptyview) {
		if(emptyview != null){
			emptyview.setOnClickListener(new MoreBtnClickedListener());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			ballIdStr = getArguments().getString("ballIdStr");
		}
		IntentFilter filter = new IntentFilter(INTENT_ACTION_MESSAGE_RECEIVER2);
        getActivity().registerReceiver(receiver,filter);
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new MyMatchEndAdapter(getActivity(), this, -1);
	}

	@Override
	protected List<LiveBallBean> analyzeResult(String result) {
		JSONObject jsonObject = JSONObject.parseObject(result);
		if (ballIdStr == null) {
			LiveBallBean status = RemoteObjectParser.getLiveBallList(result);
			return status.getInfo();
		} else {
			// Group mode reads the array under data.ballList directly into LiveBallBean objects
			// instead of going through RemoteObjectParser.
			return JSONArray
					.parseArray(jsonObject.getJSONObject("data").getString(
							"ballList"), LiveBallBean.class);
		}
	}

	@Override
	protected void sendRequestData() {
		if (ballIdStr == null)
			NetRequestTools.getMyBallListHis(getActivity(), this,
					mCurrentPage, mCount, playerName,bean);
		else {
			// The group request takes no page or count arguments; mCount is set to 1000 before it
			// is sent.
			mCount = 1000;
			NetRequestToolsV2.getGroupPlayerDetailList(getActivity(), this,
					ballIdStr);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(),
				MatchLiveEditActivity.class);
		Bundle bundle = new Bundle();
		// The adapter index is the clicked position minus one, so position 1 maps to item 0; a
		// null item ends the click without opening the edit screen.
		LiveBallBean listItem = (LiveBallBean) mAdapter
				.getItem(position - 1);
		if (listItem == null)
			return;
		bundle.putSerializable("ballInfo", listItem);
		intent.putExtra("bundle", bundle);
		startActivity(intent);

	}

	@Override
	public void onClick(View view, View parent, int position, int id) {
		// 事件的响应
		if (id == R.id.shareball) {
			ToastManager.showToastInShortBottom(getActivity(), "分享球局");
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The bean is replaced only on RESULT_OK with non-null data, but the list is refreshed for
		// every result, keeping the previous filter otherwise.
		if (resultCode == Activity.RESULT_OK) {
			if(data!=null){
				bean = (MyBallFilterBean) data.getSerializableExtra("bean");
			}
		}
		onRefresh(mListView);
	}
	
	class MoreBtnClickedListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent(getActivity(),MyMatchEndFilterActivity.class);
			intent.putExtra("bean", bean);
			// Started through the host activity with request code 1000, carrying the current
			// filter so the filter screen can start from it.
			getActivity().startActivityForResult(intent, 1000);
		}
	}
	/**
	 * A null or empty name falls back to the logged-in user's name, so history requests always
	 * carry some player name.
	 */
	public void setFilterStr(String playerName){
		this.playerName = playerName;
		if(playerName==null||playerName.equals(""))
			this.playerName = SysModel.getUserInfo().getUserName();
	}
}
