/*
 * Fills a RecyclerView with a header row followed by one row per entry of a JSON array, showing
 * each entry's pos, nickName and total strings. setScores replaces the whole array and rebinds
 * everything. Row 0 is the header, so each list position is one higher than the array index it
 * shows.
 */
package com.evlalin.golf.im.acitivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;

public class WatermarkBallsAdapter extends BaseRecycleViewAdapter {
     private Context mContext;
     private JSONArray jDatas;

    public WatermarkBallsAdapter(Context context) {
        mContext = context;
    }

    public void setScores(JSONArray jscore) {
        // The array is held by reference. Until it is set, getItemCount reports zero rows, so
        // binding never reads a null array.
        jDatas = jscore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the header layout and any other type inflates the row layout. Both
        // are wrapped in TitleViewHolder, which looks up the same pos, name and total ids in
        // either layout.
        switch (viewType) {
            case 0:
                View v0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.watermark_balls_title, parent, false);
                TitleViewHolder rvTitleViewHolder = new TitleViewHolder(v0);
                return rvTitleViewHolder;
            default:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.watermark_balls, parent, false);
                TitleViewHolder rvBallsViewHolder = new TitleViewHolder(v1);
                return rvBallsViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        TitleViewHolder mHolder = (TitleViewHolder) holder;
            // The header keeps the text from its layout. Data row n shows array entry n - 1, so
            // position 3 shows entry 2.
            if (position > 0) {
                mHolder.pos.setText(jDatas.getJSONObject(position - 1).getString("pos"));
                mHolder.name.setText(jDatas.getJSONObject(position - 1).getString("nickName"));
                mHolder.total.setText(jDatas.getJSONObject(position - 1).getString("total"));
             }
    }

    @Override
    public int getItemCount() {
        // one title row plus one row per entry
        return jDatas == null ? 0 : jDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, which matches the extra row counted in getItemCount.
        if(position == 0){
            return 0;
        }else{
            return 1;
        }
    }
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView pos, name,total;
        public TitleViewHolder(View v) {
            super(v);
            pos = (TextView) v.findViewById(R.id.pos);
            name = (TextView) v.findViewById(R.id.name);
            total = (TextView) v.findViewById(R.id.total);
        }
    }

}
