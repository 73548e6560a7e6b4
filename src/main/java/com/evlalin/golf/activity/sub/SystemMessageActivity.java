/*
 * Shows the user's activity notices of one kind in a swipeable list and routes each tap to a
 * screen chosen from the notice's detail URL or business type. The activity is its own network
 * callback. `loadData` fetches the list, and `commonConectResult` either rebuilds the adapter from
 * it or shows the empty placeholder. A confirmed swipe-delete records the row in `currentPos`
 * before sending the removal request, so the result handler can drop that same row from `list`.
 * The "mark all read" button reloads the list once its request returns, so read flags come from
 * the server again.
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

public class SystemMessageActivity extends BaseActivity implements IConnection, ListItemClick, SwipeMenuListView.LWItemClick {
    /**
     * Only the first page is ever requested, with up to `count` rows, so everything beyond that
     * page is not shown.
     */
    private int page = 1;
    private int count = 100;
    /**
     * Sent with both the list request and the mark-all-read request, so both act on the same
     * category of notices.
     */
    private String kind = "ballsApply";
    private SystemMessageAdapter mAdapter;
    /**
     * Replaced as a whole on each successful load, and the same object is handed to the adapter.
     * Positions from taps and swipe menus index into it.
     */
    private List<SystemMessage> list = new ArrayList();
    private SwipeMenuListView mlistview;
    private TextView emptyText;
    private ImageView smiling;

    /**
     * Plain launcher with no extras, because the activity needs nothing from its caller.
     */
    public static void startSystemMessageActivity(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_apply_message);
        init();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Shows a progress indicator that `commonConectResult` closes as its first step, whatever the
     * outcome.
     */
    private void loadData() {
        ProgressManager.showProgress(this, "");
        NetRequestTools.getSystemNoticeByKind(this, kind, page, count, this);
    }

    protected void init() {
        initTitle("活动消息");
        Button btn = (Button) findViewById(R.id.title_right_btn);
        btn.setText("全部已读");
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback ignores the result content and just reloads, so the displayed read
                // state is whatever the server returns afterwards.
                NetRequestTools.setSystemNoticeAllRead(SystemMessageActivity.this, kind, new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int requestCode) {
                        super.commonConectResult(result, requestCode);
                        loadData();
                    }
                });
            }
        });

        mlistview = (SwipeMenuListView) findViewById(R.id.mListView);
        emptyText = (TextView) findViewById(R.id.textHold);
        emptyText.setText("暂无消息");
        smiling = (ImageView) findViewById(R.id.smiling);
        mlistview.setOnItemClick(this);

        // Each row gets a single delete item 60dp wide, converted to pixels for the current screen
        // density. Because it is the only item, it arrives as menu index 0 below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        SystemMessageActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE5,
                        0x18, 0x5E)));
                deleteItem.setWidth(CommonTool.dip2px(SystemMessageActivity.this, 60));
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
                        // A confirmation dialog that cannot be cancelled. The user must pick
                        // confirm or cancel, and only confirm sends the removal request.
                        new AlertDialog.Builder(SystemMessageActivity.this)
                                .setMessage("是否删除记录？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Saved before the request goes out because the removal
                                        // response carries no position. The result handler removes
                                        // whatever row `currentPos` names when the response
                                        // arrives.
                                        currentPos = position;
                                        SystemMessage msg = list.get(position);
                                        NetRequestTools.removeSystemNoticeById(SystemMessageActivity.this, msg.getId(), SystemMessageActivity.this);

                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }).setCancelable(false).show();


                        break;

                }

                return true;
            }
        });
    }

    @Override
    public void onClick(View v, View view, int position, int btnId) {

    }


    @Override
    public void onItemClick(int position) {
        // Ignores taps past the end of the current list and the -1 position, which keeps
        // `list.get` in range.
        if (list.size() <= position || position == -1) {
            return;
        }
        // Drops a tap that follows another one too quickly, so one notice does not open two
        // screens.
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        SystemMessage msg = list.get(position);
        // Marks the notice read locally at once and sends the request with a null callback, so the
        // server's answer is not handled here.
        if (msg.getIsRead() == 0) {
            NetRequestTools.setSystemNoticeIsRead(this, msg.getId(), null);
            msg.setIsRead(1);
            mAdapter.notifyDataSetChanged();
        }
        // A non-empty detail URL takes precedence over every business type. The current user name
        // is appended with `&` when the URL already has a query, otherwise with `?`. For example,
        // "a/b" becomes "a/b?userName=u" and "a/b?x=1" becomes "a/b?x=1&userName=u".
        if (!StringUtil.isNullOrEmpty(msg.getDetailUrl())) {
            Intent intent = new Intent(this, CommonBrowserActivity.class);
            if (msg.getDetailUrl().contains("?")) {
                intent.putExtra("url", msg.getDetailUrl() + "&userName=" + SysModel.getUserInfo().getUserName());
            } else {
                intent.putExtra("url", msg.getDetailUrl() + "?userName=" + SysModel.getUserInfo().getUserName());
            }
            startActivity(intent);

        } else if ("2".equals(msg.getBusiType())) {
            // Business type "2" looks up the ball by its business id and routes on `status`. A
            // status of 4 opens the match detail, 5 opens the live edit screen with the whole bean
            // passed serialized in a bundle, and any other status opens a chat-room conversation
            // keyed by the ball id.
            NetRequestTools.queryBallInfo(this, new SampleConnection() {
                @Override
                public void commonConectResult(String result, int requestCode) {
                    ProgressManager.closeProgress();
                    JSONObject jobj = JSONObject.parseObject(result);
                    // A result that fastjson cannot turn into an object ends the handler here with
                    // nothing shown.
                    if (jobj == null) {
                        return;
                    }
                    if (jobj.getIntValue("code") == 100) {
                        LiveBallBean ballInfo = JSONObject.parseObject(result, LiveBallBean.class);
                        if (ballInfo.getStatus() == 4) {
                            NewMatchDetailActivity.startActity(SystemMessageActivity.this, ballInfo.getBallId());
                        } else if (ballInfo.getStatus() == 5) {
                            Intent intent = new Intent(SystemMessageActivity.this, MatchLiveEditActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ballInfo", ballInfo);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        } else {
                            ConversationFragmentActivity.startConversationFragmentActivity(SystemMessageActivity.this, Conversation.ConversationType.CHATROOM.getName(), ballInfo.getBallId() + "", ballInfo.getName());
                        }

                    } else {
                        // A non-100 code shows the server's `msg` text as a long toast.
                        ToastManager.showToastInLongBottom(SystemMessageActivity.this, jobj.getString("msg"));
                    }
                }
            }, msg.getBusiId() + "");
        } else if ("4".equals(msg.getBusiType())) {
            Intent intent = new Intent(this, CommonBrowserActivity.class);
        intent.putExtra("url", "https://www.app-host.example/golf/app/golfH5/#/matchIndex?ballsId=" + msg.getBusiId() + "&userName=" + SysModel.getUserInfo().getUserName());
        intent.putExtra("isShareType", 54);
        intent.putExtra("notChangeTitle", true);
        intent.putExtra("ballsId", msg.getBusiId());
        startActivity(intent);
        } else if ("1".equals(msg.getBusiType())) {
            // Business type "1" opens the modify screen when the current user created the notice,
            // and the registration detail screen (with flag 1) for anyone else. Both screens get
            // the business id as `ballsApplyId`.
            if (SysModel.getUserInfo().getUserName().equals(msg.getCreator())) {
                Intent intent = new Intent(this, EventModifyActivity.class);
                intent.putExtra("ballsApplyId", msg.getBusiId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, EventRegistrationDetailActivity.class);
                intent.putExtra("ballsApplyId", msg.getBusiId());
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        } else if ("11".equals(msg.getBusiType())) {
            // Business type "11" queries the member detail. If `data.detail.endDate` is null or
            // empty, a top dialog is shown. Otherwise the member info page for the current user
            // opens in the browser.
            NetRequestToolsV2.queryMemberInfoDetail(this, new SampleConnection() {
                @Override
                public void commonConectResult(String result, int requestCode) {
                    super.commonConectResult(result, requestCode);
                    JSONObject resultObject = JSONObject.parseObject(result);
                    if(resultObject.get("code").equals("100")){
                        JSONObject jsonObject = resultObject.getJSONObject("data");
                        // Without a `data` object nothing happens, so the tap only marks the
                        // notice read.
                        if(jsonObject!=null){
                            JSONObject detailObject = jsonObject.getJSONObject("detail");
                            String endDate = detailObject.getString("endDate");
                            if(endDate==null||"".equals(endDate)){
                                DialogHelper.showTopDialog(false,0,"message");
                            }else{
                                Intent intent = new Intent(SystemMessageActivity.this,CommonBrowserActivity.class);
                                intent.putExtra("url","https://www.app-host.example/golf/app/newGolf/#/memberInfo/"+SysModel.getUserInfo().getUserName());
                                startActivity(intent);
                            }
                        }

                    }
                }
            });

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Written only by the delete confirmation and read only by the removal branch of
     * `commonConectResult`.
     */
    private int currentPos;

    /**
     * Shared callback for the list and removal requests issued with `this`. An empty string means
     * the request failed: it raises a network-error toast and stops before any dispatch.
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if ("".equals(result)) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        switch (requestCode) {
            case 1583:
                try {
                    JSONObject jobj = JSONObject.parseObject(result);
                    if (jobj.getIntValue("code") == 100) {
                        // Replaces `list` with the parsed `data.list`. Earlier rows are discarded
                        // rather than merged.
                        list = JSONArray.parseArray(jobj.getJSONObject("data").getString("list"), SystemMessage.class);
                        if (null != list && list.size() > 0) {
                            // A fresh adapter is built on every non-empty load, so the adapter
                            // always wraps the current `list` object.
                            mAdapter = new SystemMessageAdapter(this, this, list);
                            mlistview.setAdapter(mAdapter);
                            smiling.setVisibility(View.GONE);
                            emptyText.setVisibility(View.GONE);
                        } else {
                            // An empty result hides the list and shows the placeholder image and
                            // text.
                            mlistview.setVisibility(View.GONE);
                            smiling.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mlistview.setVisibility(View.GONE);
                        smiling.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1585:
                try {
                    // Removes the row recorded by the delete confirmation, then gives the list
                    // back to the adapter so the view updates. An out-of-range index or a missing
                    // adapter is caught and logged.
                    list.remove(currentPos);
                    mAdapter.setList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
