/*
 * Lists the award entries of one event, identified by ballsId, lets the user add named awards
 * locally, and saves the whole list in one batch request. The list field is shared by every step:
 * loadData fills it from the server and gives it to the adapter, addAward appends to it, and the
 * save button checks it, posts it and reloads on success. The list stays null until the first load
 * reply arrives, and both adding and saving do nothing before then.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GameAwardAdapter;
import com.evlalin.golf.bean.GameAwardBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.widget.ToastManager;

import java.util.List;

public class GameAwardManageActivity extends BaseActivity {
    private GameAwardAdapter mAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List<GameAwardBean> list;
    private String ballsId;

    /**
     * Launcher that passes the event id as the "ballsId" extra; started with startActivity, so no
     * result comes back.
     */
    public static void startGameAwardManageActivity(Context context,String ballsId){
        Intent intent=new Intent(context,GameAwardManageActivity.class);
        intent.putExtra("ballsId",ballsId);
        context.startActivity(intent);
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_award_manager);
        // ballsId must be read before loadData, which sends it with the request.
        ballsId = getIntent().getStringExtra("ballsId");
        initTitle("奖项设置");
        initView();
        loadData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mAdapter = new GameAwardAdapter(this);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemViewCacheSize(0);     //不缓存离屏的item


        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load reply arrives there is nothing to save.
                if(list==null)
                    return;
                // Only entries with a non-empty uuid are checked, and among them type "2" must
                // have a ranking. The first entry that fails is named in a toast and the save
                // stops. For example, uuid "yes", type "2" and ranking "" blocks the save.
                for(GameAwardBean awardBean:list){
                    if(!"".equals(awardBean.getUuid())&&awardBean.getUuid()!=null){
                        if("2".equals(awardBean.getType()))
                            if(awardBean.getRanking()==null||"".equals(awardBean.getRanking())){
                                ToastManager.showToastInLong(GameAwardManageActivity.this,awardBean.getName()+"，请选择取前几名。");
                                return;
                            }
                    }

                }
                NetRequestToolsV2.saveBatchGolfBallsAward(GameAwardManageActivity.this, list, ballsId, new SampleConnection() {
                    @Override
                    public void commonConectResult(String str, int channel) {
                        super.commonConectResult(str, channel);
                        System.out.println(str);
                        // The reply is parsed and its code compared with equals, so a null or
                        // code-less reply throws. On "100" the list is reloaded from the server,
                        // replacing the local copy.
                        if(JSONObject.parseObject(str).get("code").equals("100")){
                            loadData();
                            ToastManager.showToastInLong(GameAwardManageActivity.this,"保存成功");
                        }
                    }
                });
            }
        });
        findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAward();
            }
        });
    }
    private void addAward(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.input_dialog,null);
        final EditText editText = (EditText) view.findViewById(R.id.inputText);
        editText.setText("");
        builder.setView(view).setTitle("奖项名称").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // An empty name only shows a toast; the dialog still closes because the positive
               // button dismisses it.
               if(!TextUtils.isEmpty(editText.getText())){
                   String name=editText.getText().toString();
                   GameAwardBean awardBean=new GameAwardBean();

                   // uuid "yes" places the new entry under the save check, and type "1" keeps it
                   // out of the ranking requirement.
                   awardBean.setUuid("yes");
                   awardBean.setId("0");
                   awardBean.setType("1");
                   awardBean.setName(name);
                   awardBean.setIsSel(1);
                   awardBean.setPlayers("");
                   // Like saving, adding does nothing until loadData has filled list.
                   if(list==null)
                       return;
                   list.add(awardBean);
                   mAdapter.setDatas(list);
                   mAdapter.notifyDataSetChanged();
                   // The scroll to the new last row is delayed 500 ms on a Handler of the main
                   // thread, after the adapter change.
                   new Handler().postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           recyclerView.scrollToPosition(list.size()-1);
                       }
                   },500);
               }else{
                   ToastManager.showToastInLongBottom(GameAwardManageActivity.this,"请输入奖项名称");
               }

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Called on create and after every successful save. It replaces the list with the parsed
     * awardsList, so entries added but not yet saved are dropped by a reload. A reply whose code
     * is not "100" leaves the list and adapter as they were.
     */
    private void loadData() {
        NetRequestToolsV2.getGolfBallsAwardList(this,ballsId, new SampleConnection() {
            @Override
            public void commonConectResult(String str, int channel) {
                super.commonConectResult(str, channel);
                System.out.println(str);
                JSONObject jsonObject=JSONObject.parseObject(str);
                if(jsonObject.get("code").equals("100")){
                    JSONObject jsonObject1=jsonObject.getJSONObject("data");
                    list= JSONArray.parseArray(jsonObject1.getString("awardsList"),GameAwardBean.class);
                    mAdapter.setDatas(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
