/*
 * Stores the long-pressed row on MessageFragment and opens item dialog 313, but only for chat rows
 * (itemType 2).
 */
package com.quavovo.fragment.main;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.ChatMessage;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageFragment fragment;

	ItemLongClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.selectedPosition = position;
		fragment.selectedItem = (ChatMessage) fragment.adapter.getItem(fragment.selectedPosition);

		if (2 == fragment.selectedItem.itemType) {
			fragment.showItemDialog(313);
		}

		// Returning true consumes the long press even when no dialog opens.
		return true;
	}
}
