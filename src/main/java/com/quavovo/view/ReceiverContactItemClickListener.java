/*
 * Handles a tap on a contact row of the receiver view. It looks up the tapped contact in that
 * view's listAdapter by position, adds it as a receiver, then sets the view's inSearch flag.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.SearchContactInfo;

/***
 * @ClassName: ReceiverContactItemClickListener 
 * @Description: 联系人项的点击事件监听器
 *
 */
class ReceiverContactItemClickListener implements AdapterView.OnItemClickListener {
    
    final AddReceiverView receiverView;
    
    ReceiverContactItemClickListener(AddReceiverView view) {
        receiverView = view;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        SearchContactInfo contact = (SearchContactInfo)receiverView.listAdapter
                .getItem(position);
        // 添加收件人
        receiverView.addReceiver(contact);
        // The flag is set after the add on every tap, repeated taps on one contact included.
        receiverView.inSearch = true;
    }
}
