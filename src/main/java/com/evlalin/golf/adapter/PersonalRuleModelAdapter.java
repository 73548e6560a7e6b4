/*
 * RecyclerView adapter that lists PK rule modes. setTwoList copies the given beans into the
 * adapter's own list and redraws. Each row shows the mode name, an optional section title, the
 * memo, and a check mark when the bean is selected. A row tap calls the ItemClickListener with the
 * bean and its position. setClickListener has to be called before any tap, because the click
 * handler calls the listener without a null check.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.PKModelBean;

import java.util.ArrayList;

public class PersonalRuleModelAdapter extends RecyclerView.Adapter<PersonalRuleModelAdapter.TwoHolder> {
    private Context mContext;

    private ItemClickListener mClickListener;
    /**
     * The adapter owns this list. setTwoList clears and refills it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private ArrayList<PKModelBean> twoList = new ArrayList<>();

    public PersonalRuleModelAdapter(Context context) {
        this.mContext = context;
    }

    public void setClickListener(ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setTwoList(ArrayList<PKModelBean> list) {
        twoList.clear();
        twoList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public TwoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.recycler_item_pk_model,parent,false);
        return new TwoHolder(view);
    }

    @Override
    public void onBindViewHolder(TwoHolder holder, final int pos) {
        final PKModelBean bean = twoList.get(pos);
        holder.name.setText(bean.getModeName());
        // A non-empty title is shown above the row, and a null or "" title hides it. The divider
        // line is hidden in both branches.
        if (bean.getTitle() != null && !"".equals(bean.getTitle())) {
            holder.title.setText(bean.getTitle());
            holder.title.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);

        }
        // An empty memo clears the text, so a recycled row never shows the memo of an earlier
        // bean.
        if (bean.getMemo() != null && !"".equals(bean.getMemo())) {
            holder.description.setText(bean.getMemo());
        } else {
            holder.description.setText("");
        }
        // The check mark follows bean.isSelected(). This adapter never changes selection itself,
        // so the caller updates the beans and calls setTwoList again.
        if (bean.isSelected()) {
            holder.gouIv.setVisibility(View.VISIBLE);
        } else {
            holder.gouIv.setVisibility(View.GONE);
        }
        holder.mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // pos is captured at bind time. It stays correct because the list changes only
                // through setTwoList, which rebinds every row.
                mClickListener.onClickListener(bean,pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return twoList.size();
    }

    class TwoHolder extends RecyclerView.ViewHolder{
        private TextView name,description,title;
        private LinearLayout mLayout;
        private ImageView gouIv;
        private View line;

        public TwoHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            description = view.findViewById(R.id.description);
            mLayout = view.findViewById(R.id.layout);
            title = view.findViewById(R.id.title);
            gouIv = view.findViewById(R.id.gouIv);
            line = view.findViewById(R.id.line);
        }
    }

    /**
     * Callback for row taps, given the tapped bean and its position.
     */
    public interface ItemClickListener{
        void onClickListener(PKModelBean bean,int pos);
    }

}
