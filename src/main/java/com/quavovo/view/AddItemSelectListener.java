/*
 * Handles a pick from the add-item list dialog. It closes the host's dialog, stores the chosen
 * adapter entry as the host's item title, then opens the content dialog.
 */
package com.quavovo.view;

import android.content.DialogInterface;

import com.quavovo.adapter.CardAddAdapter;

class AddItemSelectListener implements DialogInterface.OnClickListener {
	final CardFaceView host;
	private final CardAddAdapter adapter;
	AddItemSelectListener(CardFaceView host, CardAddAdapter adapter) {
		this.host = host;
		this.adapter = adapter;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.dialog.dismiss();
		host.itemTitle = (String) adapter.getItem(which);
		host.showAddContentDialog();
	}
}
