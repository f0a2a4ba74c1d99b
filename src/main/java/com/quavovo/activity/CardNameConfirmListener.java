/*
 * Reads the trimmed text from the dialog's field into the activity's editedName. Blank input shows
 * an error toast and does not dismiss the dialog; any other input dismisses it.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavovo.view.CustomToast;

class CardNameConfirmListener implements DialogInterface.OnClickListener {
	final MipianEditActivity activity;
	private final EditText nameEdit;
	private final String originalName;
	
	CardNameConfirmListener(MipianEditActivity a,
							EditText e, String o) {
		activity = a;
		nameEdit = e;
		originalName = o;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The trimmed text is stored even when empty, so blank input overwrites editedName.
		activity.editedName = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(activity.editedName)) {
			CustomToast.makeCustomTextResource(activity.getApplicationContext(),
					R.string.preview_card_name_empty_err,
					0).show();
		} else {
			activity.dialog.dismiss();
			// The title changes only when the name differs from the one captured at construction,
			// so an entry of " Sales " against an original "Sales" trims to equal and is skipped.
			if (!activity.editedName.equals(originalName)) {
				activity.updateTitle(activity.editedName);
			}
		}
	}
}
