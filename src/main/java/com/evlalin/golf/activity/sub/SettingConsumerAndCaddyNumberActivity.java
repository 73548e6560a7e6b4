/*
 * Loads the players of the ball given by the "ballId" extra and lets the user enter a caddie
 * number and a card number for each one, then saves them. initViews requests the player list (task
 * 1318); the response is kept as a list of maps and rendered by loadPlayersView as one row per
 * player in playersArea. Save runs buildCache, which copies each row's two fields back into the
 * map at the same index and sends the whole list (task 1319); a successful save finishes the
 * screen. Row i and map i stay aligned because loadPlayersView builds the rows from this same list
 * in order.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.HashMap;
import java.util.List;

public class SettingConsumerAndCaddyNumberActivity extends BaseActivity {

    private LinearLayout playersArea;
    private  String ballId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_and_caddy_number);

        initViews();
    }
    /**
     * Player maps from the 1318 response; buildCache writes the edited values back into these same
     * maps before sending them.
     */
    private  List<HashMap<String,Object>> list = null;
    public void initViews() {
        initTitle("设置消费本号和球僮编号");
        playersArea = (LinearLayout) findViewById(R.id.playersArea);
        ballId = getIntent().getStringExtra("ballId");

        findViewById(R.id.save).setOnClickListener(this);

        NetRequestTools.getBallPlayerList(this, this, ballId);
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.save){
            buildCache();
        }
    }
    @Override
    public void commonConectResult(String result, int whichTask) {
        super.commonConectResult(result, whichTask);
        ProgressManager.closeProgress();

        // Progress is already closed above, so an empty response simply ends handling.
        if(result .equals("")){
            return;
        }
        if(whichTask == 1318) {
            JSONObject jo = JSONObject.parseObject(result);
            Object obj = jo.get("code");
            // The code must be the string "100"; a numeric value fails this equals check.
            if(obj.equals("100")) {     // 100 - 成功
                 // Parsed as raw HashMaps, so each player's fields are read by key; new
                 // HashMap().getClass() is just HashMap.class.
                 list = (List) JSONArray.parseArray(jo.getString("players"), new HashMap<String, Object>().getClass());
                  loadPlayersView();
            }
        } else if(whichTask == 1319) {
            JSONObject jo = JSONObject.parseObject(result);
            Object obj = jo.get("code");
            if(obj.equals("100")) {
                ToastManager.showToastInShort(this,"保存成功");
                finish();
            }
        }
    }
    private void loadPlayersView() {
        playersArea.removeAllViews();
        for (int i=0; i<list.size(); i++) {

            View v = LayoutInflater.from(this).inflate(
                    R.layout.event_player_view, null);

            TextView caddieNo = (TextView)v.findViewById(R.id.caddieNo);
            TextView cardNumber = (TextView)v.findViewById(R.id.cardNumber);
            TextView nickName = (TextView)v.findViewById(R.id.nickName);

            TextView ed_userName = (TextView) v.findViewById(R.id.userName);

            // Forces a numeric keyboard for both fields while keeping them TextViews.
            caddieNo.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            cardNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);

            AvatarView logo = (AvatarView) v.findViewById(R.id.logo);

            // String.valueOf on a missing key yields the text "null", which is then shown in the
            // row.
            nickName.setText(String.valueOf(list.get(i).get("nickName")));
            ed_userName.setText(String.valueOf(list.get(i).get("userName")));
            caddieNo.setText(String.valueOf(list.get(i).get("caddieNo")));
            cardNumber.setText(String.valueOf(list.get(i).get("cardNumber")));
            logo.setAvatarUrl(String.valueOf(list.get(i).get("logo")));
            playersArea.addView(v);
        }
    }
    /**
     * Walks the rows in order, storing each row's text (or "") into map i before validating it, so
     * rows before the first invalid one are already updated. Card number is checked before caddie
     * number. Example: with 3 players and row 2's card number empty, maps 1 and 2 get updated, the
     * card-number toast shows, and nothing is sent.
     */
    private void buildCache() {
        for (int i=0; i<playersArea.getChildCount(); i++) {
            View v = playersArea.getChildAt(i);
            TextView caddieNo = (TextView)v.findViewById(R.id.caddieNo);
            TextView cardNumber = (TextView)v.findViewById(R.id.cardNumber);
            caddieNo.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            cardNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            HashMap<String,Object> hm = list.get(i);
            String sc = TextUtils.isEmpty(caddieNo.getText())?"":caddieNo.getText().toString();
            hm.put("caddieNo",sc);
            hm.put("cardNumber",TextUtils.isEmpty(cardNumber.getText())?"":cardNumber.getText().toString());
            if(TextUtils.isEmpty(cardNumber.getText())){
                ToastManager.showToastInShort(this,"请输入消费本号");
                return;
            }
            if(TextUtils.isEmpty(caddieNo.getText())){
                ToastManager.showToastInShort(this,"请输入球僮编号");
                return;
            }
        }
        // The full maps go to the server, including every other key the 1318 response supplied.
        NetRequestTools.saveBallPlayerRelaInfo(this, this, ballId, list);

    }
}
