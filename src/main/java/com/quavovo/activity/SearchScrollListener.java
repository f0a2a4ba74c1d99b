/*
 * Each scroll state change hides the keyboard and clears the search view's focus; the scroll
 * position is ignored.
 */
package com.quavovo.activity;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener{
	final SearchActivity activity;
	SearchScrollListener(SearchActivity act){
		activity=act;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.hideInput();
		activity.searchFragment.searchView.clearFocus();
	}
}
