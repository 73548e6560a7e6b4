package com.evlalin.golf.ideatour;

import com.evlalin.golf.R;

/**
 * 130 号球场的电子巡场页签（第 1 页必须是球场地图）。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum IdeaTourTab130 {
    MAP(0, R.string.tab_tour_map, CourseMapFragment.class),
    TEE(1, R.string.tab_tour_tee, TeeGuo130Fragment.class),
    TOUR(2, R.string.tab_tour_patrol, CourseTourFragment2.class),
    REPORT(3, R.string.tab_tour_report, CourseReportFragment.class);

    private int idx;
    private int title;
    private Class<?> clz;

    IdeaTourTab130(int idx, int title, Class<?> clz) {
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

    public static IdeaTourTab130 getTabByIdx(int idx) {
        for (IdeaTourTab130 tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
