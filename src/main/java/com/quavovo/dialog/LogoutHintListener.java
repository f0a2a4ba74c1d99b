/*
 * Handles LogoutDialog's button for tag 519. A checked adapter also deletes the account database.
 * Either way, it closes the dialog and calls logoutAndExit(519). With flag 1 it broadcasts
 * com.quavovo.closemainactivity and opens login; otherwise it finishes the activity.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavovo.activity.BaseActivity;
import com.quavovo.adapter.LogoutAdapter;

class LogoutHintListener implements DialogInterface.OnClickListener{
	
	final LogoutDialog dialog;

	private final LogoutAdapter adapter;
	
	LogoutHintListener(LogoutDialog dialog, LogoutAdapter adapter){
		this.dialog = dialog;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		if(adapter.isChecked()){
			this.dialog.logout();
		}
		dialog.alertDialog.dismiss();
		dialog.logoutAndExit(519);
		if(dialog.flag == 1){
			Intent intent = new Intent("com.quavovo.closemainactivity");
			dialog.getActivity().sendBroadcast(intent);
			((BaseActivity)dialog.getActivity()).goLoginActivity(true);
		}else{
			dialog.getActivity().finish();
		}
	}

}
