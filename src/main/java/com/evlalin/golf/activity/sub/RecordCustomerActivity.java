/*
 * Records a habit for a customer. The user picks a customer from the member list or types a name,
 * picks an attribute and then a habit value under that attribute, adds an optional description,
 * and submits. The attribute list is requested on start and arrives as reply type 1328. If that
 * list holds exactly one entry, the attribute is fixed and its values are requested as reply type
 * 1327, and a single value is fixed the same way. Picks made in other screens return through
 * onActivityResult with request codes 99, 100 and 101. A successful submit, reply type 1329,
 * returns the final name and customer id to the caller.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.HabitBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class RecordCustomerActivity extends BaseActivity {

    private TextView quality;
    private TextView habit;
    private EditText customerName;
    private EditText describe;
    private Button keepButton;
    private String name;
    /**
     * habitBean is the chosen attribute and habitBean2 is the chosen value under it. Choosing an
     * attribute with a different id clears habitBean2.
     */
    private HabitBean habitBean, habitBean2;
    private List<HabitBean> list = new ArrayList<HabitBean>();
    private ImageView name_list;
    private String logId, attId, habitId;
    /**
     * Customer id sent on submit. "0" is sent whenever the name field no longer equals the name
     * that came with the picked id.
     */
    private String customId = "0", customName;
    private String nickName;
    private TextView overplus;
    /**
     * Limit for the description counter. Rest_Length holds the remaining count, computed as
     * MAX_LENGTH minus the text length.
     */
    int MAX_LENGTH = 200;
    int Rest_Length = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_record);
        initTitle(getString(R.string.habit));
        initView();
        getIntentParams();
        NetRequestTools.gethabitattlist(this, this);
    }

    public void initView() {
        describe = (EditText) findViewById(R.id.describe);
        overplus = (TextView) findViewById(R.id.overplus);
        name_list = (ImageView) findViewById(R.id.name_list);
        name_list.setOnClickListener(this);
        customerName = (EditText) findViewById(R.id.customerName);
        quality = (TextView) findViewById(R.id.quality);
        quality.setOnClickListener(this);
        habit = (TextView) findViewById(R.id.habit);
        habit.setOnClickListener(this);
        keepButton = (Button) findViewById(R.id.keepButton);
        keepButton.setOnClickListener(this);
        overplus.setText("剩余" + Rest_Length + "字符");
        // onTextChanged computes the remaining count, and afterTextChanged displays it. For
        // example, 30 typed characters show 170.
        describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Rest_Length > 0) {
                    Rest_Length = MAX_LENGTH - describe.getText().length();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                overplus.setText("剩余" + Rest_Length + "字符");
            }

            @Override
            public void afterTextChanged(Editable s) {
                overplus.setText("剩余" + Rest_Length + "字符");
            }
        });

    }

    /**
     * Prefills the name from the caller. nickName is set only when a non-zero customId came with
     * it, so on submit that id is kept only while the name field still equals that name.
     */
    public void getIntentParams() {
        customName = getIntent().getStringExtra("customName");
        customId = getIntent().getStringExtra("customId");
        if (customName != null) {
            customerName.setText("" + customName);
        }
        if (customId != null && !"0".equals(customId)) {
            nickName = customName;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 returns the attribute. If it differs from the current one, the chosen value
        // is cleared, because the value screen is opened with the attribute's id.
        if (requestCode == 99 && data != null) {
            HabitBean habitBean1 = (HabitBean) data.getSerializableExtra("habitBean");
            quality.setText(habitBean1.getName());
            if (habitBean != null) {
                if (!habitBean1.getHabitId().equals(habitBean.getHabitId())) {
                    habitBean2 = null;
                    habit.setText("");
                }
            }
            habitBean = habitBean1;
        }
        // Request 100 returns the habit value. Request 101 returns a club member's nick name and
        // id, which become the pair checked on submit.
        if (requestCode == 100 && data != null) {
            habitBean2 = (HabitBean) data.getSerializableExtra("habitBean");
            habit.setText(habitBean2.getName());
        }
        if (requestCode == 101 && data != null) {
            nickName = data.getStringExtra("nickName");
            customId = data.getStringExtra("customId");
            customerName.setText("" + nickName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quality:
                Intent intent = new Intent(this, QualityActivity.class);
                startActivityForResult(intent, 99);
                break;
            case R.id.habit:
                // The value screen needs the attribute's id, so it opens only once an attribute is
                // shown in the quality field.
                if (TextUtils.isEmpty(quality.getText())) {
                    ToastManager.showToastInShort(this, "请选择属性");
                    return;
                }
                Intent intent2 = new Intent(this, HabitActivity.class);
                intent2.putExtra("habitId", habitBean.getHabitId());
                startActivityForResult(intent2, 100);
                break;
            case R.id.keepButton:
                // Taps within 600 ms of the last accepted tap are ignored, so one press does not
                // submit twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    if (TextUtils.isEmpty(customerName.getText())) {
                        ToastManager.showToastInShort(this, "请选择或输入客户姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(habit.getText())) {
                        ToastManager.showToastInShort(this, "请选择习惯");
                        return;
                    }
                    // If the typed name differs from the picked member's name, the record is sent
                    // with id "0". For example, picking a member and then editing the name drops
                    // that member's id.
                    if (nickName == null || !nickName.equals(customerName.getText().toString())) {
                        customId = "0";
                    }
                    NetRequestTools.submithabit(this, RecordCustomerActivity.this, customId, customerName.getText().toString(), habitBean.getHabitId(), habitBean2.getHabitId(),
                            "0", TextUtils.isEmpty(describe.getText()) ? "" : describe.getText().toString());
                }
                break;
            case R.id.name_list:
                Intent intent3 = new Intent(this, ClubMemberActivity.class);
                startActivityForResult(intent3, 101);
                break;
        }
    }

    /**
     * lastClickTime is static, so every caller in the process shares it. A tap counts as a repeat
     * when 0 < gap < 600, and a repeat does not move lastClickTime. For example, taps at 0, 400
     * and 700 ms return false, true and false.
     */
    public static class Utils {
        private static long lastClickTime;

        public static boolean isFastDoubleClick() {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            if (0 < timeD && timeD < 600) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }

    @Override
    public void commonConectResult(String jsonObject, int type) {
        super.commonConectResult(jsonObject, type);
        ProgressManager.closeProgress();
        if (jsonObject != null && jsonObject.length() != 0) {
            // Parsing errors in any branch are caught and printed, and the screen is left
            // unchanged.
            try {
                switch (type) {
                    case 1329:
                        JSONObject result = JSONObject.parseObject(jsonObject);
                        // 1329 is the submit reply. On code "100", the final name and the id
                        // actually sent go back to the caller with RESULT_OK.
                        if (result.getString("code").equals("100")) {
                            ToastManager.showToastInShort(this, "保存成功");
                            Intent intent = new Intent();
                            intent.putExtra("nickName", customerName.getText().toString());
                            intent.putExtra("customId", customId);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    case 1328:
                        JSONObject result2 = JSONObject.parseObject(jsonObject);
                        if ("100".equals(result2.get("code"))) {
                            list = JSONArray.parseArray(result2.get("rows").toString(), HabitBean.class);
                            if (list != null) {
                                // Exactly one attribute is fixed. It is shown, its click listener
                                // and drawables are removed so it cannot be changed, and its
                                // values are requested. With several attributes, the user picks
                                // through QualityActivity.
                                if (list.size() == 1) {
                                    HabitBean habitBean1 = list.get(0);
                                    quality.setText(habitBean1.getName());
                                    habitBean = habitBean1;
                                    quality.setOnClickListener(null);
                                    quality.setCompoundDrawables(null, null, null, null);
                                    NetRequestTools.gethabitattvaluelist(this, this, habitBean.getHabitId());
                                }
                            }
                        }
                        break;
                    case 1327:
                        JSONObject result3 = JSONObject.parseObject(jsonObject);
                        if ("100".equals(result3.get("code"))) {
                            list = JSONArray.parseArray(result3.get("rows").toString(), HabitBean.class);
                            if (list != null) {
                                // A single value is fixed the same way. Otherwise the user picks
                                // one through HabitActivity.
                                if (list.size() == 1) {
                                    HabitBean habitBean1 = list.get(0);
                                    habit.setText(habitBean1.getName());
                                    habitBean2 = habitBean1;
                                    habit.setOnClickListener(null);
                                    habit.setCompoundDrawables(null, null, null, null);
                                }
                            }
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
