/*
 * A tap on a receiver in the grid removes the receiver at that position from the grid adapter,
 * then has the view refresh its list.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.AdapterView;

/***
 * @ClassName: ReceiverItemClickListener 
 * @Description: 收件人项的点击事件监听器
 *
 */
class ReceiverItemClickListener implements AdapterView.OnItemClickListener {
    
    final AddReceiverView receiverView;
    
    ReceiverItemClickListener(AddReceiverView view) {
        receiverView = view;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        receiverView.gridAdapter.removeItem(position);
        receiverView.refreshList();
    }
}
