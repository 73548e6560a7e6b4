// Stand-in for AndroidPicker: told the values picked on a linkage picker's wheels (null for a wheel
// that has none).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkagePickedListener {
	void onLinkagePicked(Object first, Object second, Object third);
}
