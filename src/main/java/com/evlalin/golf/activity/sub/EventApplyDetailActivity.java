/*
 * Shows one event's application detail. On creation it reads the apply id and the modify flag from
 * the intent and requests the fee list. The network callback then parses the event into mEventBean
 * and fills the title, start and end time, address, an embedded web page and a price summary.
 * Response codes 1254 and 1483 carry the same bean under different keys and are handled the same
 * way. Tapping the price opens a dimmed cost-item dialog built from the loaded event. When a
 * launched screen returns OK for request 1001, that result is passed back to this screen's caller.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.fragment.ShareWebViewFragment;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.CostBean;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.bean.SonsBean;
import com.evlalin.golf.dialog.EventApplyCostItemDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventApplyDetailActivity extends BaseActivity {
    private static String TAG = EventApplyDetailActivity.class.getSimpleName();
    private TextView costTv, endTime, startTime, address, titleTv;
    private String ballsApplyId;
    private EventDetailBean mEventBean;
    private boolean isModify;
    private ShareWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_apply_detail);
        // The views must be looked up before the request is sent, because the response handler
        // writes straight into them.
        initView();
        getIntentParams();
    }

    private void initView() {
        costTv = findViewById(R.id.cost);
        endTime = findViewById(R.id.endTime);
        startTime = findViewById(R.id.startTime);
        address = findViewById(R.id.address);
        Button titleBack = (Button) findViewById(R.id.title_back_butn);
        // The activity is the click listener for both the back button and the price text, and
        // onClick tells them apart by view id.
        titleBack.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_center_tv);
        costTv.setOnClickListener(this);
    }


    private void getIntentParams() {
        ballsApplyId = getIntent().getStringExtra("ballsApplyId");
        isModify = getIntent().getBooleanExtra("isModify", false);
        // The activity is passed as both arguments, and the reply is handled in
        // commonConectResult.
        NetRequestTools.getBallsApplyFeeListNew(this, this, ballsApplyId);
    }

    /**
     * Shows the price range across the sons of the first fee of the first round. For example, fees
     * "200" and "300" give "¥200.0~300.0", since Float prints one decimal. Without at least one
     * round, fee and son the text is left unset, and every fee must parse as a float.
     */
    private void setCostTv() {
        if (mEventBean.getRounds() == null || mEventBean.getRounds().isEmpty()
                || mEventBean.getRounds().get(0).getFees() == null || mEventBean.getRounds().get(0).getFees().isEmpty()
                || mEventBean.getRounds().get(0).getFees().get(0).getSons() == null
                || mEventBean.getRounds().get(0).getFees().get(0).getSons().isEmpty()) {
            return;
        }
        List<Float> costList = new ArrayList<>();
        for (int i = 0; i < mEventBean.getRounds().get(0).getFees().get(0).getSons().size(); i++) {
            costList.add(Float.valueOf(mEventBean.getRounds().get(0).getFees().get(0).getSons().get(i).getFee()));
        }
        // When every son has the same fee, a single price is shown instead of a range; for
        // example, fees "150" and "150" give "¥150.0".
        if (Collections.min(costList).equals(Collections.max(costList))) {
            costTv.setText("¥" + Collections.min(costList));
        } else {
            costTv.setText("¥" + Collections.min(costList) + "~" + Collections.max(costList));
        }
    }

    private void initFragment() {
        fragment = new ShareWebViewFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("url", mEventBean.getBallsApplyUrl());
        fragment.setArguments(bundle);
        // Replacing by container and tag means a second response swaps out the earlier web page
        // instead of stacking another fragment on top of it.
        transaction.replace(R.id.fragment_webView, fragment, TAG);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, where commit() would throw; the fragment may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped so that two dialogs or two finish calls cannot be
        // triggered.
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.cost:
                // The dialog gets the event loaded by the response handler and the modify flag
                // from the intent.
                EventApplyCostItemDialog eventApplyCostDialog = new EventApplyCostItemDialog(EventApplyDetailActivity.this, mEventBean, isModify);
                Window dialogWindow = eventApplyCostDialog.getWindow(); // 获取window对象
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Assigning flags replaces every existing window flag with just the dim flag, and
                // a dimAmount of 0.5 darkens the content behind the dialog halfway.
                lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                lp.dimAmount = 0.5f;
                eventApplyCostDialog.getWindow().setAttributes(lp); // 设置生效
                eventApplyCostDialog.show();
                break;
        }
    }

    @Override
    public void commonConectResult(String response, int requestCode) {
        // The progress indicator is closed before the empty check, so it is dismissed even when
        // the response is empty.
        ProgressManager.closeProgress();
        if (null == response || "".equals(response)) return;
        switch (requestCode) {
            case 1254:
                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(response);
                // The inner object is read back as a JSON string and parsed a second time into the
                // bean.
                mEventBean = JSONObject.parseObject(jsonObject.getString("ballsApplyEntity"), EventDetailBean.class);
                titleTv.setText(mEventBean.getBallsApplyName());
                titleTv.setText(mEventBean.getBallsApplyName());
                startTime.setText(mEventBean.getStartTime());
                endTime.setText(mEventBean.getEndTime());
                address.setText(mEventBean.getAddress());
                initFragment();
                // setCostTv runs last and returns early when the rounds, fees or sons are missing,
                // so the other fields are still filled.
                setCostTv();
                break;
            case 1483:
                com.alibaba.fastjson.JSONObject JSONObject = com.alibaba.fastjson.JSONObject.parseObject(response);
                // Here the bean sits under "data" instead of "ballsApplyEntity"; apart from that,
                // the steps match the case above.
                mEventBean = com.alibaba.fastjson.JSONObject.parseObject(JSONObject.getString("data"), EventDetailBean.class);
                titleTv.setText(mEventBean.getBallsApplyName());
                titleTv.setText(mEventBean.getBallsApplyName());
                startTime.setText(mEventBean.getStartTime());
                endTime.setText(mEventBean.getEndTime());
                address.setText(mEventBean.getAddress());
                initFragment();
                setCostTv();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match, so any other returning screen
        // leaves this one open.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
