/*
 * Lists saved rule templates, each row showing the template name, its 1-based index and four tap
 * targets. Every tap target reports a fixed action code, together with the row position, through
 * one OnOptionClickListener. The codes are 0 for the view button, 1 for share, 2 for delete and 3
 * for the whole item layout. The caller maps these codes to actions and can read rows back through
 * getList and getItem.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.RuleBean;

import java.util.ArrayList;
import java.util.List;

public class PlayRuleAdapter extends RecyclerView.Adapter<PlayRuleAdapter.ViewHolder> {


    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Protected fields let subclasses reach the context, inflater and backing list directly.
     */
    protected List<RuleBean> list = new ArrayList<>();
    private OnOptionClickListener mOptionListener;

    public PlayRuleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Returns the live backing list, so changes made through it show after the next notify call.
     */
    public List<RuleBean> getList() {
        return list;
    }

    public void setList(List<RuleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever rows shift.
        return position;
    }

    public RuleBean getItem(int position) {
        return list.get(position);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_item_player_rule, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        RuleBean mRuleBean = list.get(position);
        viewHolder.title.setText(mRuleBean.getTemplateName());
        viewHolder.content.setText(mRuleBean.getTemplateName());
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 is sent for the view button. Codes are fixed per control, not per row, so
                // the listener needs both arguments to act.
                mOptionListener.optionClick(0,position);
            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 is sent for the delete button; the adapter does not remove anything
                // itself.
                mOptionListener.optionClick(2,position);
            }
        });
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOptionListener.optionClick(1,position);
            }
        });
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOptionListener.optionClick(3,position);
            }
        });
        // Concatenating with an empty string turns the int into text; the first row shows "1".
        viewHolder.mTvindex.setText(""+(position + 1));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Declared static, so the holder keeps no reference to the adapter; it only caches the row
     * views looked up once.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        TextView view;
        TextView delete;
        TextView share;
        LinearLayout itemLayout;
        TextView mTvindex;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            view = (TextView) itemView.findViewById(R.id.view);
            delete = (TextView) itemView.findViewById(R.id.delete);
            share = (TextView) itemView.findViewById(R.id.share);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
            mTvindex = (TextView) itemView.findViewById(R.id.mTvindex);
        }
    }

    public void setOptionListener(OnOptionClickListener listener) {
        this.mOptionListener = listener;
    }

    /**
     * btnID is one of 0 (view), 1 (share), 2 (delete) or 3 (item body); pos is the bound row
     * position.
     */
    public interface OnOptionClickListener {
        void optionClick(int btnID, int pos);
    }

}
