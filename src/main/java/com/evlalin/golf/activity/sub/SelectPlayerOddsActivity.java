/*
 * Lets the user pick players for an odds option from a server-supplied list and returns the picks
 * to the caller. The list is requested in onCreate, and commonConectResult later fills playerList,
 * binds the main list and rebuilds selectedPlayers from the options passed in the intent. Typing
 * in the filter box shows a second list built by doFilter from the same player objects. A tap in
 * either list toggles a player in selectedPlayers, matching by user name ignoring case; players
 * matching unCheckPlayers are ignored. The right button adds the custom entries to the selection
 * and returns it as the result.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Color;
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
import com.evlalin.golf.adapter.PlayersOddsListAdapter;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;

public class SelectPlayerOddsActivity extends BaseActivity implements IConnection {
    private ListView mlistview;
    private ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<>();
    private EditText filter;
    private Button rightBtn;
    private PlayersOddsListAdapter filterAdapter;
    private ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();
    private ArrayList<GolfPlayerBean> unCheckPlayers = new ArrayList<GolfPlayerBean>();
    private ArrayList<GolfPlayerBean> customPlayers = new ArrayList<>();
    private ArrayList<GolfPlayerBean> playerList = new ArrayList<GolfPlayerBean>();
    private ListView playersView;
    private PlayersOddsListAdapter adapter;
    private ArrayList<CompetitionBean.OddsOptionBean> optionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_player_odds_layout);
        String ballsId = getIntent().getStringExtra("ballsId");
        // The request is asynchronous; playerList and the main list adapter only exist once
        // commonConectResult handles the reply.
        NetRequestTools.getPlayerOddsList(this, this, ballsId);
        filter = (EditText) findViewById(R.id.filter);
        initViews();

    }

    private void initViews() {
        initTitle("选择人员");
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setTextColor(Color.parseColor("#ff17ca61"));
        mlistview = (ListView) findViewById(R.id.mlistview);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Custom entries have no server player and never appear in either list, so they
                // are added only here, just before the result is sent back.
                selectedPlayers.addAll(customPlayers);
                intent.putExtra("selectedPlayers", selectedPlayers);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(filter);
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                mlistview.setVisibility(View.GONE);
                filter.setText("");
            }
        });
        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                findViewById(R.id.iv_clear).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // Non-empty text fills and shows the overlay list through doFilter; empty text
                // hides it so the main list is visible again.
                if (!TextUtils.isEmpty(s)) {
                    SelectPlayerOddsActivity.this.doFilter(s.toString());
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    mlistview.setVisibility(View.GONE);
                }
            }

        });
        handleList();
        filterAdapter = new PlayersOddsListAdapter(SelectPlayerOddsActivity.this,
                filterPlayers);
        mlistview.setAdapter(filterAdapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Players listed in unCheckPlayers cannot be toggled.
                if (isDisabled(filterPlayers.get(position))) {
                    return;
                }
                if (filterPlayers.get(position).getIsChecked()) {
                    removeSelectedPlayer(filterPlayers.get(position));
                    // filterPlayers holds the same objects as playerList, so this unchecks the
                    // tapped player and every other entry with the same user name, and refreshes
                    // the main list.
                    notifyItemStatus(filterPlayers.get(position), false);

                } else {
                    filterPlayers.get(position).setIsChecked(true);
                    // Clearing the text fires onTextChanged with empty text, which hides the
                    // overlay after a pick.
                    filter.setText("");
                    selectedPlayers.add(filterPlayers.get(position));
                    notifyItemStatus(filterPlayers.get(position), true);
                }
                // Re-derives the overlay's check marks from selectedPlayers, so duplicates by user
                // name show the same state.
                handleList();
                rightBtn.setText("完成(" + selectedPlayers.size() + ")");
                filter.setText("");
            }
        });
    }


    /**
     * Matches on user name ignoring case, as selection does. Every player sharing a user name
     * gets the same state. Every playerList entry must have a non-null user name.
     */
    private void notifyItemStatus(GolfPlayerBean target, boolean result) {
        for (GolfPlayerBean player : playerList) {
            if (player.getUserName().equalsIgnoreCase(target.getUserName())) {
                player.setIsChecked(result);
            }
        }
        adapter.setList(playerList);

    }

    /**
     * Unlike the other lookups, this matches by exact nick name rather than user name, and it does
     * not refresh the adapter.
     */
    private void notifyItemTrue(GolfPlayerBean target) {
        for (GolfPlayerBean player : playerList) {
            if (player.getNickName().equals(target.getNickName())) {
                player.setIsChecked(true);
            }
        }
    }

    /**
     * Must run after playersView and adapter are created in commonConectResult, since it uses
     * both.
     */
    private void itemClick() {
        playersView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isDisabled(playerList.get(position))) {
                    return;
                }
                if (playerList.get(position).getIsChecked()) {
                    playerList.get(position).setIsChecked(false);
                    removeSelectedPlayer(playerList.get(position));
                } else {
                    playerList.get(position).setIsChecked(true);
                    filter.setText("");
                    selectedPlayers.add(playerList.get(position));
                }
                handleList();
                adapter.setList(playerList);
                rightBtn.setText("完成(" + selectedPlayers.size() + ")");
                filter.setText("");
            }

        });
    }

    private boolean isPlayerSelected(GolfPlayerBean player) {
        for (GolfPlayerBean bean : selectedPlayers) {
            if (bean.getUserName().equalsIgnoreCase(player.getUserName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the overlay entries are updated here; the main list is kept in step by notifyItemStatus
     * or direct setIsChecked calls.
     */
    private void handleList() {
        for (GolfPlayerBean bean : filterPlayers) {
            boolean isSelect = isPlayerSelected(bean);
            bean.setIsChecked(isSelect);
        }
    }

    /**
     * Walks backwards so that removing an element does not shift the next one out of reach. With
     * user names [a, A, b] and target "a", index 1 and then index 0 are removed, leaving [b].
     */
    private void removeSelectedPlayer(GolfPlayerBean playerBean) {
        for (int i = selectedPlayers.size() - 1; i >= 0; i--) {
            if (selectedPlayers.get(i).getUserName()
                    .equalsIgnoreCase(playerBean.getUserName())) {
                selectedPlayers.remove(i);
            }
        }

    }

    /**
     * Matching is a case-sensitive substring test on nick name. isExistFilter keeps one entry per
     * exact user name, so if two playerList entries share user name "u1", only the first is shown.
     */
    public void doFilter(String filterString) {
        filterPlayers.clear();
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getNickName().contains(filterString)
                    && !isExistFilter(playerList.get(i).getUserName())) {
                filterPlayers.add(playerList.get(i));
            }
        }
        mlistview.setVisibility(View.VISIBLE);
        handleList();
        filterAdapter.setList(filterPlayers);
        filterAdapter.notifyDataSetChanged();
    }

    private boolean isDisabled(GolfPlayerBean player) {
        for (GolfPlayerBean bean : unCheckPlayers) {
            if (bean.getUserName().equalsIgnoreCase(player.getUserName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isExistFilter(final String playerUname) {
        for (GolfPlayerBean filterPlayer : filterPlayers) {
            // Exact comparison, unlike the case-insensitive matches used for selection.
            if (filterPlayer.getUserName().equals(playerUname)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int code) {
        ProgressManager.closeProgress();
        // An empty response is ignored and no list is built.
        if (result.equals("")) {
            return;
        }

        switch (code) {
            case 1381:
                JSONObject jsonObj0 = JSONObject.parseObject(result);
                String resCode0 = jsonObj0.getString("code");
                if (resCode0.equals("100")) {
                    // Replaces the player list with fresh objects from the response, so check
                    // state is rebuilt below.
                    playerList = ((ArrayList<GolfPlayerBean>) JSONObject.parseArray(jsonObj0.getString("players"), GolfPlayerBean.class));
                    playersView = (ListView) findViewById(R.id.odds_player_list);
                    for (int i = 0; i < selectedPlayers.size(); i++) {
                        notifyItemTrue(selectedPlayers.get(i));
                    }
                    adapter = new PlayersOddsListAdapter(SelectPlayerOddsActivity.this, playerList);
                    playersView.setAdapter(adapter);
                    itemClick();
                    // The order matters: getGolfList searches playerList, so it can only run after
                    // the new list is assigned.
                    selectedPlayers.clear();
                    optionList.clear();
                    // This extra holds odds options, not player beans, although the returned
                    // result uses the same key for players.
                    optionList.addAll((ArrayList<CompetitionBean.OddsOptionBean>) getIntent().getSerializableExtra("selectedPlayers"));
                    selectedPlayers = getGolfList(optionList);
                    rightBtn.setText("完成(" + selectedPlayers.size() + ")");
                }
        }
    }


    @Override
    public int loginResultArrive(String result, Object tag) {
        return 0;
    }

    // Options without a player name are custom entries and are kept in customPlayers
    private ArrayList<GolfPlayerBean> getGolfList(ArrayList<CompetitionBean.OddsOptionBean> list) {
        ArrayList<GolfPlayerBean> golfList = new ArrayList<>();
        customPlayers.clear();
        for (int i = 0; i < list.size(); i++) {
            // For a named option, every player whose user name equals it exactly is checked, given
            // the option name as odds and added. These are the same objects shown in the main
            // list, so they appear checked. Example: options [{player "u1", option "2.5"}, {no
            // player, nick "X", option "3"}] give golfList [u1 with odds "2.5"] and customPlayers
            // [X with odds "3"].
            if (((list.get(i).getPlayerName() != null))) {
                for (int j = 0; j < playerList.size(); j++) {
                    if (list.get(i).getPlayerName().equals(playerList.get(j).getUserName())) {
                        new GolfPlayerBean();
                        GolfPlayerBean bean = playerList.get(j);
                        bean.setIsChecked(true);
                        bean.setOdds(list.get(i).getOptionName());
                        golfList.add(bean);
                    }
                }
            } else {
                GolfPlayerBean golfPlayerBean = new GolfPlayerBean();
                golfPlayerBean.setNickName(list.get(i).getNickName());
                // The player name is null on this branch, so custom beans carry a null user name.
                golfPlayerBean.setUserName(list.get(i).getPlayerName());
                golfPlayerBean.setIsChecked(true);
                golfPlayerBean.setOdds(list.get(i).getOptionName());
                customPlayers.add(golfPlayerBean);
            }

        }
        return golfList;
    }


}
