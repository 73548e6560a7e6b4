/*
 * Lists the user's cross-group PK matches and starts adding a new one on a chosen course. initView
 * requests the match list. The flag 1502 reply fills the adapter, shows the empty layout when
 * there are no matches, and then requests the ball list. The flag 1501 reply stores ballList and
 * sets the add button and empty-layout text. With one course, the add button goes straight to
 * SelectPlayerPKActivity. With several, it opens DictionarySelectActivity under request code 1001,
 * and onActivityResult forwards the pick to startNext.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.KuazuPkAdapter;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.StatusBarUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.ArrayList;

public class KuazuPkActivity extends BaseActivity {

    private ListView lv_kuazu;
    private KuazuPkAdapter pkAdapter;
    private TextView title_right;
    /**
     * Stays null until a successful 1502 reply.
     */
    private JSONArray matchList;
    private EmptyLayout emptyLayout;
    /**
     * Null until a successful 1501 reply. While it is null or empty, tapping add does nothing.
     */
    private JSONArray ballList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_kuazu_pk);
        initView();
    }

    private void initView() {
        initTitle("跨组PK");

        title_right = (TextView) findViewById(R.id.title_right_text_view);
        title_right.setText("添加");
        title_right.setTextSize(15);
        title_right.setTextColor(Color.parseColor("#444144"));
        title_right.setVisibility(View.VISIBLE);
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single course skips the picker entirely.
                if (ballList != null && ballList.size() == 1) {
                    startNext(ballList.getJSONObject(0).getString("courseId"));
                } else if (ballList != null && ballList.size() > 1) {
                    ArrayList<DictionaryItem> plbs = new ArrayList<>();
                    for (int i = 0; i < ballList.size(); i++) {
                        DictionaryItem dictionaryItem = new DictionaryItem();
                        // Both code and id hold the course id, and value holds the course name
                        // that the picker displays.
                        dictionaryItem.setCode(ballList.getJSONObject(i).getString("courseId"));
                        dictionaryItem.setId(ballList.getJSONObject(i).getString("courseId"));
                        dictionaryItem.setValue(ballList.getJSONObject(i).getString("courseName"));
                        plbs.add(dictionaryItem);
                    }
                    Intent intent = new Intent(KuazuPkActivity.this,
                            DictionarySelectActivity.class);
                    intent.putExtra("items", plbs);
                    intent.putExtra("title", "选择球场");
                    intent.putExtra("selectIndex", -1);
                    startActivityForResult(intent, 1001);
                }
            }
        });

        lv_kuazu = (ListView) findViewById(R.id.lv_kuazu);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        pkAdapter = new KuazuPkAdapter(this);
        lv_kuazu.setAdapter(pkAdapter);
        NetRequestTools.getPlayerMatchCrossgroupList(this, this);
    }

    @Override
    public void commonConectResult(String result, int flag) {
        ProgressManager.closeProgress();
        if (flag == 1502) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if ("100".equals(jsonObject.getString("code"))) {
                matchList = jsonObject.getJSONObject("data").getJSONArray("matchList");
                pkAdapter.setList(matchList);
            }
            // This also runs after a failed reply, because matchList is then still null unless an
            // earlier reply succeeded.
            if (matchList == null || matchList.size() == 0) {
                // The text is left blank here. The 1501 handling fills it in later.
                emptyLayout.setNoDataContent("");
                emptyLayout.setErrorType(EmptyLayout.NODATA);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // The ball list is requested only from here, so its reply arrives after the match list
            // has been handled.
            NetRequestTools.getPlayerBallListForCrossgroup(this, this);
        } else if (flag == 1501) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if ("100".equals(jsonObject.getString("code"))) {
                ballList = jsonObject.getJSONObject("data").getJSONArray("ballList");
                // No courses means adding is disallowed: the add button is hidden and the empty
                // view explains why.
                if (ballList.size() == 0) {
                    title_right.setVisibility(View.GONE);
                    emptyLayout.setNoDataContent("您当前没有任何球局，不允许设置跨组PK");
                    emptyLayout.setTvNoDataContent();
                } else {
                    title_right.setVisibility(View.VISIBLE);
                    emptyLayout.setNoDataContent("当前还未设置跨组PK，点击【添加】按钮添加比赛");
                    emptyLayout.setTvNoDataContent();
                }
            } else {
                // A failed ball-list reply is treated the same as an empty one.
                title_right.setVisibility(View.GONE);
                emptyLayout.setNoDataContent("您当前没有任何球局，不允许设置跨组PK");
                emptyLayout.setTvNoDataContent();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                switch (resultCode) {
                    // Only RESULT_OK continues, so a cancelled picker does nothing.
                    case RESULT_OK:
                        DictionaryItem item = (DictionaryItem) data.getSerializableExtra("item");
                        // code holds the course id that was stored when the picker items were
                        // built.
                        String id = item.getCode();
                        String code = item.getValue();
                        startNext(id);
                        break;
                }
                break;
        }
    }

    /**
     * Only the course id is passed on to the player selection screen.
     */
    private void startNext(String id) {
        Intent intent = new Intent(this, SelectPlayerPKActivity.class);
        intent.putExtra("courseId", id);
        startActivity(intent);
    }
}
