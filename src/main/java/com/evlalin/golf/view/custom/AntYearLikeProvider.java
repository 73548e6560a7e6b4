/*
 * Feeds a picker where only the first wheel has data: the year returned by DateUtil.getYear() and
 * the two before it, newest first. The second and third lists are always empty.
 */
package com.evlalin.golf.view.custom;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.evlalin.golf.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选“年”的数据提供者
 *
 */
public class AntYearLikeProvider implements LinkageProvider {

    @Override
    public List<String> provideFirstData() {
        List<String> firstList = new ArrayList<>();
        int count=3;
        for (int i = 0; i < count; i++) {
            firstList.add((DateUtil.getYear()-i)+"");
        }
        return firstList;
    }

    @Override
    public List<String> linkageSecondData(int firstIndex) {
        return new ArrayList<>();
    }

    @Override
    public List<String> linkageThirdData(int firstIndex, int secondIndex) {
        return new ArrayList<>();
    }

    /**
     * Every find method returns 0, so the picker starts on the newest year.
     */
    @Override
    public int findFirstIndex(Object firstValue) {
        return 0;
    }

    @Override
    public int findSecondIndex(int firstIndex, Object secondValue) {
        return 0;
    }

    @Override
    public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
        return 0;
    }

    @Override
    public boolean firstLevelVisible() {
        return true;
    }

    @Override
    public boolean thirdLevelVisible() {
        return false;
    }
}
