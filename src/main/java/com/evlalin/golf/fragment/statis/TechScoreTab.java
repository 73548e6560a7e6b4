package com.evlalin.golf.fragment.statis;

import com.evlalin.golf.R;

/**
 * 技术统计页签：技术统计、趋势。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum TechScoreTab {
    TECH(0, R.string.tab_tech_score, TechScoreFragmentTab1.class),
    TREND(1, R.string.tab_tech_trend, TechScoreFragmentTab2.class);

    private int idx;
    private int title;
    private Class<?> clz;

    TechScoreTab(int idx, int title, Class<?> clz) {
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

    public static TechScoreTab getTabByIdx(int idx) {
        for (TechScoreTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
