/*
 * Runnable that calls initEvents on the AddRevSearchActivity it was built with, so the call runs
 * wherever the task is posted.
 */
package com.quavovo.activity;

class AddRevSearchInitTask implements Runnable {
    final AddRevSearchActivity activity;

    AddRevSearchInitTask( AddRevSearchActivity act )
    {
        this.activity = act;
    }

	@Override
	public void run() {
		activity.initEvents();
	}
}
