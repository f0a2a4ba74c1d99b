/*
 * Runnable that has the application adjust the activity's window offset for cardView, without
 * passing a screen position.
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

class WatchMiSelfReloadTask implements Runnable {
	final WatchMiSelfActivity activity;

	WatchMiSelfReloadTask(WatchMiSelfActivity outer) {
		activity = outer;
	}

	public void run() {
		QuavovoApplication.adjustWindowOffset(activity.window, activity.cardView);
	}
}
