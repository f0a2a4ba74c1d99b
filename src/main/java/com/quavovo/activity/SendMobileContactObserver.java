package com.quavovo.activity;

import android.database.ContentObserver;
import android.os.Handler;

class SendMobileContactObserver extends ContentObserver
{

	final SendMobileActivity activity;

	public SendMobileContactObserver(SendMobileActivity paramSendMobileActivity, Handler paramHandler)
	{
		super(paramHandler);
		this.activity = paramSendMobileActivity;
	}

	/**
	 * Starts polling only when no handler exists and stopped is false; otherwise the change is
	 * ignored.
	 */
	public void onChange(boolean paramBoolean)
	{
		super.onChange(paramBoolean);
		if ((this.activity.handler != null) || (this.activity.stopped))
			return;
		this.activity.startPolling();
	}
}
