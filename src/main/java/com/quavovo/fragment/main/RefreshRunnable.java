/*
 * Runnable that sets GroupFragment's swipe refresh indicator to match the fragment's enabled flag
 * when run.
 */
package com.quavovo.fragment.main;

class RefreshRunnable implements Runnable {
	final GroupFragment fragment;

	RefreshRunnable(GroupFragment owner) {
		fragment = owner;
	}

	@Override
	public void run() {
		if(fragment.enabled){
			fragment.swipeLayout.setRefreshing(true);
		}else{
			fragment.swipeLayout.setRefreshing(false);
		}
	}
}
