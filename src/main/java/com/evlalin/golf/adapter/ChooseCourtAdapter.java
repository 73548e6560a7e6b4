/*
 * Shows one row per course field, each with its short name and a nested ChooseHoleAdapter grid of
 * that field's holes. The pair passed to setCourtIndex decides the highlight: the row at
 * courtIndex gets holeIndex and every other row gets -1. A tap in any hole grid is reported
 * through OnHoleSelect as a map of the tapped row's position and the hole position. The hole
 * position is -1 when the tap cleared the selection.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.openball.CourseFieldBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCourtAdapter extends RecyclerView.Adapter<ChooseCourtAdapter.CourtHolder> {
    private Context mContext;
    private List<CourseFieldBean> list = new ArrayList<>();
    private HashMap<String, Integer> selectPosMap = new HashMap<>();
    /**
     * Both indexes start at -1, so no hole is highlighted until setCourtIndex is called.
     */
    private int courtIndex = -1;
    private int holeIndex = -1;
    OnHoleSelect mHoleSelect;

    public ChooseCourtAdapter(Context context) {
        mContext = context;
    }

    public void setCourtIndex(int courtIndex, int holeIndex) {
        this.courtIndex = courtIndex;
        this.holeIndex = holeIndex;
        notifyDataSetChanged();
    }

    public void setList(List<CourseFieldBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public CourtHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_choose_court, parent, false);
        return new CourtHolder(view);
    }

    @Override
    public void onBindViewHolder(CourtHolder holder, final int position) {
        CourseFieldBean mBean = list.get(position);
        holder.mCourtName.setText(mBean.getShortName());
        if (holder.adapter == null) {
            holder.adapter = new ChooseHoleAdapter(mContext);
        }
        holder.adapter.setBean(mBean);
        // A fresh listener is set on every bind, so the captured position always matches the row
        // this holder currently shows.
        holder.adapter.setSelectListener(new ChooseHoleAdapter.OnItemSelectListener() {
            @Override
            public void selectItem(int holePosition) {
                // The same map instance is cleared and refilled on each tap, so a receiver that
                // keeps a reference sees it overwritten by the next tap.
                selectPosMap.clear();
                selectPosMap.put("courtIndex", position);
                selectPosMap.put("holeIndex", holePosition);
                // setHoleSelect must be called before any hole can be tapped, because the listener
                // is invoked without a null check.
                mHoleSelect.holeSelect(selectPosMap);
            }
        });
        // A tap only redraws its own grid. Highlights in other rows change only when setCourtIndex
        // rebinds all rows.
        if (position == courtIndex) {
            holder.adapter.setSelectPos(holeIndex);
        } else {
            holder.adapter.setSelectPos(-1);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CourtHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;
        private TextView mCourtName;
        private ChooseHoleAdapter adapter;

        public CourtHolder(View view) {
            super(view);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            mCourtName = (TextView) view.findViewById(R.id.court_name);
            // Holes are laid out nine per row, so an 18-hole field becomes two rows of nine.
            GridLayoutManager manager = new GridLayoutManager(mContext, 9, LinearLayoutManager.VERTICAL, false);
            manager.setAutoMeasureEnabled(true);
            LinearLayoutManager manager1 = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                    return new RecyclerView.LayoutParams(params);
                }
            };
            manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            manager1.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(adapter = new ChooseHoleAdapter(mContext));
        }
    }

    public void setHoleSelect(OnHoleSelect mHoleSelect) {
        this.mHoleSelect = mHoleSelect;
    }

    public interface OnHoleSelect {
        void holeSelect(HashMap<String, Integer> selectPosMap);
    }
}
