/*
 * Dispatches clicks on the chat footer's buttons by each view's Integer tag. It switches
 * ChatFootView between text input, voice input and the emoticon layout by changing visibility,
 * keyboard state and focus on the footer's shared widgets.
 */
package com.quavovo.view;

import android.view.View;

import com.quavovo.activity.R;

/**
 * 根据不同的按钮执行不同的操作
 *
 */
class ChatFootClickListener implements View.OnClickListener {
    
    //脚部视图
    final ChatFootView footView;

    /**
     * 构造方法
     * @param footView
     */
    ChatFootClickListener(ChatFootView footView) {
        this.footView = footView;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed, so every view using this listener needs an Integer tag: a missing
        // tag throws NullPointerException and another type throws ClassCastException. Unknown tags
        // do nothing.
        switch ((Integer) v.getTag()) {
        case 252:
            footView.editFocusListener.refresh();
            footView.hideEmote();
            footView.showKeyboard();
            break;
        case 523:
            footView.toggleVoiceMode();
            break;
        case 317:
            // 语音按钮
            if (footView.pageIndex == 0) {
                // pageIndex flips between 0 and 1. Going to 1 shows audioButton, hides the text
                // field and keyboard and closes the emoticon layout; going back to 0 restores the
                // text field and focuses it. Any other value is left unchanged.
                footView.pageIndex = 1;
                footView.audioButton.setVisibility(View.VISIBLE);
                footView.contentEditText.setVisibility(View.GONE);
                footView.hideKeyboard();
                if (footView.emoteLayout.getVisibility() == View.VISIBLE) {
                    footView.emoteLayout.setVisibility(View.GONE);
                }
            } else if (footView.pageIndex == 1) {
                footView.pageIndex = 0;
                footView.audioButton.setVisibility(View.GONE);
                footView.contentEditText.setVisibility(View.VISIBLE);
                footView.contentEditText.requestFocus();
            }
            break;
        case 504:
            // Opening the emoticon layout first hides the keyboard and the expand panel and forces
            // the text field back, so only one input panel is visible at a time.
            if (footView.emoteLayout.getVisibility() == View.GONE) {
                footView.hideKeyboard();
                footView.hideExpand();
                footView.contentEditText.setVisibility(View.VISIBLE);
                footView.audioButton.setVisibility(View.GONE);
                footView.voiceButton.setImageResource(R.drawable.chatfoot_voice_selector);
                footView.emoteLayout.setVisibility(View.VISIBLE);
            } else {
                footView.emoteLayout.setVisibility(View.GONE);
            }
            // Both branches end with the text field focusable and focused, and the footer
            // refreshed.
            footView.contentEditText.setFocusable(true); // 如果是true并且希望可以获取焦点， 需要同时设置下面的方法
            footView.contentEditText.setFocusableInTouchMode(true);
            footView.contentEditText.requestFocus();
            footView.editFocusListener.refresh();
            break;
        }
    }
}
