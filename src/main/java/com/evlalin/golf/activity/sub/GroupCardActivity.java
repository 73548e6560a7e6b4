/*
 * Lets the user edit their card name within a group. The field is filled from the cardName extra,
 * and the title-bar button sends the new name with saveGroupCardName for the group given by
 * groupNo. Method 1212 with code "100" shows a toast, broadcasts the refresh action and closes the
 * screen. Any other code shows a failure toast and keeps the screen open.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class GroupCardActivity extends BaseActivity {

    private EditText cardName;
    private ImageView ivClear;
    private String groupNo;
    private String cardNameValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_card);
        initViews();
        initTitle("我的球队名片");
        Button rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("完成");
        rightBtn.setVisibility(View.VISIBLE);
        // The activity itself is the click listener for both the finish button and the clear icon,
        // and onClick tells them apart by view id.
        rightBtn.setOnClickListener(this);
        groupNo = getIntent().getStringExtra("groupNo");
        cardNameValue = getIntent().getStringExtra("cardName");
        // The watcher is attached in initViews before this setText, so the clear icon's visibility
        // already matches the initial name.
        cardName.setText(cardNameValue);
    }

    public void initViews() {
        cardName = findViewById(R.id.cardName);
        cardName.addTextChangedListener(mWatcher);
        ivClear = findViewById(R.id.ivClear);
        ivClear.setOnClickListener(this);
    }

    private TextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Hides the clear icon when the field is empty and shows it as soon as any character
            // is present.
            ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ivClear:
                cardName.setText("");
                break;
            case R.id.title_right_btn:
                // TextUtils.isEmpty checks length only, so an empty name is rejected with a toast
                // but a name of just spaces is sent.
                if (TextUtils.isEmpty(cardName.getText())) {
                    ToastManager.showToastInShort(this, "请输入名片名称");
                    return;
                }
                NetRequestTools.saveGroupCardName(this, this, groupNo, cardName.getText().toString());
                break;
        }
    }

    @Override
    public void commonConectResult(String resultString, int method) {
        ProgressManager.closeProgress();
        // An empty result ends here with no toast, so the screen stays open with nothing shown to
        // the user.
        if ("".equals(resultString)) {
            return;
        }

        switch (method) {
            case 1212: {
                JSONObject jsonObject = JSONObject.parseObject(resultString);
                String code = jsonObject.getString("code");
                if ("100".equals(code)) {
                    ToastManager.showToastInShortBottom(this, "保存成功");
                    // Notifies any receivers registered for this action that the card name
                    // changed, before the screen closes.
                    sendBroadcast(new Intent("com.evlalin.golf.action_refresh"));
                    finish();
                } else {
                    ToastManager.showToastInShortBottom(this, "保存失败");
                }
            }
            break;
            default:
                break;
        }
    }
}
