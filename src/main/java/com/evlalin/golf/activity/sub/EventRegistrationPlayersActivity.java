/*
 * Shows the players registered under one event application and lets the user cancel a player's
 * registration. onCreate reads the player list and application id from the launching Intent, then
 * builds a list with a delete button on each row and a search box that filters it. Tapping delete
 * asks for confirmation and sends a cancel request. commonConectResult handles the reply under
 * action id 1257: success removes the player and reapplies the current search, while code "61"
 * points the user to the refund screen. currentPlayer carries the chosen player from the dialog to
 * that reply.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.EventFeeRebackActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class EventRegistrationPlayersActivity extends BaseActivity {

    /**
     * 球员列表
     */
    private ListView listView;
    /**
     * Full, unfiltered list; both filtering and removal start from it, so the rows on screen may
     * be a subset.
     */
    private ArrayList<GolfPlayerBean> players;
    private GolfPlayerAdapter adapter;

    /**
     * Identifies the event application and is passed to both the cancel request and the refund
     * screen.
     */
    private String ballsApplyId;

    // 查询
    private EditText ed_search;
    private ImageView ivclear;
    /**
     * Set when delete is tapped and read when the reply arrives, so a second delete before then
     * changes which player the reply acts on.
     */
    private GolfPlayerBean currentPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_registration_list_layout);
        initTitle("取消报名");

        getIntentParams();
        initViews();
    }

    @SuppressWarnings("unchecked")
    public void getIntentParams() {
        Intent it = getIntent();
        // A missing extra leaves an empty list, so the adapter and doFilter never get null.
        players = (ArrayList<GolfPlayerBean>) it.getSerializableExtra("players");
        if (players == null) {
            players = new ArrayList<GolfPlayerBean>();
        }

        ballsApplyId = getIntent().getStringExtra("ballsApplyId");
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new GolfPlayerAdapter(this, players, false);
        adapter.setShowCheckBox(false);
        adapter.setShowDelete(true);
        listView.setAdapter(adapter);

        // 查询相关
        ed_search = (EditText) findViewById(R.id.ed_search);
        ivclear = (ImageView) findViewById(R.id.ivclear);
        ed_search.addTextChangedListener(simpleTw);
        ivclear.setOnClickListener(this);

        adapter.setOnDeleteListener(new GolfPlayerAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The position indexes the rows the adapter currently shows, which after a search
                // may be the filtered list.
                currentPlayer = (GolfPlayerBean) adapter.getItem(position);

                new AlertDialog.Builder(EventRegistrationPlayersActivity.this).setTitle("温馨提示")
                        .setMessage("确定要为 " + currentPlayer.getNickName() + " 取消报名吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request names the player by player name, while the dialog
                                // shows the nickname.
                                NetRequestTools.ballsApplyCancel(EventRegistrationPlayersActivity.this,
                                        EventRegistrationPlayersActivity.this, ballsApplyId,
                                        currentPlayer.getPlayerName());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(false).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivclear:
                // Clearing the text fires the watcher, which hides this icon and restores the full
                // list.
                ed_search.setText("");
                break;
        }
    }

    // 当输入框内容变化时会调用这段代码
    private SimpleTextWatcher simpleTw = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                ivclear.setVisibility(View.VISIBLE);
            } else {
                ivclear.setVisibility(View.GONE);
            }
            doFilter(s.toString());
        }
    };

    /**
     * Empty input shows players again; otherwise player name must contain the text exactly, while
     * nickname matches ignoring case, e.g. "ab" matches nickname "Abby" but not player name
     * "Abby".
     */
    private void doFilter(String filterStr) {
        // 如果输入为空
        if (filterStr.length() == 0) {
            adapter.setList(players);
            return;
        }

        // 进行过滤
        ArrayList<GolfPlayerBean> rs = new ArrayList<GolfPlayerBean>();
        for (GolfPlayerBean player : players) {
            if (player.getPlayerName().contains(filterStr) || player.getNickName().toLowerCase().contains(filterStr.toLowerCase())) {
                rs.add(player);
            }
        }
        adapter.setList(rs);
    }

    @Override
    public void commonConectResult(String result, int actionId) {
        super.commonConectResult(result, actionId);
        ProgressManager.closeProgress();

        JSONObject json = JSONObject.parseObject(result);
        if (result == null || result.equals("")) {
            return;
        }
        switch (actionId) {
            // 取消报名
            case 1257: {
                // On "100" the player leaves the full list, not just the shown rows.
                if (json.get("code").equals("100")) {
                    ToastManager.showToastInShort(EventRegistrationPlayersActivity.this, "取消报名成功");
                    // 移除列表中的该球员
                    players.remove(currentPlayer);
                    // Reapplying the current search rebuilds the shown rows, so the removed player
                    // vanishes and a filtered view stays filtered.
                    doFilter(TextUtils.isEmpty(ed_search.getText()) ? "" : ed_search.getText().toString());
                } else if(json.get("code").equals("61")){

                    // Code "61" means the fee is already paid; the dialog's only button opens the
                    // refund screen with the player name, application id and fee.
                    final AlertDialog dialog = new AlertDialog.Builder(this).setNegativeButton("确定", new
                            DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dailog, int which) {
                            EventFeeRebackActivity.startEventFeeRebackActivity(EventRegistrationPlayersActivity.this, currentPlayer.getPlayerName(),
                                    ballsApplyId, currentPlayer.getApplyFee());
                            dailog.dismiss();
                        }
                    }).create();
                    dialog.setMessage("您已支付了报名费用，取消报名请申请退款！");
                    dialog.show();
                    // -2 is the negative button's id, and getButton returns it only after show(),
                    // so this must follow dialog.show().
                    dialog.getButton(-2).setTextColor(Color.parseColor("#0096ff"));
                } else {
                    if (actionId == 1257) {
                        // Any other code shows the server's own msg text.
                        ToastManager.showToastInShort(EventRegistrationPlayersActivity.this, json.getString("msg"));
                    }
                }
            }

        }
    }

}
