/*
 * Drives the receiver search from the input field. Each edit resets inSearch and swaps the choice
 * and add buttons. Non-empty text starts a ContactSearchTask, and empty text clears the receivers.
 * The text is then passed on to the view's SearchListener.
 */
package com.quavovo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/***
 * @ClassName: ReceiverSearchWatcher
 * @Description: 收件人搜索输入框的监听器
 *
 */
class ReceiverSearchWatcher implements TextWatcher {
    
    final AddReceiverView receiverView;
    
    ReceiverSearchWatcher(AddReceiverView view) {
        receiverView = view;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        receiverView.inSearch = false;
        if (s.length() > 0) {
            receiverView.choiceButton.setVisibility(View.GONE);
            receiverView.addButton.setVisibility(View.VISIBLE);
            // Contacts are searched only when the account type is 0; other types still swap the
            // buttons but search nothing.
            if (receiverView.accountView.getType() == 0) {
                // 类型为0时才搜索联系人
                ContactSearchTask task = new ContactSearchTask(receiverView);
                // A new task is started for every edit.
                task.execute(s);
            }
        } else {
            receiverView.choiceButton.setVisibility(View.VISIBLE);
            receiverView.addButton.setVisibility(View.GONE);
            receiverView.clearReceivers();
        }
        if (receiverView.textChangeListener != null) {
            receiverView.textChangeListener.onQueryChanged(s);
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
}
