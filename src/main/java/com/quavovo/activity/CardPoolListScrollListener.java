/*
 * Pages the card-pool list: onScroll records in atEnd whether the last row is visible in a
 * non-empty list, and when scrolling comes to rest (state 0, idle) at the end while hasMore is
 * set, the next page is loaded.
 */
package com.quavovo.activity;

import android.widget.AbsListView;

class CardPoolListScrollListener implements AbsListView.OnScrollListener {
	final OrgCardPoolCardsListActivity activity;
	boolean atEnd;

	CardPoolListScrollListener(OrgCardPoolCardsListActivity act) {
		activity = act;
		atEnd = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == 0) {
			if (atEnd) {
				if (activity.hasMore) {
					activity.loadNextPage();
					return;
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
			if (totalItemCount > 0) {
				atEnd = true;
				return;
			}
		}
		atEnd = false;
	}

}
