/*
 * Handles a tap on a tile's delete icon by building a confirmation dialog from the adapter's
 * shared builder. OK goes to ConfirmDeleteListener and Cancel goes to CancelDeleteListener.
 */
package com.quavovo.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.quavovo.activity.R;
import com.quavovo.model.SpaceCategory;

class DeleteClickListener implements View.OnClickListener {
	final DragGridAdapter adapter;
	private final SpaceCategory item;
	private final int position;

	DeleteClickListener(DragGridAdapter adapter, SpaceCategory item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The tile's name becomes the key for the later database delete.
		final String itemKey = item.getName();

		AlertDialog dialog = adapter.dialogBuilder.create();
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, adapter.context.getString(R.string.ok),
				new ConfirmDeleteListener(this, position, itemKey));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, adapter.context.getString(R.string.cancel),
				new CancelDeleteListener(this));

		dialog.show();
	}

}
