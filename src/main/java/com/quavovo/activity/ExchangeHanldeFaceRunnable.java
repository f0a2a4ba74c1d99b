package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

class ExchangeHanldeFaceRunnable implements Runnable {
	
	final ExchangeHanldeActivity activity;

	ExchangeHanldeFaceRunnable(final ExchangeHanldeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each run fits the card view to the activity's window.
		QuavovoApplication.adjustWindowOffset(activity.window, activity.cardView);
	}
}
