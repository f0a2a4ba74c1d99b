/*
 * Sends each ViewPager page selection to MiPianScroll.setCurrentPage, so swipes update the
 * indicator, card and alias just as dot taps do. Scroll progress and state changes are ignored.
 */
package com.quavovo.view.scrollmipian;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class ScrollPageListener implements OnPageChangeListener {

	final MiPianScroll scroll;

	ScrollPageListener(MiPianScroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public void onPageSelected(int position) {
		scroll.setCurrentPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
