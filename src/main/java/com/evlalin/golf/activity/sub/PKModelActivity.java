/*
 * Lets the user pick a PK mode by player count, using a segmented tab bar over a ViewPager whose
 * pages come from PKVPagerAdapter. The tab titles depend on matchType and on the number of players
 * in the ball passed in. A listener on each side keeps the tab and the page in step. When a child
 * screen returns OK for request 1008, the chooser returns RESULT_OK to its caller and closes. If
 * the stored flag "useOldPk" is "1", a title button offers a switch to a web version.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PKVPagerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.service.GotyeService;

public class PKModelActivity extends BaseActivity {
    private ViewPager mViewPager;
    private SegmentTabLayout mTabLayout;
    private TextView twoTv;
    private PKVPagerAdapter mPagerAdapter;

    private String belongId;
    private long ballId;
    private LiveBallBean matchInfo;
    int key;
    int matchIdx;
    private String matchType;//1: 场外竞猜
    /**
     * Tab title sets by player count: mTitles2 to mTitles5 serve other match types, and mTitles11
     * to mTitles15 put a single-player tab first for matchType "1".
     */
    String[] mTitles2 = {"2人"};
    String[] mTitles3 = {"2人", "3人"};
    String[] mTitles4 = {"2人", "3人", "4人"};
    String[] mTitles5 = {"2人", "3人", "4人", "多人"};
    String[] mTitles11 = {"单人"};
    String[] mTitles12 = {"单人","2人"};
    String[] mTitles13 = {"单人","2人","3人"};
    String[] mTitles14 = {"单人","2人","3人","4人"};
    String[] mTitles15 = {"单人","2人","3人","4人","多人"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_model);
        initView();
        // Must follow initView, because it fills mViewPager, mTabLayout and twoTv, which are bound
        // there.
        getIntentParams();

    }

    private void initView() {
        initTitle("选择PK模式");
        // The switch clears the flag, opens the web page for this ball and user, and closes this
        // screen. ballId is read at click time, after getIntentParams has set it.
        if ("1".equals(GotyeService.getByKey("useOldPk"))) {
            Button titleRightBtn = (Button) findViewById(R.id.title_right_btn);
            titleRightBtn.setText("新版PK设置");
            titleRightBtn.setTextColor(Color.parseColor("#0BA744"));
            titleRightBtn.setVisibility(View.VISIBLE);
            titleRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GotyeService.setKeyValue("useOldPk", "0");
                    Intent intent = new Intent(PKModelActivity.this, CommonBrowserActivity.class);
                    String url = "https://www.pk-app.example/golf/app/newGolf/#/modeList?ballId="
                            + ballId + "&userName=" + SysModel.getUserInfo().getUserName();
                    intent.putExtra("title", "添加比赛");
                    intent.putExtra("url", url);
                    intent.putExtra("hideToolbar", true);
                    intent.putExtra("notChangeTitle", true);
                    startActivity(intent);
                    finish();
                }
            });
        }
        mViewPager = (ViewPager) findViewById(R.id.player_count);
        mTabLayout = (SegmentTabLayout) findViewById(R.id.tabLayout);
        twoTv = (TextView) findViewById(R.id.tvTwo);
        Button back = (Button) findViewById(R.id.title_back_butn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing OK upward lets OutMatchQuizSetActivity reload its list for request 1000.
        if (resultCode == RESULT_OK && requestCode == 1008) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        belongId = intent.getStringExtra("belongId");
        // Missing extras fall back to ballId 0, key 1000 and matchIdx 1.
        ballId = intent.getLongExtra("ballId", 0);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        matchInfo = (LiveBallBean) bundle.getSerializable("gameInfo");

        key = intent.getIntExtra("key", 1000);
        matchIdx = intent.getIntExtra("matchIdx", 1);
        matchType = intent.getStringExtra("matchType");
        int playerCount = matchInfo.getUserList().size();
        mPagerAdapter = new PKVPagerAdapter(getSupportFragmentManager(), this,
                matchType,belongId, matchInfo, ballId, playerCount);
        mViewPager.setAdapter(mPagerAdapter);
        // One player hides the tab bar and shows a fixed "单人" label. With two or more players, tab
        // and page 1 are preselected; for example, 3 players give 单人/2人/3人 with 2人 selected.
        if("1".equals(matchType)){
            if (playerCount == 1) {
                mTabLayout.setTabData(mTitles11);
                twoTv.setVisibility(View.VISIBLE);
                twoTv.setText("单人");
                mTabLayout.setVisibility(View.GONE);
            } else if (playerCount == 2) {
                mTabLayout.setTabData(mTitles12);
                mTabLayout.setCurrentTab(1);
                mViewPager.setCurrentItem(1);
            } else if (playerCount == 3) {
                mTabLayout.setTabData(mTitles13);
                mTabLayout.setCurrentTab(1);
                mViewPager.setCurrentItem(1);
            } else if (playerCount == 4) {
                mTabLayout.setTabData(mTitles14);
                mTabLayout.setCurrentTab(1);
                mViewPager.setCurrentItem(1);
            } else if(playerCount > 4){
                mTabLayout.setTabData(mTitles15);
                mTabLayout.setCurrentTab(1);
                mViewPager.setCurrentItem(1);
            }
        }else{
            // Here the first tab is 2人. Two players hide the single-tab bar and show twoTv; three
            // give two tabs, and more than four give four.
            if (playerCount == 2) {
                mTabLayout.setTabData(mTitles2);
                twoTv.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.GONE);
            } else if (playerCount == 3) {
                mTabLayout.setTabData(mTitles3);
            } else if (playerCount == 4) {
                mTabLayout.setTabData(mTitles4);
            } else if(playerCount > 4){
                mTabLayout.setTabData(mTitles5);
            }
        }

        // A tap on a tab moves the pager, and the page listener below moves the tab back after a
        // swipe.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
