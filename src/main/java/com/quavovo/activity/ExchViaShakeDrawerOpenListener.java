/*
 * When the drawer opens, clears scrollBlocked so the next scroll on a closed drawer may start a
 * shake, and switches the handle to the down selector.
 */
package com.quavovo.activity;

import android.widget.SlidingDrawer;

class ExchViaShakeDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	
	final ExchViaShakeActivity activity;
	
	ExchViaShakeDrawerOpenListener(final ExchViaShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened() {
		activity.scrollBlocked = false;
		activity.drawerHandle
				.setBackgroundResource(R.drawable.selector_shake_down);
	}
}
