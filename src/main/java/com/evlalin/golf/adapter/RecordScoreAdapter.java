/*
 * Binds one row per PlayerInfoBean for a score-entry list. Each row shows a circled play-order
 * number, the name on a tee-coloured background, the score relative to par and the stroke count
 * that results, with minus and plus buttons to change it. The relative score is kept in the bean's
 * total field, and the row shows par plus that value, coloured by its sign. The buttons read the
 * current relative score back from the row's label, not from the bean, redraw the row directly and
 * then write the new total and isHave 2 into the same bean. Because setList keeps the caller's
 * list, those edits are visible through getList without a rebind.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.gsjf.PlayerInfoBean;

import java.util.ArrayList;

/**
 * A BaseAdapter that reuses row views through a ViewHolder stored in each view's tag; the list
 * starts empty, so getCount is 0 until setList is called.
 */
public class RecordScoreAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so the adapter works before setList; setList replaces it with the
     * caller's own list object.
     */
    private ArrayList<PlayerInfoBean> list=new ArrayList<>();

    public RecordScoreAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids follow positions rather than players when the
        // list changes.
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // The tag check also covers a recycled view that carries no holder, which is then inflated
        // afresh like a new row.
        if (view == null||view.getTag()==null) {
            // Inflated without a parent, so the inflater does not apply the layout params declared
            // on the item's root.
            view = mInflater.inflate(R.layout.jf_cjf_score_item3, null);
            holder = new ViewHolder();
            holder.dragArea=view.findViewById(R.id.dragArea);
            holder.nameTv=(TextView)view.findViewById(R.id.name);
            holder.decreaseBtn1=view.findViewById(R.id.decreaseBtn1);
            holder.increaseBtn1=view.findViewById(R.id.increaseBtn1);
            holder.zg_ed = (TextView) view.findViewById(R.id.zg_ed);
            holder.zg_current= (TextView) view.findViewById(R.id.zg);
            holder.index=(TextView)view.findViewById(R.id.index);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
       // Both click listeners capture this bean, so button edits go to the player bound at this
       // position.
       final  PlayerInfoBean score=list.get(position);
      int   total=score.getTotal();
        int isHave=score.getIsHave();
        int par=score.getPar();
        // playIndex 1 to 20 shows the matching circled numeral; 0, negative values and values
        // above 20 leave the label empty.
        if (list.get(position).getPlayIndex()==1){
            holder.index.setText("①");
        }else if (list.get(position).getPlayIndex()==2){
            holder.index.setText("②");
        }else if (list.get(position).getPlayIndex()==3){
            holder.index.setText("③");
        }else if (list.get(position).getPlayIndex()==4){
            holder.index.setText("④");
        }else if (list.get(position).getPlayIndex()==5){
            holder.index.setText("⑤");
        }else if (list.get(position).getPlayIndex()==6){
            holder.index.setText("⑥");
        }else if (list.get(position).getPlayIndex()==7){
            holder.index.setText("⑦");
        }else if (list.get(position).getPlayIndex()==8){
            holder.index.setText("⑧");
        }else if (list.get(position).getPlayIndex()==9){
            holder.index.setText("⑨");
        }else if (list.get(position).getPlayIndex()==10){
            holder.index.setText("⑩");
        }else if (list.get(position).getPlayIndex()==11){
            holder.index.setText("⑪");
        }else if (list.get(position).getPlayIndex()==12){
            holder.index.setText("⑫");
        }else if (list.get(position).getPlayIndex()==13){
            holder.index.setText("⑬");
        }else if (list.get(position).getPlayIndex()==14){
            holder.index.setText("⑭");
        }else if (list.get(position).getPlayIndex()==15){
            holder.index.setText("⑮");
        }else if (list.get(position).getPlayIndex()==16){
            holder.index.setText("⑯");
        }else if (list.get(position).getPlayIndex()==17){
            holder.index.setText("⑰");
        }else if (list.get(position).getPlayIndex()==18){
            holder.index.setText("⑱");
        }else if (list.get(position).getPlayIndex()==19){
            holder.index.setText("⑲");
        }else if (list.get(position).getPlayIndex()==20){
            holder.index.setText("⑳");
        }else {
            holder.index.setText("");
        }
        //总杆赋值
        holder.zg_current.setText((total+par)+"");

        // total is the score relative to par, and the box shows par plus total. For example, par 4
        // with total -1 shows 3 in red on qqq, total -2 shows 2 on ying, and total +2 shows 6 in
        // #289AFE. A zero total shows 空 when isHave is 0 and par otherwise, both in black.
        if (total==0) {
            if (isHave==0) {
                holder.zg_ed.setText("空");
            }else {
                holder.zg_ed.setText("par");
            }
            holder.zg_ed.setTextColor(Color.BLACK);
            holder.zg_current.setTextColor(Color.BLACK);
            // Backgrounds are cleared in the zero and positive cases because a recycled row may
            // still carry the qqq or ying drawable from an earlier negative score.
            holder.zg_current.setBackground(null);
        } else if (total>0) {
            holder.zg_ed.setText("+" + total);
            holder.zg_ed.setTextColor(Color.parseColor("#289AFE"));
            holder.zg_current.setTextColor(Color.parseColor("#289AFE"));
            holder.zg_current.setBackground(null);
        } else {
            holder.zg_ed.setText(""+total);
            holder.zg_ed.setTextColor(Color.RED);
            holder.zg_current.setTextColor(Color.RED);
            if (total==-1){
                holder.zg_current.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qqq));
            }else {
                holder.zg_current.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ying));
            }

        }

        PlayerInfoBean player=list.get(position);
        // A null nickname counts as empty only for the | check. A | is turned into a line break
        // and the name gets two lines; otherwise it is forced onto one line.
        String name=list.get(position).getNickName()!=null?list.get(position).getNickName():"";
        if (name.contains("|")){
            holder.nameTv.setText(player.getNickName().replace("|","\n"));
            holder.nameTv.setSingleLine(false);
            holder.nameTv.setLines(2);
        }else {
            holder.nameTv.setText(player.getNickName());
            holder.nameTv.setSingleLine(true);
            holder.nameTv.setLines(1);
        }
        // The tee code, converted with Integer.valueOf, picks both the row background and the text
        // colour of the name and the order number.
        holder.dragArea.setBackgroundDrawable(mContext.getResources().getDrawable(getTeeBackGroundResId(Integer.valueOf(player.getTeeCode()))));
        holder.nameTv.setTextColor(getTeeTextColor(Integer.valueOf(player.getTeeCode())));
        holder.index.setTextColor(getTeeTextColor(Integer.valueOf(player.getTeeCode())));
        // Listeners are set again on every bind so that they capture this row's holder and bean,
        // not those the recycled view was bound to before.
        holder.decreaseBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = holder.zg_ed.getText().toString();
                // par counts as 0 and a leading + is stripped before parsing. Text such as 空, or
                // an empty label, throws; the exception is swallowed and value stays 0, so the row
                // jumps to par.
                int value = 0;
                try {
                    if (text.equals(("par"))){
                        value = -1;
                    }else {
                        value = Integer.parseInt(text.replaceAll("\\+", "")) - 1;
                    }
                }catch (Exception e){

                }
                if (value==0){
                    holder.zg_ed.setText("par");
                    holder.zg_ed.setTextColor(Color.BLACK);
                    holder.zg_current.setText(score.getPar()+"");
                    holder.zg_current.setTextColor(Color.BLACK);
                    holder.zg_current.setBackground(null);
                }else if (value>0){
                    holder.zg_ed.setText("+"+value);
                    holder.zg_ed.setTextColor(Color.parseColor("#289AFE"));
                    holder.zg_current.setText((score.getPar()+value)+"");
                    holder.zg_current.setTextColor(Color.parseColor("#289AFE"));
                    holder.zg_current.setBackground(null);
                }else {
                    // Lower bound for the minus button only: par plus value must stay at least 1.
                    // With par 4, value -3 is allowed and -4 returns here, which also leaves the
                    // bean's total and isHave unchanged.
                    if (value<1-par){
                        return;
                    }
                    holder.zg_ed.setText(value+"");
                    holder.zg_ed.setTextColor(Color.RED);
                    holder.zg_current.setText((score.getPar()+value)+"");
                    holder.zg_current.setTextColor(Color.RED);
                    if (value==-1){
                        holder.zg_current.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qqq));
                    }else {
                        holder.zg_current.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ying));
                    }
                }
                // Any non-zero isHave makes a later rebind with total 0 show par rather than 空.
                score.setIsHave(2);
                score.setTotal(value);
            }
        });
        holder.increaseBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int value = 0;
                try {
                    String text = holder.zg_ed.getText().toString();
                    // An empty label is checked before parsing and gives 0, and par gives +1. 空 or
                    // other non-numeric text throws, is printed and also leaves 0, so the row
                    // moves to par.
                    if (!"".equals(text)){
                        if ("par".equals(text)){
                            value=1;
                        }else {
                            value = Integer.parseInt(text.replaceAll("\\+", ""))+1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (value==0){
                    holder.zg_ed.setText("par");
                    holder.zg_ed.setTextColor(Color.BLACK);
                    holder.zg_current.setText(score.getPar()+"");
                    holder.zg_current.setTextColor(Color.BLACK);
                    holder.zg_current.setBackground(null);
                }else if (value>0){
                    holder.zg_ed.setText("+"+value);
                    holder.zg_ed.setTextColor(Color.parseColor("#289AFE"));
                    holder.zg_current.setText((score.getPar()+value)+"");
                    holder.zg_current.setTextColor(Color.parseColor("#289AFE"));
                    holder.zg_current.setBackground(null);
                }else {
                    holder.zg_ed.setText(value+"");
                    holder.zg_ed.setTextColor(Color.RED);
                    holder.zg_current.setText((score.getPar()+value)+"");
                    holder.zg_current.setTextColor(Color.RED);
                    if (value==-1){
                        holder.zg_current.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qqq));
                    }else {
                        holder.zg_current.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ying));
                    }
                }
                score.setIsHave(2);
                score.setTotal(value);

            }
        });
        return view;
    }
    /**
     * Keeps the caller's list object itself, so button edits written into its beans are seen by
     * whoever holds it; every row is then rebound.
     */
    public void setList(ArrayList<PlayerInfoBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    public ArrayList<PlayerInfoBean> getList(){
        return list;
    }

    /**
     * Cached in each row view's tag. dragArea carries the tee background, and the two buttons are
     * only given click listeners.
     */
    static class ViewHolder {
        View dragArea,decreaseBtn1, increaseBtn1;
        TextView nameTv, index,zg_ed,zg_current;
    }

    /**
     * Tee codes 0 to 4 each map to a drawable; any other code falls back to t_black_normal, the
     * same as code 0.
     */
    public int getTeeBackGroundResId(Integer tee){
        int imgId=R.drawable.t_black_normal;
        switch (tee){
            case 0:
                imgId=R.drawable.t_black_normal;
                break;
            case 1:
                imgId=R.drawable.t_blue_normal;
                break;
            case 2:
                imgId=R.drawable.t_white_normal;
                break;
            case 3:
                imgId=R.drawable.t_red_normal;
                break;
            case 4:
                imgId=R.drawable.t_gold_normal;
                break;
        }
        return imgId;
    }

    /**
     * Code 2, which gets t_white_normal, uses black text; every other code, including unknown
     * ones, uses white.
     */
    public int getTeeTextColor(Integer tee){
        if(tee==2){
            return Color.parseColor("#000000");
        }else{
            return Color.parseColor("#ffffff");
        }
    }
}
