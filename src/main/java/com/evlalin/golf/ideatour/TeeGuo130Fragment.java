/*
 * Shows the tee and green monitoring entries for one course, each with a group count, in a
 * vertical RecyclerView. Counts are fetched with queryCourseTeeGuoGroupCount when the view is
 * created and again on each pull to refresh. The reply comes back through commonConectResult under
 * request code 1369, which rebuilds the shared list and hands it to the adapter. Tapping a row
 * opens TeeGuoGroup130Activity for that row's type, together with the hole index and group type
 * the adapter reports.
 */
package com.evlalin.golf.ideatour;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.MySwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.TeeGuoGroup130Activity;
import com.evlalin.golf.adapter.TeeGuo28Adapter;
import com.evlalin.golf.bean.SimpleContentBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;

public class TeeGuo130Fragment extends BaseTabFragment {
    private TeeGuo28Adapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Rows in adapter order; the click listener indexes into this same list, so positions must
     * match what was last passed to setList.
     */
    private ArrayList<SimpleContentBean> list = new ArrayList<SimpleContentBean>();
    private MySwipeRefreshLayout mSwipeRefresh;
    private String courseId;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.fragment_tee_guo, container,
                false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    public void initViews(View container) {
        String nickName = getActivity().getIntent().getStringExtra("shortName");
        // The course id comes from the hosting activity's launch intent and is reused for every
        // count query and for the group screen.
        courseId = getActivity().getIntent().getStringExtra("courseId");
        mRecyclerView = (RecyclerView) container.findViewById(R.id.mRecyclerView);
        mAdapter = new TeeGuo28Adapter(getActivity());
        mAdapter.setClickListener(new TeeGuo28Adapter.ItemClickListener() {
            @Override
            public void onClickListener(int position,String holeIndex,String groupType) {
                Intent intent = new Intent(getActivity(), TeeGuoGroup130Activity.class);
                // The title drops "监控" from the row name and appends the group type, so "果岭监控"
                // with group type "A" becomes "果岭A".
                intent.putExtra("title",list.get(position).getName().replace("监控","")+groupType);
                intent.putExtra("holeIndex",holeIndex);
                // currLocation carries the row type, either "TEE" or "GUO".
                intent.putExtra("currLocation",list.get(position).getType());
                intent.putExtra("courseId",courseId);
                getActivity().startActivity(intent);
            }
        });
        LinearLayoutManager ll = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        ll.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(ll);
        mRecyclerView.setAdapter(mAdapter);
        NetRequestTools.queryCourseTeeGuoGroupCount(getActivity(),this,courseId);
        mSwipeRefresh = (MySwipeRefreshLayout) container.findViewById(R.id.srl_refresh);
        mSwipeRefresh.setColorSchemeResources(R.color.green_text, R.color.gray_text,
                R.color.red, R.color.orange);
        mSwipeRefresh.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NetRequestTools.queryCourseTeeGuoGroupCount(getActivity(),TeeGuo130Fragment.this,courseId);
            }
        });

    }

    @Override
    public void commonConectResult(final String result, int requestCode) {
        // The base class handles the reply first, and then any progress dialog is closed.
        super.commonConectResult(result, requestCode);
        ProgressManager.closeProgress();
        // Null or empty replies are ignored, which also leaves a running refresh spinner spinning.
        if (null != result && result.length() != 0) {
            if (requestCode == 1369) {
                JSONObject getR = JSONObject.parseObject(result);
                if (getR.get("code").equals("100")) {
                    JSONObject data = getR.getJSONObject("data");
                    // Clearing before rebuilding makes a refresh replace rows instead of appending
                    // them, and a count key missing from data drops that row. For data holding
                    // only {"teeGroupCount":"3"}, the single row left is the Tee row with count
                    // "3" and type TEE.
                    list.clear();
                    if (data.containsKey("teeGroupCount")){
                        String teeCount = data.getString("teeGroupCount");
                        list.add(new SimpleContentBean("Tee台监控",teeCount,"TEE"));
                    }
                    if (data.containsKey("guoGroupCount")){
                        String guoCount = data.getString("guoGroupCount");
                        list.add(new SimpleContentBean("果岭监控",guoCount,"GUO"));
                    }

                    mAdapter.setList(list);

                }

                // The spinner stops for any 1369 reply, whether or not the code is "100".
                mSwipeRefresh.setRefreshing(false);
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
