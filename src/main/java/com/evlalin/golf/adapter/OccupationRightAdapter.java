/*
 * Lists the labels inside one category and forwards each tap to a Handler. Unlike the left list,
 * it keeps no selection state. Taps are sent with what 2, so a Handler that also receives
 * OccupationLeftAdapter's what 1 messages can tell the two lists apart. Items in the inherited
 * _data list must be LabelListBean objects.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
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

//右侧点击
public class OccupationRightAdapter extends AnimalsAdapter<RecyclerView.ViewHolder> {


    private Context context;
    private Handler handler;

    public OccupationRightAdapter(Context con,Handler h) {
        this.handler = h;
        this.context = con;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_occupation, parent, false);
        return new ContentHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentHolder holder1 = (ContentHolder) holder;
        final PersonalityLabelBean.MultiLabelListBean.LabelListBean bean= (PersonalityLabelBean.MultiLabelListBean.LabelListBean) _data.get(position);
        holder1.value.setText(bean.getLabelName());
        holder1.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arg1 carries only the row position. The label itself is not attached to the
                // message, so the receiver has to look the item up by that position.
                Message message=new Message();
                message.what=2;
                message.arg1=position;
                handler.sendMessage(message);
            }
        });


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
