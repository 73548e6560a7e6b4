/*
 * Shows messages of kind "discount" in a swipeable list, loaded as one request for page 1 with up
 * to 100 items. onCreate wires the title button, the row click handler and a one-item swipe delete
 * menu, then starts the load. Network replies that use this activity as callback come back through
 * commonConectResult, which switches on the request id to rebuild the list or drop a deleted row.
 * Tapping a row marks it read, then routes by detail URL or business type to a browser page, a
 * match screen, an event screen or a chat room. The list field is shared by the load, click and
 * delete paths; each load replaces it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.SystemMessageAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.model.SystemMessage;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.swipemenu.SwipeMenu;
import com.evlalin.golf.widget.swipemenu.SwipeMenuCreator;
import com.evlalin.golf.widget.swipemenu.SwipeMenuItem;
import com.evlalin.golf.widget.swipemenu.SwipeMenuListView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the IConnection callback for the list and delete requests, and as the click listener the
 * list view and adapter report row taps to.
 */
public class DiscountMessageActivity extends BaseActivity implements IConnection, ListItemClick, SwipeMenuListView.LWItemClick {
    private TextView emptyText;
    private ImageView smiling;
    private SwipeMenuListView mlistview;
    private SystemMessageAdapter mAdapter;
    private List<SystemMessage> list = new ArrayList<>();
    /**
     * The shown code never changes page or count, so only the first 100 messages are ever
     * requested.
     */
    private int page = 1;
    private int count = 100;
    /**
     * Sent to both the fetch and the mark-all-read request, so both act on the same category.
     */
    private String kind = "discount";
    /**
     * Index of the row whose delete was last confirmed; the delete reply handler removes this
     * index from list.
     */
    private int currentPos;

    /**
     * Launches the screen with no extras; nothing in this activity reads intent data.
     */
    public static void startDiscountMessageActivity(Context context) {
        Intent intent = new Intent(context, DiscountMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks up views by id, so the layout must be set before it runs.
        setContentView(R.layout.activity_group_apply_message);
        init();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The progress indicator shown here is closed in commonConectResult when the reply arrives.
     */
    private void loadData() {
        ProgressManager.showProgress(this, "");
        NetRequestTools.getSystemNoticeByKind(this, kind, page, count, this);
    }

    protected void init() {
        initTitle("特惠消息");
        Button rigthBtn = (Button) findViewById(R.id.title_right_btn);
        rigthBtn.setText("全部已读");
        rigthBtn.setVisibility(View.VISIBLE);
        rigthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the list only after the server reply, so the read flags shown come from
                // the server rather than being changed locally.
                NetRequestTools.setSystemNoticeAllRead(DiscountMessageActivity.this, kind, new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int rid) {
                        super.commonConectResult(result, rid);
                        loadData();
                    }
                });
            }
        });
        mlistview = (SwipeMenuListView) findViewById(R.id.mListView);
        emptyText = (TextView) findViewById(R.id.textHold);
        smiling = (ImageView) findViewById(R.id.smiling);
        mlistview.setOnItemClick(this);
        // The creator adds exactly one item, which is why the click handler below only handles
        // index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(DiscountMessageActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE5, 0x18, 0x5E)));
                // 60 dp is converted to pixels for the current screen density.
                deleteItem.setWidth(CommonTool.dip2px(DiscountMessageActivity.this, 60));
                deleteItem.setIcon(R.drawable.bar_delete_default);
                menu.addMenuItem(deleteItem);
            }
        };
        mlistview.setMenuCreator(creator);
        mlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is captured when the user confirms, and list.get
                                // reads whatever list holds at that moment.
                                currentPos = position;
                                SystemMessage systemMessage = list.get(position);
                                NetRequestTools.removeSystemNoticeById(DiscountMessageActivity.this, systemMessage.getId(), DiscountMessageActivity.this);
                            }
                        };
                        // No-op listener; the dialog dismisses on its own, and
                        // setCancelable(false) means these two buttons are the only way to close
                        // it.
                        DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        };
                        new AlertDialog.Builder(DiscountMessageActivity.this).setMessage("是否删除记录？").setPositiveButton("确定", onClickListener).
                                setNegativeButton("取消", onClickListener2).setCancelable(false).show();
                        break;
                }
                return true;
            }
        });
    }

    private int pos;

    @Override
    public void onItemClick(int position) {
        pos = position;
        // Ignores taps outside the current data, e.g. position 5 when list holds 5 items, or -1.
        if (list.size() <= position || position == -1) {
            return;
        }
        // Drops a tap that follows the previous one too quickly, so one message cannot open two
        // screens.
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        final SystemMessage systemMessage = list.get(position);
        // The read request passes a null callback, so no reply is handled; the local flag is set
        // to 1 and the adapter is refreshed at once rather than after a server reply.
        if (systemMessage.getIsRead() == 0) {
            NetRequestTools.setSystemNoticeIsRead(this, systemMessage.getId(), null);
            systemMessage.setIsRead(1);
            mAdapter.notifyDataSetChanged();
        }
        // A non-empty detail URL takes priority over every business type below.
        if (!StringUtil.isNullOrEmpty(systemMessage.getDetailUrl())) {
            Intent intent = new Intent(this, CommonBrowserActivity.class);
            // The user name is added with the right separator, e.g. "…/page?id=3" becomes
            // "…/page?id=3&userName=NAME", while "…/page" becomes "…/page?userName=NAME".
            if (systemMessage.getDetailUrl().contains("?")) {
                intent.putExtra("url", systemMessage.getDetailUrl() + "&userName=" + SysModel.getUserInfo().getUserName());
            } else {
                intent.putExtra("url", systemMessage.getDetailUrl() + "?userName=" + SysModel.getUserInfo().getUserName());
            }
            startActivity(intent);
        } else if ("2".equals(systemMessage.getBusiType())) {
            SampleConnection sampleConnection = new SampleConnection() {
                @Override
                public void commonConectResult(String result, int rid) {
                    ProgressManager.closeProgress();
                    // A reply that parses to null is dropped silently.
                    JSONObject json = JSONObject.parseObject(result);
                    if (json == null) {
                        return;
                    }
                    if (json.getIntValue("code") == 100) {
                        LiveBallBean bean = JSONObject.parseObject(result, LiveBallBean.class);
                        if (bean.getStatus() == 4) {
                            NewMatchDetailActivity.startActity(DiscountMessageActivity.this, bean.getBallId());
                        } else if (bean.getStatus() == 5) {
                            Intent intent = new Intent(DiscountMessageActivity.this,
                                    MatchLiveEditActivity.class);
                            Bundle bundle = new Bundle();
                            // The whole bean is passed as a Serializable under "ballInfo", wrapped
                            // in a Bundle stored under the key "bundle".
                            bundle.putSerializable("ballInfo", bean);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        } else {
                            // The ball id is turned into a String because the chat room target id
                            // is passed as text.
                            ConversationFragmentActivity.startConversationFragmentActivity(DiscountMessageActivity.this, Conversation.ConversationType.CHATROOM.getName(), bean.getBallId() + "", bean.getName());
                        }
                    } else {
                        // For any code other than 100, the server's msg text is shown to the user.
                        ToastManager.showToastInLongBottom(DiscountMessageActivity.this, json.getString("msg"));
                    }
                }
            };
            NetRequestTools.queryBallInfo(this, sampleConnection, systemMessage.getBusiId() + "");
        } else if ("4".equals(systemMessage.getBusiType())) {
            Intent intent = new Intent(this, CommonBrowserActivity.class);
            intent.putExtra("url", "https://www.golfapp.example/golf/app/golfH5/#/matchIndex?ballsId=" + systemMessage.getBusiId() + "&userName=" + SysModel.getUserInfo().getUserName());
            intent.putExtra("isShareType", 54);
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("ballsId", systemMessage.getBusiId());
            startActivity(intent);
        } else if ("1".equals(systemMessage.getBusiType())) {
            // Business type "1" opens the edit screen when the message creator equals the current
            // user name, and the read-only registration detail with flag 1 otherwise.
            if (SysModel.getUserInfo().getUserName().equals(systemMessage.getCreator())) {
                Intent intent = new Intent(this, EventModifyActivity.class);
                intent.putExtra("ballsApplyId", systemMessage.getBusiId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, EventRegistrationDetailActivity.class);
                intent.putExtra("ballsApplyId", systemMessage.getBusiId());
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        } else if ("11".equals(systemMessage.getBusiType())) {
            NetRequestToolsV2.queryMemberInfoDetail(DiscountMessageActivity.this, new SampleConnection() {
                @Override
                public void commonConectResult(String result, int rid) {
                    super.commonConectResult(result, rid);
                    JSONObject obj1 = JSONObject.parseObject(result);
                    // Only a code equal to "100" with a non-null data object goes on; any other
                    // reply is ignored without feedback.
                    if (obj1.get("code").equals("100")) {
                        JSONObject json = obj1.getJSONObject("data");
                        if (json != null) {
                            JSONObject member = json.getJSONObject("detail");
                            // A missing or empty endDate shows the top dialog instead of the
                            // member info page.
                            if (member.getString("endDate") == null || "".equals(member.getString("endDate"))) {
                                DialogHelper.showTopDialog(false, 0, "message");
                            } else {
                                Intent intent = new Intent(DiscountMessageActivity.this, CommonBrowserActivity.class);
                                intent.putExtra("url", "https://www.golfapp.example/golf/app/newGolf/#/memberInfo/" + SysModel.getUserInfo().getUserName());
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        }
    }

    // 点击事件
    @Override
    public void onClick(View v, View view, int position, int btnId) {
    }

    /**
     * Closes the progress indicator before anything else, so it is also dismissed on the error and
     * unknown-id paths.
     */
    @Override
    public void commonConectResult(String result, int rid) {
        ProgressManager.closeProgress();
        // An empty result is treated as a network failure: a toast is shown and no branch runs.
        if ("".equals(result)) {
            ToastManager.showToastInShortBottom(DiscountMessageActivity.this,
                    "网络请求异常");
            return;
        }
        switch (rid) {
            case 1583:
                //获取消息列表
                try {
                    JSONObject json = JSONObject.parseObject(result);
                    if (json.getIntValue("code") == 100) {
                        JSONObject object = json.getJSONObject("data");
                        String jsonData = object.getString("list");
                        // The field is replaced, not filled, so the adapter built below and later
                        // clicks and deletes index this new list.
                        list = JSONArray.parseArray(jsonData, SystemMessage.class);
                        // A new adapter is created on every successful load; an empty or missing
                        // array hides the list and shows the placeholder instead.
                        if (list != null && list.size() > 0) {
                            mAdapter = new SystemMessageAdapter(this, this, list);
                            mlistview.setAdapter(mAdapter);
                            smiling.setVisibility(View.GONE);
                            emptyText.setVisibility(View.GONE);
                        } else {
                            mlistview.setVisibility(View.GONE);
                            smiling.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText("暂无消息");
                        }
                    } else {
                        // 没有数据
                        mlistview.setVisibility(View.GONE);
                        smiling.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("暂无消息");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1585:
                try {
                    // Removes the row picked in the delete dialog and hands the shortened list to
                    // the adapter; any exception, such as an out-of-range index, is printed and
                    // the list stays unchanged.
                    list.remove(currentPos);
                    mAdapter.setList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Empty override of the window pointer-capture callback; nothing in this activity uses pointer
     * capture.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
