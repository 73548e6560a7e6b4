/*
 * Shows and edits the scoring-format configuration of a game event as two pages, one per format,
 * in a pager that cannot be swiped and is driven by a segment tab bar. onCreate wires the views
 * first, then reads the intent extras, which choose view-only or editable mode and send one of two
 * rule requests depending on ballsType. Replies arrive in commonConectResult, which parses the
 * rule list, decides whether the tabs show, sets pointMode and pointPlayInfoId, passes them to the
 * adapter and opens the matching page. Save hands the adapter a mode number taken from pointMode
 * or from the page shown, and codes 1478 and 1490 report that the configuration was cleared.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PointsRuleManagerVPAdapter;
import com.evlalin.golf.bean.PointsRuleBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.CustomViewPager;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.List;

/**
 * @Description:
 *          赛制规则说明
 */
public class GameEventPointsRuleManagerActivity extends BaseActivity {

    private SegmentTabLayout mTabLayout;
    private CustomViewPager mViewPager;
    /**
     * Tab titles, whose indexes 0 and 1 match the pager pages; saveConfig turns a page index into
     * a mode by adding one.
     */
    private String[] mTitles = {"4321逐洞积分赛","8421积分赛"};
    private long ballId;
    /**
     * Passed to the adapter with each rule list; it is set to 0 whenever a reply leaves no rule.
     */
    private long pointPlayInfoId;// 赛制id

    private PointsRuleManagerVPAdapter adapter;

    /**
     * Null whenever no configured rule exists; otherwise only its first element is ever read.
     */
    private List<PointsRuleBean> mRuleList;
    /**
     * Mode string from the first rule, where "2" selects page 1; saveConfig parses it with
     * Integer.valueOf, so a non-empty value must be numeric.
     */
    private String pointMode;
    private String roundId;
    private int isEdit; // 1=可编辑,0=只可查看

    private TextView   save;
    /**
     * Defaults to -1 when the extra is absent; 5 selects the personal point request and, for code
     * 1491, leaves pointPlayInfoId unchanged.
     */
    private int ballsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_points_rule_manager);
        // initView must run first, because getIntentParams uses save and mViewPager.
        initView();
        getIntentParams();
    }

    private void initView() {
        mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        mTabLayout = (SegmentTabLayout) findViewById(R.id.tab);
        mTabLayout.setTabData(mTitles);
        save = (TextView) findViewById(R.id.save);
        Button btnBack = (Button) findViewById(R.id.title_back_butn);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click guard stops a quick double tap from saving twice.
                if (!CommonTool.isFastDoubleClick()){
                    saveConfig();
                }
            }
        });

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        // Consuming every touch blocks swiping, so pages change only through the tab listener and
        // the result handler.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // With no page-change listener the pager never moves the tab bar, so the code sets both by
        // hand wherever the page changes.
        mViewPager.clearOnPageChangeListeners();
    }

    private void getIntentParams() {
        // Long.valueOf throws NumberFormatException if "ballsId" is missing or not numeric, so
        // callers must pass the id as a numeric string.
        ballId = Long.valueOf(getIntent().getStringExtra("ballsId"));
        roundId = getIntent().getStringExtra("roundId");
        isEdit = getIntent().getIntExtra("isEdit", 0);
        ballsType = getIntent().getIntExtra("ballsType", -1);
        TextView tv = (TextView) findViewById(R.id.title_center_tv);
        // Any isEdit other than 0 counts as editable and shows the save button.
        if (isEdit == 0){
            tv.setText("赛制信息");
            save.setVisibility(View.GONE);

        } else {
            tv.setText("赛制配置");
            save.setVisibility(View.VISIBLE);
        }

        // Both branches build the same adapter and differ only in the request; the pages are
        // filled later, when the reply calls setFragmentList.
        if (ballsType == 5){
            NetRequestTools.getPersonalPointInfo(GameEventPointsRuleManagerActivity.this,
                    GameEventPointsRuleManagerActivity.this, ballId);
            adapter = new PointsRuleManagerVPAdapter(getSupportFragmentManager(), this, isEdit);
        } else {
            NetRequestTools.getPointPlayInfo(GameEventPointsRuleManagerActivity.this,
                    GameEventPointsRuleManagerActivity.this, ballId);
            adapter = new PointsRuleManagerVPAdapter(getSupportFragmentManager(), this, isEdit);
        }
        mViewPager.setAdapter(adapter);
    }

    private void saveConfig(){
        // With no saved mode the current page decides: page 0 saves mode 1 and page 1 saves mode
        // 2; otherwise the existing mode is saved again.
        if (pointMode == null || "".equals(pointMode)){
            // 新添加，按当前页确定赛制
            adapter.saveConfig(mViewPager.getCurrentItem() + 1);
        } else {
            // 修改
            adapter.saveConfig(Integer.valueOf(this.pointMode));
        }
    }

    @Override
    public void commonConectResult(String result, int code) {
        super.commonConectResult(result, code);
        // The progress indicator closes for every reply, including an empty one.
        ProgressManager.closeProgress();
        if (result != null && !"".equals(result)){
            if (code == 1171){
                JSONObject response = JSONObject.parseObject(result);
                System.out.println(result);
                if ("100".equals(response.getString("code"))){
                    mRuleList = JSONObject.parseArray(response.getString("info"), PointsRuleBean.class);
                    // An empty list, or a first rule with no mode, counts as unconfigured, so the
                    // tabs are shown and the user picks a format.
                    if (mRuleList.size() == 0 || mRuleList.get(0).getPointMode() == null){ // 新添加
                        mTabLayout.setVisibility(View.VISIBLE);
                        mRuleList = null;
                        pointMode = "2";
                    } else {
                        mTabLayout.setVisibility(View.GONE);
                    }
                } else if ("4".equals(response.getString("code"))) {
                    mTabLayout.setVisibility(View.VISIBLE);
                    mRuleList = null;
                    pointMode = null;
                }
                // This overrides the pointMode set in the branches above. With no rules it stays
                // null, so saveConfig takes the mode from the page shown. A code other than "100"
                // or "4" leaves mRuleList as it was.
                pointMode = mRuleList != null ? mRuleList.get(0).getPointMode() : null;
                pointPlayInfoId = mRuleList != null ? Long.valueOf(mRuleList.get(0).getPointPlayInfoId()) : 0L;
                // The adapter receives only the first rule, or null when none exists, together
                // with the ids and mode worked out above.
                adapter.setFragmentList(ballId,  pointPlayInfoId, mRuleList != null ? mRuleList.get(0) : null, pointMode, ballsType, roundId);
                // Mode "2", or no rules at all, opens page 1 (8421); any other mode opens page 0.
                if (mRuleList == null || "2".equals(pointMode)){
                    mTabLayout.setCurrentTab(1);
                    mViewPager.setCurrentItem(1);
                    // Scrolling is switched off on both paths, so the page stays where this reply
                    // put it.
                    mViewPager.setScrollable(false);
                } else {
                    mTabLayout.setCurrentTab(0);
                    mViewPager.setCurrentItem(0);
                    mViewPager.setScrollable(false);
                }
            } else if (code == 1478) {
                //清除赛制信息
                JSONObject response = JSONObject.parseObject(result);
                if ("100".equals(response.getString("code"))) {
                    // On success the adapter is cleared, the tabs return and pointMode is reset,
                    // so the next save takes its mode from the page; page 0 opens. Code "84" means
                    // a round in progress blocks deletion.
                    adapter.clearConfig(0L);
                    mTabLayout.setVisibility(View.VISIBLE);
                    mRuleList = null;
                    pointMode = null;
                    mViewPager.setCurrentItem(0);
                    mTabLayout.setCurrentTab(0);
                    ToastManager.showToastInLongBottom(this, "清除配置成功！");
                } else if("84".equals(response.getString("code"))) {
                    ToastManager.showToastInShort(GameEventPointsRuleManagerActivity.this,"存在进行中的球局不能删除赛制！");
                }else {
                    // Concatenating with "" turns a null msg into the text "null" rather than
                    // failing.
                    ToastManager.showToastInShort(GameEventPointsRuleManagerActivity.this, ""+response.getString("msg"));
                }
            }
            else if (code == 1490) {
                //清除赛制信息
                JSONObject response = JSONObject.parseObject(result);
                // Handled exactly as code 1478: a reset on success, a fixed message for "84", and
                // the server msg otherwise.
                if ("100".equals(response.getString("code"))) {
                    adapter.clearConfig(0L);
                    mTabLayout.setVisibility(View.VISIBLE);
                    mRuleList = null;
                    pointMode = null;
                    mViewPager.setCurrentItem(0);
                    mTabLayout.setCurrentTab(0);
                    ToastManager.showToastInLongBottom(this, "清除配置成功！");
                } else if("84".equals(response.getString("code"))) {
                    ToastManager.showToastInShort(GameEventPointsRuleManagerActivity.this,"存在进行中的球局不能删除赛制！");
                }else {
                    ToastManager.showToastInShort(GameEventPointsRuleManagerActivity.this, ""+response.getString("msg"));
                }
            }

            else if (code == 1491) {// 获取赛制信息

                JSONObject response = JSONObject.parseObject(result);
                // Parsed like code 1171, except that an unconfigured list leaves pointMode null
                // here instead of "2".
                if ("100".equals(response.getString("code"))) {
                    mRuleList = JSONObject.parseArray(response.getString("info"), PointsRuleBean.class);
                    if (mRuleList.size() == 0 || mRuleList.get(0).getPointMode() == null){ // 新添加
                        mTabLayout.setVisibility(View.VISIBLE);
                        mRuleList = null;
                        pointMode = null;
                    } else {
                        mTabLayout.setVisibility(View.GONE);
                    }
                } else if ("4".equals(response.getString("code"))) {
                    mTabLayout.setVisibility(View.VISIBLE);
                    mRuleList = null;
                    pointMode = null;
                }
                // With no rules, pointMode stays null and, unlike code 1171, page 0 opens.
                pointMode = mRuleList != null ? mRuleList.get(0).getPointMode() : null;
                // For ballsType 5 pointPlayInfoId keeps its earlier value, which is 0 unless a
                // 1171 reply set it.
                if (ballsType != 5) {
                    pointPlayInfoId = mRuleList != null ? Long.valueOf(mRuleList.get(0).getPointPlayInfoId()) : 0L;
                }
                adapter.setFragmentList(ballId,  pointPlayInfoId, mRuleList != null ? mRuleList.get(0) : null, pointMode, ballsType, roundId);
                // Only mode "2" opens page 1, and unlike code 1171 the tab bar is not moved here.
                if ("2".equals(pointMode)){
                    mViewPager.setCurrentItem(1);
                    mViewPager.setScrollable(false);
                } else {
                    mViewPager.setCurrentItem(0);
                    mViewPager.setScrollable(false);
                }
            }
        }
    }

}
