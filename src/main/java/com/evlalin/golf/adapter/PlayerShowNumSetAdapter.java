/*
 * Shows an ordered list of players, each with an avatar, nickname and 1-based index. It lets the
 * user reorder rows by dragging or remove them by swiping through MyItemTouchCallback, which calls
 * onMove, onSwiped and onFinishDrag. Long-pressing a row notifies the registered
 * OnRecyclerItemClickListener with the row's holder and vibrates. Moves and removals act on the
 * list passed in, so the caller's list reflects the new order.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.MyItemTouchCallback;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.Collections;

public class PlayerShowNumSetAdapter extends RecyclerView.Adapter<PlayerShowNumSetAdapter.CostDialogHolder>
    implements MyItemTouchCallback.ItemTouchAdapter, MyItemTouchCallback.OnDragListener{
    private Context mContext;
    private ArrayList<GolfPlayerBean> mList;
    private OnRecyclerItemClickListener monItemClickListener;

    public PlayerShowNumSetAdapter(Context context, ArrayList<GolfPlayerBean> list){
        this.mContext = context;
        this.mList = list;
    }

    public void setList(ArrayList<GolfPlayerBean> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Moves one item by swapping it with each neighbour in turn, so the items in between shift by
     * one. For example, a move from 0 to 3 swaps (0,1), (1,2), (2,3): item A ends at index 3 and
     * B, C, D move up one place. notifyItemMoved then animates only that move.
     */
    @Override
    public void onMove(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public void onSwiped(int position) {
        // The player is removed from the shared list before the removal is announced, so positions
        // after it shift down by one.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public CostDialogHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_player_shownum, viewGroup, false);
        return new CostDialogHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CostDialogHolder holder, final int position) {
        GolfPlayerBean bean = mList.get(position);
        holder.name.setText(bean.getNickName());
        holder.logo.setAvatarUrl(bean.getLogo());
        // The index text is only refreshed on bind. notifyItemMoved does not rebind, so numbers
        // are stale during a drag until onFinishDrag redraws everything.
        holder.index.setText(""+(position+1));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener call and the 100 ms vibration happen only when a listener is
                // registered. Returning false reports the long press as not consumed.
                if (monItemClickListener != null) {
                    monItemClickListener.onRecyclerItemClick(position, holder);
                    ((Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onFinishDrag() {
        // Rebinds every row after a drag so the 1-based indices match the new order.
        notifyDataSetChanged();
    }

    class CostDialogHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView index;
        private AvatarView logo;
        public CostDialogHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            index = itemView.findViewById(R.id.index);
            logo = itemView.findViewById(R.id.logo);
        }
    }

    /**
     * Receives the long-pressed row's bound position and its holder.
     */
    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(int position, RecyclerView.ViewHolder viewHolder);
    }

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.monItemClickListener = listener;
    }
}
