/*
 * Shows course fields as tappable cells that can be selected in a RecyclerView. selectPos marks
 * the highlighted cell, with -1 meaning none. A tap does not change the highlight itself. Instead
 * it reports to the listener either the tapped position or -1 when the selected cell is tapped
 * again, so the highlight moves only when setSelectPos is called.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.openball.CourseFieldBean;

import java.util.ArrayList;
import java.util.List;

public class HalfCourtAdapter extends RecyclerView.Adapter<HalfCourtAdapter.CourtHolder> {
    private List<CourseFieldBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * -1 matches no position, so no cell is highlighted until setSelectPos is given a valid index.
     */
    private int selectPos = -1;
    private OnItemSelectListener mSelectListener;

    public HalfCourtAdapter(Context context, List<CourseFieldBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        // A full redraw is used so that both the previously selected cell and the new one repaint.
        notifyDataSetChanged();
    }

    @Override
    public CourtHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cell_half_court_layout, parent, false);
        return new CourtHolder(view);
    }

    @Override
    public void onBindViewHolder(final CourtHolder holder, final int position) {
        if (list != null) {
            final CourseFieldBean bean = list.get(position);
            // The label is the short name plus the hole count, e.g. short name "A" with 9 holes
            // shows "A(9洞)".
            holder.courtTv.setText(bean.getShortName() + "(" + bean.getHoles().size() + "洞)");

            // Both the background and the text color are set in each branch, so a recycled cell
            // never keeps the old highlight.
            if (selectPos == position) {
                holder.courtTv.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
                holder.courtTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.courtTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.courtTv.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected cell reports -1 as a deselect request; any
                    // other cell reports its own position. The listener must have been set through
                    // setSelectListener.
                    if (selectPos == position) {
                        mSelectListener.selectItem(-1, bean);
                    } else {
                        mSelectListener.selectItem(position, bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CourtHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLayout;
        private TextView courtTv;

        public CourtHolder(View itemView) {
            super(itemView);
            courtTv = (TextView) itemView.findViewById(R.id.half_court_tv);
            mLayout = (LinearLayout) itemView.findViewById(R.id.courtLayout);
        }
    }

    public void setSelectListener(OnItemSelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    public interface OnItemSelectListener {
        void selectItem(int position, CourseFieldBean bean);
    }
}
