/*
 * Lets an organizer arrange an event's players into groups of up to four seats, by hand or with
 * automatic strategies, and save the result. On resume it fetches the player list, then for some
 * event types the team combinations or fights, then the round's saved groups, which initGroup lays
 * out in groupPlayers as blocks of six slots: a leading placeholder, four seats and a trailing
 * placeholder. Unseated players live in list, where a combination appears as one member whose
 * playerList holds all its members. Tapping an entry seats it at the group adapter's selected
 * index, and the adapter's delete callbacks return players to list. Each auto-group strategy reads
 * seats through the adapter's getDatas(), writes groupPlayers and appends new six-slot blocks when
 * seats run out, so both must describe one layout; saveGroup turns each block with a seated player
 * into a numbered group and sends it.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BallsGroupExtAdatperV2;
import com.evlalin.golf.adapter.BallsGroupSpanSizeLookup;
import com.evlalin.golf.adapter.BallsPlayersSpanSizeLookup;
import com.evlalin.golf.adapter.EventSelectPlayerAdapterV2;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GameEventGroupConfigExtActivityV2 extends BaseActivity {

    /**
     * Event id from the intent; sent with the combination, fight and save requests.
     */
    private String ballsId;
    /**
     * Event from the intent, replaced by the parsed reply in getBallInfo; its getPlayers() is the
     * source that list is rebuilt from on load and on reset.
     */
    private GolfBalls balls;
    private EventSelectPlayerAdapterV2 adapter;
    /**
     * Entry last tapped in the unseated list; it is only read inside the same click.
     */
    private GolfPlayerBean currentBean;
    private
    BallsGroupExtAdatperV2 ballsGroupExtAdatper;
    private EditText filter;
    private TextView saveGroup;
    /**
     * Players already seated in the saved round, gathered from the round reply so they can be
     * dropped from list and linked to their combinations.
     */
    private ArrayList<GolfPlayerBean> allSelectedPlayer = new ArrayList<GolfPlayerBean>();
    /**
     * Round parsed from the round reply; sent with the save request and broadcast after a
     * successful save.
     */
    private GolfBallsRound round;
    /**
     * Passed to the player selector as belongId.
     */
    private String groupNo;
    public static final int REQUEST_CODE_FRIEND = 6;

    /**
     * Pool of players not yet seated; a combination sits here once, as its first member with
     * playerList set to all members. The field is reassigned on load and on reset, so a reference
     * to the old list goes stale.
     */
    private List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
    /**
     * Flat seat layout in blocks of six: slots i*6 and i*6+5 are placeholders the code here never
     * fills, slots i*6+1 to i*6+4 are the four seats of group i, and a null seat is empty. Adding
     * six entries adds a group and deleting a group removes six, which keeps every later block
     * aligned.
     */
    private ArrayList<GolfPlayerBean> groupPlayers = new ArrayList<GolfPlayerBean>();

    private TextView addGroup, resetGroup,exportGroup;

    private RecyclerView lv;
    private RecyclerView groupRecyclerView;
    private String roundId;
    private int ballsType;
    /**
     * Teams with their combinations from the combination reply; read by resetList and
     * handleGroupPlayers for types 1 and 10.
     */
    private JSONArray teams;
    /**
     * Fights from the fight reply; read by resetList and handleGroupPlayers for type 2.
     */
    private JSONArray fights;
    /**
     * True until the first player-list reply; that reply starts the one-time chain of combination
     * or fight fetch followed by the round fetch, later replies only rebuild list.
     */
    private boolean initFlag = true;
    /**
     * Set once resetList finds any combination and never cleared; it hides the handicap cross
     * option for type 1.
     */
    private boolean haveZuhe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_group_config_extv2);
        // Extras are read first because onResume calls getBallInfo, which needs balls from the
        // intent for its request id.
        getIntentParams();
        initView();
    }


    private void getIntentParams() {
        ballsId = getIntent().getStringExtra("ballsId");
        balls = (GolfBalls) getIntent()
                .getSerializableExtra("balls");
        roundId = getIntent().getStringExtra("roundId");
        // The default 0 falls into the five-option auto-group menu and loads neither combinations
        // nor fights.
        ballsType = getIntent().getIntExtra("ballsType", 0);
        groupNo = getIntent().getStringExtra("groupNo");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the player selector; initFlag decides
        // whether the reply runs the full load chain or only rebuilds list.
        getBallInfo();
    }


    private void initView() {
        initTitle("分组配置");
        Button rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("添加人员");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the player selector with no preselection and a limit of 1000; the chosen
                // players come back in onActivityResult under REQUEST_CODE_FRIEND.
                Intent intent = new Intent(GameEventGroupConfigExtActivityV2.this,
                        SelectPlayerActivity.class);
                intent.putExtra("players", new ArrayList());
                intent.putExtra("maxPlayerCount", 1000);
                intent.putExtra("showGroupPlayers", 1);
                intent.putExtra("onlyShowCurrentGroup", 0);
                intent.putExtra("requetType", "createBall");
                intent.putExtra("belongId", groupNo);
                startActivityForResult(intent, REQUEST_CODE_FRIEND);
            }
        });

        filter = (EditText) findViewById(R.id.filter);
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher below, which runs doFilter with an
                // empty keyword and shows every unseated player again.
                TDevice.hideSoftKeyboard(filter);
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                filter.setText("");
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
            }
        });
        filter.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters on every keystroke; the clear icon is visible only while the box holds
                // text.
                doFilter(s.toString());
                if (!TextUtils.isEmpty(s)) {
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                } else
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);

            }
        });

        lv = (RecyclerView) findViewById(R.id.playersListView);
        // Four-column grid of unseated players; how many columns each row takes comes from
        // BallsPlayersSpanSizeLookup over the same adapter.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        adapter = new EventSelectPlayerAdapterV2(this);
        manager.setSpanSizeLookup(new BallsPlayersSpanSizeLookup(adapter));
        lv.setLayoutManager(manager);
        lv.setAdapter(adapter);
        adapter.setItemClickListener(new EventSelectPlayerAdapterV2.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is used directly as an index into list, so the adapter's rows are
                // expected to line up with list one to one.
                currentBean = list.get(position);
                // Entries without a nick name are ignored.
                if (currentBean.getNickName() == null) {
                    return;
                }
                // The target seat is the group adapter's selected index; only an index greater
                // than the slot count is rejected with a prompt to pick an empty seat, as happens
                // after setNextIndex finds no empty seat.
                int index = ballsGroupExtAdatper.getIndex();
                if (index > groupPlayers.size()) {
                    ToastManager.showToastInShortBottom(GameEventGroupConfigExtActivityV2.this, "请选择空位置");
                    return;
                }
                GolfPlayerBean player = groupPlayers.get(index);
                // A seat held by a member of a multi-player combination cannot be replaced by
                // tapping; that combination has to be deleted first.
                if(player != null && player.getPlayerList() != null && player.getPlayerList().size() > 1){
                    return;
                }
                // 单人
                if (currentBean.getPlayerList() == null) {
                    // Clearing the filter resets every show flag before list changes, so the grid
                    // does not keep a stale filtered view.
                    filter.setText("");

                    // A single player replaces any occupant, and the occupant goes back into list.
                    if (groupPlayers.get(index) != null)
                        list.add(groupPlayers.get(index));
                    groupPlayers.set(index, currentBean);
                    removePlayer(list, currentBean);
                    // Moves the selection to the next empty seat so repeated taps fill seats in
                    // order.
                    setNextIndex();
                    ballsGroupExtAdatper.notifyItemChanged(index);
                    // Redraws the newly selected seat, whose index setNextIndex has already
                    // changed.
                    ballsGroupExtAdatper.notifyItemChanged(ballsGroupExtAdatper.getIndex());
                    adapter.notifyDataSetChanged();
                    setLvHeight(list);
                } else {
                    // 组合
                    int empCount = getEmpCount(index);


                    if (groupPlayers.get(index) != null) {
                        ToastManager.showToastInShortBottom(GameEventGroupConfigExtActivityV2.this, "设置组合，请选择空位置");
                    } else if (empCount < currentBean.getPlayerList().size()) {// 剩余位置不足
                        ToastManager.showToastInShortBottom(GameEventGroupConfigExtActivityV2.this, "该组空余位置不足");
                    } else {
                        if (groupPlayers.get(index) != null)
                            list.add(groupPlayers.get(index));
                        filter.setText("");
                        // The first member takes the tapped seat and each further member takes the
                        // lowest empty seat of the same group. Example: tapping slot 9 in the
                        // block starting at 6 with all seats empty and two members puts them in 9
                        // and 7.
                        for (int i = 0; i < currentBean.getPlayerList().size(); i++) {
                            if (i == 0) {
                                groupPlayers.set(index, currentBean.getPlayerList().get(0));
                                ballsGroupExtAdatper.notifyItemChanged(index);
                            } else {
                                index = getGroupEmpIndex(index);
                                groupPlayers.set(index, currentBean.getPlayerList().get(i));
                                ballsGroupExtAdatper.notifyItemChanged(index);
                            }
                        }

                        // Only the representative is in list, so removing it takes the whole
                        // combination out of the pool.
                        removePlayer(list, currentBean);
                        setNextIndex();
                        adapter.notifyDataSetChanged();
                        setLvHeight(list);
                    }


                }
            }
        });
        groupRecyclerView = (RecyclerView) findViewById(R.id.groupRecyclerView);
        // Fourteen-span grid for the six-slot blocks; BallsGroupSpanSizeLookup sets how many spans
        // each slot takes.
        GridLayoutManager manager2 = new GridLayoutManager(this, 14);

        ballsGroupExtAdatper = new BallsGroupExtAdatperV2(this);
        groupRecyclerView.setAdapter(ballsGroupExtAdatper);
        manager2.setSpanSizeLookup(new BallsGroupSpanSizeLookup(ballsGroupExtAdatper));
        groupRecyclerView.setLayoutManager(manager2);

        //对RecyclerView进行拖拽和删除实现
        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(ballsGroupExtAdatper);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(groupRecyclerView);


				addGroup = (TextView) findViewById(R.id.addGroup);
				resetGroup = (TextView) findViewById(R.id.resetGroup);
				saveGroup = (TextView) findViewById(R.id.saveGroup);
				exportGroup = (TextView) findViewById(R.id.exportGroup);

                ballsGroupExtAdatper.setOnItemOperListener(new BallsGroupExtAdatperV2.OnItemOperListener() {
                    @Override
                    public void doDeleteGroup(int position) {
                        for(int i =0; i <4; i++){
                            GolfPlayerBean p = groupPlayers.get(position-i-1);
                            if(p != null){
                                // A combination member clears every seat held by its members,
                                // found by user name, and goes back to list as the combination's
                                // entry; its partners' seats are then null, so later iterations
                                // skip them and the combination returns once.
                                if(p.getPlayerList() != null){
                                    for (GolfPlayerBean tmp: p.getPlayerList()) {
                                        int index = getPlayerIndex(tmp.getUserName());
                                        if (index != -1) {
                                            groupPlayers.set(index, null);
                                        }
                                    }
                                    list.add(p);
                                }else{

                                    // A single player just leaves the seat and rejoins the pool.
                                    groupPlayers.set(position-i-1, null);
                                    list.add(p);

                                }
                            }
                        }

                        for(int i =0; i <6; i++){
                            // Each removal at the same index shifts the rest left, so the whole
                            // block goes and later blocks keep their six-slot alignment.
                            groupPlayers.remove(position-5);
                        }

                        ballsGroupExtAdatper.notifyDataSetChanged();
                        setLvHeight(list);
                    }
                    @Override
                    public void doDeletePlayer(int position) {
                        // Same return rules as a group delete, but the block stays and only the
                        // seats become empty.
                        GolfPlayerBean p = groupPlayers.get(position);
                        if (p != null) {
                            if(p.getPlayerList() != null){
                                for (GolfPlayerBean tmp: p.getPlayerList()) {
                                    int index = getPlayerIndex(tmp.getUserName());
                                    if (index != -1) {
                                        groupPlayers.set(index, null);
                                    }
                                }
                                list.add(p);
                            }else{

                                groupPlayers.set(position, null);
                                list.add(p);

                            }
                        }
                        ballsGroupExtAdatper.notifyDataSetChanged();
                        setLvHeight(list);
                    }
                });
                addGroup.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 每组占6个位置：首尾占位，中间4个球员位
                        for(int i =0; i <6; i++){
                            // Group counts are derived everywhere as the slot count divided by
                            // six, so slots must be added six at a time.
                            groupPlayers.add(null);
                        }

                        ballsGroupExtAdatper.notifyDataSetChanged();
                    }
                });

                exportGroup.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Opens the grouping export for this event in whatever app handles the
                        // URL; it reads balls, so balls must already be set.
                        String url = "https://export.example/golf/export/exportEventGroupingList.do?ballsId="+balls.getId();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                });

                resetGroup.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(GameEventGroupConfigExtActivityV2.this)
                         .setMessage("确定要清空分组重新编辑吗？")
                         .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                         @Override
                         public void onClick(DialogInterface dialog,
                         int which) {
                             // Empties every seat but keeps the number of groups; selection
                             // returns to slot 1, the first seat of the first group.
                             for(int i=0;i<groupPlayers.size();i++){
                                 groupPlayers.set(i, null);
                             }
                             ballsGroupExtAdatper.setIndex(1);
                             ballsGroupExtAdatper.notifyDataSetChanged();
                             // list is rebuilt from every event player through a JSON round trip,
                             // then resetList folds combination members back into single entries.
                             list = JSONArray.parseArray(JSONArray.toJSONString(balls.getPlayers()), GolfPlayerBean.class);
                             resetList();
                         }
                         })
                         .setNegativeButton("取消", new DialogInterface.OnClickListener()
                         {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             // Cancelling the confirmation closes the whole screen and clears
                             // EventRoundAddActivity.ischange, not just the dialog.
                             EventRoundAddActivity.ischange = false;
                             finish();
                         }
                         }).show();

                    }
                });


                saveGroup.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
                        new AlertDialog.Builder(GameEventGroupConfigExtActivityV2.this)
                         .setMessage("确定要全部保存分组吗？")
                         .setPositiveButton("确定", new DialogInterface.OnClickListener() {

					 @Override
					 public void onClick(DialogInterface dialog,
							 int which) {
                                 // Only a confirmed save sends the layout; no changes are sent
                                 // while the user edits.
                                 saveGroup();
					 }
				 })
				 .setNegativeButton("取消", new DialogInterface.OnClickListener()
				 {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             // As with reset, cancelling here leaves the screen without saving.
                             EventRoundAddActivity.ischange = false;
                             finish();

				 }
				 }).show();

                    }
                });
                findViewById(R.id.autoGroup).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final CommonDialog dialog = new CommonDialog(GameEventGroupConfigExtActivityV2.this);
                        dialog.setTitle("选择分组形式");
                        dialog.setCanceledOnTouchOutside(true);
                        ArrayList<String> otherActors;

                        otherActors = new ArrayList<String>();
                        // Menu entries are matched by list position, so their order here must
                        // match the position branches in each listener.
                        if (ballsType == 1 || ballsType == 2) {
                            otherActors.add("随机交叉分组");
                            // The handicap cross option is offered only to type 1 and only while
                            // no combination was found.
                            if (ballsType == 1  && !haveZuhe) {
                            	otherActors.add("按差点交叉分组");
                            }
                            dialog.setItemsWithoutChk(otherActors,
                                    new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                final int position, long id) {
                                            if (position == 0) {
                                                jiaochaGroup();
                                            } else if(position == 1){
                                            	jiaochaHandicapGroup();
                                            }

                                            dialog.dismiss();
                                        }
                                    });
                        }  else if (ballsType == 10) {
                            // For type 10 the single entry runs jiaochaGroup, which for this type
                            // also queues players of team "0".
                            otherActors.add("随机分组");
                            dialog.setItemsWithoutChk(otherActors,
                                    new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                final int position, long id) {
                                            if (position == 0) {
                                                jiaochaGroup();
                                            }
                                            dialog.dismiss();
                                        }
                                    });

                        } else if (ballsType == 3) {
                            otherActors.add("随机交叉分组");
                            dialog.setItemsWithoutChk(otherActors,
                                    new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                final int position, long id) {
                                            if (position == 0) {
                                                jiaochaGroup();
                                            }
                                            dialog.dismiss();
                                        }
                                    });

                        } else {

                            // Five strategies: position 0 random, 1 sexGroup2, 2 sexGroup, 3
                            // handicap low to high, 4 hadicapGroup2.
                            otherActors.add("随机分组");
                            otherActors.add("按性别分组");
                            otherActors.add("按男女搭配分组");
                            otherActors.add("按差点分组（由低到高）");
                            otherActors.add("按差点分组（高低搭配）");
                            dialog.setItemsWithoutChk(otherActors,
                                    new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                final int position, long id) {
                                            if (position == 0) {
                                                randomGroup();
                                            } else if (position == 1) {
                                                sexGroup2();
                                            } else if (position == 2) {
                                                sexGroup();
                                            } else if (position == 3) {
                                                hadicapGroup();
                                            } else if (position == 4) {
                                                hadicapGroup2();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                        }
                        dialog.show();
                    }
                });


    }

    /**
     * Walks forward from the selected index to the next slot that the adapter reports as view type
     * 3 and whose entry is null. If there is none the loop stops once index exceeds the slot
     * count, leaving it at count + 1, which the tap handler rejects as past the end.
     */
    private void setNextIndex() {

        int index =  ballsGroupExtAdatper.getIndex();
        while (true) {
            index++;
            if(ballsGroupExtAdatper.getDatas().size() < index){
                break;
            }
            if(ballsGroupExtAdatper.getItemViewType(index) == 3){
                if(ballsGroupExtAdatper.getDatas().get(index) == null){
                    break;
                }
            }
        }

        ballsGroupExtAdatper.setIndex(index);
        ballsGroupExtAdatper.notifyItemChanged(ballsGroupExtAdatper.getIndex());
    }

    /**
     * Counts entries left across all team queues; in the combination pass each entry is a whole
     * combination, not a player.
     */
    private int getLeftCount(Map<String, List<GolfPlayerBean>> teamMap){
        int total = 0;
        for (Map.Entry<String, List<GolfPlayerBean>> entry: teamMap.entrySet()){
            total += entry.getValue().size();
        }
        return total;
    }
    /**
     * Round-robin cursor into the team keys, shared by getTeamPlayerList calls; each
     * cross-grouping pass resets it to 0.
     */
    int startIndex = 0;
    /**
     * Returns the next non-empty team queue in key order and moves the cursor past it, wrapping to
     * the first key. Example: keys A, B, C with B empty and the cursor at 1: B is skipped, C is
     * returned and the cursor becomes 3, so the next call wraps to A. Callers check getLeftCount
     * first, because with every queue empty the recursion never ends.
     */
    private List<GolfPlayerBean> getTeamPlayerList(Map<String, List<GolfPlayerBean>> teamMap,List<String > keys){
        if(keys.size() == startIndex){
            startIndex = 0;
        }
        List<GolfPlayerBean> beans = teamMap.get(keys.get(startIndex));
        if(beans.size() == 0){
            startIndex++;
            return getTeamPlayerList(teamMap,keys);
        }else{
            startIndex++;
            // Callers take and remove element 0 of the returned queue, so queues are consumed from
            // the front.
            return beans;
        }
    }

    private void jiaochaHandicapGroup(){
        // Draws combinations, then single players, from the teams in turn, so consecutive draws
        // come from different teams, with each team's queue sorted by handicap. Team "0" is
        // skipped unless the type is 10; whatever is still in list after both passes, including
        // those players, is seated by hadicapGroup.
        startIndex = 0;
        List<String> keys = new ArrayList<>();
        Map<String , List<GolfPlayerBean>> teamMap = new HashMap<>();
        for (GolfPlayerBean bean: list) {
            if("0".equals(bean.getBallsTeamId()) && ballsType != 10){
                continue;
            }
            // A team gets a queue and a place in the rotation even when it has only single
            // players, so its queue is just empty in the combination pass.
            if(!teamMap.containsKey(bean.getBallsTeamId())){
                teamMap.put(bean.getBallsTeamId(),new ArrayList<GolfPlayerBean>());
                keys.add(bean.getBallsTeamId());
            }
            // This first pass collects only combination entries.
            if(bean.getPlayerList() != null){
                teamMap.get(bean.getBallsTeamId()).add(bean);
            }
        }

        for (String key: keys) {
            Collections.sort(teamMap.get(key),new HadicapComparator());
        }
        //先放组合


        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        // Fills existing groups: for each empty seat whose group has room, the drawn combination
        // is seated and j skips the extra seats used. A draw advances the team cursor even when
        // the seat is taken or too small, and that combination stays at the head of its queue for
        // a later seat.
        for(int i=0; i<datas.size()/6;i++) {
            for(int j=1; j<5;j++){
                if(getLeftCount(teamMap) > 0){
                    List<GolfPlayerBean> beans = getTeamPlayerList(teamMap,keys);
                    GolfPlayerBean player =  beans.get(0);


                    int curIndex = i*6+j;
                    GolfPlayerBean p = groupPlayers.get(curIndex);
                    int empCount = getEmpCount(curIndex);
                    if(p == null && empCount >= player.getPlayerList().size()){
                        for (int ci=0; ci< player.getPlayerList().size(); ci++) {
                            if(ci == 0){
                                groupPlayers.set(curIndex, player.getPlayerList().get(0));

                            }else{
                                // getGroupEmpIndex returns the group's lowest empty seat, which
                                // can lie below curIndex; j still advances once per extra member.
                                curIndex = getGroupEmpIndex(curIndex);
                                groupPlayers.set(curIndex, player.getPlayerList().get(ci));
                                j++;
                            }

                        }
                        beans.remove(0);
                        removePlayer(list, player);
                    }



                }

            }
        }

        int leftCount = getLeftCount(teamMap);
        if(leftCount > 0){

            // Combinations that did not fit go into appended groups; leftGroup is the entry count
            // divided by 4, rounded up, with each combination counted as one entry. Example: 5
            // entries left give 2 groups.
            int leftGroup =leftCount%4 == 0 ? leftCount/4 : leftCount/4 + 1;
            for(int i=0; i<leftGroup; i++) {
                groupPlayers.add(null);
                for(int j=1; j<5;j++){
                    if(getLeftCount(teamMap) > 0){
                        List<GolfPlayerBean> beans = getTeamPlayerList(teamMap,keys);
                        GolfPlayerBean player =  beans.get(0);

                        // 5-j is the number of seats left in the new group including this one; a
                        // combination that does not fit leaves a null seat and stays queued.
                        if(5-j >= player.getPlayerList().size()){
                            for (int a=0; a< player.getPlayerList().size(); a++) {
                                groupPlayers.add(player.getPlayerList().get(a));
                                if (a > 0) {
                                    j++;
                                }
                            }
                            beans.remove(0);
                            removePlayer(list, player);
                        }else{
                            groupPlayers.add(null);
                        }
                    }else{
                        groupPlayers.add(null);
                    }
                }


                // Closes the block with its trailing placeholder so the six-slot alignment holds.
                groupPlayers.add(null);
            }

        }

        startIndex = 0;
        // The second pass rebuilds the queues from what is still in list, keeping only single
        // players.
        keys = new ArrayList<>();
        teamMap = new HashMap<>();
        for (GolfPlayerBean bean: list) {
            if("0".equals(bean.getBallsTeamId()) && ballsType != 10){
                continue;
            }
            if(!teamMap.containsKey(bean.getBallsTeamId())){
                teamMap.put(bean.getBallsTeamId(),new ArrayList<GolfPlayerBean>());
                keys.add(bean.getBallsTeamId());
            }
            if(bean.getPlayerList() == null){
                teamMap.get(bean.getBallsTeamId()).add(bean);
            }
        }

        for (String key: keys) {
            Collections.sort(teamMap.get(key),new HadicapComparator());
        }

        //再放单人


        for(int i=0; i<datas.size()/6;i++) {
            for(int j=1; j<5;j++){
                if(getLeftCount(teamMap) > 0){
                    List<GolfPlayerBean> beans = getTeamPlayerList(teamMap,keys);
                    int curIndex = i*6 + j;

                    // canAdd looks at the size of list, not of the team queue, so the seat-4 rule
                    // depends on every player still unseated.
                    if(!canAdd(list, i ,j )){
                        continue;
                    }

                    GolfPlayerBean p = groupPlayers.get(curIndex);

                    if(p == null){
                        groupPlayers.set(curIndex, beans.get(0));
                        removePlayer(list, beans.get(0));
                        beans.remove(0);
                    }
                }
            }
        }

        leftCount = getLeftCount(teamMap);
        if(leftCount > 0){

            // Single players still queued go into appended groups, rounded up to whole groups of
            // four.
            int leftGroup =leftCount%4 == 0 ? leftCount/4 : leftCount/4 + 1;
            for(int i=0; i<leftGroup; i++) {
                groupPlayers.add(null);
                for(int j=1; j<5;j++){
                    if(getLeftCount(teamMap) > 0){
                        List<GolfPlayerBean> beans = getTeamPlayerList(teamMap,keys);
                        if(!canAdd(list, i ,j )){
                            groupPlayers.add(null);
                        }else{
                            groupPlayers.add(beans.get(0));
                            removePlayer(list, beans.get(0));
                            beans.remove(0);
                        }
                    }else{
                        groupPlayers.add(null);
                    }
                }
                groupPlayers.add(null);
            }

        }

        // Seats everything left in list, such as team "0" players outside type 10 and combinations
        // that never fitted, by handicap order.
        hadicapGroup();
        ballsGroupExtAdatper.notifyDataSetChanged();
        setLvHeight(list);
    }

    //交叉分组
    private void jiaochaGroup() {

        // Same two-pass team rotation as jiaochaHandicapGroup, but each team's queue is shuffled
        // instead of sorted, and anything left in list at the end is seated by randomGroup.
        startIndex = 0;
        List<String> keys = new ArrayList<>();
        Map<String , List<GolfPlayerBean>> teamMap = new HashMap<>();
        for (GolfPlayerBean bean: list) {
            if("0".equals(bean.getBallsTeamId()) && ballsType != 10){
                continue;
            }
            if(!teamMap.containsKey(bean.getBallsTeamId())){
                teamMap.put(bean.getBallsTeamId(),new ArrayList<GolfPlayerBean>());
                keys.add(bean.getBallsTeamId());
            }
            if(bean.getPlayerList() != null){
                teamMap.get(bean.getBallsTeamId()).add(bean);
            }
        }

        for (String key: keys) {
            // Shuffling within each team randomizes who is drawn while the rotation still
            // alternates teams.
            Collections.shuffle(teamMap.get(key));
        }
        //先放组合


        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        for(int i=0; i<datas.size()/6;i++) {
            for(int j=1; j<5;j++){
                if(getLeftCount(teamMap) > 0){
                    List<GolfPlayerBean> beans = getTeamPlayerList(teamMap,keys);
                    GolfPlayerBean player =  beans.get(0);


                    int curIndex = i*6+j;
                    GolfPlayerBean p = groupPlayers.get(curIndex);
                    int empCount = getEmpCount(curIndex);
                    // A combination is seated only into an empty seat of a group with enough free
                    // seats; otherwise it waits in its queue.
                    if(p == null && empCount >= player.getPlayerList().size()){
                        for (int ci=0; ci< player.getPlayerList().size(); ci++) {
                            if(ci == 0){
                                groupPlayers.set(curIndex, player.getPlayerList().get(0));

                            }else{
                                curIndex = getGroupEmpIndex(curIndex);
                                groupPlayers.set(curIndex, player.getPlayerList().get(ci));
                                j++;
                            }

                        }
                        beans.remove(0);
                        removePlayer(list, player);
                    }



                }

            }
        }

        int leftCount = getLeftCount(teamMap);
        if(leftCount > 0){

            // Unfitted combinations go into appended groups, one per four queued entries rounded
            // up.
            int leftGroup =leftCount%4 == 0 ? leftCount/4 : leftCount/4 + 1;
            for(int i=0; i<leftGroup; i++) {
                groupPlayers.add(null);
                for(int j=1; j<5;j++){
                    if(getLeftCount(teamMap) > 0){
                        List<GolfPlayerBean> beans = getTeamPlayerList(teamMap,keys);
                        GolfPlayerBean player =  beans.get(0);

                        if(5-j >= player.getPlayerList().size()){
                            for (int a=0; a< player.getPlayerList().size(); a++) {
                                groupPlayers.add(player.getPlayerList().get(a));
                                if (a > 0) {
                                    j++;
                                }
                            }
                            beans.remove(0);
                            removePlayer(list, player);
                        }else{
                            groupPlayers.add(null);
                        }
                    }else{
                        groupPlayers.add(null);
                    }
                }


                groupPlayers.add(null);
            }

        }

        startIndex = 0;
        keys = new ArrayList<>();
        teamMap = new HashMap<>();
        for (GolfPlayerBean bean: list) {
            // As in the first pass, team "0" is left out except for type 10.
            if("0".equals(bean.getBallsTeamId()) && ballsType != 10){
                continue;
            }
            if(!teamMap.containsKey(bean.getBallsTeamId())){
                teamMap.put(bean.getBallsTeamId(),new ArrayList<GolfPlayerBean>());
                keys.add(bean.getBallsTeamId());
            }
            if(bean.getPlayerList() == null){
                teamMap.get(bean.getBallsTeamId()).add(bean);
            }
        }

        for (String key: keys) {
            Collections.shuffle(teamMap.get(key));
        }

        //再放单人


        for(int i=0; i<datas.size()/6;i++) {
            for(int j=1; j<5;j++){
                if(getLeftCount(teamMap) > 0){
                    List<GolfPlayerBean> beans = getTeamPlayerList(teamMap,keys);
                    int curIndex = i*6 + j;

                    // Seat 4 is skipped while exactly two players remain in list, and the draw is
                    // not returned to its queue.
                    if(!canAdd(list, i ,j )){
                        continue;
                    }

                    GolfPlayerBean p = groupPlayers.get(curIndex);

                    if(p == null){
                        groupPlayers.set(curIndex, beans.get(0));
                        removePlayer(list, beans.get(0));
                        beans.remove(0);
                    }
                }
            }
        }

        leftCount = getLeftCount(teamMap);
        if(leftCount > 0){

            // Remaining single players are appended in new blocks of six slots.
            int leftGroup =leftCount%4 == 0 ? leftCount/4 : leftCount/4 + 1;
            for(int i=0; i<leftGroup; i++) {
                groupPlayers.add(null);
                for(int j=1; j<5;j++){
                    if(getLeftCount(teamMap) > 0){
                        List<GolfPlayerBean> beans = getTeamPlayerList(teamMap,keys);
                        if(!canAdd(list, i ,j )){
                            groupPlayers.add(null);
                        }else{
                            groupPlayers.add(beans.get(0));
                            removePlayer(list, beans.get(0));
                            beans.remove(0);
                        }
                    }else{
                        groupPlayers.add(null);
                    }
                }
                groupPlayers.add(null);
            }

        }

        // randomGroup also calls notifyDataSetChanged and setLvHeight, so the calls after it
        // repeat a refresh.
        randomGroup();
        ballsGroupExtAdatper.notifyDataSetChanged();
        setLvHeight(list);

    }

    private void randomGroup() {
        // Shuffles list, fills empty seats of existing groups in order, then appends groups for
        // the rest, the group count being the remaining count divided by 4 and rounded up.
        // Example: 5 players left give 2 groups holding 3 and 2, because seat 4 of the first is
        // skipped when exactly two remain.
        Collections.shuffle(list);
        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        for(int i=0; i<datas.size()/6;i++) {
            for(int j=1; j<5;j++){
                if(list.size() > 0){
                    // Occupied seats keep their players; only empty seats are filled.
                    if(canAdd(list, i, j) && groupPlayers.get(i*6+j)== null){
                    groupPlayers.set(i*6+j, list.get(0));
                    list.remove(0);
                }
                }
            }
        }


        if(list.size() > 0){
            int groupNum = list.size()%4 == 0 ? list.size()/4 : list.size()/4 + 1;
            for(int i=0; i<groupNum; i++) {
                groupPlayers.add(null);
                for(int j=1; j<5;j++){
                    if(list.size() > 0){

                            if(canAdd(list, i, j)){
                                groupPlayers.add(list.get(0));
                                list.remove(0);
                            }else{
                                groupPlayers.add(null);
                            }
                    }else{
                        groupPlayers.add(null);
                    }
                }
                groupPlayers.add(null);
            }
        }
        ballsGroupExtAdatper.notifyDataSetChanged();
        setLvHeight(list);
    }

    private void  fullEmpSeat(){
        // Tops up groups that already hold at least one player, taking players from the head of
        // list in its current order with no canAdd check; groups with no one seated are left for
        // the caller's pass.
        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        for(int i=0; i<datas.size()/6;i++) {

            List<GolfPlayerBean> subList = new ArrayList<>();

            for(int j=1; j<5;j++){
                if(datas.get(i*6+j)!= null){
                    subList.add(datas.get(i*6+j));
                }
            }
            // 该组无人则跳过
            if(subList.size() == 0){
                continue;
            }

            for(int j=1; j<5;j++){
                if(list.size() > 0){
                    if(groupPlayers.get(i*6+j)== null){
                        groupPlayers.set(i*6+j, list.get(0));
                        list.remove(0);
                    }
                }
            }
        }
    }

    private void sexGroup() {
        // Partly filled groups are completed first, from list in its current order, before the
        // rest is split by sex.
        fullEmpSeat();
        List<GolfPlayerBean> mans = new ArrayList<>();
        List<GolfPlayerBean> womans = new ArrayList<>();
        for (GolfPlayerBean bean:list) {
            // getSex() of 0 goes to mans and every other value to womans.
            if(bean.getSex() == 0 ){
                mans.add(bean);
            }else{
                womans.add(bean);
            }
        }
        // With any woman left, t is womans.size() divided by itself, so 1, giving batches of 2 men
        // and 2 women; with none, 0 divided by 0 yields NaN, the comparison is false and batches
        // are 3 and 1.
        float t = (float) womans.size() / womans.size();
        int man = t > 0.65 ? 2 :3;
        int woman = t > 0.65 ? 2: 1;

        list.clear();
        // Refills list in repeating batches, men first then women, until both lists are empty; a
        // batch takes fewer when its list runs out. Example with batches of 2 and 2 and three men:
        // M M W W M W W and so on.
        while (true){
            if(mans.size() != 0 || womans.size() != 0){

                for (int i=0; i<man; i++){
                    if(mans.size() > 0){
                        list.add(mans.get(0));
                        mans.remove(0);
                    }
                }
                for (int i=0; i<woman; i++){
                    if(womans.size() > 0){
                        list.add(womans.get(0));
                        womans.remove(0);
                    }
                }
            }else {
                break;
            }

        }

        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        // Seats the interleaved order into empty seats of existing groups, then appends new groups
        // for the rest, exactly as randomGroup does.
        for(int i=0; i<datas.size()/6;i++) {
            for(int j=1; j<5;j++){
                if(list.size() > 0){
                    if(canAdd(list, i, j) && groupPlayers.get(i*6+j)== null){
                        groupPlayers.set(i*6+j, list.get(0));
                        list.remove(0);
                    }
                }
            }
        }


        if(list.size() > 0){
            int groupNum =list.size()%4 == 0 ? list.size()/4 : list.size()/4 + 1;
            for(int i=0; i<groupNum; i++) {
                groupPlayers.add(null);
                for(int j=1; j<5;j++){
                    if(list.size() > 0){

                            if(canAdd(list, i, j)){
                                groupPlayers.add(list.get(0));
                                list.remove(0);
                            }else{
                                groupPlayers.add(null);
                            }

                    }else{
                        groupPlayers.add(null);
                    }
                }
                groupPlayers.add(null);
            }

        }


        ballsGroupExtAdatper.notifyDataSetChanged();
        setLvHeight(list);
    }

    private void sexGroup2() {
        // Partly filled groups are completed first from list, then the remainder is ordered by
        // sex.
        fullEmpSeat();
        List<GolfPlayerBean> mans = new ArrayList<>();
        List<GolfPlayerBean> womans = new ArrayList<>();
        for (GolfPlayerBean bean:list) {
            if(bean.getSex() == 0 ){
                mans.add(bean);
            }else{
                womans.add(bean);
            }
        }
        list.clear();

        // Women go first when the woman count is a multiple of 4, zero included, otherwise men go
        // first. Example: 8 women fill two whole groups before any man; with 6 women they come
        // after all men.
        if( womans.size() % 4  == 0){

            list.addAll(womans);
            list.addAll(mans);
        }else{

            list.addAll(mans);
            list.addAll(womans);
        }


        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        // Seats the ordered list into existing empty seats, then appends new groups, as
        // randomGroup does.
        for(int i=0; i<datas.size()/6;i++) {
            for(int j=1; j<5;j++){
                if(list.size() > 0){
                    if(canAdd(list, i, j) && groupPlayers.get(i*6+j)== null){
                        groupPlayers.set(i*6+j, list.get(0));
                        list.remove(0);
                    }
                }
            }
        }


        if(list.size() > 0){
            int groupNum =list.size()%4 == 0 ? list.size()/4 : list.size()/4 + 1;
            for(int i=0; i<groupNum; i++) {
                groupPlayers.add(null);
                for(int j=1; j<5;j++){
                    if(list.size() > 0){

                        if(canAdd(list, i, j)){
                            groupPlayers.add(list.get(0));
                            list.remove(0);
                        }else{
                            groupPlayers.add(null);
                        }

                    }else{
                        groupPlayers.add(null);
                    }
                }
                groupPlayers.add(null);
            }

        }


        ballsGroupExtAdatper.notifyDataSetChanged();
        setLvHeight(list);
    }


    private void hadicapGroup() {
        // Sorts list by handicap ascending with "--" values last, then seats it in that order
        // exactly as randomGroup does.
        Collections.sort(this.list, new HadicapComparator());
        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        for(int i=0; i<datas.size()/6;i++) {
            for(int j=1; j<5;j++){
                if(list.size() > 0){
                    if(canAdd(list, i, j) && groupPlayers.get(i*6+j)== null){
                        groupPlayers.set(i*6+j, list.get(0));
                        list.remove(0);
                    }
                }
            }
        }


        if(list.size() > 0){
            // Group count for the remainder is rounded up to whole groups of four.
            int groupNum =list.size()%4 == 0 ? list.size()/4 : list.size()/4 + 1;
            for(int i=0; i<groupNum; i++) {
                groupPlayers.add(null);
                for(int j=1; j<5;j++){
                    if(list.size() > 0){

                        if(canAdd(list, i, j)){
                            groupPlayers.add(list.get(0));
                            list.remove(0);
                        }else{
                            groupPlayers.add(null);
                        }

                    }else{
                        groupPlayers.add(null);
                    }
                }
                groupPlayers.add(null);
            }

        }


        ballsGroupExtAdatper.notifyDataSetChanged();
        setLvHeight(list);
    }

    private void hadicapGroup2() {
        // Alternates lowest and highest remaining handicap. Example: sorted 2, 5, 9, 14, 20 fill
        // seats as 2, 20, 5, 14, 9.
        Collections.sort(this.list, new HadicapComparator());

        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        boolean last = true;
        for(int i=0; i<datas.size()/6;i++) {
            for(int j=1; j<5;j++){
                if(list.size() > 0){
                    // A seat that is occupied or refused by canAdd does not flip last, so the
                    // alternation continues at the next seat taken.
                    if(canAdd(list, i, j) && groupPlayers.get(i*6+j)== null){
                        if(last){
                            groupPlayers.set(i*6+j, list.get(0));
                            list.remove(0);
                            last = false;
                        }else{
                            groupPlayers.set(i*6+j, list.get(this.list.size()-1));
                            list.remove(this.list.size()-1);
                            last = true;
                        }

                    }
                }
            }
        }



        // last carries over from existing groups into appended ones, so low and high keep
        // alternating across the boundary.
        if(list.size() > 0){
            int groupNum =list.size()%4 == 0 ? list.size()/4 : list.size()/4 + 1;
            for(int i=0; i<groupNum; i++) {
                groupPlayers.add(null);
                for(int j=1; j<5;j++){
                    if(list.size() > 0){

                        if(canAdd(list, i, j)){
                            if(last){
                                groupPlayers.add(list.get(0));
                                list.remove(0);
                                last = false;
                            }else{
                                groupPlayers.add(list.get(this.list.size()-1));
                                list.remove(this.list.size()-1);
                                last = true;
                            }

                        }else{
                            groupPlayers.add(null);
                        }

                    }else{
                        groupPlayers.add(null);
                    }
                }
                groupPlayers.add(null);
            }

        }


        ballsGroupExtAdatper.notifyDataSetChanged();
        setLvHeight(list);
    }

    class HadicapComparator implements Comparator<GolfPlayerBean> {

        /**
         * Orders by handicap as a float ascending, with every value containing "--" after all
         * numeric ones and equal to each other. Handicaps must be non-null, and one without "--"
         * must parse as a float or compare throws.
         */
        @Override
        public int compare(GolfPlayerBean member1, GolfPlayerBean member2) {
            if (member1.getHandicap().contains("--")
                    && member2.getHandicap().contains("--"))
                return 0;
            else if (member1.getHandicap().contains("--")
                    && !member2.getHandicap().contains("--"))
                return 1;
            else if (!member1.getHandicap().contains("--")
                    && member2.getHandicap().contains("--"))
                return -1;
            else
                return Float.compare(Float.parseFloat(member1.getHandicap()), Float
                    .parseFloat(member2.getHandicap()));

        }

    }

    private int getEmpCount(int index) {
        // Counts empty seats in the group holding index; start is index rounded down to a multiple
        // of 6. Example: index 9 gives start 6 and checks slots 7 to 10.
        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        int start = index/6 * 6;
        int count = 0;
        for(int i=start+1; i<= start+4; i++){
            if(datas.get(i) == null){
                count++;
            }
        }
        return count;
    }

    private int getPlayerIndex(String userName) {
        // Linear scan for the first slot whose user name equals userName, -1 when absent; empty
        // slots are skipped, but seated entries need a non-null user name.
        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        for(int i=0; i<datas.size(); i++){
            if(datas.get(i) != null) {
                if (datas.get(i).getUserName().equals(userName)) {
                    return i;
                }
            }
        }

        return -1;
    }

    private int getGroupEmpIndex(int index) {
        // Returns the lowest empty seat in index's group, or index itself when the group is full,
        // so callers check getEmpCount before placing extra members.
        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        int start = index/6 * 6;
        for(int i=start+1; i<= start+4; i++){
            if(datas.get(i) == null){
                return i;
            }
        }
        return index;
    }

    private void saveGroup() {
        // Builds one GolfBallsGroup per block with at least one seated player, seats read in order
        // 1 to 4 with gaps dropped. Numbering counts only non-empty blocks, so players in blocks 0
        // and 2 are saved as groups 1 and 2.
        int index = 0;
        ArrayList<GolfBallsGroup> newGroup = new ArrayList<>();
        List<GolfPlayerBean> datas = ballsGroupExtAdatper.getDatas();
        for(int i=0; i<datas.size()/6;i++) {
            List<GolfPlayerBean> players = new ArrayList<>();
            for(int j=1; j<5;j++){
                if(datas.get(i*6+j) != null) {
                    players.add(datas.get(i * 6 + j));
                }
            }
            if(players.size() > 0){
                GolfBallsGroup ballsGroup = new GolfBallsGroup();
                index++;
                ballsGroup.setGroupIndex(index);
                ballsGroup.setName("第" +index+"组");
                ballsGroup.setPlayers((ArrayList<GolfPlayerBean>) players);
                newGroup.add(ballsGroup);
            }
        }


        // A reply code of "100" announces the updated round and a created event by broadcast and
        // closes the screen; any other code shows the server message and keeps the layout for
        // another try.
        NetRequestToolsV2.recombinationBalls(GameEventGroupConfigExtActivityV2.this, ballsId, round,newGroup, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int id) {
                super.commonConectResult(result, id);
                ProgressManager.closeProgress();
                JSONObject jsonObject = JSONObject.parseObject(result);
                if ("100".equals(jsonObject.getString("code"))) {
                    ToastManager.showToastInLongBottom(GameEventGroupConfigExtActivityV2.this, "分组保存成功");
                    Intent intent = new Intent("com.pk.golf.personplayballs.uround");
                    intent.putExtra("round", round);
                    sendBroadcast(intent);
                    Intent createBalls = new Intent("createBallsSuccess");
                    sendBroadcast(createBalls);
                    finish();
                } else {
                    ToastManager.showToastInShortBottom(GameEventGroupConfigExtActivityV2.this, jsonObject.getString("msg"));
                }
            }

        });

    }

    private void doFilter(String keyWord) {
        // Only show flags change; list itself keeps every entry. User names match case-sensitively
        // and nick names case-insensitively, and entries need non-null user and nick names.
        if (keyWord.length() == 0) {

            for (GolfPlayerBean tb : list)
                tb.setShowFlag(true);
            adapter.notifyDataSetChanged();
        } else {

            for (GolfPlayerBean player : list) {
                player.setShowFlag(false);
                if (player.getUserName().contains(keyWord)
                        || player.getNickName().toLowerCase()
                        .contains(keyWord.toLowerCase()))
                    player.setShowFlag(true);
            }
            adapter.notifyDataSetChanged();
        }
        // setLvHeight hands list to the adapter again and adjusts the list height and search box.
        setLvHeight(list);
    }

    public boolean exist(
            ArrayList<GolfPlayerBean> players,
            GolfPlayerBean t) {
        String userName;

        if (t.getUserName() == null) {
            userName = t.getPlayerName();
        } else {
            userName = t.getUserName();
        }
        for (GolfPlayerBean golfPlayerBean : players) {
            if (golfPlayerBean != null) {
                if (userName.equals(golfPlayerBean.getUserName())) {
                    golfPlayerBean.setBallsTeamId(t.getBallsTeamId());
                    return true;
                }
            }
        }
        return false;
    }

    public void removeseleced(
            List<GolfPlayerBean> list,
            ArrayList<GolfPlayerBean> listSelected) {
        Iterator<GolfPlayerBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            GolfPlayerBean t = iterator.next();
            if (exist(listSelected, t))
                iterator.remove();
        }

    }

    public void removePlayer(
            List<GolfPlayerBean> list,
            GolfPlayerBean t) {
        Iterator<GolfPlayerBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            GolfPlayerBean tb = iterator.next();
            if (t != null) {
                String userName;
                if (tb.getUserName() == null) {
                    userName = tb.getPlayerName();
                } else {
                    userName = tb.getUserName();
                }

                if (t.getUserName() == null) {
                    if (t.getPlayerName().equals(userName))
                        iterator.remove();
                } else {
                    if (t.getUserName().equals(userName))
                        iterator.remove();
                }
            }
        }
    }

    public void initGroup(ArrayList<GolfBallsGroup> golfBallsGroups) {

        if (golfBallsGroups.size() > 0) {

            for (int i = 0; i < golfBallsGroups.size(); i++) {
                // 左侧顶部区域占位
                groupPlayers.add(null);
                for (int j = 0; j < 4; j++) {
                    if (golfBallsGroups.get(i).getPlayers().size() > j) {
                        groupPlayers.add(golfBallsGroups.get(i).getPlayers().get(j));
                    } else {
                        groupPlayers.add(null);
                    }
                }
                // 右侧占位空格
                groupPlayers.add(null);
            }

        }

        int extCount = balls.getPlayers().size() / 4 + 1 -golfBallsGroups.size();
        //补充空位置
        for(int i=0; i<extCount; i++){
            for(int j=0; j<6; j++){
                groupPlayers.add(null);
            }
        }

        ballsGroupExtAdatper.setIndex(1);
        ballsGroupExtAdatper.setList(groupPlayers);
    }

    @Override
    public void commonConectResult(String result, int id) {
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        try {
            // The id 1053 reply carries the round: its seated players are collected, linked to
            // their combinations, taken out of list, and the saved groups are laid out.
            if (id == 1053) {

                JSONObject jsonObject = JSONObject.parseObject(result);
                if ("100".equals(jsonObject.getString("code"))) {
                    round = RemoteObjectParser.getBallsRoundInfo(result);
                    allSelectedPlayer.clear();
                    for (GolfBallsGroup group : round.getGroup()) {
                        allSelectedPlayer.addAll(group.getPlayers());
                    }
                    if (allSelectedPlayer != null) {
                        for (GolfPlayerBean p : allSelectedPlayer) {
                            if (p.getName() == null) {
                                // Entries without a name take their nick name.
                                p.setName(p.getNickName());
                            }

                        }
                        // handleGroupPlayers runs after allSelectedPlayer is filled, since it sets
                        // playerList on those entries.
                        handleGroupPlayers();
                        removeseleced(list, allSelectedPlayer);


                    }
                    setLvHeight(list);
                    // The layout is built last, after list has lost every seated player.
                    initGroup(round.getGroup());
                }

            } else if (id == 1066) {
                // The id 1066 reply is treated like a save reply: success broadcasts the round and
                // closes the screen, and a failure is not reported.
                JSONObject jsonObject = JSONObject.parseObject(result);
                if ("100".equals(jsonObject.getString("code"))) {
                    ToastManager.showToastInLongBottom(GameEventGroupConfigExtActivityV2.this, "分组保存成功");
                    Intent intent = new Intent("com.pk.golf.personplayballs.uround");
                    intent.putExtra("round", round);
                    sendBroadcast(intent);
                    Intent createBalls = new Intent("createBallsSuccess");
                    sendBroadcast(createBalls);
                    finish();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getFieldValue(String fieldName, GridView lv) {
        // Reads a field declared on GridView itself by name through reflection, returning 0 when
        // it is missing, inaccessible or not an integer.
        try {
            Field mLastAccessibilityScrollEventY = GridView.class
                    .getDeclaredField(fieldName);
            mLastAccessibilityScrollEventY.setAccessible(true);
            return Integer.parseInt(mLastAccessibilityScrollEventY.get(lv)
                    .toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 刷新未分组球员列表并处理其高度
     *
     * @param list
     */

    private void setLvHeight(List<GolfPlayerBean> list) {

        // Every list change passes through here, so the adapter always gets the current list
        // object even after list is reassigned.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // The list height is fixed at 300 dp while players remain and wraps its content once
        // empty; the search box is hidden when nothing is left to seat.
        if (list.size() > 0) {
            ViewGroup.LayoutParams lp = lv.getLayoutParams();
            lp.height = CommonTool.dip2px(GameEventGroupConfigExtActivityV2.this, 300);
        } else {
            ViewGroup.LayoutParams lp = lv.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (list.size() == 0) {
            filter.setVisibility(View.GONE);

        } else {
            filter.setVisibility(View.VISIBLE);
        }
    }

    private boolean canAdd(List<GolfPlayerBean> list, int row, int position) {
        // Returns false only when exactly two players remain and the seat is the fourth; row is
        // ignored. Skipping that seat moves the pair into the next group together instead of
        // splitting it.
        if (list.size() == 2 && position == 4) {
            return false;
        } else {
            return true;
        }
    }

    private void getBallsCombinationList() {
        // Stores teams, folds combinations into list and only then asks for the round, so the
        // round reply can link seated players to their combinations.
        NetRequestToolsV2.getBallsCombinationList(GameEventGroupConfigExtActivityV2.this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int id) {
                super.commonConectResult(result, id);
                System.out.println(result);
                JSONObject jsbj = JSONObject.parseObject(result);
                if ("100".equals(jsbj.getString("code"))) {
                    teams = jsbj.getJSONObject("data").getJSONArray("teams");
                    resetList();

                    NetRequestToolsV2.getCommonRoundInfo(GameEventGroupConfigExtActivityV2.this, GameEventGroupConfigExtActivityV2.this, balls.getId(), roundId);
                }
            }
        }, ballsId, roundId);
    }

    private void getBallsMatchFightList() {
        // Same order for type 2: fights are stored and folded into list before the round is
        // requested.
        NetRequestToolsV2.getBallsMatchFightList(GameEventGroupConfigExtActivityV2.this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int id) {
                super.commonConectResult(result, id);
                System.out.println(result);
                JSONObject jsbj = JSONObject.parseObject(result);
                if ("100".equals(jsbj.getString("code"))) {
                    fights = jsbj.getJSONObject("data").getJSONArray("fights");
                    resetList();

                    NetRequestToolsV2.getCommonRoundInfo(GameEventGroupConfigExtActivityV2.this, GameEventGroupConfigExtActivityV2.this, balls.getId(), roundId);
                }
            }
        }, ballsId, roundId);
    }


    private void resetList() {
        // Types 1 and 10 read combinations per team, type 2 reads fights, and every other type
        // only refreshes the list.
        if(ballsType == 1 || ballsType == 10){
            ArrayList<GolfPlayerBean> zuhePlayers = new ArrayList<GolfPlayerBean>();
            for (int i = 0; i < teams.size(); i++) {
                String teamShortName = teams.getJSONObject(i).getString("teamShortName");
                String teamName = teams.getJSONObject(i).getString("teamName");
                String ballsTeamId = teams.getJSONObject(i).getString("teamId");
                JSONArray conbinations = teams.getJSONObject(i).getJSONArray("combinations");
                for (int m = 0; m < conbinations.size(); m++) {
                    // Each combination's players are parsed as their own list, which becomes the
                    // shared playerList of every member.
                    ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) JSONArray.parseArray(conbinations.getJSONObject(m).getString("players"), GolfPlayerBean.class);
                    for (GolfPlayerBean golfPlayerBean : players) {
                        // playerName wins when set and is copied into userName; otherwise userName
                        // fills playerName, so both keys agree for removePlayer and
                        // getPlayerIndex.
                        if (golfPlayerBean.getPlayerName() != null) {
                            golfPlayerBean.setUserName(golfPlayerBean.getPlayerName());
                        } else {
                            golfPlayerBean.setPlayerName(golfPlayerBean.getUserName());
                        }

                        // Team names and id are stamped on every member so the cross strategies
                        // can queue the combination under its team.
                        golfPlayerBean.setTeamShortName(teamShortName);
                        golfPlayerBean.setTeamName(teamName);
                        golfPlayerBean.setPlayerList(players);
                        golfPlayerBean.setBallsTeamId(ballsTeamId);
                    }
                    if (players.size() > 0) {
                        // Runs after the team ids are stamped, and exist then copies the matching
                        // list entry's ballsTeamId onto each member found in list, so that entry's
                        // id wins.
                        removeseleced(list, players);
                        // The first member represents the whole combination in list.
                        players.get(0).setPlayerList(players);
                        zuhePlayers.add(players.get(0));
                    }
                }


            }
            if(zuhePlayers.size() > 0){
                haveZuhe = true;
            }
            // Combinations go to the front of list, ahead of single players.
            list.addAll(0, zuhePlayers);
            setLvHeight(list);
        } else if(ballsType == 2){
            ArrayList<GolfPlayerBean> zuhePlayers = new ArrayList<GolfPlayerBean>();
            for (int i = 0; i < fights.size(); i++) {

                ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) JSONArray.parseArray(fights.getJSONObject(i).getString("players"), GolfPlayerBean.class);
                for (GolfPlayerBean golfPlayerBean : players) {
                    // Fight members take their nick name as name, since the grid reads name for
                    // display.
                    golfPlayerBean.setName(golfPlayerBean.getNickName());
                    if (golfPlayerBean.getPlayerName() != null) {
                        golfPlayerBean.setUserName(golfPlayerBean.getPlayerName());
                    } else {
                        golfPlayerBean.setPlayerName(golfPlayerBean.getUserName());
                    }

                    golfPlayerBean.setPlayerList(players);
                }
                if (players.size() > 0) {
                    removeseleced(list, players);
                    players.get(0).setPlayerList(players);
                    zuhePlayers.add(players.get(0));
                }
            }
            if(zuhePlayers.size() > 0){
                haveZuhe = true;
            }
            list.addAll(0, zuhePlayers);
            setLvHeight(list);
        }else {
            setLvHeight(list);
        }
    }


    private void handleGroupPlayers() {
        // Rebuilds each combination from teams or fights and sets playerList on matching entries
        // of allSelectedPlayer, so seated members are treated as combinations by the tap and
        // delete handlers. Nothing is added to zuhePlayers here, so list itself only gets a
        // refresh.
        if(ballsType == 1 || ballsType == 10){


            ArrayList<GolfPlayerBean> zuhePlayers = new ArrayList<GolfPlayerBean>();
            for (int i = 0; i < teams.size(); i++) {

                JSONArray conbinations = teams.getJSONObject(i).getJSONArray("combinations");
                for (int m = 0; m < conbinations.size(); m++) {
                    ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) JSONArray.parseArray(conbinations.getJSONObject(m).getString("players"), GolfPlayerBean.class);
                    for (GolfPlayerBean golfPlayerBean : players) {
                        if (golfPlayerBean.getPlayerName() != null) {
                            golfPlayerBean.setUserName(golfPlayerBean.getPlayerName());
                        } else {
                            golfPlayerBean.setPlayerName(golfPlayerBean.getUserName());
                        }
                        golfPlayerBean.setPlayerList(players);

                        for (GolfPlayerBean p : allSelectedPlayer) {
                            // Entries in allSelectedPlayer need a non-null user name for this
                            // comparison.
                            if (p.getUserName().equals(golfPlayerBean.getUserName())) {
                                p.setPlayerList(players);
                            }
                        }


                    }

                }

            }
            if(zuhePlayers.size() > 0){
                haveZuhe = true;
            }
            list.addAll(0, zuhePlayers);
            setLvHeight(list);
        }else if (ballsType ==2){
            ArrayList<GolfPlayerBean> zuhePlayers = new ArrayList<GolfPlayerBean>();
            for (int i = 0; i < fights.size(); i++) {

                ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) JSONArray.parseArray(fights.getJSONObject(i).getString("players"), GolfPlayerBean.class);
                for (GolfPlayerBean golfPlayerBean : players) {
                    golfPlayerBean.setName(golfPlayerBean.getNickName());
                    if (golfPlayerBean.getPlayerName() != null) {
                        golfPlayerBean.setUserName(golfPlayerBean.getPlayerName());
                    } else {
                        golfPlayerBean.setPlayerName(golfPlayerBean.getUserName());
                    }
                    golfPlayerBean.setPlayerList(players);

                    for (GolfPlayerBean p : allSelectedPlayer) {
                        if (p.getUserName().equals(golfPlayerBean.getUserName())) {
                            p.setPlayerList(players);
                        }
                    }
                }

            }

            if(zuhePlayers.size() > 0){
                haveZuhe = true;
            }
            list.addAll(0, zuhePlayers);
            setLvHeight(list);
        }
    }

    private void getBallInfo() {

        // Fetches the event's players; list is rebuilt by serializing balls.getPlayers() to JSON
        // and parsing it back into GolfPlayerBean objects.
        NetRequestTools.getBallsPlayerList(GameEventGroupConfigExtActivityV2.this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int id) {
                balls = JSONObject.parseObject(result, GolfBalls.class);
                list = JSONArray.parseArray(JSONArray.toJSONString(balls.getPlayers()), GolfPlayerBean.class);
                ProgressManager.closeProgress();
                if (initFlag) {
                    initFlag = false;

                    // First reply: types 1 and 10 load teams, type 2 loads fights, each then
                    // requesting the round; other types request the round directly.
                    if (ballsType == 1 || ballsType == 10) {

                        getBallsCombinationList();
                    } else if(ballsType == 2){
                        getBallsMatchFightList();
                    }else{
                        NetRequestToolsV2.getCommonRoundInfo(GameEventGroupConfigExtActivityV2.this, GameEventGroupConfigExtActivityV2.this, balls.getId(), roundId);
                    }
                } else {
                    // Later replies, such as after inviting players, fold combinations back into
                    // list and drop anyone already seated in groupPlayers, keeping the current
                    // layout; teams or fights from the first pass must be loaded.
                    resetList();
                    handleGroupPlayers();
                    removeseleced(list, groupPlayers);
                    setLvHeight(list);
                }


            }
        }, balls.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sends the full roster to the invite request: every current player with type 0 and each
        // returned player not already in the event, matched by user name, with type 1, role
        // carrying the tourist flag. On success the player list is fetched again.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FRIEND) {
            List<HashMap<String, Object>> perInfoList = new ArrayList<HashMap<String, Object>>();
            ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) data
                    .getSerializableExtra("players");

            for (GolfPlayerBean tp2 : balls.getPlayers()) {
                HashMap<String, Object> perInfo = new HashMap<String, Object>();
                perInfo.put("type", 0);
                perInfo.put("userName", tp2.getUserName());
                perInfo.put("role", tp2.getIsTourist());
                perInfoList.add(perInfo);
            }
            // The selector can return no players, in which case only the current roster is sent.
            if (players != null) {
                for (GolfPlayerBean tp : players) {
                    boolean t = false;
                    for (GolfPlayerBean tp2 : balls.getPlayers()) {
                        if (tp.getUserName().equals(tp2.getUserName())) {
                            t = true;
                            break;
                        }
                    }
                    if (!t) {
                        HashMap<String, Object> perInfo = new HashMap<String, Object>();
                        perInfo.put("type", 1);
                        perInfo.put("userName", tp.getUserName());
                        perInfo.put("role", tp.getIsTourist());
                        perInfoList.add(perInfo);
                    }
                }
            }


            NetRequestTools.invitePlayerNew(GameEventGroupConfigExtActivityV2.this,
                    new SampleConnection() {
                        @Override
                        public void commonConectResult(String result, int id) {
                            super.commonConectResult(result, id);
                            JSONObject jsbj = JSONObject.parseObject(result);
                            if ("100".equals(jsbj.getString("code"))) {
                                getBallInfo();
                            } else {
                                ToastManager.showToastInShort(GameEventGroupConfigExtActivityV2.this,
                                        "" + jsbj.getString("msg"));
                            }

                        }

                    }, balls.getId(), perInfoList);
        }
    }

    private void handicapJiaochaGroup() {}

}
