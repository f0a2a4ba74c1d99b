/*
 * Reports that camera permission is off, and its only button finishes the activity. onDialogReady
 * adds the key listener because setOnKeyListener needs the AlertDialog, which exists only after
 * create().
 */
package com.quavovo.dialog;

import com.quavovo.activity.R;

public class CameraPermissionDialog extends BaseAlertDialogFragment {

	@Override
	protected void setupDialog() {
		alertBuilder.setTitle(R.string.camera_permission_disable_title);
		alertBuilder.setMessage(R.string.camera_permission_disable);
		alertBuilder.setNegativeButton(R.string.ok, new CameraPermissionOkListener(this));
	}
	
	@Override
	protected void onDialogReady(){
		alertDialog.setOnKeyListener(new CameraPermissionKeyListener(this));
	}

}
