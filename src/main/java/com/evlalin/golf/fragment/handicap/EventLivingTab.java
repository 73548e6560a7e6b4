/*
 * Maps each event live-page tab to its pager position, title string resource and Fragment class,
 * so a pager can build its pages from the enum. idx runs 0 to 4 in declaration order.
 */
package com.evlalin.golf.fragment.handicap;

import com.evlalin.golf.R;
import com.evlalin.golf.fragment.EventAnalysisFragment;
import com.evlalin.golf.fragment.EventDetailFragment;
import com.evlalin.golf.fragment.EventLottery;
import com.evlalin.golf.fragment.EventRankingFragment;
import com.evlalin.golf.fragment.EventStatisticFragment;

/**
 * 赛事直播页签（默认打开第 2 页“直播”）。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum EventLivingTab {
    DETAIL(0, R.string.tab_event_detail, EventDetailFragment.class),
    LIVING(1, R.string.living, EventStatisticFragment.class),
    RANKING(2, R.string.tab_event_ranking, EventRankingFragment.class),
    ANALYSIS(3, R.string.tab_event_analysis, EventAnalysisFragment.class),
    LOTTERY(4, R.string.tab_event_lottery, EventLottery.class);

    private int idx;
    /**
     * Holds a string resource id, not text; resolve it through a Context.
     */
    private int title;
    private Class<?> clz;

    EventLivingTab(int idx, int title, Class<?> clz) {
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
     * Does a linear search on idx, not ordinal. For example, getTabByIdx(2) gives RANKING and
     * getTabByIdx(5) gives null, so callers must check the result.
     */
    public static EventLivingTab getTabByIdx(int idx) {
        for (EventLivingTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
