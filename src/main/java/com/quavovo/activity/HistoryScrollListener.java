/*
 * Pages older messages into SysMessageActivity when the list comes to rest on its last row.
 * onScroll records the visible range and decides whether more may exist. onScrollStateChanged then
 * loads the next page of 50 from the database once scrolling becomes idle. The activity's page
 * counter, messages list and adapter are shared state advanced here.
 */
package com.quavovo.activity;

import android.widget.AbsListView;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.ChatSummary;

import java.util.List;

/**
 * 功能描述: 历史记录 滚动监听<br>
 */
class HistoryScrollListener implements AbsListView.OnScrollListener {
    private int visibleItemCount;
    private boolean loading;
    final SysMessageActivity activity;
    private int firstVisibleItem;
    private int scrollState;
    private boolean hasMore;

    HistoryScrollListener(SysMessageActivity activity) {
        this.activity = activity;
        // Until onScroll has seen the last row, no load can start.
        this.hasMore = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        if (view != null && view.getAdapter() != null) {
            // More is assumed only when at least 50 rows exist and the last row is visible; e.g.
            // 50 rows with last visible position 49 qualifies, while 30 rows never does.
            hasMore = view.getAdapter().getCount() >= 50 &&
                    view.getLastVisiblePosition() == view.getAdapter().getCount() - 1;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        maybeLoadMore();
    }

    private void maybeLoadMore() {
        if (visibleItemCount > 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && !loading && hasMore) {
            loading = true;
            loadMore();
            loading = false;
        }
    }

    private void loadMore() {
        // The page is advanced even when the query returns nothing, so each further attempt asks
        // for the following page.
        activity.page++;
        List<ChatSummary> more = QuavovoApplication.getDatabase().queryMessages(activity.page, 50,
                activity.messageType);
        // An empty page only shows a toast and leaves the list as it is.
        if (more.size() == 0) {
            activity.toast(R.string.msg_no_history);
        } else {
            activity.messages.addAll(more);
            activity.adapter.setMessages(activity.messages);
        }
    }
}
