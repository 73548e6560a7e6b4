/*
 * Shows the vote entries returned by getMyVoteInfoList as a paged list drawn by MyVoteJoinAdapter,
 * 5 rows per page at the base class's current page. Loading is driven by onResume rather than by
 * view creation, so the list refreshes each time the fragment comes back to the front.
 */
package com.evlalin.golf.fragment.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.MyVoteJoinAdapter;
import com.evlalin.golf.bean.MyVote;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;

import java.util.List;

public class MyVoteJoinFragment extends BaseListFragment
{
    /**
     * Rows per page, also passed as the count in each request.
     */
    public int mCount = 5;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getPageSize() {
        return mCount;
    }

    @Override
    protected ListBaseAdapter getListAdapter()
    {
        return new MyVoteJoinAdapter(getActivity());
    }

    @Override
    protected List<MyVote> analyzeResult(String info)
    {
        // RemoteObjectParser turns the response into an object whose getBalls list holds this
        // page's rows.
        return RemoteObjectParser.MyVoteList(info).getBalls();
    }

    @Override
    protected void sendRequestData() 
    {
		NetRequestTools.getMyVoteInfoList(getActivity(), this, mCurrentPage, mCount);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

    }

    @Override
    public void onDestroy()
    {  
        super.onDestroy();
    }
    @Override
    public void onResume() 
    {
        super.onResume();
        // requestDataIfViewCreated returns false, so this call is the one that loads the data.
        onRefresh(mListView);
    }

	@Override
	protected boolean requestDataIfViewCreated() {
		return false;
	}
}
