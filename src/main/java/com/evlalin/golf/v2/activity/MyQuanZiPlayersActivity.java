/*
 * Shows the user's circle members in a five-column grid and lets them add or remove members, with
 * the add picker capped at a member limit. onCreate builds the grid and then calls loadData, which
 * fetches the list, copies each entry into the players list handed to the picker, and fills the
 * adapter. A nonzero standardCnt in that response triggers checkMember, which may lower allcount
 * to standardCnt and show a notice in info. Picked players come back through onActivityResult with
 * request code 999 and go to addPersonCircle, while the adapter reports taps to clickHandler,
 * whose dialog opens a profile or calls delPersonCircle. Add and delete both reload the list and
 * send the "quanziListRefuresh" broadcast on success.
 */
package com.evlalin.golf.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.sub.AddFrinedByPhoneNumActivity;
import com.evlalin.golf.activity.sub.SelectPlayerExtActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.v2.adapter.MyQuanZiPlayerAdapter;
import com.evlalin.golf.v2.model.QuanZiPlayerItem;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MyQuanZiPlayersActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private MyQuanZiPlayerAdapter mAdapter;
    private TextView info;
    /**
     * page and count are sent unchanged as the paging arguments of every list request; nothing in
     * this class changes them.
     */
    private int page = 1;
    private int count = 100;
    /**
     * Members converted to GolfPlayerBean and passed to the picker as "players"; it is cleared and
     * rebuilt on each successful load.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();
    /**
     * Taken from the list response; when it is nonzero checkMember runs, and for memberStatus 2 it
     * becomes the add limit.
     */
    private int standardCnt;
    /**
     * Sent as "maxPlayerCount" to the picker; it starts at 1000 and drops to standardCnt only when
     * checkMember sees memberStatus 2.
     */
    private int allcount = 1000;

    public static void startMyQuanZiPlayersActivity(Context context) {
        Intent i = new Intent(context, MyQuanZiPlayersActivity.class);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_myquanzi_player);
        initTitle("小圈子成员");
        // The views must exist before loadData, because its callback writes into mAdapter and
        // checkMember writes into info.
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView(){
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets clickHandler; handleMessage treats msg.what as an index into the
        // adapter's data.
        mAdapter = new MyQuanZiPlayerAdapter(this,clickHandler);
        mRecyclerView.setAdapter(mAdapter);
        // The position is ignored, so every add tap opens the same source dialog.
        mAdapter.setOnItemAddListener(new MyQuanZiPlayerAdapter.onItemAddListener() {
            @Override
            public void onAddClick(int position) {
                showAddDialog();
            }
        });
        info = (TextView) findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showTopDialog(false, 0, "xqz");
            }
        });
    }

    private void showAddDialog(){
        ArrayList<String> strs = new ArrayList<>();
        strs.add("我的好友/球队");
        strs.add("高球玩伴用户(非球友)");
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("添加成员");
        dialog.setNegativeButton("取消", null);
        dialog.setItemsWithoutChk(strs, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 opens the player picker with the current members and the allcount limit;
                // item 1 opens phone-number search in select mode. Both use request code 999, so
                // onActivityResult treats them alike and expects a "players" extra back.
                if(position == 0){
                    Intent intent = new Intent(MyQuanZiPlayersActivity.this, SelectPlayerExtActivity.class);
                    intent.putExtra("maxPlayerCount", allcount);
                    intent.putExtra("players", players);
                    startActivityForResult(intent, 999);
                }else{
                    Intent intent = new Intent(MyQuanZiPlayersActivity.this, AddFrinedByPhoneNumActivity.class);
                    intent.putExtra("isSelect", true);
                    startActivityForResult(intent, 999);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void loadData(){
        NetRequestToolsV2.getPersonCircleList(this, new SampleConnection() {
            @Override
            public void commonConectResult(String data, int connectType) {
                super.commonConectResult(data, connectType);
                JSONObject jsonObject = JSONObject.parseObject(data);
                String code = jsonObject.getString("code");
                if ("100".equals(code)) {
                    List<QuanZiPlayerItem> list = JSONArray.parseArray(jsonObject.getJSONObject("data").getString("cirlceList"), QuanZiPlayerItem.class);
                    standardCnt = jsonObject.getJSONObject("data").getInteger("standardCnt");
                    // checkMember runs before the list is rebuilt; its reply arrives later and
                    // only changes allcount and info.
                    if (standardCnt != 0) {
                        checkMember();
                    }
                    // Clearing first keeps players in the same order and size as list, so the
                    // picker sees exactly the loaded members.
                    players.clear();
                    for (QuanZiPlayerItem item : list) {
                        GolfPlayerBean player = new GolfPlayerBean();
                        // userName is filled from playerName, so both fields carry the same value.
                        player.setUserName(item.getPlayerName());
                        player.setNickName(item.getNickName());
                        player.setName(item.getName());
                        player.setPlayerName(item.getPlayerName());
                        player.setLogo(item.getLogo());
                        players.add(player);
                    }
                    // The adapter keeps the raw QuanZiPlayerItem list while players holds
                    // converted copies at the same indexes.
                    mAdapter.setDatas(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, page, count);
    }

    Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The entry is fetched again from the adapter's current data at each use, so a reload
            // between opening the dialog and choosing an item changes which entry pos refers to.
            final int pos = msg.what;
            ArrayList<String> strs = new ArrayList<>();
            strs.add("查看" + ((QuanZiPlayerItem) mAdapter.getDatas().get(pos)).getNickName() + "的个人主页");
            strs.add("删除");

            final CommonDialog dialog = new CommonDialog(MyQuanZiPlayersActivity.this);
            dialog.setTitle("添加成员");
            dialog.setNegativeButton("取消", null);
            dialog.setItemsWithoutChk(strs, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Item 0 opens the profile by playerName through ImUtil; item 1 deletes by the
                    // entry's circleId.
                    if (position == 0) {
                        ImUtil imUtil = new ImUtil(MyQuanZiPlayersActivity.this);
                        imUtil.showUserDetail(((QuanZiPlayerItem) mAdapter.getDatas().get(pos)).getPlayerName());
                    } else {
                        delPersonCircle(((QuanZiPlayerItem) mAdapter.getDatas().get(pos)).getCircleId());
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with code 999 is handled; a cancelled picker adds nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                // This local shadows the field; the picked list goes straight to the server, and
                // the field is refreshed only by the reload after a successful add.
                ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                addPersonCircle(players);
            }
        }
    }

    private void addPersonCircle(ArrayList<GolfPlayerBean> players){
        ProgressManager.showProgress(this, "");
        NetRequestToolsV2.addPersonCircle(this, new SampleConnection(){
            @Override
            public void commonConectResult(String data, int connectType) {
                super.commonConectResult(data, connectType);
                // The progress indicator is closed before the code is checked, so it goes away on
                // success and on failure alike.
                ProgressManager.closeProgress();
                JSONObject jsonObject = JSONObject.parseObject(data);
                String code = jsonObject.getString("code");
                // On success the grid is reloaded and "quanziListRefuresh" is broadcast so other
                // screens can refresh; otherwise the server's msg is shown.
                if ("100".equals(code)) {
                    loadData();
                    Intent intent = new Intent("quanziListRefuresh");
                    sendBroadcast(intent);
                }else{
                    ToastManager.showTipDialog(MyQuanZiPlayersActivity.this, jsonObject.getString("msg"));
                }
            }
        }, players);
    }

    /**
     * id is the circleId of the tapped entry; the reply is handled the same way as in
     * addPersonCircle.
     */
    private void delPersonCircle(int id){
        ProgressManager.showProgress(this, "");
        NetRequestToolsV2.delPersonCircle(this, new SampleConnection(){
            @Override
            public void commonConectResult(String data, int connectType) {
                super.commonConectResult(data, connectType);
                ProgressManager.closeProgress();
                JSONObject jsonObject = JSONObject.parseObject(data);
                String code = jsonObject.getString("code");
                if ("100".equals(code)) {
                    loadData();
                    Intent intent = new Intent("quanziListRefuresh");
                    sendBroadcast(intent);
                }else{
                    ToastManager.showTipDialog(MyQuanZiPlayersActivity.this, jsonObject.getString("msg"));
                }
            }
        }, id);
    }

    private void checkMember(){
        NetRequestToolsV2.queryPlayerIfMember(this, new SampleConnection(){
            @Override
            public void commonConectResult(String data, int connectType) {
                super.commonConectResult(data, connectType);
                JSONObject jsonObject = JSONObject.parseObject(data);
                if (jsonObject == null) {
                    return;
                }
                String code = jsonObject.getString("code");
                if ("100".equals(code)) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    int memberStatus = jsonData.getIntValue("memberStatus");
                    // Only memberStatus 2 changes anything; any other status leaves allcount at
                    // 1000 and info hidden.
                    if (memberStatus == 2){
                        allcount = standardCnt;
                        SpannableString s = new SpannableString("非会员可添加球友" + standardCnt + "人，开通小牛卡后可添加更多，点击开通");
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
                        // The span runs from length minus 4 to length, coloring exactly the
                        // closing four-character "点击开通" however many digits standardCnt adds.
                        s.setSpan(colorSpan, s.length() - 4, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        info.setText(s);
                        info.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
