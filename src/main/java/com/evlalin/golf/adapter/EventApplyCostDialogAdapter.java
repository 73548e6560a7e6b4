/*
 * Shows the fee options of a SonsBean list as a single-choice list, drawing the chosen row with a
 * check mark and a green background and the others with a gray one. Selection lives both in pos
 * and in each bean's isSelect flag. A tap stores the row in pos, reports it to the
 * OnItemSelectListener, then rebinds every row so the flags and backgrounds follow the new choice.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.SonsBean;

import java.util.ArrayList;

public class EventApplyCostDialogAdapter extends RecyclerView.Adapter<EventApplyCostDialogAdapter.CostDialogHolder> {

    private ArrayList<SonsBean> mList = new ArrayList<>();
    private Context mContext;

    public EventApplyCostDialogAdapter(Context context,ArrayList<SonsBean> list) {
        mContext = context;
        // The passed list is kept by reference, so isSelect values written during binding are
        // visible to the caller.
        mList = list;
    }

    @Override
    public CostDialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_event_apply_dialog, parent, false);

        return new CostDialogHolder(view);
    }

    /**
     * -1 means nothing has been tapped yet, and then each bean keeps the isSelect value it arrived
     * with.
     */
    private int pos = -1;

    @Override
    public void onBindViewHolder(CostDialogHolder holder, int position) {
        SonsBean sonsBean = mList.get(position);
        // After a tap on row 2, binding sets row 2 to "1" and every other bound row to "0", so at
        // most one row stays selected.
        if(pos == position){
            sonsBean.setIsSelect("1");
        }else if (pos != -1){
            sonsBean.setIsSelect("0");
        }
        if("1".equals(sonsBean.getIsSelect())){
            holder.choose.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_main_green_solid_square));
        }else{
            holder.choose.setVisibility(View.INVISIBLE);
            holder.itemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.gray_white_shape));
        }
        holder.name.setText(sonsBean.getName());
        // The fee string is shown after a yuan sign, with no formatting.
        holder.fee.setText("¥" + sonsBean.getFee());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = position;
                // The listener is called without a null check, so it must be set before the first
                // tap.
                mSelectListener.onSelect(pos);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CostDialogHolder extends RecyclerView.ViewHolder {
        private TextView name, fee;
        private ImageView choose;
        private LinearLayout itemLayout;

        public CostDialogHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            fee = itemView.findViewById(R.id.fee);
            itemLayout = itemView.findViewById(R.id.layout);
            choose = itemView.findViewById(R.id.choose);
        }
    }

    OnItemSelectListener mSelectListener;

    public void setSelectListener(OnItemSelectListener listener){
        mSelectListener = listener;
    }

    public interface OnItemSelectListener{
        void onSelect(int pos);
    }
}
