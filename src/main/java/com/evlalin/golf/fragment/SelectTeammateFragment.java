/*
 * Shows the user's clubs as an expandable list of groups with their members, and lets the user
 * tick up to maxSelectCount players. onCreateView seeds selectedPlayers from the host activity's
 * intent and requests the club list. The reply with apiID 1000 builds one GroupInfo per club and
 * sends one member query per club; replies with apiID 112 fill each group's players. Ticking or
 * unticking a member updates selectedPlayers and sends add or remove broadcasts. A receiver
 * registered in onCreate and removed in onDestroy applies add and remove broadcasts from elsewhere
 * to the same list. ExAdapter reads groups and selectedPlayers on every draw, so each change ends
 * with notifyDataSetChanged.
 */
package com.evlalin.golf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SelectPlayerBroadcastUtils;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择队友界面
 */

public class SelectTeammateFragment extends BaseTabFragment implements IConnection {

    public ExAdapter adapter;


    /**
     * 所有分组的信息
     */
    private ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>();
    private View mView;
    /**
     * Upper bound on selectedPlayers when ticking a row. onCreateView replaces it with the
     * "maxPlayerCount" intent extra, which falls back to 4.
     */
    private int maxSelectCount = 4;
    private int showGroupPlayers = 1;
    private int showCustomPlayers = 0;
    private int onlyShowCurrentGroup = 0;
    private int isSuportAllCheck = 1;
    private String belongId = "8888";
    private ArrayList<GolfPlayerBean> allPlayers = new ArrayList<>();
    /**
     * Incremented once for each member-list reply (apiID 112), whether or not that reply succeeds.
     */
    private int count = 0;
    private LinearLayout noData;
    private ExpandableListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("sub.SelectTeammateFragment.addplayers");
        filter.addAction("sub.SelectTeammateFragment.removeplayers");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it. Older releases use the plain two-argument registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Both use the same activity and receiver
        // instance, and the receiver must not be unregistered twice.
        activity.unregisterReceiver(mReceiver);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_select_teammate_layout, null);
        mListView = mView.findViewById(R.id.expandableListView1);
        noData = (LinearLayout) mView.findViewById(R.id.no_data);
        maxSelectCount = getActivity().getIntent().getIntExtra("maxPlayerCount", 4);
        // Cleared first so a recreated view does not keep ticks from an earlier pass. The list is
        // then refilled from the "players" extra of the hosting activity's intent.
        selectedPlayers.clear();
        selectedPlayers.addAll((ArrayList<GolfPlayerBean>) getActivity().getIntent().getSerializableExtra("players"));
        adapter = new ExAdapter(getContext());
        mListView.setAdapter(adapter);
        // The reply arrives in commonConectResult with apiID 1000 and starts the per-club member
        // queries.
        NetRequestTools.getMyClub(getContext(), this, SysModel.getUserInfo().getUserName());
        return mView;
    }

    /**
     * selectedPlayers is shared by the adapter's drawing, the row click handler and the broadcast
     * receiver. The other three lists are only read by the isfirstSelected and isDisabled checks.
     */
    ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<>();
    ArrayList<GolfPlayerBean> firstSelectedPlayers = new ArrayList<>();
    ArrayList<GolfPlayerBean> unCheckPlayers = new ArrayList<>();
    ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<>();

    @Override
    public void commonConectResult(String jsonStr, int apiID) {
        ProgressManager.closeProgress();
        // An empty or null reply is dropped after the progress dialog closes, so the empty-view
        // state is left untouched.
        if (jsonStr == null || jsonStr.length() == 0) {
            return;
        }
        try {
            if (apiID == 1000) {
                JSONObject json = JSONObject.parseObject(jsonStr);
                // Code "100" is treated as success. On any other code, only the empty view versus
                // list visibility is updated, based on groups already held.
                if (json.getString("code").equals("100")) {

                    String info = json.getString("info");
                    List<HashMap> list = JSONArray.parseArray(info, HashMap.class);
                    // Groups are rebuilt from scratch. A member query is fired for each club as it
                    // is added, so member replies can only match clubs from this latest list.
                    groups.clear();
                    for (HashMap hashMap : list) {
                        GroupInfo groupInfo = new GroupInfo();
                        groupInfo.name = hashMap.get("groupName").toString();
                        groupInfo.groupNo = hashMap.get("groupNo").toString();
                        groups.add(groupInfo);
                        NetRequestTools.queryGroupUserListCommand(getContext(), this, groupInfo.groupNo, SysModel.getUserInfo().getUserName());
                    }
                    if (groups.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (groups.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            } else if (apiID == 112) {
                //查询球队好友
                JSONObject json = (JSONObject) JSONObject.parse(jsonStr);
                // Counts member replies before checking success, so failed replies are counted as
                // well.
                count++;
                if (json.getString("code").equals("100")) {
                    JSONArray array = json.getJSONArray("info");
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject usrJson = array.getJSONObject(i);
                        GolfPlayerBean golfPlayerBean = new GolfPlayerBean();
                        golfPlayerBean.setName(usrJson.getString("name"));
                        golfPlayerBean.setUserName(usrJson.getString("username"));
                        // The nickname is taken from the same "name" field. The fallback below
                        // only applies when that field is null or empty.
                        golfPlayerBean.setNickName(usrJson.getString("name"));
                        golfPlayerBean.setLogo(usrJson.getString("logo"));
                        golfPlayerBean.setSex(usrJson.getInteger("sex"));
                        golfPlayerBean.setTeeCode(usrJson.getInteger("teeCode"));
                        golfPlayerBean.setPlayRule(usrJson.getInteger("playRule"));
                        if (golfPlayerBean.getNickName() == null || golfPlayerBean.getNickName().length() == 0) {
                            golfPlayerBean.setNickName(golfPlayerBean.getName());
                        }
                        // Members are filed by the groupNo in each record. A record whose groupNo
                        // matches no current group is still broadcast, but it is not shown in the
                        // list.
                        int idx = getGroupIndex(usrJson.getString("groupNo"));
                        if (idx != -1)
                            groups.get(idx).players.add(golfPlayerBean);

                        // allPlayers is emptied before each add, so every allPlayerList broadcast
                        // carries exactly one player: the one just parsed.
                        allPlayers.clear();
                        allPlayers.add(golfPlayerBean);
                        sendAllPlayersBroadcast(allPlayers);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Linear search by exact group number. It returns the first match, or -1 when no group has
     * that number.
     */
    public int getGroupIndex(String groupNo) {
        for (int i = 0; i < groups.size(); i++) {
            if (groupNo.equals(groups.get(i).groupNo)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Set by the group header click when the group is collapsed and has no players yet. In that
     * case the group is not expanded.
     */
    int curQueringGroupIdx;


    /**
     * One club row in the expandable list. Its players are filled by member replies after the club
     * list arrives.
     */
    private class GroupInfo {
        String groupNo;

        String name;

        int type = 0;

        /**
         * Starts true. getChildView sets it to false once any drawn member of the group is not in
         * selectedPlayers.
         */
        boolean isAllCheck = true;

        ArrayList<GolfPlayerBean> players = new ArrayList<>();
    }

    /**
     * Membership is by username, ignoring case, so a different object for the same user still
     * counts as selected. The same rule applies in isDisabled and isfirstSelected.
     */
    private boolean isPlayerSelected(GolfPlayerBean player) {
        for (GolfPlayerBean checkPlayer : selectedPlayers) {
            if (checkPlayer.getUserName().equalsIgnoreCase(player.getUserName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isDisabled(GolfPlayerBean player) {
        for (GolfPlayerBean checkPlayer : unCheckPlayers) {
            if (checkPlayer.getUserName().equalsIgnoreCase(player.getUserName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isfirstSelected(GolfPlayerBean player) {
        for (GolfPlayerBean checkPlayer : firstSelectedPlayers) {
            if (checkPlayer.getUserName().equalsIgnoreCase(player.getUserName())) {
                return true;
            }
        }
        return false;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("sub.SelectTeammateFragment.addplayers")) {
                GolfPlayerBean player = (GolfPlayerBean) intent.getSerializableExtra("player");
                // Appended without a duplicate check, so a repeated add broadcast for the same
                // user leaves two entries. removeSelectedPlayer later removes both.
                selectedPlayers.add(player);
                adapter.notifyDataSetChanged();
            } else if (intent.getAction().equals("sub.SelectTeammateFragment.removeplayers")) {
                GolfPlayerBean player = (GolfPlayerBean) intent.getSerializableExtra("player");
                removeSelectedPlayer(player);
            }
        }
    };

    private void removeSelectedPlayer(GolfPlayerBean player) {
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // visited. Every entry whose username matches, ignoring case, is removed, with a refresh
        // after each one.
        for (int idx = selectedPlayers.size() - 1; idx >= 0; --idx) {
            GolfPlayerBean obj = selectedPlayers.get(idx);
            if (obj.getUserName().equalsIgnoreCase(player.getUserName())) {
                selectedPlayers.remove(idx);
                adapter.notifyDataSetChanged();
            }
        }
    }


    class ExAdapter extends BaseExpandableListAdapter {
        private LayoutInflater mInflater;

        public ExAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public boolean hasStableIds() {
            // Ids are the positions themselves (see getGroupId and getChildId), so they stay
            // stable only while groups and their players are not reordered.
            return true;
        }

        // Group methods
        public int getGroupCount() {
            return groups.size();
        }

        public int getChildrenCount(int groupPosition) {
            GroupInfo gi = groups.get(groupPosition);
            return gi.players.size();
        }

        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        public Object getChild(int groupPosition, int childPosition) {
            GroupInfo gi = groups.get(groupPosition);
            return gi.players.get(childPosition);
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupInfo gi = groups.get(groupPosition);

            // A fresh header view is inflated on every call, and convertView is ignored. The
            // holder only gathers views for this one call.
            View view = mInflater.inflate(R.layout.list_view_group_item, null);
            ViewHolder holder = new ViewHolder();
            holder.groupName = (TextView) view.findViewById(R.id.group_name);
            // 向右的图标
            holder.img_right = (ImageView) view.findViewById(R.id.img_direction_rigth);
            // 向下的图标
            holder.img_down = (ImageView) view.findViewById(R.id.img_direction_down);

            holder.groupName.setText(gi.name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group position comes from the view's tag set below rather than the
                    // captured parameter. This keeps the click tied to the position the view was
                    // last bound to.
                    int groupPosition = (Integer) v.getTag();
                    // An empty, collapsed group only records its index and stays collapsed. Any
                    // other group toggles between expanded and collapsed.
                    if (groups.get(groupPosition).players.size() == 0 && !mListView.isGroupExpanded(groupPosition)) {
                        curQueringGroupIdx = groupPosition;
                    } else {
                        if (!mListView.isGroupExpanded(groupPosition)) {
                            mListView.expandGroup(groupPosition, true);
                        } else {
                            mListView.collapseGroup(groupPosition);
                        }
                    }
                }
            });
            view.setTag(groupPosition);
            //以下是当Group状态发生更改的时候改变向右和向下图标的显示
            if (mListView.isGroupExpanded(groupPosition)) {
                holder.img_right.setVisibility(View.GONE);
                holder.img_down.setVisibility(View.VISIBLE);
            } else {
                holder.img_right.setVisibility(View.VISIBLE);
                holder.img_down.setVisibility(View.GONE);
            }
            return view;
        }

        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // The click listener is attached only when a row is first inflated. Recycled rows keep
            // it, and it reads the player from the row's tag, which is reset on every bind.
            if (convertView == null) {
                final SelectPlayerBroadcastUtils bct = new SelectPlayerBroadcastUtils(activity);
                convertView = SelectTeammateFragment.this.getLayoutInflater(getArguments()).inflate(R.layout.myfrind_list_item, null);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox ckBox = (CheckBox) v.findViewById(R.id.checkBox);
                        GolfPlayerBean checkPlayer = (GolfPlayerBean) v.getTag();
                        // Rows for players in unCheckPlayers ignore clicks entirely.
                        if (isDisabled(checkPlayer)) {
                            return;
                        }

                        if (!isPlayerSelected(checkPlayer)) {
                            // The limit is checked only when adding. For example, with
                            // maxSelectCount 4 and four players already ticked, a fifth tap shows
                            // the toast and leaves the box unchecked.
                            if (selectedPlayers.size() >= maxSelectCount) {
                                ToastManager.showToastInLong(getContext(), "最多只能选择" + maxSelectCount + "人");
                                ckBox.setChecked(false);
                                return;
                            }
                            // The add broadcast goes to the SelectPlayerExtActivity action, not to
                            // this fragment's own receiver. The player is therefore added to
                            // selectedPlayers here directly.
                            sendAddPlayerBroadcast(checkPlayer);
                            bct.addForOften(checkPlayer);
                            bct.addForGolfer(checkPlayer);
                            selectedPlayers.add(checkPlayer);
                            ckBox.setChecked(true);
                        } else {
                            // Always true on this branch, since the outer test already found the
                            // player selected.
                            if (isPlayerSelected(checkPlayer)) {
                                bct.removeForGolfer(checkPlayer);
                                bct.removeForOften(checkPlayer);
                                removeSelectedPlayer(checkPlayer);
                                sendRemovePlayerBroadcast(checkPlayer);
                                ckBox.setChecked(false);
                            }
                        }
                        //通知刷新状态
                        ExAdapter.this.notifyDataSetChanged();

                    }
                });
            }
            if (groups.get(groupPosition).players != null && groups.get(groupPosition).players.size() > childPosition) {
                GolfPlayerBean friend = groups.get(groupPosition).players.get(childPosition);
                TextView alpha = (TextView) convertView.findViewById(R.id.alpha);
                TextView nickName = (TextView) convertView.findViewById(R.id.name);
                AvatarView head = (AvatarView) convertView.findViewById(R.id.image_view);
                CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                // The alphabet header is collapsed to zero height and hidden, because rows here
                // are grouped by club rather than by letter.
                alpha.getLayoutParams().height = 0;
                alpha.setVisibility(View.INVISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                convertView.setTag(groups.get(groupPosition).players.get(childPosition));

                checkBox.setChecked(isPlayerSelected(friend));
                if (!isPlayerSelected(friend)) {
                    groups.get(groupPosition).isAllCheck = false;
                }
                // A checkbox is enabled unless the player is in unCheckPlayers. For a player in
                // firstSelectedPlayers this is reversed: the box is enabled only when the player
                // is also in unCheckPlayers.
                checkBox.setEnabled(!isDisabled(friend));
                if (isfirstSelected(friend)) {
                    checkBox.setEnabled(isDisabled(friend));
                }

                nickName.setText(friend.getName());

                // Players with isTourist equal to 1 get avatar group 3, and everyone else gets
                // group 0. The logo URL is set the same way in both cases.
                if (friend.getIsTourist() == 1) {
                    head.setGroup(3);
                    head.setAvatarUrl(friend.getLogo());
                } else {
                    head.setGroup(0);
                    head.setAvatarUrl(friend.getLogo());
                }

            }
            return convertView;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable in the list's own sense. Ticking is handled entirely by
            // each row's click listener.
            return false;
        }
    }

    private void sendAddPlayerBroadcast(GolfPlayerBean player) {
        // The actions used here and below are different from those this fragment's receiver
        // listens for, so its own broadcasts are not delivered back to it.
        Intent intent = new Intent("sub.SelectPlayerExtActivity.addplayers");
        intent.putExtra("player", player);
        activity.sendBroadcast(intent);
    }

    private void sendRemovePlayerBroadcast(GolfPlayerBean player) {
        Intent intent = new Intent("sub.SelectPlayerExtActivity.removeplayers");
        intent.putExtra("player", player);
        activity.sendBroadcast(intent);
    }

    private void sendAllPlayersBroadcast(ArrayList<GolfPlayerBean> players) {
        Intent intent = new Intent("sub.SelectPlayerExtActivity.allPlayerList");
        intent.putExtra("players", players);
        activity.sendBroadcast(intent);

    }

    static class ViewHolder {
        TextView groupName;
        ImageView img_right;
        ImageView img_down;
    }

    /**
     * Appends pl unless an entry with exactly the same username (case-sensitive) is already
     * present. An empty list takes pl directly.
     */
    private void removeExist(ArrayList<GolfPlayerBean> list, GolfPlayerBean pl) {
        if (list.size() == 0) {
            list.add(pl);
            return;
        }

        boolean isFind = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUserName().equals(pl.getUserName())) {
                isFind = true;
                break;
            }
        }

        if (!isFind) {
            list.add(pl);
        }
    }

    @Override
    public int commonConectResult(String jsonStr) {
        return 0;
    }

    @Override
    public int loginResultArrive(String jsonStr, Object httpCon) {
        return 0;
    }
}
