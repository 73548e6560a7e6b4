/*
 * Shows the rounds of one ball event as tabs over a ViewPager and, in edit mode, lets the user add
 * or delete rounds. onCreate requests the rounds and registers a receiver for refresh_tab. Each
 * reply reaches commonConectResult, which replaces infoList, rebuilds the adapter's fragments and
 * decides which of the add, delete and title buttons show. Adding opens GameEventRuleAddActivity,
 * and deleting removes the round on the current page and then reloads. The receiver's actionFlag
 * lets the reload that follows an add jump to the last tab.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.RuleConfigAdapter;
import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameEventRuleConfigActivity extends BaseActivity {
    
    private  TextView add;
    private String ballsId;
    /**
     * 0 gives the title "赛制信息"; any other value gives "赛制配置", but only 1 shows the add and delete
     * controls.
     */
    private int isEdit;
    private TextView delete;
    private Button btnRight;
    private String groupNo;
    private String court;
    private SlidingTabLayout mTabLayout;
    private ViewPager mPager;
    private RuleConfigAdapter mPagerAdapter;
    /**
     * Page positions must match this list's order, because doDelete indexes it by the pager's
     * current item.
     */
    private List<GameRuleConfigBean.InfoBean> infoList =new ArrayList<>();
    /**
     * Action string for the broadcast sent by the add screen; the receiver below listens for it.
     */
    public static String refresh_tab="com.evlalin.golf.activity.sub.refresh_tab";
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mHeader;
    private LinearLayout noData;
    /**
     * Set from the broadcast extra; "add" makes the next load select the last tab, and a
     * successful delete clears it.
     */
    private String  actionFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_rule_config);
        getIntentParams();
        initView();
        // The first load is requested before the receiver is registered; the receiver is
        // unregistered in onDestroy.
        NetRequestTools.getTeamRoundInfo(this, this, ballsId);
        IntentFilter filter = new IntentFilter(refresh_tab);
        registerReceiver(mReceiver, filter);
    }

    private void getIntentParams() {
        ballsId = getIntent().getStringExtra("ballsId");
        isEdit = getIntent().getIntExtra("isEdit", 0);
        groupNo = getIntent().getStringExtra("groupNo");
        court = getIntent().getStringExtra("court");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.title_center_tv);
        if (isEdit == 0) {
            tvTitle.setText("赛制信息");
        } else {
            tvTitle.setText("赛制配置");
        }

        Button btnBack = (Button) findViewById(R.id.title_back_butn);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRight = (Button) findViewById(R.id.title_right_btn);
        btnRight.setText("添加轮次");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No round or course extras are passed, so the add screen opens blank with the
                // current time.
                Intent intent = new Intent(GameEventRuleConfigActivity.this,GameEventRuleAddActivity.class);
                intent.putExtra("isEdit", isEdit);
                intent.putExtra("ballsId", ballsId);
                intent.putExtra("groupNo", groupNo);
                startActivity(intent);
            }
        });

         mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Pull-to-refresh is disabled, so loads happen on create, on the broadcast and after a
        // delete.
        mRefreshLayout.setEnableRefresh(false);
        mHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mHeader.setEnableLastTime(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                NetRequestTools.getTeamRoundInfo(GameEventRuleConfigActivity.this,GameEventRuleConfigActivity.this,ballsId);

            }
        });

        noData = (LinearLayout) findViewById(R.id.no_data);
        add = (TextView) findViewById(R.id.add);
        delete = (TextView) findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDelete();
            }
        });
        mPager = (ViewPager) findViewById(R.id.viewpager);
        mPagerAdapter = new RuleConfigAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.sl_TabLayout);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabLayout.hideMsg(position);
                // Tab 1 keeps the keyboard; any other tab hides it when a focused view has a
                // window token.
                if (position == 1) {
                }else{
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
                    if (imm.isActive() && getCurrentFocus()!=null){  
                          
                        if (getCurrentFocus().getWindowToken()!=null) {
                        	  imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                      
                    }  
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameEventRuleConfigActivity.this,GameEventRuleAddActivity.class);
                intent.putExtra("isEdit", isEdit);
                intent.putExtra("ballsId", ballsId);
                intent.putExtra("groupNo", groupNo);
                startActivity(intent);
            }
        });
        
        // Starting state before the first reply; commonConectResult sets visibility again once
        // rounds arrive.
        if(isEdit==1) {
            add.setVisibility(View.VISIBLE);
        }else{
            add.setVisibility(View.GONE);
        }

    }

    private void doDelete() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("温馨提示").setMessage("是否删除当前轮次")
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // The current page picks the round; on page 2 it deletes the round
                                // with infoList.get(2).getRoundId().
                                String roundId=infoList.get(mPager.getCurrentItem()).getRoundId();
                                NetRequestTools.delTeamRound(GameEventRuleConfigActivity.this, GameEventRuleConfigActivity.this,ballsId ,roundId);

                            }
                        }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                    }
                })
                .create().show();
    }


    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // An empty reply returns without changing the screen.
        if (result == null || "".equals(result)) {
            return;
        }

        // Any exception while parsing or updating is printed, and the screen keeps its previous
        // state.
        try {
            if(mRefreshLayout.isRefreshing()){
                mRefreshLayout.finishRefresh();
            }
            if(requestCode == 1448) {
                GameRuleConfigBean bean = JSONObject.parseObject(result, GameRuleConfigBean.class);
                // When rounds exist, the no-data view and add link hide, and delete and the title
                // button follow isEdit.
                if(bean.getInfo().size() > 0) {
                    noData.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                    if(isEdit==1) {
                        delete.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.VISIBLE);
                    }else{
                        delete.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }
                    infoList = bean.getInfo();
                    mPagerAdapter.setmFragments(infoList,ballsId,isEdit);
                    mTabLayout.setVisibility(View.VISIBLE);
                    mTabLayout.setViewPager(mPager);
                    // Keeps every round's page alive; with 4 rounds the limit is 4.
                    mPager.setOffscreenPageLimit(infoList.size());
                    // Example with 3 rounds: after an add broadcast, or in edit mode, page 2 is
                    // selected; otherwise page 0.
                    if(actionFlag!=null&&"add".equals(actionFlag)){
                        mPager.setCurrentItem(infoList.size()-1);
                    }else{
                        if(isEdit==1){
                            mPager.setCurrentItem(infoList.size()-1);
                        }else {
                            mPager.setCurrentItem(0);
                        }
                    }
                    mPagerAdapter.notifyDataSetChanged();
                }else{
                    // With no rounds the pages are cleared and the tabs hidden; only the add link
                    // shows, and only in edit mode.
                    noData.setVisibility(View.VISIBLE);
                    infoList = bean.getInfo();
                    if (mPagerAdapter != null) {
                         mPagerAdapter.setmFragments(infoList,ballsId,isEdit);
                         mPagerAdapter.notifyDataSetChanged();
                    }
                    mTabLayout.setVisibility(View.GONE);
                    if(isEdit==1) {
                        add.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                    }else{
                        add.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                    }
                }

            } else  if (requestCode == 1449) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject.get("code").equals("100")) {
                    // Clearing the flag means the reload picks its page by isEdit, not by an
                    // earlier add.
                    actionFlag=null;
                    NetRequestTools.getTeamRoundInfo(this, this, ballsId);
                } else {
                    ToastManager.showToastInShort(GameEventRuleConfigActivity.this, ""
                            + jsonObject.getString("msg"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the broadcast's flag before reloading, so the reply handler can choose the
            // tab.
            actionFlag=intent.getStringExtra("actionFlag");
            NetRequestTools.getTeamRoundInfo(GameEventRuleConfigActivity.this, GameEventRuleConfigActivity.this, ballsId);
        }
    };

}
