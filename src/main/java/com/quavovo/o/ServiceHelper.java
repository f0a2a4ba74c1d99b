/*
 * Builds an explicit intent for the given service class and hands it to the context to start or
 * stop that service, setting the action only when one is given.
 */
package com.quavovo.o;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Starts and stops one of the app's services, with an optional action.
 */
public class ServiceHelper {

	public static void startService(Context context, Class<?> serviceClass, String action) {
		context.startService(intentFor(context, serviceClass, action));
	}

	public static void stopService(Context context, Class<?> serviceClass, String action) {
		context.stopService(intentFor(context, serviceClass, action));
	}

	private static Intent intentFor(Context context, Class<?> serviceClass, String action) {
		Intent intent = new Intent(context, serviceClass);
		// A null or empty action leaves the intent without one.
		if (!TextUtils.isEmpty(action)) {
			intent.setAction(action);
		}
		return intent;
	}
}
