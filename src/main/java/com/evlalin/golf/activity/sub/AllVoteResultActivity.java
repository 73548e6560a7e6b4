/*
 * Shows every player's guessing results for one group and date, and lets the user share them to
 * WeChat or open one player's details. onCreate reads groupNo and dateStr and builds the views
 * before requesting the results. The reply reaches commonConectResult, which fills
 * MListViewAdapter with AllVoteResultItemBean rows. The title bar's share button opens a popup
 * with two WeChat targets. Tapping a row opens CommonBrowserActivity on a detail URL built from
 * the user, group, player and date.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AllVoteResultItemBean;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有玩家的投票结果
 */
public class AllVoteResultActivity extends BaseActivity implements
        IConnection, View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private LinearLayout noData;
    private MListViewAdapter adapter;
    private String groupNo;
    private String dateStr;
    private String dateStrTmp;

    ImageButton moreBtn;
    int cVoteTextColor = Color.argb(255, 91, 176, 45);// 文本颜色。

    PopupWindow menuView;

    boolean isMenuShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_vote_result);
        Intent intent = this.getIntent();
        groupNo = intent.getStringExtra("groupNo");
        dateStr = intent.getStringExtra("dateStr");
        // A copy of dateStr, used only to build the title ("<date>竞猜情况").
        dateStrTmp = dateStr;
        initView();
        /* 请求所有投票结果 */
        NetRequestTools.getAllVoteResult(AllVoteResultActivity.this,
                AllVoteResultActivity.this, groupNo, dateStr);

    }

    private void initView() {
        initTitle(dateStrTmp + "竞猜情况");
        moreBtn = (ImageButton) findViewById(R.id.title_right_img_butn);
        moreBtn.setImageDrawable(getResources().getDrawable(
                R.drawable.wx_share));
        moreBtn.setOnClickListener(new MoreBtnClickedListener());
        // The share popup is built once here and reused by every show and hide call.
        menuView = getMenuPopWindow();
        listView = (ListView) findViewById(R.id.listView);
        adapter = new MListViewAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        noData = (LinearLayout) findViewById(R.id.no_data);
    }

    public PopupWindow getMenuPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.menu_wx_manage, null);
        ImageButton imgBtn_weixin = (ImageButton) view
                .findViewById(R.id.img_wx_friend);
        ImageButton imgBtn_timeline = (ImageButton) view
                .findViewById(R.id.img_wx_friends);
        imgBtn_weixin.setOnClickListener(this);
        imgBtn_timeline.setOnClickListener(this);
        // The popup is focusable, outside-touchable and has a transparent background. Together
        // these let a tap outside the popup dismiss it.
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setContentView(view);
        pop.setAnimationStyle(R.style.menuPopAnimStyle);
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        return pop;
    }

    public void hideMenuPopWindow() {
        menuView.dismiss();
        isMenuShow = false;
    }

    public void showMenuPopWindow() {
        // The popup is anchored directly below the share button. isMenuShow records whether it is
        // currently showing.
        menuView.showAsDropDown(moreBtn);
        isMenuShow = true;
    }

    @Override
    public void commonConectResult(String result, int requestFlag) {
        ProgressManager.closeProgress();
        // An empty reply is ignored entirely, leaving both views as they were.
        if (!result.equals("")) {
            JSONObject jsonObj = JSONObject.parseObject(result);
            String code = jsonObj.getString("code");
            // Only code "100" fills the list; any other code shows the no_data view. An empty info
            // array still takes this branch, so an empty list is shown instead of no_data.
            if (code.equals("100")) {
                String info = jsonObj.getString("info");
                List<BaseItem> models = new ArrayList<BaseItem>();
                ArrayList<AllVoteResultItemBean> dataList = (ArrayList<AllVoteResultItemBean>) JSONArray
                        .parseArray(info, AllVoteResultItemBean.class);
                if (dataList.size() > 0) {
                    for (AllVoteResultItemBean itemD : dataList) {
                        models.add(itemD);
                    }
                }
                // The models list holds the parsed beans as BaseItem, the element type the
                // adapter's setList takes.
                adapter.setList(models);
                adapter.notifyDataSetChanged();

                noData.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

            } else {

                noData.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            if (code.equals("4")) {

            }
        }

    }

    /**
     * These IConnection callbacks are unused by this screen and just return 0.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String isSuccess, Object object) {

        return 0;
    }

    private class MListViewAdapter extends BaseListAdapter {

        public MListViewAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call instead of reusing convertView. Because of this,
            // the blue text set for one row never carries over to another.
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.all_vote_result_item, null);
            holder.nickName = (TextView) convertView
                    .findViewById(R.id.nickName);
            holder.voteNo = (TextView) convertView.findViewById(R.id.voteNo);
            holder.voteResult = (TextView) convertView
                    .findViewById(R.id.voteResult);

            AllVoteResultItemBean dataModel = (AllVoteResultItemBean) list
                    .get(position);

            holder.nickName.setText(dataModel.getNickName());
            holder.voteNo.setText(dataModel.getVoteNo() + "");
            holder.voteResult.setText(dataModel.getVoteResult() + "");
            // Rows whose status is 0 have all three columns drawn in blue.
            if (dataModel.getStatus() == 0) {
                holder.nickName.setTextColor(Color.BLUE);
                holder.voteNo.setTextColor(Color.BLUE);
                holder.voteResult.setTextColor(Color.BLUE);
            }
            // Backgrounds alternate by position: odd rows are near-white and even rows light blue,
            // both at alpha 250.
            if (position % 2 != 0) {
                convertView.setBackgroundColor(Color.argb(250, 255, 255, 255));
            } else {
                convertView.setBackgroundColor(Color.argb(250, 224, 243, 250));
            }
            return convertView;
        }

    }

    static class ViewHolder {
        TextView nickName;
        TextView voteNo;
        TextView voteResult;
    }

    @Override
    public void onClick(View v) {
        IWXAPI msgApi = WXUtil.regToWx(this);
        switch (v.getId()) {
            // The friend button sends a bitmap of the list view with scene value 1. The second
            // button sends a screenshot from myShot with scene value 0.
            case R.id.img_wx_friend:
                Bitmap bBitmap = WXUtil.getbBitmap(listView);
                WXUtil.sendBitMapToWX(this, msgApi, bBitmap, 1);
                break;
            case R.id.img_wx_friends:
                Bitmap bmp = WXUtil.myShot(this);
                WXUtil.sendBitMapToWX(this, msgApi, bmp, 0);
                break;
        }
    }

    private class MoreBtnClickedListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showMenuPopWindow();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row's playerName goes into the URL, and its nickName into the title. For example,
        // groupNo g and playerName p give "<voteDetail>?userName=<current
        // user>&groupNo=g&playerName=p&dateStr=<date>". None of these values is URL-encoded.
        AllVoteResultItemBean voteResultItemBean = (AllVoteResultItemBean) adapter
                .getItem(position);
        String playerName = voteResultItemBean.getPlayerName();
        Intent intent = new Intent(this, CommonBrowserActivity.class);
        intent.putExtra("title", voteResultItemBean.getNickName()
                + "的竞猜详情");
        intent.putExtra("url", getResources().getString(R.string.voteDetail)
                + "?userName=" + SysModel.getUserInfo().getUserName() + "&"
                + "groupNo=" + groupNo + "&playerName=" + playerName + "&dateStr="
                + dateStr);
        startActivity(intent);

    }

}
