/*
 * Paged list of ongoing games built on BaseListFragment. sendRequestData asks getAboutTheBallList
 * for list type 3 at the current page, analyzeResult parses the reply and broadcasts the row
 * count, and noData broadcasts zero. A row tap opens NewMatchDetailActivity. A row's overBall
 * control asks for confirmation, calls endBall, and clears and reloads the list when the reply
 * succeeds. When SysModel.liveRefresh is true, onResume consumes it and reloads.
 */
package com.evlalin.golf.fragment.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.adapter.AboutballAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 约球进行中 列表（约球第 3 页）。点球局进入记分，可结束比赛；每次加载用 index 2 广播条数。
 */
public class AboutballLiveFragment extends BaseListFragment implements ListItemClick {

    /**
     * Holds the last parsed page. If parsing returns null, analyzeResult returns this earlier list
     * instead of an empty one.
     */
    ArrayList<LiveBallBean> beanlist = new ArrayList<LiveBallBean>();

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new AboutballAdapter(getActivity(), this, 4);
    }

    @Override
    protected void sendRequestData() {
        NetRequestTools.getAboutTheBallList(getActivity(), this, 3, mCurrentPage, getPageSize());
    }

    @Override
    protected List<LiveBallBean> analyzeResult(String res) {
        LiveBallBean result = RemoteObjectParser.getLiveBallList(res);
        if (result != null) {
            // The broadcast count is the size of this page only, not a total across pages.
            beanlist = result.getInfo();
            sendCount(beanlist.size());
        }
        return beanlist;
    }

    @Override
    protected void noData() {
        // Guards against a detached fragment, because sendCount needs the activity to send the
        // broadcast.
        if (getActivity() != null) {
            sendCount(0);
        }
    }

    private void sendCount(int count) {
        // Sent with AboutballApplingFragment's action, so one receiver gets counts from several
        // tabs. The index extra tells them apart.
        Intent intent = new Intent(AboutballApplingFragment.INTENT_ACTION_MESSAGE_RECEIVER);
        intent.putExtra("index", 2);
        intent.putExtra("count", count);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one true value causes exactly one reload.
        if (SysModel.liveRefresh) {
            SysModel.liveRefresh = false;
            onRefresh(mListView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第一行不是列表项
        LiveBallBean bb = (LiveBallBean) mAdapter.getItem(position - 1);
        // getItem may return null, and then the tap is ignored.
        if (bb != null) {
            NewMatchDetailActivity.startActity(getActivity(), bb.getBallId());
        }
    }

    @Override
    public void onClick(View parent, View view, int position, int objId) {
        // Only the overBall control is handled; any other clickable part of a row is ignored.
        if (objId != R.id.overBall) {
            return;
        }
        // bb is final so the dialog and network callbacks can reach it after this method returns.
        final LiveBallBean bb = (LiveBallBean) mAdapter.getItem(position);
        // setCancelable(false) means only the two buttons can close the confirmation.
        new AlertDialog.Builder(getActivity()).setTitle("结束比赛").setMessage("是否结束比赛？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProgressManager.showProgress(getActivity(), "结束比赛");
                        NetRequestTools.endBall(getActivity(), new SampleConnection() {
                            @Override
                            public void commonConectResult(String res, int requestId) {
                                // The progress indicator closes on every reply, whether or not the
                                // game was ended.
                                ProgressManager.closeProgress();
                                // Reloads only when the reply is non-empty and its code field
                                // equals "100". Any other reply leaves the list as it was.
                                if (res != null && res.length() > 0
                                        && "100".equals(JSONObject.parseObject(res).getString("code"))) {
                                    // The adapter is cleared before onRefresh, so the ended game's
                                    // row disappears before the new page arrives.
                                    mAdapter.clear();
                                    onRefresh(mListView);
                                }
                            }
                        }, bb.getBallId(), "no");
                    }
                }).setNegativeButton("取消", null).setCancelable(false).show();
    }
}
