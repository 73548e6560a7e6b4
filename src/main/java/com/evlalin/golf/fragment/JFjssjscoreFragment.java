/*
 * Supplies the web page URL for a score view. The URL is built from a string resource plus the
 * ballId and userName taken from the host activity's intent.
 */
package com.evlalin.golf.fragment;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;

public class JFjssjscoreFragment extends BaseWebViewFragment {

    public JFjssjscoreFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getUrl() {
        String getUserName = getActivity().getIntent().getStringExtra("userName");
        // Without a userName extra, the logged-in user's name is used.
        if (getUserName == null) {
            getUserName  = SysModel.getUserInfo().getUserName();
        }
        getActivity().getResources().getDisplayMetrics();
        String ballId = "";
        ballId = getActivity().getIntent().getLongExtra("ballId", 0) + "";
        // A missing ballId extra becomes "0". For example, ballId 7 and user u1 append
        // "?&ballId=7&userName=u1" to the resource string.
        return getResources().getString(R.string.getjsjfscore) + "?" + "&ballId=" + ballId + "&userName=" + getUserName ;
    }
}
