/*
 * Reinitialises MainActivity in order (department flag, views, then events) and finally dismisses
 * its progress dialog.
 */
package com.quavovo.activity;

class MainInitRunnable implements Runnable {
	final MainActivity activity;
	
	MainInitRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshDepartmentFlag();
		activity.initViews();
		activity.initEvents();
		activity.progressDialog.dismiss();
	}
}
