/*
 * Feeds emoticon panel taps into the footer's text field. The code "del" deletes through the
 * field's delete action, and any other code is inserted as an emoticon.
 */
package com.quavovo.view;

import com.quavovo.view.emoji.EmoticonClickListener;
import com.cyretro.widght.EmojiconEditText;

/**
 * 聊天底部菜单的表情点击监听器
 *
 */
class ChatFootEmojiListener implements EmoticonClickListener {
    
    //底部菜单
    final ChatFootView footView;

    /**
     * 构造方法
     * @param footView
     */
    ChatFootEmojiListener(ChatFootView footView) {
        this.footView = footView;
    }

    @Override
    public void onEmoticonClick(String code) {
        //删除
        if ("del".equals(code)) {
            footView.contentEditText.handleAction(EmojiconEditText.ACTION_DELETE);
        } else {
            footView.contentEditText.insertEmoticon(code);
        }
    }
}
