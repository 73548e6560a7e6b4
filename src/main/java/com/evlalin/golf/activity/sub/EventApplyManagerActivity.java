/*
 * Lists the players registered for an event and lets the user filter them by phone number. Two
 * RecyclerViews use the same adapter type: mRecyclerView shows the full list through mAdapter, and
 * listView shows search results through fAdapter. The search text watcher switches which of the
 * two is visible. Response 1486 refills players, the shared list that both the full view and the
 * filter read. Only the event's initiator sees the export button, which copies an export URL for
 * this event to the clipboard and shows it in a dialog.
 */
package com.evlalin.golf.activity.sub;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.EventApplyManagerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.WarmingDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class EventApplyManagerActivity extends BaseActivity {
    public static final int REQUEST_CODE_FRIEND = 6;
    private String ballsApplyId, initiator;
    private EditText ed_search;
    private RecyclerView listView;
    private RecyclerView mRecyclerView;
    /**
     * players holds every registered player from the last successful response, and doFilter
     * searches it; filter is the list handed to fAdapter when the search text is empty.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    private ArrayList<GolfPlayerBean> filter = new ArrayList<GolfPlayerBean>();
    private EventApplyManagerAdapter mAdapter, fAdapter;
    private LinearLayout noData, dataLayout;
    private TextView export;
    private ImageView ivclear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With pan mode the window slides up when the keyboard opens instead of being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_event_apply_manager);
        // initView has to run first, because getIntentParams uses export, mAdapter and fAdapter,
        // which would otherwise still be null.
        initView();
        getIntentParams();
    }

    private void getIntentParams() {
        ballsApplyId = getIntent().getStringExtra("ballsApplyId");
        initiator = getIntent().getStringExtra("initiator");
        NetRequestTools.getBallsApplyAllPlayerList(EventApplyManagerActivity.this,
                EventApplyManagerActivity.this, ballsApplyId);
        // The initiator extra must be present, since calling equals on null throws. It is compared
        // with the logged-in user's name to decide whether export is offered.
        if (initiator.equals(SysModel.getUserInfo().getUserName())) {
            export.setVisibility(View.VISIBLE);
        } else {
            export.setVisibility(View.GONE);
        }
        // The full-list adapter gets both the initiator and the apply id, while the search adapter
        // gets only the initiator.
        mAdapter.setInitiator(initiator);
        mAdapter.setBallsApplyId(ballsApplyId);
        fAdapter.setInitiator(initiator);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.title_center_tv);
        titleTv.setText("活动报名列表");
        Button titleBack = (Button) findViewById(R.id.title_back_butn);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ed_search = (EditText) findViewById(R.id.filter);
        ivclear = (ImageView) findViewById(R.id.img_delect);
        listView = (RecyclerView) findViewById(R.id.listView);
        ed_search.addTextChangedListener(simpleTw);
        ivclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_search.setText("");
            }
        });
        noData = (LinearLayout) findViewById(R.id.no_data);
        dataLayout = (LinearLayout) findViewById(R.id.dataLayout);
        export = (TextView) findViewById(R.id.export);
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                String url = getString(R.string.exportBallsApplyPlayerList);
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clip != null) {
                    // The link is the string resource followed by the apply id as a query
                    // parameter, for example "<url>?ballsApplyId=12".
                    clip.setText(url + "?ballsApplyId=" + ballsApplyId);
                    WarmingDialog dialog = new WarmingDialog(EventApplyManagerActivity.this);
                    // The dialog shows the text read back from the clipboard, which is the URL
                    // just copied.
                    dialog.setUrl(clip.getText().toString());
                    dialog.show();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(EventApplyManagerActivity.this);
        listView.setLayoutManager(layoutManager);
        fAdapter = new EventApplyManagerAdapter(EventApplyManagerActivity.this);
        listView.setAdapter(fAdapter);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(EventApplyManagerActivity.this);
        mRecyclerView.setLayoutManager(layoutManager1);
        mAdapter = new EventApplyManagerAdapter(EventApplyManagerActivity.this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private SimpleTextWatcher simpleTw = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable text) {
            // Any search text shows the clear icon and the results list and hides the full list;
            // clearing the text reverses this.
            if (text.length() > 0) {
                ivclear.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                ivclear.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // The filter runs on every change, including when the text is cleared.
            doFilter(text.toString());
        }
    };

    private void doFilter(String str) {
        // An empty query hands fAdapter the filter list, while its view is hidden anyway.
        if (str.length() == 0) {
            fAdapter.setPlayerList(filter);
            return;
        }
        ArrayList<GolfPlayerBean> filter1 = new ArrayList<>();
        for (GolfPlayerBean p : players) {
            // This is a substring match on the phone field, and the second test lower-cases both
            // sides so that letters match regardless of case; for example, "138" matches
            // "13800001111". A player with a null phone would throw here.
            if (p.getInputPhoneNo().contains(str)
                    || p.getInputPhoneNo().toLowerCase().contains(str.toLowerCase())) {
                filter1.add(p);
            }
        }
        // A fresh list is built on each call, so players itself is never changed by filtering.
        fAdapter.setPlayerList(filter1);
    }


    @Override
    public void commonConectResult(String response, int requestCode) {
        ProgressManager.closeProgress();
        if (null == response || "".equals(response)) return;
        switch (requestCode) {
            case 1486:
                try {
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject
                            .parseObject(response);
                    String code = json.getString("code");
                    // Only code "100" counts as success; any other code shows the server's msg as
                    // a toast and switches to the no-data view.
                    if ("100".equals(code)) {
                        com.alibaba.fastjson.JSONObject jsonItem = com.alibaba.fastjson.JSONObject
                                .parseObject(json.getString("data"));
                        List<GolfPlayerBean> liTemp = new ArrayList<GolfPlayerBean>();
                        liTemp = JSONArray.parseArray(jsonItem.getString("players"), GolfPlayerBean.class);
                        // players is refilled in place, so the same list object remains the one
                        // mAdapter holds and doFilter searches.
                        players.clear();
                        players.addAll(liTemp);
                        mAdapter.setPlayerList(players);
                        // An empty player list shows the no-data layout instead of the lists.
                        if (players.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                            dataLayout.setVisibility(View.GONE);
                        } else {
                            noData.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastManager.showToastInShort(EventApplyManagerActivity.this, json.getString("msg") + "");
                        noData.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, and the views keep whatever they showed
                    // before.
                    e.printStackTrace();
                }
                break;
        }
    }
}
