/*
 * Collects a player's answers to an event's application items and submits them. The event bean,
 * player count, chosen price index and modify flag arrive in the intent. They build an
 * EventRequiresAdapter, and the index picks the price shown from the first round's first fee.
 * Tapping next sends the event id, that fee and the adapter's bean via ballsApplyIn. Response 1484
 * with code "100" shows a success toast and returns OK to the caller.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.EventRequiresAdapter;
import com.evlalin.golf.bean.CostBean;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.bean.SonsBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class EventApplyRequiresActivity extends BaseActivity {
    private TextView count, next;
    private EventDetailBean mEventBean;
    /**
     * playerValue defaults to 1 and costPos to 0 when the intent omits them.
     */
    private int playerValue, costPos;
    private RecyclerView mRecyclerView;
    private EventRequiresAdapter mAdapter;
    private boolean isModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_apply_requires);
        initView();
        getIntentParams();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.title_center_tv);
        titleTv.setText("填写报名项");
        Button titleBack = (Button) findViewById(R.id.title_back_butn);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        count = findViewById(R.id.count);
        next = findViewById(R.id.next);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(EventApplyRequiresActivity.this, RecyclerView.VERTICAL, false));
    }

    private void getIntentParams() {
        mEventBean = (EventDetailBean) getIntent().getSerializableExtra("mEventBean");
        playerValue = getIntent().getIntExtra("playerValue", 1);
        costPos = getIntent().getIntExtra("costPos", 0);
        isModify = getIntent().getBooleanExtra("isModify", false);
        if(isModify){
            // In modify mode the button reads "确认修改" (confirm change); otherwise it keeps its
            // layout text.
            next.setText("确认修改");
        }
        mAdapter = new EventRequiresAdapter(EventApplyRequiresActivity.this, playerValue, mEventBean);
        mRecyclerView.setAdapter(mAdapter);
        // The event needs at least one round and one fee, and costPos must index an existing son,
        // or this line throws. For example, costPos 1 with son fees "200" and "300" shows "¥ 300".
        SonsBean bean = mEventBean.getRounds().get(0).getFees().get(0).getSons().get(costPos);
        count.setText("¥ " + bean.getFee());
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the adapter returns null, no request is sent and no message is shown.
                if (mAdapter.getBean() != null) {
                    // The captured bean is what is submitted, so the fee sent is the same one
                    // displayed in count.
                    NetRequestTools.ballsApplyIn(EventApplyRequiresActivity.this, EventApplyRequiresActivity.this,
                            mEventBean.getBallsApplyId(), bean.getFee(), mAdapter.getBean());
                }
            }
        });
    }


    @Override
    public void commonConectResult(String response, int requestCode) {
        ProgressManager.closeProgress();
        if (null == response || "".equals(response)) return;
        switch (requestCode) {
            case 1484: //确认报名
                try {
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
                    String code = json.getString("code");
                    // Any other code leaves the screen open without a message.
                    if ("100".equals(code)) {
                        if (isModify) {
                            ToastManager.showToastInLongBottom(EventApplyRequiresActivity.this, "修改成功");
                        } else {
                            ToastManager.showToastInLongBottom(EventApplyRequiresActivity.this, "报名成功");
                        }
                        // RESULT_OK tells the launching screen that the application went through
                        // before this one closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
