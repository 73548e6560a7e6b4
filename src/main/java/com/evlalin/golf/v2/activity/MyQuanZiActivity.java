/*
 * Shows a paged list of the user's circle players with their handicap figures, filtered by a year,
 * quarter or month period and sorted by one of four column headers. Period buttons post a message
 * to clickHandler, which opens a picker. onLinkagePicked then stores type, year and times. Header
 * taps toggle sortType, restyle the headers through setSortStyle and post a sort message. Every
 * path ends in loadData, which sends type, year, times, sortType, page and count to the server.
 * Each response either replaces or extends the adapter's list, and setupMoreListener decides
 * whether another page may be asked for. A broadcast registered in onCreate and unregistered in
 * onDestroy also forces a reload from page 1.
 */
package com.evlalin.golf.v2.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.v2.adapter.MyQuanZiAdapter;
import com.evlalin.golf.v2.model.QuanZiPlayerItem;
import com.evlalin.golf.view.custom.AntFortuneLikePicker;
import com.evlalin.golf.view.custom.AntMonthLikeProvider;
import com.evlalin.golf.view.custom.AntQuarterLikeProvider;
import com.evlalin.golf.view.custom.AntYearLikeProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MyQuanZiActivity extends BaseActivity implements OnLinkagePickedListener {

    /**
     * Opens this screen from any Context; no extras are passed, so the period and sort always
     * start from their defaults.
     */
    public static void startMyQuanZiActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyQuanZiActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * A pull refresh resets page to 1 and replaces the adapter list; TYPE_UPLOADREFRESH appends
     * the next page instead.
     */
    public static final int TYPE_PULLREFRESH = 1;
    public static final int TYPE_UPLOADREFRESH = 2;


    private SmartRefreshLayout refreshLayout;
    private SuperRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MyQuanZiAdapter mAdapter;

    private Button yearBtn,quarterBtn,monthBtn;
    private TextView yearHint,quarterHint,monthHint;
    
    private TextView name,tee,group,handicap,cnt;

    private View nameView,teeView,groupView,handicapView,cntView;


    private int type = 0; //0代表选年 1代表选季度 2代表选月
    /**
     * Staged period kind, set when a picker is opened and copied into type only when
     * onLinkagePicked runs.
     */
    private int pickType = 0;
    /**
     * 1-based page index, advanced by the load-more listener and reset to 1 by every pull refresh.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and also the threshold setupMoreListener uses to decide
     * whether more rows may exist.
     */
    private int count = 20;
    /**
     * Set to DateUtil.getYear() in initView before the first request, so the server never receives
     * the 0 default from here.
     */
    private int year = 0;
    /**
     * 0 means the whole year; otherwise a quarter number (1 to 4) or a month number (1 to 12),
     * depending on type.
     */
    private int times = 0;
    /**
     * Sort codes come in pairs, one per header: 1/2 handicap, 3/4 count, 5/6 name, 7/8 tee. The
     * initial 1 makes the first load sort by handicap.
     */
    private int sortType =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_myquanzi);
        initTitle("我的小圈子");
        initView();
        // The receiver reloads from page 1 whenever a broadcast with this exact action string
        // arrives.
        IntentFilter filter = new IntentFilter("quanziListRefuresh");
        registerReceiver(mReceiver, filter);
    }

    
    private void initView() {

        ImageView rightBtn2 = (ImageView)findViewById(R.id.title_right_tv2);
        rightBtn2.setImageResource(R.drawable.icon_circle_add_friend);
        rightBtn2.setVisibility(View.VISIBLE);

        rightBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyQuanZiPlayersActivity.startMyQuanZiPlayersActivity(MyQuanZiActivity.this);
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);

        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more progress view to the full row width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;


        mAdapter = new MyQuanZiAdapter(this);

        recyclerView.setAdapter(mAdapter);

        yearBtn = findViewById(R.id.year);
        quarterBtn = findViewById(R.id.quarter);
        monthBtn = findViewById(R.id.month);

        yearHint = findViewById(R.id.yearHint);
        monthHint = findViewById(R.id.monthHint);
        quarterHint = findViewById(R.id.quarterHint);

        // The default period is the whole current year, so only the year hint is shown at start.
        year = DateUtil.getYear();
        yearHint.setText(""+year);

        yearHint.setVisibility(View.VISIBLE);
        quarterHint.setVisibility(View.INVISIBLE);
        monthHint.setVisibility(View.INVISIBLE);

        // The first load runs before any listener is attached, using type 0, the current year,
        // times 0 and sortType 1.
        loadData(TYPE_PULLREFRESH);

        // Each period button highlights itself, resets the other two, and leaves opening the
        // picker to clickHandler through message codes 0, 1 and 2.
        yearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearBtn.setBackgroundResource(R.drawable.quanzi_top_bg_cur);
                quarterBtn.setBackgroundResource(R.drawable.quanzi_top_bg);
                monthBtn.setBackgroundResource(R.drawable.quanzi_top_bg);
                clickHandler.sendEmptyMessage(0);
            }
        });
        quarterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearBtn.setBackgroundResource(R.drawable.quanzi_top_bg);
                quarterBtn.setBackgroundResource(R.drawable.quanzi_top_bg_cur);
                monthBtn.setBackgroundResource(R.drawable.quanzi_top_bg);
                clickHandler.sendEmptyMessage(1);
            }
        });

        monthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearBtn.setBackgroundResource(R.drawable.quanzi_top_bg);
                quarterBtn.setBackgroundResource(R.drawable.quanzi_top_bg);
                monthBtn.setBackgroundResource(R.drawable.quanzi_top_bg_cur);
                clickHandler.sendEmptyMessage(2);
            }
        });


        name = findViewById(R.id.name);
        tee = findViewById(R.id.tee);
        group = findViewById(R.id.group);
        handicap = findViewById(R.id.handicap);
        cnt = findViewById(R.id.cnt);

        nameView = findViewById(R.id.nameView);
        groupView = findViewById(R.id.groupView);
        cntView = findViewById(R.id.cntView);
        handicapView = findViewById(R.id.handicapView);
        teeView = findViewById(R.id.teeView);

        // Header toggle: tapping another column selects its first code, and tapping the same
        // column again flips to its paired code. For example, sortType 1 becomes 7 on the first
        // tee tap, 8 on the second and 7 on the third.
        teeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Message m = new Message();
                m.what = -1;

                if(sortType!=7){
                    sortType = 7;
                }else{
                    sortType=8;
                }
                setSortStyle(sortType);
                m.arg1 = sortType;
                clickHandler.sendMessage(m);
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message m = new Message();
                m.what = -1;

                if(sortType!=5){
                    sortType = 5;
                }else{
                    sortType=6;
                }

                setSortStyle(sortType);
                m.arg1 = sortType;
                clickHandler.sendMessage(m);
            }
        });

        // The count header starts at 4 (up arrow) and flips to 3 (down arrow), the reverse of the
        // order the other headers use.
        cntView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message m = new Message();
                m.what = -1;

                if(sortType!=4){
                    sortType = 4;
                }else{
                    sortType=3;
                }

                m.arg1 = sortType;
                setSortStyle(sortType);
                clickHandler.sendMessage(m);

            }
        });

        handicapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Message m = new Message();
                m.what = -1;

                if(sortType!=1){
                    sortType = 1;
                }else{
                    sortType=2;
                }

                m.arg1 = sortType;
                setSortStyle(sortType);
                clickHandler.sendMessage(m);
            }

        });

    }


    /**
     * Built with the no-argument constructor while the activity is being constructed, so messages
     * are handled on the main thread that creates activities.
     */
    Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code -1 means a sort change: sortType is taken from arg1 and the list reloads from
            // page 1. Codes 0, 1 and 2 open the year, quarter and month pickers.
            if (msg.what == -1) {
                sortType = msg.arg1;
                loadData(TYPE_PULLREFRESH);
            }else if(msg.what == 0){
                // pickType must be set before the picker opens, because onLinkagePicked copies it
                // into type to decide how to interpret the picked values.
                pickType = 0;
                AntFortuneLikePicker picker1 = new AntFortuneLikePicker(MyQuanZiActivity.this,
                        "选择年度", new AntYearLikeProvider());
                picker1.setOnLinkagePickedListener(MyQuanZiActivity.this);
                picker1.show();
            }
            else if(msg.what == 1){
                pickType =1;
                AntFortuneLikePicker picker2 = new AntFortuneLikePicker(MyQuanZiActivity.this,
                        "选择季度", new AntQuarterLikeProvider());
                picker2.setOnLinkagePickedListener(MyQuanZiActivity.this);
                picker2.show();
            }
            else if(msg.what == 2){
                pickType =2;
               AntFortuneLikePicker picker3 = new AntFortuneLikePicker(MyQuanZiActivity.this,
                        "选择月份", new AntMonthLikeProvider());
                picker3.setOnLinkagePickedListener(MyQuanZiActivity.this);
                picker3.show();
            }

        }
    };


    /**
     * Colours the active header orange and the others grey, and shows an up arrow for codes 1, 4,
     * 5 and 7 or a down arrow for 2, 3, 6 and 8. Any other code leaves the headers unchanged.
     */
    private void setSortStyle(int sortType){

        Drawable ic_up = name.getContext().getResources().getDrawable(R.drawable.ic_up);
        // setCompoundDrawables draws by the drawable's own bounds, so each icon is given a 32 by
        // 32 box first, or it would not show.
        ic_up.setBounds(0,0,32,32);

        Drawable ic_down = name.getContext().getResources().getDrawable(R.drawable.ic_down);
        ic_down.setBounds(0,0,32,32);

        if(sortType == 1){
            handicap.setTextColor(Color.parseColor("#F67E3E"));
            tee.setTextColor(Color.parseColor("#505050"));
            cnt.setTextColor(Color.parseColor("#505050"));
            name.setTextColor(Color.parseColor("#505050"));

            name.setCompoundDrawables(null,null,null,null);
            tee.setCompoundDrawables(null,null,null,null);
            cnt.setCompoundDrawables(null,null,null,null);

            handicap.setCompoundDrawables(null,null,ic_up,null);//第一个是左边，第二个是上边，第三个是右边，第四个是下边
        }else if (sortType == 2){
            handicap.setTextColor(Color.parseColor("#F67E3E"));
            tee.setTextColor(Color.parseColor("#505050"));
            cnt.setTextColor(Color.parseColor("#505050"));
            name.setTextColor(Color.parseColor("#505050"));

            name.setCompoundDrawables(null,null,null,null);
            tee.setCompoundDrawables(null,null,null,null);
            cnt.setCompoundDrawables(null,null,null,null);

            handicap.setCompoundDrawables(null,null,ic_down,null);
        }else if (sortType == 4){
            cnt.setTextColor(Color.parseColor("#F67E3E"));
            tee.setTextColor(Color.parseColor("#505050"));
            name.setTextColor(Color.parseColor("#505050"));
            handicap.setTextColor(Color.parseColor("#505050"));

            name.setCompoundDrawables(null,null,null,null);
            tee.setCompoundDrawables(null,null,null,null);
            cnt.setCompoundDrawables(null,null,ic_up,null);
            handicap.setCompoundDrawables(null,null,null,null);
        }else if (sortType == 3){
            cnt.setTextColor(Color.parseColor("#F67E3E"));
            tee.setTextColor(Color.parseColor("#505050"));
            name.setTextColor(Color.parseColor("#505050"));
            handicap.setTextColor(Color.parseColor("#505050"));

            name.setCompoundDrawables(null,null,null,null);
            tee.setCompoundDrawables(null,null,null,null);
            cnt.setCompoundDrawables(null,null,ic_down,null);
            handicap.setCompoundDrawables(null,null,null,null);
        }else if (sortType == 5){
            name.setTextColor(Color.parseColor("#F67E3E"));
            tee.setTextColor(Color.parseColor("#505050"));
            cnt.setTextColor(Color.parseColor("#505050"));
            handicap.setTextColor(Color.parseColor("#505050"));

            name.setCompoundDrawables(null,null,ic_up,null);
            tee.setCompoundDrawables(null,null,null,null);
            cnt.setCompoundDrawables(null,null,null,null);
            handicap.setCompoundDrawables(null,null,null,null);
        }else if (sortType == 6){
            name.setTextColor(Color.parseColor("#F67E3E"));
            tee.setTextColor(Color.parseColor("#505050"));
            cnt.setTextColor(Color.parseColor("#505050"));
            handicap.setTextColor(Color.parseColor("#505050"));

            name.setCompoundDrawables(null,null,ic_down,null);
            tee.setCompoundDrawables(null,null,null,null);
            cnt.setCompoundDrawables(null,null,null,null);
            handicap.setCompoundDrawables(null,null,null,null);
        }else if (sortType == 7){
            tee.setTextColor(Color.parseColor("#F67E3E"));
            cnt.setTextColor(Color.parseColor("#505050"));
            name.setTextColor(Color.parseColor("#505050"));
            handicap.setTextColor(Color.parseColor("#505050"));

            name.setCompoundDrawables(null,null,null,null);
            tee.setCompoundDrawables(null,null,ic_up,null);
            cnt.setCompoundDrawables(null,null,null,null);
            handicap.setCompoundDrawables(null,null,null,null);
        }else if (sortType == 8){
            tee.setTextColor(Color.parseColor("#F67E3E"));
            cnt.setTextColor(Color.parseColor("#505050"));
            name.setTextColor(Color.parseColor("#505050"));
            handicap.setTextColor(Color.parseColor("#505050"));

            name.setCompoundDrawables(null,null,null,null);
            tee.setCompoundDrawables(null,null,ic_down,null);
            cnt.setCompoundDrawables(null,null,null,null);
            handicap.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * Runs after every response, so each page decides again whether scrolling may ask for more.
     * For example, 20 rows with count 20 keep the listener, while 13 rows end paging.
     */
    private void setupMoreListener(int playerSize) {
        // 返回条数不足一页时说明没有更多数据
        boolean over = true;
        if (playerSize >= count) {
            over = false;
        }

        if (!over) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    // Defers the page increment and request to a later main-thread turn instead of
                    // running them inside the list's callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // page is advanced before the request, so loadData sends the next page
                            // number. A pull refresh later resets it to 1.
                            page++;
                            loadData(TYPE_UPLOADREFRESH);
                        }
                    });
                }
            }, 2);
        } else {
            // Marks the adapter as complete and removes the listener and spinner, so no further
            // page is requested until a pull refresh installs a new listener.
            mAdapter.setNoMore(true);
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();

        }
    }

    /**
     * Sends a single request with the current filter and sort state. A pull refresh first resets
     * page to 1, so the request asks for the first page.
     */
    private void loadData(final int requestType) {
        if (requestType == TYPE_PULLREFRESH) {
            page = 1;
        }
        NetRequestToolsV2.getCirlcePlayerHandicapList(MyQuanZiActivity.this, new SampleConnection() {
            @Override
            public void commonConectResult(String data, int requesetTag) {
                super.commonConectResult(data, requesetTag);
                // The refresh indicator is stopped for every response, before the result code is
                // checked.
                refreshLayout.finishRefresh();

                JSONObject resultObj = JSONObject.parseObject(data);
                // Only code "100" changes the list; any other code keeps the rows already shown.
                if ("100".equals(resultObj.getString("code"))) {
                    JSONObject dataObj = resultObj.getJSONObject("data");
                    String playerListStr = dataObj.getString("playerList");
                    // playerList is parsed from its string form into QuanZiPlayerItem objects.
                    List<QuanZiPlayerItem> list = JSONArray.parseArray(playerListStr, QuanZiPlayerItem.class);

                    // Both branches recompute paging from this page's size; they differ only in
                    // replacing versus appending rows.
                    if (requestType == TYPE_PULLREFRESH) {
                        setupMoreListener(list.size());
                        mAdapter.setList(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        setupMoreListener(list.size());
                        mAdapter.addList(list);
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }
        },type,year,times,sortType,page,count);
    }


    @Override
    public void onLinkagePicked(Object first, Object second, Object third) {
        // The picker that just closed decides how first and second are read, through the pickType
        // staged when it opened.
        type = pickType;

        if(type==0){
            // For a year pick only the first column matters, and times 0 asks for the whole year.
            year = Integer.parseInt(first.toString());
            times = 0;
            yearHint.setText(""+year);
            yearHint.setVisibility(View.VISIBLE);
            quarterHint.setVisibility(View.INVISIBLE);
            monthHint.setVisibility(View.INVISIBLE);
        }else if(type==1){
            year = Integer.parseInt(first.toString());

            // The quarter label is matched by its exact text to 1 through 4. A label outside these
            // four leaves times at its previous value.
            if("第一季度".equals(second.toString())){
                times=1;
            }else if("第二季度".equals(second.toString())){
                times=2;
            }else if("第三季度".equals(second.toString())){
                times=3;
            }else if("第四季度".equals(second.toString())){
                times=4;
            }

            // The hint reads as the year, then 年, then the quarter number, then 季度.
            quarterHint.setText(year +"年"+times+"季度");
            quarterHint.setVisibility(View.VISIBLE);
            yearHint.setVisibility(View.INVISIBLE);
            monthHint.setVisibility(View.INVISIBLE);

        }else if(type==2){
            year = Integer.parseInt(first.toString());
            // The month label has 月 stripped before parsing, so "06月" gives 6.
            times = Integer.parseInt(second.toString().replace("月",""));

            monthHint.setText(year+"年"+times+"月");
            quarterHint.setVisibility(View.INVISIBLE);
            yearHint.setVisibility(View.INVISIBLE);
            monthHint.setVisibility(View.VISIBLE);

        }
        // Any pick reloads from page 1 and keeps the current sortType.
        loadData(TYPE_PULLREFRESH);
    }

    /**
     * Any broadcast this receiver gets triggers a full reload from page 1.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData(TYPE_PULLREFRESH);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so broadcasts stop reaching this
        // activity once it is destroyed.
        unregisterReceiver(mReceiver);
    }

}
