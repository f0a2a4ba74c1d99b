/*
 * When the drawer closes, switches the handle to the up selector and notifies the adapter so the
 * list redraws with its current data.
 */
package com.quavovo.activity;

import android.widget.SlidingDrawer;

class ExchViaShakeDrawerCloseListener implements
		SlidingDrawer.OnDrawerCloseListener {
	
	final ExchViaShakeActivity activity;
	
	ExchViaShakeDrawerCloseListener(final ExchViaShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed() {
		activity.drawerHandle
				.setBackgroundResource(R.drawable.selector_shake_up);
		activity.adapter.notifyDataSetChanged();
	}
	
}
