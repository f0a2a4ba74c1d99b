/*
 * Loads more members when scrolling comes to rest at the end of the list. onScroll records whether
 * the bottom is reached, and the idle callback then reads that flag together with hasMore.
 */
package com.quavovo.activity;

import android.widget.AbsListView;

class GroupMemberListScrollListener implements AbsListView.OnScrollListener {

	final GroupMemberListActivity activity;
	boolean atBottom;
	
	GroupMemberListScrollListener(GroupMemberListActivity activity) {
		this.activity = activity;
		atBottom = false;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollstate) {
		if (scrollstate == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atBottom
				&& activity.hasMore) {
			activity.loadMembers();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first 10 plus 5 visible equals 15 total, so the last row is on screen. An
		// empty list never counts as bottom.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			atBottom = true;
		} else {
			atBottom = false;
		}
	}

}
