/*
 * Shows one player's in-match results for a ball game. The static launcher packs the extras,
 * initViews reads them and sends the detail request, and commonConectResult fills the list and a
 * rounded total from the reply. Rows are parsed twice from the same "info" array: once into beans
 * for the adapter, and once as raw objects to sum the scores. Tapping a row opens either a web
 * page or MatchResultActivity, depending on the row's version and URLs.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.playerMatchDetailAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.playerMatchDetailBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 场内比赛详情
 */
public class InMatchDetailActivity extends BaseActivity implements ListItemClick {
    private List<playerMatchDetailBean> list = new ArrayList<>();
    private ListView listView;
    private playerMatchDetailAdapter adapter;
    private TextView total,nodatatext ;
    private String title, score,summation,playerName,nickName;
    private long ballId;
    /**
     * score_int accumulates the rounded per-row scores; all_score is its text form and decides the
     * colour of the total.
     */
    int score_int = 0;
    String  all_score = "";
int score_num=0;

    /**
     * Builds the intent this screen expects: the title gets a suffix, summation gets a prefix, and
     * score is also passed unchanged. The keys must match those read in initViews.
     */
    public static void startActity(Context context, String title, String playerName, String score,long ballId) {
        Intent intent = new Intent(context, InMatchDetailActivity.class);
        intent.putExtra("title", title + "场内比赛汇总");
        intent.putExtra("ballId", ballId);
        intent.putExtra("playerName", playerName);
        intent.putExtra("summation", "合计" + score);
        intent.putExtra("score", score);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inmatch_detail);
        initViews();
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        total = (TextView) findViewById(R.id.total);
        title = getIntent().getStringExtra("title");
        playerName = getIntent().getStringExtra("playerName");
        score = getIntent().getStringExtra("score");
        nickName = getIntent().getStringExtra("nickName");
        ballId = getIntent().getLongExtra("ballId", 0);
        summation = getIntent().getStringExtra("summation");
        adapter = new playerMatchDetailAdapter(this,this);
        initTitle(title);
        // Sends the request with this activity as listener, so the reply arrives later in
        // commonConectResult.
        NetRequestTools.getPlayerMatchDetail(this, this, ballId, playerName);
        nodatatext = (TextView) findViewById(R.id.nodatatext);
        nodatatext.setText(nickName+"还没有PK数据");

    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        super.commonConectResult(result, requestCode);
        ProgressManager.closeProgress();
        // A null or empty reply leaves the screen unchanged, with the progress dialog already
        // closed.
        if (result == null || result.length() == 0) {
            return;
        }
        JSONObject jb = JSONObject.parseObject(result);
        if (jb.get("code").toString().equalsIgnoreCase("100")) {
            JSONArray array = jb.getJSONArray("info");
            list = JSONArray.parseArray(jb.get("info").toString(), playerMatchDetailBean.class);
            // Each score is parsed as a float and rounded with Math.round, so halves go up: "2.5"
            // and "-3.4" give 3 and -3, a total of 0.
            for(int i = 0;i<array.size();i++){
                JSONObject obj1 = array.getJSONObject(i);
                float score1 = Float.parseFloat(obj1.getString("score"));
               score_num = Math.round(score1);
                score_int +=score_num;
                all_score = score_int+"";
            }
            // A total whose text contains a minus sign is shown in red, otherwise in light blue;
            // the example total "0" is blue.
            if (!all_score.contains("-")) {
                total.setTextColor(getResources().getColor(R.color.blue_light));
            } else {
                total.setTextColor(Color.RED);
            }
            total.setText("合计 "+all_score);
            Log.i("ATDHJSK", "----"+ score_int);
            adapter.setList(list);
            listView.setAdapter(adapter);
            total.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.nodata).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v, View view, int position, int id) {
        // Rows without a version do nothing. "new" rows open a web page keyed by the logged-in
        // user name, this screen's ballId and the row's matchId. Other rows open pkUrl18 in the
        // browser when it is non-empty, and otherwise open MatchResultActivity with the row's own
        // ballId and matchId. Both older-row cases forward pkUrlAll.
        if (list.get(position).getVersion() == null) return;
        if ("new".equals(list.get(position).getVersion())) {
            Intent i = new Intent(this, CommonBrowserActivity.class);
            i.putExtra("url", "https://golf-app.example/golf/app/#/pkdetail/"
                    + SysModel.getUserInfo().getUserName() + "/" + ballId+"/"+list.get(position).getMatchId() + "?version=new");
            startActivity(i);
        } else {
            if (list.get(position).getPkUrl18() != null && !"".equals(list.get(position).getPkUrl18())) {
                Intent i = new Intent(this, CommonBrowserActivity.class);
                i.putExtra("pkUrlAll", list.get(position).getPkUrlAll());
                i.putExtra("url", list.get(position).getPkUrl18());
                startActivity(i);
            } else {
                // This local ballId is the row's own value and shadows the field used for "new"
                // rows.
                long ballId = list.get(position).getBallId();
                int matchId = list.get(position).getMatchId();
                Intent i = new Intent(this, MatchResultActivity.class);
                i.putExtra("ballId", ballId);
                i.putExtra("matchId", matchId);
                i.putExtra("pkUrlAll", list.get(position).getPkUrlAll());
                startActivity(i);
            }
        }
    }
}
