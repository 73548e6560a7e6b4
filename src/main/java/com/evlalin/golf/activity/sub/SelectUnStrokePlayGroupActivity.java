/*
 * Lets the user build stroke-play groups of up to four players for one round, one group at a time.
 * List A shows team groups still without a group and list B shows single players still without
 * one. Tapping a row moves it into the current group, drawn in a four-slot row, and taking it off
 * its list. Save sends the group, and commonConectResult reacts to the tagged replies by reloading
 * lists, advancing the group number or asking whether to top up a short group. The current group,
 * both lists, the two player lists, index and isFinish are shared by all of these handlers.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupFight;
import com.evlalin.golf.bean.NoGroupNoTeamGroup;
import com.evlalin.golf.bean.NoGroupNoTeamGroupList;
import com.evlalin.golf.bean.NoGroupTeamGroup;
import com.evlalin.golf.bean.NoGroupTeamGroupList;
import com.evlalin.golf.bean.StrokePlayGroup;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SelectUnStrokePlayGroupActivity extends BaseActivity {
    /**
     * Teams passed in by the caller and forwarded unchanged to every list request; null if the
     * extra is missing.
     */
    private ArrayList<BallsTeam> teamList = new ArrayList<BallsTeam>();
    private ExpandableStickyListHeadersListView expandableListA;
    private ExpandableTeamGroupAdapter adapterA;
    private ExpandableStickyListHeadersListView expandableListB;
    private ExpandableNoTeamNoGroupAdapter adapterB;
    /**
     * Rows of list A, replaced wholesale by each 1154 reply and shrunk as rows are moved into the
     * group.
     */
    private List<NoGroupTeamGroup> listA = new ArrayList<NoGroupTeamGroup>();
    /**
     * Rows of list B, replaced by each 1155 reply and then extended with the caller's team-less
     * players.
     */
    private List<NoGroupNoTeamGroup> listB = new ArrayList<NoGroupNoTeamGroup>();
    private long ballsId;
    private long roundId;
    private String groupNo;
    private int height;
    private LinearLayout addGroup;
    private View view;
    TextView nickName1;
    TextView nickName2;
    TextView nickName3;
    TextView nickName4;
    AvatarView logo1;
    AvatarView logo2;
    AvatarView logo3;
    AvatarView logo4;
    ImageView status;
    private TextView groupIndex;
    private TextView mTvsave;
    /**
     * Group being built; created in fullViews, so fullViews must run before any handler that
     * touches it.
     */
    private StrokePlayGroup group;
    /**
     * True once a tap on list B removes its last row; it lets a successful save move straight on
     * to the next group.
     */
    private boolean isFinish;

    /**
     * Team-less players passed in by the caller who are still unplaced; rows tapped in list B are
     * removed from here.
     */
    private ArrayList<GolfPlayerBean> unTeamPlayers = new ArrayList<GolfPlayerBean>();

    /**
     * 已经保存过的但未分组的人
     */
    private ArrayList<GolfPlayerBean> tempUnTeamPlayers = new ArrayList<GolfPlayerBean>();

    /**
     * Number of the group being built, shown in the slot row and sent with the save; defaults to
     * 1.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_stroke_play_group);
        getIntentParams();
        initViews();
        fullViews();

    }

    /**
     * 获取参入的参数
     */
    @SuppressWarnings("unchecked")
    public void getIntentParams() {
        // Casting a missing extra yields null; only unTeamPlayers is given an empty-list fallback
        // below.
        teamList = (ArrayList<BallsTeam>) getIntent().getSerializableExtra(
                "teamList");
        unTeamPlayers = (ArrayList<GolfPlayerBean>) getIntent()
                .getSerializableExtra("unTeamPlayers");
        if (unTeamPlayers == null) {
            unTeamPlayers = new ArrayList<GolfPlayerBean>();
        }
        // Snapshot of the players still unplaced as of the last successful save; clearSelectedInfo
        // restores unTeamPlayers from it so unsaved picks return to the pool.
        tempUnTeamPlayers.addAll(unTeamPlayers);
        groupNo = getIntent().getStringExtra("groupNo");
        // Both ids default to 0 when absent and are sent as-is with every request and the save.
        ballsId = getIntent().getLongExtra("ballsId", 0);
        roundId = getIntent().getLongExtra("roundId", 0);
        index = getIntent().getIntExtra("index", 1);
        // Starts the fetch of team groups with no group; the reply is handled under tag 1154.
        NetRequestTools.getNoGroupTeamGroupList(this, this, ballsId, roundId,
                teamList);
    }

    public void initViews() {
        initTitle("手动编组");
        expandableListA = (ExpandableStickyListHeadersListView) findViewById(R.id.expandableListA);
        adapterA = new ExpandableTeamGroupAdapter(this);
        expandableListA.setAdapter(adapterA);
        // Headers stay in the list flow instead of pinning to the top, and tapping one toggles its
        // section below.
        expandableListA.setAreHeadersSticky(false);
        expandableListA.setOnItemClickListener(onItemClickListenerA);
        expandableListA
                .setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(
                            StickyListHeadersListView stickyListHeadersListView,
                            View view, int itemPosition, long headerId, boolean currentlySticky) {
                        // Each header toggles its section: a collapsed section expands and an
                        // expanded one collapses.
                        if (expandableListA.isHeaderCollapsed(headerId)) {
                            expandableListA.expand(headerId);
                        } else {
                            expandableListA.collapse(headerId);
                        }
                    }
                });

        expandableListB = (ExpandableStickyListHeadersListView) findViewById(R.id.expandableListB);
        adapterB = new ExpandableNoTeamNoGroupAdapter(this);
        expandableListB.setAdapter(adapterB);
        expandableListB.setOnItemClickListener(onItemClickListenerB);
        expandableListB.setAreHeadersSticky(false);
        expandableListB
                .setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(
                            StickyListHeadersListView stickyListHeadersListView,
                            View view, int itemPosition, long headerId, boolean currentlySticky) {
                        if (expandableListB.isHeaderCollapsed(headerId)) {
                            expandableListB.expand(headerId);
                        } else {
                            expandableListB.collapse(headerId);
                        }
                    }
                });
        addGroup = (LinearLayout) findViewById(R.id.addGroup);
        // The inflated slot row is added into this layout in fullViews, so a tap on the row is
        // handled as the addGroup click.
        addGroup.setOnClickListener(this);
        mTvsave = (TextView) findViewById(R.id.mTvsave);
        mTvsave.setOnClickListener(this);
    }

    /**
     * 填充界面
     */
    public void fullViews() {
        // Inflated with no parent and attached to addGroup at the end of this method.
        view = LayoutInflater.from(this).inflate(R.layout.view_two_to_two,
                null);
        View v = view.findViewById(R.id.line1);
        v.setVisibility(View.GONE);
        groupIndex = (TextView) view.findViewById(R.id.groupIndex);
        nickName4 = (TextView) view.findViewById(R.id.nickName4);
        nickName3 = (TextView) view.findViewById(R.id.nickName3);
        nickName2 = (TextView) view.findViewById(R.id.nickName2);
        nickName1 = (TextView) view.findViewById(R.id.nickName1);
        logo1 = (AvatarView) view.findViewById(R.id.logo1);
        logo2 = (AvatarView) view.findViewById(R.id.logo2);
        logo3 = (AvatarView) view.findViewById(R.id.logo3);
        logo4 = (AvatarView) view.findViewById(R.id.logo4);
        // All four avatar slots get the same setGroup value; they are filled in slot order by the
        // fullSelectedInfo methods.
        logo1.setGroup(4);
        logo2.setGroup(4);
        logo3.setGroup(4);
        logo4.setGroup(4);
        groupIndex.setText(index + "");
        addGroup.addView(view);
        // Fresh group with no id, fights or players; clearSelectedInfo resets this same object
        // rather than replacing it.
        group = new StrokePlayGroup();
    }

    /**
     * 清理已选择的信息
     */
    public void clearSelectedInfo() {
        // Refills the pool from the last-saved snapshot, so players picked but not saved become
        // selectable again.
        unTeamPlayers.clear();
        // Id 0 marks the group as not yet saved; a successful 1157 reply sets the real id.
        group.setGroupId(0);
        unTeamPlayers.addAll(tempUnTeamPlayers);
        group.getFight().clear();
        group.getPlayers().clear();
        nickName1.setVisibility(View.GONE);
        nickName2.setVisibility(View.GONE);
        nickName3.setVisibility(View.GONE);
        nickName4.setVisibility(View.GONE);
        // Both name and avatar are reset in all four slots, so a partly filled previous group
        // leaves nothing behind.
        logo1.setImageResource(R.drawable.ico_head);
        logo2.setImageResource(R.drawable.ico_head);
        logo3.setImageResource(R.drawable.ico_head);
        logo4.setImageResource(R.drawable.ico_head);
    }

    /**
     * 填充已选择的信息
     */
    public void fullSelectedInfo() {
        // Fills slots from team fights only, in fight order then player order within each fight;
        // players past the fourth are skipped. For example fights of 2 and 1 players fill slots 1,
        // 2 and 3.
        int i = 0;
        for (GroupFight fight : group.getFight()) {
            for (GolfPlayerBean player : fight.getPlayers()) {
                if (i == 0) {
                    nickName1.setText(player.getNickName());
                    nickName1.setVisibility(View.VISIBLE);
                    logo1.setAvatarUrl(player.getLogo());
                }
                if (i == 1) {
                    nickName2.setText(player.getNickName());
                    nickName2.setVisibility(View.VISIBLE);
                    logo2.setAvatarUrl(player.getLogo());
                }
                if (i == 2) {
                    nickName3.setText(player.getNickName());
                    nickName3.setVisibility(View.VISIBLE);
                    logo3.setAvatarUrl(player.getLogo());
                }
                if (i == 3) {
                    nickName4.setText(player.getNickName());
                    nickName4.setVisibility(View.VISIBLE);
                    logo4.setAvatarUrl(player.getLogo());
                }
                i++;
            }
        }
    }

    /**
     * 填充已选择的信息
     */
    public void fullSelectedInfo2() {
        // Counts the players already taken by team fights so single players are placed after them.
        // With fights of 3 players, the first single player goes into slot 4 (i starts at 3) and
        // any further ones are skipped.
        int all = 0;
        for (GroupFight fight : group.getFight()) {
            all += fight.getPlayers().size();
        }
        // single players take the slots after the team players
        int i = all;
        for (GolfPlayerBean player : group.getPlayers()) {
            if (i == 0) {
                nickName1.setText(player.getNickName());
                nickName1.setVisibility(View.VISIBLE);
                logo1.setAvatarUrl(player.getLogo());
            }
            if (i == 1) {
                nickName2.setText(player.getNickName());
                nickName2.setVisibility(View.VISIBLE);
                logo2.setAvatarUrl(player.getLogo());
            }
            if (i == 2) {
                nickName3.setText(player.getNickName());
                nickName3.setVisibility(View.VISIBLE);
                logo3.setAvatarUrl(player.getLogo());
            }
            if (i == 3) {
                nickName4.setText(player.getNickName());
                nickName4.setVisibility(View.VISIBLE);
                logo4.setAvatarUrl(player.getLogo());
            }
            i++;
        }
    }

    @Override
    public void commonConectResult(String result, int tag) {
        ProgressManager.closeProgress();
        // An empty result is treated as a failed request: the progress dialog is closed and a
        // network toast shown, and no list or group state changes.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (tag) {
                // ungrouped team groups
                case 1154:
                    NoGroupTeamGroupList list = JSONObject.parseObject(result,
                            NoGroupTeamGroupList.class);
                    // The new list replaces the old one, so rows moved into an unsaved group come
                    // back unless that group was saved.
                    listA = list.getInfo();
                    adapterA.setList(listA);
                    // List B is only requested when no team groups are left; while list A has
                    // rows, the single players are not loaded from here.
                    if (listA.size() == 0) {
                        expandableListA.setVisibility(View.GONE);
                        NetRequestTools.getNoGroupNoTeamGroupList(this, this,
                                ballsId, roundId, teamList);
                    }
                    break;

                // ungrouped players without a team group
                case 1155:
                    NoGroupNoTeamGroupList nolist = JSONObject.parseObject(
                            result, NoGroupNoTeamGroupList.class);
                    listB = nolist.getInfo();
                    // Team-less players are appended after the server rows, so list B shows both
                    // sources.
                    addUnTeamPlayers();
                    adapterB.setList(listB);
                    height = expandableListB.getMeasuredHeight();
                    break;
                // group saved
                case 1157:
                    JSONObject info = JSONObject.parseObject(result);
                    // Only a code of "100" counts as success; any other code leaves the group,
                    // index and lists unchanged with no message.
                    if ("100".equals(info.getString("code"))) {
                        final long groupId = info.getLongValue("groupId");
                        group.setGroupId(groupId);
                        ToastManager.showToastInLongBottom(this, "保存成功");
                        // Counts only team-fight players, not single players, for the fullness
                        // check below.
                        int all = 0;
                        for (GroupFight fight : group.getFight()) {
                            all += fight.getPlayers().size();
                        }
                        // The successful save becomes the new restore point: players placed in
                        // this group stay out of the pool from now on.
                        tempUnTeamPlayers.clear();
                        tempUnTeamPlayers.addAll(unTeamPlayers);
                        // While either list still has rows, or the last single player has just
                        // been placed, the screen moves to the next group number with empty slots.
                        if (listA.size() != 0 || listB.size() != 0 || isFinish) {
                            index++;
                            groupIndex.setText(index + "");
                            clearSelectedInfo();
                        } else {
                            // Both lists are empty here; if team fights fill fewer than four
                            // slots, the user chooses whether to fill the rest with single players
                            // from list B.
                            if (all < 4) {
                                new AlertDialog.Builder(
                                        SelectUnStrokePlayGroupActivity.this)
                                        .setTitle("温馨提示")
                                        .setMessage(
                                                "参数球员已分组完成，分组成员未满，是否继续当前组配置非参于比赛的球员分组？")
                                        .setPositiveButton(
                                                "确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        // Confirming reloads list B without clearing the
                                                        // slots or the saved groupId, so further picks go
                                                        // into the same group.
                                                        ProgressManager.showProgress(
                                                                SelectUnStrokePlayGroupActivity.this,
                                                                "");
                                                        NetRequestTools
                                                                .getNoGroupNoTeamGroupList(
                                                                        SelectUnStrokePlayGroupActivity.this,
                                                                        SelectUnStrokePlayGroupActivity.this,
                                                                        ballsId,
                                                                        roundId,
                                                                        teamList);
                                                    }
                                                })
                                        .setNegativeButton(
                                                "取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        // Declining starts the next group number with empty
                                                        // slots.
                                                        index++;
                                                        groupIndex
                                                                .setText(index
                                                                        + "");
                                                        clearSelectedInfo();
                                                    }
                                                }).setCancelable(false).show();
                            } else {
                                // A full group of team-fight players: move to the next group and
                                // load the single players for it.
                                index++;
                                groupIndex.setText(index + "");
                                clearSelectedInfo();
                                NetRequestTools.getNoGroupNoTeamGroupList(this,
                                        this, ballsId, roundId, teamList);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addGroup:
                // Discards any unsaved picks and reloads the team groups; an empty reply then
                // loads list B through tag 1154.
                clearSelectedInfo();
                NetRequestTools.getNoGroupTeamGroupList(this, this, ballsId,
                        roundId, teamList);
                break;
            case R.id.mTvsave:
                // A group with neither team fights nor single players is not sent.
                if (group.getFight().size() == 0
                        && group.getPlayers().size() == 0) {
                    ToastManager.showToastInShortBottom(this, "请选择分组人员");
                    return;
                }
                // The current number is set just before sending, so it always matches what the
                // slot row shows.
                group.setGroupIndex(index);
                NetRequestTools.saveBallsStrokePlayGroup(this, this, ballsId,
                        roundId, group);
                break;
        }
    }

    AdapterView.OnItemClickListener onItemClickListenerA = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Fights are read back by reference, so the add below changes the group in place.
            List<GroupFight> fights = group.getFight();
            // Counts the tapped team group's players together with everything already placed; the
            // move is allowed when the total stays at most four. For example 2 placed plus a team
            // group of 2 gives 4 and is accepted, while a team group of 3 would give 5 and be
            // refused.
            int all = group.getPlayers().size() + listA.get(position).getPlayers().size();
            for (GroupFight fight : fights) {
                all += fight.getPlayers().size();
            }
            if (all <= 4) {
                GroupFight fight = new GroupFight();
                // The fight keeps the team group's team id, team group id and players; the row is
                // then dropped from list A so it cannot be added twice.
                fight.setTeamId(listA.get(position).getTeamId());
                fight.setTeamGroupId(listA.get(position).getTeamGroupId());
                fight.setPlayers(listA.get(position).getPlayers());
                fights.add(fight);
                // position is used directly as an index into listA, so the adapter's item order
                // must match listA.
                listA.remove(position);
                adapterA.setList(listA);
                // Only the fight slots are redrawn here, starting again from the first slot.
                fullSelectedInfo();
            } else {
                ToastManager
                        .showToastInShortBottom(
                                SelectUnStrokePlayGroupActivity.this,
                                "分组成员已满");
            }
        }
    };

    AdapterView.OnItemClickListener onItemClickListenerB = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            List<GolfPlayerBean> players = group.getPlayers();
            // Counts single players plus all fight players; one more may be added only while fewer
            // than four are placed.
            int all = players.size();
            for (GroupFight fight : group.getFight()) {
                all += fight.getPlayers().size();
            }
            if (all < 4) {
                height = expandableListB.getMeasuredHeight();
                // A new player object is built from the row's user name, logo and nick name only.
                GolfPlayerBean player = new GolfPlayerBean();
                player.setUserName(listB.get(position).getUserName());
                player.setLogo(listB.get(position).getLogo());
                player.setNickName(listB.get(position).getNickName());
                players.add(player);
                // Removing by user name keeps the tapped player out of unTeamPlayers, so a later
                // 1155 reply does not list them again until clearSelectedInfo restores the
                // snapshot.
                delUnTeamPlayers(listB.get(position));
                listB.remove(position);
                adapterB.setList(listB);
                fullSelectedInfo2();
                // isFinish records whether this tap emptied list B; the 1157 handler reads it
                // after the next save.
                if (listB.size() == 0) {
                    isFinish = true;
                } else {
                    isFinish = false;
                }
            } else {
                ToastManager.showToastInShortBottom(
                        SelectUnStrokePlayGroupActivity.this, "分组球员已满");
            }
        }
    };

    /**
     * 添加未保存的界面人员
     */
    public void addUnTeamPlayers() {
        // Each remaining team-less player becomes a list B row with team id -1 and a fixed label
        // meaning no team, marking it apart from rows returned by the server.
        if (unTeamPlayers != null) {
            for (GolfPlayerBean player : unTeamPlayers) {
                NoGroupNoTeamGroup group = new NoGroupNoTeamGroup();
                group.setLogo(player.getLogo());
                group.setNickName(player.getNickName());
                group.setUserName(player.getUserName());
                group.setTeamId(-1);
                group.setTeamName("未分队");
                listB.add(group);
            }
        }
    }

    /**
     * Removes every player whose user name equals the row's, so duplicates are dropped together;
     * the iterator's own remove avoids a ConcurrentModificationException during the loop.
     */
    public void delUnTeamPlayers(NoGroupNoTeamGroup group) {
        Iterator<GolfPlayerBean> it = unTeamPlayers.iterator();
        while (it.hasNext()) {
            GolfPlayerBean player = it.next();
            if (player.getUserName().equals(group.getUserName())) {
                it.remove();
            }
        }
    }
}
