/*
 * While shakeState is not 0, sends a request with the shake code, an empty string and 20, then
 * starts the updater if it is not running. State 0 does nothing.
 */
package com.quavovo.activity;

import com.quavovo.navigation.TaskDispatcher;

class ShakeRequestRunnable implements Runnable {
	
	final ExchViaShakeActivity activity;
	
	ShakeRequestRunnable(final ExchViaShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.shakeState != 0) {
			TaskDispatcher.runStringStringIntRequest(activity,
					activity.shakeInfo.getCode(), "", 20);
			if (!activity.shakeUpdater.isRunning()) {
				activity.shakeUpdater.refresh();
			}
		}
	}
}
