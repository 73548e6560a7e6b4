/*
 * Lists holes for a result page, one row per HoleBean in the data list. Each row shows the hole's
 * name and par. It also has two nested ListViews: tee yardages go through a
 * RecordResultsTeeYardAdapter, and player scores go through a RecordResultsPlayerScoreAdapter.
 * setRecoreResult supplies the round's scores and hole list and refreshes the list. Until it is
 * called, each row's score list gets an adapter with no data.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.RecordResult;
import com.evlalin.golf.bean.openball.HoleBean;

import java.util.ArrayList;

public class RecordResultsAdapter extends ListBaseAdapter {
    Context mContext;
    /**
     * Set only through setRecoreResult. While it is null, rows show name, par and tees but no
     * scores.
     */
    RecordResult recoreResult;
    ArrayList<HoleBean> holeList;
    public RecordResultsAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }
    /**
     * Stores the scores and the hole list together and then redraws every row, so each nested
     * score list is rebuilt with the new data.
     */
    public void setRecoreResult(RecordResult recoreResult,ArrayList<HoleBean> holeList){
        this.recoreResult = recoreResult;
        this.holeList = holeList;
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A reused view with no tag is treated as fresh, so it is always inflated again before a
        // holder is read from it.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null parent means the layout params declared on the XML root are
            // not applied to the row.
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_record_result, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The base list's items must be HoleBean objects, because of this cast.
        HoleBean holeBean = (HoleBean) _data.get(position);
        holder.mTvHoleName.setText(holeBean.getName());

        holder.mTvHolePar.setText(holeBean.getPar()+"");
        // Fresh nested adapters are made on every bind. A recycled row therefore never shows the
        // tees or scores of the hole it showed before.
        RecordResultsTeeYardAdapter recordResultsTeeYardAdapter = new RecordResultsTeeYardAdapter(mContext);
        holder.teesListView.setAdapter(recordResultsTeeYardAdapter);
        // The tees come from the hole itself, so this list fills even before any result is set.
        recordResultsTeeYardAdapter.setData((ArrayList)holeBean.getTees());
        RecordResultsPlayerScoreAdapter recordResultsPlayerScoreAdapter = new RecordResultsPlayerScoreAdapter(mContext);
        holder.playersListView.setAdapter(recordResultsPlayerScoreAdapter);
        if(recoreResult!=null){
            // Every row receives the same full score list from the result. What differs per row is
            // the hole index, given together with the whole hole list.
            recordResultsPlayerScoreAdapter.setHole(holeBean.getIndex(),holeList);
            recordResultsPlayerScoreAdapter.setData((ArrayList)recoreResult.getScores());

        }
        return convertView;
    }

    /**
     * Caches the four views of a row, so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView mTvHoleName;
        TextView mTvHolePar;
        ListView teesListView;
        ListView playersListView;

        public ViewHolder(View itemView) {

            mTvHoleName = (TextView) itemView.findViewById(R.id.mTvHoleName);
            mTvHolePar = (TextView) itemView.findViewById(R.id.mTvHolePar);
            teesListView = itemView.findViewById(R.id.teesListView);
            playersListView = itemView.findViewById(R.id.playersListView);

        }
    }
}
