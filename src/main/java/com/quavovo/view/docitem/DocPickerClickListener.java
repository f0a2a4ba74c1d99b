/*
 * Stores the item picker's current selection as the select view's value and shows it formatted.
 */
package com.quavovo.view.docitem;

import android.content.DialogInterface;

import com.melmerix.util.picker.ItemPicker;
import com.quavovo.util.FileSizeFormatter;

class DocPickerClickListener implements DialogInterface.OnClickListener {
	final DocSelectView owner;
	private final ItemPicker picker;
	
	DocPickerClickListener(DocSelectView owner, ItemPicker picker){
		this.owner = owner;
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is ignored, so every button wired to this listener stores the selection.
		owner.selectedValue = picker.getSelected();
		owner.setText(FileSizeFormatter.formatSize(owner.selectedValue, 1));
	}
}
