/*
 * Screen for managing one ball-apply event, identified by the ballsApplyId intent extra. onCreate
 * binds the views, then reads the extras and requests the event detail. Results arrive in
 * commonConectResult, which branches on requestType, stores the parsed EventDetailBean in
 * mEventBean and updates the title and the toggle label. onClick opens the preview, edit and
 * apply-management screens with the bean and ids, or asks for confirmation before toggling the
 * apply status or removing the event. mEventBean stays null until a detail response with code
 * "100" arrives.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

/**
 * 编辑活动
 */
public class EventEditActivity extends BaseActivity {
    private LinearLayout eventEdit;  //活动编辑
    private LinearLayout eventDetail; //活动详情
    private LinearLayout applyManage;  //报名管理
    private LinearLayout endApply;  //结束报名
    /**
     * Label of the open/close toggle, set from the current applyStatus and reused as the
     * confirmation prompt.
     */
    private TextView endApplyTv;
    private LinearLayout endEvent;  //取消活动
    private TextView endEventTv;
    private TextView titleTv;

    private String ballsApplyId;
    /**
     * Null until the first successful detail response, so screens launched earlier receive a null
     * extra.
     */
    private EventDetailBean mEventBean;  //活动详情
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_edit);
        // Views are bound before the detail request is sent, because its result writes to titleTv
        // and endApplyTv.
        initView();
        getIntentParams();
    }


    private void initView() {
        eventEdit = (LinearLayout) findViewById(R.id.eventEdit);
        eventDetail = (LinearLayout) findViewById(R.id.eventDetail);
        applyManage = (LinearLayout) findViewById(R.id.applyManage);
        endApply = (LinearLayout) findViewById(R.id.endApply);
        endApplyTv = (TextView) findViewById(R.id.endApplyTv);
        endEvent = (LinearLayout) findViewById(R.id.endEvent);
        endEventTv = (TextView) findViewById(R.id.endEventTv);
        // Every clickable view uses this activity as its listener, so all taps go through the
        // single onClick switch on view id.
        eventEdit.setOnClickListener(this);
        eventDetail.setOnClickListener(this);
        applyManage.setOnClickListener(this);
        endEvent.setOnClickListener(this);

        titleTv = (TextView) findViewById(R.id.title_center_tv);
        Button backBtn = (Button) findViewById(R.id.title_back_butn);
        backBtn.setOnClickListener(this);
        endApply.setOnClickListener(this);

    }


    /**
     * 获取参数2
     */
    private String initiator; //发起人
    private void getIntentParams() {
        // The id is read here, not in onCreate, and is reused for every later request and launched
        // screen.
        ballsApplyId = getIntent().getStringExtra("ballsApplyId");
        initiator = getIntent().getStringExtra("initiator");
        // 获取活动报名详情
        NetRequestTools.getBallsApplyDetail(this, this, ballsApplyId);
    }


    @Override
    public void onClick(View view) {
        // Taps caught by the double-click check are dropped, so a fast second tap cannot open a
        // screen or dialog twice.
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()){
            case  R.id.title_back_butn:
                finish();
                break;
            case R.id.eventDetail:
                Intent intent = new Intent(this, PreviewEventActivity.class);
                intent.putExtra("mEventBean", mEventBean);
                intent.putExtra("ballsApplyId", ballsApplyId);
                intent.putExtra("initiator", initiator);
                intent.putExtra("isShare", 1);
                startActivityForResult(intent, 1002);
                break;

            case R.id.eventEdit:  //活动编辑
                Intent intent1 = new Intent(this, ShareEventUrlActivity.class);
                intent1.putExtra("mEventBean", mEventBean);
                intent1.putExtra("title", "title");
                // Only request code 1001 is handled in onActivityResult, so returning from this
                // screen is what triggers a reload of the detail.
                startActivityForResult(intent1, 1001);
                break;

            case R.id.applyManage:
                Intent intent2 = new Intent(this, EventApplyManagerActivity.class);
                intent2.putExtra("mEventBean", mEventBean);
                intent2.putExtra("initiator", initiator);
                intent2.putExtra("ballsApplyId", ballsApplyId);
                startActivityForResult(intent2, 1003);
                break;
            case R.id.endApply:  //结束报名
                new AlertDialog.Builder(this)
                        .setMessage("确定"+ endApplyTv.getText().toString())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The toggle needs the current status from the bean, so nothing is
                                // sent before the detail has loaded.
                                if (mEventBean == null) {
                                    return;
                                }
                                // The status sent is the opposite of the current one: "start"
                                // sends "end" and "end" sends "start". Any other value is sent
                                // unchanged.
                                String applyStatus = mEventBean.getApplyStatus();
                                if ("start".equals(applyStatus)){
                                    applyStatus = "end";
                                }else if ("end".equals(applyStatus)){
                                    applyStatus = "start";
                                }
                                // Only the request is sent here; mEventBean and the label change
                                // in commonConectResult once the server answers with code "100".
                                NetRequestTools.modifyApplyStatus(EventEditActivity.this, EventEditActivity.this,
                                        mEventBean.getBallsApplyId(), applyStatus);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        })
                        .create().show();
                break;
            case R.id.endEvent:  //取消活动
                new AlertDialog.Builder(this)
                        .setMessage("确定取消报名")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Uses the id from the intent rather than the bean, so this works
                                // even if the detail never loaded.
                                NetRequestTools.removeBallsApply(EventEditActivity.this, EventEditActivity.this, ballsApplyId);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        })
                        .create().show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed returns are ignored, as are the request codes 1002 and 1003.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // 获取活动报名详情
                    NetRequestTools.getBallsApplyDetail(this, this, ballsApplyId);
                    break;
            }
        }
    }

    @Override
    public void commonConectResult(String result, int requestType)
    {
        // The progress indicator is closed before the empty-result check, so it is also dismissed
        // when a request returns nothing.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result))
        {
            return;
        }

        if (requestType == 1254){ // 活动详情
            JSONObject jsonObject = JSONObject.parseObject(result);
            // "100" is the only code treated as success; any other code leaves the bean and views
            // as they were.
            if ("100".equals(jsonObject.getString("code"))){
                mEventBean = JSONObject.parseObject(jsonObject.getString("ballsApplyEntity"), EventDetailBean.class);
                titleTv.setText(mEventBean.getBallsApplyName());
                // Statuses other than "start" or "end" leave the label text unchanged.
                if ("start".equals(mEventBean.getApplyStatus())){
                    endApplyTv.setText("关闭报名");
                }else if ("end".equals(mEventBean.getApplyStatus())){
                    endApplyTv.setText("开启报名");
                }
            }
        }else if (requestType == 1482){  //更改报名状态
            JSONObject jsonObject = JSONObject.parseObject(result);
            if ("100".equals(jsonObject.getString("code"))){
                // The local status is flipped only after the server confirms. For example, "start"
                // becomes "end", and the label then offers to reopen, so the next confirmation
                // sends "start".
                if ("start".equals(mEventBean.getApplyStatus())){
                    mEventBean.setApplyStatus("end");
                    ToastManager.showToastInShort(this, "关闭成功");
                    endApplyTv.setText("开启报名");
                }else if ("end".equals(mEventBean.getApplyStatus())){
                    mEventBean.setApplyStatus("start");
                    endApplyTv.setText("关闭报名");
                    ToastManager.showToastInShort(this, "开启成功");
                }
            }
        }else if (requestType == 1260){  //取消报名
            JSONObject jsonObject = JSONObject.parseObject(result);
            if ("100".equals(jsonObject.getString("code"))){
                // The broadcast goes out before finish() so that listeners for "refreshBallsList"
                // can reload their event lists.
                sendBroadcast(new Intent("refreshBallsList"));
                finish();
            }else {
                // On failure the screen stays open and shows the server's msg. If msg is absent,
                // the concatenation shows "null".
                ToastManager.showToastInShort(this, ""+jsonObject.getString("msg"));
            }
        }
    }
}
