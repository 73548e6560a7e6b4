/*
 * ListView adapter for a player's match detail rows, each showing a 1-based serial number, mode,
 * title and score, plus a clickable child view. Rows are reused through a HoldView kept in the
 * view tag. Taps on the child view go to the ListItemClick callback with the row view, the parent,
 * the position and the child's id. setList takes over the caller's list reference instead of
 * copying it.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.playerMatchDetailBean;

import java.util.ArrayList;
import java.util.List;

public class playerMatchDetailAdapter extends BaseAdapter {

    private List<playerMatchDetailBean> list = new ArrayList<playerMatchDetailBean>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives taps on each row's clickable child view; it must be non-null, because the listener
     * calls it without a check.
     */
    private ListItemClick callback;

    public playerMatchDetailAdapter(Context context, ListItemClick callback) {
        this.context = context;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public List<playerMatchDetailBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object itself, so later changes by the caller show up on the next
     * refresh; a null list would make getCount throw.
     */
    public void setList(List<playerMatchDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        HoldView holdView = null;

        if (view == null) {
            view = inflater.inflate(R.layout.player_match_detail, null);
            holdView = new HoldView();
            holdView.model = (TextView) view.findViewById(R.id.model);
            holdView.score = (TextView) view.findViewById(R.id.score);
            holdView.xuhao = (TextView) view.findViewById(R.id.xuhao);
            holdView.title = (TextView) view.findViewById(R.id.title);
            holdView.view = view.findViewById(R.id.view);

            view.setTag(holdView);
        } else {
            holdView = (HoldView) view.getTag();
        }

        // The serial number is the position plus 1, so position 0 shows "1".
        holdView.xuhao.setText("" + (position + 1));
        holdView.model.setText(list.get(position).getMode());
        holdView.title.setText(list.get(position).getTitle());
        holdView.score.setText(list.get(position).getScore());

        // A score containing "-", such as "-2", is shown red and any other score blue_light; both
        // branches set the colour because a recycled row keeps its last colour.
        if (list.get(position).getScore().contains("-")) {
            holdView.score.setTextColor(Color.RED);
        } else {
            holdView.score.setTextColor(context.getResources().getColor(R.color.blue_light));
        }

        // The id of the clickable child is passed to the callback so the receiver can tell which
        // view was tapped.
        final int id = holdView.view.getId();
        // The row view is copied into a final local because the onClick parameter of the same name
        // hides it inside the listener.
        final View viewlist = view;
        // A new listener is set on each bind so a recycled row reports its current position, not
        // the one it had before.
        holdView.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(viewlist, viewGroup, position, id);
            }
        });

        return view;
    }

    public class HoldView {
        TextView xuhao;
        TextView model;
        TextView title;
        TextView score;
        View view;

    }
}
