package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

class ExchangeHanldeFaceRunnable implements Runnable {
	
	final ExchangeHanldeActivity activity;

	ExchangeHanldeFaceRunnable(final ExchangeHanldeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each run saves the card view by type, using the activity's window.
		QuavovoApplication.saveByType(activity.window, activity.cardView);
	}
}
