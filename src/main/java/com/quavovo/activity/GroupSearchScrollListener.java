/*
 * Loads the next page of group results when scrolling stops at the list's end. onScroll records in
 * atBottom whether the last item is visible. When scrolling reaches idle, onScrollStateChanged
 * calls doSearch if that flag is set and the activity's hasMore is true.
 */
package com.quavovo.activity;

import android.widget.AbsListView;

class GroupSearchScrollListener implements AbsListView.OnScrollListener{
	boolean atBottom;
    final GroupSearchActivity activity;

    GroupSearchScrollListener( GroupSearchActivity act )
    {
        this.activity = act;

		atBottom = false;
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ){
			if( atBottom ){
				if( activity.hasMore ){
					activity.doSearch();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With 20 items, first visible 15 and 5 visible, 15 + 5 = 20 marks the bottom; an empty
		// list never does.
		if ( firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
			atBottom = true;
		} else {
			atBottom = false;
		}
	}
}
