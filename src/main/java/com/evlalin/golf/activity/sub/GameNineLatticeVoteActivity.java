/*
 * Shows the prize guessing screen for one event. It draws behind a transparent status bar, sizes
 * an ad carousel from the screen width and requests its images, and hosts a
 * VoteNineLatticeFragment built from the intent extras. The "join" entry is hidden once the
 * endTime extra has passed, and the fragment is told the same thing through isAddRoom. The ad
 * response comes back through commonConectResult, which fills the carousel in TopView.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.balls.AdAreaUtil;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.fragment.VoteNineLatticeFragment;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.Date;

/**
 * 有奖竞猜
 *
 */
public class GameNineLatticeVoteActivity extends BaseActivity {
	

	private AdAreaUtil adAreaUtil;
	private LinearLayout Carousel;
	private JSONObject detail;
	private LinearLayout Addroom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置状态栏颜色
		setContentView(R.layout.activity_game_9_lattice_vote);
		// From API 21 on, content is laid out under a transparent status bar, so the title is
		// pushed down 25dp to clear it.
		if (Build.VERSION.SDK_INT >= 21) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().setStatusBarColor(Color.TRANSPARENT);

			View mTvTitle = findViewById(R.id.title_content);
			if (mTvTitle != null) {
				//使textview的内容与状态栏一样高
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvTitle
						.getLayoutParams();
				lp.setMargins(0, CommonTool.dip2px(this, 25), 0, 0);
				mTvTitle.setLayoutParams(lp);
			}
		}

		initViews();
	}

	private VoteNineLatticeFragment fragment;
	
	public void initViews() {
		initTitle("有奖竞猜");
		Button backBtn = (Button) findViewById(R.id.title_back_butn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameNineLatticeVoteActivity.this.finish();
			}
		});

		//我的竞猜
		Button rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("我的竞猜");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GameNineLatticeVoteActivity.this, NineLatticeMyGuessingActivity.class);
				intent.putExtra("isAddBallsId", 1);
				// ballsId travels as a long extra and becomes 0 if it is missing.
				intent.putExtra("ballsId", getIntent().getLongExtra("ballsId",0));
				startActivity(intent);
			}
		});

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		Carousel= (LinearLayout) findViewById(R.id.Carousel);
		ViewGroup.LayoutParams params = Carousel.getLayoutParams();
		// The carousel keeps a 5:2 ratio to the screen width, for example 1080px wide gives 432px
		// high. The height is written into the existing params object.
		params.height = width * 2 / 5;
		adAreaUtil = new AdAreaUtil(this,Carousel);
		// hallId must be a numeric string extra; a missing or non-numeric value makes parseInt
		// throw.
		NetRequestTools.queryHomeAdv(this,this,17, Integer.parseInt(getIntent().getStringExtra("hallId")));

		//参加竞猜
		Addroom = (LinearLayout) findViewById(R.id.Addroom);
		Addroom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GameNineLatticeVoteActivity.this, CheckVoteModeActivity.class);
				CompetitionBean bean = new CompetitionBean();
				bean.setBallsId(getIntent().getLongExtra("ballsId", 0));
				bean.setHallId(Integer.parseInt(getIntent().getStringExtra("hallId")));
				intent.putExtra("competitionBean",bean);
				startActivity(intent);
			}
		});

		// Stays true when there is no endTime extra, so the join entry remains visible.
		boolean after=true;
		String endTime = getIntent().getStringExtra("endTime");
		if(endTime!=null){
			Date endDateTime=DateUtil.formatStringToDate(endTime);
			Date currentDate=new Date();
			// Once the end time is in the past, the join entry is hidden and the fragment receives
			// isAddRoom 1; otherwise it receives 0.
			if(endDateTime.before(currentDate)){
				Addroom.setVisibility(View.GONE);
				after = false;
			}
		}

		fragment =new VoteNineLatticeFragment();
		Bundle args=new Bundle();
		args.putString("hallId", getIntent().getStringExtra("hallId"));
		args.putBoolean("isGroup", getIntent().getBooleanExtra("isGroup",true));
		args.putLong("ballsId", getIntent().getLongExtra("ballsId",0));
		args.putInt("isAddRoom", after?0:1);
		fragment.setArguments(args);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.fragment, fragment, TAG);
		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved, where a plain commit would throw.
		transaction.commitAllowingStateLoss();
		
		
	}



	@Override
	public void commonConectResult(String result, int flag) {
		// The progress indicator is closed before any checks, so it goes away even when the result
		// is empty.
		ProgressManager.closeProgress();
		if(result==null||result.length()==0){
			return;
		}
		try{
			switch (flag) {
				//请求顶部轮播图数据
				case 1328:
					JSONObject resultJson = JSONObject.parseObject(result);
					detail = resultJson.getJSONObject("data");
					// TopView runs inside this try block, so a malformed response is only printed.
					TopView();
					break;
			}

		}catch (Exception err){
			err.printStackTrace();
		}
	}

	//顶部轮播图
	public void TopView(){
		// No homePageList leaves the carousel as it is.
		JSONArray NavigationList = detail.getJSONArray("homePageList");
		if(NavigationList ==null){
			return;
		}
		ArrayList<AdDomain> advList = new ArrayList<AdDomain>();
		for (int i = 0;i<NavigationList.size();i++){
			AdDomain adv = new AdDomain();
			String imgUrl = NavigationList.getJSONObject(i).getString("imgUrl");
			// Entries without an image URL are skipped, so only entries that have one are shown.
			if(imgUrl==null || "".equals(imgUrl)){
				continue;
			}
			adv.setImgUrl(imgUrl);
			String htmlUrl = NavigationList.getJSONObject(i).getString("htmlUrl");
			adv.setHtmlUrl(htmlUrl);
			advList.add(adv);
		}
		// With at least one image the carousel is filled and shown; with none, a fixed background
		// drawable is used instead.
		if(advList.size()>0){
			adAreaUtil.setData(advList);
			Carousel.setVisibility(View.VISIBLE);
		}else{
			Carousel.setBackgroundResource(R.drawable.icon_vote_lunch_background);
		}
	}
	/**
	 * Static, so it is set when the class loads, before initViews passes it as the fragment tag.
	 */
	private static String TAG = "GameNineLatticeVoteActivity";
}
