/*
 * Footer button handler for AbstractChatActivity, keyed on the clicked view's Integer tag.
 */
package com.quavovo.activity;

import android.view.View;

class ChatMenuClickListener implements View.OnClickListener {
	final AbstractChatActivity chatActivity;

	ChatMenuClickListener(AbstractChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	public void onClick(View v) {
        switch (((Integer) v.getTag()).intValue()) {
        default:
            return;
        // Tag 518 drops all queued attachments and resets the footer, tag 311 sends, and other
        // tags are ignored.
        case 518:
            this.chatActivity.attachments.clear();
            this.chatActivity.footView.resetAttach();
            return;
        case 311:
            this.chatActivity.onSendMessage();
        }
	}
}
