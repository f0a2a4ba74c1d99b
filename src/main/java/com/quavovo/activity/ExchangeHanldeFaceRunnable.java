package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

class ExchangeHanldeFaceRunnable implements Runnable {
	
	final ExchangeHanldeActivity activity;

	ExchangeHanldeFaceRunnable(final ExchangeHanldeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Aligns the window offset to the card view.
		QuavovoApplication.adjustWindowOffset(activity.window, activity.cardView);
	}
}
