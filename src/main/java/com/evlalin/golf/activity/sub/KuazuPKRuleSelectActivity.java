/*
 * Lets the user pick one rule model for a cross-group PK and passes it on to
 * KuazuPKModelConfigActivity. The rule list is fetched according to how many players arrived in
 * the intent. onCreate reads the course id and players, then initView wires the "next" button, the
 * RecyclerView and its tap listener, and finally sends the request. The reply is handled in
 * commonConectResult under flag 1475. That handler fills mList and, for exactly four players, adds
 * sticky group headers. The tap listener writes the selection state in index and selected, and the
 * next button reads it.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PersonalRuleModelAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.PKModelBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.cutomer.StickyItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KuazuPKRuleSelectActivity extends BaseActivity {

    private String courseId;
    /**
     * Replaced in onCreate by the "players" extra. Its size chooses which rule list is requested
     * and is forwarded as "count".
     */
    private ArrayList<JSONObject> players = new ArrayList<>();
    /**
     * Model from the most recent tap. It stays null until the first tap, and the next button
     * refuses to continue while it is null.
     */
    private PKModelBean selected;
    private RecyclerView mRecyclerView;
    private PersonalRuleModelAdapter mAdapter;
    private ArrayList<PKModelBean> mList = new ArrayList<>();
    /**
     * Adapter position of the highlighted model, or -1 when nothing is highlighted. It is used to
     * clear the old highlight when a different row is tapped.
     */
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_rule_pk);
        // Both extras must be read before initView, because initView calls players.size() to
        // choose the request.
        courseId = getIntent().getStringExtra("courseId");
        players = (ArrayList<JSONObject>) getIntent().getSerializableExtra("players");
        initView();
    }

    private void initView() {
        initTitle("选择规则");
        TextView title_right = (TextView) findViewById(R.id.title_right_text_view);
        title_right.setText("下一步");
        title_right.setTextSize(15);
        title_right.setTextColor(Color.parseColor("#444144"));
        title_right.setVisibility(View.VISIBLE);
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected == null) {
                    ToastManager.showToastInShort(KuazuPKRuleSelectActivity.this, "请选择规则");
                    return;
                }
                // The chosen model travels with the course and players. matchType is fixed to "0",
                // and belongId is the logged-in user's user name.
                Intent intent = new Intent(KuazuPKRuleSelectActivity.this, KuazuPKModelConfigActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("players", players);
                intent.putExtra("PKModelBean", selected);
                intent.putExtra("count", players.size());
                intent.putExtra("matchType", "0");
                intent.putExtra("belongId", SysModel.getUserInfo().getUserName());
                startActivity(intent);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PersonalRuleModelAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(new PersonalRuleModelAdapter.ItemClickListener() {
            @Override
            public void onClickListener(PKModelBean pkModelBean, int position) {
                // The new row is marked, the previous row is unmarked and redrawn, and then the
                // new row is redrawn. For example, tapping position 2 while 0 is highlighted
                // selects item 2, clears item 0, redraws both and sets index to 2.
                pkModelBean.setSelected(true);
                if (index > -1) {
                    mList.get(index).setSelected(false);
                    mAdapter.notifyItemChanged(index);
                }
                mAdapter.notifyItemChanged(position);
                index = position;
                selected = pkModelBean;
            }
        });
        // Exactly 2, 3 or 4 players each get their own mode code. Every other count, including 0,
        // 1 or more than 5, requests "INNER_PLAYER5".
        switch (players.size()) {
            case 2:
                NetRequestTools.getPersonalPlayModeList(this, this, "INNER_PLAYER2");
                break;
            case 3:
                NetRequestTools.getPersonalPlayModeList(this, this, "INNER_PLAYER3");
                break;
            case 4:
                NetRequestTools.getPersonalPlayModeList(this, this, "INNER_PLAYER4");
                break;
            default:
                NetRequestTools.getPersonalPlayModeList(this, this, "INNER_PLAYER5");
                break;
        }
    }

    @Override
    public void commonConectResult(String result, int flag) {
        ProgressManager.closeProgress();
        System.out.println(result);
        // Other flags are ignored once the progress dialog has closed.
        if (flag == 1475) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            // Code "100" means success. Any other code shows the server's msg as a long toast.
            if ("100".equals(jsonObject.getString("code"))) {
                // A missing or empty info field leaves the list and both layouts as they were.
                if (jsonObject.getString("info") != null && !"".equals(jsonObject.getString("info"))) {
                    List<PKModelBean> pkModelBeans = JSONArray.parseArray(jsonObject.getString("info"), PKModelBean.class);
                    // Clearing before addAll makes a repeated reply replace the list instead of
                    // appending to it.
                    mList.clear();
                    mList.addAll(pkModelBeans);
                    mAdapter.setTwoList(mList);

                    if (mList.size() == 0) {
                        findViewById(R.id.dataLayout).setVisibility(View.GONE);
                        findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.dataLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.noDataLayout).setVisibility(View.GONE);
                    }
                }
                // Group headers and the divider line appear only for exactly four players with at
                // least one model. Otherwise the line is hidden.
                if (players.size() == 4 && mList.size() != 0) {
                    findViewById(R.id.line).setVisibility(View.VISIBLE);
                    View viewTop = LayoutInflater.from(this).inflate(R.layout.recycler_decoration_four_fragment, null);
                    RecyclerView.ItemDecoration mRecyclerViewDecoration = new StickyItemDecoration<PKModelBean>(this, viewTop, new StickyItemDecoration.StickyItemDecorationCallback() {
                        @Override
                        public void setGroupList(List mList, List positionList, Map groupMap) {
                            mList.addAll(KuazuPKRuleSelectActivity.this.mList);
                            String one = "";
                            int two = -1;
                            for (int i = 0; i < mList.size(); i++) {
                                if (i == 0) {
                                    one = KuazuPKRuleSelectActivity.this.mList.get(i).getTitle();
                                    two = i;
                                } else {
                                    if (!one.equals(KuazuPKRuleSelectActivity.this.mList.get(i).getTitle())) {
                                        one = KuazuPKRuleSelectActivity.this.mList.get(i).getTitle();
                                        two = i;
                                    }
                                }
                                // The loop visits every member of a group with the same start
                                // position, so this check records each group start once.
                                if (groupMap.get(two) == null) {
                                    groupMap.put(two, KuazuPKRuleSelectActivity.this.mList.get(i));
                                    positionList.add(two);
                                }
                            }
                        }

                        @Override
                        public void drawGroupView(View itemView, Object object) {
                            // The title is written into the inflated viewTop header, not into the
                            // passed itemView.
                            TextView headerTv = (TextView) viewTop.findViewById(R.id.headerTv);
                            PKModelBean pkModelBean = (PKModelBean) object;
                            headerTv.setText(pkModelBean.getTitle());
                        }
                    });
                    mRecyclerView.addItemDecoration(mRecyclerViewDecoration);
                } else {
                    findViewById(R.id.line).setVisibility(View.GONE);
                }
            } else {
                ToastManager.showToastInLong(this, jsonObject.getString("msg") + "");
            }
        }
    }
}
