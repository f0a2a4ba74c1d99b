/*
 * Starts the push service with an explicit intent on every broadcast it receives, without checking
 * the intent's action or any setting.
 */
package com.quavovo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavovo.service.QuavovoPushService;

public class ScreenOnReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context,QuavovoPushService.class);
		context.startService(serviceIntent);
	}

}
