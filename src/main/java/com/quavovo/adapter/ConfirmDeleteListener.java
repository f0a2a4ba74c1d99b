/*
 * Positive-button handler for the delete dialog. It removes the tile from the adapter's items,
 * deletes the matching DiyTabDatabase entry by name, shows a toast and refreshes the grid.
 */
package com.quavovo.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.database.DiyTabDatabase;
import com.quavovo.view.CustomToast;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	private final int position;
	private final String itemKey;

	ConfirmDeleteListener(DeleteClickListener parent, int position, String itemKey) {
		this.parent = parent;
		this.position = position;
		this.itemKey = itemKey;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The position was captured when the row was bound, so it must still point at this tile
		// when the user confirms.
		parent.adapter.items.remove(position);
		DiyTabDatabase.getInstance(parent.adapter.context).deleteDiyTabByTag(itemKey);
		CustomToast.makeCustomText(parent.adapter.context,
				parent.adapter.context.getString(R.string.delete_succ), Toast.LENGTH_SHORT).show();

		parent.adapter.notifyDataSetChanged();
		dialog.cancel();
	}
}
