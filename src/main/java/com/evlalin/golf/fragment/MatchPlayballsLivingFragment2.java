/*
 * Shows the match-play live page in the base web-view fragment, with getUrl building the address
 * from the host activity's intent. It appends flag=1, the logged-in username, the group number and
 * the event id to the configured base address.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;

public class MatchPlayballsLivingFragment2 extends BaseWebViewFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getUrl() {
        // The host intent must carry a balls extra, because getId is called on it without a null
        // check.
        GolfBalls balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
        String groupNo = getActivity().getIntent().getStringExtra("groupNo");
        String url = getActivity().getResources().getString(R.string.matchplayliving)
                + "?flag=1&userName=" + SysModel.getUserInfo().getUserName() + "&groupNo=" + groupNo
                + "&ballsId=" + balls.getId();
        return url;
    }
}
