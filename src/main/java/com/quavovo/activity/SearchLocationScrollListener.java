/*
 * Hides the soft keyboard whenever the scroll state changes; onScroll does nothing.
 */
package com.quavovo.activity;

import android.widget.AbsListView;

class SearchLocationScrollListener implements AbsListView.OnScrollListener{
	final SearchLocationActivity activity;
	SearchLocationScrollListener(SearchLocationActivity act){
		activity=act;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Unlike SearchScrollListener, this leaves the focus of the search field unchanged.
		activity.hideInput();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
	}
}
