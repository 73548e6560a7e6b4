/*
 * Shows a paged list of the user's golf balls fetched with status 2, first from a local cache
 * (fulldata) and then from the network (sendRequestData), and broadcasts each page's item count
 * under page index 1. Tapping a row opens the ball's chat room when online, or a screen chosen by
 * the ball's status when offline. The row buttons (end, privacy, cancel, share) go through confirm
 * dialogs and network calls. Every network result for these actions arrives in the inner ShareBall
 * callback, which picks a branch by connection tag. currentBall holds the clicked row index, which
 * the dialogs and callbacks read later, so onClick must set it before endBall or the share confirm
 * runs.
 */
package com.evlalin.golf.fragment.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.EntertainmentManagerActivity;
import com.evlalin.golf.activity.sub.MatchApplingEditActivity;
import com.evlalin.golf.activity.sub.NewBallPrivacySettingActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.adapter.AboutballAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.model.GolfGroup;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.fragment.ShareMatchDialogFragment;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutballAppliedFragment extends BaseListFragment implements ListItemClick {
    /**
     * Action of the count broadcast sent by both analyzeResult and noData, always with "index" 1
     * and the number of rows just loaded, or 0.
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER = "com.evlalin.golf.messageReceiver";//接收消息广播
    /**
     * Page size used both in the network request and in the cache key built in fulldata, so both
     * sources agree on what a page holds.
     */
    int mCount = 10;
    private int currentBall;
    /**
     * Holds the most recently parsed page; sendRequestData shows a spinner only while it is empty,
     * and analyzeResult returns it unchanged when parsing yields null.
     */
    ArrayList<LiveBallBean> beanlist = new ArrayList<>();
    private ShareMatchDialogFragment dialogFragment;
    private GolfGroup golfGroup;
    /**
     * Group names and selection flags are rebuilt from scratch on every successful group-list
     * response.
     */
    private String[] groups;//分组名称
    private boolean[] nItemStatus;
    /**
     * Lets the first refresh triggered from onResume run without a spinner; every later one shows
     * it.
     */
    private boolean isFirst=true;
    private ArrayList<GolfGroup> selectedGroups = new ArrayList<>();
    @Override
    protected int getPageSize() {
        return mCount;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        // The adapter reports button taps back to this fragment through onClick; the third
        // argument is 2, the same status value used in the requests.
        return new AboutballAdapter(getActivity(), this, 2);
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        return false;
    }

    @Override
    protected List<LiveBallBean> analyzeResult(String resultStr) {
        // On a null parse result, nothing is broadcast and the previous page is returned again.
        LiveBallBean liveBallBean = RemoteObjectParser.getLiveBallList(resultStr);
        if (liveBallBean != null) {
            beanlist = liveBallBean.getInfo();
            Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER);
            intent.putExtra("index",1);//页面标签
            intent.putExtra("count", beanlist.size());
            getActivity().sendBroadcast(intent);
        }
        return beanlist;
    }

    @Override
    protected void fulldata() {
        mErrorLayout.setNoDataImg(R.drawable.ico_qiujuwushuju);
        mErrorLayout.setNoDataContent("当前没有已报名的球局\n您可以报名和发起约球");
        // The JSON built here is the cache lookup key, so the same user, status, page and count
        // always map to the same entry; a different page gives a different key.
        JSONObject params = new JSONObject();
        //加上userName
        try {
            params.put("userName", SysModel.getUserInfo().getUserName());
            params.put("status", 2);
            params.put("page", mCurrentPage);
            params.put("count", mCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeOnLoadDataSuccess(CacheManager.readObject(getActivity(), "1162_" + params.toString()));
    }

    @Override
    protected void sendRequestData() {
        // The spinner appears only before any rows exist, so loading a later page does not cover
        // rows already shown.
        if(beanlist.size() == 0){
            ProgressManager.showProgress(getActivity(), "");
        }
        NetRequestTools.getAboutTheBallList(getActivity(),this, 2, mCurrentPage, mCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared together, so setting either one causes exactly one refresh on the
        // next resume.
        if (SysModel.appliedRefresh || SysModel.applingRefresh) {
            SysModel.appliedRefresh=false;
            SysModel.applingRefresh=false;
            if(isFirst){
                isFirst=false;
            }else{
                ProgressManager.showProgress(getActivity(),"");
            }
            onRefresh(mListView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View parentView, int position, long id) {
        // List positions run one ahead of adapter indexes here (position 1 is adapter item 0),
        // whereas onClick already receives an adapter index.
        LiveBallBean liveBall = (LiveBallBean) mAdapter.getItem(position - 1);
        if (liveBall != null) {
            // Online, the chat room id is the ball id as a string. Offline, status 1 opens the
            // edit screen, status 4 the match detail, and any other status the manager screen.
            if (TDevice.hasInternet()) {
                ConversationFragmentActivity.startConversationFragmentActivity(activity, Conversation.ConversationType.CHATROOM.getName(), "" + liveBall.getBallId(), liveBall.getName());
            } else {
                if (liveBall.getStatus() == 1) {
                    Intent intent = new Intent(getActivity(), MatchApplingEditActivity.class);//球局界面
                    Bundle bundle = new Bundle();
                    // Both bundle-based screens receive the whole ball serialized under "ballInfo"
                    // inside a "bundle" extra, plus its group number as "belongId".
                    bundle.putSerializable("ballInfo", liveBall);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("belongId", liveBall.getGroupNo());
                    startActivity(intent);
                } else if (liveBall.getStatus() == 4) {//比赛中页面
                    Intent intent = new Intent(getActivity(), NewMatchDetailActivity.class);
                    intent.putExtra("ballId", liveBall.getBallId());
                    startActivity(intent);
                } else {//已报名
                    Intent intent = new Intent(getActivity(), EntertainmentManagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ballInfo", liveBall);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("belongId", liveBall.getGroupNo());
                    startActivity(intent);
                }

            }
        }
    }
    @Override
    public void onClick(View parentView, View childView, int groupPositon, int type) {//按钮点击
        // This is kept because the dialogs and network callbacks run later and read it. The
        // end-ball confirm and the share confirm read the adapter at this index.
        currentBall = groupPositon;
        // The row's ball is read now for privacy, cancel and share; the end action reads it again
        // later through currentBall.
        LiveBallBean liveBall = (LiveBallBean) mAdapter.getItem(groupPositon);
        switch (type) {
            case R.id.overBall:
                // Passing 0 shows the plain "end match?" question, with no remaining-hole count.
                endBall(0);
                break;
            case R.id.setprivacy:
                Intent intent = new Intent(getActivity(), NewBallPrivacySettingActivity.class);
                intent.putExtra("ballId", liveBall.getBallId());
                startActivity(intent);
                break;
            case R.id.cancelball:
                // The ball id is captured here, so cancelling does not depend on currentBall
                // changing later.
                cancelBall(liveBall.getBallId());
                break;
            case R.id.shareball:
                // Requests the groups the ball can be shared to; the reply comes back to a new
                // ShareBall with tag 1086.
                NetRequestTools.getMyGroupList2( getActivity(), new ShareBall(),liveBall.getGroupNo());
                break;
        }
    }

    /**
     * One callback type for every action: the group list (1086), share result (1087),
     * remaining-hole reply (1083), end result (1038) and cancel result (1088). The spinner is
     * closed first for every result, and an empty response is treated as a network failure.
     */
    class ShareBall implements IConnection {
        @Override
        public void commonConectResult(String resultStr, int connectTag) {
            ProgressManager.closeProgress();
            if (resultStr.equals("")) {
                ToastManager.showToastInLongBottom(getActivity(), "获取正在比赛列表失败,请检查网络连接");
            } else {
                if (connectTag == 1086) {//获取分享分组列表
                    //显示分组对话框
                    try {
                        golfGroup = RemoteObjectParser.golfGroup(resultStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                        return;
                    }

                    // Code 100 opens the share dialog; code 27 means there is no group to share
                    // to. Any other code is ignored silently.
                    if ("100".equals(golfGroup.getCode())) {
                        groups = new String[golfGroup.getInfo().size()];
                        nItemStatus = new boolean[golfGroup.getInfo().size()];
                        for (int i = 0; i < golfGroup.getInfo().size(); i++) {
                            GolfGroup group = golfGroup.getInfo().get(i);
                            groups[i] = group.getGroupName();
                            nItemStatus[i] = false;
                        }
                        // When only one group exists its flag starts selected; with two or more,
                        // all start unselected.
                        if(nItemStatus.length==1){
                            nItemStatus[0]=true;
                        }
                        // Removing any dialog already tagged "dialogFragment" in the same
                        // transaction keeps a single share dialog on screen.
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        Fragment prev = getFragmentManager().findFragmentByTag("dialogFragment");
                        if (prev != null) {
                            fragmentTransaction.remove(prev);
                        }
                        dialogFragment= new ShareMatchDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("golfGroup", (Serializable) golfGroup.getInfo());
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(fragmentTransaction, "dialogFragment");
                        // The listener is attached after show, but it only fires on a later user
                        // confirm, by which point it is in place.
                        dialogFragment.setListener(new ShareMatchDialogFragment.ConfirmListener()
                        {
                            @Override
                            public void confirm(List<GolfGroup> list)
                            {
                                // An empty selection sends nothing and leaves the dialog open.
                                if(list.size()>0)
                                {
                                    // currentBall is read at confirm time; the reply reuses this
                                    // same ShareBall and arrives with tag 1087.
                                    LiveBallBean liveBall = (LiveBallBean) mAdapter.getItem(currentBall);
                                    NetRequestTools.setBallShare( getActivity(),ShareBall.this,liveBall.getBallId(),list);
                                    ProgressManager.showProgress(getContext(),"");
                                }

                            }
                        });
                    } else if ("27".equals(golfGroup.getCode())) {
                        ToastManager.showToastInShortBottom(getActivity(), "没有可分享的球队");
                    }

                } else if (connectTag == 1087){ //球局分享至球队

                    try {
                        // code 100 表示分享成功
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(resultStr);
                        if ("100".equals(json.getString("code"))) {
                            ToastManager.showToastInShortBottom(getActivity(), "球局分享成功");
                            // The dialog is dismissed only on code 100; on any failure it stays
                            // open so the user can retry.
                            dialogFragment.dismiss();
                        } else {
                            ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                        }
                    } catch (Exception e) {
                        ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                        e.printStackTrace();
                    }

                } else if (connectTag == 1083) {
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(resultStr);
                    if (json.getString("code").equals("100")) {
                        // The reply's hole count reopens the end dialog, e.g. leftHole 3 shows a
                        // message saying 3 holes are still unplayed.
                        int left = json.getIntValue("leftHole");
                            endBall(left);
                    }
                }else if (connectTag == 1038) {
                    if (!resultStr.equals("")) {
                        try {
                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(resultStr);
                            // Code 100 clears the adapter before refreshing so stale rows are not
                            // shown; code 51 means the 18-hole scores were not all submitted.
                            if (json.getString("code").equals("100")) {
                                //刷新
                                mAdapter.clear();
                                onRefresh(mListView);
                            }else if (json.getString("code").equals("51")) {
                                ToastManager.showToastInShortBottom(getActivity(), "18洞成绩未提交完成不能结束比赛");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (connectTag == 1088) {
                    if (!resultStr.equals("")) {
                        try {
                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(resultStr);
                            // Same refresh on success as for ending; code 42 means a tournament
                            // ball cannot be cancelled.
                            if (json.getString("code").equals("100")) {
                                //刷新
                                mAdapter.clear();
                                onRefresh(mListView);
                            }else if (json.getString("code").equals("42")) {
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
         * Neither of the other interface callbacks is used here; both just return 0.
         */
        @Override
        public int loginResultArrive(String resultStr, Object param) {
            return 0;
        }

        @Override
        public int commonConectResult(String resultStr) {
            return 0;
        }
    }

    @Override
    protected void noData() {
        // Reports an empty page as count 0; the intent is built first, but nothing is sent once
        // the fragment has no activity.
        Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER);
        intent.putExtra("index",1);//页面标签
        intent.putExtra("count", 0);
        if(getActivity()==null){
            return;
        }
        getActivity().sendBroadcast(intent);
    }
    public void endBall(int left){
        String msg = "";
        // Example: left 0 asks "是否结束比赛？"; left 5 embeds 5 in the remaining-holes question.
        if(left==0){
            msg = "是否结束比赛？";
        }else{
            msg = "还剩下" + left + "洞未打，是否确认结束比赛？";
        }
        // The dialog cannot be cancelled, so only its two buttons close it. The positive button
        // reads the ball at currentBall when pressed and requests the end with "no", replying to a
        // new ShareBall.
        new AlertDialog.Builder(getActivity()).setTitle("结束比赛").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ProgressManager.showProgress(getActivity(), "结束比赛");
                LiveBallBean liveBall = (LiveBallBean) mAdapter.getItem(currentBall);
                NetRequestTools.endBall(getActivity(), new ShareBall(), liveBall.getBallId(),"no");
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        }).setCancelable(false).show();
    }
    /**
     * Needs two positive confirmations in a row; only the second one shows the spinner and sends
     * the cancel request, whose reply is handled in ShareBall.
     */
    public void cancelBall(final long ballId) {
        new AlertDialog.Builder(getActivity()).setTitle("取消球局").setMessage("是否取消球局?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichButton) {
                new AlertDialog.Builder(getActivity()).setTitle("取消球局").setMessage("请您再次确认是否取消球局？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        ProgressManager.showProgress(getActivity(), "取消球局");
                        NetRequestTools.cancelBall(getActivity(), new ShareBall(), ballId);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                }).setCancelable(false).show();

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        }).setCancelable(false).show();
    }
}
