/*
 * Instant-scoring tabs: statistics at position 0 and scores at position 1. Each holds a title
 * resource and the fragment class the pager instantiates.
 */
package com.evlalin.golf.fragment.handicap;

import com.evlalin.golf.R;
import com.evlalin.golf.fragment.JFjssjscoreFragment;
import com.evlalin.golf.fragment.JFjssjsstaticFragment;

/**
 * 即时记分页签：统计、成绩。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum JsjfTab {
    STATIC(0, R.string.tab_jsjf_static, JFjssjsstaticFragment.class),
    SCORE(1, R.string.tab_jsjf_score, JFjssjscoreFragment.class);

    private int idx;
    private int title;
    private Class<?> clz;

    JsjfTab(int idx, int title, Class<?> clz) {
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
     * Matches on idx. Any position other than 0 or 1 returns null, so callers must check before
     * using getClz.
     */
    public static JsjfTab getTabByIdx(int idx) {
        for (JsjfTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
