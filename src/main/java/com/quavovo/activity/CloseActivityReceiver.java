/*
 * Broadcast receiver that finishes the BaseActivity given at construction when the action
 * "com.quavovo.closeactivity" arrives, and ignores every other action.
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CloseActivityReceiver extends BroadcastReceiver{
	final BaseActivity activity;

	protected CloseActivityReceiver(BaseActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
    	if("com.quavovo.closeactivity".equals(action)){
    		// Any exception thrown by finish is caught and dropped.
    		try {
        		activity.finish();
    		} catch (Exception e) { }
    	}    		
    }	
}
