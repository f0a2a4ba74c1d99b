package com.quavovo.fragment;

import android.widget.AbsListView;

/**
 * Loads the next page of stored supplies when scrolling stops at the last row.
 */
class SupplyScrollListener implements AbsListView.OnScrollListener {
	final SupplyListFragment fragment;

	boolean atBottom;

	SupplyScrollListener(SupplyListFragment fragment) {
		this.fragment = fragment;
		atBottom = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// An empty last page means the store has no more rows to append.
			if (atBottom && fragment.supplies != null && !fragment.supplies.isEmpty()) {
				fragment.loadPage();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		atBottom = (firstVisibleItem + visibleItemCount == totalItemCount)
				&& (totalItemCount > 0);
	}
}
