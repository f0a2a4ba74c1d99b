/*
 * On a content change, starts polling in SendMobileActivity unless the activity already has a
 * handler or is marked stopped.
 */
package com.quavovo.activity;

import android.database.ContentObserver;
import android.os.Handler;

class SendMobileContactObserver extends ContentObserver
{

	final SendMobileActivity activity;

	public SendMobileContactObserver(SendMobileActivity activity, Handler handler)
	{
		super(handler);
		this.activity = activity;
	}

	public void onChange(boolean selfChange)
	{
		super.onChange(selfChange);
		if ((this.activity.handler != null) || (this.activity.stopped))
			return;
		this.activity.startPolling();
	}
}
