/*
 * Shows the hole-by-hole results of one match and refreshes them from the server every 5 seconds
 * while the screen is in the foreground. onCreate builds the list and a self-reposting refresh
 * task, and initViews reads ballId and matchId from the intent and starts the first fetch.
 * Responses for action 1021 reach commonConectResult, which rebuilds datas and teeMap and notifies
 * the adapter; getView then turns each MatchData into two read-only SimulationScoreView panels.
 * onResume starts the polling loop and fetches the course holes into holeList for the hole-order
 * line, and onPause stops the loop.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.Utility;
import com.evlalin.golf.view.SimulationScoreView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Registered as the IConnection callback on every NetRequestTools match-detail call, so each
 * server reply lands in commonConectResult(String, int).
 */
public class MatchResultActivity extends BaseActivity implements IConnection {
    ListView list;
    ArrayList<Object> ls = new ArrayList<Object>();
    /**
     * Backing list for ListViewAdapter; cleared and refilled on each successful 1021 response
     * before the adapter is notified.
     */
    ArrayList<MatchData> datas = new ArrayList<MatchResultActivity.MatchData>();
    /**
     * One flag shared by every row: true means the rule text is collapsed. Tapping a row flips it
     * and updates that row at once; other rows take the new state the next time getView builds
     * them.
     */
    private Boolean checked = true;
    /**
     * Both ids default to 0 when the intent lacks the extra, and every match-detail request sends
     * them as read here.
     */
    long ballId;
    int matchId;
    /**
     * Keyed by player name as given in userList, and handed by reference to each score panel.
     * Entries are overwritten per name and never cleared between refreshes.
     */
    public Map<String, String> teeMap = new HashMap<String, String>(); // tee码
    private TextView holeIndex, editHoleIndex;
    /**
     * Null until the hole request started in onResume answers; the adjust button does nothing
     * while it is null.
     */
    private ArrayList<HoleBean> holeList;

    /**
     * A second call for the same player replaces the earlier tee code.
     */
    public void setPlayerTee(String playerId, String teeCode) {
        teeMap.put(playerId, teeCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_simulation_layout);
        list = (ListView) findViewById(R.id.list);
        initViews();

        handler = new Handler();
        // The task reposts itself after each request, so one post from onResume keeps a request
        // going every refreshInterval until onPause removes it.
        runnable = new Runnable() {
            @Override
            public void run() {
                NetRequestTools.getMatchDetailInfo(MatchResultActivity.this, MatchResultActivity.this, ballId, matchId);
                handler.postDelayed(this, refreshInterval);//每x秒钟刷新数据
            }
        };
    }

    private void initViews() {
        initTitle("比赛详情");
        // The adapter is attached while datas is still empty, so the list shows no rows until the
        // first response is parsed.
        list.setAdapter(new ListViewAdapter());
        ((ListViewAdapter) list.getAdapter()).notifyDataSetChanged();
        ballId = getIntent().getLongExtra("ballId", 0);
        matchId = getIntent().getIntExtra("matchId", 0);

        final String pkUrlAll = getIntent().getStringExtra("pkUrlAll");
        // The dialog is closed at the start of commonConectResult, whatever the response holds.
        ProgressManager.showProgress(this, "正在加载");
        NetRequestTools.getMatchDetailInfo(this, this, ballId, matchId);
        TextView title_right_text_view = (TextView) findViewById(R.id.title_right_text_view);
        title_right_text_view.setText("逐洞PK详情");
        title_right_text_view.setTextColor(Color.parseColor("#444144"));
        // The PK detail link is shown only when the intent carries a non-null, non-empty pkUrlAll;
        // otherwise the title button is hidden.
        if (pkUrlAll != null && !"".equals(pkUrlAll)) {
            title_right_text_view.setVisibility(View.VISIBLE);
            title_right_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick filters rapid repeat taps so one tap opens a single
                    // browser screen.
                    if (!CommonTool.isFastDoubleClick()) {
                        Intent it = new Intent(MatchResultActivity.this, CommonBrowserActivity.class);
                        it.putExtra("url", "" + pkUrlAll);
                        startActivity(it);
                    }
                }
            });
        } else {
            title_right_text_view.setVisibility(View.GONE);
        }
        holeIndex = findViewById(R.id.holeIndex);
        editHoleIndex = findViewById(R.id.editHoleIndex);
        editHoleIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until holeList has arrived there is nothing to pass to ChangeHoleIndexActivity,
                // so the tap is ignored.
                if (holeList == null) return;
                Intent it = new Intent(MatchResultActivity.this, ChangeHoleIndexActivity.class);
                it.putExtra("ballId", ballId);
                it.putExtra("holeList", holeList);
                startActivity(it);
            }
        });

        // 显示引导遮罩层
        View targetView = findViewById(R.id.holeIndexView);
        // The guide overlay is keyed by the singleUse id, so the library shows it once for that id
        // rather than on every visit.
        new MaterialShowcaseView.Builder(this)
                .setTarget(targetView)
                .withRectangleShape(true)
                .renderOverNavigationBar()
                .setDismissText("知道了")
                .setContentText("此处显示PK计算洞序，点击后面调整按钮可以去重新调整洞序，调整后会重新计算结果。\n拉丝斗地主等游戏计算跟击球洞序密切相关，如感觉计算有误，请把该洞序跟实际的击序调成一致。")
                .setDelay(200)
                .singleUse("MatchResultActivity1") // 唯一标识符
                .show();
    }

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View v = inflater.inflate(R.layout.match_simulation_item, null);
            int w = Utility.getScreenWidth(MatchResultActivity.this);
            RelativeLayout scrollLayout = (RelativeLayout) v
                    .findViewById(R.id.scorepanel);

            // 垂直布局
            LinearLayout linear = new LinearLayout(scrollLayout.getContext());
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linear.setLayoutParams(rllp);
            linear.setOrientation(LinearLayout.VERTICAL);
            scrollLayout.addView(linear);

            // Both panels get the same data and teeMap and differ only in the constructor's second
            // argument and their tags 1001 and 1002.
            SimulationScoreView pagelayout1 = new SimulationScoreView(
                    MatchResultActivity.this, 0);
            pagelayout1.teeMap = teeMap;
            RelativeLayout.LayoutParams rllp1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pagelayout1.setMinimumWidth(w);
            pagelayout1.setLayoutParams(rllp1);
            pagelayout1.setTag(1001);
            // Disabling and removing focus and click handling keeps the panels display-only inside
            // the list row.
            pagelayout1.setEnabled(false);
            pagelayout1.setFocusableInTouchMode(false);
            pagelayout1.setClickable(false);
            pagelayout1.setFocusable(false);
            linear.addView(pagelayout1);

            SimulationScoreView pagelayout2 = new SimulationScoreView(
                    MatchResultActivity.this, 1);
            pagelayout2.teeMap = teeMap;
            RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pagelayout2.setMinimumWidth(w);
            pagelayout2.setLayoutParams(rllp2);
            pagelayout2.setTag(1002);
            pagelayout2.setEnabled(false);
            pagelayout2.setFocusableInTouchMode(false);
            pagelayout2.setClickable(false);
            pagelayout2.setFocusable(false);
            linear.addView(pagelayout2);

            final TextView mode = (TextView) v.findViewById(R.id.mode);
            TextView players = (TextView) v.findViewById(R.id.players);
            final ImageView rightImg = (ImageView) v
                    .findViewById(R.id.ig_right);
            final ImageView downImg = (ImageView) v
                    .findViewById(R.id.ig_down);
            final TextView matchRule = (TextView) v.findViewById(R.id.tv_matchRule);
            TextView info = (TextView) v.findViewById(R.id.info);
            // The row opens in the state given by the shared checked flag.
            if (checked) {
                rightImg.setVisibility(View.VISIBLE);
                downImg.setVisibility(View.GONE);
                matchRule.setVisibility(View.GONE);
            } else {
                rightImg.setVisibility(View.GONE);
                downImg.setVisibility(View.VISIBLE);
                matchRule.setVisibility(View.VISIBLE);
            }
            // Toggling swaps the arrow icons and the rule text in this row, then stores the new
            // state in checked for rows built later.
            mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!checked) {
                        rightImg.setVisibility(View.VISIBLE);
                        downImg.setVisibility(View.GONE);
                        matchRule.setVisibility(View.GONE);
                        checked = true;

                    } else {
                        rightImg.setVisibility(View.GONE);
                        downImg.setVisibility(View.VISIBLE);
                        matchRule.setVisibility(View.VISIBLE);
                        checked = false;
                    }
                }
            });
            MatchData data = datas.get(position);
            // Only the listed playMode codes show the legend; "3" and "4" get a different caption
            // from the others, and any other code, including a null playMode when the server
            // omitted it, hides it.
            if ("12".equals(data.playMode) || "31".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示同组");
            } else if ("14".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示同组");
            } else if ("16".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示同组");
            } else if ("18".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示同组");
            } else if ("3".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示地主");
            } else if ("4".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示地主");
            } else if ("21".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示同组");
            } else if ("23".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示同组");
            } else if ("25".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示同组");
            } else if ("29".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示同组");
            } else if ("33".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示同组");
            } else if ("34".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示同组");
            }else if ("37".equals(data.playMode) || "38".equals(data.playMode) || "40".equals(data.playMode) || "42".equals(data.playMode)
            || "46".equals(data.playMode) || "47".equals(data.playMode) || "49".equals(data.playMode)) {
                info.setVisibility(View.VISIBLE);
                info.setText("■   标示的表示同组");
            } else {
                info.setVisibility(View.GONE);
            }
            // Rule lines are joined with newlines, e.g. ["a", "b"] gives "a\nb"; with no lines,
            // modeName is shown instead.
            if (data.contentList.size() > 0) {
                String str = "";
                for (int i = 0; i < data.contentList.size(); i++) {
                    if (i == 0) {
                        str = data.contentList.get(0);
                    } else {
                        str = str + "\n" + data.contentList.get(i);
                    }

                }
                matchRule.setText(str);
            } else {
                matchRule.setText(data.modeName);
            }
            mode.setText(data.mode);
            players.setText(data.players);
            // Both panels are sized from the player count and the per-hole name, par and tie
            // lists, which the parser keeps in the same hole order.
            pagelayout1.initScores(data.playerDatas.size(), data.holes, data.pars, data.isTieHoles);
            pagelayout2.initScores(data.playerDatas.size(), data.holes, data.pars, data.isTieHoles);
            for (int j = 0; j < data.playerDatas.size(); j++) {
                PlayerData p = data.playerDatas.get(j);
                // Score entry k of a player fills hole number k + 1, so scores must be in the same
                // order as data.holes.
                pagelayout1.setPlayer(j, "," + p.nickName + "," + p.name, p.type);
                pagelayout2.setPlayer(j, "," + p.nickName + "," + p.name, p.type);
                for (int k = 0; k < p.scores.size(); k++) {
                    pagelayout1.setPlayerHoleValue(j, k + 1, p.scores.get(k));
                    pagelayout2.setPlayerHoleValue(j, k + 1, p.scores.get(k));
                }
            }
            // updateView is called only after every player and hole value has been set.
            pagelayout1.updateView();
            pagelayout2.updateView();

            return v;
        }

    }

    /**
     * Horizontal scroller that snaps between pages, each page one screen width wide.
     */
    public class MyScrollView extends HorizontalScrollView {
        private int subChildCount = 0;
        private ViewGroup firstChild = null;
        private int downX = 0;
        private int currentPage = 0;
        private ArrayList<Integer> pointList = new ArrayList<Integer>();

        public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        public MyScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public MyScrollView(Context context) {
            super(context);
            init();
        }

        private void init() {
            // 设置滑动条是否显示
            this.setHorizontalScrollBarEnabled(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Page offsets are recalculated from the first child on each measure pass.
            receiveChildInfo();
        }

        /**
         * Entry i of pointList holds i times the screen width, e.g. with a 1080 px screen page 2
         * starts at x = 2160.
         */
        public void receiveChildInfo() {
            firstChild = (ViewGroup) this.getChildAt(0);
            if (firstChild != null) {
                subChildCount = firstChild.getChildCount();
                // 记录每一页的起始横坐标
                for (int i = 0; i < subChildCount; i++) {
                    pointList.add(i
                            * Utility.getScreenWidth(MatchResultActivity.this));
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 当用户按下的时候记录按下的点x坐标
                    downX = (int) ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 当用户提起手指时判断滑动的位移是否超过控件宽度的十分之一,如果是则翻页,否则回到当前页
                    if (Math.abs(ev.getX() - downX) > this.getWidth() / 10) {
                        if (ev.getX() - downX > 0) {
                            this.smoothScrollToPrePage();
                        } else {
                            this.smoothScrollToNextPage();
                        }
                    } else {
                        this.smoothScrollToCurrent();
                    }
                    // Returning true here skips HorizontalScrollView's own release handling, so
                    // only the snap scroll runs.
                    return true;
            }
            return super.onTouchEvent(ev);
        }

        // 平滑移动到当前页
        private void smoothScrollToCurrent() {
            this.smoothScrollTo(pointList.get(currentPage), 0);

        }

        // 平滑移动下一页
        private void smoothScrollToNextPage() {
            // The page index stays within 0..subChildCount-1; at the last page a forward swipe
            // does nothing.
            if (currentPage < subChildCount - 1) {
                currentPage++;
                this.smoothScrollTo(pointList.get(currentPage), 0);
            }
        }

        // 平滑移动上一页
        private void smoothScrollToPrePage() {
            if (currentPage > 0) {
                currentPage--;
                this.smoothScrollTo(pointList.get(currentPage), 0);
            }
        }

        public void nextPage() {
            smoothScrollToNextPage();
        }

        public void prePage() {
            smoothScrollToPrePage();
        }

        /**
         * Only indexes strictly between the first and last page are accepted: with 4 pages, 1 and
         * 2 scroll and return true, while 0 and 3 return false.
         */
        public boolean gotoPage(int index) {
            if (index > 0 && index < subChildCount - 1) {
                this.smoothScrollTo(pointList.get(index), 0);
                currentPage = index;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * One list row. holes, pars and isTieHoles are parallel lists indexed by hole, and playerDatas
     * fixes the player order used by the panels.
     */
    class MatchData {
        String mode;
        String modeName;
        String players;
        String playMode;
        ArrayList<String> holes = new ArrayList<String>();
        ArrayList<String> pars = new ArrayList<String>();
        ArrayList<Integer> isTieHoles = new ArrayList<Integer>(); // 是否是平分洞
        ArrayList<PlayerData> playerDatas = new ArrayList<MatchResultActivity.PlayerData>();
        ArrayList<String> contentList = new ArrayList<String>();
    }

    class PlayerData {
        String name;
        String nickName;
        /**
         * Stays -1 until the parser sets 2, 3 or 4 from the player's position; type 3 also forces
         * isWin to -2.
         */
        int type = -1;
        /**
         * One map per hole, in hole order, with keys isWin, total, putter, score, dif, type,
         * index, playMode, totalScore and potScore.
         */
        ArrayList<HashMap<String, String>> scores = new ArrayList<HashMap<String, String>>();
    }

    @Override
    public int loginResultArrive(String str, Object obj) {
        // Not used by this screen; it always reports 0.
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int commonConectResult(String str)  {
        return 0;
    }

    /**
     * Handles match-detail replies. Before parsing, every ":null" is rewritten to an empty string
     * so getString returns "" instead of "null". Only code "100" with actionId 1021 rebuilds the
     * data; any other code shows a toast from PromptUtil, and any exception is printed and
     * swallowed.
     */
    @Override
    public void commonConectResult(String strJson, int actionId)  {
        String test = strJson.replace(":null", ":\"\"");
        Log.i("pk", "--" + test);
        ProgressManager.closeProgress();
        if (test != null && test.length() != 0) {
            try {

                JSONObject jbase = new JSONObject(test);
                if (jbase.get("code").toString().equalsIgnoreCase("100")) {
                    if (actionId == 1021) {
                        JSONArray array = jbase.getJSONArray("matchs");
                        datas.clear();
                        for (int i = 0; i < array.length(); i++) {
                            MatchData data = new MatchData();
                            JSONObject jo = array.getJSONObject(i);
                            data.mode = jo.getString("mode");
                            data.modeName = jo.getString("modeName");
                            data.players = jo.getString("title");
                            if (jo.has("playMode")) {
                                data.playMode = jo.getString("playMode");
                            }
                            JSONArray array2 = jo.getJSONArray("players0");
                            JSONArray array3 = jo.getJSONArray("players1");
                            // contentList is read from the top-level object, so each match in the
                            // reply gets the same rule lines.
                            if (jbase.has("contentList")) {
                                JSONArray array6 = jbase.getJSONArray("contentList");
                                if (array6 != null) {
                                    for (int l = 0; l < array6.length(); l++) {
                                        JSONObject ja = array6.getJSONObject(l);
                                        data.contentList.add(ja.getString("content"));
                                    }
                                }
                            }

                            // Tee codes are stored by player name, which is the key the score
                            // panels receive through teeMap.
                            JSONArray array5 = jo.getJSONArray("userList");// 记录每位球员使用的tee
                            for (int j = 0; j < array5.length(); j++) {
                                JSONObject userObject = (JSONObject) array5.get(j);
                                setPlayerTee(userObject.getString("playerName"), userObject.getString("teeCode"));
                            }

                            // In players0 the last player gets type 4 and the others type 3, e.g.
                            // three players give 3, 3, 4; a single player gets 4.
                            for (int j = 0; j < array2.length(); j++) {
                                JSONObject playerObject = (JSONObject) array2
                                        .get(j);

                                PlayerData pd = new PlayerData();
                                pd.name = playerObject.getString("playerName");
                                pd.nickName = playerObject.getString("nickName");
                                data.playerDatas.add(pd);
                                if (array2.length() == 1) {
                                    pd.type = 4;
                                } else {

                                    pd.type = (j == array2.length() - 1) ? 4 : 3;
                                }
                            }
                            // In players1 the last player gets type 2 and the others type 3, e.g.
                            // two players give 3, 2.
                            for (int j = 0; j < array3.length(); j++) {
                                JSONObject playerObject = (JSONObject) array3
                                        .get(j);

                                PlayerData pd = new PlayerData();
                                pd.name = playerObject.getString("playerName");
                                pd.nickName = playerObject.getString("nickName");
                                data.playerDatas.add(pd);
                                pd.type = (j == array3.length() - 1) ? 2 : 3;
                            }
                            JSONArray array4 = jo.getJSONArray("holes");
                            for (int j = 0; j < array4.length(); j++) {
                                JSONObject holeObject = array4.getJSONObject(j);

                                data.holes.add(holeObject.getString("name"));
                                data.pars.add("" + holeObject.getInt("par"));
                                data.isTieHoles.add(holeObject.getInt("isTieHole"));
                                JSONArray holeScores = holeObject
                                        .getJSONArray("scores");
                                for (int k = 0; k < holeScores.length(); k++) {
                                    PlayerData pd;
                                    JSONObject scoreObject = holeScores
                                            .getJSONObject(k);
                                    // On the first hole, while fewer players are known than score
                                    // entries, each entry creates and appends a new type-3 player
                                    // and its score goes to that player; otherwise the entry is
                                    // attached to the player at position k. For example, with no
                                    // listed players and 3 entries, all three players are created
                                    // from hole 1.
                                    if (j == 0
                                            && data.playerDatas.size() < holeScores
                                            .length()) {
                                        pd = new PlayerData();
                                        pd.name = scoreObject
                                                .getString("playerName");
                                        pd.nickName = scoreObject
                                                .getString("nickName");
                                        pd.type = 3;
                                        data.playerDatas.add(pd);
                                    } else {
                                        pd = data.playerDatas.get(k);
                                    }
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    // Type-3 players always get isWin -2; the others get the
                                    // server value.
                                    map.put(
                                            "isWin",
                                            ""
                                                    + (pd.type == 3 ? -2 : scoreObject
                                                    .getInt("isWin")));
                                    map.put("total",
                                            ""
                                                    + scoreObject
                                                    .getString("total"));
                                    // An empty putter value becomes "-1"; any other value is read
                                    // as an integer.
                                    map.put("putter",
                                            "".equals(scoreObject
                                                    .getString("putter")) ? "-1"
                                                    : ""
                                                    + scoreObject
                                                    .getInt("putter"));

                                    String mon = scoreObject
                                            .getString("score");
                                    // Large amounts are shortened with "#.#": above 1000 and below
                                    // 10000 they are divided by 1000 with "k" (2500 → "2.5k"),
                                    // from 10000 upward by 10000 with "w" (15000 → "1.5w"), and
                                    // exactly 1000 stays "1000". A non-numeric value makes
                                    // parseFloat throw, which ends parsing in the outer catch.
                                    if (mon == null || "".equals(mon)) {
                                        map.put("score", mon);
                                    } else {
                                        DecimalFormat df = new DecimalFormat("#.#");
                                        float f = Float.parseFloat(mon);
                                        if (Math.abs(f) > 1000 && Math.abs(f) < 10000) {
                                            map.put("score",
                                                    df.format(f / 1000) + "k");
                                        } else if (Math.abs(f) >= 10000) {
                                            map.put("score",
                                                    df.format(f / 10000)
                                                            + "w");
                                        } else {
                                            map.put("score", mon);
                                        }
                                    }

                                    map.put("dif",
                                            "" + scoreObject.getString("dif"));
                                    map.put("type",
                                            ""
                                                    + scoreObject
                                                    .getString("type"));
                                    map.put("index", ""
                                            + scoreObject.getString("index"));
                                    map.put("playMode", data.playMode);

                                    String totalScore = scoreObject
                                            .getString("totalScore");
                                    // Same shortening as score, except that "--" is also passed
                                    // through unchanged.
                                    if (totalScore == null || "".equals(totalScore) || "--".equals(totalScore)) {
                                        map.put("totalScore", totalScore);
                                    } else {
                                        DecimalFormat df = new DecimalFormat("#.#");
                                        float f = Float.parseFloat(totalScore);
                                        if (Math.abs(f) > 1000 && Math.abs(f) < 10000) {
                                            map.put("totalScore",
                                                    df.format(f / 1000) + "k");
                                        } else if (Math.abs(f) >= 10000) {
                                            map.put("totalScore",
                                                    df.format(f / 10000)
                                                            + "w");
                                        } else {
                                            map.put("totalScore", totalScore);
                                        }
                                    }
                                    // potScore is blank when the field is missing or equals "999"
                                    // or "0".
                                    if (scoreObject.has("potScore") && !"999".equals(scoreObject.getString("potScore")) && !"0".equals(scoreObject.getString("potScore"))) {
                                        String potScore = scoreObject.getString("potScore");
                                        map.put("potScore", potScore);
                                    } else {
                                        map.put("potScore", "");
                                    }


                                    pd.scores.add(map);
                                }
                            }

                            // A match is added only after all its holes parse, so an exception
                            // leaves out the match being parsed at that point and skips the
                            // adapter refresh.
                            datas.add(data);
                        }
                        ((ListViewAdapter) list.getAdapter()).notifyDataSetChanged();

                    }

                } else {
                    // The code string must parse as an integer; if it does not, the exception
                    // reaches the catch below and no toast appears.
                    ToastManager
                            .showToastInLong(
                                    MatchResultActivity.this,
                                    PromptUtil.promptCode(Integer.parseInt(jbase
                                            .get("code").toString())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used both for the first postDelayed in onResume and for each repost inside the runnable.
     */
    private final int refreshInterval = 5000; // 刷新间隔，单位：毫秒
    private Handler handler; // 定时器
    private Runnable runnable;  //定时器线程

    // 如果处于 onPause() 状态，线程不执行。一般用于前台运行。
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the delayed polling loop and also requests details right away; on the first start
        // this adds to the request already made in initViews.
        handler.postDelayed(runnable, refreshInterval);
        NetRequestTools.getMatchDetailInfo(this, this, ballId, matchId);
        // Separate callback for the hole list, parsed with fastjson into holeList, which both the
        // hole-order line and the adjust button use.
        NetRequestTools.getBallHoleAndOpenHoleInfo(this, new SampleConnection() {
            @Override
            public void commonConectResult(String strJson, int actionId) {
                super.commonConectResult(strJson, actionId);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(strJson);
                holeList = (ArrayList<HoleBean>) com.alibaba.fastjson.JSONArray.parseArray(jsonObject.getString("holeList"), HoleBean.class);
                List<String> list = findConsecutiveRanges();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    // The first range and any "a~b" range are plain; a single hole after the first
                    // is wrapped in a red font tag, e.g. ["1~9", "12", "10~11"] becomes
                    // "1~9,<red>12</red>,10~11".
                    if (i == 0 || list.get(i).contains("~")) {
                        sb.append(list.get(i));
                        sb.append(",");
                    } else {
                        sb.append("<font color=\"#ff0000\">" + list.get(i) + "</font>");
                        sb.append(",");
                    }
                }
                // The trailing comma is dropped with substring, and the text is set only when
                // there is at least one range; otherwise the view keeps its previous text.
                if (list.size() > 0) {
                    holeIndex.setText(Html.fromHtml("洞序：" + sb.substring(0, sb.length() - 1)));
                }
            }
        }, ballId, 1);
    }

    // 如果处于 onPause() 状态，线程不执行。另一般用于前台运行。
    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending runnable stops polling until onResume posts it again.
        handler.removeCallbacks(runnable);
    }

    /**
     * Groups holes whose index rises by exactly one from the previous hole and labels each group
     * with the first and last hole names, e.g. indexes 1, 2, 3, 7, 8 named A to E give "A~C" and
     * "D~E". A hole that starts no run gets its name alone, and an empty or missing list gives an
     * empty result.
     */
    private List<String> findConsecutiveRanges() {
        List<String> ranges = new ArrayList<>();
        if (holeList == null || holeList.isEmpty()) {
            return ranges;
        }
        int start = holeList.get(0).getIndex();
        int end = holeList.get(0).getIndex();
        String range1 = holeList.get(0).getName();
        String range2 = holeList.get(0).getName();
        for (int i = 1; i < holeList.size(); i++) {
            int num = holeList.get(i).getIndex();
            String range = holeList.get(i).getName();
            // Any step other than +1, including a repeat or a decrease such as 5 then 4, closes
            // the current group and starts a new one at this hole.
            if (num != end + 1) {
                if (start == end) {
                    ranges.add(range1);
                } else {
                    ranges.add(range1 + "~" + range2);
                }
                start = num;
                range1 = range;
            }
            end = num;
            range2 = range;
        }
        // The last open group is flushed after the loop, since the loop only adds a group when it
        // sees a break.
        if (start == end) {
            ranges.add(range1);
        } else {
            ranges.add(range1 + "~" + range2);
        }
        return ranges;
    }

}
