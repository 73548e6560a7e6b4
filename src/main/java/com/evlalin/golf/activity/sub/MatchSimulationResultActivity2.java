/*
 * Sends a batch of simulated golf matches to the server and lists each returned match as a pair of
 * score tables. onCreate reads the players, match definitions, tee map and run settings from the
 * launching Intent, builds one JSON request from them and sends it. The reply arrives in
 * commonConectResult, which turns each match into a MatchData holding its players and per-hole
 * score maps, then refreshes the list. The adapter draws every MatchData with two
 * SimulationScoreView2 instances (modes 0 and 1) that share the same tee map. MyScrollView is a
 * horizontal scroller that snaps to pages one screen width apart.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.Utility;
import com.evlalin.golf.view.SimulationScoreView2;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MatchSimulationResultActivity2
 * @Description: 赛事模拟结果
 */
public class MatchSimulationResultActivity2 extends BaseActivity implements IConnection {

    /**
     * Run settings read from the Intent ("error" as a string, "times" and "courseId" as ints
     * defaulting to 0) and copied unchanged into the request body.
     */
    public String error;
    public int times;
    public int courseId;
    /**
     * Parsed matches, one list row each; filled only in commonConectResult and read by the
     * adapter.
     */
    private ArrayList<MatchData> datas = new ArrayList<>();
    private ListView list;
    /**
     * Tee map from the Intent, handed by reference to every score view the adapter builds.
     */
    private Map<String, String> teeMap = new HashMap<String, String>();

    //传参数进来
    public ArrayList<HashMap<String, String>> aryPlayers = new ArrayList<HashMap<String, String>>();
    /**
     * Each entry is one match as a JSON string. calResult parses it and needs the keys "mode",
     * "ruleId", "strokes" and "players", with "larsRule" optional.
     */
    public ArrayList<String> matchs = new ArrayList<>();


    /**
     * The adapter is attached while datas is still empty, so the list shows nothing until the
     * reply is parsed. getIntentParams must run before calResult, because calResult reads the
     * fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_simulation_layout);

        list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ListViewAdapter());
        ((ListViewAdapter) list.getAdapter()).notifyDataSetChanged();

        getIntentParams();
        calResult();

        initTitle("模拟比赛结果");
    }

    /**
     * 计算结果
     */
    private void calResult() {
        try {
            // Builds the request body: a players array (one entry per aryPlayers map, with
            // "userName" sent as "playerName"), the course id, the signed-in user's name, the run
            // settings and a matchList. A malformed match string raises JSONException, which is
            // only printed, and then no request is sent.
            JSONArray aryPlayer = new JSONArray();

            JSONObject jsobParam = new JSONObject();

            for (HashMap<String, String> player : aryPlayers) {
                JSONObject obj = new JSONObject();
                obj.put("playerName", player.get("userName"));//球员用户名
                obj.put("teeCode", player.get("teeCode"));//发球台编号
                obj.put("playRule", player.get("playRule"));
                aryPlayer.put(obj);
            }
            jsobParam.put("players", aryPlayer);//携带用户信息集合
            jsobParam.put("courseId", courseId);//场地编号
            // Attached to the body before it is filled. The body holds this same array, so matches
            // appended in the loop below still go out with the request.
            JSONArray jarynewMatchs = new JSONArray();

            jsobParam.put("userName", SysModel.getUserInfo().getUserName());

            jsobParam.put("matchList", jarynewMatchs);

            jsobParam.put("times", times);
            jsobParam.put("error", error);

            for (String map : matchs) {
                JSONObject jsaMatchData = new JSONObject(map);

                // Only the listed keys are copied; any other keys in the incoming match string are
                // dropped.
                JSONObject obj = new JSONObject();

                obj.put("mode", jsaMatchData.get("mode"));
                obj.put("ruleId", jsaMatchData.get("ruleId"));
                obj.put("strokes", jsaMatchData.getJSONArray("strokes"));
                if (jsaMatchData.has("larsRule")) {
                    obj.put("larsRule", jsaMatchData.get("larsRule"));
                }
                jarynewMatchs.put(obj);

                JSONArray aryUserName = jsaMatchData.getJSONArray("players");

                // The same pattern is used here: the array is attached first and filled
                // afterwards. Each player keeps only playerName and serialNo, and ballId is always
                // sent as 0.
                JSONArray jaryUserName = new JSONArray();

                obj.put("players", jaryUserName);

                for (int i = 0; i < aryUserName.length(); i++) {
                    JSONObject jsob = (JSONObject) aryUserName.get(i);
                    JSONObject jsobuserName = new JSONObject();

                    jsobuserName.put("playerName", jsob.get("playerName"));
                    jsobuserName.put("serialNo", jsob.get("serialNo"));
                    jsobuserName.put("ballId", 0);

                    jaryUserName.put(jsobuserName);
                }
            }
            Log.i("pk", "---params:" + jsobParam);
            // Sends with this activity as both the context and the IConnection callback, so the
            // reply comes back through commonConectResult.
            NetRequestTools.getAvgScoreSimulationMatch(this, this, jsobParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getIntentParams() {
        Intent intent = getIntent();
        aryPlayers = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("aryPlayers");
        matchs = (ArrayList<String>) intent.getSerializableExtra("matchs");
        teeMap = (HashMap<String, String>) intent.getSerializableExtra("teeMap");

        times = intent.getIntExtra("times", 0);
        courseId = intent.getIntExtra("courseId", 0);
        error = intent.getStringExtra("error");
    }

    /**
     * Parses the simulation reply. Literal ":null" sequences are replaced first so null fields
     * read as empty strings. Code "100" means success; any other code shows its prompt text as a
     * long toast. Only replies with tag 1094 are parsed, and each match becomes a MatchData. Its
     * playerDatas hold players0, then players1, then any extra players first seen in hole one's
     * scores. A parse error stops the loop: matches already added stay in datas, but the list is
     * not refreshed.
     */
    @Override
    public void commonConectResult(String result, int tag) {
        String str = result.replace(":null", ":\"\"");
        Log.i("pk", "--" + str);
        ProgressManager.closeProgress();
        if (null == str || str.length() == 0) {
            return;
        }
        JSONObject jsobResult;
        try {
            jsobResult = new JSONObject(str);

            if (jsobResult.get("code").toString()
                    .equalsIgnoreCase("100")) {// 读取数据正确
                if (tag == 1094) {
                    JSONArray matchs = jsobResult.getJSONArray("matchs");
                    for (int i = 0; i < matchs.length(); i++) {
                        MatchData data = new MatchData();
                        JSONObject match = matchs.getJSONObject(i);
                        // "mode" becomes the row's mode label and "title" its players line.
                        data.mode = match.getString("mode");
                        data.players = match.getString("title");

                        JSONArray players0 = match.getJSONArray("players0");
                        JSONArray players1 = match.getJSONArray("players1");
                        for (int n = 0; n < players0.length(); n++) {
                            JSONObject obj = (JSONObject) players0.get(n);//0
                            PlayerData playerData = new PlayerData();
                            playerData.name = obj.getString("playerName");
                            playerData.nickName = obj.getString("nickName");
                            data.playerDatas.add(playerData);
                            // Types for the first side: a lone player gets 4. With several
                            // players, every player but the last gets 3 and the last gets 4, so
                            // two players give 3, 4.
                            if(players0.length() == 	1){
                                playerData.type = 4;
                            }else{
                                playerData.type = n != players0.length() - 1 ? 3 : 4;
                            }

                        }
                        for (int n = 0; n < players1.length(); n++) {
                            JSONObject obj = (JSONObject) players1.get(n);//1
                            PlayerData playerData = new PlayerData();
                            playerData.name = obj.getString("playerName");
                            playerData.nickName = obj.getString("nickName");
                            data.playerDatas.add(playerData);
                            // Second side: every player but the last gets 3 and the last gets 2.
                            // Two players give 3, 2, and a single player gets 2.
                            playerData.type = n != players1.length() - 1 ? 3 : 2;
                        }

                        JSONArray holes = match.getJSONArray("holes");
                        for (int n = 0; n < holes.length(); n++) {
                            JSONObject hole = holes.getJSONObject(n);
                            // Hole names and pars are kept in parallel lists, with the par stored
                            // as text (a par of 4 becomes "4").
                            data.holes.add(hole.getString("name"));
                            data.pars.add("" + hole.getInt("par"));

                            JSONArray scores = hole.getJSONArray("scores");
                            for (int j = 0; j < scores.length(); j++) {
                                JSONObject score = scores.getJSONObject(j);
                                PlayerData playerData = null;
                                // Only on the first hole, for a score position with no listed
                                // player, a new type-3 player is appended. Otherwise scores are
                                // matched to players by position j, so every hole's scores must
                                // keep that order. Extra scores on later holes throw, and the
                                // whole reply is dropped.
                                if (n == 0 && j >= data.playerDatas.size())//首洞补充未列出的球员
                                {
                                    playerData = new PlayerData();
                                    playerData.name = score.getString("playerName");
                                    playerData.nickName = score.getString("nickName");
                                    playerData.type = 3;
                                    data.playerDatas.add(playerData);
                                } else {
                                    playerData = data.playerDatas.get(j);
                                }


                                HashMap<String, String> map = new HashMap<>();
                                // A type-3 player always gets isWin "-2", whatever the server
                                // sent; other players keep the reply's isWin. Numeric fields are
                                // stored as text, so a total of 5 becomes "5.0".
                                map.put("isWin", "" + (playerData.type == 3 ? -2 : score.getInt("isWin")));
                                map.put("total", "" + score.getDouble("total"));
                                map.put("putter", "" + score.getDouble("putter"));
                                map.put("score", "" + score.getInt("score"));
                                map.put("dif", "" + score.getString("dif"));
                                map.put("type", "" + score.getDouble("type"));
                                // Sentinel totals: "-1000" is shown as an empty cell, "-999" as
                                // "--", and any other value is kept as sent.
                                if ("-1000".equals(score.getString("totalScore"))) {//累计
                                    map.put("totalScore", "");
                                } else if ("-999".equals(score.getString("totalScore"))) {
                                    map.put("totalScore", "--");
                                } else {
                                    map.put("totalScore", "" + score.getString("totalScore"));
                                }

                                // Scores are appended in hole order, so index i of a player's list
                                // belongs to hole i of data.holes.
                                playerData.scores.add(map);
                            }
                        }
                        datas.add(data);
                    }
                    ((ListViewAdapter) list.getAdapter()).notifyDataSetChanged();
                }
            } else {
                ToastManager.showToastInLong(this,
                        PromptUtil.promptCode(Integer.parseInt(jsobResult.get("code").toString())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object resultObject) {
        return 0;
    }

    /**
     * One returned match: its mode and title text, parallel lists of hole names and pars, and its
     * players in column order.
     */
    class MatchData {
        String mode;
        String players;
        ArrayList<String> holes = new ArrayList<>();
        ArrayList<String> pars = new ArrayList<>();
        ArrayList<PlayerData> playerDatas = new ArrayList<>();
    }

    /**
     * One player row. type stays -1 until parsing sets it; it is passed to the score views with
     * the name, and a value of 3 overrides isWin.
     */
    class PlayerData {
        String name;
        String nickName;
        int type = -1;
        ArrayList<HashMap<String, String>> scores = new ArrayList<>();
    }

    /**
     * Serves datas to the list by position, and getItemId simply returns the position.
     */
    class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call and ignores convertView. It builds two
         * non-interactive SimulationScoreView2 instances, mode 0 tagged 1001 and mode 1 tagged
         * 1002. Each is screen-wide and 100 px tall, and they are stacked in a vertical
         * LinearLayout inside the score panel. Both views receive the same players, holes and
         * scores.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.match_simulation_item, null);

            final int width = Utility.getScreenWidth(MatchSimulationResultActivity2.this);

            RelativeLayout rlyScorePanel = (RelativeLayout) v
                    .findViewById(R.id.scorepanel);


            LinearLayout linearlayout = null;

            linearlayout = new LinearLayout(rlyScorePanel.getContext());
            linearlayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            linearlayout.setOrientation(LinearLayout.VERTICAL);

            rlyScorePanel.addView(linearlayout);


                SimulationScoreView2 scoreView = null;

                scoreView = new SimulationScoreView2(
                        MatchSimulationResultActivity2.this, 0);
                scoreView.teeMap = teeMap;

                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                        width, 100);

                para.leftMargin = 0;
                para.topMargin = 0;

                scoreView.setMinimumWidth(width);
                scoreView.setLayoutParams(para);

                scoreView.setTag(1000 + 1);
                // Disabled, non-clickable and non-focusable, so the table takes neither touches
                // nor focus from the list row.
                scoreView.setEnabled(false);
                scoreView.setFocusableInTouchMode(false);
                scoreView.setClickable(false);
                scoreView.setFocusable(false);

                linearlayout.addView(scoreView);
            SimulationScoreView2 scoreView2 = null;

            scoreView2 = new SimulationScoreView2(
                    MatchSimulationResultActivity2.this, 1);
            scoreView2.teeMap = teeMap;

            RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(
                    width, 100);

            para2.leftMargin = 0;
            para2.topMargin = 0;

            scoreView2.setMinimumWidth(width);
            scoreView2.setLayoutParams(para2);

            scoreView2.setTag(1000 + 2);
            scoreView2.setEnabled(false);
            scoreView2.setFocusableInTouchMode(false);
            scoreView2.setClickable(false);
            scoreView2.setFocusable(false);

            linearlayout.addView(scoreView2);

            TextView mode = (TextView) v.findViewById(R.id.mode);
            TextView tplayers = (TextView) v.findViewById(R.id.players);

            MatchData data = datas.get(position);
            mode.setText(data.mode);
            tplayers.setText(data.players);

            // Each view is sized by player count and the hole and par lists before any setPlayer
            // or setPlayerHoleValue call.
            scoreView.initScores(data.playerDatas.size(), data.holes, data.pars);
            scoreView2.initScores(data.playerDatas.size(), data.holes, data.pars);

            for (int i = 0; i < data.playerDatas.size(); i++) {
                PlayerData playerData = data.playerDatas.get(i);
                // The player label is built as "," + nickName + "," + name. Hole numbers passed
                // are 1-based, so score j goes to hole j + 1.
                scoreView.setPlayer(i, "," + playerData.nickName + "," + playerData.name, playerData.type);
                scoreView2.setPlayer(i, "," + playerData.nickName + "," + playerData.name, playerData.type);

                for (int j = 0; j < playerData.scores.size(); j++) {
                    scoreView.setPlayerHoleValue(i, j + 1, playerData.scores.get(j));
                    scoreView2.setPlayerHoleValue(i, j + 1, playerData.scores.get(j));
                }
            }

            // updateView runs only after every player and hole value has been set.
            scoreView.updateView();
            scoreView2.updateView();
            return v;
        }

    }


    /**
     * The pages are the children of this scroller's first child layout, and each page offset is
     * one screen width.
     */
    public class MyScrollView extends HorizontalScrollView {
        private int subChildCount = 0; //最外层的Layout的子Layout数目
        private ViewGroup firstChild = null; //第一个子Layout
        private int downX = 0;    //记录用户按下时的X座标
        private int currentPage = 0; //当前所在页面
        private ArrayList<Integer> pointList = new ArrayList<>(); //记录各页应滚到的X座标

        public MyScrollView(Context context) {
            super(context);
            init();
        }

        public MyScrollView(Context context, AttributeSet attr) {
            super(context, attr);
            init();
        }

        public MyScrollView(Context context, AttributeSet attr, int defStyleAttr) {
            super(context, attr, defStyleAttr);
            init();
        }

        private void init() {
            setHorizontalScrollBarEnabled(false); //隐藏滚动条
        }

        //重载的原因在于：我们需要在其中设置相关的变量，比如该View下边有多少个页面、每个页面的起始位置
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Page offsets are gathered from the child layout on each measure pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            receiveChildInfo();
        }

        /**
         * With a screen width of 1080 and three pages, the offsets added are 0, 1080 and 2160.
         * Without a first child nothing changes.
         */
        public void receiveChildInfo() {
            firstChild = (ViewGroup) getChildAt(0);
            if (null != firstChild) {
                subChildCount = firstChild.getChildCount();
                for (int i = 0; i < subChildCount; i++) {
                    pointList.add(i * Utility.getScreenWidth(MatchSimulationResultActivity2.this));
                }
            }
        }

        //重写触摸事件
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // On release or cancel, a drag longer than a tenth of the view width turns the page.
            // With a width of 1080, a 150 px move flips the page and a 100 px move snaps back. A
            // rightward drag (positive delta) goes to the previous page. Returning true there
            // keeps the base class from handling that event.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float deltX = ev.getX() - downX;
                    //如果左右距离超过1/10控件宽度,则判断为是翻页
                    if (Math.abs(deltX) > getWidth() / 10) { //deltX为正表示手指是从左向右滑动的
                        if (ev.getX() - downX > 0)
                            smoothScrollToPrePage();
                        else
                            smoothScrollToNextPage();
                    }else smoothScrollToCurrent();
                    return true;
            }
            return super.onTouchEvent(ev);
        }

        /**
         * 滚动到当前页面
         */
        private void smoothScrollToCurrent()
        {
            //从手指滑出位置滚动到当前页的点
            smoothScrollTo(pointList.get(currentPage), 0);
        }
        /**
         * 滚动到后一个页面
         */
        private void smoothScrollToNextPage()
        {
            // On the last page nothing happens, so currentPage stays a valid index into pointList.
            if (currentPage < subChildCount - 1) {
                currentPage++;
                //从手指滑出位置滚动到下一个点
                smoothScrollTo(pointList.get(currentPage), 0);
            }
        }

        /**
         * 滚动到前一个页面
         */
        private void smoothScrollToPrePage()
        {
            // On page 0 nothing happens, so currentPage never goes below 0.
            if (currentPage > 0) {
                currentPage--;
                smoothScrollTo(pointList.get(currentPage), 0);
            }
        }


        /**
         * 向下翻一页
         */
        public void nextPage()
        {
            smoothScrollToNextPage();
        }

        /**
         * 向上翻一页
         */
        public void prePage()
        {
            smoothScrollToPrePage();
        }


        /**
         * 滚动到指定页(Start with 0)
         */
        public boolean gotoPage(int page)
        {
            // Only pages strictly between 0 and subChildCount - 1 are accepted. Any other page
            // returns false without scrolling or changing currentPage.
            if(page > 0 && page < subChildCount - 1)
            {
                //滚动到指定页的点
                smoothScrollTo(pointList.get(page), 0);
                currentPage = page;
                return true;
            }
            return false;
        }
    }

}
