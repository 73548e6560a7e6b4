/*
 * Shows the scorecard screen for one golf ball, identified by the "ballId" intent extra, as a
 * four-page tab pager with an options popup menu. onCreate builds the menu and asks the server for
 * the ball's details, and only the success reply to that request, via commonConectResult, sets
 * liveBallBean and runs initViews, which decides the menu, the first page and the cancel option
 * from whether the current user is in the ball. Menu items and dialogs start further requests
 * whose replies arrive on anonymous SampleConnection callbacks or back on this activity.
 * getBallRelateNo, run on each resume and after the details load, refreshes the counts shown as
 * badges on three tabs.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.matchdetail.BallPhotoFragment;
import com.evlalin.golf.fragment.matchdetail.DkskFragment2;
import com.evlalin.golf.fragment.matchdetail.RecordResultsFramgent2;
import com.evlalin.golf.fragment.matchdetail.RecordResultsFramgent3;
import com.evlalin.golf.fragment.matchdetail.SgjfFramgent;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ChildViewPager;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the pager and menu, and receives replies for the requests it passes itself to as the
 * IConnection.
 */
public class NewMatchDetailActivity extends BaseActivity implements IConnection, View.OnClickListener{
	ChildViewPager viewPager;
	private MyPagerAdater pagerAdapter;
	/**
	 * Ball id read from the launching intent; it defaults to 0 when the extra is missing and is
	 * sent as a string to most requests.
	 */
	long ballId;
	
	//dksk
	DkskFragment2 frg_dksk = new DkskFragment2();
	TextView rad_dksk;
	
	//score
	RecordResultsFramgent2 frg_jf = new RecordResultsFramgent2();
	RecordResultsFramgent3 frg_card = new RecordResultsFramgent3();
	TextView rad_score;
	
	//sgjf
	SgjfFramgent frg_sgjf = new SgjfFramgent();
	TextView rad_sgjf;
	
	//photo
	BallPhotoFragment photoFragment = new BallPhotoFragment();
	TextView rad_yzp;
	
	View cannelBall;
	private LiveBallBean liveBallBean;
	
	/**
	 * Public action name for refreshing the page; no shown code registers a receiver for it.
	 */
	public static final String refresh_js_page_action = "NewMatchDetailActivity.refresh_js_page_action";

	private int role;
	
	/**
	 * Tab index passed as the "openTab" extra; it is stored and exposed, but page selection itself
	 * comes from mCurrentIndex.
	 */
	private int openTab;
	public void setOpenTab(int openTab){
		this.openTab = openTab;
	}
	public int getOpenTab(){
		return this.openTab;
	}
	/**
	 * Launches the screen with only the ball id, so openTab falls back to 0.
	 */
	public static void startActity(Context ctx,long ballId){
		Intent intent = new Intent(ctx,NewMatchDetailActivity.class);
		intent.putExtra("ballId", ballId);
		ctx.startActivity(intent);
	}
	
	/**
	 * Built once in onCreate and reused each time the title button is tapped.
	 */
	PopupWindow menuView;
	
	/**
	 * Inflates the menu layout and routes every item's click to this activity's onClick, which
	 * dispatches on the view id. It also keeps the cancel item in cannelBall, so initViews depends
	 * on this having run first.
	 */
	public PopupWindow getMenuPopWindow(){
		LayoutInflater inflater = getLayoutInflater();
		ViewGroup menuLayout = (ViewGroup) inflater.inflate(R.layout.menu_match_detail, null, false);	
		menuLayout.findViewById(R.id.editBallInfo).setOnClickListener(this);
		menuLayout.findViewById(R.id.editBallCourse).setOnClickListener(this);
		menuLayout.findViewById(R.id.endBall).setOnClickListener(this);
		cannelBall = menuLayout.findViewById(R.id.cannelBall);
		cannelBall.setOnClickListener(this);
		menuLayout.findViewById(R.id.evaluateCourse).setOnClickListener(this);
		menuLayout.findViewById(R.id.jishufenxi).setOnClickListener(this);
		menuLayout.findViewById(R.id.recordLog).setOnClickListener(this);
		menuLayout.findViewById(R.id.dzfx).setOnClickListener(this);
		PopupWindow mMenuPopwindow = new PopupWindow(menuLayout,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mMenuPopwindow.setContentView(menuLayout);
		//设置弹出和隐藏的动画效果
		mMenuPopwindow.setAnimationStyle(R.style.menuPopAnimStyle);
		mMenuPopwindow.setFocusable(true);
		mMenuPopwindow.setTouchable(true);
		// A transparent background drawable, together with outside-touchable, lets a tap outside
		// the popup dismiss it.
		mMenuPopwindow.setBackgroundDrawable(new ColorDrawable(0));
		mMenuPopwindow.setOutsideTouchable(true);
		mMenuPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		return mMenuPopwindow;
	}
	
	/**
	 * Null-checked because onResume and request callbacks may call it; menuView is assigned in
	 * onCreate.
	 */
	public void hideMenuPopWindow(){
		if(menuView != null){
			menuView.dismiss();
		}
	}
	
	/**
	 * Anchors the menu under the title's right icon, shifted 50 pixels down.
	 */
	public void showMenuPopWindow(){
		menuView.showAsDropDown(this.findViewById(R.id.title_right_tv2), 0, 50);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_detail_layout_new);
		
		CommonTool.setStatusBarTransparent(this);
		
		// onRestoreInstanceState writes the saved ballId back later, but by then this request has
		// already gone out with the intent's value.
		ballId = getIntent().getLongExtra("ballId", 0);
		this.openTab = getIntent().getIntExtra("openTab",0);	
		
		// Joins the chat room named after the ball id; no result callback is supplied.
		RongIMClient.getInstance().joinChatRoom(ballId+"",100,null);
		// The views are built only when this reply succeeds, so until then the pager, tabs and
		// badges stay null.
		NetRequestTools.queryBallInfo(this, this,ballId+"");
		
		// Must precede initViews, which reads cannelBall from the inflated menu.
		menuView = this.getMenuPopWindow();
		
		// The course-update action refetches the ball; "NoPayMember" jumps back to the first page.
		// The receiver is unregistered in onDestroy.
		IntentFilter mFilter = new IntentFilter("com.evlalin.golf.activity.sub.updatecourse");
		mFilter.addAction("NoPayMember");//NoPayMember
		registerReceiver(mReceiver, mFilter);
		
		// Restores the page index saved by onSaveInstanceState; initViewPagers later selects it.
		if(savedInstanceState != null){
			mCurrentIndex = savedInstanceState.getInt("mCurrentIndex");
		}
	}
	
	/**
	 * Needs liveBallBean set, so it is called only from the successful ball-details reply.
	 */
	private void initViews() {
		initTitle("记分卡");
		((Button)this.findViewById(R.id.title_back_butn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		role = GetLocalData.getInstance().getGroupRole(liveBallBean.getGroupNo(), SysModel.getUserInfo().getUserName());
		// The settings menu is offered only to a player or assistant of the ball whose status is
		// 4; everyone else gets no title icon.
		if(isHaveMe() && liveBallBean.getStatus() == 4){
			ImageView menuImg = findViewById(R.id.title_right_tv2);
			Drawable drawable = getDrawable(R.drawable.ic_jfy_setting);
			menuImg.setImageDrawable(drawable);
			menuImg.setVisibility(View.VISIBLE);
			findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					showMenuPopWindow();
				}
			});
		}else{
			findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
		}
		
		viewPager = (ChildViewPager)findViewById(R.id.tab_pager);
		viewPager.setScrollable(false);
		
		rad_dksk = (TextView) findViewById(R.id.dksk);
		rad_score = (TextView) findViewById(R.id.score);
		rad_sgjf = (TextView) findViewById(R.id.sgjf);
		rad_yzp = (TextView) findViewById(R.id.yzp);
		// The badges are found here, so getBallRelateNo callbacks that arrive before this point
		// skip them through their null checks.
		pkBadge = findViewById(R.id.pkBadge);
		wnjfBadge = findViewById(R.id.wnjfBadge);
		yzpBadge = findViewById(R.id.yzpBadge);
		
		initViewPagers();
		// The cancel item is shown only to a member of the ball who is also its initiator.
		if(isHaveMe()&&SysModel.getUserInfo().getUserName().equals(liveBallBean.getInitiator())){
			cannelBall.setVisibility(View.VISIBLE);
		}else{
			cannelBall.setVisibility(View.GONE);
		}
	}
	
	
	
	/**
	 * 切换视图
	 */
	private void initViewPagers() {
		// Page order set by addFragment below is what the tab click handlers rely on: 0 score, 1
		// dksk, 2 sgjf, 3 photos.
		pagerAdapter = new MyPagerAdater(getSupportFragmentManager());
		// One Bundle instance with the id and the whole ball object is given to all five fragments
		// before any is attached.
		Bundle bundle = new Bundle();
		bundle.putLong("ballId",ballId);
		bundle.putSerializable("ball",liveBallBean);
		
		frg_jf.setArguments(bundle);
		frg_card.setArguments(bundle);
		frg_dksk.setArguments(bundle);
		frg_sgjf.setArguments(bundle);
		photoFragment.setArguments(bundle);
		
		// Members get the editable scoring fragment at page 0; others get the read-only card
		// fragment there.
		if(isHaveMe()){
			pagerAdapter.addFragment(frg_jf);
		}else{
			pagerAdapter.addFragment(frg_card);
		}
		pagerAdapter.addFragment(frg_dksk);
		pagerAdapter.addFragment(frg_sgjf);
		pagerAdapter.addFragment(photoFragment);

		// With four pages, a limit of 3 keeps every page alive while any one is shown.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setTabStatus(position);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	
			}
		});
		rad_dksk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
		
		rad_score.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		
		rad_sgjf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(2);
			}
		});
		
		rad_yzp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(3);
			}
		});
		
		// mCurrentIndex is 0 unless restored from saved state, so a fresh open lands on the score
		// page.
		viewPager.setCurrentItem(mCurrentIndex);
		setTabStatus(mCurrentIndex);
	}
	
	/**
	 * Highlights the tab for the page index and resets the other three. Indexes 0 to 2 are matched
	 * directly and any other value, in practice 3, highlights the photo tab.
	 */
	public void setTabStatus(int position){
		if(position == 0){
			rad_score.setBackground(getResources().getDrawable(R.drawable.bg_jfy_tab_selected));
			rad_score.setTextColor(getResources().getColor(R.color.main_green));
			rad_dksk.setBackground(null);
			rad_dksk.setTextColor(Color.parseColor("#B0F6D1"));
			rad_sgjf.setBackground(null);
			rad_sgjf.setTextColor(Color.parseColor("#B0F6D1"));
			rad_yzp.setBackground(null);
			rad_yzp.setTextColor(Color.parseColor("#B0F6D1"));
		}else if(position == 1){
			rad_dksk.setBackground(getResources().getDrawable(R.drawable.bg_jfy_tab_selected));
			rad_dksk.setTextColor(getResources().getColor(R.color.main_green));
			rad_score.setBackground(null);
			rad_score.setTextColor(Color.parseColor("#B0F6D1"));
			rad_sgjf.setBackground(null);
			rad_sgjf.setTextColor(Color.parseColor("#B0F6D1"));
			rad_yzp.setBackground(null);
			rad_yzp.setTextColor(Color.parseColor("#B0F6D1"));
		}else if(position == 2){
			rad_sgjf.setBackground(getResources().getDrawable(R.drawable.bg_jfy_tab_selected));
			rad_sgjf.setTextColor(getResources().getColor(R.color.main_green));
			rad_score.setBackground(null);
			rad_score.setTextColor(Color.parseColor("#B0F6D1"));
			rad_dksk.setBackground(null);
			rad_dksk.setTextColor(Color.parseColor("#B0F6D1"));
			rad_yzp.setBackground(null);
			rad_yzp.setTextColor(Color.parseColor("#B0F6D1"));
		}else{
			rad_score.setBackground(null);
			rad_score.setTextColor(Color.parseColor("#B0F6D1"));
			rad_dksk.setBackground(null);
			rad_dksk.setTextColor(Color.parseColor("#B0F6D1"));
			rad_sgjf.setBackground(null);
			rad_sgjf.setTextColor(Color.parseColor("#B0F6D1"));
			rad_yzp.setBackground(getResources().getDrawable(R.drawable.bg_jfy_tab_selected));
			rad_yzp.setTextColor(getResources().getColor(R.color.main_green));
		}
	}
	
	@Override
	public void commonConectResult(String str, int funcId) {
		ProgressManager.closeProgress();
		// Empty or null replies are ignored, and the progress dialog is already closed above.
		if (str == null || str.length() == 0) {
			return;
		}
		
		// Ball-details reply: on success it stores the ball, refreshes the badge counts and builds
		// the views. On failure it shows the server message and closes the screen, since nothing
		// can be shown without the ball.
		if (funcId == 117){
			JSONObject obj = JSONObject.parseObject(str);
			if(obj.getString("code").equals("100")){
				LiveBallBean ball = JSONObject.parseObject(str, LiveBallBean.class);
				if(ball!=null){
					liveBallBean = ball;
					getBallRelateNo();
					initViews();
				}
			}else{
				ToastManager.showToastInLongBottom(this, obj.getString("msg"));
				finish();
			}
			
		}else if (funcId == 130){
			try{
				JSONObject obj = JSONObject.parseObject(str);
				if(obj.getString("code").equals("100")){
					List<HoleBean> holeList = JSONArray.parseArray(obj.getString("holeList"),HoleBean.class);
					Intent intent = new Intent(this, ChangeHoleIndexActivity.class);
					intent.putExtra("ballId", ballId);
					// The parsed list is cast to ArrayList so it can go in the intent as a
					// Serializable extra.
					intent.putExtra("holeList", (ArrayList<HoleBean>)holeList);
					startActivity(intent);
					hideMenuPopWindow();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(funcId == 1088){
			JSONObject obj = JSONObject.parseObject(str);
			if(obj.getString("code").equals("100")){
				new SyncBallData(this).delBall(liveBallBean.getBallId());
				ToastManager.showToastInLongBottom(this, "球局取消成功");
				sendBroadcast(new Intent("com.evlalin.golf.refreshBallList"));
				finish();
			}else if(obj.getString("code").equals("42")){
				ToastManager.showToastInShortBottom(this, "赛事球局不能取消。");
			}else{
				ToastManager.showToastInShortBottom(this, obj.getString("msg"));
			}
		}
	}
	
	
	/**
	 * Shown after a successful end-of-match request. The positive button opens the share dialog
	 * and the negative one closes the screen.
	 */
	private void endBallFinished(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = builder.setTitle("结束比赛成功，您可以通过微信分享给球友").setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Share();
			}
		}).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).show();
	}
	
	/**
	 * clubId is forwarded from the launching intent, so it is null when the opener did not set it.
	 */
	private void evaluateCourse(){
		menuView.dismiss();	
		Intent intent = new Intent(this,ToEvaluateActivity.class);
		intent.putExtra("clubId", this.getIntent().getStringExtra("clubId"));
		intent.putExtra("courseId",""+liveBallBean.getCourseId());
		intent.putExtra("courseName", liveBallBean.getCourse());
		startActivity(intent);
	}
	
	/**
	 * 分享球局
	 */
	public void Share() {
		// Joins player nicknames with commas and drops the trailing one, e.g. "A","B" become
		// "A,B," and then "A,B".
		String playerNames = "";
		for(GolfPlayerBean g:liveBallBean.getUserList()){
			playerNames+=g.getNickName()+",";
		}
		if(playerNames.endsWith(",")){
			playerNames = playerNames.substring(0, playerNames.length()-1);
		}
		if(!playerNames.equals("")){
			playerNames.substring(0,playerNames.length() - 1);
		}
		// Share text holds the weekday and "MM-dd HH:mm" of the play time, which is parsed with
		// the pattern "yyyy-MM-dd HH:mm", then the course name and the players.
		String dersc = "时间:"
				+ DateUtil.getDayOfWeek(DateUtil.formatStringToDate(liveBallBean.getPlayTime(),"yyyy-MM-dd HH:mm"))
				+ DateUtil.formatDate(DateUtil.formatStringToDate(liveBallBean.getPlayTime(),"yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
				+ "\n球场:" + liveBallBean.getName()
				+ "\n人员:" + playerNames;

		String appurl = this.getResources().getString(R.string.abouturl);
		
		long ballId = liveBallBean.getBallId();
		String userName = SysModel.getUserInfo().getUserName();
		// The shared page link carries the ball id, the current user name and fixed flag
		// parameters.
		final String pageUrl2 = this.getString(R.string.weixinShare) + "?ballId="
				+ liveBallBean.getBallId() + "&userName="
				+ SysModel.getUserInfo().getUserName()
				+ "&isTime=1&matchOut=1&matchIn=1&flag=1";
		
		final ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.setCancelable(true);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.setTitle(R.string.share_title);
		final IWXAPI api = WXUtil.regToWx(this);
		shareDialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
			@Override
			public void onPlatformClick(int position) {
				// Platform 0 hands sharing to the scoring fragment. Every other position goes to
				// the WeChat web-page share with that position, the text and the link built above.
				if(position == 0){
					frg_jf.endBallShare();
				}else{
					WXUtil.shareWebPageCommon(NewMatchDetailActivity.this, api, position, dersc, pageUrl2,"高球玩伴，战绩分享");
				}
			}
		});
		shareDialog.setNegativeButton("取消", null);
		shareDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
	
	
	@Override
	public void onClick(View view) {
		if(!TDevice.hasInternet()){
			ToastManager.showToastInShortBottom(this, "当前无网络无法修改调整洞序");
			return;
		}
		switch(view.getId()){
		case R.id.recordLog:
			RecordLogActivity.startActivity(this, liveBallBean);
			break;
		case R.id.jishufenxi:{
			MobclickAgent.onEvent(this, "record_jstj");
			Intent intent = new Intent(this,JFjssjscoreActivity.class);
			intent.putExtra("ballId", liveBallBean.getBallId());
			intent.putExtra("matchInfo", liveBallBean);
			startActivity(intent);
		}break;
		case R.id.editBallCourse:
			// Opens the course change screen with the current ball and closes the menu.
			Intent intent = new Intent(this,ChangeBallCourseActivity.class);
			intent.putExtra("ball",liveBallBean);
			startActivity(intent);
			hideMenuPopWindow();
			break;	
		case R.id.endBall:
			// A null message gives the default confirm text, and "no" is the initial ignore flag.
			endBall(null, "no");
			break;
		case R.id.cannelBall:
			cancelBall(liveBallBean.getBallId());
			break;
		case R.id.editBallInfo:
			// Fetches fresh ball details before opening the reset screen, so the players, group
			// and round fields it receives are current. The result of code 3015 returns through
			// onActivityResult to the scoring fragment.
			com.evlalin.golf.widget.ProgressManager.showProgress(this, "");
			NetRequestTools.queryBallInfo(this, new SampleConnection() {
				@Override
				public void commonConectResult(String str, int funcId) {
					com.evlalin.golf.widget.ProgressManager.closeProgress();
					JSONObject obj = JSONObject.parseObject(str);
					if(obj == null || !"100".equals(obj.getString("code"))){
						return;
					}
					liveBallBean = JSONObject.parseObject(str, LiveBallBean.class);
					Intent intent = new Intent(NewMatchDetailActivity.this,ResetOpenHoleActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("playerList", liveBallBean.getUserList());
					bundle.putLong("ballId", ballId);
					bundle.putString("groupNo", liveBallBean.getGroupNo());
					bundle.putInt("ballsId", liveBallBean.getBallsId());
					bundle.putInt("rounds", liveBallBean.getRounds());
					bundle.putInt("playerType", liveBallBean.getPlayerType());
					bundle.putString("playTime", liveBallBean.getPlayTime());
					intent.putExtras(bundle);
					startActivityForResult(intent,3015);
				}
			},ballId+"");
			hideMenuPopWindow();
			break;
		case R.id.evaluateCourse:
			evaluateCourse();
			break;
		case R.id.dzfx:{
			// Joins player user names with commas, e.g. players a, b, c give "a,b,c", which
			// becomes the path segment of the head-to-head page opened in the in-app browser.
			StringBuffer names = new StringBuffer();
			ArrayList<GolfPlayerBean> players = liveBallBean.getUserList();
			for(int i=0;i<players.size();i++){
				if(i == 0){
					names.append(players.get(0).getUserName());
				}else{
					names.append(",");
					names.append(players.get(i).getUserName());
				}
			}
			Intent mm = new Intent(this,CommonBrowserActivity.class);
			mm.putExtra("title", "对阵分析");
			mm.putExtra("hideToolbar", true);
			String url0 = "https://www.scorecard.example/golf/app/newGolf/#/friendPKDataIndex/"+names.toString()+"?userName="+SysModel.getUserInfo().getUserName();
			mm.putExtra("url", url0);
			startActivity(mm);
		}break;
		case R.id.mainMenuItem7:
			com.evlalin.golf.widget.ProgressManager.showProgress(this, "");
			// Sends the ball's status update with this activity as the connection, then closes the
			// menu if it is showing.
			NetRequestTools.setMyBallTotalStatus(this, this,ballId);
			if(menuView.isShowing()){
				menuView.dismiss();
			}
			break;
		}
	}
	
	/**
	 * Registered in onCreate and unregistered in onDestroy. The update branch replaces
	 * liveBallBean only and does not rebuild views, so it only affects later menu actions and
	 * sharing.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("NoPayMember")){
				viewPager.setCurrentItem(0);
			}else{
				NetRequestTools.queryBallInfo(NewMatchDetailActivity.this, new SampleConnection() {
					@Override
					public void commonConectResult(String str, int funcId) {
						JSONObject obj = JSONObject.parseObject(str);
						if(obj == null || !"100".equals(obj.getString("code"))){
							return;
						}
						liveBallBean = JSONObject.parseObject(str, LiveBallBean.class);
					}
				},ballId+"");
			}
		}
	};
	
	/**
	 * 结束比赛
	 */
	public void endBall(String msg,String isIgnore) {	
		String message = "是否结束比赛？";
		if(msg != null){
			message = msg;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(NewMatchDetailActivity.this);
		AlertDialog dialog = builder.setTitle("结束比赛")
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ProgressManager.showProgress(NewMatchDetailActivity.this, "");
						NetRequestTools.endBall(NewMatchDetailActivity.this,new SampleConnection(){
							@Override
							public void commonConectResult(String str, int funcId){
								super.commonConectResult(str, funcId);
								try{
									ProgressManager.closeProgress();
									JSONObject obj = JSONObject.parseObject(str);
									if(obj.getString("code").equals("100")){
										SysModel.appliedRefresh = true;	
										endBallFinished();
									}else if(obj.getString("code").equals("51")){
										endBall(obj.getString("msg"),"yes");
									}else{
										ToastManager.showToastInShortBottom(NewMatchDetailActivity.this,obj.getString("msg"));
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						},ballId, isIgnore);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setCancelable(false).show();
	}
	
	/**
	 * List-backed pager adapter; a fragment's page index is its position in the order of
	 * addFragment calls.
	 */
	public class MyPagerAdater extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;

		public MyPagerAdater(FragmentManager fm) {
			super(fm);
			fragments = new ArrayList<Fragment>();
		}

		public void addFragment(Fragment fragment) {
			fragments.add(fragment);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picture-picker results go to the photo fragment; every other request code, including
		// 3015, goes to the scoring fragment, even when the card fragment is shown instead.
		if(requestCode==PictureConfig.CHOOSE_REQUEST)photoFragment.onActivityResult(requestCode, resultCode, data); else 
		frg_jf.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		// Closes a menu left open by a screen launched from it and refreshes the badge counts
		// after returning from another screen.
		super.onResume();
		hideMenuPopWindow();
		getBallRelateNo();
	}

	/**
	 * True when the logged-in user name matches a player or an assistant of the ball; false when
	 * the ball has not loaded yet.
	 */
	public boolean isHaveMe(){
		if(liveBallBean!=null&&liveBallBean.getUserList()!=null)
		for(GolfPlayerBean g:liveBallBean.getUserList()){
			if(g.getUserName().equals(SysModel.getUserInfo().getUserName())){
				return true;
			}
		}
		if(liveBallBean!=null&&liveBallBean.getAssists()!=null)
		for(GolfPlayerBean g:liveBallBean.getAssists()){
			if(g.getUserName().equals(SysModel.getUserInfo().getUserName())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Needs two confirmations in a row before the cancel request is sent. Its reply comes back
	 * through this activity's commonConectResult.
	 */
	public void cancelBall(final long ballId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = builder.setTitle("取消球局").setMessage("是否取消球局?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int whichButton) {
				AlertDialog.Builder builder = new AlertDialog.Builder(NewMatchDetailActivity.this);
				AlertDialog dialog = builder.setTitle("取消球局")
						.setMessage("请您再次确认是否取消球局？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ProgressManager.showProgress(NewMatchDetailActivity.this, "取消球局");
								NetRequestTools.cancelBall(NewMatchDetailActivity.this, NewMatchDetailActivity.this, ballId);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setCancelable(false).show();

			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setCancelable(false).show();

	}
	
	/**
	 * Page to select when the pager is built; onCreate sets it from saved state.
	 */
	private int mCurrentIndex = 0;
	
	@Override
	public void onSaveInstanceState(Bundle outState) {  
	    super.onSaveInstanceState(outState);
	    if(viewPager != null){
	    	outState.putInt("mCurrentIndex",viewPager.getCurrentItem());
	    }
	  	outState.putLong("ballId", ballId);
	}  
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		ballId = savedInstanceState.getLong("ballId");
	}
	
	@Override
	public int loginResultArrive(String str, Object token) {
		return 0;
	}

	@Override
	public int commonConectResult(String str) {
		return 0;
	}
	
	private TextView yzpBadge;
    
    private TextView pkBadge;
    private TextView wnjfBadge;
    
    /**
     * Runs two requests and updates badges when their replies arrive. The first sums the images of
     * every hole, e.g. holes with 2 and 3 images give 5, so the photo badge reads "5". The second
     * supplies the counts for the dksk and sgjf pages and their badges.
     */
    public void getBallRelateNo(){
    	NetRequestTools.getBallInteractionList(SysApp.getInstance(), new SampleConnection() {
			@Override
			public void commonConectResult(String str, int funcId) {
				// The application context is used for this request, so it does not depend on the
				// activity's context.
				super.commonConectResult(str, funcId);
    			JSONObject result = JSONObject.parseObject(str);
    			if(result == null){
    				return;
    			}
    			// Stays 0 when the code is not "100" or no holes come back, which hides the photo
    			// badge.
    			int hlno = 0;
    			if(result.getString("code").equals("100")) {
    				JSONObject holes = result.getJSONObject("data");
    				if(holes != null){
    					JSONArray datas = holes.getJSONArray("holes");
    					if(datas!=null&&datas.size()>0){
    						for(int i=0;i<datas.size();i++){
    							JSONObject linkObj = datas.getJSONObject(i);
    							JSONArray arr = linkObj.getJSONArray("images");
    							hlno += arr.size();
    						}
    					}
    				}
    			}
    			// A count above 0 shows the badge with that number; 0 hides it.
    			if(yzpBadge != null){
        	    	yzpBadge.setText(""+hlno);
        	    	if(hlno > 0){
        	    		yzpBadge.setVisibility(View.VISIBLE);;
        	    	}else{
        	    		yzpBadge.setVisibility(View.GONE);;
        	    	}
        	    }
			}
		},ballId,4);
    	
    	

        // Both counts are also passed to their fragments, whether or not the badges exist yet.
        NetRequestToolsV2.getBallRelateNo(this, ballId, new SampleConnection() {
                @Override
                public void commonConectResult(String str, int funcId) {
                    super.commonConectResult(str, funcId);
                    try{
                        JSONObject obj = JSONObject.parseObject(str);
                        if(obj.getString("code").equals("100")){
                            int manualNo = obj.getJSONObject("data").getInteger("manualNo");
                            int pkNo = obj.getJSONObject("data").getInteger("pkNo");
                            frg_sgjf.setDataCount(manualNo);
                            frg_dksk.setDataCount(pkNo);

                            if(pkBadge != null){
                                pkBadge.setText(""+pkNo);
                                if(pkNo > 0){
                                    pkBadge.setVisibility(View.VISIBLE);
                                }else{
                                    pkBadge.setVisibility(View.GONE);
                                }
                            }
                            if(wnjfBadge != null){
                                wnjfBadge.setText(""+manualNo);
                                if(manualNo > 0){
                                    wnjfBadge.setVisibility(View.VISIBLE);;
                                }else{
                                    wnjfBadge.setVisibility(View.GONE);;
                                }
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

    }
	
	private void addDanmu(String val){
	}

}
