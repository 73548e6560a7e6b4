/*
 * Shows the holes of a course field as checkable text rows, with at most one of them selected.
 * setBean swaps in the hole list and setSelectPos marks one index, and each one rebinds every row.
 * A click either selects a hole or, if that hole is already selected, clears the selection. The
 * result goes to the listener given through setSelectListener.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;

import java.util.ArrayList;

public class HoleRecyclerAdapter extends RecyclerView.Adapter<HoleRecyclerAdapter.HoleHolder>{
    private ArrayList<HoleBean>mList = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the checked hole in mList, or -1 for none; setBean leaves it unchanged.
     */
    private int selectPos = -1;

    OnItemSelectListener mSelectListener;
    public HoleRecyclerAdapter(Context context){
        mContext = context;
    }

    public void setBean(CourseFieldBean bean){
        mList = bean.getHoles();
        notifyDataSetChanged();
    }
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    @Override
    public HoleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.recycler_item_hole_text,parent,false);
        return new HoleHolder(view);
    }

    @Override
    public void onBindViewHolder(HoleHolder holder, int position) {
        if (mList!=null){

            final HoleBean bean = mList.get(position);
            holder.mHole.setText(mList.get(position).getName()+"");
            // Both states are set on every bind because a recycled holder may still show the check
            // and colour of an earlier row.
            if (selectPos == position){
                holder.mHole.setChecked(true);
                holder.mHole.setTextColor(Color.WHITE);
            }else {
                holder.mHole.setChecked(false);
                holder.mHole.setTextColor(Color.BLACK);
            }

            holder.mHole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the selected hole again clears the selection
                    if (position == selectPos){
                        // Only this row is redrawn, since no other row can be checked; the
                        // listener then receives -1 in place of the position.
                        selectPos = -1;
                        holder.mHole.setChecked(false);
                        holder.mHole.setTextColor(Color.BLACK);
                        mSelectListener.selectItem(bean,-1);
                    }else {
                        // setSelectPos rebinds all rows so the old choice unchecks: with index 2
                        // selected, clicking index 5 checks 5, clears 2 and reports 5.
                        setSelectPos(position);
                        mSelectListener.selectItem(bean,position);
                    }

                }
            });
        }


    }


    @Override
    public int getItemCount() {
        // A null hole list from setBean shows no rows.
        return mList == null ? 0 : mList.size();
    }
    class HoleHolder extends RecyclerView.ViewHolder{
        private CheckedTextView mHole;
        public HoleHolder(View itemView) {
            super(itemView);
            mHole=itemView.findViewById(R.id.hole);
        }
    }
    public void setSelectListener(OnItemSelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    public interface OnItemSelectListener{
        void selectItem(HoleBean hole,int position);
    }
}
