/*
 * Binds MyVoteMatch items from the list inherited from BaseListAdapter to rows that show two
 * opposing names, their optional vote numbers, a content text, a signed vote result in parentheses
 * and a 1-based index. The sign of getIsWin sets the colors of both sides, and the sign of
 * getVoteResult sets the result's color and whether it is shown. Rows are reused through a
 * ViewHolder stored in the view's tag. MyVoteJoinAdapter and MyVoteJoinAdapter2 fill it with one
 * vote's matches.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.MyVoteMatch;

/**
 * mInflater and list, used in getView, come from BaseListAdapter.
 */
public class MyVoteMatchAdapter extends BaseListAdapter {

    /**
     * Hands the context to BaseListAdapter, which supplies the inflater used for rows.
     */
    public MyVoteMatchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view without a ViewHolder tag is inflated again.
        if (view == null || view.getTag() == null) {
            view = mInflater.inflate(R.layout.list_cell_myvotematch, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each item in the inherited list must be a MyVoteMatch, or this cast throws
        // ClassCastException.
        MyVoteMatch bl = (MyVoteMatch) list.get(position);
        holder.mame0.setText(bl.getFightName0());
        holder.mame1.setText(bl.getFightName1());
        // A vote number is shown only when it is neither null nor the literal text "null";
        // otherwise its visibility is not changed here.
        if (bl.getVoteNo0() != null && !"null".equals(bl.getVoteNo0())) {
            holder.voteno0.setVisibility(View.VISIBLE);
            holder.voteno0.setText((bl.getVoteNo0()));
        }
        if (bl.getVoteNo1() != null && !"null".equals(bl.getVoteNo1())) {
            holder.voteno1.setVisibility(View.VISIBLE);
            holder.voteno1.setText((bl.getVoteNo1()));
        }
        // isWin picks the colors: positive makes side 0 blue and side 1 red, negative swaps them,
        // and zero makes both black; e.g. isWin = -1 gives mame0 and voteno0 red, mame1 and
        // voteno1 blue.
        if (bl.getIsWin() > 0) {
            holder.mame0.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_blue_normal));
            holder.voteno0.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_blue_normal));
            holder.mame1.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_red_normal));
            holder.voteno1.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_red_normal));
        } else if (bl.getIsWin() < 0) {
            holder.mame0.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_red_normal));
            holder.voteno0.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_red_normal));
            holder.mame1.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_blue_normal));
            holder.voteno1.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_blue_normal));
        } else {
            holder.mame0.setTextColor(viewGroup.getContext().getResources().getColor(R.color.black));
            holder.voteno0.setTextColor(viewGroup.getContext().getResources().getColor(R.color.black));
            holder.mame1.setTextColor(viewGroup.getContext().getResources().getColor(R.color.black));
            holder.voteno1.setTextColor(viewGroup.getContext().getResources().getColor(R.color.black));
        }
        holder.content.setText(bl.getContent());
        // The three checks together cover every value: e.g. voteResult 3 shows "(3)" in blue, -2
        // shows "(-2)" in red, and 0 hides the view.
        if (bl.getVoteResult() > 0) {
            holder.voteResult.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_blue_normal));
            holder.voteResult.setText("(" + bl.getVoteResult() + ")");
            holder.voteResult.setVisibility(View.VISIBLE);
        }
        if (bl.getVoteResult() < 0) {
            holder.voteResult.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_red_normal));
            holder.voteResult.setText("(" + bl.getVoteResult() + ")");
            holder.voteResult.setVisibility(View.VISIBLE);
        }
        if (bl.getVoteResult() == 0) {
            holder.voteResult.setVisibility(View.GONE);
        }

        // two-digit, 1-based row number
        if(position<9){
            // For example, position = 8 gives "09". From position = 9 on no zero is added, so position = 99 shows
            // "100".
            holder.index.setText("0" + (position+1));
        }else{
            holder.index.setText("" + (position+1));
        }

        return view;
    }
    /**
     * Holds the row's seven text views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView mame0;
        TextView mame1;
        TextView voteno0;
        TextView voteno1;
        TextView content;
        TextView index;
        TextView voteResult;

        public ViewHolder(View view) {
            this.mame0 = (TextView) view.findViewById(R.id.mame0);
            this.mame1 = (TextView) view.findViewById(R.id.mame1);
            this.voteno0 = (TextView) view.findViewById(R.id.voteno0);
            this.voteno1 = (TextView) view.findViewById(R.id.voteno1);
            this.content = (TextView) view.findViewById(R.id.content);
            this.index = (TextView) view.findViewById(R.id.index);
            this.voteResult = (TextView) view.findViewById(R.id.voteResult);
        }
    }



}
