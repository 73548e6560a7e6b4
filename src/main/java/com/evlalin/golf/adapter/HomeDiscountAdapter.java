/*
 * Feeds a RecyclerView with CourtDiscountBean cards. Type "0" cards show a plain title; any other
 * type shows a tee-time block with the course short name and date; every card shows a price and a
 * picture. setList installs the caller's list and refreshes. onBindViewHolder fills each card and
 * wires its hot area to the OnItemClickListener with the bound position and bean. Each holder
 * fixes its picture size once, at creation, from the Activity passed in.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.CourtDiscountBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeDiscountAdapter extends RecyclerView.Adapter<HomeDiscountAdapter.DiscountHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setList is called.
     */
    private List<CourtDiscountBean> list = new ArrayList<>();
    private Activity mActivity;
    private OnItemClickListener mListener;

    public HomeDiscountAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * When a different list is passed, the list held before is emptied before the new one is
     * stored by reference. Anyone else holding the old list sees it empty.
     */
    public void setList(List<CourtDiscountBean> list) {
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public DiscountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_home_discount, parent, false);
        return new DiscountHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscountHolder holder, final int position) {
        // Each branch sets the visibility of both the title and the tee-time block, because a
        // recycled holder may last have shown the other type.
        if("0".equals(list.get(position).getType())){
            holder.discount_title.setVisibility(View.VISIBLE);
            holder.discount_title.setText(list.get(position).getTitle());
            holder.ll_teetime.setVisibility(View.GONE);
        }else{
            holder.ll_teetime.setVisibility(View.VISIBLE);
            holder.discount_title.setVisibility(View.GONE);
            holder.teetime_title.setText(""+list.get(position).getCourseShortName());
            holder.teetime_date.setText(""+list.get(position).getShowDate());
        }
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Empty, "0" and "0.0" hide the price with INVISIBLE, which keeps its space so the card
        // layout does not shift. The text is still set below, prefixed with the yen sign.
        if("".equals(list.get(position).getPrice()) || "0".equals(list.get(position).getPrice()) || "0.0".equals(list.get(position).getPrice())){
            holder.discount_price.setVisibility(View.INVISIBLE);
        }else{
            holder.discount_price.setVisibility(View.VISIBLE);
        }
        holder.discount_price.setText(""+"¥"+list.get(position).getPrice());
        holder.discount_photo.setUrl(list.get(position).getRecommendPictureUrl());
        // The listener captures the position at bind time. setListener must be called before any
        // card is clicked, since onClick calls mListener directly.
        holder.hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position,list.get(position));
            }
        });

        // The last card in the list hides its right-hand view.
        if(position == list.size() - 1) {
            holder.rightV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DiscountHolder extends RecyclerView.ViewHolder {

        TextView discount_title;
        TextView discount_price;
        TextView teetime_title;
        TextView teetime_date;
        SimpleImageView discount_photo;
        RelativeLayout adLayout;
        LinearLayout hotLayout,ll_teetime;
        View rightV;

        /**
         * Card and picture size are set once per holder: 150dp wide, with height w * 88 / 145
         * using integer division. If dip2px returns 450, the height is 39600 / 145 = 273. adLayout
         * gets LinearLayout params and discount_photo gets RelativeLayout params of the same size.
         */
        public DiscountHolder(View itemView) {
            super(itemView);
            teetime_title = (TextView) itemView.findViewById(R.id.teetime_title);
            teetime_date = (TextView) itemView.findViewById(R.id.teetime_date);
            ll_teetime = (LinearLayout) itemView.findViewById(R.id.ll_teetime);
            discount_title = itemView.findViewById(R.id.discount_title);
            discount_price = itemView.findViewById(R.id.discount_price);
            discount_photo = itemView.findViewById(R.id.discount_photo);
            hotLayout = itemView.findViewById(R.id.hot);
            adLayout = itemView.findViewById(R.id.adLayout);
            rightV = itemView.findViewById(R.id.right);

            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int w = CommonTool.dip2px(mActivity,150.0F);
            int h = w * 88 /145;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(w, h);
            adLayout.setLayoutParams(lp);
            discount_photo.setLayoutParams(lp2);
        }
    }

    /**
     * Receives the tapped position and its bean; implemented by whoever calls setListener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position,CourtDiscountBean bean);
    }
}
