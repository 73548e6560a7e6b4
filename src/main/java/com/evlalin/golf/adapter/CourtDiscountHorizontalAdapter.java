/*
 * Binds a horizontal list of court offers, each a CourtDiscountBean, into two row kinds that share
 * one layout. Items whose type is "0" get a set-meal row with title, price, first rebate phrase
 * and any member or non-member deduction. All other items get a tee-time row with course name,
 * price or price range, struck-through original price, time window and remaining slots.
 * getItemViewType picks the kind, onCreateViewHolder builds the matching holder and
 * onBindViewHolder fills it, and both getItemViewType and onBindViewHolder write the shared bean
 * field for the position in hand. Taps are reported by position to the listener passed to
 * setOnItemListener.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarevia.utils.CornerTransform;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.CourtDiscountBean;
import com.evlalin.golf.util.CommonTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CourtDiscountHorizontalAdapter extends com.quarevia.adapter.BaseRecycleViewAdapter {
    private Context context;
    RecyclerView.ViewHolder viewHolder = null;
    /**
     * Receives row taps; it has to be set before any row is clicked, since the click handler calls
     * it directly.
     */
    private onItemListener onItemListener;
    /**
     * Scratch slot for the item at the position being typed or bound; getItemViewType and
     * onBindViewHolder both overwrite it.
     */
    private CourtDiscountBean bean;
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String type;

    public CourtDiscountHorizontalAdapter(Context context) {
        this.context = context;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Maps the bean's type string to a view type: exactly "0" gives 0 (set meal), and anything
     * else, including null, gives 1 (tee time). Example: type "2" yields 1.
     */
    @Override
    public int getItemViewType(int position) {
        bean = (CourtDiscountBean) datas.get(position);
        if (bean.getType() != null && bean.getType().equals("0")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both branches inflate the same layout and only the holder class differs, so the set-meal
        // holder just looks up extra deduction views.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_court_discount, null);
            viewHolder = new CourtSetmealViewHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_court_discount, null);
            viewHolder = new CourtTeeTimeViewholder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bean = (CourtDiscountBean) datas.get(position);
        // One rounded-corner transform with an 8dp radius is built per bind and applied to the
        // logo in either branch.
        CornerTransform transform = new CornerTransform(context, CommonTool.dip2px(context, 8));
        transform.setExceptCorner(false, false, true, true);
        Calendar d1 = Calendar.getInstance();
        sFormat.format(d1.getTime());
        // getItemViewType reloads bean from this same position, so the bean read below is still
        // this row's item.
        if (getItemViewType(position) == 0) {
            CourtSetmealViewHolder holder2 = (CourtSetmealViewHolder) holder;
            // Always true here, since view type 0 is chosen only for type "0"; the set-meal row
            // hides the slot count, time block and date that tee-time rows use.
            if ("0".equals(bean.getType())) {
                //套餐
                holder2.surplus_num.setVisibility(View.GONE);
                holder2.ll_time.setVisibility(View.GONE);
                holder2.show_date.setVisibility(View.GONE);
                // Only the text before the first comma is shown, e.g. "Free cart,Lunch" shows
                // "Free cart"; a missing description leaves the view INVISIBLE so the row keeps
                // its height.
                if (bean.getRebateDescription() != null && !"".equals(bean.getRebateDescription())) {
                    holder2.rebateDescription.setVisibility(View.VISIBLE);
                    String[] rebateDescription = bean.getRebateDescription().split(",");
                    holder2.rebateDescription.setText(rebateDescription[0] + "");
                } else {
                    holder2.rebateDescription.setVisibility(View.INVISIBLE);
                }
                holder2.court_title.setText(bean.getTitle());
                holder2.court_price.setText("¥" + bean.getPrice());
                Glide.with(SysApp.getInstance()).load(bean.getLogo()).apply(new RequestOptions()
                        .error(R.drawable.ic_logo)
                        .transform(transform)).into(holder2.image_logo);
                // The deduction strip appears when either amount is present and not the string
                // "0"; the test is on text, so only exactly "0" counts as no deduction. Example:
                // member "10" with non-member "0" shows the member label, hides the non-member
                // label and shows the strip.
                if ((bean.getMemberDeductPrice() != null && !"0".equals(bean.getMemberDeductPrice())) || (bean.getDeductPrice() != null && !"0".equals(bean.getDeductPrice()))) {
                    //有减免
                    if (bean.getMemberDeductPrice() != null && !"0".equals(bean.getMemberDeductPrice())) {
                        holder2.memberDeductPrice.setVisibility(View.VISIBLE);
                        holder2.memberDeductPrice.setText("会员立减" + bean.getMemberDeductPrice());
                    } else {
                        // The member label collapses with GONE, while the non-member label below
                        // uses INVISIBLE and keeps its space.
                        holder2.memberDeductPrice.setVisibility(View.GONE);
                    }
                    if (bean.getDeductPrice() != null && !"0".equals(bean.getDeductPrice())) {
                        holder2.deductPrice.setVisibility(View.VISIBLE);
                        holder2.deductPrice.setText("非会员立减" + bean.getDeductPrice());
                    } else {
                        holder2.deductPrice.setVisibility(View.INVISIBLE);
                    }
                    holder2.deductView.setVisibility(View.VISIBLE);
                } else {
                    holder2.deductView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Tee-time row: each field written here is set in both outcomes of its check, so a
            // recycled holder does not keep the previous item's text or visibility.
            CourtTeeTimeViewholder holder3 = (CourtTeeTimeViewholder) holder;
            if (bean.getAvailableTeeTime() != null && !"".equals(bean.getAvailableTeeTime())) {
                holder3.surplus_num.setVisibility(View.VISIBLE);
                holder3.surplus_num.setText("剩余球位：" + bean.getAvailableTeeTime() + "个");

            } else {
                holder3.surplus_num.setVisibility(View.GONE);
            }
            if (bean.getRebateDescription() != null && !"".equals(bean.getRebateDescription())) {
                holder3.rebateDescription.setVisibility(View.VISIBLE);
                String[] rebateDescription = bean.getRebateDescription().split(",");
                holder3.rebateDescription.setText(rebateDescription[0] + "");
            } else {
                holder3.rebateDescription.setVisibility(View.GONE);
            }
            holder3.show_date.setText(bean.getStartTime() + " ~ " + bean.getEndTime());
            holder3.court_title.setLines(1);
            holder3.court_title.setText(bean.getCourseName());
            // Equal min and max collapse to one price, otherwise a range such as "¥300~¥500";
            // getMinPrice must be non-null because equals is called on it.
            if (bean.getMinPrice().equals(bean.getMaxPrice())) {
                holder3.court_price.setText("¥" + bean.getMinPrice());
            } else {
                holder3.court_price.setText("¥" + bean.getMinPrice() + "~" + "¥" + bean.getMaxPrice());
            }
            //根据原价显示原价和删除线
            if (bean.getOriginalPrice() != null && !bean.getOriginalPrice().equals("") && !bean.getOriginalPrice().equals("-")) {
                holder3.old_price.setText("¥" + bean.getOriginalPrice());
                // setFlags replaces the paint's whole flag set with the strike-through flag; the
                // else branch empties the text rather than clearing the flag, so nothing struck
                // shows.
                holder3.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder3.old_price.setText("");
            }
            Glide.with(SysApp.getInstance()).load(bean.getLogo()).apply(new RequestOptions()
                    .error(R.drawable.ic_logo)
                    .transform(transform)).into(holder3.image_logo);
        }
        // The handler captures position as of this bind and passes it on unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListener.onItemClick(position);
            }
        });
    }

    public void setOnItemListener(onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Tee-time holder; ll_time is hidden once here because binding never touches it.
     */
    class CourtTeeTimeViewholder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView image_logo;
        TextView court_title, rebateDescription, court_price, old_price, surplus_num, show_date;
        LinearLayout ll_time;

        public CourtTeeTimeViewholder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            image_logo = view.findViewById(R.id.image_logo);
            court_title = view.findViewById(R.id.court_title);
            rebateDescription = view.findViewById(R.id.rebateDescription);
            court_price = view.findViewById(R.id.court_price);
            surplus_num = view.findViewById(R.id.surplus_num);
            ll_time = view.findViewById(R.id.ll_time);
            show_date = view.findViewById(R.id.show_date);
            old_price = view.findViewById(R.id.old_price);
            ll_time.setVisibility(View.GONE);
        }
    }

    /**
     * Set-meal holder: the same ids as the tee-time holder plus the deduction strip and its two
     * labels, and no old-price view.
     */
    class CourtSetmealViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView image_logo;
        TextView court_title, rebateDescription, court_price, surplus_num, show_date;
        LinearLayout ll_time;
        View deductView;
        TextView memberDeductPrice, deductPrice;

        public CourtSetmealViewHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            image_logo = view.findViewById(R.id.image_logo);
            court_title = view.findViewById(R.id.court_title);
            rebateDescription = view.findViewById(R.id.rebateDescription);
            court_price = view.findViewById(R.id.court_price);
            surplus_num = view.findViewById(R.id.surplus_num);
            ll_time = view.findViewById(R.id.ll_time);
            show_date = view.findViewById(R.id.show_date);
            deductView = view.findViewById(R.id.deductView);
            deductPrice = view.findViewById(R.id.deductPrice);
            memberDeductPrice = view.findViewById(R.id.memberDeductPrice);
        }
    }

    public interface onItemListener {
        void onItemClick(int position);
    }
}
