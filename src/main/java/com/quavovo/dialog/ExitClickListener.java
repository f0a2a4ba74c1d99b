/*
 * Dialog button listener that closes the LogoutDialog and calls its logoutAndExit(524). When the
 * dialog's flag is 2, it then broadcasts the close-main-activity action and sends the hosting
 * BaseActivity to the login screen. For any other flag it finishes the hosting activity.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavovo.activity.BaseActivity;

/**
 * 退出回调监听
 *
 */
class ExitClickListener implements DialogInterface.OnClickListener{
    final LogoutDialog host;
    
    ExitClickListener(LogoutDialog logoutDialog){
    	host = logoutDialog;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.alertDialog.dismiss();
		host.logoutAndExit(524);
		if(host.flag == 2){
			Intent intent = new Intent("com.quavovo.closemainactivity");
			host.getActivity().sendBroadcast(intent);
			((BaseActivity)host.getActivity()).goLoginActivity(true);
		} else {
			host.getActivity().finish();
		}
	}

}
