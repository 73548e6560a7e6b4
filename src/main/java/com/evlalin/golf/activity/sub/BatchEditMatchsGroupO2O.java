/*
 * Lets the user number a team's players one at a time. Players without a number are kept in listA
 * and shown in a horizontal list; each numbered player becomes a one-player TeamGroup in listB,
 * shown vertically. onCreate reads the extras, builds the adapters, then requests both lists,
 * whose replies arrive in commonConectResult as method codes 1136 and 1135. Taps move a player
 * between the lists, the bulk buttons move all of them, the handicap button reorders listB, and
 * the title button saves listB. After every change the emptyarea and noGroupArea views are shown
 * or hidden to match the two list sizes.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.NoGroupPlayerAdapter;
import com.evlalin.golf.adapter.TeamGroupAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.bean.TeamGroupList;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.HorizontalListView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 球赛球员分组界面
 */
public class BatchEditMatchsGroupO2O extends BaseActivity {
    /** 横向列表 */
    private HorizontalListView mlistviewA;

    /*** 列表 */
    private ListView mlistviewB;

    /** 数据适配器 */
    private NoGroupPlayerAdapter adapterA;

    /** 数据适配器 */
    private TeamGroupAdapter adapterB;

    /** 数据集合 */
    private List<GolfPlayerBean> listA;

    /** 球员数据集合 */
    private List<TeamGroup> listB;

    /** 标识 */
    private long ballsId;

    /** 标识 */
    private long teamId;

    /** 标识 */
    private String teamName;

    /** 按钮 */
    private Button rightBtn;

    /** 类型 */
    @SuppressWarnings("unused")
	private int type;

    /**
     * 选手列表查询
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acitvity_balls_groups_batch_edit);

        // This must run before initViews, because the title is built from teamName.
        getIntentParams();
        initViews();
        // fullViews binds listB while it is still empty. The two requests below read groupNo and
        // teamId straight from the intent, and their results come back asynchronously through
        // commonConectResult.
        fullViews();
        // 查询未分组选手
        NetRequestTools.getNoGroupInTeam(this, this,getIntent().getStringExtra("groupNo"),getIntent().getLongExtra("teamId",0));
        // 查询球队已经分组的选手
        NetRequestTools.getTeamGroupList(this,this,teamId,getIntent().getStringExtra("groupNo"));
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 解析数据
     * */
    private void getIntentParams() {
        // Missing long extras default to 0. A missing teamName stays null, and string
        // concatenation then puts "null" into the title.
        ballsId = getIntent().getLongExtra("ballsId", 0);
        teamId = getIntent().getLongExtra("teamId", 0);
        teamName = getIntent().getStringExtra("teamName");
        type = getIntent().getIntExtra("type", 0);
    }

    /** 初始化界面 */
    private void initViews() {
        initTitle(teamName+"队员编号");
        mlistviewA = (HorizontalListView) findViewById(R.id.mlistviewA);
        mlistviewB = (ListView) findViewById(R.id.mlistviewB);
        // listA is the master list of players without a number; doFilter may hand adapterA a
        // filtered copy, while listB is what gets saved.
        listA = new ArrayList<GolfPlayerBean>();
        listB = new ArrayList<TeamGroup>();
        adapterA = new NoGroupPlayerAdapter(this, listA,true);
        adapterB = new TeamGroupAdapter(this, listB);
        mlistviewA.setAdapter(adapterA);
        mlistviewB.setAdapter(adapterB);
        mlistviewA.setOnItemClickListener(OnItemClickListenerA);
        mlistviewB.setOnItemClickListener(OnItemClickListenerB);
        rightBtn = (Button)findViewById(R.id.title_right_btn);
        // The activity itself handles the title button and the three bulk buttons in onClick.
        rightBtn.setOnClickListener(this);

        findViewById(R.id.selectAll).setOnClickListener(this);
        findViewById(R.id.orderByHandcap).setOnClickListener(this);
        findViewById(R.id.clearGroup).setOnClickListener(this);
        filter = (EditText) findViewById(R.id.filter);
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires the watcher's empty branch, which likewise hides the
                // button and rebinds the full listA.
                TDevice.hideSoftKeyboard(filter);
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                filter.setText("");
                adapterA.setList(listA);
            }
        });
        filter.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text hides the clear button and restores the full list.
                if (TextUtils.isEmpty(s)) {
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    adapterA.setList(listA);
                } else {
                    doFilter(s.toString());
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                }

            }
        });
    }
    private EditText filter;
    /**
     * Matches the nickname case-insensitively by substring, e.g. "ab" matches "Abe". It builds a
     * new list, so listA itself keeps every player.
     */
    private void doFilter(String text){
        List<GolfPlayerBean> newList = new ArrayList<>();
        for (int i = 0; i < listA.size(); i++) {
            GolfPlayerBean g = listA.get(i);
            if (g.getNickName().toUpperCase().contains(text.toUpperCase())){
                newList.add(g);
            }
        }
        adapterA.setList(newList);
    }

    /** 绑定数据 */
    private void fullViews() {
        // Also called after the 1135 reply, to rebind adapterB to the replaced listB object.
        adapterB.setList(listB);
        rightBtn.setText("完成");
        rightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void commonConectResult(String result, int methodCode) {
        ProgressManager.closeProgress();
        // An empty reply only shows the network-failure toast and changes no list.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (methodCode) {
                case 1136:// 查询未分组选手
                    GolfPlayerList tDatas = JSONObject.parseObject(result, GolfPlayerList.class);
                    // Rows are appended to whatever listA already holds rather than replacing it.
                    listA.addAll(tDatas.getInfo());
                    adapterA.setList(listA);
                    if (listA.size() == 0){
                        findViewById(R.id.noGroupArea).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
                    }
                    break;
                case 1135:// 查询已分组的选手
                    TeamGroupList teamGroupList = JSONObject.parseObject(result, TeamGroupList.class);
                    // listB is replaced by the server's list, not appended to, so any groups built
                    // locally before this reply are dropped.
                    listB = teamGroupList.getInfo();

                    fullViews();
                    if (listB.size() == 0){
                        findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.emptyarea).setVisibility(View.GONE);
                    }
                    break;
                case 1146:// 保存队员分组信息
                    JSONObject responseJSON1146 = JSONObject.parseObject(result);
                    // Code "100" means saved: the screen closes and a broadcast with type 2 asks
                    // the group fragment to refresh. "804" and "807" show a toast and close. Any
                    // other code leaves the screen open with no message.
                    if ("100".equals(responseJSON1146.getString("code").toString())) {
                        finish();
                        Intent intent = new Intent(BallsMatchsGroupFragment.INTENT_ACTION_MATCHPLAY_GROUP);//发送分组刷新广播
                        intent.putExtra("type",2);
                        sendBroadcast(intent);
                    } else if ("804".equals(responseJSON1146.getString("code"))) {
                        ToastManager.showToastInLongBottom(this, "当前配对已经关联赛事分组信息，不允许修改");
                        finish();
                    } else if ("807".equals(responseJSON1146.getString("code"))) {
                        ToastManager.showToastInLongBottom(this, "已经关联赛事分组信息，不允许修改");
                        finish();
                    }
                default:
                    break;
            }
        }
    }

    /** 点击监听器 */
    AdapterView.OnItemClickListener OnItemClickListenerA = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // position refers to adapterA's current list, which may be the filtered copy, so the
            // player is taken from the adapter rather than from listA.
            TeamGroup tg = new TeamGroup();
            GolfPlayerBean g = (GolfPlayerBean) adapterA.getItem(position);
            // The new index is the largest group index plus one, or 1 when there are no groups,
            // e.g. largest index 4 gives 5, also after a handicap sort has moved that group.
            tg.setTeamGroupIndex(lastGroupIndex()+1);
            tg.getPlayers().add(g);
            listB.add(tg);
            adapterB.setList(listB);
            // The player is removed from the shown list by position and from listA by userName, so
            // it leaves listA even when a filtered copy is on screen.
            adapterA.remove(position);
            removePlayer(listA,g);
            if (listB.size() == 0){
                findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
            } else {
                // Scrolls to the newly appended group at the end of the list.
                mlistviewB.setSelection(listB.size()-1);
                findViewById(R.id.emptyarea).setVisibility(View.GONE);
            }
            if (listA.size() == 0){
                findViewById(R.id.noGroupArea).setVisibility(View.GONE);
            } else {
                findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Removes every entry whose userName equals g's, so duplicate entries for the same user all
     * go.
     */
    public void removePlayer(List<GolfPlayerBean> list, GolfPlayerBean g) {
        Iterator<GolfPlayerBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            GolfPlayerBean st = iterator.next();
            if (g.getUserName().equals(st.getUserName())) {
                iterator.remove();
            }
        }
    }

    /** The largest group index in listB, or 0 when there are no groups. */
    private int lastGroupIndex() {
        int last = 0;
        for (TeamGroup tg : listB) {
            last = Math.max(last, tg.getTeamGroupIndex());
        }
        return last;
    }

    AdapterView.OnItemClickListener OnItemClickListenerB = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Only the group's first player goes back to listA, appended at the end. adapterA then
            // shows the full listA even if filter text is still entered.
            listA.add(listB.get(position).getPlayers().get(0));
            listB.remove(position);
            adapterB.setList(listB);
            adapterA.setList(listA);
            if (listB.size() == 0){
                findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.emptyarea).setVisibility(View.GONE);
            }
            if (listA.size() == 0){
                findViewById(R.id.noGroupArea).setVisibility(View.GONE);
            } else {
                findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_right_btn:
                // Saves listB in its current order. The ids are read straight from the intent, 0
                // when absent, and the reply arrives as method code 1146.
                NetRequestTools.batchSaveTeamGroup(this,this,listB,getIntent().getLongExtra("ballsId",0),getIntent().getLongExtra("matchPlayId",0),getIntent().getLongExtra("teamId",0));
                break;
            case R.id.selectAll:
                // Moves every player in listA, including those hidden by the filter. The
                // iterator's remove is used so the list can shrink while it is walked. Indexes
                // continue from the largest one.
                Iterator<GolfPlayerBean> gitor = listA.iterator();
                while(gitor.hasNext()){
                    GolfPlayerBean gpb = gitor.next();
                    TeamGroup tg = new TeamGroup();
                    tg.setTeamGroupIndex(lastGroupIndex()+1);
                    tg.getPlayers().add(gpb);
                    gitor.remove();
                    listB.add(tg);
                }
                // The loop empties listA, so noGroupArea is hidden here whenever any player was
                // moved.
                adapterB.setList(listB);
                adapterA.setList(listA);
                if (listB.size() == 0){
                    findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.emptyarea).setVisibility(View.GONE);
                }
                if (listA.size() == 0){
                    findViewById(R.id.noGroupArea).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.clearGroup:
                // Each group returns only its first player to listA, in listB's order. listB ends
                // empty, so emptyarea is shown afterwards.
                Iterator<TeamGroup> tgitor = listB.iterator();
                while(tgitor.hasNext()){
                    TeamGroup tgpb = tgitor.next();
                    listA.add(tgpb.getPlayers().get(0));
                    tgitor.remove();
                }
                adapterB.setList(listB);
                adapterA.setList(listA);
                if (listB.size() == 0){
                    findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.emptyarea).setVisibility(View.GONE);
                }
                if (listA.size() == 0){
                    findViewById(R.id.noGroupArea).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.orderByHandcap:
                // Only listB's order changes; each group keeps its index value, so position and
                // index can differ after sorting.
                sortList();
                adapterB.setList(listB);
                break;
            default:
                break;
        }
    }
    /**
     * Sorts ascending by the handicap's numeric value, so "9" sorts before "12"; a null or "0"
     * handicap goes after the others.
     */
    private void sortList(){
        Collections.sort(listB, new Comparator<TeamGroup>(){
            public int compare(TeamGroup o1, TeamGroup o2) {
                String handcap1 = o1.getPlayers().get(0).getHandicap();
                String handcap2 = o2.getPlayers().get(0).getHandicap();
                //按照差点排序，差点为空或为0的排在后面
                if (handcap1 != null && !handcap1.equals("0") && handcap2 != null && !handcap2.equals("0")) {
                    try {
                        return Double.compare(Double.parseDouble(handcap1), Double.parseDouble(handcap2)); // 升序排列
                    } catch (NumberFormatException e) {
                        // If either handicap is not a number, the strings are compared as text,
                        // e.g. "10" against "N/A" puts "10" first because '1' sorts before 'N'.
                        return handcap1.compareTo(handcap2);
                    }
                } else if ((handcap1 == null || handcap1.equals("0")) && (handcap2 == null || handcap2.equals("0"))) {
                    return 0;
                } else if (handcap1 == null || handcap1.equals("0")) {
                    // Only the first handicap is missing or "0", so it sorts after the second; the
                    // last branch is the mirror case.
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }
}
