/*
 * Hosts a club's match section: three child pages (applying, live and ended) in a ViewPager, kept
 * in step with a RadioGroup of tabs, plus count badges on two tab buttons. onCreateView reads the
 * arguments, registers the broadcast receiver, builds the pager and sends two requests whose
 * replies return through commonConectResult. Reply 1025 passes the user's role to the child pages.
 * Reply 1217 fills the badges and, on its first arrival, picks the starting page. The host
 * activity must implement MyNewIndex; it receives the page index when a tab is tapped or when
 * setCurrentTab chooses a page.
 */
package com.evlalin.golf.fragment.clubroom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CreateEntertainmentActivity;
import com.evlalin.golf.activity.sub.GroupVoteActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.MatchStatusBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventUpdateBadgeView;
import com.evlalin.golf.fragment.sub.MatchEndFragment2_2;
import com.evlalin.golf.fragment.sub.NewMatchApplingFragment2_2;
import com.evlalin.golf.fragment.sub.NewMatchLiveFragment2_2;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.BadgeView;
import com.evlalin.golf.view.ChildViewPager;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment extends BaseFragment implements  IConnection,EventUpdateBadgeView {
	
	/**
	 * Broadcast action that can open a match's chat room and move the pager to the first page;
	 * mReceiver handles it.
	 */
	public static final String INTENT_ACTION_MESSAGE_RECEIVER = "com.evlalin.golf.messageReceiver";

	/**
	 * Broadcast action that makes the fragment request the match counts again.
	 */
	public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";

	private View tabNewsView;

	private Activity activity;
	
	private int role;

	private List<LiveBallBean> beanlist;
	
	private  BadgeView mBvTweet1;
	private  BadgeView mBvTweet3;
	
	private NewMatchApplingFragment2_2 fragment0;// 报名中
	
	private NewMatchLiveFragment2_2 fragment2;// 直播中
	
	private MatchEndFragment2_2 fragment3;

	private Button mButton1;
	private Button mButton3;

	private ChildViewPager viewPager;
	
	private MyNewIndex myNewIndex;

	/**
	 * Maps to a page in onCreateView: 1 or 2 selects page 0, 3 selects page 1 and anything else
	 * selects page 2.
	 */
	private int openTab;
	
	public void setOpenTab(int openTab) {
		this.openTab = openTab;
	}
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		// Throws ClassCastException if the host activity does not implement MyNewIndex; tab
		// switches report to it through this reference.
		myNewIndex = (MyNewIndex)activity;
		super.onAttach(activity);
	}
	
	public interface MyNewIndex {
		void sendContent(String content);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	/**
	 * Also passed to the applying and live pages if they already exist; the ended page never
	 * receives the role.
	 */
	public void setRole(int role){
		this.role = role;
		if(fragment0!=null){
			fragment0.setRole(role);
		}
		if(fragment2!=null){
			fragment2.setRole(role);
		}
	}

	public  void initviews(View view){
		mButton1 = (Button) view.findViewById(R.id.mButton1);
		mButton3 = (Button) view.findViewById(R.id.mButton3);
		// commonConectResult uses these badges, so they must exist before a 1217 reply is handled.
		// mButton1 carries the apply count and mButton3 the live count.
		mBvTweet1 = new BadgeView(getActivity(), mButton1);
		mBvTweet1.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		mBvTweet1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

		mBvTweet3 = new BadgeView(getActivity(), mButton3);
		mBvTweet3.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		mBvTweet3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Argument values override anything set earlier through setOpenTab or setRole.
		if(getArguments()!=null){
			groupNo = getArguments().getString("groupNo");
			groupName = getArguments().getString("groupName");
			openTab = getArguments().getInt("openTab");
			role = getArguments().getInt("role");
		}
		// Request 1217 for the match counts; the reply is handled in commonConectResult.
		NetRequestTools.getGroupBallStatusNumber(getActivity(), this, groupNo);
		IntentFilter intentFilter = new IntentFilter(
				INTENT_ACTION_MESSAGE_RECEIVER);
		intentFilter.addAction("CreateBallFinish");
		intentFilter.addAction(INTENT_ACTION_MESSAGE_RECEIVER1);
		// Registered on every onCreateView and unregistered in onDestroyView, so the two calls
		// stay paired when the view is recreated.
		getActivity().registerReceiver(mReceiver, intentFilter);
		if (tabNewsView == null) {
			tabNewsView = inflater.inflate(R.layout.clubroom_match_fragment, null);
		}
		initChildPager(tabNewsView);
		initviews(tabNewsView);
		// Overrides the page chosen in initChildPager. For example, openTab 3 opens the live page
		// and openTab 0 opens the ended page.
		if(openTab == 1 || openTab == 2){
			viewPager.setCurrentItem(0);
		}else if(openTab == 3){
			viewPager.setCurrentItem(1);
		}else{
			viewPager.setCurrentItem(2);
		}
		
		// The reply arrives as action 1025 and sets the role.
		NetRequestTools.getPlayerRoleInGroup(getActivity(), this, SysModel.getUserInfo().getUserName(), groupNo);
		return tabNewsView;
	}
	
	RadioGroup tabRadioGroup;
	private void initChildPager(View tabNewsView) {
		// 初始化标签按钮事件
		tabRadioGroup = (RadioGroup) tabNewsView
				.findViewById(R.id.matchTab_select_radiogroup);
		tabRadioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
		viewPager = (ChildViewPager) tabNewsView
				.findViewById(R.id.tab_match_viewPager);
		MyPagerAdater myPagerAdater = new MyPagerAdater(getChildFragmentManager());

		// Each child page is created once and reused if the view is recreated. Their order in the
		// adapter (applying, live, ended) must match the order of the radio buttons, because pages
		// and tabs are matched by index.
		if (fragment0 == null) fragment0 = new NewMatchApplingFragment2_2();// 待报名

		if (fragment2 == null) fragment2 = new NewMatchLiveFragment2_2();// 直播中

		if (fragment3 == null) fragment3 = new MatchEndFragment2_2();// 已结束


		myPagerAdater.addFragment(fragment0);
		myPagerAdater.addFragment(fragment2);
		myPagerAdater.addFragment(fragment3);

		viewPager.setAdapter(myPagerAdater);
		viewPager.setScrollable(true);
		// A limit of 4 is above the three pages, so every page stays alive while off screen.
		viewPager.setOffscreenPageLimit(4);// 缓存4页面
		viewPager.setOnPageChangeListener(myPagerAdater);
		if(openTab>0)
			viewPager.setCurrentItem(0);

		
		tabNewsView.findViewById(R.id.createBall).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), CreateEntertainmentActivity.class);
				intent.putExtra("groupName", groupName);
				intent.putExtra("groupNo", groupNo);
				startActivity(intent);
			}
		});
		tabNewsView.findViewById(R.id.vote).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), GroupVoteActivity.class);
				intent.putExtra("groupNo", groupNo);
				intent.putExtra("groupName", groupName);
				startActivity(intent);
			}
		});
	}

	public class MyPagerAdater extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public MyPagerAdater(FragmentManager fm) {
			super(fm);

		}
		
		/**
		 * Appends without notifying the adapter, unlike addFragment.
		 */
		public void addFragments(ArrayList<Fragment> fragments) {
			this.fragments.addAll(fragments);
		}
		public void addFragment(Fragment fragment) {
			this.fragments.add(fragment);
			this.notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			return this.fragments.get(position);
		}

		@Override
		public int getCount() {
			return this.fragments.size();
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
			// Checking the tab fires RadiuOnCheckedChangeListener. The group's child at each page
			// index must be a RadioButton, or the cast fails.
			RadioButton radioButton = (RadioButton) tabRadioGroup.getChildAt(index);
			radioButton.setChecked(true);
		}

		
	}

	/**
	 * 标签 RadioGroup事件监听，切换对应页面
	 */
	private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
			int position = group.indexOfChild(radioButton);
			// Breaks the loop with onPageSelected: after a swipe the pager is already on the
			// checked tab's page, so it is not switched again and the host is not notified.
			if (viewPager.getCurrentItem() == position)
				return;
			viewPager.setCurrentItem(position);
			// The host receives the index as text, for example "2" for the ended page.
			myNewIndex.sendContent(position+"");
		}
	}
	private String groupName;
	private String groupNo;

	/**
	 * Stays 1 until setCurrentTab first runs. While it is 1, a 1217 reply chooses the page; after
	 * that, replies only update the badges.
	 */
	private int isLocal = 1;
	private boolean isFirstEnter = false;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(INTENT_ACTION_MESSAGE_RECEIVER)) {

				if(intent!=null) {
					openTab = intent.getIntExtra("openTab", 0);
					boolean isShowRong = intent.getBooleanExtra("back",false);
					String ballId = intent.getStringExtra("ballId");
					String body = intent.getStringExtra("name");
					// When the back extra is true, opens a RongIM chat-room conversation with
					// ballId as its target and the name extra as its title.
					if (isShowRong){
						RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.CHATROOM, ballId, body);
					}
					if (openTab > 0) {
						viewPager.setCurrentItem(0);
					}
				}
			}else if(intent.getAction().equals("CreateBallFinish")){
				viewPager.setCurrentItem(0);
			}else if (intent.getAction().equals(INTENT_ACTION_MESSAGE_RECEIVER1)) {
				// The reply returns as 1217 and refreshes the badges.
				NetRequestTools.getGroupBallStatusNumber(getActivity(), MatchFragment.this, groupNo);
			}
		}
	};
	
	/**
	 * Record which pages reported through setBadgeView and what count each reported; -1 means that
	 * page has not reported yet.
	 */
	private int index1 = -1;
	private int index2 = -1;
	private int index3 = -1;
	
	private int count1;
	private int count2;
	private int count3;
	private boolean isFirst = true;
	private int applyEnd = 0;
	@Override
	public int loginResultArrive(String result, Object action) {
		return 0;
	}
	@Override
	public void commonConectResult(String result, int action) {
		ProgressManager.closeProgress();
		// An empty reply is treated as a network failure: a toast is shown and nothing else
		// changes.
		if(result.equals("")){
			ToastManager.showToastInLongBottom(activity,"拉取球队数据失败,请检查网络连接");
		} else {
			switch (action) {
				case 1025:// 用户在球队中的角色
					try {
						// If parsing fails, the stack trace is printed and the role keeps its
						// previous value.
						JSONObject jsonObject = JSONObject.parseObject(result);
						role = jsonObject.getIntValue("role");
						setRole(role);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1217:// 球队比赛状态数量
					MatchStatusBean matchStatusBean = JSONObject.parseObject(result, MatchStatusBean.class);
					if (matchStatusBean.getCode().equals("100")){
						apply = matchStatusBean.getApply();
						applyEnd = matchStatusBean.getApplyEnd();
						// Badge 1 shows apply plus applyEnd, so apply 2 and applyEnd 3 show "5".
						// It is hidden when both are 0.
						int allEnd = apply + applyEnd;
						live = matchStatusBean.getLive();
						if (apply > 0 || applyEnd > 0){
							mBvTweet1.setText((allEnd + ""));
							mBvTweet1.show();
						}else {
							mBvTweet1.hide();
						}
						if (live > 0){
							mBvTweet3.setText((live + ""));
							mBvTweet3.show();
						}else {
							mBvTweet3.hide();
						}
						// Only the first count reply picks the page, because setCurrentTab clears
						// isLocal.
						if (isLocal == 1){
							setCurrentTab();
						}
					}
					break;
			}
		}
		ProgressManager.closeProgress();
	}
	private int apply = 0;
	private int live = 0;


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registerReceiver call in onCreateView.
		getActivity().unregisterReceiver(mReceiver);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void setBadgeView(int position, int count) {
		switch (position) {
			case 0:
				index1 = position;
				count1 = count;
				break;
			case 1:
				index2 = position;
				count2 = count;
				break;
			case 2:
				index3 = position;
				count3 = count;
				break;
			default:
				break;
		}
		setCurrentTab();
	}


	/**
	 * Picks a page from the latest counts: the live page if live is above 0, otherwise the
	 * applying page if apply or applyEnd is above 0, otherwise the ended page. For example, live 0
	 * and applyEnd 1 select page 0 and send "0" to the host.
	 */
	public void setCurrentTab(){
		isLocal = 0;
		if (live > 0){
			viewPager.setCurrentItem(1);
			myNewIndex.sendContent("1");
		}else {
			if (apply > 0 || applyEnd > 0){
				viewPager.setCurrentItem(0);
				myNewIndex.sendContent("0");
			}else {
				viewPager.setCurrentItem(2);
				myNewIndex.sendContent("2");
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only to the ended page.
		fragment3.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public int commonConectResult(String result) {
		return 0;
	}

}
