/*
 * Turns each message whose what is 0 into one delete key press on the edit text, running on the
 * thread it was created on; it ignores any other message.
 */
package com.cyretro.widght;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class DeleteHandler extends Handler {

	final EmojiconEditText editText;

	DeleteHandler(EmojiconEditText editText) {
		this.editText = editText;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			break;

		default:
			break;
		}
	}
}
