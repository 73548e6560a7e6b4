/*
 * Shows the user's frequent playing groups in a two-column grid and returns the players of the
 * tapped group to the caller. startActivity opens the page for a result, and onCreate builds the
 * grid before it loads the data. The queryOftenPlayer callback stores the parsed groups in the
 * list field and hands them to CdzhAdapter. A tap then converts that group's CdzhPlayerList
 * entries into GolfPlayerBean objects and finishes with RESULT_OK and the "players" extra.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarevia.listener.RecycleViewItemListener;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CdzhAdapter;
import com.evlalin.golf.bean.CdzhList;
import com.evlalin.golf.bean.CdzhPlayerList;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestToolsV2;

import java.util.ArrayList;
import java.util.List;

public class CdzhAcitivty extends BaseActivity{

    private RecyclerView mRecyclerView;
    private CdzhAdapter mAdapter;
    /**
     * Null until the load callback succeeds; the click handler indexes it by adapter position, so
     * it must hold the same data the adapter shows.
     */
    private List<CdzhList> list;

    /**
     * 打开当前页面
     *
     * @param context 上下文
     */
    public static void startActivity(Activity context, int requestCode) {
        // The caller receives the chosen players in onActivityResult under the requestCode it
        // passes here.
        Intent intent = new Intent(context, CdzhAcitivty.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdzh);
        initTitle("常打组合");
        initView();
        loadData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        //两列的网格布局管理器
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        //设置管理器
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CdzhAdapter(this);
        mAdapter.setItemListener(new RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                //点击事件
                List<CdzhPlayerList> userlist = list.get(position).getUserlist();
                ArrayList<GolfPlayerBean> list = new ArrayList<>();
                for (int i = 0;i<userlist.size();i++){
                    GolfPlayerBean bean = new GolfPlayerBean();
                    bean.setLogo(userlist.get(i).getLogo());
                    bean.setName(userlist.get(i).getName());
                    // Both name and nickname come from getName, and both player name and user name
                    // come from getUserName.
                    bean.setNickName(userlist.get(i).getName());
                    bean.setPlayerName(userlist.get(i).getUserName());
                    bean.setUserName(userlist.get(i).getUserName());
                    // Sex arrives as text and is parsed, so a non-numeric value throws
                    // NumberFormatException before any result is set.
                    bean.setSex(Integer.parseInt(userlist.get(i).getSex()));
                    list.add(bean);
                }

                Intent intent = new Intent();
                // The converted players travel back under "players", which the caller reads after
                // RESULT_OK.
                intent.putExtra("players", list);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(int position) {
                //长按事件
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);//绑定adapter

    }


    /**
     * 加载数据
     */
    private void loadData() {
        NetRequestToolsV2.queryOftenPlayer(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int reqType) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                // Only code 100 updates the grid; any other code leaves it as it was.
                if (jsonObject.getIntValue("code") == 100) {
                    list = JSONArray.parseArray(jsonObject.getJSONObject("data").getString("list"),
                            CdzhList.class);
                    // When "list" is missing, parseArray gives null and the adapter keeps its
                    // earlier data, but the refresh below still runs.
                    if (list != null) {
                        mAdapter.setDatas(list);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
