/*
 * Shows a mixed list of course offers, using one layout for set-meal packages (type "0") and
 * another for tee-time bookings (any other type). getItemViewType and onBindViewHolder both assign
 * the shared bean field, so during a bind it points at the item being drawn. A bind fills text,
 * labels and prices, loads a rounded logo with Glide and hides parts whose data is empty. For
 * packages it also shows a countdown to the deadline. Every row reports taps by its bound position
 * to the listener set through setOnItemListener.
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
import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.quarevia.utils.CornerTransform;
import com.quarevia.utils.DateUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.CourtDiscountBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.LabelsView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 *  球场优惠
 * */
public class CourtDiscountAdapter extends BaseRecycleViewAdapter {
    private onItemListener onItemListener;
    /**
     * The same pattern formats the current time and parses deadlines, so both become Date values
     * that can be compared.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Holds only the holder created most recently; onCreateViewHolder overwrites it each time.
     */
    RecyclerView.ViewHolder viewHolder = null;
    private Context context;
    /**
     * Shared by getItemViewType and onBindViewHolder, each of which points it at the item for the
     * position it is given; it is not tied to any one row.
     */
    private CourtDiscountBean bean;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CourtDiscountAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getItemViewType(int position) {
         // Any type other than "0", including null, selects the tee-time layout.
         bean = (CourtDiscountBean) datas.get(position);
        if (bean.getType() != null && bean.getType().equals("0")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {//套餐
            View view = LayoutInflater.from(context).inflate(R.layout.item_court_setmeal, null);
            viewHolder = new CourtSetmealViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_court_time, null);
            viewHolder = new CourtTeeTimeViewholder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bean = (CourtDiscountBean) datas.get(position);
        // One transform with an 8 dp radius is built for each bind and applied to the logo in both
        // layouts.
        CornerTransform transformation = new CornerTransform(context, CommonTool.dip2px(context, 8));
        transformation.setExceptCorner(false, true, false, true);
        Calendar calendar = Calendar.getInstance();
        // The current time is formatted here and parsed back below, which drops the milliseconds
        // so it matches the whole-second deadline format.
        String now = sFormat.format(calendar.getTime());
        if (getItemViewType(position) == 0) {//套餐
            final CourtSetmealViewHolder setmealholder = (CourtSetmealViewHolder) holder;
            if ("0".equals(bean.getType())) {
                setmealholder.discount_name.setText("" + bean.getTitle());
                setmealholder.time_tv.setText("有效期:" + bean.getStartTime() + "~" + bean.getEndTime());
                String price = bean.getPrice();
                String memberPrice = bean.getMemberPrice();
                String priceDesc = "¥" + price;
                // The member price is added on a second line only when it is set, not "0" and
                // different from the normal price. Example: price "680" with member "580" gives
                // "¥680\n会员价:¥580", while member "680" gives "¥680" alone.
                if (memberPrice != null && !memberPrice.equals("") && !memberPrice.equals("0") && !memberPrice.equals(price)) {
                    priceDesc = priceDesc + "\n会员价:¥" + memberPrice;
                }
                setmealholder.price.setText(priceDesc);
                if (bean.getRebateDescription() != null && !("".equals(bean.getRebateDescription()))) {
                    // Reused holders keep the labels of an earlier row, so the old ones are
                    // removed first. Then the comma-separated text is added as one label per
                    // piece, together with its index.
                    setmealholder.rebateDescription.removeAllViews();
                    String[] Description = bean.getRebateDescription().split(",");
                    for (int i = 0; i < Description.length; i++) {
                        setmealholder.rebateDescription.addLabel(Description[i], i);
                    }
                    setmealholder.rebateDescription.setVisibility(View.VISIBLE);
                } else {
                    setmealholder.rebateDescription.setVisibility(View.GONE);
                }

                if (bean.getDeadline() != null && !("".equals(bean.getDeadline()))) {
                    Date pastTime = null, nowTime = null;
                    try {
                        nowTime = sFormat.parse(now);
                        pastTime = sFormat.parse(bean.getDeadline());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // If either parse fails, a Date stays null and diff becomes 0. That hides the
                    // countdown and keeps getTime from being called on null below.
                    long diff = (pastTime == null || nowTime == null) ? 0 : pastTime.getTime() - nowTime.getTime();
                    // The countdown shows only when more than one minute remains; a deadline 30
                    // seconds away, or one already past, hides it.
                    if (diff > 60 * 1000) {
                        setmealholder.endTime.setVisibility(View.VISIBLE);
                        setmealholder.endTime.setText("距结束仅剩 " + DateUtil.getIntervalHours(nowTime.getTime(), pastTime.getTime()));
                    } else {
                        setmealholder.endTime.setVisibility(View.GONE);
                    }
                } else {
                    setmealholder.endTime.setVisibility(View.GONE);
                }

                Glide.with(SysApp.getInstance()).load(bean.getLogo())
                        .apply(new RequestOptions().error(R.drawable.ic_logo).transform(transformation))
                        .into(setmealholder.image_discourt);

                // A deadline status of 0 shows the expired badge; any other value hides it.
                if (bean.getDeadLineStatus() == 0) {//过期
                    setmealholder.iv_expired.setVisibility(View.VISIBLE);
                } else {
                    setmealholder.iv_expired.setVisibility(View.GONE);
                }
            }
        } else {//订场
            CourtTeeTimeViewholder ttholder = (CourtTeeTimeViewholder) holder;
            ttholder.courseName.setText(bean.getCourseName());
            // Without a minimum tee time, both the range view and the strokes view are hidden;
            // this method never sets the strokes view visible again.
            if (bean.getMinTeeTime() != null && !bean.getMinTeeTime().equals("")){
                ttholder.totalHoles.setVisibility(View.VISIBLE);
                ttholder.totalHoles.setText(bean.getMinTeeTime() + " ~ " + bean.getMaxTeeTime());
            }else{
                ttholder.totalHoles.setVisibility(View.GONE);
                ttholder.totalStrokes.setVisibility(View.GONE);
            }
            if (bean.getRebateDescription() != null && !"".equals(bean.getRebateDescription())) {
                ttholder.rebateDescription.removeAllViews();
                String[] Description = bean.getRebateDescription().split(",");
                for (int i = 0; i < Description.length; i++) {
                    ttholder.rebateDescription.addLabel(Description[i], i);
                }
                ttholder.rebateDescription.setVisibility(View.VISIBLE);

            } else {
                ttholder.rebateDescription.setVisibility(View.GONE);
            }

            if (bean.getAvailableTeeTime() != null && !"".equals(bean.getAvailableTeeTime())) {
                ttholder.surplus_num.setVisibility(View.VISIBLE);
                // A count of "0" shows the full message, any other text is shown as the number of
                // places left, and a missing count hides the view.
                if ("0".equals(bean.getAvailableTeeTime())) {
                    ttholder.surplus_num.setText("球位已满");
                } else {
                    ttholder.surplus_num.setText("仅剩" + bean.getAvailableTeeTime() + "个球位");
                }
            }else{
                ttholder.surplus_num.setVisibility(View.GONE);
            }

            if (bean.getDistance() != null && !"".equals(bean.getDistance())) {
                ttholder.juli_tv.setText(bean.getDistance() + "KM  ");
            } else {
                ttholder.juli_tv.setText("");
            }

            // getMinPrice must not be null, since equals is called on it. Equal bounds give one
            // price, such as "300" and "300" giving "¥300"; otherwise the result is a range like
            // "¥300 ~ ¥500".
            if (bean.getMinPrice().equals(bean.getMaxPrice()))
                ttholder.price.setText("¥" + bean.getMinPrice());
            else
                ttholder.price.setText("¥" + bean.getMinPrice() + " ~ ¥" + bean.getMaxPrice());

            // "-" counts as no original price, just like null or empty. When the price is shown,
            // it is struck through; otherwise the text is blanked, so a reused view shows nothing.
            if (bean.getOriginalPrice() != null && !bean.getOriginalPrice().equals("") && !bean.getOriginalPrice().equals("-")) {
                ttholder.old_price.setText("¥" + bean.getOriginalPrice());
                ttholder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else ttholder.old_price.setText("");

            ttholder.court_time.setText(bean.getStartTime() + " ~ " + bean.getEndTime());
            ttholder.address.setText(bean.getAddress());
            Glide.with(SysApp.getInstance()).load(bean.getLogo())
                    .apply(new RequestOptions().error(R.drawable.ic_logo).transform(transformation))
                    .into(ttholder.image_discourt);
        }

        // position is the one bound here. The listener must be set through setOnItemListener
        // before any row is tapped, because it is called without a null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The hole_count view is held in totalHoles and is used to show the tee-time range.
     */
    class CourtTeeTimeViewholder extends RecyclerView.ViewHolder {
        TextView courseName, totalHoles, totalStrokes,surplus_num, address, price, old_price, court_time,juli_tv;
        ImageView image_discourt;
        LabelsView rebateDescription;

        public CourtTeeTimeViewholder(View view) {
            super(view);
            courseName = view.findViewById(R.id.courseName);
            totalHoles = view.findViewById(R.id.hole_count);
            totalStrokes = view.findViewById(R.id.totalStrokes);
            address = view.findViewById(R.id.address);
            juli_tv = view.findViewById(R.id.juli_tv);
            image_discourt = view.findViewById(R.id.image_discourt);
            price = view.findViewById(R.id.price);
            old_price = view.findViewById(R.id.old_price);
            court_time = view.findViewById(R.id.court_time);
            rebateDescription = view.findViewById(R.id.rebateDescription);
            surplus_num = view.findViewById(R.id.surplus_num);
        }
    }

    class CourtSetmealViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_setmeal;
        TextView discount_name, time_tv, price, endTime;
        ImageView image_discourt;
        ImageView iv_expired;
        LabelsView rebateDescription;

        public CourtSetmealViewHolder(View view) {
            super(view);
            image_discourt = view.findViewById(R.id.image_discourt);
            discount_name = view.findViewById(R.id.discount_name);
            time_tv = view.findViewById(R.id.time_tv);
            price = view.findViewById(R.id.price);
            ll_setmeal = view.findViewById(R.id.ll_setmeal);
            endTime = view.findViewById(R.id.endTime);
            rebateDescription = view.findViewById(R.id.rebateDescription);
            iv_expired = view.findViewById(R.id.iv_expired);
        }
    }

    public void setOnItemListener(onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Receives the adapter position of the row that was tapped.
     */
    public interface onItemListener {
        void onItemClick(int position);
    }
}
