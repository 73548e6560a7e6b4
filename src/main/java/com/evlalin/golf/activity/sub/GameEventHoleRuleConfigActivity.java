/*
 * Shows one round of a golf hole-match event and its list of PK pairings, picking the round whose
 * id came in the intent out of all rounds fetched for the event. onCreate reads the extras, sets
 * the title and back button, then requests the round list, and every server reply comes back
 * through commonConectResult, told apart by flag. Flag 1451 selects the round, fills the header,
 * mode row and adapter. Flags 1454 and 1457 check for code "100" and fetch the list again. Adding
 * a pairing opens a 1v1 or 2v2 screen, and onResume fetches again so new pairings appear on
 * return.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PlayHoleAdapter;
import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.bean.PlayHoleInfoBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameEventHoleRuleConfigActivity extends BaseActivity {
    private String ballsId;
    private String groupNo;
    private List<GameRuleConfigBean.InfoBean> infoList = new ArrayList<>();
    /**
     * Read only to choose the title: 0, also the default when the extra is absent, gives the info
     * title, and any other value gives the config title.
     */
    private int isEdit;
    /**
     * Maps a round's larsRule code to the mode name shown in modeTv; filled by initData.
     */
    private ArrayList<ModeBean> ruleList = new ArrayList<>();
    private LinearLayout dataLayout;
    private RecyclerView mRecyclerView;
    private TextView addPK;
    private TextView leftTeam;
    private TextView rightTeam;
    private TextView timeTv;
    private TextView vsTv;
    private TextView modeTv;
    private TextView ruleTv;
    /**
     * The round whose id equals roundId in the latest flag 1451 reply; null until one matches, so
     * the delete and add handlers rely on a successful load.
     */
    private PlayHoleInfoBean.RoundsBean mInfoBean;
    private PlayHoleAdapter mAdapter;
    private LinearLayout noData;
    /**
     * Set once any flag 1451 reply arrives. onResume also runs right after onCreate, and this flag
     * stops it from repeating the request onCreate already sent.
     */
    private boolean notFirst;
    private String roundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_hole_rule_config);

        getIntentParams();
        initView();
        NetRequestTools.getHoleRoundInfo(this, this, ballsId);
    }

    private void getIntentParams() {
        ballsId = getIntent().getStringExtra("ballsId");
        isEdit = getIntent().getIntExtra("isEdit", 0);
        groupNo = getIntent().getStringExtra("groupNo");
        // Matched against each fetched round's id; if it is null or matches none, neither the data
        // nor the no-data layout is changed.
        roundId = getIntent().getStringExtra("roundId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(notFirst) {
            NetRequestTools.getHoleRoundInfo(this, this, ballsId);
        }
    }

    private void initView() {
        TextView titleView = (TextView) findViewById(R.id.title_center_tv);

        if (isEdit == 0) {
            titleView.setText("赛制信息");
        } else {
            titleView.setText("赛制配置");
        }
        Button left = (Button) findViewById(R.id.title_back_butn);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        noData = (LinearLayout) findViewById(R.id.no_data);
        dataLayout = (LinearLayout) findViewById(R.id.data_layout);
    }

    private void doDelete() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否删除当前轮次")// 设置对话框的标题
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the whole round, not just a pairing, using the id of the round
                        // currently shown.
                        NetRequestTools.delHoleRound(GameEventHoleRuleConfigActivity.this, GameEventHoleRuleConfigActivity.this, ballsId, String.valueOf(mInfoBean.getRoundId()));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * Runs on every flag 1451 reply that matches roundId, so views are looked up again and a fresh
     * adapter replaces the old one each time.
     */
    private void initViewData() {
        // initData appends its eight modes on each call; they must be in ruleList before the
        // larsRule lookup below.
        initData();
        leftTeam = (TextView) findViewById(R.id.leftName);
        rightTeam = (TextView) findViewById(R.id.rightName);
        timeTv = (TextView) findViewById(R.id.timeTv);
        vsTv = (TextView) findViewById(R.id.vsTv);
        modeTv = (TextView) findViewById(R.id.modeTv);
        ruleTv = (TextView) findViewById(R.id.ruleTv);
        LinearLayout ruleModeLayout = (LinearLayout) findViewById(R.id.modeLayout);

        leftTeam.setText(mInfoBean.getTeamNameA());
        rightTeam.setText(mInfoBean.getTeamNameB());
        timeTv.setText(mInfoBean.getPlayTime());
        vsTv.setText(mInfoBean.getFightName());

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Lets the list size itself to its content; with nested scrolling off, the enclosing
        // layout does the scrolling.
        linearLayoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PlayHoleAdapter(GameEventHoleRuleConfigActivity.this);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setPKItemDelete(new PlayHoleAdapter.PKItemDelete() {
            @Override
            public void onItemDelete(int position) {
                // position indexes mInfoBean.getFights(), which lines up with the adapter only
                // because setList receives a copy of that list in the same order.
                NetRequestTools.delFightGroup(GameEventHoleRuleConfigActivity.this, GameEventHoleRuleConfigActivity.this, ballsId, String.valueOf(mInfoBean.getFights().get(position).getGroupId()));
            }
        });

        // "0" means no scoring mode, so the row is hidden. Otherwise the code is looked up, e.g.
        // "4" finds the fourth entry and shows "2点制（最好成绩1点，成绩和1点）"; with no match modeTv keeps its
        // layout text.
        if ("0".equals(mInfoBean.getLarsRule())) {
            ruleModeLayout.setVisibility(View.GONE);
        }else {
            ruleModeLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < ruleList.size(); i++) {
                if (mInfoBean.getLarsRule().equals(ruleList.get(i).getCode())) {
                    modeTv.setText(ruleList.get(i).getName());
                }
            }
        }

        addPK = findViewById(R.id.addPK);
        addPK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fightType "0" opens the 1v1 screen; any other value, null included, opens the
                // 2v2 screen. Both receive the current round as the "roundsBean" extra.
                if ("0".equals(mInfoBean.getFightType())) {
                    //新增 1v1
                    Intent intent = new Intent(GameEventHoleRuleConfigActivity.this, GameEventHoleOneVSOneActivity.class);
                    intent.putExtra("roundsBean", mInfoBean);
                    startActivity(intent);
                } else {
                    //新增2V2
                    Intent intent = new Intent(GameEventHoleRuleConfigActivity.this, GameEventHoleTwoTwoActivity.class);
                    intent.putExtra("roundsBean", mInfoBean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void commonConectResult(String result, int flag) {
        JSONObject json;
        // Closed before the empty check, so the spinner goes away even when nothing is returned.
        ProgressManager.closeProgress();
        // A null or empty reply leaves the screen as it was.
        if (result == null || "".equals(result)) {
            return;
        }
        try {
            if (flag == 1451) {
                notFirst = true;
                PlayHoleInfoBean roundBean = JSONObject.parseObject(result, PlayHoleInfoBean.class);
                // Only an empty rounds list switches to the no-data view; a non-empty list with no
                // matching id leaves the visibility untouched.
                if (roundBean.getRounds().size() > 0) {
                    for (int n = 0; n < roundBean.getRounds().size(); n++) {
                        if(roundId != null && roundId.equals( roundBean.getRounds().get(n).getRoundId())){
                            mInfoBean = roundBean.getRounds().get(n);
                            dataLayout.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                            initViewData();
                            // Must follow initViewData, which creates the adapter these calls use.
                            if ("0".equals(mInfoBean.getFightType())) {
                                mAdapter.setTwo(false);
                            } else {
                                mAdapter.setTwo(true);
                            }
                            if (mAdapter != null) {
                                // The adapter gets its own list; the delete callback still reads
                                // positions from mInfoBean.getFights().
                                ArrayList<PlayHoleInfoBean.RoundsBean.FightsBean> mFightsList = new ArrayList<>();
                                mFightsList.addAll(mInfoBean.getFights());
                                mAdapter.setList(mFightsList);
                            }
                        }

                    }
                } else {
                    dataLayout.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }

            } else if (flag == 1454) {
                json = JSONObject.parseObject(result);
                // The code must equal the string "100"; a missing code throws inside the try and
                // the reply is only printed.
                if (json.get("code").equals("100")) {
                    // 成功
                    NetRequestTools.getHoleRoundInfo(this, this, ballsId);
                } else {
                    ToastManager.showToastInShort(this, "" + json.getString("msg"));
                }
            } else if (flag == 1457) {
                json = JSONObject.parseObject(result);
                if (json.get("code").equals("100")) {
                    // 成功
                    ToastManager.showToastInLongBottom(this,"删除成功");
                    // Refetches after the toast so the removed entry disappears from the list.
                    NetRequestTools.getHoleRoundInfo(this, this, ballsId);
                } else {
                    ToastManager.showToastInShort(this, "" + json.get("msg"));
                }
            }
        } catch (Exception e) {
            // Any parse or view error is printed and the screen keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    /**
     * Builds the eight scoring modes with codes "1" to "8" and indexes "0" to "7"; the codes are
     * what larsRule is compared against.
     */
    private void initData() {
        ModeBean modeBean0 = new ModeBean();
        modeBean0.setName("1点制（最好成绩）");
        modeBean0.setCode("1");
        modeBean0.setIndex("0");

        ModeBean modeBean1 = new ModeBean();
        modeBean1.setName("1点制（成绩和）");
        modeBean1.setCode("2");
        modeBean1.setIndex("1");

        ModeBean modeBean2 = new ModeBean();
        modeBean2.setName("1点制（成绩积））");
        modeBean2.setCode("3");
        modeBean2.setIndex("2");

        ModeBean modeBean3 = new ModeBean();
        modeBean3.setName("2点制（最好成绩1点，成绩和1点）");
        modeBean3.setCode("4");
        modeBean3.setIndex("3");

        ModeBean modeBean4 = new ModeBean();
        modeBean4.setName("2点制（最好成绩1点，成绩积1点");
        modeBean4.setCode("5");
        modeBean4.setIndex("4");

        ModeBean modeBean5 = new ModeBean();
        modeBean5.setName("3点制（最好成绩1点，成绩和1点，最差成绩1点");
        modeBean5.setCode("6");
        modeBean5.setIndex("5");

        ModeBean modeBean6 = new ModeBean();
        modeBean6.setName("3点制（最好成绩1点，成绩积1点，最差成绩1点）");
        modeBean6.setCode("7");
        modeBean6.setIndex("6");

        ModeBean modeBean7 = new ModeBean();
        modeBean7.setName("2点制（最好成绩1点，最差成绩1点）");
        modeBean7.setCode("8");
        modeBean7.setIndex("7");

        ruleList.add(modeBean0);
        ruleList.add(modeBean1);
        ruleList.add(modeBean2);
        ruleList.add(modeBean3);
        ruleList.add(modeBean4);
        ruleList.add(modeBean5);
        ruleList.add(modeBean6);
        ruleList.add(modeBean7);
    }

    /**
     * One scoring mode: name is the display text, code is matched against larsRule, and toString
     * returns the name.
     */
    class ModeBean implements Serializable {
        private String name;
        private String code;
        private String index;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * index is set by initData but not read anywhere in this class.
         */
        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return name;
        }
    }

}
