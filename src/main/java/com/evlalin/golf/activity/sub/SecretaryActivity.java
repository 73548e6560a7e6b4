/*
 * Shows a grid of team-management tabs for one group and routes each tapped tab to another screen.
 * onCreate reads groupNo and groupName from the launching intent, then initViews wires the grid
 * and its click handler, and fullViews fills the adapter and sets list, which the click handler
 * reads. Tabs with idx 1, 2, 3 and 9 open their own activities; any other idx opens
 * SimpleBackActivity with the idx as the page key. Every target gets the group number, under
 * groupNo or belongId, and some also get groupName.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.playermanage.MemberListActivity;
import com.evlalin.golf.adapter.SecretaryAdapter;
import com.evlalin.golf.fragment.secretary.SecretaryTab;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SecretaryActivity extends BaseActivity {
	private String groupNo;
	private String groupName;
	private DynamicGridView mGridView;
	private SecretaryAdapter mAdapter;
	private List<SecretaryTab> list ;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_gridview);
		groupNo = getIntent().getStringExtra("groupNo");
		this.groupName = getIntent().getStringExtra("groupName");

		initTitle("球队管理");
		initViews();
		fullViews();
	}

	private void initViews() {
		mGridView = findViewById(R.id.mGridview);
		mAdapter = new SecretaryAdapter(this,3);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position indexes list, which holds all SecretaryTab values in
				// declaration order. The tab's idx, not the position, then picks the target
				// screen.
				int tabidx =list.get(position).getIdx();
				//如果是1，跳到球队成员管理
				if (tabidx==1){
					groupMemberManager();
				}
				//如果是3，跳到投票
				else if (tabidx==3){
					voteRuleConfig();
				}
				//如果是2，跳到比赛规则
				else if (tabidx==2){
					playRuleConfig();
				}else if(tabidx==9){
					showballsForVote();
				}
				else{
					//跳转到内部页面
					showSimpleBack(SecretaryActivity.this,tabidx);
				}
			}
		});
	}

	private void voteRuleConfig() {
		Intent intent = new Intent(SecretaryActivity.this, GroupVoteConfigActivity.class);
		intent.putExtra("groupNo", groupNo);
		this.startActivity(intent);
	}

	private void groupMemberManager() {
		Intent intent = new Intent(SecretaryActivity.this, MemberListActivity.class);
		Bundle b = new Bundle();
		intent.putExtras(b);
		intent.putExtra("groupNo", groupNo);
		intent.putExtra("title", getResources().getString(R.string.group_member));
		SecretaryActivity.this.startActivity(intent);
	}

	private void playRuleConfig() {
		Intent intent = new Intent(this, RuleTypelistActivity.class);
		intent.putExtra("belongId", this.groupNo);
		startActivity(intent);
	}

	private void fullViews() {
		// list keeps every enum constant for the click handler, but only tabs with idx below 10
		// reach the adapter. For example, tabs with idx 1, 2 and 12 would show two cells.
		list = Arrays.asList(SecretaryTab.values());
		List<SecretaryTab> subList = new ArrayList<SecretaryTab>();
		for (SecretaryTab SecretaryTab : list) {
			//只显示序号小于10的项目
			if (SecretaryTab.getIdx() < 10) {
				subList.add(SecretaryTab);
			}
		}
		this.mAdapter.set(subList);
	}

	/**
	 * PAGE goes under BUNDLE_KEY_PAGE so SimpleBackActivity can choose its inner page. The group
	 * number and name are passed along with it.
	 */
	public void showSimpleBack(Context context, int PAGE) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", PAGE);
		intent.putExtra("groupNo", groupNo);
		intent.putExtra("groupName", groupName);
		context.startActivity(intent);
	}

	/**
	 * Reads the group number and name from the launching intent each time. The match screen
	 * receives the group number under belongId.
	 */
	private void createBalls() {
		Intent intent = new Intent(this, LaunchMatchActivity.class);
		intent.putExtra("belongId", getIntent().getStringExtra("groupNo"));
		intent.putExtra("groupName", getIntent().getStringExtra("groupName"));
		startActivity(intent);
	}
	private void createBallsType() {
		Intent intent = new Intent(this, MatchPlayBallsAcitity.class);
		intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
		intent.putExtra("groupName", getIntent().getStringExtra("groupName"));
		startActivity(intent);
	}
	/**
	 * The popup is inflated on the first call and reused after that. Each call reapplies focus,
	 * outside touch and an empty BitmapDrawable background, which lets a touch outside the popup
	 * dismiss it. It is then shown across the bottom of the body view.
	 */
	public void showBallsPopupWindow() {
		if (popupWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = mLayoutInflater.inflate(R.layout.golf_club_manager_balls_fragment, null);
			popupWindow = new PopupWindow(contentView, MarginLayoutParams.FILL_PARENT, MarginLayoutParams.WRAP_CONTENT);

		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM, 0, 0);
	}
	public void showballsForVote(){
		Intent intent = new Intent(this, SendVoteBallActivity.class);
		intent.putExtra("groupNo",groupNo);
		startActivity(intent);
	}


}
