/*
 * Fills grid cells for vote items, each showing a nickname, a vote count, and decrease and
 * increase buttons. Cells are reused through a ViewHolder kept in the view's tag. Both buttons
 * report to the ListItemClick set with setCallback, passing the cell, the parent, the position and
 * the tapped button's view id, so one callback tells the two apart by id.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.vote.detail.VoteItemBean;
import com.evlalin.golf.widget.dynamicgrid.BaseDynamicGridAdapter;

public class VoiteEditAdapter extends BaseDynamicGridAdapter {

    /**
     * Called directly from both button listeners, so it has to be set before any button is tapped.
     */
    ListItemClick callback;
    Context context;

    public VoiteEditAdapter(Context context, int columnCount) {
        super(context, columnCount);
        this.context = context;
    }

    public void setCallback(ListItemClick callback) {
        this.callback = callback;
    }

    @Override
    public View getView(final int decreaseViewPos, final View view, final ViewGroup parent) {
        ViewHolder holder;
        final View decreaseView;
        if (view == null) {
            decreaseView = LayoutInflater.from(context).inflate(R.layout.list_cell_vote_edit, null);
            holder = new ViewHolder(decreaseView);
            decreaseView.setTag(holder);
        } else {
            decreaseView = view;
            holder = (ViewHolder) decreaseView.getTag();
        }
        final VoteItemBean voteItemBean = (VoteItemBean) mItems.get(decreaseViewPos);
        holder.name.setText(voteItemBean.getNickName());
        // The count is turned into a String before setText, so it is shown as text.
        holder.votes_ed.setText(voteItemBean.getCount() + "");
        // The button's own view id is captured so the callback can compare it with
        // R.id.decreaseBtn or R.id.increaseBtn.
        final int decreaseViewId = holder.decreaseBtn.getId();
        holder.decreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(decreaseView, parent, decreaseViewPos, decreaseViewId);
            }
        });
        final int increaseId = holder.increaseBtn.getId();
        holder.increaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(decreaseView, parent, decreaseViewPos, increaseId);
            }
        });

        return decreaseView;
    }

    class ViewHolder {
        TextView name;
        ImageView decreaseBtn;
        ImageView increaseBtn;
        TextView votes_ed;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            decreaseBtn = (ImageView) view.findViewById(R.id.decreaseBtn);
            increaseBtn = (ImageView) view.findViewById(R.id.increaseBtn);
            votes_ed = (TextView) view.findViewById(R.id.votes_ed);
        }
    }
}
