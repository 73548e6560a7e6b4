/*
 * Lets the user enter one player's nickname and pick a sex with a radio group, then sends that
 * player through NetRequestTools.addBallsPlayer for the ballsId taken from the launching intent.
 * This activity is passed in to receive the result. initViews reads the extra and wires the radio
 * listener, which keeps the sex field in step with the checked button. addPlayer checks the
 * nickname and sends a one-element list. commonConectResult closes the progress indicator and, for
 * request code 1321 with code "100", shows success and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class AddPlayersActivity1 extends BaseActivity {

    private String ballsId;
    private RadioGroup tabRadioGroup;
    private EditText nickName;

    /**
     * Set by the radio listener: 0 when the first button is checked, 1 for any other button;
     * copied into the player on each tap.
     */
    private int sex = 0;

    /**
     * Each tap replaces this list with a new one holding only the player just entered, so only
     * that player is sent.
     */
    private ArrayList<GolfPlayerBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_players1);
        initViews();
    }

    public void initViews() {
        initTitle("手动添加");
        ballsId = getIntent().getStringExtra("ballsId");

        nickName = (EditText) findViewById(R.id.nickName);
        //获取单选按钮组
        tabRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        //绑定监听
        tabRadioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
        ((RadioButton)tabRadioGroup.getChildAt(0)).setChecked(true);
    }

    public void addPlayer(View view){
        // TextUtils.isEmpty only rejects a null or zero-length nickname, so a nickname made only
        // of spaces is accepted and sent.
        if (TextUtils.isEmpty(nickName.getText())) {
            ToastManager.showToastInShort(this, "请输入昵称");
            return;
        }
        GolfPlayerBean player = new GolfPlayerBean();
        player.setNickName(nickName.getText().toString());
        player.setSex(sex);
        list = new ArrayList<>();
        list.add(player);
        NetRequestTools.addBallsPlayer(this, this, ballsId, list);
    }

    /**
     * 网络请求回调
     */
    @Override
    public void commonConectResult(String response, int requestCode) {
        ProgressManager.closeProgress();
        // An empty response string is the failure signal, so the JSON parsing below is skipped.
        if (response.equals("")) {
            // 请求失败
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            JSONObject responseObj = JSONObject.parseObject(response);
            switch (requestCode) {
                case 1321:
                    // Only code "100" counts as success; any other code leaves the screen open and
                    // shows no message.
                    if (responseObj.getString("code").equals("100")) {
                        ToastManager.showToastInShort(this, "添加成功");
                        finish();
                    }
                    break;
            }
        }
    }

    private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radioButton = (RadioButton)group.findViewById(checkedId);
            // The sex comes from the button's position in the group, not its id: index 0 gives sex
            // 0, and, for example, a second button at index 1 gives sex 1.
            int index = group.indexOfChild(radioButton);
            if(index == 0){
                sex = 0;
            }else{
                sex = 1;
            }
        }
    }
}
