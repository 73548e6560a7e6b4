/*
 * Lists PK mode options, each with a name and a memo, in a RecyclerView and hands the tapped bean
 * to an ItemClickListener. setTwoList copies the given items into the adapter's own list. Later
 * changes to the caller's list therefore do not reach the view until setTwoList is called again.
 * setClickListener must be called before any row is tapped, because the click handler calls the
 * listener without a null check.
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
import com.evlalin.golf.bean.PKModelBean;

import java.util.ArrayList;

public class PKModelAdapter extends RecyclerView.Adapter<PKModelAdapter.TwoHolder> {


    private ItemClickListener mClickListener;
    private Context mContext;
    private ArrayList<PKModelBean> twoList;

    public PKModelAdapter(Context mContext) {
        this.mContext = mContext;
        twoList = new ArrayList<>();
    }


    public void setClickListener(ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }


    /**
     * Clears and refills the same list object instead of replacing it, then redraws every row.
     */
    public void setTwoList(ArrayList<PKModelBean> list) {
        twoList.clear();
        twoList.addAll(list);
        notifyDataSetChanged();
    }


    public interface ItemClickListener {
        void onClickListener(PKModelBean bean);
    }

    @Override
    public TwoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.recycler_item_pk_model_two, parent, false);
        return new TwoHolder(view);
    }

    @Override
    public void onBindViewHolder(TwoHolder holder, int position) {
        final PKModelBean bean = twoList.get(position);
        holder.name.setText(bean.getModeName());
        // A null or empty memo clears the text, so a recycled holder never shows the previous
        // item's memo.
        if (bean.getMemo() == null || "".equals(bean.getMemo())) {
            holder.description.setText("");
        } else {
            holder.description.setText(bean.getMemo());
        }

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClickListener(bean);
            }
        });

        // the separator is hidden only between items of different titles
        if (position == twoList.size() - 1 ||
                bean.getTitle().equals(twoList.get(position + 1).getTitle())) {
            // For titles A, A, B: row 0 shows the line because row 1 shares title A, row 1 hides
            // it because B differs, and row 2 shows it as the last row. Each title must be
            // non-null, since equals is called on it.
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return twoList.size();
    }

    class TwoHolder extends RecyclerView.ViewHolder {
        private TextView name, description;
        private LinearLayout mLayout;
        private View line;

        public TwoHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            mLayout = itemView.findViewById(R.id.layout);
            line = itemView.findViewById(R.id.line);
        }
    }
}
