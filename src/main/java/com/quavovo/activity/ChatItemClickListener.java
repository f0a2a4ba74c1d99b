package com.quavovo.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final AbstractChatActivity chatActivity;
	private final boolean isAttachMenu;
	private final boolean isForwardMenu;

	ChatItemClickListener(AbstractChatActivity paramAbstractChatActivity,
			boolean paramBoolean1, boolean paramBoolean2) {
		this.chatActivity = paramAbstractChatActivity;
		this.isAttachMenu = paramBoolean1;
		this.isForwardMenu = paramBoolean2;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		this.chatActivity.dialog.dismiss();
		String str = (String) ((Adapter) paramAdapterView.getAdapter()).getItem(paramInt);
		if (this.isAttachMenu)
			this.chatActivity.handleAttachMenu(str);
		else if (this.isForwardMenu)
			this.chatActivity.handleMessageMenu(str);
		else
			this.chatActivity.handleSimpleMenu(str);
	}
}
