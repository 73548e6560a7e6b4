/*
 * Shows TourInfoBean rows with caddie number and cart name, and reports a tapped row's position to
 * an ItemClickListener. setList replaces the whole data set and redraws every row. The listener is
 * read at tap time, so setItemClickListener must run before the first tap.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.TourInfoBean;

import java.util.ArrayList;

public class TeeGuoGroup130Adapter extends RecyclerView.Adapter<TeeGuoGroup130Adapter.GroupHolder>{

    private ArrayList<TourInfoBean> mList = new ArrayList<TourInfoBean>();
    private Context mContext;

    public TeeGuoGroup130Adapter(Context context){
        this.mContext = context;
    }

    /**
     * Clears before copying, so passing in the list from getList empties the adapter.
     */
    public void setList(ArrayList<TourInfoBean> data){
        this.mList.clear();
        this.mList.addAll(data);
        this.notifyDataSetChanged();
    }

    public ArrayList<TourInfoBean> getList(){
        return this.mList;
    }

    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_tee_guo_group_130, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        TourInfoBean item = mList.get(position);
        holder.caddieNo.setText("球僮:"+item.getCaddieNo());
        // A null entity name shows as an empty cart label, while a null caddie number on the line
        // above is concatenated as the text null.
        holder.entityName.setText("球车:"+((item.getEntityName() == null)?"":item.getEntityName()));

        // The handler captures the position given to this bind and passes only that index to the
        // listener.
        holder.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(position);
            }
        });
    }

    /**
     * Holds the two labels and the tappable body view, found once per inflated row.
     */
    class GroupHolder extends RecyclerView.ViewHolder{

        private TextView caddieNo;
        private TextView entityName;
        private View body;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            caddieNo = (TextView) itemView.findViewById(R.id.caddieNo);
            entityName = (TextView) itemView.findViewById(R.id.entityName);
            body = itemView.findViewById(R.id.body);
        }
    }


    private ItemClickListener onClickListener;
    public interface ItemClickListener{
        void onClickListener(int index);
    }
    public void setItemClickListener(ItemClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
}
