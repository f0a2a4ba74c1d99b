/*
 * On click, stops polling, clears the stopped flag and formats the SMS body from send_sms_content
 * and the SMS code. If both the service number and the code are non-empty and some app handles the
 * intent, it opens an SMS composer for that number with request code 2015. Either way it then
 * registers the SMS observer and saves sendData under sendType.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.app.QuavovoApplication;

class SendSmsClickListener implements View.OnClickListener {
	final SendMobileActivity activity;

	SendSmsClickListener(SendMobileActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// Nothing happens until sendData is loaded, since every later step reads it.
		if (this.activity.sendData == null)
			return;
		this.activity.stopPolling();
		this.activity.stopped = false;
		String serviceNumber = this.activity.sendData.getSmsInfo().getServiceNumber();
		String smsFormat = this.activity.getString(R.string.send_sms_content);
		this.activity.smsBody = String.format(smsFormat, new Object[] { this.activity.sendData.getSmsInfo().getCode() });
		if ((!TextUtils.isEmpty(serviceNumber)) && (!TextUtils.isEmpty(this.activity.sendData.getSmsInfo().getCode())))
		{
			Uri uri = Uri.parse("smsto:" + serviceNumber);
			Intent intent = new Intent("android.intent.action.SENDTO", uri);
			intent.putExtra("sms_body", this.activity.smsBody);
			intent.putExtra("exit_on_sent", true);
			if (QuavovoApplication.canHandleIntent(intent))
				this.activity.startActivityForResult(intent, 2015);
		}
		this.activity.registerSmsObserver();
		QuavovoApplication.saveByType(this.activity.sendType, this.activity.sendData);
	}
}
