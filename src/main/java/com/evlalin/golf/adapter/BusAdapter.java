/*
 * Binds an editable list of golf cart entries to RecyclerView rows, one row per BallCartBean in
 * mList. Each row shows a cart type and an editable cart number. Typing writes straight back into
 * that row's bean. Tapping the type opens a picker built from ballCartList, and the delete button
 * asks for confirmation before the row is removed. The picker has nothing to offer until
 * setBallCartList supplies the options. getList returns the live list, so callers read the edited
 * values from it.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.BallCartBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

/**
 * function:
 * 对象数组中的数据和视图，做相应的绑定
 * 提供一些接口方法，用于对RecyclerView的操作
 */

public class BusAdapter extends RecyclerView.Adapter<BusAdapter.VisitorHolder> {

    /**
     * Rows shown by the adapter. The constructor and setList copy entries into this list rather
     * than holding the caller's list, but the beans themselves are shared and edited in place.
     */
    private ArrayList<BallCartBean> mList = new ArrayList<>();
    /**
     * Cart options for the type picker; it stays empty until setBallCartList is called.
     */
    private ArrayList<BallCartBean> ballCartList = new ArrayList<>();
    private Context mContext;
    private RecyclerView mRecyclerView;

    /**
     * Returns the live backing list, which includes cart numbers typed into rows because
     * afterTextChanged writes into these same beans.
     */
    public ArrayList<BallCartBean> getList() {
        return mList;
    }

    /**
     * Clears and refills instead of replacing the reference, so a list obtained earlier from
     * getList also sees the new contents.
     */
    public void setList(ArrayList<BallCartBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Appends one row; notifyDataSetChanged redraws every row, not only the new one.
     */
    public void setBean(BallCartBean bean) {
        this.mList.add(bean);
        notifyDataSetChanged();
    }


    /**
     * Copies the given entries, so later changes to the caller's list do not show here.
     */
    public BusAdapter(ArrayList<BallCartBean> mList, Context context) {
        this.mList.addAll(mList);
        this.mContext = context;
    }

    @Override
    public BusAdapter.VisitorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_add_bus, parent, false);
        return new BusAdapter.VisitorHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(VisitorHolder holder, final int position) {
        final BallCartBean bean = mList.get(position);
        // 移除复用视图上旧的监听，避免写入其他行的数据
        if (holder.carNo.getTag() instanceof TextWatcher) {
            holder.carNo.removeTextChangedListener(((TextWatcher) holder.carNo.getTag()));
        }
        // A null or empty cart name shows as a blank field; otherwise the name is shown.
        if(bean.getCartName() == null || "".equals(bean.getCartName())) {
            holder.carType.setText("");
        }else{
            holder.carType.setText(bean.getCartName());
        }
        // Runs after the old watcher is removed, so setting the text of a recycled field cannot
        // write this row's number into the bean of the row the view showed last.
        if(bean.getCartNo() == null || "".equals(bean.getCartNo())) {
            holder.carNo.setText("");
        }else{
            holder.carNo.setText(bean.getCartNo()+"");
        }
        holder.carType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty option list means setBallCartList has not supplied any entries, so a
                // toast replaces the picker.
                if (ballCartList.size() == 0) {
                    ToastManager.showToastInLong(mContext, "当前俱乐部或球车暂无球车信息");
                }else {
                    final CommonDialog dialog = new CommonDialog(mContext);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setTitle("选择球车类型");

                    dialog.setItemsWithoutChk(ballCartList, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                            // The picked option's name becomes both cartName and name of the row
                            // bean. position is the row index captured at bind time, and
                            // notifyDataSetChanged redraws so the type field shows the new name.
                            BallCartBean ballCartBean = (BallCartBean) parent.getItemAtPosition(itemPosition);
                            mList.get(position).setCartName((ballCartBean.getName()));
                            mList.get(position).setName((ballCartBean.getName()));
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });

                    dialog.setNegativeButton("取消", null);
                    dialog.show();
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at this bind. After a deletion, showDialog rebinds
                // the later rows, so their captured positions stay current.
                showDialog(position);
            }
        });
        // Created anew on each bind and tied to this row's bean. It stores an empty field as an
        // empty string, never as null.
        TextWatcher lineLengthWath = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    bean.setCartNo("");
                } else {
                    bean.setCartNo(s.toString());
                }
            }
        };
        // Added only after setText, so binding does not trigger it. The tag keeps it so the next
        // bind of this recycled view can remove it.
        holder.carNo.addTextChangedListener(lineLengthWath);
        holder.carNo.setTag(lineLengthWath);
    }

    /**
     * Deletes the row at pos only after the user confirms; cancel does nothing.
     */
    private void showDialog(final int pos){
        new AlertDialog.Builder(mContext)
                .setMessage("确认删除")
                .setPositiveButton("确认",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After the removal, notifyItemRemoved animates the gap and
                        // notifyItemRangeChanged rebinds every row from pos to the end, so their
                        // handlers capture the shifted positions. Example: with 5 rows and pos 1,
                        // size becomes 4 and the 3 rows starting at 1 are rebound.
                        mList.remove(pos);
                        notifyItemRemoved(pos);
                        notifyItemRangeChanged(pos, mList.size() - pos);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Looks up the row views once per inflated layout, so binding does not repeat findViewById.
     */
    class VisitorHolder extends RecyclerView.ViewHolder {
        TextView name, num;
        EditText carNo;
        TextView carType;
        private LinearLayout delete;

        public VisitorHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.bus_name);
            num = (TextView) v.findViewById(R.id.bus_num);
            delete = (LinearLayout) v.findViewById(R.id.delete);
            carNo = (EditText) v.findViewById(R.id.carNo);
            carType = (TextView) v.findViewById(R.id.carType);
        }
    }
    /**
     * Stores the given list itself, not a copy, so later changes to that list show in the picker.
     */
    public void setBallCartList(ArrayList<BallCartBean> list) {
        ballCartList = list;
    }
}
