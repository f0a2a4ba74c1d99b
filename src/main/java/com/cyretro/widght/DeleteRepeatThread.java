/*
 * Holds down delete: while the edit text's repeating flag is set and its text is not empty, it
 * posts message 0 to the edit text's handler every 80 ms. It ends as soon as either condition
 * fails.
 */
package com.cyretro.widght;

import android.os.Message;

class DeleteRepeatThread extends Thread {

	final EmojiconEditText editText;

	DeleteRepeatThread(EmojiconEditText editText) {
		this.editText = editText;
	}

	@Override
	public void run() {
		while (true) {
			String content = editText.getText().toString();
			if (editText.repeating && !"".equals(content)) {
				Message msg = editText.handler.obtainMessage();
				msg.what = 0;
				editText.handler.sendMessage(msg);
				try {
					Thread.sleep(80);
				} catch (Exception e) {
					// casued by interrupt;
				}
			} else {
				return;
			}
		}
	}
}
