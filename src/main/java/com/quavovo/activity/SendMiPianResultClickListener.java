package com.quavovo.activity;

import android.view.View;

/**
 *
 *发送结果Listener
 */
class SendMiPianResultClickListener implements View.OnClickListener{

	private final SendMiPianResultActivity activity;

	SendMiPianResultClickListener(SendMiPianResultActivity paramSendMiPianResultActivity)
	{
		this.activity = paramSendMiPianResultActivity;
	}

	public void onClick(View paramView)
	{
		int i = ((Integer)paramView.getTag()).intValue();
		// The indicator moves only for a different tab; tag 311 sends SMS and never moves it.
		if ((this.activity.selectedTab != i) && (i != 311))
			this.activity.moveIndicator(i);
		switch (i)
		{					
		case 311:
			this.activity.sendSms(this.activity.recipients);
			break;
		// Tags 331, 343 and 344 each show one of failedView, successView and smsView and hide the
		// other two.
		case 331:
			this.activity.failedView.setVisibility(View.VISIBLE);
			this.activity.successView.setVisibility(View.GONE);
			this.activity.smsView.setVisibility(View.GONE);
			break;
		case 343:
			this.activity.successView.setVisibility(View.VISIBLE);
			this.activity.failedView.setVisibility(View.GONE);
			this.activity.smsView.setVisibility(View.GONE);
			break;
		case 344:
			 this.activity.smsView.setVisibility(View.VISIBLE);
			 this.activity.failedView.setVisibility(View.GONE);
			 this.activity.successView.setVisibility(View.GONE);
             break;
		default:
			break;
		}
	}

}
