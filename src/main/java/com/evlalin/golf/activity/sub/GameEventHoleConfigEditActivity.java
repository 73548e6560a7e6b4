/*
 * Builds one play group for a round. It loads the round's ungrouped players, lets the user move up
 * to four of them into a selection, and takes a starting hole and a tee-off time before saving.
 * playerList feeds the recycler grid and selectList feeds the avatar row drawn by initLogo;
 * tapping moves a player from one list to the other. The start hole comes back from
 * GroupTableHoleActivity through onActivityResult, and the time comes from a date-pick dialog. A
 * successful save clears the selection, reloads the ungrouped players and broadcasts
 * GroupConfigFragment.refresh_group, while a failed save puts the selection back into the grid.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.adapter.GolfPlayerSelectedAdapter;
import com.evlalin.golf.adapter.GroupTableSettingAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.fragment.GroupConfigFragment;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 配置选手的分组信息
 */
public class GameEventHoleConfigEditActivity extends BaseActivity {
    private ListView mlistview;
    public static String REFRESH_GROUP_TABLE = "GroupTableEditActivity";
    private String courseId;
    private EditText filter;
    private TextView save;
    private TextView hole;
    private LinearLayout holeLayout;
    private LinearLayout addLogo;

    /**
     * Ungrouped players that can still be picked; shown in the grid, searched by doFilter and
     * replaced as a whole by each player-list reply.
     */
    private List<GolfPlayerBean> playerList = new ArrayList<>();
    /**
     * Players chosen for the new group, at most four, in tap order; drawn by initLogo and sent by
     * the save request.
     */
    private List<GolfPlayerBean> selectList = new ArrayList<>();


    private GolfPlayerAdapter filterAdapter;
    private GolfPlayerSelectedAdapter selectedAdapter;
    /**
     * Search results, rebuilt on every keystroke; isExistFilter checks it to skip repeated user
     * names.
     */
    private ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<>();
    private ArrayList<GolfPlayerBean> unCheckPlayers = new ArrayList<>();
    private int maxSelectCount = 4;
    private GolfBalls balls;
    private String ballsId;
    private String roundId;
    private RecyclerView mRecyclerView;
    private GroupTableSettingAdapter mAdapter;
    private List<GolfPlayerBean> allPlayerList = new ArrayList<>();
    /**
     * Stays null until the hole picker returns, and save refuses to run while it is empty.
     */
    private String startHole;
    private TextView startTimeTx;
    /**
     * Last chosen tee-off time as HH:mm; it starts as the time the screen opened.
     */
    private String starTimeText = "";
    private LinearLayout timeLayout;
    private LinearLayout logoLayout;
    /**
     * A 24-hour hour:minute pattern, for example 14:05. It is used for both the default time and
     * the picked time.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm");
    private Date initTime = null;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_hole_group_table);
        initTitle("添加分组");
        // getData reads the extras and starts the player request. The grid adapter and the save
        // handler are only created when that reply reaches commonConectResult.
        getData();
        initView();
    }

    private void getData() {
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        ballsId = getIntent().getStringExtra("ballsId");
        roundId = getIntent().getStringExtra("roundId");
        courseId = getIntent().getStringExtra("courseId");
        NetRequestTools.getLeftBallsPlayGroupPlayerList(this, this, ballsId, roundId);
    }

    private void initView() {
        initTime = new Date();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_player);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        filter = (EditText) findViewById(R.id.filter);
        save = (TextView) findViewById(R.id.save);
        logoLayout = (LinearLayout) findViewById(R.id.logoLayout);
        hole = (TextView) findViewById(R.id.hole);
        holeLayout = (LinearLayout) findViewById(R.id.holeLayout);
        timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
        holeLayout.setOnClickListener(this);
        startTimeTx = (TextView) findViewById(R.id.startTimeTx);
        // The default start time is the moment the screen opens, so save's time check passes
        // unless the text is emptied.
        String time = sFormat.format(initTime);
        starTimeText = time;
        startTimeTx.setText(time);
        timeLayout.setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(filter);
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                filter.setText("");
            }
        });
        // With an empty selection, initLogo draws four placeholder slots.
        initLogo(selectList);


        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                findViewById(R.id.iv_clear).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(s)) {
                    doFilter(s.toString());
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    // Clearing the search restores the full ungrouped list. mAdapter stays null
                    // until the first player reply, hence the check.
                    if (mAdapter != null) {
                        mAdapter.setList(playerList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.holeLayout:
                intent = new Intent(this, GroupTableHoleActivity.class);
                intent.putExtra("balls", balls);
                intent.putExtra("ballsId", ballsId);
                intent.putExtra("courseId", courseId);
                // Request code 1001 is matched in onActivityResult to read the chosen hole.
                startActivityForResult(intent, 1001);
                break;
            case R.id.timeLayout:
                // Type 0 makes the dialog store the picked time in starTimeText.
                showDatePickDialog(0);
                break;
        }
    }


    /**
     * Case-sensitive substring match on nickname; for example, "Li" matches both "Li Wei" and
     * "Xiao Li". Duplicate user names are dropped through isExistFilter. Selected players have
     * already been removed from playerList, so they never show up in the results.
     */
    public void doFilter(String searchCriteria) {
        filterPlayers.clear();
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getNickName().contains(searchCriteria)) {
                if (!isExistFilter(playerList.get(i).getUserName())) {
                    filterPlayers.add(playerList.get(i));
                }
            }
        }
        // Before the first reply there is no adapter, so the results are built but not shown.
        if (mAdapter == null) {
            return;
        }
        mAdapter.setList(filterPlayers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // An empty reply is ignored and the screen keeps its state.
        if (result.equals("")) {
            return;
        }

        //获取未分组球员列表成功
        if (requestCode == 1435) {
            JSONObject json = JSONObject.parseObject(result);

            if (json.get("code").equals("100")) {
                JSONObject obj = JSON.parseObject(json.getString("data"));
                //将string型转化为list型
                List<GolfPlayerBean> list = JSONArray.parseArray(obj.getString("players").toString(), GolfPlayerBean.class);

                // playerList and allPlayerList now point to the same list, so removals made by
                // tapping show up in both.
                playerList = list;
                allPlayerList = playerList;
                mAdapter = new GroupTableSettingAdapter(this, playerList);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemOnclick(new GroupTableSettingAdapter.OnItemOnclick() {
                    @Override
                    public void onClick(GolfPlayerBean item, int position) {
                        // The limit is checked before any change: a fifth tap only shows a toast,
                        // and both lists stay as they were.
                        if (selectList.size() < 4) {
                            playerList.remove(item);
                            //根据性别设置Tee
                            if (item.getSex() == 1) {
                                item.setTeeCode(3);
                                item.setTeeName("红Tee");

                            } else if (item.getSex() == 0) {
                                item.setTeeCode(1);
                                item.setTeeName("蓝Tee");
                            }
                            selectList.add(item);
                            mAdapter.setList(playerList);
                            initLogo(selectList);
                        } else {
                            ToastManager.showToastInLong(GameEventHoleConfigEditActivity.this, "最多只能选4位选手");
                        }
                    }
                });

                // The save handler is attached only after players load. It checks the hole, then
                // the time, then for at least one selected player, and stops at the first one that
                // fails.
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (TextUtils.isEmpty(startHole)) {
                            ToastManager.showToastInLong(GameEventHoleConfigEditActivity.this, "请选择开球洞");
                            return;
                        }
                        if (TextUtils.isEmpty(startTimeTx.getText().toString())) {
                            ToastManager.showToastInLong(GameEventHoleConfigEditActivity.this, "请选择开球时间");
                            return;
                        }
                        if (selectList.size() == 0) {
                            ToastManager.showToastInLong(GameEventHoleConfigEditActivity.this, "请至少选择一名参赛选手");
                            return;
                        }
                        //创建完分组或者小组后，调用保存分组接口
                        NetRequestTools.saveBallsPlayGroup(GameEventHoleConfigEditActivity.this, GameEventHoleConfigEditActivity.this, ballsId, roundId, "0", selectList, "1", startTimeTx.getText().toString(), startHole);
                    }
                });

            }


        }
        //保存小组成功
        else if (requestCode == 1436) {

            JSONObject json = JSON.parseObject(result);
            if (json.get("code").equals("100")) {
                // The selection and the avatar row are cleared first, then the player list is
                // reloaded so the newly grouped players leave the grid.
                selectList.clear();
                logoLayout.removeAllViews();
                initLogo(selectList);

                //刷新未分组球员列表
                NetRequestTools.getLeftBallsPlayGroupPlayerList(
                        this,
                        this,
                        ballsId,
                        roundId);

                //通知刷新小组列表
                sendBroadcast(new Intent(GroupConfigFragment.refresh_group));
            } else {
                // On a failed save, the selected players are appended to the end of the grid list
                // and the row returns to four placeholders.
                playerList.addAll(selectList);
                selectList.clear();
                mAdapter.setList(playerList);
                initLogo(selectList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled hole picker keeps the previously chosen hole.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            // The picker's "selectHole" string is stored and shown as it is.
            startHole = data.getStringExtra("selectHole");
            hole.setText(startHole);
        }

    }

    /**
     * Redraws the avatar row as one cell per selected player, followed by add placeholders up to
     * four slots in all. For example, two selected players give two avatars and two placeholders,
     * and an empty list gives four placeholders.
     */
    private void initLogo(final List<GolfPlayerBean> selectList) {

        if (selectList.size() > 0) {
            logoLayout.removeAllViews();
            for (int i = 0; i < selectList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.cell_logo_group_table, null);
                AvatarView logo = (AvatarView) view.findViewById(R.id.logo);
                TextView name = (TextView) view.findViewById(R.id.name);
                logo.setAvatarUrl(selectList.get(i).getLogo());

                name.setText(selectList.get(i).getNickName());

                final int pos = i;
                // Tapping an avatar returns that player to the end of the grid list and removes
                // them from the selection by object identity.
                logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        playerList.add(selectList.get(pos));
                        mAdapter.setList(playerList);

                        selectList.remove(selectList.get(pos));
                        // When the last player is removed, four placeholders are drawn directly;
                        // otherwise initLogo rebuilds the row from the smaller list.
                        if (selectList.size() == 0) {
                            logoLayout.removeAllViews();
                            for (int j = 0; j < 4; j++) {
                                View view = LayoutInflater.from(GameEventHoleConfigEditActivity.this).inflate(R.layout.list_add, null);
                                ImageView logo = (ImageView) view.findViewById(R.id.add);
                                logoLayout.addView(view);
                            }
                        } else {
                            initLogo(selectList);
                        }


                    }
                });
                logoLayout.addView(view);
            }
            if (selectList.size() > 0) {
                // Pads the row with placeholders so it always shows four slots.
                for (int j = 0; j < 4 - selectList.size(); j++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.list_add, null);
                    ImageView addLogo = (ImageView) view.findViewById(R.id.add);
                    if (4 != selectList.size()) {
                        logoLayout.addView(view);
                    }
                }
            }

        } else {
            logoLayout.removeAllViews();

            for (int j = 0; j < 4; j++) {
                View view = LayoutInflater.from(this).inflate(R.layout.list_add, null);
                ImageView logo = (ImageView) view.findViewById(R.id.add);
                logoLayout.addView(view);
            }
        }

    }


    /**
     * True when the player's user name matches any entry in unCheckPlayers, ignoring case.
     */
    private boolean isDisabled(GolfPlayerBean player) {
        for (GolfPlayerBean p : unCheckPlayers) {
            if (p.getUserName().equalsIgnoreCase(player.getUserName())) {
                return true;
            }
        }
        return false;
    }

    private void removeSelectedPlayer(GolfPlayerBean player) {
        // Walks backwards so removing an entry does not shift the indices still to be visited.
        // Every entry whose user name matches, ignoring case, is removed, and the count is then
        // shown in the title.
        for (int i = selectList.size() - 1; i >= 0; i--) {
            if (selectList.get(i).getUserName().equalsIgnoreCase(player.getUserName())) {
                selectList.remove(i);
            }
        }
        selectedAdapter.setList(selectList);
        initTitle("选择球员(" + selectList.size() + ")");
    }

    /**
     * Exact, case-sensitive user-name comparison against the current filter results.
     */
    public boolean isExistFilter(String username) {
        for (final GolfPlayerBean player : filterPlayers) {
            if (player.getUserName().equals(username)) {
                return true;
            }
        }
        return false;
    }


    private void showDatePickDialog(final int type) {
        // The dialog is set to show only hours and minutes; on dismiss, the chosen calendar is
        // formatted as HH:mm.
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        dialog.setHideYMDshowHM(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                String string = sFormat.format(calendar.getTime());
                // Only type 0 keeps the pick; any other type rewrites the previous text and
                // discards the chosen time.
                if (type == 0) {
                    starTimeText = string;
                    startTimeTx.setText(starTimeText);
                    dialog.dismiss();
                } else {
                    startTimeTx.setText(starTimeText);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

}
