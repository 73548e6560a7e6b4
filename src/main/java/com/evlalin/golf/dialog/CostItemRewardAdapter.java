/*
 * Shows the reward gifts from a RewardGiftBean as rows with a name, a price and an icon. Row 0
 * takes its price text from the bean's left-times count, and later rows use their own value. The
 * selected row keeps a gold frame, and its picture gets a looping pulse. The caller drives
 * selection through setSelect, which redraws all rows, and reads it back with getSelect.
 */
package com.evlalin.golf.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.RewardGiftBean;

import java.util.ArrayList;

public class CostItemRewardAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the bean's gift list, and getCount and getView
     * read from that list.
     */
    private ArrayList<RewardGiftBean.DataBean.PeasInfoListBean> list = new ArrayList<>();
    /**
     * Kept so getView can read the left-times count from the same data object on every call.
     */
    private RewardGiftBean giftBean;
    private int select = 0;
    private Context mContext;

    public CostItemRewardAdapter(RewardGiftBean giftBean, Context context, int _select) {
        this.giftBean = giftBean;
        list = giftBean.getData().getPeasInfoList();
        select = _select;
        mContext = context;
    }

    public void setSelect(int _select) {
        select = _select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogHolder dialogHolder;
        // A new row is inflated on every call and convertView is not used, so each redraw builds
        // fresh views and a fresh holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_give_reward_cost_item, null, false);
        dialogHolder = new DialogHolder(view);
        view.setTag(dialogHolder);

        dialogHolder.mGiftName.setText(list.get(position).getName());
        // Position 0 is treated as the free gift: its price text comes from getLeftTimes rather
        // than its own value. For example, with 3 left times the label shows 3.
        if (position == 0) {
            dialogHolder.mGiftPrice.setText("剩余免费" + giftBean.getData().getLeftTimes()+"次");
        } else {
            dialogHolder.mGiftPrice.setText(list.get(position).getValue() + "玩币");
        }
        Glide.with(mContext).load(list.get(position).getIcon()).into(dialogHolder.mGiftPicture);
        // Every row first gets the gold frame. The non-selected branch below replaces it with a
        // solid colour, so only the selected row keeps the frame.
        dialogHolder.mItemLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_gold_frame_lucency));
        if (position == select) {
            // The picture scales on both X and Y from 1.0 to 1.2 and back over 2000 ms, restarting
            // forever. Both animators start together, so the picture grows evenly.
            ObjectAnimator objectAnimatorx = ObjectAnimator.ofFloat(dialogHolder.mGiftPicture, "scaleX", 1.0f, 1.2f, 1.0f);
            objectAnimatorx.setRepeatMode(ValueAnimator.RESTART);
            objectAnimatorx.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimatorx.setDuration(2000);
            ObjectAnimator objectAnimatory = ObjectAnimator.ofFloat(dialogHolder.mGiftPicture, "scaleY", 1.0f, 1.2f, 1.0f);
            objectAnimatory.setRepeatMode(ValueAnimator.RESTART);
            objectAnimatory.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimatory.setDuration(2000);
            objectAnimatorx.start();
            objectAnimatory.start();
        } else {
            dialogHolder.mItemLayout.setBackgroundColor(Color.parseColor("#9002051e"));
        }

        return view;
    }

    /**
     * Looks up the four row views once for each inflated row.
     */
    private class DialogHolder {
        private TextView mGiftPrice;
        private TextView mGiftName;
        private ImageView mGiftPicture;
        private LinearLayout mItemLayout;

        public DialogHolder(View view) {
            this.mGiftPrice = (TextView) view.findViewById(R.id.gift_price);
            this.mGiftName = (TextView) view.findViewById(R.id.gift_name);
            this.mGiftPicture = (ImageView) view.findViewById(R.id.gift_pic);
            this.mItemLayout = (LinearLayout) view.findViewById(R.id.layout_item);
        }


    }

}
