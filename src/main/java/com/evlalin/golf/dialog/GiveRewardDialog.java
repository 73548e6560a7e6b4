/*
 * Shows a full-width bottom dialog with the account balance and a grid of reward gifts, and
 * reports the chosen gift to an OnPlatformClick listener. setData builds the grid adapter and
 * balance text, so it must run before the user taps a gift or the reward button. Tapping a gift
 * marks it selected, except that item 0 is blocked once the free uses reach zero. The reward
 * button requires a selection and then passes the player name and the selected position on.
 */
package com.evlalin.golf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.RewardGiftBean;
import com.evlalin.golf.widget.ToastManager;

/**
 * 打赏
 */
public class GiveRewardDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private GridView costGridView;
    private CostItemRewardAdapter adapter;

    private TextView mBalance, mGiveReward;

    private RewardGiftBean mGiftBean;

    private String code, playerName , giftName , times , leftTimes , accountLeft;

    private OnPlatformClick mListener;

    public void setOnPlatformClickListener(OnPlatformClick listener) {
        mListener = listener;
    }

    public interface OnPlatformClick {
        public void onPlatformClick(String name,int position);
    }

    /**
     * This constructor does not inflate the layout, so the grid and text views stay null.
     */
    protected GiveRewardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This constructor inflates the layout and sets mContext.
     */
    public GiveRewardDialog(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = getLayoutInflater();
        View inflate = inflater.inflate(R.layout.dialog_give_reward,null);
        costGridView = inflate.findViewById(R.id.costGridView);
        setContentView(inflate);
        initView();
    }

    private void initView() {
        costGridView.setOnItemClickListener(this);

        // These lookups go through the dialog and work because setContentView has already run in
        // both inflating constructors.
        mBalance = findViewById(R.id.balance);
        mGiveReward = findViewById(R.id.give_reward);
        mGiveReward.setOnClickListener(this);
    }


    public GiveRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View inflate = getLayoutInflater().inflate(R.layout.dialog_give_reward,null);
        costGridView = inflate.findViewById(R.id.costGridView);
        setContentView(inflate);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_just_all_lucency));
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.give_reward:
                // -1 from the adapter means no gift is selected, so only a toast is shown.
                if (adapter.getSelect()==-1){
                    ToastManager.showToastInShort(mContext,"请选择需要打赏的礼物");
                }else if (mListener!=null){
                    // With no listener registered, a valid selection is silently ignored.
                    mListener.onPlatformClick(playerName , adapter.getSelect());
                }
                break;

        }
    }


    public void setAllUnChecked() {
    }

    public void setData(String leftTimes , RewardGiftBean mBean , String name) {
        this.leftTimes = leftTimes;
        this.mGiftBean = mBean;
        this.playerName = name;
        mBalance.setText(mGiftBean.getData().getAccountLeft() + " 玩币");
        // The third adapter argument is 0 while the bean's leftTimes is above 0, and 1 otherwise;
        // for example, 2 gives 0 and 0 gives 1. The bean's count is what is used here, not the
        // leftTimes string parameter.
        adapter = new CostItemRewardAdapter(mGiftBean, mContext, mGiftBean.getData().getLeftTimes() > 0 ? 0 : 1);
        costGridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only an exact count of 0 blocks item 0; the tap then leaves the current selection as it
        // was.
        if (mGiftBean.getData().getLeftTimes() == 0 && position == 0) {
            ToastManager.showToastInShort(mContext, "免费次数已用完");
            return;
        }
        adapter.setSelect(position);
    }

}
