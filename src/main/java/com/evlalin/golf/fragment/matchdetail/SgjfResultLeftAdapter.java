/*
 * Binds the title column of a manual scoring list: each row in _data is a ManualListBean whose
 * title fills a TextView, and its manual score id chooses the background, the padding and whether
 * viewBtn shows. It uses the same id scheme as SgjfResultAdapter. Rows with id "0" are shaded and
 * ignore taps, rows with "-1", "-2" and "-3" get a fixed label, and any other row shows viewBtn.
 * Tapping a row posts a what=1 Message with the id to the handler, and one sticky header (id 0)
 * covers every row.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.v2.model.ManualListBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class SgjfResultLeftAdapter extends AnimalsAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private Context context;//上下文
    private Handler handler;
    public SgjfResultLeftAdapter(Context context,Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * Every position reports type 0, so onCreateViewHolder needs only the one layout and
     * ContentHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_sgjf_item_left, viewGroup, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 0) {
            ContentHolder holder = (ContentHolder) viewHolder;
            final ManualListBean manualListBean = (ManualListBean) _data.get(position);
            // The title is set before the id check because description rows overwrite it with a
            // fixed label below.
            holder.title.setText(manualListBean.getTitle());
            // Each branch sets the background, padding and viewBtn visibility, because recycled
            // holders keep whatever a previous row left on them.
            if ("0".equals(manualListBean.getManualScoreId())) {
                holder.title.setBackgroundColor(Color.parseColor("#eaeaea"));
                holder.viewBtn.setVisibility(View.GONE);
                holder.title.setPadding(0,0,0,0);
            } else if("-1".equals(manualListBean.getManualScoreId())||"-2".equals(manualListBean.getManualScoreId())||"-3".equals(manualListBean.getManualScoreId())){
                holder.title.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.title.setText("说明：");
                holder.title.setPadding(0,0,0,0);
                holder.viewBtn.setVisibility(View.GONE);
            }else {
                holder.title.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.viewBtn.setVisibility(View.VISIBLE);
                // Only ordinary rows get 10dp of bottom padding and a visible viewBtn.
                holder.title.setPadding(0,0,0,CommonTool.dip2px(context,10));
            }

            holder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with id "0" ignore taps; description rows with ids "-1" to "-3" still
                    // post their id.
                    if ("0".equals(manualListBean.getManualScoreId())) return;
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    message.what = 1;
                    // obj carries the id string; the attached Bundle is empty.
                    message.obj = manualListBean.getManualScoreId();
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
        } else {
            ContentFootHolder holder = (ContentFootHolder) viewHolder;
            JSONObject manualListBean = (JSONObject) _data.get(position);
            holder.playMode.setText("合计");
        }
    }

    //头部
    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pk_list_header_left, parent, false);
        return new HeaderHolder(view);
    }

    //填充头部
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        HeaderHolder holder = (HeaderHolder) viewholder;
    }


    /**
     * 所有条目共用同一个头部
     */
    @Override
    public long getHeaderId(int position) {
        return 0;
    }


    //头部名字
    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView type;

        public HeaderHolder(View itemView) {
            super(itemView);

            type = itemView.findViewById(R.id.type);
        }
    }
    //成员部分
    class ContentHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView viewBtn;
        View body;
        View lines;


        public ContentHolder(View itemView) {
            super(itemView);
            title =  itemView.findViewById(R.id.title);
            body = itemView.findViewById(R.id.body);
            lines = itemView.findViewById(R.id.lines);
            viewBtn = itemView.findViewById(R.id.viewBtn);
        }

    }
    //成员部分
    class ContentFootHolder extends RecyclerView.ViewHolder {
        TextView playMode;
        TextView resultTv;
        View content;
        public ContentFootHolder(View itemView) {
            super(itemView);
            playMode =  itemView.findViewById(R.id.playMode);
            content = itemView.findViewById(R.id.content);
            resultTv = itemView.findViewById(R.id.resultTv);
        }

    }

}
