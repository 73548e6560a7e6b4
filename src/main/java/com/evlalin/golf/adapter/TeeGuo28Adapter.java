/*
 * Lists SimpleContentBean entries, each with its name and a column of hole sub-rows parsed from
 * the bean's content, a JSON array of objects with holeName, groupCnt and holeIndex. Tapping a
 * sub-row shows a short toast when its groupCnt is "0". Otherwise it passes the outer row
 * position, the holeIndex and the holeName to the ItemClickListener. setList replaces the data,
 * and the listener is read at tap time, so it must be set before any tap on a row that has groups.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.SimpleContentBean;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class TeeGuo28Adapter extends RecyclerView.Adapter<TeeGuo28Adapter.TeeGuoHolder>{

    private Context mContext;
    private ArrayList<SimpleContentBean> mList = new ArrayList<SimpleContentBean>();

    public TeeGuo28Adapter(Context context){
        this.mContext = context;
    }

    public void setList(ArrayList<SimpleContentBean> data){
        this.mList.clear();
        this.mList.addAll(data);
        this.notifyDataSetChanged();
    }

    public ArrayList<SimpleContentBean> getList(){
        return this.mList;
    }

    @Override
    public TeeGuoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_tee_guo_130,parent,false);
        return new TeeGuoHolder(view);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TeeGuoHolder holder, int position) {
        SimpleContentBean item = mList.get(position);
        holder.name.setText(item.getName());
        // Clears the sub-rows left over from the item this recycled holder showed before.
        holder.content.removeAllViews();
        // Parsed once per bind and kept final so each sub-row's click handler reads from the same
        // array later.
        final JSONArray json = JSONArray.parseArray(item.getContent());
        for (int i=0;i<json.size();i++){
            json.getJSONObject(i);
            final View v = LayoutInflater.from(mContext).inflate(R.layout.list_tee_guo_sub_130,null);
            TextView left = (TextView) v.findViewById(R.id.left);
            TextView right = (TextView) v.findViewById(R.id.right);
            View body = v.findViewById(R.id.body);

            left.setText(json.getJSONObject(i).getString("holeName"));
            // For example, groupCnt "3" shows "3组", and a missing groupCnt is concatenated as the
            // text null.
            right.setText(json.getJSONObject(i).getString("groupCnt")+"组");

            // A copy of the loop index, because the anonymous listener can only capture
            // effectively final locals.
            final int pos = i;
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check compares string values, so only exactly "0" counts as having no
                    // groups.
                    if("0".equals(json.getJSONObject(pos).getString("groupCnt"))){
                        ToastManager.showToastInShort(mContext,"无下场情况可查看");
                    }else {
                        onClickListener.onClickListener(position,json.getJSONObject(pos).getString("holeIndex"),json.getJSONObject(pos).getString("holeName"));
                    }
                }
            });

            holder.content.addView(v);
        }
    }

    class TeeGuoHolder extends RecyclerView.ViewHolder{

        private TextView name;
        private LinearLayout content;

        public TeeGuoHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (LinearLayout) itemView.findViewById(R.id.content);
        }
    }


    /**
     * Read when a sub-row that has groups is tapped.
     */
    private ItemClickListener onClickListener;
    public interface ItemClickListener{
        void onClickListener(int index,String holeIndex,String holeName);
    }
    public void setClickListener(ItemClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
}
