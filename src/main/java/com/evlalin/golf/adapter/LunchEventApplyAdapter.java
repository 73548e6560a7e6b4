/*
 * Edits the sign-up fields of an event in a RecyclerView. The list is the event bean's own
 * requires list, created empty on the bean when missing. Checkbox changes and items added through
 * setBean therefore land directly in the EventDetailBean. Rows show requireName, or requireKey for
 * custom items that have no name. Tapping a custom item's name calls the listener with its
 * position so the page can rename it.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.db.bean.RequiresBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布报名的报名项：勾选需要填写的项（requireValue 1）；自定义项（没有 requireName）点名称可改名。
 * 列表就是 mEventBean 的 requires，改动直接写回。
 */
public class LunchEventApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ApplyItemClickListener {
        void costClickListener(int pos, RequiresBean bean);
    }

    private Context mContext;
    private List<RequiresBean> list;
    private ApplyItemClickListener clickListener;

    public LunchEventApplyAdapter(Context context, EventDetailBean eventBean) {
        this.mContext = context;
        // Creating the list on the bean first keeps this adapter's list and the bean's requires
        // the same object.
        if (eventBean.getRequires() == null) {
            eventBean.setRequires(new ArrayList<RequiresBean>());
        }
        this.list = eventBean.getRequires();
    }

    public void setClickListener(ApplyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<RequiresBean> getList() {
        return list;
    }

    /**
     * 新增一个自定义报名项
     */
    public void setBean(RequiresBean bean) {
        list.add(bean);
        // The new item is appended, so its index is size minus one. For example, adding to three
        // items gives index 3.
        notifyItemInserted(list.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough. The views
        // are looked up on each bind instead.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lunch_event_apply, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final RequiresBean bean = list.get(position);
        TextView name = (TextView) holder.itemView.findViewById(R.id.name);
        name.setText(bean.getRequireName() != null ? bean.getRequireName() : bean.getRequireKey());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items with a requireName are built in and ignore taps. The position is read at
                // tap time, so it reflects moves made since the bind.
                if (bean.getRequireName() == null && clickListener != null) {
                    clickListener.costClickListener(holder.getAdapterPosition(), bean);
                }
            }
        });
        CheckBox check = (CheckBox) holder.itemView.findViewById(R.id.check);
        // Clearing the listener before setChecked keeps a recycled row's old listener from writing
        // this row's checked state into the bean it showed before.
        check.setOnCheckedChangeListener(null);
        check.setChecked(bean.getRequireValue() == 1);
        // Checking stores 1 and unchecking stores 0 on the bean right away, so no separate save
        // step is needed.
        check.setOnCheckedChangeListener((buttonView, isChecked) -> bean.setRequireValue(isChecked ? 1 : 0));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
