/*
 * Runnable that applies a window offset for cardView, using the card view's on-screen Y as
 * computed by the activity.
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

class WatchMiOtherReloadTask implements Runnable {
	final WatchMiOtherActivity activity;

	WatchMiOtherReloadTask(WatchMiOtherActivity outer) {
		activity = outer;
	}

	public void run() {
		QuavovoApplication.setWindowOffset(activity.window, activity.cardView,
				activity.getViewScreenY(activity.cardView));
	}
}
