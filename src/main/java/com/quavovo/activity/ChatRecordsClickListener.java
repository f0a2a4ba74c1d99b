/*
 * Routes taps on the chat-records pager by Integer tag. 310 and 318 step the page, 333 opens
 * dialog 333 and 326 jumps to the typed page.
 */
package com.quavovo.activity;

import android.view.View;

class ChatRecordsClickListener implements View.OnClickListener {

	final ChatRecordsActivity activity;

	ChatRecordsClickListener(final ChatRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch ((Integer) v.getTag()) {
		case 310:
			// currentPage is kept within 1..pageCount. For example, at page 4 of 4 the next tap
			// does nothing, and the field text is rewritten only when the page actually moved.
			if (activity.currentPage < activity.pageCount) {
				activity.currentPage++;
				activity.pageEdit.setText(String.valueOf(activity.currentPage));
			}
			break;
		case 318:
			if (activity.currentPage > 1) {
				activity.currentPage--;
				activity.pageEdit.setText(String.valueOf(activity.currentPage));
			}
			break;
		case 333:
			activity.showDialog(333);
			break;
		case 326:
			activity.jumpToPage();
			break;
		default:
			break;
		}
	}
}
