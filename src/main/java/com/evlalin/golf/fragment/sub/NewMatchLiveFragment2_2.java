/*
 * Shows the current user's live golf matches in a pull-to-refresh list and handles the buttons on
 * each row: open details, cancel, end, privacy settings, and sharing to teams or through WeChat. A
 * list load starts from onCreateView, the refresh gesture, the REFRESHBALLLIST broadcast, onResume
 * when SysModel.liveRefresh is set, or a successful end or cancel. Each of these resets page to 1
 * and calls sendRequestData, whose reply arrives in commonConectResult with flag 118. Row actions
 * store the tapped index in currentBall, and later dialog and network callbacks read that index
 * back, so it must still point at the same row when they run. Team lookups, team sharing and
 * cancellation reply through the inner ShareBall class, which tells them apart by the flags 1086,
 * 1087 and 1088.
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
import android.view.MotionEvent;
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
import com.evlalin.golf.activity.sub.NewBallPrivacySettingActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.adapter.NewMyMatchEndAdapter2;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.model.GolfGroup;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.fragment.ShareMatchDialogFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.WrapContentLinearLayoutManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 约球
 */
public class NewMatchLiveFragment2_2 extends BaseFragment implements IConnection, ListItemClick {
    private View view;
    private SmartRefreshLayout refreshLayout;
    private SuperRecyclerView recyclerView;
    private LinearLayout ll_no_data;
    private NewMyMatchEndAdapter2 mAdapter;
    /**
     * 1-based page index sent with the paged request; it is set back to 1 before every full reload
     * and is incremented only by the load-more listener.
     */
    private int page = 1;
    /**
     * Page size for the paged request; the path without a team number overwrites it with 1000, and
     * from then on setMore compares against 1000.
     */
    private int count = 5;
    /**
     * Rows shown by the adapter; a page-1 success replaces the whole list and later pages are
     * appended to it.
     */
    private List<LiveBallBean> liveBallBeans = new ArrayList<>();

    /**
     * Broadcast after each successful load with index 2 and the row count, and with count 0 and
     * status "live" when the first page comes back empty.
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";
    /**
     * Broadcast with no extras after a match has been ended successfully.
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER2 = "com.evlalin.golf.messageReceiver2";
    /**
     * Action this fragment listens for; receiving it reloads the list from page 1.
     */
    public static final String INTENT_ACTION_REFRESHBALLLIST = "com.evlalin.golf.refreshBallList";
    ShareDialog dialog;// 创建一个分享对话框
    /**
     * Row last chosen through onClick; Share builds its text from it, so Share depends on onClick
     * having run first.
     */
    private LiveBallBean currentBallObj = null;// 球局对象
    /**
     * Adapter position of the row whose button was last tapped; endBall, the team-share
     * confirmation and the cancel reply all read it later.
     */
    private int currentBall;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Current team-share dialog; the 1087 success branch dismisses it.
     */
    private ShareMatchDialogFragment dialogFragment;// 分享到球队
    private ArrayList<GolfGroup> selectedGroups = new ArrayList<GolfGroup>();
    /**
     * Last parsed team-list reply; its info list feeds both the share dialog arguments and the
     * name arrays below.
     */
    private GolfGroup golfGroup;// 分享的球队 数据对象
    /* 分享的表单项 */
    private String[] groups;
    /* 分享的对应初始化的项的值 */
    private boolean[] nItemStatus;
    /**
     * Team number from the hosting activity's intent; when it is present the list is paged per
     * team, otherwise the user's whole match list is fetched.
     */
    String groupNo;// Intent 传递的参数

    private int role;

    /**
     * Stores the role and, if the adapter already exists, forwards it; if this runs before
     * onCreateView, initView passes the stored value into the adapter constructor instead.
     */
    public void setRole(int role) {
        this.role = role;
        if (mAdapter != null){
            mAdapter.setRole(role);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation, so sendRequestData chooses its endpoint from the intent that
        // started the activity.
        groupNo = getActivity().getIntent().getStringExtra("groupNo");

        IntentFilter filter = new IntentFilter(INTENT_ACTION_REFRESHBALLLIST);
        // Registered on the activity here and unregistered in onDestroy, so the refresh broadcast
        // is heard for the fragment's whole lifetime, not only while its view exists.
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_match_live_fragment2_2, container, false);
        initView(view);
        // A freshly inflated view has no rows, so loading always starts again from the first page.
        page = 1;
        sendRequestData();
        return view;
    }

    private void initView(View view) {
        ll_no_data = view.findViewById(R.id.ll_no_data);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The role known at this moment is handed in at construction; any later change arrives
        // through setRole.
        mAdapter = new NewMyMatchEndAdapter2(activity, this,role);
        layoutManager = new WrapContentLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more spinner to the full width of the list.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and the reload is posted to the current thread's looper
                // rather than run inside the refresh callback, so stale rows are not kept when the
                // reply arrives.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        liveBallBeans.clear();
                        page = 1;
                        sendRequestData();
                    }
                });
            }
        });
        mAdapter.setOnItemListener(new NewMyMatchEndAdapter2.onItemListener() {
            @Override
            public void onItemClick(int position) {
                if (!CommonTool.isFastDoubleClick()) {
                    // Ignores a tap that arrives while the list is empty, for example just after a
                    // refresh has cleared it.
                    if (liveBallBeans == null || liveBallBeans.size() == 0) {
                        return;
                    }
                    NewMatchDetailActivity.startActity(getActivity(), liveBallBeans.get(position).getBallId());
                }
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch is not consumed and the list still scrolls normally.
                return false;
            }
        });
    }

    /**
     * @Description: 发送请求
     */
    protected void sendRequestData() {
        // With a team number, the server pages the list: type 4, page and count (5 by default) are
        // sent. Without one, count becomes 1000 and the user's whole list is requested, and page
        // is not sent at all.
        if (groupNo != null) {
            NetRequestTools.getLiveBallList(getActivity(), this,
                    SysModel.getUserInfo().getUserName(), groupNo, 4, page, count);
        } else {
            count = 1000;
            NetRequestTools.getMyBallList(getActivity(), this, SysModel.getUserInfo().getUserName());
        }
    }

    /**
     * @Description: 设置分页查询
     */
    private void setMore(int size) {
        // A full page, meaning a size equal to count, suggests more rows may exist, so a load-more
        // listener is attached that posts page++ and a new request; a short page removes that
        // listener. Example: with count 5, a reply of 5 rows attaches it and a reply of 3 rows
        // removes it.
        if (size == count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastPosition) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            sendRequestData();
                        }
                    });
                }
            }, 1);
        } else {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
        // 使用Intent进行广播
        Intent broadcastIntent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
        // 在Intent中添加信息
        broadcastIntent.putExtra("index", 2);
        // Reports the adapter's total row count, not just the size of this page, to whoever
        // receives MESSAGE_RECEIVER1.
        broadcastIntent.putExtra("count", mAdapter.getDatas().size());
        getActivity().sendBroadcast(broadcastIntent);
    }

    /**
     * Reply for the list request. Only flag 118 is processed; any other flag does nothing beyond
     * closing the progress dialog, or showing a toast when the result is empty.
     */
    @Override
    public void commonConectResult(String result, int flag) {
        ProgressManager.closeProgress();
        // An empty string is treated as a network failure.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(activity, "请求失败,请检查网络连接");
        } else if (flag == 118) {
            JSONObject jsonObj = JSONObject.parseObject(result.toString());
            // All loading indicators are stopped before the code is checked, so they also stop
            // when the server returns an error code.
            recyclerView.hideProgress();
            refreshLayout.finishRefresh();
            recyclerView.hideMoreProgress();
            if (jsonObj.get("code").equals("100")) {
                ll_no_data.setVisibility(View.GONE);
                List<LiveBallBean> requestBeans = JSONArray.parseArray(jsonObj.getString("info"), LiveBallBean.class);
                // Page 1 replaces the list and re-attaches the adapter; later pages append, so a
                // page-3 reply extends the same list that page 2 built.
                if (page == 1) {
                    liveBallBeans = requestBeans;
                    recyclerView.setAdapter(mAdapter);
                } else {
                    liveBallBeans.addAll(requestBeans);
                }
                mAdapter.setDatas(liveBallBeans);
                mAdapter.notifyDataSetChanged();
                setMore(requestBeans.size());
            } else if ("4".equals(jsonObj.getString("code"))) {
                if (page == 1) {
                    liveBallBeans.clear();
                    mAdapter.setDatas(liveBallBeans);
                    mAdapter.notifyDataSetChanged();
                    ll_no_data.setVisibility(View.VISIBLE);

                    // 使用Intent进行广播
                    Intent broadcastIntent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
                    // 在Intent中添加信息
                    broadcastIntent.putExtra("index", 2);
                    broadcastIntent.putExtra("count", 0);
                    broadcastIntent.putExtra("status", "live");
                    activity.sendBroadcast(broadcastIntent);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 已经开始打的球局被消除后在本页面刷新列表
        if (SysModel.liveRefresh) {
            // SysModel.liveRefresh is a shared flag set after an end or cancel; it is cleared
            // before reloading so that each setting causes exactly one reload here.
            SysModel.liveRefresh = false;
            liveBallBeans.clear();
            page = 1;
            sendRequestData();
        }
    }

    /**
     * @Description:分享
     */
    public void Share() {
        // 球员集合
        String nicks = "";
        // Builds a comma-separated list of nicknames and then strips the trailing comma. Example:
        // players A and B give "A,B," and then "A,B"; an empty player list leaves the string
        // empty.
        List<GolfPlayerBean> plays = currentBallObj.getUserList();
        for (GolfPlayerBean player : plays) {
            nicks = nicks + player.getNickName() + ",";
        }
        if (!nicks.equals("")) {
            nicks = nicks.substring(0, nicks.length() - 1);
        }

        // The description holds the weekday plus MM-dd HH:mm, both parsed from the play time in
        // yyyy-MM-dd HH:mm format, followed by the course and the player names.
        final String describs = "时间:"
                + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(currentBallObj.getPlayTimeTrue(), "yyyy-MM-dd HH:mm"))
                + DateUtil.formatDate(DateUtil.formatStringToDate(currentBallObj.getPlayTimeTrue(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
                + "\n赛场:"
                + currentBallObj.getCourse() + "\n人员:"
                + nicks;
        // The share link is the ballsEndShare resource with userName and ballId query parameters
        // appended.
        final String pageUrl = getResources().getString(R.string.ballsEndShare)
                + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballId="
                + currentBallObj.getBallId();
        final String title = getActivity().getResources().getString(R.string.endball_sharetitle,
                SysModel.getUserInfo().getNickName());

        dialog = new ShareDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        // Registers with WeChat once for each dialog; the click handler reuses this api together
        // with the chosen platform index.
        final IWXAPI api = WXUtil.regToWx(getActivity());
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int index) {
                WXUtil.shareWebPageCommon(getActivity(), api, index, describs, pageUrl,
                        title);
            }
        });

        // 取消按钮
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called by the adapter for row buttons; flag is the id of the view that was tapped.
     */
    @Override
    public void onClick(View v, View view, int position, int flag) {
        /**
         * 列表项按钮点击：取消球局、结束比赛、隐私设置、分享球局
         */
        currentBall = position;
        // Returns before currentBallObj is set when the list is empty, although currentBall has
        // already been updated.
        if (liveBallBeans.size() == 0) {
            return;
        }
        // The row object is taken from the adapter at this position, not from liveBallBeans.
        LiveBallBean liveBall = (LiveBallBean) mAdapter.getItem(currentBall);
        currentBallObj = liveBall;
        switch (flag) {

            // 取消球局
            case R.id.cancelball:
                cancelBall(liveBall.getBallId());
                break;

            case R.id.overBall:
                // The first attempt sends isIgnore "no"; a code "51" reply asks again, showing the
                // server's message, and then sends "yes".
                endBall(null, "no");
                break;

            /*------------设置球局隐私需求------------*/
            case R.id.setprivacy:
                // Of all the row actions, only the privacy action is guarded against double taps.
                if (CommonTool.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(getActivity(), NewBallPrivacySettingActivity.class);
                intent.putExtra("ballId", liveBall.getBallId());
                startActivity(intent);
                break;

            // 分享球队
            case R.id.shareball:
                // Asks for the team list using this fragment's team number, or the row's own team
                // number when there is none; ShareBall handles the reply in its 1086 branch.
                NetRequestTools.getMyGroupList2(getActivity(), new ShareBall(), groupNo == null ? liveBall.getGroupNo() : groupNo);
                break;
            default:
                break;
        }
    }

    /**
     * @Description: 结束比赛
     */
    public void endBall(String msg, final String isIgnore) {
        // msg is null on the first call; on a retry it carries the server's text.
        String myMsg = (msg == null) ? "是否结束比赛？" : msg;
        new AlertDialog.Builder(activity).setTitle("结束比赛").setMessage(myMsg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ProgressManager.showProgress(activity, "");
                        // The row is read again through currentBall only once the user confirms,
                        // so the request targets whichever row was tapped last.
                        final LiveBallBean liveBall = (LiveBallBean) mAdapter.getItem(currentBall);
                        NetRequestTools.endBall(activity, new SampleConnection() {
                            @Override
                            public void commonConectResult(String result, int flag) {
                                super.commonConectResult(result, flag);
                                try {
                                    ProgressManager.closeProgress();
                                    JSONObject jsonObj = JSONObject.parseObject(result.toString());
                                    String code = jsonObj.getString("code");
                                    // On success: offer sharing if the current user is among the
                                    // players, delete the locally synced data, remove the row,
                                    // reload from page 1, broadcast MESSAGE_RECEIVER2 and call
                                    // onResume.
                                    if (code.equals("100")) {
                                        boolean isMyBall = false;
                                        LiveBallBean liveBall = (LiveBallBean) mAdapter.getItem(currentBall);
                                        List<GolfPlayerBean> plays = liveBall.getUserList();
                                        for (GolfPlayerBean player : plays) {
                                            if (player.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                                                isMyBall = true;
                                            }
                                        }
                                        if (isMyBall) {
                                            new AlertDialog.Builder(getActivity()).setTitle("结束比赛成功，您可以通过微信分享给球友")
                                                    .setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // 点击确定后，选择分享平台
                                                            Share();
                                                        }
                                                    }).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            }).show();
                                        }

                                        SyncBallData s = new SyncBallData(getActivity());
                                        //删除下载的数据
                                        s.delBall(liveBallBeans.get(currentBall).getBallId());
                                        //删除正在进行的数据
                                        SysModel.liveRefresh = true;
                                        liveBallBeans.remove(currentBall);
                                        page = 1;
                                        sendRequestData();
                                        mAdapter.notifyDataSetChanged();

                                        // 更新结束比赛列表
                                        Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER2);
                                        getActivity().sendBroadcast(intent);
                                        // Because liveRefresh was just set, this call clears it
                                        // and sends a second page-1 request after the one made
                                        // above.
                                        onResume();
                                    } else if (code.equals("51")){
                                        String msg = jsonObj.getString("msg");
                                        endBall(msg, "yes");
                                    } else {
                                        ToastManager.showToastInShortBottom(activity, jsonObj.getString("msg"));
                                    }

                                } catch (Exception e) {
                                    // Any failure while parsing the reply or looking up the row is
                                    // only printed.
                                    e.printStackTrace();
                                }
                            }
                        }, liveBall.getBallId(), isIgnore);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        }).setCancelable(false).show();
    }

    /**
     * @Description: 取消比赛
     */
    public void cancelBall(final long ballId) {
        // Cancelling needs two confirmations; only the second positive button shows progress and
        // sends the request, whose reply ShareBall handles under flag 1088.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()).setTitle("取消球局")
                .setMessage("是否取消球局?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        AlertDialog.Builder dialog2 = new AlertDialog.Builder(getActivity()).setTitle("取消球局")
                                .setMessage("请您再次确认是否取消球局？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ProgressManager.showProgress(getActivity(), "取消球局");
                                        NetRequestTools.cancelBall(getActivity(), new ShareBall(), ballId);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                }).setCancelable(false);
                        dialog2.show();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).setCancelable(false);
        dialog.show();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1 whenever the refresh action is broadcast.
            if (intent.getAction().equals(INTENT_ACTION_REFRESHBALLLIST)) {
                liveBallBeans.clear();
                page = 1;
                sendRequestData();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        activity.unregisterReceiver(mReceiver);
    }


    /*
     * 球队查询、球局分享及取消球局的处理类
     */
    class ShareBall implements IConnection {
        /**
         * The single-argument callback and the login callback return 0 and do nothing; results
         * arrive only through the two-argument callback below.
         */
        @Override
        public int commonConectResult(String value) {
            return 0;
        }

        @Override
        public int loginResultArrive(String token, Object body) {
            return 0;
        }

        @Override
        public void commonConectResult(String result, int flag) {
            // The progress dialog is closed first; an empty result then stops with a failure
            // toast, whatever the flag.
            ProgressManager.closeProgress();
            if (result.equals("")) {
                ToastManager.showToastInLongBottom(getActivity(),
                        "获取正在比赛列表失败,请检查网络连接");
                return;
            }
            // Team-list reply: code "100" opens the share dialog, and code "27" means there is no
            // team to share to.
            if (flag == 1086) {
                try {
                    golfGroup = RemoteObjectParser.golfGroup(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                    return;
                }
                if ("100".equals(golfGroup.getCode())) {
                    // The names and unchecked states mirror the info list one to one; when there
                    // is only one team it is pre-checked, so nItemStatus becomes {true}.
                    groups = new String[golfGroup.getInfo().size()];
                    nItemStatus = new boolean[golfGroup.getInfo().size()];

                    for (int i = 0; i < golfGroup.getInfo().size(); i++) {
                        GolfGroup my = golfGroup.getInfo().get(i);
                        groups[i] = my.getGroupName();
                        nItemStatus[i] = false;
                    }
                    if (nItemStatus.length == 1) {
                        nItemStatus[0] = true;
                    }

                    // Any dialog already shown under the same tag is removed in the same
                    // transaction that shows the new one, so a repeated tap replaces the earlier
                    // dialog instead of stacking a second one.
                    FragmentTransaction ft = getFragmentManager()
                            .beginTransaction();
                    Fragment fragment = getFragmentManager()
                            .findFragmentByTag("dialogFragment");
                    if (fragment != null)
                        ft.remove(fragment);
                    dialogFragment = new ShareMatchDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("golfGroup",
                            (Serializable) golfGroup.getInfo());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(ft, "dialogFragment");
                    // On confirm, the share is sent only when at least one team was picked, using
                    // the row at currentBall and this same handler as the callback, with a
                    // progress dialog shown.
                    dialogFragment
                            .setListener(new ShareMatchDialogFragment.ConfirmListener() {
                                @Override
                                public void confirm(List<GolfGroup> selectedGroups) {
                                    if (selectedGroups.size() > 0) {
                                        LiveBallBean liveBall = (LiveBallBean) mAdapter.getItem(currentBall);
                                        NetRequestTools.setBallShare(getActivity(),
                                                ShareBall.this,
                                                liveBall.getBallId(),
                                                selectedGroups);
                                        ProgressManager.showProgress(
                                                getContext(), "");
                                    }
                                }

                            });
                } else if ("27".equals(golfGroup.getCode())) {
                    ToastManager.showToastInShortBottom(getActivity(),
                            "没有可分享的球队");
                }
            }else if (flag == 1087) {
                // Share reply: success shows a toast and closes the share dialog; any other code
                // or a parse error shows a generic failure toast and leaves the dialog open.
                try {
                    JSONObject obj = JSONObject.parseObject(result.toString());
                    if ("100".equals(obj.getString("code"))) {
                        ToastManager.showToastInLongBottom(getActivity(),"球局分享成功");
                        dialogFragment.dismiss();
                    } else {
                        ToastManager.showToastInShortBottom(getActivity(),
                                "网络请求异常");
                    }
                } catch (Exception e) {
                    ToastManager.showToastInShortBottom(getActivity(),
                            "网络请求异常");
                    e.printStackTrace();
                }

                /*-----------取消球局--------------*/
            } else if (flag == 1088) {
                if (!result.equals("")) {
                    try {
                        JSONObject json = JSONObject.parseObject(result
                                .toString());
                        if (json.getString("code").equals("100")) {
                            // 从刷新列表中删除被取消的条目
                            SyncBallData s = new SyncBallData(getActivity());
                            //删除下载的数据
                            s.delBall(liveBallBeans.get(currentBall).getBallId());
                            //删除正在进行的数据
                            SysModel.liveRefresh = true;
                            liveBallBeans.remove(currentBall);
                            page = 1;
                            sendRequestData();
                            mAdapter.notifyDataSetChanged();

                        } else if (json.getString("code").equals("42")) {
                            ToastManager.showToastInShortBottom(getActivity(), "赛事球局不能取消。");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        }

    }
}
