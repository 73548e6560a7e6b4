/*
 * Lists the events linked to one activity registration, found by the host intent's "ballsApplyId",
 * and opens the management screen for a tapped event. All entries come in a single request of up
 * to 1000 and are refreshed on every resume. The parsed list is kept in a field so that clicks and
 * getSize use the same data the adapter received.
 */
package com.evlalin.golf.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.GameEventManageNewActivity;
import com.evlalin.golf.adapter.EventTypeAdapter;
import com.evlalin.golf.bean.BallsApplyRelateEntity;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: EventTypeSetFragment
 * @Description: 活动类型设置列表
 */
public class EventTypeSetFragment extends BaseListFragment {
    private String ballsApplyId;
    public int mCount = 1000;
    private List<BallsApplyRelateEntity> list = new ArrayList<>();

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new EventTypeAdapter(getActivity());
    }

    @Override
    protected int getPageSize() {
        return mCount;
    }

    @Override
    protected void sendRequestData() {
        // Read from the host intent on every request, so it follows whatever intent is current at
        // refresh time.
        ballsApplyId = getActivity().getIntent().getStringExtra("ballsApplyId");
        NetRequestTools.getRelateBalls(getActivity(), this, ballsApplyId);
    }

    @Override
    protected List<?> analyzeResult(String result) {
        JSONObject json = JSONObject.parseObject(result);
        String info = json.getString("ballsApplyRelateEntity");
        // A null parse result becomes an empty list, so getSize and clicks never see null.
        list = JSONArray.parseArray(info, BallsApplyRelateEntity.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    @Override
    protected boolean requestDataIfViewCreated() {
        return false;
    }


    @Override
    protected void fulldata() {
        // Sets the message the error layout shows when the list is empty.
        mErrorLayout.setNoDataContent("还没有为活动添加赛事哦~");
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh(mListView);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes the kept list with position minus one, matching the one-row offset of the list
        // view's positions; "0" is passed along with the event id.
        BallsApplyRelateEntity entity = list.get(position - 1);
        GameEventManageNewActivity.startGameEventManageNewActivity(activity, entity.getBallsId(), "0");
    }

    public int getSize() {
        return list.size();
    }
}
