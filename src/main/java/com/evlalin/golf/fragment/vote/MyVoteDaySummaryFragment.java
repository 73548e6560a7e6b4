/*
 * Shows one day's vote results for group 0 as a single list and opens a browser page with a
 * player's vote details when a row is tapped. The day is fixed when the fragment is created. It is
 * sent with the results request and copied into the detail URL. A popup with two share buttons can
 * also be built, and clicks on those buttons are routed to this fragment.
 */
package com.evlalin.golf.fragment.vote;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.adapter.DaySummaryAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AllVoteResultItemBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 每日竞猜统计
 */
public class MyVoteDaySummaryFragment extends BaseListFragment implements IConnection, OnScrollListener {
	PopupWindow menuView;
	ImageButton moreBtn;
	private List<AllVoteResultItemBean> list = new ArrayList<AllVoteResultItemBean>();
	/**
	 * Formats as a four-digit year, month and day joined by hyphens.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	private Date curDate = new Date(System.currentTimeMillis());
	/**
	 * dateStr is computed once, from the creation time, so a fragment kept alive past midnight
	 * keeps asking for the earlier day.
	 */
	private String dateStr = formatter.format(curDate);

	/**
	 * An opaque colour built from red 91, green 176 and blue 45.
	 */
	int cVoteTextColor = Color.argb(255, 91, 176, 45);

	public PopupWindow getMenuPopWindow() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		ViewGroup content = (ViewGroup) inflater.inflate(R.layout.menu_wx_manage, null);
		ImageButton imgWxFriend = (ImageButton) content.findViewById(R.id.img_wx_friend);
		ImageButton imgWxFriends = (ImageButton) content.findViewById(R.id.img_wx_friends);
		imgWxFriend.setOnClickListener(this);
		imgWxFriends.setOnClickListener(this);
		PopupWindow pw = new PopupWindow(content, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setContentView(content);
		pw.setAnimationStyle(R.style.menuPopAnimStyle);
		pw.setFocusable(true);
		pw.setTouchable(true);
		// A fully transparent background, together with outside touch, lets a tap outside the
		// popup dismiss it.
		ColorDrawable dw = new ColorDrawable(0x00);
		pw.setBackgroundDrawable(dw);
		pw.setOutsideTouchable(true);
		return pw;
	}

	/**
	 * ListView项点击事件监听器
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// 在现实项里是否有用户数据，没有则不进行进一步操作
		AllVoteResultItemBean rankInfo = (AllVoteResultItemBean) mAdapter.getItem(position - 1);
		// The item is looked up at position minus one, so list position 3 reads adapter item 2.
		if (rankInfo == null)
			return;
		String userName = rankInfo.getPlayerName();
		Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
		intent.putExtra("title", rankInfo.getNickName() + "的竞猜详情");
		// The query string joins the signed-in user's name, group 0, the tapped player's name and
		// the fixed dateStr onto the voteDetail string resource.
		intent.putExtra("url", getResources().getString(R.string.voteDetail) + "?userName=" + SysModel.getUserInfo().getUserName() + "&groupNo=0"
				+ "&playerName=" + userName + "&dateStr=" + dateStr);
		startActivity(intent);

	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new DaySummaryAdapter(getActivity());
	}

	@Override
	protected void sendRequestData() {
		// Group "0" matches the groupNo=0 in the detail URL, and no page number is sent.
		NetRequestTools.getAllVoteResult(getActivity(), this, "0", dateStr);
	}

	@Override
	protected List<AllVoteResultItemBean> analyzeResult(String info) {
		com.alibaba.fastjson.JSONObject jb;
		jb = JSONObject.parseObject(info);
		// The "info" array is read as text and parsed into beans; a missing one gives null.
		list = JSONArray.parseArray(jb.getString("info"), AllVoteResultItemBean.class);
		// A null parse result is replaced by an empty list, so the caller always gets a list, and
		// the field keeps the latest result.
		if (list == null)
			list = new ArrayList<AllVoteResultItemBean>();
		return list;
	}

	@Override
	protected int getPageSize() {
		// The page size reported to the base list is 10000 and the request carries no page number,
		// so the day's results come as one batch.
		return 10000;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
