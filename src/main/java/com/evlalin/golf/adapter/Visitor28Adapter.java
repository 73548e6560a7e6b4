/*
 * Shows visitor entries in a RecyclerView as read-only text rows: car number, caddie number, name,
 * box number, caddie type, card number and a 是/否 caddie choice. Each row has a delete button that
 * asks for confirmation, and a tap on the row is passed to the registered OnItemClickListener with
 * its position. The adapter keeps its own list: the constructor and setList copy entries into
 * mList, and setBean appends one. getList returns that internal list itself, so changes made
 * through it reach the adapter without any notify call.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.VisitorBean;

import java.util.ArrayList;

public class Visitor28Adapter extends RecyclerView.Adapter<Visitor28Adapter.VisitorHolder> {
    private ArrayList<VisitorBean> mList = new ArrayList<>();
    private Context mContext;



    /**
     * Copies the entries, so later changes to the passed list do not reach the adapter.
     */
    public Visitor28Adapter(ArrayList<VisitorBean> list, Context context) {
        this.mList.addAll(list);
        this.mContext = context;
    }

    public void setBean(VisitorBean bean) {
        mList.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Clears before copying, so passing the list returned by getList() would leave the adapter
     * empty.
     */
    public void setList(ArrayList<VisitorBean> bean) {
        mList.clear();
        mList.addAll(bean);
        notifyDataSetChanged();
    }

    public ArrayList<VisitorBean> getList() {
        return mList;
    }

    @Override
    public VisitorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_add_visitor_28, parent, false);
        return new VisitorHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(VisitorHolder holder, final int position) {
        final VisitorBean bean = mList.get(position);
        holder.carNoEt.setText(bean.getCarNo());
        holder.caddieNO.setText(bean.getCaddieNo());
        holder.nameEt.setText(bean.getNickName());
        holder.packNoEt.setText(bean.getBoxNo());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setOnClickListener has been called.
                if (onClickListener != null) {
                    onClickListener.onClickListener(position);
                }

            }
        });

        holder.caddieType.setText(bean.getCaddieType());
        holder.cardNumber.setText(bean.getCardNumber());
        // Only "yes" gives 是 and any other non-empty value gives 否; null or "" skips setText, so
        // the view keeps whatever text it already had.
        if (bean.getChooseCaddie() != null && !"".equals(bean.getChooseCaddie())) {
            if ("yes".equals(bean.getChooseCaddie())) {
                holder.chooseCaddie.setText("是");
            } else {
                holder.chooseCaddie.setText("否");
            }
        }
    }

    private void showDialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确认删除")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by the position captured at bind time, then rebinds every later
                        // row so their click handlers get the shifted positions. For example,
                        // deleting position 1 of 4 leaves 3 items and rebinds positions 1 and 2
                        // (start 1, count 3-1=2).
                        mList.remove(pos);
                        notifyItemRemoved(pos);
                        Visitor28Adapter.this.notifyItemRangeChanged(pos, mList.size() - pos);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();

    }

    class VisitorHolder extends RecyclerView.ViewHolder {
        private LinearLayout delete, itemLayout;
        private TextView nameEt, carNoEt, caddieNO, packNoEt, identity;
        private TextView chooseCaddie, caddieType, cardNumber;

        public VisitorHolder(View itemView) {
            super(itemView);

            nameEt = itemView.findViewById(R.id.nameEt);
            identity = itemView.findViewById(R.id.identity);
            caddieNO = itemView.findViewById(R.id.caddieNO);
            carNoEt = itemView.findViewById(R.id.carNoEt);
            packNoEt = itemView.findViewById(R.id.packNoEt);
            delete = itemView.findViewById(R.id.delete);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            chooseCaddie = itemView.findViewById(R.id.chooseCaddie);
            caddieType = itemView.findViewById(R.id.caddieType);
            cardNumber = itemView.findViewById(R.id.cardNumber);

        }
    }

    /**
     * Null until setOnClickListener is called; the row click handler checks for this.
     */
    private OnItemClickListener onClickListener;

    public interface OnItemClickListener {
        void onClickListener(int pos);
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
