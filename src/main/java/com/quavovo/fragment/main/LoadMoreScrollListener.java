/*
 * Triggers paging in GroupFragment. onScroll records whether the last row is visible.
 * onScrollStateChanged calls loadNextPage once scrolling stops at the bottom while hasMore is
 * true.
 */
package com.quavovo.fragment.main;

import android.widget.AbsListView;

 class LoadMoreScrollListener	implements AbsListView.OnScrollListener {
	public LoadMoreScrollListener(GroupFragment groupFragment) {
		fragment = groupFragment;
		atBottom = false;
	}

	final GroupFragment fragment;
	boolean atBottom;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState && 
				atBottom &&
				fragment.hasMore) {
			fragment.loadNextPage();
			return;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible 10 plus 5 visible equals 15 total, so the last row shows; an
		// empty list never counts as bottom.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
			atBottom = true;
		} else {
			atBottom = false;
		}
	}
}
