/*
 * Shows one column per HoleBean; a negative index marks a summary column. Each column has the hole
 * name, handicap, par, a nested list of tee yardages and a nested list of player scores.
 * onBindViewHolder builds fresh nested adapters on every bind. The yardage list is fed from the
 * hole, and the score list from the shared RecordResult plus the full hole list. Binding also
 * highlights the open, current and selected holes, and records the positions of the current and
 * selected columns when they are bound.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.RecordResult;
import com.evlalin.golf.bean.openball.HoleBean;

import java.util.ArrayList;

public class ResultsAdapter extends RecyclerView.Adapter<MyViewHolder> {

    Activity mContext;

    /**
     * True only while onBindViewHolder runs. While it is set, setRecoreResult skips
     * notifyDataSetChanged, which RecyclerView rejects during a bind.
     */
    private boolean onBind;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    private LayoutInflater mInflater;
    RecordResult recoreResult = new RecordResult();
    protected ArrayList<HoleBean> _data = new ArrayList<HoleBean>();
    private boolean isShow;
    /**
     * Hole index chosen by the caller. Its column gets the orange highlight unless the open or
     * current highlight takes priority.
     */
    private int holeIndex;
    /**
     * Adapter position of the current-hole column, updated only when that column is bound.
     */
    private int currentSyncHolePos;
    /**
     * Adapter position of the selected-hole column, updated only when that column is bound.
     */
    private int currentHolePos;

    public ResultsAdapter(Activity context, RecordResult recoreResult) {
        this.recoreResult = recoreResult;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setRecoreResult(RecordResult recoreResult) {
        this.recoreResult = recoreResult;
        if (!onBind) {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the result without notifying, so the caller must refresh the list before the change
     * appears.
     */
    public void updateRecoreResult(RecordResult recoreResult) {
        this.recoreResult = recoreResult;
    }

    public void setData(ArrayList<HoleBean> data) {
        _data = data;
        notifyDataSetChanged();
    }

    public void setHoleIndex(int index) {
        this.holeIndex = index;
    }

    public int getHoleIndex() {
        return this.holeIndex;
    }

    public int getHoleIndexPos() {
        return currentHolePos;
    }

    public int getSyncHoleIndexPos() {
        return currentSyncHolePos;
    }

    /**
     * Searches the columns for a matching hole index. It returns 0 when none matches, which looks
     * the same as a match at the first position.
     */
    public int getCurrentSyncHoleIndexPos(int currentHoleIndex) {
        for (int i = 0; i < _data.size(); i++) {
            if (_data.get(i).getIndex() == currentHoleIndex) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Must be called before view holders are created, because onCreateViewHolder hands the current
     * listener to each new holder.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = mInflater.inflate(R.layout.list_cell_record_result,
                viewGroup, false);
        return new MyViewHolder(view, mOnItemClickLitener);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        onBind = true;
        HoleBean holeBean = _data.get(position);
        holder.mTvHoleName.setText(holeBean.getName());
        if (recoreResult != null) {
            // Highlight priority runs as follows. A hole that is both open and current gets the
            // open-hole badge, then open only gets green, then current only gets its badge. Next
            // comes the selected holeIndex, and every other column gets the plain header colour.
            if (holeBean.getIndex() == recoreResult.getOpenHoleIndex() && holeBean.getIndex() == recoreResult.getCurrentHoleIndex()) {
                holder.mTvHoleName.setBackgroundResource(R.drawable.bg_openhole_bmp);
            } else if (holeBean.getIndex() == recoreResult.getOpenHoleIndex()) {
                holder.mTvHoleName.setBackgroundResource(R.color.green_text);
            } else if (holeBean.getIndex() == recoreResult.getCurrentHoleIndex()) {
                currentSyncHolePos = position;
                holder.mTvHoleName.setBackgroundResource(R.drawable.bg_currenthole_bmp);
            } else if (holeBean.getIndex() == holeIndex) {
                currentHolePos = position;
                holder.mTvHoleName.setBackgroundResource(R.color.orange);
            } else {
                holder.mTvHoleName.setBackgroundResource(R.color.iColorHeaderBackground);
            }
        }

        // Whether the handicap row is shown is decided from the first column alone, so every
        // column agrees.
        if (_data.get(0).getHdcp() != null && !"".equals(_data.get(0).getHdcp())) {
            holder.hdcpArea.setVisibility(View.VISIBLE);
            holder.hdcpAreaLine.setVisibility(View.VISIBLE);
            holder.mTvhdcp.setText(holeBean.getHdcp());
        } else {
            holder.hdcpArea.setVisibility(View.GONE);
            holder.hdcpAreaLine.setVisibility(View.GONE);
        }

        holder.mTvHolePar.setText("" + holeBean.getPar());
        RecordResultsTeeYardAdapter teeYardAdapter = new RecordResultsTeeYardAdapter(mContext);
        holder.teesListView.setAdapter(teeYardAdapter);
        // Negative indexes mark summary columns, which get the in/out background.
        if (holeBean.getIndex() < 0) {
            holder.teesListView.setBackgroundResource(R.color.bg_inout);
            holder.playersListView.setBackgroundResource(R.color.bg_inout);
            holder.hdcpArea.setBackgroundResource(R.color.bg_inout);
        } else {
            holder.teesListView.setBackgroundResource(R.color.white);
            holder.hdcpArea.setBackgroundResource(R.color.white);
            holder.playersListView.setBackgroundResource(R.color.background0);
        }
        teeYardAdapter.setData((ArrayList) holeBean.getTees());
        // setHole runs before setData so the hole number is in place when the score list first
        // draws. The whole hole list is passed so summary columns can find the nine-hole bounds.
        RecordResultsPlayerScoreAdapter score_adapter = new RecordResultsPlayerScoreAdapter(mContext);
        holder.playersListView.setAdapter(score_adapter);
        score_adapter.setHole(holeBean.getIndex(), _data);
        // Without a result the score list keeps its empty data and shows no rows.
        if (recoreResult != null) {
            score_adapter.setData((ArrayList) recoreResult.getScores());
        }
        onBind = false;
    }

    @Override
    public int getItemCount() {
        return _data.size();
    }

}
