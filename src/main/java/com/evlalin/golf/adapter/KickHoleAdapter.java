/*
 * Renders a list of HoleBean as hole cells, each showing the hole name in a circle with a
 * multiplier label underneath. The circle style depends on status and score, while the label's
 * text and background depend on score alone. setList and init replace the list and redraw. The
 * list is kept by reference, so getList returns the same object a caller passed to setList.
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
import com.evlalin.golf.bean.openball.HoleBean;

import java.util.ArrayList;
import java.util.List;

public class KickHoleAdapter extends BaseAdapter{
    
    private Context context;
    private List<HoleBean> list=new ArrayList<>();
    private LayoutInflater inflater;//界面装载器
    /**
     * Selected position, where -1 means none; setIsChecked stores it and init resets it.
     */
    private int pos=-1;

    public KickHoleAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    public void setIsChecked(int position) {
        pos=position;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    public void init() {//初始化
        list=new ArrayList<>();
        pos=-1;
        notifyDataSetChanged();
    }

    public void setList(List<HoleBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    public List<HoleBean> getList(){
        return list;
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        ViewHolder viewHolder;
        // Standard view recycling: the holder is created once per inflated cell and kept in the
        // view's tag.
        if(view==null){
            viewHolder=new ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.kick_scan,null);
            viewHolder.hole=(TextView) view.findViewById(R.id.hole);
            viewHolder.value=(TextView) view.findViewById(R.id.value);

            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) view.getTag();
        }


        // Status 1 overrides score and gives a black circle. Otherwise a score above 1 gives a
        // green circle, and a score of 1 or less gives the outline style with grey text.
        if(list.get(position).getStatus()==1){
            viewHolder.hole.setBackgroundResource(R.drawable.shap_circles_black);
            viewHolder.hole.setTextColor(Color.parseColor("#ffffff"));
        }else {

            if(list.get(position).getScore()>1){
                viewHolder.hole.setBackgroundResource(R.drawable.shap_circles_green);
                viewHolder.hole.setTextColor(Color.parseColor("#ffffff"));
            }else{
                viewHolder.hole.setBackgroundResource(R.drawable.kick_cicle);
                viewHolder.hole.setTextColor(Color.parseColor("#807878"));
            }

        }
        viewHolder.hole.setText(list.get(position).getName());
        setText(viewHolder.value,list.get(position).getScore());
        return view;
    }
    /**
     * Label text: a score of 1 or more reads "×" plus the score, for example "×4", and 0 reads
     * 不PK. A negative score keeps whatever text the view already had, though the view is still
     * made visible.
     */
    public void setText(TextView textView,int score){
        textView.setVisibility(View.VISIBLE);
        if(score>=1){
            textView.setText("×"+score);
        }else if(score==0){
            textView.setText("不PK");
        }


        // Scores 0, 1, 2, 4, 6 and 8 have their own backgrounds; every other value, such as 3, 10
        // or a negative, gets pk_score_10 with white text.
        if(score==1){
            textView.setBackgroundResource(R.drawable.pk_score_1);
            textView.setTextColor(Color.parseColor("#000000"));
        }else if(score==2){
            textView.setBackgroundResource(R.drawable.pk_score_2);
            textView.setTextColor(Color.parseColor("#ffffff"));
        }else if(score==4){
            textView.setBackgroundResource(R.drawable.pk_score_4);
            textView.setTextColor(Color.parseColor("#ffffff"));
        }else if(score==6){
            textView.setBackgroundResource(R.drawable.pk_score_6);
            textView.setTextColor(Color.parseColor("#ffffff"));
        }else if(score==8){
            textView.setBackgroundResource(R.drawable.pk_score_8);
            textView.setTextColor(Color.parseColor("#ffffff"));
        }else if(score==0){
            textView.setBackgroundResource(R.drawable.pk_score_0);
            textView.setTextColor(Color.parseColor("#363636"));
        }else{
            textView.setBackgroundResource(R.drawable.pk_score_10);
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
    }

   /**
    * Static, so it holds no reference to the adapter instance.
    */
   static class ViewHolder{
        TextView hole;
        TextView value;
    }
}
