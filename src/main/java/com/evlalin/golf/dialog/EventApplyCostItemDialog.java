/*
 * Shows a full-width bottom dialog for picking one fee sub-item of an event and a player count,
 * with a running total of count times fee. The list comes from the first fee entry of the event's
 * first round. Next needs a chosen item, then starts EventApplyRequiresActivity for result with
 * the bean, count, chosen index and modify flag, and closes. The context must be an Activity,
 * because Next casts it in order to start that activity.
 */
package com.evlalin.golf.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.EventApplyRequiresActivity;
import com.evlalin.golf.adapter.EventApplyCostDialogAdapter;
import com.evlalin.golf.bean.CostBean;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.bean.SonsBean;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class EventApplyCostItemDialog extends Dialog {

    private Context mContext;
    private RecyclerView mRecyclerView;

    private TextView count, value;
    private LinearLayout dismiss, add, less;
    private TextView next;

    private ArrayList<SonsBean> mList = new ArrayList<>();

    private EventDetailBean mEventBean;
    OnSelectValueListener mValueListener;
    /**
     * Last computed total as text; it is only shown, never sent.
     */
    private String  countValue;

    /**
     * Number of players; starts at 1, and the minus button never takes it below 1.
     */
    private int playerValue = 1;
    /**
     * Stays 0 until an item is chosen through the adapter or preselected, so totals show 0 before that.
     */
    private float fee = 0.00f;
    private EventApplyCostDialogAdapter mAdapter;
    private boolean isModify = false;
    /**
     * Index of the chosen sub-item in mList, or -1 while none is chosen, which blocks Next.
     */
    private int  costPos = -1;

    public void setValueListener(OnSelectValueListener listener) {
        mValueListener = listener;
    }

    public interface OnSelectValueListener {
        public void OnValueListener(String data);
    }

    public EventApplyCostItemDialog(Context context) {
        super(context);
    }

    protected EventApplyCostItemDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only this constructor loads the list and inflates the views; the other two leave the dialog
     * empty.
     */
    public EventApplyCostItemDialog(Context mContext, EventDetailBean mEventBean, boolean isModify) {
        super(mContext, R.style.dialogStyle);
        this.mContext = mContext;
        this.mEventBean = mEventBean;
        this.isModify = isModify;
        // Assumes at least one round and one fee entry. It marks the first fee entry as selected
        // on the bean itself, and the bean is later put into the intent.
        ArrayList<DaysBean> rounds = mEventBean.getRounds();
        ArrayList<CostBean> fees = (ArrayList<CostBean>) rounds.get(0).getFees();
        mList = fees.get(0).getSons();
        fees.get(0).setIsSelect(1);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_event_apply_cost, null);
        setContentView(inflate);
        initView(inflate);
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        count = view.findViewById(R.id.count);
        dismiss = view.findViewById(R.id.dismiss);
        next = view.findViewById(R.id.next);
        add = view.findViewById(R.id.add);
        less = view.findViewById(R.id.less);
        value = view.findViewById(R.id.value);
        value.setText(String.valueOf(playerValue));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new EventApplyCostDialogAdapter(mContext, mList);
        mRecyclerView.setAdapter(mAdapter);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerValue++;
                value.setText(String.valueOf(playerValue));
                // The float product is turned into text, so three players at fee 100 show "¥
                // 300.0", and 3 × 150.5 shows "¥ 451.5".
                countValue = String.valueOf(playerValue*fee);
                count.setText("¥ " + countValue);
            }
        });

        less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One is the floor; pressing minus at 1 leaves both the count and the total
                // unchanged.
                if (playerValue == 1) {
                    return;
                }
                playerValue--;
                value.setText(String.valueOf(playerValue));
                countValue = String.valueOf(playerValue*fee);
                count.setText("¥ " + countValue);
            }
        });


        mAdapter.setSelectListener(new EventApplyCostDialogAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(int pos) {
                costPos = pos;
                // The fee string is parsed as a float here, so a fee that is not a number throws
                // at this point.
                fee = Float.valueOf(mList.get(pos).getFee());
                countValue = String.valueOf(playerValue*fee);
                count.setText("¥ " + countValue);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(costPos==-1){
                    ToastManager.showToastInShort(mContext,"请选择收费项");
                    return;
                }
                Intent intent = new Intent(mContext, EventApplyRequiresActivity.class);
                intent.putExtra("mEventBean", mEventBean);
                intent.putExtra("playerValue", playerValue);
                intent.putExtra("costPos", costPos);
                intent.putExtra("isModify", isModify);
                ((Activity) mContext).startActivityForResult(intent, 1001);
                dismiss();
            }
        });

        // Preselects the first sub-item whose isSelect is "1". It shows the raw fee string, for
        // example "¥ 150" instead of "¥ 150.0", because the count is still 1 here.
        for (int i = 0; i < mList.size(); i++) {
            if ("1".equals(mList.get(i).getIsSelect())) {
                costPos = i;
                fee = Float.valueOf(mList.get(i).getFee());
                count.setText("¥ " + mList.get(i).getFee());
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        // Pins the dialog to the bottom edge and removes the decor padding, so it spans the full
        // display width set below.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

}
