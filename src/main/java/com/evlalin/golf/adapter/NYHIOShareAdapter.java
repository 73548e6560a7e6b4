/*
 * Binds a list of string maps to RecyclerView rows that show a nickname, a hole and par line, and
 * a result label picked by the map's type code. setDatas replaces the list and redraws it, and
 * getItemCount treats a null list as empty, so the adapter can be attached before any data
 * arrives. Type codes "0", "1" and "2" each get a fixed label and color.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.widget.AvatarView;

import java.util.List;
import java.util.Map;

public class NYHIOShareAdapter extends RecyclerView.Adapter<NYHIOShareAdapter.CostDialogHolder>{

    private Context mContext;

    /**
     * Each map needs the keys nickName, holeName, par and type.
     */
    private List<Map<String, String>> mList;

    /**
     * Stores the caller's list and redraws; null is allowed and shows no rows.
     */
    public void setDatas(List<Map<String, String>> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    public NYHIOShareAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public NYHIOShareAdapter.CostDialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_nyhioshare, parent, false);
        return new NYHIOShareAdapter.CostDialogHolder(view);
    }

    @Override
    public void onBindViewHolder(final NYHIOShareAdapter.CostDialogHolder holder, int position) {
        // The raw Map makes each value cast to String; a non-String value throws
        // ClassCastException.
        Map map = mList.get(position);
        holder.nickName.setText((String)map.get("nickName"));
        // e.g. holeName "7" and par "4" give "7号洞（PAR4）"; a missing key is concatenated as the
        // text "null".
        holder.content.setText((String)map.get("holeName") + "号洞（PAR" + (String)map.get("par") + "）");
        // type is compared as text, so codes "0" and "1" share the color #FF5454, "2" uses
        // #FF9800, and any other value leaves the result view untouched.
        if("0".equals(map.get("type"))){
            holder.result.setText("抓鸟");
            holder.result.setTextColor(Color.parseColor("#FF5454"));
        }else if("1".equals(map.get("type"))){
            holder.result.setText("射鹰");
            holder.result.setTextColor(Color.parseColor("#FF5454"));
        }else if("2".equals(map.get("type"))){
            holder.result.setText("HIO");
            holder.result.setTextColor(Color.parseColor("#FF9800"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs before setDatas.
        return null == mList ? 0 : mList.size();
    }


    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class CostDialogHolder extends RecyclerView.ViewHolder {
        private TextView nickName;
        private TextView content;
        private TextView result;
        private AvatarView logo;
        public CostDialogHolder(View itemView) {
            super(itemView);
            nickName = itemView.findViewById(R.id.nickName);
            content = itemView.findViewById(R.id.content);
            result = itemView.findViewById(R.id.result);
            logo = itemView.findViewById(R.id.logo);
        }
    }

}
