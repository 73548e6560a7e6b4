/*
 * Shows one row per tee time, with its playTime and a strip of player cards built in code, each an
 * avatar above a nickname. setList supplies a fastjson JSONArray whose entries need "playTime" and
 * a "players" array of objects carrying "nickName" and "logo". Tapping a card passes the row and
 * player indices to the ListItemClick callback, which decides what to do; the adapter keeps no
 * selection of its own. getView inflates a new row on every call rather than reusing one.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.AvatarView;

/**
 * 选择球员adapter
 */
public class SelectPlayerPkAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Starts empty, so getCount is 0 before setList is called.
     */
    private JSONArray jsonArray = new JSONArray();
    ListItemClick callback;

    public SelectPlayerPkAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        notifyDataSetChanged();
    }

    public JSONArray getList() {
        return jsonArray;
    }

    @Override
    public int getCount() {
        return jsonArray.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so callers get rows through getList
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int ppos, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(mContext).inflate(R.layout.select_player_pk_item, null);
        ViewHolder holder = new ViewHolder(view);
        holder.item_time.setText(jsonArray.getJSONObject(ppos).getString("playTime"));

        // Each card wrapper fills the strip's height with a 10 px left margin.
        LinearLayout.LayoutParams gridparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        gridparams.setMargins(10, 0, 0, 0);
        RelativeLayout.LayoutParams maParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The avatar is a 40 dp square with a 5 dp margin on every side.
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 40.0f), CommonTool.dip2px(mContext, 40.0f));
        headParams.setMargins(CommonTool.dip2px(mContext, (float) 5.0), CommonTool.dip2px(mContext, (float) 5.0),
                CommonTool.dip2px(mContext, (float) 5.0), CommonTool.dip2px(mContext, (float) 5.0));

        // The name area has a fixed width of 60 dp, so a long single-line name is cut with an
        // ellipsis at the end.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 60.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        maParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        maParams.addRule(RelativeLayout.CENTER_VERTICAL);
        JSONArray playrList = jsonArray.getJSONObject(ppos).getJSONArray("players");
        for (int player = 0; player < playrList.size(); player++) {
            RelativeLayout relative = new RelativeLayout(mContext);

            final LinearLayout layout = new LinearLayout(mContext);
            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.VERTICAL);
            AvatarView imageView = new AvatarView(mContext);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            TextView textView = new TextView(mContext);
            String userName = playrList.getJSONObject(player).getString("nickName");
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(userName);
            textView.setTextSize(12);

            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setSingleLine(true);
            textView.setTextColor(Color.parseColor("#646464"));
            // A '|' in the nickname becomes a line break and single-line mode is turned off, so
            // "A|B" shows as two lines.
            if (userName.contains("|")) {
                textView.setText(userName.replace("|", "\n"));
                textView.setSingleLine(false);
            }

            imageView.setAvatarUrl(playrList.getJSONObject(player).getString("logo"));
            layout.addView(imageView, headParams);
            layout.addView(textView, textParams);
            relative.addView(layout, maParams);

            // Copies the loop index into a final local so each listener keeps its own player
            // position.
            final int pos = player;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Passes the clicked view, the card layout, the row index and the player
                        // index within that row.
                        callback.onClick(v, layout, ppos, pos);
                    }
                }
            });

            holder.select_scan.addView(relative, gridparams);
        }
        return view;
    }

    static class ViewHolder {
        TextView item_time;
        LinearLayout select_scan;

        public ViewHolder(View view) {
            item_time = (TextView) view.findViewById(R.id.item_time);
            select_scan = (LinearLayout) view.findViewById(R.id.select_scan);
        }
    }

    /**
     * The callback is read at click time, so setting it after the rows are drawn still takes
     * effect.
     */
    public void setListItemClick(ListItemClick callback) {
        this.callback = callback;
    }
}
