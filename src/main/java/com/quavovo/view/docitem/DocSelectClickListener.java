/*
 * Opens the input for the select view's type when the view is tapped. Results come back through
 * the listener classes, which write into the view.
 */
package com.quavovo.view.docitem;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.quavovo.activity.OrgDocAddActivity;

class DocSelectClickListener implements View.OnClickListener {
	final DocSelectView owner;

	DocSelectClickListener(DocSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (owner.getType()) {
		// Type 11 opens a date picker, 12 a time picker, 13 the item picker, and 17 a
		// single-choice options dialog. Any other type does nothing.
		case 11:
			owner.showDatePicker(new DocDateSetListener(this));
			break;
		case 12:
			owner.showTimePicker(new DocTimeSetListener(this));
			break;
		case 13:
			owner.showItemPicker();
			break;
		case 17:
			// The dialog needs this activity's support FragmentManager, so in any other context
			// the tap does nothing.
			if (owner.context instanceof OrgDocAddActivity) {
				FragmentManager fm = ((OrgDocAddActivity) owner.context)
						.getSupportFragmentManager();
				DocOptionsDialog mDialog = new DocOptionsDialog(this.owner);
				Bundle bundle = new Bundle();
				// The options list goes into the arguments as a Serializable, and setupDialog
				// reads it back under the key "data".
				bundle.putSerializable("data", owner.options);
				mDialog.setArguments(bundle);
				mDialog.show(fm, "Dialog");
			}
			break;
		default:
			break;
		}
	}
}
