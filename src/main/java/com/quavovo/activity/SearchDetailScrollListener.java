package com.quavovo.activity;

import android.widget.AbsListView;

class SearchDetailScrollListener implements AbsListView.OnScrollListener{
	final SearchDetailActivity activity;
	SearchDetailScrollListener(SearchDetailActivity act){
		activity=act;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.hideInput();
		activity.detailPanel.searchInput.clearFocus();
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// load the next page when the list is scrolled close to its end
		if (activity.detailPanel.listView
				.getCount() >= 20) {
			// Fires only on exact equality. Example: count 20, first 10 plus 8 visible is 18,
			// which is 20 minus 2.
			if (firstVisibleItem + visibleItemCount == activity.detailPanel.listView
					.getCount() - 2 && activity.hasMore) {
				// The page index is advanced before loadData reads it.
				activity.pageIndex++;
				activity.loadData(activity.queryText);
			}
		}
	}
}
