/*
 * Lists the members of one discussion group and lets the user add members, remove them, pick one,
 * or leave the group. Each onResume calls fullView, which fetches the discussion from RongIMClient
 * and posts its outcome to mHandler. On success, mHandler requests player details for the member
 * IDs, and those details come back through commonConectResult to refill the shared list and
 * adapter. When the group creator is viewing, long-press removal is enabled. With the isAt extra
 * set, the screen works as a picker instead: the delete button is hidden, the current user is
 * filtered out, and a tap returns the chosen player to the caller.
 */
package com.evlalin.golf.im.acitivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.discussion.model.Discussion;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiscussionUserListActivity extends FragmentActivity implements IConnection, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private String mTargetId;
    /**
     * Member user names from the last successful getDiscussion; these are sent to the player-info
     * request.
     */
    private List<String> mIdList = new ArrayList<>();
    private Button mButtonDelete;
    private GolfPlayerAdapter adapter;
    private boolean isAt;
    /**
     * Stays null until the first getDiscussion succeeds; it is compared with the current user's
     * name to grant creator-only actions.
     */
    private String creatorId;
    private ListView mlistview;
    /**
     * Backs the adapter and is indexed by position in both click handlers. It is replaced as a
     * whole when a player list arrives, and the add button sends it as the already-selected set.
     */
    private ArrayList<GolfPlayerBean> list = new ArrayList<>();

    /**
     * A Handler created on the main thread, so IM callbacks are handed over here and all view work
     * runs on the UI thread. Message what 1 means the discussion loaded, and any other value means
     * the fetch failed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                NetRequestTools.getPlayerInfoList(DiscussionUserListActivity.this, DiscussionUserListActivity.this, mIdList);
                // Long-press removal is registered only when the current user created the
                // discussion.
                if (creatorId.equals(SysModel.getUserInfo().getUserName())) {
                    mlistview.setOnItemLongClickListener(DiscussionUserListActivity.this);

                }
            } else {
                // If the discussion cannot be fetched, leaving is hidden and a toast is shown.
                mButtonDelete.setVisibility(View.GONE);
                ToastManager.showToastInShortBottom(DiscussionUserListActivity.this, "您不在讨论组中");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_user);
        getIntentParams();
        initView();
        initTitle("讨论组成员");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume picks up members added in SelectFriendsActivity after
        // returning from it.
        fullView();
    }

    private void getIntentParams() {
        mTargetId = getIntent().getStringExtra("targetId");
        isAt = getIntent().getBooleanExtra("isAt", false);

    }

    private void initView() {
        mlistview = (ListView) findViewById(R.id.mlistview);
        mButtonDelete = findViewById(R.id.mButtonDelete);
        // In picker mode the leave button is hidden. Otherwise it is shown, though it is hidden
        // again if the discussion fetch fails.
        if (isAt) {
            mButtonDelete.setVisibility(View.GONE);
        } else {
            mButtonDelete.setVisibility(View.VISIBLE);
        }

        // The adapter starts on the empty list and is repointed with setList once player details
        // arrive.
        adapter = new GolfPlayerAdapter(this, list, false);
        adapter.setShowCheckBox(false);
        adapter.setShowNum(false);
        mlistview.setAdapter(adapter);
        mlistview.setOnItemClickListener(this);
        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-cancelable confirmation dialog, so only its two buttons close it.
                // Confirming quits the discussion and hands the result to operationCallBack.
                new AlertDialog.Builder(DiscussionUserListActivity.this)
                        .setTitle("删除并退出")
                        .setMessage("确定是否删除讨论组？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (SysModel.getUserInfo().getUserName().equals(creatorId)) {
                                    RongIMClient.getInstance().quitDiscussion(mTargetId, operationCallBack);
                                } else {
                                    RongIMClient.getInstance().quitDiscussion(mTargetId, operationCallBack);
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setCancelable(false).show();
            }
        });
    }

    /**
     * After quitting, two requests start together: one clears the stored messages and one removes
     * the conversation. Each success finishes the activity. Errors, including a failed quit, are
     * ignored, and the screen stays open.
     */
    RongIMClient.OperationCallback operationCallBack = new RongIMClient.OperationCallback() {
        @Override
        public void onSuccess() {
            RongIMClient.getInstance().clearMessages(Conversation.ConversationType.DISCUSSION, mTargetId,
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
            RongIMClient.getInstance().removeConversation(Conversation.ConversationType.DISCUSSION, mTargetId,
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {

        }
    };

    /**
     * Loads the discussion asynchronously and stores the member IDs and creator before posting
     * what 1. Neither callback touches views directly.
     */
    private void fullView() {
        RongIMClient.getInstance().getDiscussion(mTargetId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {

                mIdList = discussion.getMemberIdList();
                creatorId = discussion.getCreatorId();

                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * Sets the title and back button, and turns the right title button into an add action. That
     * action opens SelectFriendsActivity with the current member list and the discussion ID.
     */
    protected void initTitle(String title) {
        TextView titleTV = (TextView) findViewById(R.id.title_center_tv);
        titleTV.setText(title);
        // 返回按钮
        Button titleBackBtn = (Button) findViewById(R.id.title_back_butn);
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        Button mAdd = (Button) findViewById(R.id.title_right_btn);
        mAdd.setVisibility(View.VISIBLE);
        mAdd.setText("添加");
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscussionUserListActivity.this, SelectFriendsActivity.class);
                // The ArrayList is passed as a Serializable extra, so every GolfPlayerBean in it
                // must serialize.
                intent.putExtra("hadSelect", list);
                intent.putExtra("targetId", mTargetId);
                startActivity(intent);
            }
        });

    }


    @Override
    public int commonConectResult(String result) {
        // This overload is not used for results here and always returns 0.
        return 0;
    }

    @Override
    public void commonConectResult(String result, int state) {
        // Only state 1201, the player-info response, is handled; other states are ignored. The
        // progress dialog is closed before parsing.
        switch (state) {
            case 1201:
                ProgressManager.closeProgress();
                GolfPlayerList golfPlayerList = JSONObject.parseObject(result, GolfPlayerList.class);
                // The list is replaced only when the response code is 100; any other code keeps
                // the previously shown members.
                if (golfPlayerList.getCode() == 100) {
                    list = golfPlayerList.getInfo();
                    if (isAt) {
                        // Removing through the iterator drops the current user while walking the
                        // list without a concurrent-modification error, so picker mode never
                        // offers the user themselves.
                        for (Iterator<GolfPlayerBean> iterator = list.iterator(); iterator.hasNext(); ) {
                            GolfPlayerBean player = iterator.next();
                            if (player.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                                iterator.remove();
                            }
                        }
                    }
                    adapter.setList(list);
                }
                break;
        }
    }

    @Override
    public int loginResultArrive(String result, Object tag) {
        // Unused login callback; it always returns 0.
        return 0;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The creator's own row gets no menu. Returning false leaves the long press unconsumed.
        if (list.get(position).getUserName().equals(creatorId)) {
            return false;
        }
        final String[] mArray = {"移出讨论组"};
        // 长按选择删除操作

        new AlertDialog.Builder(this).setTitle("选择操作")
                .setItems(mArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The row's user name serves as the member ID. On success fullView reloads
                        // the discussion, which refreshes the list; failures are silent.
                        RongIMClient.getInstance().removeMemberFromDiscussion(mTargetId, list.get(position).getUserName(), new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                fullView();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }).show();
        // Returning true consumes the long press after the menu is shown.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GolfPlayerBean player = list.get(position);
        // In picker mode the player's nickname is copied into its name, and the player is returned
        // with RESULT_OK before the activity closes. Otherwise a tap opens that user's detail.
        if (isAt) {
            player.setName(player.getNickName());
            Intent intent = new Intent();
            intent.putExtra("user", player);
            setResult(RESULT_OK, intent);
            this.finish();
        } else {
            new ImUtil(this).showUserDetail(player.getUserName());
        }
    }
}
