/*
 * Shows a chat room's onlookers in a five-column grid. The ballId extra is parsed to a long and
 * sent with queryChatRoomUserList while a progress dialog is open. The reply arrives in
 * commonConectResult, which closes the dialog and, for request code 1213 with code "100", turns
 * the players array into GolfPlayerBean objects. It then hands them to the adapter and puts the
 * count in the title.
 */
package com.evlalin.golf.activity.balls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerWeiguanAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.List;

/**
 * 球局聊天室的围观人员列表
 */
public class BallChatRoomListActivity extends BaseActivity {
    private GolfPlayerWeiguanAdapter mAdapter;

    /**
     * ballId must be a decimal number string. parseLong in onCreate throws on null or on any other
     * text.
     */
    public static void starActivity(Context context, String ballId) {
        Intent intent = new Intent(context, BallChatRoomListActivity.class);
        intent.putExtra("ballId", ballId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_chat_room_list);
        initTitle("围观");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new GolfPlayerWeiguanAdapter(this);
        recyclerView.setAdapter(mAdapter);
        ProgressManager.showProgress(this, "");
        NetRequestTools.queryChatRoomUserList(this, this, Long.parseLong(getIntent().getStringExtra("ballId")));
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // Empty replies and any other request code leave the grid empty with no message shown.
        if (result == null || result.length() == 0 || requestCode != 1213) {
            return;
        }
        JSONObject json = JSONObject.parseObject(result);
        // If the players array is missing, the list and the "围观" title stay unchanged.
        if ("100".equals(json.getString("code")) && json.getJSONArray("players") != null) {
            // The array is serialized back to text and parsed into beans. With 12 players the
            // title becomes "围观(12人)".
            List<GolfPlayerBean> list = JSONArray.parseArray(json.getJSONArray("players").toJSONString(), GolfPlayerBean.class);
            mAdapter.setList(list);
            initTitle("围观(" + list.size() + "人)");
        }
    }
}
