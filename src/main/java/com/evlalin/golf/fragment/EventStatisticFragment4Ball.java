/*
 * Builds the same total-score URL as the list-driven statistic fragment, but takes the event id,
 * round count and group number from the constructor instead of the host intent. The three values
 * are written to the saved state and read back in onCreate. A fragment recreated through the
 * no-argument constructor therefore still builds the same URL.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.CommonTool;

/**
 * @ClassName: EventStatisticFragment4Ball
 */
public class EventStatisticFragment4Ball extends BaseWebViewFragment {

    private int rounds;
    private int ballsId;
    private String groupNo;
    private int height;

    public EventStatisticFragment4Ball() {
    }

    /**
     * mId becomes ballsId, sent as the ballsId query parameter.
     */
    public EventStatisticFragment4Ball(int mId, int rounds, String groupNo) {
        this.ballsId = mId;
        this.rounds = rounds;
        this.groupNo = groupNo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores before super.onCreate; each getter falls back to the current field value when
        // its key is absent.
        if (savedInstanceState != null) {
            ballsId = savedInstanceState.getInt("ballsId", ballsId);
            rounds = savedInstanceState.getInt("rounds", rounds);
            groupNo = savedInstanceState.getString("groupNo", groupNo);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ballsId", ballsId);
        outState.putInt("rounds", rounds);
        outState.putString("groupNo", groupNo);
    }

    @Override
    public String getUrl() {
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Same height rule as the list-driven version: px2dip of the screen height minus 120.
        height = CommonTool.px2dip(getActivity(), dm.heightPixels) - 120;
        return getActivity().getResources().getString(R.string.getBallsPlayerTotalScore) +
                "?height=" + height + "&rounds=" + rounds +
                "&userName=" + SysModel.getUserInfo().getUserName() + "&groupNo=" + groupNo + "&ballsId=" + ballsId;
    }
}
