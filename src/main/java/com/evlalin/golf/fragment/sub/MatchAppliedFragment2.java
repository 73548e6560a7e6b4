/*
 * Shows the user's matches in a list and lets each row be opened, shared, given privacy settings,
 * cancelled or ended. onCreate reads an optional groupNo extra and starts the first load.
 * sendRequestData fetches rows from the network and fulldata reads the same kind of data from a
 * cache or local store; both results pass through analyzeResult, which filters rows and broadcasts
 * their count. Row buttons go through onClick, which records the row in currentBall, and server
 * replies for sharing, ending and cancelling arrive at ShareBall instances, sorted by service id.
 * A successful end or cancel sets SysModel.appliedRefresh and calls onResume, which clears the
 * flag and reloads the list.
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

import com.lidroid.xutils.DbUtils;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.EntertainmentManagerActivity;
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
import com.evlalin.golf.fragment.clubroom.fragment.EventUpdateBadgeView;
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

public class MatchAppliedFragment2 extends BaseListFragment implements ListItemClick {
    /**
     * Page size reported by getPageSize; it starts at 4 and is set to 1000 the first time
     * sendRequestData runs without a groupNo, and nothing here sets it back.
     */
    int mCount = 4;
    /**
     * Rows returned by analyzeResult. The list is cleared only on a refresh, so without a groupNo
     * later pages are appended to it, while with a groupNo each reply replaces it outright.
     */
    ArrayList<LiveBallBean> beanlist = new ArrayList<>();
    private ShareMatchDialogFragment dialogFragment;
    private GolfGroup golfGroup;
    private String[] groups;
    private boolean[] nItemStatus;
    /**
     * Action of the broadcasts sent after each parse and on empty data, carrying "index" 1 and the
     * current row "count".
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";
    EventUpdateBadgeView callback;
    private ArrayList<GolfGroup> selectedGroups = new ArrayList<>();

    @Override
    protected int getPageSize() {
        return mCount;
    }

    /**
     * Given to the adapter when getListAdapter builds it, and forwarded by setRole after that.
     */
    private int role;

    /**
     * Works before or after the adapter exists: with no adapter yet, only the field is stored and
     * getListAdapter passes it on later.
     */
    public void setRole(int role) {
        this.role = role;
        if (mAdapter != null) {
            ((MyMatchEndAdapter) mAdapter).setRole(this.role);
        }
    }

    /**
     * Group taken from the host activity's intent. Null means the user's own list; it decides the
     * request sent, the local source read, whether rows are filtered and the belongId passed
     * offline.
     */
    String groupNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        // requestDataIfViewCreated returns false, so this call is what starts the first load.
        onRefresh(mListView);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new MyMatchEndAdapter(getActivity(), this, role);
    }

    @Override
    protected List<LiveBallBean> analyzeResult(String result) {
        // Outside a refresh the new rows are added to what was already loaded.
        if (mState == STATE_REFRESH) {
            beanlist.clear();
        }
        if (groupNo == null) {
            LiveBallBean info = RemoteObjectParser.getLiveBallList(result);
            if (info != null) {
                ArrayList<LiveBallBean> list = info.getInfo();
                if (list.size() > 0) {
                    for (LiveBallBean bean : list) {
                        // Only statuses 2 and 6 are kept; a page with statuses 1, 2 and 6 adds two
                        // rows.
                        if (bean.getStatus() == 2 || bean.getStatus() == 6) {
                            beanlist.add(bean);
                        }
                    }
                }
                Intent intent1 = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
                intent1.putExtra("index", 1);
                // The count sent is the size of the whole accumulated list, not just this page.
                intent1.putExtra("count", beanlist.size());
                if (activity != null) {
                    activity.sendBroadcast(intent1);
                }
            }
        } else {
            LiveBallBean info = RemoteObjectParser.getLiveBallList(result);
            if (info != null) {
                // With a group every parsed row is kept unfiltered and the list object is
                // replaced.
                beanlist = info.getInfo();
                Intent intent1 = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
                intent1.putExtra("index", 1);
                intent1.putExtra("count", beanlist.size());
                if (activity != null) {
                    activity.sendBroadcast(intent1);
                }
            }
        }
        // When parsing gives null, no broadcast is sent and the previous list is returned, which
        // is empty after a refresh.
        return beanlist;
    }

    @Override
    protected void fulldata() {
        // Empty-state picture and the text "no matches yet" for when no rows come back.
        mErrorLayout.setNoDataImg(R.drawable.balls_icon_no_data);
        mErrorLayout.setNoDataContent("还没有球局哦！");
        if (groupNo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userName", SysModel.getUserInfo().getUserName());
                jsonObject.put("groupNo", groupNo);
                jsonObject.put("status", 2);
                jsonObject.put("phoneNo", SysModel.getUserInfo().getUserName());
                jsonObject.put("page", mCurrentPage);
                jsonObject.put("count", mCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The cache key is "118_" followed by the JSON of these parameters, so each page and
            // page size has its own entry; the text read is handled as if the network had returned
            // it.
            String json = CacheManager.readObject(getActivity(), 118 + "_" + jsonObject.toString());
            executeOnLoadDataSuccess(json);
        } else {
            JSONObject requestParams = new JSONObject();
            try {
                requestParams.put("userName", SysModel.getUserInfo().getUserName());
                //使用hashcode技术
                DbUtils finalDb = SysModel.getFinalDb(getActivity());
                String target = SysModel.getUserInfo().getUserName();
                // The stored hashCode is looked up under "1008" plus the user name and added only
                // when a record exists.
                RquestHashCode rquestHashCode = finalDb.findById(RquestHashCode.class, "1008" + target);
                if (rquestHashCode != null) {
                    requestParams.put("hashCode", rquestHashCode.getHashcode());
                }
            } catch (Exception e) {
                // A database or JSON failure is only printed; the local lookup still runs with
                // whatever parameters were set.
                e.printStackTrace();
            }
            GetLocalData getLocalData = GetLocalData.getInstance();
            String result = getLocalData.getResult(1008, "nonetwork", requestParams.toString());
            executeOnLoadDataSuccess(result);
        }
    }

    @Override
    protected void sendRequestData() {
        if (groupNo != null) {
            // With a group the request is paged by mCurrentPage and mCount and passes status 3.
            NetRequestTools.getLiveBallList(getActivity(), this, SysModel.getUserInfo().getUserName(), groupNo, 3, mCurrentPage, mCount);
        } else {
            // Set before the request, so getPageSize already reports 1000 when this unpaged reply
            // is handled.
            mCount = 1000;
            NetRequestTools.getMyBallList(getActivity(), this, SysModel.getUserInfo().getUserName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag lives in SysModel and is cleared before reloading, so a second onResume without
        // a new flag does not reload again.
        if (SysModel.appliedRefresh) {
            ProgressManager.showProgress(getActivity(), "");
            SysModel.appliedRefresh = false;
            onRefresh(mListView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is one past the adapter index: position 1 reads item 0.
        LiveBallBean liveBall = (LiveBallBean) mAdapter.getItem(position - 1);
        if (liveBall != null) {
            // With a connection the row opens as a chat room keyed by its ballId; without one it
            // opens the management screen with the ball passed in a bundle.
            if (TDevice.hasInternet()) {
                ConversationFragmentActivity.startConversationFragmentActivity(getActivity(), Conversation.ConversationType.CHATROOM.getName(), liveBall.getBallId() + "", liveBall.getName());
            } else {
                Intent intent = new Intent(getActivity(), EntertainmentManagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ballInfo", liveBall);
                intent.putExtra("bundle", bundle);
                // The fragment's own groupNo wins; the ball's group is used only in the user-wide
                // list.
                intent.putExtra("belongId", groupNo == null ? liveBall.getGroupNo() : groupNo);
                startActivity(intent);
            }
        }

    }

    private int currentBall;

    @Override
    public void onClick(View viewParent, View v, int position, int what) {
        // The index is kept for the replies that arrive later: share confirm, endBall and the 1038
        // branch. Each of them reads the adapter again at this index when it runs.
        currentBall = position;
        // Unlike onItemClick, position is used directly as the adapter index.
        LiveBallBean bean = (LiveBallBean) mAdapter.getItem(position);
        switch (what) {
            case R.id.setprivacy:
                Intent in = new Intent(getActivity(), NewBallPrivacySettingActivity.class);
                in.putExtra("ballId", bean.getBallId());
                startActivity(in);
                break;
            case R.id.shareball:
                // The group list is requested for the fragment's group, or for the ball's own
                // group in the user-wide list.
                NetRequestTools.getMyGroupList2(getActivity(), new ShareBall(), groupNo == null ? bean.getGroupNo() : groupNo);
                break;
            case R.id.cancelball://取消球局
                cancelBall(bean.getBallId());
                break;
            case R.id.overBall://结束比赛
                // Zero holes left makes endBall show the plain confirmation.
                endBall(0);
                break;
        }
    }

    /**
     * Reply handler shared by the share, remaining-holes, end and cancel requests;
     * commonConectResult branches on the service id, and each instance only knows the ballId it
     * was given for a cancel.
     */
    class ShareBall implements IConnection {
        /**
         * Set only by cancelBall, so it stays 0 on instances made for sharing or ending.
         */
        long cancelledBallId;

        @Override
        public int loginResultArrive(String jsonStr, Object other) {
            return 0;
        }

        @Override
        public void commonConectResult(String result, int RequestSerivceId) {
            // Progress is closed for every reply. An empty result shows a toast saying the list
            // could not be fetched and stops before any branch.
            ProgressManager.closeProgress();
            if (result.equals("")) {
                ToastManager.showToastInLongBottom(getActivity(), "获取正在比赛列表失败,请检查网络连接");
                return;
            }
            if (RequestSerivceId == 1086) {
                try {
                    golfGroup = RemoteObjectParser.golfGroup(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                    return;
                }
                // On code 100 the group names are copied out and every selection flag starts
                // false.
                if ("100".equals(golfGroup.getCode()) && golfGroup != null) {
                    groups = new String[golfGroup.getInfo().size()];
                    nItemStatus = new boolean[golfGroup.getInfo().size()];
                    for (int i = 0; i < golfGroup.getInfo().size(); i++) {//分组个数
                        GolfGroup golfg = golfGroup.getInfo().get(i);
                        groups[i] = golfg.getGroupName();
                        nItemStatus[i] = false;
                    }
                    if (nItemStatus.length == 1) {
                        // With exactly one group that group starts selected.
                        nItemStatus[0] = true;
                    }
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    Fragment prev = getFragmentManager().findFragmentByTag("dialogFragment");
                    // Any dialog already shown under the same tag is removed in this transaction,
                    // so only one share dialog is up at a time.
                    if (prev != null) {
                        transaction.remove(prev);
                    }
                    dialogFragment = new ShareMatchDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("golfGroup", (Serializable) golfGroup.getInfo());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(transaction, "dialogFragment");
                    // Confirming with no group chosen does nothing. Otherwise the ball at
                    // currentBall is shared with the chosen groups, and the reply comes back to
                    // this same ShareBall.
                    dialogFragment.setListener(new ShareMatchDialogFragment.ConfirmListener() {
                        @Override
                        public void confirm(List<GolfGroup> groups) {
                            if (groups.size() > 0) {
                                //分享球局
                                LiveBallBean bean = (LiveBallBean) mAdapter.getItem(currentBall);
                                NetRequestTools.setBallShare(getActivity(), ShareBall.this, bean.getBallId(), groups);
                                ProgressManager.showProgress(getContext(), "");
                            }
                        }
                    });
                } else if ("27".equals(golfGroup.getCode()) && golfGroup != null) {
                    // Code 27 means there is no team to share to.
                    ToastManager.showToastInShortBottom(getActivity(), "没有可分享的球队");
                }
            } else if (RequestSerivceId == 1087) {
                try {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                    // Success shows a toast and closes the last share dialog shown; any other code
                    // or a parse error shows a generic network error.
                    if ("100".equals(object.getString("code")) && object != null) {
                        ToastManager.showToastInShortBottom(getActivity(), "球局分享成功");
                        dialogFragment.dismiss();
                    } else {
                        ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                    }
                } catch (Exception e) {
                    ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
                    e.printStackTrace();
                }
                return;
            } else if (RequestSerivceId == 1083) {
                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                if (object.getString("code").equals("100") && object != null) {
                    // The count of holes still unplayed is read from the reply and passed to
                    // endBall, which picks the wording.
                    int unHolesCout = object.getIntValue("left!=Hole");
                    endBall(unHolesCout);
                }
            } else if (RequestSerivceId == 1038) {
                if (!result.equals("")) {
                    try {
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                        // On success the local copy of the ball at currentBall is deleted and the
                        // flag is set, so the onResume call reloads the list.
                        if (object.getString("code").equals("100") && object != null) {
                            SyncBallData syncBallData = new SyncBallData(getActivity());
                            syncBallData.delBall(((LiveBallBean) mAdapter.getItem(currentBall)).getBallId());
                            SysModel.appliedRefresh = true;
                            onResume();
                        } else if (object.getString("code").equals("51")) {
                            // Code 51 means not all 18 hole scores have been submitted, so the
                            // match cannot be ended yet.
                            ToastManager.showToastInShortBottom(getActivity(), "18洞成绩未提交完成不能结束比赛");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (RequestSerivceId == 1088) {//取消球局
                if (!result.equals("")) {
                    try {
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                        // Deletes by cancelledBallId rather than currentBall, so the ball removed
                        // is the one the cancel was sent for.
                        if (object.getString("code").equals("100") && object != null) {
                            SyncBallData syncBallData = new SyncBallData(getActivity());
                            syncBallData.delBall(cancelledBallId);
                            SysModel.appliedRefresh = true;
                            onResume();
                        } else if (object.getString("code").equals("42")) {
                            // Code 42 means a tournament match cannot be cancelled.
                            ToastManager.showToastInShortBottom(getActivity(), "赛事球局不能取消。");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public int commonConectResult(String jsonStr) {
            return 0;
        }
    }

    //结束比赛
    public void endBall(int unHolesCount) {
        String msg;
        // Zero gives a plain "end the match?"; 3 gives "3 holes are still unplayed, end the match
        // anyway?".
        if (unHolesCount == 0) {
            msg = "是否结束比赛？";
        } else {
            msg = "还剩下" + unHolesCount + "洞未打，是否确认结束比赛？";
        }
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialog.Builder(getActivity())
                .setTitle("结束比赛")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        ProgressManager.showProgress(getActivity(), "结束比赛");
                        // The row is read again when the user confirms, and the request is sent
                        // with "no" as its last argument to a new ShareBall.
                        LiveBallBean liveBall = (LiveBallBean) mAdapter.getItem(currentBall);
                        NetRequestTools.endBall(getActivity(), new ShareBall(), liveBall.getBallId(), "no");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .setCancelable(false).show();
    }

    //取消球局
    public void cancelBall(long ballId) {
        // Cancelling needs two confirmations in a row; declining either one sends nothing.
        new AlertDialog.Builder(getActivity())
                .setTitle("取消球局")
                .setMessage("是否取消球局?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int whichButton) {
						new AlertDialog.Builder(getActivity())
								.setTitle("取消球局")
								.setMessage("请您再次确认是否取消球局？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int which) {
										ProgressManager.showProgress(getActivity(), "取消球局");
										ShareBall cancelConnection = new ShareBall();
										// The id goes on the connection so the reply deletes the
										// ball that was cancelled.
										cancelConnection.cancelledBallId = ballId;
										NetRequestTools.cancelBall(getActivity(), cancelConnection, ballId);
										// The list reloads at once, before the reply; a successful
										// reply then reloads it again through the flag.
										onRefresh(mListView);
									}
								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int which) {
									}
								})
								.setCancelable(false).show();
					}
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .setCancelable(false).show();
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        // The first load comes from the explicit call in onCreate instead.
        return false;
    }

    @Override
    protected void noData() {
        // Reports zero rows with status "applyEnd"; when the fragment is no longer attached,
        // nothing is sent.
        Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
        intent.putExtra("index", 1);
        intent.putExtra("count", 0);
        intent.putExtra("status", "applyEnd");
        if (getActivity() == null) {
            return;
        }
        getActivity().sendBroadcast(intent);
    }
}
