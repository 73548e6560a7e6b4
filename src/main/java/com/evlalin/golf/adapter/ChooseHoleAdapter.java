/*
 * Draws the holes of one course field as checkable cells and tracks a single selected position,
 * with -1 meaning none. Tapping the selected cell clears it, and tapping any other cell moves the
 * selection there. Either way the listener is told the new position.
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

public class ChooseHoleAdapter extends RecyclerView.Adapter<ChooseHoleAdapter.HoleHolder> {
    private Context mContext;
    private ArrayList<HoleBean> mList = new ArrayList<>();
    private int selectPos = -1;
    OnItemSelectListener mSelectListener;

    public ChooseHoleAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is taken from the bean as returned, not copied.
     */
    public void setBean(CourseFieldBean mBean) {
        mList = mBean.getHoles();
        notifyDataSetChanged();
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    @Override
    public HoleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_hole_text, parent, false);
        return new HoleHolder(view);
    }

    @Override
    public void onBindViewHolder(final HoleHolder holder, final int position) {
        if (mList != null) {
            HoleBean mHole = mList.get(position);
            holder.mHole.setText(String.valueOf(mList.get(position).getName()));
            // Both branches set the checked state and the colour, so recycled cells never keep a
            // stale highlight.
            if (selectPos == position) {
                holder.mHole.setChecked(true);
                holder.mHole.setTextColor(Color.WHITE);
            } else {
                holder.mHole.setChecked(false);
                holder.mHole.setTextColor(Color.BLACK);
            }
            holder.mHole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselecting updates only this cell in place rather than redrawing the grid,
                    // since no other cell can be checked; the listener then receives -1.
                    if (position == selectPos) {
                        selectPos = -1;
                        holder.mHole.setChecked(false);
                        holder.mHole.setTextColor(Color.BLACK);
                        mSelectListener.selectItem(-1);
                    } else {
                        // Selecting goes through setSelectPos, which redraws every cell so the old
                        // cell is unchecked. For example, when the selection moves from 2 to 5,
                        // both cells rebind.
                        setSelectPos(position);
                        mSelectListener.selectItem(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class HoleHolder extends RecyclerView.ViewHolder {
        private CheckedTextView mHole;

        public HoleHolder(View view) {
            super(view);
            mHole = (CheckedTextView) view.findViewById(R.id.hole);
        }
    }


    /**
     * Must be set before the first tap, because onClick calls the listener without a null check.
     */
    public void setSelectListener(OnItemSelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    public interface OnItemSelectListener {
        void selectItem(int position);
    }
}
