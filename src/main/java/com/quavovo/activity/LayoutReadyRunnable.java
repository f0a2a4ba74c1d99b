/*
 * Copies the card container width and action bar height into application-wide fields, then loads
 * the card. It has to run after layout, or both views still report a size of 0.
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

class LayoutReadyRunnable implements Runnable {
	final MipianEditActivity activity;
	
	LayoutReadyRunnable(MipianEditActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		QuavovoApplication.contentWidth = activity.cardContainer.getWidth();
		QuavovoApplication.navBarHeight = activity.actionBar.getHeight();
		activity.loadCardFromIntent();
	}
}
