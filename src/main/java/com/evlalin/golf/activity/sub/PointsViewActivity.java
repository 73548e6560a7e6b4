/*
 * Shows the user's points total per group and leads on to the reward, deduction and detail
 * screens. onStart asks for the points list each time the screen becomes visible, and
 * commonConectResult loads the reply into MListAdapter. A row's function button opens one shared
 * popup menu and records that row's groupNo in a field. Choosing a menu entry in onClick reads the
 * field to open PointsRewardActvity in the matching mode. Tapping the row itself opens
 * PointsDetailActivity for that group.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.points.ResultListItemBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

/**
 * 查看积分
 */
public class PointsViewActivity extends BaseActivity implements 
View.OnClickListener,IConnection, AdapterView.OnItemClickListener {
    private ListView listView;
    private MListAdapter adapter;
    /**
     * Built once in initViews and shared by all rows; its two entries call back into this
     * activity's onClick.
     */
    PopupWindow menuView;
    /**
     * Group of the row whose menu was opened last; the row button sets it and onClick reads it.
     */
    String groupNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_view_activity);
        initTitle(getString(R.string.pointsView_title));
        initViews();
    }


    @Override
    protected void onStart() {
        // Runs on every start, so returning from the reward or detail screen reloads the totals.
        NetRequestTools.getPointList(this, this);
        super.onStart();
    }


    private void initViews() {
        listView = (ListView)findViewById(R.id.listView);
        adapter = new MListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        menuView  = getMenuPopWindow();
    }

    public PopupWindow getMenuPopWindow() {
        View contentView = null;
        contentView = getLayoutInflater().inflate(R.layout.points_view_menu_dialog, null);
        PopupWindow popupwindow = new PopupWindow(contentView,
                                         ViewGroup.LayoutParams.WRAP_CONTENT,
                                         ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupwindow.setContentView(contentView);
        popupwindow.setAnimationStyle(R.style.menuPopAnimStyle);
        popupwindow.setFocusable(true);
        popupwindow.setTouchable(true);
        // A ColorDrawable of color 0 is fully transparent, so only the menu's own layout is
        // visible.
        popupwindow.setBackgroundDrawable(new ColorDrawable(0));
        popupwindow.setOutsideTouchable(false);
        // Only these two entries use this activity as their listener, so onClick only ever
        // receives their ids.
        contentView.findViewById(R.id.rewardLay).setOnClickListener(this);
        contentView.findViewById(R.id.offsetLay).setOnClickListener(this);
        return popupwindow;
    }
    
    @Override
    public void commonConectResult(String result, int netTag) {
        System.out.println("pointsResult:  "+result);
        ProgressManager.closeProgress();
        // Empty means the request failed; a code other than "100" is ignored and the old list
        // stays on screen.
        if (result.equals("")) {
            ToastManager.showToastInShortBottom(this, "请检查网络连接");
        } else {
            JSONObject myResult = JSONObject.parseObject(result);
            if (myResult.getString("code").equals("100")) {
                ArrayList<ResultListItemBean> beans = RemoteObjectParser.getPointsList(myResult.getString("info"));
                // Copied into a BaseItem list so it can be passed to setList; the elements are the
                // same bean objects.
                ArrayList<BaseItem> list = new ArrayList<BaseItem>();
                for(ResultListItemBean bean:beans){
                    list.add(bean);
                }
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int commonConectResult(String strResult) {
        return 0;
    }

    @Override
    public int loginResultArrive(String strResult, Object loader) {
        return 0;
    }

    /**
     * 列表项目
     */
    private class MListAdapter extends BaseListAdapter {

        public MListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int pos, View converterView, ViewGroup parent) {
            ViewHolder holder;
            if (converterView == null) {
                holder = new ViewHolder();
                converterView = mInflater.inflate(
                        R.layout.points_view_list_layout, null);
                holder.groupHeadIv = (ImageView) converterView
                        .findViewById(R.id.img_group);
                holder.groupNameTv = (TextView) converterView
                        .findViewById(R.id.group_name);
                holder.pointsTv = (TextView) converterView
                        .findViewById(R.id.pointsTv);
                holder.funcBtn = converterView.findViewById(R.id.funcBtn);
                holder.funcIv = (ImageView) converterView.findViewById(R.id.funcIv);
                converterView.setTag(holder);
            } else {
                holder = (ViewHolder) converterView.getTag();
            }
            // The cast holds because commonConectResult only fills the adapter with
            // ResultListItemBean items.
            final ResultListItemBean bean = (ResultListItemBean) list.get(pos);
            holder.groupNameTv.setText(bean.getGroupName());
            holder.pointsTv.setText("积分  "+bean.getTotal());
            bean.getGroupLogo();

            // Every row shows the same drawable icon.
            holder.groupHeadIv.setImageDrawable(getResources().getDrawable(R.drawable.temp_ico_my_club));
            
            // A new listener on each bind captures this row's bean, so a recycled view acts for
            // the item it currently shows.
            holder.funcBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // Placed 100 pixels from the screen's left edge at the button's on-screen top;
                    // a button whose top is at y=640 gets the menu at (100, 640).
                    menuView.showAtLocation(v, Gravity.NO_GRAVITY, 100, location[1]);
                    // Set after the menu is shown; an entry can only be tapped later, so onClick
                    // sees this value.
                    groupNo = bean.getGroupNo();
                }
            });
            return converterView;
        }

    }

    class ViewHolder {
        ImageView groupHeadIv;
        TextView groupNameTv;
        TextView pointsTv;
        View funcBtn;
        ImageView funcIv;
    }





    @Override
    public void onClick(View v) {
        // The intent is built before the switch; if the default case were reached it would carry
        // no "from" extra, which PointsRewardActvity reads as SEND_REWARD.
        Intent intent = new Intent(PointsViewActivity.this,PointsRewardActvity.class);
        switch (v.getId()) {
        case R.id.rewardLay:
            intent.putExtra("from", PointsRewardActvity.SEND_REWARD);
            break;
        case R.id.offsetLay:
            intent.putExtra("from", PointsRewardActvity.CREDIT_POINT);
            break;
        default:
            break;
        }
        intent.putExtra("groupNo", groupNo);
        startActivity(intent);
        // Dismissed after the next screen starts, so the menu is gone on return.
        menuView.dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the row button, this path passes the group name too and leaves the groupNo field
        // untouched.
        MListAdapter adapter = (MListAdapter)parent.getAdapter();
        ResultListItemBean bean = (ResultListItemBean) adapter.getList().get(position);
        Intent intent = new Intent(PointsViewActivity.this,PointsDetailActivity.class);
        intent.putExtra("groupName", bean.getGroupName());
        intent.putExtra("groupNo", bean.getGroupNo());
        startActivity(intent);
    }


}
