/*
 * Scroll listener that loads the next page once the list stops scrolling with its last row visible
 * and more pages remain.
 */
package com.quavovo.activity;

import android.widget.AbsListView;

//是否滚动到了底部自动加载更多
class OrgInternalGroupScrollListener implements AbsListView.OnScrollListener {
    final OrgInternalGroupListActivity activity;
    /**
     * onScroll sets this and idle scroll state reads it, so a load starts once per stop rather
     * than on every scroll frame.
     */
    boolean atListEnd;

    OrgInternalGroupScrollListener(OrgInternalGroupListActivity activity) {
        this.activity = activity;
        this.atListEnd = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if(atListEnd) {
                if(activity.hasMore) {
                    activity.loadNextPage();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 5, total 15 gives 15 == 15, so the end is reached. An empty
        // list never counts as the end.
        if((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0) {
            atListEnd = true;
        } else {
            atListEnd = false;
        }
    }
}
