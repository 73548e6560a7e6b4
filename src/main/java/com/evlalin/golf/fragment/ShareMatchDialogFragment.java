/*
 * Shows an alert dialog that lists the golf groups passed in its arguments, each row with a
 * checkbox, and hands the checked groups to a registered listener when confirm is tapped.
 * Selection lives only in a boolean array parallel to the group list, which the adapter and the
 * dialog's click handler both read and write. The select-all label is kept in step with that array
 * and is also read back to decide whether select-all checks or clears every row.
 */
package com.evlalin.golf.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.model.GolfGroup;

import java.util.ArrayList;
import java.util.List;

public class ShareMatchDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView mConfirm;
    private TextView mCancle, mSelectAll;
    private RecyclerView mRecyclerView;
    private List<GolfGroup> mGolfGroups = new ArrayList<>();
    private TeamAdapter mTeamAdapter;
    /**
     * One flag per group, indexed like mGolfGroups; rows are bound from it and the confirmed list
     * is built from it.
     */
    private boolean nItemStatus[];
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_share_match,null);
        // Must run before initView: the adapter wraps mGolfGroups and binding indexes nItemStatus,
        // so both must be loaded first. The arguments need a "golfGroup" list; without one this
        // call fails.
        getParams();
        initView(rootView);
        return new AlertDialog.Builder(getActivity())
                .setView(rootView)
                .create();
    }

    private void getParams(){
        mGolfGroups = (ArrayList<GolfGroup>)getArguments().getSerializable("golfGroup");
        // New boolean arrays already start false in Java, so every group begins unchecked; the
        // array length sets how many rows can be toggled.
        nItemStatus = new boolean[mGolfGroups.size()];
        for (int i = 0; i < mGolfGroups.size(); i++) {
            nItemStatus[i] = false;
        }
    }

    private void initView(View view){
        mConfirm = (TextView) view.findViewById(R.id.confirm);
        mCancle = (TextView) view.findViewById(R.id.cancel);
        mSelectAll = (TextView) view.findViewById(R.id.selectAll);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTeamAdapter = new TeamAdapter(mGolfGroups);
        mRecyclerView.setAdapter(mTeamAdapter);

        mSelectAll.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }
    class TeamHolder extends RecyclerView.ViewHolder{
        private LinearLayout mItemLayout;
        private TextView mName;
        private CheckBox mCheckBox;
        public TeamHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mItemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }

    class TeamAdapter extends RecyclerView.Adapter<TeamHolder>{
        private List<GolfGroup> mList = new ArrayList<>();

        public TeamAdapter(List<GolfGroup> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        /**
         * Collects groups whose flag is set, in list order: flags [true, false, true] give groups
         * 0 and 2. The result is empty when nothing is checked.
         */
        public List<GolfGroup> getList(){
            List<GolfGroup> checkedList = new ArrayList<>();
            for (int i = 0; i < nItemStatus.length; i++) {
                if (nItemStatus[i]){
                    checkedList.add(mList.get(i));
                }
            }
            return checkedList;
        }
        @Override
        public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_share_match_dialog_fragmen, parent, false);
            return new TeamHolder(view);
        }

        @Override
        public void onBindViewHolder(final TeamHolder holder, final int position) {
            GolfGroup group = mList.get(position);
            holder.mName.setText(group.getGroupName());
            // Both branches are needed because holders are recycled; without the unchecked case a
            // row could show a tick left over from another group.
            if (nItemStatus[position]){
                holder.mCheckBox.setChecked(true);
            }else {
                holder.mCheckBox.setChecked(false);
            }
            // A tap anywhere on the row flips the flag, sets the select-all label to the cancel
            // text only when every flag is now set, and rebinds the row so its checkbox redraws.
            holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (nItemStatus[position]){
                        nItemStatus[position] = false;
                    }else {
                        nItemStatus[position] = true;
                    }
                    if (isCheckedAll()){
                        mSelectAll.setText("取消全选");
                    }else {
                        mSelectAll.setText("全选");
                    }
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.selectAll:
                // The label's current text is the toggle state: "全选" means this tap checks
                // everything, any other text clears everything. The strings here and in the row
                // handler must match.
                if ("全选".equals(mSelectAll.getText().toString())){
                    mSelectAll.setText("取消全选");
                    for (int i = 0; i < nItemStatus.length; i++) {
                        nItemStatus[i] = true;
                    }
                }else {
                    mSelectAll.setText("全选");
                    for (int i = 0; i < nItemStatus.length; i++) {
                        nItemStatus[i] = false;
                    }
                }
                // A full refresh redraws every checkbox from the updated array.
                mTeamAdapter.notifyDataSetChanged();
                break;
            case R.id.cancel:
                dismiss();
                break;
             case R.id.confirm:
                 // The dialog is not dismissed here. The listener from setListener is lost when the
                 // fragment is recreated, and then the tap does nothing.
                 if (mListener != null) {
                     mListener.confirm(mTeamAdapter.getList());
                 }
                break;
        }
    }

    /**
     * Returns true when no flag is false, so an empty list counts as all checked.
     */
    private boolean isCheckedAll(){
        for (int i = 0; i < nItemStatus.length; i++) {
            if (!nItemStatus[i]){
                return false;
            }
        }
        return true;
    }

    private ConfirmListener mListener;

    public void setListener(ConfirmListener listener){
        this.mListener = listener;
    }
    /**
     * Receives the checked groups in list order on each confirm tap; repeated taps deliver the
     * list again.
     */
    public interface ConfirmListener{
        void confirm(List<GolfGroup> list);
    }
}
