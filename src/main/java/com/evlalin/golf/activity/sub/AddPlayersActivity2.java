/*
 * Collects up to two nicknames and sends them as a single player through
 * NetRequestTools.addBallsPlayer for the ballsId from the launching intent, with this activity
 * receiving the result. There is no sex selector, so sex stays 0. The result callback closes the
 * progress indicator, reports a network failure on an empty response, and for request code 1321
 * with code "100" shows success and finishes.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class AddPlayersActivity2 extends BaseActivity {

    private String ballsId;
    private EditText nickName1;
    private EditText nickName2;

    /**
     * Nothing in this class changes this value, so every player is sent with sex 0.
     */
    private int sex = 0;

    /**
     * The list is cleared before each add, so each tap sends only the player built on that tap.
     */
    private ArrayList<GolfPlayerBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_players2);
        initViews();
    }

    public void initViews() {
        initTitle("手动添加");
        ballsId = getIntent().getStringExtra("ballsId");

        nickName1 = (EditText) findViewById(R.id.nickName1);
        nickName2 = (EditText) findViewById(R.id.nickName2);
    }

    public void addPlayer(View view){
        // The add is blocked only when both fields are empty; one filled field is enough to
        // continue.
        if (TextUtils.isEmpty(nickName1.getText()) && TextUtils.isEmpty(nickName2.getText())) {
            ToastManager.showToastInShort(this, "请输入昵称");
            return;
        }
        GolfPlayerBean player = new GolfPlayerBean();
        // When one field is empty, the other is used on its own. When both are filled they are
        // joined with a bar, so "A" and "B" give "A|B".
        if (TextUtils.isEmpty(nickName1.getText())) {
            player.setNickName(nickName2.getText().toString());
        } else if (TextUtils.isEmpty(nickName2.getText())) {
            player.setNickName(nickName1.getText().toString());
        } else {
            player.setNickName(nickName1.getText().toString() + "|" + nickName2.getText().toString());
        }
        player.setSex(sex);
        list.clear();
        list.add(player);

        NetRequestTools.addBallsPlayer(this, this, ballsId, list);

    }

    /**
     * 网络请求回调
     */
    @Override
    public void commonConectResult(String response, int requestCode) {
        ProgressManager.closeProgress();
        // An empty string means the request failed; any other response is parsed as JSON.
        if (response.equals("")) {
            // 请求失败
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            JSONObject responseObj = JSONObject.parseObject(response);
            switch (requestCode) {
                case 1321:
                    // Any code other than "100" keeps the screen open and shows no message.
                    if (responseObj.getString("code").equals("100")) {
                        ToastManager.showToastInShort(this, "添加成功");
                        finish();
                    }
                    break;
            }
        }
    }
}
