/*
 * Shows the PK score table of one match and lets the user switch between the overall summary and
 * each extra match. onCreate loads the summary (match id "0") and the list of extra matches. The
 * list reply fills datas with a fixed summary entry first, and the picker dialog built from datas
 * calls loadData again with the chosen match id. Each score reply replaces the adapter, and the
 * two check buttons pass a view mode to whichever adapter is current.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.OnsiteStatisAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.MyListView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

//PK一览
public class OnsiteStatisticsActivity extends BaseActivity {
    MyListView lv_track;
    private CheckedTextView check_single, check_all;
    private RelativeLayout rl_check;
    private LinearLayout nodata;
    private LiveBallBean matchInfo;
    /**
     * Each entry holds mode, players, rule and matchId, plus content for real matches. Index 0 is
     * always the summary entry added in the list reply, so dialog positions map straight onto this
     * list.
     */
    ArrayList<HashMap<String, String>> datas = new ArrayList<>();
    private TextView modeName, players;
    private View match;

    public static void startActity(Context context, LiveBallBean ballInfo) {
        Intent intent = new Intent(context, OnsiteStatisticsActivity.class);
        intent.putExtra("ball", ballInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onsite_statistics);
        // The bean must arrive under "ball", as startActity puts it there; its ballId is used by
        // both requests below.
        matchInfo = (LiveBallBean) getIntent().getSerializableExtra("ball");
        initView();
        // Both requests go out together, and their replies may come back in either order; the
        // callback tells them apart by request id.
        loadData("0");
        NetRequestTools.getAddMatchList(OnsiteStatisticsActivity.this, OnsiteStatisticsActivity.this, SysModel.getUserInfo().getUserName(), matchInfo.getBallId());
    }

    private void initView() {
        initTitle("PK一览");
        lv_track = (MyListView) findViewById(R.id.lv_track);
        nodata = (LinearLayout) findViewById(R.id.noDataLayout);
        check_single = (CheckedTextView) findViewById(R.id.check_single);
        check_all = (CheckedTextView) findViewById(R.id.check_all);
        rl_check = (RelativeLayout) findViewById(R.id.rl_check);
        check_single.setOnClickListener(this);
        check_all.setOnClickListener(this);
        match = findViewById(R.id.match);
        match.setOnClickListener(this);
        modeName = (TextView)findViewById(R.id.modeName);
        players = (TextView)findViewById(R.id.players);
    }
    private OnsiteStatisAdapter adapter;
    int checkIndex = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_single:
                // checkIndex 0 is the single view and 1 the all view; the adapter receives the
                // value and redraws.
                checkIndex=0;
                adapter.setCheckIndex(checkIndex);
                adapter.notifyDataSetChanged();
                check_single.setChecked(true);
                check_all.setChecked(false);
                // The all button is marked as chosen by its background, set in the branch below
                // and cleared here. The single button is marked only by its checked state and text
                // colour.
                check_all.setBackground(null);
                check_single.setTextColor(Color.parseColor("#2196F3"));
                check_all.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.check_all:
                checkIndex=1;
                adapter.setCheckIndex(checkIndex);
                adapter.notifyDataSetChanged();
                check_all.setBackgroundResource(R.drawable.blue_btn_check_shap);
                check_single.setChecked(false);
                check_all.setChecked(true);
                check_all.setTextColor(Color.parseColor("#2196F3"));
                check_single.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.match:
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    // Each dialog row shows the mode on one line and its players below, for
                    // example "PK得分汇总\n所有PK总计" for the first row.
                    list.add(datas.get(i).get("mode")+"\n"+datas.get(i).get("players"));
                }
                final CommonDialog dialog = new CommonDialog(OnsiteStatisticsActivity.this);
                dialog.setTitle("");
                dialog.setCanceledOnTouchOutside(true);
                dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String matchId = datas.get(position).get("matchId");
                        modeName.setText(datas.get(position).get("mode"));
                        players.setText(datas.get(position).get("players"));
                        // Position 0 is the summary, whose players text is only a label, so that
                        // line is hidden; picking any other match shows it again.
                        if (position==0){
                            players.setVisibility(View.GONE);
                        }else {
                            players.setVisibility(View.VISIBLE);
                        }
                        // Picking the summary passes matchId "0", which reloads the same totals
                        // onCreate started with.
                        loadData(matchId);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    private void loadData(String matchId) {
        // The chosen match id is sent together with the match's ballId; the reply is handled in
        // the total-score case of commonConectResult.
        NetRequestTools.getTotalMatchScore(this, this, matchInfo.getBallId(), matchId);
    }

    @Override
    public void commonConectResult(String result, int requestId) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (requestId) {
                // 比赛总成绩
                case 1550:
                    JSONObject obj = JSONObject.parseObject(result);
                    if ("100".equals(obj.getString("code"))) {
                        // A reply without players or without holes counts as no data: the
                        // placeholder shows and the view-mode buttons hide.
                        if (obj.getJSONArray("players") == null || obj.getJSONArray("players").size() == 0
                                || obj.getJSONArray("holes") == null || obj.getJSONArray("holes").size() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                            rl_check.setVisibility(View.GONE);
                        } else {
                            nodata.setVisibility(View.GONE);
                            // A new adapter replaces the old one on each successful reply, built
                            // from the players and holes arrays and the match's ballId.
                            adapter = new OnsiteStatisAdapter(this, obj.getJSONArray("players"), obj.getJSONArray("holes"),matchInfo.getBallId());
                            lv_track.setAdapter(adapter);
                            rl_check.setVisibility(View.VISIBLE);
                        }
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                        rl_check.setVisibility(View.GONE);
                    }
                    return;
                // 附加比赛列表
                case 18:
                    JSONObject object=JSONObject.parseObject(result);
                    JSONArray array = object.getJSONArray("info");
                    // datas is cleared and rebuilt on each list reply, so repeated replies don't
                    // duplicate entries. With no info array, only the summary entry remains.
                    datas.clear();
                    HashMap<String, String> hashMap0 = new HashMap<>();
                    hashMap0.put("mode","PK得分汇总");
                    hashMap0.put("rule","");
                    hashMap0.put("players","所有PK总计");
                    // matchId "0" asks the score request for the total over all PKs, which matches
                    // the first load in onCreate.
                    hashMap0.put("matchId","0");
                    datas.add(hashMap0);
                    for (int i = 0; array != null && i < array.size(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("mode", o.getString("mode"));
                        hashMap.put("players", o.getString("players"));
                        hashMap.put("rule", o.getString("rule"));
                        hashMap.put("content", o.getString("content"));
                        hashMap.put("matchId", o.getString("matchId"));
                        datas.add(hashMap);
                    }
                    break;
            }
        }
    }
}
