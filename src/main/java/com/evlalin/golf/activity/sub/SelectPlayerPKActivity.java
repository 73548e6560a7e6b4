/*
 * Lets the user pick at least two players from player groups fetched for a course, then opens the
 * PK rule screen with them. onCreate requests the groups by courseId, and commonConectResult
 * stores them in jsonArray and hands them to the adapter. A tap on a player in the adapter toggles
 * that player's JSON object in selectedJsonArray by uuid, and ll_spans redraws the horizontal
 * strip of selected avatars from that array and updates the title count. The search box narrows
 * the adapter to groups containing a matching nick name.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.SelectPlayerPkAdapter;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectPlayerPKActivity extends BaseActivity {

    private JSONArray jsonArray;
    private ListView selectPlayer_ll;
    private ViewGroup ll_span;
    private JSONArray selectedJsonArray = new JSONArray();
    private HorizontalScrollView horizontalScrollView;
    private SelectPlayerPkAdapter adapter;
    private EditText mEditText;
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_player_pk);
        courseId = getIntent().getStringExtra("courseId");
        NetRequestTools.getCurrentDateCoursePlayerList(this, this, courseId);
        initView();
        // Runs once with an empty selection so the strip starts cleared and the title shows a
        // count of 0.
        ll_spans();
    }

    private void initView() {
        initTitle("选择球员");
        TextView tv = (TextView) findViewById(R.id.title_right_text_view);
        tv.setText("下一步");
        tv.setTextSize(15);
        tv.setTextColor(Color.parseColor("#444144"));
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fewer than two selected players blocks moving on.
                if (selectedJsonArray.size() < 2) {
                    ToastManager.showToastInLong(SelectPlayerPKActivity.this, "至少选择 2 名球员");
                    return;
                }
                Intent intent = new Intent(SelectPlayerPKActivity.this, KuazuPKRuleSelectActivity.class);
                intent.putExtra("courseId", courseId);
                // 下一步按 ArrayList<HashMap> 读取球员
                ArrayList<HashMap<String, Object>> players = new ArrayList<>();
                for (int i = 0; i < selectedJsonArray.size(); i++) {
                    // fastjson's JSONObject is a Map, so each selected player is copied entry by
                    // entry into a HashMap, which can be put in the intent as a serializable
                    // extra.
                    players.add(new HashMap<>(selectedJsonArray.getJSONObject(i)));
                }
                intent.putExtra("players", players);
                startActivity(intent);
            }
        });

        mEditText = (EditText) findViewById(R.id.mEditText);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        ll_span = (ViewGroup) findViewById(R.id.ll_span);
        selectPlayer_ll = (ListView) findViewById(R.id.selectPlayer_ll);
        adapter = new SelectPlayerPkAdapter(this);
        selectPlayer_ll.setAdapter(adapter);
        adapter.setListItemClick(new ListItemClick() {
            @Override
            public void onClick(View view, View view2, int position, int position2) {
                // position is the group index and position2 the player index within that group,
                // both taken from the list the adapter currently shows, which may be the filtered
                // one. A uuid match removes the player; otherwise the player is appended.
                try {
                    for (int i = 0; i < selectedJsonArray.size(); i++) {
                        if (adapter.getList().getJSONObject(position).getJSONArray("players").getJSONObject(position2).getString("uuid").equals(selectedJsonArray.getJSONObject(i).getString("uuid"))) {
                            selectedJsonArray.remove(i);
                            ll_spans();
                            return;
                        }
                    }
                    selectedJsonArray.add(adapter.getList().getJSONObject(position).getJSONArray("players").getJSONObject(position2));
                    ll_spans();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the server reply arrives there is nothing to filter, so typing does
                // nothing.
                if (jsonArray == null) {
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    adapter.setList(jsonArray);
                } else {
                    // A group is kept whole if any of its players' nick names contains the text;
                    // break stops it being added twice. For example, with text "Wa", a group with
                    // players "Li" and "Wang" is shown with both players.
                    JSONArray robopot_list = new JSONArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONArray playerArray = jsonArray.getJSONObject(i).getJSONArray("players");
                        for (int j = 0; j < playerArray.size(); j++) {
                            JSONArray playerArray2 = jsonArray.getJSONObject(i).getJSONArray("players");
                            if (playerArray2.getJSONObject(j).getString("nickName").contains(s.toString())) {
                                robopot_list.add(jsonArray.getJSONObject(i));
                                break;
                            }
                        }
                    }
                    adapter.setList(robopot_list);
                }
            }
        });
    }

    private void ll_spans() {

        // The strip is rebuilt from scratch on every change, so its order always follows
        // selectedJsonArray.
        ll_span.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(10, 0, 0, 0);
        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams av_params = new LinearLayout.LayoutParams(CommonTool.dip2px(this, 40), CommonTool.dip2px(this, 40));
        av_params.setMargins(CommonTool.dip2px(this,5), CommonTool.dip2px(this,5), CommonTool.dip2px(this,5), CommonTool.dip2px(this,5));
        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(CommonTool.dip2px(this,60), LinearLayout.LayoutParams.WRAP_CONTENT);
        rl_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rl_params.addRule(RelativeLayout.CENTER_VERTICAL);

        for (int i = 0; i < selectedJsonArray.size(); i++) {
            RelativeLayout rl = new RelativeLayout(this);
            LinearLayout l = new LinearLayout(this);
            l.setGravity(Gravity.CENTER);
            l.setOrientation(LinearLayout.VERTICAL);
            AvatarView av = new AvatarView(this);
            av.setAdjustViewBounds(true);
            av.setScaleType(ImageView.ScaleType.FIT_XY);
            TextView tv = new TextView(this);
            String nickName = selectedJsonArray.getJSONObject(i).getString("nickName");
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(nickName);
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setSingleLine(true);
            tv.setTextColor(Color.parseColor("#646464"));
            // A "|" in a nick name becomes a line break and allows wrapping, so "Li|Team" shows on
            // two lines.
            if (nickName.contains("|")) {
                tv.setText(nickName.replace("|", "\n"));
                tv.setSingleLine(false);
            }
            av.setAvatarUrl(selectedJsonArray.getJSONObject(i).getString("logo"));
            l.addView(av, av_params);
            l.addView(tv, tv_params);
            rl.addView(l, rl_params);
            // Captured index is valid because each removal redraws the strip, renumbering every
            // avatar to match the array.
            final int pos = i;
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedJsonArray.remove(pos);
                    ll_spans();
                }
            });

            ll_span.addView(rl, layoutParams);
        }
        final Handler handler = new Handler();
        // The 200 ms delay lets the new views lay out first, so the scroll reaches the rightmost,
        // most recently added avatar.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 200);

        initTitle("选择球员(" + selectedJsonArray.size() + ")");
    }

    @Override
    public void commonConectResult(String result, int code) {
        ProgressManager.closeProgress();
        // Only reply code 1503 is handled; a missing or different "code" field fails the check and
        // leaves the list unchanged.
        if (code == 1503) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if ("100".equals(jsonObject.getString("code"))) {
                jsonArray = jsonObject.getJSONObject("data").getJSONArray("playerList");
                adapter.setList(jsonArray);
            }
        }
    }
}
