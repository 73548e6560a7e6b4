/*
 * Lets the user sort an event's players into the groups of one round, one ViewPager page per
 * group, each page with four avatar slots. Intent extras supply the round, the event's players and
 * players already picked elsewhere, and those are dropped from the pickable list. Tapping a player
 * in the grid fills the first empty slot on the visible page and moves the player from the list
 * into that page's group, and tapping a filled avatar moves the player back. Each page change runs
 * initPageViews and then fullPageViews, and that order is required because the second uses the
 * views and empty slots the first sets up. Confirming uploads the whole round, and a success reply
 * finishes the screen and broadcasts the updated round.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.DynamicViewPagerAdapter;
import com.evlalin.golf.adapter.EventSelectPlayerAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventGroupActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Page and group shown first, read from the "index" extra with a default of 0.
	 */
	private int index;
	private GolfBalls balls;
	private GolfBallsRound round;
	private GolfBallsGroup group;
	private AvatarView playerImage1;
	private AvatarView playerImage2;
	private AvatarView playerImage3;
	private AvatarView playerImage4;
	private TextView playerName1;
	private TextView playerName2;
	private TextView playerName3;
	private TextView playerName4;
	/**
	 * Players in the four slots of the visible page, where null marks an empty slot and the grid
	 * fills empty slots in slot order.
	 */
	private GolfPlayerBean bean1;
	private GolfPlayerBean bean2;
	private GolfPlayerBean bean3;
	private GolfPlayerBean bean4;
	private GolfPlayerBean currentBean;
	private TextView upGroup;
	private TextView nextGroup;
	private ViewPager viewPager;
	private DynamicViewPagerAdapter dynAdapter;
	private List<View> viewList = new ArrayList<View>();
	private EventSelectPlayerAdapter adapter;
	private DynamicGridView lv;
	/**
	 * Pickable players: the event's players minus those in allSelected and those already placed in
	 * a slot.
	 */
	private ArrayList<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
	/**
	 * Subset of list whose nickname matches the filter text, shown in the grid while the filter is
	 * non-empty.
	 */
	private ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<GolfPlayerBean>();
	private EditText filter;
	private ArrayList<GolfPlayerBean> allSelected = new ArrayList<GolfPlayerBean>();
	/**
	 * Becomes true whenever a player is added to or removed from a group, and onBackPressed offers
	 * to upload only when it is true.
	 */
	private boolean ischange = false;
	private TextView mTvname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		getIntentParams();
		initView();
	}

	/**
	 * balls and round are dereferenced here and must be present in the intent. One page is
	 * inflated per existing group, so viewList.size() equals the group count, and addNewGroup
	 * keeps the two in step.
	 */
	public void getIntentParams() {
		index = getIntent().getIntExtra("index", 0);
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
		round = (GolfBallsRound) getIntent().getSerializableExtra("round");
		allSelected = (ArrayList<GolfPlayerBean>) getIntent()
				.getSerializableExtra("allSelectedList");
		list = balls.getBallsPlayers();
		if (null != allSelected) {
			removeseleced(list, allSelected);
		}
		for (int i = 0; i < round.getGroup().size(); i++) {
			View root = LayoutInflater.from(this).inflate(
					R.layout.view_group_pager_item, null);
			viewList.add(root);
		}
	}

	/**
	 * Binds the group's players to slots in list order, so a group of two fills slots 1 and 2 and
	 * leaves bean3 and bean4 null. Players past the fourth get no slot. Position 0 gives the title
	 * 第1组.
	 */
	public void fullPageViews(int position) {
		group = round.getGroup().get(position);
		mTvname.setText("第" + (position + 1) + "组");
		List<GolfPlayerBean> players = group.getPlayers();
		for (int i = 0; i < players.size(); i++) {
			if (i == 0) {
				bean1 = players.get(i);
				// Tourists (getIsTourist() == 1) get a different avatar group value from other
				// players.
				if (bean1.getIsTourist() == 1) {
					playerImage1.setGroup(3);
				} else {
					playerImage1.setGroup(0);
				}
				playerImage1.setAvatarUrl(bean1.getLogo());
				playerName1.setVisibility(View.VISIBLE);
				playerName1.setText(bean1.getNickName());
			} else if (i == 1) {
				bean2 = players.get(i);
				if (bean2.getIsTourist() == 1) {
					playerImage2.setGroup(3);
				} else {
					playerImage2.setGroup(0);
				}
				playerImage2.setAvatarUrl(bean2.getLogo());
				playerName2.setVisibility(View.VISIBLE);
				playerName2.setText(bean2.getNickName());
			} else if (i == 2) {
				bean3 = players.get(i);
				if (bean3.getIsTourist() == 1) {
					playerImage3.setGroup(3);
				} else {
					playerImage3.setGroup(0);
				}
				playerImage3.setAvatarUrl(bean3.getLogo());
				playerName3.setVisibility(View.VISIBLE);
				playerName3.setText(bean3.getNickName());
			} else if (i == 3) {
				bean4 = players.get(i);
				if (bean4.getIsTourist() == 1) {
					playerImage4.setGroup(3);
				} else {
					playerImage4.setGroup(0);
				}
				playerImage4.setAvatarUrl(bean4.getLogo());
				playerName4.setVisibility(View.VISIBLE);
				playerName4.setText(bean4.getNickName());
			}
		}
	}

	/**
	 * Compares by userName, not by object identity, and uses the iterator's remove so the list can
	 * shrink during the scan without a ConcurrentModificationException.
	 */
	public void removeseleced(ArrayList<GolfPlayerBean> list,
			ArrayList<GolfPlayerBean> select) {
		Iterator<GolfPlayerBean> iter = list.iterator();
		while (iter.hasNext()) {
			GolfPlayerBean p = iter.next();
			if (exist(select, p.getUserName())) {
				iter.remove();
			}
		}
	}

	/**
	 * Removes every entry whose userName matches, duplicates included, and marks the screen as
	 * changed even if nothing matched.
	 */
	public void removePlayer(List<GolfPlayerBean> list, GolfPlayerBean player) {
		ischange = true;
		Iterator<GolfPlayerBean> iter = list.iterator();
		while (iter.hasNext()) {
			GolfPlayerBean p = iter.next();
			if (player.getUserName().equals(p.getUserName())) {
				iter.remove();
			}
		}
	}

	/**
	 * Linear scan by userName, and userName must be non-null because equals is called on it.
	 */
	public boolean exist(ArrayList<GolfPlayerBean> list, String userName) {
		for (GolfPlayerBean p : list) {
			if (userName.equals(p.getUserName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears all four slot fields before fullPageViews refills them, so a slot left empty on the
	 * new page cannot keep a player from the old one. With three groups, position 2 hides nothing
	 * but shows the add-group label on the next button, while position 0 hides the previous-group
	 * button.
	 */
	public void initPageViews(int position) {
		bean1 = null;
		bean2 = null;
		bean3 = null;
		bean4 = null;
		if (position == 0) {
			upGroup.setVisibility(View.GONE);
		} else {
			upGroup.setVisibility(View.VISIBLE);
		}
		if (position == viewList.size() - 1) {
			nextGroup.setText("保存并添加分组");
		} else {
			nextGroup.setText("下一组");
		}
		View root = viewList.get(position);
		group = round.getGroup().get(position);
		// The view fields are re-pointed at the selected page's root each time, so all slot code
		// afterwards acts on the visible page only.
		mTvname = (TextView) root.findViewById(R.id.mTvname);
		playerImage1 = (AvatarView) root.findViewById(R.id.playerImage1);
		playerImage2 = (AvatarView) root.findViewById(R.id.playerImage2);
		playerImage3 = (AvatarView) root.findViewById(R.id.playerImage3);
		playerImage4 = (AvatarView) root.findViewById(R.id.playerImage4);
		playerImage1.setGroup(4);
		playerImage2.setGroup(4);
		playerImage3.setGroup(4);
		playerImage4.setGroup(4);
		playerImage1.setOnClickListener(this);
		playerImage2.setOnClickListener(this);
		playerImage3.setOnClickListener(this);
		playerImage4.setOnClickListener(this);

		playerName1 = (TextView) root.findViewById(R.id.playerName1);
		playerName2 = (TextView) root.findViewById(R.id.playerName2);
		playerName3 = (TextView) root.findViewById(R.id.playerName3);
		playerName4 = (TextView) root.findViewById(R.id.playerName4);
		playerName1.setText("");
		playerName2.setText("");
		playerName3.setText("");
		playerName4.setText("");
	}

	/**
	 * Wires the filter, the pager, the player grid and the confirm and back buttons, then shows
	 * the starting page with the same initPageViews and fullPageViews pair used on page changes.
	 */
	public void initView() {
		initTitle("编辑分组");
		nextGroup = (TextView) findViewById(R.id.nextGroup);
		upGroup = (TextView) findViewById(R.id.upGroup);
		nextGroup.setOnClickListener(this);
		upGroup.setOnClickListener(this);
		filter = (EditText) findViewById(R.id.filter);
		// Clearing the text here also fires the text watcher, which puts the full list back into
		// the grid.
		findViewById(R.id.iv_clear).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TDevice.hideSoftKeyboard(filter);
						findViewById(R.id.iv_clear).setVisibility(View.GONE);
						filter.setText("");
						filterPlayers.clear();
						findViewById(R.id.iv_clear).setVisibility(View.GONE);
					}
				});
		filter.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A non-empty query narrows the grid to matches, and an empty one restores the
				// full pickable list.
				if (!TextUtils.isEmpty(s)) {
					doFilter(s.toString());
					findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
				} else {
					filterPlayers.clear();
					findViewById(R.id.iv_clear).setVisibility(View.GONE);
					adapter.set(list);
				}
			}

		});
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dynAdapter = new DynamicViewPagerAdapter();
		dynAdapter.setViewList(viewList);
		viewPager.setAdapter(dynAdapter);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		viewPager.setCurrentItem(index);
		initPageViews(index);
		fullPageViews(index);

		lv = (DynamicGridView) findViewById(R.id.playersListView);
		adapter = new EventSelectPlayerAdapter(EventGroupActivity.this, list,
				5);
		lv.setAdapter(adapter);
		// Entries with a null nickname are ignored. When all four slots are full, no slot changes
		// and only the filter is cleared. Example: if slot 2 was emptied by an avatar tap while
		// slots 1 and 3 are filled, the next pick goes to slot 2.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (adapter.getCount() == 0) {
					return;
				}
				currentBean = (GolfPlayerBean) adapter.getItem(position);
				if (null == currentBean.getNickName()) {
					return;
				}
				if (bean1 == null) {
					bean1 = currentBean;
					if (bean1.getIsTourist() == 1) {
						playerImage1.setGroup(3);
					} else {
						playerImage1.setGroup(0);
					}
					playerImage1.setAvatarUrl(bean1.getLogo());
					playerName1.setVisibility(View.VISIBLE);
					playerName1.setText(bean1.getNickName());
					// The player leaves both the backing list and the adapter, then joins the
					// current group, so one player never appears both pickable and placed.
					removePlayer(list, currentBean);
					adapter.remove(currentBean);
					group.getPlayers().add(currentBean);
					ischange = true;
				} else if (bean2 == null) {
					bean2 = currentBean;
					if (bean2.getIsTourist() == 1) {
						playerImage2.setGroup(3);
					} else {
						playerImage2.setGroup(0);
					}
					playerImage2.setAvatarUrl(bean2.getLogo());
					playerName2.setVisibility(View.VISIBLE);
					playerName2.setText(bean2.getNickName());
					removePlayer(list, currentBean);
					adapter.remove(currentBean);
					group.getPlayers().add(currentBean);
					ischange = true;
				} else if (bean3 == null) {
					bean3 = currentBean;
					if (bean3.getIsTourist() == 1) {
						playerImage3.setGroup(3);
					} else {
						playerImage3.setGroup(0);
					}
					playerImage3.setAvatarUrl(bean3.getLogo());
					playerName3.setVisibility(View.VISIBLE);
					playerName3.setText(bean3.getNickName());
					removePlayer(list, currentBean);
					adapter.remove(currentBean);
					group.getPlayers().add(currentBean);
					ischange = true;
				} else if (bean4 == null) {
					bean4 = currentBean;
					if (bean4.getIsTourist() == 1) {
						playerImage4.setGroup(3);
					} else {
						playerImage4.setGroup(0);
					}
					playerImage4.setAvatarUrl(bean4.getLogo());
					playerName4.setVisibility(View.VISIBLE);
					playerName4.setText(bean4.getNickName());
					removePlayer(list, currentBean);
					adapter.remove(currentBean);
					group.getPlayers().add(currentBean);
					ischange = true;
				}
				// Resets the search so the watcher shows the whole remaining list again after each
				// pick.
				filter.setText("");
			}
		});
		TextView finish = (TextView) findViewById(R.id.finish);
		finish.setText("确认所有分组并产生球局");
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(EventGroupActivity.this)
						.setTitle("确认分组")
						.setMessage("是否确定分组信息上传服务器？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Sets the flag on EventRoundAddActivity before the upload
										// starts, and the negative button clears it.
										EventRoundAddActivity.ischange=true;
										NetRequestTools.confirmRound(
												EventGroupActivity.this,
												EventGroupActivity.this, round);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										EventRoundAddActivity.ischange=false;
									}
								}).show();
			}
		});
		Button back = (Button) findViewById(R.id.title_back_butn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Rebuilds the slots for whichever page becomes visible, including the page that addNewGroup
	 * jumps to.
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			if (position <= viewList.size() - 1) {
				initPageViews(position);
				fullPageViews(position);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextGroup:
			// On the last page, the current group needs at least one player before a new empty
			// group is appended, and on any other page the pager just moves forward one page.
			if (viewPager.getCurrentItem() == viewList.size() - 1) { // 最后
				if (group.getPlayers().size() < 1) {
					ToastManager.showToastInShortBottom(this, "请选择分组球员");
					break;
				}
				addNewGroup();
			} else {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
			break;
		case R.id.upGroup:
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			break;
		// Frees slot 1: the player returns to the pickable list, leaves the group, the grid is
		// refreshed, and the slot becomes null so the next pick can fill it.
		case R.id.playerImage1:
			if (null != bean1) {
				playerImage1.setGroup(4);
				playerName1.setVisibility(View.GONE);
				list.add(bean1);
				removePlayer(group.getPlayers(), bean1);
				adapter.set(list);
				bean1 = null;
			}
			break;
		case R.id.playerImage2:
			if (null != bean2) {
				playerImage2.setGroup(4);
				playerName2.setVisibility(View.GONE);
				list.add(bean2);
				removePlayer(group.getPlayers(), bean2);
				adapter.set(list);
				bean2 = null;
			}
			break;
		case R.id.playerImage3:
			if (null != bean3) {
				playerImage3.setGroup(4);
				playerName3.setVisibility(View.GONE);
				list.add(bean3);
				removePlayer(group.getPlayers(), bean3);
				adapter.set(list);
				bean3 = null;
			}
			break;
		case R.id.playerImage4:
			if (null != bean4) {
				playerImage4.setGroup(4);
				playerName4.setVisibility(View.GONE);
				list.add(bean4);
				removePlayer(group.getPlayers(), bean4);
				adapter.set(list);
				bean4 = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only reached from the last page, so group is the last group here and the new index is one
	 * past it, for example 2 becomes 3. The group and its page are appended together so group and
	 * page counts stay equal, and moving to the new page shows it empty through the page listener.
	 */
	public void addNewGroup() {
		GolfBallsGroup gr = new GolfBallsGroup();
		gr.setGroupIndex(group.getGroupIndex() + 1);
		round.getGroup().add(gr);
		View root = LayoutInflater.from(this).inflate(
				R.layout.view_group_pager_item, null);
		viewList.add(root);
		dynAdapter.setViewList(viewList);
		viewPager.setCurrentItem(viewList.size() - 1);
	}

	/**
	 * obj must be non-null, and an empty string is treated as a failed request. Only a reply for
	 * method 1066 with code "100" closes the screen and broadcasts the round, and any other reply
	 * just closes the progress dialog.
	 */
	@Override
	public void commonConectResult(String obj, int method) {
		ProgressManager.closeProgress();
		if (obj.equals("")) {
			ToastManager.showToastInLongBottom(this, "网络请求失败");
			return;
		}
		JSONObject json = JSONObject.parseObject(obj);
		if (method == 1066) {
			if ("100".equals(json.getString("code"))) {
				finish();
				ToastManager.showToastInShortBottom(this, "分组保存成功");
				Intent intent = new Intent(
						"com.pk.golf.personplayballs.uround");
				intent.putExtra("round", round);
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * Case-insensitive substring match on nickname, so "li" matches "Lily". Only the current
	 * pickable list is searched, not players already placed.
	 */
	private void doFilter(String keyword) {
		filterPlayers.clear();
		for (GolfPlayerBean p : list) {
			if (p.getNickName().toUpperCase()
					.contains(keyword.toUpperCase())) {
				filterPlayers.add(p);
			}
		}
		adapter.set(filterPlayers);
	}
	/**
	 * With unsaved changes, the positive button uploads and leaves the screen open until the reply
	 * arrives, while the negative button clears the flag and closes without uploading.
	 */
	@Override
	public void onBackPressed() {
		if(ischange){
			new AlertDialog.Builder(EventGroupActivity.this)
					.setTitle("退出确认")
					.setMessage("您分组信息尚未提交服务器，是否提交？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									EventRoundAddActivity.ischange=true;
									NetRequestTools.confirmRound(
											EventGroupActivity.this,
											EventGroupActivity.this, round);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									EventRoundAddActivity.ischange=false;
									finish();

								}
							}).show();
		}else{
			EventRoundAddActivity.ischange=false;
			super.onBackPressed();
		}

	}
}
