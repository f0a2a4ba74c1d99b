package com.quavovo.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.app.QuavovoApplication;

class SendSmsClickListener implements View.OnClickListener {
	final SendMobileActivity activity;

	SendSmsClickListener(SendMobileActivity paramSendMobileActivity)
	{
		this.activity = paramSendMobileActivity;
	}

	public void onClick(View paramView)
	{
		if (this.activity.sendData == null)
			return;
		// Polling stops, and stopped is cleared so the contact observer may restart it later.
		this.activity.stopPolling();
		this.activity.stopped = false;
		String str1 = this.activity.sendData.getSmsInfo().getServiceNumber();
		String str2 = this.activity.getString(R.string.send_sms_content);
		this.activity.mobileNumber = String.format(str2, new Object[] { this.activity.sendData.getSmsInfo().getCode() });
		// The SMS app opens only when the service number and code are present and some app handles
		// the intent.
		if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(this.activity.sendData.getSmsInfo().getCode())))
		{
			Uri localUri = Uri.parse("smsto:" + str1);
			Intent localIntent = new Intent("android.intent.action.SENDTO", localUri);
			localIntent.putExtra("sms_body", this.activity.mobileNumber);
			localIntent.putExtra("exit_on_sent", true);
			if (QuavovoApplication.canHandleIntent(localIntent))
				this.activity.startActivityForResult(localIntent, 2015);
		}
		// The observer is registered and the data saved even if no SMS app was opened.
		this.activity.registerSmsObserver();
		QuavovoApplication.saveByType(this.activity.sendType, this.activity.sendData);
	}
}
