package com.quavovo.activity;

import com.quavovo.navigation.TaskDispatcher;

class ExchViaShakeUpdater implements Runnable {
	
	final ExchViaShakeActivity activity;

	ExchViaShakeUpdater(final ExchViaShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each run issues one silent request for the shake screen.
		TaskDispatcher.runSilentRequest(activity);
	}
}
