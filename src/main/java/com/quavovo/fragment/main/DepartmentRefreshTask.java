/*
 * Shows the department fragment's swipe refresh spinner when run, but only while the application
 * reports an available network.
 */
package com.quavovo.fragment.main;

import com.quavovo.app.QuavovoApplication;

class DepartmentRefreshTask implements Runnable {
	final DepartmentFragment department;

	DepartmentRefreshTask(DepartmentFragment department) {
		this.department = department;
	}

	@Override
	public void run() {
		if(QuavovoApplication.isNetworkAvailable()) {
			department.swipeLayout.setRefreshing(true);
		}
	}
}
