// Stand-in for AndroidPicker: the data of a linkage picker's up to three dependent wheels.
package com.github.gzuliyujiang.wheelpicker.contract;

import java.util.List;

public interface LinkageProvider {

	boolean firstLevelVisible();

	boolean thirdLevelVisible();

	List<?> provideFirstData();

	List<?> linkageSecondData(int firstIndex);

	List<?> linkageThirdData(int firstIndex, int secondIndex);

	int findFirstIndex(Object firstValue);

	int findSecondIndex(int firstIndex, Object secondValue);

	int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue);
}
