/*
 * Edits an event's fee items and its need-fee setting, starting from the EventDetailBean received
 * under "mEventBean". costSwitch flips isNeedFee between "yes" and "no" directly on the bean and
 * swaps the switch image to match. Rows are added or edited in LunchEventCostAddActivity, which
 * returns a SonsBean under "costBean" and a row index under "notifyPos". The title's right button
 * returns the bean with RESULT_OK.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.LunchEventCostAdapter;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.bean.SonsBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.ToastManager;

public class LunchEventCostActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private Button rightBtn;
    private LunchEventCostAdapter adapter;
    private EventDetailBean mEventBean;
    private TextView addConfig;
    private ImageView costSwitch;
    /**
     * Index of the row last tapped; it is also sent to the editor so the reply can identify that
     * row.
     */
    private int notifyPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch_event_cost);
        initView();
        getIntentParams();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        addConfig = (TextView) findViewById(R.id.addConfigText);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        addConfig.setOnClickListener(this);

        TextView centerTv = (TextView) findViewById(R.id.title_center_tv);
        centerTv.setText("设置费用项");

        Button backBtn = (Button) findViewById(R.id.title_back_butn);
        backBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setOnClickListener(this);
        rightBtn.setText("完成");
        rightBtn.setVisibility(View.VISIBLE);
        costSwitch = (ImageView) findViewById(R.id.costSwitch);
        costSwitch.setOnClickListener(this);
    }

    private void getIntentParams() {
        mEventBean = (EventDetailBean) getIntent().getSerializableExtra("mEventBean");
        adapter = new LunchEventCostAdapter(this, mEventBean);
        mRecyclerView.setAdapter(adapter);

        // Any value other than "yes", including null, shows the switch as unchecked.
        if ("yes".equals(mEventBean.getIsNeedFee())) {
            costSwitch.setBackground(getResources().getDrawable(R.drawable.ico_switch_checked));
        } else {
            costSwitch.setBackground(getResources().getDrawable(R.drawable.ico_switch_uncheck));
        }

        adapter.setClickListener(new LunchEventCostAdapter.CostItemClickListener() {
            @Override
            public void costClickListener(int pos, SonsBean bean) {
                notifyPos = pos;
                Intent intent = new Intent(LunchEventCostActivity.this, LunchEventCostAddActivity.class);
                intent.putExtra("costBean", bean);
                intent.putExtra("notifyPos", notifyPos);
                // Adding and editing both use request code 1001; the returned notifyPos tells them
                // apart.
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.addConfigText:
                if (CommonTool.isFastDoubleClick()) return;
                Intent intent = new Intent(this, LunchEventCostAddActivity.class);
                // No index is sent here, so the reply lacks notifyPos (or carries -1), and
                // onActivityResult treats the item as new.
                startActivityForResult(intent, 1001);
                break;
            case R.id.costSwitch:
                // Any value other than "yes" becomes "yes", so one tap always leaves the bean
                // holding a definite "yes" or "no".
                if ("yes".equals(mEventBean.getIsNeedFee())) {
                    mEventBean.setIsNeedFee("no");
                    costSwitch.setBackground(getResources().getDrawable(R.drawable.ico_switch_uncheck));
                } else {
                    mEventBean.setIsNeedFee("yes");
                    costSwitch.setBackground(getResources().getDrawable(R.drawable.ico_switch_checked));
                }
                break;
            case R.id.title_right_btn:

                Intent intent1 = new Intent();
                intent1.putExtra("mEventBean", mEventBean);
                setResult(Activity.RESULT_OK, intent1);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and request code 1001 are required; a cancelled editor changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            SonsBean bean = (SonsBean) data.getSerializableExtra("costBean");
            // -1 表示新增的费用项
            int editPos = data.getIntExtra("notifyPos", -1);
            // A reply without a costBean is ignored.
            if (bean != null) {
                if (editPos == -1) {
                    // New items are appended through adapter.setBean without a duplicate-name
                    // check.
                    adapter.setBean(bean);
                } else {
                    // Checks the edited name against every other row. With rows "Green" and
                    // "Cart", editing row 1 to "Green" is refused, while keeping "Cart" passes.
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        if (i != editPos) {
                            if (bean.getName().equals(adapter.getList().get(i).getName())) {
                                ToastManager.showToastInShort(this, "当前费用项已存在");
                                return;
                            }
                        }
                    }
                    // Replaces the whole bean at that row, not only its name, then redraws just
                    // that row.
                    adapter.getList().set(editPos, bean);
                    adapter.notifyItemChanged(editPos);
                }
            }
        }
    }
}
