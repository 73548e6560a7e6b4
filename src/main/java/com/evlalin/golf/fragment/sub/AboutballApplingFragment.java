/*
 * Shows the signed-up-for list of golf ball games (status 1), one page of mCount items at a time,
 * on top of BaseListFragment. A page comes either from the network (sendRequestData) or from the
 * cache (fulldata), and analyzeResult turns the response into rows. Each parse broadcasts the row
 * count. Row buttons lead to share, end, cancel and privacy actions. The server replies for these
 * go to the inner ShareBall callback, which refreshes the list or re-opens the end dialog.
 * currentBall is shared between the row click and the end-ball dialog, which runs later.
 */
package com.evlalin.golf.fragment.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.MatchApplingEditActivity;
import com.evlalin.golf.activity.sub.NewBallPrivacySettingActivity;
import com.evlalin.golf.adapter.AboutballAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约球待报名 列表
 */
public class AboutballApplingFragment extends BaseListFragment implements ListItemClick {
    /**
     * Action of the broadcast sent after each parse and from noData. It carries index 0 and the
     * number of rows on the page just parsed.
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER = "com.evlalin.golf.messageReceiver";

    //每页返回的条数
    int mCount = 10;

    /**
     * Holds the rows of the last parsed page. It is returned unchanged when a response is null,
     * and sendRequestData checks its size to decide whether to show a progress dialog.
     */
    ArrayList<LiveBallBean> beanlist = new ArrayList<LiveBallBean>();
    private int currentBall;
    /**
     * Lets the first flagged refresh in onResume run without a progress dialog. Every later
     * flagged refresh shows one.
     */
    private boolean isFirst = true;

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
        // Passes this fragment as the ListItemClick, so the adapter's row buttons call back into
        // onClick below.
        return new AboutballAdapter(getActivity(), this, 1);
    }

    @Override
    protected List<LiveBallBean> analyzeResult(String res) {
        // The empty-state image and text are set on every parse, before the null check, so they
        // are in place even when the response is null.
        mErrorLayout.setNoDataImg(R.drawable.ico_qiujuwushuju);
        mErrorLayout.setNoDataContent("当前没有待报名的球局\n您可以发起约球");

        if (res == null)
            return beanlist;

        LiveBallBean result = RemoteObjectParser.getLiveBallList(res);

        if (result != null) {
            // beanlist is replaced by this page alone, not appended to. So the broadcast count is
            // the size of this page; a full second page still reports 10.
            beanlist = result.getInfo();
            Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER);
            intent.putExtra("index", 0);
            intent.putExtra("count", beanlist.size());
            getActivity().sendBroadcast(intent);
        }
        return beanlist;
    }

    @Override
    protected void fulldata() {
        // The cache key is the prefix plus this JSON text. The user, status, page and count values
        // therefore decide which entry is read: page 1 and page 2 map to different keys.
        JSONObject strJson = new JSONObject();
        try {
            strJson.put("userName", SysModel.getUserInfo().getUserName());
            strJson.put("status", 1);
            strJson.put("page", mCurrentPage);
            strJson.put("count", mCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeOnLoadDataSuccess(CacheManager.readObject(getActivity(), "1162_" + strJson.toString()));
    }

    @Override
    protected void sendRequestData() {
        // The blocking progress dialog appears only while no rows have been loaded. A reload with
        // rows already on screen runs without it.
        if (beanlist.size() == 0) {
            ProgressManager.showProgress(getActivity(), "");
        }
        // 获取某用户下的球局记录
        NetRequestTools.getAboutTheBallList(getActivity(), this, 1, mCurrentPage, mCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global flag is cleared before the refresh, so one setting of it causes exactly one
        // reload on the next resume.
        if (SysModel.applingRefresh) {
            SysModel.applingRefresh = false;
            if (isFirst) {
                isFirst = false;
            } else {
                ProgressManager.showProgress(getActivity(), "");
            }
            onRefresh(mListView);
        }
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        // The base class does not load when the view is created. In this class the load starts
        // from onRefresh in onResume once applingRefresh is set.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one before the lookup, so list position 1 reads
        // adapter item 0.
        LiveBallBean bb = (LiveBallBean) mAdapter.getItem(position - 1);
        if (bb != null) {

            // With a connection, the ball opens as a chatroom conversation: its ballId is the
            // target id and its name is the title. Offline, the edit screen opens instead.
            if (TDevice.hasInternet()) {
                ConversationFragmentActivity.startConversationFragmentActivity(activity,
                        Conversation.ConversationType.CHATROOM.getName(), bb.getBallId() + "", bb.getName());
            } else {
                Intent intent = new Intent(getActivity(), MatchApplingEditActivity.class);
                Bundle bd = new Bundle();
                bd.putSerializable("ballInfo", bb);
                intent.putExtra("bundle", bd);
                intent.putExtra("belongId", bb.getGroupNo());
                // Started from the host activity with request code 999, so the result goes to the
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 999);
            }
        }
    }

    @Override
    public void onClick(View parent, View view, int position, int objId) {
        // Remembered so the end-ball dialog's confirm button, which runs later, can find the same
        // ball in the adapter.
        currentBall = position;
        // Unlike onItemClick, the position from the adapter callback is used without an offset.
        LiveBallBean bb = (LiveBallBean) mAdapter.getItem(position);
        switch (objId) {
            case R.id.shareball:
                // 分享
                NetRequestTools.getMyGroupList2(getActivity(), new ShareBall(), bb.getGroupNo());
                break;
            case R.id.overBall:
                // Passing 0 shows the plain confirmation without a remaining-holes count.
                endBall(0);
                break;
            case R.id.cancelball:
                // Opens a two-step confirmation; only the second confirm contacts the server.
                cancelBall(bb.getBallId());
                break;
            case R.id.setprivacy:
                Intent intent = new Intent(getActivity(), NewBallPrivacySettingActivity.class);
                intent.putExtra("ballId", bb.getBallId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void noData() {
        Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER);
        intent.putExtra("index", 0);
        intent.putExtra("count", 0);

        // The fragment may already be detached when noData runs. In that case the intent is built
        // but never sent.
        if (getActivity() == null) return;

        getActivity().sendBroadcast(intent);
    }

    /**
     * One response handler for several requests, chosen by requestId. Each action creates a fresh
     * instance, and the handler keeps no state of its own.
     */
    class ShareBall implements IConnection {
        @Override
        public void commonConectResult(String res, int requestId) {
            // Closes the progress dialog for every reply, before any branch.
            ProgressManager.closeProgress();
            // An empty response is treated as failure: a long toast is shown and nothing else
            // happens.
            if (res.equals("")) {
                ToastManager.showToastInLongBottom(getActivity(), "获取正在比赛列表失败,请检查网络连接");
            } else if (requestId != 1086 && requestId != 1087) {
                if (requestId == 1083) {
                    // 结束球局的提醒信息
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(res);
                    // On code "100", endBall is shown again with the server's remaining-hole
                    // count. For example, leftHole 5 gives a message naming 5 holes, and
                    // confirming sends "yes".
                    if (json.getString("code").equals("100")) {
                        // 未打的洞数
                        int leftHole = json.getIntValue("leftHole");
                        endBall(leftHole);
                    }
                } else if (requestId == 1038) {
                    if (!res.equals("")) {
                        try {
                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(res);
                            if (json.getString("code").equals("100")) {
                                //重新刷新列表。
                                mAdapter.clear();
                                onRefresh(mListView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (requestId == 1088 && !res.equals("")) {
                    try {
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(res);
                        if (json.getString("code").equals("100")) {
                            // 刷新列表
                            mAdapter.clear();
                            onRefresh(mListView);
                        } else if (json.getString("code").equals("42")) {
                            ToastManager.showToastInShortBottom(getActivity(), "赛事球局不能取消。");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public int loginResultArrive(String res, Object target) {
            // The other IConnection callbacks are not used here and return 0.
            return 0;
        }

        @Override
        public int commonConectResult(String result) {
            return 0;
        }
    }


    public void endBall(final int leftHole) {
        String content = "";
        // leftHole 0 gives the plain question and sends "no"; any other count is shown in the
        // message and sends "yes".
        if (leftHole == 0) content = "是否结束比赛？";
        else content = "还剩下" + leftHole + "洞未打，是否确认结束比赛？";
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("结束比赛")
                //设置对话框标题
                .setMessage(content)//设置显示的内容
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        ProgressManager.showProgress(getActivity(), "结束比赛");
                        // The ball is read at confirm time from currentBall, so it is the row most
                        // recently passed to onClick.
                        LiveBallBean bb = (LiveBallBean) mAdapter.getItem(currentBall);
                        NetRequestTools.endBall(getActivity(),
                                new ShareBall(), bb.getBallId(), leftHole == 0 ? "no" : "yes");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {//响应事件

                    }

                }).setCancelable(false).show();//显示此对话框
    }


    /**
     * ballId is final because the inner dialog's listener captures it and uses it after this
     * method has returned.
     */
    public void cancelBall(final long ballId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("取消球局")
                //设置对话框标题
                .setMessage("是否取消球局?")//设置显示的内容
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        // The second dialog is built and shown from inside the first dialog's
                        // confirm handler. Only its own confirm shows the progress dialog and
                        // sends the cancel request.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("取消球局")
                                //设置对话框标题
                                .setMessage("请您再次确认是否取消球局？")//设置显示的内容
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                        ProgressManager.showProgress(getActivity(), "取消球局");
                                        //请求服务器。
                                        NetRequestTools.cancelBall(getActivity(), new ShareBall(), ballId);

                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮

                            @Override
                            public void onClick(DialogInterface dialog, int which) {//响应事件

                            }

                        }).setCancelable(false).show();//在按键响应事件中显示此对话框
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮

                    // Both dialogs are non-cancelable, so Back does not dismiss them; only the two
                    // buttons close them.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//响应事件

                    }

                }).setCancelable(false).show();//显示此对话框
    }

}
