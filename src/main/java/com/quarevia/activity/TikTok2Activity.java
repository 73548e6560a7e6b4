/*
 * Full-screen video feed opened from a list tap: start packs the item list and the tapped index
 * into the intent, and onCreate scrolls the inherited rvList to that index.
 */
package com.quarevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.quarevia.bean.CircleItem;

import java.util.ArrayList;

/**
 * 小视频全屏翻看：即 VideoListActivity 的视频流，从点中的那一条开始。
 */
public class TikTok2Activity extends VideoListActivity {

    /**
     * The list goes in as a Serializable extra, which works because ArrayList and CircleItem are
     * both Serializable.
     */
    public static void start(Activity context, ArrayList<CircleItem> datas, int position) {
        Intent intent = new Intent(context, TikTok2Activity.class);
        intent.putExtra("datas", datas);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super must run first so the layout that holds rvList already exists when it is looked
        // up.
        super.onCreate(savedInstanceState);
        ((RecyclerView) findViewById(R.id.rvList)).scrollToPosition(getIntent().getIntExtra("position", 0));
    }
}
