// Stand-in for AndroidPicker's LinkageWheelLayout: up to three NumberPicker wheels side by side fed
// by a LinkageProvider; turning one wheel reloads the wheels after it. Of the look setters, the
// visible-row count, curtain, curve, atmosphere and indicator ones have no effect on NumberPicker.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import java.util.ArrayList;
import java.util.List;

public class LinkageWheelLayout extends LinearLayout {

	private final NumberPicker[] wheels = new NumberPicker[3];
	private final List<List<?>> data = new ArrayList<List<?>>();
	private LinkageProvider provider;

	public LinkageWheelLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < 3; i++) {
			final int level = i;
			wheels[i] = new NumberPicker(context);
			wheels[i].setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
			wheels[i].setWrapSelectorWheel(false);
			wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> reload(level + 1));
			addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			data.add(new ArrayList<Object>());
		}
	}

	public void setData(LinkageProvider provider) {
		this.provider = provider;
		reload(0);
	}

	/** 从第 level 个轮子起重新取数据 */
	private void reload(int level) {
		for (int i = level; i < 3 && provider != null; i++) {
			List<?> items;
			if (i == 0) {
				items = provider.provideFirstData();
			} else if (i == 1) {
				items = provider.linkageSecondData(wheels[0].getValue());
			} else {
				items = provider.linkageThirdData(wheels[0].getValue(), wheels[1].getValue());
			}
			data.set(i, items == null ? new ArrayList<Object>() : items);
			boolean visible = !data.get(i).isEmpty() && (i != 0 || provider.firstLevelVisible()) && (i != 2 || provider.thirdLevelVisible());
			NumberPicker wheel = wheels[i];
			wheel.setVisibility(visible ? View.VISIBLE : View.GONE);
			wheel.setDisplayedValues(null);
			wheel.setMinValue(0);
			wheel.setMaxValue(Math.max(0, data.get(i).size() - 1));
			if (!data.get(i).isEmpty()) {
				String[] shown = new String[data.get(i).size()];
				for (int k = 0; k < shown.length; k++) {
					shown[k] = String.valueOf(data.get(i).get(k));
				}
				wheel.setDisplayedValues(shown);
			}
			wheel.setValue(0);
		}
	}

	/** 第 level 个轮子选中的值，没有数据时为 null */
	public Object getSelectedValue(int level) {
		List<?> items = data.get(level);
		return items.isEmpty() ? null : items.get(wheels[level].getValue());
	}

	public void setAtmosphericEnabled(boolean enabled) {
	}

	public void setVisibleItemCount(int count) {
	}

	public void setCyclicEnabled(boolean enabled) {
		for (NumberPicker wheel : wheels) {
			wheel.setWrapSelectorWheel(enabled);
		}
	}

	public void setIndicatorEnabled(boolean enabled) {
	}

	public void setIndicatorColor(int color) {
	}

	public void setIndicatorSize(int size) {
	}

	public void setTextColor(int color) {
		for (NumberPicker wheel : wheels) {
			wheel.setTextColor(color);
		}
	}

	/**
	 * Ignored: every row keeps the setTextColor color, while the library draws the selected row in
	 * its own color.
	 */
	public void setSelectedTextColor(int color) {
	}

	public void setCurtainEnabled(boolean enabled) {
	}

	public void setCurvedEnabled(boolean enabled) {
	}
}
