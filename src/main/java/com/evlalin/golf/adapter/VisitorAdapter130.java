/*
 * Binds visitor entries to rows with editable box-number, caddie-number and card-number fields, a
 * sex icon and a delete button. A TextWatcher on each field writes edits straight back into the
 * bound VisitorBean, so getList returns beans that already hold what the user typed. Each EditText
 * keeps its current watcher in its tag so that the next bind can detach it before filling the
 * field for another bean. A delete is confirmed in a dialog, applied to mList and the
 * RecyclerView, and then reported through OnRemovedListener, which must be set before then.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.VisitorBean;

import java.util.ArrayList;

public class VisitorAdapter130 extends RecyclerView.Adapter<VisitorAdapter130.VisitorHolder> {
    private ArrayList<VisitorBean> mList = new ArrayList<>();
    private Context mContext;
    private OnRemovedListener mRemovedListener;

    /**
     * Copies the entries, so later changes to the passed list do not reach the adapter.
     */
    public VisitorAdapter130(ArrayList<VisitorBean> list, Context context) {
        this.mList.addAll(list);
        this.mContext = context;
    }

    public void setBean(VisitorBean bean) {
        mList.add(bean);
        notifyDataSetChanged();
    }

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
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_add_visitor_130, parent, false);
        return new VisitorHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(VisitorHolder holder, final int position) {
        final VisitorBean bean = mList.get(position);

        //注意，这里需要先移除已有的监听，否则在绑定时会有诡异问题
        if (holder!= null){
            // All three old watchers are removed first, because the tag holds the watcher for the
            // previously bound bean. Otherwise setting this bean's text would overwrite that
            // earlier bean's fields.
            if (holder.boxNoEt.getTag() instanceof TextWatcher) {
                holder.boxNoEt.removeTextChangedListener((TextWatcher) holder.boxNoEt.getTag());
            }
            if (holder.caddieNumEt.getTag() instanceof TextWatcher) {
                holder.caddieNumEt.removeTextChangedListener((TextWatcher) holder.caddieNumEt.getTag());
            }
            if (holder.cardNumberEt.getTag() instanceof TextWatcher) {
                holder.cardNumberEt.removeTextChangedListener((TextWatcher) holder.cardNumberEt.getTag());
            }

            // Box and caddie numbers are filled while their old watchers are detached and before
            // the new ones are added, so this fill does not write back.
            holder.boxNoEt.setText(bean.getBoxNo());

            TextWatcher boxWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both branches store the typed text; empty input becomes "".
                    if (TextUtils.isEmpty(s.toString())){
                        bean.setBoxNo("");
                    }else {
                        bean.setBoxNo(s.toString());
                    }
                }
            };
            holder.caddieNumEt.setText(bean.getCaddieNum());
            TextWatcher caddieWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())){
                        bean.setCaddieNum("");
                    }else {
                        bean.setCaddieNum(s.toString());
                    }
                }
            };
            TextWatcher cardWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())){
                        bean.setCardNumber("");
                    }else {
                        bean.setCardNumber(s.toString());
                    }
                }
            };

            // Tagging each EditText with its watcher is what lets the next bind find and remove
            // it.
            holder.boxNoEt.addTextChangedListener(boxWatcher);
            holder.boxNoEt.setTag(boxWatcher);
            holder.caddieNumEt.addTextChangedListener(caddieWatcher);
            holder.caddieNumEt.setTag(caddieWatcher);
            holder.cardNumberEt.addTextChangedListener(cardWatcher);
            holder.cardNumberEt.setTag(cardWatcher);
        }

        // These setText calls run after the watchers are attached, so each value is written back
        // into the same bean. A null box number, card number or caddie number shows as an empty
        // field and is then stored as "".
        if (bean.getTouristBean() != null) {
            holder.boxNoEt.setText(bean.getBoxNo());
            holder.cardNumberEt.setText(bean.getCardNumber());
            holder.caddieNumEt.setText(bean.getCaddieNum());
            // Sex 0 picks the male icon and any other value picks the female one.
            if (bean.getTouristBean().getSex() == 0) {
                // 男
                holder.sex.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.userinfo_icon_male));
            } else {
                // 女
                holder.sex.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.userinfo_icon_female));
            }
        } else {
            holder.boxNoEt.setText(bean.getBoxNo());
            holder.cardNumberEt.setText(bean.getCardNumber());
            // Only null falls back to caddieNo; an empty caddieNum stays empty. For example,
            // caddieNum null and caddieNo "7" show 7, and the watcher then stores "7" into
            // caddieNum.
            holder.caddieNumEt.setText(bean.getCaddieNum() != null ? bean.getCaddieNum() : bean.getCaddieNo());
            if (bean.getSex() == 0) {
                // 男
                holder.sex.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.userinfo_icon_male));
            } else {
                // 女
                holder.sex.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.userinfo_icon_female));
            }
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; the notify calls in showDialog rebind
                // later rows so this value stays current.
                showDialog(position);
            }
        });
    }

    private void showDialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确认删除")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deleting position 2 of 5 leaves 4 items and rebinds positions 2 and 3
                        // (start 2, count 4-2=2).
                        mList.remove(pos);
                        notifyItemRemoved(pos);
                        notifyItemRangeChanged(pos, mList.size() - pos);
                        // Called without a null check, so setRemovedListener must be called before
                        // any delete can be confirmed.
                        mRemovedListener.onRemoved();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    class VisitorHolder extends RecyclerView.ViewHolder {
        TextView name, card, caddie;
        private LinearLayout delete;
        private EditText caddieNumEt,boxNoEt,cardNumberEt;
        ImageView sex;

        public VisitorHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            card = itemView.findViewById(R.id.card);
            caddie = itemView.findViewById(R.id.caddie);
            delete = itemView.findViewById(R.id.delete);
            sex = itemView.findViewById(R.id.sex);
            // The caddie number field is the view with id cardNoEt, while the card number uses
            // cardNumberEt.
            caddieNumEt = itemView.findViewById(R.id.cardNoEt);
            boxNoEt = itemView.findViewById(R.id.boxNoEt);
            cardNumberEt = itemView.findViewById(R.id.cardNumberEt);
        }
    }

    public void setRemovedListener(OnRemovedListener removedListener) {
        mRemovedListener = removedListener;
    }

    /**
     * Called only after a confirmed delete has already been applied to mList and reported to the
     * RecyclerView.
     */
    public interface OnRemovedListener {
        void onRemoved();
    }
}
