/*
 * Handles a choice in the message menu: dismisses the dialog and passes the clicked label to the
 * matching AbstractChatActivity handler.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final AbstractChatActivity chatActivity;
	private final boolean isAttachMenu;
	private final boolean isForwardMenu;

	ChatItemClickListener(AbstractChatActivity chatActivity,
			boolean isAttachMenu, boolean isForwardMenu) {
		this.chatActivity = chatActivity;
		this.isAttachMenu = isAttachMenu;
		this.isForwardMenu = isForwardMenu;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		this.chatActivity.dialog.dismiss();
		// Items are the label strings that onCreateDialog put into the ArrayAdapter.
		String item = (String) ((Adapter) parent.getAdapter()).getItem(position);
		// The attachment flag wins; otherwise the success-menu flag picks handleMessageMenu, and
		// anything else goes to handleSimpleMenu.
		if (this.isAttachMenu)
			this.chatActivity.handleAttachMenu(item);
		else if (this.isForwardMenu)
			this.chatActivity.handleMessageMenu(item);
		else
			this.chatActivity.handleSimpleMenu(item);
	}
}
