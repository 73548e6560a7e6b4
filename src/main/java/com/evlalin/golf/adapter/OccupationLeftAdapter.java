/*
 * Shows the first-level label categories as a single-selection list and reports each tap to its
 * owner through a Handler. The selected position is held in index, which starts at 0 and changes
 * through setIndex or a tap. After a tap every row is rebound, so exactly one row is highlighted.
 * The inherited _data list must hold MultiLabelListBean objects, since each bind casts to that
 * type.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.fragment.matchdetail.AnimalsAdapter;

//左边
public class OccupationLeftAdapter extends AnimalsAdapter<RecyclerView.ViewHolder> {

    private int index;
    private Context context;
    private Handler handler;

    public OccupationLeftAdapter(Context con,Handler h) {
        this.handler = h;
        this.context = con;
    }

    /**
     * Only stores the value. Call notifyDataSetChanged afterwards if the list is already on
     * screen.
     */
    public void setIndex(int index){
        this.index=index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_occupation, parent, false);
        return new ContentHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentHolder holder1 = (ContentHolder) holder;
        final PersonalityLabelBean.MultiLabelListBean bean= (PersonalityLabelBean.MultiLabelListBean) _data.get(position);
        holder1.value.setText(bean.getLabelName());
        holder1.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is moved first, then a message with what 1 and the tapped position
                // in arg1 is sent. The handler receives only the position, not the bean.
                index=position;
                notifyDataSetChanged();
                Message message=new Message();
                message.what=1;
                message.arg1=position;
                handler.sendMessage(message);
            }
        });
        // The selected row's drawable is cleared before a plain color is set. Unselected rows get
        // the list item drawable back, which matters because a holder can move between selected
        // and unselected positions when it is recycled.
        if ( position == index) {
            holder1.body.setBackground(null);
            holder1.value.setTextColor(Color.parseColor("#333333"));
            holder1.body.setBackgroundColor(Color.parseColor("#f8f8f8"));
        }else {
            holder1.value.setTextColor(Color.parseColor("#646464"));
            holder1.body.setBackground(context.getResources().getDrawable(R.drawable.list_item_background));
        }

    }


    class ContentHolder extends RecyclerView.ViewHolder {
        TextView value;
        View body;
        View lines;

        public ContentHolder(View itemView) {
            super(itemView);
            value = (TextView) itemView.findViewById(R.id.value);
            body = itemView.findViewById(R.id.body);
            lines = itemView.findViewById(R.id.lines);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
