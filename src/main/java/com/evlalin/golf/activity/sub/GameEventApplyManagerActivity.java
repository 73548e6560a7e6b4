/*
 * Shows and edits the players signed up for one event, identified by the ballsId extra. Startup
 * only sends the list request. The views are built in initView once a reply with code "100"
 * reaches the 1052 branch of commonConectResult, which also replaces balls, so initView runs again
 * after every successful reload. A search box swaps the full roster for a second, filtered list.
 * Adding through a picker screen, clearing all and single deletes send their changes to the
 * server, and successful replies call loadData so the lists are redrawn from the server's copy.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ApplyManagerAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.EditBallsPlayerInfoDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameEventApplyManagerActivity extends BaseActivity {

    /**
     * Request code for the player picker opened by addUser; onActivityResult ignores results that
     * carry any other code.
     */
    public static final int REQUEST_CODE_FRIEND = 6;

    /**
     * Event data together with its player list. It stays null until the first successful list
     * reply, and initView, the clear dialog, the share button and addUser all read it, so none of
     * them may run before that reply.
     */
    private GolfBalls balls;

    private String ballsId;

    /**
     * Mode flag from the intent, 0 when absent: 0 titles the screen "人员信息" and hides the add
     * button, 1 shows the add button. It is also passed as both extra arguments of each adapter.
     */
    private int isEdit;

    private EditText ed_search;
    private ImageView ivclear;
    /**
     * Reused buffer for the roster returned by the picker; each result clears it, refills it and
     * then hands it to balls.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    /**
     * List given to the search adapter when the query is empty; the non-empty branch of doFilter
     * builds its own local list of the same name instead of filling this one.
     */
    private ArrayList<GolfPlayerBean> filter = new ArrayList<GolfPlayerBean>();
    /**
     * Search-result list, shown only while the query is non-empty.
     */
    private ApplyManagerAdapter adapter;
    private RecyclerView listView;
    private LinearLayout noData;
    /**
     * Full roster list, shown while the query is empty.
     */
    private RecyclerView mRecyclerView;
    private ApplyManagerAdapter mAdapter;

    private TextView mTvAdd;

    private String groupNo;
    private TextView mTvApplyNum;

    /**
     * Set only by doDelete. When a later failed reply in the 1463 branch finds it true, it is
     * reset and both adapters get setNoDelete before the reload.
     */
    private boolean isDeleteSingle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so the focused search field stays above the keyboard instead
        // of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_game_event_apply_manager);
        // The layout is inflated here but stays unbound until the list reply arrives and initView
        // runs.
        getIntentParams();
    }

    private void getIntentParams() {
        ballsId = getIntent().getStringExtra("ballsId");
        isEdit = getIntent().getIntExtra("isEdit",0);
        groupNo = getIntent().getStringExtra("groupNo");
        loadData();
    }

    private void loadData() {
        NetRequestTools.getBallsPlayerList(this, this, ballsId);
    }

    /**
     * Any text shows the clear icon and the search results and hides the count and the full
     * roster; empty text reverses this. Setting the field to "" elsewhere runs through here, which
     * is how the clear icon, deleteUser and the other change handlers bring back the full list.
     */
    private SimpleTextWatcher simpleTw = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                ivclear.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                mTvApplyNum.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                ivclear.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                mTvApplyNum.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            String c = s.toString();
            // Filtering runs on every change, including when the text becomes empty.
            doFilter(c);
        }
    };

    /**
     * Binds views, listeners and both adapters from the current balls. It is called from the 1052
     * branch on each successful load, so it must not run while balls is null.
     */
    private void initView() {
        TextView mTitle = findViewById(R.id.title_center_tv);
        if (isEdit == 0){
            mTitle.setText("人员信息");
        }else {
            mTitle.setText("参赛人员");
        }

        findViewById(R.id.title_back_butn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button mCleanButn = findViewById(R.id.title_right_btn);
        mCleanButn.setText("清空");
        mCleanButn.setVisibility(View.VISIBLE);
        mCleanButn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(GameEventApplyManagerActivity.this)
                        .setMessage("确认要清空所有参赛人员吗？")
                        .setNegativeButton("取消",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            // Sends every current player as a removal in one request through
                            // deleteAll.
                            deleteAll(balls.getBallsPlayers());
                            }
                        }).create().show();
            }
        });
        //初始化布局文件的
        ed_search   = findViewById(R.id.filter);
        ivclear     = findViewById(R.id.img_delect);
        listView    = findViewById(R.id.listView);

        ed_search.addTextChangedListener(simpleTw);
        ivclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_search.setText("");
            }
        });
        noData = findViewById(R.id.no_data);
        //适配器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(mLayoutManager);
        // The search adapter starts empty and is filled only by doFilter.
        adapter = new ApplyManagerAdapter(this,isEdit,isEdit);
        listView.setAdapter(adapter);
        adapter.setDeleteListener(new ApplyManagerAdapter.ItemDeleteListener() {
            @Override
            public void onItemDelete(ArrayList<GolfPlayerBean> players, GolfPlayerBean p) {
                // Deleting goes to the server by user name; the list is not edited locally.
                deleteUser(p);
            }

            @Override
            public void onEdit(GolfPlayerBean player) {
                // The edited values are not patched into the list; the whole list is reloaded when
                // the dialog finishes.
                EditBallsPlayerInfoDialog d = new EditBallsPlayerInfoDialog(GameEventApplyManagerActivity.this);
                d.setBallsPlayer(player,ballsId);
                d.setOnEditFinishListener(new EditBallsPlayerInfoDialog.OnEditFinishListener() {
                    @Override
                    public void onFinish() {
                        loadData();
                    }
                });
                d.show();
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mTvAdd = findViewById(R.id.add);
        mTvApplyNum = findViewById(R.id.apply_num);
        // The count comes from the list size at the moment initView runs, so it changes only when
        // a reload runs initView again.
        mTvApplyNum.setText("当前赛事报名人数：" + balls.getBallsPlayers().size() + "人");
        // Handled by the onClick override below, which calls addUser.
        mTvAdd.setOnClickListener(this);
        if (isEdit == 1){
            mTvAdd.setVisibility(View.VISIBLE);
        }else {
            mTvAdd.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ApplyManagerAdapter(this,isEdit,isEdit);
        mRecyclerView.setAdapter(mAdapter);
        // The full-roster adapter is filled straight from balls.
        mAdapter.setPlayerList(balls.getBallsPlayers());
        mAdapter.setDeleteListener(new ApplyManagerAdapter.ItemDeleteListener() {
            @Override
            public void onItemDelete(ArrayList<GolfPlayerBean> list, GolfPlayerBean item) {
                deleteUser(item);
            }

            @Override
            public void onEdit(GolfPlayerBean userinfo) {
                EditBallsPlayerInfoDialog d = new EditBallsPlayerInfoDialog(GameEventApplyManagerActivity.this);
                d.setBallsPlayer(userinfo,ballsId);
                // This edit dialog clears its title, unlike the one opened from the search
                // results.
                d.setTitle("");
                d.setOnEditFinishListener(new EditBallsPlayerInfoDialog.OnEditFinishListener() {
                    @Override
                    public void onFinish() {
                        loadData();
                    }
                });
                d.show();
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the body view as a bitmap at tap time and shares a mini-program card
                // whose web link and page path both carry ballsId, with the event name as title
                // and description.
                IWXAPI api = WXUtil.regToWx(GameEventApplyManagerActivity.this);
                View v1 = findViewById(R.id.body);
                Bitmap bitmap = ScreenShotUtil.getViewBitmap(v1);
                WXUtil.shareMaxMiniProgram(api,
                        "https://www.app-host.example/golf/app/golfH5/#/matchSign?ballsId="+ballsId,
                        "邀请您加入"+ balls.getName(),
                        balls.getName(),
                        bitmap, "/pages/discover_index/index?scene="+ URLEncoder.encode("12#"+ballsId+"*"));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the add button is routed here.
        switch (v.getId()){
            case R.id.add:
                 addUser();
                break;
        }
    }

    /**
     * Removes one player through a separate request with its own callback. On code "100" it
     * empties the search, which brings back the full list through the watcher, and then reloads;
     * any other code is ignored without a message.
     */
    public void deleteUser(GolfPlayerBean player) {
        NetRequestToolsV2.removePlayerFromBallsApplyForWeb(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestType) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                String code = jsonObject.getString("code");
                if ("100".equals(code)) {
                    ed_search.setText("");
                    loadData();
                }
            }
        }, ballsId, player.getUserName());
    }


    /**
     * Opens the picker preloaded with the current players and a cap of 1000, scoped to groupNo;
     * the chosen roster comes back in onActivityResult under REQUEST_CODE_FRIEND.
     */
    public void addUser(){
        Intent it = new Intent(this, SelectPlayerActivity.class);
        it.putExtra("players", balls.getBallsPlayers());
        int max_people_no = 1000;
        it.putExtra("maxPlayerCount", max_people_no);
        it.putExtra("showGroupPlayers", 1);
        it.putExtra("onlyShowCurrentGroup", 0);
        it.putExtra("requetType", "createBall");
        it.putExtra("belongId", groupNo);
        startActivityForResult(it, REQUEST_CODE_FRIEND);
    }

    /**
     * An empty query gives the search adapter the filter field; any other query builds a fresh
     * list from balls.
     */
    private void doFilter(String c) {
        if (c.length() == 0) {
            adapter.setPlayerList(filter);
        } else {
            ArrayList<GolfPlayerBean> filter = new ArrayList<GolfPlayerBean>();
            for (GolfPlayerBean p : balls.getBallsPlayers()) {
                // userName must contain the query with matching case, while nickName is compared
                // in lower case. For example, the query "LI" matches nickName "Li Ming", but a
                // player with userName "li01" and nickName "Tom" does not match.
                if (p.getUserName().contains(c) || p.getNickName().toLowerCase().contains(c.toLowerCase())) {
                    filter.add(p);
                }
            }
            adapter.setPlayerList(filter);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FRIEND) {
                // The old roster is copied before balls receives the new list, so the diff below
                // compares before against after.
                ArrayList<GolfPlayerBean> temp = new ArrayList<GolfPlayerBean>();
                temp.addAll(balls.getBallsPlayers());
                List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
                players.clear();
                ArrayList<GolfPlayerBean> result_players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                players.addAll(result_players);
                int player_no_all = players.size();
                int player_no = 0;
                int tourist_no = 0;
                // isTourist 1 counts as a tourist and every other value as a player; for example,
                // 5 picked with 2 tourists gives group players 3, all 5 and tourists 2.
                for (GolfPlayerBean p : players) {
                    if (p.getIsTourist() == 1) {
                        tourist_no++;
                    } else {
                        player_no++;
                    }
                }
                balls.setApplyGroupPlayerNo(player_no);
                balls.setApplyPlayerNo(player_no_all);
                balls.setApplyTouristNo(tourist_no);
                balls.setBallsPlayers(players);
                // One entry per old name: a name still present gets type 0 and a missing one gets
                // type 2, and the next loop adds type 1 for new names. For example, old [A,B] and
                // new [B,C] give A:2, B:0, C:1. Names are matched by userName equality only, and
                // role carries the isTourist value.
                for (GolfPlayerBean p : temp) {
                    HashMap<String, Object> map = new HashMap<>();
                    boolean continue_flag = false;
                    for (GolfPlayerBean p_o : players) {
                        if (p.getUserName().equals(p_o.getUserName())) {
                            continue_flag = true;
                            break;
                        }
                    }
                    if (continue_flag == true) {
                        map.put("type", 0);
                        map.put("userName", p.getUserName());
                        map.put("role", p.getIsTourist());
                        result.add(map);
                        continue;
                    }
                    map.put("type", 2);
                    map.put("userName", p.getUserName());
                    map.put("role", p.getIsTourist());
                    result.add(map);
                }
                // Only names absent from the old roster get an entry here, so no name is sent
                // twice.
                for (GolfPlayerBean p : players) {
                    HashMap<String, Object> map = new HashMap<>();
                    boolean continue_flag = false;
                    for (GolfPlayerBean p_o : temp) {
                        if (p.getUserName().equals(p_o.getUserName())) {
                            continue_flag = true;
                            break;
                        }
                    }
                    if (continue_flag == true) {
                        continue;
                    }
                    map.put("type", 1);
                    map.put("userName", p.getUserName());
                    map.put("role", p.getIsTourist());
                    result.add(map);
                }
                // Clearing the search before sending brings back the full list view.
                ed_search.setText("");
                // The whole diff, unchanged players included, goes in one request.
                NetRequestTools.invitePlayerNew(this, this, balls.getId(), result);
            }
        }
    }

    /**
     * 执行删除球员
     * @param list
     */
    private void doDelete(ArrayList<GolfPlayerBean> list) {
        // Flags the request so that a failed reply restores the adapters' delete state.
        isDeleteSingle = true;

        // Same diff as onActivityResult, with list as the new roster, but balls is not updated
        // locally here.
        ArrayList<GolfPlayerBean> temp = new ArrayList<GolfPlayerBean>();
        temp.addAll(balls.getBallsPlayers());
        List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
        ArrayList<GolfPlayerBean> result_players = new ArrayList<GolfPlayerBean>();
        result_players.addAll(list);
        for (GolfPlayerBean p : temp) {
            HashMap<String, Object> map = new HashMap<>();
            boolean continue_flag = false;
            for (GolfPlayerBean p_o : result_players) {
                if (p.getUserName().equals(p_o.getUserName())) {
                    continue_flag = true;
                    break;
                }
            }
            if (continue_flag == true) {
                map.put("type", 0);
                map.put("userName", p.getUserName());
                map.put("role", p.getIsTourist());
                result.add(map);
                continue;
            }
            map.put("type", 2);
            map.put("userName", p.getUserName());
            map.put("role", p.getIsTourist());
            result.add(map);
        }
        for (GolfPlayerBean p : result_players) {
            HashMap<String, Object> map = new HashMap<>();
            boolean continue_flag = false;
            for (GolfPlayerBean p_o : temp) {
                if (p.getUserName().equals(p_o.getUserName())) {
                    continue_flag = true;
                    break;
                }
            }
            if (continue_flag == true) {
                continue;
            }
            map.put("type", 1);
            map.put("userName", p.getUserName());
            map.put("role", p.getIsTourist());
            result.add(map);
        }
        // The views return to the full roster as soon as the request is sent, without waiting for
        // the reply.
        NetRequestTools.invitePlayerNew(this, this, balls.getId(), result);
        ed_search.setText("");
        ivclear.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        mTvApplyNum.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Every given player is sent as type 2 with no type 0 or 1 entries; an empty list sends an
     * empty change list.
     */
    public void deleteAll(ArrayList<GolfPlayerBean> list) {
        List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
        for (GolfPlayerBean p : list) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", 2);
            map.put("userName", p.getUserName());
            map.put("role", p.getIsTourist());
            result.add(map);
        }
        NetRequestTools.invitePlayerNew(this, this, balls.getId(), result);
        ed_search.setText("");
        ivclear.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        mTvApplyNum.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void commonConectResult(String result, int requestType) {
        // The progress indicator is closed for every reply, including null or empty ones, which
        // are otherwise ignored.
        ProgressManager.closeProgress();
        if (null != result&&!"".equals(result)) {
            try {
                // Reloads on code "100"; any other code is ignored.
                if (requestType == 1049) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    if ("100".equals(code)) {
                        loadData();
                    }
                } else if (requestType == 1463) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    if ("100".equals(code)) {
                        loadData();
                    } else {
                        if (isDeleteSingle){
                            isDeleteSingle = false;
                            mAdapter.setNoDelete();
                            adapter.setNoDelete();
                        }
                        loadData();
                        ToastManager.showToastInShort(this,"" + jsonObject.getString("msg"));
                    }
                }else if (requestType == 1052){
                    // Success needs the code to equal the string "100". The event is parsed from
                    // the whole reply and its players from the separate players array, then the
                    // views are rebuilt.
                    JSONObject jsObject = JSONObject.parseObject(result);
                    if (jsObject.get("code").equals("100")) {
                        balls = JSONObject.parseObject(result, GolfBalls.class);
                        List<GolfPlayerBean> g = JSONArray.parseArray(jsObject.getString("players"), GolfPlayerBean.class);
                        balls.setBallsPlayers((ArrayList<GolfPlayerBean>) g);
                        initView();
                        // An empty roster shows the noData placeholder in place of the full list.
                        if (balls.getBallsPlayers().size() == 0){
                            noData.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }else {
                            noData.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or view error is printed and the reply is dropped, which leaves the
                // screen as it was.
                e.printStackTrace();
            }
        }
    }

}
