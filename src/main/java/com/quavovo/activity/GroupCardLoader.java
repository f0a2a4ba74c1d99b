/*
 * When run, asks the application helper to adjust the activity's window offset for its card view.
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

class GroupCardLoader implements Runnable {

	final GroupCardXMLActivity activity;
	
	GroupCardLoader(GroupCardXMLActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		QuavovoApplication.adjustWindowOffset(activity.window,
				activity.cardView);
	}

}
