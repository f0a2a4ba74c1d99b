/*
 * Restarts the shake updater, cancelling any queued run and posting a new one right away.
 */
package com.quavovo.activity;

class ShakeRefreshRunnable implements Runnable {
	
	final ExchViaShakeActivity activity;
	
	ShakeRefreshRunnable(final ExchViaShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.shakeUpdater.refresh();
	}
}
