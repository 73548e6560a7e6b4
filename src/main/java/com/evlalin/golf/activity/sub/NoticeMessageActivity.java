/*
 * Shows the signed-in user's system notices in a swipe-menu list and opens the screen that each
 * notice points to when it is tapped. loadData requests one page of notices of kind "system". The
 * shared network callback commonConectResult then fills the list field, builds a fresh adapter and
 * toggles the empty placeholder. The title button marks every notice of that kind read on the
 * server and then reloads. onItemClick reads from the same list field, so taps only act once a
 * load has filled it, and it picks a target in a fixed order: a detail URL first, then the
 * notice's business type.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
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
import com.evlalin.golf.widget.swipemenu.SwipeMenuListView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class NoticeMessageActivity extends BaseActivity implements IConnection, ListItemClick, SwipeMenuListView.LWItemClick {

    private SwipeMenuListView mlistview;
    private TextView emptyText;
    private ImageView smiling;
    /**
     * Each successful load replaces this list rather than adding to it, and onItemClick indexes
     * into it by the tapped position.
     */
    private List<SystemMessage> list = new ArrayList<SystemMessage>();
    /**
     * page and count never change here, so every load asks for page 1 with up to 100 notices.
     */
    private int page = 1;
    private int count = 100;
    private SystemMessageAdapter mAdapter;
    /**
     * The same kind is sent to both the query and the mark-all-read request, so both act on the
     * same group of notices.
     */
    private String kind = "system";
    private int currentPos;
    public static void startNoticeMessageActivityy(Context context){
        Intent intent =new Intent(context,NoticeMessageActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_apply_message);
        init();
        // init must run first so that the list and placeholder views exist before the network
        // callback touches them.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        // The progress indicator opened here is closed at the top of commonConectResult, whatever
        // the outcome.
        ProgressManager.showProgress(this, "");

        NetRequestTools.getSystemNoticeByKind(this, kind, page, count,this);
    }

    protected void init() {
        initTitle("系统消息");
        Button button =(Button)findViewById(R.id.title_right_btn);
        button.setText("全部已读");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetRequestTools.setSystemNoticeAllRead(NoticeMessageActivity.this,kind , new SampleConnection(){
                    @Override
                    public void commonConectResult(String result, int requestId) {
                        super.commonConectResult(result, requestId);
                        // Reloads once the server has answered, so the list shows the read state
                        // the server now holds.
                        loadData();
                    }
                });
            }
        });
        mlistview = (SwipeMenuListView) findViewById(R.id.mListView);
        emptyText = (TextView) findViewById(R.id.textHold);
        smiling = (ImageView) findViewById(R.id.smiling);
        mlistview.setOnItemClick(this);
    }

    private int pos;

    /**
     * item点击事件
     *
     * @param pos
     */
    @Override
    public void onItemClick(int pos) {
        // The position is stored in the field before the checks below, so it is kept even for taps
        // that are then ignored.
        this.pos = pos;
        // Ignores a position past the end of the current list, such as a tap on a row after a
        // reload shrank the list, and the -1 position.
        if (list.size() <= pos || pos == -1) {
            return;
        }
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        SystemMessage model = list.get(pos);

        // An unread notice is reported to the server and flipped to read locally at once, without
        // waiting for the reply, so the row redraws as read straight away.
        if (model.getIsRead() == 0){
            NetRequestTools.setSystemNoticeIsRead(this, model.getId(),
                    new SampleConnection(){
                        @Override
                        public void commonConectResult(String result, int requestId) {
                            super.commonConectResult(result, requestId);

                        }
                    });
            model.setIsRead(1);
            mAdapter.notifyDataSetChanged();

        }

        // A non-empty detail URL wins over every business type, so a notice with both opens the
        // browser and none of the branches below run.
        if(!StringUtil.isNullOrEmpty(model.getDetailUrl())){
            Intent intent = new Intent(NoticeMessageActivity.this, CommonBrowserActivity.class);
            // The user name is appended with the right separator: "page?id=7" becomes
            // "page?id=7&userName=U", while "page" becomes "page?userName=U".
            if (model.getDetailUrl().contains("?")){
                intent.putExtra("url",model.getDetailUrl()+"&userName="+SysModel.getUserInfo().getUserName());
            }else {
                intent.putExtra("url",model.getDetailUrl()+"?userName="+SysModel.getUserInfo().getUserName());
            }
            startActivity(intent);
        }else if ("2".equals(model.getBusiType())){
            //跳转比赛(比赛ID)

            NetRequestTools.queryBallInfo(this, new SampleConnection() {
                // Business type "2" fetches the match by the notice's business id, and the match
                // status picks the screen. Status 4 opens match detail, 5 opens live score editing
                // with the whole parsed bean in a bundle, and any other status opens the match's
                // chat room under its name.
                @Override
                public void commonConectResult(String result, int requestId) {
                    ProgressManager.closeProgress();
                    JSONObject object  = JSONObject.parseObject(result);
                    // Ends silently when the reply cannot be read as a JSON object.
                    if (object == null) {
                        return;
                    }
                    if (object.getIntValue("code") == 100) {
                        // The same reply is parsed a second time straight into the bean, so the
                        // bean's fields come from the top level of the reply.
                        LiveBallBean ballInfo = JSONObject.parseObject(result,LiveBallBean.class);

                        if(ballInfo.getStatus()==4){
                            NewMatchDetailActivity.startActity(NoticeMessageActivity.this,ballInfo.getBallId());
                        }else if(ballInfo.getStatus()==5) {
                            Intent intent=new Intent(NoticeMessageActivity.this,MatchLiveEditActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("ballInfo",ballInfo);
                            intent.putExtra("bundle",bundle);
                            startActivity(intent);
                        }else {
                            ConversationFragmentActivity.startConversationFragmentActivity(NoticeMessageActivity.this, Conversation.ConversationType.CHATROOM.getName(), ballInfo.getBallId() + "", ballInfo.getName());
                        }
                    }else {
                        // Any code other than 100 shows the server's msg text as a toast.
                        ToastManager.showToastInLongBottom(NoticeMessageActivity.this, object.getString("msg"));
                    }
                }
            },model.getBusiId()+"");
        }else if ("4".equals(model.getBusiType())){
            //跳转赛制(赛事ID)
            Intent intent = new Intent(NoticeMessageActivity.this, CommonBrowserActivity.class);
            // Business type "4" opens the competition page in the in-app browser, with the
            // business id as ballsId plus the user name. The id is also passed as an extra,
            // together with a share type and a flag that keeps the page title.
            intent.putExtra("url", "https://www.sports-portal.example/golf/app/golfH5/#/matchIndex?ballsId="+model.getBusiId()+"&userName="+SysModel.getUserInfo().getUserName());
            intent.putExtra("isShareType", 54);
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("ballsId", model.getBusiId());
            startActivity(intent);

        }else if ("1".equals(model.getBusiType())){
            //跳转赛事(比赛ID)
            if(SysModel.getUserInfo().getUserName().equals(model.getCreator())){
                // Business type "1": when the notice's creator matches the current user name, the
                // edit screen opens; anyone else gets the registration detail screen with flag 1.
                // Both screens receive the business id as ballsApplyId.
                Intent intent = new Intent(NoticeMessageActivity.this,EventModifyActivity.class);
                intent.putExtra("ballsApplyId", model.getBusiId());
                startActivity(intent);
            }else {
                Intent intent = new Intent(NoticeMessageActivity.this,EventRegistrationDetailActivity.class);
                intent.putExtra("ballsApplyId", model.getBusiId());
                intent.putExtra("flag",1);
                startActivity(intent);
            }

        }else if ("11".equals(model.getBusiType())){
            // Business type "11" asks for the member detail. A missing or empty endDate shows a
            // top dialog; otherwise the member info page for this user opens in the browser. Any
            // other business type leaves the tap with only the read marking above.
            NetRequestToolsV2.queryMemberInfoDetail(this, new SampleConnection(){
                @Override
                public void commonConectResult(String result, int requestId) {
                    super.commonConectResult(result, requestId);
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject.get("code").equals("100")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            JSONObject detail = data.getJSONObject("detail");
                            if (detail.getString("endDate") == null || "".equals(detail.getString("endDate"))) {
                                DialogHelper.showTopDialog(false, 0, "message");
                            } else {
                                Intent intent = new Intent(NoticeMessageActivity.this, CommonBrowserActivity.class);
                                intent.putExtra("url", "https://www.sports-portal.example/golf/app/newGolf/#/memberInfo/" + SysModel.getUserInfo().getUserName());
                                startActivity(intent);

                            }
                        }
                    }

                }

            });
        }

    }

    @Override
    public void commonConectResult(String result, int requestId) {
        // The progress indicator is closed before the empty-result check, so a failed request
        // still clears it.
        ProgressManager.closeProgress();
        if ("".equals(result)) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        JSONObject jsonObject = null;
        switch (requestId) {
            // 按类型查询系统消息
            case 1583:
                try {
                    jsonObject = JSONObject.parseObject(result);
                    int code = jsonObject.getIntValue("code");
                    if (code == 100) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String data1 =  data.getString("list");
                        // The parsed list replaces the field and a new adapter is built on it each
                        // time, so the adapter and onItemClick look at the same list object.
                        list = JSONArray.parseArray(data1,SystemMessage.class);
                        if (list != null && list.size() > 0) {
                            mAdapter = new SystemMessageAdapter(this, this, list);
                            mlistview.setAdapter(mAdapter);
                            smiling.setVisibility(View.GONE);
                            emptyText.setVisibility(View.GONE);
                        } else {
                            // An empty list and a non-100 code both lead to the same "no messages"
                            // placeholder.
                            mlistview.setVisibility(View.GONE);
                            smiling.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText("暂无消息");
                        }
                    } else {
                        mlistview.setVisibility(View.GONE);
                        smiling.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("暂无消息");
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing data object, is only printed, and the
                    // previous list and views stay as they were.
                    e.printStackTrace();
                }
                break;
            // 删除消息
            case 1585:
                try {
                    list.remove(currentPos);
                    mAdapter.setList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Left empty, so clicks reported through this interface have no effect here; taps on rows are
     * handled in onItemClick.
     */
    @Override
    public void onClick(View v, View itemView, int position, int dataType) {

    }
}
