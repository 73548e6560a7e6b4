/*
 * Lets the user enter a cost item's name and amount and returns it to the caller as a SonsBean
 * result. onCreate binds the views first and then reads the intent, so an incoming position and
 * bean pre-fill the fields for editing; without a position the screen builds a new item. The
 * amount field is reformatted while the user types. The finish button checks both fields before
 * putting the bean and the position into the result intent, and the position comes back exactly as
 * the caller sent it.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.SonsBean;
import com.evlalin.golf.widget.ToastManager;

//创建和修改项目费用
public class LunchEventCostAddActivity extends BaseActivity {
    private EditText name;//名称
    private EditText costValue;//价格
    /**
     * Null for a new item; set by getIntentParams from the intent's bean when editing, and then
     * changed in place by the finish button.
     */
    private SonsBean mCostBean;//费用项
    /**
     * Stays -1 for a new item; getIntentParams sets it to the caller's row only when the intent
     * carries a position, and it is returned unchanged in the result.
     */
    private int notifyPos = -1;//后期根据是否传递值判断是新增还是修改

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.setContentView(R.layout.activity_lunch_cost_add);
        initView();
        // Must run after initView, because it writes the received bean into the name and costValue
        // fields that initView looks up.
        getIntentParams();
    }

    private void initView() {
        name= (EditText) findViewById(R.id.name);
        costValue= (EditText) findViewById(R.id.costValue);
        costValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button btnBack = (Button) findViewById(R.id.title_back_butn); //后退按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_center_tv); //标题
        title.setText("新增收费项");

        Button btnFinish = (Button) findViewById(R.id.title_right_btn); //完成
        btnFinish.setText("完成");
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the name and the amount must be non-empty before anything is returned; the
                // name is stored as typed, while the fee is trimmed before it is stored.
                if (name.getText() != null && !"".equals(name.getText().toString())){
                    if (costValue.getText() != null && !"".equals(costValue.getText().toString())){
                        // With no bean received, a new SonsBean is built with id "0"; otherwise
                        // the received bean keeps its id, and only a null or empty id is replaced
                        // by "0".
                        if (mCostBean == null){
                            SonsBean newCost = new SonsBean();
                            newCost.setName(name.getText().toString());
                            newCost.setFee(costValue.getText().toString().trim());
                            newCost.setId("0");
                            Intent intent = new Intent();
                            intent.putExtra("costBean", newCost);
                            intent.putExtra("notifyPos", notifyPos);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }else {
                            mCostBean.setName(name.getText().toString());
                            mCostBean.setFee(costValue.getText().toString().trim());
                            if (mCostBean.getId() == null || "".equals(mCostBean.getId())){
                                mCostBean.setId("0");
                            }
                            Intent intent = new Intent();
                            intent.putExtra("costBean", mCostBean);
                            intent.putExtra("notifyPos", notifyPos);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                    }else {
                        // Each failed check shows a short toast and leaves the screen open, so the
                        // user can correct the field.
                        ToastManager.showToastInShort(LunchEventCostAddActivity.this, "请填写费用金额");
                    }
                }else {
                    ToastManager.showToastInShort(LunchEventCostAddActivity.this, "请填写费用项名称");
                }
            }
        });


        costValue.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps at most two digits after the point: for "1.234" the point is at index 1,
                // and 5 - 1 - 1 = 3 exceeds 2, so the text becomes its first 1 + 3 characters,
                // "1.23", with the cursor at the end. Each setText here runs this watcher again on
                // the new text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        costValue.setText(s);
                        costValue.setSelection(s.length());
                    }
                }
                // A lone point becomes "0." and the cursor is placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    costValue.setText(s);
                    costValue.setSelection(2);
                }

                // A leading zero may only be followed by a point: typing "05" leaves just "0" with
                // the cursor after it, while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        costValue.setText(s.subSequence(0, 1));
                        costValue.setSelection(1);
                        return;
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    //获取传递过来的值
    private void getIntentParams(){
        // Only a position other than -1 means edit mode; if the intent then has no bean, the
        // fields stay empty and the finish button builds a new bean but still returns this
        // position.
        int notifyPos = getIntent().getIntExtra("notifyPos", -1);
        if (notifyPos != -1){
            this.notifyPos = notifyPos;
            SonsBean costBean = (SonsBean) getIntent().getSerializableExtra("costBean");
            mCostBean = costBean;
            if (costBean != null){
                name.setText(costBean.getName());
                costValue.setText(costBean.getFee());
            }
        }
    }

}
