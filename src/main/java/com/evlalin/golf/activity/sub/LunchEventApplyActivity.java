/*
 * Edits the custom sign-up items of an event received as a serialized EventDetailBean under
 * "mEventBean". The rows are shown through a LunchEventApplyAdapter built from that bean. Adding
 * and renaming both go through DetailEditActivity, and onActivityResult tells the two apart by
 * result code 1000 or 1001, the same numbers sent as the "key" extra and the request code.
 * notifyPos carries the row being renamed from the row click to the result. The title's right
 * button returns mEventBean with RESULT_OK; back finishes without setting a result.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.LunchEventApplyAdapter;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.db.bean.RequiresBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.ToastManager;

public class LunchEventApplyActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private Button rightBtn;
    private LunchEventApplyAdapter adapter;
    private EventDetailBean mEventBean;
    private TextView addConfig;
    /**
     * Index of the row last tapped for renaming; read when result 1001 arrives.
     */
    private int notifyPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch_event_apply);
        // initView must run first because getIntentParams attaches the adapter to mRecyclerView.
        initView();
        getIntentParams();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        addConfig = (TextView) findViewById(R.id.addConfigText);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Clicks from the add text and the title buttons all go to onClick below.
        addConfig.setOnClickListener(this);

        TextView centerTv = (TextView) findViewById(R.id.title_center_tv);
        centerTv.setText("设置报名项");

        Button backBtn = (Button) findViewById(R.id.title_back_butn);
        backBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setOnClickListener(this);
        rightBtn.setText("完成");
        rightBtn.setVisibility(View.VISIBLE);
    }

    private void getIntentParams() {
        mEventBean = (EventDetailBean) getIntent().getSerializableExtra("mEventBean");
        adapter = new LunchEventApplyAdapter(this, mEventBean);
        mRecyclerView.setAdapter(adapter);

        adapter.setClickListener(new LunchEventApplyAdapter.ApplyItemClickListener() {
            @Override
            public void costClickListener(int pos, RequiresBean bean) {
                notifyPos = pos;
                Intent intent = new Intent(LunchEventApplyActivity.this, DetailEditActivity.class);
                intent.putExtra("title", "自定义报名项");
                intent.putExtra("info", bean.getRequireKey());
                // Key and request code 1001 mark a rename, and the editor opens with the row's
                // current name.
                intent.putExtra("key", 1001);
                intent.putExtra("inputType", InputType.TYPE_CLASS_TEXT);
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
                // Ignores a rapid second tap so two editors are not opened.
                if (CommonTool.isFastDoubleClick()) return;
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "自定义报名项");
                intent.putExtra("info", "");
                // Key 1000 with empty info starts a new item.
                intent.putExtra("key", 1000);
                intent.putExtra("inputType", InputType.TYPE_CLASS_TEXT);
                startActivityForResult(intent, 1000);
                break;
            case R.id.title_right_btn:

                // Returns the event bean to the caller with RESULT_OK.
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
        // Branches on resultCode rather than requestCode.
        if (resultCode == 1000) {
            String costName = data.getExtras().getString("info");
            // A null or empty name is rejected with a toast and the list is left unchanged.
            if (costName == null || "".equals(costName)) {
                ToastManager.showToastInLong(this, "报名项名称不能为空");
            } else {
                // A new item starts with value 0 and is handed to adapter.setBean; unlike a
                // rename, it gets no duplicate-name check.
                RequiresBean bean = new RequiresBean();
                bean.setRequireKey(costName);
                bean.setRequireValue(0);
                adapter.setBean(bean);
            }

        } else if (resultCode == 1001) {
            String name = data.getExtras().getString("info");
            if (name == null || "".equals(name)) {
                ToastManager.showToastInLong(this, "报名项名称不能为空");
            } else {
                // Compares the new name with every other row, skipping the row being renamed. With
                // rows "A" and "B", renaming row 1 to "A" matches row 0 and is refused, while
                // renaming it to "B" passes.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    if (i != notifyPos) {
                        if (name.equals(adapter.getList().get(i).getRequireKey())) {
                            ToastManager.showToastInShort(this, "当前费用项已存在");
                            return;
                        }
                    }
                }
                // Renames in place and redraws only that row.
                adapter.getList().get(notifyPos).setRequireKey(name);
                adapter.notifyItemChanged(notifyPos);
            }

        }
    }


}
