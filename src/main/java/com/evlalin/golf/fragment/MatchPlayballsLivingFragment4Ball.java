/*
 * Shows the match-play live page for one event id in the base web-view fragment, with a URL built
 * from the logged-in username and that id. The id comes from the constructor and is written into
 * the saved state, so it survives when the system recreates the fragment through the no-argument
 * constructor.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;

public class MatchPlayballsLivingFragment4Ball extends BaseWebViewFragment {

    private int ballsId;

    /**
     * Used when the system recreates the fragment; ballsId stays 0 until onCreate restores it from
     * the saved bundle.
     */
    public MatchPlayballsLivingFragment4Ball() {
    }

    public MatchPlayballsLivingFragment4Ball(int ballsId) {
        super();
        this.ballsId = ballsId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The current value serves as the default, so a bundle without the key keeps the
            // constructor's id.
            ballsId = savedInstanceState.getInt("ballsId", ballsId);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ballsId", ballsId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getUrl() {
        String url = getActivity().getResources().getString(R.string.matchplayliving)
                + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId;
        return url;
    }
}
