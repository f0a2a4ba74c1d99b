/*
 * Turns a long press on the emoticon panel's "del" key into a repeating delete in the footer's
 * text field; long presses on any other code are ignored.
 */
package com.quavovo.view;

import com.quavovo.view.emoji.EmoticonLongClickListener;
import com.cyretro.widght.EmojiconEditText;

/**
 * 聊天底部菜单的表情删除监听器
 *
 */
class ChatFootEmojiDeleteListener implements EmoticonLongClickListener {
    
    //底部菜单
    final ChatFootView footView;

    /**
     * 构造方法
     * @param footView
     */
    ChatFootEmojiDeleteListener(ChatFootView footView) {
        this.footView = footView;
    }

    @Override
    public void onEmoticonLongClick(String code) {
        if ("del".equals(code)) {
            footView.contentEditText.handleAction(EmojiconEditText.ACTION_REPEAT);
        }
    }
}
