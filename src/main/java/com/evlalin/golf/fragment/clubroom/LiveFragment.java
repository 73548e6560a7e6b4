/*
 * Shows the club's live matches in a list and opens a match's detail screen when a row is tapped.
 * A loading indicator is opened in onCreate and closed in commonConectResult. That method parses
 * the server reply, keeps only entries whose status is 4 and hands them to the list adapter.
 * onCreateView builds or reuses the root view and binds a new ListAdapter to the fragment's list.
 * The click listener reads that same list by row position, and each row shows the match's players
 * with an avatar and a nickname.
 */
package com.evlalin.golf.fragment.clubroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment implements IConnection {

	/**
	 * Saved in onAttach, which runs before onCreate, so the progress dialog, toasts, the adapter
	 * and the click intent all have a context.
	 */
	private Activity activity;
	private View tabNewsView;
	ListView listView;
	ListAdapter adapter;
	String groupNo;
	/**
	 * Backing data for the adapter and the click handler, which both index it by row position. The
	 * click handler casts each entry, so it must hold only LiveBallBean items.
	 */
	private List<BaseItem> list = new ArrayList<>();

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closed only in commonConectResult, so the indicator stays up until a server reply
		// arrives.
		ProgressManager.showProgress(activity,"");
	}

	public LiveFragment() {
	}

	public LiveFragment(String groupNO) {
		this.groupNo = groupNO;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The root view is inflated once and reused if the view is recreated. initTabView still
		// runs each time and binds a new adapter to the same list.
		if (tabNewsView == null) {
			tabNewsView = inflater.inflate(R.layout.clubroom_live_fragment, null);
		}
		initTabView(tabNewsView);
		return tabNewsView;
	}

	private void initTabView(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new ListAdapter(activity);
		adapter.setList(list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				LiveBallBean bean = (LiveBallBean) list.get(position);
				Intent intent = new Intent(activity, NewMatchDetailActivity.class);
				Bundle bundle = new Bundle();
				ArrayList<GolfPlayerBean> userList = bean.getUserList();

				bundle.putSerializable("playerInfo", userList);

				String username = SysModel.getUserInfo().getUserName();

				// Becomes 1 when the signed-in user's name equals any player's user name,
				// otherwise it stays 0. For example, with players a and b and the user b, it is 1.
				int isHaveMe = 0;
				for (int i = 0; i < userList.size(); i++) {
					if (username.equals(userList.get(i).getUserName())) {
						isHaveMe = 1;
					}
				}
				// The player list sits in a Bundle under playerInfo, and that Bundle is itself the
				// playerInfo extra, so the receiver must unwrap two levels.
				intent.putExtra("playerInfo", bundle);
				intent.putExtra("ballId", bean.getBallId());
				intent.putExtra("isHaveMe", isHaveMe);
				intent.putExtra("ballsId", bean.getBallsId());
				intent.putExtra("rounds", bean.getRounds());
				startActivity(intent);
			}
		});
	}

	@Override
	public int loginResultArrive(String result, Object action) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int action) {
		ProgressManager.closeProgress();
		// An empty reply counts as a network failure and only shows a toast; the list and the
		// adapter are left as they were.
		if(result.equals("")){
			ToastManager.showToastInLongBottom(activity,"获取直播比赛列表失败,请检查网络连接");}
		else {
			LiveBallBean bean = RemoteObjectParser.getLiveBallList(result);
			// Only code 100 changes the list, and other codes are dropped without a message.
			// Matching entries are appended, so a reply with statuses 2, 4 and 4 adds two rows.
			if (bean.getCode().equals("100")) {
				// 对列表进行显示
				ArrayList<LiveBallBean> list = bean.getInfo();
				if (list.size() > 0) {
					for (LiveBallBean bean2 : list) {
						if (bean2.getStatus() == 4) {
							this.list.add(bean2);
						}
					}
				}
				adapter.setList(this.list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@SuppressLint("InflateParams")
    private class ListAdapter extends BaseListAdapter implements AdapterView.OnItemClickListener{

		public ListAdapter(Context context) {
			super(context);
		}

		@Override
		public void setList(List<BaseItem> list) {
			super.setList(list);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row's child views are looked up only when a row is first inflated; recycled rows
			// take them from the tag.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.group_match_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.playTime = (TextView) convertView.findViewById(R.id.playTime);
				holder.playerSpan = (NewLinearLayout) convertView.findViewById(R.id.playerSpan);
				holder.applyStatus = (TextView) convertView.findViewById(R.id.applyStatus);
				holder.time_in_applied = convertView.findViewById(R.id.time_in_applied);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.live_ing_lay = convertView.findViewById(R.id.live_ing_lay);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LiveBallBean bean = (LiveBallBean) list.get(position);
			ArrayList<GolfPlayerBean> userList = bean.getUserList();
			// A recycled row still holds the previous match's player views, so they are removed
			// before this match's players are added.
			holder.playerSpan.removeAllViewsInLayout();
			if (userList.size() > 0) {
				for (GolfPlayerBean bean1 : userList) {
					View view = LayoutInflater.from(mContext).inflate(
							R.layout.view_matchconfig_player, null);
					TextView nickName = (TextView) view.findViewById(R.id.nickName);
					AvatarView iamge = (AvatarView) view.findViewById(R.id.logo);
					// A player whose isTourist is 0 gets group 0 and their logo URL; any other
					// value gets group 3 and no URL.
					if (bean1.getIsTourist() == 0) {
						iamge.setGroup(0);
						iamge.setAvatarUrl(bean1.getLogo());
					} else {
						iamge.setGroup(3);
					}
					// 昵称中的"|"换成换行显示
					if (bean1.getNickName() != null && bean1.getNickName().contains("|")) {
						// Each "|" becomes a line break, so "Tom|Lee" shows on two lines with
						// single-line mode turned off.
						nickName.setText((bean1.getNickName() == null ? bean1.getName() : bean1.getNickName()).replace("|", "\n"));
						nickName.setSingleLine(false);
					} else {
						// Falls back to the player's name when the nickname is null.
						nickName.setText(bean1.getNickName() == null ? bean1.getName() : bean1.getNickName());
						nickName.setSingleLine(true);
					}
					nickName.setEllipsize(TextUtils.TruncateAt.END);
					holder.playerSpan.addView(view);
				}
			}

			holder.time_in_applied.setVisibility(View.VISIBLE);
			// The live marker is only ever switched on here; rows added by commonConectResult all
			// have status 4.
			if (bean.getStatus() == 4){
				holder.live_ing_lay.setVisibility(View.VISIBLE);
			}
			holder.time.setText(bean.getPlayTime());
			holder.name.setText(bean.getCourse());
			holder.applyStatus.setVisibility(View.INVISIBLE);
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	}
	/**
	 * Holds a row's child views in the row's tag, so findViewById runs only once per inflated row.
	 */
	static class ViewHolder {
		TextView applyStatus;
		View live_ing_lay;
		TextView name;
		NewLinearLayout playerSpan;
		TextView time;
		TextView playTime;
		View time_in_applied;
		View time_in_appling;
	}
}
