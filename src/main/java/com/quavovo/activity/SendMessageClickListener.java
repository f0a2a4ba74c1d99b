package com.quavovo.activity;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {

	final SendMessageActivity activity;

	SendMessageClickListener(SendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		switch (tag) {
		// Tag 513 hides the keyboard and the emote panel, as in the one-to-one chat.
		case 513:
			activity.footView.hideKeyboard();
			activity.footView.hideEmote();
			break;
		default:
			break;
		}
	}
}
