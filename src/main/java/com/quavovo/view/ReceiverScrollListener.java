/*
 * Keeps the match-list adapter's scrolling flag in step with the list: it is set while the list
 * moves and cleared when the list comes to rest.
 */
package com.quavovo.view;

import android.widget.AbsListView;

/***
 * @ClassName: ReceiverScrollListener 
 * @Description: 收件人列表的滚动的事件监听器
 *
 */
class ReceiverScrollListener implements AbsListView.OnScrollListener {
    
    final AddReceiverView receiverView;
    
    ReceiverScrollListener(AddReceiverView view) {
        receiverView = view;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            receiverView.listAdapter.scrolling = false;
            // Once the list is idle, the data-change notice makes it rebind its visible rows with
            // the flag cleared.
            receiverView.listAdapter.notifyDataSetChanged();
        } else {
            receiverView.listAdapter.scrolling = true;
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
