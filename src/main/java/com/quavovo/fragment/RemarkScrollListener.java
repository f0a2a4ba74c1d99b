/*
 * Loads the next page of RemarkListFragment when scrolling stops with the last row visible and
 * more pages may exist.
 */
package com.quavovo.fragment;

import android.widget.AbsListView;

class RemarkScrollListener implements AbsListView.OnScrollListener {
	final RemarkListFragment owner;

	RemarkScrollListener(RemarkListFragment owner) {
		this.owner = owner;
		atBottom = false;
	}

	boolean atBottom;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动时
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (atBottom && owner.hasMore) {
				owner.loadNextPage();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first 10 with 5 visible and 15 in total counts as the bottom; an empty list
		// never does.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (totalItemCount > 0)) {
			atBottom = true;
		} else {
			atBottom = false;
		}
	}

}
