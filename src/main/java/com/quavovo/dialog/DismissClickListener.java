/*
 * Dialog button listener that only dismisses the owning LogoutDialog's alertDialog, whichever
 * button was pressed, and leaves the activity alone.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{
    final LogoutDialog host;
    
    DismissClickListener(LogoutDialog logoutDialog){
    	host = logoutDialog;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.alertDialog.dismiss();
	}
}
