/*
 * Looks up a customer's recorded habits. Each edit of the name field sends a habit-list query, and
 * a 1330 reply fills the list or shows a not-found message. A customer picked from the member list
 * (request 102) or returned from the recording screen (request 103) sets nickName and customId,
 * then writes the name into the field, which fires the same query. customId goes with every query
 * and into the recording screen. It is reset to "0" whenever the field text stops matching the
 * picked nickName, so free typing is not tied to an earlier pick.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.SelectHabitAdpater;
import com.evlalin.golf.bean.CustomerHabitBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class CustomerActivity extends BaseActivity {


    private ImageView ivClear;
    private EditText customer;
    private TextView tv_select,tv_customer;
    private ListView listView;
    /**
     * Replaced, not appended to, by the parsed list on each successful reply.
     */
    private List<CustomerHabitBean> customerList = new ArrayList<CustomerHabitBean>();
    private SelectHabitAdpater adapter;
    /**
     * customId stays null until the first text change or a returned result sets it, so the
     * recording screen can receive null.
     */
    private String nickName,customId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_habit);

        initTitle(getString(R.string.customer));
        initView();

        Button btn = (Button) findViewById(R.id.title_right_btn);
        btn.setText("记录客户习惯");
        // The click is routed to onClick below together with the name_list2 row.
        btn.setOnClickListener(this);
        btn.setVisibility(View.VISIBLE);
    }

    public void initView() {
        adapter = new SelectHabitAdpater(this);
        findViewById(R.id.name_list2).setOnClickListener(this);
        customer = (EditText) findViewById(R.id.customer);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        // Setting empty text fires the watcher below, so clearing also hides this button and sends
        // a query with empty text.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customer.setText("");
            }
        });
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        listView = (ListView) findViewById(R.id.list_customer);
        listView.setAdapter(adapter);

        customer.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 如果输入框有文本时显示清空按钮，否则隐藏清空按钮
                ivClear.setVisibility(TextUtils.isEmpty(charSequence) ? View.INVISIBLE : View.VISIBLE);

                // Example: picking "Li" sets nickName "Li" and customId "12", so the query keeps
                // "12". Typing one more letter to get "Lin" no longer matches, so customId becomes
                // "0".
                if (nickName == null || !nickName.equals(customer.getText().toString())){
                    customId = "0";
                }

                // Sends a query on every keystroke with the current text, "1", "1000" and
                // customId. The reply is handled in commonConectResult.
                NetRequestTools.queryCustomHabitList(CustomerActivity.this, CustomerActivity.this, customer.getText().toString(), "1", "1000",customId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 跳转到会员选择
            case R.id.name_list2:

                Intent intent1 = new Intent(CustomerActivity.this, ClubMemberActivity.class);
                startActivityForResult(intent1, 102);

                break;
            case R.id.title_right_btn:
                Intent intent = new Intent(CustomerActivity.this, RecordCustomerActivity.class);
                // An empty field is sent as "" rather than null.
                intent.putExtra("customName", TextUtils.isEmpty(customer.getText()) ? "" : customer.getText().toString());
                intent.putExtra("customId", customId);
                // Result 103 is handled exactly like a member pick in onActivityResult.
                startActivityForResult(intent, 103);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any result carrying data is accepted. nickName and
        // customId must be assigned before setText, because setText fires the watcher, which keeps
        // customId only if the text equals nickName.
        if (requestCode == 102 && data != null) {
            nickName = data.getStringExtra("nickName");
            customId = data.getStringExtra("customId");
            // If nickName is null, the field shows "null". The watcher then sees a null nickName
            // and resets customId to "0".
            customer.setText("" + nickName);
        } else if (requestCode == 103 && data != null) {
            nickName = data.getStringExtra("nickName");
            customId = data.getStringExtra("customId");
            customer.setText("" + nickName);
        }
    }

    @Override
    public void commonConectResult(String result, int requestType) {
        super.commonConectResult(result, requestType);
        // The progress indicator is closed before the empty check, so an empty reply still
        // dismisses it.
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0)
            return;

        switch (requestType) {
            case 1330:
                try {
                    JSONObject json = JSONObject.parseObject(result);
                    // A missing "code" throws here. The exception is caught below, and the views
                    // are left as they were.
                    boolean bState = json.getString("code").equals(
                            "100");
                    if (!bState) {
                        tv_select.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        tv_customer.setVisibility(View.GONE);
                        tv_select.setText("未找到客户习惯");
                        return;
                    }else {
                        // The cast assumes fastjson hands back an ArrayList.
                        customerList = (ArrayList<CustomerHabitBean>) JSONArray.parseArray(
                                json.get("list").toString(), CustomerHabitBean.class);
                        // The heading uses the field text at the time of the reply, which may
                        // differ from the text that was queried.
                        tv_customer.setText(customer.getText() + "的习惯");
                        tv_customer.setVisibility(View.VISIBLE);
                        // A successful but empty list shows tv_select with whatever text it last
                        // held.
                        tv_select.setVisibility(customerList.size() > 0 ? View.GONE : View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        adapter.setList(customerList);
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and the screen keeps its previous state.
                    e.printStackTrace();
                }

                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
