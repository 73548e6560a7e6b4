/*
 * Lets an editor build custom groups for one round by moving players from a filterable grid into
 * groups listed in a RecyclerView, and then save the round. getIntentParams copies the players of
 * balls into list and requests the round. The 1053 response removes players who are already
 * grouped, takes over the round's groups and pads them with empty groups. Tapping a player appends
 * them to the group at the group adapter's current index. Messages that the group adapter sends to
 * mHandle return players from groups to list. Saving writes groups into round and sends it with
 * confirmRound; a 1066 success broadcasts the round and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BallsGroupExtAdatper;
import com.evlalin.golf.adapter.EventSelectPlayerAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义分组
 */
public class GameEventGroupConfigExtActivity extends BaseActivity {

    private String ballsId;
    private String roundId;
    private GolfBalls balls;
    /**
     * Null until a 1053 response with code "100" arrives; while it is null, the save dialog's
     * confirm does nothing.
     */
    private GolfBallsRound round;
    private int isEdit;
    private EditText filter;
    private DynamicGridView lv;
    private EventSelectPlayerAdapter adapter;
    /**
     * Every player already inside the loaded round's groups; rebuilt on each 1053 response and
     * used only to prune list.
     */
    private ArrayList<GolfPlayerBean> allSelectedPlayer = new ArrayList<GolfPlayerBean>();
    private GolfPlayerBean currentBean;
    /**
     * Players not yet placed in any group; the grid shows either this list or filterPlayers.
     */
    private ArrayList<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
    /**
     * The subset of list whose nickname contains the filter text, ignoring case; rebuilt on every
     * keystroke.
     */
    private ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<GolfPlayerBean>();
    /**
     * After loading, this is the same list object that round.getGroup() returned, and the group
     * adapter receives it through setList.
     */
    private ArrayList<GolfBallsGroup> groups = new ArrayList<GolfBallsGroup>();
    private BallsGroupExtAdatper ballsGroupExtAdatper;
    private TextView addGroup, resetGroup, saveGroup;
    private RecyclerView groupRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_group_config_ext);
        getIntentParams();
        initView();
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        ballsId = intent.getStringExtra("ballsId");
        isEdit = intent.getIntExtra("isEdit", 0);
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        roundId = intent.getStringExtra("roundId");
        // The copy means that removing placed players from list leaves the list returned by
        // balls.getPlayers() unchanged; the player objects themselves are shared.
        list = new ArrayList<>(balls.getPlayers());

        NetRequestTools.getRoundInfo(this, this, balls.getId(), roundId);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void initView() {
        TextView tv = (TextView) findViewById(R.id.title_center_tv);
        if (isEdit == 0) {
            tv.setText("分组信息");
        } else {
            tv.setText("分组配置");
        }

        Button backBtn = (Button) findViewById(R.id.title_back_butn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        filter = (EditText) this.findViewById(R.id.filter);
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filter.setText("") fires the watcher below with empty text, and that is what
                // resets the grid to the full list.
                TDevice.hideSoftKeyboard(filter);
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                filter.setText("");
                filterPlayers.clear();
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
            }
        });
        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters the whole of list again, so deleting characters widens the
                // matches as well as narrowing them.
                if (!TextUtils.isEmpty(s)) {
                    doFilter(s.toString());
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                } else {
                    filterPlayers.clear();
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    adapter.set(list);
                }
            }
        });
        lv = (DynamicGridView) this.findViewById(R.id.playersListView);
        adapter = new EventSelectPlayerAdapter(this, list, 5);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getCount() == 0) {
                    return;
                }
                currentBean = (GolfPlayerBean) adapter.getItem(position);
                // Entries without a nickname cannot be picked, and taps before any group exists
                // are ignored.
                if (currentBean.getNickName() == null) {
                    return;
                }
                if (groups.isEmpty()) {
                    return;
                }
                // Clearing the filter restores the full grid before the chosen player is removed
                // from it.
                filter.setText("");
                // A group holds at most four players, and a tap on a full current group does
                // nothing. Reaching four moves the selection to the next group unless this is the
                // last one. For example, with 3 groups and index 0 filling up, the index becomes
                // 1.
                if (groups.get(ballsGroupExtAdatper.getIndex()).getPlayers().size() < 4) {
                    groups.get(ballsGroupExtAdatper.getIndex()).getPlayers().add(currentBean);
                    if (groups.get(ballsGroupExtAdatper.getIndex()).getPlayers().size() == 4) {
                        if (ballsGroupExtAdatper.getIndex() == groups.size() - 1) {
                            ballsGroupExtAdatper.notifyDataSetChanged();
                        } else {
                            ballsGroupExtAdatper.setIndex(ballsGroupExtAdatper.getIndex() + 1);
                        }
                    } else {
                        ballsGroupExtAdatper.notifyDataSetChanged();
                    }
                    // The player leaves both list and the adapter's current data. Matching is by
                    // userName, so every entry with that user name is removed.
                    removePlayer(list, currentBean);
                    adapter.remove(currentBean);
                }
            }
        });

        groupRecyclerView = (RecyclerView) findViewById(R.id.groupRecyclerView);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The group adapter reports removals by posting messages to mHandle; see handleMessage.
        ballsGroupExtAdatper = new BallsGroupExtAdatper(this,mHandle);
        groupRecyclerView.setAdapter(ballsGroupExtAdatper);

        addGroup = (TextView) findViewById(R.id.addGroup);
        resetGroup = (TextView) findViewById(R.id.resetGroup);
        saveGroup = (TextView) findViewById(R.id.saveGroup);

        addGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GolfBallsGroup group = new GolfBallsGroup();
                // The name uses the current count plus one, so with 3 groups the new group is
                // "第4组". The new group becomes the current target for taps.
                group.setName("第" + (groups.size() + 1) + "组");
                group.setPlayers(new ArrayList<>());
                groups.add(group);
                ballsGroupExtAdatper.setIndex(groups.size() - 1);
                ballsGroupExtAdatper.notifyDataSetChanged();
                // The scroll to the new last group runs 200 ms after the notify call, not straight
                // away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        groupRecyclerView.scrollToPosition(groups.size() - 1);
                    }
                }, 200);
            }
        });

        resetGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The groups are kept but emptied, and list is rebuilt from the full roster of
                // balls. Players who were pruned at load because the saved round had them grouped
                // therefore return to the grid as well.
                for (GolfBallsGroup group : groups) {
                    group.getPlayers().clear();
                }
                list = new ArrayList<>(balls.getPlayers());
                ballsGroupExtAdatper.notifyDataSetChanged();
                adapter.set(list);
            }
        });

        saveGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(GameEventGroupConfigExtActivity.this)
                        .setMessage("确定要全部保存分组吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (round == null) {
                                            return;
                                        }
                                        // Groups may still be empty or hold fewer than four
                                        // players; they are sent as they are.
                                        round.setGroup(groups);
                                        NetRequestTools.confirmRound(GameEventGroupConfigExtActivity.this, GameEventGroupConfigExtActivity.this, round);
                                    }
                                })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel clears the static EventRoundAddActivity.ischange flag and
                                // closes without saving.
                                EventRoundAddActivity.ischange = false;
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    // what >= 0: remove that player from the current group; otherwise remove the whole current group
    Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what >= 0) {
                // An out-of-range position is ignored. For example, if the current group has 3
                // players, what = 3 changes nothing.
                if (groups.get(ballsGroupExtAdatper.getIndex()).getPlayers().size()> msg.what) {
                    GolfPlayerBean bean = groups.get(ballsGroupExtAdatper.getIndex()).getPlayers().get(msg.what);
                    groups.get(ballsGroupExtAdatper.getIndex()).getPlayers().remove(msg.what);
                    list.add(bean);
                    ballsGroupExtAdatper.notifyDataSetChanged();
                    adapter.set(list);
                }
            } else {
                // The players of the deleted group go back to list before the group itself is
                // removed.
                for (int i = 0; i < groups.get(ballsGroupExtAdatper.getIndex()).getPlayers().size(); i++) {
                    GolfPlayerBean bean = groups.get(ballsGroupExtAdatper.getIndex()).getPlayers().get(i);
                    list.add(bean);
                }
                groups.remove(ballsGroupExtAdatper.getIndex());
                // After deleting the last group, the index steps back. With 3 groups and index 2,
                // the size drops to 2 and the index becomes 1. When no groups remain, the index is
                // left alone and groups.isEmpty() blocks further taps.
                if (ballsGroupExtAdatper.getIndex() >= groups.size() && groups.size() > 0) {
                    ballsGroupExtAdatper.setIndex(groups.size() - 1);
                }
                ballsGroupExtAdatper.notifyDataSetChanged();
                adapter.set(list);
            }
        }
    };

    /**
     * Case-insensitive substring match on nickname: "ab" matches "xAbc". Players with no nickname
     * never match.
     */
    private void doFilter(String s) {
        filterPlayers.clear();
        for (GolfPlayerBean bean : list) {
            if (bean.getNickName() != null && bean.getNickName().toUpperCase().contains(s.toUpperCase())) {
                filterPlayers.add(bean);
            }
        }
        adapter.set(filterPlayers);
    }

    //判断传进来的用户名是否存在list集合中
    public boolean exist(ArrayList<GolfPlayerBean> list, String id) {
        for (GolfPlayerBean bean : list) {
            if (id.equals(bean.getUserName()))
                return true;
        }
        return false;
    }

    /**
     * Removes from list, in place, every player whose userName appears in selecteds. Each element
     * is checked against the whole of selecteds.
     */
    public void removeseleced(ArrayList<GolfPlayerBean> list, ArrayList<GolfPlayerBean> selecteds) {
        Iterator<GolfPlayerBean> i = list.iterator();
        while (i.hasNext()) {
            String id = i.next().getUserName();
            if (exist(selecteds, id)) {
                i.remove();
            }
        }
    }

    public void removePlayer(List<GolfPlayerBean> list, GolfPlayerBean selected) {
        Iterator<GolfPlayerBean> i = list.iterator();
        while (i.hasNext()) {
            GolfPlayerBean bean = i.next();
            if (selected.getUserName().equals(bean.getUserName())) {
                i.remove();
            }
        }
    }

    /**
     * Appends ceil(list.size() / 4) empty groups after the existing ones, with numbering that
     * continues from the current count. For example, 9 unplaced players with 2 loaded groups add 3
     * groups named 第3组 to 第5组; 8 players add 2; 0 players add none.
     */
    public void initGroup() {
        int count = 0;
        if ((list.size() % 4) == 0) {
            count = list.size() / 4;
        } else {
            count = (list.size() / 4) + 1;
        }
        for (int i = 0; i < count; i++) {
            GolfBallsGroup group = new GolfBallsGroup();
            group.setName("第" + (groups.size() + 1) + "组");
            group.setPlayers(new ArrayList<>());
            groups.add(group);
        }
    }

    @Override
    public void commonConectResult(String content, int serviceCode) {
        ProgressManager.closeProgress();
        if (content == null || "".equals(content)) {
            return;
        }
        try {
            // Only the codes 1053 and 1066 are handled, and only a response code of "100" changes
            // anything; other results are ignored without a message.
            if (serviceCode == 1053) {
                String code = JSONObject.parseObject(content).getString("code");
                if ("100".equals(code)) {
                    round = RemoteObjectParser.getBallsRoundInfo(content);
                    allSelectedPlayer.clear();
                    for (GolfBallsGroup group : round.getGroup()) {
                        allSelectedPlayer.addAll(group.getPlayers());
                    }
                    if (allSelectedPlayer != null) {
                        removeseleced(list, allSelectedPlayer);
                    }
                    adapter.set(list);
                    // This replaces whatever groups held, so the loaded round's groups, padded by
                    // initGroup, become the working list.
                    groups = (round.getGroup());
                    initGroup();
                    ballsGroupExtAdatper.setList(groups);
                }
            } else if (serviceCode == 1066) {
                String code = JSONObject.parseObject(content).getString("code");
                if ("100".equals(code)) {
                    ToastManager.showToastInLongBottom(GameEventGroupConfigExtActivity.this, "分组保存成功");
                    // On success the updated round is broadcast, followed by a second
                    // "createBallsSuccess" broadcast, before the screen closes.
                    Intent intent = new Intent("com.pk.golf.personplayballs.uround");
                    intent.putExtra("round", round);
                    sendBroadcast(intent);
                    sendBroadcast(new Intent("createBallsSuccess"));
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
