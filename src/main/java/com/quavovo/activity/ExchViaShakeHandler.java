/*
 * Handler that holds the shake activity only through a WeakReference, so this handler does not
 * keep the activity reachable. Every message goes straight to the base class.
 */
package com.quavovo.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ExchViaShakeHandler extends Handler {
	
	WeakReference<ExchViaShakeActivity> activityRef;

	public ExchViaShakeHandler(final ExchViaShakeActivity activity) {
		activityRef = new WeakReference<ExchViaShakeActivity>(activity);
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
	}
}
