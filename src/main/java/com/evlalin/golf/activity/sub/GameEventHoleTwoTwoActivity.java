/*
 * Builds a two-against-two pairing from two team rosters and saves it to the server.
 * getIntentParams reads the round and asks for team A's players, and the first successful list
 * reply fills listA and then asks for team B, whose reply fills listB. Tapping a roster entry
 * moves that player into the first free slot on its side and takes it out of the list, and tapping
 * a filled avatar puts the player back. Save sends both pairs once all four slots are filled, and
 * a successful save reply empties the slots so another pairing can be added.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PlayHoleTeamAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.bean.PlayHoleInfoBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class GameEventHoleTwoTwoActivity extends BaseActivity {
    private AvatarView logoA1, logoA2, logoB1, logoB2;
    private ImageView acquiesceA1, acquiesceA2, acquiesceB1, acquiesceB2;
    private TextView nickNameA1, nickNameA2, nickNameB1, nickNameB2;
    private TextView leftName, rightName;
    private TextView handicapA1, handicapA2, handicapB1, handicapB2;
    private RecyclerView recyclerViewA, recyclerViewB;
    private PlayHoleTeamAdapter adapterA, adapterB;
    /**
     * Players of side A still open for selection. A chosen player is removed from here and
     * appended again when its slot is cleared.
     */
    private ArrayList<GolfPlayerBean> listA = new ArrayList<>();
    private ArrayList<GolfPlayerBean> listB = new ArrayList<>();
    /**
     * The four slot fields hold the chosen players. Null means the slot is empty, and saving needs
     * all four to be non-null.
     */
    private GolfPlayerBean leftBean1;
    private GolfPlayerBean leftBean2;
    private GolfPlayerBean rightBean1;
    private GolfPlayerBean rightBean2;
    private PlayHoleInfoBean.RoundsBean roundsBean;
    /**
     * Counts successful player-list replies. While it is 0 a reply goes to listA, and from 1 on
     * replies go to listB.
     */
    private int requestCount = 0;
    /**
     * fightA and fightB are filled only just before a save request and are emptied again after
     * every handled reply.
     */
    private List<GolfPlayerBean> fightA = new ArrayList<>();
    private List<GolfPlayerBean> fightB = new ArrayList<>();
    private EditText filter;
    /**
     * Reused result buffers that doFilter rebuilds on each query. They hold references to the same
     * objects as listA and listB.
     */
    private ArrayList<GolfPlayerBean> filterPlayersA = new ArrayList<>();
    private ArrayList<GolfPlayerBean> filterPlayersB = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_game_event_hole_2v2);
        // getIntentParams must run before initView and initTitle, because both read roundsBean, which
        // is only set there. A missing "roundsBean" extra fails on first use.
        getIntentParams();
        initView();
        initTitle();
    }

    private void initTitle() {
        TextView tv_title = (TextView) this.findViewById(R.id.title_center_tv);
        Button btn_back = (Button) this.findViewById(R.id.title_back_butn);
        tv_title.setText(roundsBean.getTeamName());
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameEventHoleTwoTwoActivity.this.finish();
            }
        });
        Button btn_save = (Button) this.findViewById(R.id.title_right_btn);
        btn_save.setText("保存");
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any slot is empty, a toast is shown and no request is sent.
                if ( leftBean1 == null || leftBean2 == null ||
                        rightBean1 == null || rightBean2 == null ){
                    ToastManager.showToastInShort(GameEventHoleTwoTwoActivity.this, "请选择队员");
                    return;
                }
                // Clearing first keeps each request at exactly two players per side, whatever an
                // earlier attempt left behind.
                fightA.clear();
                fightB.clear();
                fightA.add(leftBean1);
                fightA.add(leftBean2);
                fightB.add(rightBean1);
                fightB.add(rightBean2);

                // All ids are sent as strings through String.valueOf. The outcome comes back
                // through commonConectResult.
                NetRequestTools.saveFightGroup(GameEventHoleTwoTwoActivity.this, GameEventHoleTwoTwoActivity.this,
                        String.valueOf(roundsBean.getBallsId()), String.valueOf(roundsBean.getRoundId()), fightA, fightB,String.valueOf(roundsBean.getTeamIdA()),String.valueOf(roundsBean.getTeamIdB()));
            }
        });
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        roundsBean = (PlayHoleInfoBean.RoundsBean) intent.getSerializableExtra("roundsBean");
        // Only team A is requested here. Team B is requested from commonConectResult after A's
        // list arrives, so the two replies come in a fixed order.
        NetRequestTools.queryAddFightGroupTeamPlayerList(this, this, String.valueOf(roundsBean.getBallsId()), String.valueOf(roundsBean.getRoundId()), String.valueOf(roundsBean.getTeamIdA()));
    }


    private void initView() {
        leftName = (TextView) findViewById(R.id.leftName);
        rightName = (TextView) findViewById(R.id.rightName);
        leftName.setText(roundsBean.getTeamNameA());
        rightName.setText(roundsBean.getTeamNameB());

        logoA1 = (AvatarView) findViewById(R.id.logoA1);
        logoA2 = (AvatarView) findViewById(R.id.logoA2);
        acquiesceA1 = (ImageView) findViewById(R.id.acquiesceA1);
        acquiesceA2 = (ImageView) findViewById(R.id.acquiesceA2);
        nickNameA2 = (TextView) findViewById(R.id.nickNameA2);
        nickNameA1 = (TextView) findViewById(R.id.nickNameA1);

        logoB1 = (AvatarView) findViewById(R.id.logoB1);
        logoB2 = (AvatarView) findViewById(R.id.logoB2);
        acquiesceB1 = (ImageView) findViewById(R.id.acquiesceB1);
        acquiesceB2 = (ImageView) findViewById(R.id.acquiesceB2);
        nickNameB2 = (TextView) findViewById(R.id.nickNameB2);
        nickNameB1 = (TextView) findViewById(R.id.nickNameB1);

        handicapB2 = (TextView) findViewById(R.id.handicapB2);
        handicapB1 = (TextView) findViewById(R.id.handicapB1);
        handicapA1 = (TextView) findViewById(R.id.handicapA1);
        handicapA2 = (TextView) findViewById(R.id.handicapA2);

        recyclerViewA = (RecyclerView) findViewById(R.id.recycler_A);
        recyclerViewB = (RecyclerView) findViewById(R.id.recycler_B);
        // Each roster is shown as a two-column vertical grid.
        GridLayoutManager gridLayoutManagerA = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        GridLayoutManager gridLayoutManagerB = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        gridLayoutManagerA.setAutoMeasureEnabled(true);
        gridLayoutManagerB.setAutoMeasureEnabled(true);
        recyclerViewA.setLayoutManager(gridLayoutManagerA);
        recyclerViewB.setLayoutManager(gridLayoutManagerB);
        adapterA = new PlayHoleTeamAdapter(this);
        adapterB = new PlayHoleTeamAdapter(this);
        recyclerViewA.setAdapter(adapterA);
        recyclerViewB.setAdapter(adapterB);

        // Side A fills leftBean1 first, then leftBean2. With both filled, a tap only shows a toast
        // and the player stays in the list.
        adapterA.setOnClickListner(new PlayHoleTeamAdapter.ItemClickListener() {
            @Override
            public void onClick(int positon, GolfPlayerBean data) {
                if (leftBean1 == null) {
                    leftBean1 = data;
                    logoA1.setVisibility(View.VISIBLE);
                    acquiesceA1.setVisibility(View.GONE);
                    logoA1.setAvatarUrl(leftBean1.getLogo());
                    nickNameA1.setText(leftBean1.getNickName());
                    handicapA1.setText("差点："+leftBean1.getHandicap());
                    // data is an element of listA even while a filter is active, because doFilter
                    // copies references from listA, so remove finds and drops the same object.
                    listA.remove(data);
                    // Both adapters go back to the full lists, which drops any filtered view that
                    // was showing.
                    adapterA.setList(listA);
                    adapterB.setList(listB);
                } else if (leftBean2 == null) {
                    leftBean2 = data;
                    logoA2.setVisibility(View.VISIBLE);
                    acquiesceA2.setVisibility(View.GONE);
                    logoA2.setAvatarUrl(leftBean2.getLogo());
                    nickNameA2.setText(leftBean2.getNickName());
                    handicapA2.setText("差点："+leftBean2.getHandicap());
                    listA.remove(data);
                    adapterA.setList(listA);
                    adapterB.setList(listB);
                } else {
                    ToastManager.showToastInShort(GameEventHoleTwoTwoActivity.this, "当前分队人员已满");
                }
                // If the query was not empty, clearing it fires the watcher with empty text, which
                // sets both adapters to the full lists again.
                filter.setText("");
            }
        });
        // Mirrors side A for listB, filling rightBean1 and then rightBean2.
        adapterB.setOnClickListner(new PlayHoleTeamAdapter.ItemClickListener() {
            @Override
            public void onClick(int positon, GolfPlayerBean data) {
                if (rightBean1 == null) {
                    rightBean1 = data;
                    logoB1.setVisibility(View.VISIBLE);
                    acquiesceB1.setVisibility(View.GONE);
                    logoB1.setAvatarUrl(rightBean1.getLogo());
                    nickNameB1.setText(rightBean1.getNickName());
                    handicapB1.setText("差点："+rightBean1.getHandicap());
                    listB.remove(data);
                    adapterB.setList(listB);
                    adapterA.setList(listA);
                } else if (rightBean2 == null) {
                    rightBean2 = data;
                    logoB2.setVisibility(View.VISIBLE);
                    acquiesceB2.setVisibility(View.GONE);
                    logoB2.setAvatarUrl(rightBean2.getLogo());
                    nickNameB2.setText(rightBean2.getNickName());
                    handicapB2.setText("差点："+rightBean2.getHandicap());
                    listB.remove(data);
                    adapterB.setList(listB);
                    adapterA.setList(listA);
                } else {
                    ToastManager.showToastInShort(GameEventHoleTwoTwoActivity.this, "当前分队人员已满");
                }
                filter.setText("");
            }
        });

        // An avatar is visible only while its slot is filled, and the clear methods also return
        // early on an empty slot.
        logoB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearB1();
            }
        });

        logoB2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearB2();
            }
        });

        logoA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearA1();
            }
        });

        logoA2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearA2();
            }
        });
        initFilter();
    }
    /**
     * Wires the search box and its clear icon. It must run after both adapters exist, because the
     * watcher calls them.
     */
    private void initFilter(){
        filter = (EditText) findViewById(R.id.filter);
        findViewById(R.id.iv_clear).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clear icon hides the keyboard and empties the box, and that emptying
                        // brings back the full lists through the watcher.
                        TDevice.hideSoftKeyboard(filter);
                        findViewById(R.id.iv_clear).setVisibility(View.GONE);
                        filter.setText("");
                    }
                });
        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon's visibility follows the text. An empty query shows listA and listB
                // unfiltered, and any other query goes through doFilter.
                boolean isEmpty = TextUtils.isEmpty(s);
                findViewById(R.id.iv_clear).setVisibility(
                        isEmpty ? View.GONE : View.VISIBLE);
                if (!isEmpty) {
                    doFilter(s.toString());
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    adapterA.setList(listA);
                    adapterB.setList(listB);
                }
            }
        });
    }

    /**
     * Keeps players whose nickname contains cdt as a case-sensitive substring, and shows each
     * userName once. For example, with query "li" and listA nicknames "Lily", "Ali" and "Ali"
     * under the same userName, only one "Ali" is shown, because "Lily" holds "Li" and not "li".
     */
    public void doFilter(String cdt) {
        filterPlayersA.clear();
        filterPlayersB.clear();
        for (int i = 0; i < listA.size(); i++) {
            // A null nickname here would throw, and the watcher does not catch it.
            if (listA.get(i).getNickName().contains(cdt)) {
                if (!isExistFilter(listA.get(i).getUserName(), filterPlayersA)) {
                    filterPlayersA.add(listA.get(i));
                }
            }
        }
        adapterA.setList(filterPlayersA);
        adapterA.notifyDataSetChanged();
        for (int i = 0; i < listB.size(); i++) {
            if (listB.get(i).getNickName().contains(cdt)) {
                if (!isExistFilter(listB.get(i).getUserName(), filterPlayersB)) {
                    filterPlayersB.add(listB.get(i));
                }
            }
        }
        adapterB.setList(filterPlayersB);
        adapterB.notifyDataSetChanged();
    }

    /**
     * Linear scan by userName with equals. With doFilter this makes filtering quadratic in the
     * roster size.
     */
    public boolean isExistFilter(String userName, ArrayList<GolfPlayerBean> list) {
        for (GolfPlayerBean user : list) {
            if (user.getUserName().equals(userName)) {
                return true;
            }
        }
        return false;
    }

    //清除A1
    private void clearA1() {
        if (leftBean1 != null) {
            listA.add(leftBean1);
            adapterA.setList(listA);
            leftBean1 = null;
            acquiesceA1.setVisibility(View.VISIBLE);
            logoA1.setVisibility(View.GONE);
            nickNameA1.setText("");
            handicapA1.setText("");
        }
    }

    //清除A2
    private void clearA2() {
        // Same as clearA1 for the second side-A slot.
        if (leftBean2 != null) {
            listA.add(leftBean2);
            adapterA.setList(listA);
            leftBean2 = null;
            acquiesceA2.setVisibility(View.VISIBLE);
            logoA2.setVisibility(View.GONE);
            nickNameA2.setText("");
            handicapA2.setText("");
        }
    }

    //清除B1
    private void clearB1() {
        // Same as clearA1 for the first side-B slot, putting the player back into listB.
        if (rightBean1 != null) {
            listB.add(rightBean1);
            adapterB.setList(listB);
            rightBean1 = null;
            acquiesceB1.setVisibility(View.VISIBLE);
            logoB1.setVisibility(View.GONE);
            nickNameB1.setText("");
            handicapB1.setText("");
        }
    }

    //清除B2
    private void clearB2() {
        // Same as clearB1 for the second side-B slot.
        if (rightBean2 != null) {
            listB.add(rightBean2);
            adapterB.setList(listB);
            rightBean2 = null;
            acquiesceB2.setVisibility(View.VISIBLE);
            logoB2.setVisibility(View.GONE);
            nickNameB2.setText("");
            handicapB2.setText("");
        }
    }


    @Override
    public void commonConectResult(String result, int actionId) {
        // The progress indicator is closed before any checks, so a null or empty reply also
        // dismisses it.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        try {
            // The 1458 branch parses the reply as a GolfPlayerList.
            if (actionId == 1458) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                String code = jsonObject.getString("code");
                // Only code "100" counts as success. A failed reply leaves requestCount unchanged,
                // so the next success is still routed to listA.
                if ("100".equals(code)) {
                    GolfPlayerList info = JSONObject.parseObject(result, GolfPlayerList.class);
                    if (requestCount == 0) {
                        // The team B request is chained off the first successful list only, so
                        // team B is asked for once per screen.
                        NetRequestTools.queryAddFightGroupTeamPlayerList(this, this, String.valueOf(roundsBean.getBallsId()), String.valueOf(roundsBean.getRoundId()), String.valueOf(roundsBean.getTeamIdB()));
                    }
                    // Which list receives the players depends on whether this is the first
                    // successful list reply. It does not depend on which team id was asked for.
                    if (requestCount == 0) {
                        listA.addAll(info.getInfo());
                    } else {
                        listB.addAll(info.getInfo());
                    }
                    // Both adapters are refreshed with the full lists, replacing any filtered
                    // view.
                    if (adapterA != null) {
                        adapterA.setList(listA);
                    }
                    if (adapterB != null) {
                        adapterB.setList(listB);
                    }
                    // The count rises after routing, so a third successful list reply would also
                    // be added to listB.
                    requestCount++;
                }
            }
            // On success, all four slots are emptied and shown as empty. The saved players are not
            // put back into listA or listB, so they stay out of the rosters. On failure, the slots
            // are kept.
            if (actionId == 1456) {
                JSONObject object = JSONObject.parseObject(result);
                String code = object.getString("code");
                if ("100".equals(code)) {
                    ToastManager.showToastInLong(this, "添加PK设置成功，可继续添加");
                    leftBean1 = null;
                    leftBean2 =null;
                    acquiesceA1.setVisibility(View.VISIBLE);
                    logoA1.setVisibility(View.GONE);
                    nickNameA1.setText("");
                    acquiesceA2.setVisibility(View.VISIBLE);
                    logoA2.setVisibility(View.GONE);
                    nickNameA2.setText("");
                    rightBean2 = null;
                    acquiesceB2.setVisibility(View.VISIBLE);
                    logoB2.setVisibility(View.GONE);
                    nickNameB2.setText("");
                    rightBean1 = null;
                    acquiesceB1.setVisibility(View.VISIBLE);
                    logoB1.setVisibility(View.GONE);
                    nickNameB1.setText("");

                } else {
                    ToastManager.showToastInLong(this, "添加PK设置失败，请稍后再试");
                }
            }

            // This runs after any reply that parses, whatever its action id, so the pair lists
            // never carry over to the next save.
            fightA.clear();
            fightB.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
