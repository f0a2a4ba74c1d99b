/*
 * Hides the soft input whenever the search list's scroll state changes, including when it returns
 * to idle. Per-frame scroll callbacks are ignored.
 */
package com.quavovo.activity;

import android.widget.AbsListView;

class GroupMemberSearchScrollListener implements AbsListView.OnScrollListener {

	final GroupMemberSearchActivity activity;
	
	GroupMemberSearchScrollListener(GroupMemberSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollstate) {
		activity.hideInput();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}
