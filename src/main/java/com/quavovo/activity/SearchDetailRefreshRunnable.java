package com.quavovo.activity;

class SearchDetailRefreshRunnable implements Runnable{
	final SearchDetailActivity activity;
	SearchDetailRefreshRunnable(SearchDetailActivity act){
		activity=act;
	}
	
	/**
	 * The list is made visible before the intent's results are read, and events are registered
	 * again afterwards.
	 */
	@Override
	public void run() {
		activity.searchFragment.setListVisibility(0);
		activity.readIntentData();
		activity.initEvents();
	}
}
