/*
 * Shows the players the user has followed but hidden, and lets the user select some of them to
 * unhide. Both adapters get the same player list from the hidden-list query, which runs on every
 * resume and again after a successful unhide. Two sticky-header lists sit side by side and their
 * scroll listeners keep them aligned. The title button toggles an edit mode: the first press
 * widens the name column and enables selection, and the second press sends the checked players and
 * leaves edit mode.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.AttentionAdapter;
import com.evlalin.golf.adapter.AttentionNameAdapter;
import com.evlalin.golf.bean.FocusBean;
import com.evlalin.golf.bean.FocusListBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * 隐藏的关注球友
 */

public class MyAttentionHiddenActivity extends BaseActivity implements
        IConnection {
    /**
     * Adapter for the main list (mListView); like focusNameAdapter it is built with mode "2" and
     * is filled from the same query result.
     */
    private AttentionAdapter focusAdapter;
    /**
     * Adapter for the narrow name column; in edit mode it also tracks which players are checked.
     */
    private AttentionNameAdapter focusNameAdapter;
    private ExpandableStickyListHeadersListView mListView, mNameListView;
    private Button rightBtn;
    /**
     * Reused buffer for the checked players of the current confirm press; it is cleared before
     * each collection.
     */
    private List<FocusBean> players = new ArrayList<>();
    /**
     * False for browsing and true while players can be checked; the title button click reads and
     * flips it.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_hidden);
        initview();
        fullview();
    }

    /**
     * viewfind
     */
    public void initview() {
        mListView = (ExpandableStickyListHeadersListView) findViewById(R.id.mListView);
        mNameListView = (ExpandableStickyListHeadersListView) findViewById(R.id.mNameListView);
        focusAdapter = new AttentionAdapter(MyAttentionHiddenActivity.this, "2");
        mListView.setAdapter(focusAdapter);

        focusNameAdapter = new AttentionNameAdapter(MyAttentionHiddenActivity.this, "2");
        mNameListView.setAdapter(focusNameAdapter);

        // mListView is passed as lv_groupName and mNameListView as lv_gridItem, so scrolling
        // either list moves the other to the same row and offset.
        setListViewOnTouchAndScrollListener(mListView, mNameListView);
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("取消隐藏");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First press: widen the name column to 100dp so the selection controls fit, then
                // relabel the button as confirm.
                if (!isEdit) {
                    isEdit = true;
                    mNameListView.setLayoutParams(new LinearLayout.LayoutParams(CommonTool.dip2px(
                            MyAttentionHiddenActivity.this, 100), LinearLayout.LayoutParams.WRAP_CONTENT));
                    focusNameAdapter.setEdit(isEdit);
                    rightBtn.setText("确定");
                } else {
                    // Second press: collect only the checked players, and send a request only when
                    // at least one is checked, so confirming with nothing checked just exits edit
                    // mode.
                    List<FocusBean> list = focusNameAdapter.getList();
                    players.clear();
                    for (FocusBean bean : list) {
                        if (bean.isChecked()) {
                            players.add(bean);
                        }
                    }
                    if (players.size() > 0) {
                        NetRequestTools.cancelFocusBallPlayerHidden(
                                MyAttentionHiddenActivity.this,
                                MyAttentionHiddenActivity.this,
                                players);
                    }
                    // Edit mode ends here straight after the request is queued, not when its
                    // response arrives; the column shrinks back to 70dp.
                    isEdit = false;
                    mNameListView.setLayoutParams(new LinearLayout.LayoutParams(CommonTool.dip2px(
                            MyAttentionHiddenActivity.this, 70), LinearLayout.LayoutParams.WRAP_CONTENT));
                    focusNameAdapter.setEdit(isEdit);
                    rightBtn.setText("取消隐藏");
                }
            }
        });

    }

    /**
     * set head
     */
    public void fullview() {
        super.initTitle(getString(R.string.myattentionhidden));
    }

    @Override
    public void commonConectResult(String json, int requestCode) {
        ProgressManager.closeProgress();
        // An empty string is the failure signal here, so a toast is shown and neither request code
        // is handled.
        if (json.equals(""))
            ToastManager.showToastInLongBottom(
                    MyAttentionHiddenActivity.this,
                    "请求失败,请检查网络连接");
        else {
            switch (requestCode) {
                // The list is re-queried only when the response code field is "100"; any other
                // code leaves the displayed list unchanged.
                case 1109://取消隐藏
                    JSONObject object = JSONObject.parseObject(json);
                    if (object.getString("code").equals("100")) {
                        queryData();
                    }
                    break;
                case 1110://查询隐藏列表
                    // Both adapters get the same players list, so their rows line up index for
                    // index, which the scroll syncing relies on.
                    FocusListBean focusListBean = JSONObject.parseObject(json, FocusListBean.class);
                    focusAdapter.setList(focusListBean.getPlayers());
                    focusNameAdapter.setList(focusListBean.getPlayers());
                    break;
            }
        }
    }

    @Override
    public int commonConectResult(String json) {
        return 0;
    }

    public void queryData() {
        NetRequestTools.getFocusBallHiddenPlayerList(MyAttentionHiddenActivity.this,
                MyAttentionHiddenActivity.this);
    }

    @Override
    protected void onResume() {
        // Querying on every resume also refreshes the list after returning from other screens.
        this.queryData();
        super.onResume();
    }

    @Override
    public void finish() {
        // Result code 1001 is set both here and in onDestroy, so the caller gets it whether the
        // screen is finished or destroyed.
        setResult(1001, new Intent());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        setResult(1001, new Intent());
        super.onDestroy();
    }

    @Override
    public int loginResultArrive(String result, Object state) {
        return 0;
    }

    /**
     * Keeps two lists at the same first visible row and pixel offset. Each listener reads the
     * first child's top offset and applies it with setSelectionFromTop to the position of the
     * first visible item.
     */
    public void setListViewOnTouchAndScrollListener(final ExpandableStickyListHeadersListView lv_groupName, final ExpandableStickyListHeadersListView lv_gridItem) {
        lv_gridItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // At rest or at the start of a touch drag, any mismatch in the first child's top
                // offset, however small, snaps the main list to the name list.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    View subView = view.getChildAt(0);
                    if (subView != null) {
                        final int scrollDistance_grid = subView.getTop();
                        // Assumes the main list has at least one child laid out whenever the name
                        // list has one.
                        final int scrollDistance_group = lv_groupName.getChildAt(0).getTop();
                        int firstVisibleItem = view.getFirstVisiblePosition();
                        if (scrollDistance_grid != scrollDistance_group) {//判断ListView第一个可见区域与另一个ListView的第一个可见区域是否重合
                            lv_groupName.setSelectionFromTop(firstVisibleItem, scrollDistance_grid);
                        }
                    }
                }

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View subView = view.getChildAt(0);//返回在当前ListView中指定位置的子View。position-当前ListView中View的位置索引（index）
                if (subView != null) {
                    final int scrollDistance_grid = subView.getTop();//获取第一个可见View距离顶部的距离
                    final int scrollDistance_group = lv_groupName.getChildAt(0).getTop();

                    // Differences below 7px are ignored to avoid constant re-seeking. For example,
                    // grid top -20 and group top -25 differ by 5 and are left alone, while group
                    // top -30 differs by 10 and triggers realignment.
                    if (scrollDistance_group - 7 < scrollDistance_grid && scrollDistance_grid < scrollDistance_group + 7) {
                        return;//checkDistance
                    }
                    lv_groupName.setSelectionFromTop(firstVisibleItem, scrollDistance_grid);
                    lv_gridItem.setSelectionFromTop(firstVisibleItem, scrollDistance_grid);
                }

            }
        });

        lv_groupName.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    View subView = view.getChildAt(0);
                    if (subView != null) {
                        final int scrollDistance_grid = subView.getTop();
                        final int scrollDistance_group = lv_gridItem.getChildAt(0).getTop();
                        int firstVisibleItem = view.getFirstVisiblePosition();
                        if (scrollDistance_grid != scrollDistance_group) {
                            lv_groupName.setSelectionFromTop(firstVisibleItem, scrollDistance_grid);
                            lv_gridItem.setSelectionFromTop(firstVisibleItem, scrollDistance_grid);
                        }
                    }
                }

            }

            // Scrolling the main list always repositions both lists, with no tolerance check.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View subView = view.getChildAt(0);
                if (subView != null) {
                    final int scrollDistance_grid = subView.getTop();//获取第一个可见View距离顶部的距离

                    lv_groupName.setSelectionFromTop(firstVisibleItem, scrollDistance_grid);
                    lv_gridItem.setSelectionFromTop(firstVisibleItem, scrollDistance_grid);
                }

            }
        });
    }


}
