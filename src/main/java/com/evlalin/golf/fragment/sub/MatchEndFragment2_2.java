/*
 * Shows a group's finished matches as an expandable list, with one group row per date and one
 * child row per match, filled page by page from NetRequestTools.getOverBallListNew. Requests start
 * from onCreate, pull-to-refresh, load-more and two broadcast receivers, and each reply comes back
 * through commonConectResult. That handler appends the page to requestList, rebuilds every group
 * from the whole accumulated list and hands them to the adapter. The currentPage field is shared
 * by every request path: page 1 means "start over" and clears the accumulated data, and any higher
 * page appends to it.
 */
package com.evlalin.golf.fragment.sub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.quarevia.utils.BeanToBeanUtils;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AllVoteResultActivity;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.MatchEndBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String/int constructors give no activity; onAttach stores it, and onCreate and the list
 * callbacks then use that stored reference.
 */
public class MatchEndFragment2_2 extends BaseFragment implements
		IConnection, AbsListView.OnScrollListener, View.OnClickListener {
	MyExpandableListAdapter adapter;
	ExpandableListView exListView;
	int type;
	String userName;
	private View tabView;
	TextView  search_null;
	String startScoreValue;
	String endScoreValue;

	protected View mErrorLayout;

	private Activity activity;

	/**
	 * Page numbering starts at 1; every path that reloads from scratch resets this to 1 before
	 * requesting.
	 */
	private int currentPage = 1;
	/**
	 * Page size sent with each request and compared against the accumulated item count after a
	 * reply.
	 */
	private int count = 5;
	private boolean finish = true;
	private boolean refreshing = false;
	private MyBallBroadCastReceiver receiver;
	public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin."
			+ "golf.messageReceiver1";

	public static final String INTENT_ACTION_MESSAGE_RECEIVER2 = "com.evlalin."
			+ "golf.messageReceiver2";

	/**
	 * Reloads from the first page when INTENT_ACTION_MESSAGE_RECEIVER2 is broadcast; registered in
	 * onCreate with a filter for that same action.
	 */
	private BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(INTENT_ACTION_MESSAGE_RECEIVER2)) {
				currentPage=1;
				updateBallList();
			}
		}
	};

	private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mHeader;

	@Override
	public int loginResultArrive(String s, Object o) {
		return 0;
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before super.onAttach so the reference is set before onCreate registers receivers
		// and sends the first request.
		this.activity = activity;
		super.onAttach(activity);
	}

    /**
     * The meaning of the first argument depends on type: 0 stores it as userName, any other value
     * stores it as groupNo.
     */
    public MatchEndFragment2_2(String userName, int type) {
		this.type = type;
		if (type == 0) {
			this.userName = userName;
		} else {
			this.groupNo = userName;
		}
	}

    private String groupNo;
	public MatchEndFragment2_2() {
	}

	public MatchEndFragment2_2(String userName, int type, List<BaseItem> list) {
		this.list = list;
		this.type = type;
		if (type == 0) {
			this.userName = userName;
		} else {
			this.groupNo = userName;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces any groupNo given to a constructor with the hosting activity's "groupNo" extra,
		// so every request and outgoing intent uses the activity's value.
		groupNo=getActivity().getIntent().getStringExtra("groupNo");

		IntentFilter filer = new IntentFilter("com.evlalin.ball.update");
		receiver = new MyBallBroadCastReceiver();
		// Both receivers are registered on the activity here and unregistered in onDestroy.
		activity.registerReceiver(receiver, filer);

		IntentFilter iFilter1 = new IntentFilter("com.evlalin.golf.messageReceiver2");
		activity.registerReceiver(broadcastreceiver, iFilter1);

		list.clear();
		// This first request only works if onCreateView has run before the reply arrives, because
		// commonConectResult uses adapter and mRefreshLayout, which initTabView creates.
		NetRequestTools
				.getOverBallListNew(activity, this, groupNo, currentPage, count);
	}

	/**
	 * Callers set currentPage first. On page 1 the adapter is emptied and notified at once, so the
	 * empty-state layout shows until the reply refills it.
	 */
	public void updateBallList() {
		ProgressManager.showProgress(activity, "");
		if (currentPage == 1) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
		NetRequestTools.getOverBallListNew(activity, this, groupNo,
				currentPage, count);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		// The inflated view is kept across view recreation, but initTabView still runs every time,
		// so a new adapter and new refresh listeners are attached to the same views.
		if (tabView == null) {
			tabView = inflater.inflate(R.layout.match_end_fragment2_layout,
					null);
		}
		initTabView(tabView);
		return tabView;
	}

	private void initTabView(View tabView) {
		exListView = (ExpandableListView)tabView.findViewById(
				R.id.exListView);
		adapter = new MyExpandableListAdapter(activity);

		mErrorLayout = tabView.findViewById(R.id.emptyarea);
		search_null = (TextView) tabView.findViewById(R.id.search_null);

		exListView.setAdapter(adapter);
		exListView.setOnScrollListener(this);

		 mRefreshLayout = (SmartRefreshLayout) tabView.findViewById(R.id.srl_refresh);
	        mHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
	        mHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
	        // This replaces the SimpleDateFormat set on the line above, so only the dynamic format
	        // is in effect.
	        mHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
	        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
	            @Override
	            public void onRefresh(RefreshLayout refreshlayout) {
					// Pull-to-refresh restarts at page 1, and the reply handler then drops
					// everything accumulated before rebuilding the list.
					currentPage = 1;
					NetRequestTools.getOverBallListNew(activity, MatchEndFragment2_2.this,
							groupNo, currentPage, count);
	            	refreshing = true;
	            }
	        });
	        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
	            @Override
	            public void onLoadmore(RefreshLayout refreshlayout) {
					// Load-more asks for the next page; the reply is appended to requestList
					// rather than replacing it.
					currentPage++;
					NetRequestTools.getOverBallListNew(activity, MatchEndFragment2_2.this,
							groupNo, currentPage, count);
					refreshing = false;
	            }
	        });
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 将字符串列表用逗号拼接
	 * 
	 * @param arrs
	 * @return
	 */
	public String strArray2Str(List<String> arrs) {
		// Puts a comma before every element and then deletes the first character; for example
		// ["a","b"] becomes ",a,b" and then "a,b". An empty list leaves the buffer empty, so "" is
		// returned before deleteCharAt could fail.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arrs.size(); i++) {
			sb.append(",");
			sb.append(arrs.get(i));
		}
		if (sb.length() == 0) {
			return "";
		}
		return sb.deleteCharAt(0).toString();
	}

	@Override
	public int commonConectResult(String s) {
		return 0;
	}

	private ArrayList<LiveBallBean> requestList = new ArrayList<LiveBallBean>();

	@Override
	public void commonConectResult(String result, int requestTag) {
		// The progress dialog and both refresh animations are closed before the body is parsed, so
		// they also stop on an empty reply, a failing code or malformed JSON.
		ProgressManager.closeProgress();

        if (mRefreshLayout.isRefreshing()) {
            if (mHeader != null) {//设置最后刷新时间
                mHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
            }
            mRefreshLayout.finishRefresh();//刷新完成
        }
        if (mRefreshLayout.isLoading()) {

            mRefreshLayout.finishLoadmore();//加载完成
        }
		if(!result.equals("")){
			try {
				JSONObject resultJb = new JSONObject(result);
				// Only code "100" is treated as success; any other code just refreshes the adapter
				// so the empty-state layout matches the current list.
				if (resultJb.getString("code").equals("100")) {

					String data = resultJb.getString("info");

					// A page-1 reply discards earlier pages; for later pages the new items are
					// appended to what is already held.
					if (currentPage == 1) {
						requestList.clear();
					}
					requestList.addAll((ArrayList<LiveBallBean>) JSONArray
							.parseArray(data, LiveBallBean.class));

					// The groups are rebuilt from the whole accumulated requestList, not just the
					// new page. That is why the adapter is cleared before setList, which appends.
					ArrayList<MatchEndBean> list = BeanToBeanUtils.MatchNew2Match(requestList);

					adapter.clear();
					adapter.setList(list);
					adapter.notifyDataSetChanged();

					// requestList holds every page loaded so far, so this compares the running
					// total, not the size of the latest page, with count.
					if (requestList.size() < count)
						finish = false;
					// After a first-page load every group is expanded; after a later page only the
					// last group is expanded, which is where newly appended matches end up.
					if (currentPage == 1)
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							exListView.expandGroup(i);
						}
					else
						exListView.expandGroup(adapter.getGroupCount() - 1);

					refreshing = false;
				} else {
					adapter.notifyDataSetChanged();
					finish = false;
					refreshing = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private List<BaseItem> list = new ArrayList<BaseItem>();

	static class ViewHolder {
		TextView  dateTv;
		TextView voteViewBtn;
	}

	static class ChildeViewHolder {
		TextView playTime;
		TextView weiguan;
		TextView course;
		NewLinearLayout playerName;

		View childLay;
		View line;
		TextView voteCreator;
		View voteCreatorLay;
	}

	/**
	 * Holds the date groups built from the accumulated matches; each group's getBalls() list
	 * supplies its child rows.
	 */
	private class MyExpandableListAdapter extends BaseExpandableListAdapter {

		private LayoutInflater mInflater;

		/**
		 * This list shadows the fragment's BaseItem list of the same name; inside the adapter,
		 * list always refers to these MatchEndBean groups.
		 */
		private ArrayList<MatchEndBean> list = new ArrayList<MatchEndBean>();

		public MyExpandableListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Appends rather than replaces, so callers must call clear() first to avoid duplicated
		 * groups.
		 */
		public void setList(ArrayList<MatchEndBean> list) {
			this.list.addAll(list);
		}

		public ArrayList<MatchEndBean> getList() {
			return list;
		}

		public void clear() {
			list.clear();
		}

		@Override
		public int getGroupCount() {
			return list.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return list.get(groupPosition).getBalls().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition).getBalls().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Every child gets id 0; hasStableIds returns false, so these ids are not used to
			// track rows.
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			if(list.size() == 0){
				search_null.setText("还没有数据哦");
				mErrorLayout.setVisibility(View.VISIBLE);
			}else{
				mErrorLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
								 ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {

				convertView = mInflater.inflate(
						R.layout.match_end_fragment_parent, null);

				holder = new ViewHolder();
				holder.dateTv = (TextView) convertView
						.findViewById(R.id.dateTv);
			
				holder.voteViewBtn = (TextView) convertView
						.findViewById(R.id.voteViewBtn);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			if (list.size() < 1) {
				return convertView;
			}

			// 点查看投票按钮
			holder.voteViewBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, AllVoteResultActivity.class);
					intent.putExtra("groupNo", groupNo);
					intent.putExtra("dateStr",list.get(groupPosition).getDateStr());
					startActivity(intent);
				}
			});
			
			holder.voteViewBtn.setBackground(getResources().getDrawable(R.drawable.green_btn_selector));

			// The header text is the date string followed directly by the week string, with no
			// separator added.
			holder.dateTv.setText(list.get(groupPosition).getDateStr()
					+ list.get(groupPosition).getWeekStr());

			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {

			ChildeViewHolder holder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.match_end_fragment_child2, null);
				holder = new ChildeViewHolder();

				holder.playTime = (TextView) convertView
						.findViewById(R.id.playTime);
				holder.weiguan = (TextView) convertView
						.findViewById(R.id.weiguan);
				holder.course = (TextView) convertView
						.findViewById(R.id.course);
				holder.playerName = (NewLinearLayout) convertView.findViewById(R.id.playerName);

				holder.childLay = convertView.findViewById(R.id.childLay);
				holder.line = convertView.findViewById(R.id.line);
				holder.voteCreator = (TextView) convertView.findViewById(R.id.voteCreateor);
				holder.voteCreatorLay = convertView.findViewById(R.id.voteCreatorLay);

				convertView.setTag(holder);
			} else {
				holder = (ChildeViewHolder) convertView.getTag();
			}

			if (list.size() < 1) {
				return convertView;
			}

			holder.playTime.setText((list.get(groupPosition)
					.getBalls().get(childPosition)).getPlayTime());

			holder.weiguan
					.setText(
							(list.get(groupPosition)
									.getBalls().get(childPosition))
							.getRoomUser() + "人在围观");

			holder.course
					.setText((list.get(groupPosition)
							.getBalls().get(childPosition)).getName());
			final ArrayList<GolfPlayerBean> userList = (list
					.get(groupPosition)
					.getBalls()
					.get(childPosition)).getUserList();

			String voteCt = (list
					.get(groupPosition)
					.getBalls()
					.get(childPosition)).getVoteInitiator();
			// An empty initiator hides both the vote-creator row and its divider line. Any other
			// value shows both, so the two views always change visibility together.
			if("".equals(voteCt)){
				holder.voteCreatorLay.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
			}else {
				holder.voteCreatorLay.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.VISIBLE);
				holder.voteCreator.setText(voteCt);
			}

			holder.childLay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,
							MatchLiveEditActivity.class);
					Bundle bu = new Bundle();

					// The match is passed to MatchLiveEditActivity inside a Bundle under
					// "ballInfo". The cast requires each element of getBalls() to implement
					// Serializable, otherwise the click throws ClassCastException.
					bu.putSerializable(
							"ballInfo",
							(Serializable) list.get(groupPosition)
									.getBalls().get(childPosition));
					intent.putExtra("groupNo", groupNo);
					intent.putExtra("bundle", bu);
					startActivity(intent);
				}
			});

			// A recycled row still holds the player views from the last match it showed, so they
			// are removed before this match's players are added.
			holder.playerName.removeAllViews();

			// Each player becomes a vertical column with a 30dp avatar above a 54dp-wide name,
			// with 5dp margins on both sides of the column.
			for(GolfPlayerBean bean: userList){
				LinearLayout linearLayout = new LinearLayout(parent.getContext());
				LinearLayout.LayoutParams fParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				fParams.setMargins(CommonTool.dip2px(activity, 5),0,
						CommonTool.dip2px(activity, 5), 0);
				linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(CommonTool.dip2px(parent.getContext(), 30), CommonTool.dip2px(parent.getContext(), 30));
				AvatarView avatarView = new AvatarView(activity);
				// An isTourist value of 0 selects avatar group 0; every other value selects group
				// 3.
				if (bean.getIsTourist() == 0) {
					avatarView.setGroup(0);
				} else {
					avatarView.setGroup(3);
				}
				avatarView.setAvatarUrl(bean.getLogo());
				linearLayout.addView(avatarView, logoParams);

				TextView usernameTextView = new TextView(activity);
				LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(CommonTool.dip2px(activity, 54), LinearLayout.LayoutParams.WRAP_CONTENT);
				// A "|" in the nickname becomes a line break and the name may wrap; for example
				// "A|B" is shown as two lines. Names without "|" stay on one line and are cut with
				// an ellipsis at the end.
				if(bean.getNickName().contains("|")){
					usernameTextView.setText(bean.getNickName().replace("|","\n"));
					usernameTextView.setSingleLine(false);
				}else{
					usernameTextView.setText(bean.getNickName());
					usernameTextView.setSingleLine(true);
				}
				usernameTextView.setEllipsize(TextUtils.TruncateAt.END);
				usernameTextView.setGravity(Gravity.CENTER);
				usernameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				usernameTextView.setTextColor(activity.getResources().getColor(R.color.black));

				linearLayout.addView(usernameTextView, nameParams);


				holder.playerName.addView(linearLayout, fParams);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	public class MyBallBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again even though the filter registered in onCreate only
			// admits "com.evlalin.ball.update"; on a match it reloads from page 1.
			if ("com.evlalin.ball.update".equals(intent.getAction())) {
				currentPage = 1;
				updateBallList();
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// 注销广播
		super.onDestroy();
		// Both receivers were registered on the stored activity in onCreate, so they must be
		// unregistered on that same activity.
		activity.unregisterReceiver(receiver);
		activity.unregisterReceiver(broadcastreceiver);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		default:
			break;
		}
	}
}
