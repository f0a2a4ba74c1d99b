package com.quavovo.activity;

import com.quavovo.navigation.TaskDispatcher;

class ExchViaShakeUpdater implements Runnable {
	
	final ExchViaShakeActivity activity;
	private boolean running;

	ExchViaShakeUpdater(final ExchViaShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each run issues one silent request for the shake screen.
		TaskDispatcher.runSilentRequest(activity);
	}

	/**
	 * Runs one request now; the receiver posts the next ones while shakes are pending.
	 */
	void refresh() {
		running = true;
		activity.handler.removeCallbacks(this);
		activity.handler.post(this);
	}

	void stop() {
		running = false;
		activity.handler.removeCallbacks(this);
	}

	boolean isRunning() {
		return running;
	}
}
