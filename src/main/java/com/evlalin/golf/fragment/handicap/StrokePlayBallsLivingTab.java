/*
 * Stroke-play live tabs: base info at 0 and live at 1. Each pairs a title string resource with the
 * fragment class the pager creates for that position.
 */
package com.evlalin.golf.fragment.handicap;

import com.evlalin.golf.R;
import com.evlalin.golf.fragment.StrokePlayBallsDetailFragment;
import com.evlalin.golf.fragment.StrokePlayballsLivingFragment;

/**
 * 比杆赛直播页签（默认打开第 2 页“直播”）。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum StrokePlayBallsLivingTab {
    BASEINFO(0, R.string.match_launch_baseinfo, StrokePlayBallsDetailFragment.class),
    LIVING(1, R.string.living, StrokePlayballsLivingFragment.class);

    private int idx;
    private int title;
    private Class<?> clz;

    StrokePlayBallsLivingTab(int idx, int title, Class<?> clz) {
        this.idx = idx;
        this.title = title;
        this.clz = clz;
    }

    public int getIdx() {
        return idx;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * Searches values() for a matching idx. For example, getTabByIdx(1) is LIVING and
     * getTabByIdx(2) is null.
     */
    public static StrokePlayBallsLivingTab getTabByIdx(int idx) {
        for (StrokePlayBallsLivingTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
