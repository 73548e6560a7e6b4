/*
 * Lists groups the current player can join and confirms the chosen one. initViews reads the
 * sign-in ID, club ID and free-slot count from the intent and requests candidate groups (tag
 * 1354). Tapping a row opens a confirm dialog, which sends the pick (tag 1355) only when slots
 * remain. On a successful confirm, the activity broadcasts INTENT_FIGHTGROUP for receivers
 * registered to that action and then closes.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.FightGroupAdapter;
import com.evlalin.golf.bean.FightGroupBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class FightgroupActivity extends BaseActivity{
    private ListView list_fight;
    private TextView empty_text;
    private FightGroupAdapter adapter;
    private List<FightGroupBean> fightGroupBeanList = new ArrayList<>();
    private String clubId;
    /**
     * The current player's sign-in ID; defaults to 0 when the extra is absent.
     */
    private int signId;
    /**
     * Free slots passed in by the caller; 0 blocks confirming any group.
     */
    private int left;
    /**
     * 从设置界面进入
     */
    public static final String INTENT_FIGHTGROUP = "com.quarevia.activity.FightgroupActivity.FROM_SETTING_PLAYER_FIGHTGROUP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_group);
        initViews();
    }

    public void initViews() {
        this.initTitle("选择拼组");
        this.clubId = getIntent().getStringExtra("clubId");
        this.signId = getIntent().getIntExtra("signId",0);
        this.left = getIntent().getIntExtra("left",0);
        empty_text= this.findViewById(R.id.empty_text);
        list_fight = (ListView)this.findViewById(R.id.list_fight);
        adapter = new FightGroupAdapter(this);
        list_fight.setAdapter(adapter);
        list_fight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

                AlertDialog.Builder builder = new AlertDialog.Builder(FightgroupActivity.this)
                        .setMessage("确认拼组吗")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The slot check happens only at confirm time, after the user has
                                // already accepted the dialog.
                                if (left == 0){
                                    ToastManager.showToastInShort(FightgroupActivity.this,"人员已满!");
                                }else {
                                      //签到ID
                                    NetRequestTools.confirmPlayerGroup(FightgroupActivity.this,FightgroupActivity.this,signId,
                                            fightGroupBeanList.get(position).getSignId()); //拼组球员的签到ID
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        //获取待拼组列表
        NetRequestTools.queryAddPlayerGroup(this, FightgroupActivity.this, signId, Integer.parseInt(clubId), left);
    }

    @Override
    public void commonConectResult(String resultStr, int tag) {
        super.commonConectResult(resultStr, tag);
        ProgressManager.closeProgress();
        if(resultStr == null || resultStr.length()==0){
            return;
        }
        // 待拼组列表
        if (tag == 1354){
            ProgressManager.closeProgress();
            JSONObject json = (JSONObject) JSONObject.parse(resultStr);
            String code = json.getString("code");
            if("100".equals(code)){
                // The whole list is replaced from data.groups. An empty array hides the list and
                // shows empty_text instead.
                this.fightGroupBeanList = JSONArray.parseArray(json.getJSONObject("data").get("groups").toString(),FightGroupBean.class);
                if (fightGroupBeanList.size() > 0){
                    adapter.setList(this.fightGroupBeanList);
                }else {
                    list_fight.setVisibility(View.INVISIBLE);
                    empty_text.setVisibility(View.VISIBLE);
                }
            }
        // 确认拼组
        }else if (tag == 1355){
            JSONObject json = (JSONObject) JSONObject.parse(resultStr);
            String code = json.getString("code");
            if("100".equals(code)){
                Intent intent_fightgroup = new Intent(INTENT_FIGHTGROUP);
                sendBroadcast(intent_fightgroup);
                finish();
            }else {
                // On failure, the server's msg is shown and the screen stays open for another try.
                ToastManager.showToastInShort(this,""+json.getString("msg"));
            }

        }
    }
}
