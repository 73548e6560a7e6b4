/*
 * Shows one row per course field, each holding a strip of tappable hole tiles built in code, and
 * remembers the index of the last tapped hole for getHoleIndex. Every tile is added to the shared
 * lists textViews and layouts. A tap resets every tile in those lists to the plain look and turns
 * the tapped one green, so one selection spans all rows. getView inflates a new row on each call
 * and adds that row's tiles to the shared lists every time.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择洞口adapter
 *
 */
public class SelectOpenHoleAdapter extends BaseAdapter {
    ListItemClick callback;
    Context mContext;
    /**
     * 每项含 fieldName 和 holes，holes 中每项含 index 和 name
     */
    JSONArray list;
    /**
     * Parallel lists: index i in each refers to the same tile, because both are appended together.
     */
    List<TextView> textViews = new ArrayList<>();
    List<LinearLayout> layouts = new ArrayList<>();
    /**
     * Null until the first tap; afterwards it holds the tapped hole's "index" string.
     */
    private String holeIndex;

    public String getHoleIndex() {
        return holeIndex;
    }

    public SelectOpenHoleAdapter(Context context, JSONArray list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // One row per field object in the array.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so callers cannot look up rows through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and a new row is inflated on every call.
        view = LayoutInflater.from(mContext).inflate(R.layout.select_open_hole_item, null);
        ViewHolder holder = new ViewHolder(view);
        holder.ball_area_name.setText(list.getJSONObject(pos).getString("fieldName"));

        // Each tile's wrapper gets a 10 px left margin in the row strip.
        LinearLayout.LayoutParams gridparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridparams.setMargins(10, 0, 0, 0);
        // Places the tile at the left of its wrapper and centres it vertically.
        RelativeLayout.LayoutParams maParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        maParams.addRule(RelativeLayout.CENTER_VERTICAL);
        JSONArray ballAreaList = list.getJSONObject(pos).getJSONArray("holes");
        for (int ba = 0; ba < ballAreaList.size(); ba++) {
            final JSONObject hole = ballAreaList.getJSONObject(ba);
            RelativeLayout relative = new RelativeLayout(mContext);
            // Padding of 0 on the left and 5 dp on the top, right and bottom, converted to pixels.
            relative.setPadding(CommonTool.dip2px(mContext, (float) 0.0), CommonTool.dip2px(mContext, (float) 5.0),
                    CommonTool.dip2px(mContext, (float) 5.0), CommonTool.dip2px(mContext, (float) 5.0));

            final LinearLayout userLayout = new LinearLayout(mContext);
            userLayout.setGravity(Gravity.CENTER);
            userLayout.setOrientation(LinearLayout.VERTICAL);
            userLayout.setBackgroundResource(R.drawable.hole_nor2);
            final TextView textView = new TextView(mContext);
            String userName = hole.getString("name");
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(userName);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#646464"));
            userLayout.addView(textView, textParams);

            textViews.add(textView);
            layouts.add(userLayout);

            userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every tile ever added, including tiles in other rows, before marking
                    // the tapped one.
                    for (int i = 0; i < textViews.size(); i++) {
                        layouts.get(i).setBackgroundResource(R.drawable.hole_nor2);
                        textViews.get(i).setTextColor(Color.parseColor("#646464"));
                    }
                    textView.setTextColor(Color.WHITE);
                    userLayout.setBackgroundResource(R.drawable.hole_nor2_green);
                    //执行选择动作
                    holeIndex = hole.getString("index");
                }
            });

            relative.addView(userLayout, maParams);
            // Tiles are added to the strip in the same order as the JSON holes array.
            holder.select_open_hole_scan.addView(relative, gridparams);
        }
        return view;
    }

    static class ViewHolder {
        TextView ball_area_name;
        LinearLayout select_open_hole_scan;

        public ViewHolder(View view) {
            ball_area_name = (TextView) view.findViewById(R.id.ball_area_name);
            select_open_hole_scan = (LinearLayout) view.findViewById(R.id.select_open_hole_scan);
        }
    }
}
