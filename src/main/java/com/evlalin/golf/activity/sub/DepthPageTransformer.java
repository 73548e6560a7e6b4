package com.evlalin.golf.activity.sub;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages moving left slide normally. Pages in (0,1] stay in place while they fade and shrink.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
	private static float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View page, float position) {
		int pageWidth = page.getWidth();

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			page.setAlpha(0);

		} else if (position <= 0) { // [-1,0]
			// Use the default slide transition when moving to the left page
			page.setAlpha(1);
			// Views are reused, so scale and translation left over from the (0,1] branch must be
			// reset here.
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);

		} else if (position <= 1) { // (0,1]
			// Fade the page out.
			page.setAlpha(1 - position);

			// Counteract the default slide transition
			page.setTranslationX(pageWidth * -position);

			// Scale the page down (between MIN_SCALE and 1)
			final float normalizedposition = Math.abs(1 - Math.abs(position));
			// For example, position 0.5 gives 0.75 + 0.25 * 0.5 = 0.875.
			page.setScaleX(MIN_SCALE + (1 - MIN_SCALE) * normalizedposition);
			page.setScaleY(MIN_SCALE + (1 - MIN_SCALE) * normalizedposition);

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			page.setAlpha(0);
		}
	}
}
