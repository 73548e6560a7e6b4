/*
 * Shows the group setup of one event as swipeable pages with a tab strip, built from the info
 * entries that the team-round request returns. onCreate reads the Intent extras, builds the views
 * and then sends getTeamRoundInfo with this activity as the callback. commonConectResult handles
 * service code 1448: it replaces infoList, rebuilds the GroupConfigAdapter and binds it to both
 * the ViewPager and the tab strip. The add button opens GroupTableConfigEditActivity for the page
 * on screen, so it does nothing until that response has filled infoList. Whether the button is
 * offered depends on isEdit and the status of balls.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GroupConfigAdapter;
import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 分组配置
 */
public class GameEventGroupConfigActivity extends BaseActivity {

    private String ballsId;
    private String groupNo;
    private String court;
    /**
     * 0 gives the read-only title "分组信息"; 1 allows the add button and makes the pager open on its
     * last page.
     */
    private int isEdit;
    private GolfBalls balls;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mHeader;
    private LinearLayout noData;
    private ViewPager mPager;
    private SlidingTabLayout mTabLayout;
    /**
     * Starts empty, so the add button's guard returns early until a non-empty 1448 response
     * replaces this list.
     */
    private List<GameRuleConfigBean.InfoBean> infoList = new ArrayList<>();
    private GroupConfigAdapter mPagerAdapter;
    private TextView data_text;
    private Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_group_config);

        // getIntentParams must run before initView, because initView reads isEdit and balls; balls
        // must be present in the Intent, or the ballsType check throws.
        getIntentParams();
        initView();

        // The response is handled in commonConectResult, which acts only on service code 1448.
        NetRequestTools.getTeamRoundInfo(this, this, ballsId);
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        ballsId = intent.getStringExtra("ballsId");
        isEdit = intent.getIntExtra("isEdit", 0);
        groupNo = intent.getStringExtra("groupNo");
        court = intent.getStringExtra("court");
        balls = (GolfBalls) intent.getSerializableExtra("balls");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void initView() {
        TextView tv = (TextView) findViewById(R.id.title_center_tv);
        if (isEdit == 0) {
            tv.setText("分组信息");
        } else {
            tv.setText("分组配置");
        }

        Button backBtn = (Button) findViewById(R.id.title_back_butn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRefreshLayout = findViewById(R.id.refresh);
        // Pull-to-refresh is switched off, so the refresh listener below only fires if refreshing
        // is enabled or triggered from code.
        mRefreshLayout.setEnableRefresh(false);

        mHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mHeader.setEnableLastTime(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                NetRequestTools.getTeamRoundInfo(GameEventGroupConfigActivity.this, GameEventGroupConfigActivity.this, ballsId);
            }
        });

        noData = findViewById(R.id.no_data);
        mPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.sl_TabLayout);
        data_text = findViewById(R.id.data_text);

        // ballsType is turned into text before the comparison; type 2 only changes the wording of
        // the empty-state message.
        if ("2".equals(String.valueOf(balls.getBallsType()))) {
            data_text.setText("当前还没有配置赛事信息请添加比赛");
        }

        btnAdd = findViewById(R.id.btnAdd);
        // The button shows only when status is 0 or 1 and isEdit is 1; every other combination
        // hides it. commonConectResult applies the same rule again once data arrives.
        if ("1".equals(String.valueOf(balls.getStatus())) || "0".equals(String.valueOf(balls.getStatus()))) {
            if (isEdit == 1) {
                btnAdd.setVisibility(View.VISIBLE);
            } else {
                btnAdd.setVisibility(View.GONE);
            }
        } else {
            btnAdd.setVisibility(View.GONE);
        }

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no pages loaded there is no current item, and infoList.get would fail.
                if (infoList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(GameEventGroupConfigActivity.this, GroupTableConfigEditActivity.class);
                // mPager.getCurrentItem() indexes infoList directly, because the adapter was built
                // from this same list. The chosen page's course is written into balls, so the edit
                // screen gets it both inside balls and as the separate courseId extra.
                balls.setCourseId(Integer.valueOf(infoList.get(mPager.getCurrentItem()).getCourseId()));
                intent.putExtra("balls", balls);
                intent.putExtra("ballsId", ballsId);
                intent.putExtra("roundId", infoList.get(mPager.getCurrentItem()).getRoundId());
                intent.putExtra("courseId", infoList.get(mPager.getCurrentItem()).getCourseId());

                startActivity(intent);
            }
        });
    }

    @Override
    public void commonConectResult(String content, int serviceCode) {
        // The progress dialog is closed on every callback, including empty content and other
        // service codes.
        ProgressManager.closeProgress();
        if (content == null || "".equals(content))
            return;
        if (serviceCode == 1448) {
            try {
                GameRuleConfigBean bean = JSONObject.parseObject(content, GameRuleConfigBean.class);

                // If getInfo() returns null, this throws into the catch below and the views stay
                // as they were.
                if (bean.getInfo().size() > 0) {

                    if ("1".equals(String.valueOf(balls.getStatus())) || "0".equals(String.valueOf(balls.getStatus()))) {
                        if (isEdit == 1) {
                            btnAdd.setVisibility(View.VISIBLE);
                        } else {
                            btnAdd.setVisibility(View.GONE);
                        }
                    } else {
                        btnAdd.setVisibility(View.GONE);
                    }
                    // ballsType 10 hides the tab strip even when there are several pages; any
                    // other type shows it.
                    if (balls.getBallsType() == 10) {
                        mTabLayout.setVisibility(View.GONE);
                    } else {
                        mTabLayout.setVisibility(View.VISIBLE);
                    }
                    noData.setVisibility(View.GONE);
                    // The reference is taken, not copied, so the add-button click reads the same
                    // list that the adapter pages over.
                    infoList = bean.getInfo();
                    mPagerAdapter = new GroupConfigAdapter(getSupportFragmentManager(), infoList, ballsId, isEdit, balls);
                    mPager.setAdapter(mPagerAdapter);
                    mTabLayout.setViewPager(mPager);
                    // A limit equal to the page count keeps every page alive. For example, 3
                    // entries give a limit of 3, so no page is destroyed while swiping.
                    mPager.setOffscreenPageLimit(infoList.size());

                    // Edit mode opens on the newest entry: with 3 entries it selects index 2. View
                    // mode opens on index 0.
                    if (isEdit == 1) {
                        mPager.setCurrentItem(infoList.size() - 1);

                    } else {
                        mPager.setCurrentItem(0);
                    }

                } else {
                    // infoList keeps its previous entries here. Hiding the button is what stops
                    // them from being used.
                    if (mPagerAdapter != null) {
                        mPagerAdapter.notifyDataSetChanged();

                    }
                    mTabLayout.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
