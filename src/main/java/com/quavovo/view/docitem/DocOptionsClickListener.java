/*
 * Applies a row chosen in the options dialog to the select view and then closes the dialog.
 */
package com.quavovo.view.docitem;

import android.content.DialogInterface;

class DocOptionsClickListener implements DialogInterface.OnClickListener {
	final DocOptionsDialog owner;
	
	DocOptionsClickListener(DocOptionsDialog owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the row index. It becomes the selected index that getResult uses to read the
		// row's id.
		owner.owner.selectedIndex = which;
		owner.owner.choiceAdapter.checkItem(which);
		// String.valueOf turns a missing "text" entry into the string "null" and does not throw.
		String text = String.valueOf(owner.owner.options.get(which).get("text"));
		owner.owner.setText(text);
		dialog.dismiss();
	}
}
