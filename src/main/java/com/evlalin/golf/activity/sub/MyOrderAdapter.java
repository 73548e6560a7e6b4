/*
 * Shows one discount order per row in a RecyclerView, taking each row's DiscountOrderBean from the
 * base adapter's datas list. Binding works in two passes. First the order type ("0", "1" or "2")
 * decides which type-specific labels show and how the time and player lines read. Then every
 * status label and action button is hidden, and the isPay code re-shows the ones that fit. Dialing
 * the course and opening the discount meal screen happen here; pay, cancel, customer, play and row
 * taps are passed by position to listeners the host sets.
 */
package com.evlalin.golf.activity.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.DiscountOrderBean;
import com.evlalin.golf.util.CommonTool;

public class MyOrderAdapter extends BaseRecycleViewAdapter {
    /**
     * Used to inflate rows and to start the dialer and meal activities.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnButtonClickListener onButtonClickListener;
    public MyOrderAdapter(Context context) {
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_discount_order, parent,false);
        return new MyOrderAdapter.OrderViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder h, final int position) {
        // datas belongs to the base class and must hold only DiscountOrderBean items, otherwise
        // this cast fails.
        final DiscountOrderBean bean = (DiscountOrderBean) datas.get(position);


        MyOrderAdapter.OrderViewHolder holder = (MyOrderAdapter.OrderViewHolder) h;

        // Type "0" shows the open-player label, the remaining-use count and the trip-time label;
        // types "1" and "2" show the opposite set of labels.
        if("0".equals(bean.getType())){
            holder.tv_openplayer.setVisibility(View.VISIBLE);
            holder.tv_opentime.setVisibility(View.GONE);
            holder.tv_tripplayer.setVisibility(View.GONE);
            holder.ball_num.setVisibility(View.VISIBLE);
            holder.tv_triptime.setVisibility(View.VISIBLE);
        }else if ("1".equals(bean.getType())){
            holder.tv_openplayer.setVisibility(View.GONE);
            holder.tv_opentime.setVisibility(View.VISIBLE);
            holder.tv_tripplayer.setVisibility(View.VISIBLE);
            holder.ball_num.setVisibility(View.GONE);
            holder.tv_triptime.setVisibility(View.GONE);
        }else if ("2".equals(bean.getType())){
            holder.tv_openplayer.setVisibility(View.GONE);
            holder.tv_opentime.setVisibility(View.VISIBLE);
            holder.tv_tripplayer.setVisibility(View.VISIBLE);
            holder.ball_num.setVisibility(View.GONE);
            holder.tv_triptime.setVisibility(View.GONE);
        }

        holder.title.setText(bean.getTitle());
        // Type "0" is sold by the set: a booking hint replaces the date and the remaining uses are
        // shown, so playNum 2 and ballNum 5 read "2套 " and a line ending "5次". Other types show
        // the play date, then playNum people followed by the nicknames.
        if(bean.getType().equals("0")){
            holder.openBall_time.setText("请提前预约使用时间");
            holder.player_number.setText(bean.getPlayNum() + "套 ");
            holder.ball_num.setText("剩余使用次数："+bean.getBallNum()+"次");
        }else{
            holder.openBall_time.setText(bean.getPlayDate());
            holder.player_number.setText(bean.getPlayNum() + "人 " + bean.getNickNames());

        }
        // The price is shown exactly as the bean holds it, prefixed with ¥.
        holder.price.setText("¥"+bean.getPrice());
        // Holders are recycled, so every status label and button is reset to hidden before the
        // isPay branch shows the right ones; without this reset a row would keep labels from the
        // order it showed before.
        holder.wait_pay.setVisibility(View.GONE);
        holder.pay_finsh.setVisibility(View.GONE);
        holder.refunded.setVisibility(View.GONE);
        holder.overtime.setVisibility(View.GONE);
        holder.cancel.setVisibility(View.GONE);
        holder.unused.setVisibility(View.GONE); //待使用
        holder.disused.setVisibility(View.GONE);// 已失效
        holder.playBall.setVisibility(View.GONE);
        holder.call_course.setVisibility(View.VISIBLE);
        holder.call_customer.setVisibility(View.VISIBLE);
        holder.call_course.setVisibility(View.VISIBLE);
        holder.call_customer.setVisibility(View.VISIBLE);
        holder.pay_now.setVisibility(View.GONE);
        holder.consumeCode.setVisibility(View.GONE);
        holder.cancel_order.setVisibility(View.GONE);
        // isPay selects one status: 0 unpaid, with pay and cancel buttons; 1 paid, with cancel,
        // plus meal-code and play buttons for type "0"; 2 timed out; 3 cancelled; 4 awaiting use;
        // 5 expired; 6 refunded. Any other value shows no status label.
        if (bean.getIsPay() == 0) {// 未支付
            holder.wait_pay.setVisibility(View.VISIBLE);
            holder.pay_now.setVisibility(View.VISIBLE);
            holder.cancel_order.setVisibility(View.VISIBLE);
        } else if (bean.getIsPay() == 1) {// 支付完成
            holder.pay_finsh.setVisibility(View.VISIBLE);
            holder.cancel_order.setVisibility(View.VISIBLE);
            if("0".equals(bean.getType())){
                holder.consumeCode.setVisibility(View.VISIBLE);
                holder.playBall.setVisibility(View.VISIBLE);
            }else{
                holder.consumeCode.setVisibility(View.GONE);
                holder.playBall.setVisibility(View.GONE);
            }
        } else if (bean.getIsPay() == 2) {// 交易超时
            holder.overtime.setVisibility(View.VISIBLE);
        } else if (bean.getIsPay() == 3) {// 交易取消
            holder.cancel.setVisibility(View.VISIBLE);
        } else if(bean.getIsPay() == 4){
            holder.unused.setVisibility(View.VISIBLE); //待使用
        } else if(bean.getIsPay() == 5){
            holder.disused.setVisibility(View.VISIBLE);// 已失效
        } else if(bean.getIsPay() == 6){ //退款
            holder.refunded.setVisibility(View.VISIBLE);
        }



        // ACTION_DIAL opens the dialer with the order's phone number filled in and leaves placing
        // the call to the user.
        holder.call_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + bean.getPhoneNumber()));
                context.startActivity(intent);
            }
        });
        // position is captured at bind time, so each listener reports the index the row had when
        // it was last bound; onButtonClickListener must be set before any of these buttons is
        // tapped.
        holder.pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.payClick(position);
            }
        });

        holder.cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.cancelClick(position);
            }
        });

        holder.call_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.customerClick(position);
            }
        });
        holder.consumeCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The meal screen opens only when CommonTool.isFastDoubleClick() returns false;
                // the discount id is sent as a string.
                if (!CommonTool.isFastDoubleClick()) {
                    Intent intent = new Intent(context, DiscountMealActivity.class);
                    intent.putExtra("discountId", "" + bean.getDiscountId());
                    context.startActivity(intent);
                }
            }
        });


            // onItemClickListener must be set before a row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        onItemClickListener.onClick(position);
                }
            });



        holder.playBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.playBallClick(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // The row count follows datas directly, so callers must notify the adapter after changing
        // that list.
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener){
        this.onButtonClickListener=onButtonClickListener;
    }

    // viewHolder
    class OrderViewHolder extends RecyclerView.ViewHolder{
        TextView title , openBall_time, player_number, price;
        TextView cancel_order, call_course, pay_now, call_customer,tv_openplayer,tv_opentime,tv_tripplayer,ball_num,tv_triptime;// 取消订单 联系球场 立即支付
        TextView pay_finsh ,refunded,wait_pay,cancel,playBall; // 付款 回退 等待 取消 打球
        TextView overtime,consumeCode,unused,disused;//交易超时  消费码 待使用  已失效

        /**
         * Each view is looked up once per inflated row, so binding does not search the layout
         * again.
         */
        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            openBall_time = itemView.findViewById(R.id.openBall_time);
            player_number = itemView.findViewById(R.id.player_number);
            price = itemView.findViewById(R.id.price);
            cancel_order = itemView.findViewById(R.id.cancel_order);
            call_course = itemView.findViewById(R.id.call_course);
            pay_now = itemView.findViewById(R.id.pay_now);
            call_customer = itemView.findViewById(R.id.call_customer);
            tv_openplayer = itemView.findViewById(R.id.tv_openplayer);
            tv_tripplayer = itemView.findViewById(R.id.tv_tripplayer);
            ball_num = itemView.findViewById(R.id.ball_num);
            tv_triptime = itemView.findViewById(R.id.tv_triptime);
            tv_opentime = itemView.findViewById(R.id.tv_opentime);
            pay_finsh = itemView.findViewById(R.id.pay_finsh);
            refunded = itemView.findViewById(R.id.refunded);
            wait_pay = itemView.findViewById(R.id.wait_pay);
            cancel = itemView.findViewById(R.id.cancel);
            playBall = itemView.findViewById(R.id.playBall);
            overtime = itemView.findViewById(R.id.overtime);
            consumeCode = itemView.findViewById(R.id.consumeCode);
            unused = itemView.findViewById(R.id.unused);
            disused = itemView.findViewById(R.id.disused);

        }
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

    /**
     * Actions the host handles itself, each given the position of the row that was tapped.
     */
    public interface OnButtonClickListener{
        void payClick(int position);
        void cancelClick(int position);
        void customerClick(int position);
        void playBallClick(int position);
    }
}
