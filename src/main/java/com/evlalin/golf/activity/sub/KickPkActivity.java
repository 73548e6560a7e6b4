/*
 * Lists the current user's matches in a round and lets the user pick one or several before opening
 * KickActivity. The match-list reply fills datas and rebuilds one row per entry in the set_list
 * container. Row taps and the select-all button keep the row checkboxes and matchIds in step.
 * setBtn hands KickActivity either a single match id and type or the whole matchIds list. A
 * "setkickfinish" broadcast, sent when KickActivity saves, reloads the list; the receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

public class KickPkActivity extends BaseActivity implements IConnection {

    /**
     * Container of match rows; child i shows datas entry i because rows are added in datas order,
     * and select-all depends on that.
     */
    LinearLayout list;
    View relativelayout;
    private TextView setBtn;
    private Button title_right_btn;//全选
    /**
     * Chosen matches as maps with "matchId" and "type" keys, where type holds the entry's
     * "version" value; this is the shape KickActivity sends when saving.
     */
    private ArrayList<HashMap<String, String>> matchIds = new ArrayList<>();
    /**
     * Parsed match entries, each holding the fields read in commonConectResult as strings.
     */
    ArrayList<HashMap<String, Object>> datas = new ArrayList<>();
    private LiveBallBean matchInfo;
    private int flag = 0;//0:未全选   1:全选

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setBtn:
                // With no choice a toast is shown; exactly one choice uses the single-match
                // starter, and more use the list starter.
                if (matchIds.size() == 0) {
                    ToastManager.showToastInShort(KickPkActivity.this, "请选择比赛");
                }else if (matchIds.size() == 1) {
                    KickActivity.startActity(KickPkActivity.this, matchInfo,matchIds.get(0).get("matchId"),matchIds.get(0).get("type"));
                } else {
                    KickActivity.startActity(KickPkActivity.this, matchInfo,matchIds);
                }
                break;
            case R.id.title_right_btn:
                // Select-all rebuilds matchIds from scratch, so entries already chosen by taps are
                // not added twice.
                if (flag == 0) {
                    flag = 1;
                    title_right_btn.setText("取消全选");
                    matchIds.clear();
                    for (int i = 0; i < list.getChildCount(); i++) {
                        CheckBox checkBox = (CheckBox) list.getChildAt(i).findViewById(R.id.mCheckBox);
                        checkBox.setChecked(true);
                        HashMap<String,String> hashMap=new HashMap<>();
                        hashMap.put("matchId",datas.get(i).get("matchId").toString());
                        hashMap.put("type",datas.get(i).get("version").toString());
                        matchIds.add(hashMap);
                    }
                } else {
                    // Deselect-all unchecks every row and empties matchIds.
                    flag = 0;
                    title_right_btn.setText("全选");
                    matchIds.clear();
                    for (int i = 0; i < list.getChildCount(); i++) {
                        CheckBox checkBox = (CheckBox) list.getChildAt(i).findViewById(R.id.mCheckBox);
                        checkBox.setChecked(false);
                    }
                }
                break;
        }
    }

    public static void startActity(Context context, LiveBallBean ball){
        Intent intent = new Intent(context, KickPkActivity.class);
        intent.putExtra("ball", ball);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_match);
        matchInfo = (LiveBallBean) getIntent().getSerializableExtra("ball");
        initViews();
        // Registered before the first load so a save finishing in KickActivity triggers loadData
        // here.
        IntentFilter filter = new IntentFilter("setkickfinish");
        registerReceiver(mReceiver,filter);
        loadData();
    }

    private void initViews() {
        initTitle("选择比赛");
        title_right_btn = (Button) findViewById(R.id.title_right_btn);
        title_right_btn.setOnClickListener(this);
        title_right_btn.setText("全选");
        title_right_btn.setVisibility(View.VISIBLE);
        setBtn = (TextView) findViewById(R.id.setBtn);
        list = (LinearLayout) findViewById(R.id.set_list);
        relativelayout = findViewById(R.id.norule);
        setBtn.setOnClickListener(this);
    }

    private void loadData() {
        // Emptying matchIds matches the rows that the reply rebuilds unchecked.
        matchIds.clear();
        NetRequestTools.getAddMatchList(this, this,
                SysModel.getUserInfo().getUserName(), matchInfo.getBallId());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public int loginResultArrive(String response, Object object) {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };


    /**
     * Adds one row for entry i, numbered from 1, showing mode, players, rule and content, with its
     * checkbox visible.
     */
    public void addRuleItem(final int i, final HashMap<String, Object> hashMap) {
        hashMap.get("matchId").toString();
        Log.i("pk", "------" + hashMap);
        View root = getLayoutInflater().inflate(R.layout.setting_unit_item, null);
        list.addView(root);
        TextView playmodel = (TextView) root.findViewById(R.id.playmodel);
        TextView players = (TextView) root.findViewById(R.id.players);
        TextView rule = (TextView) root.findViewById(R.id.rule);
        TextView detail = (TextView) root.findViewById(R.id.detail);
        TextView index = (TextView) root.findViewById(R.id.mTvindex);
        View num = root.findViewById(R.id.unit_num);
        num.setVisibility(View.GONE);

        final CheckBox mCheckBox = (CheckBox) root.findViewById(R.id.mCheckBox);

        // Removes the checkbox's default button image; the checkbox stays visible and still holds
        // the checked state.
        mCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        mCheckBox.setVisibility(View.VISIBLE);
        index.setText(i + 1 + "");
        playmodel.setText(hashMap.get("mode") + "");
        players.setText(hashMap.get("players").toString());
        rule.setText(hashMap.get("rule").toString());
        detail.setText(hashMap.get("content").toString());
        // The extra area is shown only when content is non-empty.
        if(hashMap.get("content")!=null&&hashMap.get("content").toString().length()!=0){
            root.findViewById(R.id.other).setVisibility(View.VISIBLE);
        }else {
            root.findViewById(R.id.other).setVisibility(View.GONE);
        }

        // Tapping a row toggles its checkbox and adds the match to matchIds or removes it.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mCheckBox.isChecked()){
                    //处于未选中的状态，就要添加列表中
                    mCheckBox.setChecked(true);
                    HashMap<String,String> hashMap1=new HashMap<>();
                    hashMap1.put("matchId",String.valueOf(hashMap.get("matchId")));
                    hashMap1.put("type",String.valueOf(hashMap.get("version")));
                    matchIds.add(hashMap1);
                }else{
                    mCheckBox.setChecked(false);
                    //从列表中删除
                    String removeId = String.valueOf(hashMap.get("matchId"));
                    // Walking backwards lets entries be removed by index without skipping the one
                    // that shifts into the freed slot, and it drops every entry with that match
                    // id.
                    for (int j = matchIds.size() - 1; j >= 0; j--) {
                        if (removeId.equals(matchIds.get(j).get("matchId"))) {
                            matchIds.remove(j);
                        }
                    }
                }
            }
        });

    }

    @Override
    public int commonConectResult(String response) {
        return 0;
    }

    @Override
    public void commonConectResult(String response, int type) {
        // Turns every JSON null into an empty string so the later toString calls read "" instead
        // of null; for example {"content":null} becomes {"content":""}.
        String strResult = response.replace(":null", ":\"\"");
        ProgressManager.closeProgress();
        if (strResult == null || strResult.length() == 0)
            return;
        try {
            JSONObject object = (JSONObject) JSONObject.parse(strResult);
            // Only type 18, the match-list reply, is handled; replies of other types are ignored.
            if (type == 18) {
                if ("100".equals(object.getString("code"))) {
                    JSONArray info = object.getJSONArray("info");
                    datas.clear();
                    for (int i = 0; i < info.size(); i++) {
                        JSONObject jsonObject = info.getJSONObject(i);
                        HashMap<String, Object> itemMap = new HashMap<String, Object>();
                        itemMap.put("mode", jsonObject.getString("mode"));
                        itemMap.put("players", jsonObject.getString("players"));
                        itemMap.put("rule", jsonObject.getString("rule"));
                        itemMap.put("content",jsonObject.getString("content"));
                        itemMap.put("matchId",jsonObject.getString("matchId"));
                        itemMap.put("version",jsonObject.getString("version"));
                        itemMap.put("cappingValue",jsonObject.getString("cappingValue"));
                        datas.add(itemMap);
                    }
                    list.removeAllViews();
                    // With no matches the empty notice replaces the scroll view; otherwise the
                    // list is shown.
                    if (datas.size() == 0) {
                        relativelayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.scrollView1).setVisibility(View.GONE);
                    }else{
                        relativelayout.setVisibility(View.GONE);
                        findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        addRuleItem(i,datas.get(i));
                    }
                }else{
                    // A reply other than "100" shows the empty notice and hides both the list and
                    // the set button.
                    relativelayout.setVisibility(View.VISIBLE);
                    setBtn.setVisibility(View.GONE);
                    findViewById(R.id.scrollView1).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }

    }


}
