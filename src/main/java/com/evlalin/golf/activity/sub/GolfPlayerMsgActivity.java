/*
 * Shows the signed-in user's friend and team messages as a paged list with pull-to-refresh and
 * load-more, and lets each row be marked read, opened as a private chat, accepted, answered with a
 * friend request, deleted or opened as a score card. Pages come from getGroupAndPlayerMsg: page 1
 * replaces the adapter's list and any higher page is appended. Each row click stores the row and
 * its position in two shared fields before starting a request. Delete, accept and add-friend
 * requests report back to this activity's own commonConectResult, which uses those fields to
 * remove the row and, for two codes, to send a chat message.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.FriendMessageAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GroupAndPlayerMsg;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GolfPlayerMsgActivity extends BaseActivity {

    private SuperRecyclerView mRecyclerView;
    private FriendMessageAdapter messageAdapter;
    //当前页码
    private int mPage = 1;
    //每页条数
    private int mCount = 10;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mHeader;
    /**
     * Row and adapter position of the most recent click; every adapter callback overwrites both,
     * so later request results always act on the last clicked row.
     */
    private GroupAndPlayerMsg currentGroupAndPlayerMsg;
    private int currentPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before loadData, because the load callback uses mRefreshLayout and
        // messageAdapter, which initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends);
        initView();
        loadData();
    }


    public void initView() {
        initTitle("好友消息");
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        mHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new FriendMessageAdapter(this);
        mRecyclerView.setAdapter(messageAdapter);
        // The threshold of 1 asks for more when only one unseen item is left below the visible
        // area.
        mRecyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(final int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Posting through a Handler runs the page bump and request on a later pass of the
                // looper instead of inside the scroll callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mPage++;
                        loadData();
                    }
                });
            }
        }, 1);


        mHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        // Shows the last refresh time in the pull header, formatted by DynamicTimeFormat.
        mHeader.setEnableLastTime(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes loadData replace the list instead of appending to it.
                mPage = 1;
                loadData();
            }
        });
       //右侧按钮
        Button rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("全部已读");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is reloaded from page 1 once the call answers, whatever the response
                // contains.
                NetRequestTools.setMessageAllRead(GolfPlayerMsgActivity.this, new SampleConnection() {
                    @Override
                    public void commonConectResult(String resultCallBack, int onFailureCode) {
                        super.commonConectResult(resultCallBack, onFailureCode);
                        mPage = 1;
                        loadData();
                    }
                });
            }
        });


        messageAdapter.setListener(new FriendMessageAdapter.ButtonClickListener() {
            @Override
            public void deleteClick(int pos, final GroupAndPlayerMsg groupAndPlayerMsg) {
                // Saved so that removeGroupMsg, removePlayerMsg, removeGolfEagleHio and the later
                // result handler all see this row.
                currentPos = pos;
                currentGroupAndPlayerMsg = groupAndPlayerMsg;
                // setCancelable(false) means the dialog closes only through one of its two
                // buttons.
                new AlertDialog.Builder(GolfPlayerMsgActivity.this)
                        .setMessage("是否删除记录？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Type 99 goes to the group delete, types 4 and 6 go to
                                        // the player delete, and types 12, 13 and 14 go to
                                        // removeGolfEagleHio; any other type closes the dialog
                                        // without sending a request.
                                        if (groupAndPlayerMsg.getType() == 99) {
                                            removeGroupMsg();
                                        } else if (groupAndPlayerMsg.getType() == 4) {
                                            removePlayerMsg();
                                        } else if (groupAndPlayerMsg.getType() == 6) {
                                            removePlayerMsg();
                                        }else if (groupAndPlayerMsg.getType() == 12 || groupAndPlayerMsg.getType() == 13  || groupAndPlayerMsg.getType() == 14) {
                                            removeGolfEagleHio();
                                        }

                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                }).setCancelable(false).show();
            }

            @Override
            public void imClick(final int pos, final GroupAndPlayerMsg msg) {
                currentPos = pos;
                currentGroupAndPlayerMsg = msg;
                // The mark-read request is sent only for rows whose isGet is the string "0"; any
                // other value skips it.
                if ("0".equals(msg.getIsGet())) {
                    NetRequestTools.setMessageIsRead(GolfPlayerMsgActivity.this, currentGroupAndPlayerMsg.getType(), currentGroupAndPlayerMsg.getId(), new SampleConnection() {
                        @Override
                        public void commonConectResult(String resultCallBack, int onFailureCode) {
                            super.commonConectResult(resultCallBack, onFailureCode);
                            // Sets the flag locally once the call answers, without reading the
                            // response, and redraws only the row at the position captured at click
                            // time.
                            currentGroupAndPlayerMsg.setIsGet("1");
                            messageAdapter.notifyItemChanged(pos);
                        }
                    });
                }
                // Types 12, 13 and 14 pass the message type to the chat screen; every other type
                // passes the message content.
                if (msg.getType() == 12 || msg.getType() == 13 || msg.getType() == 14) {
                    ConversationFragmentActivity.startConversationFragmentActivity(GolfPlayerMsgActivity.this, io.rong.imlib.model.Conversation.ConversationType.PRIVATE.
                            getName(), msg.getFromUser(), msg.getNickName(), msg.getType());
                } else {
                    ConversationFragmentActivity.startConversationFragmentActivity(GolfPlayerMsgActivity.this, io.rong.imlib.model.Conversation.ConversationType.PRIVATE.
                            getName(), msg.getFromUser(), msg.getNickName(), msg.getContent());
                }

            }

            @Override
            public void agreenClick(final int pos, GroupAndPlayerMsg msg) {
                currentPos = pos;
                currentGroupAndPlayerMsg = msg;
                if ("0".equals(msg.getIsGet())) {
                    NetRequestTools.setMessageIsRead(GolfPlayerMsgActivity.this, currentGroupAndPlayerMsg.getType(), currentGroupAndPlayerMsg.getId(), new SampleConnection() {
                        @Override
                        public void commonConectResult(String resultCallBack, int onFailureCode) {
                            super.commonConectResult(resultCallBack, onFailureCode);
                            currentGroupAndPlayerMsg.setIsGet("1");
                            messageAdapter.notifyItemChanged(pos);
                        }
                    });
                }
                if (msg.getType() == 99) {
                    // The id must be a decimal integer string, or Integer.parseInt throws; the
                    // result arrives in this activity's commonConectResult.
                    NetRequestTools.auditGroupMember(GolfPlayerMsgActivity.this, GolfPlayerMsgActivity.this, msg.getGroupNo(), msg.getFromUser(), 1, Integer.parseInt(msg.getId()), "");
                } else {
                    // Every type other than 99 is accepted as a friend request.
                    NetRequestTools.agreeAddFriend(GolfPlayerMsgActivity.this, GolfPlayerMsgActivity.this, msg.getFromUser());
                }
            }

            @Override
            public void addClick(final int pos, GroupAndPlayerMsg msg) {
                currentPos = pos;
                currentGroupAndPlayerMsg = msg;
                if ("0".equals(msg.getIsGet())) {
                    NetRequestTools.setMessageIsRead(GolfPlayerMsgActivity.this, currentGroupAndPlayerMsg.getType(), currentGroupAndPlayerMsg.getId(), new SampleConnection() {
                        @Override
                        public void commonConectResult(String resultCallBack, int onFailureCode) {
                            super.commonConectResult(resultCallBack, onFailureCode);
                            currentGroupAndPlayerMsg.setIsGet("1");
                            messageAdapter.notifyItemChanged(pos);
                        }
                    });
                }

                Intent it = new Intent(GolfPlayerMsgActivity.this, DetailEditActivity.class);
                it.putExtra("title", getString(R.string.requestAddHeFriend));
                // Pre-fills the request text with "我是" followed by the user's nickname, which the
                // edit screen can change.
                it.putExtra("info", "我是" + SysModel.getUserInfo().getNickName());
                it.putExtra("key", 1000);
                // The edited text comes back through onActivityResult, and
                // currentGroupAndPlayerMsg still names the row to befriend.
                startActivityForResult(it, 1000);
            }

            @Override
            public void contentClick(final int pos, GroupAndPlayerMsg msg) {
                currentPos = pos;
                currentGroupAndPlayerMsg = msg;
                if ("0".equals(msg.getIsGet())) {
                    NetRequestTools.setMessageIsRead(GolfPlayerMsgActivity.this, currentGroupAndPlayerMsg.getType(), currentGroupAndPlayerMsg.getId(), new SampleConnection() {
                        @Override
                        public void commonConectResult(String resultCallBack, int onFailureCode) {
                            super.commonConectResult(resultCallBack, onFailureCode);
                            currentGroupAndPlayerMsg.setIsGet("1");
                            messageAdapter.notifyItemChanged(pos);
                        }
                    });
                }
            }

            @Override
            public void viewScoreCard(final int pos, GroupAndPlayerMsg msg) {
                currentPos = pos;
                currentGroupAndPlayerMsg = msg;
                if ("0".equals(msg.getIsGet())) {
                    NetRequestTools.setMessageIsRead(GolfPlayerMsgActivity.this, currentGroupAndPlayerMsg.getType(), currentGroupAndPlayerMsg.getId(), new SampleConnection() {
                        @Override
                        public void commonConectResult(String resultCallBack, int onFailureCode) {
                            super.commonConectResult(resultCallBack, onFailureCode);
                            currentGroupAndPlayerMsg.setIsGet("1");
                            messageAdapter.notifyItemChanged(pos);
                        }
                    });
                }
                Intent it = new Intent(GolfPlayerMsgActivity.this, NewMatchDetailActivity.class);
                // ballId must be a decimal string in long range, or Long.parseLong throws before
                // the detail screen opens.
                it.putExtra("ballId", Long.parseLong(currentGroupAndPlayerMsg.getBallId()));
                startActivity(it);
            }
        });

    }


    /**
     * Returns 0 and does nothing; this screen's results come through the two-argument overload.
     */
    @Override
    public int commonConectResult(String resultCallBack) {
        return 0;
    }

    /**
     * Returns 0 and does nothing.
     */
    @Override
    public int loginResultArrive(String json, Object tag) {
        return 0;
    }

    @Override
    public void commonConectResult(String resultCallBack, int onFailureCode) {
        // The progress dialog is closed first, so it also closes when the response is empty.
        ProgressManager.closeProgress();
        // An empty response string shows a network-error toast, and no row is touched.
        if ("".equals(resultCallBack)) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        // Dispatches on onFailureCode; a code with no case only closes the progress dialog.
        switch (onFailureCode) {
            case 1593:
                // Removes the row saved at click time; if the list has changed since the click,
                // that position may point at another row.
                messageAdapter.removeItem(currentPos);
                break;
            case 1096://同意好友请求
                messageAdapter.removeItem(currentPos);
                ToastManager.showToastInLongBottom(this, "添加好友成功");
                // Opens the new friend's detail, then sends them a private text message whose push
                // text is the user's nickname plus a fixed phrase.
                new ImUtil(this).showUserDetail(currentGroupAndPlayerMsg.getFromUser());
                TextMessage txtMsg = new TextMessage("我通过了你的朋友验证请求，现在我们可以开始聊天了");
                RongCoreClient.getInstance().sendMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, currentGroupAndPlayerMsg.getFromUser(), txtMsg, SysModel.getUserInfo().getNickName() + "你的朋友验证请求", null, null);

                break;
            case 1099:
                messageAdapter.removeItem(currentPos);
                break;
            case 1103://入队申请审核通过
                messageAdapter.removeItem(currentPos);
                ToastManager.showToastInLongBottom(this, "审核通过");
                // Same pattern as the friend case: show the sender's detail, then send a private
                // text message to them.
                ImUtil imUtil = new ImUtil(this);
                imUtil.showUserDetail(currentGroupAndPlayerMsg.getFromUser());
                TextMessage txtMsg2 = new TextMessage("我通过了你的入队申请。");
                RongCoreClient.getInstance().sendMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, currentGroupAndPlayerMsg.getFromUser(), txtMsg2, SysModel.getUserInfo().getNickName() + "通过了您的申请加入球队的请求", null, null);
                break;
            case 1104:
                messageAdapter.removeItem(currentPos);
                break;
        }
    }

    /**
     * Requests page mPage with mCount rows; with mCount of 10, page 3 asks for rows 21 to 30.
     */
    private void loadData() {
        NetRequestTools.getGroupAndPlayerMsg(GolfPlayerMsgActivity.this, mPage, mCount, new SampleConnection() {
            @Override
            public void commonConectResult(String resultCallBack, int onFailureCode) {
                super.commonConectResult(resultCallBack, onFailureCode);
                // The refresh spinner is stopped before parsing, so it stops even when the
                // response is rejected below.
                mRefreshLayout.finishRefresh();
                JSONObject jsonObject = JSONObject.parseObject(resultCallBack);
                // The code field must be the string "100"; a JSON number 100 parses to an Integer
                // and fails equals, so the page is ignored.
                if (jsonObject == null || !"100".equals(jsonObject.get("code"))) {
                    return;
                }
                JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                String jsonArrary = jsonObject2.getString("gpList");
                List<GroupAndPlayerMsg> bannerzhJsonList = JSONArray.parseArray(jsonArrary, GroupAndPlayerMsg.class);
                // Only page 1 replaces the list; a refresh or an all-read action resets mPage so
                // that the old rows are cleared.
                if (mPage == 1) {
                    messageAdapter.setList(bannerzhJsonList);
                } else {
                    messageAdapter.addList(bannerzhJsonList);
                }
            }
        });
    }

    /**
     * 删除个人好友信息
     */
    private void removePlayerMsg() {
        // Needs a decimal integer id; a successful result comes back to commonConectResult, which
        // removes the row at currentPos.
        NetRequestTools.removePlayerMsg(GolfPlayerMsgActivity.this, GolfPlayerMsgActivity.this, Integer.parseInt(currentGroupAndPlayerMsg.getId()));
    }

    /**
     * 删除球队好友信息
     */
    private void removeGroupMsg() {
        // Sends the team number together with the numeric message id; the result is handled like a
        // player delete.
        NetRequestTools.removeGroupMsg(GolfPlayerMsgActivity.this, GolfPlayerMsgActivity.this, currentGroupAndPlayerMsg.getGroupNo(), Integer.parseInt(currentGroupAndPlayerMsg.getId()));

    }

    /**
     * Passes the type and the id string as they stand, with no parsing.
     */
    private void removeGolfEagleHio() {
        NetRequestTools.removeGolfEagleHio(GolfPlayerMsgActivity.this, GolfPlayerMsgActivity.this, currentGroupAndPlayerMsg.getType(), currentGroupAndPlayerMsg.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

        }
        else if (resultCode == 1000) {//加为好友
            // The branch keys on resultCode, not requestCode, so DetailEditActivity has to finish
            // with result code 1000 and an "info" extra for a friend request to be sent.
            if(data!=null){
                String content =  data.getExtras().getString("info");
                // Sends the edited text to the sender of the last clicked row; the result arrives
                // in commonConectResult.
                NetRequestTools.addFriendCommand(GolfPlayerMsgActivity.this, GolfPlayerMsgActivity.this, currentGroupAndPlayerMsg.getFromUser(), content);
            }
        }

    }
}
