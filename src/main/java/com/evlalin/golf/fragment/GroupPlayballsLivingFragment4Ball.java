/*
 * Web view fragment whose page address is built from a string resource plus the current user name
 * and the event id given at construction.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;

public class GroupPlayballsLivingFragment4Ball extends BaseWebViewFragment {

    private int ballsId;

    /**
     * The id arrives only through this constructor and is read by getUrl.
     */
    public GroupPlayballsLivingFragment4Ball(int ballsId) {
        super();
        this.ballsId = ballsId;
    }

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
        // Uses getActivity(), so this works only while the fragment is attached.
        return getActivity().getResources().getString(R.string.CombinatorialStrokePlayerList) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId;
    }
}
