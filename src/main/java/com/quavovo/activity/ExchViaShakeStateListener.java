/*
 * On each shake, closes the drawer when it is open in state 3, restarts shaking and stops the
 * updater, which cancels any of its queued runs.
 */
package com.quavovo.activity;

import com.quavovo.sensor.ShakeListener;

class ExchViaShakeStateListener implements ShakeListener {
	
	final ExchViaShakeActivity activity;

	ExchViaShakeStateListener(final ExchViaShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		if (activity.drawer.isOpened() && (activity.shakeState == 3)) {
			activity.drawer.animateClose();
		}
		activity.restartShake();
		activity.shakeUpdater.stop();
	}
}
