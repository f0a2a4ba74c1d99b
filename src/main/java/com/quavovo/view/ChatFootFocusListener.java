/*
 * Ties the footer's input focus to its panels. Gaining focus asks the input method manager to
 * force the soft keyboard open when the manager reports itself not active. Losing focus hides the
 * emoticon area.
 */
package com.quavovo.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 当输入控件失去焦点或获得焦点时的响应<br>
 * 如果控件失去焦点，则可以隐藏表情输入区域<br>
 * 如果控件获得焦点，则可以显示键盘
 *
 */
class ChatFootFocusListener implements View.OnFocusChangeListener {
    
    //底部视图
    final ChatFootView footView;

    /**
     * 构造方法
     * @param footView
     */
    ChatFootFocusListener(ChatFootView footView) {
        this.footView = footView;
    }

    //焦点改变的响应方法
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!footView.inputMethodManager.isActive()) {
                footView.inputMethodManager.showSoftInput(footView.contentEditText, InputMethodManager.SHOW_FORCED);
            }
        } else {
            footView.hideEmote();
        }
    }
}
