/*
 * Receives broadcasts for SendMobileActivity and filters on its smsSendAction. For that action it
 * reads getResultCode() inside a try block, so an exception there does not escape onReceive.
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SendMobileResultReceiver extends BroadcastReceiver
{
	final SendMobileActivity activity;

	public SendMobileResultReceiver(SendMobileActivity activity)
	{
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(SendMobileActivity.smsSendAction))
		{
			try
			{
				switch (getResultCode())
				{
				default:
					break;

				}
			} catch (Exception e)
			{
				e.getStackTrace();
			}
		}
	}

}
