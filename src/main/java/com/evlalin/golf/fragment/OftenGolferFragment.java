/*
 * Shows the user's frequent golf partners as a checkable list and keeps a selection of them that
 * is shared with the hosting screen through broadcasts. onCreateView seeds the selection and its
 * limit from the activity's intent, then asks the server for the list. The reply in
 * commonConectResult fills the list, sends the whole roster out and marks which rows are already
 * chosen. Taps toggle a row and announce the add or remove, while mReceiver applies adds and
 * removes made elsewhere. Players are matched by userName ignoring case, and the receiver is
 * registered in onCreate and unregistered in onDestroy.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.adapter.OftenGolfAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SelectPlayerBroadcastUtils;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class OftenGolferFragment extends BaseTabFragment implements
        IConnection, AdapterView.OnItemClickListener {
    /**
     * Actions this fragment sends when a row is ticked or unticked; the player travels in the
     * "player" extra.
     */
    public final static String INTENT_ACTION_ADDPLAYR = "sub.SelectPlayerExtActivity"
            + ".addplayers";
    public final static String INTENT_ACTION_REMOVEPLAYER = "sub.SelectPlayerExtActivity"
            + ".removeplayers";
    private OftenGolfAdapter mAdapter;
    private ListView mlistview;
    private JSONObject livedetail;
    private List<GolfPlayerBean> list;
    private LinearLayout noData;
    private GolfPlayerBean playerBean;

    /**
     * Upper bound on selectedPlayers; onCreateView replaces it with the intent's maxPlayerCount
     * extra, which falls back to 4.
     */
    private int maxSelectCount = 4;
    /**
     * Current selection shared with the other screens; each row's checked flag is derived from it.
     */
    private ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment listens for its own addplayers/removeplayers actions, which differ from the
        // SelectPlayerExtActivity actions it sends, so its own sends are not handled here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("sub.OftenGolferFragment.addplayers");
        filter.addAction("sub.OftenGolferFragment.removeplayers");
        // From API 33 a runtime receiver must declare whether it is exported; this one is
        // registered as not exported, so only broadcasts from within the app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.list_often, null);
        initview(mView);
        maxSelectCount = getActivity().getIntent().getIntExtra("maxPlayerCount", 4);
        // Cleared first so that rebuilding the view does not stack the intent's players on top of
        // an earlier copy.
        selectedPlayers.clear();
        ArrayList<GolfPlayerBean> tmp = (ArrayList<GolfPlayerBean>) getActivity().getIntent().getSerializableExtra("players");
        selectedPlayers.addAll(tmp);
        // commonConectResult handles this list under request code 1372.
        NetRequestTools.queryCommonUser(getActivity(), this);

        return mView;
    }

    /**
     * Linear scan of selectedPlayers comparing userName ignoring case. When the selection is not
     * empty, a player lacking a userName gets its playerName copied in, so later matches and
     * removals compare the same field.
     */
    private boolean isPlayerSelected(GolfPlayerBean theplayer) {
        for (GolfPlayerBean selectedPlayer : selectedPlayers) {
            if (theplayer.getUserName() == null) {
                theplayer.setUserName(theplayer.getPlayerName());
            }
            if (selectedPlayer.getUserName().equalsIgnoreCase
                    (theplayer.getUserName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理列表
     */
    private void handleList() {
        // list is still null if a broadcast arrives before the server reply; an empty list then
        // shows the no-data view instead of the list.
        if (list == null) {
            list = new ArrayList<>();
        }
        for (GolfPlayerBean player : list) {
            player.setIsChecked(isPlayerSelected(player));
        }
        if (list.size() == 0) {
            mlistview.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            mlistview.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
        mAdapter.updateListView(list);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initview(View mView) {
        mlistview = (ListView) mView.findViewById(R.id.sortlist);
        mAdapter = new OftenGolfAdapter(activity);
        mlistview.setAdapter(mAdapter);
        mlistview.setOnItemClickListener(this);
        noData = (LinearLayout) mView.findViewById(R.id.no_data);
    }

    @Override
    public void commonConectResult(String conectResult, int requestCode) {
        // The progress indicator is closed before any outcome, including the empty-reply error.
        ProgressManager.closeProgress();
        if (conectResult == null || conectResult.length() == 0) {
            ToastManager.showToastInShortBottom(activity, "网络请求异常");
            return;
        }
        if (requestCode == 1372) {
            JSONObject json = JSONObject.parseObject(conectResult);
            // Only code "100" fills the list; any other code leaves the previous list and views
            // unchanged.
            if (json.getString("code").equals("100")) {
                livedetail = json.getJSONObject("data");
                list = JSONArray.parseArray(livedetail.getString("commonUsers"),
                        GolfPlayerBean.class);
                // Copied into an ArrayList so it can go into the intent as a Serializable extra;
                // the copy holds the same bean objects, so the userName set below also changes the
                // entries of list that handleList then checks.
                ArrayList<GolfPlayerBean> tmp = new ArrayList<>();
                tmp.addAll(list);
                for (GolfPlayerBean player : tmp) {
                    player.setUserName(player.getPlayerName());
                }
                sendAllPlayersBroadcast(tmp);
                handleList();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GolfPlayerBean player = (GolfPlayerBean) mAdapter.getItem(position);
        SelectPlayerBroadcastUtils selectPlayerBroadcastUtils = new SelectPlayerBroadcastUtils(activity);
        // Unticking: userName is set to playerName before removal because removeSelectedPlayer
        // matches on userName.
        if (player.getIsChecked()) {
            Intent intent = new Intent(INTENT_ACTION_REMOVEPLAYER);
            intent.setPackage(activity.getPackageName());
            player.setUserName(player.getPlayerName());
            intent.putExtra("player", player);
            removeSelectedPlayer(player);
            player.setIsChecked(false);
            activity.sendBroadcast(intent);
            selectPlayerBroadcastUtils.removeForTeamment(player);
            selectPlayerBroadcastUtils.removeForGolfer(player);
        } else {
            // With the default limit of 4 and four players chosen, the tap only shows a toast and
            // returns before notifyDataSetChanged, so the row stays unticked.
            if (selectedPlayers.size() < maxSelectCount) {
                player.setUserName(player.getPlayerName());
                Intent intent = new Intent(INTENT_ACTION_ADDPLAYR);
                intent.setPackage(activity.getPackageName());
                intent.putExtra("player", player);
                activity.sendBroadcast(intent);
                player.setIsChecked(true);
                selectPlayerBroadcastUtils.addForTeamment(player);
                selectPlayerBroadcastUtils.addForGolfer(player);
                selectedPlayers.add(player);
            } else {
                ToastManager.showToastInLong(getContext(), "最多只能选择" + maxSelectCount + "人");
                return;
            }
        }
        // Redraws rows from the beans' checked flags set above; the list itself is not rebuilt.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Applies selection changes made by other screens; each branch updates selectedPlayers and
     * then reruns handleList, which recomputes every row's checked flag.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("sub.OftenGolferFragment.addplayers")) {
                GolfPlayerBean player = (GolfPlayerBean) intent.getSerializableExtra("player");
                selectedPlayers.add(player);
                handleList();
            } else if (intent.getAction().equals("sub.OftenGolferFragment.removeplayers")) {
                GolfPlayerBean player = (GolfPlayerBean) intent.getSerializableExtra("player");
                removeSelectedPlayer(player);
                handleList();
            }
        }
    };

    /**
     * Walks backwards so removing an index does not shift entries still to be checked; every entry
     * whose userName matches ignoring case is removed, not just the first.
     */
    private void removeSelectedPlayer(GolfPlayerBean theplayer) {
        for (int i = selectedPlayers.size() - 1; i >= 0; i--) {
            if (selectedPlayers.get(i).getUserName().equalsIgnoreCase
                    (theplayer.getUserName())) {
                selectedPlayers.remove(i);
            }
        }
    }

    /**
     * Hands the whole fetched roster to the host under the allPlayerList action, in the "players"
     * extra.
     */
    private void sendAllPlayersBroadcast(ArrayList<GolfPlayerBean>
                                                 allPlayers) {
        Intent intent = new Intent("sub.SelectPlayerExtActivity.allPlayerList");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("players", allPlayers);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        getActivity().unregisterReceiver(mReceiver);
    }
}
