/*
 * Shows one card per Sign28Bean in a RecyclerView, with caddie number, cart name, player count and
 * a button that hands the card's position to an OnAddBtnClickListener. Each card also rebuilds a
 * stack of one-line guest summaries from the bean's playerNameStr, a JSON array of objects that is
 * read field by field. setList replaces the whole data set and refreshes every card. The listener
 * field is read only when the button is tapped, so setAddBtnClickListener must run before the
 * first tap.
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
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.Sign28Bean;

import java.util.ArrayList;

public class Sign28Adapter extends RecyclerView.Adapter<Sign28Adapter.SignHolder>{

    /**
     * Owned by the adapter: setList copies into it and getList hands out this same list, so edits
     * made through getList show only after a notify call.
     */
    private ArrayList<Sign28Bean> mList = new ArrayList<Sign28Bean>();
    private Context mContext;


    public Sign28Adapter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Clears before copying, so passing in the list returned by getList leaves the adapter empty.
     */
    public void setList(ArrayList<Sign28Bean> data){
        this.mList.clear();
        this.mList.addAll(data);
        this.notifyDataSetChanged();
    }

    public ArrayList<Sign28Bean> getList(){
        return this.mList;
    }


    @Override
    public SignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_sign_28,parent,false);
        return new SignHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SignHolder holder, int position) {
        Sign28Bean item = mList.get(position);
        holder.caddieNo.setText("球僮:"+item.getCaddieNo());
        holder.entityName.setText("球车:"+ item.getEntityName());
        holder.players.setText("客人:"+item.getPlayers()+"人");
        // A new listener is attached on every bind and captures the position passed to that bind.
        holder.addPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClickListener.onClickListener(position);
            }
        });

        // A recycled holder still carries the guest lines of the card it showed before, and
        // without this step they would pile up.
        holder.playerNameStr.removeAllViews();
        JSONArray playerNameStr = JSONArray.parseArray(item.getPlayerNameStr());
        for (int i=0;i<playerNameStr.size();i++){
            JSONObject jsonObject = playerNameStr.getJSONObject(i);
            // Inflated without a parent, so the root's layout parameters from the layout file are
            // not applied inside the LinearLayout.
            View v = LayoutInflater.from(mContext).inflate(R.layout.list_guset_info_28,null);
            TextView view = (TextView) v.findViewById(R.id.tourist_guest);
            // Each of the seven fields appends its text, or a single space when it is null or
            // empty. For example, cardNumber "A1", no nickName, caddieNo "5" and everything else
            // missing gives "A1 " + " " + " 僮:5 " followed by four more single spaces.
            String s = "";
            if(jsonObject.getString("cardNumber") != null && !"".equals(jsonObject.getString("cardNumber"))){
                s = s+jsonObject.getString("cardNumber")+" ";
            }else {
                s = s+" ";
            }
            if(jsonObject.getString("nickName") != null && !"".equals(jsonObject.getString("nickName"))){
                s = s+jsonObject.getString("nickName")+" ";
            }else {
                s = s+" ";
            }
            if(jsonObject.getString("caddieNo") != null && !"".equals(jsonObject.getString("caddieNo"))){
                s = s+" 僮:"+jsonObject.getString("caddieNo")+" ";
            }else {
                s = s+" ";
            }
            if(jsonObject.getString("chooseCaddie") != null && !"".equals(jsonObject.getString("chooseCaddie"))){
                // Only the exact value "yes" gives the 是 label, and any other non-empty value
                // gives 否.
                if("yes".equals(jsonObject.getString("chooseCaddie"))){
                    s = s+ " 点:是 ";
                }else {
                    s = s+ " 点:否 ";
                }
            }else {
                s = s+" ";
            }
            if(jsonObject.getString("caddieType") != null && !"".equals(jsonObject.getString("caddieType"))){
                s = s+" "+jsonObject.getString("caddieType");
            }else {
                s = s+" ";
            }
            if(jsonObject.getString("carNo") != null && !"".equals(jsonObject.getString("carNo"))){
                s = s+" 车:"+jsonObject.getString("carNo")+" ";
            }else {
                s = s+" ";
            }
            if(jsonObject.getString("boxNo") != null && !"".equals(jsonObject.getString("boxNo"))){
                s = s+" 包:"+jsonObject.getString("boxNo")+" ";
            }else {
                s = s+" ";
            }
            view.setText(s);
            holder.playerNameStr.addView(v);
        }
    }

    /**
     * Caches the five views, looked up once per inflated card, so binding does no repeated
     * findViewById.
     */
    class SignHolder extends RecyclerView.ViewHolder{

        private TextView caddieNo;
        private TextView entityName;
        private TextView players;
        private TextView addPlayer;
        private LinearLayout playerNameStr;

        public SignHolder(@NonNull View itemView) {
            super(itemView);
            caddieNo = itemView.findViewById(R.id.caddieNo);
            entityName = itemView.findViewById(R.id.entityName);
            players = itemView.findViewById(R.id.players);
            addPlayer = itemView.findViewById(R.id.addPlayer);
            playerNameStr = itemView.findViewById(R.id.playerNameStr);
        }
    }

    private OnAddBtnClickListener onAddClickListener;
    public interface OnAddBtnClickListener{
        void onClickListener(int position);
    }
    public void setAddBtnClickListener(OnAddBtnClickListener onClickListener){
        this.onAddClickListener = onClickListener;
    }
}
