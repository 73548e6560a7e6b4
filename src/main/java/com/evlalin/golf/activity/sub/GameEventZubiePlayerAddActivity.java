/*
 * Lets the user pick players from a filterable list and add them in one batch request to a group
 * of an event. onCreate reads the intent extras, builds the views, then fetches the player list,
 * which is handed to TeamAddAdapter and kept in mList. Typing in the search box sets a show flag
 * on each player in mList and redraws the adapter. The select-all toggle, the adapter's callbacks
 * and the clear icon all empty the search box, which makes every player visible again. Confirm
 * joins the selected user names with commas, posts them, and closes the screen when the response
 * code is "100".
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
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
import com.evlalin.golf.adapter.TeamAddAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

/**
 * 不分组玩家列表
 *
 */
public class GameEventZubiePlayerAddActivity extends BaseActivity {

    private String ballsGroupId;
    private TeamAddAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private String ballsId;
    private int type;
    private EditText ed_search;
    private ImageView ivclear;
    private TextView selectAll;
    private TextView confirm;
    private String mainGroupId;
    private LinearLayout checkLayout;
    private CheckBox checkBox;
    private String title;
    /**
     * Starts empty and is replaced when the player list arrives, so filtering before that point
     * changes nothing.
     */
    private ArrayList<GolfPlayerBean> mList = new ArrayList<>();

    /**
     * Extras written here are read back in getIntentParams under the same keys. type goes in as an int
     * and is read with getIntExtra, which defaults to 0.
     */
    public static void startGameEventZubiePlayerAddActivity(Context context,
                                                            String ballsId,
                                                            String mainGroupId,
                                                            int type,
                                                            String ballsGroupId,
                                                            String groupName,
                                                            String title
                                                            ) {
        Intent intent = new Intent(context, GameEventZubiePlayerAddActivity.class);
        intent.putExtra("ballsGroupId",ballsGroupId);
        intent.putExtra("mainGroupId",mainGroupId);
        intent.putExtra("ballsId",ballsId);
        intent.putExtra("groupName",groupName);
        intent.putExtra("type",type);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode slides the window up to keep the focused search box visible rather than
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_game_event_zubie_player_add);
        // Extras must be read first, because initView passes title to initTitle and loadData sends
        // ballsId and type.
        getIntentParams();
        // initView creates mAdapter, which the loadData callback uses, so it must run before
        // loadData.
        initView();
        loadData();
    }

    private void getIntentParams() {
        ballsId = getIntent().getStringExtra("ballsId");
        ballsGroupId = getIntent().getStringExtra("ballsGroupId");
        mainGroupId = getIntent().getStringExtra("mainGroupId");
        type = getIntent().getIntExtra("type",0);
        title = getIntent().getStringExtra("title");
    }

    private void initView() {
        initTitle(title);
        ed_search = findViewById(R.id.filter);
        ivclear = findViewById(R.id.img_delect);
        ed_search.addTextChangedListener(simpleTw);
        selectAll = findViewById(R.id.selectAll);
        ivclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_search.setText("");
            }
        });
        checkLayout = findViewById(R.id.check);
        checkBox = findViewById(R.id.checkBox);
        confirm = findViewById(R.id.confirm);
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is only flipped from here and from the adapter's clear callback;
                // the row click reads its current state and inverts it, so the label and the
                // setAll argument stay paired: 1 with "全选", 0 with "取消全选".
                if(checkBox.isChecked()){
                    checkBox.setChecked(false);
                    mAdapter.setAll(1);
                    selectAll.setText("全选");
                }else {
                    checkBox.setChecked(true);
                    mAdapter.setAll(0);
                    selectAll.setText("取消全选");
                }
                // Emptying the search box runs doFilter(""), which shows every player again after
                // a bulk change.
                ed_search.setText("");
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<GolfPlayerBean> selected = mAdapter.getSelected();
                // An empty selection only shows a toast and sends nothing.
                if(selected.size()==0){
                    ToastManager.showToastInShortBottom(GameEventZubiePlayerAddActivity.this,"请选择人员");
                    return;
                }

                // Builds a comma-separated list of user names: for "a" and "b" the loop yields
                // "a,b," and the trailing comma is then dropped to give "a,b".
                StringBuilder nameStr = new StringBuilder();
                for (GolfPlayerBean player:selected) {
                    nameStr.append(player.getUserName()).append(",");
                }
                if(nameStr.length()>0)nameStr.deleteCharAt(nameStr.length()-1);
                NetRequestToolsV2.addBallsGroupPlayerBatch(GameEventZubiePlayerAddActivity.this, ballsId, mainGroupId,
                        type,
                        ballsGroupId,
                        nameStr.toString(), new SampleConnection() {
                            @Override
                            public void commonConectResult(String result, int flag) {
                                super.commonConectResult(result, flag);
                                System.out.println(result);
                                JSONObject json = null;
                                try {
                                    json = JSONObject.parseObject(result);
                                    // The screen closes only on code "100"; any other code leaves
                                    // it open, and a parse failure is only printed.
                                    if (json.get("code").equals("100")) {
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        });
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter exists before any data is loaded; the list is attached later by
        // setPlayerList in loadData.
        mAdapter = new TeamAddAdapter(this,1);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new TeamAddAdapter.ClearAllListener() {
            @Override
            public void onClear() {
                // The adapter reports that its selection was cleared, so the toggle is reset to
                // unchecked with the "全选" label to match.
                checkBox.setChecked(false);
                selectAll.setText("全选");
            }
        });
        mAdapter.setSelectListener(new TeamAddAdapter.SelectListener() {
            @Override
            public void onSelect(boolean isSelect,int num) {
                //全选和搜索里面模糊查询人员名称
                ed_search.setText("");
            }
        });

    }

    private SimpleTextWatcher simpleTw = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is shown only while the box holds text.
            if(s.length()>0){
                ivclear.setVisibility(View.VISIBLE);
            }else {
                ivclear.setVisibility(View.GONE);
            }

            doFilter(s.toString());
        }
    };

    /**
     * Filters by setting each player's show flag in mList and then redrawing the adapter; no items
     * are removed.
     */
    private void doFilter(String key){

        // An empty key makes every player visible.
        if(key.length()==0){
            for (GolfPlayerBean player:mList) {
                player.setShowFlag(true);
            }
            mAdapter.notifyDataSetChanged();
        }else {
            for (GolfPlayerBean player:mList) {
                player.setShowFlag(false);
                // The user name is matched case-sensitively and the nickname case-insensitively:
                // key "AB" matches nickname "xab" but not user name "xab". A null name on either
                // field would throw here.
                if(player.getUserName().contains(key)||player.getNickName().toLowerCase().contains(key.toLowerCase())){
                    player.setShowFlag(true);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    private void loadData() {
        // "-1" is sent as the group id for this list request, along with ballsId and type.
        NetRequestToolsV2.getBallsGroupPlayerList(this, ballsId, "-1", type, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int flag) {
                super.commonConectResult(result, flag);
                System.out.println(result);
                JSONObject json = null;
                try {
                    json = JSONObject.parseObject(result);
                    if (json.get("code").equals("100")) {
                        JSONObject data = json.getJSONObject("data");
                        // The list inside data.info replaces mList and is passed to the adapter;
                        // if the code is not "100" or parsing fails, the list stays as it was.
                        mList = (ArrayList<GolfPlayerBean>) JSONArray.parseArray(data.getString("info"),GolfPlayerBean.class);
                        mAdapter.setPlayerList(mList);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
