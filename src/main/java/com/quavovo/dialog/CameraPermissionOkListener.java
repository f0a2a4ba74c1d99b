/*
 * OK handler for CameraPermissionDialog: it closes the AlertDialog, then finishes the host
 * activity.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class CameraPermissionOkListener implements DialogInterface.OnClickListener{
	
	final CameraPermissionDialog dialog;

	CameraPermissionOkListener(CameraPermissionDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		this.dialog.alertDialog.dismiss();
		this.dialog.getActivity().finish();
	}

}
