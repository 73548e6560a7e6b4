package com.evlalin.golf.fragment.statis;

import com.evlalin.golf.R;

/**
 * 总杆成绩页签：场次统计、近期成绩、技术分析。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum TotalScoreTab {
    PLAYNUM(0, R.string.tab_total_playnum, PlayNumFragment.class),
    TIMENUM(1, R.string.tab_total_timenum, TimeNumFragment.class),
    JSFX(2, R.string.tab_total_jsfx, JsfxFragment.class);

    private int idx;
    private int title;
    private Class<?> clz;

    TotalScoreTab(int idx, int title, Class<?> clz) {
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

    public static TotalScoreTab getTabByIdx(int idx) {
        for (TotalScoreTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
