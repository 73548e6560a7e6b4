/*
 * Lets the user pick up to four players for a round. Each time the screen resumes, it asks the
 * server for the remaining players of the ball game and round. It rebuilds the list from the tag
 * 1317 reply and marks the players already in selectedPlayers, which arrive through the "players"
 * extra. Tapping a row toggles its selection, and the search box filters the shown rows by
 * nickname. The add button returns selectedPlayers to the caller as the result.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事参与人列表
 */
public class EventPlayersActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private EditText search;
    private ListView listView;
    private TextView addBtn;
    /**
     * Full server list; doSearch filters from it and never changes it.
     */
    private List<GolfPlayerBean> list = new ArrayList<>();
    private List<GolfPlayerBean> filterList = new ArrayList<>(); //根据关键词过滤的结果
    private GolfPlayerAdapter adapter;
    private String ballsId;
    private String roundId;
    private ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<>(); //选择的球友
    private ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_palyers);
        initViews();
    }

    public void initViews() {
        initTitle("赛事人员");
        ballsId = getIntent().getStringExtra("ballsId");
        roundId = getIntent().getStringExtra("roundId");
        // Replaces the empty list made at the field, so the caller is expected to pass "players";
        // isSelected and onItemClick iterate and grow this list.
        selectedPlayers = (ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("players");
        search = (EditText)this.findViewById(R.id.search);
        addBtn = (TextView)this.findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The result carries the current selection, including the beans that
                // commonConectResult swapped in.
                intent.putExtra("players", selectedPlayers);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        iv_clear = findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);

        search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text.
                iv_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                doSearch(s);
            }
        });
        listView = (ListView)this.findViewById(R.id.listview);
        adapter = new GolfPlayerAdapter(this,list,false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        Button rightBtn = (Button)this.findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("手动添加");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventPlayersActivity.this, AddPlayersActivity1.class);
                intent.putExtra("ballsId",ballsId);
                // Started without expecting a result; manually added players show up because
                // onResume reloads the list on return.
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again each time the screen comes back to the front.
        NetRequestTools.getLeftBallsPlayerList(this, this, this.ballsId, this.roundId);
    }

    @Override
    public void commonConectResult(String result, int tag) {
        super.commonConectResult(result, tag);
        ProgressManager.closeProgress();
        if(result == null || result.length()==0){
            return;
        }

        // 剩余球员列表
        if(tag == 1317){
            JSONObject json = JSONObject.parseObject(result);
            String code = json.getString("code");
            // Only code "100" updates the list; any other code leaves the previous rows in place.
            if(code.equals("100")) {
                JSONArray array = json.getJSONArray("players");
                list.clear();
                GolfPlayerBean bean = null;
                for (int i=0; i<array.size(); i++){
                    JSONObject json1 = array.getJSONObject(i);
                    bean = new GolfPlayerBean();
                    bean.setUserName(json1.getString("userName"));
                    bean.setNickName(json1.getString("nickName"));
                    bean.setLogo(json1.getString("logo"));
                    bean.setIsTourist(json1.getInteger("isTourist"));
                    bean.setName(json1.getString("nickName")); //球友名称
                    bean.setSex(json1.getInteger("sex"));
                    // A player who is already selected is matched by userName, and the old bean is
                    // replaced by the new one. This keeps selectedPlayers holding the same objects
                    // the list shows, so their checked flags agree.
                    GolfPlayerBean selectedPlayer = isSelected(bean.getUserName());
                    if (selectedPlayer != null){
                        bean.setIsChecked(true);
                        selectedPlayers.remove(selectedPlayer); //参与人员移除旧数据，添加新数据
                        selectedPlayers.add(bean);
                    }
                    list.add(bean);
                }
                adapter.setList(list);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GolfPlayerBean bean = (GolfPlayerBean) adapter.getItem(position);
        if (bean.getIsChecked()){
            bean.setIsChecked(false);
            selectedPlayers.remove(bean);
            adapter.notifyDataSetChanged();
        }else {
            // The selection is capped at four: with four already chosen, a fifth tap only shows a
            // toast. Unchecking a checked row is not limited.
            if (selectedPlayers.size() < 4){
                bean.setIsChecked(true);
                selectedPlayers.add(bean);
                adapter.notifyDataSetChanged();
            }else {
                ToastManager.showToastInShort(this,"全多能选4人");
            }
        }
    }

    /**
     * 判断球员是否已经选择
     */
    public GolfPlayerBean isSelected(String userName){
        // Linear scan by userName that returns the first match or null; userName must be non-null
        // because equals is called on it.
        for (GolfPlayerBean bean1: selectedPlayers){
            if (userName.equals(bean1.getUserName())){
                return bean1;
            }
        }
        return null;
    }

    /**
     * 根据关键字过滤数据
     */
    private void doSearch(CharSequence s) {
        // Matching is a case-insensitive substring test on nickName; for example, typing "li"
        // keeps "Li Ming" and "Ali". Empty text restores the full list. Filtered rows are the same
        // bean objects, so checks made while filtering persist.
        if(s.length() > 0) {
            String str = s.toString();
            filterList.clear();
            for(GolfPlayerBean player : list){
                if(player.getNickName().toLowerCase().contains(str.toLowerCase())){
                    filterList.add(player);
                }
            }
            adapter.setList(filterList);
        }else{
            adapter.setList(list);
        }
    }
}
