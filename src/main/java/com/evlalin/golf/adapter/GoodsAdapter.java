/*
 * Binds a list of PopularBean products into a RecyclerView of cards. Each card shows a title, an
 * image with rounded top corners, the current price, an optional member price and an optional
 * struck-through original price. The owner supplies data through setList and a click callback
 * through setListener. onCreateViewHolder inflates a card whose holder fixes the photo area to a
 * set size, and onBindViewHolder fills that card for its position. A tap on a card's main layout
 * is passed to the listener with the bound position and bean.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.PopularBean;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsHolder> {
    private List<PopularBean> list = new ArrayList<>();
    private Activity mActivity;
    private OnItemClickListener mListener;

    /**
     * Replaces the backing list with the caller's own list object rather than a copy, then redraws
     * every row. When a different list is passed, the previous one is emptied first. Passing the
     * same instance skips that clear, so its contents survive.
     */
    public void setList(List<PopularBean> list) {
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public GoodsAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, PopularBean bean);
    }


    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_products, parent, false);
        return new GoodsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GoodsHolder holder, final int position) {
        holder.products_name.setText(list.get(position).getTitle());
        DisplayMetrics outMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The price label is hidden for the three zero-like strings "", "0" and "0.0", but its
        // text is still set below. So "0.0" renders as "¥0.0" in an invisible view, and INVISIBLE
        // rather than GONE keeps its layout space.
        if (!"".equals(list.get(position).getGoodsPrice()) && !"0".equals(list.get(position).getGoodsPrice()) && !"0.0".equals(list.get(position).getGoodsPrice())) {
            holder.products_price.setVisibility(View.VISIBLE);

        } else {
            holder.products_price.setVisibility(View.INVISIBLE);
        }
        holder.products_price.setText("¥" + list.get(position).getGoodsPrice());
        Glide.with(mActivity).load(list.get(position).getImgUrl()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(CommonTool.dip2px(mActivity, 10), 0, RoundedCornersTransformation.CornerType.TOP))).into(holder.products_photo);

        holder.hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the bean handed to the listener using the position captured when this card
                // was bound.
                mListener.onItemClick(position, list.get(position));
            }
        });

        // The last card hides the right-hand view and every other card shows it. Both branches set
        // it because holders are recycled.
        if (position == list.size() - 1) {
            holder.rightV.setVisibility(View.GONE);
        } else {
            holder.rightV.setVisibility(View.VISIBLE);
        }

        // The member price is shown with its prefix only for a non-null value other than "" or
        // "0", so "88" renders as "会员价¥88". Otherwise the text is cleared and the view collapsed
        // with GONE.
        if (list.get(position).getMemberPrice() != null && !"".equals(list.get(position).getMemberPrice()) && !"0".equals(list.get(position).getMemberPrice())) {
            holder.vip_price.setText("会员价¥" + list.get(position).getMemberPrice());
            holder.vip_price.setVisibility(View.VISIBLE);

        } else {
            holder.vip_price.setText("");
            holder.vip_price.setVisibility(View.GONE);
        }
        // The original price follows the same rule: it is shown with "¥" and struck through, or
        // else blanked and removed from the layout.
        if (list.get(position).getOriginalPrice() != null && !"".equals(list.get(position).getOriginalPrice()) && !"0".equals(list.get(position).getOriginalPrice())) {
            holder.oldPrice.setVisibility(View.VISIBLE);
            holder.oldPrice.setText("¥" + list.get(position).getOriginalPrice());
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        } else {
            holder.oldPrice.setText("");
            holder.oldPrice.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class GoodsHolder extends RecyclerView.ViewHolder {

        TextView products_name, products_price, vip_price, oldPrice;
        ImageView products_photo;
        LinearLayout hotLayout;
        RelativeLayout adLayout;
        View rightV;

        public GoodsHolder(View itemView) {
            super(itemView);
            products_name = (TextView) itemView.findViewById(R.id.products_name);
            products_price = (TextView) itemView.findViewById(R.id.products_price);
            products_photo = (ImageView) itemView.findViewById(R.id.products_photo);
            hotLayout = (LinearLayout) itemView.findViewById(R.id.hot);
            adLayout = (RelativeLayout) itemView.findViewById(R.id.adLayout);
            rightV = itemView.findViewById(R.id.right);
            vip_price = (TextView) itemView.findViewById(R.id.vip_price);
            oldPrice = itemView.findViewById(R.id.oldPrice);
            DisplayMetrics outMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // The photo box is 150 dp wide, converted to pixels, with its height at a 145:88 ratio
            // in integer arithmetic. If the conversion returns 300 px, the height is 300*88/145 =
            // 182 px after truncation. The same size is applied to the ad container and to the
            // image.
            int itemWidth = CommonTool.dip2px(mActivity, 150);
            int itemHeight = itemWidth * 88 / 145;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            RelativeLayout.LayoutParams layoutParamsIm = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            adLayout.setLayoutParams(layoutParams);
            products_photo.setLayoutParams(layoutParamsIm);

        }
    }

}
