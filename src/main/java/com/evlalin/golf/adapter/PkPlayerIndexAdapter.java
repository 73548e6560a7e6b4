/*
 * Shows a grid of player order numbers for a PK game. The user reorders the grid by dragging, and
 * each cell's colour comes from where it sits. MyItemTouchCallback calls onMove and onSwiped
 * during a drag, and onFinishDrag redraws every cell half a second later so the colours match the
 * new order. A 0 in the list marks a sitting-out slot; in that case the last two cells become
 * wide, the second last is labelled as not taking part, and the last is drawn orange. setSpanCount
 * must be handed the grid's layout manager so that wide cells take half a row.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.util.MyItemTouchCallback;

import java.util.ArrayList;
import java.util.Collections;

public class PkPlayerIndexAdapter extends RecyclerView.Adapter<PkPlayerIndexAdapter.CostDialogHolder> implements MyItemTouchCallback.ItemTouchAdapter,  MyItemTouchCallback.OnDragListener {

    private Context mContext;
    /**
     * The list passed in is kept by reference, so moves and swipes change the caller's list, and
     * getDatas returns that same object.
     */
    private ArrayList<Integer> mList;

    public ArrayList<Integer> getDatas() {
        return mList;
    }

    public void setList(ArrayList<Integer> list) {
        mList = list;
        notifyDataSetChanged();
    }
    public PkPlayerIndexAdapter(Context context, ArrayList<Integer> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Only the two end slots trade places; the items between them stay where they are in the
        // data.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Worked example with [a,b,c,d,e], moving from 1 to 4. The swap makes the data
        // [a,e,c,d,b]. notifyItemMoved(1,4) makes the view [a,c,d,e,b]. notifyItemMoved(3,1) then
        // moves e back to position 1, so the view matches the data. When the gap is 1, a single
        // move already matches the swap.
        int gap = Math.abs(fromPosition - toPosition);
        if (gap > 1) {
            // the swap moved the target item too; move it back into the source slot
            if (fromPosition < toPosition) {
                notifyItemMoved(toPosition - 1, fromPosition);
            } else {
                notifyItemMoved(toPosition + 1, fromPosition);
            }
        }
    }

    @Override
    public void onSwiped(int position) {
        // Removes the swiped entry from the shared list itself.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public CostDialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.recycler_item_player_pkindex,parent,false);
        return new CostDialogHolder(view);
    }

    @Override
    public void onBindViewHolder(final CostDialogHolder holder,final int position) {
        Integer integer = mList.get(position);
        // A 0 entry has no number to show, so its cell text is blank.
        if(integer == 0){
            holder.index.setText("");
        }else {
            holder.index.setText(integer+"");
        }
        // Colour follows position, not value. The first size/2 positions are red and the rest
        // blue. With 5 items, positions 0–1 are red and 2–4 are blue.
        if(position < mList.size()/2){
            holder.index.setBackgroundResource(R.drawable.red_circle);
        }else {
            holder.index.setBackgroundResource(R.drawable.blue_circle);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener gets the position and holder. The 100 ms vibration happens only
                // when a listener is set. Returning false leaves the long press unconsumed.
                if (monItemClickListener != null) {
                    monItemClickListener.onRecyclerItemClick(position, holder);
                    //震动反馈
                    Vibrator vibrator = (Vibrator) mContext.getSystemService(mContext.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                }
                return false;
            }
        });
        // When a 0 is present, the last two positions override the red or blue background. The
        // last is orange with white text, and the second last is gray with gray text and the "not
        // taking part" label. Other positions hide the label and reset the text to white, because
        // a recycled holder may carry the gray from the second-last slot.
        if(mList.contains(0)){
            if(position == mList.size()-1){
                holder.index.setBackgroundResource(R.drawable.orage_circle);
                holder.index.setTextColor(Color.parseColor("#ffffff"));
            }else if(position == mList.size()-2){
                holder.lunkong.setVisibility(View.VISIBLE);
                holder.lunkong.setText("不参与 : ");
                holder.index.setBackgroundResource(R.drawable.single_tech_gray_circle);
                holder.index.setTextColor(Color.parseColor("#999999"));
            }else {
                holder.lunkong.setVisibility(View.GONE);
                holder.index.setTextColor(Color.parseColor("#ffffff"));
            }
        }else {
            holder.lunkong.setVisibility(View.GONE);
        }
    }

    public void setSpanCount(GridLayoutManager gridLayoutManager) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 0 cells take one span, and type 1 cells take half the grid's span count.
                // With 4 spans, a wide cell takes 2.
                if(getItemViewType(position) ==0 ){
                    return 1;
                }else{
                    return gridLayoutManager.getSpanCount()/2;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks wide cells. With a 0 in the list, these are the last two positions; without
        // a 0, it is the last position when the count is odd. For example, 6 items with a 0 make
        // positions 4 and 5 wide, and 5 items without a 0 make position 4 wide.
        if(mList.contains(0)){
            if(position == mList.size()-2 || position == mList.size()-1){
                return 1;
            }
        }else if(mList.size()%2 == 1){
            if(position == mList.size()-1){
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onFinishDrag() {
        // The full rebind is posted 500 ms later on the current thread's looper. Backgrounds and
        // the sitting-out label are then recomputed for the final order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PkPlayerIndexAdapter.this.notifyDataSetChanged();
            }
        }, 500);
    }

    class CostDialogHolder extends RecyclerView.ViewHolder{
        private TextView index,lunkong;
        public CostDialogHolder(View itemView) {
            super(itemView);
            index = itemView.findViewById(R.id.index);
            lunkong = itemView.findViewById(R.id.lunkong);
        }
    }

    public interface OnRecyclerItemClickListener{
        public void onRecyclerItemClick(int position, RecyclerView.ViewHolder holder);
    }
    /**
     * Optional. When it is null, a long press neither reports anything nor vibrates.
     */
    private OnRecyclerItemClickListener monItemClickListener;
    public void setRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.monItemClickListener = onRecyclerItemClickListener;
    }
}
