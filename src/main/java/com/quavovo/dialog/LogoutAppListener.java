/*
 * Handles LogoutDialog's button for tag 525. If the adapter is checked, it deletes the account
 * database and then logs out and exits through logoutAndExit. Otherwise it only resets the
 * session. It then closes the dialog and either opens login (flag 1) or finishes the activity.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

import com.quavovo.activity.BaseActivity;
import com.quavovo.adapter.LogoutAdapter;
import com.quavovo.app.QuavovoApplication;

class LogoutAppListener implements DialogInterface.OnClickListener{
	
	final LogoutDialog dialog;

	private final LogoutAdapter adapter;
	
	LogoutAppListener(LogoutDialog dialog, LogoutAdapter adapter){
		this.dialog = dialog;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		if(adapter.isChecked()){
			this.dialog.logout();
			dialog.logoutAndExit(525);
		}else{
			QuavovoApplication.resetSession(525);
		}
		this.dialog.alertDialog.dismiss();
		if(dialog.flag == 1){
			((BaseActivity)dialog.getActivity()).goLoginActivity(true);
		}else{
			dialog.getActivity().finish();
		}
	}

}
