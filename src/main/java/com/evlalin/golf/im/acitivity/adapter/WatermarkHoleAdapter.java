/*
 * Shows one card describing a single hole, built from a JSON object. It has a title line made from
 * the object's name and par, and yardage texts for four tees taken from its teeInfo array.
 * setScores swaps in the object and requests a rebind, and the one row is bound from whatever
 * object is current.
 */
package com.evlalin.golf.im.acitivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;

public class WatermarkHoleAdapter extends BaseRecycleViewAdapter {
     private Context mContext;
     private JSONObject jDatas;

    public WatermarkHoleAdapter(Context context) {
        mContext = context;
    }

    public void setScores(JSONObject jscore) {
        jDatas = jscore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType plays no part here.
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.watermark_hole, parent, false);
        TitleViewHolder rvBallsViewHolder = new TitleViewHolder(v1);
        return rvBallsViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        TitleViewHolder mHolder = (TitleViewHolder) holder;
        // Before setScores supplies an object, the row keeps its layout's default text.
        if (jDatas != null) {
            mHolder.holeName.setText("洞号："+jDatas.getString("name")+"  标准杆："+jDatas.getString("par"));
            JSONArray teeInfo = jDatas.getJSONArray("teeInfo");
            // Each teeInfo entry is routed by its teeCode string: "0" to blackTee, "1" to blueTee,
            // "2" to whiteTee and "3" to redTee, each showing yard plus a unit suffix. Other codes
            // are ignored, and a repeated code overwrites the text set earlier in the loop.
            for(int i = 0;i < teeInfo.size();i ++){
                JSONObject teeObj = teeInfo.getJSONObject(i);
                if("0".equals(teeObj.getString("teeCode"))){
                    mHolder.blackTee.setText(teeObj.getString("yard")+"码");
                }
                if("1".equals(teeObj.getString("teeCode"))){
                    mHolder.blueTee.setText(teeObj.getString("yard")+"码");
                }
                if("2".equals(teeObj.getString("teeCode"))){
                    mHolder.whiteTee.setText(teeObj.getString("yard")+"码");
                }
                if("3".equals(teeObj.getString("teeCode"))){
                    mHolder.redTee.setText(teeObj.getString("yard")+"码");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is one row even before setScores is called; binding then skips the data and leaves
        // the layout as inflated.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView blackTee, holeName,blueTee,redTee,whiteTee;
        public TitleViewHolder(View v) {
            super(v);
            blackTee = (TextView) v.findViewById(R.id.blackTee);
            holeName = (TextView) v.findViewById(R.id.holeName);
            blueTee = (TextView) v.findViewById(R.id.blueTee);
            redTee = (TextView) v.findViewById(R.id.redTee);
            whiteTee = (TextView) v.findViewById(R.id.whiteTee);
        }
    }

}
