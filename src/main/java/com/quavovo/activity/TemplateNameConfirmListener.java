/*
 * Confirm handler for the template name dialog: it trims the typed name and saves the template
 * under that name when it is non-empty.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavovo.view.CustomToast;

class TemplateNameConfirmListener implements DialogInterface.OnClickListener {
	final NewViaTemplateActivity activity;
	private final EditText nameEdit;
	
	TemplateNameConfirmListener(NewViaTemplateActivity activity,
								EditText nameEdit) {
		this.activity = activity;
		this.nameEdit = nameEdit;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String storeName = nameEdit.getText().toString().trim();
		// Input of only spaces trims to empty, so it shows the hint toast, does not dismiss the
		// dialog and saves nothing.
		if (TextUtils.isEmpty(storeName)) {
			CustomToast.makeCustomTextResource(activity.getApplicationContext(),
					R.string.preview_card_name_hint, 0).show();
		} else {
			activity.dialog.dismiss();
			activity.saveTemplate(storeName);
		}
	}
}
