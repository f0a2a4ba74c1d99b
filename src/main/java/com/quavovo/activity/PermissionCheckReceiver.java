/*
 * Broadcast receiver holding a BaseActivity that tests each incoming action against the string
 * "permission check error".
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PermissionCheckReceiver extends BroadcastReceiver{
	final BaseActivity activity;
	
	public PermissionCheckReceiver(BaseActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, final Intent intent) {
    	String action = intent.getAction();
    	// The action must be non-null, since equals is called on it.
    	if(action.equals("permission check error")){
    	}   	
    }	
}
