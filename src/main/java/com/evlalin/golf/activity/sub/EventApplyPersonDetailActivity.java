/*
 * Shows one player's registration detail. Fee name, fee, payment status and time come straight
 * from the player bean passed in the intent. The answers to the event's application items come
 * from a request keyed by the apply id and the player name. That request's response 1483 is parsed
 * into an event bean, and its requires list is fed to the adapter.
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
import com.evlalin.golf.adapter.EventApplyDetailAdapter;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

public class EventApplyPersonDetailActivity extends BaseActivity {
    private TextView nickName, inputPhoneNo, feeName, feeValue, applyStatus, playTime;
    private RecyclerView recyclerView;
    private EventApplyDetailAdapter detailAdapter;
    private String ballsApplyId;
    private GolfPlayerBean mPlayerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_apply_person_detail);
        initView();
        getIntentParams();
    }

    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.title_center_tv);
        titleTv.setText("报名详情");
        Button titleBack = (Button) findViewById(R.id.title_back_butn);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nickName = findViewById(R.id.nickName);
        inputPhoneNo = findViewById(R.id.inputPhoneNo);
        feeName = findViewById(R.id.feeName);
        feeValue = findViewById(R.id.feeValue);
        applyStatus = findViewById(R.id.applyStatus);
        playTime = findViewById(R.id.playTime);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Turning off nested scrolling lets an enclosing scroll container scroll the list along
        // with the rest of the page.
        recyclerView.setNestedScrollingEnabled(false);
        detailAdapter = new EventApplyDetailAdapter(this);
        recyclerView.setAdapter(detailAdapter);
    }

    private void getIntentParams() {
        // The player bean must be present in the intent, because the following lines dereference
        // it without a check.
        mPlayerBean = (GolfPlayerBean) getIntent().getSerializableExtra("mPlayerBean");
        ballsApplyId = getIntent().getStringExtra("ballsApplyId");
        NetRequestTools.getBallsApplyFeeListFriends(this, this, ballsApplyId, mPlayerBean.getPlayerName());
        playTime.setText(mPlayerBean.getCreateTime());
        feeName.setText(mPlayerBean.getFeeName());
        // A fee that is null, empty or "0" is shown as free; otherwise, for example, "200" is
        // shown as "¥ 200".
        if (mPlayerBean.getFee() == null || "".equals(mPlayerBean.getFee()) || "0".equals(mPlayerBean.getFee())) {
            feeValue.setText("免费");
        } else {
            feeValue.setText("¥ " + mPlayerBean.getFee());
        }
        // Only the exact value "yes" counts as paid, and any other value, including null, shows as
        // unpaid.
        if ("yes".equals(mPlayerBean.getIsPay())) {
            applyStatus.setText("已支付");
        } else {
            applyStatus.setText("未支付");
        }
    }

    @Override
    public void commonConectResult(String response, int requestCode) {
        // Unlike the other handlers, this one calls the base handler first, so the base class
        // processes the response too.
        super.commonConectResult(response, requestCode);
        ProgressManager.closeProgress();
        if (null == response || "".equals(response)) return;
        switch (requestCode) {
            case 1483:
                com.alibaba.fastjson.JSONObject JSONObject = com.alibaba.fastjson.JSONObject.parseObject(response);
                EventDetailBean mEventBean = com.alibaba.fastjson.JSONObject.parseObject(JSONObject.getString("data"), EventDetailBean.class);
                // Only the requires list of the parsed event is used; the other event fields are
                // ignored on this screen.
                detailAdapter.setList(mEventBean.getRequires());
                break;
        }
    }
}
