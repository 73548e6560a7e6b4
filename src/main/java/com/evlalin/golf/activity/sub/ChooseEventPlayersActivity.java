/*
 * Lets the user pick up to four players for an event and sends the picks back. The player list is
 * fetched on every resume using the "ballsId" extra. Each methodID 1352 reply rebuilds list from
 * its players array and marks every entry whose nickname matches one already in selectedPlayers.
 * The search box narrows the shown list by nickname, and the add button returns selectedPlayers as
 * the "players" extra with RESULT_OK. selectedPlayers is seeded from the launching intent and kept
 * in step with the checked flags by both onItemClick and the reply handler.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.RowsBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseEventPlayersActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private GolfPlayerAdapter adapter;
    /**
     * Full list from the last reply. filterList is reused for search results, so at any moment the
     * adapter shows one or the other.
     */
    private List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
    private List<GolfPlayerBean> filterList = new ArrayList<GolfPlayerBean>();
    private TextView addBtn;

    private EditText search;
    private ImageView iv_clear;
    private ListView listView;
    /**
     * Replaced in initViews by the caller's "players" extra, so earlier picks are carried into
     * this screen and across refetches.
     */
    private ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();
    private RowsBean bean;

    private String challengeId;
    private String roundId;
    private String ballsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_event_palyers);
        initViews();
    }

    public void initViews() {
        initTitle("赛事人员");

        ballsId = getIntent().getStringExtra("ballsId");
        roundId = getIntent().getStringExtra("roundId");

        selectedPlayers = (ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("players");
        bean = (RowsBean) getIntent().getSerializableExtra("bean");


        search = (EditText) findViewById(R.id.search);
        addBtn = (TextView) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                //传回
                intent.putExtra("players", selectedPlayers);
                setResult(RESULT_OK, intent);
                finish();


            }
        });
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text, and every change reruns the
                // filter.
                iv_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                doSearch(s);
            }
        });

        listView = (ListView) findViewById(R.id.listview);
        adapter = new GolfPlayerAdapter(this, list, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume refreshes the list whenever the screen comes back. Selections
        // survive because the reply handler matches them again by nickname.
        NetRequestTools.getLeftChallengePlayerList(ChooseEventPlayersActivity.this, this, ballsId);
    }

    @Override
    public void commonConectResult(String str, int methodID) {
        super.commonConectResult(str, methodID);
        ProgressManager.closeProgress();

        if (str != null && str.length() != 0) {
            if (1352 == methodID) {
                JSONObject object = JSONObject.parseObject(str);
                String data = object.getString("data");
                // Only code "100" rebuilds the list. Any other code leaves the current list as it
                // is and shows no message.
                if (object.getString("code").equals("100")) {

                    JSONObject object2 = JSON.parseObject(data);
                    JSONArray array = object2.getJSONArray("players");
                    list.clear();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object3 = array.getJSONObject(i);
                        GolfPlayerBean bean = new GolfPlayerBean();
                        bean.setUserName(object3.getString("playerName"));
                        bean.setNickName(object3.getString("nickName"));
                        bean.setLogo(object3.getString("logo"));
                        bean.setName(object3.getString("nickName"));
                        bean.setSex(object3.getInteger("sex"));

                        // A match swaps the stored entry for the freshly built bean. This way
                        // selectedPlayers holds the same instance the list shows, and that is the
                        // object onItemClick later passes to remove.
                        GolfPlayerBean findPlayer = isSelected(bean.getNickName());
                        if (findPlayer != null) {
                            bean.setIsChecked(true);
                            selectedPlayers.remove(findPlayer);
                            selectedPlayers.add(bean);
                        }
                        list.add(bean);
                    }
                    // The full list is shown here. A search that was already typed is applied
                    // again only on the next text change.
                    adapter.setList(list);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem reads from whichever list the adapter currently holds, so during a search the
        // position refers to the filtered list.
        GolfPlayerBean bean = (GolfPlayerBean) adapter.getItem(position);

        if (bean.getIsChecked() == true) {
            bean.setIsChecked(false);
            selectedPlayers.remove(bean);
            adapter.notifyDataSetChanged();
        } else {
            // Unchecking is always allowed, but checking stops at four. For example, with four
            // already selected, tapping a fifth unchecked player only shows a toast and changes
            // nothing.
            if (selectedPlayers.size() < 4) {
                bean.setIsChecked(true);
                selectedPlayers.add(bean);
                adapter.notifyDataSetChanged();
            } else {
                ToastManager.showToastInShort(ChooseEventPlayersActivity.this, "全多能选4人");
                return;
            }

        }

    }


    /**
     * Linear search by nickname that returns the first match or null. member must not be null,
     * because equals is called on it.
     */
    public GolfPlayerBean isSelected(String member) {
        for (GolfPlayerBean bean : selectedPlayers) {
            if (member.equals(bean.getNickName())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Case-insensitive substring match on nickname; for example, typing "Ab" matches "tabby".
     * Empty text restores the full list.
     */
    private void doSearch(CharSequence keyboard) {
        if (keyboard.length() > 0) {

            String property = keyboard.toString();
            filterList.clear();
            for (GolfPlayerBean bean : list) {
                if (bean.getNickName().toLowerCase().contains(property.toLowerCase())) {
                    filterList.add(bean);
                }
            }

            adapter.setList(filterList);
        } else {
            adapter.setList(list);
        }
    }

}
