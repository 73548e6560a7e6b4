/*
 * Collects event requirement answers for a number of participants fixed at construction. Each of
 * the count rows lists every requirement of the shared EventDetailBean with a label and an input
 * box. Typing writes straight back into the matching requirement entry. getBean then checks those
 * stored values when the form is submitted.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.db.bean.RequiresBean;
import com.evlalin.golf.widget.ToastManager;

public class EventRequiresAdapter extends RecyclerView.Adapter<EventRequiresAdapter.RequiresHolder> {

    /**
     * Number of participant rows. It is set once in the constructor and returned by getItemCount.
     */
    private int count = 0;

    private EventDetailBean mEventBean;
    private Context mContext;

    public EventRequiresAdapter(Context context,int count, EventDetailBean bean) {
        mContext = context;
        this.count = count;
        this.mEventBean = bean;
    }

    /**
     * Walks the requirements in order. The first required entry (requireValue 1) that is null or
     * empty shows a toast naming its key and returns null, so callers treat null as "not ready".
     * Optional entries with no value are set to "" along the way. Entries after a failing required
     * one are left as they were.
     */
    public EventDetailBean getBean() {
        for (int i = 0; i < mEventBean.getRequires().size(); i++) {
            if (1==mEventBean.getRequires().get(i).getRequireValue()) {
                if (mEventBean.getRequires().get(i).getInputValue()==null||"".equals(mEventBean.getRequires().get(i).getInputValue())){
                    ToastManager.showToastInShort(mContext, "请填写" + mEventBean.getRequires().get(i).getRequireKey() + "项");
                    return null;
                }
            }else {
                if (mEventBean.getRequires().get(i).getInputValue()==null){
                    mEventBean.getRequires().get(i).setInputValue("");
                }
            }
        }
        return mEventBean;
    }

    @Override
    public RequiresHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_enent_requires,viewGroup,false);
        return new RequiresHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RequiresHolder holder, final int index) {
        // The holder may be recycled, so the previous inputs are removed before the new ones are
        // added.
        holder.mLayout.removeAllViews();
        // Every row reads and writes the same requirement entries by index, so text typed in one
        // row replaces what another row stored under that key.
        for (int i = 0; i < mEventBean.getRequires().size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_requires_adapter,null);
            final TextView requiresKey = view.findViewById(R.id.requiresKey);
            final EditText requiresValue = view.findViewById(R.id.requiresValue);
            //加载已填写内容
            if (mEventBean.getRequires().get(i).getInputValue()!=null&& !"".equals(mEventBean.getRequires().get(i).getInputValue())) {
                requiresValue.setText(mEventBean.getRequires().get(i).getInputValue());
            }

            // Required fields get a "(必填)" (required) suffix. A required key of "手机" (mobile
            // phone) also switches the keyboard to phone input.
            if (1==mEventBean.getRequires().get(i).getRequireValue()){
                requiresKey.setText(mEventBean.getRequires().get(i).getRequireKey() + "(必填)");
                if ("手机".equals(mEventBean.getRequires().get(i).getRequireKey())) {
                    requiresValue.setInputType(InputType.TYPE_CLASS_PHONE);
                }
            }else{
                requiresKey.setText(mEventBean.getRequires().get(i).getRequireKey() + "");
            }

            // A copy of the loop index for the watcher, which must update entry i after the loop
            // has moved on.
            final int finalI = i;
            requiresValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Clearing a required field shows a toast and stores the empty text, so
                    // getBean flags it.
                    if ("".equals(editable.toString()) && 1==mEventBean.getRequires().get(finalI).getRequireValue()) {
                        ToastManager.showToastInShort(mContext, mEventBean.getRequires().get(finalI).getRequireKey() + "为必填项，不能为空");
                        mEventBean.getRequires().get(finalI).setInputValue("");
                    }else{
                        mEventBean.getRequires().get(finalI).setInputValue(editable.toString());
                    }
                }
            });

            holder.mLayout.addView(view);
        }

        // The label is "第N位" with N one-based, so index 2 shows "第3位".
        holder.number.setText("第"+(index+1)+"位");

    }

    @Override
    public int getItemCount() {
        return count;
    }

    public class RequiresHolder extends RecyclerView.ViewHolder{
        LinearLayout mLayout;
        TextView number;

        public RequiresHolder(View view){
            super(view);
            mLayout = view.findViewById(R.id.requiresLayout);
            number = view.findViewById(R.id.number);
        }
    }
}
