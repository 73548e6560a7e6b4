/*
 * Shows a list of balls in a recycler view inside a pull-to-refresh layout and lets the user
 * cancel, end, share or set privacy on each one. NetRequestTools sends the requests, with this
 * fragment or an inner ShareBall object as the callback. Pull-to-refresh, the refresh broadcast
 * and onResume (when SysModel.applingRefresh is set) all reload the same way: they clear
 * liveBallBeans, reset page to 1 and call sendRequestData. A list result (type 118) replaces the
 * list or appends to it, then setMore decides whether loading more stays enabled and broadcasts
 * the item count. A row button click stores its position in currentBall, which the later share,
 * cancel and end callbacks read to find their ball.
 */
package com.evlalin.golf.fragment.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.MatchApplingEditActivity;
import com.evlalin.golf.activity.sub.NewBallPrivacySettingActivity;
import com.evlalin.golf.adapter.NewMyMatchEndAdapter3;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.model.GolfGroup;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.fragment.ShareMatchDialogFragment;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the network callback for the list request (IConnection) and as the row-button click
 * target (ListItemClick), which initView hands to the adapter as this.
 */
public class NewMatchApplingFragment2_2 extends BaseFragment implements
        IConnection, ListItemClick {
    private View view;

    private NewMyMatchEndAdapter3 mAdapter;

    /**
     * Sent with "index" and "count" extras so another receiver can show how many balls are listed;
     * setMore and the empty first-page case send it.
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";
    /**
     * The action this fragment listens for, registered in onCreate; receiving it reloads the list
     * from page 1.
     */
    public static final String INTENT_ACTION_REFRESHBALLLIST = "com.evlalin.golf.refreshBallList";
    /**
     * One-based page number; the load-more callback increments it and every reload resets it to 1.
     */
    private int page = 1;
    /**
     * Page size; setMore compares each page's size to this value to decide whether more pages may
     * exist.
     */
    private int count = 5;

    private SuperRecyclerView recyclerView;
    private LinearLayout ll_no_data;

    /**
     * The list given to the adapter; a first-page result replaces this reference with the parsed
     * list, and later pages append to it.
     */
    private List<LiveBallBean> liveBallBeans = new ArrayList<LiveBallBean>();
    ArrayList<LiveBallBean> beanlist = new ArrayList<LiveBallBean>();
    ShareDialog dialog;
    private SmartRefreshLayout refreshLayout;
    private int role;
    private WrapContentLinearLayoutManager layoutManager;



    /**
     * May run before or after initView: if the adapter already exists the role goes to it at once,
     * otherwise initView passes the stored value when it creates the adapter.
     */
    public void setRole(int role) {
        this.role = role;
        if(mAdapter!=null) {
            mAdapter.setRole(this.role);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the receiver stays active while
        // the view is destroyed and recreated.
        IntentFilter filter = new IntentFilter(INTENT_ACTION_REFRESHBALLLIST);
        getActivity().registerReceiver(mReceiver, filter);
        // Comes from the host activity's intent; when it is null, sendRequestData loads the user's
        // own balls instead of a group's live list.
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.fragment_new_match_appling_fragment2_2, container,
                false);
        initView(view);

        // Sends a request each time the view is created; the result arrives in commonConectResult.
        sendRequestData();

        return view;
    }

    private void initView(View view) {
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Gets this fragment as its click target and the current role; it is attached to
        // recyclerView only when a first-page result arrives.
        mAdapter = new NewMyMatchEndAdapter3(activity, this,role);
        layoutManager = new WrapContentLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more progress view to the full width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Queues the reload on this thread's looper so it runs after the refresh callback
                // has returned.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the list and setting page to 1 makes the response take the
                        // page-one branch, which replaces the list.
                        liveBallBeans.clear();
                        page = 1;
                        sendRequestData();
                    }
                });
            }
        });
        NewMyMatchEndAdapter3.onItemListener onItemListener = new NewMyMatchEndAdapter3.onItemListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores taps while the list is empty, so getItem is never called for a row that
                // does not exist.
                if(liveBallBeans.size()==0){
                    return;
                }
                LiveBallBean ballBean = (LiveBallBean)mAdapter.getItem(position);
                // Drops a missing item and rapid repeated taps.
                if (ballBean == null || CommonTool.isFastDoubleClick()) {
                    return;
                }
                // When online, opens the ball's chat room keyed by its ballId; offline, opens the
                // edit screen with the serialized bean and groupNo as belongId. Request code 999
                // goes through the activity, so the result is delivered to the activity and not to
                // this fragment.
                if (TDevice.hasInternet()) {
                    ConversationFragmentActivity.startConversationFragmentActivity(
                            NewMatchApplingFragment2_2.this.getActivity(),
                            Conversation.ConversationType.CHATROOM.getName(),
                            ballBean.getBallId() + "", ballBean.getName());
                } else {
                    Intent intent = new Intent(
                            NewMatchApplingFragment2_2.this.getActivity(),
                            MatchApplingEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ballInfo", ballBean);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("belongId", groupNo);
                    NewMatchApplingFragment2_2.this.getActivity().startActivityForResult(
                            intent, 999);
                }
            }
        };
        mAdapter.setOnItemListener(onItemListener);
    }


    /**
     * With a groupNo, asks for one page of the group's live balls, passing the fixed value 3 along
     * with page and count. Without one, it requests the user's whole ball list and sets count to
     * 1000, so a page-size check against count would match only if exactly 1000 items came back.
     */
    protected void sendRequestData() {
        // 获取球局列表
        if (groupNo != null) {
            {
                NetRequestTools.getLiveBallList(getActivity(), this,
                        SysModel.getUserInfo().getUserName(), groupNo, 3, page, count);
            }
        } else {
            count = 1000;
            // 获取我的球局列表
            NetRequestTools.getMyBallList(getActivity(), this,
                    SysModel.getUserInfo().getUserName());
        }
    }

    /**
     * Filled from a share-group response, index-aligned with golfGroup.getInfo(): one name and one
     * selection flag per group.
     */
    private String[] groups;
    private boolean[] nItemStatus;
    private ShareMatchDialogFragment dialogFragment;
    private GolfGroup golfGroup;
    private ArrayList<GolfGroup> selectedGroups = new ArrayList<GolfGroup>();
    /**
     * Reloads on the refresh action with the same reset as pull-to-refresh, but runs directly
     * instead of through a Handler.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(INTENT_ACTION_REFRESHBALLLIST)) {
                liveBallBeans.clear();
                page = 1;
                sendRequestData();
            }
        }
    };

    /**
     * Adapter position of the row last clicked in onClick; the share confirm, the cancel result
     * and endBall all read the item at this position later. A click on another row before a
     * response arrives changes which ball they use.
     */
    private int currentBall;
    String groupNo;

    @Override
    public void onClick(View v, View vRoot, int position, int viewId) {
        // Recorded before the empty-list check, so every click updates the position.
        currentBall = position;
        if(liveBallBeans.size()==0){
            return;
        }
        LiveBallBean ballBean = (LiveBallBean)mAdapter.getItem(position);
        switch (viewId) {
            case R.id.cancelball:
                if (!CommonTool.isFastDoubleClick()) {
                    cancelBall(ballBean.getBallId());
                }
                break;
            // A null message gives endBall's default prompt, and "no" is the isIgnore value for
            // the first attempt.
            case R.id.overBall:

                if (!CommonTool.isFastDoubleClick()) {
                    endBall(null,"no");
                }
                break;
            case R.id.shareball:
                if (!CommonTool.isFastDoubleClick()) {
                    // Uses this fragment's groupNo if it is set, otherwise the ball's own group; a
                    // new ShareBall handles the response as type 1086.
                    NetRequestTools.getMyGroupList2(getActivity(),
                            new ShareBall(),groupNo==null?ballBean.getGroupNo():groupNo);
                }
                break;
            case R.id.setprivacy:
                if (!CommonTool.isFastDoubleClick()) {
                    // Opens the privacy settings screen with only the ballId as an extra.
                    Intent pivaseintent = new Intent(getActivity(), NewBallPrivacySettingActivity.class);
                    pivaseintent.putExtra("ballId", ballBean.getBallId());
                    startActivity(pivaseintent);
                }
                break;
        }
    }

    /**
     * Callback for the share-group lookup (1086), the share submission (1087) and ball
     * cancellation (1088); each request creates a new instance, while shared state lives in the
     * outer fields golfGroup, dialogFragment and currentBall.
     */
    class ShareBall implements IConnection {

        @Override
        public int loginResultArrive(String retString, Object obj) {
            return 0;
        }

        @Override
        public void commonConectResult(String retString, int reqType) {
            ProgressManager.closeProgress();
            // For all three request types, an empty response is treated as a network failure and
            // ends handling.
            if (retString.equals("")) {
                ToastManager.showToastInLongBottom(getActivity(),
                        "获取正在比赛列表失败,请检查网络连接");
                return;
            }
            if (reqType == 1086) {
                try {
                    golfGroup = RemoteObjectParser.golfGroup(retString);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                    return;
                }
                String code = golfGroup.getCode();
                // Code 100 builds the group choice, code 27 shows a no-team toast, and any other
                // code shows nothing.
                if ("100".equals(code)) {
                    groups = new String[golfGroup.getInfo().size()];
                    nItemStatus = new boolean[golfGroup.getInfo().size()];
                    for (int i = 0; i < golfGroup.getInfo().size(); i++) {
                        GolfGroup group = golfGroup.getInfo().get(i);
                        groups[i] = group.getGroupName();
                        nItemStatus[i] = false;
                    }
                    // When there is exactly one group, its flag is preselected.
                    if (nItemStatus.length == 1) {
                        nItemStatus[0] = true;
                    }
                    // Removes any dialog still showing under the same tag in the same transaction
                    // that shows the new one, so repeated share taps do not stack dialogs.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    Fragment prev = getFragmentManager().findFragmentByTag("dialogFragment");
                    if (prev != null) {
                        ft.remove(prev);
                    }

                    dialogFragment = new ShareMatchDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("golfGroup", (Serializable) golfGroup.getInfo());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(ft, "dialogFragment");

                    // The listener is set after show. Confirm submits the share for the ball at
                    // currentBall, but only if at least one group was chosen; the response comes
                    // back to this same ShareBall as 1087.
                    dialogFragment.setListener(new ShareMatchDialogFragment.ConfirmListener() {
                        @Override
                        public void confirm(List<GolfGroup> ids) {
                            if (ids.size()>0){
                                LiveBallBean ball = (LiveBallBean)mAdapter.getItem(currentBall);
                                NetRequestTools.setBallShare(getActivity(), ShareBall.this,
                                        ball.getBallId(), ids);
                                ProgressManager.showProgress(getContext(), "");
                            }
                        }
                    });

                } else if ("27".equals(golfGroup.getCode())) {
                    ToastManager.showToastInShortBottom(getActivity(), "没有可分享的球队");
                }
            } else if (reqType == 1087) {
                //球队共享处理
                try {
                    JSONObject jsonObject = JSONObject.parseObject(retString);
                    String code = jsonObject.getString("code");
                    if ("100".equals(code)) {
                        ToastManager.showToastInShortBottom(getActivity(), "球局分享成功");
                        // The dialog is dismissed only on success; on a failure code it stays
                        // open.
                        dialogFragment.dismiss();
                    } else {
                        ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                    }
                } catch (Exception e) {
                    ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                    e.printStackTrace();
                }

            } else if (reqType == 1088) {
                // 取消球局
                if (retString.equals("")) {
                    return;
                }
                try {


                    // On code 100 the ball is deleted from local storage through SyncBallData,
                    // applingRefresh is set, the row at currentBall is removed and the list
                    // reloads from page 1. currentBall must still point at the cancelled row for
                    // this to delete the right ball.
                    JSONObject response = JSONObject.parseObject(retString);

                    String code = response.getString("code");
                    if (code.equals("100")) {
                        SyncBallData d = new SyncBallData(getActivity());
                        LiveBallBean info = (LiveBallBean) mAdapter.getItem(currentBall);
                        d.delBall(info.getBallId());
                        SysModel.applingRefresh = true;

                        liveBallBeans.remove(currentBall);
                        page = 1;
                        sendRequestData();
                        mAdapter.notifyDataSetChanged();
                    } else if (code.equals("42")) {
                        ToastManager.showToastInShortBottom(getActivity(),
                                "赛事球局不能取消。");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int commonConectResult(String result) {
            return 0;
        }
    };

    @Override
    public void commonConectResult(String retString, int reqType) {
        // Closes the progress dialog for every response, including empty ones.
        ProgressManager.closeProgress();
        if (retString.equals("")) {
            ToastManager.showToastInLongBottom(activity, "请求失败,请检查网络连接");
            return;
        }
        JSONObject response;
        if (reqType == 118) {
            // 获取球局列表处理
            response = JSONObject.parseObject(retString);
            // Stops all three loading indicators whatever code the response carries.
            recyclerView.hideProgress();
            refreshLayout.finishRefresh();
            recyclerView.hideMoreProgress();
            // On code 100, page 1 replaces the list reference and reattaches the adapter, and
            // later pages append. Then setMore receives this page's size. Example with count 5:
            // page 2 returns 5 items, so loading more stays on; page 3 returns 2, so it is
            // removed.
            if (response.get("code").equals("100")) {
                ll_no_data.setVisibility(View.GONE);
                List<LiveBallBean> ballListInfo = JSONArray.parseArray(
                        response.getString("info"), LiveBallBean.class);
                if(page==1){
                    liveBallBeans = ballListInfo;
                    recyclerView.setAdapter(mAdapter);
                }else{
                    liveBallBeans.addAll(ballListInfo);
                }
                mAdapter.setDatas(liveBallBeans);
                mAdapter.notifyDataSetChanged();
                setMore(ballListInfo.size());
            } else if ("4".equals(response.getString("code")) && page == 1) {
                liveBallBeans.clear();
                mAdapter.setDatas(liveBallBeans);
                mAdapter.notifyDataSetChanged();
                ll_no_data.setVisibility(View.VISIBLE);
                Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
                intent.putExtra("index", 0);
                intent.putExtra("count", 0);
                intent.putExtra("status","apply");
                // getActivity is null once the fragment is detached; the broadcast is then
                // skipped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().sendBroadcast(intent);
            }
        }
    }



    /**
     * A page exactly as large as count may have more after it, so the load-more listener is
     * installed. When it fires, it queues page++ and a new request. A shorter page means the end
     * of the list, so the listener and its progress view are removed.
     */
    private void setMore(int size){
        if(size==count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            sendRequestData();
                        }
                    });
                }
            },1);
        }else{
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
        // Broadcasts the adapter's running total, not the page size: with count 5 and two full
        // pages, receivers see 5 and then 10.
        Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
        intent.putExtra("index", 0);
        intent.putExtra("count", mAdapter.getDatas().size());
        activity.sendBroadcast(intent);

    }

    // 手动结束当前球局
    public void endBall(String msg,String isIgnore) {
        // Shows a confirmation dialog; OK sends an end request for the ball at currentBall with
        // isIgnore. Code 100 cleans up the same way as a successful cancel. Code 51 reopens this
        // dialog with the server's message and isIgnore "yes", so the second confirmation resends
        // with "yes". Any other code shows the server's message.
        if(msg ==null){
            msg = "是否结束比赛？";
        }
        new AlertDialog.Builder(activity).setTitle("结束比赛").setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ProgressManager.showProgress(activity, "");
                        // Read when OK is pressed to get the request's ballId; the response
                        // handler looks up currentBall again for the local delete.
                        LiveBallBean info = (LiveBallBean)mAdapter.getItem(currentBall);
                        NetRequestTools.endBall(activity, new SampleConnection() {
                                    @Override
                                    public void commonConectResult(String retString,
                                                                   int reqType) {
                                        super.commonConectResult(retString, reqType);
                                        try {
                                            ProgressManager.closeProgress();
                                            JSONObject response = JSONObject
                                                    .parseObject(retString);
                                            if (response.getString("code")
                                                    .equals("100")) {

                                                SyncBallData d = new SyncBallData(
                                                        getActivity());
                                                LiveBallBean info = (LiveBallBean)mAdapter.getItem(currentBall);
                                                d.delBall(info.getBallId());

                                                SysModel.applingRefresh = true;

                                                liveBallBeans.remove(currentBall);
                                                page = 1;
                                                sendRequestData();
                                                mAdapter.notifyDataSetChanged();

                                            } else if (response.getString("code")
                                                    .equals("51")) {
                                                // Starts the second confirmation round described
                                                // above; it does not loop unless the server returns
                                                // 51 again with "yes".
                                                endBall(response.getString("msg"),"yes");

                                            } else {
                                                ToastManager.showToastInShortBottom(
                                                        activity,
                                                        response.getString("msg"));

                                                return;
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }, info.getBallId(),isIgnore);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false).show();
    }

    // 取消当前球局
    public void cancelBall(final long ballId) {

        // Two confirmation dialogs in a row; only OK on the second one sends the request, which a
        // new ShareBall handles as 1088. The request uses the ballId captured at click time, while
        // the result handler looks up the ball by currentBall.
        new AlertDialog.Builder(getActivity()).setTitle("取消球局").setMessage("是否取消球局?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new AlertDialog.Builder(getActivity()).setTitle("取消球局")
                                .setMessage("请您再次确认是否取消球局？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ProgressManager.showProgress(getActivity(), "取消球局");
                                        NetRequestTools.cancelBall(getActivity(), new ShareBall(), ballId);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setCancelable(false).show();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each setting of it causes one reload on the
        // next resume.
        if (SysModel.applingRefresh) {
            SysModel.applingRefresh = false;
            liveBallBeans.clear();
            page = 1;
            sendRequestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; it goes through the activity field rather than
        // getActivity().
        activity.unregisterReceiver(mReceiver);
    }
}
