/*
 * Holds one hole row of a RecyclerView: the name, par and handicap fields plus nested tee and
 * player lists. A tap on the row or on an item in either list is reported to the ResultsAdapter
 * listener with the row's adapter position, except on summary rows whose name reads OUT, IN or
 * TOT.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;

public class  MyViewHolder extends RecyclerView.ViewHolder {
    TextView mTvHoleName;
    TextView mTvHolePar;
    TextView mTvhdcp;
    View hdcpArea;
    View selfView;
    View hdcpAreaLine;
    ListView teesListView;
    ListView playersListView;
    ResultsAdapter.OnItemClickLitener mListener;


    public MyViewHolder(View itemView, ResultsAdapter.OnItemClickLitener mListener) {
        super(itemView);
        this.mListener = mListener;
        this.selfView=itemView;

        // The listener reads mTvHoleName only when a click happens, after the constructor has
        // assigned it below, so registering it first is harmless.
        this.selfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Summary rows (OUT, IN, TOT) cannot be opened, so their clicks are swallowed.
                if ("OUT".equals(mTvHoleName.getText())||"IN".equals(mTvHoleName.getText())||"TOT".equals(mTvHoleName.getText()))
                    return ;
                mListener.onItemClick( v,getPosition());

            }
        });

        mTvHoleName =(TextView) itemView.findViewById(R.id.mTvHoleName);
        mTvHolePar =(TextView) itemView.findViewById(R.id.mTvHolePar);
        mTvhdcp =(TextView) itemView.findViewById(R.id.mTvhdcp);
        hdcpArea =itemView.findViewById(R.id.hdcpArea);
        hdcpAreaLine =itemView.findViewById(R.id.hdcpAreaLine);
        teesListView=itemView.findViewById(R.id.teesListView);
        playersListView=itemView.findViewById(R.id.playersListView);
        // Item clicks in either nested list report the row position, not the item position, so the
        // listener sees the same hole whatever part of the row was tapped.
        playersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if ("OUT".equals(mTvHoleName.getText())||"IN".equals(mTvHoleName.getText())||"TOT".equals(mTvHoleName.getText()))
                    return ;
                mListener.onItemClick( view,getPosition());
            }
        });
        teesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if ("OUT".equals(mTvHoleName.getText())||"IN".equals(mTvHoleName.getText())||"TOT".equals(mTvHoleName.getText()))
                    return ;
                mListener.onItemClick( view,getPosition());
            }
        });

    }


}
