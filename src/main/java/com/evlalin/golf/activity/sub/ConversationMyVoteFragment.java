/*
 * Shows the votes for one ball id in two lists, switched by two tab labels. Balls0 feeds the join
 * list and Balls1 feeds the sent list. onCreateView builds both adapters, wires the tabs to
 * onClick and requests the vote list. commonConectResult parses the reply into a
 * ChatRoomVoteListBean, and isVisibility then chooses which tabs, list or empty area to show.
 */
package com.evlalin.golf.activity.sub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.adapter.MyVoteAdapter2;
import com.evlalin.golf.adapter.MyVoteJoinAdapter2;
import com.evlalin.golf.bean.ChatRoomVoteListBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;

/**
 * 我参与和发起的投票
 */
public class ConversationMyVoteFragment extends BaseFragment implements IConnection {
    private ListView myjoin;
    private ListView mysend;


    /**
     * VoteType0 is bound to id voteType1 and VoteType1 to voteType2, so in onClick voteType1
     * selects the join list and voteType2 selects the sent list.
     */
    private TextView VoteType0;
    private TextView VoteType1;
    private LinearLayout emptyarea;

    private MyVoteJoinAdapter2 myVoteJoinAdapter;
    private MyVoteAdapter2 myVoteAdapter;

    ChatRoomVoteListBean listbean;//投票列表的返回类


    private String ballId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.conversation_myvote_fragmrnt, null);
        myVoteJoinAdapter = new MyVoteJoinAdapter2(getActivity());
        myVoteAdapter = new MyVoteAdapter2(getActivity());
        myjoin = view.findViewById(R.id.myjoin);
        mysend = view.findViewById(R.id.mysend);
        VoteType0 = view.findViewById(R.id.voteType1);
        VoteType1 = view.findViewById(R.id.voteType2);
        emptyarea = view.findViewById(R.id.emptyarea);

        // The fragment itself handles both tab clicks in onClick below.
        VoteType0.setOnClickListener(this);
        VoteType1.setOnClickListener(this);

        myjoin.setAdapter(myVoteJoinAdapter);
        mysend.setAdapter(myVoteAdapter);
        // The fragment must be created with arguments holding "ballId"; getArguments() returns
        // null otherwise.
        ballId = getArguments().getString("ballId");

        //请求数据
        NetRequestTools.chatRoomVoteList(getActivity(), ConversationMyVoteFragment.this, ballId);

        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The chosen tab gets the green background and white text; the other loses its
            // background and turns gray.
            case R.id.voteType1:
                myjoin.setVisibility(View.VISIBLE);
                mysend.setVisibility(View.GONE);
                VoteType0.setBackgroundResource(R.drawable.green_btn_selector_noshap);
                VoteType1.setBackground(null);
                VoteType0.setTextColor(Color.WHITE);
                VoteType1.setTextColor(Color.GRAY);
                break;
            case R.id.voteType2:
                myjoin.setVisibility(View.GONE);
                mysend.setVisibility(View.VISIBLE);
                VoteType1.setBackgroundResource(R.drawable.green_btn_selector_noshap);
                VoteType1.setTextColor(Color.WHITE);
                VoteType0.setTextColor(Color.GRAY);
                VoteType0.setBackground(null);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Part of IConnection; it does nothing here and returns 0.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object param) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int tag) {
        ProgressManager.closeProgress();
        // Null or empty replies are ignored, and the tag is not checked, so every reply is parsed
        // the same way.
        if (result != null && result.length() != 0) {
            listbean = JSONObject.parseObject(result, ChatRoomVoteListBean.class);
            isVisibility();
        }

    }


    //判断发送或者参与的状态
    public void isVisibility() {
        // Both adapters get their data before any visibility is decided.
        myVoteJoinAdapter.setList((ArrayList) listbean.getBalls0());
        myVoteAdapter.setList((ArrayList) listbean.getBalls1());
        // With both lists non-empty, both tabs show and the join list is displayed first.
        if (listbean.getBalls0().size() > 0 && listbean.getBalls1().size() > 0) {
            VoteType0.setVisibility(View.VISIBLE);
            VoteType1.setVisibility(View.VISIBLE);
            myjoin.setVisibility(View.VISIBLE);
            mysend.setVisibility(View.GONE);
        } else {//否则的话将会有空的布局
            // Otherwise the tabs are hidden and the empty area shows, unless one of the checks
            // below finds data.
            VoteType0.setVisibility(View.GONE);
            VoteType1.setVisibility(View.GONE);
            emptyarea.setVisibility(View.VISIBLE);
            if (listbean.getBalls0().size() > 0) {
                myjoin.setVisibility(View.VISIBLE);
                emptyarea.setVisibility(View.GONE);
            }
            if (listbean.getBalls1().size() > 0) {
                // Reuses the tab handler to show mysend and hide myjoin. For example, Balls0 empty
                // and Balls1 with three items ends with only the sent tab and list visible.
                onClick(VoteType1);
                VoteType1.setVisibility(View.VISIBLE);
                mysend.setVisibility(View.VISIBLE);
                emptyarea.setVisibility(View.GONE);
            }
        }
    }

}
