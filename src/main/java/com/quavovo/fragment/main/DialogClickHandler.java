/*
 * Handles a dialog click by dismissing the message fragment's dialog first, then passing the
 * clicked index to its item action handler.
 */
package com.quavovo.fragment.main;

import android.content.DialogInterface;

class DialogClickHandler implements DialogInterface.OnClickListener {
	final MessageFragment owner;
	DialogClickHandler(MessageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
		owner.handleItemAction(which);
	}
}
