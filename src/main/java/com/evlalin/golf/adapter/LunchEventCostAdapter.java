/*
 * Edits the fee items of an event in a RecyclerView. The items live at rounds[0].fees[0].sons of
 * the EventDetailBean. The constructor builds any missing level, then keeps the sons list itself,
 * so setBean and edits made on the items go straight into the bean. Tapping a row hands its
 * position and SonsBean to the listener for editing.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.CostBean;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.bean.SonsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布报名的费用项：名称和金额，点一行编辑。费用项放在第一轮第一个费用下（rounds[0].fees[0].sons），
 * 没有时先建好，改动直接写回 mEventBean。
 */
public class LunchEventCostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CostItemClickListener {
        void costClickListener(int pos, SonsBean bean);
    }

    private Context mContext;
    private List<SonsBean> list;
    private CostItemClickListener clickListener;

    public LunchEventCostAdapter(Context context, EventDetailBean eventBean) {
        this.mContext = context;
        // Rounds are created only when they are null or empty, as a single round numbered 1.
        // Existing rounds are left as they are, and only the first one is used.
        if (eventBean.getRounds() == null || eventBean.getRounds().isEmpty()) {
            ArrayList<DaysBean> rounds = new ArrayList<DaysBean>();
            DaysBean day = new DaysBean();
            day.setRound(1);
            rounds.add(day);
            eventBean.setRounds(rounds);
        }
        DaysBean day = eventBean.getRounds().get(0);
        // Likewise, when the first round has no fees, one fee is created with the name and isLeaf
        // value shown.
        if (day.getFees() == null || day.getFees().isEmpty()) {
            ArrayList<CostBean> fees = new ArrayList<CostBean>();
            CostBean cost = new CostBean();
            cost.setName("报名费");
            cost.setIsLeaf("0");
            fees.add(cost);
            day.setFees(fees);
        }
        CostBean cost = day.getFees().get(0);
        // An empty sons list is set on the bean rather than kept only here, so the adapter and the
        // bean share one list. For example, an event with no rounds ends up as round 1, then one
        // fee, then empty sons, and the count starts at 0.
        if (cost.getSons() == null) {
            cost.setSons(new ArrayList<SonsBean>());
        }
        this.list = cost.getSons();
    }

    public void setClickListener(CostItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<SonsBean> getList() {
        return list;
    }

    /**
     * 新增一个费用项
     */
    public void setBean(SonsBean bean) {
        list.add(bean);
        // The new item is appended, so it is notified at index size minus one.
        notifyItemInserted(list.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty anonymous subclass satisfies the abstract ViewHolder; the views are found on
        // bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lunch_event_cost, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final SonsBean bean = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(bean.getName());
        ((TextView) holder.itemView.findViewById(R.id.fee)).setText("￥" + bean.getFee());
        // The listener is set on every bind so a recycled row reports its current bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at tap time, so it matches the row's place when it is
                    // clicked.
                    clickListener.costClickListener(holder.getAdapterPosition(), bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
