/*
 * Lists bookable tee times for one club, course and day in pages of 15, and opens the order screen
 * for a chosen slot. The clicked position is stored in currentIndex. setSuccess or setCancel later
 * edit that same row in place, so they assume the list has not been reloaded in between. setParams
 * swaps the course or day and triggers a refresh.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.SubOrderActivity;
import com.evlalin.golf.adapter.TeetimeAdapter;
import com.evlalin.golf.bean.TeetimeBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.List;

public class TeetimeFragment extends BaseListFragment {

    protected int mCount = 15;
    private String courseId;
    private String currDay;
    private String clubId;
    private int currentIndex;
    private List<TeetimeBean> list;

    public TeetimeFragment(String courseId, String currDay, String clubId) {
        this.courseId = courseId;
        this.currDay = currDay;
        this.clubId = clubId;
    }

    @Override
    protected int getPageSize() {
        return mCount;
    }


    @Override
    protected ListBaseAdapter getListAdapter() {
        return new TeetimeAdapter(getActivity());
    }

    public void setParams(String courseId, String currDay) {
        this.courseId = courseId;
        this.currDay = currDay;
        this.onRefresh(mListView);
    }

    public void setSuccess(int size){
        // The adapter index is one less than the list position, so position 3 reads item 2.
        // leftPlace is stored as text, so "10" with a size of 2 becomes "8".
        TeetimeBean bean = (TeetimeBean) mAdapter.getItem(currentIndex - 1);
        bean.setSelfBooked("yes");
        bean.setLeftPlace(Integer.parseInt(bean.getLeftPlace()) - size + "");
        mAdapter.notifyDataSetChanged();
    }
    public void setCancel(int size){
        TeetimeBean bean = (TeetimeBean) mAdapter.getItem(currentIndex - 1);
        bean.setSelfBooked("no");
        bean.setLeftPlace(Integer.parseInt(bean.getLeftPlace()) - size + "");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void fulldata() {
        // Message shown by the empty layout when the day has no tee times.
        mErrorLayout.setNoDataContent("今日已无Tee Time可预定\n请选择其他日期");
    }

    @Override
    protected void sendRequestData() {
        // 调用获取数据接口
        NetRequestTools.queryMemberTeeTimeList(getActivity(), this, clubId, courseId, currDay, mCurrentPage, mCount);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        currentIndex = position;
        TeetimeBean bean = (TeetimeBean) mAdapter.getItem(currentIndex - 1);
        // A slot opens only when it is not closed and either this user already booked it, or it
        // has places left and the user has permission. For example, leftPlace "0" with selfBooked
        // "no" does nothing.
        if (bean != null && "no".equals(bean.getClosureStatus()) && ("yes".equals(bean.getSelfBooked())
                || (!"0".equals(bean.getLeftPlace()) && "yes".equals(bean.getPermission())))) {
            Intent intent = new Intent(this.getActivity(), SubOrderActivity.class);
            intent.putExtra("instId", bean.getInstId());
            intent.putExtra("clubId", clubId);
            intent.putExtra("courseId", courseId);
            intent.putExtra("leftNum", Integer.parseInt(bean.getLeftPlace()));
            // Started through the activity, so request code 1001 is delivered to the activity's
            // onActivityResult rather than to this fragment.
            getActivity().startActivityForResult(intent, 1001);
        }

    }

    @Override
    protected List<TeetimeBean> analyzeResult(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        // Expects an "info" array; the parsed list is also kept in the list field.
        list = JSONArray.parseArray(jsonObject.get("info").toString(), TeetimeBean.class);
        return list;
    }


}
