/*
 * Holds one static method that takes a player list, team-count bounds and host views, and returns
 * null whatever it is given.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.evlalin.golf.bean.GolfPlayerBean;

import java.util.List;

public class MatchConfigFunctionUtil {

    /** 配置详情列 */
    public static View getDetailsView(Context context, List<GolfPlayerBean> players, int minteamCount, int maxteamCount, Activity activity,
            ScrollView scrollView) {
        return null;

    }

}
