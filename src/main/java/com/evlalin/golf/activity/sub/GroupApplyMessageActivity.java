/*
 * Shows the requests to join a golf group, reloaded from the server on every resume, and lets the
 * user approve a request, open its details, or swipe to delete it. loadData's response reaches
 * commonConectResult under method 1580, which replaces list and rebuilds the adapter. The approve
 * button and the delete dialog each record the row in currentPos before sending their request. The
 * 1103 and 1104 branches later update or remove that same index. Because currentPos is shared, the
 * row it names must still sit at that index when the response arrives.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.GolfGroupApplyAdapter;
import com.evlalin.golf.bean.model.GolfGroupApply;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.swipemenu.SwipeMenu;
import com.evlalin.golf.widget.swipemenu.SwipeMenuCreator;
import com.evlalin.golf.widget.swipemenu.SwipeMenuItem;
import com.evlalin.golf.widget.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the network callback, the row-button handler for the adapter and the row-tap handler for
 * the swipe list, so all three paths land in this one object.
 */
public class GroupApplyMessageActivity extends BaseActivity implements
        IConnection, ListItemClick,SwipeMenuListView.LWItemClick {

    /**
     * Starts empty and is replaced by a new parsed list on each 1580 response. Row positions from
     * the adapter and the swipe menu index straight into it.
     */
    private List<GolfGroupApply> list = new ArrayList<>();
    private GolfGroupApplyAdapter mAdapter;
    private SwipeMenuListView mlistview;
    private TextView emptyText;
    private ImageView smiling;
    /**
     * Row index of the last approve or delete action. It is read only by the 1103 and 1104 result
     * branches.
     */
    private int currentPos;


    /**
     * Starts this screen with no extras. Everything it shows comes from the network request made
     * in onResume.
     */
    public static void startGroupApplyMessageActivity(Context context){
        context.startActivity(new Intent(context,GroupApplyMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_apply_message);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so it is refetched after returning from the
        // approval screen opened in onItemClick.
        loadData();
    }

    private void loadData(){
        // The progress indicator is closed on the first line of commonConectResult, whatever the
        // method code.
        ProgressManager.showProgress(this, "");
        NetRequestTools.getApplyIntoGroupMsg(this, this);
    }

    protected void init() {
        initTitle("球队入会审批");
        mlistview = (SwipeMenuListView) findViewById(R.id.mListView);
        emptyText = (TextView) findViewById(R.id.textHold);
        smiling = (ImageView) findViewById(R.id.smiling);
        // Plain taps on a row go to onItemClick, while buttons inside a row go to onClick through
        // the adapter.
        mlistview.setOnItemClick(this);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Gives each row one swipe item, delete, 60dp wide, converted to pixels with dip2px so
            // it has the same physical size on any screen density.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        GroupApplyMessageActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE5, 0x18,
                        0x5E)));
                // set item width
                deleteItem.setWidth(CommonTool.dip2px(GroupApplyMessageActivity.this, 60));
                // set a icon
                deleteItem.setIcon(R.drawable.bar_delete_default);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mlistview.setMenuCreator(creator);
        // step 2. listener item click event
        mlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, so any other index falls through and
                // is still reported as handled by returning true.
                switch (index) {
                    case 0:
                    new AlertDialog.Builder(GroupApplyMessageActivity.this)
                            .setMessage("是否删除记录？").
                            setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // currentPos is set only when the user confirms, so cancelling
                                    // the dialog leaves the previous value untouched.
                                    currentPos = position;
                                    GolfGroupApply model = list.get(position);
                                    NetRequestTools.removeGroupMsg(
                                            GroupApplyMessageActivity.this,GroupApplyMessageActivity.this,model.getGroupNo(), model.getId());
                                }
                            }
                    )
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                            .setCancelable(false).show();
                        break;
                }
                return true;
            }
        });
    }


    @Override
    public void onClick(View v, View contentView, int position, int btnId) {
        // Only the btnok button inside a row is handled; clicks from any other row button are
        // ignored.
        if (btnId == R.id.btnok) {
            // currentPos is assigned before the double-click check, so a rejected fast second tap
            // still writes the same position. The audit call sends 1 as its fixed argument
            // together with the request's group, applicant and id.
            currentPos = position;
            GolfGroupApply model = list.get(position);
            if (CommonTool.isFastDoubleClick()) {
                return;
            }
            NetRequestTools.auditGroupMember(this, this, model.getGroupNo(),
                    model.getFromUser(), 1, model.getId(),"");
        }
    }

    private int pos;
    @Override
    public void onItemClick(int position) {
        pos =position;
        // Guards against position -1 and against a position past the end of the list, for example
        // after a reload returned fewer rows.
        if (list.size() > position && position != -1)  {
            GolfGroupApply model = list.get(position);
            // The progress is shown for both branches. This class closes it only inside
            // commonConectResult.
            ProgressManager.showProgress(this, "获取详情中");
            // Status 0 opens the approval screen with request code 1000. Any other status opens
            // the applicant's profile through ImUtil. Once the 1103 branch sets a row to 1,
            // tapping that row shows the profile instead.
            if (model.getStatu()==0){
                Intent intent = new Intent(this, GolfPlayerApplyToJoinGroup.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("name", model.getNickName());
                intent.putExtra("groupNo", model.getGroupNo());
                intent.putExtra("applyName", model.getFromUser());
                startActivityForResult(intent, 1000);
            }else{
                ImUtil imUtil = new ImUtil(this);
                imUtil.showUserDetail(model.getFromUser());

            }
        }
    }
    @Override
    public void commonConectResult(String resultString, int method) {
        ProgressManager.closeProgress();
        // An empty result counts as a network failure for every method and stops before the
        // switch.
        if ("".equals(resultString)) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        switch (method) {
            case 1103: {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(resultString);
                    // The code is compared as the text "100" here, while the 1580 branch reads it
                    // with getIntValue and compares it with the number 100.
                    if ("100".equals(jsonObject.getString("code"))) {
                        // Marks only the row at currentPos, then hands the same list object back
                        // to the adapter so the row redraws with its new status.
                        list.get(currentPos).setStatu(1);
                        mAdapter.setList(list);
                    } else {
                        ToastManager.showToastInShortBottom(GroupApplyMessageActivity.this, "网络请求异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 1580: {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(resultString);
                    if (jsonObject.getIntValue("code") == 100) {
                        JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                        // list becomes a new object here. When the result is empty, the previous
                        // adapter stays attached but the list view is hidden behind the
                        // empty-state views.
                        list = JSONArray.parseArray(dataJSONObject.getString("list"), GolfGroupApply.class);
                        if (list.size()>0){
                            mAdapter = new GolfGroupApplyAdapter(this, this, list);
                            mlistview.setAdapter(mAdapter);
                            mlistview.setVisibility(View.VISIBLE);
                            smiling.setVisibility(View.GONE);
                            emptyText.setVisibility(View.GONE);
                        }else {
                            mlistview.setVisibility(View.GONE);
                            smiling.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // A code other than 100 shows the same empty state as an empty list.
                        mlistview.setVisibility(View.GONE);
                        smiling.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 1104: {
                try {
                    // Removes the row at currentPos. Any exception, such as an out-of-range index,
                    // is caught and printed, and the list is left as it was.
                    list.remove(currentPos);
                    mAdapter.setList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
