/*
 * Hides the keyboard and clears the search view's focus whenever the scroll state changes, and
 * loads further result pages from onScroll. lastLoadCount holds the list size at the last request,
 * so repeated onScroll calls at the same size send only one request.
 */
package com.quavovo.activity;

import android.widget.AbsListView;

class SearchDetailScrollListener implements AbsListView.OnScrollListener{
	final SearchDetailActivity activity;
	private int lastLoadCount = -1;
	SearchDetailScrollListener(SearchDetailActivity act){
		activity=act;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.hideInput();
		activity.searchFragment.searchView.clearFocus();
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// load the next page when the list is scrolled close to its end
		if (activity.searchFragment.listView.getCount() < lastLoadCount) {
			// A list shorter than at the last load means the results were replaced, so the guard
			// resets and paging can start again.
			lastLoadCount = -1;
		}
		if (activity.searchFragment.listView
				.getCount() >= 20) {
			// Fires only on exact equality, with the last visible row two short of the end: 20
			// rows, first visible 10 and 8 visible gives 18 = 20 - 2.
			if (firstVisibleItem + visibleItemCount == activity.searchFragment.listView
					.getCount() - 2 && activity.hasMoreResults
					&& activity.searchFragment.listView.getCount() != lastLoadCount) {
				lastLoadCount = activity.searchFragment.listView.getCount();
				// The page offset is advanced before searchKeyword reads it.
				activity.pageOffset++;
				activity.searchKeyword(activity.searchFragment.searchView.getQuery().toString());
			}
		}
	}
}
