/*
 * Lists a user's or group's rounds as rows of player avatars and names, and opens a round detail
 * screen on tap. Rows come either from a list handed to a constructor or from updateBallList,
 * whose response arrives in commonConectResult, is filtered, and replaces both the fragment's list
 * and the adapter's contents. onAttach must run before onCreate, because onCreate registers the
 * receiver on the stored activity, which onDestroy later unregisters. groupNo, type and userName
 * survive recreation through the saved-instance bundle.
 */
package com.evlalin.golf.fragment.sub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only rounds with status 3 or 4 for one user or group, and reloads the user's rounds
 * whenever a "com.evlalin.ball.update" broadcast arrives.
 */
public class MyMatchLiveFragment extends BaseFragment implements IConnection {

	/**
	 * Rebuilt in each initTabView call; commonConectResult pushes new results into whichever
	 * instance is current.
	 */
	ListAdapter adapter;
	private Activity activity;
	private View tabView;
	ListView listView;
	private ViewPager viewPager;
	String groupNo;
	int type;
	String userName;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives for the whole fragment,
	 * not just its view.
	 */
	private MyBallBroadCastReceiver receiver;

	@Override
	public void onAttach(Activity activity) {
		// Stored before the super call; onCreate, the adapter and the request calls all depend on
		// this field being set.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores only from a saved bundle; a first creation keeps the values the constructor
		// set.
		if (savedInstanceState != null) {
			groupNo = savedInstanceState.getString("groupNo");
			type = savedInstanceState.getInt("type");
			userName = savedInstanceState.getString("userName");
		}
		IntentFilter filter = new IntentFilter("com.evlalin.ball.update");
		receiver = new MyBallBroadCastReceiver();
		activity.registerReceiver(receiver, filter);
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("groupNo", groupNo);
		outState.putInt("type", type);
		outState.putString("userName", userName);
	}

	public void updateBallList() {
		// Always queries by userName; groupNo is not sent.
		NetRequestTools.getMyBallList(activity, this, userName);
	}

	public MyMatchLiveFragment() {
	}

	public MyMatchLiveFragment(String groupNo) {
		this.groupNo = groupNo;
	}

	/**
	 * type 0 treats the first argument as a user name; any other type stores it as groupNo
	 * instead. For example ("g12", 1) leaves userName null and sets groupNo to g12.
	 */
	public MyMatchLiveFragment(String userName, int type) {
		this.type = type;
		if (type == 0)
			this.userName = userName;
		else
			this.groupNo = userName;
	}

	/**
	 * Starts as an empty list so initTabView can bind it before any result arrives; the
	 * three-argument constructor replaces it.
	 */
	private List<BaseItem> list = new ArrayList<BaseItem>();

	public MyMatchLiveFragment(String userName, int type, List<BaseItem> list) {
		this.list = list;
		this.type = type;
		if (type == 0)
			this.userName = userName;
		else
			this.groupNo = userName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated layout is kept across view recreations; only the adapter wiring in
		// initTabView is redone each time.
		if (tabView == null) {
			tabView = inflater.inflate(R.layout.match_live_childfragment, null);
		}
		initTabView(tabView);
		return tabView;
	}

	private void initTabView(View v) {
		listView = (ListView) v.findViewById(R.id.listView);
		adapter = new ListAdapter(activity);
		listView.setOnItemClickListener(adapter);
		listView.setAdapter(adapter);
		adapter.setList(list);
	}

	static class ViewHolder {
		TextView name;
		TextView playTime;
		TextView time;
		TextView applyStatus;
		View time_in_applied;
		View time_in_appling;
		View live_ing_lay;
		NewLinearLayout playerSpan;
	}

	private class ListAdapter extends BaseListAdapter implements
			AdapterView.OnItemClickListener {

		public ListAdapter(Context context) {
			super(context);
		}

		/**
		 * Notifies through the outer adapter field, which initTabView assigns before calling
		 * setList, so the notification reaches this instance.
		 */
		@Override
		public void setList(List<BaseItem> Selectionlist) {
			super.setList(Selectionlist);
			adapter.notifyDataSetChanged();
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.group_match_list_item,
						null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.playTime = (TextView) convertView
						.findViewById(R.id.playTime);
				holder.playerSpan = (NewLinearLayout) convertView.findViewById(R.id.playerSpan);
				holder.applyStatus = (TextView) convertView
						.findViewById(R.id.applyStatus);
				holder.time_in_applied = convertView
						.findViewById(R.id.time_in_applied);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.live_ing_lay = convertView.findViewById(R.id.live_ing_lay);

				// Action buttons are hidden once at inflation; recycled rows keep that state, so
				// binding never hides them again.
				convertView.findViewById(R.id.shareball).setVisibility(View.GONE);
				convertView.findViewById(R.id.overBall).setVisibility(View.GONE);
				convertView.findViewById(R.id.overballtv).setVisibility(View.GONE);
				convertView.findViewById(R.id.cancelball).setVisibility(View.GONE);
				convertView.findViewById(R.id.cancelballtv).setVisibility(View.GONE);
				convertView.findViewById(R.id.setprivacy).setVisibility(View.GONE);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			LiveBallBean listinfo = (LiveBallBean) list.get(position);
			ArrayList<GolfPlayerBean> info = listinfo.getUserList();
			// Recycled rows still hold the previous round's player views, so they are cleared
			// before the new players are added.
			holder.playerSpan.removeAllViewsInLayout();
			if (info.size() > 0) {
				for (GolfPlayerBean player : info) {
					View contentview = LayoutInflater.from(activity)
							.inflate(R.layout.view_matchconfig_player, null);
					TextView nickName = (TextView) contentview
							.findViewById(R.id.nickName);
					AvatarView photo = (AvatarView) contentview
							.findViewById(R.id.logo);
					// Non-tourists (flag 0) get avatar group 0 and their logo URL; any other flag
					// uses group 3 and sets no URL.
					if (player.getIsTourist() == 0) {
						photo.setGroup(0);
						photo.setAvatarUrl(player.getLogo());
					} else {
						photo.setGroup(3);
					}
					// Nickname wins over name when present. A '|' splits the label into lines,
					// e.g. 'Ann|Lee' shows as two lines with single-line mode off; otherwise the
					// label stays on one line, truncated at the end.
					String nickName1 = player.getNickName() == null ? player
							.getName() : player.getNickName();
					if (nickName1.contains("|")) {
						nickName.setText(nickName1.replace("|", "\n"));
						nickName.setSingleLine(false);
					} else {
						nickName.setText(player.getNickName() == null ? player
								.getName() : player.getNickName());
						nickName.setSingleLine(true);
					}
					nickName.setEllipsize(TextUtils.TruncateAt.END);
					holder.playerSpan.addView(contentview);
				}
			}

			holder.time_in_applied.setVisibility(View.VISIBLE);
			// Only status 4 shows the live indicator; status 3 rounds show the time without it.
			if (listinfo.getStatus() == 4) {
				holder.live_ing_lay.setVisibility(View.VISIBLE);
			} else {
				holder.live_ing_lay.setVisibility(View.GONE);
			}
			holder.time.setText(listinfo.getPlayTime());

			holder.name.setText(listinfo.getName());
			holder.applyStatus.setVisibility(View.GONE);
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Uses the raw click position with no offset, unlike the end-of-round list.
			LiveBallBean ballInfo = (LiveBallBean) list.get(position);
			Intent intent = new Intent(activity, NewMatchDetailActivity.class);
			Bundle playerInfo = new Bundle();
			ArrayList<GolfPlayerBean> listinfo = ballInfo.getUserList();
			playerInfo.putSerializable("playerInfo", listinfo);
			String myUserName = SysModel.getUserInfo().getUserName();
			boolean isHasMe = false;
			for (int i = 0; i < listinfo.size(); i++) {
				String loopUserName = listinfo.get(i).getUserName();
				if (myUserName.equals(loopUserName)) {
					isHasMe = true;
				}
			}
			// The detail screen receives the player list in a bundle plus the round's ids and
			// rounds count; isHaveMe is always sent as 1.
			intent.putExtra("playerInfo", playerInfo);
			intent.putExtra("ballId", ballInfo.getBallId());
			intent.putExtra("isHaveMe", 1);
			intent.putExtra("ballsId", ballInfo.getBallsId());
			intent.putExtra("rounds", ballInfo.getRounds());
			startActivity(intent);
		}
	}

	public class MyBallBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if ("com.evlalin.ball.update".equals(action)) {
				updateBallList();
			}
		}

	}

	@Override
	public void commonConectResult(String result, int id) {
		// An empty result string is treated as a network failure and leaves the current list
		// untouched.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(activity, "获取正在比赛列表失败,请检查网络连接");
		} else {
			LiveBallBean status = RemoteObjectParser.getLiveBallList(result);
			// Code 100 keeps only status 3 and 4 rounds, so statuses 2, 3, 4, 5 yield the 3 and 4
			// rounds in their original order. Any other code clears the list.
			if (status.getCode().equals("100")) {
				ArrayList<BaseItem> list = new ArrayList<BaseItem>();
				List<LiveBallBean> lists = status.getInfo();
				if (lists.size() > 0) {
					for (LiveBallBean item : lists) {
						if (item.getStatus() == 3 || item.getStatus() == 4) {
							list.add(item);
						}
					}
				}
				// The field is replaced as well as the adapter data, so a later onCreateView
				// rebinds the filtered list.
				this.list = list;
				adapter.setList(list);
			} else {
				ArrayList<BaseItem> list = new ArrayList<BaseItem>();
				this.list = list;
				adapter.setList(list);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(receiver);
	}

	/**
	 * The other IConnection callbacks do nothing here and return 0.
	 */
	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object bean) {
		return 0;
	}

}
