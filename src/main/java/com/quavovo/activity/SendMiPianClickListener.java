/*
 * Routes clicks on SendMiPianActivity views by their Integer tag, and only tag 310 acts. It first
 * has receiverView validate the input. It then sends the card if receivers exist, or otherwise
 * shows the no-receiver toast.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.Toast;

import com.quavovo.view.CustomToast;

//发送界面点击事件listener
class SendMiPianClickListener implements View.OnClickListener
{
	final SendMiPianActivity activity;

	SendMiPianClickListener(SendMiPianActivity activity)
	{
		this.activity = activity;

	}

	public void onClick(View v)
	{
		// Every view wired to this listener needs an Integer tag, or the cast and unboxing fail.
		int tag = ((Integer) v.getTag()).intValue();
		switch (tag)
		{
		case 310:
        	if(this.activity.receiverView.validateInput(false))
        	{
                if (this.activity.hasReceivers())
                    this.activity.sendCard();
                else
                    CustomToast.makeCustomTextResource(this.activity, R.string.message_no_receiver, Toast.LENGTH_SHORT).show();
        	}
			break;
		default:
			break;
		}
	}

}
