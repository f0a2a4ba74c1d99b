/*
 * Handles clicks on SendMiPianResultActivity, keyed by each view's Integer tag. Tag 311 sends SMS
 * to the activity's recipients. Tags 343, 344 and 331 switch which of the failed, success and sms
 * views is visible.
 */
package com.quavovo.activity;

import android.view.View;

/**
 *
 *发送结果Listener
 */
class SendMiPianResultClickListener implements View.OnClickListener{

	private final SendMiPianResultActivity activity;

	SendMiPianResultClickListener(SendMiPianResultActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		int tag = ((Integer)v.getTag()).intValue();
		// The indicator moves only when the tag differs from selectedTab and is not 311, so the
		// SMS send action leaves the current tab marked.
		if ((this.activity.selectedTab != tag) && (tag != 311))
			this.activity.moveIndicator(tag);
		switch (tag)
		{					
		case 311:
			this.activity.sendSms(this.activity.recipients);
			break;
		// Tags 343 (failed), 344 (success) and 331 (invite) each show their own view and hide the
		// other two.
		case 343:
			this.activity.failedView.setVisibility(View.VISIBLE);
			this.activity.successView.setVisibility(View.GONE);
			this.activity.smsView.setVisibility(View.GONE);
			break;
		case 344:
			this.activity.successView.setVisibility(View.VISIBLE);
			this.activity.failedView.setVisibility(View.GONE);
			this.activity.smsView.setVisibility(View.GONE);
			break;
		case 331:
			 this.activity.smsView.setVisibility(View.VISIBLE);
			 this.activity.failedView.setVisibility(View.GONE);
			 this.activity.successView.setVisibility(View.GONE);
             break;
		default:
			break;
		}
	}

}
