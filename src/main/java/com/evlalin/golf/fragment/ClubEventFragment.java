/*
 * Shows a paged list of club events, fetched 15 at a time and parsed from data.balls. Tapping a
 * "challenge" event opens the record screen, and tapping any other event opens the event detail
 * screen.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.ClubEventDetailActivity;
import com.evlalin.golf.activity.sub.LaunchEventRecordActivity;
import com.evlalin.golf.adapter.ClubEventAdapter;
import com.evlalin.golf.bean.RowsBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class ClubEventFragment extends BaseListFragment {
    private List<RowsBean> list;
    /**
     * Hides the inherited mCount within this class, so every request sent here asks for 15 per
     * page.
     */
    private int mCount = 15;

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new ClubEventAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {

        NetRequestTools.queryClubBallsListNew(getActivity(), this, mCurrentPage, mCount);
    }

    @Override
    protected List<?> analyzeResult(String respanse) {
        JSONObject json = JSONObject.parseObject(respanse);
        // The events sit under "data", which is itself parsed as a JSON string before "balls" is
        // read. A missing array gives an empty list.
        JSONObject json2 = JSONObject.parseObject(json.getString("data"));
        list = JSONArray.parseArray(json2.getString("balls"), RowsBean.class);
        if (list == null) {
            list = new ArrayList<RowsBean>();
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item one row before the clicked position. Unlike ClubBallsFragment, this
        // method does not call super.onItemClick.
        RowsBean item = (RowsBean) mAdapter.getItem(position - 1);
        if (item == null) {
            return;
        }
        // Both branches send the same id, name and bean, and only the target screen differs. A
        // null type goes to the detail screen.
        if (!"challenge".equals(item.getType())) {
            Intent intent = new Intent(getActivity(), ClubEventDetailActivity.class);
            intent.putExtra("ballsId", item.getId());
            intent.putExtra("ballName", item.getName());
            intent.putExtra("bean", item);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LaunchEventRecordActivity.class);
            intent.putExtra("ballsId", item.getId());
            intent.putExtra("ballName", item.getName());
            intent.putExtra("bean", item);
            startActivity(intent);
        }
    }
}
