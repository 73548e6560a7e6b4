/*
 * Shows the detail screen for one PK match result. initViews sets up a rule panel that can be
 * collapsed, reads ballId and matchId from the launching intent, shows a progress dialog and asks
 * NetRequestTools for the match detail, with this activity as the IConnection callback. The reply
 * comes back through commonConectResult(String, int). For request id 1021 it turns each entry of
 * "matchs" into a MatchData holding players, per-hole info, one score map per player per hole, and
 * totals and pots matched by name. fullView then hands that MatchData to MatchResultAdapter inside
 * a RecyclerView with sticky headers and fills the mode, title and rule texts.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.MatchResultAdapter;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own network callback; only the two-argument commonConectResult does any work, and
 * the other callback methods return 0.
 */
public class NewMatchResultActivity extends BaseActivity implements IConnection {

    private RecyclerView mRecyclerView;
    ArrayList<Object> ls = new ArrayList<>();
    private MatchResultAdapter mAdater;
    private LinearLayout ll_new_match_result;
    private String title;
    private TextView mode,players,matchRule;
    private ImageView iv2;
    private LinearLayout zhankai,shou_qi;
    /**
     * Collapse state of the rule panel: false while the rules are shown (the start state), true
     * after shou_qi hides them; the two expand listeners act only while it is true.
     */
    private Boolean checked=false;
    private ImageView ig_left2;
    private View dottde_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_match_result);

        initViews();
    }

    private void initViews() {
        initTitle("PK详情");
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        ll_new_match_result= (LinearLayout) findViewById(R.id.ll_new_match_result);
        mode= (TextView) findViewById(R.id.mode);
        players= (TextView) findViewById(R.id.players);
        iv2= (ImageView) findViewById(R.id.ig_down);
        zhankai= (LinearLayout) findViewById(R.id.zhankai);
        matchRule= (TextView) findViewById(R.id.tv_matchRule);
        shou_qi= (LinearLayout) findViewById(R.id.shou_qi);
        ig_left2= (ImageView) findViewById(R.id.ig_left2);
        dottde_line= findViewById(R.id.dottde_line);



        // Tapping the mode text reopens the rule panel, but only while it is collapsed; on first
        // load checked is false, so the tap does nothing.
        mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checked){
                    zhankai.setVisibility(View.GONE);
                    shou_qi.setVisibility(View.VISIBLE);
                    matchRule.setVisibility(View.VISIBLE);
                    ig_left2.setVisibility(View.VISIBLE);
                    dottde_line.setVisibility(View.VISIBLE);

                    checked=false;
                }
            }
        });

        // Same expand step as the mode text, so either view can reopen the panel.
        zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checked){
                    zhankai.setVisibility(View.GONE);
                    shou_qi.setVisibility(View.VISIBLE);
                    matchRule.setVisibility(View.VISIBLE);
                    ig_left2.setVisibility(View.VISIBLE);
                    dottde_line.setVisibility(View.VISIBLE);

                    checked=false;
                }
            }
        });
        // Collapses unconditionally: hides the rules, the collapse row, the left icon and the
        // dotted line, shows the expand row, and records the collapsed state so the listeners
        // above will reopen it.
        shou_qi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhankai.setVisibility(View.VISIBLE);
                matchRule.setVisibility(View.GONE);
                shou_qi.setVisibility(View.GONE);
                ig_left2.setVisibility(View.GONE);
                dottde_line.setVisibility(View.GONE);


                checked=true;

            }
        });
        // Both extras default to 0 when the launching intent did not put them, and the request is
        // still sent with those values.
        long ballId = getIntent().getLongExtra("ballId",0);
        int id = getIntent().getIntExtra("matchId", 0);
        // The dialog is closed at the start of commonConectResult, so it stays up until a reply
        // arrives.
        ProgressManager.showProgress(this, "正在加载");
        NetRequestTools.getMatchDetailInfo(this, this, ballId, id);


    }

    /**
     * Binds one parsed match to the screen; when the response holds several matches this runs once
     * per match and each run installs a new adapter, so the last match's adapter is the one left
     * attached.
     */
    private void fullView(MatchData data) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
            mAdater = new MatchResultAdapter(this, data);


            // The decoration draws the adapter's section headers pinned at the top; invalidating
            // it on every onChanged keeps its cached headers in step with the data.
            final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdater);
            mAdater.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });
        mRecyclerView.addItemDecoration(headersDecor);

        mRecyclerView.setAdapter(mAdater);
        // Rules are joined one per line, e.g. ["A","B","C"] gives "A\nB\nC"; with no rules the
        // mode name is shown in their place.
        if (data.contentList.size()>0){
            String content = "";
            for (int i=0;i<data.contentList.size();i++){
                if(i==0) {
                    content = data.contentList.get(0);
                }else {
                    content = content +"\n"+ data.contentList.get(i);
                }
            }
            matchRule.setText(content);
        }else {
            matchRule.setText(data.modeName);
        }

        // mode shows the match's "mode" field and players shows its "title" field, as filled in
        // commonConectResult.
        mode.setText(data.mode);
        players.setText(data.players);

    }

    /**
     * Only defers to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public int commonConectResult(String result) {

        return 0;
    }

    @Override
    public void commonConectResult(String result, int requestId) {
        // JSON nulls are turned into empty strings before parsing
        result = result.replace(":null", ":\"\"");
        Log.i("pk","--"+result);
        // Closed before any checks so the dialog goes away even when the reply is empty or reports
        // an error.
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            return;
        }
        // Any exception while parsing, such as a missing key or a number that cannot be parsed, is
        // caught and printed, leaving whatever is already on screen.
        try {
            JSONObject jsonObject = JSONObject.parseObject(result);
            // Only code "100" counts as success; any other code is parsed as an int and shown as a
            // long toast with the message PromptUtil gives for it.
            if (!jsonObject.get("code").toString().equalsIgnoreCase("100")) {
                ToastManager.showToastInLong(this,
                        PromptUtil.promptCode(Integer.parseInt(jsonObject.get("code").toString())));
                return;
            }

            // 1021 is the only request id this screen parses; replies for other ids pass the code
            // check and are then ignored.
            if (requestId == 1021) {
                JSONArray matchs = jsonObject.getJSONArray("matchs");
                MatchData matchData;
                // The container is shown before the matches are parsed, so it becomes visible even
                // if a later step throws.
                ll_new_match_result.setVisibility(View.VISIBLE);

                for(int m=0; m<matchs.size();m++){
                    matchData = new MatchData();
                    JSONObject match_data = matchs.getJSONObject(m);
                    matchData.mode = match_data.getString("mode");
                    matchData.modeName = match_data.getString("modeName");
                    matchData.players = match_data.getString("title");
                    // playMode is optional and stays null when absent; it is copied into every
                    // score map below.
                    if(match_data.containsKey("playMode")){
                        matchData.playMode = match_data.getString("playMode");
                    }
                    matchData.match_type = match_data.getString("type");

                    JSONArray players0 = match_data.getJSONArray("players0");
                    JSONArray players1 = match_data.getJSONArray("players1");
                    JSONArray players2= match_data.getJSONArray("players2");
                    JSONArray players3 = match_data.getJSONArray("players3");
                    matchData.players0 = players0;
                    matchData.players1 = players1;
                    // players2 and players3 are kept on MatchData only when players0 is empty, the
                    // same case in which the branch below builds players from them.
                    if (matchData.players0.size() == 0) {
                        matchData.players2 = players2;
                        matchData.players3 = players3;
                    }

                    // Rules, totals and pots are read from the top-level response rather than from
                    // match_data, so every match in the array gets the same ones.
                    if(jsonObject.containsKey("contentList")){
                        JSONArray rules = jsonObject.getJSONArray("contentList");
                        if(rules!=null) {
                            for (int i = 0; i < rules.size(); i++) {
                                matchData.contentList.add(rules.getJSONObject(i).getString("content"));
                            }
                        }
                    }


                    // The player list comes from, in order of preference: players0 then players1
                    // if players0 is non-empty; else players2 then players3 if players2 is
                    // non-empty; else userList itself. In the first two cases the logo is copied
                    // from the userList entry with the same playerName. The inner loop does not
                    // stop at a match, so with duplicate names the last entry wins, and a player
                    // with no match keeps a null logo.
                    JSONArray userList = match_data.getJSONArray("userList");
                    if (players0.size() > 0) {
                        for (int p = 0; p < players0.size(); p++) {
                            JSONObject player = (JSONObject) players0.get(p);
                            PlayerData playerData = new PlayerData();
                            playerData.name = player.getString("playerName");
                            playerData.nickName = player.getString("nickName");
                            for (int u = 0; u < userList.size(); u++) {
                                JSONObject independentUser = (JSONObject) userList.get(u);
                                if (playerData.name.equals(independentUser.getString("playerName"))) {
                                    playerData.image_logo = independentUser.getString("logo");
                                }
                            }
                            matchData.playerDatas.add(playerData);
                        }
                        // players1 is appended after players0, so its players take the positions
                        // after players0's, which the per-hole score lists rely on.
                        for (int p = 0; p < players1.size(); p++) {
                            JSONObject player = (JSONObject) players1.get(p);
                            PlayerData playerData = new PlayerData();
                            playerData.name = player.getString("playerName");
                            playerData.nickName = player.getString("nickName");
                            for (int u = 0; u < userList.size(); u++) {
                                JSONObject independentUser = (JSONObject) userList.get(u);
                                if (playerData.name.equals(independentUser.getString("playerName"))) {
                                    playerData.image_logo = independentUser.getString("logo");
                                }
                            }
                            matchData.playerDatas.add(playerData);
                        }
                    } else if(players2.size() > 0) {
                        for (int p = 0; p < players2.size(); p++) {
                            JSONObject player = (JSONObject) players2.get(p);
                            PlayerData playerData = new PlayerData();
                            playerData.name = player.getString("playerName");
                            playerData.nickName = player.getString("nickName");
                            for (int u = 0; u < userList.size(); u++) {
                                JSONObject independentUser = (JSONObject) userList.get(u);
                                if (playerData.name.equals(independentUser.getString("playerName"))) {
                                    playerData.image_logo = independentUser.getString("logo");
                                }
                            }
                            matchData.playerDatas.add(playerData);
                        }

                        for (int p = 0; p < players3.size(); p++) {
                            JSONObject player = (JSONObject) players3.get(p);
                            PlayerData playerData = new PlayerData();
                            playerData.name = player.getString("playerName");
                            playerData.nickName = player.getString("nickName");
                            for (int u = 0; u < userList.size(); u++) {
                                JSONObject independentUser = (JSONObject) userList.get(u);
                                if (playerData.name.equals(independentUser.getString("playerName"))) {
                                    playerData.image_logo = independentUser.getString("logo");
                                }
                            }
                            matchData.playerDatas.add(playerData);
                        }
                    }else{
                        // With no team arrays every userList entry becomes a player, already
                        // carrying its own logo.
                        for(int u = 0; u < userList.size(); u++){
                            PlayerData playerData = new PlayerData();
                            JSONObject independentUser = (JSONObject) userList.get(u);
                            playerData.image_logo = independentUser.getString("logo");
                            playerData.name = independentUser.getString("playerName");
                            playerData.nickName = independentUser.getString("nickName");
                            matchData.playerDatas.add(playerData);
                        }
                    }
                    // Each hole appends one value to each of the parallel lists holes, pars,
                    // isTieHoles, kickTimes, isHenTieHole and isCockTieHole, so index h refers to
                    // the same hole in all of them; par and kickTimes are stored as text, e.g. 4
                    // becomes "4".
                    JSONArray holes = match_data.getJSONArray("holes");
                    for (int h = 0; h < holes.size(); h++) {
                        Log.i("ATQ","---"+holes.size());
                        JSONObject hole = holes.getJSONObject(h);
                        matchData.holes.add(hole.getString("name"));
                        matchData.pars.add(hole.getInteger("par")+"");
                        matchData.isTieHoles.add(hole.getInteger("isTieHole"));
                        matchData.kickTimes.add(hole.getInteger("kickTimes")+"");
                        matchData.isHenTieHole.add(hole.getString("isHenTieHole"));
                        matchData.isCockTieHole.add(hole.getString("isCockTieHole"));
                        JSONArray scores = hole.getJSONArray("scores");
                        for (int s = 0; s < scores.size(); s++) {
                            JSONObject score = scores.getJSONObject(s);
                            PlayerData playerData;
                            // On the first hole only, each score entry past the end of the player
                            // list appends a new player of type 3; earlier entries attach to the
                            // existing players. On later holes scores attach to players by position s, so each
                            // hole must list scores in the same order and count as the player list
                            // built here.
                            if (h == 0 && matchData.playerDatas.size() <= s) {
                                playerData = new PlayerData();
                                playerData.name = score.getString("playerName");
                                playerData.nickName = score.getString("nickName");
                                playerData.type = 3;
                                matchData.playerDatas.add(playerData);
                            } else {
                                playerData = matchData.playerDatas.get(s);
                            }
                            // Each map becomes one element of the player's scores list, so for a
                            // player scored on every hole, scores.get(h) belongs to hole h.
                            HashMap<String, String> scoreData = new HashMap<>();
                            // Players created from score entries have type 3 and get isWin "-2"
                            // without the entry's isWin being read; all other players get the
                            // server value as text.
                            scoreData.put("isWin", playerData.type == 3 ? "-2" : score.getInteger("isWin").intValue() + "");
                            scoreData.put("total", score.getString("total") + "");
                            scoreData.put("potsAll", score.getString("pot") + "");
                            // An empty putter, including a JSON null turned into "" at the top, is
                            // stored as "-1".
                            if ("".equals(score.getString("putter"))) {
                                scoreData.put("putter", "-1");
                            } else {
                                scoreData.put("putter", score.getInteger("putter") + "");
                            }
                            // Large values are shortened. Values above 1000 and below 10000 become
                            // thousands with "k", and values of 10000 and above become
                            // ten-thousands with "w", with at most one decimal. For example, 2500
                            // gives "2.5k", 3000 gives "3k", 12000 gives "1.2w" and -2500 gives
                            // "-2.5k". Exactly 1000 stays "1000" because the lower test is strict.
                            // Null or empty values are stored unchanged.
                            String score1 = score.getString("score");
                            if (score1 != null && !"".equals(score1)) {
                                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                                float f = Float.parseFloat(score1);
                                if (Math.abs(f) > 1000 && Math.abs(f) < 10000) {
                                    scoreData.put("score", decimalFormat.format(f / 1000) + "k");
                                } else if (Math.abs(f) >= 10000) {
                                    scoreData.put("score", decimalFormat.format(f / 10000) + "w");
                                } else {
                                    scoreData.put("score", score1);
                                }
                            } else {
                                scoreData.put("score", score1);
                            }
                            // These fields are stored as text, so a missing key becomes the string
                            // "null" through the concatenation.
                            scoreData.put("dif", score.getString("dif") + "");
                            scoreData.put("isCal", score.getString("isCal") + "");
                            scoreData.put("type", score.getString("type") + "");
                            scoreData.put("index", score.getString("index") + "");
                            scoreData.put("playMode",matchData.playMode);

                            // Same k/w shortening as score, applied to totalScore; null, empty and
                            // the placeholder "--" are passed through untouched.
                            String total1 = score.getString("totalScore");
                            if (total1 != null && !"".equals(total1) && !"--".equals(total1)) {
                                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                                float f = Float.parseFloat(total1);
                                if (Math.abs(f) > 1000 && Math.abs(f) < 10000) {
                                    scoreData.put("totalScore", decimalFormat.format(f / 1000) + "k");
                                } else if (Math.abs(f) >= 10000) {
                                    scoreData.put("totalScore", decimalFormat.format(f / 10000) + "w");
                                } else {
                                    scoreData.put("totalScore", total1);
                                }
                            } else {
                                scoreData.put("totalScore", total1);
                            }
                            // A potScore of "999" and a missing potScore both become an empty
                            // string.
                            if (score.containsKey("potScore")) {
                                if ("999".equals(score.getString("potScore"))) {
                                    scoreData.put("potScore", "");
                                } else {
                                    scoreData.put("potScore", score.getString("potScore"));
                                }
                            } else {
                                scoreData.put("potScore", "");
                            }
                            playerData.scores.add(scoreData);
                        }
                    }

                    // For each total entry one Totals is built and added once for every player
                    // whose name equals its playerName. An entry matching no player is dropped,
                    // and one matching two same-named players is added twice. The raw array is
                    // also kept for getPlayerTotal.
                    if(jsonObject.containsKey("total")) {
                        JSONArray totalArray = jsonObject.getJSONArray("total");
                        matchData.total = totalArray;
                        if(totalArray!=null) {
                            for (int total = 0; total < totalArray.size(); total++) {
                                Totals totals = new Totals();
                                for (int b = 0; b < matchData.playerDatas.size(); b++) {
                                    if (totalArray.getJSONObject(total).getString("playerName")
                                            .equals(matchData.playerDatas.get(b).name)) {
                                        totals.playerName = totalArray.getJSONObject(total).getString("playerName");
                                        totals.score = totalArray.getJSONObject(total).getString("score");
                                        matchData.totals_list.add(totals);
                                    }
                                }
                            }
                        }

                    }
                    // Pot entries are matched to players by name in the same way as totals, and
                    // the raw array is kept for getPlayerPot.
                    if(jsonObject.containsKey("pot")) {
                        JSONArray pot = jsonObject.getJSONArray("pot");
                        matchData.potsAll = pot;
                        if (pot.size() != 0) {
                            for (int pots = 0; pots < pot.size(); pots++) {
                                Pot_all pots_all = new Pot_all();
                                for (int p = 0; p < matchData.playerDatas.size(); p++) {
                                    if (pot.getJSONObject(pots).getString("playerName")
                                            .equals(matchData.playerDatas.get(p).name)) {
                                        pots_all.pot_score = pot.getJSONObject(pots).getString("score");
                                        pots_all.playerName = pot.getJSONObject(pots).getString("playerName");
                                        matchData.Pot_all.add(pots_all);
                                    }
                                }
                            }
                        }
                    }


                    // Runs inside the loop, once for each parsed match.
                    fullView(matchData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsed form of one match handed to MatchResultAdapter. The per-hole lists are indexed by
     * hole, and playerDatas is indexed by the same position each hole's scores are attached by.
     */
    public static class MatchData{
        public String mode;
        public String modeName;
        public String playMode;
        public String players;
        public JSONArray players0;
        public JSONArray players1;
        public JSONArray players2;
        public JSONArray players3;
        public JSONArray total;
        public JSONArray potsAll;
        public String match_type;
        public ArrayList<String> isHenTieHole = new ArrayList<>();
        public ArrayList<String> isCockTieHole = new ArrayList<>();


        public ArrayList<String> holes = new ArrayList<>();
        public ArrayList<String> kickTimes = new ArrayList<>();
        public ArrayList<String> pars = new ArrayList<>();

        public ArrayList<Integer> isTieHoles = new ArrayList<>();

        public ArrayList<PlayerData> playerDatas = new ArrayList<>();
        public ArrayList<String> contentList = new ArrayList<>();  //规则

        public ArrayList<Totals> totals_list=new ArrayList<>();
        public ArrayList<Pot_all> Pot_all=new ArrayList<>();

        /**
         * Searches the raw total array in order and returns the score of the first entry whose
         * playerName equals idx, or "" when the array is null or nothing matches.
         */
        public String getPlayerTotal(String idx) {
            if(total!=null) {
                for (int i = 0; i < total.size(); i++) {
                    if (total.getJSONObject(i).getString("playerName")
                            .equals(idx)) {
                        return total.getJSONObject(i).getString("score");
                    }
                }
            }
            return "";
        }

        /**
         * Same lookup as getPlayerTotal, run over the pot array.
         */
        public String getPlayerPot(String idx) {
            if(potsAll!=null) {
                for (int i = 0; i < potsAll.size(); i++) {
                    if (potsAll.getJSONObject(i).getString("playerName")
                            .equals(idx)) {
                    return potsAll.getJSONObject(i).getString("score");
                    }
                }
            }
            return "";
        }
    }

    /**
     * One entry of the response's total array that matched a player name.
     */
    public static class Totals{
        public String playerName;
        public String score;
    }

    /**
     * One entry of the response's pot array that matched a player name.
     */
    public static class Pot_all{
        public String playerName;
        public String pot_score;
    }
    /**
     * One player row; type keeps the default -1 unless the player was created from a score entry,
     * and scores holds one map per scored hole in hole order.
     */
    public static class PlayerData{
        public String name;
        public String nickName;
        public String image_logo;
        public int type = -1;
        public ArrayList<HashMap<String, String>> scores = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Returns 0 without reading its arguments.
     */
    @Override
    public int loginResultArrive(String result, Object object) {
        return 0;
    }
}
