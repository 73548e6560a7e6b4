/*
 * Lists video streams as a row of hole numbers, drawing the item at curIndex in green and all
 * others in black. Items come from the base adapter's datas list and are cast to ZegoStream. Taps
 * are forwarded by position to the base adapter's itemListener, and setCurIndex moves the
 * highlight by rebinding every item.
 */
package com.evlalin.golf.im.acitivity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.ZegoStream;

public class ZegoVideosAdapter extends BaseRecycleViewAdapter {
    private Context mContext;
    /**
     * Starts at 0, so the first stream is highlighted until setCurIndex is called.
     */
    private int curIndex;

    // 构造方法
    public ZegoVideosAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zego_video_item, parent, false);
        return new TitleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        ZegoStream stream = (ZegoStream) datas.get(position);
        titleViewHolder.hole.setText(""+stream.getHoleIndex());
        // Both branches set the color, so a recycled view never keeps the green of a previously
        // selected item.
        if(curIndex==position){
            titleViewHolder.hole.setTextColor(Color.parseColor("#00c15d"));
        }else{
            titleViewHolder.hole.setTextColor(Color.parseColor("#000000"));
        }
        // The listener captures the position bound here; because setCurIndex rebinds every item,
        // each listener stays paired with its current position. Taps are ignored while
        // itemListener is null.
        titleViewHolder.hole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener!=null){
                    itemListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A full notifyDataSetChanged is what moves the highlight, since both the old and new selected
     * items need their colors redrawn.
     */
    public void setCurIndex(int curIndex){
        this.curIndex = curIndex;
        notifyDataSetChanged();
    }


    // 标题ViewHolder
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView hole;



        public TitleViewHolder(View itemView) {
            super(itemView);
            hole = itemView.findViewById(R.id.hole);


        }

    }

    /**
     * Every item uses the same layout, so one constant view type is enough.
     */
    @Override
    public int getItemViewType(int viewType) {
        return   1;
    }
}
