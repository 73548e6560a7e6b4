/*
 * Shows an expandable, checkable list of player groups and lets the user pick up to maxSelectCount
 * players, returning them in the "players" extra with RESULT_OK. The constructor builds a friend
 * group from the local database plus the signed-in user. onCreate reads the intent extras, which
 * may replace that group with a custom-titled one, and then sends network requests. Their replies
 * arrive in commonConectResult, dispatched by tag, and add groups or members before refreshing the
 * adapter. Row handlers, select-all boxes, the filter list, the selected strip and results from
 * launched screens all read and change one shared selectedPlayers list; unCheckPlayers blocks
 * toggling for listed players. Typing in the filter box replaces the grouped list with a flat list
 * of players whose nickname matches.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.adapter.GolfPlayerSelectedAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.db.bean.Friend;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.HorizontalListView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BallsChildActivity extends BaseActivity implements IConnection {
	
	/**
	 * Each notifyDataSetChanged call rebinds every visible checkbox from selectedPlayers, so it
	 * must follow any change to the selection.
	 */
	public ExAdapter adapter;
	ExpandableListView list;
	/**
	 * List positions follow this order: index 0 starts as myFriendGroup, or customGroup when a
	 * custom title is given; network groups are appended, or inserted at index 1 for the group
	 * matching belongId.
	 */
	ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>();
	GroupInfo myFriendGroup = new GroupInfo();
	GroupInfo myTouristGroup = new GroupInfo();
	/**
	 * Filled by tag 1076 replies and by result codes 1001 and 1004; myTouristGroup.players is
	 * pointed at this same list instead of receiving a copy.
	 */
	ArrayList<GolfPlayerBean> myTouristGroupList = new ArrayList<GolfPlayerBean>();
	/**
	 * Membership is tested by userName, ignoring case, through isPlayerSelected; the list object
	 * itself is sent back when the user finishes.
	 */
	ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();
	/**
	 * Players from the "firstSelectedPlayers" extra; getChildView gives their checkboxes different
	 * enabling.
	 */
	ArrayList<GolfPlayerBean> firstSelectedPlayers = new ArrayList<GolfPlayerBean>();
	/**
	 * Matched by userName; the rows, the filter list and the selected strip ignore clicks on these
	 * players.
	 */
	ArrayList<GolfPlayerBean> unCheckPlayers = new ArrayList<GolfPlayerBean>();
	/**
	 * Rebuilt by doFilter; it holds the same bean objects as groups, so setIsChecked on an entry
	 * also changes the group member.
	 */
	ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<GolfPlayerBean>();
	GolfPlayerSelectedAdapter selectedAdapter;

	private EditText filter;
	private HorizontalListView hListView;
	/**
	 * Stays 1 only until onCreate reads "maxPlayerCount", which defaults to 4.
	 */
	private int maxSelectCount = 1;
	private String belongId;
	private int showGroupPlayers = 1;
	private int showCustomPlayers = 0;
	private int onlyShowCurrentGroup = 0;
	private int isSuportAllCheck = 1;

	GolfPlayerAdapter filterAdapter;
	private ListView mlistview;
	
	
	/**
	 * Runs before onCreate, and the field initializers above run first, so groups already exists
	 * when the friend group is added to it.
	 */
	public BallsChildActivity() {
		myFriendGroup.name = "我的好友";
		groups.add(myFriendGroup);
		try {
			// Only friends stored under the current user's userName are loaded; on a DbException
			// the group keeps whatever was added before the failure, and the user is still
			// appended below.
			List<Friend> friends = SysModel.getFinalDb(SysApp.getInstance()).findAll(
					Selector.from(Friend.class).where("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (friends == null) {
				friends = new ArrayList<Friend>();
			}
			for (Friend f : friends) {
				GolfPlayerBean player = new GolfPlayerBean();
				player.setUserName(f.getFriendUserName());
				player.setNickName(f.getFriendNickName());
				player.setLogo(f.getFriendLogo());
				player.setName(f.getFriendNickName());
				player.setTeeCode(f.getTeeCode());
				player.setTeeName(f.getTeeName());
				player.setPlayRule(f.getPlayRuleCode());
				player.setPlayRuleName(f.getPlayRuleName());
				myFriendGroup.players.add(player);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(SysModel.getUserInfo().getNickName()==null||SysModel.getUserInfo().getNickName().length()==0){
			SysModel.getUserInfo().setNickName(SysModel.getUserInfo().getName());
		}
		GolfPlayerBean player = new GolfPlayerBean();
		// player now refers to whatever getUserInfo returns, so the setters below act on that
		// object, not on the bean created above.
		player = SysModel.getUserInfo();
		player.setName(player.getNickName());
		player.setIsTourist(0);
		myFriendGroup.players.add(player);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_player_layout);

		initTitle("选择球童");
		findViewById(R.id.hListView).setVisibility(View.GONE);
		findViewById(R.id.selectedArea).setVisibility(View.GONE);

		belongId = getIntent().getStringExtra("belongId");
		maxSelectCount = getIntent().getIntExtra("maxPlayerCount", 4);
		showGroupPlayers = getIntent().getIntExtra("showGroupPlayers", 1);
		isSuportAllCheck = getIntent().getIntExtra("isSuportAllCheck", 1);
		showCustomPlayers = getIntent().getIntExtra("showCustomPlayers", 0);
		requetType = getIntent().getStringExtra("requetType");
		onlyShowCurrentGroup = getIntent().getIntExtra("onlyShowCurrentGroup", 0);
		selectedPlayers.clear();
		// The "players" extra must be present: addAll with a null list throws a
		// NullPointerException.
		selectedPlayers.addAll((ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("players"));
		if(getIntent().getSerializableExtra("firstSelectedPlayers")!=null){
			firstSelectedPlayers.addAll((ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("firstSelectedPlayers"));
		}
		if (getIntent().getSerializableExtra("unCheckPlayers") != null) {
			unCheckPlayers.clear();
			unCheckPlayers.addAll((ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("unCheckPlayers"));
		}
		customTitle = getIntent().getStringExtra("customTitle");
		// A custom title swaps the friend group for customGroup, which is filled by tag 1052
		// replies when showCustomPlayers is 1.
		if (customTitle != null) {
			groups.remove(myFriendGroup);
			customPlayers.clear();
			customGroup.name = customTitle;
			groups.add(customGroup);
		}
		list = (ExpandableListView) findViewById(R.id.expandableListView1);
		filter = (EditText) findViewById(R.id.filter);
		initViews();
		// The requests are asynchronous; the groups, members and tourists they return appear only
		// after commonConectResult handles them.
		NetRequestTools.getMyTouristList(this, this);
		if (showGroupPlayers == 1) {
			NetRequestTools.getMyClub(this, this, SysModel.getUserInfo().getUserName());
		}
		
		if(showCustomPlayers==1){
			NetRequestTools.getBallsPlayerList(this, this, belongId);			
		}
	}



	private void initViews() {
		adapter = new ExAdapter(this);
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// With belongId "0", the first group starts expanded.
		if ("0".equals(belongId)) {
			list.expandGroup(0, true);
		}
		Button okBtn = (Button) findViewById(R.id.title_right_btn);
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setText("完成");
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Sends the live selectedPlayers list, including players added by any path.
				intent.putExtra("players", selectedPlayers);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// filter.setText("") also fires the watcher's empty branch, so the grouped list
				// comes back even without the explicit visibility calls.
				TDevice.hideSoftKeyboard(filter);
				findViewById(R.id.iv_clear).setVisibility(View.GONE);
				filter.setText("");
				filterPlayers.clear();
				findViewById(R.id.iv_clear).setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				mlistview.setVisibility(View.GONE);
			}
		});
		
		filter.addTextChangedListener(new SimpleTextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text re-runs doFilter on every keystroke; empty text clears the
				// matches and restores the grouped list.
				if (!TextUtils.isEmpty(s)) {
					doFilter(s.toString());
					findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
				} else {
					filterPlayers.clear();
					findViewById(R.id.iv_clear).setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
					mlistview.setVisibility(View.GONE);
				}
			}
		});

		hListView = (HorizontalListView) findViewById(R.id.hListView);

	     // The strip is hidden in onCreate but still kept in step with selectedPlayers through
	     // setList calls.
	     selectedAdapter = new GolfPlayerSelectedAdapter(this, selectedPlayers,true);
		hListView.setAdapter(selectedAdapter);
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Removal is by strip position, which matches selectedPlayers because the strip
				// adapter shows that list; the adapter refresh then unchecks the row.
				if(!isDisabled(selectedPlayers.get(position))){
					selectedPlayers.remove(position);
					adapter.notifyDataSetChanged();
					selectedAdapter.setList(selectedPlayers);
				}
			}
		});

		//按条件显示
		mlistview = (ListView) findViewById(R.id.mlistview);
		filterAdapter = new GolfPlayerAdapter(this, filterPlayers,true);
		mlistview.setAdapter(filterAdapter);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(isDisabled(filterPlayers.get(position))){
					return;
				}
				// isChecked was set by doFilter from isPlayerSelected, so it reflects the
				// selection at the time of filtering.
				if (filterPlayers.get(position).getIsChecked()) {	
					removeSelectedPlayer(filterPlayers.get(position));
					filterPlayers.get(position).setIsChecked(false);
				} else {
					if (selectedPlayers.size() < maxSelectCount) {
						filterPlayers.get(position).setIsChecked(true);
						selectedPlayers.add(filterPlayers.get(position));
						selectedAdapter.setList(selectedPlayers);
					
						// Clearing the text after a pick triggers the watcher's empty branch,
						// which hides the filter list and shows the grouped list again.
						filter.setText("");
					} else {
						ToastManager.showToastInLong(BallsChildActivity.this, "最多只能选择" + maxSelectCount + "人");
					}
				}
				filterAdapter.setList(filterPlayers);
				adapter.notifyDataSetChanged();
			}
		});
	}


	public int getMaxSelectCount() {
		return maxSelectCount;
	}

	public void setMaxSelectCount(int maxSelectCount) {
		this.maxSelectCount = maxSelectCount;
	}

	/**
	 * Results are chosen by resultCode, not requestCode, and data is read without a null check for
	 * codes 1001 to 1004.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Adds a new friend bean to the friend group and selects it.
		if (resultCode == 1002) {
			String userName = data.getStringExtra("userName");
			String nickName = data.getStringExtra("nickName");
			String logo = data.getStringExtra("logo");
			GolfPlayerBean player = new GolfPlayerBean();
			player.setUserName(userName);
			player.setName(nickName);
			player.setNickName(nickName);
			player.setAlpha(nickName);
			player.setLogo(logo);
			player.setSelectType(1);
			player.setIsTourist(0);
			myFriendGroup.players.add(player);
			selectedPlayers.add(player);
			selectedAdapter.setList(selectedPlayers);
			adapter.notifyDataSetChanged();
		}
		// Selects every friend whose userName equals the returned one, so duplicate entries each
		// get added.
		if (resultCode == 1003) {
			String userName = data.getStringExtra("userName");
			String nickName = data.getStringExtra("nickName");
			String logo = data.getStringExtra("logo");
			for (int i = 0; i < myFriendGroup.players.size(); i++) {
				if (myFriendGroup.players.get(i).getUserName().equals(userName)) {
					selectedPlayers.add(myFriendGroup.players.get(i));
				}
			}
			selectedAdapter.setList(selectedPlayers);
			adapter.notifyDataSetChanged();
		}
		// A tourist keyed by userName: an existing entry is renamed, otherwise the new bean is
		// appended; in both cases the new bean is the one selected.
		if (resultCode == 1001) {
			String userName = data.getStringExtra("userName");
			String nickName = data.getStringExtra("nickName");
			GolfPlayerBean player = new GolfPlayerBean();
			player.setUserName(userName);
			player.setName(nickName);
			player.setNickName(nickName);
			player.setPhoneNo(userName);
			player.setAlpha("我的游客");
			player.setSelectType(1);
			player.setIsTourist(1);
			boolean isExist = false;
			for (int i = 0; i < myTouristGroupList.size(); i++) {
				if (userName.equals(myTouristGroupList.get(i).getUserName())) {
					myTouristGroupList.get(i).setName(nickName);
					myTouristGroupList.get(i).setNickName(nickName);
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				myTouristGroupList.add(player);
			}
			myTouristGroup.players = myTouristGroupList;
			selectedPlayers.add(player);
			selectedAdapter.setList(selectedPlayers);
			adapter.notifyDataSetChanged();
		}
		// Each tourist is handled by status: 100 like result 1001, 5 like result 1002, 26 like
		// result 1003, but through addPlayers, so additions stop at maxSelectCount; every new
		// friend gets the same logo extra.
		if (resultCode == 1004) {
			ArrayList<TouristBean> tourists = new ArrayList<TouristBean>();
			tourists = (ArrayList<TouristBean>) data.getSerializableExtra("tourists");
			for (TouristBean t : tourists) {
				String userName = t.getPhone();
				String nickName = t.getName();
				if (t.getStatus() == 100) {
					GolfPlayerBean player = new GolfPlayerBean();
					player.setUserName(userName);
					player.setName(nickName);
					player.setNickName(nickName);
					player.setPhoneNo(userName);
					player.setAlpha("我的游客");
					player.setSelectType(1);
					player.setIsTourist(1);
					boolean isExist = false;
					for (int i = 0; i < myTouristGroupList.size(); i++) {
						if (userName.equals(myTouristGroupList.get(i).getUserName())) {
							myTouristGroupList.get(i).setName(nickName);
							myTouristGroupList.get(i).setNickName(nickName);
							isExist = true;
							break;
						}
					}
					if (!isExist) {
						myTouristGroupList.add(player);
					}
					myTouristGroup.players = myTouristGroupList;
					addPlayers(player);
				}
				if (t.getStatus() == 5) {
					String logo = data.getStringExtra("logo");
					GolfPlayerBean player = new GolfPlayerBean();
					player.setUserName(userName);
					player.setName(nickName);
					player.setNickName(nickName);
					player.setAlpha(nickName);
					player.setLogo(logo);
					player.setSelectType(1);
					player.setIsTourist(0);
					myFriendGroup.players.add(player);
					addPlayers(player);
				}
				if (t.getStatus() == 26) {
					String logo = data.getStringExtra("logo");
					for (int i = 0; i < myFriendGroup.players.size(); i++) {
						if (myFriendGroup.players.get(i).getUserName().equals(userName)) {
							addPlayers(myFriendGroup.players.get(i));
						}
					}
				}
			}
		}
	}

	/**
	 * When the selection is full the player is silently skipped, with no toast.
	 */
	public void addPlayers(GolfPlayerBean ap) {
		if (selectedPlayers.size() < maxSelectCount) {
			selectedPlayers.add(ap);
			selectedAdapter.setList(selectedPlayers);
		}
	}

	/**
	 * Compares userNames ignoring case, so "ab" and "AB" count as the same player; a null userName
	 * throws.
	 */
	private boolean isPlayerSelected(GolfPlayerBean p) {
		for (GolfPlayerBean player : selectedPlayers) {
			if (player.getUserName().equalsIgnoreCase(p.getUserName())) {
				return true;
			}
		}
		return false;
	}
	
	
	private boolean isfirstSelected(GolfPlayerBean p) {
		for (GolfPlayerBean player : firstSelectedPlayers) {
			if (player.getUserName().equalsIgnoreCase(p.getUserName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same userName match as isPlayerSelected, applied to unCheckPlayers.
	 */
	private boolean isDisabled(GolfPlayerBean p) {
		for (GolfPlayerBean player : unCheckPlayers) {
			if (player.getUserName().equalsIgnoreCase(p.getUserName())) {
				return true;
			}
		}
		return false;
	}

	private void removeSelectedPlayer(GolfPlayerBean p) {
		// Walking backwards lets remove(i) run without skipping the element that shifts into index
		// i; every entry with a matching userName is removed.
		for (int i = selectedPlayers.size() - 1; i >= 0; i--) {
			if (selectedPlayers.get(i).getUserName().equalsIgnoreCase(p.getUserName())) {
				selectedPlayers.remove(i);
			}
		}
		selectedAdapter.setList(selectedPlayers);
	}

	/**
	 * Reads groups and selectedPlayers directly, so any change to those lists shows after
	 * notifyDataSetChanged.
	 */
	class ExAdapter extends BaseExpandableListAdapter {
		private LayoutInflater mInflater;

		public ExAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groups.get(groupPosition).players.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition).players.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, although hasStableIds reports true.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupInfo info = groups.get(groupPosition);
			convertView = mInflater.inflate(R.layout.list_view_group_item, null);
			ViewHolder holder = new ViewHolder();
			holder.allSelect = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
			holder.img_right = (ImageView) convertView.findViewById(R.id.img_direction_rigth);
			holder.img_down = (ImageView) convertView.findViewById(R.id.img_direction_down);
			holder.groupName.setText(info.name);
			if (isSuportAllCheck == 1) {
				holder.allSelect.setVisibility(View.VISIBLE);
			}
			// The checkbox is checked before its listener is attached, so binding the view never
			// fires the select-all logic.
			holder.allSelect.setChecked(info.isAllCheck);
			holder.allSelect.setText("全选");
			holder.allSelect.setTextSize(0xFF888888);
			holder.allSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// For example, with maxSelectCount 4, one player already selected and five
					// unselected members, the loop adds the first three members and stops at four.
					GroupInfo g = groups.get(groupPosition);
					// Select-all adds not-yet-selected members of the group, up to maxSelectCount.
					if (isChecked) {
						ArrayList<GolfPlayerBean> addPlayers = new ArrayList<GolfPlayerBean>();
						for (int i = 0; i < g.players.size(); i++) {
							if (!isPlayerSelected(g.players.get(i)) && selectedPlayers.size() + addPlayers.size() < maxSelectCount) {
								addPlayers.add(g.players.get(i));
							}
						}
						selectedPlayers.addAll(addPlayers);
						selectedAdapter.setList(selectedPlayers);
						g.isAllCheck = true;
					} else {
						// Unchecking removes every selected entry whose userName equals a
						// member's, comparing case-sensitively here.
						for (int i = 0; i < g.players.size(); i++) {
							if (isPlayerSelected(g.players.get(i))) {
								for (Iterator<GolfPlayerBean> it = selectedPlayers.iterator(); it.hasNext();) {
									if (g.players.get(i).getUserName().equals(it.next().getUserName())) {
										it.remove();
									}
								}
							}
						}
						selectedAdapter.setList(selectedPlayers);
						g.isAllCheck = false;
					}
					adapter.notifyDataSetChanged();
				}
			});
			holder.allSelect.setClickable(true);
			// An empty, collapsed group sends a member query and records its index instead of
			// expanding; the tag 112 reply then appends members by groupNo.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					GroupInfo groupInfo = groups.get(pos);
					if (groupInfo.players.size() == 0 && !list.isGroupExpanded(pos)) {
						curQueringGroupIdx = pos;
						NetRequestTools.queryGroupUserListCommand(BallsChildActivity.this, BallsChildActivity.this, groupInfo.groupNo, SysModel.getUserInfo().getUserName());
					} else {
						if (!list.isGroupExpanded(pos)) {
							list.expandGroup(pos, true);
						} else {
							list.collapseGroup(pos);
						}
					}
				}
			});
			// The click handler reads the position from this tag, set here before any click can
			// happen.
			convertView.setTag(groupPosition);
			// The arrow icons follow the list's expansion state at bind time; expandGroup and
			// collapseGroup trigger a rebind.
			if (list.isGroupExpanded(groupPosition)) {
				holder.img_right.setVisibility(View.GONE);
				holder.img_down.setVisibility(View.VISIBLE);
			} else {
				holder.img_right.setVisibility(View.VISIBLE);
				holder.img_down.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.myfrind_list_item, null);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox cBox = (CheckBox) v.findViewById(R.id.checkBox);
						GolfPlayerBean player = (GolfPlayerBean) v.getTag();
						if (isDisabled(player)) {
							return;
						}
						// An unselected player is added only while the selection is below
						// maxSelectCount; a selected player is removed by userName.
						if (!isPlayerSelected(player)) {
							if (selectedPlayers.size() < maxSelectCount) {
								selectedPlayers.add(player);
								cBox.setChecked(true);
							} else {
								ToastManager.showToastInLong(BallsChildActivity.this, "最多只能选择" + maxSelectCount + "人");
								cBox.setChecked(false);
								return;
							}
						} else {
							if (isPlayerSelected(player)) {
								removeSelectedPlayer(player);
								cBox.setChecked(false);
							}
						}
						selectedAdapter.setList(selectedPlayers);
						notifyDataSetChanged();
					}
				});
			}

			GolfPlayerBean player = groups.get(groupPosition).players.get(childPosition);
			TextView textAlpha = (TextView) convertView.findViewById(R.id.alpha);
			TextView text = (TextView) convertView.findViewById(R.id.name);
			AvatarView imgView = (AvatarView) convertView.findViewById(R.id.image_view);
			CheckBox cb = (CheckBox) convertView.findViewById(R.id.checkBox);
			// Zero height plus INVISIBLE removes the alphabet header row from the layout.
			textAlpha.getLayoutParams().height = 0;
			textAlpha.setVisibility(View.INVISIBLE);
			cb.setVisibility(View.VISIBLE);
			convertView.setTag(groups.get(groupPosition).players.get(childPosition));
			cb.setChecked(isPlayerSelected(player));
			
			  // Any unselected member clears the group's isAllCheck, so the group checkbox rebinds
			  // unchecked on its next draw.
			  if(!isPlayerSelected(player)){
			  groups.get(groupPosition).isAllCheck = false; }
			 
			// Players in unCheckPlayers get a disabled checkbox, and their row clicks are ignored
			// by the listener above.
			cb.setEnabled(!isDisabled(player));

			if(isfirstSelected(player)){
				cb.setEnabled(isDisabled(player));
			}
			text.setText(player.getName());
			// The avatar group value depends on isTourist; the same logo URL is used either way.
			if (player.getIsTourist() == 1) {
				imgView.setGroup(3);
				imgView.setAvatarUrl(player.getLogo());
			} else {
				imgView.setGroup(0);
				imgView.setAvatarUrl(player.getLogo());
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}

	static class ViewHolder {
		CheckBox allSelect;
		TextView groupName;
		ImageView img_right;
		ImageView img_down;
	}

	/**
	 * isAllCheck starts true and is cleared by getChildView once any member is unselected; groupNo
	 * stays null for the friend and custom groups.
	 */
	private class GroupInfo {
		String name;
		String groupNo;
		int type = 0;
		boolean isAllCheck = true;
		ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
	}

	/**
	 * Set when a group click sends a member query.
	 */
	int curQueringGroupIdx;
	private String customTitle;

	public String getBelongId() {
		return belongId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

	@Override
	public int loginResultArrive(String connResult, Object object) {
		return 0;
	}

	@Override
	public void commonConectResult(String conResult, int tag) {
		ProgressManager.closeProgress();
		if (conResult == null || conResult.length() == 0) {
			return;
		}
		try {
			// Each member is appended to the group whose groupNo matches; members of unknown
			// groups are dropped, and a repeated reply appends duplicates.
			if (tag == 112) {
				JSONObject jsonobject = (JSONObject) JSONObject.parse(conResult);
				String conCode = jsonobject.getString("code");
				if (conCode.equals("100")) {
					JSONArray array = jsonobject.getJSONArray("info");
					for (int i=0;i<array.size();i++) {
						JSONObject  info = array.getJSONObject(i);
						GolfPlayerBean player = new GolfPlayerBean();

						player.setName(info.getString("name"));
						player.setUserName(info.getString("username"));
						player.setNickName(info.getString("name"));
						player.setLogo(info.getString("logo"));
						player.setSex(info.getInteger("sex"));
						player.setTeeCode(info.getInteger("teeCode"));
						player.setPlayRule(info.getInteger("playRule"));
						if(player.getNickName()==null||player.getNickName().length()==0){
							player.setNickName(player.getName());
						}
						int groupIndex = getGroupIndex(info.getString("groupNo"));
						if (groupIndex!=-1) {
							groups.get(groupIndex).players.add(player);
						}
					}
					adapter.notifyDataSetChanged();
				}
			} else if (tag == 1000) {
				JSONObject obj = JSONObject.parseObject(conResult);
				String conCode = obj.getString("code");
				if (conCode.equals("100")) {
					String info = obj.getString("info");
					List<HashMap> groupList = JSONArray.parseArray(info, HashMap.class);
					GroupInfo localGroup = null;
					for (HashMap g : groupList) {
						GroupInfo group = new GroupInfo();
						group.name = g.get("groupName").toString();
						group.groupNo = g.get("groupNo").toString();
						if(group.groupNo.equalsIgnoreCase(belongId)){
							localGroup = group;
						}else{
							if (onlyShowCurrentGroup == 1) {
								if (group.groupNo.equalsIgnoreCase(belongId)) {
									groups.add(groups.size() - 1, group);
									NetRequestTools.queryGroupUserListCommand(this, this, group.groupNo, SysModel.getUserInfo().getUserName());
								}
							} else {
								groups.add(group);
								NetRequestTools.queryGroupUserListCommand(this, this, group.groupNo, SysModel.getUserInfo().getUserName());
							}
						}
					}
					// For example, groups [friends] and a reply A, B, C with belongId B give
					// [friends, A, C] in the loop, then [friends, B, A, C], and index 1 is
					// expanded.
					if(localGroup!=null){
						groups.add(1, localGroup);
						NetRequestTools.queryGroupUserListCommand(this, this, localGroup.groupNo, SysModel.getUserInfo().getUserName());
					}
					adapter.notifyDataSetChanged();
					// A null belongId is skipped because getGroupIndex calls equals on its
					// argument.
					int belongIndex = belongId == null ? -1 : getGroupIndex(belongId);
					if (belongIndex != -1) {
						list.expandGroup(belongIndex);
					}
				}
			} else if (tag == 1052) {
				JSONObject obj = JSONObject.parseObject(conResult);
				String conCode = obj.getString("code");
				if (conCode.equals("100")) {
					JSONArray array = obj.getJSONArray("players");
					for(int i=0;i<array.size();i++){
						JSONObject player = array.getJSONObject(i);
						GolfPlayerBean gp = new GolfPlayerBean();
						gp.setUserName(player.getString("userName"));
						gp.setNickName(player.getString("nickName"));
						gp.setLogo(player.getString("logo"));
						gp.setIsTourist(player.getInteger("isTourist"));
						gp.setName(player.getString("nickName"));
						customGroup.players.add(gp);
					}
					adapter.notifyDataSetChanged();
				}
			}else if (tag == 1076) {
				JSONObject obj = JSONObject.parseObject(conResult);
				String conCode = obj.getString("code");
				if (conCode.equals("100")) {
					JSONArray array = obj.getJSONArray("info");
					for(int i=0;i<array.size();i++){
						JSONObject player = array.getJSONObject(i);
						GolfPlayerBean gp = new GolfPlayerBean();
						gp.setUserName(player.getString("userName"));
						gp.setNickName(player.getString("name"));
						gp.setLogo(player.getString("logo"));
						gp.setIsTourist(1);
						gp.setName(player.getString("name"));	
						gp.setTeeCode(player.getInteger("teeCode"));
						gp.setTeeName(player.getString("teeName"));
						gp.setPlayRule(player.getInteger("playRule"));
						gp.setPlayRuleName(player.getString("playRuleName"));
						myTouristGroupList.add(gp);
					}
					myTouristGroup.players = myTouristGroupList;
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public int commonConectResult(String conResult) {
		return 0;
	}
	
	ArrayList<GolfPlayerBean> customPlayers = new ArrayList<GolfPlayerBean>();
	GroupInfo customGroup = new GroupInfo();
	 String requetType = "";
	 
	/**
	 * Matches are a case-insensitive substring of the nickname, so "bc" matches "aBc"; a player
	 * appearing in several groups is added once, by userName, and a null nickname throws.
	 */
	public void doFilter(String name) {
		
		filterPlayers.clear();
		for (GroupInfo group : groups) {
			for (GolfPlayerBean p : group.players) {
				if (p.getNickName().toUpperCase().contains(name.toUpperCase())&&!isExistFilter(p.getUserName())) {
					if (isPlayerSelected(p)) {
						p.setIsChecked(true);
					} else {
						p.setIsChecked(false);
					}
					filterPlayers.add(p);
				}
			}
		}
		// With no matches, the grouped list stays visible instead of an empty filter list.
		if (filterPlayers.size() > 0) {
			filterAdapter.setList(filterPlayers);
			list.setVisibility(View.GONE);
			mlistview.setVisibility(View.VISIBLE);
		} else {
			list.setVisibility(View.VISIBLE);
			mlistview.setVisibility(View.GONE);
		}
	}

	public boolean isExistFilter(String userName) {
		for (GolfPlayerBean p : filterPlayers) {
			if (p.getUserName().equals(userName)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Returns the first group whose groupNo equals the argument, case-sensitively; the friend and
	 * custom groups never match because their groupNo is null, and a null argument throws.
	 */
	public int getGroupIndex(String groupNo) {
		for (int i=0;i<groups.size();i++) {
			if (groupNo.equals(groups.get(i).groupNo)) {
				return i;
			}
		}
		return -1;
	}
}
