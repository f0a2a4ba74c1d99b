/*
 * Starting to drag a closed drawer begins a shake unless scrollBlocked is set. Scrolls on an open
 * drawer and scroll ends do nothing.
 */
package com.quavovo.activity;

import android.widget.SlidingDrawer;

class ExchViaShakeDrawerScrollListener implements
		SlidingDrawer.OnDrawerScrollListener {
	
	final ExchViaShakeActivity activity;
	
	ExchViaShakeDrawerScrollListener(final ExchViaShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollEnded() {

	}

	@Override
	public void onScrollStarted() {
		if (!(activity.drawer.isOpened())) {
			if (!activity.scrollBlocked) {
				activity.startShake();
			}
		}

	}
}
