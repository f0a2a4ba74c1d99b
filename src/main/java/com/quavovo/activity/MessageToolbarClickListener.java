/*
 * Click handler for the send-message toolbar that reads the item id from the view's Integer tag,
 * as set by setViewBackground. Tag 317 clears a visible receiver list and opens the folder chooser
 * for result 317; tag 252 sends the message.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.manager.task.constant.ParamKeys;

class MessageToolbarClickListener implements View.OnClickListener {
	final SendMessageActivity activity;

	MessageToolbarClickListener( SendMessageActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (((Integer) view.getTag()).intValue()) {
		case 317:
			if (activity.receiverView.isListVisible())
				activity.receiverView.clearReceivers();
			Intent intent = new Intent(activity, ChoiceFoldActivity.class);
			intent.putExtra(ParamKeys.listType, 1);
			activity.startActivityForResult(intent, 317);
			break;
		case 252:
			activity.onSendMessage();
			break;
		}
	}
}
