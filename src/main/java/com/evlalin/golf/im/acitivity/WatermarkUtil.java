/*
 * Fills a scorecard view by finding its RecyclerView, attaching a vertical WatermarkScardAdapter
 * built over the live ball's players, and then passing both score arrays to that adapter.
 */
package com.evlalin.golf.im.acitivity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.im.acitivity.adapter.WatermarkScardAdapter;

public class WatermarkUtil {
    public static void fillMorePlayerScard(View relative, Context context, LiveBallBean liveBallBean,
                                           JSONArray jsonArray, JSONArray jsonArrayTwo) {
        RecyclerView mRecyclerView = (RecyclerView) relative.findViewById(R.id.mRecyclerView);
        // The player list given here decides which rows the adapter starts with.
        WatermarkScardAdapter mScardAdapter = new WatermarkScardAdapter(context, liveBallBean.getPlayers());
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mScardAdapter);
        // Scores are supplied only after the adapter is attached to the RecyclerView.
        mScardAdapter.setScores(jsonArray,jsonArrayTwo);
    }

}
