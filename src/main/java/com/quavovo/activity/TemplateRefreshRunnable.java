/*
 * When run, it asks the application helper to adjust the window offset for the activity's window
 * and card view.
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

class TemplateRefreshRunnable implements Runnable {
	final NewViaTemplateActivity activity;
	
	TemplateRefreshRunnable(NewViaTemplateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		QuavovoApplication.adjustWindowOffset(activity.window, activity.cardView);
	}
}
