/*
 * On each scroll state change, including the return to idle, the activity hides input and the
 * search view loses focus. Position updates in onScroll are ignored.
 */
package com.quavovo.activity;

import android.widget.AbsListView;

class SearchListScrollListener implements AbsListView.OnScrollListener {
	final AddRevSearchActivity activity;
	
	SearchListScrollListener(AddRevSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 隐藏键盘
		activity.hideInput();
		activity.searchFragment.searchView.clearFocus();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
