/*
 * Lets the user add a new tee-time group for a round or edit an existing one. It requests the
 * players not yet placed in any group, and the course fields, then shows those players in a
 * four-column grid. Tapping a player moves them into a selection of at most four, drawn as avatars
 * in logoLayout, and tapping an avatar moves that player back to the grid. The start hole comes
 * either from the course-field response or from GroupTableHoleActivity, and the start time comes
 * from a picker that shows only hours and minutes. Save sends the selection; on success a refresh
 * broadcast goes out, and the screen then either closes (edit) or clears itself for the next group
 * (add).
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
import com.evlalin.golf.bean.GroupTableBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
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

public class GroupTableConfigEditActivity extends BaseActivity {
    private List<GolfPlayerBean> playerList = new ArrayList<>();
    private ListView mlistview;
    private List<GolfPlayerBean> selectList = new ArrayList<>();
    private EditText filter;
    private ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<>();
    private GolfPlayerAdapter filterAdapter;
    private String ballsId;
    private String roundId;
    private GolfPlayerSelectedAdapter selectedAdapter;
    private ArrayList<GolfPlayerBean> unCheckPlayers = new ArrayList<>();
    private int maxSelectCount = 4;
    private LinearLayout logoLayout;
    private GroupTableSettingAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<GolfPlayerBean> allPlayerList = new ArrayList<>();
    private GolfBalls balls;
    private String startHole;
    private TextView hole;
    private LinearLayout holeLayout;
    private LinearLayout timeLayout;
    private TextView startTimeTx;
    /**
     * Formats as 24-hour hour:minute, so both the default start time and the times picked later
     * read like "07:30".
     */
    private final SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm");
    private String starTimeText = "";
    private Date initTime = null;
    private String ballsGroupIndex;
    private String ballsGroupId;
    private GroupTableBean.RoundsBean.GroupsBean mGroupBean;
    private boolean isEditPlayers;
    private TextView save;
    public static String REFRESH_GROUP_TABLE = "GroupTableEditActivity";
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_group_table);
        // getData must run before initView, because initView reads isEditPlayers and mGroupBean,
        // and getData fills both from the Intent.
        getData();
        initView();
    }

    private void getData() {
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        ballsId = getIntent().getStringExtra("ballsId");
        roundId = getIntent().getStringExtra("roundId");
        courseId = getIntent().getStringExtra("courseId");
        isEditPlayers = getIntent().getBooleanExtra("isEditPlayers", false);
        // The existing group is read only in edit mode; in add mode mGroupBean stays null, and
        // initView uses that to choose the new-group defaults.
        if (isEditPlayers) {
            mGroupBean = (GroupTableBean.RoundsBean.GroupsBean) getIntent().getSerializableExtra("bean");
        }
        NetRequestTools.getLeftBallsPlayGroupPlayerList(this, this, ballsId, roundId);
        // The course-field list is requested only when ballsId is neither null nor empty.
        if (ballsId != null && !("").equals(ballsId)) {
            NetRequestTools.getCourseFieldList(this, this, Integer.valueOf(courseId), Long.valueOf(ballsId));
        }
    }

    private void initView() {
        if (isEditPlayers) {
            initTitle("修改分组");
        } else {
            initTitle("添加分组");
        }
        // The moment the screen opens; its HH:mm form becomes the default start time of a new
        // group.
        initTime = new Date();
        mRecyclerView = findViewById(R.id.recycler_player);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        filter = (EditText) findViewById(R.id.filter);
        save = findViewById(R.id.save);
        logoLayout = (LinearLayout) findViewById(R.id.logoLayout);
        hole = findViewById(R.id.hole);
        holeLayout = findViewById(R.id.holeLayout);
        timeLayout = findViewById(R.id.timeLayout);
        holeLayout.setOnClickListener(this);
        startTimeTx = findViewById(R.id.startTimeTx);
        starTimeText = sFormat.format(initTime);
        // Edit mode prefills the time, the hole and the players from the existing group, and keeps
        // its id and index so the save sends them back unchanged. A new group is saved with id "0"
        // and index "1".
        if (mGroupBean != null) {
            startTimeTx.setText(mGroupBean.getStartTime());
            hole.setText(mGroupBean.getStartHole());
            // The list is cleared first so the group's players are not appended to anything
            // already selected.
            selectList.clear();
            selectList.addAll(mGroupBean.getPlayers());
            ballsGroupId = mGroupBean.getBallsGroupId();
            ballsGroupIndex = mGroupBean.getGroupIndex();
            startHole = mGroupBean.getStartHole();
        } else {
            startTimeTx.setText(starTimeText);
            ballsGroupId = "0";
            ballsGroupIndex = "1";
        }
        timeLayout.setOnClickListener(this);
        //收起键盘并清除搜索文本
        (findViewById(R.id.iv_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(filter);
                (findViewById(R.id.iv_clear)).setVisibility(View.GONE);
                filter.setText("");
            }
        });

        // Draws the current selection; an empty selection (add mode) gives four empty "add" slots.
        initLogo(selectList);

        // Non-empty text filters the grid by nickname, and clearing the text shows the full
        // remaining list again. Before the player list arrives, mAdapter is null and clearing does
        // nothing to the grid.
        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                (findViewById(R.id.iv_clear)).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(s)) {
                    doFilter(s.toString());
                    (findViewById(R.id.iv_clear)).setVisibility(View.VISIBLE);
                } else {
                    (findViewById(R.id.iv_clear)).setVisibility(View.GONE);
                    if (mAdapter != null) {
                        mAdapter.setList(playerList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Hole selection opens a separate screen and waits for its result, while time selection
        // opens an in-place picker.
        switch (view.getId()) {
            case R.id.holeLayout:
                Intent intent = new Intent(this, GroupTableHoleActivity.class);
                intent.putExtra("balls", balls);
                intent.putExtra("ballsId", ballsId);
                intent.putExtra("courseId", courseId);
                // Request code 1001 is the one onActivityResult matches to read the chosen hole.
                startActivityForResult(intent, 1001);
                break;
            case R.id.timeLayout:
                showDatePickDialog(0);
                break;
        }
    }

    /**
     * Rebuilds filterPlayers from playerList, keeping each player whose nickname contains f as a
     * case-sensitive substring and skipping any later entry with an already kept userName. For
     * example, f = "Li" keeps both "Li Ming" and "Lily". Only unselected players can match,
     * because selected ones have been removed from playerList.
     */
    public void doFilter(String f) {

        filterPlayers.clear();
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getNickName().contains(f) && !isExistFilter(playerList.get(i).getUserName())) {
                filterPlayers.add(playerList.get(i));
            }
        }
        if (mAdapter != null) {
            mAdapter.setList(filterPlayers);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void commonConectResult(String result, int CommandId) {
        // The progress indicator is closed for every response, and an empty result is otherwise
        // ignored.
        ProgressManager.closeProgress();
        if (result.equals("")) {
        } else {
            if (CommandId == 1435) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                // Only code "100" is handled as success; any other code leaves the grid and the
                // save button untouched.
                if (jsonObject.get("code").equals("100")) {
                    JSONObject dataObject = JSON.parseObject(jsonObject.getString("data"));
                    String p = dataObject.getString("players").toString();
                    // playerList holds only the players still free to pick, and allPlayerList is
                    // given the same list object, not a copy. The adapter and listeners are
                    // rebuilt every time this response arrives, which also happens after each
                    // successful add.
                    playerList = JSONArray.parseArray(p, GolfPlayerBean.class);
                    allPlayerList = playerList;
                    mAdapter = new GroupTableSettingAdapter(this, playerList);
                    mRecyclerView.setAdapter(mAdapter);

                    mAdapter.setOnItemOnclick(new GroupTableSettingAdapter.OnItemOnclick() {
                        @Override
                        public void onClick(GolfPlayerBean itemBean, int pos) {

                            // Moves the tapped player from the grid into the selection while fewer
                            // than four are selected, giving a default tee by sex: 1 gets tee code
                            // 3 with "红Tee", 0 gets code 1 with "蓝Tee", and any other value keeps
                            // its tee. With four already selected, a toast is shown and nothing
                            // changes.
                            if (selectList.size() < 4) {
                                playerList.remove(itemBean);
                                if (itemBean.getSex() == 1) {
                                    itemBean.setTeeCode(3);
                                    itemBean.setTeeName("红Tee");
                                } else if (itemBean.getSex() == 0) {
                                    itemBean.setTeeCode(1);
                                    itemBean.setTeeName("蓝Tee");
                                }
                                selectList.add(itemBean);
                                mAdapter.setList(playerList);
                                initLogo(selectList);
                            } else {
                                ToastManager.showToastInLong(GroupTableConfigEditActivity.this, "最多只能选4位选手");
                            }

                        }
                    });
                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checks run in order (start hole, then start time, then at least
                            // one player), and only the first failure is reported.
                            if (TextUtils.isEmpty(startHole)) {
                                ToastManager.showToastInLong(GroupTableConfigEditActivity.this, "请选择开球洞");
                                return;
                            }
                            if (TextUtils.isEmpty(startTimeTx.getText().toString())) {
                                ToastManager.showToastInLong(GroupTableConfigEditActivity.this, "请选择开球时间");
                                return;
                            }
                            if (selectList.size() == 0) {
                                ToastManager.showToastInLong(GroupTableConfigEditActivity.this, "请至少选择一名参赛选手");
                                return;
                            }
                            // The start time is sent as the displayed HH:mm text, and the group id
                            // and index are the ones set in initView.
                            NetRequestTools.saveBallsPlayGroup(GroupTableConfigEditActivity.this,
                                    GroupTableConfigEditActivity.this, ballsId, roundId, ballsGroupId,
                                    selectList, ballsGroupIndex, startTimeTx.getText().toString(), startHole);
                        }
                    });
                }
            } else if (CommandId == 1436) {
                //保存分组
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject.get("code").equals("100")) {
                    // The broadcast is sent on every successful save, before this screen decides
                    // whether to close or reset.
                    sendBroadcast(new Intent(GroupConfigFragment.refresh_group));
                    if (isEditPlayers) {
                        finish();
                    } else {
                        // Add mode clears the selection, redraws four empty slots and requests the
                        // remaining players again, so the grid drops those just grouped.
                        selectList.clear();
                        logoLayout.removeAllViews();
                        initLogo(selectList);
                        NetRequestTools.getLeftBallsPlayGroupPlayerList(this, this, ballsId, roundId);
                    }
                } else {
                    if (isEditPlayers) {
                        ToastManager.showToastInLong(this, "修改分组失败，请稍后再试");
                    } else {
                        ToastManager.showToastInLong(this, "添加分组失败，请稍后再试");
                        // After a failed add, the selected players return to the grid and the
                        // slots are emptied, so nobody is lost from the pick list. Edit mode keeps
                        // the selection as it is.
                        playerList.addAll(selectList);
                        selectList.clear();
                        mAdapter.setList(playerList);
                        initLogo(selectList);
                    }
                }
            } else if (CommandId == 1250) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                // Uses the name of the first hole of the first course field as the default start
                // hole. This happens only while startHole is empty, so an edited group's hole or a
                // hole the user already picked is never overwritten.
                if (jsonObject.get("code").equals("100")) {
                    String p = jsonObject.get("list").toString();
                    List<CourseFieldBean> courseFieldBeanList = JSONArray.parseArray(p, CourseFieldBean.class);
                    if (TextUtils.isEmpty(startHole)) {
                        startHole = courseFieldBeanList.get(0).getHoles().get(0).getName();
                        hole.setText(startHole);
                    }
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled hole screen leaves the current hole unchanged.
        if (resultCode != RESULT_OK) return; //未成功返回结果时不处理
        switch (requestCode) {
            case 1001:
                //选择开始洞
                startHole = data.getStringExtra("selectHole");
                hole.setText(startHole);
                break;
        }
    }

    /**
     * Redraws the four selection slots: one avatar with a nickname per selected player, then
     * list_add placeholders for the rest. For example, two selected players give two avatars and
     * two placeholders, and four give no placeholder. The parameter shadows the field of the same
     * name, and every caller passes that field, so avatar taps change the real selection.
     */
    private void initLogo(final List<GolfPlayerBean> selectList) {
        if (selectList.size() > 0) {
            logoLayout.removeAllViews();
            for (int i = 0; i < selectList.size(); i++) {
                View view = LayoutInflater.from(this)
                        .inflate(R.layout.cell_logo_group_table, null);
                AvatarView avatarView = view.findViewById(R.id.logo);
                TextView nameView = view.findViewById(R.id.name);
                avatarView.setAvatarUrl(selectList.get(i).getLogo());
                nameView.setText(selectList.get(i).getNickName());
                final int pos = i;
                // Moves this player back to the grid and out of the selection, then redraws. The
                // captured pos stays valid because every removal triggers a redraw that assigns
                // fresh positions.
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playerList.add(selectList.get(pos));
                        if (mAdapter != null) {
                            mAdapter.setList(playerList);
                        }
                        selectList.remove(selectList.get(pos));
                        // When the last player is removed, the four empty slots are drawn here
                        // directly instead of through initLogo.
                        if (selectList.size() == 0) {
                            logoLayout.removeAllViews();
                            for (int j = 0; j < 4; j++) {
                                View view = LayoutInflater.from(GroupTableConfigEditActivity.this)
                                        .inflate(R.layout.list_add, null);
                                ImageView avatarView = view.findViewById(R.id.add);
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
                // Fills the remaining slots up to four; for example, three selected players leave
                // 4 - 3 = 1 placeholder.
                for (int j = 0; j < 4 - selectList.size(); j++) {
                    View view = LayoutInflater.from(this)
                            .inflate(R.layout.list_add, null);
                    ImageView avatarView = view.findViewById(R.id.add);

                    if (4 != selectList.size())
                        logoLayout.addView(view);
                }
            }
        } else {
            logoLayout.removeAllViews();
            // An empty selection shows four placeholders, so the row always has four slots.
            for (int j = 0; j < 4; j++) {
                View view = LayoutInflater.from(this)
                        .inflate(R.layout.list_add, null);
                ImageView avatarView = view.findViewById(R.id.add);
                logoLayout.addView(view);

            }
        }
    }

    private boolean isDisabled(GolfPlayerBean player) {
        for (GolfPlayerBean disabled : unCheckPlayers) {
            if (disabled.getUserName().equalsIgnoreCase(player.getUserName())) {
                return true;
            }
        }
        return false;
    }


    private void removeSelectedPlayer(GolfPlayerBean player) {
        for (int i = selectList.size() - 1; i >= 0; i--) {
            if (selectList.get(i).getUserName().equalsIgnoreCase(player.getUserName())) {
                selectList.remove(i);
            }
        }
        selectedAdapter.setList(selectList);


        initTitle("选择球员" + "(" + selectList.size() + ")");
    }


    //判断该用户是否已在过滤结果中
    public boolean isExistFilter(String username) {
        // Matches userName exactly, so names that differ only in case count as different players.
        for (GolfPlayerBean player : filterPlayers) {
            if (player.getUserName().equals(username)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the picker showing only hours and minutes. On dismiss, type 0, the only value passed
     * from onClick, stores the picked time as HH:mm and shows it. Any other type just shows
     * starTimeText again.
     */
    private void showDatePickDialog(final int type) {

        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        dialog.setHideYMDshowHM(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar calendar) {
                String changeTime = sFormat.format(calendar.getTime());
                if (type == 0) {
                    starTimeText = changeTime;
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
