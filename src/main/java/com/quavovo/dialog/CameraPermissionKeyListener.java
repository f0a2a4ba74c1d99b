package com.quavovo.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CameraPermissionKeyListener implements DialogInterface.OnKeyListener{
	
	final CameraPermissionDialog dialog;

	CameraPermissionKeyListener(CameraPermissionDialog dialog){
		this.dialog = dialog;
	}
	
	// Consumes every key except HOME, so keys such as BACK cannot close the dialog.
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode != KeyEvent.KEYCODE_HOME;
	}

}
