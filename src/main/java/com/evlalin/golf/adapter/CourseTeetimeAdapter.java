/*
 * Shows one row per tee time, each with four player check boxes, and keeps the user's pick in
 * fields that callers read through the getters. A tap on a box or on the layout around it stores
 * the row position and the box index. It then rebinds every row, so that only the boxes up to the
 * tap in that row are checked, and copies the row's time, ids, price and deduction into the
 * adapter. Later binds read pindex and index to redraw the pick, and clean() clears it. Member
 * prices are used only when the member flag is "yes" and the member value is set.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.CourseTeetimeBean;
import com.evlalin.golf.service.GotyeService;

import java.util.ArrayList;
import java.util.List;

public class CourseTeetimeAdapter extends BaseRecycleViewAdapter {
    /**
     * Position of the row that holds the current pick, or -1 when nothing is picked; each bind
     * compares it with the row's position to decide which row shows checked boxes.
     */
    private int pindex=-1;
    /**
     * Zero-based index of the last tapped box in the picked row; boxes 0 through this index are
     * drawn checked, and -1 means none.
     */
    private int index=-1;
    /**
     * First set to the tapped index, then overwritten with the count of newly chosen players; -1
     * until a pick is made.
     */
    private int playerNumber=-1;
    private String instId;
    private int price;
    private String hour;
    private String deductPrice;
    private String discountId;
    private String maxCouponPrice;
    private String rebateDescription="";

    public String getMaxCouponPrice() {
        return maxCouponPrice;
    }

    public void setMaxCouponPrice(String maxCouponPrice) {
        this.maxCouponPrice = maxCouponPrice;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getRebateDescription() {
        return rebateDescription;
    }

    public void setRebateDescription(String rebateDescription) {
        this.rebateDescription = rebateDescription;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    public String getInstId() {
        return instId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public String getDeductPrice() {
        return deductPrice;
    }

    public void setDeductPrice(String deductPrice) {
        this.deductPrice = deductPrice;
    }

    /**
     * Drops the pick so the next bind shows no checked boxes; price, ids, deduction and rebate
     * text keep their last values. It does not notify the adapter, so rows already drawn change
     * only when they are bound again.
     */
    public void clean() {
        this.playerNumber=-1;
        this.pindex = -1;
        this.index = -1;
        this.hour="";
    }
    private Context mContext;
    public CourseTeetimeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.course_teetime_scan, null);
        return new TeeTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CourseTeetimeBean bean = (CourseTeetimeBean) datas.get(position);
        final TeeTimeViewHolder teviewHolder = (TeeTimeViewHolder) holder;
        teviewHolder.teetime_tv.setText(bean.getTeeTimeName());

        // A member sees the member price only if it is non-null, non-empty and not "0"; otherwise
        // the regular price is shown, the same as for a guest.
        if ("yes".equals(GotyeService.getMemberFlag(mContext))) {
            if (bean.getMemberPrice() != null && !"".equals(bean.getMemberPrice()) && !"0".equals(bean.getMemberPrice()))
                teviewHolder.price_tv.setText("¥" + bean.getMemberPrice());
            else
                teviewHolder.price_tv.setText("¥" + bean.getPrice());
        } else {
            teviewHolder.price_tv.setText("¥" + bean.getPrice());
        }
        teviewHolder.meridiem.setText(bean.getMeridiem());
        // The divider is hidden only for the last item and set visible again on the others, since
        // a reused view may still carry GONE from an earlier last row.
        if (position == (datas.size() - 1)) {
            teviewHolder.view_line.setVisibility(View.GONE);
        } else {
            teviewHolder.view_line.setVisibility(View.VISIBLE);

        }
        // Every box is reset here because holders are reused. Only the picked row gets boxes
        // 0..index checked, and all boxes are re-enabled before the booked ones are disabled
        // below. Example: pindex 3 and index 1 give row 3 with its first two boxes checked.
        for (int c = 0; c < teviewHolder.checkBoxList.size(); c++){//默认选中状态
            if (pindex == position && c <= index)
                teviewHolder.checkBoxList.get(c).setChecked(true);
            else
                teviewHolder.checkBoxList.get(c).setChecked(false);
            teviewHolder.checkBoxList.get(c).setEnabled(true);
        }

        // The first getPlayerNum() boxes stand for players already booked on this time and are
        // disabled so they cannot be tapped. The holder has four boxes, so this count must be at
        // most four.
        if (bean.getPlayerNum()>0){//控制选号
            for (int c=0;c<bean.getPlayerNum();c++)
                teviewHolder.checkBoxList.get(c).setEnabled(false);
        }

        for (int i = 0; i < teviewHolder.checkBoxList.size(); i++) {
            final int finalId =i;
            teviewHolder.checkBoxList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself on tap, but notifyDataSetChanged rebinds the row
                    // and sets the checked range from pindex and index, so tapping a box that is
                    // already checked leaves it checked.
                    pindex = position;
                    index = finalId;
                    playerNumber=index;
                    notifyDataSetChanged();
                    // Replaces the raw index with the number of new players: index + 1 boxes minus
                    // those already booked. Example: one player booked and a tap on the third box
                    // (index 2) gives 2 + 1 - 1 = 2.
                    setPlayerNumber(playerNumber+1-bean.getPlayerNum());
                    setHour(bean.getTeeTimeName());
                    CourseTeetimeAdapter.this.setInstId(bean.getInstId());
                    CourseTeetimeAdapter.this.setDiscountId(bean.getDiscountId());
                    CourseTeetimeAdapter.this.setRebateDescription(bean.getRebateDescription());
                    CourseTeetimeAdapter.this.setMaxCouponPrice(bean.getMaxCouponPrice());
                    // The chosen price goes through Integer.parseInt, so it must be a whole-number
                    // string or the tap throws NumberFormatException. The member rule is the same
                    // one used for display above.
                    if ("yes".equals(GotyeService.getMemberFlag(mContext))) {
                        if (bean.getMemberPrice() != null && !"".equals(bean.getMemberPrice()) && !"0".equals(bean.getMemberPrice()))
                            setPrice(Integer.parseInt(bean.getMemberPrice()));
                        else
                            setPrice(Integer.parseInt(bean.getPrice()));
                    } else {
                        setPrice(Integer.parseInt(bean.getPrice()));
                    }
                    // The deduction follows the same member rule but falls back to "0" rather than
                    // to the other field: a member with no member deduction gets "0" even when the
                    // guest deduction is set.
                    if ("yes".equals(GotyeService.getMemberFlag(mContext))) {
                        if (bean.getMemberDeductPrice() != null && !"".equals(bean.getMemberDeductPrice()) && !"0".equals(bean.getMemberDeductPrice()))
                            setDeductPrice(bean.getMemberDeductPrice());
                        else
                            setDeductPrice("0");
                    } else {
                        if (bean.getDeductPrice() != null && !"".equals(bean.getDeductPrice()) && !"0".equals(bean.getDeductPrice()))
                            setDeductPrice(bean.getDeductPrice());
                        else
                            setDeductPrice("0");
                    }
                    Log.i("TAHDLLS","---"+bean.getRebateDescription()+"---"+Integer.parseInt(bean.getPrice()));
                }
            });

            // The layout around each box also takes taps. It is never disabled, so the guard below
            // drops taps on boxes that stand for booked players.
            teviewHolder.layoutList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with getPlayerNum() equal to 2, taps on layouts 0 and 1 return
                    // without changing the pick.
                    if (finalId < bean.getPlayerNum())
                        return;
                    pindex = position;
                    index = finalId;
                    playerNumber=index;
                    notifyDataSetChanged();
                    setPlayerNumber(playerNumber+1-bean.getPlayerNum());
                    setHour(bean.getTeeTimeName());
                    // Unlike the check-box handler, this one does not copy rebateDescription, so
                    // that field keeps the value from the earlier pick.
                    setMaxCouponPrice(bean.getMaxCouponPrice());
                    setInstId(bean.getInstId());
                    CourseTeetimeAdapter.this.setDiscountId(bean.getDiscountId());
                    Log.i("TAHDLLS","---"+(finalId+1-bean.getPlayerNum())+"---"+Integer.parseInt(bean.getPrice()));

                    if ("yes".equals(GotyeService.getMemberFlag(mContext))) {
                        if (bean.getMemberPrice() != null && !"".equals(bean.getMemberPrice()) && !"0".equals(bean.getMemberPrice()))
                            setPrice(Integer.parseInt(bean.getMemberPrice()));
                        else
                            setPrice(Integer.parseInt(bean.getPrice()));
                    } else {
                        setPrice(Integer.parseInt(bean.getPrice()));
                    }
                    if ("yes".equals(GotyeService.getMemberFlag(mContext))) {
                        if (bean.getMemberDeductPrice() != null && !"".equals(bean.getMemberDeductPrice()) && !"0".equals(bean.getMemberDeductPrice()))
                            setDeductPrice(bean.getMemberDeductPrice());
                        else
                            setDeductPrice("0");
                    } else {
                        if (bean.getDeductPrice() != null && !"".equals(bean.getDeductPrice()) && !"0".equals(bean.getDeductPrice()))
                            setDeductPrice(bean.getDeductPrice());
                        else
                            setDeductPrice("0");

                    }
                }
            });

        }

    }
    @Override
    public int getItemCount() {
        return datas.size();
    }
    /**
     * Both lists are filled in order 1 to 4, so list index c is box c and its layout c, which the
     * bind loops rely on.
     */
    static class TeeTimeViewHolder extends RecyclerView.ViewHolder {
        TextView teetime_tv;
        TextView price_tv;
        TextView meridiem;
        View view_line;
        CheckBox check_box1;
        CheckBox check_box2;
        CheckBox check_box3;
        CheckBox check_box4;
        LinearLayout ll_check1;
        LinearLayout ll_check2;
        LinearLayout ll_check3;
        LinearLayout ll_check4;
        final List<CheckBox> checkBoxList = new ArrayList<>();
        final List<LinearLayout> layoutList = new ArrayList<>();

        public TeeTimeViewHolder(View view) {
            super(view);
            teetime_tv = view.findViewById(R.id.teetime_tv);
            price_tv = view.findViewById(R.id.price_tv);
            view_line = view.findViewById(R.id.view_line);
            meridiem = view.findViewById(R.id.meridiem);
            check_box1 = view.findViewById(R.id.check_box1);
            check_box2 = view.findViewById(R.id.check_box2);
            check_box3 = view.findViewById(R.id.check_box3);
            check_box4 = view.findViewById(R.id.check_box4);
            ll_check1 = view.findViewById(R.id.ll_check1);
            ll_check2 = view.findViewById(R.id.ll_check2);
            ll_check3 = view.findViewById(R.id.ll_check3);
            ll_check4 = view.findViewById(R.id.ll_check4);
            layoutList.add(ll_check1);
            layoutList.add(ll_check2);
            layoutList.add(ll_check3);
            layoutList.add(ll_check4);
            checkBoxList.add(check_box1);
            checkBoxList.add(check_box2);
            checkBoxList.add(check_box3);
            checkBoxList.add(check_box4);
        }
    }


}
