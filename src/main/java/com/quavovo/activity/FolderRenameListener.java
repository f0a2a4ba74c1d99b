/*
 * Handles the confirm button of a rename dialog. It reads the trimmed text from nameField into the
 * activity's pendingAlias. An empty result gets a toast and leaves the dialog open.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomToast;

import com.quavovo.R;

class FolderRenameListener implements DialogInterface.OnClickListener {
	final WatchMiSelfActivity activity;
	private final EditText nameField;

	FolderRenameListener(WatchMiSelfActivity outer, EditText edit) {
		activity = outer;
		nameField = edit;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.pendingAlias = nameField.getText().toString().trim();
		if (TextUtils.isEmpty(activity.pendingAlias))
			CustomToast.makeCustomTextResource(activity.getApplicationContext(),
					R.string.fold_name_empty_err, Toast.LENGTH_SHORT).show();
		else {
			// The dialog closes before the comparison, so an unchanged name closes it without
			// sending any request.
			activity.dialog.dismiss();

			// Only send a request when the name changed
			if (!activity.pendingAlias.equals(activity
					.cardInfo.getPhoneticText()))
				TaskDispatcher.runStringPairRequest(activity,
						activity.cardInfo.getJob(), activity.pendingAlias);
		}
	}
}
