/*
 * Keeps the footer's send button in step with the text field by calling updateSendButton on every
 * text change. The before and after callbacks do nothing.
 */
package com.quavovo.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框的输入文字监听器
 *
 */
class ChatFootTextWatcher implements TextWatcher {
    
    //底部视图
    final ChatFootView footView;

    /**
     * 构造方法
     * @param footView
     */
    ChatFootTextWatcher(ChatFootView footView) {
        this.footView = footView;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    //当文本改变的时候调用该方法
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        footView.updateSendButton();
    }
}
