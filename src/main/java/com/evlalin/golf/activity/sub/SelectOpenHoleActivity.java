/*
 * Lets the user choose a starting hole for a course and returns it to the caller. onCreate
 * requests the course's field list and sets up the title bar with a Done text. A successful reply
 * builds a SelectOpenHoleAdapter, which holds the user's choice. Done returns that choice as
 * "holeIndex", or asks the user to pick one if there is none.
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
import com.evlalin.golf.adapter.SelectOpenHoleAdapter;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class SelectOpenHoleActivity extends BaseActivity {
    private ListView select_open_hole_ll;
    private SelectOpenHoleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_open_ball);
        String courseId = getIntent().getStringExtra("courseId");
        // The course id arrives as a string extra and must be numeric, since parseInt throws
        // otherwise; the second id is passed as 0.
        NetRequestTools.getCourseFieldList(this, this, Integer.parseInt(courseId), 0l);
        initView();
    }

    private void initView() {
        initTitle("设置开球洞");
        select_open_hole_ll = (ListView) findViewById(R.id.select_open_hole_ll);
        TextView rightText = (TextView) findViewById(R.id.title_right_text_view);
        rightText.setText("完成");
        rightText.setTextSize(15);
        rightText.setTextColor(Color.parseColor("#444144"));
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a successful reply arrives there is no adapter, so a tap here shows the
                // prompt instead of returning a result.
                String s = adapter != null ? adapter.getHoleIndex() : null;
                if(s != null) {
                    Intent intent = new Intent();
                    intent.putExtra("holeIndex", s);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastManager.showToastInShort(SelectOpenHoleActivity.this, "请选择开球洞");
                }
            }

        });
    }

    /**
     * Only replies tagged 1250 are handled; all others are ignored.
     */
    @Override
    public void commonConectResult(String result, int tag) {
        // 1250: course field list request
        if (tag == 1250) {
            ProgressManager.closeProgress();
            // An empty reply is treated as a network failure and shown in a toast.
            if (result.equals("")) {
                ToastManager.showToastInShortBottom(
                        SelectOpenHoleActivity.this,
                        "获取球场场次及开球洞信息失败，请检查网络连接");
            } else {
                JSONObject json = JSONObject.parseObject(result);
                String code = json.getString("code");
                // Only code "100" fills the list; any other code leaves it empty and shows no
                // message.
                if (code.equals("100")) {
                    JSONArray array = json.getJSONArray("list");
                    // A new adapter replaces any earlier one, so the Done button always reads the
                    // choice from the latest list.
                    adapter = new SelectOpenHoleAdapter(SelectOpenHoleActivity.this, array);
                    select_open_hole_ll.setAdapter(adapter);
                }
            }
        }
    }
}
