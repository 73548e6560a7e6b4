/*
 * Shows the header row of a scorecard, one cell per hole or summary column, each with its name and
 * par. Every item in the data list is cast to HoleRecordBean. The summary columns OUT, IN, TOT and
 * 8421 get a plain 58dp grey cell. Ordinary holes get a 34dp circle that turns green with white
 * text when the hole's index matches the value given to setOpenHoleIndex. Calling setOpenHoleIndex
 * redraws all cells, so the highlight moves to the newly opened hole.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.HoleRecordBean;
import com.evlalin.golf.util.CommonTool;

import java.util.List;

public class RecordResultHeaderAdapter extends AnimalsAdapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Starts at 0 until setOpenHoleIndex is called. It is compared as a decimal string with each
     * hole's getIndex.
     */
    private int openHoleIndex;
     public RecordResultHeaderAdapter(Context context, List<GolfPlayerBean> players, List data, int menuWidth){
        super();
        // Only the data list is kept. Every element must be a HoleRecordBean, because
        // onBindViewHolder casts each item at its position.
        _data = data;
        mContext = context;
    }

    public void setOpenHoleIndex(int openHoleIndex){
        this.openHoleIndex = openHoleIndex;
        // A full refresh is used because both the previously highlighted cell and the new one have
        // to be redrawn.
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_record_header_right, parent, false);
        RecordHolder holder=new RecordHolder(inflate);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordHolder normalHolder = (RecordHolder) holder;

        HoleRecordBean holeBean1 = (HoleRecordBean) _data.get(position);
        // These four names mark summary columns rather than real holes. They get no circle
        // background, a wider cell and grey text.
        if("OUT".equals(holeBean1.getName()) || "IN".equals(holeBean1.getName()) || "TOT".equals(holeBean1.getName()) || "8421".equals(holeBean1.getName())){
            normalHolder.mTvHoleName.setBackground(null);
            // The width is written on every bind, in both branches, because a recycled cell may
            // still carry the other width. For example, a 34dp hole cell reused for TOT must grow
            // back to 58dp.
            normalHolder.mTvHoleName.getLayoutParams().width = CommonTool.dip2px(SysApp.getInstance(), 58);
            normalHolder.mTvHoleName.setTextColor(Color.parseColor("#5C5C5C"));
        }else {
            // The int is turned into a string for the match, so openHoleIndex 3 becomes "3" and
            // must equal getIndex exactly. getIndex therefore has to be non-null for ordinary
            // holes.
            if(holeBean1.getIndex().equals(""+openHoleIndex)){
                normalHolder.mTvHoleName.setBackgroundResource(R.drawable.shap_circles_green);
                normalHolder.mTvHoleName.setTextColor(Color.parseColor("#ffffff"));
            }else{
                normalHolder.mTvHoleName.setBackgroundResource(R.drawable.shape_circles_white1);
                normalHolder.mTvHoleName.setTextColor(Color.parseColor("#000000"));
            }
            normalHolder.mTvHoleName.getLayoutParams().width = CommonTool.dip2px(SysApp.getInstance(), 34);
        }

        // Only the 8421 column hides its par. The else branch makes it visible again so that a
        // recycled cell does not stay hidden.
        if("8421".equals(holeBean1.getName())){
            normalHolder.mTvPar.setVisibility(View.GONE);
        } else {
            normalHolder.mTvPar.setVisibility(View.VISIBLE);
        }
        normalHolder.mTvHoleName.setText(holeBean1.getName());
        normalHolder.mTvPar.setText(holeBean1.getPar()+"");
   }
}
