/*
 * Turns on the refresh indicator of the list fragment's swipe layout when run.
 */
package com.quavovo.fragment;

class SupplyRefreshRunnable implements Runnable {

	final SupplyListFragment fragment;

	SupplyRefreshRunnable(SupplyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.swipeLayout.setRefreshing(true);
	}

}
