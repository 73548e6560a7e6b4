/*
 * Shows the user's open golf games ("balls") as a list and lets each row be opened, cancelled,
 * ended, shared to groups or given privacy settings. It runs in one of two modes, chosen by
 * `groupNo` from the host activity's intent: with a group it pages through that group's games, and
 * without one it loads the user's own list. The base list fragment drives loading:
 * `sendRequestData` hits the network, `fulldata` reads cached or local data, and both hand the
 * body to `analyzeResult`, which also broadcasts the row count. Row buttons arrive in `onClick`
 * and send requests answered through `ShareBall`. `ShareBall` finds the affected row again through
 * the `currentBall` and `cancelledBall` fields. Reloads are triggered by the refresh broadcast or
 * by `SysModel.applingRefresh` being set when `onResume` runs.
 */
package com.evlalin.golf.fragment.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.DbUtils;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.MatchApplingEditActivity;
import com.evlalin.golf.activity.sub.NewBallPrivacySettingActivity;
import com.evlalin.golf.adapter.MyMatchEndAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.model.GolfGroup;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.db.bean.RquestHashCode;
import com.evlalin.golf.fragment.ShareMatchDialogFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements `ListItemClick` so the adapter can report taps on a row's own buttons to `onClick`,
 * apart from whole-row taps in `onItemClick`.
 */
public class MatchApplingFragment2 extends BaseListFragment implements
        ListItemClick {
    /**
     * Outgoing broadcast that reports how many rows were loaded, with "index" 0 and "count";
     * `noData` also adds "status" "apply".
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";
    /**
     * Incoming broadcast that makes this fragment reload from the first page.
     */
    public static final String INTENT_ACTION_REFRESHBALLLIST = "com.evlalin.golf.refreshBallList";

    /**
     * Page size, starting at 5. In own-list mode `sendRequestData` raises it to 1000, and
     * `getPageSize` returns that from then on. In group mode it is also sent as "count" and is
     * part of the cache key in `fulldata`.
     */
    int mCount = 5;
    /**
     * In own-list mode, rows are appended here across pages and cleared on refresh. In group mode,
     * the reference is replaced by each parsed list.
     */
    ArrayList<LiveBallBean> beanlist = new ArrayList<>();
    /**
     * Kept so an adapter created later in `getListAdapter` starts with the latest role.
     */
    private int role;

    @Override
    protected int getPageSize() {
        return mCount;
    }

    /**
     * Updates both the stored role and any existing adapter. The cast holds because
     * `getListAdapter` always builds a `MyMatchEndAdapter`.
     */
    public void setRole(int role) {
        this.role = role;
        if (mAdapter != null) {
            ((MyMatchEndAdapter) mAdapter).setRole(role);
        }
    }

    /**
     * Registered on the activity in `onCreate` and unregistered in `onDestroy`, so it only listens
     * while this fragment exists.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    MatchApplingFragment2.INTENT_ACTION_REFRESHBALLLIST)) {
                // Resetting the page first makes the reload start again from the first page rather
                // than the last page loaded.
                mCurrentPage = 1;
                onRefresh(mListView);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(
                INTENT_ACTION_REFRESHBALLLIST);
        getActivity().registerReceiver(mReceiver, filter);
        // Must be read before the `onRefresh` call below, since `fulldata`, `sendRequestData` and
        // `analyzeResult` all branch on whether it is null.
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        // The first load starts here. `requestDataIfViewCreated` returns false, so it is not tied
        // to view creation.
        onRefresh(mListView);
    }

    boolean isFirst = true;
    String groupNo;

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new MyMatchEndAdapter(getActivity(), this, role);
    }

    /**
     * Parses the body into rows, mode by mode. Own-list mode keeps only entries with status 1:
     * statuses 1, 2, 1 give two rows and a broadcast count of 2. Group mode takes the parsed list
     * whole.
     */
    @Override
    protected List<LiveBallBean> analyzeResult(String body) {
        // On refresh the old rows are dropped so the first page does not append to stale rows. In
        // any other state, own-list rows keep accumulating.
        if (mState == STATE_REFRESH) {
            beanlist.clear();
        }
        if (groupNo == null) {
            LiveBallBean live = RemoteObjectParser.getLiveBallList(body);
            if (live != null) {
                ArrayList<LiveBallBean> info = live.getInfo();
                if (info.size() > 0) {
                    for (LiveBallBean in : info) {
                        if (in.getStatus() == 1)
                            beanlist.add(in);
                    }
                }
                Intent intent = new Intent(
                        MatchApplingFragment2.INTENT_ACTION_MESSAGE_RECEIVER1);
                intent.putExtra("index", 0);
                intent.putExtra("count", beanlist.size());
                // The own-list branch checks the base's `activity` field before broadcasting; if
                // it is null, the count is not sent.
                if (activity != null) {
                    activity.sendBroadcast(intent);
                }
            }
        } else {
            LiveBallBean live = RemoteObjectParser.getLiveBallList(body);
            if (live != null) {
                // The parsed list replaces the previous one rather than being appended, so in
                // group mode each call returns just that response's rows.
                beanlist = live.getInfo();
                Intent intent = new Intent(
                        MatchApplingFragment2.INTENT_ACTION_MESSAGE_RECEIVER1);
                intent.putExtra("index", 0);
                intent.putExtra("count", beanlist.size());
                getActivity().sendBroadcast(intent);
            }
        }
        return beanlist;
    }

    @Override
    protected void fulldata() {
        // Sets the empty-state image and a message saying there are no games open for sign-up and
        // that the user can start one.
        mErrorLayout.setNoDataImg(R.drawable.ico_qiujuwushuju);
        mErrorLayout.setNoDataContent("当前没有可报名的球局，您可以发起球局");
        if (groupNo != null) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("userName", SysModel.getUserInfo().getUserName());
                jobj.put("groupNo", groupNo);
                jobj.put("status", 1);
                jobj.put("phoneNo", SysModel.getUserInfo().getUserName());
                jobj.put("page", mCurrentPage);
                jobj.put("count", mCount);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The lookup only finds an entry stored under exactly this string. Any change to the
            // field set, their order or their values, such as a different page, gives a different
            // key.
            String key = "118_" + jobj.toString();
            String result = CacheManager.readObject(getActivity(), key);
            executeOnLoadDataSuccess(result);
        } else {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("userName", SysModel.getUserInfo().getUserName());
                DbUtils db = SysModel.getFinalDb(getActivity());
                String userName = SysModel.getUserInfo().getUserName();
                // Looks up a stored hash row under the id "1008" plus the user name. When one
                // exists, it is added to the query passed to `getResult` with the same 1008 code.
                RquestHashCode rquestHashCode = db
                        .findById(RquestHashCode.class, "1008"
                                + userName);
                if (rquestHashCode != null) {
                    String hashCode = rquestHashCode.getHashcode();
                    jobj.put("hashCode", hashCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = GetLocalData.getInstance().getResult(
                    1008, "nonetwork", jobj.toString());
            executeOnLoadDataSuccess(result);
        }
    }

    @Override
    protected void sendRequestData() {
        // Group mode sends the current page and page size, so later pages can be requested.
        if (groupNo != null) {
            NetRequestTools.getLiveBallList(getActivity(), this,
                    SysModel.getUserInfo().getUserName(), groupNo, 3,
                    mCurrentPage, mCount);
        } else {
            // Own-list mode sends no page or count. The page size is raised before the request and
            // stays 1000 afterwards.
            mCount = 1000;
            NetRequestTools.getMyBallList(getActivity(), this, SysModel
                    .getUserInfo().getUserName());
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the `registerReceiver` call in `onCreate` on the same activity.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so later resumes don't reload again. `ShareBall`
        // sets it and calls `onResume` directly after a successful delete or cancel.
        if (SysModel.applingRefresh) {
            ProgressManager.showProgress(getActivity(), "");
            SysModel.applingRefresh = false;
            onRefresh(mListView);
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The list position is shifted down by one before lookup, so list position 1 reads adapter
        // item 0. `onClick` uses its position unshifted.
        LiveBallBean liveBall = (LiveBallBean) mAdapter.getItem(
                position - 1);
        if (liveBall != null) {
            // Online, opens a chatroom conversation whose id is the ball id as text. Offline,
            // opens the edit screen with the ball serialized and `groupNo` as "belongId" (null in
            // own-list mode). It is started from the activity, so the result with code 999 goes to
            // the activity.
            if (TDevice.hasInternet()) {
                RongIM.getInstance().startConversation(getActivity(),
                        Conversation.ConversationType.CHATROOM,
                        liveBall.getBallId() + "", liveBall.getName());
            } else {
                Intent intent = new Intent(getActivity(),
                        MatchApplingEditActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("ballInfo", liveBall);
                intent.putExtra("bundle", b);
                intent.putExtra("belongId", groupNo);
                getActivity().startActivityForResult(intent, 999);
            }
        }
    }

    /**
     * Kept so a successful share reply (1087) can dismiss the dialog it came from.
     */
    private ShareMatchDialogFragment dialogFragment;
    private int currentBall;
    private LiveBallBean cancelledBall;

    /**
     * `index` is the view id of the tapped control inside the row. Ids not handled below are
     * ignored.
     */
    @Override
    public void onClick(View v, View e, int position, int index) {
        // Later replies (share confirm, end) fetch the item again by this position; the cancel
        // reply uses cancelledBall. They depend on the adapter holding the same rows when the
        // reply arrives.
        currentBall = position;
        LiveBallBean item = (LiveBallBean) mAdapter.getItem(position);
        switch (index) {
        case R.id.cancelball:
            cancelledBall = item;
            // The item is kept because `cancelBall` refreshes the list right after sending its
            // request, so the row at this position may differ when reply 1088 arrives.
            cancelBall(item.getBallId());
            break;
        case R.id.overBall:
            // Zero gives the plain confirmation message. Reply 1083 can reopen the dialog with the
            // number of holes left.
            endBall(0);
            break;
        case R.id.shareball:
            // In group mode the fragment's group is used; in own-list mode, the row's own group.
            NetRequestTools.getMyGroupList2(getActivity(), new ShareBall(),
                    groupNo == null ? item.getGroupNo() : groupNo);
            break;
        case R.id.setprivacy:
            Intent intent2 = new Intent(getActivity(),
                    NewBallPrivacySettingActivity.class);
            intent2.putExtra("ballId", item.getBallId());
            startActivity(intent2);
            break;
        default:
            break;
        }

    }

    /**
     * Filled from reply 1086 as parallel arrays in the same order as `golfGroup.getInfo()`.
     */
    private String[] groups;

    private boolean[] nItemStatus;
    private GolfGroup golfGroup;

    /**
     * One reply handler for every request sent here, chosen by request code: 1086 group list, 1087
     * share result, 1083 holes-left reply, 1038 delete result, 1088 cancel result. A new instance
     * is made per request, but all state lives in the fragment's fields. It closes the progress
     * indicator first, and an empty result shows the same failure toast whatever the code.
     */
    class ShareBall implements IConnection {

        @Override
        public void commonConectResult(String result, int requestCode) {
            ProgressManager.closeProgress();
            if (result.equals("")) {
                ToastManager.showToastInLongBottom(getActivity(),
                        "获取正在比赛列表失败,请检查网络连接");
            } else {
                if (requestCode == 1086) {
                    try {
                        // If parsing fails, it shows a toast and stops before any dialog is built.
                        golfGroup = RemoteObjectParser.golfGroup(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastManager.showToastInShortBottom(getActivity(),
                                "网络请求异常");
                        return;
                    }
                    if ("100".equals(golfGroup.getCode())) {
                        // For three groups, this gives three names, all unselected. When there is
                        // only one group, it is preselected below.
                        groups = new String[(golfGroup.getInfo()).size()];
                        nItemStatus = new boolean[golfGroup.getInfo().size()];
                        for (int i = 0; i < golfGroup.getInfo().size(); i++) {
                            GolfGroup group = golfGroup.getInfo().get(i);
                            groups[i] = group.getGroupName();
                            nItemStatus[i] = false;
                        }
                        if (nItemStatus.length == 1) {
                            nItemStatus[0] = true;
                        }
                        // Any earlier dialog with the same tag is removed in the same transaction
                        // that shows the new one, so repeated share taps don't stack dialogs.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        Fragment prev = getFragmentManager().findFragmentByTag("dialogFragment");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        dialogFragment = new ShareMatchDialogFragment();
                        Bundle b = new Bundle();
                        b.putSerializable("golfGroup", (Serializable) golfGroup.getInfo());
                        dialogFragment.setArguments(b);
                        dialogFragment.show(ft, "dialogFragment");
                        // Sends the share only when at least one group was picked. The row is
                        // fetched again by `currentBall` at confirm time.
                        dialogFragment.setListener(new ShareMatchDialogFragment.ConfirmListener() {
                            @Override
                            public void confirm(List<GolfGroup> golfGroupList) {
                                if (golfGroupList.size() > 0) {
                                    LiveBallBean item = (LiveBallBean) mAdapter.getItem(currentBall);
                                    NetRequestTools.setBallShare(getActivity(), ShareBall.this, item.getBallId(), golfGroupList);
                                    ProgressManager.showProgress(getContext(), "");
                                }
                            }
                        });
                    } else if ("27".equals(golfGroup.getCode())) {
                        // Code 27 means there are no groups to share to. Any other code is ignored
                        // without a message.
                        ToastManager.showToastInShortBottom(getActivity(), "没有可分享的球队");
                    }
                } else if (requestCode == 1087) {
                    try {
                        com.alibaba.fastjson.JSONObject jobj = com.alibaba.fastjson.JSONObject.parseObject(result);
                        if ("100".equals(jobj.getString("code"))) {
                            ToastManager.showToastInShortBottom(getActivity(), "球局分享成功");
                            // The dialog is dismissed only on success. On failure it stays open,
                            // so the user can confirm again.
                            dialogFragment.dismiss();
                        } else {
                            ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                        }

                    } catch (Exception e) {
                        ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                        e.printStackTrace();
                    }
                }

                else if (requestCode == 1083) {
                    com.alibaba.fastjson.JSONObject jobj = com.alibaba.fastjson.JSONObject.parseObject(result);
                    String code = jobj.getString("code");
                    if (code.equals("100")) {
                        // fastjson's `getIntValue` yields 0 when the key is missing, which leads
                        // to the plain confirmation message in `endBall`.
                        int leftHole = jobj.getIntValue("leftHole");
                        endBall(leftHole);
                    }
                } else if (requestCode == 1038) {
                    if (!result.equals("")) {
                        try {
                            com.alibaba.fastjson.JSONObject jobj = com.alibaba.fastjson.JSONObject.parseObject(result);
                            String code = jobj.getString("code");
                            if (code.equals("100")) {// 删除成功
                                SyncBallData sbd = new SyncBallData(
                                        getActivity());
                                LiveBallBean item = (LiveBallBean) mAdapter
                                        .getItem(currentBall);
                                // Removes the local copy of the row at `currentBall`. Setting the
                                // flag and calling `onResume` directly shows progress and reloads
                                // the list.
                                sbd.delBall(item.getBallId());
                                SysModel.applingRefresh = true;
                                onResume();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (requestCode == 1088) {
                    if (!result.equals("")) {
                        try {
                            com.alibaba.fastjson.JSONObject jobj = com.alibaba.fastjson.JSONObject.parseObject(result);
                            String code = jobj.getString("code");
                            if (code.equals("100")) {// 删除成功
                                SyncBallData sbd = new SyncBallData(
                                        getActivity());
                                // Uses the item saved in `onClick` rather than a position, since
                                // the list may already have been refreshed after the cancel
                                // request.
                                LiveBallBean item = cancelledBall;
                                sbd.delBall(item.getBallId());
                                SysModel.applingRefresh = true;
                                onResume();
                            }
                            else if(code.equals("42")){
                                // Code 42 shows that a game belonging to a tournament cannot be
                                // cancelled.
                                ToastManager.showToastInShortBottom(getActivity(), "赛事球局不能取消。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * The other `IConnection` callbacks are not used by these requests and return 0.
         */
        @Override
        public int commonConectResult(String result) {
            return 0;
        }

        @Override
        public int loginResultArrive(String result, Object object) {
            return 0;
        }
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        return false;
    }

    /**
     * Asks before ending the game at `currentBall`. With `leftHole` 3, the message names three
     * unplayed holes; with 0, it asks plainly. Only the positive button sends the request. The
     * dialog cannot be cancelled, so Back won't dismiss it.
     */
    public void endBall(int leftHole) {
        String mss = "是否结束比赛？";
        if (leftHole != 0) {
            mss = "还剩下" + leftHole + "洞未打，是否确认结束比赛？";
        }

        new AlertDialog.Builder(getActivity())
                .setTitle("结束比赛")
                .setMessage(mss)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                ProgressManager.showProgress(getActivity(),
                                        "结束比赛");
                                LiveBallBean item = (LiveBallBean) mAdapter
                                        .getItem(currentBall);
                                NetRequestTools.endBall(getActivity(),
                                        new ShareBall(), item.getBallId(), "no");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
    }

    /**
     * Requires two confirmations before cancelling. `ballId` is captured as final so the inner
     * listener can send it.
     */
    public void cancelBall(final long ballId) {


        new AlertDialog.Builder(getActivity())
                .setTitle("取消球局")
                .setMessage("是否取消球局?")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("取消球局")
                                        .setMessage("请您再次确认是否取消球局？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ProgressManager.showProgress(getActivity(), "取消球局");
                                                NetRequestTools.cancelBall(getActivity(),
                                                        new ShareBall(), ballId);
                                                // The list reloads as soon as the request is sent,
                                                // not when the reply arrives. That is why the reply
                                                // handler relies on `cancelledBall`.
                                                onRefresh(mListView);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setCancelable(false).show();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
    }

    private ArrayList<GolfGroup> selectedGroups = new ArrayList<>();

    @Override
    protected void noData() {
        Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
        intent.putExtra("index", 0);
        intent.putExtra("count", 0);
        intent.putExtra("status", "apply");
        if (getActivity() == null) {
            return;
        }
        getActivity().sendBroadcast(intent);
    }
}
