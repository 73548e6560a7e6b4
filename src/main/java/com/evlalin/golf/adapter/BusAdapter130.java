/*
 * Binds a list of golf cart entries to RecyclerView rows where only the cart number is editable
 * and each row can be deleted after a confirmation. Typed numbers are written straight into the
 * row's BallCartBean, so the list from getList carries the edits. The constructor copies entries
 * in, but setList keeps the caller's list itself as the backing list, so from then on that list
 * and the adapter change together.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.BallCartBean;

import java.util.ArrayList;

/**
 * function:
 * 对象数组中的数据和视图，做相应的绑定
 * 提供一些接口方法，用于对RecyclerView的操作
 */

public class BusAdapter130 extends RecyclerView.Adapter<BusAdapter130.VisitorHolder> {

    /**
     * Backing rows; the constructor copies entries into this list, while setList replaces the
     * reference.
     */
    private ArrayList<BallCartBean> mList = new ArrayList<>();
    private ArrayList<BallCartBean> ballCartList = new ArrayList<>();
    private Context mContext;
    private RecyclerView mRecyclerView;
    private Handler mHandler;

    public ArrayList<BallCartBean> getList() {
        return mList;
    }

    /**
     * Uses the given object as the backing list instead of copying it. Removals made by the delete
     * dialog therefore also change the caller's list, and a list returned earlier by getList is no
     * longer the one shown.
     */
    public void setList(ArrayList<BallCartBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setBean(BallCartBean bean) {
        this.mList.add(bean);
        notifyDataSetChanged();
    }


    /**
     * Copies the given entries, so edits and removals made here do not change the caller's list.
     */
    public BusAdapter130(ArrayList<BallCartBean> mList, Context context, Handler mHandler) {
        this.mList.addAll(mList);
        this.mContext = context;
        this.mHandler = mHandler;
    }

    @Override
    public BusAdapter130.VisitorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_add_bus_130, parent, false);
        return new BusAdapter130.VisitorHolder(view);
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
        // Null or empty numbers show as blank. The old watcher was removed first, so this setText
        // cannot write into another row's bean.
        if(bean.getCartNo() == null || "".equals(bean.getCartNo())) {
            holder.carNo.setText("");
        }else{
            holder.carNo.setText(bean.getCartNo()+"");
        }

        // position is captured at each bind; showDialog rebinds the later rows after a removal, so
        // their captured positions stay current.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });
        // New on each bind and tied to this row's bean; it stores empty text as an empty string.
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
        holder.carNo.addTextChangedListener(lineLengthWath);
        // Kept in the tag so the next bind of this recycled view can detach it before changing the
        // text.
        holder.carNo.setTag(lineLengthWath);
    }

    private void showDialog(final int pos){
        new AlertDialog.Builder(mContext)
                .setMessage("确认删除")
                .setPositiveButton("确认",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the row, then rebinds rows from pos to the end. Example: with 4
                        // rows and pos 2, size becomes 3 and one row, at index 2, is rebound.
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
     * Looks up the row views of layout_item_add_bus_130 once per inflated layout.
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
     * Stores the given list itself, not a copy.
     */
    public void setBallCartList(ArrayList<BallCartBean> list) {
        ballCartList = list;
    }
}
