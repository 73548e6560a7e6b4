/*
 * Lets the user build a list of golf players, either from four tab fragments or by searching
 * nicknames, and returns that list to the caller when the title-bar button is tapped.
 * `selectedPlayers` is the shared state: it is seeded from the launching intent, shown in a
 * horizontal strip, and changed by strip taps, search-result taps and broadcasts from inside the
 * app. Each change goes through the same steps: mutate the list, resize the strip, refresh the
 * adapter, scroll to the last entry and rewrite the title count. Search results come only from
 * `allPlayerList`, which grows solely when an all-player-list broadcast arrives.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseTabPagerAdapter;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.adapter.GolfPlayerSelectedAdapter3;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.TabBean;
import com.evlalin.golf.fragment.MyGolferFragment;
import com.evlalin.golf.fragment.OftenGolferFragment;
import com.evlalin.golf.fragment.SelectTeammateFragment;
import com.evlalin.golf.fragment.ZuJieFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.SelectPlayerBroadcastUtils;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择球员，可通过各标签页或按昵称搜索添加
 */
public class SelectPlayerExtActivity extends BaseActivity implements IConnection, ViewPager.OnPageChangeListener {

	private EditText filter;
	private RecyclerView hListView;
	private ListView mlistview;
	/**
	 * The initial value is always replaced in `onCreate`, so the real limit comes from the intent
	 * or the player-type default.
	 */
	private int maxSelectCount = 12;
	private SlidingTabPagerAdapter mTabAdapter;
	private PagerSlidingTabStrip mTabStrip;
	private ControlScrollViewPager mViewPager;
	/**
	 * Current search hits, rebuilt from `allPlayerList` on each non-empty query and bound to the
	 * search ListView.
	 */
	private ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<GolfPlayerBean>();
	/**
	 * The working selection; the same list object is handed to both adapters and finally returned
	 * as the result extra.
	 */
	private ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();
	/**
	 * Players matched here by user name (case-insensitive) are ignored by the tap handlers through
	 * `isDisabled`.
	 */
	private ArrayList<GolfPlayerBean> unCheckPlayers = new ArrayList<GolfPlayerBean>();
	/**
	 * Source for nickname searches; it is only ever appended to, so repeated broadcasts can add
	 * duplicate entries, which `doFilter` drops by user name.
	 */
	private ArrayList<GolfPlayerBean> allPlayerList = new ArrayList<GolfPlayerBean>();
	private GolfPlayerSelectedAdapter3 selectedAdapter;
	private GolfPlayerAdapter filterAdapter;
	private SelectPlayerBroadcastUtils broadUtils;

	/**
	 * Action strings for the receiver below; senders must use these exact values and put the
	 * player under the "player" extra, or the list under "players".
	 */
	public static final String INTENT_ACTION_ADDPLAYR = "sub.SelectPlayerExtActivity.addplayers";
	public static final String INTENT_ACTION_REMOVEPLAYER = "sub.SelectPlayerExtActivity.removeplayers";
	public static final String INTENT_ACTION_ALLPLAYERLIST = "sub.SelectPlayerExtActivity.allPlayerList";
	
	/**
	 * Add requests go through `addPlayers`, so they respect the limit and skip user names already
	 * selected; remove requests delete every selected entry whose user name matches
	 * case-insensitively.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent) {
		      if(intent.getAction().equals(INTENT_ACTION_ADDPLAYR)){
		    	  final GolfPlayerBean player = (GolfPlayerBean) intent.getSerializableExtra("player");
		    	  addPlayers(player);
		      }else if (intent.getAction().equals(INTENT_ACTION_REMOVEPLAYER)) {
		    	  final GolfPlayerBean player = (GolfPlayerBean) intent.getSerializableExtra("player");
		    	  removeSelectedPlayer(player);
		      }else if (intent.getAction().equals(INTENT_ACTION_ALLPLAYERLIST)) {
		    	  // The cast is unchecked, and a missing "players" extra makes `addAll` throw a
		    	  // NullPointerException.
		    	  allPlayerList.addAll((ArrayList<GolfPlayerBean>) intent.getSerializableExtra("players"));
		      }
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_player_ext_layout);

		// `playerType` 0 defaults the limit to 4 and any other value to 16; an explicit
		// "maxPlayerCount" extra overrides both.
		int playerType = getIntent().getIntExtra("playerType", 0);

		if (playerType == 0) {
			this.maxSelectCount = getIntent().getIntExtra("maxPlayerCount", 4);
		} else {
			this.maxSelectCount = getIntent().getIntExtra("maxPlayerCount", 16);
		}

		selectedPlayers.clear();
		// The "players" extra is required: `addAll` on null throws, and this must run before
		// `initViews` so the title count and strip width reflect it.
		selectedPlayers.addAll((ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("players"));

		filter = (EditText) findViewById(R.id.filter);

		initViews();
		
		broadUtils = new SelectPlayerBroadcastUtils(this);
		//用于接收广播
		IntentFilter filter = new IntentFilter();
		// The local `IntentFilter` shadows the `filter` EditText field only for the rest of this
		// method; the field was already assigned above.
		filter.addAction(INTENT_ACTION_ADDPLAYR);
		filter.addAction(INTENT_ACTION_REMOVEPLAYER);
		filter.addAction(INTENT_ACTION_ALLPLAYERLIST);
        // Registered as not exported, so only broadcasts from this app reach the receiver; it is
        // unregistered in `onDestroy`.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	private void initViews() {

		initTitle("选择球员" + "(" + selectedPlayers.size() + ")");

		Button title_right = (Button) findViewById(R.id.title_right_btn);
		title_right.setVisibility(View.VISIBLE);
		title_right.setText("完成");
		mlistview = (ListView) findViewById(R.id.mlistview);

		title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result carries the live `selectedPlayers` list under "players" with
				// `RESULT_OK`.
				Intent intent = new Intent();
				intent.putExtra("players", selectedPlayers);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// Clearing the text also fires the text watcher below, which hides the clear icon and the
		// result list again.
		findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TDevice.hideSoftKeyboard(filter);
				findViewById(R.id.iv_clear).setVisibility(View.GONE);
				mlistview.setVisibility(View.GONE);
				filter.setText("");
			}
		});

		// Any non-empty text reruns the search and shows the result list; empty text hides it, so
		// the list is only visible while a query is typed.
		filter.addTextChangedListener(new SimpleTextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				findViewById(R.id.iv_clear).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
				if (!TextUtils.isEmpty(s)) {

					doFilter(s.toString());
					findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.iv_clear).setVisibility(View.GONE);
					mlistview.setVisibility(View.GONE);
				}
			}
		});
		findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TDevice.hideSoftKeyboard(filter);
			}
		});

		hListView = (RecyclerView) findViewById(R.id.add_player_img);
		LinearLayoutManager manager = new LinearLayoutManager(SelectPlayerExtActivity.this,
		        LinearLayoutManager.HORIZONTAL, false);
		hListView.setLayoutManager(manager);
		selectedAdapter = new GolfPlayerSelectedAdapter3(this, selectedPlayers, true);
		// Called before the adapter is attached so the strip starts at the width of the initial
		// selection.
		setListWidth();
		hListView.setAdapter(selectedAdapter);

		// A strip tap tells the three tab fragments to uncheck the player before removing it
		// locally, keeping their check marks in step with the strip.
		selectedAdapter.setOnItemClickListener(new GolfPlayerSelectedAdapter3.OnItemClickListener() {
			@Override
			public void onClick(int pos) {
				// `isDisabled` is checked before anything is broadcast or removed, so matching
				// players stay selected.
				if (isDisabled(selectedPlayers.get(pos))) {
					return;
				}
				broadUtils.removeForTeamment(selectedPlayers.get(pos));
				broadUtils.removeForOften(selectedPlayers.get(pos));
				broadUtils.removeForGolfer(selectedPlayers.get(pos));
				removeSelectedPlayer(selectedPlayers.get(pos));
				setListWidth();
				selectedAdapter.setList(selectedPlayers);
				initTitle("选择球员" + "(" + selectedPlayers.size() + ")");

				if (selectedPlayers.size() != 0) {
					try {
						// The scroll to the newest entry is posted 10 ms later instead of being
						// run right after `setList`.
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								hListView.smoothScrollToPosition(selectedPlayers.size() - 1);
							}
						}, 10);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

		// Syncs each search hit's checked flag with the current selection before the list adapter
		// is created.
		handleList();
		filterAdapter = new GolfPlayerAdapter(SelectPlayerExtActivity.this, filterPlayers, true);
		mlistview.setAdapter(filterAdapter);

		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				if (isDisabled(filterPlayers.get(pos))) {
					return;
				}

				// A tap toggles: a checked hit is removed and broadcast as removed; an unchecked
				// one is added only while under `maxSelectCount`, otherwise a toast shows the
				// limit.
				if (filterPlayers.get(pos).getIsChecked()) {
					removeSelectedPlayer(filterPlayers.get(pos));

					broadUtils.removeForTeamment(filterPlayers.get(pos));
					broadUtils.removeForOften(filterPlayers.get(pos));
					broadUtils.removeForGolfer(filterPlayers.get(pos));
					
					filterPlayers.get(pos).setIsChecked(false);
				} else {
					if (selectedPlayers.size() < maxSelectCount) {
						filterPlayers.get(pos).setIsChecked(true);
						selectedPlayers.add(filterPlayers.get(pos));
						
						setListWidth();
						
						broadUtils.addForTeamment(filterPlayers.get(pos));
						broadUtils.addForOften(filterPlayers.get(pos));
						broadUtils.addForGolfer(filterPlayers.get(pos));

						selectedAdapter.setList(selectedPlayers);
						if (selectedPlayers.size() != 0) {
							try {
								Handler mHandler = new Handler();
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										hListView.smoothScrollToPosition(selectedPlayers.size() - 1);
									}
								}, 10);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						initTitle("选择球员" + "(" + selectedPlayers.size() + ")");
						// Clearing the query triggers the text watcher, which hides the result
						// list after a successful add.
						filter.setText("");
					} else {
						ToastManager.showToastInLong(SelectPlayerExtActivity.this,
								"最多只能选择" + maxSelectCount + "人");
					}
				}
				// Rechecks every hit against the selection so entries sharing the tapped user name
				// show the same state.
				handleList();
				filterAdapter.setList(filterPlayers);
				// Runs on every tap path, including the limit-reached toast, so the search box is
				// always emptied after a tap.
				filter.setText("");
			}
		});

		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
		mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager, buildData());
		// With four tabs, a limit of 3 keeps every fragment alive whichever page is showing.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setOnPageChangeListener(this);

		mViewPager.setAdapter(mTabAdapter);
		mTabStrip.setViewPager(mViewPager);

		// The "index" extra picks the starting tab, 0 to 3 in the order built by `buildData`; it
		// defaults to the first tab.
		mViewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
	}

	/**
	 * Each `TabBean` pairs a position with a title resource and the fragment class the pager
	 * adapter creates for it.
	 */
	private List<TabBean> buildData() {
		List<TabBean> tablist = new ArrayList<TabBean>();
		tablist.add(new TabBean(0, 0, R.string.select_player_tab1, OftenGolferFragment.class));
		tablist.add(new TabBean(1, 1, R.string.select_player_tab2, MyGolferFragment.class));
		tablist.add(new TabBean(2, 2, R.string.select_player_tab3, SelectTeammateFragment.class));
		tablist.add(new TabBean(3, 3, R.string.select_player_tab5, ZuJieFragment.class));
		return tablist;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Does nothing at the limit or when the user name is already selected (compared
	 * case-sensitively here); adding the same player twice therefore leaves one entry.
	 */
	public void addPlayers(GolfPlayerBean player) {
		if (selectedPlayers.size() < maxSelectCount) {

			boolean exists = false;
			for (int i = 0; i < selectedPlayers.size(); i++) {
				if (selectedPlayers.get(i).getUserName().equals(player.getUserName())) {
					exists = true;
				}
			}
			if (!exists) {
				selectedPlayers.add(player);

				setListWidth();

				selectedAdapter.setList(selectedPlayers);
				if (selectedPlayers.size() != 0) {
					try {
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								hListView.smoothScrollToPosition(selectedPlayers.size() - 1);
							}
						}, 10);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				initTitle("选择球员" + "(" + selectedPlayers.size() + ")");
			}
		}
	}

	/**
	 * Case-insensitive user-name match against the current selection.
	 */
	private boolean isPlayerSelected(GolfPlayerBean player) {
		for (GolfPlayerBean item : this.selectedPlayers) {
			if (item.getUserName().equalsIgnoreCase(player.getUserName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Rewrites the checked flag of every search hit; it must run after each selection change or
	 * the list shows stale checks.
	 */
	private void handleList() {
		for (GolfPlayerBean item : filterPlayers) {
			item.setIsChecked(isPlayerSelected(item));
		}
	}

	private void removeSelectedPlayer(GolfPlayerBean player) {

		// Walks backwards so removing an index does not skip the element that slides into it,
		// which removes every duplicate of the user name.
		for (int i = selectedPlayers.size() - 1; i >= 0; i--) {
			if (selectedPlayers.get(i).getUserName().equalsIgnoreCase(player.getUserName())) {
				selectedPlayers.remove(i);
			}
		}
		
		
		setListWidth();
		selectedAdapter.setList(selectedPlayers);
		
		if (selectedPlayers.size() != 0) {
            try {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hListView.smoothScrollToPosition(selectedPlayers.size() - 1);
                    }
                }, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        initTitle("选择球员" + "(" + selectedPlayers.size() + ")");
	}

	/**
	 * Forwards pager events to the tab strip and, for scroll and select, to the tab adapter so
	 * both follow the swipe.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
		mTabAdapter.onPageScrolled(position);
	}

	@Override
	public void onPageSelected(int position) {
		mTabStrip.onPageSelected(position);
		mTabAdapter.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mTabStrip.onPageScrollStateChanged(state);
	}

	/**
	 * Matches nicknames case-insensitively as a substring: the query "li" uppercased to "LI"
	 * matches "Ali" and "LIN"; a user name already in the hits is added once.
	 */
	public void doFilter(String filterString) {
		filterPlayers.clear();

		for (int i = 0; i < allPlayerList.size(); i++) {
			if (allPlayerList.get(i).getNickName().toUpperCase().contains(filterString.toUpperCase())) {
				if (!isExistFilter(allPlayerList.get(i).getUserName())) {
					filterPlayers.add(allPlayerList.get(i));
				}
			}
		}

		mlistview.setVisibility(View.VISIBLE);
		handleList();

		filterAdapter.setList(filterPlayers);
		filterAdapter.notifyDataSetChanged();
	}

	/**
	 * Matches by user name, ignoring case, against `unCheckPlayers`.
	 */
	private boolean isDisabled(GolfPlayerBean player) {

		for (GolfPlayerBean item : this.unCheckPlayers) {
			if (item.getUserName().equalsIgnoreCase(player.getUserName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Exact, case-sensitive user-name match, used only to deduplicate search hits.
	 */
	public boolean isExistFilter(String userName) {

		for (GolfPlayerBean item : this.filterPlayers) {
			if (item.getUserName().equals(userName)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * The strip is 60 dp per selected player for fewer than 6 players, for example 3 players gives
	 * 180 dp; from 6 players on it is fixed at 4 × 60 = 240 dp and scrolls.
	 */
	private void setListWidth() {
		ViewGroup.LayoutParams para = hListView.getLayoutParams();

        if (selectedPlayers.size() < 6) {
        	para.width = CommonTool.dip2px(SelectPlayerExtActivity.this, 60.0F) * selectedPlayers.size();
        } else {
        	para.width = CommonTool.dip2px(SelectPlayerExtActivity.this, 60.0F) * 4;
        }
        hListView.setLayoutParams(para);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs the registration in `onCreate`; the receiver stays active until destruction, even
		// while the activity is in the background.
		unregisterReceiver(mReceiver);
	}
}
