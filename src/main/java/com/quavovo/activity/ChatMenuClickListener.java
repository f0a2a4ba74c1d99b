package com.quavovo.activity;

import android.view.View;

class ChatMenuClickListener implements View.OnClickListener {
	final AbstractChatActivity chatActivity;

	ChatMenuClickListener(AbstractChatActivity paramAbstractChatActivity) {
		this.chatActivity = paramAbstractChatActivity;
	}

	public void onClick(View paramView) {
        switch (((Integer) paramView.getTag()).intValue()) {
        default:
            return;
        case 518:
            this.chatActivity.attachments.clear();
            this.chatActivity.footView.resetAttach();
            return;
        case 311:
            this.chatActivity.onSendMessage();
        }
	}
}
