/*
 * Checklist dialog that shows players in a RecyclerView and lets the user toggle each one. The
 * sure button splits the list into checked and unchecked players and passes both to a
 * SureListener. The players list is shared state: setPlayers stores the caller's list, item taps
 * flip its beans' checked flags in place, and the sure handler reads those same flags. Cancel
 * dismisses the dialog; sure does not, leaving dismissal to the listener.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.adapter.GolfPlayerRecyclerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;

import java.util.ArrayList;
import java.util.List;

public class SelectPlayersDialogV2 extends CommonDialog {

    private SelectPlayersDialogV2(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = getLayoutInflater().inflate(R.layout
                .v2_dialog_selectplayer_ext, null);
        setContentView(view);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<GolfPlayerBean> selected = new ArrayList<>();
                List<GolfPlayerBean> unselected = new ArrayList<>();
                // Every player lands in exactly one of the two lists, in list order. With an empty
                // players list both lists are empty.
                for (GolfPlayerBean player: players){
                    if (player.getIsChecked()){
                        selected.add(player);
                    }else {
                        unselected.add(player);
                    }
                }
                // There is no null check here, so setSureListener must be called before the sure
                // button can be tapped.
                onSureListener.onSureClick(selected, unselected);
            }
        });
        // Must follow setContentView, since the dialog only finds views in content that has
        // already been set.
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mGolfPlayerAdapter = new GolfPlayerRecyclerAdapter(getContext());
        mGolfPlayerAdapter.setOnItemListener(new GolfPlayerRecyclerAdapter.onItemListener() {
            //点击事件
            @Override
            public void onItemClick(int position) {
                // Toggles the flag on the shared bean, then hands the same list back to the
                // adapter and redraws all rows.
                if (players.get(position).getIsChecked()){
                    players.get(position).setIsChecked(false);
                }else {
                    players.get(position).setIsChecked(true);
                }
                mGolfPlayerAdapter.setDatas(players);
                mGolfPlayerAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(mGolfPlayerAdapter);
    }

    public SelectPlayersDialogV2(Context context) {
        this(context, R.style.dialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth() - 60;
        getWindow().setAttributes(p);
    }

    private SelectPlayersDialogV2(Context context, boolean cancelable,
                                  OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Starts empty, so sure yields two empty lists if it is tapped before setPlayers is called.
     */
    private List<GolfPlayerBean> players = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private GolfPlayerRecyclerAdapter mGolfPlayerAdapter;

    /**
     * Keeps the caller's list rather than a copy, so later toggles change the caller's
     * GolfPlayerBean objects.
     */
    public void setPlayers(List<GolfPlayerBean> players) {
        this.players = players;
        mGolfPlayerAdapter.setDatas(players);
        mGolfPlayerAdapter.notifyDataSetChanged();
    }

    public interface SureListener{
        void onSureClick(List<GolfPlayerBean> selected,List<GolfPlayerBean> unselected);
    }

    private SureListener onSureListener;

    public void setSureListener(SureListener onSureListener){
        this.onSureListener = onSureListener;
    }
}
