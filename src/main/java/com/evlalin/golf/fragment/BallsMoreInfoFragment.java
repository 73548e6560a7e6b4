/*
 * Shows the instruction entries for one event, identified by the ballsId argument, and lets the
 * user add, edit or delete them. onResume requests the list on every resume, so entries added or
 * edited in AddBallsInstruction appear on return. Replies arrive in commonConectResult, keyed 1241
 * for the list and 1245 for a deletion. A long press records its row in currentIndex, and a
 * successful deletion reply removes that row locally.
 */
package com.evlalin.golf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AddBallsInstruction;
import com.evlalin.golf.adapter.BallsInstructionAdapter;
import com.evlalin.golf.bean.BallsInstruction;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class BallsMoreInfoFragment extends BaseFragment implements View.OnClickListener, IConnection,
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    private TextView addInstruction;
    private long ballsId;
    private ListView mlistview;
    private List<BallsInstruction> list = new ArrayList<BallsInstruction>();
    private BallsInstructionAdapter mAdapter;
    /**
     * Row chosen by the last long press. It is shared between the confirm dialog and the deletion
     * reply, so if the list is reloaded in between, it indexes the new list.
     */
    private int currentIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must be non-null and carry ballsId. ballsId is read after initviews, but it
        // is only used later, by clicks and onResume.
        View view = inflater.inflate(R.layout.fragment_balls_more_info, null);
        initviews(view);
        Bundle bundle = getArguments();
        ballsId = bundle.getLong("ballsId");
        return view;
    }

    public void initviews(View view) {
        mlistview = (ListView) view.findViewById(R.id.mlistview);
        mAdapter = new BallsInstructionAdapter(getActivity());
        mlistview.setAdapter(mAdapter);
        addInstruction = (TextView) view.findViewById(R.id.addInstruction);
        addInstruction.setOnClickListener(this);
        mlistview.setOnItemLongClickListener(this);
        mlistview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addInstruction: {
                Intent intent = new Intent(getActivity(), AddBallsInstruction.class);
                intent.putExtra("ballsId", ballsId);
                getActivity().startActivity(intent);
                break;
            }

        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        currentIndex = paramInt;

        // The deletion request is sent only after confirmation, and the dialog cannot be cancelled
        // by back or an outside touch. Returning true consumes the long press, so no item click
        // follows.
        new AlertDialog.Builder(getActivity()).setTitle("友情提示").setMessage("是否删除该说明项")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        BallsInstruction instruction = list.get(currentIndex);
                        NetRequestTools.deleteBallsInstructionRequire(getActivity(), BallsMoreInfoFragment.this,
                                instruction.getInstructionId());

                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        NetRequestTools.getBallsInstruction(getActivity(), this, ballsId);
    }

    /**
     * These interface callbacks are not used by this screen; both return 0.
     */
    @Override
    public int loginResultArrive(String paramString, Object paramObject) {

        return 0;
    }

    @Override
    public int commonConectResult(String paramString) {

        return 0;
    }

    @Override
    public void commonConectResult(String paramString, int paramInt) {
        ProgressManager.closeProgress();
        // 1241 carries the instruction list. The code check compares against the string "100", so
        // a code sent as a JSON number would not match. Parse failures are ignored and leave the
        // old list shown.
        if (paramInt == 1241) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(paramString);
                if ("100".equals(jsonObject.get("code"))) {
                    list = JSONArray.parseArray(jsonObject.getString("ballsInstructions"), BallsInstruction.class);
                    mAdapter.setList(list);
                }

            } catch (Exception localException) {

            }
        } else if (paramInt == 1245) {

            JSONObject jsonObject = JSONObject.parseObject(paramString);
            if ("100".equals(jsonObject.get("code"))) {
                // Removes the recorded row locally instead of reloading, which keeps list and
                // adapter in step without another request.
                list.remove(currentIndex);
                mAdapter.setList(list);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {

        // The index is used directly because this plain ListView has no header row. The chosen
        // instruction is passed along so AddBallsInstruction can edit it.
        BallsInstruction instruction = list.get(paramInt);
        Intent intent = new Intent(getActivity(), AddBallsInstruction.class);
        intent.putExtra("ballsId", ballsId);
        intent.putExtra("instruction", instruction);
        getActivity().startActivity(intent);
    }

}
