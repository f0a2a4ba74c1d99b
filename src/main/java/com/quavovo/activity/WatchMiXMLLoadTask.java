package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

/**
 * Runnable implementation for the WatchMiXMLActivity.
 * Adjusts the card view's vertical offset to the window.
 */
class WatchMiXMLLoadTask implements Runnable {
	final WatchMiXMLActivity activity;

    WatchMiXMLLoadTask(WatchMiXMLActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void run() {
    	
      // The activity's window and card view must already exist when this runs; the offset is read
      // from the window's current layout.
      QuavovoApplication.adjustWindowOffset(activity.window, activity.cardView);
    }
}
