/*
 * Shows the top three players of two daily rankings, popularity and points, and links to the full
 * ranking screens. Each onResume requests the rankings again. The reply reaches commonConectResult
 * under id 1287, where its two arrays are parsed into lists of maps, and fullRanks copies logo,
 * nickname and player name into six slots. Slots 1 to 3 belong to popularity and slots 4 to 6 to
 * points. The playName fields keep the player names, so a tap on an avatar opens
 * PlayerInformationActivity for that player.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 排行榜页面
 */
public class RankingListActivity extends BaseActivity {

    /**
     * Each entry is a map read by the keys logo, nickName and playerName; both lists stay null
     * until the first successful reply.
     */
    private List<HashMap<String, Object>> popularJournalList = null;// 前三名人气俱乐部部员
    private List<HashMap<String, Object>> pointJournalList = null;// 前三名积分俱乐部部员
    private AvatarView pop_logo1,point_logo1,pop_logo2,pop_logo3,point_logo2,point_logo3;
    private TextView nickName1,nickName2,nickName3,nickName4,nickName5,nickName6;
    /**
     * Player names for the six slots, set by fullRanks and sent as the playerName extra when an
     * avatar is tapped.
     */
    private String playName1,playName2,playName3,playName4,playName5,playName6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        initViews();
    }

    private void initViews(){
        initTitle("排行榜");
        pop_logo1 = findViewById(R.id.pop_logo1);
        pop_logo2 = findViewById(R.id.pop_logo2);
        pop_logo3 = findViewById(R.id.pop_logo3);
        point_logo1 = findViewById(R.id.point_logo1);
        point_logo2 = findViewById(R.id.point_logo2);
        point_logo3 = findViewById(R.id.point_logo3);
        nickName1 = findViewById(R.id.nickName1);
        nickName2 = findViewById(R.id.nickName2);
        nickName3 = findViewById(R.id.nickName3);
        nickName4 = findViewById(R.id.nickName4);
        nickName5 = findViewById(R.id.nickName5);
        nickName6 = findViewById(R.id.nickName6);
        findViewById(R.id.renqirank).setOnClickListener(this);
        findViewById(R.id.pointrank).setOnClickListener(this);
        pop_logo1.setOnClickListener(this);
        point_logo1.setOnClickListener(this);
        pop_logo2.setOnClickListener(this);
        pop_logo3.setOnClickListener(this);
        point_logo2.setOnClickListener(this);
        point_logo3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.renqirank:// 人气排行榜
                startActivity(new Intent(this,PopularityRankingActivity.class));
                break;
            case R.id.pointrank:// 积分排行榜
                startActivity(new Intent(this,PointRankingActivity.class));
                break;
            case R.id.pop_logo1:// 人气排行榜第一名
                // The first slot of each ranking opens nothing until its list holds at least one
                // entry.
                if (popularJournalList == null || popularJournalList.size() == 0) return;
                Intent intent1 = new Intent(this,PlayerInformationActivity.class);
                intent1.putExtra("playerName",playName1);
                startActivity(intent1);
                break;
            case R.id.pop_logo2:// 人气排行榜第二名
                // The second and third slots send whatever playName2 or playName3 holds at the
                // time, which is null if fullRanks has not filled it.
                Intent intent2 = new Intent(this,PlayerInformationActivity.class);
                intent2.putExtra("playerName",playName2);
                startActivity(intent2);
                break;
            case R.id.pop_logo3:// 人气排行榜第三名
                Intent intent3 = new Intent(this,PlayerInformationActivity.class);
                intent3.putExtra("playerName",playName3);
                startActivity(intent3);
                break;
            case R.id.point_logo1:// 积分排行榜第一名
                if (pointJournalList == null || pointJournalList.size() == 0) return;
                Intent intent4 = new Intent(this,PlayerInformationActivity.class);
                intent4.putExtra("playerName",playName4);
                startActivity(intent4);
                break;
            case R.id.point_logo2:// 积分排行榜第二名
                Intent intent5 = new Intent(this,PlayerInformationActivity.class);
                intent5.putExtra("playerName",playName5);
                startActivity(intent5);
                break;
            case R.id.point_logo3:// 积分排行榜第三名
                Intent intent6 = new Intent(this,PlayerInformationActivity.class);
                intent6.putExtra("playerName",playName6);
                startActivity(intent6);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the rankings each time the screen comes
        // back to the front.
        NetRequestTools.getPlayerEveryDayRankList(this,this);
    }

    @Override
    public void commonConectResult(String result, int id) {
        ProgressManager.closeProgress();
        // Unlike a reply with a failing code, an empty reply shows a network-error toast.
        if (result == null || result.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        switch (id) {
            case 1287:// 获取玩家每日排行榜
                try {
                    JSONObject jsobj = (JSONObject) JSONObject.parse(result);
                    String code = jsobj.getString("code");
                    // A code other than "100" returns silently and keeps the current slots.
                    if (!"100".equals(code)) {
                        return;
                    }
                    // Each element of the two arrays becomes a HashMap keyed by field name. Any
                    // exception while parsing or filling is swallowed, so slots not yet reached
                    // keep what they showed before.
                    popularJournalList = (List) JSONArray.parseArray(jsobj.getString("popularJournalList"), new HashMap<>().getClass());
                    pointJournalList = (List) JSONArray.parseArray(jsobj.getString("pointJournalList"), new HashMap<>().getClass());
                    fullRanks();
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * 前三名排行榜显示部员
     */
    public void fullRanks(){
        // Wrap-content parameters given to the points block when the popularity ranking is empty
        // or has two or more entries.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each later block needs the list to be longer than the index it reads, so a list of two
        // fills the first two slots of its ranking and leaves the third as it was. Values pass
        // through String.valueOf, so a missing key shows as the text "null".
        if (popularJournalList.size() > 0){
            findViewById(R.id.renqiView).setVisibility(View.VISIBLE);
            pop_logo1.setAvatarUrl(String.valueOf(popularJournalList.get(0).get("logo")));
            nickName1.setText(String.valueOf(popularJournalList.get(0).get("nickName")));
            playName1 = String.valueOf(popularJournalList.get(0).get("playerName"));
        }else {
            findViewById(R.id.pointView).setLayoutParams(layoutParams);
            // An empty ranking shows the placeholder text only in its first name slot.
            nickName1.setText("虚位以待");
        }
        if (popularJournalList.size() > 1){
            findViewById(R.id.renqi_other).setVisibility(View.VISIBLE);
            findViewById(R.id.pointView).setLayoutParams(layoutParams);
            pop_logo2.setAvatarUrl(String.valueOf(popularJournalList.get(1).get("logo")));
            nickName2.setText(String.valueOf(popularJournalList.get(1).get("nickName")));
            playName2 = String.valueOf(popularJournalList.get(1).get("playerName"));
        }
        if (popularJournalList.size() > 2){
            findViewById(R.id.renqi3).setVisibility(View.VISIBLE);
            pop_logo3.setAvatarUrl(String.valueOf(popularJournalList.get(2).get("logo")));
            nickName3.setText(String.valueOf(popularJournalList.get(2).get("nickName")));
            playName3 = String.valueOf(popularJournalList.get(2).get("playerName"));
        }
        if (pointJournalList.size() > 0){
            findViewById(R.id.pointView).setVisibility(View.VISIBLE);
            point_logo1.setAvatarUrl(String.valueOf(pointJournalList.get(0).get("logo")));
            nickName4.setText(String.valueOf(pointJournalList.get(0).get("nickName")));
            playName4 = String.valueOf(pointJournalList.get(0).get("playerName"));
        }else {
            nickName4.setText("虚位以待");
        }
        if (pointJournalList.size() > 1){
            findViewById(R.id.point_other).setVisibility(View.VISIBLE);
            point_logo2.setAvatarUrl(String.valueOf(pointJournalList.get(1).get("logo")));
            nickName5.setText(String.valueOf(pointJournalList.get(1).get("nickName")));
            playName5 = String.valueOf(pointJournalList.get(1).get("playerName"));
        }
        if (pointJournalList.size() > 2){
            findViewById(R.id.point3).setVisibility(View.VISIBLE);
            point_logo3.setAvatarUrl(String.valueOf(pointJournalList.get(2).get("logo")));
            nickName6.setText(String.valueOf(pointJournalList.get(2).get("nickName")));
            playName6 = String.valueOf(pointJournalList.get(2).get("playerName"));
        }
    }
}
