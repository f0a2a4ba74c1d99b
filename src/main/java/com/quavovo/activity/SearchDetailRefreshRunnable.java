package com.quavovo.activity;

class SearchDetailRefreshRunnable implements Runnable{
	final SearchDetailActivity activity;
	SearchDetailRefreshRunnable(SearchDetailActivity act){
		activity=act;
	}
	
	/**
	 * The panel is reset to 0 before reloading, and events are registered again afterwards.
	 */
	@Override
	public void run() {
		activity.detailPanel.reset(0);
		activity.reload();
		activity.initEvents();
	}
}
