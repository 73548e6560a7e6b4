/*
 * Edits a list of on/off settings. Each row shows a template name with a checkbox tied to
 * templateValue, where 1 means on. Toggling writes 1 or 0 back to the bean and reports the
 * position and bean to the listener. Because the beans are changed in place, getList returns the
 * edited values.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.db.bean.TeamApplyBean;

import java.util.ArrayList;
import java.util.List;

public class TeamApplyAdapter extends RecyclerView.Adapter<TeamApplyAdapter.ItemHolder> {
    private Context mContext;
    private List<TeamApplyBean> mList = new ArrayList<>();
    private ApplyItemClickListener mClickListener;

    public TeamApplyAdapter(Context context) {
        mContext = context;
    }

    public void setClickListener(ApplyItemClickListener listener) {
        this.mClickListener = listener;
    }

    public List<TeamApplyBean> getList() {
        return mList;
    }

    /**
     * The caller's list is kept by reference, so toggles change the caller's beans directly.
     */
    public void setData(List<TeamApplyBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_team_apply_config, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final TeamApplyBean bean = mList.get(position);
        holder.name.setText(bean.getTemplateName());
        // detach the listener of a recycled holder so it does not fire for the previous item
        holder.checkbox.setOnCheckedChangeListener(null);
        // Only a value of exactly 1 checks the box. A value of 0, or any other value, leaves it
        // unchecked.
        if (bean.getTemplateValue() == 1) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        // The listener is attached only after setChecked above, so setting the box
        // programmatically does not write back or report a change.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bean.setTemplateValue(1);
                } else {
                    bean.setTemplateValue(0);
                }
                // The listener must be set before the user toggles a box. The position passed is
                // the one captured at bind time.
                mClickListener.checkChangeListener(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView name;
        CheckBox checkbox;

        public ItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    public interface ApplyItemClickListener {
        void checkChangeListener(int position, TeamApplyBean bean);
    }
}
