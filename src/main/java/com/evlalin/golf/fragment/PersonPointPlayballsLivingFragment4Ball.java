/*
 * Web-view fragment that shows an event's live page, built from a string resource, the current
 * user name and ballsId. ballsId is set by the constructor and saved in the instance state. That
 * lets it survive recreation, when the framework uses the empty constructor.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;

public class PersonPointPlayballsLivingFragment4Ball extends BaseWebViewFragment {
    private int ballsId;

    public PersonPointPlayballsLivingFragment4Ball() {
    }

    public PersonPointPlayballsLivingFragment4Ball(int ballsId) {
        this.ballsId = ballsId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before the base onCreate runs; the default argument keeps the constructor
            // value if the key is missing.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getUrl() {
        // For a ballsId of 42, this gives the resource URL followed by "?downFlag=1&userName=",
        // the user name, then "&ballsId=42".
        return getActivity().getResources().getString(R.string.PersonPointsPlayLiving) + "?downFlag=1"
                + "&userName=" + SysModel.getUserInfo().getUserName()
                + "&ballsId=" + ballsId;
    }

}
