/*
 * A Runnable that calls SearchActivity.initEvents when it runs.
 */
package com.quavovo.activity;

class SearchInitRunnable implements Runnable{
	final SearchActivity activity;
	SearchInitRunnable(SearchActivity act){
		activity=act;
	}
	
	@Override
	public void run() {
		activity.initEvents();
	}
}
