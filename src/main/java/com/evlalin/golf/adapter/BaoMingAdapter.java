/*
 * Builds the registration fee form and keeps a running total. setList preselects required leaf
 * fees. getView then turns each round into checkboxes for leaf fees and radio groups for fees that
 * have sub-items, and writes every change back into the beans. sendTotal walks the same beans
 * after each change and posts the sum through the handler. The handler therefore gets a total for
 * the initial list and after every tap.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.CostBean;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.SonsBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 报名费用：每轮一行，列出该轮的费用项。末级费用（isLeaf "1"）可勾选，必选项（isNeed "1"）固定选中；
 * 有子项的费用只能选一个子项。每次改动把合计金额（整元）以 msg.what 发给 handler。
 */
public class BaoMingAdapter extends BaseAdapter {
    private Context mContext;
    private Handler mHandler;
    /**
     * Starts empty so getCount works before setList is called.
     */
    private List<DaysBean> list = new ArrayList<DaysBean>();

    public BaoMingAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    public List<DaysBean> getList() {
        return list;
    }

    public void setList(List<DaysBean> list) {
        this.list = list;
        for (DaysBean day : list) {
            for (CostBean cost : day.getFees()) {
                // Only required leaf fees are preselected; a required fee with sub-items counts
                // whatever its sub-items hold.
                if ("1".equals(cost.getIsNeed()) && "1".equals(cost.getIsLeaf())) {
                    cost.setIsSelect(1);
                }
            }
        }
        notifyDataSetChanged();
        // Sends the starting total, which already includes the required fees selected above.
        sendTotal();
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
        // convertView is never reused: each call inflates a new row, so the fee views added below
        // always go into an empty layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bao_ming, parent, false);
        DaysBean day = list.get(position);
        ((TextView) view.findViewById(R.id.round)).setText("第" + day.getRound() + "轮");
        LinearLayout fees = (LinearLayout) view.findViewById(R.id.fees);
        for (final CostBean cost : day.getFees()) {
            // Same split as sendTotal: a fee is a checkbox when it is a leaf or has no sub-items,
            // and otherwise its sub-items become radio buttons, so no fee is counted both ways.
            if ("1".equals(cost.getIsLeaf()) || cost.getSons() == null || cost.getSons().isEmpty()) {
                CheckBox box = new CheckBox(mContext);
                box.setText(cost.getName() + "  ￥" + cost.getFee());
                // State is set before the listener is attached, so building the row does not call
                // sendTotal.
                box.setChecked(cost.getIsSelect() == 1);
                // A required fee's box is disabled, so it stays checked.
                box.setEnabled(!"1".equals(cost.getIsNeed()));
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        cost.setIsSelect(isChecked ? 1 : 0);
                        sendTotal();
                    }
                });
                fees.addView(box);
            } else {
                TextView name = new TextView(mContext);
                name.setText(cost.getName());
                fees.addView(name);
                RadioGroup group = new RadioGroup(mContext);
                for (final SonsBean son : cost.getSons()) {
                    RadioButton button = new RadioButton(mContext);
                    button.setText(son.getName() + "  ￥" + son.getFee());
                    // Added to the group before being checked, so the group knows the preselected
                    // button and unchecks it when another one is chosen.
                    group.addView(button);
                    button.setChecked("1".equals(son.getIsSelect()));
                    button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Choosing another button fires twice: once for the old button (set to
                            // "0") and once for the new one (set to "1"). Each call sends a total.
                            son.setIsSelect(isChecked ? "1" : "0");
                            if (isChecked) {
                                // The parent is marked but never unmarked; for such fees the total
                                // uses only the sub-items.
                                cost.setIsSelect(1);
                            }
                            sendTotal();
                        }
                    });
                }
                fees.addView(group);
            }
        }
        return view;
    }

    /**
     * 合计所选费用项和子项的金额
     */
    private void sendTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (DaysBean day : list) {
            for (CostBean cost : day.getFees()) {
                // Fees with sub-items that are not leaves are summed from their selected
                // sub-items, and all others from their own selection flag.
                if (cost.getSons() != null && !cost.getSons().isEmpty() && !"1".equals(cost.getIsLeaf())) {
                    for (SonsBean son : cost.getSons()) {
                        if ("1".equals(son.getIsSelect())) {
                            total = total.add(new BigDecimal(son.getFee()));
                        }
                    }
                } else if (cost.getIsSelect() == 1) {
                    total = total.add(new BigDecimal(cost.getFee()));
                }
            }
        }
        // The sum is sent as the message's what, cut to whole yuan: 120.50 plus 30 gives 150.50
        // and what 150.
        mHandler.sendEmptyMessage(total.intValue());
    }
}
