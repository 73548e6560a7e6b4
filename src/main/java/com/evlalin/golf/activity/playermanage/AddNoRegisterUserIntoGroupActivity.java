/*
 * Collects a real name, mobile number, optional handicap and sex for a person without an account,
 * and submits them to add that person to the group named by the "groupNo" intent extra. The save
 * button runs saveInfo. saveInfo checks the fields in order, builds a one-element JSON array and
 * passes it to NetRequestTools.directAddGroupPlayer. The reply comes back through
 * commonConectResult, which closes the progress indicator and finishes the screen when the code is
 * "100". onActivityResult can prefill the name and number from a returned "selected" list.
 */
package com.evlalin.golf.activity.playermanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNoRegisterUserIntoGroupActivity extends BaseActivity implements IConnection, View.OnClickListener {
    private EditText nickNameEdt;
    private EditText userNameEdt;
    private EditText handicapEdt;
    private Button saveBtn;
    RadioButton male;
    RadioButton fmale;

    /**
     * Read from the launching intent in onCreate, after the views are set up; it is null when the
     * extra is absent.
     */
    public String groupNo;

    /**
     * Only onActivityResult fills this list; saveInfo reads the edit fields, not this list.
     */
    private ArrayList<GolfPlayerBean> selected = new ArrayList<GolfPlayerBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_add_player);
        initViews();
        groupNo = getIntent().getStringExtra("groupNo");
    }

    private void initViews() {
        initTitle("邀请未注册队员入会");
        nickNameEdt = (EditText) findViewById(R.id.nickName);
        userNameEdt = (EditText) findViewById(R.id.userName);
        handicapEdt = (EditText) findViewById(R.id.handicap);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);
        male = (RadioButton) findViewById(R.id.male);
        fmale = (RadioButton) findViewById(R.id.fmale);
        // Male is the default. The two listeners below keep the pair opposite: checking either one
        // unchecks the other, and unchecking either one checks the other.
        male.setChecked(true);
        male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    fmale.setChecked(false);
                else
                    fmale.setChecked(true);
            }
        });
        fmale.setChecked(false);
        fmale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    male.setChecked(false);
                else
                    male.setChecked(true);
            }
        });
    }

    public void saveInfo() {
        // Each check returns early, so only the first failing field gets a toast and nothing is
        // sent.
        if (TextUtils.isEmpty(nickNameEdt.getText())) {
            ToastManager.showToastInShortBottom(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(userNameEdt.getText())) {
            ToastManager.showToastInShortBottom(this, "请输入手机号码");
            return;
        }
        if (!CommonTool.isMobileNum(userNameEdt.getText().toString())) {
            ToastManager.showToastInShortBottom(this, "请输入正确的手机号码");
            return;
        }
        String nickName = nickNameEdt.getText().toString();
        String userName = userNameEdt.getText().toString();
        // A blank handicap is sent as "0"; otherwise the typed text is sent unchanged.
        String handicap = TextUtils.isEmpty(handicapEdt.getText()) ? "0" : handicapEdt.getText().toString();
        // The sex code is "0" when male is checked and "1" otherwise.
        String sex = male.isChecked() ? "0" : "1";
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonCar = new JSONObject();
        try {
            // playerName carries the mobile number from the userName field, and playerNickName
            // carries the real name.
            jsonCar.put("playerName", userName);
            jsonCar.put("playerNickName", nickName);
            jsonCar.put("handicap", handicap);
            jsonCar.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonCar);
        // This activity is passed as the callback, so the reply arrives in commonConectResult
        // below.
        NetRequestTools.directAddGroupPlayer(this, this, groupNo, jsonArray);
    }

    @Override
    public void commonConectResult(String result, int type) {
        ProgressManager.closeProgress();
        // An empty result is treated as a network failure.
        if (result.equals("")) {
            ToastManager.showToastInShortBottom(this, "操作失败,请检查网络");
        } else {
            // Only replies tagged 1195 are acted on; any other tag just closes the progress
            // indicator.
            if (type == 1195) {
                GolfPlayerBean bean = com.alibaba.fastjson.JSONObject.parseObject(result, GolfPlayerBean.class);
                // On "100" it shows the invite toast and closes. Any other code is parsed as an
                // int and turned into a message by PromptUtil.promptCode.
                if ("100".equals(bean.getCode())) {
                    onResume();
                    ToastManager.showToastInShortBottom(this, "邀请成功");
                    finish();
                } else
                    ToastManager.showToastInShortBottom(this, PromptUtil.promptCode(Integer.parseInt(bean.getCode())));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 is handled. The first entry of the returned "selected" list
        // overwrites the name and number fields.
        if (resultCode == 1000) {
            selected = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
            GolfPlayerBean ps = selected.get(0);
            if (ps != null) {
                nickNameEdt.setText(ps.getName());
                userNameEdt.setText(ps.getUserName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The save button is the only view registered with this listener.
            case R.id.saveBtn:
                saveInfo();
                break;
        }
    }
}
