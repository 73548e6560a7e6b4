/*
 * Binds a list of GameAwardBean items, taken from the inherited datas list, to rows that each hold
 * a checkbox and two text fields. Every user edit is written straight back into the bound bean, so
 * the bean list is the only place the entered values live. Each bind shows the ranking section
 * only for type "2" and resizes the players field to match. It then swaps in fresh text watchers
 * and a click listener that close over that position's bean.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GameAwardBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.SimpleTextWatcher;

public class GameAwardAdapter extends com.quarevia.adapter.BaseRecycleViewAdapter {

    /**
     * Holds the most recently created holder. onBindViewHolder declares a local with the same name
     * and works only on the holder it is given.
     */
    RecyclerView.ViewHolder viewHolder = null;
    private Context context;

    public GameAwardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_game_award, parent,
                false);
        viewHolder = new GameAwardViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GameAwardBean bean = (GameAwardBean) datas.get(position);

        GameAwardViewHolder viewHolder = (GameAwardViewHolder) holder;
        viewHolder.name.setText(bean.getName());
        if ("2".equals(bean.getType())) {
            viewHolder.rankingView.setVisibility(View.VISIBLE);
            // Type "2" rows get a 60dp players field beside the visible ranking view, and other
            // types use 30dp. The height is set on every bind because a recycled row may still
            // carry the other height.
            viewHolder.players.getLayoutParams().height = CommonTool.dip2px(context, 60);
        } else {
            viewHolder.rankingView.setVisibility(View.GONE);
            viewHolder.players.getLayoutParams().height = CommonTool.dip2px(context, 30);
        }
        // The old watchers must come off before setText runs. Otherwise setting the new bean's
        // text would fire the previous bean's watchers and overwrite that bean's players and
        // ranking with this row's values.
        if (viewHolder.playersWatcher != null) {
            viewHolder.players.removeTextChangedListener(viewHolder.playersWatcher);
        }
        if (viewHolder.rankingWatcher != null) {
            viewHolder.ranking.removeTextChangedListener(viewHolder.rankingWatcher);
        }
        viewHolder.players.setText(bean.getPlayers());
        viewHolder.ranking.setText(bean.getRanking());

        if (bean.getIsSel() == 0) {
            viewHolder.name.setChecked(false);
        } else {
            viewHolder.name.setChecked(true);
        }

        // Toggles both the checkbox and the bean's isSel between 0 and 1. On bind any nonzero
        // isSel shows as checked, and the next tap resets it to 0.
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIsSel() == 0) {
                    viewHolder.name.setChecked(true);
                    bean.setIsSel(1);
                } else {
                    viewHolder.name.setChecked(false);
                    bean.setIsSel(0);
                }
            }
        });
        // Storing the watcher in the holder lets the next bind of this recycled row find it and
        // remove it.
        viewHolder.players.addTextChangedListener(viewHolder.playersWatcher = new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                bean.setPlayers(s.toString());
            }
        });
        viewHolder.ranking.addTextChangedListener(viewHolder.rankingWatcher = new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                bean.setRanking(s.toString());
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single row layout serves every item, so all positions share view type 0.
        return 0;
    }

    class GameAwardViewHolder extends RecyclerView.ViewHolder {

        AppCompatCheckBox name;

        EditText players;

        EditText ranking;

        View rankingView;

        SimpleTextWatcher playersWatcher;

        SimpleTextWatcher rankingWatcher;

        public GameAwardViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);

            players = itemView.findViewById(R.id.players);

            ranking = itemView.findViewById(R.id.ranking);

            rankingView = itemView.findViewById(R.id.rankingView);

        }
    }

}
