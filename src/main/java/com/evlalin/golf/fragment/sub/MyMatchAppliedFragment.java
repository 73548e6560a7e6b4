/*
 * Lists the matches of one user or one group, keeping only those with status 2 or 6. Each row
 * shows the player avatars, the match name and the play time, and a tap opens the match manager
 * screen. The constructors decide which query is used: type 0 stores the name as userName, and any
 * other type stores it as groupNo. updateBallList then chooses the request by whether groupNo is
 * set. A broadcast receiver registered in onCreate calls updateBallList, and commonConectResult
 * filters each reply by status and replaces the adapter's rows.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.EntertainmentManagerActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MyMatchAppliedFragment extends BaseFragment implements IConnection {
	/**
	 * Captured in onAttach and used for requests, the receiver, toasts and building views, so it
	 * must be set before onCreate runs.
	 */
	private Activity activity;
	ListAdapter adapter;
	ListView listView;
	private View tabView;
	private ViewPager viewPager;
	String userName;
	String groupNo;
	int type;// 0 表示 个人情况 1 表示组里情况

	/**
	 * Rows shown before any reply arrives. Only the three-argument constructor replaces this empty
	 * list.
	 */
	private List<BaseItem> list = new ArrayList<>();

	public MyMatchAppliedFragment(String userName, int type,
			List<BaseItem> liveBallList) {
		this.list = liveBallList;
		this.type = type;
		if (type == 0) {
			this.userName = userName;
		} else {
			this.groupNo = userName;
		}
	}

	public MyMatchAppliedFragment(String userName, int type) {
		this.type = type;
		if (type == 0) {
			this.userName = userName;
		} else {
			this.groupNo = userName;
		}
	}

	/**
	 * type keeps its default of 0 here while groupNo is set, so updateBallList takes the group
	 * branch with a null userName.
	 */
	public MyMatchAppliedFragment(String groupNo) {
		this.groupNo = groupNo;
	}

	@Override
	public void onAttach(Activity activity) {
		// The field is assigned before super.onAttach, so it is available by the time onCreate
		// registers the receiver.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册球局更新广播
		IntentFilter intentFilter = new IntentFilter("com.evlalin.ball.update");
		receiver = new MyBallBroadCastReceiver();
		activity.registerReceiver(receiver, intentFilter);

	}

	/**
	 * Queries a user's matches by userName, or a group's by groupNo in one page of up to 1000,
	 * as the group's applied list (MatchAppliedFragment2) asks for them.
	 */
	public void updateBallList() {
		// Within this class, the only caller is the broadcast receiver, so the first display
		// relies on the constructor's list.
		if (groupNo == null) {
			NetRequestTools.getMyBallList(activity, this, userName);
		} else {
			NetRequestTools.getLiveBallList(activity, this, userName, groupNo, 3, 1, 1000);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		if (tabView == null)
			tabView = inflater.inflate(R.layout.match_applied_childfragment,
					null);
		// Runs on every onCreateView, building a fresh adapter from the list field.
		// commonConectResult never updates that field, so a recreated view shows the constructor's
		// rows until the next broadcast.
		initTabView(tabView);
		return tabView;
	}

	private void initTabView(View v) {
		listView = (ListView) v.findViewById(R.id.listView);
		adapter = new ListAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		adapter.setList(list);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 与 onCreate 中的注册成对，视图可能多次销毁重建
		activity.unregisterReceiver(receiver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void commonConectResult(String result, int requestId) {
		// An empty reply only shows a toast; the current rows stay.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(activity, "获取报名结束比赛列表失败,请检查网络连接");
		} else {
			LiveBallBean data = RemoteObjectParser.getLiveBallList(result);
			if (data.getCode().equals("100")) {
				List<BaseItem> lists = new ArrayList<BaseItem>();
				ArrayList<LiveBallBean> liveBalls = data.getInfo();
				// Filters by status. For example, statuses 1, 2, 6 and 3 yield two rows, those
				// with status 2 and status 6.
				if (liveBalls.size() > 0) {
					for (LiveBallBean balls : liveBalls) {
						if (balls.getStatus() == 2 || balls.getStatus() == 6) {
							lists.add(balls);
						} else {
							continue;
						}
					}
				}
				adapter.setList(lists);
			} else {
				// A non-"100" code clears the list instead of keeping stale rows.
				List<BaseItem> lists = new ArrayList<BaseItem>();
				adapter.setList(lists);
			}
		}
	}

	@Override
	public int commonConectResult(String obj) {
		return 0;
	}

	@Override
	public int loginResultArrive(String obj2, Object param) {
		return 0;
	}

	/**
	 * Caches the row's child views. playTime and time both point at R.id.time.
	 */
	static class ViewHolder {
		ViewGroup playerSpan;
		TextView name;
		View callVoteLay;
		View callVotedLay;
		TextView applyStatus;
		TextView playTime;
		TextView time;
		View time_in_applied;
		View time_in_appling;
	}

	private class ListAdapter extends BaseListAdapter implements
			AdapterView.OnItemClickListener {
		public ListAdapter(Context context) {
			super(context);
		}

		@Override
		public void setList(List<BaseItem> list) {
			super.setList(list);
			// Notifies through the fragment's adapter field, which initTabView assigns before its
			// first setList call.
			adapter.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.group_match_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.playTime = (TextView) convertView.findViewById(R.id.time);
				holder.playerSpan = (ViewGroup) convertView
						.findViewById(R.id.playerSpan);
				holder.applyStatus = (TextView) convertView
						.findViewById(R.id.applyStatus);
				holder.time_in_applied = convertView
						.findViewById(R.id.time_in_applied);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.callVoteLay = convertView.findViewById(R.id.callVoteLay);
				holder.callVotedLay = convertView
						.findViewById(R.id.callVoteEdLay);
				// The share, over, cancel and privacy controls are hidden once at inflation; since
				// recycled rows keep that state, getView never needs to hide them again.
				convertView.findViewById(R.id.shareball).setVisibility(View.GONE);
				convertView.findViewById(R.id.overBall).setVisibility(View.GONE);
				convertView.findViewById(R.id.overballtv).setVisibility(View.GONE);
				convertView.findViewById(R.id.cancelball).setVisibility(View.GONE);
				convertView.findViewById(R.id.cancelballtv).setVisibility(View.GONE);
				convertView.findViewById(R.id.setprivacy).setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LiveBallBean ball = (LiveBallBean) list.get(position);
			ArrayList<GolfPlayerBean> players = ball.getUserList();
			// Clears the avatars left by a recycled row before adding this match's players;
			// otherwise avatars would accumulate.
			holder.playerSpan.removeAllViewsInLayout();
			if (players.size() > 0) {
				for (GolfPlayerBean player : players) { // 显示报名参与的用户头像
					final LinearLayout temp = new LinearLayout(activity);
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// Each player column gets a 10dp left margin, holds a 50x50dp avatar, and
					// shows a single-line name capped at 54dp and ellipsized at the end.
					ll.setMargins(CommonTool.dip2px(activity, 10.0F), 0, 0, 0);
					temp.setGravity(Gravity.CENTER_HORIZONTAL);
					temp.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
							CommonTool.dip2px(activity, 50.0F), CommonTool.dip2px(activity,
									50.0F));
					final AvatarView userlogo = new AvatarView(activity);
					userlogo.setAdjustViewBounds(true);
					userlogo.setScaleType(ImageView.ScaleType.FIT_XY);
					// Non-tourists get avatar group 0 and their logo URL; tourists get group 3 and
					// no URL.
					if (player.getIsTourist() == 0) {
						userlogo.setGroup(0);
						userlogo.setAvatarUrl(player.getLogo());
					} else {
						userlogo.setGroup(3);
					}
					temp.addView(userlogo, ll1);
					final TextView userName = new TextView(activity);
					LinearLayout.LayoutParams ll_name = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					userName.setText(player.getNickName());
					userName.setSingleLine(true);
					userName.setEllipsize(TextUtils.TruncateAt.END);
					userName.setGravity(Gravity.CENTER);
					userName.setMaxWidth(CommonTool.dip2px(activity, 54.0F));
					userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
					temp.addView(userName, ll_name);
					holder.playerSpan.addView(temp, ll);
				}
			}

			// 设置状态
			holder.time_in_applied.setVisibility(View.VISIBLE);
			holder.time.setText(ball.getPlayTime());
			holder.name.setText(ball.getName());
			holder.applyStatus.setVisibility(View.GONE);
			// Status 6 shows the voted layout, and any other kept status (2) shows the vote
			// layout.
			if (ball.getStatus() == 6) {
				holder.callVotedLay.setVisibility(View.VISIBLE);
			} else {
				holder.callVoteLay.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(activity,
					EntertainmentManagerActivity.class);
			// The clicked ball is passed serialized inside a nested Bundle under "bundle", with
			// its group number as "belongId".
			LiveBallBean ballInfo = (LiveBallBean) list.get(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ballInfo", ballInfo);
			intent.putExtra("belongId", ballInfo.getGroupNo());
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		}

	}

	public class MyBallBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Compares the action again although the filter registered in onCreate already
			// restricts it to this action.
			if ("com.evlalin.ball.update".equals(intent.getAction())) {
				updateBallList();
			}
		}
	}

	/**
	 * Assigned in onCreate and unregistered in onDestroy through the same activity.
	 */
	private MyBallBroadCastReceiver receiver;
}
