/*
 * Builds the URL that the web-view base fragment loads to show a score analysis for one event.
 * getUrl reads the first entry of the host intent's "ballsList" and its "groupNo". It then appends
 * the round count, the current user name, the group number and the event id as query parameters.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;

import java.util.ArrayList;

/**
 * @ClassName: EventAnalysisFragment
 */
public class EventAnalysisFragment extends BaseWebViewFragment {

    private ArrayList<BaseItem> mlist = new ArrayList<>();
    private GolfBalls balls;
    private String groupNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getUrl() {
        // The host intent must carry a non-empty "ballsList"; otherwise the get(0) below fails.
        mlist.addAll((ArrayList<GolfBalls>) getActivity().getIntent().getSerializableExtra("ballsList"));
        balls = (GolfBalls) mlist.get(0);
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        return getActivity().getResources().getString(R.string.getBallsAnalysisScore) + "?rounds=" + balls.getRounds().size() + "&userName=" + SysModel.getUserInfo().getUserName() + "&groupNo=" + groupNo + "&ballsId=" + balls.getId();
    }
}
