/*
 * Builds the URL for one event's player total-score page, adding a height parameter taken from the
 * screen so the page can size itself. Event data comes from the first entry of the host intent's
 * "ballsList" and from its "groupNo".
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;

/**
 * @ClassName: EventStatisticFragment
 */
public class EventStatisticFragment extends BaseWebViewFragment {

    private ArrayList<BaseItem> mlist = new ArrayList<>();
    private GolfBalls balls;
    private String groupNo;
    private int height;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getUrl() {
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Screen height after CommonTool.px2dip, minus 120; if px2dip returns 640, height is 520.
        height = CommonTool.px2dip(getActivity(), dm.heightPixels) - 120;
        mlist.addAll((ArrayList<GolfBalls>) getActivity().getIntent().getSerializableExtra("ballsList"));
        balls = (GolfBalls) mlist.get(0);
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        String url = "";
        // Only the concatenation is guarded: if it throws, the trace is printed and the empty url
        // is returned, while the reads above run outside the try.
        try {
            url = getActivity().getResources().getString(R.string.getBallsPlayerTotalScore) +
                    "?height=" + height + "&rounds=" + balls.getRounds().size() +
                    "&userName=" + SysModel.getUserInfo().getUserName() + "&groupNo=" + groupNo + "&ballsId=" + balls.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
