/*
 * Shows the user's locally stored friends as a letter-indexed list and lets them pick players up
 * to a cap, keeping the selection in step with other screens through broadcasts. onCreate
 * registers a receiver; onCreateView reads the cap and the already chosen players from the host
 * activity's intent, initData loads the friends, and fullView turns them into sorted SortModel
 * rows. handleList then marks each row selected or not and pushes the rows to the adapter. Taps
 * toggle a row and broadcast the add or remove, while add/remove broadcasts from elsewhere update
 * selectedPlayers and rerun handleList.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.adapter.MyGolferAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupNewsBean;
import com.evlalin.golf.db.LoaclContactsData;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.SelectPlayerBroadcastUtils;
import com.evlalin.golf.view.sortlist.CharacterParser;
import com.evlalin.golf.view.sortlist.PinyinComparator;
import com.evlalin.golf.view.sortlist.SideBar;
import com.evlalin.golf.view.sortlist.SortModel;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 高尔夫球员列表
 *
 */
public class MyGolferFragment extends BaseTabFragment implements
		IConnection, AdapterView.OnItemClickListener {

	private ListView mListView;
	private LinearLayout noData;
	private SideBar sideBar;
	private TextView dialog;
	private MyGolferAdapter mAdapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	/**
	 * Default cap, replaced in onCreateView by the "maxPlayerCount" intent extra, which also falls
	 * back to 4.
	 */
	private int maxSelectCount = 4;

	private List<GolfPlayerBean> friendList = new ArrayList<>();
	private List<SortModel> mSortList = new ArrayList<>();
	private List<GroupNewsBean> resultList = new ArrayList<>();
	/**
	 * Matched against SortModel ids by user name, ignoring case.
	 */
	private ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();
	private GolfPlayerBean playerBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("sub.MyGolferFragment.addplayers");
		intentFilter.addAction("sub.MyGolferFragment.removeplayers");
		// Registered on the activity and unregistered in onDestroy; the not-exported flag keeps
		// broadcasts from other apps out.
		ContextCompat.registerReceiver(activity, mReceiver, intentFilter,
				ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.list_golfer, null);
		initview(view);
		maxSelectCount = getActivity().getIntent().getIntExtra(
				"maxPlayerCount", 4);
		selectedPlayers.clear();
		// The host intent must carry a "players" list; without it getSerializableExtra gives null
		// and addAll throws NullPointerException.
		selectedPlayers.addAll((ArrayList<GolfPlayerBean>) getActivity()
				.getIntent().getSerializableExtra("players"));
		// initData must run before fullView, because fullView builds its rows from friendList.
		initData();
		fullView();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before super.onAttach so initview can build the adapter with it.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initview(View view) {
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		mListView = (ListView) view.findViewById(R.id.sortlist);
		noData = (LinearLayout) view.findViewById(R.id.no_data);
		mAdapter = new MyGolferAdapter(activity);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		resultList = new LoaclContactsData(getActivity()).getGroupData();
	}

	public void fullView() {
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = mAdapter.getPositionForSection(s.charAt(0));
				// -1 means no row starts with the touched letter, so the list is left where it is.
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
		for (GolfPlayerBean friend : friendList) {
			SortModel model = new SortModel();
			model.setName(friend.getName());
			model.setLogo(friend.getLogo());
			model.setType(0);
			model.setId(friend.getUserName());
			String pinyin = characterParser.getSelling(friend.getName());
			// An empty spelling leaves the row without sort letters.
			if (!"".equals(pinyin)) {
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					model.setSortLetters(sortString.toUpperCase());
				} else {
					model.setSortLetters("#");
				}
			}
			mSortList.add(model);
		}
		ArrayList<GolfPlayerBean> allPlayerList = new ArrayList<>();
		// One broadcast per friend, each carrying a one-element list, so ten friends send ten
		// broadcasts.
		for (GolfPlayerBean friend : friendList) {
			allPlayerList.clear();
			allPlayerList.add(friend);
			sendAllPlayersBroadcast(allPlayerList);
		}
		// 排序前切换为旧版归并排序算法
		System.setProperty("java.util.Arrays.useLegacyMergeSort",
				"true");
		Collections.sort(mSortList, pinyinComparator);
		handleList();
	}

	private boolean isPlayerSelected(SortModel sortModel) {
		for (GolfPlayerBean player : selectedPlayers) {
			if (player.getUserName().equalsIgnoreCase(sortModel.getId()))
				return true;
		}
		return false;
	}

	/**
	 * Recomputes every row's selected flag from selectedPlayers, so it can rerun after any change
	 * to that list.
	 */
	private void handleList() {
		try {
			for (SortModel sortModel : mSortList) {
				boolean listScoreCardSelectedPlayer = isPlayerSelected(sortModel);
				sortModel.setSelected(listScoreCardSelectedPlayer);
			}
		} catch (Exception e) {
			// A failure while marking rows is only printed; the visibility switch and adapter
			// update still run.
			e.printStackTrace();
		}
		if (mSortList.size() == 0) {
			noData.setVisibility(View.VISIBLE);
			sideBar.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		} else {
			noData.setVisibility(View.GONE);
			sideBar.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
		}
		mAdapter.updateListView(mSortList);
		// After this friendList is empty, so a second fullView call without initData would add no
		// rows.
		friendList.clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mReceiver);
	}

	public void initData() {
		mSortList.clear();
		friendList.clear();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// Replaces the list reference, so the clear above only empties the old list.
		friendList = new LoaclContactsData(getActivity()).getFriendList();
	}

	@Override
	public void commonConectResult(String str, int id) {
		ProgressManager.closeProgress();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SortModel item = (SortModel) mAdapter.getItem(position);
		// In both branches the player is rebuilt from the row: the display name goes to nickName
		// and sex is fixed at 0.
		SelectPlayerBroadcastUtils util = new SelectPlayerBroadcastUtils(
				activity);
		if (item.getSelected()) {
			item.setSelected(false);
			Intent intent = new Intent("sub.SelectPlayerExtActivity.removeplayers");
			playerBean = new GolfPlayerBean();
			playerBean.setUserName(item.getId());
			playerBean.setNickName(item.getName());
			playerBean.setSex(0);
			playerBean.setLogo(item.getLogo());
			playerBean.setIsChecked(false);
			intent.putExtra("player", playerBean);
			activity.sendBroadcast(intent);
			util.removeForTeamment(playerBean);
			util.removeForOften(playerBean);
			removeSelectedPlayer(playerBean);
		} else {
			// With a cap of 4 and 4 players chosen, a fifth tap only shows a toast and changes
			// nothing.
			if (selectedPlayers.size() >= maxSelectCount) {
				ToastManager.showToastInLong(getContext(), "最多只能选择"
						+ maxSelectCount + "人");
				return;
			}
			Intent intent = new Intent("sub.SelectPlayerExtActivity.addplayers");
			playerBean = new GolfPlayerBean();
			playerBean.setUserName(item.getId());
			playerBean.setNickName(item.getName());
			playerBean.setSex(0);
			playerBean.setLogo(item.getLogo());
			playerBean.setIsChecked(true);
			intent.putExtra("player", playerBean);
			activity.sendBroadcast(intent);
			item.setSelected(true);
			selectedPlayers.add(playerBean);
			util.addForTeamment(playerBean);
			util.addForOften(playerBean);
		}
		// Redraws rows so the changed selected flag shows.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public int commonConectResult(String str) {
		return 0;
	}

	@Override
	public int loginResultArrive(String str, Object entry) {
		return 0;
	}

	/**
	 * Keeps selectedPlayers in step with changes made on other screens; an add appends the player
	 * as received, without checking for a copy.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"sub.MyGolferFragment.addplayers")) {
				GolfPlayerBean player = (GolfPlayerBean) intent
						.getSerializableExtra("player");
				selectedPlayers.add(player);
				handleList();
			} else if (intent.getAction().equals(
					"sub.MyGolferFragment.removeplayers")) {
				GolfPlayerBean player = (GolfPlayerBean) intent
						.getSerializableExtra("player");
				removeSelectedPlayer(player);
				handleList();
			}
		}
	};

	private void removeSelectedPlayer(GolfPlayerBean player) {
		// Walks backward so removing an entry does not shift entries still to be checked; every
		// entry with a matching user name is removed.
		for (int i = selectedPlayers.size() - 1; i >= 0; i--) {
			if (selectedPlayers.get(i).getUserName()
					.equalsIgnoreCase(player.getUserName())) {
				selectedPlayers.remove(i);
			}
		}
	}

	private void sendAllPlayersBroadcast(ArrayList<GolfPlayerBean> playerList) {
		Intent intent = new Intent("sub.SelectPlayerExtActivity.allPlayerList");
		intent.putExtra("players", playerList);
		activity.sendBroadcast(intent);
	}

}
